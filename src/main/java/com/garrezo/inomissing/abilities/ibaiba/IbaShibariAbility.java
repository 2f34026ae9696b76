/*
 * Binds one target with a single server-side call to onUse, keeping no state between uses. It
 * picks a fightable entity in the user's sight within REACH, checks that groundUnder finds ground
 * from that entity's position, and spawns an IbaShibariEntity. The entity is given the target, the
 * user, DAMAGE and a size scale taken from the two body heights.
 */
package com.garrezo.inomissing.abilities.ibaiba;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.abilities.morimori.MoriHelper;
import com.garrezo.inomissing.entities.IbaShibariEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * IBA SHIBARI: a thorn vine comes out of the ground right under the
 * target the user looks at, squeezes them and makes them bleed. Needs ground
 * close under the target; fire burns the vine off.
 */
public class IbaShibariAbility extends Ability {

    public static final float DAMAGE = 8F;
    public static final float REACH = 16F;
    /**
     * This is the reach groundUnder gets from the target's position; without ground in that reach
     * the use fails.
     */
    private static final double GROUND_REACH = 2.5D;
    private static final float COOLDOWN = 240F;

    public static final RegistryObject<AbilityCore<IbaShibariAbility>> INSTANCE = MissingRegistry.registerAbility(
            "iba_shibari", "Iba Shibari",
            (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("A thorn vine comes out of the ground under the enemy the user looks at and squeezes them, they cant move," +
                                " get cut every second and bleed. Fire burns the vine off", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, IbaShibariAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                MoriHelper.duration(60),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/iba_shibari.png"))
                        // npc only: grab a target close enough to bind
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core)
                                .setActivationDistance(REACH - 2F))
                        .build("inomissing");
            });

    public IbaShibariAbility(AbilityCore<IbaShibariAbility> core) {
        super(core);
        this.addUseEvent(this::onUse);
    }

    public void onUse(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        if (!AkumaProtection.canUseAbilityAt(level, entity.m_20183_(), getCore())) return;

        LivingEntity target = NpcTargets.inSight(entity, REACH, t -> AkumaAim.mayFight(entity, t, getCore()));
        // A miss, whether from no target or no ground, sends a message and costs only a 10-tick
        // cooldown instead of the full COOLDOWN.
        if (target == null || AkumaAim.groundUnder(entity, target.m_20182_(), GROUND_REACH) == null) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.needs_target"));
            this.cooldownComponent.startCooldown(entity, 10F);
            return;
        }

        // Scale is the user's standing height divided by the target's, never below 1. The target's
        // height is floored at 0.1, so a zero height cannot divide by zero. A 1.8-tall user on a
        // 0.9-tall target gives 2; on a 3.6-tall target it gives 0.5, which is raised to 1.
        float scale = Math.max(1F, entity.m_6972_(Pose.STANDING).f_20378_
                / Math.max(0.1F, target.m_6972_(Pose.STANDING).f_20378_));
        IbaShibariEntity shibari = new IbaShibariEntity(MissingProjectiles.IBA_SHIBARI.get(), level,
                target, entity, this.getCore(), DAMAGE, scale);
        // Dismounting and the breach effect happen only if the level accepted the new entity. The
        // breach is centred at the target's position, with both width arguments at 0.6 of the
        // target's width.
        if (level.m_7967_(shibari)) {
            target.m_8127_();
            IbaHelper.breach(level, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                    16, target.m_20205_() * 0.6D, target.m_20205_() * 0.6D);
        }

        // The full cooldown starts even when the level refused the spawn.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}

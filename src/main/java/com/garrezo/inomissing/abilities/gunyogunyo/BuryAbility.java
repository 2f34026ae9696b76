/*
 * Adds an ability that pins the living target the user aims at within REACH blocks. On a hit it
 * applies two effects for HOLD ticks, records the user against the buried effect, and plays an arm
 * animation, clay particles and a sound. The registration lambda builds the core with its tooltip
 * lines, icon and a mob goal. Each use runs its work only on the server, and a miss costs only a
 * short cooldown.
 */
package com.garrezo.inomissing.abilities.gunyogunyo;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.EffectOwners;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class BuryAbility extends Ability {

    /**
     * The same reach feeds the aim check, the range tooltip and the mob goal's maximum distance,
     * so players and mobs hit from the same distance.
     */
    private static final float REACH = 16;
    /**
     * Duration of both effects in ticks; at 20 ticks per second, 60 gives the three-second hold
     * shown in the stat line.
     */
    public static final int HOLD = 60;
    private static final float COOLDOWN = 240;

    private static final Component STAT_HOLDS = MissingRegistry.stat("gunyo_bury_holds", "Holds");

    public static final RegistryObject<AbilityCore<BuryAbility>> INSTANCE = MissingRegistry.registerAbility(
            "gunyo_bury", "Bury",
            (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of(
                                "Soft clay climbs the enemy the user looks at and holds its whole body. It can't move and can't hit.",
                                null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, BuryAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                (entity, ability) -> new AbilityStat.Builder(STAT_HOLDS, 3.0F)
                                        .withUnit(Component.m_237113_("s")).build().getStatDescription(),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/gunyo_bury.png"))
                        .addGoalWrapper((mob, core) ->
                                new ProjectileAbilityWrapperGoal<>(mob, core).setMaxDistance(REACH))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public BuryAbility(AbilityCore<BuryAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Client-side calls stop here, so effects, particles and sounds are only produced by the
        // server.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        LivingEntity target = GunyoHelper.aim(entity, REACH, INSTANCE.get());
        // Nothing aimed at within reach: tell the user and start a 10-tick cooldown instead of the
        // full COOLDOWN, so a miss is cheap to retry.
        if (target == null) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.nobody_to_touch"));
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }

        target.m_8127_();
        // Arguments are amplifier 0, not ambient, particles hidden and icon shown; the movement
        // block below omits the icon flag and keeps its default.
        target.m_7292_(new MobEffectInstance(MissingEffects.GUNYO_BURIED.get(), HOLD, 0, false, false, true));
        target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), HOLD, 0, false, false));
        // Stores the user as the source of the buried effect on this target.
        EffectOwners.set(target, MissingEffects.GUNYO_BURIED.get(), entity);

        this.animationComponent.start(entity, ModAnimations.RAISE_RIGHT_ARM, 8);
        // Thirty clay lumps spread by 0.4 around a point halfway up the target's height.
        GunyoHelper.lumps(level, target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D), 30, 0.4D);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_215711_, SoundSource.PLAYERS, 1.6F, 0.7F);
        // The full cooldown starts only on this path, after a target was found and held.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}

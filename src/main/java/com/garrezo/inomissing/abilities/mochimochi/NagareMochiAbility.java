/*
 * Turns the ground around a distant target into mochi, then damages and sticks the target and the
 * fighters beside it. The use event runs only on the server. It finds a target in sight within
 * REACH and records the changed ground in a TemporaryBlocks group, which the tick queue removes
 * after TICKS. It then spawns three ground tendrils, hits the target once and sticks every nearby
 * valid fighter. When nobody is in sight the user gets a message and a short cooldown instead of
 * COOLDOWN. The ability unlocks only after awakening.
 */
package com.garrezo.inomissing.abilities.mochimochi;

import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.entities.MochiTendrilEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class NagareMochiAbility extends Ability {

    /**
     * The same value feeds both the tooltip and the cooldown started after a successful use.
     */
    private static final float COOLDOWN = 400f;
    private static final float REACH = 28f;
    private static final float DAMAGE = 25f;
    /**
     * Radius used three times: for the mochi ground patch, for the search box around the target,
     * and in the distance test that picks who gets stuck.
     */
    private static final int WIDE = 3;
    /**
     * Delay before the temporary mochi ground is reverted, counted from the moment of use.
     */
    private static final int TICKS = 160;
    /**
     * The target is stuck for HOLD and its neighbours for HOLD / 2, which is 50.
     */
    private static final int HOLD = 100;
    private static final Component STAT_HOLD = MissingRegistry.stat("mochi_nagare_hold", "Stuck");

    /**
     * The damage tooltip shows scaledDamage(DAMAGE) before the per-user size scaling applied at
     * hit time. The hold stat is a literal 5, so it does not follow changes to HOLD.
     */
    public static final RegistryObject<AbilityCore<NagareMochiAbility>> INSTANCE =
            MissingRegistry.registerAbility("mochi_nagare", "Nagare Mochi", (key, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", key,
                        ImmutablePair.of("Awakened. The ground around the enemy the user looks at turns to mochi and seizes it, even far away. The enemy and those next to it are stuck, and the mochi on the ground slows whoever walks in it", null));
                return new AbilityCore.Builder(key, name, AbilityCategory.DEVIL_FRUITS, NagareMochiAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                (entity, ability) -> new AbilityStat.Builder(STAT_HOLD, 5).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/mochi_nagare.png"))
                        .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setUnlockCheck(MochiHelper.afterAwakening())
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public NagareMochiAbility(AbilityCore<NagareMochiAbility> core) {
        super(core);

        this.addComponents(this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * A failed use sends the translated message and starts a cooldown of 10 rather than COOLDOWN,
     * so a miss is cheap but cannot be spammed every tick.
     */
    private void refuse(LivingEntity entity, String key) {
        WyHelper.sendMessage(entity, Component.m_237115_(key));
        this.cooldownComponent.startCooldown(entity, 10f);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // On the client this returns before any cooldown starts, so the cooldown and every effect
        // come from the server pass.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // A null result means nobody valid is in sight within REACH, and that case takes the
        // refusal path.
        LivingEntity target = AkumaAim.inSight(entity, REACH, INSTANCE.get());
        if (target == null) {
            this.refuse(entity, "ability.inomissing.nobody_to_touch");
            return;
        }
        Vec3 center = target.m_20182_();
        // The group is opened per use. The blocks changed by mochiGround are recorded in it, so
        // the scheduled remove reverts exactly this use's patch.
        TemporaryBlocks.Group revert = TemporaryBlocks.open(entity);
        MochiHelper.mochiGround(revert, entity, level, center, WIDE, INSTANCE.get());
        AkumaTickQueue.runIn(TICKS, revert::remove);
        // three tendrils rise from the ground evenly spaced around the target
        for (int i = 0; i < 3; i++) {
            // For i = 0, 1 and 2 this gives 0, 2π/3 and 4π/3, which is 0°, 120° and 240° around
            // the target.
            double angle = Math.PI * 2 * i / 3;
            // Only x and z are offset, by a radius that AkumaSize scales from 1.6 for this user,
            // so each tendril spawns at the target's height.
            Vec3 lane = center.m_82520_(Math.cos(angle) * AkumaSize.reach(entity, this, 1.6), 0, Math.sin(angle) * AkumaSize.reach(entity, this, 1.6));
            level.m_7967_(MochiTendrilEntity.fromGround(MissingProjectiles.MOCHI_TENDRIL.get(), level, entity, lane, target, center, 2, 40));
        }
        // Damage is scaledDamage(25), then scaled again by the user's size. It is applied once,
        // whether or not the target passes the stick filter below.
        AkumaAbilityHelper.hurtBurst(target, TechniqueSource.of(entity, INSTANCE.get()), AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(DAMAGE)));
        // the target is held the full time, those standing next to it half as long
        for (LivingEntity nearby : level.m_6443_(LivingEntity.class,
                new AABB(center, center).m_82400_(WIDE),
                candidate -> candidate != entity && candidate.m_6084_() && (candidate instanceof Player || candidate instanceof Mob)
                        && candidate.m_20182_().m_82554_(center) <= WIDE + candidate.m_20205_() * 0.5
                        && AkumaAim.mayFight(entity, candidate, INSTANCE.get()))) {
            // The box reaches WIDE in every direction. The filter then keeps only those within
            // WIDE plus half their own width of the center, so a 0.6-wide player counts up to 3.3
            // away. The user, dead entities, anything that is neither Player nor Mob, and anyone
            // mayFight rejects are skipped. The target is stuck only if it passes these same
            // tests.
            MochiHelper.stick(entity, nearby, nearby == target ? HOLD : HOLD / 2);
        }
        this.animationComponent.start(entity, MissingAnimations.NAGARE_MOCHI, 14);
        // The sound plays at the target's block position, not at the user's.
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_12392_, SoundSource.PLAYERS, 2f, 0.5f);
        // The full cooldown starts only on this success path.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}

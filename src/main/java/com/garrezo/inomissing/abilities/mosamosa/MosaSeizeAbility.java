/*
 * Supplies the shared flow for plant seizures, with each subclass choosing the holding entity
 * through raise. A first use finds the first fightable entity in sight that stands on or just
 * above solid ground, pays the plants, and spawns the holder. It then starts a continuous phase
 * lasting hold. A second use, the end of the hold, or the holder dying ends that phase; onEnd then
 * discards the holder and starts the cooldown.
 */
package com.garrezo.inomissing.abilities.mosamosa;

import com.garrezo.akumalib.api.entities.HoldingSphereEntity;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/** Shared Mosa Mosa seizure: a plant erupts at a target in sight, who is then held while the wielder gestures. */
abstract class MosaSeizeAbility extends Ability {

    /**
     * This is the base depth that nearGround probes below a target; SizeRule scales it per user.
     */
    private static final double GROUND_REACH = 2.5;
    private static final int ANIMATION_TICKS = 10;

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    private final float reach;
    private final int cost;
    private final int hold;
    private final float cooldown;

    /**
     * The holder is stored only after it spawns successfully and is cleared in onEnd, and onTick
     * watches it.
     */
    @Nullable
    private HoldingSphereEntity plant;

    protected MosaSeizeAbility(AbilityCore<? extends IAbility> core, float reach, int cost, int hold, float cooldown) {
        super((AbilityCore) core);
        this.reach = reach;
        this.cost = cost;
        this.hold = hold;
        this.cooldown = cooldown;
        this.addComponents(this.animationComponent, this.continuousComponent);
        this.addCanUseCheck(this::hasTarget);
        this.addCanUseCheck(this::hasPlants);
        this.addUseEvent(this::onUseEvent);
    }

    /** The root entity that erupts at and holds the target. */
    protected abstract HoldingSphereEntity raise(ServerLevel level, LivingEntity target, LivingEntity user);

    @Nullable
    private LivingEntity target(LivingEntity user) {
        // The target is found again here on every call, so the entity seized at use can differ
        // from the one seen by the can-use check.
        return AkumaTargeting.firstInSight(user, this.reach, e -> AkumaAim.mayFight(user, e, this.getCore())
                && nearGround(e, SizeRule.reach(user, this.getCore(), GROUND_REACH)));
    }

    /**
     * An airborne entity still counts as near the ground if any probe finds a collision shape. The
     * probes run every 0.5 blocks down to range, so a range of 2.5 checks five spots.
     */
    private static boolean nearGround(LivingEntity entity, double range) {
        if (entity.m_20096_())
            return true;
        Level level = entity.m_9236_();
        for (double y = 0.5; y <= range; y += 0.5) {
            BlockPos pos = BlockPos.m_274561_(entity.m_20185_(), entity.m_20186_() - y, entity.m_20189_());
            if (!level.m_8055_(pos).m_60812_(level, pos).m_83281_())
                return true;
        }
        return false;
    }

    private Result hasTarget(LivingEntity entity, IAbility ability) {
        // While a seizure is active, these checks pass without a target or plants, so the
        // releasing second use always goes through.
        return this.continuousComponent.isContinuous() || this.target(entity) != null ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.needs_target"));
    }

    private Result hasPlants(LivingEntity entity, IAbility ability) {
        return this.continuousComponent.isContinuous() ? Result.success() : MosaPlants.PLANTS.costing(this.cost).canUse(entity, ability);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use releases the seized target early.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        LivingEntity target = this.target(entity);
        // Plants are paid only on the server, after a target is found.
        if (!(entity.m_9236_() instanceof ServerLevel level) || target == null || !MosaPlants.PLANTS.pay(entity, this.cost))
            return;

        HoldingSphereEntity root = this.raise(level, target, entity);
        // If the world rejects the holder, no continuous phase and no cooldown follow.
        if (!level.m_7967_(root))
            return;
        this.plant = root;

        // Dismount the target so the root can hold it.
        target.m_8127_();
        ParticleBursts.burst(level, MissingParticles.MOSA_LEAF, target.m_20185_(), target.m_20186_() + 0.1, target.m_20189_(),
                14, target.m_20205_() * 0.5, 0.1, target.m_20205_() * 0.5, 0.05);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_144057_, SoundSource.PLAYERS, 1.4F, 0.7F);

        this.animationComponent.start(entity, ModAnimations.RAISE_RIGHT_ARM, ANIMATION_TICKS);
        // The phase ends on its own after hold unless it is released or the holder is lost first.
        this.continuousComponent.startContinuity(entity, this.hold);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // The holder is checked only on the server, and a missing or dead holder ends the phase
        // early.
        if (entity.m_9236_().m_5776_())
            return;
        if (this.plant == null || !this.plant.m_6084_())
            this.continuousComponent.stopContinuity(entity);
    }

    /**
     * Every ending path passes through here, whether a release, a timeout or holder loss. It
     * removes the holder and applies the full cooldown.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        if (this.plant != null) {
            this.plant.m_146870_();
            this.plant = null;
        }
        this.cooldownComponent.startCooldown(entity, this.cooldown);
    }
}

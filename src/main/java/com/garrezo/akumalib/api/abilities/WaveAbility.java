package com.garrezo.akumalib.api.abilities;

import java.util.HashSet;
import java.util.Set;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.TechniqueSource;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;

/**
 * A wave rolling away from the user along its facing, a block a tick for its run: its front is a
 * line half its width to each side (grown with the user's size); everyone it may hit is hit once,
 * hurt and carried along. The cooldown starts when it has run out.
 */
public abstract class WaveAbility extends Ability {
    protected final ContinuousComponent continuousComponent;
    private final Set<Integer> hit = new HashSet<>();
    private Vec3 origin = Vec3.f_82478_;
    private Vec3 forward = Vec3.f_82478_;
    private double scale = 1.0D;

    protected WaveAbility(AbilityCore<? extends IAbility> core) {
        super(core);
        this.continuousComponent = new ContinuousComponent(this).addTickEvent(this::roll).addEndEvent(this::ebb);
        this.addComponents(this.continuousComponent);
        this.addUseEvent(this::start);
    }

    /** Whether the wave is rolling. */
    public boolean isRunning() {
        return this.continuousComponent.isContinuous();
    }

    /** The way the wave rolls. */
    public Vec3 heading() {
        return this.forward;
    }

    /** Blocks the wave rolls each tick. */
    protected double waveSpeed() {
        return 1.0D;
    }

    /** Half the wave's width, grown with the user's size. */
    protected double sizedHalfWidth() {
        return this.halfWidth() * this.scale;
    }

    /** How much the user's size grows the wave. */
    protected double waveScale() {
        return this.scale;
    }

    protected abstract int runTicks();

    protected abstract double halfWidth();

    protected abstract float waveDamage();

    protected abstract float waveCooldown();

    /** How hard the wave carries those it hits along. */
    protected double wavePush() {
        return 1.0D;
    }

    protected abstract boolean mayHit(LivingEntity user, LivingEntity target);

    protected void onWaveStart(LivingEntity user, Vec3 origin, Vec3 forward) {
    }

    protected void onWaveTick(ServerLevel level, LivingEntity user, Vec3 origin, Vec3 forward) {
    }

    protected void onWaveHit(LivingEntity user, LivingEntity target) {
    }

    private void start(LivingEntity user, IAbility ability) {
        // Using it while the wave runs does nothing, so reuse cannot cut the wave short.
        if (this.isRunning()) {
            return;
        }
        this.hit.clear();
        // Size, heading and origin are fixed at the start; the wave keeps its line even if the
        // user turns or moves.
        this.scale = AkumaSize.factor(user, this, AkumaSize.Family.REACH);
        this.forward = AkumaAim.facing(user);
        this.origin = user.m_20182_();
        this.onWaveStart(user, this.origin, this.forward);
        this.continuousComponent.startContinuity(user, this.runTicks());
    }

    private void roll(LivingEntity user, IAbility ability) {
        if (!(user.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Moves before hitting, so the first front is already one step ahead of the user.
        this.origin = this.origin.m_82549_(this.forward.m_82490_(this.waveSpeed()));
        double half = this.sizedHalfWidth();
        // The heading turned a quarter in the horizontal plane, with its height dropped: a heading
        // of (0, 0, 1) gives a side of (-1, 0, 0).
        Vec3 side = new Vec3(-this.forward.f_82481_, 0.0D, this.forward.f_82479_);
        Vec3 left = this.origin.m_82549_(side.m_82490_(half));
        Vec3 right = this.origin.m_82546_(side.m_82490_(half));
        // Spans the line between both ends, widened 0.75 on x and z and 1.5 times the scale up and
        // down, then raised by the scale. At a scale of 1 it covers from half a block below the
        // origin to 2.5 above it.
        AABB front = new AABB(left, right).m_82377_(0.75D, 1.5D * this.scale, 0.75D).m_82386_(0.0D, this.scale, 0.0D);
        // Worked out once per tick for all targets.
        float damage = AkumaSize.damage(user, this, AkumaAbilityHelper.scaledDamage(this.waveDamage()));
        for (LivingEntity target : level.m_6443_(LivingEntity.class, front,
                target -> target != user && target.m_6084_() && !this.hit.contains(target.m_19879_()) && this.mayHit(user, target))) {
            // Recorded before hurting, so even a target the blow fails on is not tried again by
            // this wave.
            this.hit.add(target.m_19879_());
            if (AkumaAbilityHelper.hurtBurst(target, TechniqueSource.of(user, this.getCore()), damage)) {
                // The push and the hook only follow a blow that landed.
                AkumaMotion.shoveAlong(target, this.forward, this.wavePush(), 0.3D);
                this.onWaveHit(user, target);
            }
        }
        this.onWaveTick(level, user, this.origin, this.forward);
    }

    private void ebb(LivingEntity user, IAbility ability) {
        // The cooldown only starts once the run ends, not when the wave starts.
        this.hit.clear();
        this.cooldownComponent.startCooldown(user, this.waveCooldown());
    }
}

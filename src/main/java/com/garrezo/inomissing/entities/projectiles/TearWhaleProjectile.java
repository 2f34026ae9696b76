/*
 * A gravity-free physical projectile that homes on a target by entity id, trails tear or ember
 * particles, and bursts on the first valid body it touches. Two tick callbacks run home and trail.
 * The entity-hit callback strike hurts, nudges, splashes and removes the projectile, while a block
 * hit only splashes. The burst flag is shared by strike and the block callback, so a struck whale
 * neither hurts twice nor splashes again. Every particle goes through particle, which scales it by
 * the projectile's spawn size.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Tear Whale projectile. It homes on a locked target, leaves a tear trail behind it and bursts on
 * contact: the struck body is hurt and nudged along the flight, and a splash of particles is thrown out.
 */
public class TearWhaleProjectile extends NuProjectileEntity {
    /** Ticks until the trail reaches full size. */
    public static final int GROW_TICKS = 8;

    private static final int MAX_LIFE = 60;
    /**
     * Fraction of the gap between the current velocity and the target-facing velocity that is
     * closed on each tick.
     */
    private static final double TURN = 0.18;

    private float realDamage;
    @Nullable
    private AbilityCore<?> core;
    /**
     * Entity id of the locked target; -1 means no homing.
     */
    private int targetId = -1;
    /**
     * Set before the damage is dealt, so any later touch on the same or another body is ignored.
     */
    private boolean burst;

    public TearWhaleProjectile(EntityType<? extends TearWhaleProjectile> type, Level level) {
        super(type, level);
    }

    public TearWhaleProjectile(EntityType<? extends TearWhaleProjectile> type, Level level, LivingEntity user,
                               IAbility ability, float realDamage, @Nullable LivingEntity target) {
        super(type, level, user, ability);
        this.realDamage = realDamage;
        this.core = ability.getCore();
        this.targetId = target == null ? -1 : target.m_19879_();
        this.setDamage(0.0f);
        this.setMaxLife(MAX_LIFE);
        this.setGravity(0.0f);
        this.setPhysical();
        this.addEntityHitEvent(100, this::strike);
        this.addBlockHitEvent(100, result -> {
            if (!this.burst) {
                this.splash();
            }
        });
        this.addTickEvent(100, this::home);
        this.addTickEvent(100, this::trail);
    }

    /** Tear trail in its wake, growing over the first ticks and turning to embers once near full size. */
    private void trail() {
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Growth runs from 0 to 1 over GROW_TICKS: tick 2 gives 0.25, tick 5 gives 0.625 and is
        // not hot, and tick 6 gives 0.75 and is hot (> 0.7).
        float growth = Math.min(1.0f, this.f_19797_ / (float) GROW_TICKS);
        Vec3 velocity = this.m_20184_();
        // The tail point sits at mid-height, pushed back against the flight by 0.8 of the width; a
        // near-zero velocity uses no offset, which avoids normalizing a zero vector.
        Vec3 tail = this.m_20182_().m_82520_(0.0, this.m_20206_() * 0.5, 0.0)
                .m_82546_(velocity.m_82556_() < 1.0E-6 ? Vec3.f_82478_ : velocity.m_82541_().m_82490_(this.m_20205_() * 0.8));
        boolean hot = growth > 0.7f;
        // Size never drops below 0.4 of full: at tick 2 a tear is 0.12 × 0.4 = 0.048, and a hot
        // ember at tick 8 is 0.30. Embers live 6 ticks, tears 8.
        this.particle(level, hot ? MissingParticles.GIRO_EMBER.get() : MissingParticles.GIRO_TEAR.get(), tail, Vec3.f_82478_,
                (hot ? 0.30f : 0.12f) * Math.max(0.4f, growth), hot ? 6 : 8);
    }

    private void particle(ServerLevel level, ParticleType<SimpleParticleData> type, Vec3 pos, Vec3 drift, float size, int duration) {
        // Drift and size both scale by the spawn size; a base size of 0.30 at scale 1 becomes 1.5
        // after the fixed ×5.
        float scale = AkumaSpawnSize.get(this);
        SimpleParticleData particle = new SimpleParticleData(type);
        particle.setMotion(drift.f_82479_ * scale, drift.f_82480_ * scale, drift.f_82481_ * scale).setSize(size * 5.0f * scale).setLife(duration);
        // One particle with zero spread, so it appears exactly at pos.
        level.m_8767_(particle, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
    }

    /** Gently steers the heading toward the locked target, keeping its speed. */
    private void home() {
        // Homing runs on the server only and waits until tick 3, so the first three ticks fly
        // straight.
        if (this.m_9236_().m_5776_() || this.targetId < 0 || this.f_19797_ < 3) {
            return;
        }
        if (!(this.m_9236_().m_6815_(this.targetId) instanceof LivingEntity living) || !living.m_6084_()) {
            return;
        }
        Vec3 velocity = this.m_20184_();
        double speed = velocity.m_82553_();
        // Target-facing velocity, with the same length as the current velocity.
        Vec3 toward = living.m_20191_().m_82399_().m_82546_(this.m_20182_()).m_82541_().m_82490_(speed);
        // Moves 18% of the way toward that velocity, then rescales to the old speed, so only the
        // heading changes. Example at speed 1: heading (1,0,0), target along z gives (1,0,0) +
        // 0.18 × (-1,0,1) = (0.82,0,0.18), rescaled to about (0.98,0,0.21).
        this.m_20256_(velocity.m_82549_(toward.m_82546_(velocity).m_82490_(TURN)).m_82541_().m_82490_(speed));
        // Flags the changed motion so that it is sent on to clients.
        this.f_19864_ = true;
    }

    /** First touch: hurt and nudge the target, splash, and collapse. */
    private void strike(EntityHitResult hit) {
        LivingEntity user = this.getOwner();
        if (this.m_9236_().m_5776_() || !(hit.m_82443_() instanceof LivingEntity living) || user == null || this.core == null) {
            return;
        }
        // The owner is never struck, and once burst is set, later touches are ignored.
        if (this.burst || living == user || !AkumaAim.mayFight(user, living, this.core)) {
            return;
        }
        this.burst = true;
        float damage = AkumaAbilityHelper.scaledDamage(this.realDamage);
        // The nudge along the flight is given only when the hurt landed; the splash and removal
        // happen either way.
        if (AkumaAbilityHelper.hurtBurst(living, ModDamageSources.getInstance().ability(this, user, this.core), SizeRule.damage(user, this.core, damage))) {
            AkumaMotion.nudgeAlong(living, this.m_20184_(), 0.5, 0.2);
        }
        this.splash();
        this.m_146870_();
    }

    /** A burst of splash and steam particles around the projectile. */
    private void splash() {
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        Vec3 origin = this.m_20182_().m_82520_(0.0, this.m_20206_() * 0.5, 0.0);
        for (int i = 0; i < 14; i++) {
            // Random direction in the upper half, because y is forced to be non-negative; it is
            // normalized and given speed 0.25, and sizes range from 0.30 to 0.55.
            Vec3 drift = new Vec3(this.f_19796_.m_188583_(), Math.abs(this.f_19796_.m_188583_()), this.f_19796_.m_188583_()).m_82541_();
            this.particle(level, MissingParticles.GIRO_SPLASH.get(), origin, drift.m_82490_(0.25), 0.30f + this.f_19796_.m_188501_() * 0.25f, 8);
        }
        for (int i = 0; i < 10; i++) {
            // Steam starts at random offsets (Gaussian spread of 0.5 horizontally, 0 to 0.6
            // upward) and rises slowly; sizes range from 0.5 to 0.9, with a 14-tick life.
            this.particle(level, MissingParticles.GIRO_STEAM.get(),
                    origin.m_82520_(this.f_19796_.m_188583_() * 0.5, this.f_19796_.m_188500_() * 0.6, this.f_19796_.m_188583_() * 0.5),
                    new Vec3(0.0, 0.03, 0.0), 0.5f + this.f_19796_.m_188501_() * 0.4f, 14);
        }
        level.m_5594_(null, this.m_20183_(), SoundEvents.f_11917_, SoundSource.PLAYERS, 1.0f, 1.2f);
    }
}

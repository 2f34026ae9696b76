package com.garrezo.akumalib.api.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

/**
 * A projectile that latches onto the first body it hits and keeps hitting it, a number of times
 * some ticks apart, riding along with it; then it is spent. Without latch hits it hits once like
 * any projectile.
 */
public abstract class LatchingProjectile extends NuProjectileEntity {
    private int latchHits;
    /**
     * Used as a modulus in m_8119_; setLatchHits never lets it fall below 1, so the modulo cannot
     * divide by zero.
     */
    private int latchInterval = 10;
    /**
     * -1 means not latched. Any id of 0 or more counts as latched.
     */
    private int latchedId = -1;
    private int hits;
    private int latchedTicks;

    protected LatchingProjectile(EntityType<? extends LatchingProjectile> type, Level level) {
        super(type, level);
    }

    protected LatchingProjectile(EntityType<? extends LatchingProjectile> type, Level level, LivingEntity thrower, IAbility ability) {
        super(type, level, thrower, ability);
    }

    /** Latched, it hits its body this many times, this many ticks apart. */
    public void setLatchHits(int hits, int interval) {
        this.latchHits = hits;
        // A hit count of 0 or less leaves latching off, because m_5790_ needs latchHits > 0. Such
        // a projectile hits once.
        this.latchInterval = Math.max(1, interval);
    }

    public boolean isLatched() {
        return this.latchedId >= 0;
    }

    /** The body it is latched onto, or null. */
    public LivingEntity getLatched() {
        // The body is looked up by id on every call. A body no longer in the level gives null,
        // which ends the projectile in m_8119_.
        Entity entity = this.latchedId < 0 ? null : this.m_9236_().m_6815_(this.latchedId);
        return entity instanceof LivingEntity living ? living : null;
    }

    /** One hit on the latched body (the hits-th): its damage, through any invulnerability frames. */
    protected void onLatchedHit(LivingEntity target, int hits) {
        // A damage of 0 or less deals nothing, but the hit is still counted toward latchHits.
        if (this.getDamage() > 0.0F) {
            AkumaAbilityHelper.hurtBurst(target, this.getDamageSource(), this.getDamage());
        }
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        // Latches only once, and only on a living body that is not the owner, with latch hits set
        // and m_5776_ false. Every other case takes the ordinary hit below.
        if (this.latchHits > 0 && !this.isLatched() && !this.m_9236_().m_5776_()
                && hit.m_82443_() instanceof LivingEntity target && target != this.getOwner()) {
            // The counters restart at 0, so the first latched tick hits at once, since 0 %
            // interval == 0.
            this.latchedId = target.m_19879_();
            this.hits = 0;
            this.latchedTicks = 0;
            // Returning here skips the ordinary hit, so the impact itself deals no damage. All
            // latched damage comes from onLatchedHit.
            this.m_20256_(Vec3.f_82478_);
            return;
        }
        super.m_5790_(hit);
    }

    @Override
    public void m_8119_() {
        if (!this.isLatched()) {
            super.m_8119_();
            return;
        }
        LivingEntity target = this.getLatched();
        // When the body is gone or fails m_6084_, the projectile is removed if m_5776_ is false.
        // Otherwise the tick is just skipped.
        if (target == null || !target.m_6084_()) {
            if (!this.m_9236_().m_5776_()) {
                this.m_146870_();
            }
            return;
        }
        // Moves to the body's middle height before the side check, so the projectile rides along
        // on both sides.
        this.m_6034_(target.m_20185_(), target.m_20186_() + target.m_20206_() / 2.0D, target.m_20189_());
        if (this.m_9236_().m_5776_()) {
            return;
        }
        // Because of the post-increment, hits land on latched ticks 0, interval, 2×interval and so
        // on. With 3 hits and interval 10, it hits at ticks 0, 10 and 20 and is removed after the
        // third.
        if (this.latchedTicks++ % this.latchInterval == 0) {
            this.hits++;
            this.onLatchedHit(target, this.hits);
            if (this.hits >= this.latchHits) {
                this.m_146870_();
            }
        }
    }
}

/*
 * A gravity-free latching blade that carries a synced roll angle, hits a latched victim CUTS times
 * at CUT_INTERVAL, and can carve through a few blocks before a block hit counts. Entity hits, and
 * ticks while latched, run the base handling inside KamaBladeProjectile.bareHanded with the owner.
 * Block hits are first offered to KamaBladeProjectile.carve. Each successful carve uses up one of
 * the remaining carves and skips the base hit, so the projectile flies on.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.api.entities.projectiles.LatchingProjectile;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inomissing.abilities.kamakama.KamaParticles;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class TsumujikazeProjectile extends LatchingProjectile implements RolledBlade {
    /**
     * Synced entity data, registered in m_8097_ with 0 as its default; rolled writes it and
     * bladeRoll reads it.
     */
    private static final EntityDataAccessor<Float> ROLL = SynchedEntityData.m_135353_(TsumujikazeProjectile.class, EntityDataSerializers.f_135029_);

    private static final int MAX_LIFE = 16;
    /** Latched hits per victim. */
    private static final int CUTS = 3;
    private static final int CUT_INTERVAL = 11;
    /** Block hits it carves through before a block hit counts normally. */
    private static final int CARVES = 4;

    /**
     * Countdown kept per projectile; once it reaches zero, every block hit goes to the base
     * handling.
     */
    private int carves = CARVES;

    public TsumujikazeProjectile(EntityType<? extends TsumujikazeProjectile> type, Level level) {
        super(type, level);
    }

    public TsumujikazeProjectile(EntityType<? extends TsumujikazeProjectile> type, Level level, LivingEntity thrower, IAbility ability, float realDamage) {
        super(type, level, thrower, ability);
        this.setDamage(AkumaAbilityHelper.scaledDamage(realDamage));
        this.setMaxLife(MAX_LIFE);
        this.setGravity(0.0f);
        this.setLatchHits(CUTS, CUT_INTERVAL);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ROLL, 0.0f);
    }

    /**
     * Returns this, so the roll can be set in the same expression that creates the projectile.
     */
    public TsumujikazeProjectile rolled(float roll) {
        this.f_19804_.m_135381_(ROLL, roll);
        return this;
    }

    @Override
    public float bladeRoll() {
        return (Float) this.f_19804_.m_135370_(ROLL);
    }

    @Override
    public void m_5790_(EntityHitResult result) {
        KamaBladeProjectile.bareHanded(this.getOwner(), () -> super.m_5790_(result));
    }

    @Override
    public void m_8119_() {
        if (this.isLatched()) {
            KamaBladeProjectile.bareHanded(this.getOwner(), () -> super.m_8119_());
        } else {
            super.m_8119_();
        }
    }

    @Override
    public void m_6532_(HitResult result) {
        // Carving is skipped on the client, while latched, or once carves is spent; a carve that
        // fails also falls through to the base hit and doesn't use up a carve.
        if (result instanceof BlockHitResult blockResult
                && result.m_6662_() == HitResult.Type.BLOCK && !this.isLatched()
                && this.carves > 0 && !this.m_9236_().m_5776_()
                && KamaBladeProjectile.carve(this, blockResult)) {
            this.carves--;
            return;
        }
        super.m_6532_(result);
    }

    @Override
    protected void onLatchedHit(LivingEntity target, int hits) {
        super.onLatchedHit(target, hits);
        if (this.m_9236_() instanceof ServerLevel level) {
            // Cut particles appear at the victim's mid-height, scaled by the current width over
            // the entity type's base width, so a resized blade leaves matching cuts.
            KamaParticles.cut(level, target.m_20185_(), target.m_20227_(0.5), target.m_20189_(),
                    this.m_20205_() / this.m_6095_().m_20678_());
        }
    }
}

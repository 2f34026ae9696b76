/*
 * Gravity-free skull projectile that deals no direct damage and instead explodes once through
 * snap. snap is reached from a hit on any entity other than the owner, from a block hit, or from
 * m_8119_ once getLife() is 1 or less. The snapped flag lets only the first of these create the
 * explosion. The explosion is centred on the given point, uses blast as its radius and realDamage
 * as fixed damage, spares the owner and destroys blocks, and then the skull is removed. A puff
 * trail is spawned on every other step, and a synced HAKI flag defaults to false.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.init.AkumaParticles;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityExplosion;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

public class IbaDragonSkullProjectile extends NuProjectileEntity {

    /**
     * Used as the explosion's static damage as it is, without the scaledDamage step that other
     * shots apply.
     */
    private float realDamage;

    /** Explosion radius on impact. */
    private float blast;

    /**
     * Set before the explosion is created, so a hit or life check that arrives during or after it
     * returns early.
     */
    private boolean snapped;

    public float realDamage() {
        return this.realDamage;
    }

    public float blast() {
        return this.blast;
    }

    /**
     * Its default of false is registered in m_8097_, which has to run before isHaki or setHaki can
     * read or write it.
     */
    private static final EntityDataAccessor<Boolean> HAKI = SynchedEntityData.m_135353_(IbaDragonSkullProjectile.class, EntityDataSerializers.f_135035_);

    public IbaDragonSkullProjectile(EntityType<? extends IbaDragonSkullProjectile> type, Level level) {
        super(type, level);
    }

    public IbaDragonSkullProjectile(EntityType<? extends IbaDragonSkullProjectile> type, Level level, LivingEntity entity, IAbility ability, float realDamage, float blast, int maxLife) {
        super(type, level, entity, ability);
        this.realDamage = realDamage;
        this.blast = blast;
        // Zero direct damage means all harm comes from the explosion in snap.
        this.setDamage(0.0F);
        this.setMaxLife(maxLife);
        this.setGravity(0.0F);
        this.setPhysical();
        this.addTickEvent(100, this::trail);
    }

    /** Grey puff trail every other tick, server side. */
    private void trail() {
        // Only even values of f_19797_ pass; for example, of 10, 11 and 12, puffs appear at 10 and
        // 12.
        if (!(this.m_9236_() instanceof ServerLevel level) || this.f_19797_ % 2 != 0) {
            return;
        }
        SimpleParticleData particle = new SimpleParticleData((ParticleType) AkumaParticles.PUFF.get());
        // The puff size grows with m_20205_(): a value of 1.0 gives 0.4 + 0.4 = 0.8.
        particle.setColor(0.23F, 0.24F, 0.29F).setSize(0.4F + this.m_20205_() * 0.4F).setLife(8);
        level.m_8767_(particle, this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5, this.m_20189_(), 1, 0.1, 0.1, 0.1, 0.0);
    }

    @Override
    public void m_5790_(EntityHitResult entityHitResult) {
        // A hit on the owner does not explode.
        if (entityHitResult.m_82443_() == this.getOwner()) {
            return;
        }
        this.snap(entityHitResult.m_82450_());
    }

    @Override
    public void m_8060_(BlockHitResult blockHitResult) {
        this.snap(blockHitResult.m_82450_());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Explodes where it is when its life runs out.
        if (!this.m_9236_().m_5776_() && !this.snapped && this.getLife() <= 1) {
            this.snap(this.m_20182_());
        }
    }

    private void snap(Vec3 at) {
        LivingEntity owner = this.getOwner();
        // The flag is checked first, so a second caller in the same step does nothing; snap also
        // needs a server level and an owner.
        if (this.snapped || !(this.m_9236_() instanceof ServerLevel level) || owner == null) {
            return;
        }
        this.snapped = true;
        ExplosionComponent.createExplosion(this, component -> {
            AbilityExplosion explosion = component.createExplosion(this, owner, at.f_82479_, at.f_82480_, at.f_82481_, this.blast);
            explosion.setStaticDamage(this.realDamage);
            // The owner is excluded from the explosion's damage.
            explosion.setDamageOwner(false);
            explosion.setDestroyBlocks(true);
            // The explosion's own sound is turned off; the two sounds below play instead.
            explosion.setExplosionSound(false);
            explosion.m_46061_();
        });
        // Both sounds play at the skull's own block position, which can differ from the explosion
        // point at when snap comes from a hit.
        level.m_5594_(null, this.m_20183_(), SoundEvents.f_11865_, SoundSource.PLAYERS, 2.0F, 0.6F);
        level.m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.8F, 1.2F);
        this.m_146870_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(HAKI, false);
    }

    public boolean isHaki() {
        return (boolean) this.f_19804_.m_135370_(HAKI);
    }

    public void setHaki(boolean haki) {
        // The value is compared first, so an unchanged value is not written again.
        if ((boolean) this.f_19804_.m_135370_(HAKI) != haki) {
            this.f_19804_.m_135381_(HAKI, haki);
        }
    }
}

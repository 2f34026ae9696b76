/*
 * Defines a short-lived, gravity-free projectile that explodes on its first hit with a block or
 * with anything but its owner. explode derives a blast radius from the entity's current width. It
 * calls openFrames on every living entity but the owner in a cube of that size. It then fires an
 * ability explosion that deals the stored damage without breaking blocks or hurting the owner.
 * Wolf particles and a sound follow, then the projectile is discarded. The burst flag ensures one
 * explosion even if several hits arrive before removal.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inomissing.abilities.inuinuwolf.RankyakuKoroAbility;
import com.garrezo.inomissing.abilities.inuinuwolf.WolfParticles;
import com.garrezo.inomissing.init.MissingParticles;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityExplosion;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

public class LupusFallProjectile extends NuProjectileEntity {

    private static final int MAX_LIFE = 24;
    /**
     * Radius at the type's base width; the blast scales from it, while the ring particles always
     * use this unscaled value.
     */
    private static final float BLAST = 1.5F;

    /**
     * Damage applied as the explosion's fixed damage rather than through the projectile's own
     * damage, which is zeroed.
     */
    private float realDamage;
    /**
     * Set on the first successful explode call so a block hit and an entity hit in the same tick
     * cannot both detonate.
     */
    private boolean burst;

    public LupusFallProjectile(EntityType<? extends LupusFallProjectile> type, Level level) {
        super(type, level);
    }

    public LupusFallProjectile(EntityType<? extends LupusFallProjectile> type, Level level, LivingEntity owner, IAbility parent, float realDamage) {
        super(type, level, owner, parent);

        this.realDamage = realDamage;

        this.setDamage(0);
        this.setMaxLife(MAX_LIFE);
        this.setGravity(0f);
    }

    @Override
    public void m_5790_(EntityHitResult hit) {
        // Overrides the base handling entirely, so touching any entity except the owner detonates
        // at the hit location.
        if (hit.m_82443_() == this.getOwner()) return;
        explode(hit.m_82450_());
    }

    @Override
    public void m_8060_(BlockHitResult hit) {
        explode(hit.m_82450_());
    }

    private void explode(Vec3 at) {
        LivingEntity owner = (LivingEntity) this.getOwner();
        // All work needs the server and a living owner; the owner is passed to the explosion as
        // its source and excluded from openFrames.
        if (burst || !(this.m_9236_() instanceof ServerLevel serverLevel) || owner == null) return;
        burst = true;

        // BLAST grown by the ratio of current width to the type's base width, e.g. width 2.4 on
        // base 1.2 gives 3.0.
        double blastRadius = BLAST * this.m_20205_() / this.m_6095_().m_20678_();
        for (LivingEntity caught : AbilityContext.fixed(() ->
                serverLevel.m_45976_(LivingEntity.class, new AABB(at, at).m_82400_(blastRadius)))) {
            // openFrames runs before the explosion is created, so each caught entity is already
            // handled when the blast damage lands.
            if (caught != owner) AkumaAbilityHelper.openFrames(caught);
        }

        // The explosion is built through the parent ability when present, or with null when the
        // parent is gone.
        ExplosionComponent.createExplosion(this.getParent().orElse(null), component -> {
            AbilityExplosion blast = component.createExplosion(this, owner, at.f_82479_, at.f_82480_, at.f_82481_, (float) blastRadius);
            blast.setStaticDamage(realDamage);
            // The explosion neither hurts the owner nor breaks blocks, and its own sound is off
            // because a sound is played below.
            blast.setDamageOwner(false);
            blast.setDestroyBlocks(false);
            blast.setExplosionSound(false);
            blast.m_46061_();
        });

        WolfParticles.one(owner, RankyakuKoroAbility.INSTANCE.get(), MissingParticles.WOLF_RING,
                at.f_82479_, at.f_82480_, at.f_82481_, BLAST, 8);
        WolfParticles.spawn(owner, RankyakuKoroAbility.INSTANCE.get(), MissingParticles.WOLF_AIR,
                at.f_82479_, at.f_82480_, at.f_82481_, 1.0F, 8, 2, 0.4, 0);

        serverLevel.m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.6F, 1.4F);

        // Removal after the blast ends the projectile; its maximum life of 24 ticks bounds how far
        // it flies without hitting.
        this.m_146870_();
    }
}

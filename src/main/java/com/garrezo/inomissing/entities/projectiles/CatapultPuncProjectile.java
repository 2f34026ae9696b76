/*
 * Pamu catapult projectile. It carries radius, realDamage and the ability core, deals no base
 * damage and flies without gravity for 20 ticks. Entity and block hits both go to pop, at the hit
 * entity's box center or the block hit location. pop hands the burst to PamuHelper and removes the
 * projectile.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.inomissing.abilities.pamupamu.PamuHelper;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

/**
 * A gravity-free projectile that bursts where it first hits an entity or a block.
 */
public class CatapultPuncProjectile extends NuProjectileEntity {

    private static final int MAX_LIFE = 20;

    private float radius;
    private float realDamage;
    /** Set once the projectile has burst, so it bursts only once. */
    private boolean burst;
    @Nullable private AbilityCore<?> core;

    public CatapultPuncProjectile(EntityType<? extends CatapultPuncProjectile> type, Level world) {
        super(type, world);
    }

    public CatapultPuncProjectile(EntityType<? extends CatapultPuncProjectile> type, Level world,
                                  LivingEntity thrower, IAbility ability, float radius, float realDamage) {
        super(type, world, thrower, ability);
        this.radius = radius;
        this.realDamage = realDamage;
        this.core = ability.getCore();
        setDamage(0.0f);
        setMaxLife(MAX_LIFE);
        setGravity(0.0f);
        // Entity hits burst at the box center of what was hit, not at the point of contact.
        addEntityHitEvent(100, result -> pop(result.m_82443_().m_20191_().m_82399_()));
        addBlockHitEvent(100, result -> pop(result.m_82450_()));
    }

    /**
     * Bursts at {@code at} on the server and removes the projectile.
     */
    private void pop(Vec3 at) {
        LivingEntity thrower = getOwner();
        // The burst flag stops any later hit event from bursting again. A client-side call, a
        // missing owner or a missing core does nothing and leaves the projectile flying.
        if (burst || m_9236_().m_5776_() || thrower == null || core == null) return;
        burst = true;
        PamuHelper.burst(thrower, this, core, at, radius, realDamage, false);
        m_146870_();
    }
}

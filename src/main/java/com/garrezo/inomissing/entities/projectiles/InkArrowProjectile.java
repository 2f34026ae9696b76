/*
 * Ink arrow with zero damage, no gravity and a 14-step life, whose m_5603_ override rejects every
 * entity.
 */
package com.garrezo.inomissing.entities.projectiles;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

/** A short-lived, gravity-free ink arrow that never collides with entities. */
public class InkArrowProjectile extends NuProjectileEntity {

    private static final int MAX_LIFE = 14;

    public InkArrowProjectile(EntityType<? extends InkArrowProjectile> type, Level level) {
        super(type, level);
    }

    public InkArrowProjectile(EntityType<? extends InkArrowProjectile> type, Level level, LivingEntity entity, IAbility ability) {
        super(type, level, entity, ability);
        // With damage set to 0 and entity hits rejected below, the arrow never deals direct
        // damage.
        this.setDamage(0.0F);
        this.setMaxLife(MAX_LIFE);
        this.setGravity(0.0F);
    }

    @Override
    protected boolean m_5603_(Entity target) {
        // Returns false for every target, the owner included.
        return false;
    }
}

/*
 * Fires a light-gravity feather built on `RealDamageProjectile`. Its base damage is zeroed, and
 * its first entity hit that yields a body calls `strike` with the owner and that body, then
 * removes the feather. Hits where `firstBody` returns null leave it flying until its 30-tick life
 * runs out.
 */
package com.garrezo.inomissing.entities.projectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * <p>A falcon feather. Strikes the first body it hits and is then spent.</p>
 */
public class FalconFeatherProjectile extends RealDamageProjectile {

    private static final int MAX_LIFE = 30;

    public FalconFeatherProjectile(EntityType<? extends FalconFeatherProjectile> type, Level level) {
        super(type, level);
    }

    public FalconFeatherProjectile(EntityType<? extends FalconFeatherProjectile> type, Level level,
                                   LivingEntity thrower, IAbility ability, float realDamage) {
        super(type, level, thrower, ability, realDamage);
        this.setDamage(0);
        this.setMaxLife(MAX_LIFE);
        // Falls very slowly, so the feather flies almost straight over its short life.
        this.setGravity(0.005F);

        this.addEntityHitEvent(100, result -> {
            LivingEntity owner = this.getOwner();
            LivingEntity target = firstBody(result);
            if (target != null) {
                this.strike(owner, target);
                // Spend it. A feather is one stab.
                this.m_146870_();
            }
        });
    }
}

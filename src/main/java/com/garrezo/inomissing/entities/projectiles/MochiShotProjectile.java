package com.garrezo.inomissing.entities.projectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** Mochi Shot: a damaging blob that strikes the first body it hits, then ends. Life-capped. */
public class MochiShotProjectile extends RealDamageProjectile
{
    private static final int MAX_LIFE = 30;

    public MochiShotProjectile(EntityType<? extends MochiShotProjectile> type, Level world)
    {
        super(type, world);
    }

    public MochiShotProjectile(EntityType<? extends MochiShotProjectile> type, Level world, LivingEntity owner, IAbility ability, float realDamage)
    {
        super(type, world, owner, ability, realDamage);
        // Zero contact damage means the only damage comes from strike.
        this.setDamage(0.0F);
        this.setMaxLife(MAX_LIFE);
        this.addEntityHitEvent(100, this::strike);
    }

    /** Strikes the first body it meets and ends the shot. */
    private void strike(EntityHitResult hit)
    {
        // A non-living or unfightable hit returns null, so the shot flies on.
        LivingEntity target = this.firstBody(hit);
        if (target != null)
        {
            this.strike(this.getOwner(), target);
            this.m_146870_();
        }
    }
}

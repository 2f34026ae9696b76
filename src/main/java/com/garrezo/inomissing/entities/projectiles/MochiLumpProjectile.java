/*
 * Spawns a life-capped blob whose damage rides on the base projectile's contact damage, fixed at
 * construction; its hit handler only adds the sticking effect, on the server, for owners allowed
 * to fight the target.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.abilities.mochimochi.MochiHelper;
import com.garrezo.inomissing.abilities.mochimochi.MochiLumpAbility;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

/** Mochi Lump: a sticky blob that deals contact damage and sticks any living body it may fight. */
public class MochiLumpProjectile extends NuProjectileEntity
{
    private static final int MAX_LIFE = 30;

    public MochiLumpProjectile(EntityType<? extends MochiLumpProjectile> type, Level world)
    {
        super(type, world);
    }

    public MochiLumpProjectile(EntityType<? extends MochiLumpProjectile> type, Level world, LivingEntity owner, IAbility ability, float realDamage)
    {
        super(type, world, owner, ability);
        // Damage is scaled once here and left to the base contact hit, unlike the fist, which
        // zeroes it.
        this.setDamage(AkumaAbilityHelper.scaledDamage(realDamage));
        this.setMaxLife(MAX_LIFE);
        this.addEntityHitEvent(100, hit ->
        {
            LivingEntity origin = this.getOwner();
            // mayFight uses the Mochi Lump ability's core from INSTANCE, not the ability passed
            // in.
            if (this.m_9236_().m_5776_() || !(hit.m_82443_() instanceof LivingEntity target) || origin == null
                    || !AkumaAim.mayFight(origin, target, MochiLumpAbility.INSTANCE.get()))
            {
                return;
            }
            // No record of struck bodies is kept, so every qualifying hit sticks again.
            MochiHelper.stick(origin, target, 50);
        });
    }
}

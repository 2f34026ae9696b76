package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.abilities.modomodo.ModoHelper;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

/**
 * Modo Shot: a projectile that deals no damage of its own. A living body it hits that the caster may
 * fight is sent back through {@link ModoHelper}; where it hits a block, it glows.
 */
public class ModoShotProjectile extends NuProjectileEntity
{
    private static final int MAX_LIFE = 40;

    public ModoShotProjectile(EntityType<? extends ModoShotProjectile> type, Level world)
    {
        super(type, world);
    }

    public ModoShotProjectile(EntityType<? extends ModoShotProjectile> type, Level world, LivingEntity owner, IAbility ability)
    {
        super(type, world, owner, ability);
        // This projectile never deals damage; its effect is only the send-back or the glow.
        this.setDamage(0.0F);
        this.setMaxLife(MAX_LIFE);

        this.addEntityHitEvent(100, hit ->
        {
            // Sends back any living body the caster may fight.
            if (this.m_9236_() instanceof ServerLevel serverLevel && hit.m_82443_() instanceof LivingEntity target
                    && AkumaAim.mayFight(owner, target, ability.getCore()))
            {
                ModoHelper.sendBack(serverLevel, owner, target);
            }
        });

        // Marks where it hit a block with a glow.
        this.addBlockHitEvent(100, hit ->
        {
            if (this.m_9236_() instanceof ServerLevel serverLevel)
            {
                ModoHelper.glow(serverLevel, hit.m_82450_(), 10, 0.2D);
            }
        });
    }
}

package com.garrezo.inomissing.abilities.pamupamu;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Shared Pamu Pamu no Mi event handlers: ticks the mines kept by
 * {@link PamuHelper} and drives the projectile bursts of {@link PuncBalaAbility}.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class PamuEvents
{
    private PamuEvents()
    {
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event)
    {
        // Only the END phase runs, so mines and projectile bursts are processed once per server
        // tick, after the world has ticked.
        if (event.phase == TickEvent.Phase.END)
        {
            PamuHelper.tick(event.getServer());
            PuncBalaAbility.flush();
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event)
    {
        // Static state would otherwise outlive the server and carry mines and pending bursts into
        // the next world loaded in the same process.
        PamuHelper.clearAll();
        PuncBalaAbility.clearAll();
    }

    /**
     * Hands every projectile joining a server level to {@link PuncBalaAbility},
     * telling it whether the projectile was loaded from disk.
     */
    @SubscribeEvent
    public static void onShot(EntityJoinLevelEvent event)
    {
        // Server side only; the loadedFromDisk flag lets PuncBalaAbility tell a fresh shot from
        // one restored on chunk load.
        if (!event.getLevel().m_5776_() && event.getEntity() instanceof Projectile projectile)
        {
            PuncBalaAbility.onJoin(projectile, event.loadedFromDisk());
        }
    }

    /**
     * Bursts at the centre of a hit entity, or at the hit location otherwise.
     */
    @SubscribeEvent
    public static void onImpact(ProjectileImpactEvent event)
    {
        if (event.getRayTraceResult() instanceof EntityHitResult entityHit)
        {
            // Bursting at the hit entity's bounding-box centre rather than the contact point keeps
            // the target well inside the sphere.
            PuncBalaAbility.burst(event.getProjectile(), entityHit.m_82443_().m_20191_().m_82399_());
            return;
        }

        PuncBalaAbility.burst(event.getProjectile(), event.getRayTraceResult().m_82450_());
    }

    /**
     * A projectile that is destroyed (rather than unloaded) bursts where it is.
     */
    @SubscribeEvent
    public static void onShotGone(EntityLeaveLevelEvent event)
    {
        // Only a removal reason that counts as discarded triggers a burst, so projectiles merely
        // unloaded with their chunk do not explode.
        if (!event.getLevel().m_5776_()
                && event.getEntity() instanceof Projectile projectile
                && projectile.m_146911_() != null && projectile.m_146911_().m_146965_())
        {
            PuncBalaAbility.burst(projectile, projectile.m_20182_());
        }
    }
}

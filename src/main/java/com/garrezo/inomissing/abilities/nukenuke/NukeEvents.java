package com.garrezo.inomissing.abilities.nukenuke;

import com.garrezo.inomissing.init.MissingEffects;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

/**
 * Event hooks for the Nuke effects: entities taken along pass through blocks until the effect ends,
 * and projectiles pass through the untouched.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class NukeEvents 
{

    private NukeEvents() 
    {
    }

    /** While taken along, the entity passes through blocks and builds up no fall distance. */
    @SubscribeEvent
    public static void onTakenAlongTick(LivingEvent.LivingTickEvent event) 
    {
        LivingEntity living = event.getEntity();
        // Both fields are set again every tick for as long as the effect lasts, so a setting the
        // game changes during the tick is restored on the next one.
        if (living.m_21023_(MissingEffects.NUKE_TAKEN.get())) 
        {
            living.f_19794_ = true;
            living.f_19789_ = 0;
        }
    }

    /** When the effect is removed, the entity is put back out of any block. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onTakenAlongLetGo(MobEffectEvent.Remove event) 
    {
        // Lowest priority, so a removal that another listener cancels is seen here and ignored,
        // and the entity stays taken along.
        if (event.isCanceled() || event.getEffect() != MissingEffects.NUKE_TAKEN.get())
            return;
        // Only the server moves the entity out; the client side is skipped.
        if (!event.getEntity().m_9236_().m_5776_())
            NukeHelper.putOut(event.getEntity());
    }

    /** The same when the effect runs out. */
    @SubscribeEvent
    public static void onTakenAlongRunsOut(MobEffectEvent.Expired event) 
    {
        // The expired event can carry no effect instance, so that case is checked first.
        if (event.getEffectInstance() == null || event.getEffectInstance().m_19544_() != MissingEffects.NUKE_TAKEN.get())
            return;
        if (!event.getEntity().m_9236_().m_5776_())
            NukeHelper.putOut(event.getEntity());
    }

    /** Suffocation does not hurt while taken along. */
    @SubscribeEvent
    public static void onTakenAlongSmothers(LivingAttackEvent event) 
    {
        // Only suffocation is blocked; every other damage still reaches the entity taken along.
        if (event.getSource().m_276093_(DamageTypes.f_268612_) && event.getEntity().m_21023_(MissingEffects.NUKE_TAKEN.get()))
            event.setCanceled(true);
    }

    /** Whether an entity passes through the untouched: physical Nu projectiles and any other projectile. */
    public static boolean passes(Entity entity) 
    {
        // A Nu projectile passes only when it is physical, even though it is also a projectile.
        if (entity instanceof NuProjectileEntity nu)
            return nu.isPhysical();
        return entity instanceof net.minecraft.world.entity.projectile.Projectile;
    }

    private static boolean untouched(Entity entity) 
    {
        return entity instanceof LivingEntity living && living.m_21023_(MissingEffects.NUKE_UNTOUCHED.get());
    }

    /** A projectile hitting the untouched goes through instead of hitting. */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onUntouchedShot(ProjectileImpactEvent event) 
    {
        if (!(event.getRayTraceResult() instanceof EntityHitResult hit))
            return;
        // Both the target must be untouched and the projectile must pass, or the hit goes ahead as
        // usual.
        if (!untouched(hit.m_82443_()) || !passes(event.getProjectile()))
            return;
        event.setCanceled(true);
        through(hit.m_82443_());
    }

    /** Damage dealt through a passing projectile, not by the attacker directly, does not reach the untouched. */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onUntouchedStruck(LivingAttackEvent event) 
    {
        Entity via = event.getSource().m_7640_();
        // Direct blows, where the thing that hits is the attacker itself, and sources without a
        // direct entity are not affected.
        if (via == null || via == event.getSource().m_7639_() || !passes(via))
            return;
        if (!untouched(event.getEntity()))
            return;
        event.setCanceled(true);
        through(event.getEntity());
    }

    /** Particles and sound of something passing through, every other tick. */
    private static void through(Entity entity) 
    {
        // Sound and particles play only on even ticks of the entity's own age, so a burst of hits
        // does not repeat them every tick.
        if (entity.m_9236_() instanceof ServerLevel level && entity.f_19797_ % 2 == 0) 
        {
            level.m_8767_(ParticleTypes.f_123759_, entity.m_20185_(), entity.m_20227_(0.6), entity.m_20189_(), 4, 0.2, 0.3, 0.2, 0.01D);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12052_, SoundSource.PLAYERS, 0.5F, 2.0F);
        }
    }

}

package com.garrezo.inomissing.abilities.fuwafuwa;

import com.garrezo.inomissing.entities.FuwaBlockEntity;
import com.garrezo.inomissing.entities.FuwaWaterSphereEntity;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * The cross-cutting events.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class FuwaEvents {

    private FuwaEvents() {}

    /**
     * Keeps the old item_hassha ability id pointing at item_kaiten.
     */
    public static void aliasFoldedThrow(RegisterEvent event) {
        // The event fires once per registry; only the ability registry gets the alias.
        if (!event.getRegistryKey().equals(MissingRegistry.ABILITIES.getRegistryKey())) {
            return;
        }

        // Aliases need the Forge registry; otherwise nothing is added.
        if (event.getForgeRegistry() instanceof ForgeRegistry<?> registry) {
            registry.addAlias(new ResourceLocation("inomissing", "item_hassha"),
                    new ResourceLocation("inomissing", "item_kaiten"));
        }
    }

    /**
     * The orbiting blocs shield the user: a projectile is stopped by the nearest one,
     * a direct melee hit knocks them all down.
     */
    @SubscribeEvent(priority = net.minecraftforge.eventbus.api.EventPriority.HIGHEST)
    public static void onFuwaAttacked(LivingAttackEvent event) {
        LivingEntity entity = event.getEntity();
        // Client side, zero damage and users without the fruit are skipped; no bloc is spent on a
        // harmless hit.
        if (entity.m_9236_().m_5776_() || event.getAmount() <= 0f || !FuwaHelper.hasFruit(entity)) {
            return;
        }

        List<FuwaBlockEntity> orbiting = FuwaHelper.orbiting(entity);
        if (orbiting.isEmpty()) {
            return;
        }

        net.minecraft.world.damagesource.DamageSource source = event.getSource();
        net.minecraft.world.entity.Entity direct = source.m_7640_();
        // A projectile is stopped in full by one bloc, and the event is cancelled so the user
        // takes nothing.
        if (direct instanceof Projectile projectile) {
            // the bloc nearest to the projectile takes the hit and falls.
            orbiting.stream()
                    .min(java.util.Comparator.comparingDouble(block -> block.m_20280_(projectile)))
                    .ifPresent(FuwaBlockEntity::fall);

            // the projectile breaks on it, unless its type is tagged to survive.
            if (!projectile.m_6095_().m_204039_(NOT_DESTROYED)) {
                // Tagged projectile types go on existing after the hit.
                projectile.m_146870_();
            }

            event.setCanceled(true);
        } else if (direct instanceof LivingEntity melee && melee == source.m_7639_()) {
            // a direct melee hit knocks the whole orbit down.
            orbiting.forEach(FuwaBlockEntity::fall);
        }
    }

    /** The user takes no fall damage unless their powers are cut. */
    @SubscribeEvent
    public static void onFuwaFall(LivingFallEvent event) {
        LivingEntity entity = event.getEntity();
        // Fall damage is cancelled on the server only, and not while powers are cut.
        if (!entity.m_9236_().m_5776_() && FuwaHelper.hasFruit(entity) && !FuwaHelper.powerCut(entity)) {
            event.setCanceled(true);
        }
    }

    /** Projectile types that are not destroyed when they hit an orbiting bloc. */
    public static final TagKey<EntityType<?>> NOT_DESTROYED = TagKey.m_203882_(Registries.f_256939_,
            new ResourceLocation("inomissing", "fuwa_not_destroyed"));

    /**
     * Runs last so a travel another handler cancelled drops nothing.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onFuwaLeavesTheWorld(EntityTravelToDimensionEvent event) {
        if (!event.isCanceled() && event.getEntity() instanceof LivingEntity entity
                && !entity.m_9236_().m_5776_() && FuwaHelper.hasFruit(entity)) {
            FuwaHelper.dropAll(entity);
        }
    }

    /** An entity still marked as held by Zanpa is let go when it joins a level. */
    @SubscribeEvent
    public static void onZanpaHeldArrives(EntityJoinLevelEvent event) {
        // Clears the Zanpa mark and restores gravity so an entity saved while held isn't left
        // floating.
        if (!event.getLevel().m_5776_() && event.getEntity() instanceof LivingEntity entity
                && FuwaWaterSphereEntity.isHeld(entity)) {
            entity.getPersistentData().m_128473_("inomissing.zanpa_held");
            entity.m_20242_(false);
        }
    }

    @SubscribeEvent
    public static void onFuwaLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Drops the orbit on logout so no blocs are left circling a player who is gone.
        if (FuwaHelper.hasFruit(event.getEntity())) {
            FuwaHelper.dropAll(event.getEntity());
        }
    }

}

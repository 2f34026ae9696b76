package com.garrezo.inomissing.abilities.makimaki;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.config.GeneralConfig;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.handlers.protection.AbilityProtectionHandler;

/** Spills or drops what a scroll holds when its user dies, loses the fruit, or leaves */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class MakiEvents {

    private MakiEvents() {}

    /**
     * Lowest priority so any cancel by other handlers is seen before anything spills.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onScrollUserDies(LivingDeathEvent event) {
        if (event.isCanceled() || !(event.getEntity() instanceof Player player)) {
            return;
        }
        if (player.m_9236_().m_5776_()) {
            return;
        }

        // Unless devil fruits are kept on death, what the scroll
        // holds spills out
        if (!GeneralConfig.DEVIL_FRUIT_KEEP.get() && AbilityProtectionHandler.shouldLoseStatsInProtectionArea(player) && ScrollStorage.hasFruit(player)) {
            ScrollStorage.spill(player);
        }
    }

    @SubscribeEvent
    public static void onScrollUserTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        // Only every 100 ticks
        if (player.f_19797_ % 100 != 0) {
            return;
        }
        // Only a live player whose scroll keeps something and whose
        // devil fruit data is there
        if (!ScrollStorage.keeps(player) || !player.m_6084_() || player.m_213877_() || !DevilFruitCapability.get(player).isPresent()) {
            return;
        }

        // Once the fruit is gone, what the scroll held spills out
        if (!ScrollStorage.hasFruit(player)) {
            ScrollStorage.spill(player);
        }
    }

    /** Drops the store of a player who logs out */
    @SubscribeEvent
    public static void onScrollUserLeaves(PlayerEvent.PlayerLoggedOutEvent event) {
        // Only drops the in-memory store. A player's kept scroll contents are handled by
        // ScrollStorage, not here.
        MakiStores.drop(event.getEntity().m_20148_());
    }

    /** Drops the store and wrap of a non-player entity leaving the level */
    @SubscribeEvent
    public static void onScrollMobLeaves(EntityLeaveLevelEvent event) {
        if (event.getLevel().m_5776_()) {
            return;
        }
        // Players are left to the logout handler, since a player changing dimension also leaves
        // the level.
        if (!(event.getEntity() instanceof LivingEntity entity) || entity instanceof Player) {
            return;
        }

        MakiStores.drop(entity.m_20148_());
        MakiHelper.forget(entity);
    }
}

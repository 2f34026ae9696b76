/*
 * Forge event handlers keep a player's Poke pocket consistent with the fruit and the client. A
 * player who dies while losing devil fruits has the pocket spilled. Every 100 ticks, a living
 * player whose kept pocket outlives the fruit has it spilled as well. Logging in, respawning and
 * changing dimension each resend the pocket to the client. While the swallowing pocket morph is
 * queued, any living entity's body rotation is pinned to its head rotation.
 */
package com.garrezo.inomissing.abilities.pokepoke;

import com.garrezo.inomissing.init.MissingMorphs;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.config.GeneralConfig;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.handlers.protection.AbilityProtectionHandler;

@Mod.EventBusSubscriber(modid = "inomissing")
public final class PokeEvents {

    /**
     * Only static handlers, so the class is not instantiated.
     */
    private PokeEvents() {
    }

    // Spills the pocket on death when devil fruits are not kept and the player loses stats here
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDeath(LivingDeathEvent event) {
        // LOWEST priority lets earlier handlers cancel the death first. A cancelled death, a
        // non-player, or the client side leaves the pocket alone.
        if (event.isCanceled() || !(event.getEntity() instanceof Player player) || player.m_9236_().m_5776_()) {
            return;
        }

        // Nothing spills if the config keeps devil fruits or the protection handler says this
        // player keeps stats here.
        if ((Boolean) GeneralConfig.DEVIL_FRUIT_KEEP.get() || !AbilityProtectionHandler.shouldLoseStatsInProtectionArea(player)) {
            return;
        }

        // Without the fruit at death, the pocket is left to the periodic tick check.
        if (PokeHelper.hasFruit(player)) {
            PokeHelper.spill(player);
        }
    }

    // Spills a kept pocket once its living owner no longer has the fruit. Checked every 100 ticks
    @SubscribeEvent
    public static void onPokeUserTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase on the server, and only when the tick count is a multiple of 100. For
        // example, tick 200 is checked and tick 201 is not.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player) || player.f_19797_ % 100 != 0) {
            return;
        }

        // Dead or removed players are skipped, leaving spills at death to onDeath.
        if (!PokeHelper.keeps(player) || !player.m_6084_() || player.m_213877_()) {
            return;
        }

        // A missing capability is not treated as a lost fruit; only a present capability without
        // the Poke fruit spills.
        if (DevilFruitCapability.get(player).isPresent() && !PokeHelper.hasFruit(player)) {
            PokeHelper.spill(player);
        }
    }

    // Keep the client's view of the pocket current on logging in, respawning and changing dimension
    @SubscribeEvent
    public static void onLogIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // sync returns quietly if the player's connection field is still null.
            PokeHelper.sync(player);
        }
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PokeHelper.sync(player);
        }
    }

    @SubscribeEvent
    public static void onChangeWorld(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PokeHelper.sync(player);
        }
    }

    // While the swallowing pocket morph is queued, the body rotation follows the head
    @SubscribeEvent
    public static void onPocketBodyTurns(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // An entity without the capability counts as not swallowing.
        boolean swallowing = (Boolean) DevilFruitCapability.get(entity).map(p -> p.hasMorphInQueue(MissingMorphs.POKE_SWALLOWING_POCKET.get())).orElse(false);
        if (swallowing) {
            // Both the current and previous body values are copied from the head, so both pairs of
            // fields match.
            entity.f_20883_ = entity.f_20885_;
            entity.f_20884_ = entity.f_20886_;
        }
    }
}

package com.garrezo.inomissing.client;

import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.network.NomiHeadPacket;

import it.unimi.dsi.fastutil.ints.Int2IntOpenHashMap;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

/**
 * Client-side store of the Nomi head stage per entity, filled from {@link NomiHeadPacket}:
 * <ul>
 *   <li>{@code 0} — normal head (not stored)</li>
 *   <li>{@code 1–3} — stages read by {@link #drawn}</li>
 *   <li>{@code 4} — the antenna stage, read by {@link #antenna}</li>
 * </ul>
 * Cleared on logout.
 */
@Mod.EventBusSubscriber(modid = "inomissing", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class NomiHead {
    /**
     * Keyed by entity id, which is only meaningful within one connection; hence the clear on
     * logout.
     */
    private static final Int2IntOpenHashMap STAGES = new Int2IntOpenHashMap();

    private NomiHead() {}

    /**
     * Zero or negative stages remove the entry, so the map only holds entities in stages 1 and
     * above.
     */
    public static void receive(NomiHeadPacket packet) {
        if (packet.stage() <= 0) {
            STAGES.remove(packet.entityId());   //  back to normal: clear it so the map can't grow unbounded
        } else {
            STAGES.put(packet.entityId(), packet.stage());
        }
    }

    /** The stored stage for this entity, or 0 if none. */
    public static int stage(int entityId) {
        // Entities that are absent read as stage 0, the normal head.
        return STAGES.getOrDefault(entityId, 0);
    }

    /**
     * The stage to draw for {@code player} — {@link #stage} gated on the equipped fruit being Nomi-Nomi;
     * 0 otherwise, and for stage 4.
     */
    public static int drawn(Player player) {
        // Both drawn and antenna return nothing unless the equipped devil fruit is Nomi-Nomi, so a
        // stale stage left after losing the fruit is hidden.
        int stage = stage(player.m_19879_());
        //  Stage 4 is handled by antenna() instead.
        if (stage <= 0 || stage == 4) return 0;
        // An absent capability counts as not Nomi-Nomi.
        return DevilFruitCapability.get(player)
                .map(fruit -> fruit.getDevilFruitItem() == MissingItems.NOMI_NOMI_NO_MI.get())
                .orElse(false)
                ? stage : 0;
    }

    /** Whether {@code player} is at stage 4 with Nomi-Nomi as the equipped fruit. */
    public static boolean antenna(Player player) {
        return stage(player.m_19879_()) == 4
                && DevilFruitCapability.get(player)
                        .map(fruit -> fruit.getDevilFruitItem() == MissingItems.NOMI_NOMI_NO_MI.get())
                        .orElse(false);
    }

    /** Drop all stages on logout. */
    @SubscribeEvent
    public static void onLeave(ClientPlayerNetworkEvent.LoggingOut event) {
        // Ids from the old world could collide with new entities, so all stages are dropped.
        STAGES.clear();
    }
}

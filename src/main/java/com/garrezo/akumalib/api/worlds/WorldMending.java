package com.garrezo.akumalib.api.worlds;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;

/**
 * Worlds that mend themselves: a block changed in a watched world goes back to what the world's
 * origin lays there after a while (blocks the origin leaves alone stay).
 */
public final class WorldMending {
    /** What a watched world is made of. */
    public interface Origin {
        /** The block the world has at the spot. */
        BlockState laid(ServerLevel level, BlockPos pos);

        /** Whether a block placed or broken there is left alone (not mended). */
        default boolean leaves(BlockState state) {
            return false;
        }
    }

    /**
     * changed maps each spot to the game time of its first change since it was last mended.
     */
    private record Watched(ResourceKey<Level> world, String name, int ticks, Origin origin, Map<BlockPos, Long> changed) {
    }

    private static final List<Watched> WATCHED = new ArrayList<>();
    private static boolean listening;

    private WorldMending() {
    }

    /** Watches the world: blocks changed there are mended after the ticks. */
    public static synchronized void watch(ResourceKey<Level> world, String name, int ticks, Origin origin) {
        // Watching the same world twice adds a second entry; both record changes and both mend.
        WATCHED.add(new Watched(world, name, ticks, origin, new LinkedHashMap<>()));
        // Listeners are added once, on the first watch, and stay for every later one.
        if (!listening) {
            listening = true;
            MinecraftForge.EVENT_BUS.addListener(WorldMending::onBreak);
            MinecraftForge.EVENT_BUS.addListener(WorldMending::onPlace);
            MinecraftForge.EVENT_BUS.addListener(WorldMending::onServerTick);
        }
    }

    private static void changed(LevelAccessor accessor, BlockPos pos, BlockState state) {
        if (!(accessor instanceof ServerLevel level)) {
            return;
        }
        for (Watched watched : WATCHED) {
            // A break is tested against the broken state and a placement against the placed one.
            if (watched.world() == level.m_46472_() && !watched.origin().leaves(state)) {
                // The first change's time is kept, so changing the spot again does not put off its
                // mending.
                watched.changed().putIfAbsent(pos.m_7949_(), level.m_46467_());
            }
        }
    }

    private static void onBreak(BlockEvent.BreakEvent event) {
        changed(event.getLevel(), event.getPos(), event.getState());
    }

    private static void onPlace(BlockEvent.EntityPlaceEvent event) {
        changed(event.getLevel(), event.getPos(), event.getPlacedBlock());
    }

    private static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        MinecraftServer server = event.getServer();
        for (Watched watched : WATCHED) {
            ServerLevel level = server.m_129880_(watched.world());
            // Entries of an unloaded world wait. They are judged against that world's own time
            // once it is loaded again.
            if (level == null) {
                continue;
            }
            long now = level.m_46467_();
            watched.changed().entrySet().removeIf(entry -> {
                // For example, with 200 ticks a spot changed at time 1000 is mended at the first
                // end of tick at time 1200 or later.
                if (now - entry.getValue() < watched.ticks()) {
                    return false;
                }
                level.m_7731_(entry.getKey(), watched.origin().laid(level, entry.getKey()), 3);
                return true;
            });
        }
    }
}

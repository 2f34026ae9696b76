// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.init.ModNetwork (plain: packets are handed to their registered handler in the same process; no sockets).
package xyz.pixelatedw.mineminenomi.init;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.StandInPlayers;

public class ModNetwork {
    private static final Map<Class<?>, BiConsumer<Object, Player>> HANDLERS = new ConcurrentHashMap<>();

    /** Registers what a packet of that class does when it arrives; {@code player} is the sender for packets to the server, else the receiver. */
    @SuppressWarnings("unchecked")
    public static <MSG> void registerHandler(Class<MSG> type, BiConsumer<MSG, Player> handler) {
        HANDLERS.put(type, (BiConsumer<Object, Player>) handler);
    }

    /** Registers a handler unless the packet's own class already gave one. */
    @SuppressWarnings("unchecked")
    public static <MSG> void registerDefaultHandler(Class<MSG> type, BiConsumer<MSG, Player> handler) {
        HANDLERS.putIfAbsent(type, (BiConsumer<Object, Player>) handler);
    }

    private static void deliver(Object msg, @Nullable Player player) {
        if (msg == null) {
            return;
        }
        BiConsumer<Object, Player> handler = HANDLERS.get(msg.getClass());
        if (handler != null) {
            handler.accept(msg, player);
        }
    }

    public static <MSG> void sendTo(MSG msg, Player player) {
        deliver(msg, player);
    }

    /**
     * From the client: the sender is the player whose client this process plays (the host names it); when the host
     * named none, the one player of the running levels, if there is exactly one.
     */
    public static <MSG> void sendToServer(MSG msg) {
        Player sender = StandInPlayers.clientPlayer();
        if (sender == null) {
            List<Player> players = new ArrayList<>();
            for (Level level : StandInPlayers.levels()) {
                players.addAll(level.m_6907_());
            }
            sender = players.size() == 1 ? players.get(0) : null;
        }
        deliver(msg, sender);
    }

    /** To every player watching the entity (the stand-in has one client, so it is handled once). */
    public static <MSG> void sendToAllTracking(MSG msg, Entity entity) {
        deliver(msg, entity instanceof Player player ? player : null);
    }

    public static <MSG> void sendToAllTrackingAndSelf(MSG msg, Entity entity) {
        deliver(msg, entity instanceof Player player ? player : null);
    }
}

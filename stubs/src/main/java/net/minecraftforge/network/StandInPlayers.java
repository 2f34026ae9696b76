// Stand-in part of the network (no Forge counterpart): the levels the host runs, which the NEAR distributor
// looks for players in, and the player whose client sends packets to the server in this one process.
package net.minecraftforge.network;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public final class StandInPlayers {
    private static final List<Level> LEVELS = new CopyOnWriteArrayList<>();
    private static Supplier<ServerPlayer> clientPlayer = () -> null;

    private StandInPlayers() {
    }

    /** The host's part: a level whose players can receive packets. */
    public static void addLevel(Level level) {
        LEVELS.add(level);
    }

    public static void removeLevel(Level level) {
        LEVELS.remove(level);
    }

    public static List<Level> levels() {
        return List.copyOf(LEVELS);
    }

    /** The host's part: the server player that this process's client plays as (the sender of client packets). */
    public static void setClientPlayer(Supplier<ServerPlayer> player) {
        clientPlayer = player;
    }

    @Nullable
    public static ServerPlayer clientPlayer() {
        return clientPlayer.get();
    }
}

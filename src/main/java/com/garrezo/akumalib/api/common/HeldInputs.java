package com.garrezo.akumalib.api.common;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.garrezo.akumalib.network.AkumaNetwork;
import com.garrezo.akumalib.util.ServerScopedMap;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.network.NetworkEvent;

/**
 * Keys a player holds down, known on the server: while a watch's test passes for the local player,
 * its client reports the key held or let go; abilities ask whether it is held.
 */
public final class HeldInputs {
    /** The keys that can be watched. */
    public enum Input {
        USE,
        ATTACK,
        JUMP
    }

    /**
     * One watch per test. Several watches may share a key, and the key counts as wanted while any
     * one of them passes.
     */
    private record Watch(Input input, Predicate<Player> wanted) {
    }

    /**
     * Copy-on-write, so watch() may add while clientTick iterates the list.
     */
    private static final List<Watch> WATCHES = new CopyOnWriteArrayList<>();
    /**
     * Server side: each player's UUID maps to the keys it holds. Every access locks this map.
     */
    private static final Map<UUID, Set<Input>> HELD = ServerScopedMap.perPlayer();
    /**
     * Client side: the last state sent for each key. A missing key counts as not held, so nothing
     * is sent until a key first goes down.
     */
    private static final Map<Input, Boolean> SENT = new EnumMap<>(Input.class);

    private HeldInputs() {
    }

    /** Reports the key while the test passes for the local player (client side). */
    public static void watch(Input input, Predicate<Player> wanted) {
        WATCHES.add(new Watch(input, wanted));
    }

    /** Whether the player holds the key down (as its client last said). */
    public static boolean isHeld(Player player, Input input) {
        synchronized (HELD) {
            Set<Input> held = HELD.get(player.m_20148_());
            return held != null && held.contains(input);
        }
    }

    /**
     * Records a key's state. A player with no entry first gets an empty set, so releasing a key
     * never held leaves an empty set behind.
     */
    public static void set(Player player, Input input, boolean down) {
        synchronized (HELD) {
            Set<Input> held = HELD.computeIfAbsent(player.m_20148_(), id -> EnumSet.noneOf(Input.class));
            if (down) {
                held.add(input);
            } else {
                held.remove(input);
            }
        }
    }

    /** The client's check, each client tick: the watched keys' state goes to the server when it changes. */
    public static void clientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase runs, so each key sends at most one packet per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        var player = minecraft.f_91074_;
        // With no local player nothing is sent, and SENT keeps its last values.
        if (player == null) {
            return;
        }
        for (Input input : Input.values()) {
            boolean wanted = false;
            for (Watch watch : WATCHES) {
                if (watch.input() == input && watch.wanted().test(player)) {
                    wanted = true;
                    break;
                }
            }
            // A pressed key that no watch wants reports not held. So when the last test stops
            // passing while the key is down, a release goes out.
            boolean down = wanted && switch (input) {
                case USE -> minecraft.f_91066_.f_92095_.m_90857_();
                case ATTACK -> minecraft.f_91066_.f_92096_.m_90857_();
                case JUMP -> minecraft.f_91066_.f_92089_.m_90857_();
            };
            // Only changes are sent. A key held for 100 ticks sends one packet down and one packet
            // up.
            if (SENT.getOrDefault(input, false) != down) {
                SENT.put(input, down);
                // The key travels as its ordinal, so both sides need the same Input constants in
                // the same order.
                AkumaNetwork.CHANNEL.sendToServer(new Packet(input.ordinal(), down));
            }
        }
    }

    /** A client tells whether a watched key is held. */
    public record Packet(int input, boolean down) {
        public static void encode(Packet msg, FriendlyByteBuf buffer) {
            buffer.m_130130_(msg.input);
            buffer.writeBoolean(msg.down);
        }

        public static Packet decode(FriendlyByteBuf buffer) {
            return new Packet(buffer.m_130242_(), buffer.readBoolean());
        }

        public static void handle(Packet msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                Player sender = ctx.get().getSender();
                // Drops packets with no sender or with an ordinal outside the Input range.
                if (sender != null && msg.input >= 0 && msg.input < Input.values().length) {
                    set(sender, Input.values()[msg.input], msg.down);
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }
}

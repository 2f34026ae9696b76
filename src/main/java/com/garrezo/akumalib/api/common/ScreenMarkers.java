package com.garrezo.akumalib.api.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import com.garrezo.akumalib.network.AkumaNetwork;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Markers shown on one player's screen over places in the world (a label at a spot, in a colour),
 * for some ticks; a new set under the same id replaces the old one. The screen overlay draws the
 * client's shown sets.
 */
public final class ScreenMarkers {
    /** One marker: its label, where it is, its colour. */
    public record Marker(String label, Vec3 at, int colour) {
    }

    /** A set of markers shown on this client, until the game time. */
    public record Shown(List<Marker> markers, int ticks) {
    }

    /**
     * Client side only. Every access goes through the class's synchronized methods.
     */
    private static final Map<ResourceLocation, Shown> SHOWN = new HashMap<>();

    private ScreenMarkers() {
    }

    /** Shows the markers to the player for the ticks, under the id. */
    public static void show(ServerPlayer player, ResourceLocation id, List<Marker> markers, int ticks) {
        // The markers are copied into a new list for the packet.
        AkumaNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new Packet(id, new ArrayList<>(markers), ticks));
    }

    /** The sets shown on this client (client side). */
    public static synchronized Map<ResourceLocation, Shown> shown() {
        // Returns a new map so the overlay can iterate while tick() changes SHOWN. The Shown
        // values and their lists are not copied.
        return new HashMap<>(SHOWN);
    }

    /** Counts the shown sets down by a tick (client side). */
    public static synchronized void tick() {
        // Counts down once per call. A set with 3 ticks survives two calls and is dropped on the
        // third; one received with 0 or less goes on the next call.
        SHOWN.replaceAll((id, shown) -> new Shown(shown.markers(), shown.ticks() - 1));
        SHOWN.values().removeIf(shown -> shown.ticks() <= 0);
    }

    private static synchronized void put(ResourceLocation id, Shown shown) {
        // The same id replaces the old set and restarts its count.
        SHOWN.put(id, shown);
    }

    /** Tells a client to show markers. */
    public record Packet(ResourceLocation id, List<Marker> markers, int ticks) {
        /**
         * Write order must match decode: id, ticks, count, then each marker's label, x, y, z and
         * colour.
         */
        public static void encode(Packet msg, FriendlyByteBuf buffer) {
            buffer.m_130070_(msg.id.toString());
            buffer.m_130130_(msg.ticks);
            buffer.m_130130_(msg.markers.size());
            for (Marker marker : msg.markers) {
                buffer.m_130070_(marker.label());
                buffer.writeDouble(marker.at().f_82479_);
                buffer.writeDouble(marker.at().f_82480_);
                buffer.writeDouble(marker.at().f_82481_);
                buffer.writeInt(marker.colour());
            }
        }

        public static Packet decode(FriendlyByteBuf buffer) {
            ResourceLocation id = new ResourceLocation(buffer.m_130277_());
            int ticks = buffer.m_130242_();
            int size = buffer.m_130242_();
            List<Marker> markers = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                markers.add(new Marker(buffer.m_130277_(), new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble()),
                        buffer.readInt()));
            }
            return new Packet(id, markers, ticks);
        }

        public static void handle(Packet msg, Supplier<NetworkEvent.Context> ctx) {
            // The put runs on the main thread; the packet is marked handled at once.
            ctx.get().enqueueWork(() -> put(msg.id, new Shown(msg.markers, msg.ticks)));
            ctx.get().setPacketHandled(true);
        }
    }
}

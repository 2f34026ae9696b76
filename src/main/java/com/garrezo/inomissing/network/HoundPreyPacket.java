/*
 * Ships up to eight prey positions to the client. encode writes a count followed by three doubles
 * per position, and decode rebuilds the list in the same order. handle passes the list to
 * HoundPreyOverlay.heard on the client's main thread.
 */
package com.garrezo.inomissing.network;

import com.garrezo.inomissing.client.HoundPreyOverlay;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sends the prey positions shown by the hound prey overlay.
 */
public record HoundPreyPacket(List<Vec3> where) {

    /**
     * At most this many positions are sent.
     */
    private static final int MOST = 8;

    // ###############################
    // set up message for network marshalling
    // ###############################
    public static void encode(HoundPreyPacket msg, FriendlyByteBuf buffer) {
        // Positions past MOST are dropped, not split: a list of 12 sends a count of 8 and only its
        // first 8 entries.
        int count = Math.min(MOST, msg.where.size());

        buffer.m_130130_(count);

        for (int i = 0; i < count; i++) {
            Vec3 sniff = msg.where.get(i);

            buffer.writeDouble(sniff.f_82479_);
            buffer.writeDouble(sniff.f_82480_);
            buffer.writeDouble(sniff.f_82481_);
        }
    }

    public static HoundPreyPacket decode(FriendlyByteBuf buffer) {
        // The received count is capped as well, so the list allocated here never exceeds MOST
        // entries.
        int count = Math.min(MOST, buffer.m_130242_());

        List<Vec3> where = new ArrayList<>(count);

        for (int i = 0; i < count; i++) {
            where.add(new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble()));
        }

        return new HoundPreyPacket(where);
    }

    /**
     * Message received on client side.
     */
    public static void handle(HoundPreyPacket msg, Supplier<NetworkEvent.Context> ctxSups) {
        // The overlay is reached through DistExecutor so its client class is not loaded on a
        // server.
        ctxSups.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> HoundPreyOverlay.heard(msg.where)));
        ctxSups.get().setPacketHandled(true);
    }
}

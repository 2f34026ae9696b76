/*
 * Sends the chosen outfit index to the client, which opens the wardrobe screen with that outfit
 * selected.
 */
package com.garrezo.inomissing.network;

import com.garrezo.inomissing.client.WardrobeScreen;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: open the wardrobe with the chosen outfit selected.
 */
public record OpenWardrobePacket(int chosen) {

    /**
     * The decode method must read back exactly what this writes.
     */
    public static void encode(OpenWardrobePacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.chosen);
    }

    public static OpenWardrobePacket decode(FriendlyByteBuf buf) {
        return new OpenWardrobePacket(buf.m_130242_());
    }

    public static void handle(OpenWardrobePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // DistExecutor keeps the client-only screen call behind a supplier, so this handler can
        // load on a dedicated server without touching WardrobeScreen.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> WardrobeScreen.open(msg.chosen)));

        ctx.get().setPacketHandled(true);
    }
}

/*
 * Tells a client whether an entity, given by id, serves. The id and the flag are written and read
 * in that order, and handle passes both to KibiSignClient.heard on the client's main thread.
 */
package com.garrezo.inomissing.network;

import com.garrezo.inomissing.client.KibiSignClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record KibiSignPacket(int entity, boolean serves) {

    public static void encode(KibiSignPacket msg, FriendlyByteBuf buffer) {
        buffer.m_130130_(msg.entity);
        buffer.writeBoolean(msg.serves);
    }

    public static KibiSignPacket decode(FriendlyByteBuf buffer) {
        return new KibiSignPacket(buffer.m_130242_(), buffer.readBoolean());
    }

    public static void handle(KibiSignPacket msg, Supplier<NetworkEvent.Context> ctxSups) {
        // Queued with enqueueWork so KibiSignClient runs on the main thread, and only on a client
        // dist.
        ctxSups.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> KibiSignClient.heard(msg.entity, msg.serves)));
        ctxSups.get().setPacketHandled(true);
    }
}

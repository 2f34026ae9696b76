/*
 * Sends an entity's head stage from server to client, where handle queues NomiHead.receive on the
 * client main thread; on a dedicated server DistExecutor skips that call.
 */
package com.garrezo.inomissing.network;

import com.garrezo.inomissing.client.NomiHead;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Tells the client which head stage an entity is at. */
public record NomiHeadPacket(int entityId, int stage)
{
    public static void encode(NomiHeadPacket packet, FriendlyByteBuf buf)
    {
        buf.m_130130_(packet.entityId);
        // The stage goes out as a single byte, and readByte sign-extends it, so only stages from
        // -128 to 127 arrive unchanged; for example, 130 comes back as -126.
        buf.writeByte(packet.stage);
    }

    public static NomiHeadPacket decode(FriendlyByteBuf buf)
    {
        return new NomiHeadPacket(buf.m_130242_(), buf.readByte());
    }

    public static void handle(NomiHeadPacket packet, Supplier<NetworkEvent.Context> context)
    {
        context.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> NomiHead.receive(packet)));
        context.get().setPacketHandled(true);
    }
}

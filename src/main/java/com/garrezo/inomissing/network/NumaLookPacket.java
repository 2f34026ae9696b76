/*
 * Sends a grab, dive-in or dive-out event between two entities from server to client as a byte
 * kind plus two entity ids. handle passes the three values to NumaLook.receive on the client main
 * thread, and a dedicated server never runs that call.
 */
package com.garrezo.inomissing.network;

import com.garrezo.inomissing.client.NumaLook;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * A grab, dive-in or dive-out between a user and a target, handed to {@link NumaLook}.
 */
public record NumaLookPacket(int kind, int userId, int targetId)
{
    public static final int GRAB = 0;

    public static final int DIVE_IN = 1;

    public static final int DIVE_OUT = 2;

    public static void encode(NumaLookPacket packet, FriendlyByteBuf buf)
    {
        // A single byte is enough for the three kind codes 0 to 2 defined above.
        buf.writeByte(packet.kind);
        buf.m_130130_(packet.userId);
        buf.m_130130_(packet.targetId);
    }

    public static NumaLookPacket decode(FriendlyByteBuf buf)
    {
        return new NumaLookPacket(buf.readByte(), buf.m_130242_(), buf.m_130242_());
    }

    public static void handle(NumaLookPacket packet, Supplier<NetworkEvent.Context> context)
    {
        context.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                        () -> NumaLook.receive(packet.kind, packet.userId, packet.targetId)));
        context.get().setPacketHandled(true);
    }
}

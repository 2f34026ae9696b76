/*
 * Sends an entity id and a swollen flag from server to client, where handle calls SwollenShots.set
 * with both on the client main thread; a dedicated server skips that call.
 */
package com.garrezo.inomissing.network;

import com.garrezo.inomissing.client.SwollenShots;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Tells the client whether an entity's shot is swollen. */
public record SwollenShotPacket(int entityId, boolean swollen)
{
    public static void encode(SwollenShotPacket packet, FriendlyByteBuf buf)
    {
        buf.m_130130_(packet.entityId);
        buf.writeBoolean(packet.swollen);
    }

    public static SwollenShotPacket decode(FriendlyByteBuf buf)
    {
        return new SwollenShotPacket(buf.m_130242_(), buf.readBoolean());
    }

    public static void handle(SwollenShotPacket packet, Supplier<NetworkEvent.Context> context)
    {
        // enqueueWork moves the call from the network thread onto the client main thread, where
        // client state is changed.
        context.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                        SwollenShots.set(packet.entityId, packet.swollen)));
        context.get().setPacketHandled(true);
    }
}

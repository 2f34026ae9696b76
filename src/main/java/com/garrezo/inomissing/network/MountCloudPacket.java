/*
 * Client-to-server request with an empty body: handle takes the sending player from the network
 * context and queues SoulThundercloudEntity.comeUnder for that player on the server main thread.
 */
package com.garrezo.inomissing.network;

import com.garrezo.inomissing.entities.SoulThundercloudEntity;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Asks the server to bring the soul thundercloud under the sending player. Carries no data.
 */
public record MountCloudPacket()
{
    /**
     * Nothing is written, so decode reads nothing and rebuilds an empty record.
     */
    public static void encode(MountCloudPacket packet, FriendlyByteBuf buf)
    {
    }

    public static MountCloudPacket decode(FriendlyByteBuf buf)
    {
        return new MountCloudPacket();
    }

    public static void handle(MountCloudPacket packet, Supplier<NetworkEvent.Context> context)
    {
        ServerPlayer sender = context.get().getSender();

        // getSender is null when the packet arrives on a client, and then no work is queued.
        if (sender != null)
        {
            context.get().enqueueWork(() -> SoulThundercloudEntity.comeUnder(sender));
        }

        context.get().setPacketHandled(true);
    }
}

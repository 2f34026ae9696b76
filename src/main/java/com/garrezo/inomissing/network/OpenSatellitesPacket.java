/*
 * Sends a CompoundTag from the server to one player's client, where handle opens PunkRecordsScreen
 * with it on the client main thread. send targets only the given player, and encode writes the tag
 * unchanged.
 */
package com.garrezo.inomissing.network;

import com.garrezo.inomissing.client.PunkRecordsScreen;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Opens the {@link PunkRecordsScreen} on the client with the given data.
 */
public record OpenSatellitesPacket(CompoundTag shown)
{
    public static void send(ServerPlayer player, CompoundTag shown)
    {
        MissingNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new OpenSatellitesPacket(shown));
    }

    public static void encode(OpenSatellitesPacket packet, FriendlyByteBuf buf)
    {
        buf.m_130079_(packet.shown);
    }

    public static OpenSatellitesPacket decode(FriendlyByteBuf buf)
    {
        return new OpenSatellitesPacket(buf.m_130260_());
    }

    public static void handle(OpenSatellitesPacket packet, Supplier<NetworkEvent.Context> context)
    {
        // DistExecutor runs the screen call only on the physical client, so a dedicated server
        // that receives this packet only marks it handled.
        context.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                        () -> () -> PunkRecordsScreen.show(packet.shown)));
        context.get().setPacketHandled(true);
    }
}

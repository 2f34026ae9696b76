package com.garrezo.inomissing.network;

import com.garrezo.inomissing.client.NoriSteer;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Steering input sent from the server to one player's client.
 *
 * @param active  Whether the other values apply; {@code false} releases the steering.
 * @param forward Forward input.
 * @param side    Sideways input.
 * @param jump    Whether jump is held.
 * @param yaw     Look yaw.
 * @param pitch   Look pitch.
 */
public record NoriSteerPacket(boolean active, float forward, float side, boolean jump,
                              float yaw, float pitch)
{
    /**
     * This always marks the packet active, so every call takes over the player's steering on the
     * client.
     */
    public static void send(ServerPlayer player, float forward, float side, boolean jump,
                            float yaw, float pitch)
    {
        // The packet goes only to this one player, not to those tracking them.
        MissingNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new NoriSteerPacket(true, forward, side, jump, yaw, pitch));
    }

    /**
     * This sends active false with all inputs zero; the client should ignore those zeros and hand
     * steering back.
     */
    public static void release(ServerPlayer player)
    {
        MissingNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new NoriSteerPacket(false, 0, 0, false, 0, 0));
    }

    public static void encode(NoriSteerPacket packet, FriendlyByteBuf buf)
    {
        // Each boolean takes one byte and each float four, in this fixed order that decode reads
        // back.
        buf.writeBoolean(packet.active);
        buf.writeFloat(packet.forward);
        buf.writeFloat(packet.side);
        buf.writeBoolean(packet.jump);
        buf.writeFloat(packet.yaw);
        buf.writeFloat(packet.pitch);
    }

    public static NoriSteerPacket decode(FriendlyByteBuf buf)
    {
        // Two booleans and four floats must be read in exactly the order encode wrote them.
        return new NoriSteerPacket(buf.readBoolean(), buf.readFloat(), buf.readFloat(),
                buf.readBoolean(), buf.readFloat(), buf.readFloat());
    }

    public static void handle(NoriSteerPacket packet, Supplier<NetworkEvent.Context> context)
    {
        context.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> NoriSteer.receive(packet)));
        context.get().setPacketHandled(true);
    }
}

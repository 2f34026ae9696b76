/*
 * Sends a block position and its rot stage from server to client, where handle calls
 * JukuRotOverlay.set with both values on the client main thread.
 */
package com.garrezo.inomissing.network;

import com.garrezo.inomissing.client.JukuRotOverlay;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * The rot stage of a block position, handed to {@link JukuRotOverlay} on the client.
 */
public record RotStagePacket(BlockPos pos, int stage)
{
    public static final int RUST = 4;

    /**
     * OVER, CRUMBLED and FALLS are negative, so they cannot collide with RUST or any other
     * non-negative stage number.
     */
    public static final int OVER = -1;
    public static final int CRUMBLED = -2;
    public static final int FALLS = -3;

    public static void encode(RotStagePacket packet, FriendlyByteBuf buf)
    {
        buf.m_130064_(packet.pos);
        // The stage travels as one signed byte, so -1 to -3 survive the round trip, but any stage
        // must stay between -128 and 127.
        buf.writeByte(packet.stage);
    }

    public static RotStagePacket decode(FriendlyByteBuf buf)
    {
        return new RotStagePacket(buf.m_130135_(), buf.readByte());
    }

    public static void handle(RotStagePacket packet, Supplier<NetworkEvent.Context> context)
    {
        context.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                        JukuRotOverlay.set(packet.pos, packet.stage)));
        context.get().setPacketHandled(true);
    }
}

/*
 * Asks clients to open a swirl. encode writes the block position, face, size and depth, and decode
 * reads them back in that order. handle forwards all four to JukuSwirl.open on the client's main
 * thread; nothing in this record chooses the recipients.
 */
package com.garrezo.inomissing.network;

import com.garrezo.inomissing.client.JukuSwirl;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Opens a swirl on one face of a block on the client.
 */
public record JukuSwirlPacket(BlockPos pos, Direction face, float size, int depth) {

    // ###############################
    // set up message for network marshalling
    // ###############################
    public static void encode(JukuSwirlPacket msg, FriendlyByteBuf buffer) {
        // Each write has a matching read at the same place in decode, so reordering one side
        // shifts every field after it.
        buffer.m_130064_(msg.pos);
        buffer.m_130068_(msg.face);
        buffer.writeFloat(msg.size);
        buffer.m_130130_(msg.depth);
    }

    public static JukuSwirlPacket decode(FriendlyByteBuf buffer) {
        return new JukuSwirlPacket(
                buffer.m_130135_(),
                buffer.m_130066_(Direction.class),
                buffer.readFloat(),
                buffer.m_130242_());
    }

    /**
     * Message received on client side.
     */
    public static void handle(JukuSwirlPacket msg, Supplier<NetworkEvent.Context> ctxSups) {
        // Wrapping the call in DistExecutor keeps JukuSwirl from loading on a server, and
        // enqueueWork runs it on the main thread.
        ctxSups.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> JukuSwirl.open(msg.pos, msg.face, msg.size, msg.depth)));

        ctxSups.get().setPacketHandled(true);
    }
}

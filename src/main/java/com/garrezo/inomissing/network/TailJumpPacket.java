/*
 * Asks the server to run a tail jump for the sending player; the packet has no fields, so encoding
 * writes nothing and decoding just builds a new instance.
 */
package com.garrezo.inomissing.network;

import com.garrezo.inomissing.abilities.uouoseiryu.SeiryuEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client to server: perform a tail jump. There is no payload. */
public record TailJumpPacket() {

    public static void encode(TailJumpPacket msg, FriendlyByteBuf buf) {
    }

    public static TailJumpPacket decode(FriendlyByteBuf buf) {
        return new TailJumpPacket();
    }

    public static void handle(TailJumpPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer sender = ctx.get().getSender();

        if (sender != null) {
            // Queued so SeiryuEvents.tailJump runs on the main server thread; a packet without a
            // sender does nothing.
            ctx.get().enqueueWork(() -> SeiryuEvents.tailJump(sender));
        }

        ctx.get().setPacketHandled(true);
    }
}

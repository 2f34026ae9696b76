/*
 * Tells clients which hand, if any, guides an entity. send turns the hand into its ordinal, or -1
 * for none, and the value travels as a single byte. handle maps it back to a MatoMarks.Hand or
 * null before calling MatoClient.guided.
 */
package com.garrezo.inomissing.network;

import com.garrezo.inomissing.abilities.matomato.MatoClient;
import com.garrezo.inomissing.abilities.matomato.MatoMarks;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Tells the clients tracking an entity which hand guides it.
 */
public record MatoGuidedPacket(int entity, int hand) {

    /**
     * @param hand the hand, or null for none
     */
    public static void send(Entity victim, MatoMarks.Hand hand) {
        MissingNetwork.CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> victim),
                new MatoGuidedPacket(victim.m_19879_(), hand == null ? -1 : hand.ordinal()));
    }

    // ###############################
    // set up message for network marshalling
    // ###############################
    public static void encode(MatoGuidedPacket msg, FriendlyByteBuf buffer) {
        buffer.m_130130_(msg.entity);
        // writeByte keeps only the low 8 bits and readByte returns a signed byte, so -1
        // round-trips as -1; ordinals above 127 would not.
        buffer.writeByte(msg.hand);
    }

    public static MatoGuidedPacket decode(FriendlyByteBuf buffer) {
        return new MatoGuidedPacket(buffer.m_130242_(), buffer.readByte());
    }

    /**
     * Message received on client side.
     */
    public static void handle(MatoGuidedPacket msg, Supplier<NetworkEvent.Context> ctxSups) {
        ctxSups.get().enqueueWork(() -> MatoClient.guided(msg.entity, msg.hand < 0 ? null : MatoMarks.Hand.values()[msg.hand]));
        ctxSups.get().setPacketHandled(true);
    }
}

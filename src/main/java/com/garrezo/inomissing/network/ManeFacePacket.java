/*
 * Lets a client pick or forget one remembered face by id. handle runs on the server and checks
 * through ManeMemory that the sender still has the fruit. It then either forgets the id, or
 * chooses it and reports the chosen face's name to the player.
 */
package com.garrezo.inomissing.network;

import com.garrezo.inomissing.abilities.manemane.ManeMemory;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent from the client to choose or forget a remembered face.
 */
public record ManeFacePacket(String id, boolean forget) {

    /**
     * Maximum length of a face id.
     */
    private static final int ID_LENGTH = 64;

    // ###############################
    // set up message for network marshalling
    // ###############################
    public static void encode(ManeFacePacket msg, FriendlyByteBuf buffer) {
        // The same ID_LENGTH bound is given to both the write and the read of the id.
        buffer.m_130072_(msg.id, ID_LENGTH);
        buffer.writeBoolean(msg.forget);
    }

    public static ManeFacePacket decode(FriendlyByteBuf buffer) {
        return new ManeFacePacket(buffer.m_130136_(ID_LENGTH), buffer.readBoolean());
    }

    /**
     * Message received on server side.
     */
    public static void handle(ManeFacePacket msg, Supplier<NetworkEvent.Context> ctxSups) {
        ServerPlayer player = ctxSups.get().getSender();

        // A packet with no sending player is still marked handled but does nothing.
        if (player != null) {
            ctxSups.get().enqueueWork(() -> {
                if (!ManeMemory.hasFruit(player)) {
                    return;
                }

                if (msg.forget) {
                    ManeMemory.forget(player, msg.id);
                }
                else if (ManeMemory.choose(player, msg.id)) {
                    ManeMemory.Face chosen = ManeMemory.chosen(player);

                    // The name is looked up again after choose; if chosen returns null, an empty
                    // string fills the message argument.
                    player.m_5661_(Component.m_237110_("ability.inomissing.face_chosen", chosen == null ? "" : chosen.name()), true);
                }
            });
        }

        ctxSups.get().setPacketHandled(true);
    }
}

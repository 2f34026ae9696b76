/*
 * Turns a client's outfit choice into a server-side change: the index is the only field, and the
 * handler queues the work so the wardrobe change and the reply to the player run on the main
 * server thread.
 */
package com.garrezo.inomissing.network;

import com.garrezo.inomissing.abilities.fukufuku.FukuGarb;
import com.garrezo.inomissing.abilities.fukufuku.FukuOutfit;
import com.garrezo.inomissing.abilities.fukufuku.FukuWardrobe;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client to server: put on this outfit. The index is checked on the server. */
public record ChooseOutfitPacket(int outfit) {

    public static void encode(ChooseOutfitPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.outfit);
    }

    public static ChooseOutfitPacket decode(FriendlyByteBuf buf) {
        return new ChooseOutfitPacket(buf.m_130242_());
    }

    public static void handle(ChooseOutfitPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer sender = ctx.get().getSender();

        if (sender != null) {
            ctx.get().enqueueWork(() -> {
                FukuOutfit[] catalog = FukuOutfit.values();

                // Indexes outside the catalog and players failing FukuGarb.hasFruit are dropped
                // with no reply; with four outfits, 4 or -1 changes nothing.
                if (msg.outfit >= 0 && msg.outfit < catalog.length && FukuGarb.hasFruit(sender)) {
                    FukuWardrobe.choose(sender, catalog[msg.outfit]);
                    sender.m_5661_(Component.m_237110_("ability.inomissing.outfit_chosen", catalog[msg.outfit].title()), true);
                }
            });
        }

        // This runs even for a null sender, so every packet is marked handled.
        ctx.get().setPacketHandled(true);
    }
}

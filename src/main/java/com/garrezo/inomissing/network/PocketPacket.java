/*
 * Carries a list of item stacks and hands it to PokeHelper.seen on the receiving side's main
 * thread. handle has no client-only guard, so it runs on whichever side receives the packet.
 */
package com.garrezo.inomissing.network;

import com.garrezo.inomissing.abilities.pokepoke.PokeHelper;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * A list of item stacks handed to {@link PokeHelper#seen}.
 */
public record PocketPacket(List<ItemStack> items)
{
    public static void encode(PocketPacket packet, FriendlyByteBuf buf)
    {
        // The list is written as a count followed by each stack, and decode reads it back in the
        // same way.
        buf.m_236828_(packet.items, FriendlyByteBuf::m_130055_);
    }

    public static PocketPacket decode(FriendlyByteBuf buf)
    {
        return new PocketPacket(buf.m_236845_(FriendlyByteBuf::m_130267_));
    }

    public static void handle(PocketPacket packet, Supplier<NetworkEvent.Context> context)
    {
        context.get().enqueueWork(() -> PokeHelper.seen(packet.items));
        context.get().setPacketHandled(true);
    }
}

package com.garrezo.inomissing.network;

import com.garrezo.inomissing.client.RepairedItemClient;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Tells the client that an item in one of the player's inventory slots was repaired to the given
 * damage value.
 */
public record RepairedItemPacket(int slot, Item item, int damage)
{
    /**
     * Sets the new damage after syncing the menu, marks it as already known remotely and sends this
     * packet for every inventory slot that holds the stack.
     */
    public static void repair(ServerPlayer player, ItemStack stack, int damage)
    {
        // The menu is synced first, so the damage change below is not sent again through the
        // normal slot sync.
        player.f_36096_.m_38946_();
        // This changes the stack in place, so every slot holding this same instance shows the new
        // damage.
        stack.m_41721_(damage);

        for (Slot slot : player.f_36096_.f_38839_)
        {
            // The match uses ==, so only slots holding this exact instance in the player's own
            // inventory count, not equal copies.
            if (slot.f_40218_ == player.m_150109_() && slot.m_7993_() == stack)
            {
                // Recording the stack as the known remote state stops the menu from sending its
                // own slot update later.
                player.f_36096_.m_150404_(slot.f_40219_, stack);
                MissingNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                        new RepairedItemPacket(slot.m_150661_(), stack.m_41720_(), damage));
            }
        }
    }

    public static void encode(RepairedItemPacket packet, FriendlyByteBuf buf)
    {
        buf.m_130130_(packet.slot);
        // The item goes by its registry id, so both sides need the same item registered.
        buf.m_236818_(BuiltInRegistries.f_257033_, packet.item);
        buf.m_130130_(packet.damage);
    }

    public static RepairedItemPacket decode(FriendlyByteBuf buf)
    {
        return new RepairedItemPacket(buf.m_130242_(), buf.m_236816_(BuiltInRegistries.f_257033_), buf.m_130242_());
    }

    public static void handle(RepairedItemPacket packet, Supplier<NetworkEvent.Context> context)
    {
        context.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                        () -> () -> RepairedItemClient.repaired(packet.slot, packet.item, packet.damage)));
        context.get().setPacketHandled(true);
    }
}

package com.garrezo.inomissing.util;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Sets a mob's main hand aside for the duration of a cast, so whatever it
 * carries returns intact afterwards.
 *
 * <p>The hand is kept in the mob's persistent data, so a world reload caught
 * mid-cast still gives the item back.
 */
public final class NpcHands {

    private static final String KEPT = "inomissing:set_aside";

    private NpcHands() {
    }

    /**
     * Sets {@code of}'s held item aside, unless it is a player, holds nothing, or
     * already has an item set aside.
     */
    public static void setAside(LivingEntity of) {
        // The check on KEPT comes first so a second call cannot overwrite the stored item with an
        // empty hand.
        if (of instanceof Player || of.m_21205_().m_41619_() || of.getPersistentData().m_128441_(KEPT)) {
            return;
        }
        // The item is saved before the hand is emptied, so an interruption between the two leaves
        // the item both held and stored rather than lost.
        of.getPersistentData().m_128365_(KEPT, of.m_21205_().m_41739_(new CompoundTag()));
        of.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
    }

    /** Hands the set-aside item back. A no-op when nothing was set aside. */
    public static void giveBack(LivingEntity of) {
        if (!of.getPersistentData().m_128441_(KEPT)) {
            return;
        }
        // Reads the stack before removing the key, so the stored copy is gone only once it has
        // been restored.
        ItemStack held = ItemStack.m_41712_(of.getPersistentData().m_128469_(KEPT));
        of.getPersistentData().m_128473_(KEPT);
        // This replaces whatever the hand holds at that point; an item picked up during the cast
        // is overwritten.
        of.m_8061_(EquipmentSlot.MAINHAND, held);
    }
}

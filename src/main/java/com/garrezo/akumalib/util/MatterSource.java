package com.garrezo.akumalib.util;

import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Matter a technique is made of (plants, stone): the ground provides it where enough of its blocks
 * lie around the user; otherwise a player pays with items of it carried. Non-players always have
 * enough.
 */
public class MatterSource {
    private final TagKey<Block> blocks;
    private final TagKey<Item> items;
    private final int radius;
    private final int needed;
    private final String message;

    public MatterSource(TagKey<Block> blocks, TagKey<Item> items, int radius, int needed, String message) {
        this.blocks = blocks;
        this.items = items;
        this.radius = radius;
        this.needed = needed;
        this.message = message;
    }

    /** Whether the ground around the entity gives the matter for free. */
    public boolean groundProvides(LivingEntity entity) {
        // The ground provides once at least needed blocks of the tag are counted within radius.
        return BlockScan.countAround(entity, this.blocks, this.radius, this.needed) >= this.needed;
    }

    /** Items of the matter the player carries. */
    public int carried(Player player) {
        int count = 0;
        Inventory inventory = player.m_150109_();
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack stack = inventory.m_8020_(i);
            // Items are matched by tag, and stacks in every slot are summed.
            if (stack.m_204117_(this.items)) {
                count += stack.m_41613_();
            }
        }
        return count;
    }

    public boolean has(LivingEntity entity, int cost) {
        // Non-players and players passing m_7500_ always have the matter. Otherwise the ground is
        // checked before carried items, so the items are counted only when the ground falls short.
        return !(entity instanceof Player player) || player.m_7500_() || this.groundProvides(entity) || this.carried(player) >= cost;
    }

    /** A use check: the matter is there (from the ground or carried). */
    public Ability.ICanUseEvent costing(int cost) {
        // The check only looks and never pays. The message is passed to m_237115_ as it is.
        return (entity, ability) -> this.has(entity, cost) ? Result.success() : Result.fail(Component.m_237115_(this.message));
    }

    /** Pays the cost (nothing where the ground provides); false, with nothing taken, without enough. */
    public boolean pay(LivingEntity entity, int cost) {
        // Everything is checked before anything is taken, so a failed payment leaves the inventory
        // untouched.
        if (!this.has(entity, cost)) {
            return false;
        }
        // These are the same free cases as in has, and nothing is taken in them.
        if (!(entity instanceof Player player) || player.m_7500_() || this.groundProvides(entity)) {
            return true;
        }
        int left = cost;
        Inventory inventory = player.m_150109_();
        // Slots are drained in inventory order until the cost is met. For example, a cost of 5
        // against stacks of 3 and 4 takes all 3, then 2 of the 4.
        for (int i = 0; i < inventory.m_6643_() && left > 0; i++) {
            ItemStack stack = inventory.m_8020_(i);
            if (stack.m_204117_(this.items)) {
                int taken = Math.min(left, stack.m_41613_());
                stack.m_41774_(taken);
                left -= taken;
            }
        }
        return true;
    }
}

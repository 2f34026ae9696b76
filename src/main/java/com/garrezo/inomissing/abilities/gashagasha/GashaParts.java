/*
 * Build-cost rules for Gasha constructions. A Cost holds iron, copper and gunpowder counts. canPay
 * checks the inventory, costing wraps canPay as a use check whose failure message lists the cost,
 * and pay removes the items. Building is free for players with the instant-build flag, for
 * entities with enough gasha_metal blocks nearby, and for any non-player. pay takes whatever is
 * present without failing, so it relies on canPay having passed first.
 */
package com.garrezo.inomissing.abilities.gashagasha;

import com.garrezo.akumalib.util.BlockScan;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public final class GashaParts {
    public static final TagKey<Block> METAL_BLOCKS = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("inomissing", "gasha_metal"));
    public static final int GROUND_RADIUS = 3;
    /**
     * Free building needs at least 6 tagged blocks within radius 3. The same value is also passed
     * to countAround.
     */
    public static final int GROUND_NEEDED = 6;

    // The iron, copper and gunpowder a build needs.
    public record Cost(int iron, int copper, int gunpowder) {
        private int of(Item part) {
            // Any item other than the iron or copper ingot reads as gunpowder, so this is
            // meaningful only for items in PARTS.
            return part == Items.f_42416_ ? this.iron
                    : part == Items.f_151052_ ? this.copper
                    : this.gunpowder;
        }
    }

    public static final Cost TURRET = new Cost(4, 0, 2);
    public static final Cost SOLDIER = new Cost(6, 2, 0);
    public static final Cost CANNON = new Cost(2, 0, 0);
    public static final Cost ARMOUR = new Cost(3, 0, 0);
    public static final Cost MECH = new Cost(8, 2, 0);

    private static final Item[] PARTS = { Items.f_42416_, Items.f_151052_, Items.f_42403_ };

    private GashaParts() {
    }

    public static boolean groundProvides(LivingEntity entity) {
        return BlockScan.countAround(entity, METAL_BLOCKS, GROUND_RADIUS, GROUND_NEEDED) >= GROUND_NEEDED;
    }

    public static int carried(Player player, Item part) {
        int count = 0;
        Inventory inventory = player.m_150109_();
        // Sums stack counts over every container slot of the inventory, not only the main slots.
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack stack = inventory.m_8020_(i);
            if (stack.m_150930_(part)) {
                count += stack.m_41613_();
            }
        }
        return count;
    }

    private static boolean free(LivingEntity entity) {
        // The flag read here is the player's instant-build ability flag, as in creative mode.
        return entity instanceof Player player && player.m_150110_().f_35937_ || groundProvides(entity);
    }

    public static boolean canPay(LivingEntity entity, Cost cost) {
        if (free(entity)) {
            return true;
        }
        // Non-player entities carry no checked inventory, so they always pass.
        if (!(entity instanceof Player player)) {
            return true;
        }
        for (Item part : PARTS) {
            if (carried(player, part) < cost.of(part)) {
                return false;
            }
        }
        return true;
    }

    public static Ability.ICanUseEvent costing(Cost cost) {
        return (entity, ability) -> canPay(entity, cost)
                ? Result.success()
                : Result.fail(Component.m_237110_("ability.inomissing.needs_parts", said(cost)));
    }

    private static Component said(Cost cost) {
        MutableComponent text = Component.m_237119_();
        for (Item part : PARTS) {
            if (cost.of(part) > 0) {
                // A separator is added only once text already has parts, and parts with a zero
                // cost are skipped. For example, TURRET reads "4 " + iron ingot name + ", 2 " +
                // gunpowder name.
                if (!text.m_7360_().isEmpty()) {
                    text.m_130946_(", ");
                }
                text.m_130946_(cost.of(part) + " ").m_7220_(part.m_41466_());
            }
        }
        return text;
    }

    public static void pay(LivingEntity entity, Cost cost) {
        if (free(entity) || !(entity instanceof Player player)) {
            return;
        }
        Inventory inventory = player.m_150109_();
        for (Item part : PARTS) {
            int left = cost.of(part);
            // Takes from slots in order until the cost is met. For example, an iron cost of 8 over
            // stacks of 5 and 10 takes 5, then 3. With too few items, it stops once the slots run
            // out.
            for (int i = 0; i < inventory.m_6643_() && left > 0; i++) {
                ItemStack stack = inventory.m_8020_(i);
                if (stack.m_150930_(part)) {
                    int taken = Math.min(left, stack.m_41613_());
                    stack.m_41774_(taken);
                    left -= taken;
                }
            }
        }
        // Syncs the shrunk stacks to the client.
        player.f_36095_.m_38946_();
    }
}

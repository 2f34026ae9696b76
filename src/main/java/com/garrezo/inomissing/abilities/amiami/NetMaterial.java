/*
 * Describes an item a net ability consumes: a stack predicate, an optional leftover item and a key
 * that names the failure message "ability.inomissing.needs_" plus key. check and consume share the
 * same first-match inventory scan, and both exempt the same entities. The WATER entry also
 * requires a specific potion on the stack and hands back its leftover after use.
 */
package com.garrezo.inomissing.abilities.amiami;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;

import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * An item a net ability takes from the user's inventory, with an optional
 * leftover item given back after use.
 */
public record NetMaterial(Predicate<ItemStack> matches, @Nullable Item leftover, String key) {

    public static final NetMaterial IRON = new NetMaterial(stack -> stack.m_150930_(Items.f_42416_), null, "iron");
    public static final NetMaterial FIRE = new NetMaterial(stack -> stack.m_150930_(Items.f_42613_), null, "fire");
    public static final NetMaterial WATER = new NetMaterial(
            stack -> stack.m_150930_(Items.f_42589_) && PotionUtils.m_43579_(stack) == Potions.f_43599_,
            Items.f_42590_, "water");

    /** Non-players and players with instant build use up no material. */
    private static boolean swallowsNothing(LivingEntity entity) {
        return !(entity instanceof Player player) || player.m_150110_().f_35937_;
    }

    public Result check(LivingEntity entity) {
        // The cast is reached only for players, because swallowsNothing returns true for every
        // non-player first.
        if (swallowsNothing(entity) || this.find((Player) entity) >= 0)
            return Result.success();
        return Result.fail(Component.m_237115_("ability.inomissing.needs_" + this.key));
    }

    public void consume(LivingEntity entity) {
        if (swallowsNothing(entity))
            return;
        Player player = (Player) entity;

        // Consumption silently does nothing when no stack matches, so check should gate it.
        int slot = this.find(player);
        if (slot < 0)
            return;
        // Takes exactly one item from the first matching slot.
        player.m_150109_().m_8020_(slot).m_41774_(1);
        if (this.leftover != null) {
            ItemStack remainder = new ItemStack(this.leftover);
            // A leftover that does not fit in the inventory is dropped by the player instead.
            if (!player.m_150109_().m_36054_(remainder))
                player.m_36176_(remainder, false);
        }
    }

    private int find(Player player) {
        // Scans from slot 0 upward and returns the first match, or -1 when none matches.
        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++)
            if (this.matches.test(player.m_150109_().m_8020_(slot)))
                return slot;
        return -1;
    }
}

// Stand-in for Minecraft's net.minecraft.world.item.Rarity (plain: an item's rarity).
package net.minecraft.world.item;

public enum Rarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC;
}

// Stand-in for Minecraft's net.minecraft.world.item.UseAnim (plain: how an item in use is held).
package net.minecraft.world.item;

public enum UseAnim {
    NONE,
    EAT,
    DRINK,
    BLOCK,
    BOW,
    SPEAR,
    CROSSBOW,
    SPYGLASS,
    TOOT_HORN,
    BRUSH;
}

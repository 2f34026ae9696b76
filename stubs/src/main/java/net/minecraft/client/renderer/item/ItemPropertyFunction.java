// Stand-in for Minecraft's net.minecraft.client.renderer.item.ItemPropertyFunction (plain: the type item model properties are kept as).
package net.minecraft.client.renderer.item;

/**
 * Has no call method here, unlike Minecraft's.
 */
public interface ItemPropertyFunction {
}

// Stand-in for Minecraft's net.minecraft.world.item.crafting.CraftingRecipe (plain: a crafting-grid recipe).
package net.minecraft.world.item.crafting;

import net.minecraft.world.inventory.CraftingContainer;

public interface CraftingRecipe extends Recipe<CraftingContainer> {
}

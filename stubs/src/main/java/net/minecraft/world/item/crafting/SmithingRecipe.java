// Stand-in for Minecraft's net.minecraft.world.item.crafting.SmithingRecipe (plain: a smithing-table recipe).
package net.minecraft.world.item.crafting;

import net.minecraft.world.Container;

public interface SmithingRecipe extends Recipe<Container> {
}

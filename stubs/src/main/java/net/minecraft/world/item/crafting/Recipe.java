// Stand-in for Minecraft's net.minecraft.world.item.crafting.Recipe (plain: a recipe's inputs and result).
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<C extends Container> {
    boolean m_5818_(C container, Level level);

    ItemStack m_8043_(RegistryAccess registries);

    default NonNullList<Ingredient> m_7527_() {
        return NonNullList.m_122779_();
    }

    RecipeType<?> m_6671_();
}

// Stand-in for Minecraft's net.minecraft.world.item.crafting.ShapelessRecipe (plain: a bag of ingredients and its result).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapelessRecipe implements CraftingRecipe {
    final ItemStack result;
    final NonNullList<Ingredient> ingredients;

    public ShapelessRecipe(ResourceLocation id, String group, ItemStack result, NonNullList<Ingredient> ingredients) {
        this.result = result;
        this.ingredients = ingredients;
    }

    @Override
    public RecipeType<?> m_6671_() {
        return RecipeType.f_44107_;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registries) {
        return this.result;
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        return this.ingredients;
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        List<ItemStack> inputs = new ArrayList<>();
        for (int i = 0; i < container.m_6643_(); ++i) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_()) {
                inputs.add(stack);
            }
        }
        if (inputs.size() != this.ingredients.size()) {
            return false;
        }
        List<Ingredient> left = new ArrayList<>(this.ingredients);
        for (ItemStack stack : inputs) {
            boolean found = false;
            // Each stack greedily takes the first unused ingredient that accepts it and never
            // backtracks. So ingredients [x or y, x] with inputs x then y fail here, though the
            // game finds a match.
            for (int i = 0; i < left.size(); ++i) {
                if (left.get(i).test(stack)) {
                    left.remove(i);
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }
}

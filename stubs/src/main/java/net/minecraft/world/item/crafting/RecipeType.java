// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeType (plain: the kinds of recipes).
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
    RecipeType<CraftingRecipe> f_44107_ = m_44119_("crafting");
    RecipeType<SmeltingRecipe> f_44108_ = m_44119_("smelting");
    RecipeType<SmithingRecipe> f_44113_ = m_44119_("smithing");

    /**
     * Unlike the game, this adds nothing to the recipe-type registry.
     */
    static <T extends Recipe<?>> RecipeType<T> m_44119_(String id) {
        return new RecipeType<T>() {
            @Override
            public String toString() {
                return id;
            }
        };
    }
}

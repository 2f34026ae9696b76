// Stand-in for Minecraft's net.minecraft.world.item.crafting.AbstractCookingRecipe (plain: one ingredient cooked into a result over some ticks).
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractCookingRecipe implements Recipe<Container> {
    protected final RecipeType<?> f_43729_;
    protected final ResourceLocation f_43730_;
    protected final Ingredient f_43732_;
    protected final ItemStack f_43733_;
    protected final float f_43734_;
    protected final int f_43735_;

    public AbstractCookingRecipe(RecipeType<?> type, ResourceLocation id, Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        this.f_43729_ = type;
        this.f_43730_ = id;
        this.f_43732_ = ingredient;
        this.f_43733_ = result;
        this.f_43734_ = experience;
        this.f_43735_ = cookingTime;
    }

    @Override
    public boolean m_5818_(Container container, Level level) {
        return this.f_43732_.test(container.m_8020_(0));
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        NonNullList<Ingredient> list = NonNullList.m_122779_();
        list.add(this.f_43732_);
        return list;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registries) {
        return this.f_43733_;
    }

    @Override
    public RecipeType<?> m_6671_() {
        return this.f_43729_;
    }
}

// Stand-in for Minecraft's net.minecraft.world.item.crafting.Ingredient (plain: the item stacks a recipe slot accepts).
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.function.Predicate;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(new ItemStack[0]);
    private final ItemStack[] items;

    protected Ingredient(ItemStack[] items) {
        this.items = items;
    }

    public ItemStack[] m_43908_() {
        return this.items;
    }

    @Override
    public boolean test(@Nullable ItemStack stack) {
        if (stack == null) {
            return false;
        }
        if (this.m_43947_()) {
            return stack.m_41619_();
        }
        for (ItemStack item : this.items) {
            if (item.m_150930_(stack.m_41720_())) {
                return true;
            }
        }
        return false;
    }

    public boolean m_43947_() {
        return this.items.length == 0;
    }

    public static Ingredient m_43929_(ItemLike... items) {
        return m_43921_(Arrays.stream(items).map(ItemStack::new));
    }

    public static Ingredient m_43921_(Stream<ItemStack> stacks) {
        ItemStack[] items = stacks.filter(stack -> !stack.m_41619_()).toArray(ItemStack[]::new);
        return items.length == 0 ? f_43901_ : new Ingredient(items);
    }
}

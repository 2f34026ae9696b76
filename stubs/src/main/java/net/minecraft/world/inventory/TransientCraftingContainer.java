// Stand-in for Minecraft's net.minecraft.world.inventory.TransientCraftingContainer (plain: a crafting grid held by a menu).
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class TransientCraftingContainer implements CraftingContainer {
    private final NonNullList<ItemStack> items;
    private final int width;
    private final int height;
    private final AbstractContainerMenu menu;

    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) {
        this.items = NonNullList.m_122780_(width * height, ItemStack.f_41583_);
        this.menu = menu;
        this.width = width;
        this.height = height;
    }

    @Override
    public int m_6643_() {
        return this.items.size();
    }

    @Override
    public boolean m_7983_() {
        for (ItemStack stack : this.items) {
            if (!stack.m_41619_()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= this.m_6643_() ? ItemStack.f_41583_ : this.items.get(slot);
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack stack = this.items.get(slot);
        this.items.set(slot, ItemStack.f_41583_);
        return stack;
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack taken = this.items.get(slot).m_41619_() ? ItemStack.f_41583_ : this.items.get(slot).m_41620_(amount);
        if (!taken.m_41619_()) {
            this.menu.m_6199_(this);
        }
        return taken;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        this.items.set(slot, stack);
        this.menu.m_6199_(this);
    }

    @Override
    public void m_6596_() {
    }

    @Override
    public boolean m_6542_(Player player) {
        return true;
    }

    @Override
    public void m_6211_() {
        this.items.clear();
    }

    @Override
    public int m_39346_() {
        return this.height;
    }

    @Override
    public int m_39347_() {
        return this.width;
    }
}

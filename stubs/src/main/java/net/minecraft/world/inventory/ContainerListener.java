// Stand-in for Minecraft's net.minecraft.world.inventory.ContainerListener (plain: told when a menu slot changes).
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public interface ContainerListener {
    void m_7934_(AbstractContainerMenu menu, int slot, ItemStack stack);
}

// Stand-in for Forge's net.minecraftforge.items.IItemHandlerModifiable (slots whose stacks can be set directly).
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandlerModifiable extends IItemHandler {
    void setStackInSlot(int slot, ItemStack stack);
}

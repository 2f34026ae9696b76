// Stand-in for the Curios API's top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler (plain: one slot type's stacks, cosmetic stacks and render flags).
package top.theillusivec4.curios.api.type.inventory;

import net.minecraft.core.NonNullList;

public interface ICurioStacksHandler {
    IDynamicStackHandler getStacks();

    IDynamicStackHandler getCosmeticStacks();

    /** Whether each slot is drawn on the wearer. */
    NonNullList<Boolean> getRenders();

    int getSlots();
}

// Stand-in for the Curios API's top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler (plain: the stacks of one slot type).
package top.theillusivec4.curios.api.type.inventory;

import net.minecraftforge.items.IItemHandlerModifiable;

public interface IDynamicStackHandler extends IItemHandlerModifiable {
}

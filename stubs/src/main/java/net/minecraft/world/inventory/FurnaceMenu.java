// Stand-in for Minecraft's net.minecraft.world.inventory.FurnaceMenu (plain: input, fuel and result slots above the player's inventory, with cooking numbers).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class FurnaceMenu extends AbstractContainerMenu {
    private final Container container;

    public FurnaceMenu(int id, Inventory inventory) {
        this(id, inventory, new SimpleContainer(3), new SimpleContainerData(4));
    }

    /**
     * data is ignored in this stub, while Minecraft's menu keeps and syncs it for burn and cooking
     * progress.
     */
    public FurnaceMenu(int id, Inventory inventory, Container container, ContainerData data) {
        super(MenuType.f_39974_, id);
        m_38869_(container, 3);
        this.container = container;
        this.m_38897_(new Slot(container, 0, 56, 17));
        this.m_38897_(new Slot(container, 1, 56, 53));
        this.m_38897_(new Slot(container, 2, 116, 35) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }
        });
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(inventory, col, 8 + col * 18, 142));
        }
    }

    @Override
    public boolean m_6875_(Player player) {
        return this.container.m_6542_(player);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack result = stack.m_41777_();
        // From the player's inventory, this stub moves items only into the input slot. Minecraft
        // sends smeltable items to the input, fuel to the fuel slot, and the rest between
        // inventory and hotbar.
        boolean moved = index < 3 ? this.m_38903_(stack, 3, 39, true) : this.m_38903_(stack, 0, 1, false);
        if (!moved) {
            return ItemStack.f_41583_;
        }
        if (stack.m_41619_()) {
            slot.m_269060_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return result;
    }
}

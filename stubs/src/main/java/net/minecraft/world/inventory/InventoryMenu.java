// Stand-in for Minecraft's net.minecraft.world.inventory.InventoryMenu (plain: the player's own menu with its 2x2 crafting grid).
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    public static final ResourceLocation f_39692_ = new ResourceLocation("textures/atlas/blocks.png");
    private final CraftingContainer craftSlots = new TransientCraftingContainer(this, 2, 2);
    public final boolean f_39702_;
    private final Player owner;

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        this.f_39702_ = active;
        this.owner = owner;
        // Minecraft has a result slot at index 0, so each index here is one lower: grid 0-3, armor
        // 4-7, main 8-34, hotbar 35-43, offhand 44.
        for (int row = 0; row < 2; ++row) {
            for (int col = 0; col < 2; ++col) {
                this.m_38897_(new Slot(this.craftSlots, col + row * 2, 98 + col * 18, 18 + row * 18));
            }
        }
        for (int i = 0; i < 4; ++i) {
            // Unlike Minecraft's armor slots, these take any item.
            this.m_38897_(new Slot(inventory, 39 - i, 8, 8 + i * 18));
        }
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.m_38897_(new Slot(inventory, col + (row + 1) * 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(inventory, col, 8 + col * 18, 142));
        }
        this.m_38897_(new Slot(inventory, 40, 77, 62));
    }

    public CraftingContainer m_39730_() {
        return this.craftSlots;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack result = stack.m_41777_();
        boolean moved = index < 8 ? this.m_38903_(stack, 8, 44, false) : this.m_38903_(stack, index < 35 ? 35 : 8, index < 35 ? 44 : 35, false);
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

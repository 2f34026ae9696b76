// Stand-in for Minecraft's net.minecraft.world.inventory.Slot (plain: one slot of a menu, backed by a container slot).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    public final Container f_40218_;
    public int f_40219_;
    public final int f_40220_;
    public final int f_40221_;

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    public void m_142406_(Player player, ItemStack stack) {
        this.m_6654_();
    }

    public boolean m_5857_(ItemStack stack) {
        return true;
    }

    public ItemStack m_7993_() {
        return this.f_40218_.m_8020_(this.slot);
    }

    public boolean m_6657_() {
        return !this.m_7993_().m_41619_();
    }

    public void m_269060_(ItemStack stack) {
        this.m_5852_(stack);
    }

    public void m_5852_(ItemStack stack) {
        this.f_40218_.m_6836_(this.slot, stack);
        this.m_6654_();
    }

    public void m_6654_() {
        this.f_40218_.m_6596_();
    }

    public int m_6641_() {
        return this.f_40218_.m_6893_();
    }

    public int m_5866_(ItemStack stack) {
        return Math.min(this.m_6641_(), stack.m_41741_());
    }

    public ItemStack m_6201_(int amount) {
        return this.f_40218_.m_7407_(this.slot, amount);
    }

    public boolean m_8010_(Player player) {
        return true;
    }

    public int m_150661_() {
        return this.slot;
    }

    public ItemStack m_150659_(ItemStack stack) {
        return this.m_150656_(stack, stack.m_41613_());
    }

    public ItemStack m_150656_(ItemStack stack, int amount) {
        if (!stack.m_41619_() && this.m_5857_(stack)) {
            ItemStack stored = this.m_7993_();
            int count = Math.min(Math.min(amount, stack.m_41613_()), this.m_5866_(stack) - stored.m_41613_());
            if (stored.m_41619_()) {
                this.m_5852_(stack.m_41620_(count));
            } else if (ItemStack.m_150942_(stored, stack)) {
                stack.m_41774_(count);
                stored.m_41769_(count);
                this.m_5852_(stored);
            }
        }
        return stack;
    }
}

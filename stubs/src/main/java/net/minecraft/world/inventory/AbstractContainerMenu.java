// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu (plain: a menu's slots and moving stacks between them).
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    @Nullable
    private final MenuType<?> menuType;
    public final int f_38840_;
    private ItemStack carried = ItemStack.f_41583_;
    private final List<ItemStack> remoteSlots = new ArrayList<>();
    private final List<ContainerListener> containerListeners = new ArrayList<>();

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int id) {
        this.menuType = menuType;
        this.f_38840_ = id;
    }

    protected static void m_38869_(Container container, int size) {
        if (container.m_6643_() < size) {
            throw new IllegalArgumentException("Container size " + container.m_6643_() + " is smaller than expected " + size);
        }
    }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = this.f_38839_.size();
        this.f_38839_.add(slot);
        return slot;
    }

    /**
     * containerListeners is private and nothing in this stub adds to it, so this loop calls no
     * listener. Minecraft's menu also tells listeners only about slots whose stack changed since
     * the last call, not about every slot on every call.
     */
    public void m_38946_() {
        for (int i = 0; i < this.f_38839_.size(); ++i) {
            for (ContainerListener listener : this.containerListeners) {
                listener.m_7934_(this, i, this.f_38839_.get(i).m_7993_());
            }
        }
    }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    public void m_6199_(Container container) {
        this.m_38946_();
    }

    public void m_150404_(int slot, ItemStack stack) {
        while (this.remoteSlots.size() <= slot) {
            this.remoteSlots.add(ItemStack.f_41583_);
        }
        this.remoteSlots.set(slot, stack.m_41777_());
    }

    public ItemStack m_142621_() {
        return this.carried;
    }

    public void m_142503_(ItemStack stack) {
        this.carried = stack;
    }

    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        int i = reverse ? end - 1 : start;
        if (stack.m_41753_()) {
            while (!stack.m_41619_() && (reverse ? i >= start : i < end)) {
                Slot slot = this.f_38839_.get(i);
                ItemStack stored = slot.m_7993_();
                if (!stored.m_41619_() && ItemStack.m_150942_(stack, stored)) {
                    int total = stored.m_41613_() + stack.m_41613_();
                    int max = slot.m_5866_(stored);
                    if (total <= max) {
                        stack.m_41764_(0);
                        stored.m_41764_(total);
                        slot.m_6654_();
                        moved = true;
                    } else if (stored.m_41613_() < max) {
                        stack.m_41774_(max - stored.m_41613_());
                        stored.m_41764_(max);
                        slot.m_6654_();
                        moved = true;
                    }
                }
                i += reverse ? -1 : 1;
            }
        }
        if (!stack.m_41619_()) {
            i = reverse ? end - 1 : start;
            while (reverse ? i >= start : i < end) {
                Slot slot = this.f_38839_.get(i);
                if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                    int max = slot.m_5866_(stack);
                    slot.m_269060_(stack.m_41620_(Math.min(stack.m_41613_(), max)));
                    slot.m_6654_();
                    moved = true;
                    break;
                }
                i += reverse ? -1 : 1;
            }
        }
        return moved;
    }
}

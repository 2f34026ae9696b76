// Stand-in for Minecraft's net.minecraft.world.SimpleContainer (plain: a fixed list of item slots).
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final int size;
    public final NonNullList<ItemStack> f_19147_;
    @Nullable
    private List<ContainerListener> listeners;

    public SimpleContainer(int size) {
        this.size = size;
        this.f_19147_ = NonNullList.m_122780_(size, ItemStack.f_41583_);
    }

    public SimpleContainer(ItemStack... items) {
        this.size = items.length;
        this.f_19147_ = NonNullList.m_122783_(ItemStack.f_41583_, items);
    }

    public void m_19164_(ContainerListener listener) {
        if (this.listeners == null) {
            this.listeners = new ArrayList<>();
        }
        this.listeners.add(listener);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < this.f_19147_.size() ? this.f_19147_.get(slot) : ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        if (slot < 0 || slot >= this.f_19147_.size() || this.f_19147_.get(slot).m_41619_() || amount <= 0) {
            return ItemStack.f_41583_;
        }
        ItemStack taken = this.f_19147_.get(slot).m_41620_(amount);
        if (!taken.m_41619_()) {
            this.m_6596_();
        }
        return taken;
    }

    public ItemStack m_19173_(ItemStack stack) {
        if (stack.m_41619_()) {
            return ItemStack.f_41583_;
        }
        ItemStack remaining = stack.m_41777_();
        for (int i = 0; i < this.size && !remaining.m_41619_(); ++i) {
            ItemStack stored = this.m_8020_(i);
            if (ItemStack.m_150942_(stored, remaining)) {
                int room = Math.min(this.m_6893_(), stored.m_41741_()) - stored.m_41613_();
                int moved = Math.min(remaining.m_41613_(), room);
                if (moved > 0) {
                    stored.m_41769_(moved);
                    remaining.m_41774_(moved);
                    this.m_6596_();
                }
            }
        }
        // The game's addItem puts the whole remainder into the first empty slot; here it is split
        // into pieces within the slot and item caps over several empty slots.
        for (int i = 0; i < this.size && !remaining.m_41619_(); ++i) {
            if (this.m_8020_(i).m_41619_()) {
                this.m_6836_(i, remaining.m_41620_(Math.min(this.m_6893_(), remaining.m_41741_())));
            }
        }
        return remaining.m_41619_() ? ItemStack.f_41583_ : remaining;
    }

    public boolean m_19183_(ItemStack stack) {
        for (ItemStack stored : this.f_19147_) {
            if (stored.m_41619_() || ItemStack.m_150942_(stored, stack) && stored.m_41613_() < stored.m_41741_()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack stack = this.f_19147_.get(slot);
        if (stack.m_41619_()) {
            return ItemStack.f_41583_;
        }
        this.f_19147_.set(slot, ItemStack.f_41583_);
        return stack;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        this.f_19147_.set(slot, stack);
        if (!stack.m_41619_() && stack.m_41613_() > this.m_6893_()) {
            stack.m_41764_(this.m_6893_());
        }
        this.m_6596_();
    }

    @Override
    public int m_6643_() {
        return this.size;
    }

    @Override
    public boolean m_7983_() {
        for (ItemStack stack : this.f_19147_) {
            if (!stack.m_41619_()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void m_6596_() {
        if (this.listeners != null) {
            for (ContainerListener listener : this.listeners) {
                listener.m_5757_(this);
            }
        }
    }

    @Override
    public boolean m_6542_(Player player) {
        return true;
    }

    @Override
    public void m_6211_() {
        this.f_19147_.clear();
        this.m_6596_();
    }

    public List<ItemStack> m_19195_() {
        List<ItemStack> removed = new ArrayList<>();
        for (int i = 0; i < this.f_19147_.size(); ++i) {
            ItemStack stack = this.f_19147_.get(i);
            if (!stack.m_41619_()) {
                removed.add(stack);
                this.f_19147_.set(i, ItemStack.f_41583_);
            }
        }
        // The game clears every slot and notifies listeners even when every slot was empty; here
        // listeners hear only if a stack was taken.
        if (!removed.isEmpty()) {
            this.m_6596_();
        }
        return removed;
    }

    @Override
    public String toString() {
        // Lists every slot, empty ones included; the game's version lists only the non-empty
        // stacks.
        return this.f_19147_.toString();
    }
}

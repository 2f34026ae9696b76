// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory (plain: a player's 36 slots, armor and offhand).
package net.minecraft.world.entity.player;

import com.google.common.collect.ImmutableList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Container;
import net.minecraft.world.Nameable;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container, Nameable {
    public static final int f_150066_ = 36;
    public static final int[] f_150068_ = new int[] {0, 1, 2, 3};
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = ImmutableList.of(this.f_35974_, this.f_35975_, this.f_35976_);
    public int f_35977_;
    public final Player f_35978_;
    private int timesChanged;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    public ItemStack m_36056_() {
        return m_36045_(this.f_35977_) ? this.f_35974_.get(this.f_35977_) : ItemStack.f_41583_;
    }

    public static boolean m_36045_(int slot) {
        return slot >= 0 && slot < 9;
    }

    private boolean hasRemainingSpaceForItem(ItemStack stored, ItemStack stack) {
        return !stored.m_41619_() && ItemStack.m_150942_(stored, stack) && stored.m_41753_() && stored.m_41613_() < stored.m_41741_() && stored.m_41613_() < this.m_6893_();
    }

    public int m_36062_() {
        for (int i = 0; i < this.f_35974_.size(); ++i) {
            if (this.f_35974_.get(i).m_41619_()) {
                return i;
            }
        }
        return -1;
    }

    public int m_36030_(ItemStack stack) {
        for (int i = 0; i < this.f_35974_.size(); ++i) {
            ItemStack stored = this.f_35974_.get(i);
            if (!stored.m_41619_() && ItemStack.m_150942_(stack, stored) && !stored.m_41768_() && !stored.m_41793_() && !stored.m_41788_()) {
                return i;
            }
        }
        return -1;
    }

    public int m_36050_(ItemStack stack) {
        if (this.hasRemainingSpaceForItem(this.m_8020_(this.f_35977_), stack)) {
            return this.f_35977_;
        }
        if (this.hasRemainingSpaceForItem(this.m_8020_(40), stack)) {
            return 40;
        }
        for (int i = 0; i < this.f_35974_.size(); ++i) {
            if (this.hasRemainingSpaceForItem(this.f_35974_.get(i), stack)) {
                return i;
            }
        }
        return -1;
    }

    public int m_36022_(Predicate<ItemStack> predicate, int max, Container crafting) {
        int removed = 0;
        boolean countOnly = max == 0;
        removed += net.minecraft.world.ContainerHelper.m_18956_(this, predicate, max - removed, countOnly);
        // Minecraft also clears or counts the stack carried in the player's open menu; this stub
        // looks only at the inventory and the given container.
        removed += net.minecraft.world.ContainerHelper.m_18956_(crafting, predicate, max - removed, countOnly);
        return removed;
    }

    private int addResource(ItemStack stack) {
        int slot = this.m_36050_(stack);
        if (slot == -1) {
            slot = this.m_36062_();
        }
        return slot == -1 ? stack.m_41613_() : this.addResource(slot, stack);
    }

    private int addResource(int slot, ItemStack stack) {
        int count = stack.m_41613_();
        ItemStack stored = this.m_8020_(slot);
        if (stored.m_41619_()) {
            stored = stack.m_255036_(0);
            this.m_6836_(slot, stored);
        }
        int room = Math.min(stored.m_41741_(), this.m_6893_()) - stored.m_41613_();
        int moved = Math.min(count, room);
        if (moved == 0) {
            return count;
        }
        // Minecraft also gives the grown stack a pop time of 5 for its pick-up animation; this
        // stub does not.
        stored.m_41769_(moved);
        return count - moved;
    }

    public boolean m_36054_(ItemStack stack) {
        return this.m_36040_(-1, stack);
    }

    public boolean m_36040_(int slot, ItemStack stack) {
        // Minecraft wraps this method in a crash report on any throwable; this stub lets
        // exceptions pass as they are.
        if (stack.m_41619_()) {
            return false;
        }
        if (stack.m_41768_()) {
            if (slot == -1) {
                slot = this.m_36062_();
            }
            if (slot >= 0) {
                // No pop time is set on the stored copy here either, unlike Minecraft.
                this.f_35974_.set(slot, stack.m_41777_());
                stack.m_41764_(0);
                return true;
            }
            if (this.f_35978_.m_150110_().f_35937_) {
                stack.m_41764_(0);
                return true;
            }
            return false;
        }
        int left;
        do {
            left = stack.m_41613_();
            if (slot == -1) {
                stack.m_41764_(this.addResource(stack));
            } else {
                stack.m_41764_(this.addResource(slot, stack));
            }
        } while (!stack.m_41619_() && stack.m_41613_() < left);
        if (stack.m_41613_() == left && this.f_35978_.m_150110_().f_35937_) {
            stack.m_41764_(0);
            return true;
        }
        return stack.m_41613_() < left;
    }

    public void m_150079_(ItemStack stack) {
        while (!stack.m_41619_()) {
            int slot = this.m_36050_(stack);
            if (slot == -1) {
                slot = this.m_36062_();
            }
            if (slot == -1) {
                this.f_35978_.m_36176_(stack, false);
                break;
            }
            int room = stack.m_41741_() - this.m_8020_(slot).m_41613_();
            // Minecraft sends a slot-update packet to a server player after each successful add;
            // this stub sends none.
            if (this.m_36040_(slot, stack.m_41620_(room))) {
                continue;
            }
        }
    }

    public void m_36068_() {
        for (NonNullList<ItemStack> list : this.compartments) {
            for (int i = 0; i < list.size(); ++i) {
                if (!list.get(i).m_41619_()) {
                    list.get(i).m_41666_(this.f_35978_.m_9236_(), this.f_35978_, i, this.f_35977_ == i);
                }
            }
        }
    }

    public ItemStack m_182403_(boolean all) {
        ItemStack selected = this.m_36056_();
        return selected.m_41619_() ? ItemStack.f_41583_ : this.m_7407_(this.f_35977_, all ? selected.m_41613_() : 1);
    }

    private NonNullList<ItemStack> compartmentFor(int[] slot) {
        for (NonNullList<ItemStack> list : this.compartments) {
            if (slot[0] < list.size()) {
                return list;
            }
            slot[0] -= list.size();
        }
        return null;
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        int[] index = {slot};
        NonNullList<ItemStack> list = this.compartmentFor(index);
        if (list == null || list.get(index[0]).m_41619_()) {
            return ItemStack.f_41583_;
        }
        // The amount reaches the split unchecked, whereas Minecraft's helper returns an empty
        // stack for an amount of zero or less.
        return list.get(index[0]).m_41620_(amount);
    }

    public void m_36057_(ItemStack stack) {
        for (NonNullList<ItemStack> list : this.compartments) {
            for (int i = 0; i < list.size(); ++i) {
                if (list.get(i) == stack) {
                    list.set(i, ItemStack.f_41583_);
                    break;
                }
            }
        }
    }

    @Override
    public ItemStack m_8016_(int slot) {
        int[] index = {slot};
        NonNullList<ItemStack> list = this.compartmentFor(index);
        if (list != null && !list.get(index[0]).m_41619_()) {
            ItemStack stack = list.get(index[0]);
            list.set(index[0], ItemStack.f_41583_);
            return stack;
        }
        return ItemStack.f_41583_;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        int[] index = {slot};
        NonNullList<ItemStack> list = this.compartmentFor(index);
        if (list != null) {
            list.set(index[0], stack);
        }
    }

    public void m_150072_(DamageSource source, float amount, int[] slots) {
        if (amount <= 0.0F) {
            return;
        }
        amount /= 4.0F;
        if (amount < 1.0F) {
            amount = 1.0F;
        }
        for (int slot : slots) {
            ItemStack stack = this.f_35975_.get(slot);
            // Minecraft skips fire-resistant armor when the damage is tagged as fire; this stub
            // wears every armor item in the given slots.
            if (stack.m_41720_() instanceof ArmorItem) {
                int index = slot;
                stack.m_41622_((int) amount, this.f_35978_, player -> player.m_21166_(EquipmentSlot.m_20744_(EquipmentSlot.Type.ARMOR, index)));
            }
        }
    }

    public ListTag m_36026_(ListTag list) {
        for (int i = 0; i < this.f_35974_.size(); ++i) {
            if (!this.f_35974_.get(i).m_41619_()) {
                CompoundTag tag = new CompoundTag();
                tag.m_128344_("Slot", (byte) i);
                this.f_35974_.get(i).m_41739_(tag);
                list.add(tag);
            }
        }
        for (int i = 0; i < this.f_35975_.size(); ++i) {
            if (!this.f_35975_.get(i).m_41619_()) {
                CompoundTag tag = new CompoundTag();
                tag.m_128344_("Slot", (byte) (i + 100));
                this.f_35975_.get(i).m_41739_(tag);
                list.add(tag);
            }
        }
        for (int i = 0; i < this.f_35976_.size(); ++i) {
            if (!this.f_35976_.get(i).m_41619_()) {
                CompoundTag tag = new CompoundTag();
                tag.m_128344_("Slot", (byte) (i + 150));
                this.f_35976_.get(i).m_41739_(tag);
                list.add(tag);
            }
        }
        return list;
    }

    public void m_36035_(ListTag list) {
        this.f_35974_.clear();
        this.f_35975_.clear();
        this.f_35976_.clear();
        for (int i = 0; i < list.size(); ++i) {
            CompoundTag tag = list.m_128728_(i);
            int slot = tag.m_128445_("Slot") & 255;
            ItemStack stack = ItemStack.m_41712_(tag);
            if (!stack.m_41619_()) {
                if (slot < this.f_35974_.size()) {
                    this.f_35974_.set(slot, stack);
                } else if (slot >= 100 && slot < this.f_35975_.size() + 100) {
                    this.f_35975_.set(slot - 100, stack);
                } else if (slot >= 150 && slot < this.f_35976_.size() + 150) {
                    this.f_35976_.set(slot - 150, stack);
                }
            }
        }
    }

    @Override
    public int m_6643_() {
        return this.f_35974_.size() + this.f_35975_.size() + this.f_35976_.size();
    }

    @Override
    public boolean m_7983_() {
        for (NonNullList<ItemStack> list : this.compartments) {
            for (ItemStack stack : list) {
                if (!stack.m_41619_()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        int[] index = {slot};
        NonNullList<ItemStack> list = this.compartmentFor(index);
        return list == null ? ItemStack.f_41583_ : list.get(index[0]);
    }

    @Override
    public Component m_7755_() {
        return Component.m_237115_("container.inventory");
    }

    public void m_36071_() {
        for (NonNullList<ItemStack> list : this.compartments) {
            for (int i = 0; i < list.size(); ++i) {
                ItemStack stack = list.get(i);
                if (!stack.m_41619_()) {
                    this.f_35978_.m_7197_(stack, true, false);
                    list.set(i, ItemStack.f_41583_);
                }
            }
        }
    }

    @Override
    public void m_6596_() {
        ++this.timesChanged;
    }

    @Override
    public boolean m_6542_(Player player) {
        return !this.f_35978_.m_213877_() && player.m_20280_(this.f_35978_) <= 64.0D;
    }

    public boolean m_36063_(ItemStack stack) {
        for (NonNullList<ItemStack> list : this.compartments) {
            for (ItemStack stored : list) {
                if (!stored.m_41619_() && ItemStack.m_150942_(stored, stack)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean m_204075_(TagKey<Item> tag) {
        for (NonNullList<ItemStack> list : this.compartments) {
            for (ItemStack stored : list) {
                if (!stored.m_41619_() && stored.m_204117_(tag)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean m_216874_(Predicate<ItemStack> predicate) {
        for (NonNullList<ItemStack> list : this.compartments) {
            for (ItemStack stored : list) {
                if (predicate.test(stored)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void m_36006_(Inventory other) {
        for (int i = 0; i < this.m_6643_(); ++i) {
            this.m_6836_(i, other.m_8020_(i));
        }
        this.f_35977_ = other.f_35977_;
    }

    @Override
    public void m_6211_() {
        for (NonNullList<ItemStack> list : this.compartments) {
            list.clear();
        }
    }
}

// Stand-in for the Curios API's top.theillusivec4.curios.api.CuriosApi (plain: each living entity has curio slots head, back, face, necklace, ring and belt, made on first use).
package top.theillusivec4.curios.api;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public final class CuriosApi {
    public static final String MODID = "curios";
    /** The slot types every wearer has, one slot each (two rings). */
    private static final List<String> SLOT_TYPES = List.of("head", "back", "face", "necklace", "ring", "belt");

    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    private CuriosApi() {
    }

    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        if (entity == null) {
            return LazyOptional.empty();
        }
        ICuriosItemHandler handler;
        synchronized (INVENTORIES) {
            handler = INVENTORIES.computeIfAbsent(entity, Inventory::new);
        }
        return LazyOptional.of(() -> handler);
    }

    private static final class Inventory implements ICuriosItemHandler {
        private final LivingEntity wearer;
        private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();

        Inventory(LivingEntity wearer) {
            this.wearer = wearer;
            for (String type : SLOT_TYPES) {
                this.curios.put(type, new StacksHandler(type, type.equals("ring") ? 2 : 1));
            }
        }

        @Override
        public Map<String, ICurioStacksHandler> getCurios() {
            return Collections.unmodifiableMap(this.curios);
        }

        @Override
        public Optional<ICurioStacksHandler> getStacksHandler(String identifier) {
            return Optional.ofNullable(this.curios.get(identifier));
        }

        @Override
        public LivingEntity getWearer() {
            return this.wearer;
        }
    }

    private static final class StacksHandler implements ICurioStacksHandler {
        private final String identifier;
        private final Stacks stacks;
        private final Stacks cosmetics;
        private final NonNullList<Boolean> renders;

        StacksHandler(String identifier, int slots) {
            this.identifier = identifier;
            this.stacks = new Stacks(slots);
            this.cosmetics = new Stacks(slots);
            this.renders = NonNullList.m_122780_(slots, true);
        }

        @Override
        public IDynamicStackHandler getStacks() {
            return this.stacks;
        }

        @Override
        public IDynamicStackHandler getCosmeticStacks() {
            return this.cosmetics;
        }

        @Override
        public NonNullList<Boolean> getRenders() {
            return this.renders;
        }

        @Override
        public int getSlots() {
            return this.stacks.getSlots();
        }

        @Override
        public String getIdentifier() {
            return this.identifier;
        }
    }

    private static final class Stacks implements IDynamicStackHandler {
        private final NonNullList<ItemStack> stacks;

        Stacks(int slots) {
            this.stacks = NonNullList.m_122780_(slots, ItemStack.f_41583_);
        }

        @Override
        public int getSlots() {
            return this.stacks.size();
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return this.stacks.get(slot);
        }

        @Override
        public void setStackInSlot(int slot, ItemStack stack) {
            this.stacks.set(slot, stack);
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            ItemStack current = this.stacks.get(slot);
            if (!current.m_41619_() || stack.m_41619_()) {
                return stack;
            }
            if (!simulate) {
                this.stacks.set(slot, stack.m_41777_());
            }
            return ItemStack.f_41583_;
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            ItemStack current = this.stacks.get(slot);
            if (current.m_41619_() || amount <= 0) {
                return ItemStack.f_41583_;
            }
            ItemStack taken = current.m_41777_();
            if (!simulate) {
                this.stacks.set(slot, ItemStack.f_41583_);
            }
            return taken;
        }

        @Override
        public int getSlotLimit(int slot) {
            return 1;
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return true;
        }
    }
}

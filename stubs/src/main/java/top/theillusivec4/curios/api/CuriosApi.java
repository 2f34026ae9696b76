// Stand-in for the Curios API's top.theillusivec4.curios.api.CuriosApi (plain: each living entity has curio slots head, back, face, necklace, ring and belt, made on first use).
package top.theillusivec4.curios.api;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * Gives each non-null living entity a curio inventory, made on first request and kept in a
 * WeakHashMap that is synchronized on itself. The inventory has the fixed slot types of
 * SLOT_TYPES, one slot each and two for ring, and each type holds plain stack lists whose render
 * flags start true. In the Curios API the slots come from data and the inventory is the entity's
 * capability; here the slots are fixed and the inventory is kept in this map.
 */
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
        private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();

        Inventory(LivingEntity wearer) {
            for (String type : SLOT_TYPES) {
                this.curios.put(type, new StacksHandler(type, type.equals("ring") ? 2 : 1));
            }
        }

        @Override
        public Map<String, ICurioStacksHandler> getCurios() {
            return Collections.unmodifiableMap(this.curios);
        }
    }

    private static final class StacksHandler implements ICurioStacksHandler {
        private final Stacks stacks;
        private final Stacks cosmetics;
        private final NonNullList<Boolean> renders;

        StacksHandler(String identifier, int slots) {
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
    }
}

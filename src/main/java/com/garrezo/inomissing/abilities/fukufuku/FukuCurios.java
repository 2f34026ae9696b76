package com.garrezo.inomissing.abilities.fukufuku;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/**
 * Looks for outfit pieces in the Curios slots, regular and cosmetic.
 */
final class FukuCurios {

    private FukuCurios() {
    }

    /**
     * Finds an outfit piece in one of the curio slots.
     *
     * @param entity The entity.
     * @return A copy of the first piece found, or empty.
     */
    static ItemStack find(LivingEntity entity) {
        return walk(entity, false);
    }

    /**
     * Clears every curio slot that holds an outfit piece.
     *
     * @param entity The entity.
     * @return A copy of the first piece removed, or empty.
     */
    static ItemStack strip(LivingEntity entity) {
        return walk(entity, true);
    }

    /**
     * With clear false this only reads; with clear true it empties every slot holding a piece but
     * still returns only the first.
     */
    private static ItemStack walk(LivingEntity entity, boolean clear) {
        // Held in an array so the ifPresent lambda can set it; stays empty when the entity has no
        // curios inventory.
        ItemStack[] found = {ItemStack.f_41583_};

        CuriosApi.getCuriosInventory(entity).ifPresent(inventory -> {
            for (ICurioStacksHandler slots : inventory.getCurios().values()) {
                for (IItemHandlerModifiable inventoryModifiable : new IItemHandlerModifiable[]{
                        slots.getStacks(), slots.getCosmeticStacks()}) {
                    for (int i = 0; i < inventoryModifiable.getSlots(); i++) {
                        ItemStack stack = inventoryModifiable.getStackInSlot(i);
                        if (!FukuGarb.isGarb(stack)) {
                            continue;
                        }
                        if (found[0].m_41619_()) {
                            // Copied because the slot may be cleared right after, and the caller
                            // should not hold the live slot stack.
                            found[0] = stack.m_41777_();
                        }
                        if (clear) {
                            inventoryModifiable.setStackInSlot(i, ItemStack.f_41583_);
                        }
                    }
                }
            }
        });

        return found[0];
    }
}

package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.hirahira.HiraHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * Curios helpers for capes: every equipped Curios stack in the {@code HiraHelper.CAPES} tag whose
 * render flag is on.
 */
final class CuriosCapes {

    private CuriosCapes() {
    }

    /** Every equipped Curios cape with its render flag on. */
    static List<ItemStack> shown(LivingEntity entity) {
        List<ItemStack> capes = new ArrayList<>();
        CuriosApi.getCuriosInventory(entity)
                .ifPresent(inv -> inv.getCurios().values().forEach(handler -> {
                    NonNullList<Boolean> renders = handler.getRenders();
                    // The loop stops at the shorter of the slot count and the render-flag list, so
                    // a size mismatch never reads past either one.
                    for (int i = 0; i < handler.getSlots() && i < renders.size(); i++) {
                        ItemStack stack = handler.getStacks().getStackInSlot(i);
                        if (renders.get(i) && stack.m_204117_(HiraHelper.CAPES)) {
                            capes.add(stack);
                        }
                    }
                }));
        return capes;
    }

    /** Turns off the render flag of every shown Curios cape and returns actions that turn them back on. */
    static List<Runnable> hide(LivingEntity entity) {
        List<Runnable> undo = new ArrayList<>();
        CuriosApi.getCuriosInventory(entity)
                .ifPresent(inv -> inv.getCurios().values().forEach(handler -> {
                    NonNullList<Boolean> renders = handler.getRenders();
                    for (int i = 0; i < handler.getSlots() && i < renders.size(); i++) {
                        if (renders.get(i) && handler.getStacks().getStackInSlot(i).m_204117_(HiraHelper.CAPES)) {
                            // The index is copied to a local so each undo lambda captures its own
                            // slot instead of the loop variable.
                            int slot = i;
                            // Flags are changed in place in the handler's list, so callers must
                            // run every undo action or the capes stay hidden.
                            renders.set(slot, false);
                            undo.add(() -> renders.set(slot, true));
                        }
                    }
                }));
        return undo;
    }
}

package com.garrezo.akumalib.client;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiPredicate;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderLivingEvent;

/**
 * Armour that is not drawn while something holds (a body that flows, a form too big for it). The
 * hidden pieces are taken off for the time the entity is drawn and put back right after.
 */
public final class HiddenArmour {

    /**
     * Copy-on-write so rules can be registered while isHidden walks the list during a draw.
     */
    private static final List<BiPredicate<LivingEntity, EquipmentSlot>> RULES = new CopyOnWriteArrayList<>();
    private static final EquipmentSlot[] ARMOUR = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS,
            EquipmentSlot.FEET};

    /** The pieces taken off for the entity being drawn, by slot, to put back after. */
    private static final ThreadLocal<ItemStack[]> TAKEN = new ThreadLocal<>();

    private HiddenArmour() {
    }

    /** Hides the armour in a slot whenever the rule holds for the wearer. */
    public static void register(BiPredicate<LivingEntity, EquipmentSlot> rule) {
        RULES.add(rule);
        AkumaLibClient.join();
    }

    /** Whether the armour in {@code slot} is hidden on {@code entity}. */
    public static boolean isHidden(LivingEntity entity, EquipmentSlot slot) {
        for (BiPredicate<LivingEntity, EquipmentSlot> rule : RULES) {
            if (rule.test(entity, slot)) {
                return true;
            }
        }
        return false;
    }

    static void onRenderPre(RenderLivingEvent.Pre<?, ?> event) {
        // A cancelled Pre draws nothing and is not followed by Post, so nothing may be taken off.
        if (event.isCanceled()) {
            return;
        }
        LivingEntity entity = event.getEntity();
        // Stays null when nothing is hidden, which lets Post return at once.
        ItemStack[] taken = null;
        for (int i = 0; i < ARMOUR.length; i++) {
            ItemStack worn = entity.m_6844_(ARMOUR[i]);
            // Empty slots are skipped: there is nothing to put back and the rules are not asked.
            if (!worn.m_41619_() && isHidden(entity, ARMOUR[i])) {
                if (taken == null) {
                    taken = new ItemStack[ARMOUR.length];
                }
                taken[i] = worn;
                entity.m_8061_(ARMOUR[i], ItemStack.f_41583_);
            }
        }
        // Set even when null, so a leftover array is never restored onto this entity.
        TAKEN.set(taken);
    }

    static void onRenderPost(RenderLivingEvent.Post<?, ?> event) {
        ItemStack[] taken = TAKEN.get();
        TAKEN.remove();
        if (taken == null) {
            return;
        }
        for (int i = 0; i < ARMOUR.length; i++) {
            if (taken[i] != null) {
                // Post is paired with the Pre of the same entity on this thread, so each piece
                // goes back into the slot it came from.
                event.getEntity().m_8061_(ARMOUR[i], taken[i]);
            }
        }
    }
}

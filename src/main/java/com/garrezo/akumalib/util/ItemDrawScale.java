package com.garrezo.akumalib.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * How big an item is drawn: a grown item keeps its scale in its tag; a held item may also be drawn
 * bigger by held-item rules (a giant's weapon swung).
 */
public final class ItemDrawScale {
    /**
     * Stored as a float in the stack's tag under this key.
     */
    public static final String KEY = "akumalib_draw_scale";

    /** A rule scaling a held item as drawn for its holder. */
    @FunctionalInterface
    public interface Held {
        float scale(LivingEntity holder, ItemStack stack);
    }

    /**
     * Copy-on-write, so rules may be added while held() is iterating.
     */
    private static final List<Held> HELD = new CopyOnWriteArrayList<>();

    private ItemDrawScale() {
    }

    /** The item's own scale (1 when never changed). */
    public static float get(ItemStack stack) {
        if (stack.m_41619_() || !stack.m_41782_() || !stack.m_41783_().m_128441_(KEY)) {
            return 1.0F;
        }
        float scale = stack.m_41783_().m_128457_(KEY);
        // A stored scale of zero or below is treated as 1.
        return scale > 0.0F ? scale : 1.0F;
    }

    /** Sets the item's own scale (1 clears it). */
    public static void set(ItemStack stack, float scale) {
        // Scales within 1e-6 of 1 remove the key instead of storing it, so unscaled items carry no
        // extra tag entry.
        if (Math.abs(scale - 1.0F) < 1.0E-6F) {
            if (stack.m_41782_()) {
                stack.m_41783_().m_128473_(KEY);
            }
            return;
        }
        stack.m_41784_().m_128350_(KEY, scale);
    }

    public static void addHeld(Held rule) {
        HELD.add(rule);
    }

    /** The scale a held item is drawn at: its own scale times every held-item rule's. */
    public static float held(LivingEntity holder, ItemStack stack) {
        float scale = get(stack);
        for (Held rule : HELD) {
            // Rules multiply: an own scale of 2 with rules of 1.5 and 2 draws at 6.
            scale *= rule.scale(holder, stack);
        }
        return scale;
    }
}

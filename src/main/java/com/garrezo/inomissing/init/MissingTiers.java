package com.garrezo.inomissing.init;

import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Materials of the weapons that abilities shape in the user's hand. They last only while the
 * ability runs, so they take no wear, no enchantments and no repair, and their damage comes from
 * the item, not the tier.
 */
public final class MissingTiers {

    /** The ink sabre and ink spear drawn by Ink Weapon. */
    public static final Tier INK = shaped();

    /** The biscuit Pretzel made by Crush Biscuit. */
    public static final Tier BISCUIT = shaped();

    private MissingTiers() {
    }

    /**
     * Each call builds a new tier, so INK and BISCUIT are distinct objects with equal values.
     */
    private static Tier shaped() {
        return new Tier() {
            public int m_6609_() { return 0; }
            public float m_6624_() { return 2.0F; }
            public float m_6631_() { return 0.0F; }
            public int m_6604_() { return 2; }
            public int m_6601_() { return 0; }
            // An empty repair ingredient matches no item, so nothing can repair these weapons.
            public Ingredient m_6282_() { return Ingredient.f_43901_; }
        };
    }
}

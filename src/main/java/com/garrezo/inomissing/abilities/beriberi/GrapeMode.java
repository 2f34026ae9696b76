package com.garrezo.inomissing.abilities.beriberi;

import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;

/** Whether the split balls stay bunched or scatter. */
public enum GrapeMode
{
    /**
     * The third value is the slow, so bunched moves at 70% speed and scattered at 50%.
     */
    BUNCHED("bunched", "Bunched", 0.3D),
    SCATTERED("scattered", "Scattered", 0.5D);

    public final Component displayName;

    /**
     * How much slower the body moves while split, as a fraction.
     */
    public final double slow;

    GrapeMode(String key, String label, double slow)
    {
        this.displayName = Component.m_237115_(MissingRegistry.registerAbilityName("beri_grape.mode." + key, label));
        this.slow = slow;
    }
}

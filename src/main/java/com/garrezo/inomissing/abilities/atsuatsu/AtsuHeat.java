/*
 * Defines the three heat levels of Netsuryo Up; each carries a display name, a hit multiplier and
 * further per-level values.
 */
package com.garrezo.inomissing.abilities.atsuatsu;

import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;

/**
 * The three heat levels of Netsuryo Up.
 */
public enum AtsuHeat {

    /**
     * Order matters: AtsuHelper.reach returns 2 plus the ordinal, so LOW, MID and TOP give reach
     * 2, 3 and 4.
     */
    LOW("3000", "Netsuryo Up: 3,000 Degrees", 1.25F, 3, 20 * 60, 0.4F),
    MID("5500", "Netsuryo Up: 5,500 Degrees", 1.5F, 5, 20 * 30, 0.7F),
    TOP("10000", "Netsuryo Up: 10,000 Degrees", 2.0F, 8, 20 * 12, 1.0F);

    public final Component displayName;
    /** Damage multiplier for scorching hits while this level is held. */
    public final float power;
    public final int melt;
    public final int ticks;
    public final float glow;

    /**
     * Registers the English text under the key "netsuryo_up.level." plus the given key, then
     * builds the display name from it.
     */
    private AtsuHeat(String key, String text, float power, int melt, int ticks, float glow) {
        this.displayName = Component.m_237115_(MissingRegistry.registerAbilityName("netsuryo_up.level." + key, text));
        this.power = power;
        this.melt = melt;
        this.ticks = ticks;
        this.glow = glow;
    }
}

/*
 * Lists the three speed stages with a translated display name, a movement speed bonus, an attack
 * speed bonus and a length in ticks. Bonuses are MULTIPLY_TOTAL fractions: SANJUBAI's 1.6 means
 * +160% for 300 ticks (15 s).
 */
package com.garrezo.inomissing.abilities.moamoa;

import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;

/** The three speed stages of Moa Soku. */
public enum MoaSpeed {

    JUBAI("jubai", "Jubai Soku", 0.8D, 0.2D, 10 * 60),
    SANJUBAI("sanjubai", "Sanjubai Soku", 1.6D, 0.4D, 5 * 60),
    HYAKUBAI("hyakubai", "Hyakubai Soku", 3.0D, 0.8D, 5 * 20);

    public final Component displayName;
    public final double speed;
    public final double swing;
    public final int ticks;

    MoaSpeed(String id, String name, double speed, double swing, int ticks) {
        // Each stage registers its own name key under moa_soku.stage when the enum loads.
        this.displayName = Component.m_237115_(MissingRegistry.registerAbilityName("moa_soku.stage." + id, name));
        this.speed = speed;
        this.swing = swing;
        this.ticks = ticks;
    }
}

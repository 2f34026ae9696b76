/*
 * Two golem sizes for Kinniku Mori Mori, each holding its scale, power, hold ticks, cooldown,
 * punch damage and armor. Each constant registers its own translated display name, and the
 * TimedSizeFormAbility.Size methods return the stored name, hold and cooldown.
 */
package com.garrezo.inomissing.abilities.morimori;

import com.garrezo.akumalib.api.abilities.TimedSizeFormAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;

/**
 * The golem sizes of Kinniku Mori Mori with their scale, power, hold time,
 * cooldown, punch damage and armor.
 */
public enum MoriGolem implements TimedSizeFormAbility.Size {
    FIGHTING("fighting", "Kinniku Mori Mori", 3.0F, 1.5F, 1200, 600.0F, 14.0F, 8.0F),
    GIANT("giant", "Giant Kinniku Mori Mori", 8.0F, 3.0F, 600, 1800.0F, 30.0F, 14.0F);

    public final Component displayName;
    public final float scale;
    public final float power;
    public final int hold;
    public final float cooldown;
    public final float punch;
    public final float armor;

    /**
     * The name is registered under the key "kinniku_mori_mori.size." plus key, with eng as its
     * English text; ticks is stored as hold.
     */
    MoriGolem(String key, String eng, float scale, float power, int ticks, float cd, float punch, float armor) {
        this.displayName = Component.m_237115_(MissingRegistry.registerAbilityName(
            "kinniku_mori_mori.size." + key, eng));
        this.scale = scale;
        this.power = power;
        this.hold = ticks;
        this.cooldown = cd;
        this.punch = punch;
        this.armor = armor;
    }

    @Override public Component displayName() { return displayName; }
    /**
     * These three overrides are what TimedSizeFormAbility.Size exposes. Scale, power, punch and
     * armor are read only through the public fields.
     */
    @Override public int hold() { return hold; }
    @Override public float cooldown() { return cooldown; }
}

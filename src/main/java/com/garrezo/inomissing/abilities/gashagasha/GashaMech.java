/*
 * Defines the two Unión Armado sizes. Each fixes a scale, a hold time, a cooldown, a punch and an
 * armour value, and exposes the name, hold and cooldown through the TimedSizeFormAbility.Size
 * interface.
 */
package com.garrezo.inomissing.abilities.gashagasha;

import com.garrezo.akumalib.api.abilities.TimedSizeFormAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;

public enum GashaMech implements TimedSizeFormAbility.Size {
    /**
     * The arguments are key, name, scale, hold, cooldown, punch and armor. COLOSSUS is larger and
     * hits harder, but holds half as long (600 against 1200) and has three times the cooldown
     * (1800 against 600).
     */
    MECH("mech", "Unión Armado", 3.0F,  1200, 600.0F,  10.0F,  8.0F),
    COLOSSUS("colossus", "Unión Armado: Coloso", 8.0F,  600, 1800.0F, 22.0F, 14.0F);

    public final Component displayName;
    public final float scale;
    public final int hold;
    public final float cooldown;
    public final float punch;
    public final float armor;

    GashaMech(String key, String displayName, float scale, int hold, float cooldown, float punch, float armor) {
        // Registers the default English name under "union_armado.size." plus the key while the
        // enum initialises. For example, COLOSSUS gets "union_armado.size.colossus".
        this.displayName = Component.m_237115_(MissingRegistry.registerAbilityName("union_armado.size." + key, displayName));
        this.scale = scale;
        this.hold = hold;
        this.cooldown = cooldown;
        this.punch = punch;
        this.armor = armor;
    }

    @Override
    public Component displayName() {
        return this.displayName;
    }

    @Override
    public int hold() {
        return this.hold;
    }

    @Override
    public float cooldown() {
        return this.cooldown;
    }
}

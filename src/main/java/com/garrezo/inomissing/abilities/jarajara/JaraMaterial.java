package com.garrezo.inomissing.abilities.jarajara;

import com.garrezo.inomissing.util.MissingRegistry;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * The chain material the user chose; each material changes Jara attacks in its own way.
 */
public enum JaraMaterial {
    /**
     * Declaration order sets next(); the colours are ARGB and only their RGB part is used for
     * particles.
     */
    STEEL("Steel Chain", "treasure_chain", 0xFF8A919C),
    GOLD("Gold Chain", "treasure_chain_gold", 0xFFE3B23C),
    DIAMOND("Diamond Chain", "treasure_chain_diamond", 0xFF8BE8E0);

    /** Gold's extra attack power. */
    public static final float GOLD_DAMAGE = 1.25f;
    /** Diamond's piercing share. */
    public static final float DIAMOND_PIERCING = 0.5f;
    /** Diamond's armour multiplier. */
    public static final float DIAMOND_ARMOUR = 1.5f;

    public final Component displayName;
    public final ResourceLocation icon;
    /** The material's own tone, for particles. */
    public final int color;

    JaraMaterial(String displayName, String texture, int color) {
        // The translation key is built from the lower-cased constant name, so renaming a constant
        // changes its key.
        this.displayName = Component.m_237115_(MissingRegistry.registerAbilityName(
                "treasure_chain." + this.name().toLowerCase(Locale.ROOT), displayName));
        this.icon = new ResourceLocation("inomissing", "textures/abilities/" + texture + ".png");
        this.color = color;
    }

    public JaraMaterial next() {
        // Cycles in declaration order and wraps: DIAMOND.next() is STEEL.
        return values()[(this.ordinal() + 1) % values().length];
    }
}

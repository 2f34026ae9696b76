package com.garrezo.akumalib.api.effects;

import java.awt.Color;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffectCategory;

import xyz.pixelatedw.mineminenomi.api.effects.IColorOverlayEffect;

/** A marker drawn as a colour over its holder's body (none unless a subclass gives one). */
public class OverlayEffect extends MarkerEffect implements IColorOverlayEffect {
    public OverlayEffect(MobEffectCategory category, int color, boolean curable) {
        super(category, color, curable);
    }

    /** The body tint at this duration and amplifier; null draws none. */
    @Nullable
    public Color getBodyOverlayColor(int duration, int amplifier) {
        // Null for every duration and amplifier, so no tint until a subclass overrides this.
        return null;
    }
}

/*
 * Carries nothing beyond its category and colour: it has no modifiers and keeps the default
 * rendering.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

/**
 * Harmful marker for a coiled target.
 */
public class CobraCoiledEffect extends MarkerEffect {

    public CobraCoiledEffect() {
        super(MobEffectCategory.HARMFUL, 0x6B5A2E, false);
    }

}

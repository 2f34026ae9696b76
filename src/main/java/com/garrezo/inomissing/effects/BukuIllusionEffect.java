/*
 * Carries nothing beyond its category and colour: it has no modifiers and keeps the default
 * rendering.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

/**
 * Harmful marker for an illusion.
 */
public class BukuIllusionEffect extends MarkerEffect {

    public BukuIllusionEffect() {
        super(MobEffectCategory.HARMFUL, 0xF2E8C8, false);
    }

}

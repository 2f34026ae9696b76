/*
 * Harmful marker with no modifiers or overrides. Only its colour and the true base flag set it
 * apart.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

/**
 * Harmful marker for a frightened target.
 */
public class CobraFrightenedEffect extends MarkerEffect {

    public CobraFrightenedEffect() {
        super(MobEffectCategory.HARMFUL, 0xC9B458, true);
    }

}

/*
 * Beneficial marker effect with no modifiers, render overrides or tick behaviour of its own.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

public class GochaMergedEffect extends MarkerEffect {
    public GochaMergedEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xE8A04A, false);
    }
}

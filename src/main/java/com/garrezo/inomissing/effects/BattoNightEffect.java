/*
 * Beneficial marker effect with no modifiers, render overrides or tick behaviour of its own.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

public class BattoNightEffect extends MarkerEffect {

    public BattoNightEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x1a0a24, false);
    }
    
}

/*
 * Beneficial marker effect with no modifiers, render overrides or tick behaviour of its own.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

public class BattoSwarmEffect extends MarkerEffect {

    public BattoSwarmEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x3a1e4a, false);
    }
    
}

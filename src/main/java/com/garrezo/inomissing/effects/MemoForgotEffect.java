/*
 * A neutral marker effect that adds no modifiers, predicates or overrides of its own.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

public class MemoForgotEffect extends MarkerEffect {

    public MemoForgotEffect() {
        super(MobEffectCategory.NEUTRAL, 0x4A4A50, false);
    }

}

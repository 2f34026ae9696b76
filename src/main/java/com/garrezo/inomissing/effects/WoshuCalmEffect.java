/*
 * A neutral marker effect with a pale tint; it adds no modifiers or hooks of its own.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

public class WoshuCalmEffect extends MarkerEffect {

    public WoshuCalmEffect() {
        super(MobEffectCategory.NEUTRAL, 0xF4FBFF, false);
    }

}

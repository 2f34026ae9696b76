package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

/**
 * Fluttering: the bearer flaps like a flag in the wind of a great banner; a marker the banner reads.
 */
public class HiraFlutteringEffect extends MarkerEffect {

    /**
     * Harmful; the banner reads this marker, and the flapping is not done here.
     */
    public HiraFlutteringEffect() {
        super(MobEffectCategory.HARMFUL, 0xD9E4F2, false);
    }
}

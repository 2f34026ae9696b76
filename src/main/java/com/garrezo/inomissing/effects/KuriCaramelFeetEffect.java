package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

/**
 * Caramel on the Feet: a strong-bodied bearer is held by the feet only; a marker for the hold and its look.
 */
public class KuriCaramelFeetEffect extends MarkerEffect {

    /**
     * Harmful; this effect is separate from the whole-body caramel, so each hold is checked on its
     * own.
     */
    public KuriCaramelFeetEffect() {
        super(MobEffectCategory.HARMFUL, 0xD69E4E, false);
    }
}

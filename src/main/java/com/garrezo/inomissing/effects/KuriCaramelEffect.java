package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

/**
 * Caramel: the bearer is held whole in hardened caramel until it bursts; a marker for the hold and its look.
 */
public class KuriCaramelEffect extends MarkerEffect {

    /**
     * Harmful; its colour is a shade darker than the feet-only caramel's.
     */
    public KuriCaramelEffect() {
        super(MobEffectCategory.HARMFUL, 0xC68A3A, false);
    }
}

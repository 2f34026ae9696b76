package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

/**
 * A colour painted on a body. One class serves several paints that differ only in colour, so code
 * that tells them apart compares the registered effects.
 */
public class IroMarkEffect extends MarkerEffect {

    /**
     * Only the colour varies, and each call makes a separate effect that must be registered on its
     * own.
     */
    public IroMarkEffect(int colour) {
        super(MobEffectCategory.HARMFUL, colour, false);
    }
}

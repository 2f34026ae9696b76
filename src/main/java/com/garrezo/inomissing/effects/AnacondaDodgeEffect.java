/*
 * Carries a neutral state with no visible trace. It adds no modifiers and no tick behaviour, and
 * both render checks return false, so it appears neither in the effect list nor on the HUD.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;

/**
 * Hidden neutral marker for a dodge window.
 */
public class AnacondaDodgeEffect extends MarkerEffect {

    public AnacondaDodgeEffect() {
        super(MobEffectCategory.NEUTRAL, 0x688329, false);
    }

    @Override
    public boolean shouldRender(MobEffectInstance effect) {
        return false;
    }
    
    @Override
    public boolean shouldRenderHUD(MobEffectInstance effect) {
        return false;
    }
    
}

/*
 * Carries a harmful state with no visible trace. It adds no modifiers and no tick behaviour, and
 * both render checks return false, so it appears neither in the effect list nor on the HUD.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;

/**
 * Hidden harmful marker: neither rendered nor shown on the HUD.
 */
public class AmeHeldEffect extends MarkerEffect {

    public AmeHeldEffect() {
        super(MobEffectCategory.HARMFUL, 0x07AB4A, false);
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

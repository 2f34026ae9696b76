package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;

/**
 * Hidden marker effect; it is rendered neither in the world nor on the HUD.
 */
public class AmeSparedEffect extends MarkerEffect {

    public AmeSparedEffect() {
        // The colour is passed to the marker base together with a false flag.
        super(MobEffectCategory.BENEFICIAL, 0xF2B8D0, false);
    }

    /**
     * Both render hooks return false, so the effect stays invisible even while active.
     */
    public boolean shouldRender(MobEffectInstance effectInstance) { return false; }
    public boolean shouldRenderHUD(MobEffectInstance effectInstance) { return false; }
}

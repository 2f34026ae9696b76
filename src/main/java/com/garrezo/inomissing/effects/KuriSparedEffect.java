package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;

/**
 * Hidden marker effect; it is rendered neither in the world nor on the HUD.
 */
public class KuriSparedEffect extends MarkerEffect {

    public KuriSparedEffect() {
        // Same setup as the other hidden marker; only the colour differs.
        super(MobEffectCategory.BENEFICIAL, 0xFFF1D6, false);
    }

    /**
     * Both render hooks return false, keeping the effect hidden.
     */
    public boolean shouldRender(MobEffectInstance effectInstance) { return false; }
    public boolean shouldRenderHUD(MobEffectInstance effectInstance) { return false; }
}

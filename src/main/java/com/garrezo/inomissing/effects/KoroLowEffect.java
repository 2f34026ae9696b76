/*
 * A beneficial marker effect with no behaviour of its own, kept out of both effect displays.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;

/** Marker effect, hidden from the inventory and the HUD. */
public class KoroLowEffect extends MarkerEffect {

    public KoroLowEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x9AA4B4, false);
    }

    /**
     * Both render overrides return false, so the effect is never drawn in the inventory or on the
     * HUD.
     */
    @Override public boolean shouldRender(MobEffectInstance instance) { return false; }
    @Override public boolean shouldRenderHUD(MobEffectInstance instance) { return false; }
}

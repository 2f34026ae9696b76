package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

/**
 * Possessed: the bearer is worn by a jacket for as long as the jacket holds on; a marker.
 */
public class JakePossessedEffect extends MarkerEffect {

    /**
     * Listed as harmful; this class itself carries no behaviour beyond the marker.
     */
    public JakePossessedEffect() {
        super(MobEffectCategory.HARMFUL, 0x3B2A4A, false);
    }
}

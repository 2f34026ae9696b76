package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

/**
 * Rotting Gear: the bearer's worn gear crumbles; a short visual marker, drawn by its layer.
 */
public class JukuGearRotEffect extends MarkerEffect {

    /**
     * Harmful; the crumbling look comes from its render layer, not from this class.
     */
    public JukuGearRotEffect() {
        super(MobEffectCategory.HARMFUL, 0x6E5A2E, false);
    }
}

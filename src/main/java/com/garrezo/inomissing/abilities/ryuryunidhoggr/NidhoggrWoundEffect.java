/*
 * Declares a harmful marker effect with a fixed colour, plus public constants for a 200-tick
 * length (20 × 10) and a 0.4 healing value.
 */
package com.garrezo.inomissing.abilities.ryuryunidhoggr;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

/**
 * Harmful marker effect left by Nidhoggr attacks.
 */
public class NidhoggrWoundEffect extends MarkerEffect {
    public static final int TICKS = 20 * 10;
    public static final float HEALING = 0.4F;

    public NidhoggrWoundEffect() {
        super(MobEffectCategory.HARMFUL, 0x5A0F14, true);
    }
}

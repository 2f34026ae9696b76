/*
 * Neutral marker effect with no logic of its own; only its category, colour and flag are set here.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

public class UtaPuppetEffect extends MarkerEffect
{
    public UtaPuppetEffect()
    {
        super(MobEffectCategory.NEUTRAL, 0xF49AC1, false);
    }
}

/*
 * Beneficial marker effect with no logic of its own; only category, colour and flag are set.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

public class UtaAwakeEffect extends MarkerEffect
{
    public UtaAwakeEffect()
    {
	super(MobEffectCategory.BENEFICIAL, 0xFFF2A8, false);
    }
}

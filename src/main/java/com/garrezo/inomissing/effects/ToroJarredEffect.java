/*
 * Harmful marker effect with no logic of its own; only its category, colour and flag are set here.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

public class ToroJarredEffect extends MarkerEffect
{
    public ToroJarredEffect()
    {
	super(MobEffectCategory.HARMFUL, 0xD9C2F0, false);
    }
}

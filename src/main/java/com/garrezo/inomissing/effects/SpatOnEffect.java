/*
 * Harmful marker effect with no behaviour of its own beyond its category, colour and constructor
 * flag.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

public class SpatOnEffect extends MarkerEffect 
{
    public SpatOnEffect() 
    {
        super(MobEffectCategory.HARMFUL, 0x9CC23F, true);
    }

}

/*
 * Beneficial marker effect with no logic of its own; only its category, colour and flag are set
 * here.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

public class StrokeOfLuckEffect extends MarkerEffect 
{
    
    public StrokeOfLuckEffect() 
    {
        super(MobEffectCategory.BENEFICIAL, 0xFFD447, false);
    }

}

/*
 * Neutral marker effect with no attribute or tick logic; both shouldRender and shouldRenderHUD
 * return false for any instance passed in.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;

public class TsutsuCannonEffect extends MarkerEffect 
{
    public TsutsuCannonEffect() 
    {
        super(MobEffectCategory.NEUTRAL, 0x2A2A30, false);
    }

    public boolean shouldRender(MobEffectInstance effectInstance)
    {
        return false;
    }

    public boolean shouldRenderHUD(MobEffectInstance effectInstance)
    {
        return false;
    }

}

/*
 * Neutral marker effect that keeps its holder vanished at every duration and amplifier, leaves
 * particles enabled, and returns false from both shouldRender and shouldRenderHUD for any
 * instance.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.effects.IVanishEffect;

public class SusuMurderEffect extends MarkerEffect implements IVanishEffect
{

    public SusuMurderEffect()
    {
        super(MobEffectCategory.NEUTRAL, 0x24334E, false);
    }
    
    @Override
    public boolean isVanished(LivingEntity living, int duration, int amplifier) {
        return true;
    }

    @Override
    public boolean disableParticles() {
        // Unlike ShimaMergedEffect, particles stay on even though the holder counts as vanished.
        return false;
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

/*
 * Beneficial marker effect that counts its holder as vanished at every duration and amplifier
 * through the mod's IVanishEffect hook, and turns off its particles through disableParticles.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.effects.IVanishEffect;

public class ShimaMergedEffect extends MarkerEffect implements IVanishEffect
{
    public ShimaMergedEffect()
    {
        super(MobEffectCategory.BENEFICIAL, 0xA08860, false);
    }

    @Override
    public boolean isVanished(LivingEntity entity, int duration, int amplifier)
    {
        return true;
    }

    @Override
    public boolean disableParticles()
    {
        return true;
    }
}

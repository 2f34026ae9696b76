/*
 * Marks its holder as vanished for the whole time the effect is on, and asks that the effect's
 * particles be hidden.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.effects.IVanishEffect;

public class KyubiVanishedEffect extends MarkerEffect implements IVanishEffect {

    public KyubiVanishedEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xB8E4FF, false);
    }

    @Override
    public boolean isVanished(LivingEntity entity, int duration, int amplifier) {
        // Ignores entity, duration and amplifier, so every level and every remaining time count as
        // vanished.
        return true;
    }

    @Override
    public boolean disableParticles() {
        return true;
    }

}

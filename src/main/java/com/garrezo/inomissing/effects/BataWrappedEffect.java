package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

import xyz.pixelatedw.mineminenomi.api.effects.IBindHandsEffect;

/**
 * Harmful marker for a wrapped target: the hands are bound and swings blocked.
 */
public class BataWrappedEffect extends MarkerEffect implements IBindHandsEffect {

    public BataWrappedEffect() {
        super(MobEffectCategory.HARMFUL, 0xFFF1A4, false);
    }

    /**
     * Swings are blocked for as long as the wrap marker is present.
     */
    @Override
    public boolean isBlockingSwings() {
        return true;
    }

}

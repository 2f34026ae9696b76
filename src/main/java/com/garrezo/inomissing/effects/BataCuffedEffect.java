/*
 * Marks a harmful hold that binds the hands through the bind-hands interface.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

import xyz.pixelatedw.mineminenomi.api.effects.IBindHandsEffect;

/**
 * Harmful marker that binds the hands and blocks swings.
 */
public class BataCuffedEffect extends MarkerEffect implements IBindHandsEffect {

    public BataCuffedEffect() {
        super(MobEffectCategory.HARMFUL, 0xFFF1A4, false);
    }

    /**
     * This is a constant true, so swings are blocked at every amplifier.
     */
    @Override
    public boolean isBlockingSwings() {
        return true;
    }

}

/*
 * A neutral marker effect that binds the hands and blocks swings, with no attribute changes and no
 * tick logic.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

import xyz.pixelatedw.mineminenomi.api.effects.IBindHandsEffect;

/** Hands bound: swings blocked while it lasts. */
public class HoyaMasterEffect extends MarkerEffect implements IBindHandsEffect {

    public HoyaMasterEffect() {
        // NEUTRAL, unlike the HARMFUL binding effects in this package.
        super(MobEffectCategory.NEUTRAL, 0x1E2A6E, false);
    }

    @Override
    public boolean isBlockingSwings() {
        return true;
    }
}

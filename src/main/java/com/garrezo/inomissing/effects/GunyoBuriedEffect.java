/*
 * A harmful marker effect that binds the hands and blocks swings, with no attribute changes and no
 * tick logic.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

import xyz.pixelatedw.mineminenomi.api.effects.IBindHandsEffect;

/** Buried: hands bound, swings blocked. */
public class GunyoBuriedEffect extends MarkerEffect implements IBindHandsEffect {

    /**
     * The colour is only the effect's display tint.
     */
    public GunyoBuriedEffect() {
        super(MobEffectCategory.HARMFUL, 0xD8C49A, false);
    }

    @Override
    public boolean isBlockingSwings() {
        return true;
    }
}

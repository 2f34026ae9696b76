/*
 * A harmful marker effect that binds its holder's hands and adds nothing else.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

import xyz.pixelatedw.mineminenomi.api.effects.IBindHandsEffect;

public class MochiStuckEffect extends MarkerEffect implements IBindHandsEffect {

    public MochiStuckEffect() {
        super(MobEffectCategory.HARMFUL, 0xF4EFE2, false);
    }

    @Override
    public boolean isBlockingSwings() {
        // Swings count as blocked at every amplifier and for every remaining duration.
        return true;
    }

}

/*
 * A beneficial marker effect sharing the calm effect's pale tint, also marked as a PeaceEffect for
 * code that checks it.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

public class WoshuCleanHeartEffect extends MarkerEffect implements PeaceEffect {

    public WoshuCleanHeartEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xF4FBFF, false);
    }

}

/*
 * A harmful marker effect in a strong blue; it adds no modifiers or behaviour of its own.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

public class WoshuWrungEffect extends MarkerEffect {

    public WoshuWrungEffect() {
        super(MobEffectCategory.HARMFUL, 0x28A3E7, false);
    }

}

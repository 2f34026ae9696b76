/*
 * A harmful marker effect with a beige tint; it carries no modifiers or hooks of its own.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

public class WoshuHungOutEffect extends MarkerEffect {

    public WoshuHungOutEffect() {
        super(MobEffectCategory.HARMFUL, 0xF2E6D0, false);
    }

}

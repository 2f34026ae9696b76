package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

/**
 * Marked: a player has been marked as a target; a marker that runs out with the mark.
 */
public class MatoMarkedEffect extends MarkerEffect {

    /**
     * Harmful; the mark lasts only as long as this effect's duration.
     */
    public MatoMarkedEffect() {
        super(MobEffectCategory.HARMFUL, 0xE03A3A, false);
    }
}

package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

/**
 * Body mark marker; the category is chosen by whoever registers it.
 */
public class AroMarkEffect extends MarkerEffect {

    /** Colour of the mark. */
    public static final int STRIP = 0xE6E4F2;

    /**
     * The category comes from the caller, so one class can serve several registrations.
     */
    public AroMarkEffect(MobEffectCategory pCategory) {
        super(pCategory, STRIP, false);
    }

}

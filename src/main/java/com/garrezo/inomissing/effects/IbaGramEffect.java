package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

/**
 * Iba Gram: the thorn armour is up; a marker, read to know whether the armour is on.
 */
public class IbaGramEffect extends MarkerEffect {

    /**
     * The only beneficial marker here; its presence alone says the armour is on.
     */
    public IbaGramEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x4F7A2C, false);
    }
}

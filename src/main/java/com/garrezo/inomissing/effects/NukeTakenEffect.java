/*
 * Neutral marker effect; it adds nothing beyond the category and colour given to its superclass.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

public class NukeTakenEffect extends MarkerEffect {

  public NukeTakenEffect() {
    super(MobEffectCategory.NEUTRAL, 0x7EE2C6, false);
  }

}

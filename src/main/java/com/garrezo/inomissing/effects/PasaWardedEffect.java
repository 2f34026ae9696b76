/*
 * Beneficial marker effect; it adds nothing beyond the category and colour given to its
 * superclass.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

public class PasaWardedEffect extends MarkerEffect {

  public PasaWardedEffect() {
    super(MobEffectCategory.BENEFICIAL, 0xF0E6C8, false);
  }

}

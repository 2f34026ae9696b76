/*
 * Harmful marker effect; it adds nothing beyond the category and colour given to its superclass.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

public class PetoCollaredEffect extends MarkerEffect {

  public PetoCollaredEffect() {
    super(MobEffectCategory.HARMFUL, 0x4ee86a, false);
  }

}

/*
 * Harmful marker effect; it adds nothing beyond the category and colour given to its superclass.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

public class NemuAsleepEffect extends MarkerEffect {

  public NemuAsleepEffect() {
    super(MobEffectCategory.HARMFUL, 0x8C7BD6 , false);
  }

}

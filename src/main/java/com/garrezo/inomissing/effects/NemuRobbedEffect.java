/*
 * Harmful marker effect; it adds nothing beyond the category and colour given to its superclass.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

public class NemuRobbedEffect extends MarkerEffect {

  public NemuRobbedEffect() {
    super(MobEffectCategory.HARMFUL, 0xB7A6F2, false);
  }

}

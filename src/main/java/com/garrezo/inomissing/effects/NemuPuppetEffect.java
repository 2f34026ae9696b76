/*
 * Harmful marker effect; it adds nothing beyond the category and colour given to its superclass.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

public class NemuPuppetEffect extends MarkerEffect {

  public NemuPuppetEffect() {
    super(MobEffectCategory.HARMFUL, 0xD64BB4, false);
  }

}

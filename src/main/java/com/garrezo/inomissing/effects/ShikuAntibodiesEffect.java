/*
 * Beneficial marker effect; it adds nothing beyond the category and colour given to its
 * superclass.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

public class ShikuAntibodiesEffect extends MarkerEffect {

  public ShikuAntibodiesEffect() {
    super(MobEffectCategory.BENEFICIAL, 0x8FD8C8, true);
  }

}

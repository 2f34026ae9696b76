/*
 * Neutral marker effect that is kept out of sight. shouldRender and shouldRenderHUD both return
 * false for every instance, so neither the inventory nor the HUD shows it.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;

public class ShariWheelsEffect extends MarkerEffect {

  public ShariWheelsEffect() {
    super(MobEffectCategory.NEUTRAL, 0xBA6862, false);
  }

  @Override
  public boolean shouldRender(MobEffectInstance effect) {
    return false;
  }

  @Override
  public boolean shouldRenderHUD(MobEffectInstance effect) {
    return false;
  }
}

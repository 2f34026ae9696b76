/*
 * Neutral marker effect that is kept out of sight. Both shouldRender and shouldRenderHUD return
 * false for every instance, so neither the inventory nor the HUD lists it.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;

public class NemuMemoriesEffect extends MarkerEffect {

  public NemuMemoriesEffect() {
    super(MobEffectCategory.NEUTRAL, 0x9595E0, false);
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

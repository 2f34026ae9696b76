/*
 * Harmful overlay effect that tints the holder's body with the fixed PARCHED colour for any
 * offsets.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.OverlayEffect;

import java.awt.Color;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffectCategory;

public class ShiboDriedEffect extends OverlayEffect {

  public ShiboDriedEffect() {
    super(MobEffectCategory.HARMFUL, 0xB08454, true);
  }

  /**
   * The fourth java.awt.Color argument is alpha, here 95 of 255.
   */
  private static final Color PARCHED = new Color(176, 132, 84, 95);

  @Override
  @Nullable
  public Color getBodyOverlayColor(int x, int y) {
    return PARCHED;
  }


}

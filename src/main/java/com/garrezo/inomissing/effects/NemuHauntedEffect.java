/*
 * Harmful overlay effect that tints the holder's view but not its body. getBodyOverlayColor
 * returns null, while getViewOverlayColor returns the fixed VIEW colour.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.OverlayEffect;

import java.awt.Color;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffectCategory;

public class NemuHauntedEffect extends OverlayEffect {

  public NemuHauntedEffect() {
    super(MobEffectCategory.HARMFUL, 0x6A3D9A, false);
  }
  /**
   * The fourth java.awt.Color argument is alpha, here 110 of 255.
   */
  private static final Color VIEW = new Color(106, 61, 154, 110);

  @Override
  @Nullable
  public Color getBodyOverlayColor(int xOffset, int yOffset) {
    return null;
  }

  @Override
  @Nullable
  public Color getViewOverlayColor(int xOffset, int yOffset) {
    return VIEW;
  }
}

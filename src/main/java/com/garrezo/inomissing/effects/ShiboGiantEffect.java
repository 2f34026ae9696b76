/*
 * Beneficial overlay effect that draws nothing. getBodyOverlayColor returns null for every offset,
 * and shouldRender and shouldRenderHUD both return false, so no icon appears in the inventory or
 * HUD.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.OverlayEffect;

import java.awt.Color;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;

public class ShiboGiantEffect extends OverlayEffect {

  public ShiboGiantEffect() {
    super(MobEffectCategory.BENEFICIAL, 0xE8572A, false);
  }

  @Override
  @Nullable
  public Color getBodyOverlayColor(int xOffset, int yOffset) {
    return null;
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

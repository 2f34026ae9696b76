/*
 * Harmful overlay effect that, through two modifiers registered in its constructor, drives the
 * f_22279_ and f_22281_ attributes to zero while active, and supplies no body overlay colour.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.OverlayEffect;

import java.awt.Color;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Trauma effect: removes all movement speed and attack damage while
 * active. Draws no body overlay.
 */
public class NdeTraumaEffect extends OverlayEffect {

  public NdeTraumaEffect() {
    super(MobEffectCategory.HARMFUL, 0xE8E2D0, false);

    // An amount of -1.0 under MULTIPLY_TOTAL multiplies the total by 1 + (-1.0) = 0, so any value,
    // say 0.1, ends at 0.
    this.m_19472_(Attributes.f_22279_, "8b2e6f14-9d37-4a5c-a1e0-6f4b3c2d7e98",
        -1.0D, AttributeModifier.Operation.MULTIPLY_TOTAL);
    this.m_19472_(Attributes.f_22281_, "2c7f5a93-1e64-4b08-8d3f-9a6e1b4c7d25",
        -1.0D, AttributeModifier.Operation.MULTIPLY_TOTAL);
  }

  private static final Color BONE = new Color(240, 234, 214, 200);
  @SuppressWarnings("unused")
  private static final int STUN_LEFT = 60;

  @Override
  @Nullable
  public Color getBodyOverlayColor(int xOffset, int yOffset) {
    // Null means no body tint is drawn.
    return null;
  }
}

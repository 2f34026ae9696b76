/*
 * Harmful overlay effect whose body tint is set per instance by the constructor and returned
 * unchanged by getBodyOverlayColor. The fever factory builds one such instance and adds a
 * MULTIPLY_TOTAL modifier on f_22279_.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.OverlayEffect;

import java.awt.Color;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ShikuDiseaseEffect extends OverlayEffect {

  /** Body overlay tint. */
  private final Color tint;

  public ShikuDiseaseEffect(int color, Color tint) {
    super(MobEffectCategory.HARMFUL, color, false);
    this.tint = tint;
  }

  /** Fever: orange body tint and 30 % slower movement. */
  public static ShikuDiseaseEffect fever() {
    ShikuDiseaseEffect e = new ShikuDiseaseEffect(0xD8603A, new Color(230, 110, 70, 70));
    // -0.30 under MULTIPLY_TOTAL multiplies the total by 0.70, so 0.1 becomes 0.07. Each fever()
    // call builds a new instance that carries its own modifier.
    e.m_19472_(Attributes.f_22279_, "3b8f2d41-6c0e-4a7a-9d55-1e2f7c9a4b10",
        -0.30D, AttributeModifier.Operation.MULTIPLY_TOTAL);
    return e;
  }

 @Override
 @Nullable
 public Color getBodyOverlayColor(int xOffset, int yOffset) {
   return tint;
 }

  public static final float FEVER_HITS = 0.70F;
  public static final float FEMINIZATION_HITS = 0.85F;
}

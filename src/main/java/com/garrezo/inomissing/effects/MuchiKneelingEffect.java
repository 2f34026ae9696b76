/*
 * Harmful marker effect that, for non-player holders only, scales the f_22279_ attribute by WALK
 * through a modifier stored under the fixed SLOWER id. m_6385_ adds that modifier and m_6386_
 * takes it off again by the same id.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import java.util.UUID;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

/**
 * Marks a kneeling body. Non-player entities also get a 20 % slowdown
 * via a MOVEMENT_SPEED modifier for the duration.
 */
public class MuchiKneelingEffect extends MarkerEffect {

  public MuchiKneelingEffect() {
    super(MobEffectCategory.HARMFUL, 0xEC5CA8, false);
  }

  /** Multiplier: 0.8 = 20 % slowdown. */
  public static final float WALK = 0.8F;

  /**
   * Must be the same id in both methods, or m_6386_ would miss the modifier that m_6385_ added.
   */
  private static final UUID SLOWER = UUID.fromString("4f2b8c1e-7a3d-4e95-b6c0-2d8a1f5e9b37");

  @Override
  public void m_6385_(LivingEntity entity, AttributeMap pAttributeMap, int amplifier) {
    super.m_6385_(entity, pAttributeMap, amplifier);
    AttributeInstance move = pAttributeMap.m_22146_(Attributes.f_22279_);
    // Players are skipped. A null instance means the map lacks the attribute, so nothing is added.
    if (move != null && !(entity instanceof Player)) {
      move.m_22120_(SLOWER);
      // WALK - 1.0F is -0.2. Under MULTIPLY_TOTAL the total is multiplied by 1 + (-0.2), so a
      // speed of 0.25 becomes 0.2.
      move.m_22118_(new AttributeModifier(SLOWER, "Kneeling", WALK - 1.0F, AttributeModifier.Operation.MULTIPLY_TOTAL));
    }
  }

  @Override
  public void m_6386_(LivingEntity entity, AttributeMap pAttributeMap, int amplifier) {
    super.m_6386_(entity, pAttributeMap, amplifier);
    AttributeInstance move = pAttributeMap.m_22146_(Attributes.f_22279_);
    // There is no Player check here, so the removal runs for every holder.
    if (move != null)
      move.m_22120_(SLOWER);
  }
}

/*
 * Harmful marker effect that registers two MULTIPLY_TOTAL modifiers, SLOWER on f_22279_ and WEAKER
 * on f_22281_, each scaling its attribute to 70 percent.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ToshiExhaustedEffect extends MarkerEffect
{
    public static final double SLOWER = -0.3;
    public static final double WEAKER = -0.3;

    public ToshiExhaustedEffect()
    {
	super(MobEffectCategory.HARMFUL, 0x9C6B8A, false);
	// With a base of 1.0, each value becomes 1.0 × (1 - 0.3) = 0.7.
	this.m_19472_(Attributes.f_22279_, "e7a3c41d-2b58-4f69-9d0e-1c8b7a6f5e24", SLOWER, AttributeModifier.Operation.MULTIPLY_TOTAL);
	this.m_19472_(Attributes.f_22281_, "4f1d9b62-7c3a-4e85-b0a6-3d2e8f9c1b57", WEAKER, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}

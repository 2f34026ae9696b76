/*
 * Harmful marker effect whose only behaviour is one MULTIPLY_TOTAL modifier of -SLOWER on
 * Attributes.f_22279_, registered through m_19472_.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ThornBedEffect extends MarkerEffect
{ 
    public static final float SLOWER = 0.3F;

    public ThornBedEffect()
    {
	super(MobEffectCategory.HARMFUL, 0x5A1A14, false);
	// MULTIPLY_TOTAL scales the final value by 1 + amount, so -0.3 leaves 70 percent: a base of
	// 0.1 becomes 0.07.
	this.m_19472_(Attributes.f_22279_, "3f0b7d1e-2a64-4c9a-b8e5-71d2c6a94e08", -SLOWER, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}

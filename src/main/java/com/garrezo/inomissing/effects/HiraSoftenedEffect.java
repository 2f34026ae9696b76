/*
 * Halves armor and armor toughness with two multiplying modifiers, and publishes one float
 * constant for other code.
 */
package com.garrezo.inomissing.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Softened: armor and armor toughness are halved. */
public class HiraSoftenedEffect extends MobEffect {

    public static final float HELD_HIT = 0.5F;

    public HiraSoftenedEffect() {
        super(MobEffectCategory.HARMFUL, 0xC9D3E0);
        // MULTIPLY_TOTAL scales the final value by (1 + amount), so 20 armor becomes 20 × 0.5 =
        // 10.
        this.m_19472_(Attributes.f_22284_, "3b8d6e21-7f4a-4c19-a2e5-9d1c0b7f4e63",
                -0.5D, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(Attributes.f_22285_, "c5e17a94-2d3b-4f68-8b0c-6a4f9e2d1b75",
                -0.5D, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}

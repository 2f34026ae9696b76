/*
 * A harmful marker effect whose only behaviour is one attribute modifier scaled by the public
 * WEAKER constant.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ModoYoungerEffect extends MarkerEffect {

    /**
     * Used with MULTIPLY_TOTAL, so -0.15 leaves 85 percent of the final value.
     */
    public static final double WEAKER = -0.15D;

    public ModoYoungerEffect() {
        super(MobEffectCategory.HARMFUL, 0xFF8AC8, false);

        // For example a value of 10 becomes 10 × 0.85 = 8.5; the fixed UUID string identifies the
        // modifier.
        this.m_19472_(Attributes.f_22281_, "9b4e2d71-3c58-4a06-8f19-6d7e5c4b3a21", WEAKER, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

}

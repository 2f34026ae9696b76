/*
 * Harmful marker effect whose only behaviour is the two MULTIPLY_TOTAL modifiers passed to
 * m_19472_ in its constructor.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Lowers movement speed and attack damage. */
public class UtaExhaustedEffect extends MarkerEffect
{
    public UtaExhaustedEffect()
    {
        super(MobEffectCategory.HARMFUL, 0x6E5A78, false);
        // -0.4 leaves 60 percent of f_22279_, so 0.1 becomes 0.06.
        this.m_19472_(Attributes.f_22279_, "5b1c7d2e-93a4-4f06-b8e1-2a6f0c4d9e31", -0.4, AttributeModifier.Operation.MULTIPLY_TOTAL);
        // -0.5 halves f_22281_: 8 becomes 4.
        this.m_19472_(Attributes.f_22281_, "5b1c7d2e-93a4-4f06-b8e1-2a6f0c4d9e32", -0.5, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}

/*
 * Defines a beneficial marker effect whose constructor registers two attribute modifiers, so both
 * attributes are scaled only while the effect is active.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Marker effect granting +10% attack damage and +5% movement speed.
 */
public class BattoYouthEffect extends MarkerEffect {
    public BattoYouthEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xB0122A, false);
        // MULTIPLY_TOTAL multiplies the final attribute value by one plus the amount, so 0.10
        // turns a total of 4.0 into 4.4.
        this.m_19472_(Attributes.f_22281_, "4e1b6f0c-2a57-4d83-9c16-7f3a5e8d2b40", 0.10,
                AttributeModifier.Operation.MULTIPLY_TOTAL);
        // The same rule applies here, so 0.05 turns a total of 0.1 into 0.105.
        this.m_19472_(Attributes.f_22279_, "8a3d2c71-6b94-4e0f-a5d8-1c7e9f4b3a62", 0.05,
                AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}

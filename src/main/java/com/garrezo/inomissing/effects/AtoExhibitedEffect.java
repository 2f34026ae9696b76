/*
 * Slows movement with one modifier on the final value, and the amplifier decides whether that
 * modifier has any strength.
 */
package com.garrezo.inomissing.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Harmful effect that slows movement. The slow only applies at amplifier 0.
 */
public class AtoExhibitedEffect extends MobEffect {

    public static final double SPEED = -0.4;
    public static final float DEALT = 0.6F;

    public AtoExhibitedEffect() {
        super(MobEffectCategory.HARMFUL, 0xE65AAB);

        this.m_19472_(Attributes.f_22279_, "c41f7a36-92d8-4e0b-8b57-1f3a6d09e2c8", SPEED, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    /**
     * At amplifier 0 this returns the stored -0.4, which leaves 60 % speed. Any higher amplifier
     * yields 0, so the modifier is applied but changes nothing instead of growing with the level.
     */
    @Override
    public double m_7048_(int pAmplifier, AttributeModifier pModifier) {
        return pAmplifier == 0 ? pModifier.m_22218_() : 0;
    }

}

/*
 * Lowers armor with one modifier on its final value, and passes true as the marker base flag.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Harmful marker that lowers armor by 20 %.
 */
public class CobraCorrodedEffect extends MarkerEffect {

    public static final double ARMOR = -0.2;

    public CobraCorrodedEffect() {
        super(MobEffectCategory.HARMFUL, 0x8A3FB0, true);
        // MULTIPLY_TOTAL with -0.2 scales the final armor by 0.8, so 10 armor becomes 8.
        this.m_19472_(Attributes.f_22284_, "6f1c2b8e-4d3a-4e57-9b21-c0a7e5d3f918",
                ARMOR, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

}

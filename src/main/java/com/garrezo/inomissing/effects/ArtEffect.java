/*
 * Weakens the entity through two modifiers that scale the final values for movement and melee
 * damage. It keeps its icon visible while giving no body tint.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.OverlayEffect;

import java.awt.Color;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Harmful overlay effect that slows movement and removes attack damage.
 * It draws no body overlay colour.
 */
public class ArtEffect extends OverlayEffect {

    public ArtEffect() {
        super(MobEffectCategory.HARMFUL, 0xF0D040, false);

        // MULTIPLY_TOTAL multiplies the final value by 1 plus the amount, so a speed of 0.1
        // becomes 0.065. Each UUID string lets the modifier be removed when the effect ends.
        this.m_19472_(Attributes.f_22279_, "7d2e8a51-0a3c-4c55-9f55-6f8a3b1c2d01", -0.35, AttributeModifier.Operation.MULTIPLY_TOTAL);
        // Melee damage goes to zero.
        this.m_19472_(Attributes.f_22281_, "7d2e8a51-0a3c-4c55-9f55-6f8a3b1c2d02", -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    @Override
    public @Nullable Color getBodyOverlayColor(int step, int amplifier) {
        return null;
    }

    /**
     * Both render checks return true, so the effect still shows in the list and on the HUD without
     * a body tint.
     */
    @Override
    public boolean shouldRender(MobEffectInstance effectInstance) {
        return true;
    }

    @Override
    public boolean shouldRenderHUD(MobEffectInstance effectInstance) {
        return true;
    }

}

/*
 * Weakens attacks and movement with two modifiers that use different operations. Its only override
 * empties the curative list.
 */
package com.garrezo.inomissing.effects;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

/**
 * Harmful debuff: attack damage -4 (flat) and movement speed -15 %.
 * No item cures it.
 */
public class GabuHangoverEffect extends MobEffect {

    public GabuHangoverEffect() {
        super(MobEffectCategory.HARMFUL, 0x9C8A60);

        // ADDITION takes 4 off the attack value before the multipliers are applied, so 7 damage
        // becomes 3.
        this.m_19472_(Attributes.f_22281_, "6f3e2b18-4c7d-4a95-b0e1-2d8c5f9a7b31", -4.0, AttributeModifier.Operation.ADDITION);
        // Applied to the final value, -0.15 leaves 85 % of movement speed.
        this.m_19472_(Attributes.f_22279_, "a2c94e57-1b8f-4d36-9e0a-7f5d3b6c8e42", -0.15, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        return new ArrayList<>();
    }

}

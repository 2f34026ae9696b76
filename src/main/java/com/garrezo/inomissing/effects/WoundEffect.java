/*
 * A harmful effect that roots its holder: walking speed, swim speed and jump height each drop to
 * zero while it lasts, and knockback resistance rises by 1.
 */
package com.garrezo.inomissing.effects;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeMod;

import xyz.pixelatedw.mineminenomi.init.ModAttributes;

public class WoundEffect extends MobEffect {

    public WoundEffect() {
        super(MobEffectCategory.HARMFUL, 0xE8DCC0);

        // A MULTIPLY_TOTAL amount of -1 scales the value by 1 + (-1) = 0, so a speed of 0.1
        // becomes 0; the swim and jump modifiers work the same way.
        this.m_19472_(Attributes.f_22279_, "5b0f2c5e-7a54-4d0b-9a0c-3f1d6a8f2b11", -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_((Attribute) ForgeMod.SWIM_SPEED.get(), "8e2a9d47-1c3b-4f6e-b2a5-6d0c9e7f4a22", -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_((Attribute) ModAttributes.JUMP_HEIGHT.get(), "c47d1b90-5e2f-4a8c-8d3e-0b6f2a9c7d33", -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(Attributes.f_22278_, "f19c6e03-2b4d-4c7a-a1e8-9d5b3f0a6c44", 1.0, AttributeModifier.Operation.ADDITION);
    }

    /**
     * An empty list means no curative item, such as milk, removes the effect; a fresh list is
     * built on each call.
     */
    public List<ItemStack> getCurativeItems() {
        return new ArrayList<>();
    }
}

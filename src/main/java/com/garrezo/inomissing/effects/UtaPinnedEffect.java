/*
 * Harmful marker effect that zeroes three movement attributes with -1 MULTIPLY_TOTAL modifiers,
 * adds 1 to f_22278_, and blocks swings while leaving rotation free. Unlike UtaToyEffect, it
 * disables no abilities and does not override shouldUpdateClient.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;

import xyz.pixelatedw.mineminenomi.api.effects.IBindBodyEffect;
import xyz.pixelatedw.mineminenomi.api.effects.IBindHandsEffect;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

// Holds the target in place: no walking, swimming, jumping or swings, though it can still turn.
public class UtaPinnedEffect extends MarkerEffect implements IBindBodyEffect, IBindHandsEffect
{
    public UtaPinnedEffect()
    {
        super(MobEffectCategory.HARMFUL, 0xF49AC1, false);
        // Each -1 MULTIPLY_TOTAL scales by 1 + (-1) = 0, so the value is zero whatever its base or
        // the other modifiers on it.
        this.m_19472_(Attributes.f_22279_, "8d3e5f10-47b2-4c69-a1d8-6f0b9e2c7a51", -1, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(ForgeMod.SWIM_SPEED.get(), "8d3e5f10-47b2-4c69-a1d8-6f0b9e2c7a52", -1, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(ModAttributes.JUMP_HEIGHT.get(), "8d3e5f10-47b2-4c69-a1d8-6f0b9e2c7a53", -1, AttributeModifier.Operation.MULTIPLY_TOTAL);
        // Knockback resistance, so hits don't push them out of the pin.
        this.m_19472_(Attributes.f_22278_, "8d3e5f10-47b2-4c69-a1d8-6f0b9e2c7a54", 1, AttributeModifier.Operation.ADDITION);
    }

    @Override
    public boolean isBlockingRotation()
    {
        // Rotation stays free even though movement is zeroed.
        return false;
    }

    @Override
    public boolean isBlockingSwings()
    {
        return true;
    }
}

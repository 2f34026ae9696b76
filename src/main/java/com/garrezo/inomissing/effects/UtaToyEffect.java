/*
 * Harmful marker effect that, like UtaPinnedEffect, zeroes walking, swim and jump values, but also
 * disables every ability and returns true from shouldUpdateClient. It adds no f_22278_ modifier,
 * and it blocks swings while leaving rotation free.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import java.util.function.Predicate;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.effects.IBindBodyEffect;
import xyz.pixelatedw.mineminenomi.api.effects.IBindHandsEffect;
import xyz.pixelatedw.mineminenomi.api.effects.IDisableAbilitiesEffect;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

public class UtaToyEffect extends MarkerEffect implements IBindBodyEffect, IBindHandsEffect, IDisableAbilitiesEffect
{
    public UtaToyEffect()
    {
        super(MobEffectCategory.HARMFUL, 0xF49AC1, false);
        // -1 MULTIPLY_TOTAL gives a factor of 0, so a base of 0.1 ends at 0.
        this.m_19472_(Attributes.f_22279_, "3b7f2a64-1c9e-4d58-b0a3-5e6d7c8f9a01", -1, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(ForgeMod.SWIM_SPEED.get(), "3b7f2a64-1c9e-4d58-b0a3-5e6d7c8f9a02", -1, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(ModAttributes.JUMP_HEIGHT.get(), "3b7f2a64-1c9e-4d58-b0a3-5e6d7c8f9a03", -1, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    @Override
    public boolean shouldUpdateClient()
    {
        return true;
    }

    @Override
    public boolean isBlockingRotation()
    {
        return false;
    }

    @Override
    public boolean isBlockingSwings()
    {
        return true;
    }

    @Override
    public Predicate<IAbility> getDisabledAbilities()
    {
        // The predicate accepts every ability, so none is exempt.
        return ability -> true;
    }
}

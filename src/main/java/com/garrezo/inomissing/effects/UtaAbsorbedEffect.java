/*
 * Neutral marker effect that, through four mod hooks, vanishes its holder, disables every ability
 * and binds body and hands, blocking swings but not rotation. Its constructor also cuts f_22279_
 * to zero. The amplifier decides whether the holder stays hidden to the end or shows again near
 * expiry.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import java.util.function.Predicate;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.effects.IBindBodyEffect;
import xyz.pixelatedw.mineminenomi.api.effects.IBindHandsEffect;
import xyz.pixelatedw.mineminenomi.api.effects.IDisableAbilitiesEffect;
import xyz.pixelatedw.mineminenomi.api.effects.IVanishEffect;

/**
 * Hides the target and blocks its abilities, movement and swings, while still letting it turn.
 * With a non-zero amplifier the target shows again for the last {@link #ARRIVING_SEEN} ticks.
 */
public class UtaAbsorbedEffect extends MarkerEffect implements IVanishEffect, IDisableAbilitiesEffect, IBindBodyEffect, IBindHandsEffect
{
    /**
     * Compared against the remaining duration in isVanished.
     */
    public static final int ARRIVING_SEEN = 8;

    public UtaAbsorbedEffect()
    {
        super(MobEffectCategory.NEUTRAL, 0x1B1040, false);
        // MULTIPLY_TOTAL with -1 multiplies by 1 + (-1) = 0, so the attribute ends at zero
        // whatever its base.
        this.m_19472_(Attributes.f_22279_, "c2a9f4b7-615d-4e38-9f02-7b1d3a8e5c61", -1, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    @Override
    public boolean shouldUpdateClient()
    {
        return true;
    }

    @Override
    public boolean isVanished(LivingEntity entity, int duration, int amplifier)
    {
        // With amplifier 1 and 100 ticks, durations 100 down to 9 are hidden and 8 down to 0 are
        // visible; with amplifier 0, every duration returns true.
        return amplifier == 0 || duration > ARRIVING_SEEN;
    }

    @Override
    public boolean disableParticles()
    {
        return true;
    }

    @Override
    public Predicate<IAbility> getDisabledAbilities()
    {
        // Accepts every ability, so none is exempt.
        return ability -> true;
    }

    @Override
    public boolean isBlockingRotation()
    {
        // False keeps turning possible while the body is bound.
        return false;
    }

    @Override
    public boolean isBlockingSwings()
    {
        return true;
    }
}

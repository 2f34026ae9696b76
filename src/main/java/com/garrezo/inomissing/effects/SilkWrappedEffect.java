/*
 * Harmful marker effect that uses the mod's IBindHandsEffect and IDisableAbilitiesEffect hooks to
 * block swings and disable abilities, with no attribute or tick logic of its own.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import java.util.function.Predicate;

import net.minecraft.world.effect.MobEffectCategory;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.effects.IBindHandsEffect;
import xyz.pixelatedw.mineminenomi.api.effects.IDisableAbilitiesEffect;

public class SilkWrappedEffect extends MarkerEffect implements IBindHandsEffect, IDisableAbilitiesEffect
{
    public SilkWrappedEffect()
    {
        super(MobEffectCategory.HARMFUL, 0xE8F6D8, false);
    }

    @Override
    public boolean isBlockingSwings()
    {
        return true;
    }

    @Override
    public Predicate<IAbility> getDisabledAbilities()
    {
        // The predicate accepts every ability, so none is exempt, unlike TamaYolkEffect, which
        // spares one.
        return ability -> true;
    }
}

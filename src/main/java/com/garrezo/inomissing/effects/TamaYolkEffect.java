/*
 * Harmful marker effect that blocks swings and disables abilities, with one exception: the ability
 * whose core is TamaLivesAbility.INSTANCE stays usable.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;
import com.garrezo.inomissing.abilities.tamatama.TamaLivesAbility;

import java.util.function.Predicate;

import net.minecraft.world.effect.MobEffectCategory;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.effects.IBindHandsEffect;
import xyz.pixelatedw.mineminenomi.api.effects.IDisableAbilitiesEffect;

public class TamaYolkEffect extends MarkerEffect implements IBindHandsEffect, IDisableAbilitiesEffect
{
    public TamaYolkEffect()
    {
        super(MobEffectCategory.HARMFUL, 0xF2C230, false);
    }

    @Override
    public boolean isBlockingSwings()
    {
        return true;
    }

    @Override
    public Predicate<IAbility> getDisabledAbilities()
    {
        // Compares getCore() by reference against the registered entry; true means disabled, so
        // TamaLivesAbility's core yields false and stays usable.
        return ability -> ability.getCore() != TamaLivesAbility.INSTANCE.get();
    }
}

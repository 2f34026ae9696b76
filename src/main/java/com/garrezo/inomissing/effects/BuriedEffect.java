/*
 * Pins the entity through two interfaces. The bind-hands interface also reports that swings are
 * blocked, and the ability-disabling interface supplies a predicate for which abilities to
 * disable.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import java.util.function.Predicate;

import net.minecraft.world.effect.MobEffectCategory;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.effects.IBindHandsEffect;
import xyz.pixelatedw.mineminenomi.api.effects.IDisableAbilitiesEffect;

/**
 * Harmful marker for a buried target: hands bound and all abilities disabled.
 */
public class BuriedEffect extends MarkerEffect implements IBindHandsEffect, IDisableAbilitiesEffect {

    public BuriedEffect() {
        super(MobEffectCategory.HARMFUL, 0x8A6A3A, false);
    }

    @Override
    public boolean isBlockingSwings() {
        return true;
    }

    @Override
    public Predicate<IAbility> getDisabledAbilities() {
        // The predicate matches every ability it is given, so none stays usable while the effect
        // lasts.
        return ability -> true;
    }

}

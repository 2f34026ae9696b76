/*
 * Binds hands and disables only some abilities while active: passive abilities are never matched,
 * and any other ability is matched unless its DISABLE component already shows it disabled with a
 * disable time above 61.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import java.util.function.Predicate;

import net.minecraft.world.effect.MobEffectCategory;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.effects.IBindHandsEffect;
import xyz.pixelatedw.mineminenomi.api.effects.IDisableAbilitiesEffect;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

public class MemoFlashbackEffect extends MarkerEffect implements IBindHandsEffect, IDisableAbilitiesEffect {

    public MemoFlashbackEffect() {
        super(MobEffectCategory.HARMFUL, 0xC8A06A, false);
    }

    @Override
    public boolean isBlockingSwings() {
        return true;
    }

    @Override
    public Predicate<IAbility> getDisabledAbilities() {
        // The predicate is checked for each ability on its own; true means this effect disables
        // that ability.
        return (ability) -> {
            if (!(ability instanceof PassiveAbility)) {
                // An ability with no DISABLE component gets false from orElse, so it is matched;
                // if it is disabled with time 100 the check is true, negated to false, and it is
                // left out, while a time of 61 is matched.
                return !ability.getComponent(ModAbilityComponents.DISABLE.get()).map(disable -> disable.isDisabled() && disable.getDisableTime() > 61).orElse(false);
            } else {
                // Passive abilities are never matched.
                return false;
            }
        };
    }

}

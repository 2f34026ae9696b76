package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;
import com.garrezo.inomissing.abilities.bukubuku.ImprisonAbility;

import java.util.function.Predicate;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.effects.IBindHandsEffect;
import xyz.pixelatedw.mineminenomi.api.effects.IDisableAbilitiesEffect;
import xyz.pixelatedw.mineminenomi.api.effects.IVanishEffect;

/**
 * Harmful marker for a shut-in target: vanished without particles, hands
 * bound, and every ability disabled except those that let it out.
 */
public class BukuShutEffect extends MarkerEffect implements IVanishEffect, IBindHandsEffect, IDisableAbilitiesEffect {

    public BukuShutEffect() {
        super(MobEffectCategory.HARMFUL, 0x7A2236, false);
    }

    /**
     * Vanished regardless of the target, colour or amplitude passed in.
     */
    @Override
    public boolean isVanished(LivingEntity target, int color, int amplitude) {
        return true;
    }

    @Override
    public boolean disableParticles() {
        return true;
    }

    @Override
    public boolean isBlockingSwings() {
        return true;
    }

    /**
     * The predicate returns true for abilities to disable; only those for which
     * ImprisonAbility.letsOut is true stay usable.
     */
    @Override
    public Predicate<IAbility> getDisabledAbilities() {
        // Abilities that let the target out stay usable.
        return ability -> !ImprisonAbility.letsOut(ability);
    }

}

/*
 * A harmful marker effect that pins its holder: it halves movement speed through an attribute
 * modifier, and through the two ability-library interfaces it blocks swings and reports every
 * ability as disabled.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import java.util.function.Predicate;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.effects.IBindHandsEffect;
import xyz.pixelatedw.mineminenomi.api.effects.IDisableAbilitiesEffect;

public class WoshuLaundryEffect extends MarkerEffect implements IBindHandsEffect, IDisableAbilitiesEffect {

    /**
     * Fraction of speed taken away; with MULTIPLY_TOTAL the speed is multiplied by 1 - 0.5, so a
     * speed of 0.3 becomes 0.15.
     */
    public static final double SLOW = 0.5;

    public WoshuLaundryEffect() {
        super(MobEffectCategory.HARMFUL, 0xC9E4F2, false);

        this.m_19472_(Attributes.f_22279_, "6b0b3d52-3a0c-4f62-9a4e-6f1c0e8a9d35", -SLOW, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    @Override
    public boolean isBlockingSwings() {
        return true;
    }

    // Every ability is locked, not merely the fists.
    public Predicate<IAbility> getDisabledAbilities() {
        return (ability) -> true;
    }

}

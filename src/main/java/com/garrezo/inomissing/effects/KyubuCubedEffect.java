/*
 * A harmful marker effect that binds hands, disables every ability and, while active, applies two
 * attribute modifiers that are set up once in the constructor.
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

public class KyubuCubedEffect extends MarkerEffect implements IBindHandsEffect, IDisableAbilitiesEffect {

    public KyubuCubedEffect() {
        super(MobEffectCategory.HARMFUL, 0xB8B8C8, false);

        // MULTIPLY_TOTAL with -0.65 scales the final value by 0.35, so 1.0 becomes 0.35; the fixed
        // UUID string identifies this modifier.
        this.m_19472_(Attributes.f_22279_, "3a7c1e59-6b24-4f80-9d13-8e5f2a4c7b61", -0.65D, AttributeModifier.Operation.MULTIPLY_TOTAL);
        // ADDITION subtracts 4 from the base value before any multipliers apply.
        this.m_19472_(Attributes.f_22283_, "3a7c1e59-6b24-4f80-9d13-8e5f2a4c7b62", -4D, AttributeModifier.Operation.ADDITION);
    }

    @Override
    public boolean isBlockingSwings() {
        return true;
    }

    @Override
    public Predicate<IAbility> getDisabledAbilities() {
        // Returns true for every ability, passive ones included, so all of them count as disabled.
        return (ability) -> true;
    }

}

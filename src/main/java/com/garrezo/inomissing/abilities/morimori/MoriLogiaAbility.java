/*
 * A passive logia invulnerability for the Mori user that never shields fire. The constructor
 * passes an empty immunity set and the Mori logia particles to the stock ability, and sets a
 * return effect that briefly stops the attacker's movement. isDamageTaken forces any source
 * matching MoriHelper.isFire through before the stock rules apply. The 50% extra fire damage in
 * the description is applied separately, by MoriEvents using MoriHelper.FIRE_WEAKNESS.
 */
package com.garrezo.inomissing.abilities.morimori;

import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;

import java.io.Serializable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.abilities.LogiaInvulnerabilityAbility;
import xyz.pixelatedw.mineminenomi.abilities.SourceImmunityAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * The stock logia invulnerability, except that fire is always taken: the Mori
 * user is made of living wood.
 */
public class MoriLogiaAbility extends LogiaInvulnerabilityAbility {

    /**
     * Registered as a passive ability with no source element, and the always-active goal wrapper
     * lets NPC users keep it on.
     */
    public static final RegistryObject<AbilityCore<MoriLogiaAbility>> INSTANCE = MissingRegistry.registerAbility(
        "logia_invulnerability_mori",
        "Logia Invulnerability Mori",
        (entry, name) -> {
            Component[] dsc = AbilityHelper.registerDescriptionText("inomissing", entry,
                ImmutablePair.of("The user's body is made of living wood, fire always hurts them and deals 50% more damage.", null));
            return new AbilityCore.Builder<MoriLogiaAbility>(entry, name, AbilityCategory.DEVIL_FRUITS,
                    AbilityType.PASSIVE, MoriLogiaAbility::new)
                .addDescriptionLine(LogiaInvulnerabilityAbility.DESCRIPTION)
                .addDescriptionLine(dsc)
                .setSourceElement(SourceElement.NONE)
                .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
                .setIcon(new ResourceLocation("inomissing",
                    "textures/abilities/logia_invulnerability_mori.png"))
                .build("inomissing");
        });

    public MoriLogiaAbility(AbilityCore<? extends MoriLogiaAbility> core) {
        // The raw cast lets the wildcard-typed core reach the parent constructor; EMPTY gives no
        // extra source immunities.
        super((AbilityCore) core, SourceImmunityAbility.EMPTY, MissingParticles.MORI_LOGIA);
        // The intersection cast with Serializable makes the method reference serializable, which
        // the Java language allows only through a cast like this.
        this.onLogiaEffect = (LogiaInvulnerabilityAbility.ILogiaReturnEffect & Serializable) MoriLogiaAbility::returnEffect;
    }

    /** Briefly blocks the movement of the one hitting the logia body. */
    private static boolean returnEffect(LivingEntity provider, LivingEntity target, DamageSource source) {
        // MOVEMENT_BLOCKED lasts 20 ticks, one second, at amplifier 0, and is neither ambient,
        // visible nor shown as an icon.
        target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 20, 0, false, false, false));
        return true;
    }

    @Override
    public boolean isDamageTaken(LivingEntity entity, DamageSource source, float amount) {
        // Fire is checked before the parent, so the logia immunity can never cancel fire damage.
        if (MoriHelper.isFire(source)) {
            return true;
        }
        return super.isDamageTaken(entity, source, amount);
    }
}

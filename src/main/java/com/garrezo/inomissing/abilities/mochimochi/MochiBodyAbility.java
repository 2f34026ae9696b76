/*
 * A passive logia-style body that lets damage through whenever MochiHelper.seesComing reports the
 * user does not see the hit coming. Otherwise it defers to the LogiaInvulnerabilityAbility check.
 * It unlocks only after future sight and uses an always-active goal wrapper for mobs.
 */
package com.garrezo.inomissing.abilities.mochimochi;

import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.abilities.LogiaInvulnerabilityAbility;
import xyz.pixelatedw.mineminenomi.abilities.SourceImmunityAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

public class MochiBodyAbility extends LogiaInvulnerabilityAbility {
    public static final RegistryObject<AbilityCore<MochiBodyAbility>> INSTANCE = MissingRegistry.registerAbility(
            "mochi_body", "Mochi Body",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The user's body of mochi opens around the hits they see coming. Needs the future sight of Observation Haki unlocked", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, MochiBodyAbility::new)
                        .addDescriptionLine(desc)
                        .setSourceElement(SourceElement.NONE)
                        .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/mochi_body.png"))
                        .setUnlockCheck(MochiHelper.afterFutureSight())
                        .build("inomissing");
            });

    /**
     * Passes SourceImmunityAbility.EMPTY and the mochi logia particle to the parent, so the
     * inherited logia check does the rest of the work.
     */
    public MochiBodyAbility(AbilityCore<? extends MochiBodyAbility> core) {
        super(core, SourceImmunityAbility.EMPTY, MissingParticles.MOCHI_LOGIA);
    }

    /**
     * Returns true when the damage should be taken. The seesComing test runs first, and the parent
     * check is only consulted when it passes.
     */
    @Override
    public boolean isDamageTaken(LivingEntity entity, DamageSource source, float damage) {
        // hits the user doesn't see coming always land; the rest go through the logia check
        return !MochiHelper.seesComing(entity) || super.isDamageTaken(entity, source, damage);
    }
}

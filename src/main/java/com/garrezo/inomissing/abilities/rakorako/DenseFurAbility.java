package com.garrezo.inomissing.abilities.rakorako;

import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.abilities.ushiushialpaca.ThickWoolAbility;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

/**
 * The otter's pelt. While either sea otter form is out, it takes part of the damage from close
 * blows and falls, and keeps the cold out.
 */
public class DenseFurAbility extends PassiveAbility {

    /** The share of a close blow or fall that the pelt takes. */
    public static final float SOFTENED = 0.2F;

    /**
     * Registered under "dense_fur" in the "inomissing" namespace. The always-active goal wrapper
     * lets NPCs carry the passive as well as players.
     */
    public static final RegistryObject<AbilityCore<DenseFurAbility>> INSTANCE = MissingRegistry.registerAbility("dense_fur", "Dense Fur",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, DenseFurAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of("While in a sea otter form, the very dense fur takes a fifth of the damage from close blows and falls, and keeps the cold out, no freezing in powder snow, and cold effects last half as long", null)))
                    .addDescriptionLine(AbilityDescriptionLine.NEW_LINE, AbilityTooltipsHelper.getRequiredMorphTooltip(MissingMorphs.RAKO_RAKO_OTTER_HEAVY, MissingMorphs.RAKO_RAKO_OTTER_WALK))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/dense_fur.png"))
                    .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
                    .build("inomissing"));

    public DenseFurAbility(AbilityCore<DenseFurAbility> core) {
        super(core);
    }

    /** Whether this entity is wearing the pelt right now — otter form, pelt held. */
    public static boolean furred(LivingEntity entity) {
        // Both checks are needed. Holding the ability alone does nothing outside the two otter
        // forms, and being in the form without holding the ability does nothing either.
        return RakoHelper.inForm(entity) && Techniques.holds(entity, INSTANCE.get());
    }

    /**
     * Softens a landing blow through the pelt — close hits and fall damage only, anything else
     * goes through whole.
     */
    public static float through(DamageSource source, float amount) {
        // Only sources in this damage-type tag or ones ThickWoolAbility.close accepts are
        // softened. Every other source returns its amount unchanged.
        if (source.m_269533_(DamageTypeTags.f_268549_) || ThickWoolAbility.close(source)) {
            // The wearer keeps four fifths, so a 10-point blow lands as 8 and a 2.5-point fall as
            // 2.
            return amount * 0.8F;
        }
        // Damage outside those two kinds passes through whole, including zero amounts.
        return amount;
    }
}

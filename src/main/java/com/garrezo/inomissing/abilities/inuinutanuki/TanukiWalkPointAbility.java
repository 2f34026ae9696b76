/*
 * A morph technique that turns the user into the small tanuki walk form. getTransformation names
 * the morph to apply, and the constructor attaches this form's stat changes to the inherited stats
 * component. Mob users get a goal wrapper built on the shared tanuki form data.
 */
package com.garrezo.inomissing.abilities.inuinutanuki;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Walk form: the small, quick tanuki form.
 */
public class TanukiWalkPointAbility extends MorphAbility {
    /**
     * Registered as "tanuki_walk_point". The goal wrapper gives mobs a ZoanForms goal for
     * ZoanForms.TANUKI, so AI users can take this form too.
     */
    public static final RegistryObject<AbilityCore<TanukiWalkPointAbility>> INSTANCE = MissingRegistry.registerAbility(
            "tanuki_walk_point", "Tanuki Walk Point", (abilityId, registryName) -> {
                Component[] description = AbilityHelper.registerDescriptionText(
                        "inomissing", abilityId,
                        Pair.of("Transforms the user into a tanuki, a small and quick animal that fits through a one block gap.", null));
                return new AbilityCore.Builder<TanukiWalkPointAbility>(abilityId, registryName,
                        AbilityCategory.DEVIL_FRUITS, TanukiWalkPointAbility::new)
                        .addDescriptionLine(description)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/tanuki_walk_point.png"))
                        .addGoalWrapper(((mob, core) -> new ZoanForms.Goal<>(mob, core, ZoanForms.TANUKI)))
                        .build("inomissing");
            });

    /**
     * @param core the ability core
     */
    public TanukiWalkPointAbility(AbilityCore<TanukiWalkPointAbility> core) {
        // statsComponent is inherited, so the stat chain below can only use it once super(core)
        // has run.
        super(core);

        // The stats are registered under INSTANCE with the form's display name. MorphStats decides
        // how each number is applied.
        MorphStats.on(statsComponent, INSTANCE, "Tanuki Walk Point")
            .movementSpeed(0.4)
            .punch(3)
            .armor(4)
            .toughness(1.0)
            .attackSpeed(0.2)
            .fallResistance(3);
    }

    /**
     * @return the morph this technique transforms the user into
     */
    @Override
    public MorphInfo getTransformation() {
        // This is the same morph that TanukiHelper.isWalk and WALK_POINT check, so techniques
        // gated on the walk form accept a user transformed here.
        return MissingMorphs.INU_INU_TANUKI_WALK.get();
    }
}

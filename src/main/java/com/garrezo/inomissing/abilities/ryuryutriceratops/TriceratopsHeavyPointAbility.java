/*
 * Defines the triceratops hybrid form as a morph ability. Registration and the stat block follow
 * the same pattern as Guard Point, with different numbers. The constructor also hooks an end event
 * onto the inherited continuous component. Whenever the form ends, that event stops any active
 * frill flight, so flight cannot outlive the hybrid.
 */
package com.garrezo.inomissing.abilities.ryuryutriceratops;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Ryu-Ryu no Mi — Triceratops Heavy Point. The hybrid: a tough hide, three
 * horns and a frill that lets the user spin into flight.
 */
public class TriceratopsHeavyPointAbility extends MorphAbility {

    /**
     * Shares the ZoanForms.TRICERATOPS mob goal with Guard Point, and differs only in id, text and
     * icon.
     */
    public static final RegistryObject<AbilityCore<TriceratopsHeavyPointAbility>> INSTANCE = MissingRegistry.registerAbility("triceratops_heavy_point", "Triceratops Heavy Point",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, TriceratopsHeavyPointAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            ImmutablePair.of("Transforms the user into a triceratops hybrid, with 3 horns, a thick hide and a frill that spins to fly.", null)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/triceratops_heavy_point.png"))
                    .addGoalWrapper(new AbilityCore.IAbilityGoalFactory[]{ (entity, core) -> new ZoanForms.Goal<>(entity, core,
                            ZoanForms.TRICERATOPS) })
                    .build("inomissing"));

    public TriceratopsHeavyPointAbility(AbilityCore<TriceratopsHeavyPointAbility> core) {
        super(core);
        // Heavy Point trades armour and reach for a stronger punch (9 against 4) and a much higher
        // fall resistance (500 against Guard Point's 5).
        MorphStats.on(statsComponent, INSTANCE, "Triceratops Heavy Point")
                .movementSpeed(-0.05)
                .health(15.0, AttributeModifier.Operation.ADDITION)
                .punch(9.0)
                .armor(18.0).toughness(6.0)
                .attackSpeed(-0.15)
                .entityReach(0.5).blockReach(0.5)
                .knockbackResistance(0.6)
                .stepHeight(0.5)
                .fallResistance(500.0);
        // continuousComponent is inherited from MorphAbility, so onEnd fires whenever that
        // component's run ends, not only when the player toggles the form off.
        this.continuousComponent.addEndEvent(this::onEnd);
    }

    /**
     * Runs on every end of the hybrid form, whether or not frill flight was started.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        // Leaving the hybrid drops any active frill flight.
        FrillFlightAbility.stop(entity);
    }

    @Override
    public MorphInfo getTransformation() {
        // Returns the hybrid morph. Guard Point returns a separate guard morph.
        return MissingMorphs.RYU_RYU_TRICERATOPS_HEAVY.get();
    }
}

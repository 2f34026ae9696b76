/*
 * Sets up the Nue Heavy Point morph ability and registers it with its description, icon and AI
 * goal wrapper. The constructor attaches the stat bonuses through MorphStats and grounds the user
 * through AkumaFlight.land when the form ends. getTransformation names the same morph that
 * NueFlightAbility pairs with this ability.
 */
package com.garrezo.inomissing.abilities.toritorinue;

import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Nue hybrid form that keeps the use of the hands and can fly.
 * 
 * <p>
 * The stat bonuses are applied through {@link MorphStats}.
 */
public class NueHeavyPointAbility extends MorphAbility {

    /**
     * The AI goal wrapper holds the form for targets between 0 and 15 distance.
     */
    public static final RegistryObject<AbilityCore<NueHeavyPointAbility>> INSTANCE = MissingRegistry.registerAbility(
            "nue_heavy_point", "Nue Heavy Point", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[] {
                        ImmutablePair.of(
                                "Transforms the user into a Nue hybrid who keeps the use of his hands and flies."
                                        + " Their health grows by 20 %.",
                                null) });
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, NueHeavyPointAbility::new)
                        .addDescriptionLine(desc)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/nue_heavy_point.png"))
                        .addGoalWrapper((mob, core) -> new ZoanForms.Hold<>(mob, core).setMinDistance(0).setMaxDistance(15))
                        .build("inomissing");
            });

    public NueHeavyPointAbility(AbilityCore<NueHeavyPointAbility> core) {
        super(core);
        // Health gets both a flat +20 addition and healthPercent(0.2). The second matches the 20 %
        // in the description, while the flat part is not mentioned there. "Nue Heavy Point" is the
        // label passed with the stats.
        MorphStats.on(this.statsComponent, INSTANCE, "Nue Heavy Point")
                .movementSpeed(0.25)
                .health(20, AttributeModifier.Operation.ADDITION)
                .healthPercent(0.2)
                .punch(14).armor(16).toughness(5)
                .knockbackResistance(0.5)
                .stepHeight(1.0)
                .jump(1.2)
                .fallResistance(500.0);
        // Ending the form lands the user.
        this.continuousComponent
                .addEndEvent((entity, ability) -> AkumaFlight.land(entity, NueFlightAbility.INSTANCE));
    }

    /**
     * This must stay the same morph that NueFlightAbility pairs with this ability, or the flight
     * form and the worn morph would disagree.
     */
    @Override
    public MorphInfo getTransformation() {
        return MissingMorphs.TORI_TORI_NUE_HEAVY.get();
    }
}

/*
 * Registers a hidden passive flight ability shared by both Nue forms, handing their form data to
 * TwoFormFlightAbility, which runs the flight.
 */
package com.garrezo.inomissing.abilities.toritorinue;

import com.garrezo.akumalib.api.abilities.TwoFormFlightAbility;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcFlight;

import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;

/**
 * Hidden passive flight shared by the Nue Walk Point and Heavy Point forms.
 * 
 * <p>
 * The flight logic is {@link TwoFormFlightAbility}'s; this class only passes
 * the two Nue forms and their flight values.
 */
public class NueFlightAbility extends TwoFormFlightAbility {

    /**
     * The tooltip lists both Nue morphs as required, and NPCs get flight through the
     * NpcFlight::flier goal wrapper.
     */
    public static final RegistryObject<AbilityCore<NueFlightAbility>> INSTANCE = MissingRegistry.registerAbility(
            "nue_flight", "Nue Flight",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE,
                    NueFlightAbility::new)
                    .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            AbilityTooltipsHelper.getRequiredMorphTooltip(
                                    MissingMorphs.TORI_TORI_NUE_HEAVY, MissingMorphs.TORI_TORI_NUE_WALK))
                    .setHidden()
                    .addGoalWrapper(NpcFlight::flier)
                    .build("inomissing"));

    /**
     * Each Form pairs a form ability and its morph with four floats. Walk Point is listed first,
     * and its four values are each higher than Heavy Point's: 0.97 against 0.8, 0.65 against 0.55,
     * 0.0065 against 0.0055, and 0.0045 against 0.0038.
     */
    public NueFlightAbility(AbilityCore<NueFlightAbility> core) {
        super(core,
                128,
                new Form(NueWalkPointAbility.INSTANCE, MissingMorphs.TORI_TORI_NUE_WALK, 0.97F, 0.65F, 0.0065F, 0.0045F),
                new Form(NueHeavyPointAbility.INSTANCE, MissingMorphs.TORI_TORI_NUE_HEAVY, 0.8F, 0.55F, 0.0055F, 0.0038F));
    }
}

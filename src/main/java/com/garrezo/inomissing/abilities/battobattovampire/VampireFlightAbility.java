/*
 * Registers a hidden passive flight ability for the vampire line and binds it to two forms, each
 * pairing a form ability with its morph and four tuning values. Fly Point's start and end events
 * call AkumaFlight.takeOff and land with this ability's INSTANCE, so one flight ability serves
 * both winged forms.
 */
package com.garrezo.inomissing.abilities.battobattovampire;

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
 * Flight shared between the two winged vampire forms, Fly Point and Assault Point.
 */
public class VampireFlightAbility extends TwoFormFlightAbility {
    /**
     * The tooltip names the Assault and Fly morphs as the required forms, and mobs using the
     * ability get the NpcFlight flier goal wrapper.
     */
    public static final RegistryObject<AbilityCore<VampireFlightAbility>> INSTANCE = MissingRegistry.registerAbility("vampire_flight",
            "Vampire Flight", (name, core) -> new AbilityCore.Builder<>(name, core, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE,
                    VampireFlightAbility::new)
                    .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            AbilityTooltipsHelper.getRequiredMorphTooltip(MissingMorphs.BATTO_BATTO_VAMPIRE_ASSAULT,
                                    MissingMorphs.BATTO_BATTO_VAMPIRE_FLY))
                    .setHidden()
                    .addGoalWrapper(NpcFlight::flier)
                    .build("inomissing"));

    public VampireFlightAbility(AbilityCore<VampireFlightAbility> core) {
        // Fly Point is listed first, and each of its four float values is larger than the matching
        // Assault Point value (for example, 0.95 against 0.72).
        super(core, 128,
                new Form(VampireFlyPointAbility.INSTANCE, MissingMorphs.BATTO_BATTO_VAMPIRE_FLY, 0.95F, 0.65F, 0.006F, 0.004F),
                new Form(VampireAssaultPointAbility.INSTANCE, MissingMorphs.BATTO_BATTO_VAMPIRE_ASSAULT, 0.72F, 0.48F, 0.0045F,
                        0.003F));
    }
}

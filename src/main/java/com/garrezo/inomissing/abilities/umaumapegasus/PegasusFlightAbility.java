package com.garrezo.inomissing.abilities.umaumapegasus;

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
 * PEGASUS FLIGHT — the Pegasus path always flies; the form chooses how.
 *
 * <p>The two forms trade contrasting strengths:</p>
 * <ul>
 *   <li><b>Fly Point</b> — the fly base, with the faster flight values.</li>
 *   <li><b>Assault Point</b> — the warhorse, with slower flight values.</li>
 * </ul>
 */
public class PegasusFlightAbility extends TwoFormFlightAbility {

    /**
     * Registered hidden and passive, so it is never cast by hand; it runs while either Pegasus
     * form is active, as the required-morph tooltip lists.
     */
    public static final RegistryObject<AbilityCore<PegasusFlightAbility>> INSTANCE = MissingRegistry.registerAbility("pegasus_flight",
            "Pegasus Flight", (abilityId, name) -> new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE,
                    (core) -> new PegasusFlightAbility(core))
            .addDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    AbilityTooltipsHelper.getRequiredMorphTooltip(MissingMorphs.UMA_UMA_PEGASUS_ASSAULT, MissingMorphs.UMA_UMA_PEGASUS_FLY))
            .setHidden()
            .addGoalWrapper((entity, core) -> NpcFlight.flier(entity, core)
                    // Flight defers to the Pegasus dive.
                    .yieldTo(PegasusDiveAbility.INSTANCE))
            .build("inomissing"));

    /**
     * Each Form pairs a form ability with its morph and four flight values; the Fly Point set is
     * higher in every slot than the Assault Point set.
     */
    public PegasusFlightAbility(AbilityCore<PegasusFlightAbility> core) {
        // The 128 is passed through to TwoFormFlightAbility unchanged; its meaning is set there,
        // not here.
        super(core,
                128,
                // Fly Point form.
                new Form(PegasusFlyPointAbility.INSTANCE, MissingMorphs.UMA_UMA_PEGASUS_FLY,
                        0.97F, 0.65F, 0.0065F, 0.0045F),
                // Assault Point form: heavier, slower flight.
                new Form(PegasusAssaultPointAbility.INSTANCE, MissingMorphs.UMA_UMA_PEGASUS_ASSAULT,
                        0.74F, 0.50F, 0.005F, 0.0034F));
    }
}

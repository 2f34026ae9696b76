/*
 * Registers the hidden passive flight ability of the Seiryu dragon form and builds it on the
 * shared two-form flight base, with one form tied to the Fly Point ability and the dragon morph.
 * The event hooks and the Fly Point ability pass the registered core to AkumaFlight to take off
 * and land the dragon. Use is refused while the user is in water.
 */
package com.garrezo.inomissing.abilities.uouoseiryu;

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
import xyz.pixelatedw.mineminenomi.api.util.Result;

public class SeiryuFlightAbility extends TwoFormFlightAbility {

    /**
     * Hidden from the list, with a tooltip line naming the dragon morph as required; NPC users get
     * the flier goal wrapper from NpcFlight.
     */
    public static final RegistryObject<AbilityCore<SeiryuFlightAbility>> INSTANCE =
            MissingRegistry.registerAbility("seiryu_flight", "Flame Clouds",
                    (key, name) -> new AbilityCore.Builder<SeiryuFlightAbility>(key, name,
                            AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, SeiryuFlightAbility::new)
                            .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    AbilityTooltipsHelper.getRequiredMorphTooltip(MissingMorphs.SEIRYU_DRAGON))
                            .setHidden()
                            .addGoalWrapper(NpcFlight::flier)
                            .build("inomissing"));

    public SeiryuFlightAbility(AbilityCore<SeiryuFlightAbility> core) {
        // The single form links this flight to the Fly Point ability and the dragon morph; the 128
        // and the four float values go to the two-form base unchanged.
        super(core, 128, new Form(SeiryuFlyPointAbility.INSTANCE, MissingMorphs.SEIRYU_DRAGON, 1.05F,
                0.7F, 0.05F, 0.035F));

        // The flame clouds cannot be used in water.
        this.addCanUseCheck((e, a) -> e.m_20072_() ? Result.fail(null) : Result.success());
    }

}

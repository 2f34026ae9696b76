/*
 * Registers a hidden passive flight ability for the kirin and configures TwoFormFlightAbility with
 * two forms. Each form pairs a morph ability and its morph with four flight values. Each of the
 * walk point's values is higher than the heavy point's matching one, such as 0.97 against 0.80.
 * NPC use goes through NpcFlight::flier as the goal wrapper.
 */
package com.garrezo.inomissing.abilities.ryuryukirin;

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
 * Hidden passive flight of the kirin, available in the walk and heavy point
 * forms, each with its own flight values.
 */
public class KirinFlightAbility extends TwoFormFlightAbility {

    /**
     * The description line names both kirin morphs as required, matching the two forms given to
     * the superclass.
     */
    public static final RegistryObject<AbilityCore<KirinFlightAbility>> INSTANCE = MissingRegistry
            .registerAbility("kirin_flight", "Kirin Flight",
                    (abId, abName) -> new AbilityCore.Builder(abId, abName, AbilityCategory.DEVIL_FRUITS,
                            AbilityType.PASSIVE, KirinFlightAbility::new)
                            .addDescriptionLine(
                                    AbilityDescriptionLine.NEW_LINE,
                                    AbilityTooltipsHelper.getRequiredMorphTooltip(MissingMorphs.RYU_RYU_KIRIN_HEAVY,
                                            MissingMorphs.RYU_RYU_KIRIN_WALK))
                            .setHidden()
                            .addGoalWrapper(NpcFlight::flier)
                            .build("inomissing"));

    public KirinFlightAbility(AbilityCore<KirinFlightAbility> core) {
        // 128 is passed once for the ability rather than per form.
        super(core, 128,
                new Form(KirinWalkPointAbility.INSTANCE, MissingMorphs.RYU_RYU_KIRIN_WALK,
                        0.97F, 0.65F, 0.0065F, 0.0045F),
                new Form(KirinHeavyPointAbility.INSTANCE, MissingMorphs.RYU_RYU_KIRIN_HEAVY,
                        0.80F, 0.55F, 0.0055F, 0.0038F));
    }
}

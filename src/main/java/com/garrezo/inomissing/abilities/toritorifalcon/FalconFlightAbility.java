/*
 * Defines a hidden passive flight ability shared by the falcon's fly and hybrid morphs. Its
 * constructor hands the base class a value of 128 and one Form per morph, pairing each morph
 * ability with its morph and four tuning floats. Both morph abilities pass this INSTANCE to
 * AkumaFlight when they start or end.
 */
package com.garrezo.inomissing.abilities.toritorifalcon;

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
 * The hidden passive flight shared by the falcon's two forms — Fly
 * ({@link FalconFlyPointAbility}) and Assault ({@link FalconAssaultPointAbility}), each
 * with its own flight tuning. NPC fliers yield to {@link KyukokaAbility}.
 */
public class FalconFlightAbility extends TwoFormFlightAbility {

    /**
     * Registered as a passive whose tooltip names both falcon morphs; NPC mobs get a flier goal
     * built by NpcFlight that yields to KyukokaAbility.
     */
    public static final RegistryObject<AbilityCore<FalconFlightAbility>> INSTANCE = MissingRegistry.registerAbility(
            "falcon_flight", "Falcon Flight",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, FalconFlightAbility::new)
                    .addDescriptionLine(AbilityDescriptionLine.NEW_LINE)
                    .addDescriptionLine(AbilityTooltipsHelper.getRequiredMorphTooltip(
                            MissingMorphs.TORI_TORI_FALCON_ASSAULT, MissingMorphs.TORI_TORI_FALCON_FLY))
                    .addGoalWrapper((mob, core) -> NpcFlight.flier(mob, core).yieldTo(KyukokaAbility.INSTANCE))
                    .setHidden()
                    .build("inomissing"));

    public FalconFlightAbility(AbilityCore<FalconFlightAbility> core) {
        // Each hybrid tuning value is about 0.76 of the matching fly value, for example 0.80 /
        // 1.05 ≈ 0.76 and 0.0038 / 0.0050 = 0.76, so changing one form's numbers without the other
        // alters that ratio.
        super(core, 128,
                new TwoFormFlightAbility.Form(FalconFlyPointAbility.INSTANCE, MissingMorphs.TORI_TORI_FALCON_FLY,  1.05F, 0.70F, 0.0075F, 0.0050F),
                new TwoFormFlightAbility.Form(FalconAssaultPointAbility.INSTANCE, MissingMorphs.TORI_TORI_FALCON_ASSAULT, 0.80F, 0.53F, 0.0057F, 0.0038F));
    }
}

/*
 * Declares the hidden passive flight ability for the Nidhoggr, registered under the id
 * "nidhoggr_flight". Its constructor passes TwoFormFlightAbility one Form per Nidhoggr morph, so
 * the dragon and the hybrid each get separate flight numbers.
 */
package com.garrezo.inomissing.abilities.ryuryunidhoggr;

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

/** Passive flight for the Nidhoggr's two forms, the dragon and the hybrid, each with its own flight stats. */
public class NidhoggrFlightAbility extends TwoFormFlightAbility {
  /**
   * The tooltip line names both the hybrid and dragon morphs as required. NpcFlight::flier is
   * added as a goal wrapper for this core.
   */
  public static final RegistryObject<AbilityCore<NidhoggrFlightAbility>> INSTANCE = MissingRegistry.registerAbility("nidhoggr_flight",
      "Nidhoggr Flight", (abKey, name) -> new AbilityCore.Builder<>(abKey, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, NidhoggrFlightAbility::new)
          .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
              AbilityTooltipsHelper.getRequiredMorphTooltip(MissingMorphs.NIDHOGGR_HYBRID, MissingMorphs.NIDHOGGR_DRAGON))
          .setHidden()
          .addGoalWrapper(NpcFlight::flier)
          .build("inomissing"));

  public NidhoggrFlightAbility(AbilityCore<NidhoggrFlightAbility> core) {
    // Each Form pairs a morph ability's registry object with its morph. All four numbers are
    // larger for the dragon than for the hybrid, for example 1.05 against 0.66 and 0.007 against
    // 0.0046.
    super(core, 160, new Form(NidhoggrFlyPointAbility.INSTANCE, MissingMorphs.NIDHOGGR_DRAGON, 1.05F, 0.72F, 0.007F, 0.005F),
        new Form(NidhoggrHeavyPointAbility.INSTANCE, MissingMorphs.NIDHOGGR_HYBRID, 0.66F, 0.46F, 0.0046F, 0.0032F));
  }
}

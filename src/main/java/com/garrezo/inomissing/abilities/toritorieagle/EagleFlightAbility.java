/*
 * Registers the hidden passive that gives flight to both eagle morphs. It hands
 * TwoFormFlightAbility one Form per morph, each pairing a form ability and its morph with four
 * flight values. The fly point takes off with this ability when its form starts. Both morph
 * abilities land it when their forms end.
 */
package com.garrezo.inomissing.abilities.toritorieagle;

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
 * Eagle Flight: hidden passive that handles flight for both eagle forms, the
 * fly point and the assault point, each with its own flight values through
 * {@link TwoFormFlightAbility}.
 */
public class EagleFlightAbility extends TwoFormFlightAbility {

   /**
    * The description names both morphs as required, the ability is hidden from the player, and
    * NPCs fly through the NpcFlight flier goal.
    */
   public static final RegistryObject<AbilityCore<EagleFlightAbility>> INSTANCE = MissingRegistry.registerAbility(
      "eagle_flight",
      "Eagle Flight",
      (abilityKey, abilityName) ->
         new AbilityCore.Builder<>(abilityKey, abilityName, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, EagleFlightAbility::new)
            .addDescriptionLine(
               AbilityDescriptionLine.NEW_LINE,
               AbilityTooltipsHelper.getRequiredMorphTooltip(
                  new RegistryObject[]{MissingMorphs.TORI_TORI_EAGLE_ASSAULT, MissingMorphs.TORI_TORI_EAGLE_FLY}
               )
            )
            .setHidden()
            .addGoalWrapper(NpcFlight::flier)
            .build("inomissing")
   );

   public EagleFlightAbility(AbilityCore<EagleFlightAbility> abilityCore) {
      // Every value in the fly point Form is larger than the matching value in the assault point
      // Form, for example 0.90 against 0.68, so the great eagle flies more freely than the hybrid.
      super(
         abilityCore,
         128,
         new TwoFormFlightAbility.Form(EagleFlyPointAbility.INSTANCE, MissingMorphs.TORI_TORI_EAGLE_FLY, 0.90F, 0.60F, 0.006F, 0.004F),
         new TwoFormFlightAbility.Form(EagleAssaultPointAbility.INSTANCE, MissingMorphs.TORI_TORI_EAGLE_ASSAULT, 0.68F, 0.45F, 0.0045F, 0.003F)
      );
   }
}

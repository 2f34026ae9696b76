package com.garrezo.inomissing.abilities.ryuryutriceratops;

import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * @deprecated Merged into {@link HornChargeAbility}; the old "tamaceratops" id is aliased to it
 * in {@link TriceraEvents}.
 */
@Deprecated
public class TamaceratopsAbility extends HornChargeAbility {

   /**
    * The same registry object as HornChargeAbility, cast raw, so both classes share one core.
    */
   public static final RegistryObject<AbilityCore<TamaceratopsAbility>> INSTANCE =
         (RegistryObject) HornChargeAbility.INSTANCE;

   /**
    * The unchecked cast is there only to satisfy the parent constructor; the core is the shared
    * horn_charge core.
    */
   @SuppressWarnings("unchecked")
   public TamaceratopsAbility(AbilityCore<? extends TamaceratopsAbility> core) {
      super((AbilityCore<HornChargeAbility>) (AbilityCore<?>) core);
   }
}

/*
 * Provides a hidden passive propelled flight that works only while the Triceratops is in the Heavy
 * form with the frill spinning. PropelledFlightAbility supplies the flight itself, and this class
 * overrides max speed, acceleration and height difference, returning zero speed and acceleration
 * whenever isFlying is false. The NPC goal uses NpcFlight.hop and yields to Magnumceratops.
 */
package com.garrezo.inomissing.abilities.ryuryutriceratops;

import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcFlight;

import java.util.function.Supplier;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.PropelledFlightAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/** Frill flight for the Heavy form; only usable while the frill is spinning. */
public class TriceratopsFlightAbility extends PropelledFlightAbility {

   /**
    * Registered as a hidden passive whose tooltip shows the Heavy morph requirement. The AI goal
    * yields to Magnumceratops, so an NPC can break off flight to dive.
    */
   public static final RegistryObject<AbilityCore<TriceratopsFlightAbility>> INSTANCE =
         MissingRegistry.registerAbility("triceratops_flight", "Triceratops Flight", (abilityId, abilityName) ->
               new AbilityCore.Builder(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE,
                     TriceratopsFlightAbility::new)
                     .addDescriptionLine(
                           AbilityDescriptionLine.NEW_LINE,
                           AbilityTooltipsHelper.getRequiredMorphTooltip(MissingMorphs.RYU_RYU_TRICERATOPS_HEAVY))
                     .setHidden()
                     .addGoalWrapper(new AbilityCore.IAbilityGoalFactory[]{(mob, core) -> NpcFlight.hop(mob, core)
                           .yieldTo(new Supplier[]{MagnumceratopsAbility.INSTANCE})})
                     .build("inomissing"));

   /**
    * The use check fails with a null message when not flying, so it blocks use without showing any
    * message.
    */
   public TriceratopsFlightAbility(AbilityCore<TriceratopsFlightAbility> core) {
      super(core);
      addCanUseCheck((entity, instance) -> TriceraHelper.isFlying(entity)
            ? Result.success() : Result.fail(null));
   }

   /**
    * Returns 0.7 when m_20142_ is true and 0.5 otherwise, and 0 outside frill flight, so no speed
    * builds up even if the base class still runs.
    */
   public float getMaxSpeed(LivingEntity entity) {
      if (!TriceraHelper.isFlying(entity)) return 0.0F;
      return entity.m_20142_() ? 0.7F : 0.5F;
   }

   /**
    * Returns 0.006 when m_20142_ is true and 0.004 otherwise, and 0 outside frill flight,
    * following the same split as getMaxSpeed.
    */
   protected float getAcceleration(LivingEntity entity) {
      if (!TriceraHelper.isFlying(entity)) return 0.0F;
      return entity.m_20142_() ? 0.006F : 0.004F;
   }

   /**
    * A fixed 128 for every entity, whatever its form or state.
    */
   protected int getHeightDifference(LivingEntity entity) {
      return 128;
   }
}

/*
 * Collects the use checks and form tests shared by the Triceratops abilities. The morph gates come
 * from MorphGates.requiring. The grounded and frill checks return translated failure messages,
 * with needs_frill_flight checked before needs_air. isFlying combines the Heavy-form test with
 * FrillFlightAbility.isSpinning, and the flight and dive abilities in this kit gate on it.
 */
package com.garrezo.inomissing.abilities.ryuryutriceratops;

import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.init.MissingMorphs;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/** Shared pieces for the Triceratops kit. */
public final class TriceraHelper {

   private TriceraHelper() {
   }

   /** Usable only in the Heavy form. */
   public static final Ability.ICanUseEvent HEAVY_POINT = MorphGates.requiring(
         MissingMorphs.RYU_RYU_TRICERATOPS_HEAVY);

   /**
    * Allows use only in the Guard form.
    */
   public static final Ability.ICanUseEvent GUARD_POINT = MorphGates.requiring(
         MissingMorphs.RYU_RYU_TRICERATOPS_GUARD);

   /** Usable in either Triceratops form. */
   public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(
         MissingMorphs.RYU_RYU_TRICERATOPS_HEAVY, MissingMorphs.RYU_RYU_TRICERATOPS_GUARD);

   /**
    * Fails with needs_feet_on_ground whenever m_20096_ on the entity is false.
    */
   public static final Ability.ICanUseEvent GROUNDED = (entity, instance) ->
         entity.m_20096_() ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.needs_feet_on_ground"));

   /** Requires frill flight and not standing on the ground. */
   public static final Ability.ICanUseEvent ON_THE_FRILL = (entity, instance) ->
         !isFlying(entity) ? Result.fail(Component.m_237115_("ability.inomissing.needs_frill_flight"))
               : entity.m_20096_() ? Result.fail(Component.m_237115_("ability.inomissing.needs_air"))
               : Result.success();

   /**
    * True only while the Heavy morph reports itself active on this entity.
    */
   public static boolean isHeavy(LivingEntity entity) {
      return MissingMorphs.RYU_RYU_TRICERATOPS_HEAVY.get().isActive(entity);
   }

   /**
    * True only while the Guard morph reports itself active on this entity.
    */
   public static boolean isGuard(LivingEntity entity) {
      return MissingMorphs.RYU_RYU_TRICERATOPS_GUARD.get().isActive(entity);
   }

   /** True while in the Heavy form with the frill spinning. */
   public static boolean isFlying(LivingEntity entity) {
      // Both conditions must hold, so a spinning frill outside the Heavy form does not count as
      // flying.
      return isHeavy(entity) && FrillFlightAbility.isSpinning(entity);
   }
}

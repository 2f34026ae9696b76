/*
 * Static helpers shared by the Orochi abilities and events. They test which Orochi morph is active
 * and fetch the EightLivesAbility passive from the ability capability. They also pass pose calls
 * on to that passive, doing nothing when it is absent, and build two can-use gates during class
 * initialization. Callers must handle a null gauge; heads already does so by returning 8.
 */
package com.garrezo.inomissing.abilities.hebihebiorochi;

import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.init.MissingMorphs;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

public final class OrochiHelper {
   // usable in either Orochi form
   public static final Ability.ICanUseEvent EITHER_POINT;
   // usable only in Orochi Guard Point
   public static final Ability.ICanUseEvent GUARD_POINT;

   private OrochiHelper() {
   }

   public static boolean isHeavy(LivingEntity entity) {
      return ((MorphInfo)MissingMorphs.HEBI_HEBI_OROCHI_HEAVY.get()).isActive(entity);
   }

   public static boolean isGuard(LivingEntity entity) {
      return ((MorphInfo)MissingMorphs.HEBI_HEBI_OROCHI_GUARD.get()).isActive(entity);
   }

   public static boolean isOrochi(LivingEntity entity) {
      // The Heavy morph is checked first; an entity counts as Orochi if either morph is active.
      return isHeavy(entity) || isGuard(entity);
   }

   @Nullable
   public static EightLivesAbility gauge(LivingEntity entity) {
      // Returns null when the entity has no ability capability. It also returns whatever
      // getPassiveAbility gives when the passive is not held; a null from there passes through the
      // cast.
      IAbilityData data = (IAbilityData)AbilityCapability.get(entity).orElse(null);
      return data == null ? null : (EightLivesAbility)data.getPassiveAbility((AbilityCore)EightLivesAbility.INSTANCE.get());
   }

   // current head count; 8 when the passive is missing
   public static int heads(LivingEntity entity) {
      EightLivesAbility gauge = gauge(entity);
      return gauge == null ? 8 : gauge.count();
   }

   /**
    * The pose id and duration go straight to the passive; for example, MultiBiteAbility sends pose
    * 1 for 8 ticks.
    */
   public static void pose(LivingEntity entity, int pose, int ticks) {
      EightLivesAbility gauge = gauge(entity);
      if (gauge != null) {
         gauge.pose(entity, pose, ticks);
      }
   }

   public static void endPose(LivingEntity entity, int pose) {
      EightLivesAbility gauge = gauge(entity);
      if (gauge != null) {
         gauge.endPose(entity, pose);
      }
   }

   static {
      // Listing both morph suppliers makes either active form pass EITHER_POINT, while GUARD_POINT
      // lists only the Guard morph.
      EITHER_POINT = MorphGates.requiring(new Supplier[]{MissingMorphs.HEBI_HEBI_OROCHI_HEAVY, MissingMorphs.HEBI_HEBI_OROCHI_GUARD});
      GUARD_POINT = MorphGates.requiring(new Supplier[]{MissingMorphs.HEBI_HEBI_OROCHI_GUARD});
   }
}

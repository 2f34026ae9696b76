/*
 * Defines the great eagle fly point morph and ties eagle flight to that form's lifetime. The
 * morph's continuity start event takes off into EagleFlightAbility and its end event lands. Its
 * stat block is faster and lighter than the assault point's, with movement speed 0.25 against 0.10
 * and armor 4 against 7.
 */
package com.garrezo.inomissing.abilities.toritorieagle;

import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Eagle Fly Point: the great eagle form. It takes off into eagle flight when
 * the form starts and lands when it ends.
 */
public class EagleFlyPointAbility extends MorphAbility {

   /**
    * Shares the ZoanForms eagle goal with the assault point, so NPCs pick between the two forms
    * with the same logic.
    */
   public static final RegistryObject<AbilityCore<EagleFlyPointAbility>> INSTANCE = MissingRegistry.registerAbility("eagle_fly_point", "Eagle Fly Point", (abilityKey, abilityName) -> {
      Component[] descText = AbilityHelper.registerDescriptionText("inomissing", abilityKey, Pair.of("Transforms the user into a great eagle, which flies and can carry off its prey in its talons", null));

      return new AbilityCore.Builder<>(
            abilityKey,
            abilityName,
            AbilityCategory.DEVIL_FRUITS,
            EagleFlyPointAbility::new)
         .addDescriptionLine(descText)
         .setIcon(new ResourceLocation("inomissing", "textures/abilities/eagle_fly_point.png"))
         .addGoalWrapper((mob, core) -> new ZoanForms.Goal<>(mob, core, ZoanForms.EAGLE))
         .build("inomissing");
   });

   /**
    * Punch, armor, health and toughness are all below the assault point's values, while step
    * height and attack speed are higher.
    */
   public EagleFlyPointAbility(AbilityCore<EagleFlyPointAbility> abilityCore) {
      super(abilityCore);
      // Faster but weaker than the assault form.
      MorphStats.on(this.statsComponent, INSTANCE, "Eagle Fly Point")
         .movementSpeed(0.25D)
         .health(0.2D)
         .punch(7.0D)
         .armor(4.0D)
         .attackSpeed(0.2D)
         .knockbackResistance(0.3D)
         .stepHeight(1.0D)
         .jump(1.0D)
         .fallResistance(500.0D)
         .toughness(2.0D);
      // Flight follows the continuity: the start event runs when the form begins and the end event
      // when it ends.
      this.continuousComponent
         .addStartEvent(this::onStart)
         .addEndEvent(this::onEnd);
   }

   /**
    * Takes off immediately on transforming. The assault point has no matching start event, so
    * entering that form does not launch flight by itself.
    */
   private void onStart(LivingEntity entity, IAbility ability) {
      AkumaFlight.takeOff(entity, EagleFlightAbility.INSTANCE);
   }

   /**
    * Landing here keeps eagle flight from continuing after the morph is gone.
    */
   private void onEnd(LivingEntity entity, IAbility ability) {
      AkumaFlight.land(entity, EagleFlightAbility.INSTANCE);
   }

   @Override
   public MorphInfo getTransformation() {
      // This morph is the one named by the first form in EagleFlightAbility, so the larger flight
      // values apply to it.
      return MissingMorphs.TORI_TORI_EAGLE_FLY.get();
   }
}

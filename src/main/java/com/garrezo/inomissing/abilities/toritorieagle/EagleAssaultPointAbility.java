/*
 * Defines the eagle assault point morph, a hybrid form whose stat block gives up movement and
 * attack speed in return for punch, armor, health and toughness. Flight in this form comes from
 * EagleFlightAbility, which holds a separate set of flight values for this morph. While the
 * morph's continuity runs, a tick event poses the user through AkumaFlight using the shared
 * animation component. When the form ends, the end event stops that animation and lands any eagle
 * flight.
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class EagleAssaultPointAbility extends MorphAbility {

   /**
    * NPCs use the form through the shared ZoanForms eagle goal, the same goal that the fly point
    * registers.
    */
   public static final RegistryObject<AbilityCore<EagleAssaultPointAbility>> INSTANCE = MissingRegistry.registerAbility("eagle_assault_point", "Eagle Assault Point", (abilityKey, abilityName) -> {
      Component[] descText = AbilityHelper.registerDescriptionText("inomissing", abilityKey, Pair.of("Transforms the user into an eagle hybrid, heavy and tough, which can fly and still use weapons.", null));

      return new AbilityCore.Builder<>(
            abilityKey,
            abilityName,
            AbilityCategory.DEVIL_FRUITS,
            EagleAssaultPointAbility::new)
         .addDescriptionLine(descText)
         .setIcon(new ResourceLocation("inomissing", "textures/abilities/eagle_assault_point.png"))
         .addGoalWrapper((mob, core) -> new ZoanForms.Goal<>(mob, core, ZoanForms.EAGLE))
         .build("inomissing");
   });

   /**
    * The tick pose and onEnd use this single component, so the animation started while flying is
    * the one that gets stopped.
    */
   private final AnimationComponent animationComponent = new AnimationComponent(this);

   public EagleAssaultPointAbility(AbilityCore<EagleAssaultPointAbility> abilityCore) {
      super(abilityCore);
      // Slow, heavy and tough: the fighting form trades speed for damage and armor.
      MorphStats.on(this.statsComponent, INSTANCE, "Eagle Assault Point")
         .movementSpeed(0.10D)
         .health(0.30D)
         .punch(8.0D)
         .armor(7.0D)
         .attackSpeed(0.10D)
         .knockbackResistance(0.40D)
         .stepHeight(0.5D)
         .jump(1.3D)
         .fallResistance(500.0D)
         .toughness(3.0D);
      // The animation component is registered with the ability here, alongside the components that
      // MorphAbility already provides.
      this.addComponents(this.animationComponent);
      // Both events are hooked onto the morph's own continuity, so they follow the form's
      // lifetime.
      this.continuousComponent.addTickEvent(100, (entity, ability) -> AkumaFlight.pose(entity, this.animationComponent))
         .addEndEvent(this::onEnd);
   }

   /**
    * The animation is stopped before landing. This order means the flight pose does not linger
    * after the form is gone.
    */
   private void onEnd(LivingEntity entity, IAbility ability) {
      this.animationComponent.stop(entity);
      // Leaving the form also ends the eagle flight.
      AkumaFlight.land(entity, EagleFlightAbility.INSTANCE);
   }

   @Override
   public MorphInfo getTransformation() {
      // This morph is also the one named by the second form in EagleFlightAbility, which ties the
      // slower flight values to this form.
      return MissingMorphs.TORI_TORI_EAGLE_ASSAULT.get();
   }
}

/*
 * Turns the user into a metal-coated morph. The use that starts the form checks for and spends six
 * units of metal and records which metal look was active, then hands off to the MorphAbility use
 * flow. The form's start and end events add a metal splash with a sound and a hiss. The recorded
 * look selects one of three morph forms. The stats trade speed for armour, toughness, knockback
 * resistance and punch.
 */
package com.garrezo.inomissing.abilities.gutsugutsu;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class MetalCoatAbility extends MorphAbility {
   public static final float COST = 6.0F;
   private static final float COOLDOWN = 400.0F;
   public static final RegistryObject<AbilityCore<MetalCoatAbility>> INSTANCE = MissingRegistry.registerAbility("metal_coat", "Metal Coat", (id, name) -> {
      Component[] components = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[]{ImmutablePair.of("The user covers their whole body with the metal of their furnace. They become much tougher and harder to push, but heavier and slower.", (Object)null)});
      return (new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, MetalCoatAbility::new)).addDescriptionLine(components).addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{AbilityDescriptionLine.NEW_LINE, GutsuHelper.costTooltip(6.0F)}).setIcon(new ResourceLocation("inomissing", "textures/abilities/metal_coat.png")).addGoalWrapper(new AbilityCore.IAbilityGoalFactory[]{(mob, core) -> {
         return (new ZoanForms.Hold<>(mob, core)).setMinDistance(6.0F).setMaxDistance(30.0F);
      }}).build("inomissing");
   });
   /**
    * Look recorded when the form starts: 1 selects gold, 2 copper, and any other value iron.
    */
   private int look;

   public MetalCoatAbility(AbilityCore<MetalCoatAbility> core) {
      super(core);
      // With MULTIPLY_TOTAL, -0.2 scales total speed by 1 + (-0.2) = 0.8.
      MorphStats.on(this.statsComponent, INSTANCE, "Metal Coat").armor(12.0).armorToughness(4.0).knockbackResistance(0.5).punch(3.0).movementSpeed(-0.2, AttributeModifier.Operation.MULTIPLY_TOTAL);
      this.continuousComponent.addStartEvent(this::onStart).addEndEvent(this::onEnd);
   }

   @Override
   public void dispatchUseEvents(LivingEntity entity) {
      // Only the use that starts the form needs metal, on the side where m_5776_ is false. A use
      // while the form runs goes straight to super at no cost.
      if (!this.continuousComponent.isContinuous() && !entity.m_9236_().m_5776_()) {
         if (!GutsuHelper.has(entity, 6.0F)) {
            // With too little metal, a message naming the rounded amount 6 is sent and the method
            // returns before super, so the form never starts.
            WyHelper.sendMessage(entity, Component.m_237110_("ability.inomissing.needs_metal", new Object[]{Math.round(6.0F)}));
            return;
         }

         // The look is read before spending, and getTransformation later builds the form from it.
         this.look = GutsuHelper.metal(entity).look;
         GutsuHelper.spend(entity, 6.0F);
      }

      super.dispatchUseEvents(entity);
   }

   @Override
   public MorphInfo getTransformation() {
      MorphInfo info;
      // Any look other than 1 or 2 falls through to iron, so a new metal look needs its own case
      // here.
      switch(this.look) {
      case 1:
         info = (MorphInfo)MissingMorphs.GUTSU_COAT_GOLD.get();
         break;
      case 2:
         info = (MorphInfo)MissingMorphs.GUTSU_COAT_COPPER.get();
         break;
      default:
         info = (MorphInfo)MissingMorphs.GUTSU_COAT_IRON.get();
      }

      return info;
   }

   public float getCooldownTicks() {
      // Returns the literal 400, which matches COOLDOWN.
      return 400.0F;
   }

   private void onStart(LivingEntity entity, IAbility ability) {
      if (entity.m_9236_() instanceof ServerLevel world) {
         // The splash uses the metal read at this point, after spending, at half the entity's
         // height, with a count of 30.
         GutsuHelper.splash(world, entity.m_20182_().m_82520_(0.0, (double)entity.m_20206_() * 0.5, 0.0), GutsuHelper.metal(entity), 30, 0.4);
         world.m_5594_(null, entity.m_20183_(), SoundEvents.f_11677_, SoundSource.PLAYERS, 1.6F, 0.6F);
      }

   }

   private void onEnd(LivingEntity entity, IAbility ability) {
      if (entity.m_9236_() instanceof ServerLevel world) {
         GutsuHelper.hiss(world, entity.m_20182_(), 0.8F);
      }

   }
}

/*
 * Runs a toggled buff that gives the user the IBA_GRAM effect for the run. While the effect lasts,
 * melee hits with a weapon deal bonus damage and make the victim bleed. The can-use check demands
 * a weapon only to start. onUse toggles continuity and applies the effect on the server, and onEnd
 * removes it and starts the cooldown. The extra damage is dealt elsewhere: the LivingHurtEvent
 * handler in IbaEvents calls isOn and isWeapon, then adds BONUS and calls IbaHelper.bleed.
 */
package com.garrezo.inomissing.abilities.ibaiba;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

/**
 * Iba Gram: toggle — thorns grow on the edge of the weapon the user holds and it
 * becomes a saw, so every melee hit with a weapon adds ten flat bonus damage and
 * bleeds the victim. Needs a weapon in hand to start.
 */
public class IbaGramAbility extends Ability {
   /**
    * Flat amount IbaEvents adds to each qualifying hit at HIGHEST priority.
    */
   public static final float BONUS = 10f;
   /**
    * Run length in ticks; the effect is given 5 ticks more.
    */
   public static final int LIFE = 400;
   /**
    * Passed to startCooldown in onEnd and to the tooltip.
    */
   private static final float COOLDOWN = 600;
   /**
    * Mobs use it through the active-buff goal wrapper.
    */
   public static final RegistryObject<AbilityCore<IbaGramAbility>> INSTANCE = MissingRegistry.registerAbility(
         "iba_gram", "Iba Gram", (abilityId, registryName) -> {
            var description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                  Pair.of("Thorns grow on the edge of the weapon the user holds and it becomes a saw, for a while every hit with it does more damage and makes the enemy bleed. Needs a weapon in hand", null));
            return (new AbilityCore.Builder<>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS,
                  IbaGramAbility::new))
                  .addDescriptionLine(description)
                  .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        ContinuousComponent.getTooltip(LIFE),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(BONUS)),
                        AkumaSourceTooltip.iconless())
                  .addGoalWrapper((holder, core) -> new ActiveBuffAbilityWrapperGoal(holder, (AbilityCore<IbaGramAbility>) core))
                  .setIcon(new ResourceLocation("inomissing", "textures/abilities/iba_gram.png"))
                  .build("inomissing");
         });

   /**
    * Only an end event is needed: no tick work is done, and the effect carries the state.
    */
   private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
         .addEndEvent(this::onEnd);

   public IbaGramAbility(AbilityCore<IbaGramAbility> core) {
      super(core);
      this.addComponents(continuousComponent);
      // While running, the check always passes, so a second use can toggle off even with empty
      // hands; otherwise the main-hand item must pass isWeapon.
      this.addCanUseCheck((entity, ability) -> continuousComponent.isContinuous()
            || isWeapon(entity.m_21205_())
                  ? Result.success()
                  : Result.fail(Component.m_237115_(MissingRegistry.registerAbilityName("iba_gram.no_weapon",
                        "You need a weapon in hand"))));
      this.addUseEvent(this::onUse);
   }

   /** Whether the stack gives attack damage when held in the main hand. */
   public static boolean isWeapon(ItemStack stack) {
      // Reads the main-hand attribute modifiers and looks for attack damage; an empty stack gives
      // false.
      return !stack.m_41619_()
            && stack.m_41638_(EquipmentSlot.MAINHAND).containsKey(Attributes.f_22281_);
   }

   /**
    * Tests the effect, not continuity, so the bonus follows the effect for as long as it lasts.
    */
   public static boolean isOn(LivingEntity entity) {
      return entity.m_21023_(MissingEffects.IBA_GRAM.get());
   }

   public void onUse(LivingEntity entity, IAbility ability) {
      // A second use ends the run, which reaches onEnd.
      if (continuousComponent.isContinuous()) {
         continuousComponent.stopContinuity(entity);
         return;
      }

      continuousComponent.startContinuity(entity, LIFE);
      if (entity.m_9236_() instanceof ServerLevel level) {
         // The effect lasts LIFE + 5 = 405 ticks, outlasting the 400-tick run, so it is still
         // present when onEnd removes it.
         entity.m_7292_(new MobEffectInstance(MissingEffects.IBA_GRAM.get(), LIFE + 5, 0, false, false, true));
         level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12456_, SoundSource.PLAYERS, 1.4F, 0.6F);
         level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11669_, SoundSource.PLAYERS, 0.3F, 1.6F);
      }
   }

   private void onEnd(LivingEntity entity, IAbility ability) {
      // The effect is removed only on the server side.
      if (!entity.m_9236_().m_5776_())
         entity.m_21195_(MissingEffects.IBA_GRAM.get());
      // Cooldown starts on every end, including a toggle off.
      cooldownComponent.startCooldown(entity, COOLDOWN);
   }
}

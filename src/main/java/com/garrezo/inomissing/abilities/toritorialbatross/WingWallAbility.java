/*
 * Holds a timed frontal guard for the albatross assault point form. Using the ability starts a
 * continuity lasting HOLD, and the two damage hooks cut or cancel hits only while that continuity
 * is active. Both hooks first pass through guards, which needs the wall up, positive damage, no
 * excluded damage tag and a source in front of the user. A tick hook drops the guard early once
 * the assault point check fails. The end hook starts the cooldown however the guard ended. isUp
 * lets other code ask whether the ability is running on an entity.
 */
package com.garrezo.inomissing.abilities.toritorialbatross;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Albatross Wing Wall: in the assault point form the user crosses their long
 * wings in front of them. While the guard is held, frontal blows are reduced
 * and frontal projectiles are stopped. It ends on its own once the user leaves
 * the assault point.
 */
public class WingWallAbility extends Ability {

   /** How long the wall is held. */
   private static final int HOLD = 100;
   /**
    * Started by the continuity's end event, so the cooldown counts from when the wall comes down,
    * not from when it went up.
    */
   private static final float COOLDOWN = 240F;

   /** Fraction of a frontal blow that still gets through the wall. */
   public static final float LEFT = 0.30F;
   /**
    * Label for the tooltip stat, which shows the share of a frontal blow that the wall removes.
    */
   private static final Component STAT_BLOCKED = MissingRegistry.stat("wing_wall_blocked", "Damage Blocked from the Front");

   /**
    * The goal wrapper lets mobs that hold this ability raise the guard as well.
    */
   public static final RegistryObject<AbilityCore<WingWallAbility>> INSTANCE = MissingRegistry.registerAbility("albatross_wing_wall", "Wing Wall", (abilityKey, abilityName) -> {
      Component[] descText = AbilityHelper.registerDescriptionText("inomissing", abilityKey, Pair.of("As a hybrid the user crosses their long wings in front of them. While it is held the hits from the front are much weaker and projectiles from the front are stopped. The user can't attack while guarding", null));

      return new AbilityCore.Builder<>(
            abilityKey,
            abilityName,
            AbilityCategory.DEVIL_FRUITS,
            WingWallAbility::new)
         .addDescriptionLine(descText)
         .addAdvancedDescriptionLine(
            AbilityDescriptionLine.NEW_LINE,
            CooldownComponent.getTooltip(COOLDOWN),
            ContinuousComponent.getTooltip(HOLD),
            (entity, ability) -> new AbilityStat.Builder(STAT_BLOCKED, Math.round((1.0F - LEFT) * 100F))
               .withUnit(Component.m_237113_("%"))
               .withBuff(true)
               .build()
               .getStatDescription()
         )
         .setIcon(new ResourceLocation("inomissing", "textures/abilities/albatross_wing_wall.png"))
         .addGoalWrapper(OneShotGoals.ActiveGuard::new)
         .build("inomissing");
   });

   /**
    * The tick event re-checks the form on every update. The end event runs after both a full HOLD
    * and an early stop from onTick, so every guard leads into a cooldown.
    */
   private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
      .addTickEvent(this::onTick)
      .addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));
   /**
    * Shots go through the attack hook and blows through the hurt hook. Each hook returns the
    * amount that remains, and both return it unchanged when guards is false.
    */
   private final DamageTakenComponent damageTakenComponent = new DamageTakenComponent(this)
      .addOnAttackEvent(this::onShot)
      .addOnHurtEvent(this::onBlow);

   public WingWallAbility(AbilityCore<WingWallAbility> abilityCore) {
      super(abilityCore);
      this.addComponents(this.continuousComponent, this.damageTakenComponent);
      // The ability can only be started while the assault point check passes. onTick applies the
      // same check so that the guard cannot outlast the form.
      this.addCanUseCheck(AlbatrossHelper.ASSAULT_POINT);
      this.addUseEvent((entity, ability) -> {
         this.continuousComponent.triggerContinuity(entity, HOLD);
         entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11886_, SoundSource.PLAYERS, 0.6F, 1.6F);
      });
   }

   /** Whether the wall is currently raised. */
   public static boolean isUp(LivingEntity entity) {
      return Techniques.isRunning(entity, INSTANCE.get());
   }

   /** A real block: wall up, positive damage, not an excluded damage type, struck from ahead. */
   private boolean guards(LivingEntity entity, DamageSource source, float amount) {
      // All four conditions must hold. A zero or negative amount is passed through untouched, and
      // so is any source in the excluded tag or any source that AkumaFlight-independent
      // AkumaAim.fromFront does not place ahead of the user.
      return this.continuousComponent.isContinuous()
         && amount > 0.0F
         && !source.m_269533_(DamageTypeTags.f_268738_)
         && AkumaAim.fromFront(entity, source);
   }

   /**
    * Shots: the crossed wings stop a projectile from the front entirely.
    */
   private float onShot(LivingEntity entity, IAbility ability, DamageSource source, float amount) {
      // A shot is cancelled only when it passes guards and also carries the tag tested here. Any
      // other source keeps its full amount at this stage.
      if (this.guards(entity, source, amount) && source.m_269533_(DamageTypeTags.f_268524_)) {
         entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12230_, SoundSource.PLAYERS, 1.0F, 0.7F);
         return 0.0F;
      }

      return amount;
   }

   /** Blows: the wall absorbs most of a frontal hit. */
   private float onBlow(LivingEntity entity, IAbility ability, DamageSource source, float amount) {
      if (!this.guards(entity, source, amount)) {
         return amount;
      }

      entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12230_, SoundSource.PLAYERS, 1.0F, 0.7F);
      // For example, a frontal blow of 10 becomes 10 * 0.30 = 3.0.
      return amount * LEFT;
   }

   private void onTick(LivingEntity entity, IAbility ability) {
      // Once the assault point check fails, the wall is stopped, which fires the end event and so
      // starts the cooldown. The world-side test limits this stop to one side.
      if (!entity.m_9236_().m_5776_() && AlbatrossHelper.ASSAULT_POINT.canUse(entity, ability).isFail()) {
         this.continuousComponent.stopContinuity(entity);
      }
   }
}

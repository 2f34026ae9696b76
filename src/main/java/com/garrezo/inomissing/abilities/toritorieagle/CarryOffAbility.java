package com.garrezo.inomissing.abilities.toritorieagle;

import com.garrezo.akumalib.api.abilities.CarryAbility;
import com.garrezo.akumalib.api.entities.ai.AboveTargetAbilityWrapperGoal;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.Comparator;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.CombatHelper;

/**
 * Carry Off: in the eagle fly point form the user grabs the enemy below with
 * its talons and carries it off. The hold, escape and dragging come from
 * {@link CarryAbility}.
 *
 * <p>This class owns the grab itself: the nearest fitting target below the
 * eagle is seized unless it is blocking, dodging or logia-blocking. The carry
 * ends when the eagle leaves its flying form or the target starts dodging or
 * logia-blocking.
 */
public class CarryOffAbility extends CarryAbility {

   /** How long the grip holds. */
   private static final float HOLD_TIME = 160.0F;
   /** Damage threshold passed to the escape rule. */
   private static final float LET_GO = 4.0F;
   /** Grab box: wide and deep below the eagle, barely above it. */
   private static final double GRAB_SIDE = 2.5D;
   /**
    * The box reaches 3.5 below the eagle but only 0.5 above, so only targets under it are grabbed.
    */
   private static final double GRAB_DOWN = 3.5D;
   /** Distance at which the carried target counts as lost. */
   private static final double SLIPPED = 3.5D;
   /**
    * Passed to CarryAbility through getCooldown and shown in the tooltip.
    */
   private static final float COOLDOWN = 240.0F;

   /**
    * Prefix for the translation keys of the carrier and carried status lines.
    */
   private static final String KEY = "ability.inomissing.carry_off.";

   public static final RegistryObject<AbilityCore<CarryOffAbility>> INSTANCE = MissingRegistry.registerAbility("carry_off", "Carry Off", (abilityKey, abilityName) -> {
      Component[] descText = AbilityHelper.registerDescriptionText("inomissing", abilityKey, Pair.of("While in the eagle form, the user grabs the enemy under them with their talons and carries it off. Use the ability again to drop it.", null));

      return new AbilityCore.Builder<>(
            abilityKey,
            abilityName,
            AbilityCategory.DEVIL_FRUITS,
            CarryOffAbility::new)
         .addDescriptionLine(descText)
         .addAdvancedDescriptionLine(
            AbilityDescriptionLine.NEW_LINE,
            CooldownComponent.getTooltip(COOLDOWN),
            ContinuousComponent.getTooltip(HOLD_TIME),
            AkumaSourceTooltip.iconless()
         )
         .setIcon(new ResourceLocation("inomissing", "textures/abilities/carry_off.png"))
         .addGoalWrapper((mob, core) -> new AboveTargetAbilityWrapperGoal(mob, core).setReach((float)GRAB_SIDE).setMinDrop(1.0F))
         .build("inomissing");
   });

   public CarryOffAbility(AbilityCore<CarryOffAbility> abilityCore) {
      super(abilityCore);
      // Carry Off can only start in the eagle fly point form.
      this.addCanUseCheck(EagleHelper.FLY_POINT);
   }

   public boolean isCarrying() {
      // True for the whole hold, from seize until release or timeout.
      return this.continuousComponent.isContinuous();
   }

   @Override
   protected float getHoldTime() {
      return HOLD_TIME;
   }

   @Override
   protected float getCooldown() {
      return COOLDOWN;
   }

   @Override
   protected double getLostDistance() {
      return SLIPPED;
   }

   @Override
   protected CarryAbility.Escape getEscape() {
      // Escape rule from CarryAbility using the 4-damage threshold.
      return CarryAbility.Escape.afterDamage(LET_GO);
   }

   @Nullable
   @Override
   protected LivingEntity findTarget(LivingEntity entity) {
      // Box is 5 x 4 x 5 blocks centred on the eagle horizontally, running from 3.5 below its feet
      // to 0.5 above.
      AABB area = new AABB(
         entity.m_20185_() - GRAB_SIDE, entity.m_20186_() - GRAB_DOWN, entity.m_20189_() - GRAB_SIDE,
         entity.m_20185_() + GRAB_SIDE, entity.m_20186_() + 0.5D, entity.m_20189_() + GRAB_SIDE
      );

      // Of all fitting targets the nearest by squared distance is taken; null when none fits, so
      // nothing is seized.
      return entity.m_9236_().m_6443_(LivingEntity.class, area, e -> AkumaAim.mayFight(entity, e, INSTANCE.get())
            && seizes(e)
            && entity.m_142582_(e)
            && AkumaProtection.canUseAbilityAt(e, INSTANCE.get()))
         .stream()
         .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
         .orElse(null);
   }

   /** Targets that are shield- or guard-blocking, dodging or logia-blocking can't be seized. */
   private static boolean seizes(LivingEntity entity) {
      // Blocking stops only the grab; holdsNoMore also applies during the carry.
      return !CombatHelper.isShieldBlocking(entity)
         && !CombatHelper.isGuardBlocking(entity)
         && !holdsNoMore(entity);
   }

   /** Dodging or logia slip between the talons — no hold. */
   private static boolean holdsNoMore(LivingEntity entity) {
      // Shared by seizes and onCarryTick so the same states both prevent and break the hold.
      return CombatHelper.isDodging(entity) || CombatHelper.isLogiaBlocking(entity);
   }

   @Override
   protected Vec3 holdPoint(LivingEntity entity, LivingEntity target) {
      // Hung beneath the eagle's body while it flies.
      Vec3 forward = Vec3.m_82498_(0.0F, entity.f_20883_);
      // The target's height is subtracted so its top sits just under the eagle; a tall target
      // hangs lower.
      return entity.m_20182_().m_82549_(forward.m_82490_(0.063D)).m_82520_(0.0D, -0.084D - (double)target.m_20206_(), 0.0D);
   }

   @Override
   protected void onSeized(LivingEntity entity, LivingEntity target) {
      // The target is dismounted first so a ridden or riding target can be held.
      target.m_8127_();
      entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12228_, SoundSource.PLAYERS, 1.2F, 0.6F);
   }

   @Override
   protected void onCarryTick(LivingEntity entity, LivingEntity target, int ticks) {
      // Release happens on leaving the flying form or when the target starts dodging or
      // logia-blocking.
      if (!EagleHelper.isFly(entity) || holdsNoMore(target)) {
         this.release(entity);
      }
   }

   @Override
   protected void onCarryEnd(LivingEntity entity, @Nullable LivingEntity target, CarryAbility.End how) {
      // Target may be null or dead at the end; momentum is only passed to a living target.
      if (target != null && target.m_6084_()) {
         // The released target keeps the carrier's momentum.
         target.m_20256_(entity.m_20184_());
         // Marks the motion change so the new velocity reaches clients.
         target.f_19864_ = true;
         entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12230_, SoundSource.PLAYERS, 1.0F, 0.8F);
      }
   }

   @Override
   protected Component carrierLine(LivingEntity entity, LivingEntity target, int seconds) {
      // Carrier sees the target's name and the remaining seconds; the carried side sees only the
      // seconds.
      return Component.m_237110_(KEY + "carrying", new Object[]{target.m_5446_(), seconds});
   }

   @Override
   protected Component carriedLine(LivingEntity entity, LivingEntity target, int seconds) {
      return Component.m_237110_(KEY + "carried", new Object[]{seconds});
   }
}

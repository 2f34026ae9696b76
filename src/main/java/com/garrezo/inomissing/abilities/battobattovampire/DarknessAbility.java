/*
 * Runs a toggled, timed darkness field centred on the point where it was started. A use while the
 * field is off stores that point in middle, zeroes taken and starts a continuous run of TICKS. A
 * use while it is on stops it. While it runs, onTick keeps the night effect on the user whenever
 * they are inside the circle, applies two effects to fightable entities in range every tenth tick
 * and draws the field's particles. struck adds the damage passed to it to taken and stops the run
 * at GIVES_WAY, and onEnd clears the state and starts the cooldown.
 */
package com.garrezo.inomissing.abilities.battobattovampire;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

public class DarknessAbility extends Ability {

   /**
    * Base radius before SizeRule.reach scales it; the tooltip also shows it as the area range.
    */
   private static final double RADIUS = 14D;
   private static final float TICKS = 600F;
   /**
    * Threshold for taken, compared with >=, so a running total of exactly 30 already lifts the
    * field.
    */
   private static final float GIVES_WAY = 30F;
   private static final float COOLDOWN = 900F;
   /**
    * With a 40-tick duration reapplied every 10 ticks, the effects overlap, so an enemy that stays
    * inside never sees them lapse.
    */
   private static final int BLIND_TICKS = 40;

   public static final RegistryObject<AbilityCore<DarknessAbility>> INSTANCE = MissingRegistry.registerAbility("vampire_darkness", "Darkness",
      (id, name) -> new AbilityCore.Builder<DarknessAbility>(id, name, AbilityCategory.DEVIL_FRUITS, DarknessAbility::new)
         .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
            Pair.of("The user spreads an unnatural darkness around them in which enemies can barely see. It disappears after the user takes enough damage", null),
            Pair.of("Inside their own darkness, the user's abilities are used as at night", null),
            Pair.of("Use the ability again to lift the darkness", null)))
         .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
            ContinuousComponent.getTooltip(TICKS), RangeComponent.getTooltip((float) RADIUS, RangeComponent.RangeType.AOE))
         .setIcon(new ResourceLocation("inomissing", "textures/abilities/vampire_darkness.png"))
         .addGoalWrapper(ActiveBuffAbilityWrapperGoal::new)
         .build("inomissing"));

   private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true).addTickEvent(this::onTick).addEndEvent(this::onEnd);
   /**
    * Centre of the field, fixed at start so the field does not follow the user; null while no
    * field is running, and onTick and onEnd both check for that.
    */
   @Nullable private Vec3 middle;
   /**
    * Damage summed by struck during the current run only.
    */
   private float taken;

   public DarknessAbility(AbilityCore<DarknessAbility> core) {
      super(core);
      this.addComponents(this.continuousComponent);
      // While the field runs this check always succeeds, so the use that lifts it is never
      // blocked; only starting a field must pass EITHER_POINT.
      this.addCanUseCheck((entity, ability) -> this.continuousComponent.isContinuous() ? Result.success() : VampireHelper.EITHER_POINT.canUse(entity, ability));
      this.addUseEvent(this::onUseEvent);
   }

   /** Counts damage the user takes; enough of it lifts the darkness. */
   public static void struck(LivingEntity entity, float amount) {
      AbilityCapability.get(entity).map(pa -> (DarknessAbility)pa.getEquippedAbility(INSTANCE.get())).ifPresent((a) -> {
         // Damage taken while the field is off is ignored, so nothing builds up ahead of the next
         // start.
         if (a.continuousComponent.isContinuous()) {
            a.taken += amount;
            // Example: hits of 12, 12 and 8 sum to 32, so the third hit stops the field.
            if (a.taken >= GIVES_WAY) a.continuousComponent.stopContinuity(entity);
         }
      });
   }

   private void onUseEvent(LivingEntity entity, IAbility ability) {
      // A use while running only stops the field; the rest of the method sets up a new one.
      if (this.continuousComponent.isContinuous()) { this.continuousComponent.stopContinuity(entity); return; }
      // The centre is taken once here; later movement of the user does not move the field.
      this.middle = entity.m_20182_();
      // Resetting here makes each run absorb the full GIVES_WAY on its own.
      this.taken = 0F;
      entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_215772_, SoundSource.PLAYERS, 1.0F, 0.6F);
      this.continuousComponent.startContinuity(entity, TICKS);
   }

   private void onTick(LivingEntity entity, IAbility ability) {
      Vec3 middle = this.middle;
      // The field is only simulated on a ServerLevel; the local copy of middle is null-checked
      // once and then captured by the search lambda below.
      if (!(entity.m_9236_() instanceof ServerLevel level) || middle == null) return;
      // Recomputed every tick, so a change in what SizeRule.reach returns applies to a field that
      // is already running.
      double radius = SizeRule.reach(entity, INSTANCE.get(), RADIUS);
      // Distances are compared squared against radius * radius, avoiding a square root; a radius
      // of 14 gives 196.
      if (entity.m_20182_().m_82557_(middle) <= radius * radius) {
         MobEffectInstance night = entity.m_21124_(MissingEffects.BATTO_NIGHT.get());
         // The night effect is given for only 20 ticks and topped up when missing or when its
         // m_19557_ value falls under 10, so it stays on while the user is inside and runs out
         // soon after they leave the circle.
         if (night == null || night.m_19557_() < 10) entity.m_7292_(new MobEffectInstance(MissingEffects.BATTO_NIGHT.get(), 20, 0, true, false, true));
      }
      // Enemies are searched only when the f_19797_ counter is a multiple of 10.
      if (entity.f_19797_ % 10 == 0) {
         // The box query around middle only narrows the search; the filter keeps entities within
         // the radius that AkumaAim.mayFight allows for this ability.
         List<LivingEntity> enemies = AbilityContext.fixed(() -> level.m_6443_(LivingEntity.class, new AABB(middle, middle).m_82400_(radius),
            t -> t.m_20182_().m_82557_(middle) <= radius * radius && AkumaAim.mayFight(entity, t, INSTANCE.get())));
         for (LivingEntity t : enemies) {
            t.m_147207_(new MobEffectInstance(MobEffects.f_216964_, BLIND_TICKS, 0, false, false, true), entity);
            t.m_147207_(new MobEffectInstance(MobEffects.f_19610_, BLIND_TICKS, 0, false, false, false), entity);
         }
      }
      // The field itself: a ring of dark particles over the circle.
      for (int i = 0; i < 6; i++) {
         // Six points spaced 2π/6 apart, all turning by 0.05 rad per counter step; at a counter of
         // 20, point 0 sits at 1.0 rad.
         double angle = entity.f_19797_ * 0.05 + 2 * Math.PI * i / 6.0;
         // Points lie on the circle of the current radius, 0.3 above middle.
         level.m_8767_(ParticleTypes.f_123755_, middle.f_82479_ + Math.cos(angle) * radius, middle.f_82480_ + 0.3, middle.f_82481_ + Math.sin(angle) * radius, 2, 0.3, 0.6, 0.3, 0.0);
      }
      // A further dark effect 1.2 above middle, spread over 0.45 of the radius.
      VampireHelper.dark(level, middle.m_82520_(0, 1.2, 0), 6, radius * 0.45);
   }

   private void onEnd(LivingEntity entity, IAbility ability) {
      // The closing sound plays only on a ServerLevel and only if a centre was set.
      if (entity.m_9236_() instanceof ServerLevel level && this.middle != null)
         level.m_5594_(null, BlockPos.m_274446_(this.middle), SoundEvents.f_215771_, SoundSource.PLAYERS, 0.5F, 1.6F);
      // Removing the night effect here ends it at once instead of letting its last ticks run out.
      entity.m_21195_(MissingEffects.BATTO_NIGHT.get());
      // Clearing middle makes onTick do nothing until the next start sets a new centre.
      this.middle = null;
      // The cooldown starts here, so it counts from when the field ends, not from when it began.
      this.cooldownComponent.startCooldown(entity, COOLDOWN);
   }
}

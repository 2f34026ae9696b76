/*
 * Runs a toggled area ability that spawns a thorn-bed entity at the user's feet and manages it
 * each tick while continuity lasts. onUse starts continuity, lays a bed whose radius scales with
 * the user's size, and keeps it in the bed field. onTick then copies the user's haki state onto
 * the bed and checks for fire every ten ticks. Otherwise it slows enemies standing on the bed and
 * cuts them once per second. A finished burn or a dead bed stops continuity, and onEnd withers the
 * bed and starts the cooldown. onBed is static and depends only on the bed and the target.
 */
package com.garrezo.inomissing.abilities.ibaiba;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.IbaThornBedEntity;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Guren Jigoku: toggle — lays a bed of thorns around the user; enemies standing
 * on it are slowed, can't jump or sprint, and get cut and bleed every second.
 * Fire or lava on the bed burns it away. The radius follows the user's size.
 */
public class GurenJigokuAbility extends Ability {
   /**
    * Base radius in blocks before SizeRule scaling; onBed also divides by it, so a bed of exactly
    * this radius gets the plain DEPTH tolerance.
    */
   public static final float RADIUS = 6f;
   /**
    * Damage per cut, size-scaled inside IbaHelper.cut.
    */
   public static final float DAMAGE = 4f;
   /**
    * Continuity length in ticks, passed to startContinuity and the tooltip.
    */
   public static final int LIFE = 160;
   /**
    * Ticks between cuts; onTick compares its beat counter against this.
    */
   private static final int BEAT = 20;
   private static final float COOLDOWN = 480;
   /**
    * Allowed height gap in blocks between a target and the bed, raised for beds wider than RADIUS.
    */
   private static final double DEPTH = 1.2D;
   /**
    * Registers the core with its description, tooltip lines, icon and an AI area goal limited to a
    * distance of 0 to 5.
    */
   public static final RegistryObject<AbilityCore<GurenJigokuAbility>> INSTANCE = MissingRegistry.registerAbility("guren_jigoku",
         "Guren Jigoku", (abilityId, registryName) -> {
            var description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                  Pair.of("The user covers the ground around them with a bed of thorns, enemies on it get cut every second and bleed, they walk slower and cant jump or sprint. Fire burns the bed away, using it again ends it", null));
            return (new AbilityCore.Builder<>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS,
                  GurenJigokuAbility::new))
                  .addDescriptionLine(description)
                  .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        ContinuousComponent.getTooltip(LIFE),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                        AkumaSourceTooltip.iconless())
                  .setIcon(new ResourceLocation("inomissing", "textures/abilities/guren_jigoku.png"))
                  .addGoalWrapper((holder, core) -> OneShotGoals.offGlobalCooldown(
                        new OneShotGoals.Area<>(holder, (AbilityCore<GurenJigokuAbility>) core)
                              .setMinDistance(0F)
                              .setMaxDistance(5F)))
                  .build("inomissing");
         });

   /**
    * Calls onTick while active and onEnd when continuity stops.
    */
   private final ContinuousComponent continuousComponent = (new ContinuousComponent(this, true))
         .addTickEvent(this::onTick)
         .addEndEvent(this::onEnd);

   /**
    * Bed of the current run; it is null before the first server-side use and after onEnd, and
    * while it is null onTick does nothing.
    */
   @Nullable
   private IbaThornBedEntity bed;
   /**
    * Ticks since the last cut; fire is checked when it reaches 10 and 20, and at 20 it triggers a
    * cut and resets to 0.
    */
   private int beat;
   /**
    * -1 while the bed is intact, otherwise ticks since fire was found, driving the 20-tick
    * burn-away.
    */
   private int burning = -1;

   public GurenJigokuAbility(AbilityCore<GurenJigokuAbility> core) {
      super(core);
      this.addComponents(continuousComponent);
      this.addUseEvent(this::onUse);
   }

   public void onUse(LivingEntity entity, IAbility ability) {
      // A second use while active stops the run, which reaches onEnd.
      if (continuousComponent.isContinuous()) {
         continuousComponent.stopContinuity(entity);
         return;
      }

      // Continuity starts before the server and protection checks, so a client-side call only
      // starts the timer, and a refused spot is stopped at once.
      continuousComponent.startContinuity(entity, LIFE);
      if (!(entity.m_9236_() instanceof ServerLevel level))
         return;

      // Radius scaled from RADIUS by SizeRule for this user and core.
      float reach = (float) SizeRule.reach(entity, getCore(), RADIUS);
      Vec3 pos = entity.m_20182_();
      if (!AkumaProtection.canUseAbilityAt(level, entity.m_20183_(), this.getCore())) {
         continuousComponent.stopContinuity(entity);
         return;
      }
      // The bed is centred on the user's exact position, not the block position.
      bed = new IbaThornBedEntity(MissingProjectiles.IBA_THORN_BED.get(), level).lay(pos.f_82479_, pos.f_82480_,
            pos.f_82481_, reach);

      level.m_7967_(bed);
      // Both counters are reset so a reused instance starts a fresh cycle instead of mid-burn.
      beat = 0;
      burning = -1;
      // Particle burst spread over half the radius, just above the feet.
      IbaHelper.breach(level, pos.f_82479_, pos.f_82480_ + 0.3D, pos.f_82481_, 40, reach * 0.5D, reach * 0.5D);
      level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144209_, SoundSource.PLAYERS, 2F, 0.5F);
      level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12456_, SoundSource.PLAYERS, 2F, 0.5F);
   }

   /** Whether an entity stands on the bed (its columnar footprint). */
   public static boolean onBed(IbaThornBedEntity bed, LivingEntity target) {
      // The footprint is a vertical cylinder: horizontal distance is tested against the radius,
      // then the height gap is tested.
      double dx = target.m_20185_() - bed.m_20185_();
      double dz = target.m_20189_() - bed.m_20189_();
      double radius = bed.getRadius();
      if (dx * dx + dz * dz > radius * radius)
         return false;
      // Example: radius 6 gives 1.2 × max(1, 1) = 1.2 blocks, and radius 12 gives 1.2 × 2 = 2.4.
      // Radius 3 stays at 1.2 because the factor never drops below 1.
      return Math.abs(target.m_20186_() - bed.m_20186_()) <= DEPTH * Math.max(1D, radius / RADIUS);
   }

   private void onTick(LivingEntity entity, IAbility a) {
      if (!(entity.m_9236_() instanceof ServerLevel level) || bed == null)
         return;

      // A bed that died or is in a different level from the user ends the run.
      if (!bed.m_6084_() || bed.m_9236_() != level) {
         continuousComponent.stopContinuity(entity);
         return;
      }
      bed.setHaki(IbaHelper.haki(entity));

      // During the burn nothing else happens: burning runs from 1 to 20, setBurnt gets 0.05 up to
      // 1.0, and at 20 the run stops.
      if (burning >= 0) {
         burning++;
         bed.setBurnt(burning / 20F);
         if (burning >= 20)
            continuousComponent.stopContinuity(entity);
         return;
      }

      // beat rises on each tick that is not burning, and fire is checked every tenth tick; finding
      // it starts the burn at 0 and skips this tick's effects on targets.
      if (++beat % 10 == 0 && fireOnBed(level)) {
         burning = 0;
         level.m_5594_(null, bed.m_20183_(), SoundEvents.f_11936_, SoundSource.BLOCKS, 2F, 0.8F);
         level.m_8767_(ParticleTypes.f_123744_, bed.m_20185_(), bed.m_20186_() + 0.3D, bed.m_20189_(), 40,
               bed.getRadius() * 0.5D, 0.2D, bed.getRadius() * 0.5D, 0.02D);
         return;
      }

      // At beat 20 the fire check runs first, so a cut lands only when no fire was found, once
      // every 20 ticks.
      boolean strike = beat >= BEAT;
      if (strike)
         beat = 0;

      double radius = bed.getRadius();
      // Coarse search box, radius wide and 2 blocks up and down; onBed in the filter does the
      // exact test.
      AABB aabb = new AABB(bed.m_20185_() - radius, bed.m_20186_() - 2D, bed.m_20189_() - radius,
            bed.m_20185_() + radius, bed.m_20186_() + 2D, bed.m_20189_() + radius);

      // The user and anyone mayFight rejects are left out.
      for (LivingEntity target : level.m_6443_(LivingEntity.class, aabb, candidate -> candidate != entity
            && onBed(bed, candidate) && AkumaAim.mayFight(entity, candidate, getCore()))) {
         // A 10-tick effect renewed every tick, so it lapses within 10 ticks of leaving the bed;
         // IbaEvents cancels jumps for entities that carry it.
         target.m_7292_(new MobEffectInstance(MissingEffects.THORN_BED.get(), 10, 0, false, false, true));
         // Sprinting is forced off on every tick spent on the bed.
         target.m_6858_(false);
         if (strike)
            IbaHelper.cut(entity, this, this.getCore(), target, DAMAGE);
      }
   }

   /** Whether fire or lava lies within the bed's footprint. */
   private boolean fireOnBed(ServerLevel level) {
      // Scans blocks from the bed's level to one above; radius 6 gives reach 6, so 13 × 13 × 2 =
      // 338 positions.
      int reach = (int) Math.ceil(bed.getRadius());
      BlockPos pos = bed.m_20183_();
      double radiusSq = bed.getRadius() * bed.getRadius();
      for (BlockPos candidate : BlockPos.m_121940_(pos.m_7918_(-reach, 0, -reach), pos.m_7918_(reach, 1, reach))) {
         // Positions whose block centre lies outside the circle are skipped, so the square's
         // corners don't count.
         double dx = candidate.m_123341_() + 0.5D - bed.m_20185_();
         double dz = candidate.m_123343_() + 0.5D - bed.m_20189_();
         if (dx * dx + dz * dz > radiusSq)
            continue;
         BlockState state = level.m_8055_(candidate);
         if (state.m_204336_(BlockTags.f_13076_) || state.m_60819_().m_205070_(FluidTags.f_13132_))
            return true;
      }
      return false;
   }

   /**
    * Withers the bed and clears the reference so later ticks find no bed.
    */
   private void onEnd(LivingEntity entity, IAbility a) {
      if (bed != null) {
         bed.wither();
         bed = null;
      }
      // Cooldown starts on every end event, including stops from onUse and onTick.
      cooldownComponent.startCooldown(entity, COOLDOWN);
   }
}

/*
 * Runs a head-first spiked charge: using it morphs the user's hair, starts an animation and begins
 * a charge, and the charge's end event decides between cancelling with a partial cooldown and
 * launching a 16-tick continuous dash. On each dash tick, digAhead first carves a round tunnel in
 * front of the user. If nothing stopped the dash, entities ahead are hit once each and shoved
 * along the facing direction. A cloth block in the tunnel or a target wearing leather calls
 * caught, which ends the dash and tangles the user. The continuous end event always ends the dash,
 * drops the morph and starts the full cooldown.
 */
package com.garrezo.inomissing.abilities.togetoge;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Smash;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DashComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class SeaUrchinStingerAbility extends Ability {

   public static final float DAMAGE = 11.0F;
   public static final float REACH = 12.0F;
   private static final float DASH_SPEED = 1.5F;
   public static final int DASH_TICKS = 8;
   private static final int CHARGE_TICKS = 16;
   private static final double HOLE = 1.3D;
   private static final float COOLDOWN = 280.0F;
   private static final int POSE_TICKS = 18;
   private static final int CHARGE = 6;
   /**
    * Registers the ability core. The advanced tooltip passes its charge and range as literals
    * rather than the constants, and scales the shown damage from DAMAGE. OneShotGoals.Dash is
    * attached as the AI goal wrapper.
    */
   public static final RegistryObject<AbilityCore<SeaUrchinStingerAbility>> INSTANCE = MissingRegistry.registerAbility("toge_sea_urchin_stinger", "Sea Urchin Stinger", (id, name) -> {
      Component[] description = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[]{(Pair) ImmutablePair.of("The user turns their hair into a ball of spikes and charges head first, the enemies in the way are thrown back and stone walls get a round hole punched through.", null)});
      return (new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, SeaUrchinStingerAbility::new)).addDescriptionLine(description).addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(6.0F), RangeComponent.getTooltip(12.0F, RangeComponent.RangeType.LINE), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)), AkumaSourceTooltip.iconless()}).setIcon(new ResourceLocation("inomissing", "textures/abilities/toge_sea_urchin_stinger.png")).setSourceHakiNature(SourceHakiNature.HARDENING).setSourceType(new SourceType[]{SourceType.PHYSICAL}).addGoalWrapper(new AbilityCore.IAbilityGoalFactory[]{OneShotGoals.Dash::new}).build("inomissing");
   });
   private final ContinuousComponent continuousComponent;
   private final DashComponent dashComponent;
   private final HitTrackerComponent hitTrackerComponent;
   private final AnimationComponent animationComponent;
   private final MorphComponent morphComponent;
   private final ChargeComponent castComponent;
   /**
    * Wraps the charge so onBentOver can tell a fully charged cast from a cut-short one and scale
    * the cooldown of the latter.
    */
   private final ChargeGuard castGuard;

   public SeaUrchinStingerAbility(AbilityCore<SeaUrchinStingerAbility> core) {
      super(core);
      this.dashComponent = new DashComponent(this);
      this.morphComponent = new MorphComponent(this);
      // This end event runs both when the 16 ticks expire and when caught stops continuity, so
      // either way the dash, the morph and the full cooldown are handled in one place.
      this.continuousComponent = (new ContinuousComponent(this)).addTickEvent(this::onTick).addEndEvent((entity, ability) -> {
         Techniques.endDash(this.dashComponent, entity);
         this.morphComponent.stopMorph(entity);
         this.cooldownComponent.startCooldown(entity, COOLDOWN);
      });
      this.hitTrackerComponent = new HitTrackerComponent(this);
      this.animationComponent = new AnimationComponent(this);
      this.castComponent = (new ChargeComponent(this, false)).addEndEvent(this::onBentOver);
      this.castGuard = new ChargeGuard(this.castComponent);
      this.addComponents(new AbilityComponent[]{this.continuousComponent, this.dashComponent, this.hitTrackerComponent, this.animationComponent, this.morphComponent, this.castComponent});
      this.addUseEvent(this::onUseEvent);
   }

   private void onUseEvent(LivingEntity entity, IAbility ability) {
      // A use is ignored while the charge or the dash is already running. Clearing hits here lets
      // each target be struck once per use.
      if (!this.continuousComponent.isContinuous() && !this.castComponent.isCharging()) {
         this.hitTrackerComponent.clearHits();
         this.morphComponent.startMorph(entity, (MorphInfo)MissingMorphs.TOGE_HAIR.get());
         TogeHelper.play(entity, this.animationComponent, MissingAnimations.TOGE_SEA_URCHIN_STINGER, 18);
         this.castComponent.startCharging(entity, 6.0F);
      }
   }

   private void onBentOver(LivingEntity entity, IAbility ability) {
      // Everything below runs only on the server side.
      if (!entity.m_9236_().m_5776_()) {
         if (!this.castGuard.completed()) {
            this.animationComponent.stop(entity);
            this.morphComponent.stopMorph(entity);
            // A cancelled charge removes the pose and morph and charges only the share of COOLDOWN
            // that the guard computes.
            this.cooldownComponent.startCooldown(entity, this.castGuard.partialCooldown(COOLDOWN));
         } else {
            this.cooldownComponent.stopCooldown(entity);
            this.continuousComponent.startContinuity(entity, 16.0F);
            // digAhead runs once before any motion. If it meets cloth, caught has already stopped
            // continuity and no dash or sound is started.
            if (this.continuousComponent.isContinuous() && !this.digAhead(entity)) {
               this.dashComponent.timedDashXZ(entity, 1.5F, 8);
               entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12518_, SoundSource.PLAYERS, 1.0F, 1.2F);
            }
         }
      }
   }

   private void onTick(LivingEntity entity, IAbility ability) {
      // Ticks only act on the server and while the user is alive.
      if (entity.m_9236_() instanceof ServerLevel level && entity.m_6084_()) {
         // Digging comes before hitting, so a cloth block ends the tick before any entity is
         // struck.
         if (this.digAhead(entity)) {
            return;
         }

         List<LivingEntity> targets = (List<LivingEntity>) (List) AkumaAim.ahead(entity, 2.25D, 0.6D, (AbilityCore)INSTANCE.get());

         for (LivingEntity target : targets) {
            // The tracker skips targets already hit during this use, and onUseEvent resets it for
            // the next use.
            if (this.hitTrackerComponent.canHit(target)) {
               // Meeting a leather-wearing target ends the dash at once, and any later targets in
               // the list are left unhit on this tick.
               if (TogeHelper.wearsLeather(target)) {
                  this.caught(entity);
                  return;
               }

               // The shove and impact sound follow only when TogeHelper.hit reports that the hit
               // landed.
               if (TogeHelper.hit(entity, target, (AbilityCore)INSTANCE.get(), 11.0F)) {
                  AkumaMotion.shoveAlong(target, AkumaAim.facing(entity), 1.4D, 0.4D);
                  level.m_5594_(null, target.m_20183_(), SoundEvents.f_12514_, SoundSource.PLAYERS, 1.0F, 0.9F);
               }
            }
         }
      }

   }

   private boolean digAhead(LivingEntity entity) {
      if (!(entity.m_9236_() instanceof ServerLevel level)) {
         return false;
      } else {
         Vec3 facing = AkumaAim.facing(entity);
         // Turns facing 90 degrees about the vertical axis to give the horizontal sideways axis of
         // each disc, e.g. facing (1,0,0) gives side (0,0,1).
         Vec3 side = new Vec3(-facing.f_82481_, 0.0D, facing.f_82479_);
         // Discs are centred at 60% of the user's height, e.g. 1.08 blocks above the feet for a
         // 1.8-tall entity.
         Vec3 origin = entity.m_20182_().m_82520_(0.0D, (double)entity.m_20206_() * 0.6D, 0.0D);
         // Both the hole radius and the tunnel length scale with the user's size through SizeRule,
         // from bases of 1.3 and 3.0.
         double radius = SizeRule.reach(entity, (AbilityCore)INSTANCE.get(), 1.3D);
         double reach = SizeRule.reach(entity, (AbilityCore)INSTANCE.get(), 3.0D);

         // Punch a round hole: one disc of blocks across the facing direction per step forward
         for(double d = 0.8D; d <= reach; d += 0.7D) {
            // With the base reach of 3.0, d takes 0.8, 1.5, 2.2 and 2.9, so four discs are cut.
            Vec3 center = origin.m_82549_(facing.m_82490_(d));

            // Samples a 0.5-spaced grid on the disc plane. With a radius of 1.3, each axis takes
            // -1.3, -0.8, -0.3, 0.2, 0.7 and 1.2.
            for(double across = -radius; across <= radius; across += 0.5D) {
               for(double updown = -radius; updown <= radius; updown += 0.5D) {
                  // Keeps the hole round. For example, the corner (1.2, 1.2) gives 2.88, which is
                  // above 1.69, and is skipped.
                  if (across * across + updown * updown > radius * radius) {
                     continue;
                  }

                  BlockPos pos = BlockPos.m_274446_(center.m_82549_(side.m_82490_(across)).m_82520_(0.0D, updown, 0.0D));
                  // Only non-air positions are handled. Several samples can fall in one block, and
                  // a block already smashed reads as air afterwards, provided Smash removes it.
                  if (!level.m_8055_(pos).m_60795_()) {
                     // The first cloth block aborts the whole dig. Blocks not yet reached stay
                     // intact, and true tells callers to stop.
                     if (TogeHelper.isCloth(level.m_8055_(pos))) {
                        this.caught(entity);
                        return true;
                     }

                     Smash.through(entity, level, pos, 3.0F);
                  }
               }
            }
         }

         // False means no cloth was met, even if blocks were broken.
         return false;
      }
   }

   /**
    * When the dash is active, stopping continuity fires the end event, which drops the morph and
    * starts the cooldown. Otherwise the same two steps are done here directly, and the tangle is
    * applied in both cases.
    */
   private void caught(LivingEntity entity) {
      if (this.continuousComponent.isContinuous()) {
         this.continuousComponent.stopContinuity(entity);
      } else {
         this.morphComponent.stopMorph(entity);
         this.cooldownComponent.startCooldown(entity, COOLDOWN);
      }

      TogeHelper.tangle(entity);
   }
}

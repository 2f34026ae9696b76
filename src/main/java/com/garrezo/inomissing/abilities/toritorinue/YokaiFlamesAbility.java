/*
 * Defines a Nue-form breath beam: after a short wind-up, one beam entity is kept aimed from the
 * user's mouth while targets along it are damaged, set alight and blasted. The constructor hooks
 * flames into the inherited continuousComponent, so flames runs each tick and reads the elapsed
 * time to choose what to do, while strike only plays the opening sound. The beam entity is the
 * only state kept between ticks: flames creates or re-aims it and onEnd discards it. The walk form
 * swaps in the WALK_ length, radius, damage, explosion power and cooldown.
 */
package com.garrezo.inomissing.abilities.toritorinue;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.abilities.uouoseiryu.SeiryuHelper;
import com.garrezo.inomissing.entities.SeiryuBeamEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityExplosion;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

public class YokaiFlamesAbility extends WindUpStrikeAbility {

   public static final int TICKS = 42;
   public static final int STRIKE_TICK = 6;
   /**
    * Flames act only from STRIKE_TICK (6) through BREATH_END (36); past that, flames only clears
    * the beam.
    */
   public static final int BREATH_END = 36;

   private static final int BEAT = 10;
   private static final int BEATS = 4;
   private static final int BLAST_EVERY = 8;

   private static final float LENGTH = 20F;
   private static final float WALK_LENGTH = 32F;
   private static final float RADIUS = 0.7F;
   private static final float WALK_RADIUS = 1.4F;
   public static final float DAMAGE = 30F;
   public static final float WALK_DAMAGE = 44F;
   private static final float POWER = 1.8F;
   private static final float WALK_POWER = 2.6F;
   private static final int FIRE_SECONDS = 6;
   private static final float COOLDOWN = 300F;
   private static final float WALK_COOLDOWN = 400F;

   public static final RegistryObject<AbilityCore<YokaiFlamesAbility>> INSTANCE = MissingRegistry.registerAbility(
           "nue_yokai_flames",
           "Yokai Flames",
           (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, YokaiFlamesAbility::new)
                   .addDescriptionLine(
                           AbilityHelper.registerDescriptionText("inomissing", id, new ImmutablePair<>(
                                   "The user breathes a beam of yokai flames that burns every enemy in it and "
                                           + "blows up where it hits, breaking blocks and setting fires. "
                                           + "As the whole Nue the beam is longer and wider", null)))
                   .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                           CooldownComponent.getTooltip(COOLDOWN, WALK_COOLDOWN),
                           ContinuousComponent.getTooltip(30F),
                           DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE),
                                   AkumaAbilityHelper.scaledDamage(WALK_DAMAGE)),
                           RangeComponent.getTooltip(LENGTH, WALK_LENGTH, RangeComponent.RangeType.LINE),
                           AkumaSourceTooltip.iconless())
                   .setIcon(new ResourceLocation("inomissing", "textures/abilities/nue_yokai_flames.png"))
                   .setSourceType(SourceType.INDIRECT)
                   .setSourceElement(SourceElement.FIRE)
                   .setSourceHakiNature(SourceHakiNature.SPECIAL)
                   .addGoalWrapper((entity, core) ->
                           new ProjectileAbilityWrapperGoal(entity, core).setMaxDistance(LENGTH))
                   .build("inomissing"));

   private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
   private final ExplosionComponent explosionComponent = new ExplosionComponent(this);

   /**
    * Spawned by flames and reused on later ticks; null before the first breath tick and after
    * onEnd.
    */
   @Nullable
   private SeiryuBeamEntity beam;

   public YokaiFlamesAbility(AbilityCore<YokaiFlamesAbility> core) {
      super(core, TICKS, STRIKE_TICK, COOLDOWN);
      this.addComponents(this.continuousComponent, this.dealDamageComponent, this.explosionComponent);
      this.addCanUseCheck(NueHelper.EITHER_POINT);
      this.addCanUseCheck(SeiryuHelper::dry);
      this.continuousComponent.addTickEvent(this::flames);
   }

   @Override
   protected boolean inForm(LivingEntity entity) {
      // The added entity check makes flames return early while it holds, even in Nue form.
      return NueHelper.inForm(entity) && !entity.m_20072_();
   }

   @Override
   protected float cooldown(LivingEntity entity) {
      return NueHelper.isWalk(entity) ? WALK_COOLDOWN : COOLDOWN;
   }

   @Override
   protected void strike(LivingEntity entity, ServerLevel level) {
      level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11705_,
              SoundSource.PLAYERS, 2F, 0.5F);
   }

   @Override
   protected void onEnd(LivingEntity entity) {
      // flames also calls this once time passes BREATH_END. The null check makes repeat calls do
      // nothing, and clearing the field makes the next breath spawn a new beam.
      if (this.beam != null) {
         this.beam.m_146870_();
         this.beam = null;
      }
   }

   private void flames(LivingEntity entity, IAbility ability) {
      int time = (int) this.continuousComponent.getContinueTime();
      // The time is the component's elapsed ticks cast to int. On the client, before STRIKE_TICK
      // or when inForm fails, this returns without touching the beam.
      if (!(entity.m_9236_() instanceof ServerLevel level)
              || time < STRIKE_TICK || !this.inForm(entity)) {
         return;
      }
      if (time > BREATH_END) {
         this.onEnd(entity);
         return;
      }

      boolean walk = NueHelper.isWalk(entity);
      float range = (float) SizeRule.reach(entity, INSTANCE.get(), walk ? WALK_LENGTH : LENGTH);
      float radius = (float) SizeRule.reach(entity, INSTANCE.get(), walk ? WALK_RADIUS : RADIUS);
      Vec3 mouth = NueParticles.mouth(entity);
      Vec3 look = entity.m_20154_();
      // Casts from the mouth along the look vector for the full scaled range. With Fluid.ANY a
      // fluid stops the beam too. The end is the hit spot, or the full-range point when nothing is
      // hit.
      BlockHitResult result = level.m_45547_(new ClipContext(mouth,
              mouth.m_82549_(look.m_82490_(range)), ClipContext.Block.COLLIDER,
              ClipContext.Fluid.ANY, entity));
      boolean hitBlock = result.m_6662_() == HitResult.Type.BLOCK;
      Vec3 end = hitBlock ? result.m_82450_() : mouth.m_82549_(look.m_82490_(range));

      // A beam removed from the world is replaced here on the next tick; otherwise the same entity
      // is re-aimed, so the ability keeps a single beam.
      if (this.beam == null || this.beam.m_213877_()) {
         this.beam = new SeiryuBeamEntity(MissingProjectiles.SEIRYU_BEAM.get(), level).nue();
         this.beam.aim(mouth.f_82479_, mouth.f_82480_, mouth.f_82481_, entity.m_6080_(),
                 entity.m_146909_(), (float) mouth.m_82554_(end), radius);
         level.m_7967_(this.beam);
      } else {
         this.beam.aim(mouth.f_82479_, mouth.f_82480_, mouth.f_82481_, entity.m_6080_(),
                 entity.m_146909_(), (float) mouth.m_82554_(end), radius);
      }

      // Beats land at times 6, 16, 26 and 36, four in all, each dealing a quarter of the total: 30
      // / 4 = 7.5 before scaling, or 44 / 4 = 11 in the walk form.
      if ((time - STRIKE_TICK) % BEAT == 0) {
         this.burn(entity, mouth, end, radius, (walk ? WALK_DAMAGE : DAMAGE) / (float) BEATS);
      }

      // Blasts happen at the impact point only when a block was hit, at ticks 8, 16, 24 and 32.
      // They break blocks and start fires but hurt neither entities nor the owner, and only those
      // on multiples of 16 (16 and 32) play a sound.
      if (hitBlock && time % BLAST_EVERY == 0) {
         AbilityExplosion explosion = this.explosionComponent.createExplosion(entity, entity,
                 end.f_82479_, end.f_82480_, end.f_82481_, walk ? WALK_POWER : POWER);
         explosion.setDamageEntities(false);
         explosion.setDamageOwner(false);
         explosion.setDestroyBlocks(true);
         explosion.setFireAfterExplosion(true);
         explosion.setExplosionSound(time % (BLAST_EVERY * 2) == 0);
         explosion.m_46061_();
      }

      NueParticles.beam(level, mouth, end, radius, hitBlock, time);
      // Plays every fifth tick, 10 through 35 within the breath window.
      if (time % 5 == 0) {
         level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11874_,
                 SoundSource.PLAYERS, 1.6F, 0.6F);
      }
   }

   /**
    * reach is the beam radius. Candidates come from the segment's box grown by reach + 1 and are
    * then filtered by their distance to the segment.
    */
   private void burn(LivingEntity entity, Vec3 start, Vec3 end, float reach, float damage) {
      Vec3 span = end.m_82546_(start);
      double length = span.m_82553_();
      // Guards the division below; a beam shorter than 0.001 blocks hits nothing.
      if (length < 1.0E-3) return;
      Vec3 dir = span.m_82490_(1.0D / length);

      for (LivingEntity target : AbilityContext.fixed(() ->
              AkumaAim.within(entity, new AABB(start, end).m_82400_((double) reach + 1D), INSTANCE.get()))) {
         // distance from the target's centre to the closest point of the beam segment
         Vec3 toCenter = target.m_20191_().m_82399_().m_82546_(start);
         // Clamping the projection to 0..length means a target past either end is measured to that
         // end.
         Vec3 onSegment = dir.m_82490_(Mth.m_14008_(toCenter.m_82526_(dir), 0D, length));
         // The limit is reach plus half the target's width. With reach 0.7 and width 0.6 the limit
         // is 1.0, so a centre 0.9 off the axis is hit. Only targets that hurtTarget reports as
         // hurt receive the FIRE_SECONDS call.
         if (toCenter.m_82546_(onSegment).m_82553_()
                 <= (double) reach + (double) target.m_20205_() / 2D
                 && this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(damage))) {
            target.m_20254_(FIRE_SECONDS);
         }
      }
   }
}

/*
 * Charges a punch and then smashes a point the user aims at, hurting and throwing back every enemy
 * within a radius of the impact. Using the ability starts a charge. The start event resets the
 * tick marks and plays a sound. Each charge tick advances the marks and, once they pass 20, sparks
 * lightning at the pulled-back fist. The end event records the strike time, starts the cooldown,
 * fixes the aim point and queues the landing a few ticks later. The static windup and faust
 * methods read the equipped instance's charge progress and strike time so the arm can be animated.
 */
package com.garrezo.inomissing.abilities.gashagasha;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.HakiCost;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.akumalib.util.TimeMarks;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * Colossus-only ability: the user charges a punch, then smashes the point they
 * are looking at, damaging and knocking back enemies around the impact.
 */
public class UltimateFaustAbility extends Ability {
   /**
    * Charge length in ticks, handed to startCharging and the tooltip; windup doubles the charge
    * share, so the arm is fully back at 20 ticks, the same mark at which the lightning starts.
    */
   private static final float CHARGE = 40.0F;
   /** how far away the fist can land. */
   private static final float REACH = 20.0F;
   /** radius of the impact. */
   private static final float RADIUS = 6.0F;
   /**
    * Base damage, passed through scaledDamage for the tooltip and again through AkumaSize.damage
    * when the blow lands.
    */
   private static final float DAMAGE = 80.0F;
   /**
    * The tooltip and startCooldown read this same constant, so the shown cooldown always matches
    * the real one.
    */
   private static final float COOLDOWN = 800.0F;
   /** ticks the fist animation takes after the blow is struck. */
   private static final float BLOW = 14.0F;
   /** ticks between the swing and the impact. */
   private static final int LANDS = 4;
   /** Haki spent per use. */
   private static final int HAKI = 400;

   public static final RegistryObject<AbilityCore<UltimateFaustAbility>> INSTANCE = MissingRegistry.registerAbility(
         "ultimate_faust",
         "Ultimate Faust", (id, name) -> {
            Component[] description = AbilityHelper.registerDescriptionText("inomissing",
                  id,
                  new Pair[] {
                        ImmutablePair.of(
                              "While in the colossus form, the user pulls back their fist and then smashes it where they are looking, damaging all enemies around the impact and sending them flying.",
                              null),
                        ImmutablePair.of("Deals more damage while Busoshoku Haki is active.", null)
                  });

            // Every tooltip value here comes from the same constants the logic uses, so changing a
            // constant updates both the behaviour and the text.
            return new AbilityCore.Builder<UltimateFaustAbility>(
                  id, name, AbilityCategory.DEVIL_FRUITS, UltimateFaustAbility::new)
                  .addDescriptionLine(description)
                  .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, HakiCost.MASTERY)
                  .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        HakiCost.tooltip(HAKI),
                        ChargeComponent.getTooltip(CHARGE),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                        RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        AkumaSourceTooltip.iconless())
                  .setIcon(new ResourceLocation("inomissing",
                        "textures/abilities/ultimate_faust.png"))
                  .setSourceType(SourceType.PHYSICAL)
                  .setSourceHakiNature(
                        SourceHakiNature.HARDENING)
                  .setUnlockCheck(GashaHelper.afterFullBodyHaki())
                  .build("inomissing");
         });

   /**
    * Reset when a charge starts, moved to the current charge time on every tick, and queried with
    * passed(20) to gate the lightning.
    */
   private final TimeMarks marks;
   private final ChargeComponent chargeComponent;

   /**
    * game time at which the blow was struck, read by faust to animate the arm.
    * far in the past until the first blow.
    */
   private long struck = -0x4000_0000_0000_0000L;

   public UltimateFaustAbility(AbilityCore<UltimateFaustAbility> core) {
      super(core);
      this.marks = new TimeMarks();
      // The three events split the ability into wind-up, holding and release; the punch itself
      // happens only in the end event.
      this.chargeComponent = new ChargeComponent(this, false)
            .addStartEvent(this::onChargeStart)
            .addTickEvent(this::onCharging)
            .addEndEvent(this::onChargeEnd);

      this.addComponents(this.chargeComponent);
      // only usable while in the colossus form
      Ability.ICanUseEvent usable = (entity, ability) -> {
         return GashaHelper.mech(entity) == GashaMech.COLOSSUS ? Result.success()
               : Result.fail(Component.m_237115_("ability.inomissing.needs_the_colossus"));
      };
      this.addCanUseCheck(usable);
      GreyedSlots.unless(this, usable);

      HakiCost.perUse(this, HAKI);
      // Using the ability only begins the charge; damage waits for the charge to end.
      this.addUseEvent((entity, ability) -> this.chargeComponent.startCharging(entity, CHARGE));
   }

   /**
    * how far the arm is pulled back, 0 to 1, reaching 1 halfway through the charge.
    */
   public static float windup(LivingEntity entity) {
      // Yields 0 when there is no capability, when the ability is not equipped (the map then gives
      // an empty Optional) or when it is not charging; a charge share of 0.25 gives 0.5, and 0.6
      // gives 1.2, which is clamped to 1.
      return AbilityCapability.get(entity)
            .map(d -> (UltimateFaustAbility) d.getEquippedAbility(INSTANCE.get()))
            .filter(a -> a.chargeComponent.isCharging())
            .map(a -> Math.min(1.0F, a.chargeComponent.getChargePercentage() * 2.0F))
            .orElse(0.0F);
   }

   /**
    * 0 to 1 across BLOW ticks after the blow is struck, 0 otherwise.
    */
   public static float faust(LivingEntity entity, float partialTick) {
      UltimateFaustAbility self = AbilityCapability.get(entity)
            .map(d -> (UltimateFaustAbility) d.getEquippedAbility(INSTANCE.get())).orElse(null);
      if (self == null)
         return 0.0F;
      // Counts ticks since the strike, with partialTick smoothing between frames; 7 ticks after
      // the strike gives 7 / 14 = 0.5, and from 14 ticks on the result is 0 again. Before any
      // strike, struck lies so far back that t is huge and the method returns 0.
      float t = (entity.m_9236_().m_46467_() - self.struck + partialTick) / BLOW;
      return t > 0.0F && t < 1.0F ? t : 0.0F;
   }

   private void onCharging(LivingEntity entity, IAbility ability) {
      // Runs on both sides before the server check, so the marks advance on the client too.
      this.marks.at(this.chargeComponent.getChargeTime());
      if (!(entity.m_9236_() instanceof ServerLevel level))
         return;

      // lightning crackles around the fist once the charge passes 20 ticks
      if (this.marks.passed(20.0F) && GashaHelper.mech(entity) == GashaMech.COLOSSUS) {
         // Built with pitch 0, so the offset below stays horizontal; the point sits at 95% of the
         // height and 0.4 widths back against this direction, where the pulled-back fist is.
         Vec3 look = Vec3.m_82498_(0.0F, entity.f_20883_);
         GashaParticles.lightning(level, entity,
               entity.m_20182_().m_82520_(0.0D, (double) entity.m_20206_() * 0.95D, 0.0D)
                     .m_82546_(look.m_82490_(entity.m_20205_() * 0.4D)),
               RADIUS * GashaMech.COLOSSUS.scale, entity.m_20206_() / 5.4F, true);
      }
   }

   private void onChargeStart(LivingEntity entity, IAbility ability) {
      this.marks.reset();
      entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12009_, SoundSource.PLAYERS, 3.0F, 0.4F);
   }

   /**
    * cancels the colossus's own reach scaling, so ranges are not multiplied twice.
    */
   private static double colossus() {
      return 1.0D / AkumaSize.factorOf(SizeScale.real(1.0F, GashaMech.COLOSSUS.scale), AkumaSize.Family.REACH);
   }

   /**
    * swings the fist and, LANDS ticks later, smashes the point the user was
    * looking at.
    */
   private void onChargeEnd(LivingEntity entity, IAbility ability) {
      // Set before the server check so the client also records it and faust can animate there.
      this.struck = entity.m_9236_().m_46467_();
      if (!(entity.m_9236_() instanceof ServerLevel level))
         return;

      // The cooldown starts even when the colossus is gone by release; in that case the method
      // returns without a blow.
      this.cooldownComponent.startCooldown(entity, COOLDOWN);
      if (GashaHelper.mech(entity) != GashaMech.COLOSSUS) {
         return;
      }

      entity.m_21011_(InteractionHand.MAIN_HAND, true);
      // The target is fixed at release, so turning during the LANDS delay does not move the
      // impact.
      Vec3 where = AkumaTargeting.aimPoint(entity,
            AkumaTargeting.sizedRange(entity, REACH * colossus()));
      AkumaTickQueue.runIn(LANDS, () -> {
         // The landing is skipped if the user died during the delay.
         if (entity.m_6084_()) {
            this.land(level, entity, where);
         }
      });
   }

   private void land(ServerLevel level, LivingEntity entity, Vec3 at) {
      // The radius is scaled by colossus() before SizeRule applies its own size rule.
      double reach = SizeRule.reach(entity, INSTANCE.get(), RADIUS * colossus());

      // The box query is coarse; the filter keeps only allowed targets whose bounding box lies
      // within reach of the impact, comparing squared distances to avoid a square root.
      for (LivingEntity target : level
            .m_6443_(LivingEntity.class, new AABB(at, at).m_82400_(reach),
                  (e) -> GashaHelper.mayFight(entity, e) && e.m_20191_().m_272282_(at) <= reach * reach)) {
         AkumaAbilityHelper.hurtBurst(target,
               ModDamageSources.getInstance().ability(entity, entity, this.getCore()),
               AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(DAMAGE)));
         // throw targets away from the impact, or along the user's look if standing on it
         Vec3 away = target.m_20182_().m_82546_(at).m_82542_(1.0D, 0.0D, 1.0D);
         AkumaMotion.shoveAlong(target, away.m_82556_() > 1.0E-4D ? away : entity.m_20154_(), 1.6D, 0.7D);
      }

      // the ground under the impact, falling back to a plain block for air or non-model blocks
      BlockState ground = level.m_8055_(BlockPos.m_274561_(at.f_82479_, at.f_82480_ - 0.5D, at.f_82481_));
      if (ground.m_60795_() || ground.m_60799_() != RenderShape.MODEL)
         ground = Blocks.f_50069_.m_49966_();

      // Ten particles spread over 45% of the radius, one block above the impact.
      level.m_8767_(ParticleTypes.f_123812_, at.f_82479_, at.f_82480_ + 1.0D, at.f_82481_, 10, reach * 0.45D, 0.5D,
            reach * 0.45D, 0.0D);
      // 600 debris particles of the ground block over half the radius.
      level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, ground), at.f_82479_, at.f_82480_ + 0.5D, at.f_82481_,
            600, reach * 0.50D, 0.60D, reach * 0.50D, 0.40D);

      // a ring across the whole radius
      for (int i = 0; i < 48; i++) {
         // 48 points, 7.5 degrees apart; with a count of 0 the x, y and z arguments act as an
         // outward velocity, so the ring spreads away from its centre.
         double angle = (double) i * Math.PI * 2.0D / 48.0D;
         level.m_8767_(ParticleTypes.f_123777_
               , at.f_82479_ + Math.cos(angle) * reach, at.f_82480_ + 0.3D, at.f_82481_ + Math.sin(angle) * reach, 0,
               Math.cos(angle) * 0.10D, 0.05D, Math.sin(angle) * 0.10D, 1.0D);
      }

      level.m_5594_(null, BlockPos.m_274446_(at), SoundEvents.f_11913_, SoundSource.PLAYERS, 4.0F, 0.5F);

      // Three bolts 120 degrees apart at 60% of the radius; only the first passes true.
      for (int i = 0; i < 3; i++) {
         double angle = Math.PI * 2.0D * i / 3.0D;
         GashaParticles.lightning(level, entity,
               at.m_82520_(Math.cos(angle) * reach * 0.6D, 0.3D, Math.sin(angle) * reach * 0.6D), (float) reach,
               entity.m_20206_() / 5.4F, i == 0);
      }

      // A second, lower-pitched sound layered on the first impact sound.
      level.m_5594_(null, BlockPos.m_274446_(at), SoundEvents.f_11668_, SoundSource.PLAYERS, 3.0F, 0.4F);
   }
}

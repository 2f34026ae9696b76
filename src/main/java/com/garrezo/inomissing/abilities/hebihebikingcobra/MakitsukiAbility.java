/*
 * Lets a cobra user coil around the entity in front of them, pin it and damage it on a fixed beat.
 * HoldAbility supplies the hold lifecycle, and this class supplies its pieces: how to find the
 * target, how long to hold, whether the user may keep holding, and the start, per-tick and end
 * effects. Each tick of the hold, carryTo places the target just ahead of the user or returns null
 * once it drifts too far. onHold freezes the target and refreshes five-tick restraint effects,
 * which onHoldEnd strips again. isHolding lets other code ask whether the coil is running for an
 * entity.
 */
package com.garrezo.inomissing.abilities.hebihebikingcobra;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.HoldAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** Coils around the enemy in front, keeps it from moving and damages it on a
 *  beat. Builds on the generic {@code HoldAbility}. */
public class MakitsukiAbility extends HoldAbility {

   public static final double REACH_HYBRID = 4.0D;
   /**
    * reach() returns this instead of REACH_HYBRID when CobraHelper.isCobra is true for the user.
    */
   public static final double REACH_COBRA = 5.4F;
   /** Height limit passed to the in-front target search. */
   public static final double MAX_HEIGHT = 2.0D;
   /** Hold duration in ticks (4s). */
   public static final int HOLD = 80;
   /** Damage cadence while holding, in ticks. */
   public static final int BEAT = 10;
   /** Damage per beat. */
   public static final float DAMAGE = 2F;
   /**
    * Passed to the HoldAbility constructor together with the translation key used when no target
    * is found.
    */
   private static final float COOLDOWN = 320F;
   /* Display-only stats for the ability card. */
   private static final Component STAT_HOLD = MissingRegistry.stat("makitsuki_hold", "Held");
   private static final Component STAT_REACH = MissingRegistry.stat("makitsuki_reach", "Reach");

   /**
    * The damage tooltip shows the whole hold: HOLD / BEAT = 80 / 10 = 8 beats of 2 each, 16 before
    * scaling. The AI goal triggers within REACH_HYBRID, 4 blocks, even for a mob in cobra form.
    */
   public static final RegistryObject<AbilityCore<MakitsukiAbility>> INSTANCE = MissingRegistry.registerAbility(
         "makitsuki", "Makitsuki", (id, name) -> {
            Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of(
                  "The user winds their long body round the enemy in front of them and squeezes it. It can't move, jump or strike and takes damage. A blow on the user lets it go. Use the ability again to let it go", null));
            return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, MakitsukiAbility::new)
                  .addDescriptionLine(desc)
                  .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        (e, a) -> new AbilityStat.Builder(STAT_HOLD, HOLD / 20).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE * 8f)),
                        (e, a) -> new AbilityStat.Builder(STAT_REACH, (float) REACH_HYBRID, (float) REACH_COBRA).withUnit(Component.m_237113_(" blocks")).build().getStatDescription(),
                        AkumaSourceTooltip.iconless())
                  .setIcon(new ResourceLocation("inomissing", "textures/abilities/makitsuki.png"))
                  .setSourceHakiNature(SourceHakiNature.HARDENING)
                  .setSourceType(SourceType.PHYSICAL)
                  .addGoalWrapper((Mob mob, AbilityCore<MakitsukiAbility> cap) ->
                        new OneShotGoals.CloseMelee<MakitsukiAbility>(mob, cap).setActivationDistance((float) REACH_HYBRID))
                  .build("inomissing");
         });

   public MakitsukiAbility(AbilityCore<MakitsukiAbility> core) {
      super(core, COOLDOWN, "ability.inomissing.makitsuki_no_prey");
      this.addCanUseCheck(CobraHelper.EITHER_POINT);
   }

   /**
    * Static and keyed on the registered core, so it answers for any entity without needing this
    * instance.
    */
   public static boolean isHolding(LivingEntity entity) {
      return Techniques.isRunning(entity, INSTANCE.get());
   }

   public static double reach(LivingEntity entity) {
      return CobraHelper.isCobra(entity) ? REACH_COBRA : REACH_HYBRID;
   }

   @Override
   protected @Nullable LivingEntity target(LivingEntity entity) {
      // Search up to the form-dependent reach and MAX_HEIGHT; a null result means there is nothing
      // in front to coil.
      return this.inFront(entity, this.getCore(), reach(entity), MAX_HEIGHT);
   }

   @Override
   protected float holdTime(LivingEntity entity, LivingEntity target) {
      // Fixed 80 ticks whatever the target's size or the user's form.
      return HOLD;
   }

   @Override
   protected boolean holds(LivingEntity entity) {
      // The hold condition is whatever CobraHelper.isEither reports for the user.
      return CobraHelper.isEither(entity);
   }

   @Override
   protected void onHoldStart(LivingEntity entity) {
      // Both sounds play at the user's position, each at a low 0.6 pitch.
      entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11678_, SoundSource.PLAYERS, 1.2F, 0.6F);
      entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11789_, SoundSource.PLAYERS, 0.8F, 0.6F);
   }

   /** Keep the target just in front of the user at its own height; null once it
    *  is farther than the size-adjusted reach plus two blocks. */
   @Override
   protected @Nullable Vec3 carryTo(LivingEntity entity, LivingEntity target) {
      Vec3 ahead = AkumaAim.facing(entity);
      // Gap between centres that keeps the two bodies just apart: widths 0.6 and 0.6 at scale 1
      // give 0.3 + 0.3 + 0.6 = 1.2 blocks.
      double arm = entity.m_20205_() / 2D + target.m_20205_() / 2D
            + 0.6D * Math.max(1F, SizeScale.outsideForm(entity));
      // Taking the smaller of the gap and the current distance pulls a distant target in but never
      // pushes a close one outward.
      Vec3 spot = entity.m_20182_().m_82549_(ahead.m_82490_(Math.min(arm, target.m_20270_(entity))));
      // Release distance is the form reach plus 2, adjusted by SizeRule for the user's size: 4 + 2
      // = 6 blocks for a hybrid before that adjustment.
      if (target.m_20270_(entity) > SizeRule.reach(entity, INSTANCE.get(), reach(entity) + 2D)) return null;
      // Keeping the target's own Y means the coil drags it sideways only and never lifts it.
      return new Vec3(spot.f_82479_, target.m_20186_(), spot.f_82481_);
   }

   @Override
   protected void onHold(LivingEntity entity, LivingEntity target, ServerLevel level) {
      /* Pin the target: no horizontal or upward motion, and short coiled,
       *  movement-blocked and paralysis effects refreshed every tick. */
      AbilityHelper.setDeltaMovement(target, 0, Math.min(0D, target.m_20184_().f_82480_), 0);
      // Each effect lasts only 5 ticks and is reapplied every tick, so the restraints lapse almost
      // at once if the hold stops without onHoldEnd clearing them. Paralysis uses amplifier 1.
      target.m_147207_(new MobEffectInstance(MissingEffects.COBRA_COILED.get(), 5, 0, false, false, true), entity);
      target.m_147207_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 5, 0, false, false, false), entity);
      target.m_147207_(new MobEffectInstance(ModEffects.PARALYSIS.get(), 5, 1, false, false, false), entity);
      /* The user is rooted while holding. */
      entity.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 5, 0, false, false, false));
      // Returns early on ticks that are not a beat, so damage lands once per BEAT ticks while the
      // pinning above runs on every tick.
      if (!this.beat(BEAT)) return;
      if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
         // Zeroing motion again after the hit cancels any push the damage gave, so the target
         // stays in place.
         AbilityHelper.setDeltaMovement(target, 0, 0, 0);
         level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.5D), target.m_20189_(), 4, 0.3D, 0.3D, 0.3D, 0.1D);
         level.m_5594_(null, target.m_20183_(), SoundEvents.f_11678_, SoundSource.PLAYERS, 0.8F, 0.5F);
      }
   }

   @Override
   protected void onHoldEnd(LivingEntity entity, @Nullable LivingEntity target) {
      // The target may be null, and then there is nothing to clear.
      if (target != null) {
         // The coiled effect is always removed, since only this ability applies it.
         target.m_21195_(MissingEffects.COBRA_COILED.get());
         /* Drop only the hold's short effects, leaving longer ones from other sources. */
         for (MobEffect borrowed : new MobEffect[] {ModEffects.MOVEMENT_BLOCKED.get(), ModEffects.PARALYSIS.get()}) {
            MobEffectInstance inst = target.m_21124_(borrowed);
            // A remaining duration of 5 or less matches what onHold applies: a paralysis from
            // elsewhere with 100 ticks left stays in place.
            if (inst != null && inst.m_19557_() <= 5) target.m_21195_(borrowed);
         }
      }
   }
}

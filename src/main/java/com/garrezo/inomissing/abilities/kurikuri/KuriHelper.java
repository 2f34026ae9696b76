package com.garrezo.inomissing.abilities.kurikuri;

import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.akumalib.init.AkumaParticles;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.EffectOwners;
import com.garrezo.akumalib.util.GroundLayers;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.inomissing.blocks.KuriCreamBlock;
import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Shared helpers for the fruit's powers: the burn, the particles, and the
 * per-tier values that size them.
 */
public final class KuriHelper {

   private KuriHelper() {
   }

   /**
    * Upper limit of a burn's duration, in ticks.
    */
   public static final int LONGEST = 200;

   private static final Component STAT_BURN = MissingRegistry.stat("kuri_burn", "Cream Burn");

   public static AbilityDescriptionLine.IDescriptionLine burnLine(int ticks) {
      // Ticks are shown as seconds, 20 ticks to a second, so 60 ticks reads as 3.
      return (entity, ability) -> new AbilityStat.Builder(STAT_BURN, ticks / 20f)
            .withUnit(Component.m_237113_("s"))
            .build()
            .getStatDescription();
   }

   /**
    * Cream colour of each tier.
    */
   public static final int[] COLOURS = {
         0xFFFFFF,
         0xFFE9A8,
         0xD9934A,
         0xFF7A26
   };

   /**
    * Number of particle batches a tinted splash is split into.
    */
   private static final int SHEAVES = 4;

   /**
    * Burn duration multiplier of each tier.
    */
   private static final float[] LONGER = {1f, 1.25f, 1.5f, 1.5f};

   /**
    * Hardness multiplier of each tier.
    */
   private static final float[] HARDER = {1f, 1.1f, 1.2f, 1.3333334f};

   public static boolean hasFruit(@Nullable LivingEntity entity) {
      return entity != null && AkumaDevilFruits.hasFruit(entity, MissingItems.KURI_KURI_NO_MI.getId());
   }

   /**
    * A stat line that is only shown once awakened.
    */
   static AbilityDescriptionLine.IDescriptionLine awakened(Component name, float value, String unit) {
      return awakened(name, value, value, unit);
   }

   static AbilityDescriptionLine.IDescriptionLine awakened(Component name, float normal, float awakened, String unit) {
      // Before awakening the line is null, so it is not shown.
      return Awakened.either((e, a) -> null,
            (e, a) -> (normal == awakened
                  ? new AbilityStat.Builder(name, normal)
                  : new AbilityStat.Builder(name, normal, awakened))
                  .withUnit(Component.m_237113_(unit))
                  .build()
                  .getStatDescription());
   }

   /**
    * A gold text line that is only shown once awakened.
    */
   static AbilityDescriptionLine.IDescriptionLine awakenedText(Component text) {
      return (e, a) -> Awakened.isAwakened(e)
            ? Component.m_237113_("\u00a76" + text.getString())
            : null;
   }

   public static void burn(LivingEntity entity, int ticks) {
      burn(null, entity, ticks);
   }

   /**
    * Burns without an owner, scaled by the given tier.
    */
   public static void burn(LivingEntity entity, int ticks, int tier) {
      // For example 60 ticks at tier 2 gives a burn of (int) (60 * 1.5) = 90 ticks.
      burnExactly(null, entity, (int) (ticks * LONGER[tier]), tier);
   }

   public static void burn(@Nullable LivingEntity caster, LivingEntity entity, int ticks) {
      int tier = HotCreamAbility.tier(caster);
      burnExactly(caster, entity, (int) (ticks * LONGER[tier]), tier);
   }

   static void burnExactly(@Nullable LivingEntity caster, LivingEntity entity, int ticks, int tier) {
      // Fruit users are never burnt, and neither is the dead or anything on the client.
      if (entity.m_9236_().m_5776_() || !entity.m_6084_() || hasFruit(entity)) {
         return;
      }
      // Below tier 2 a soaked target cannot be burnt.
      if (tier < 2 && AkumaStates.soaked(entity)) {
         return;
      }

      MobEffectInstance current = entity.m_21124_(MissingEffects.KURI_BURN.get());
      // Durations add up but are capped: 150 left plus 90 gives 200, not 240.
      int timeLeft = Math.min(LONGEST, (current == null ? 0 : current.m_19557_()) + ticks);

      // The effect is re-added with the summed duration, then the owner is recorded again.
      entity.m_21195_(MissingEffects.KURI_BURN.get());
      entity.m_7292_(new MobEffectInstance(MissingEffects.KURI_BURN.get(), timeLeft, 0, false, false, true));
      if (caster != null) {
         EffectOwners.set(entity, MissingEffects.KURI_BURN.get(), caster);
      }

      // A capped burn from tier 2 and up hands the target to the owner's caramel.
      if (timeLeft >= LONGEST && tier >= 2) {
         LivingEntity owner = caster != null ? caster
               : EffectOwners.get(entity, MissingEffects.KURI_BURN.get());
         HotCreamAbility ability = HotCreamAbility.of(owner);
         if (ability != null) {
            ability.caramel().take(owner, entity);
         }
      }
   }

   /**
    * Tops the burn up to at least the given length; never shortens it.
    */
   static void keepBurning(LivingEntity caster, LivingEntity entity, int ticks, int tier) {
      MobEffectInstance current = entity.m_21124_(MissingEffects.KURI_BURN.get());
      int owed = current == null ? 0 : current.m_19557_();
      if (owed < ticks) {
         // Only the shortfall is added: 30 left against 100 asked adds 70 ticks, and the tier
         // still stretches that.
         burnExactly(caster, entity, ticks - owed, tier);
      }
   }

   /**
    * Cuts a longer burn down to the given length.
    */
   static void cool(LivingEntity entity, int ticks) {
      MobEffectInstance current = entity.m_21124_(MissingEffects.KURI_BURN.get());
      // The owner is read before removal, because removing the effect may drop the record.
      LivingEntity caster = EffectOwners.get(entity, MissingEffects.KURI_BURN.get());
      if (current == null || current.m_19557_() <= ticks) {
         return;
      }

      // The shortened burn keeps its owner.
      entity.m_21195_(MissingEffects.KURI_BURN.get());
      entity.m_7292_(new MobEffectInstance(MissingEffects.KURI_BURN.get(), ticks, 0, false, false, true));
      if (caster != null) {
         EffectOwners.set(entity, MissingEffects.KURI_BURN.get(), caster);
      }
   }

   static void spare(ServerLevel level, LivingEntity caster, Vec3 pos, double radius) {
      GroundLayers.spareAround(level, pos, radius, MissingEffects.KURI_SPARED.get(),
            e -> e != caster && !AkumaAim.mayFight(caster, e, CreamFloodAbility.INSTANCE.get()));

      // Burns in the area that have no owner are claimed by the caster.
      MobEffect burn = MissingEffects.KURI_BURN.get();
      for (LivingEntity burning : level.m_6443_(LivingEntity.class,
            new AABB(pos, pos).m_82400_(radius),
            e -> e.m_21023_(burn) && EffectOwners.getId(e, burn) == null)) {
         EffectOwners.set(burning, burn, caster);
      }
   }

   /**
    * Sets the first temporary cream block in the column, searched top
    * down, ablaze and records its position.
    */
   static void kindle(ServerLevel level, BlockPos origin, int challenge, List<BlockPos> answers) {
      // Scans from challenge above the origin down to challenge below it, so the highest match
      // wins.
      for (int dy = challenge; dy >= -challenge; dy--) {
         BlockPos pos = origin.m_6630_(dy);
         BlockState state = level.m_8055_(pos);
         if (state.m_60713_(MissingBlocks.KURI_CREAM.get()) && TemporaryBlocks.isTemporary(level, pos)) {
            level.m_7731_(pos, state
                  .m_61124_(KuriCreamBlock.TIER, 3)
                  .m_61124_(KuriCreamBlock.HARD, false)
                  .m_61124_(KuriCreamBlock.ABLAZE, true), 2);
            // The immutable copy is stored, so a mutable origin cannot change the stored position
            // afterwards.
            answers.add(pos.m_7949_());
            return;
         }
      }
   }

   /**
    * Blocks the target's movement; strong bodies are held half as long.
    */
   static void hold(LivingEntity target, int ticks) {
      target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(),
            StrongBodies.is(target) ? ticks / 2 : ticks, 0, false, false, false));
   }

   /**
    * A pale, rising steam cloud.
    */
   public static void steam(ServerLevel level, Vec3 pos, int count, double reach) {
      SimpleParticleData puff = new SimpleParticleData(AkumaParticles.PUFF.get());
      puff.setColor(0.96f, 0.94f, 0.92f, 0.45f)
            .setMotion(0, 0.05, 0).setSize(4f).setLife(26);
      level.m_8767_(puff, pos.f_82479_, pos.f_82480_, pos.f_82481_, count, reach * 0.5, 0.25, reach * 0.5, 0.0);
   }

   /**
    * The melee attacker if its main hand is empty, otherwise null.
    */
   @Nullable
   public static LivingEntity bareHand(DamageSource source) {
      LivingEntity entity = melee(source);
      // An empty main-hand stack counts as bare-handed.
      return entity != null && entity.m_21205_().m_41619_() ? entity : null;
   }

   @Nullable
   static LivingEntity melee(DamageSource source) {
      boolean isMelee = source.m_276093_(DamageTypes.f_268566_) || source.m_276093_(DamageTypes.f_268464_);
      // Direct melee only; a projectile's direct entity differs from its cause, so it does not
      // count.
      return isMelee && source.m_7639_() instanceof LivingEntity entity
            && source.m_7640_() == entity ? entity : null;
   }

   /**
    * A few brown puffs rising from the entity, sized to its width.
    */
   public static void smoke(LivingEntity entity) {
      if (!(entity.m_9236_() instanceof ServerLevel level)) {
         return;
      }

      SimpleParticleData puff = new SimpleParticleData(AkumaParticles.PUFF.get());
      puff.setColor(0.72f, 0.48f, 0.22f)
            .setMotion(0, 0.03, 0).setSize(1.2f * Math.max(1f, entity.m_20205_() / 0.6f)).setLife(14);
      level.m_8767_(puff, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.8, entity.m_20189_(),
            3, entity.m_20205_() / 3.0, 0.15, entity.m_20205_() / 3.0, 0.0);
   }

   /**
    * A single ring particle, tinted by tier and sized to the radius.
    */
   public static void ring(ServerLevel level, Vec3 pos, double radius, int tier) {
      SimpleParticleData ring = new SimpleParticleData(AkumaParticles.RING.get());
      // The tier colour is dimmed a little in green and more in blue.
      ring.setColor(red(tier), green(tier) * 0.95f, blue(tier) * 0.84f)
            .setMotion(0, 0, 0).setSize((float) (radius * 5.0)).setLife(8);
      level.m_8767_(ring, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0, 0, 0, 0);
   }

   /**
    * A cream spray tinted by tier, followed by falling drops.
    */
   public static void splash(ServerLevel level, Vec3 pos, int count, double reach, int tier) {
      if (tier == 0) {
         // The base tier uses the plain particle burst.
         ParticleBursts.burst(level, MissingParticles.KURI,
               pos.f_82479_, pos.f_82480_, pos.f_82481_, count, reach, reach * 0.6, reach, 0.08);
      } else {
         // Higher tiers split the spray into tinted batches with random motion.
         RandomSource random = level.m_213780_();
         int puffs = SHEAVES;
         for (int p = 0; p < puffs; p++) {
            SimpleParticleData puff = new SimpleParticleData(MissingParticles.KURI.get());
            puff.setColor(red(tier), green(tier), blue(tier))
                  .setMotion((random.m_188500_() - 0.5) * 0.16,
                        (random.m_188500_() - 0.4) * 0.08,
                        (random.m_188500_() - 0.5) * 0.16)
                  .setSize(0.9f + random.m_188501_() * 0.6f)
                  .setLife(12 + random.m_188503_(8));
            level.m_8767_(puff, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                  (count + puffs - 1) / puffs, reach, reach * 0.6, reach, 0.0);
         }
      }

      // Falling drops without motion decay.
      SimpleParticleData drop = new SimpleParticleData(MissingParticles.KURI.get());
      drop.setColor(red(tier), green(tier), blue(tier))
            .setMotion(0, -0.08, 0).setSize(0.9f).setLife(14).setHasMotionDecay(false);
      // At least one drop even when count is below 3.
      level.m_8767_(drop, pos.f_82479_, pos.f_82480_, pos.f_82481_, Math.max(1, count / 3), reach, reach * 0.6, reach, 0.0);
   }

   public static float red(int tier) {
      // Shifting picks out one byte of the colour: 0xFF7A26 gives red 255/255 = 1.0.
      return (COLOURS[tier] >> 16 & 0xFF) / 255f;
   }

   public static float green(int tier) {
      return (COLOURS[tier] >> 8 & 0xFF) / 255f;
   }

   public static float blue(int tier) {
      return (COLOURS[tier] & 0xFF) / 255f;
   }

   /**
    * Hardness multiplier for the entity's tier.
    */
   public static float harder(LivingEntity entity) {
      return HARDER[HotCreamAbility.tier(entity)];
   }
}

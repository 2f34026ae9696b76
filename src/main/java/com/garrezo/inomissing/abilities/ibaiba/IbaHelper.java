package com.garrezo.inomissing.abilities.ibaiba;

import com.garrezo.akumalib.api.abilities.Awakenings;
import com.garrezo.akumalib.init.AkumaParticles;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.GatedUnlocks;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.abilities.morimori.MoriHelper;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingParticles;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.abilities.haki.HakiHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Shared Iba mechanics: the awakening gate, the haki check, cutting with
 * bleeding, and the thorn-chip particle bursts.
 */
public final class IbaHelper {
   /** Bleeding duration in ticks. */
   public static final int BLEED_TICKS = 60;

   private IbaHelper() {
   }

   /** Use check that requires an awakened devil fruit. */
   public static final Ability.ICanUseEvent AWAKENED = (entity, ability) -> isAwakened(entity)
         ? Result.success()
         : Result.fail(Component.m_237115_("ability.inomissing.needs_awakened_fruit"));

   public static boolean isAwakened(LivingEntity entity) {
      return DevilFruitCapability.get(entity).map(IDevilFruit::hasAwakenedFruit).orElse(false);
   }

   /** Whether hardening or imbuing haki is active on the entity. */
   public static boolean haki(@Nullable LivingEntity entity) {
      return entity != null && (HakiHelper.hasHardeningActive(entity)
            || HakiHelper.hasImbuingActive(entity));
   }

   /** Unlock check that defers to the Iba fruit's awakening. */
   public static AbilityCore.ICanUnlock afterAwakening() {
      return entity -> Awakenings.canUnlock(entity, MissingItems.IBA_IBA_NO_MI);
   }

   /** Marks the awakened trio and rechecks their unlocks for Iba fruit users. */
   public static void register() {
      Awakenings.mark(IbaranKiryuAbility.INSTANCE, IbaLauncherAbility.INSTANCE,
            IbarideSerpentAbility.INSTANCE);
      GatedUnlocks.recheck(
            player -> AkumaDevilFruits.hasFruit(player, MissingItems.IBA_IBA_NO_MI.getId()),
            IbaranKiryuAbility.INSTANCE, IbaLauncherAbility.INSTANCE,
            IbarideSerpentAbility.INSTANCE);
   }

   /**
    * One cut: lands only on a living target the user may fight
    * ({@link AkumaAim#mayFight}), with damage size-scaled through the given
    * {@code ability} when there is one and through the core otherwise, and
    * makes the target bleed. Returns whether the cut landed.
    */
   public static boolean cut(LivingEntity entity, @Nullable IAbility ability, AbilityCore<?> core,
                             LivingEntity target, float damage) {
      // Rejects the user, dead targets and anyone mayFight forbids before any damage or bleeding
      // is applied.
      if (target == entity || !target.m_6084_() || !AkumaAim.mayFight(entity, target, core))
         return false;
      float base = AkumaAbilityHelper.scaledDamage(damage);
      // The ability-based scaling is used when an instance is given, otherwise the core-based one
      // with the same base damage.
      boolean hit = AkumaAbilityHelper.hurtBurst(target, TechniqueSource.of(entity, core),
            ability != null ? AkumaSize.damage(entity, ability, base) : AkumaSize.damageOf(entity, core, base));
      // Bleeding follows only a hit that landed, so blocked or immune targets do not bleed.
      if (hit)
         IbaHelper.bleed(target, entity);
      return hit;
   }

   /** Applies bleeding to the target, credited to the source. */
   public static void bleed(LivingEntity target, LivingEntity source) {
      // Uses the source-crediting overload so the bleeding is attributed to the user.
      target.m_147207_(new MobEffectInstance(ModEffects.BLEEDING.get(), BLEED_TICKS, 0, false, true),
            source);
   }

   /**
    * Thorn chips bursting from a point, with the count spread over all Iba
    * thorn particle variants.
    */
   public static void chips(ServerLevel level, double x, double y, double z, int count,
                            double spreadX, double spreadY, double spreadZ, double speed) {
      // Each variant gets (count + i) / size, which sums to exactly count over all variants; e.g.
      // 20 over 3 gives 6, 7, 7.
      for (int i = 0; i < MissingParticles.IBA_THORNS.size(); i++)
         ParticleBursts.burst(
               level, MissingParticles.IBA_THORNS.get(i), x, y, z,
               (count + i) / MissingParticles.IBA_THORNS.size(),
               spreadX, spreadY, spreadZ, speed);
   }

   /** Thorn chips plus a low green puff of dust. */
   public static void breach(ServerLevel level, double x, double y, double z, int count,
                             double spreadX, double spreadZ) {
      // Half the count goes to chips, the full count to dust.
      chips(level, x, y, z, count / 2, spreadX, 0.3D, spreadZ, 0.08D);
      SimpleParticleData dust = new SimpleParticleData((ParticleType) AkumaParticles.PUFF.get());
      dust.setColor(0.17f, 0.30f, 0.13f).setSize(0.5f).setLife(8);
      level.m_8767_(dust, x, y, z, count, spreadX, 0.2D, spreadZ, 0.02D);
   }

   /** Whether the damage source counts as fire. */
   public static boolean isFire(DamageSource source) {
      return MoriHelper.isFire(source);
   }
}

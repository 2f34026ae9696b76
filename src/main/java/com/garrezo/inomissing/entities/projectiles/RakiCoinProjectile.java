/*
 * Coin projectile that ricochets off blocks up to twice, halving its speed each time, and
 * otherwise lands. A lucky coin that hits an enemy, or lands with one nearby, starts a chain. At
 * each step, step hurts the current target through RakiHelper.accident, counts the hit, picks the
 * next target with next, and schedules itself six ticks later. The chain ends after six steps or
 * when no target remains. One hit-count map is shared through a chain and limits each entity to
 * two hits. Non-lucky coins, and lucky coins hitting non-living entities, use the base entity-hit
 * handling.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.abilities.rakiraki.RakiHelper;
import com.garrezo.inomissing.abilities.rakiraki.ThrownCoinAbility;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

public class RakiCoinProjectile extends NuProjectileEntity {
   /**
    * Serves as both the block-bounce limit and the per-entity hit limit inside a chain.
    */
   private static final int BOUNCES = 2;
   private static final int MAX_LIFE = 60;
   private static final float GRAVITY = 0.05F;
   private static final int CHAIN_GAP = 6;
   /**
    * Set at construction. landed copies and clears it before acting, so a repeated landed call
    * cannot start a second chain.
    */
   private boolean lucky;
   private int bounces;

   public RakiCoinProjectile(EntityType<? extends RakiCoinProjectile> type, Level level) {
      super(type, level);
   }

   public RakiCoinProjectile(EntityType<? extends RakiCoinProjectile> type, Level level, LivingEntity entity, IAbility ability, boolean lucky) {
      super(type, level, entity, ability);
      this.lucky = lucky;
      this.setDamage(AkumaAbilityHelper.scaledDamage(3.0F));
      this.setMaxLife(MAX_LIFE);
      this.setGravity(GRAVITY);
   }

   public void m_5790_(EntityHitResult result) {
      // Runs on the server only, only while alive, and never for the owner. Because the coin is
      // discarded on a hit, a later hit report fails the isAlive check.
      if (!this.m_9236_().m_5776_() && this.m_6084_() && result.m_82443_() != this.getOwner()) {
         if (this.lucky && result.m_82443_() instanceof LivingEntity target) {
            LivingEntity entity = this.getOwner();
            if (entity != null && AkumaTargeting.isEnemy(entity, target) && AkumaProtection.canUseAbilityAt(target, (AbilityCore)ThrownCoinAbility.INSTANCE.get())) {
               // Discarded before the chain starts, so the coin cannot hit anything while the
               // chain runs.
               this.m_146870_();
               chain(entity, target);
            } else {
               // A lucky coin that hits a non-enemy or protected target lands instead, which may
               // still chain to a nearby enemy.
               this.landed();
            }

         } else {
            super.m_5790_(result);
         }
      }
   }

   public void m_8060_(BlockHitResult result) {
      if (!this.m_9236_().m_5776_() && this.m_6084_()) {
         // Bounces only off faces other than a block's bottom face, and at most twice. A third
         // block hit, or hitting a block from below, lands the coin.
         if (this.bounces < BOUNCES && result.m_82434_() != Direction.DOWN) {
            ++this.bounces;
            Vec3 velocity = this.m_20184_();
            // Reflects across the struck face's axis. Hitting an X face turns (0.4, -0.2, 0.1)
            // into (-0.4, -0.2, 0.1), which is then halved to (-0.2, -0.1, 0.05).
            Vec3 next = switch (result.m_82434_().m_122434_()) {
               case X -> new Vec3(-velocity.f_82479_, velocity.f_82480_, velocity.f_82481_);
               case Y -> new Vec3(velocity.f_82479_, -velocity.f_82480_, velocity.f_82481_);
               case Z -> new Vec3(velocity.f_82479_, velocity.f_82480_, -velocity.f_82481_);
            };
            this.m_20256_(next.m_82490_(0.5));
            this.m_9236_().m_5594_((Player)null, this.m_20183_(), SoundEvents.f_11744_, SoundSource.PLAYERS, 0.7F, 1.9F);
         } else {
            this.landed();
         }

      }
   }

   private void landed() {
      LivingEntity entity = this.getOwner();
      boolean lucky = this.lucky;
      this.lucky = false;
      Vec3 at = this.m_20182_();
      if (this.m_6084_()) {
         this.m_146870_();
      }

      if (lucky && entity != null) {
         // No skip and an empty count map, so this finds the best eligible enemy within 6 blocks
         // of where the coin landed.
         LivingEntity next = next(entity, at, (LivingEntity)null, new HashMap<>());
         if (next != null) {
            chain(entity, next);
         } else if (this.m_9236_() instanceof ServerLevel sl) {
            // With no enemy in range, only a glint effect marks the spot.
            RakiHelper.glints(sl, at.f_82479_, at.f_82480_ + 0.2, at.f_82481_, 3);
         }

      }
   }

   /**
    * Public entry point. Each call makes its own hit-count map, so counts never carry over between
    * chains.
    */
   public static void chain(LivingEntity entity, LivingEntity first) {
      step(entity, first, new HashMap<>(), 0);
   }

   private static void step(LivingEntity entity, LivingEntity current, Map<LivingEntity, Integer> hitCount, int bounce) {
      // The checks run again when each scheduled step fires, since either entity may have died
      // during the six-tick gap. Steps 0 to 5 run, so a chain makes at most six hits.
      if (entity.m_6084_() && current.m_6084_() && bounce < 6) {
         // The last argument grows with the step: step 0 passes 0 to 2, and step 5 passes 5 to 7.
         RakiHelper.accident(entity, current, 7.0F, bounce + entity.m_217043_().m_188503_(3));
         hitCount.merge(current, 1, Integer::sum);
         LivingEntity next = next(entity, current.m_20182_(), current, hitCount);
         if (next != null) {
            // The lambda captures the same map, so later steps see every earlier count.
            AkumaTickQueue.runIn(6, () -> step(entity, next, hitCount, bounce + 1));
         }

      }
   }

   /**
    * Candidates are unprotected enemies within 6 of at that have been hit fewer than 2 times. The
    * least-hit candidate wins, then the nearest by squared distance: A hit once at 2 blocks loses
    * to B hit zero times at 5. A lone enemy is hit, picked again through the fallback, hit a
    * second time, then excluded, and the chain stops.
    */
   @Nullable
   public static LivingEntity next(LivingEntity entity, Vec3 at, @Nullable LivingEntity skip, Map<LivingEntity, Integer> hitCount) {
      AbilityCore<?> core = (AbilityCore)ThrownCoinAbility.INSTANCE.get();
      List<LivingEntity> near = AkumaTargeting.around(entity, null, at, 6.0, (e) -> AkumaTargeting.isEnemy(entity, e) && AkumaProtection.canUseAbilityAt(e, core) && (Integer)hitCount.getOrDefault(e, 0) < BOUNCES);
      Comparator<LivingEntity> order = Comparator.comparingInt((LivingEntity e) -> (Integer)hitCount.getOrDefault(e, 0)).thenComparingDouble((e) -> e.m_20238_(at));
      // falls back to the skipped entity when no other target is left
      return near.stream().filter((e) -> e != skip).min(order)
            .orElse(skip != null && skip.m_6084_() && (Integer)hitCount.getOrDefault(skip, 0) < BOUNCES && near.contains(skip) ? skip : null);
   }
}

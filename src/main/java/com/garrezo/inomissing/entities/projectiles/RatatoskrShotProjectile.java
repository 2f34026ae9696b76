/*
 * Ice shot that uses RealDamageProjectile to hurt the first fightable, unfrozen living body it
 * touches, then shatters and is removed. A block hit only shatters it. An arrow shot freezes the
 * target after any landed strike. A non-arrow shot freezes the target only once its shared Volley
 * has counted three landed strikes on it. On even ticks the server emits a trail particle chosen
 * by the arrow flag.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.inomissing.abilities.risurisuratatoskr.RisuIce;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class RatatoskrShotProjectile extends RealDamageProjectile {
   private static final int MAX_LIFE = 30;
   /**
    * Shared by the shots of one volley, so landed hits on a target add up across them.
    */
   private Volley volley;
   private boolean arrow;
   private int freezeTicks;

   public RatatoskrShotProjectile(EntityType<? extends RatatoskrShotProjectile> type, Level level) {
      super(type, level);
   }

   public RatatoskrShotProjectile(EntityType<? extends RatatoskrShotProjectile> type, Level level, LivingEntity entity, IAbility ability, float realDamage, boolean arrow, Volley volley, int freezeTicks) {
      super(type, level, entity, ability, realDamage);
      // The inherited damage is zeroed, and harm comes only from strike, which uses realDamage.
      this.setDamage(0.0F);
      this.setMaxLife(MAX_LIFE);
      this.setGravity(arrow ? 0.0F : 0.01F);
      this.arrow = arrow;
      this.volley = volley;
      this.freezeTicks = freezeTicks;
      this.addEntityHitEvent(100, (result) -> {
         LivingEntity owner = this.getOwner();
         // Frozen targets are skipped entirely, before firstBody marks the shot spent: no damage,
         // and the shot stays alive.
         LivingEntity target = result.m_82443_() instanceof LivingEntity hit && RisuIce.isFrozen(hit) ? null : this.firstBody(result);
         if (target != null && owner != null) {
            // Because of the short-circuit, volley.hit runs only for a non-arrow shot whose strike
            // landed, so misses never advance the count. The third landed hail on one target
            // freezes it.
            if (this.strike(owner, target) && (this.arrow || this.volley.hit(target) >= 3)) {
               RisuIce.freeze(owner, target, this.freezeTicks);
            }

            // Shatters before discarding, so the particles and sound come from the impact
            // position.
            this.shatter();
            this.m_146870_();
         }
      });
      // Any block hit ends the shot with no damage and no freeze.
      this.addBlockHitEvent(100, (result) -> {
         this.shatter();
         this.m_146870_();
      });
   }

   public void m_8119_() {
      super.m_8119_();
      if (this.m_9236_() instanceof ServerLevel sl && this.f_19797_ % 2 == 0) {
         sl.m_8767_(this.arrow ? ParticleTypes.f_175830_ : ParticleTypes.f_175821_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 1, 0.05, 0.05, 0.05, 0.0);
      }

   }

   private void shatter() {
      if (this.m_9236_() instanceof ServerLevel sl) {
         sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50126_.m_49966_()), this.m_20185_(), this.m_20186_(), this.m_20189_(), 6, 0.1, 0.1, 0.1, 0.05);
         if (this.arrow) {
            sl.m_8767_(ParticleTypes.f_175830_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 8, 0.2, 0.2, 0.2, 0.2);
         }

         sl.m_5594_((Player)null, this.m_20183_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 0.4F, 1.6F);
      }
   }

   public static final class Volley {
      public static final int HAILS_TO_FREEZE = 3;
      /**
       * Keyed by entity id, with one count per target, raised once per landed non-arrow strike.
       */
      private final Map<Integer, Integer> hits = new HashMap<>();

      public int hit(LivingEntity target) {
         return (Integer)this.hits.merge(target.m_19879_(), 1, Integer::sum);
      }
   }
}

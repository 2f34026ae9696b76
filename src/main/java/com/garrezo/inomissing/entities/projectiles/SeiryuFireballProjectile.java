/*
 * Fireball with no gravity that leaves a flame trail every tick. It explodes once on a block hit,
 * or on hitting any entity other than the owner's own body. The explosion is built through
 * ExplosionComponent with the parent ability. It deals a fixed realDamage, spares the owner,
 * destroys blocks and starts fires. A flame burst and a sound then play and the fireball is
 * discarded. The burst flag stops any later hit from exploding again.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.abilities.uouoseiryu.SeiryuHelper;
import com.garrezo.inomissing.init.MissingParticles;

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

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityExplosion;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

public class SeiryuFireballProjectile extends NuProjectileEntity {
   private static final int MAX_LIFE = 40;
   private static final float BLAST = 1.5F;
   /**
    * Passed to the explosion as static damage. The projectile's own damage is zeroed.
    */
   private float realDamage;
   /**
    * Guards explode, so it does its work at most once per fireball.
    */
   private boolean burst;

   public SeiryuFireballProjectile(EntityType<? extends SeiryuFireballProjectile> type, Level level) {
      super(type, level);
   }

   public SeiryuFireballProjectile(EntityType<? extends SeiryuFireballProjectile> type, Level level, LivingEntity entity, IAbility ability, float realDamage) {
      super(type, level, entity, ability);
      this.realDamage = realDamage;
      this.setDamage(0.0F);
      this.setMaxLife(MAX_LIFE);
      this.setGravity(0.0F);
      this.addTickEvent(100, this::trail);
   }

   private void trail() {
      if (this.m_9236_() instanceof ServerLevel sl) {
         ParticleBursts.burst(sl, MissingParticles.SEIRYU_FLAME, this.m_20185_(), this.m_20186_() + 0.3, this.m_20189_(), 2, 0.2, 0.2, 0.2, 0.0);
      }
   }

   public void m_5790_(EntityHitResult result) {
      LivingEntity entity = this.getOwner();
      // The inherited entity-hit handling is never called here. With no owner explode returns
      // early, so the hit has no effect.
      if (entity == null || !SeiryuHelper.isOwnBody(entity, result.m_82443_())) {
         this.explode(result.m_82450_());
      }
   }

   public void m_8060_(BlockHitResult result) {
      this.explode(result.m_82450_());
   }

   private void explode(Vec3 m) {
      LivingEntity entity = this.getOwner();
      // burst is set before the explosion is built, so any later call returns at once.
      if (!this.burst && this.m_9236_() instanceof ServerLevel sl && entity != null) {
         this.burst = true;
         // When the fireball has no parent ability, null is passed as the ability.
         ExplosionComponent.createExplosion((IAbility)this.getParent().orElse(null), (explode) -> {
            // The radius equals BLAST.
            AbilityExplosion explosion = (AbilityExplosion)explode.createExplosion(this, entity, m.f_82479_, m.f_82480_, m.f_82481_, 1.5F);
            explosion.setStaticDamage(this.realDamage);
            explosion.setDamageOwner(false);
            explosion.setDestroyBlocks(true);
            explosion.setFireAfterExplosion(true);
            // The explosion's own sound is turned off, and the sound played below takes its place.
            explosion.setExplosionSound(false);
            explosion.m_46061_();
         });
         ParticleBursts.burst(sl, MissingParticles.SEIRYU_FLAME, m.f_82479_, m.f_82480_, m.f_82481_, 14, 1.0, 0.8, 1.0, 0.06);
         sl.m_5594_((Player)null, this.m_20183_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 1.0F, 0.8F);
         this.m_146870_();
      }
   }
}

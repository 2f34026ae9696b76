/*
 * Projectile with no gravity and scaled damage that trails particles every other tick, sized to
 * its bounding box, and ignores the owner's own body. Its first server-side hit on a living entity
 * runs the base hit handling, then marks it spent and discards it. Non-living hits go through the
 * base handling without ending it.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.abilities.uouoseiryu.SeiryuHelper;
import com.garrezo.inomissing.init.MissingParticles;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

public class SeiryuKaifuProjectile extends NuProjectileEntity {
   private static final int MAX_LIFE = 22;
   /**
    * Once true, later entity hits are ignored even before the discard takes effect.
    */
   private boolean spent;

   public SeiryuKaifuProjectile(EntityType<? extends SeiryuKaifuProjectile> type, Level level) {
      super(type, level);
   }

   public SeiryuKaifuProjectile(EntityType<? extends SeiryuKaifuProjectile> type, Level level, LivingEntity entity, IAbility ability, float realDamage) {
      super(type, level, entity, ability);
      this.setDamage(AkumaAbilityHelper.scaledDamage(realDamage));
      this.setMaxLife(MAX_LIFE);
      this.setGravity(0.0F);
      this.addTickEvent(100, this::trail);
   }

   private void trail() {
      if (this.f_19797_ % 2 == 0 && this.m_9236_() instanceof ServerLevel sl) {
         // Spawns at mid-height, with a horizontal spread of 0.3 times the width. A box 2 wide and
         // 1 tall gives a y offset of 0.5 and a spread of 0.6.
         ParticleBursts.burst(sl, MissingParticles.SEIRYU_WIND, this.m_20185_(), this.m_20186_() + (double)0.5F * (double)this.m_20206_(), this.m_20189_(), 1, (double)this.m_20205_() * 0.3, 0.1, (double)this.m_20205_() * 0.3, 0.0);
      }
   }

   public void m_5790_(EntityHitResult result) {
      LivingEntity entity = this.getOwner();
      // With no owner, every entity counts as a valid target.
      if (!this.spent && (entity == null || !SeiryuHelper.isOwnBody(entity, result.m_82443_()))) {
         super.m_5790_(result);
         if (!this.m_9236_().m_5776_() && result.m_82443_() instanceof LivingEntity) {
            this.spent = true;
            this.m_146870_();
         }

      }
   }
}

/*
 * Abstract projectile base that stores an unscaled damage value and the ability core, so
 * subclasses can apply the damage themselves. A subclass calls firstBody from a hit event to claim
 * the first living target the owner may fight. That marks the projectile spent, so later calls
 * return null. The subclass then calls strike to hurt the claimed target with an ability damage
 * source.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

public abstract class RealDamageProjectile extends NuProjectileEntity {
   protected float realDamage;
   protected @Nullable AbilityCore<?> core;
   /**
    * Set once by firstBody and never reset, so each projectile claims at most one target.
    */
   private boolean spent;

   protected RealDamageProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
      super(type, level);
   }

   protected RealDamageProjectile(EntityType<? extends ThrowableProjectile> type, Level level, LivingEntity entity, IAbility ability, float realDamage) {
      super(type, level, entity, ability);
      this.realDamage = realDamage;
      this.core = ability.getCore();
   }

   protected @Nullable LivingEntity firstBody(EntityHitResult result) {
      LivingEntity entity = this.getOwner();
      // On the client, or with a spent shot, a missing owner or a missing core, this returns null
      // and leaves spent unchanged.
      if (!this.m_9236_().m_5776_() && !this.spent && entity != null && this.core != null) {
         if (result.m_82443_() instanceof LivingEntity target) {
            // A target the owner may not fight returns null without spending the shot, so the
            // projectile can still claim a later body.
            if (AkumaAim.mayFight(entity, target, this.core)) {
               this.spent = true;
               return target;
            }
         }

         return null;
      } else {
         return null;
      }
   }

   protected boolean strike(LivingEntity entity, LivingEntity target) {
      // Damage is scaled by AkumaAbilityHelper, then adjusted by SizeRule for the owner and core.
      // The hurtBurst result is returned so callers can gate follow-up effects on a landed hit.
      return AkumaAbilityHelper.hurtBurst(target, ModDamageSources.getInstance().ability(this, entity, this.core), SizeRule.damage(entity, this.core, AkumaAbilityHelper.scaledDamage(this.realDamage)));
   }
}

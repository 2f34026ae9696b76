/*
 * Short-lived projectile with scaled damage and almost no drop. It paralyses any living entity it
 * hits for 20 ticks, but only when the shooter may fight that entity.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class PuncHairProjectile extends NuProjectileEntity {
   /**
    * Lifetime in ticks. With gravity 0.01 the path barely drops before the projectile expires.
    */
   private static final int MAX_LIFE = 14;
   private static final int PARALYSIS_TICKS = 20;

   public PuncHairProjectile(EntityType<? extends PuncHairProjectile> type, Level level) {
      super(type, level);
   }

   public PuncHairProjectile(EntityType<? extends PuncHairProjectile> type, Level level, LivingEntity entity, IAbility ability, float realDamage) {
      super(type, level, entity, ability);
      this.setDamage(AkumaAbilityHelper.scaledDamage(realDamage));
      this.setMaxLife(MAX_LIFE);
      this.setGravity(0.01F);
      this.addEntityHitEvent(100, (result) -> {
         if (result.m_82443_() instanceof LivingEntity target) {
            if (AkumaAim.mayFight(entity, target, ability.getCore())) {
               // Paralysis at amplifier 0, not ambient, with particles visible. The check above
               // keeps allies and protected targets from being paralysed.
               target.m_7292_(new MobEffectInstance((MobEffect) ModEffects.PARALYSIS.get(), PARALYSIS_TICKS, 0, false, true));
            }
         }
      });
   }
}

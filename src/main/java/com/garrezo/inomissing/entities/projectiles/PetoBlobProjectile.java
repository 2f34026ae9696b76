/*
 * Projectile that deals no damage and, on a server-side hit of a living entity, collars that
 * target for the shooter. This needs three things: PetoHelper.takes allows it, the shooter has
 * fewer than three collared entities, and AkumaProtection permits the ability at the target.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.inomissing.abilities.petopeto.PetoHelper;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

public class PetoBlobProjectile extends NuProjectileEntity {
   private static final int MAX_LIFE = 30;

   public PetoBlobProjectile(EntityType<? extends PetoBlobProjectile> type, Level world) {
      super(type, world);
   }

   public PetoBlobProjectile(EntityType<? extends PetoBlobProjectile> type, Level world, LivingEntity entity, IAbility ability) {
      super(type, world, entity, ability);
      this.setDamage(0.0F);
      this.setMaxLife(MAX_LIFE);
      this.addEntityHitEvent(100, (result) -> {
         if (this.m_9236_() instanceof ServerLevel sl) {
            if (result.m_82443_() instanceof LivingEntity target) {
               // The size check caps collars at three. With 2 collared this hit adds one, and with
               // 3 it does nothing.
               if (PetoHelper.takes(entity, target) && PetoHelper.collared(entity).size() < 3 && AkumaProtection.canUseAbilityAt(target, ability.getCore())) {
                  PetoHelper.collar(sl, entity, target);
               }

            }
         }
      });
   }
}

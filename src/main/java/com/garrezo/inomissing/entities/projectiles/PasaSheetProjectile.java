/*
 * Projectile that carries one of five kinds in synced entity data and deals scaled damage. On each
 * living hit it clears the target's hurt cooldown, and if the shooter may fight the target it
 * passes the target to an optional callback. Its entity-hit override puts back the target's
 * velocity after the base hit handling, so the impact adds no knockback.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

public class PasaSheetProjectile extends NuProjectileEntity {
   public static enum Kind {
      SHEET,
      BAHIR,
      ZOHAR,
      ATZILUTH,
      ASSIAH;
   }

   /**
    * Synced ordinal of Kind. It is defined as 0 (SHEET) in the data setup and set from the full
    * constructor.
    */
   private static final EntityDataAccessor<Integer> KIND;
   private static final int MAX_LIFE = 30;

   public PasaSheetProjectile(EntityType<? extends PasaSheetProjectile> type, Level world) {
      super(type, world);
   }

   public PasaSheetProjectile(EntityType<? extends PasaSheetProjectile> type, Level world, LivingEntity entity, IAbility ability, Kind kind, float damage, final @Nullable Consumer<LivingEntity> onEntityHit) {
      super(type, world, entity, ability);
      // Stored as an ordinal, so reordering the Kind constants changes what stored values mean.
      this.f_19804_.m_135381_(KIND, kind.ordinal());
      this.setDamage(AkumaAbilityHelper.scaledDamage(damage));
      this.setMaxLife(MAX_LIFE);
      this.addEntityHitEvent(100, (hit) -> {
         if (hit.m_82443_() instanceof LivingEntity target) {
            // Sets the target's hurt-invulnerability timer to 0, so a following hit is not
            // absorbed by the cooldown.
            target.f_19802_ = 0;
            // onEntityHit may be null, and the mayFight check runs only when a callback exists.
            if (onEntityHit != null && AkumaAim.mayFight(entity, target, ability.getCore())) {
               onEntityHit.accept(target);
            }
         }

      });
   }

   // prevent sheet from knocking back entities
   @Override
   public void m_5790_(EntityHitResult result) {
      Entity hit = result.m_82443_();
      // Velocity is read before the base handler and written back after it. Non-living hits keep
      // whatever motion the base handler gave them.
      Vec3 motionBeforeHit = hit.m_20184_();
      super.m_5790_(result);
      if (hit instanceof LivingEntity) {
         hit.m_20256_(motionBeforeHit);
      }
   }

   protected void m_8097_() {
      super.m_8097_();
      this.f_19804_.m_135372_(KIND, 0);
   }

   public Kind getKind() {
      int i = (Integer)this.f_19804_.m_135370_(KIND);
      // Out-of-range ordinals, such as 7 from bad data, fall back to SHEET instead of throwing.
      return i >= 0 && i < Kind.values().length ? Kind.values()[i] : Kind.SHEET;
   }

   static {
      KIND = SynchedEntityData.m_135353_(PasaSheetProjectile.class, EntityDataSerializers.f_135028_);
   }
}

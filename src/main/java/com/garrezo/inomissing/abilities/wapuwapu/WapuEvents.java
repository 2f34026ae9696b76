package com.garrezo.inomissing.abilities.wapuwapu;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.util.NpcTargets;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * Fruit gameplay hooks kept apart from the user-initiated abilities.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class WapuEvents {

   private WapuEvents() {}

   /** Behind the Back — a hit that reaches it deals 150% damage. */
   @SubscribeEvent
   public static void onBlowFromBehind(LivingDamageEvent event) {
      // Only hits with a living causing entity count; projectiles are judged by their shooter, not
      // by the projectile itself.
      if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;
      // Client-side damage events are skipped, so the behind check and the charge it spends run on
      // the server alone.
      if (attacker.m_9236_().m_5776_()) return;
      // The check and the spend are one call, so a charge is used up exactly when the bonus
      // applies.
      if (BehindTheBackAbility.spends(attacker, event.getEntity())) {
         // A 1.5 factor gives the 150% damage, so a 6 damage hit becomes 9.
         event.setAmount(event.getAmount() * 1.5F);
      }
   }

   /** How far from the target the shot reappears. */
   public static final double BEHIND = 3.0;

   /** The least speed the shot keeps after the warp. */
   private static final double LEAST_SPEED = 1.5;

   /**
    * White Dart — a shot from a user with Warp Shot up reappears {@value #BEHIND} blocks
    * from the target in sight, heading at it at no less than {@value #LEAST_SPEED}, trailing light.
    */
   @SubscribeEvent
   public static void onShot(EntityJoinLevelEvent event) {
      if (!(event.getLevel() instanceof ServerLevel level)) return;
      if (!(event.getEntity() instanceof Projectile projectile)) return;
      // Fishing hooks and projectiles reloaded from disk are left alone.
      if (projectile instanceof FishingHook || event.loadedFromDisk()) return;
      if (!(projectile.m_19749_() instanceof LivingEntity shooter)) return;
      if (!WarpShotAbility.isUp(shooter)) return;

      // The target in sight; mobs pick theirs among those they may fight.
      LivingEntity target = AkumaAim.inSight(shooter, 64.0F, WarpShotAbility.INSTANCE.get());
      // For a mob, the target found by NpcTargets replaces the one from AkumaAim outright.
      if (shooter instanceof Mob) {
         target = NpcTargets.inSight(shooter, 64.0F, t -> AkumaAim.mayFight(shooter, t, WarpShotAbility.INSTANCE.get()));
      }

      if (target == null) return;

      // Aims at 60% of the target's height, so a target 1.8 tall is aimed at 1.08 above its feet.
      Vec3 aim = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.6, 0.0);
      Vec3 to = behind(projectile, target, aim);

      if (to == null) return;

      // Slow shots are raised to LEAST_SPEED, so a dropped arrow at 0.2 still arrives at 1.5;
      // faster shots keep their speed.
      double speed = Math.max(LEAST_SPEED, projectile.m_20184_().m_82553_());
      // The heading runs from the new spot to the aim point, so the shot flies back toward the
      // target.
      Vec3 heading = aim.m_82546_(to).m_82541_();
      float scale = SizeScale.get(shooter);
      WapuParticles.shot(level, projectile.m_20182_(), scale);

      // Particles at the old position are spawned first, because the position changes here.
      projectile.m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
      projectile.m_20256_(heading.m_82490_(speed));
      // The atan2 result is in radians and is scaled to degrees; the previous-rotation fields are
      // set too, so the shot does not swing from its old facing.
      float yaw = (float) (Mth.m_14136_(heading.f_82479_, heading.f_82481_) * 57.2957763671875);
      float pitch = (float) (Mth.m_14136_(heading.f_82480_, heading.m_165924_()) * 57.2957763671875);
      projectile.m_146922_(yaw);
      projectile.m_146926_(pitch);
      projectile.f_19859_ = yaw;
      projectile.f_19860_ = pitch;

      WapuParticles.shot(level, to, scale);
      // For the eight ticks after the warp the trail follows the shot, and it stops once the
      // projectile is gone.
      for (int i = 1; i <= 8; i++) {
         AkumaTickQueue.runIn(i, () -> {
            if (projectile.m_6084_()) WapuParticles.trail(level, projectile.m_20182_(), scale);
         });
      }
   }

   /** The first spot around the target — behind, to either side, then in front — where the projectile fits. */
   private static @Nullable Vec3 behind(Entity projectile, LivingEntity target, Vec3 aim) {
      Vec3 facing = AkumaAim.facing(target);
      // The order is behind, the target's right, its left, then in front. Side vectors are the
      // facing turned 90 degrees in the horizontal plane.
      Vec3[] sides = {facing.m_82490_(-1.0), new Vec3(facing.f_82481_, 0.0, -facing.f_82479_),
            new Vec3(-facing.f_82481_, 0.0, facing.f_82479_), facing};
      for (Vec3 side : sides) {
         // Each candidate spot is BEHIND blocks out from the aim point, at aim height rather than
         // at the target's feet.
         Vec3 spot = aim.m_82549_(side.m_82490_(BEHIND));
         if (WapuHelper.fits(projectile, spot)) return spot;
      }
      return null;
   }

   /** Reflex Warp — a blow is dodged by warping beside or behind the attacker, turned to face it. */
   @SubscribeEvent(priority = EventPriority.LOW)
   public static void onBlow(LivingAttackEvent event) {
      LivingEntity victim = event.getEntity();
      DamageSource source = event.getSource();
      if (!(victim.m_9236_() instanceof ServerLevel)) return;
      // Bypass-invulnerability damage is ignored, and so is sourceless damage and self-inflicted
      // damage, so the dodge never triggers on those.
      if (source.m_269533_(DamageTypeTags.f_268738_) || source.m_7640_() == null || source.m_7639_() == victim) return;
      // A zero or negative blow is not worth a dodge and spends nothing.
      if (event.getAmount() <= 0.0F) return;

      ReflexWarpAbility ability = ReflexWarpAbility.up(victim);
      if (ability == null) return;

      // The causing entity is preferred; for sourceless projectiles the direct entity stands in.
      Entity attacker = source.m_7639_() != null ? source.m_7639_() : source.m_7640_();
      // A non-living attacker has no facing, so its horizontal motion is used. A motionless one
      // normalises to zero, which puts every candidate on the attacker itself.
      Vec3 facing = attacker instanceof LivingEntity living ? AkumaAim.facing(living)
            : attacker.m_20184_().m_82542_(1.0, 0.0, 1.0).m_82541_();

      // Behind the attacker first, then either side, on ground the attacker can see.
      Vec3 spot = null;
      for (Vec3 side : new Vec3[]{facing.m_82490_(-1.0), new Vec3(facing.f_82481_, 0.0, -facing.f_82479_),
            new Vec3(-facing.f_82481_, 0.0, facing.f_82479_)}) {
         // The ray is cast one block above the spot at reach distance and searches that same
         // distance downward for ground.
         Vec3 ground = AkumaAim.groundUnder(victim,
               attacker.m_20182_()
                     .m_82549_(side.m_82490_(SizeRule.reach(victim, ReflexWarpAbility.INSTANCE.get(), 3.0)))
                     .m_82520_(0.0, 1.0, 0.0),
               SizeRule.reach(victim, ReflexWarpAbility.INSTANCE.get(), 3.0));
         // A spot counts only when the attacker's eyes can see one block above it, so the victim
         // never lands hidden behind a wall.
         if (ground != null && WapuHelper.canLand(victim, ground, ReflexWarpAbility.INSTANCE.get())
               && victim.m_9236_().m_45547_(new ClipContext(attacker.m_146892_(), ground.m_82520_(0.0, 1.0, 0.0),
                     ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, attacker)).m_6662_() == HitResult.Type.MISS) {
            spot = ground;
            break;
         }
      }

      if (spot == null) return;

      // The event is cancelled only once a spot is found, so the blow lands normally when there is
      // nowhere to go.
      event.setCanceled(true);
      WapuHelper.warp(victim, spot);
      Vec3 toAttacker = attacker.m_20182_().m_82546_(spot);
      float yaw = (float) (Mth.m_14136_(-toAttacker.f_82479_, toAttacker.f_82481_) * 57.2957763671875);
      victim.m_146922_(yaw);
      victim.m_5616_(yaw);
      // Players get a teleport packet carrying the new yaw, because their client owns its
      // rotation; their pitch is kept.
      if (victim instanceof ServerPlayer player) {
         player.f_8906_.m_9774_(spot.f_82479_, spot.f_82480_, spot.f_82481_, yaw, player.m_146909_());
      }
      // The charge is spent only after a successful warp.
      ability.spent(victim);
   }
}

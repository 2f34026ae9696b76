package com.garrezo.inomissing.abilities.wapuwapu;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.inomissing.network.WapuWarpPacket;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/** Where wapu's warps allow the body to go, shared so they agree. */
public final class WapuHelper {

   private WapuHelper() {}

   /** Whether another living thing lets the caster take it along: its own pets, or a crouching player it may not fight. */
   public static boolean comes(LivingEntity caster, LivingEntity target, AbilityCore<?> core) {
      // The caster never takes itself along, and never takes the dead or spectators.
      if (target == caster || !target.m_6084_() || target.m_5833_()) return false;
      if (!AkumaProtection.canUseAbilityAt(target, core)) return false;
      // Any ownable entity is decided by ownership alone; an unowned one returns false and is
      // never checked as a player.
      if (target instanceof OwnableEntity mine) return caster.m_20148_().equals(mine.m_21805_());
      // A crouching player counts as consent, but only from someone the caster may not fight.
      return target instanceof Player player && player.m_6144_() && !AkumaAim.mayFight(caster, player, core);
   }

   private static final double STEP = 0.5;

   /** Where the warping thing can stand along what the caster looks at, or null. */
   public static @Nullable Vec3 landing(LivingEntity caster, Entity subject, double range, AbilityCore<?> core) {
      Vec3 eye = caster.m_146892_();
      Vec3 look = caster.m_20154_();
      BlockHitResult wall = caster.m_9236_().m_45547_(new ClipContext(eye, eye.m_82549_(look.m_82490_(range)),
            ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, caster));
      // A miss means open air ahead, and the end point is then at full range.
      boolean sky = wall.m_6662_() == HitResult.Type.MISS;
      // Lifting the feet is tried only when a block's top face was hit.
      boolean standing = !sky && wall.m_82434_() == Direction.UP;
      Vec3 end = sky ? eye.m_82549_(look.m_82490_(range)) : wall.m_82450_();
      double length = eye.m_82554_(end);

      // Walk back from the far end toward the caster, taking the first spot that fits.
      for (double from = 0; from <= length; from += STEP) {
         Vec3 point = end.m_82546_(look.m_82490_(from));

         if (sky) {
            // Centred on the sight line in the open air; anyone but the caster needs ground somewhere below.
            Vec3 foot = point.m_82492_(0, subject.m_20206_() * 0.5, 0);
            if (WapuHelper.canLand(subject, foot, core)
                  && (subject == caster || overGround(subject, foot))) {
               return foot;
            }

            // If hanging fails, the search looks for ground within the subject's height below the
            // point.
            Vec3 over = AkumaAim.groundUnder(caster, point, subject.m_20206_());
            if (over != null && WapuHelper.canLand(subject, over, core)) return over;

         } else {
            // On the top face that was hit, try lifting the feet up to a block.
            if (standing && from == 0.0) {
               // Tries raising the feet by 0, 0.5 and 1.0, to climb onto slabs or a block lip at
               // the hit point.
               for (double rise = 0; rise <= 1.0; rise += 0.5) {
                  if (WapuHelper.canLand(subject, point.m_82520_(0, rise, 0), core)) return point.m_82520_(0, rise, 0);
               }
            }
            // Searches one block deeper than the body height, to reach ground under a wall hit.
            Vec3 under = AkumaAim.groundUnder(caster, point, subject.m_20206_() + 1);
            if (under != null && WapuHelper.canLand(subject, under, core)) return under;
         }
      }
      return null;
   }

   /**
    * Whether a drop straight down hits something, and not a block holding the tagged fluid.
    */
   private static boolean overGround(Entity subject, Vec3 foot) {
      // The ray is cast down to the world's minimum build height.
      Vec3 ground = new Vec3(foot.f_82479_, subject.m_9236_().m_141937_(), foot.f_82481_);
      BlockHitResult drop = subject.m_9236_().m_45547_(new ClipContext(foot, ground, ClipContext.Block.COLLIDER,
            ClipContext.Fluid.ANY, subject));
      // A drop that ends in the tagged fluid does not count as ground.
      return drop.m_6662_() != HitResult.Type.MISS
            && !subject.m_9236_().m_6425_(drop.m_82425_()).m_205070_(FluidTags.f_13132_);
   }

   /** Can the hitbox sit here, out of any fluid, where abilities are allowed? */
   public static boolean canLand(Entity subject, Vec3 foot, AbilityCore<?> core) {
      BlockPos at = BlockPos.m_274446_(foot);
      if (!fits(subject, foot)) return false;
      // Both the foot block and the block below it must be free of fluid.
      if (!subject.m_9236_().m_6425_(at).m_76178_()) return false;
      if (!subject.m_9236_().m_6425_(at.m_7495_()).m_76178_()) return false;
      return AkumaProtection.canUseAbilityAt(subject.m_9236_(), at, core);
   }

   /**
    * Does the hitbox fit at this foot position without touching anything solid?
    */
   public static boolean fits(Entity subject, Vec3 foot) {
      return subject.m_9236_().m_45756_(
            subject,
            subject.m_20191_().m_82383_(foot.m_82546_(subject.m_20182_())).m_82406_(0.001));
   }

   /** Moves the thing to the spot, with the sound, packet and particles at both ends. */
   public static void warp(Entity subject, Vec3 foot) {
      Vec3 from = subject.m_20182_();

      if (subject.m_9236_() instanceof ServerLevel sl) {
         // The packet and the departure sound are sent before the move, so both carry the old
         // position.
         WapuWarpPacket.send(subject, from);
         sl.m_5594_(null, subject.m_20183_(), SoundEvents.f_11852_, SoundSource.PLAYERS, 0.7F, 1.4F);
      }
      // The entity is dismounted and its passengers are ejected before the teleport, so nothing is
      // dragged along or left mid-ride.
      subject.m_20153_();
      subject.m_8127_();
      subject.m_6021_(foot.f_82479_, foot.f_82480_, foot.f_82481_);
      if (subject.m_9236_() instanceof ServerLevel sl) {
         WapuParticles.warp(sl, subject, from, foot);
         sl.m_5594_(null, BlockPos.m_274446_(foot), SoundEvents.f_11852_, SoundSource.PLAYERS, 0.7F, 1.6F);
      }
   }
}

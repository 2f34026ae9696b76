package com.garrezo.akumalib.util;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * Who an ability may hit and where it lands: the shared target rules (mayFight, canStrike) and the
 * usual shapes (around the user, in a box, ahead along the look) with sizes that follow the user.
 */
public final class AkumaAim {
    private AkumaAim() {
    }

    /**
     * Whether the ability may strike this target at all: a living, alive, visible-to-the-game
     * target other than the user, standing where abilities may be used.
     */
    public static boolean canStrike(@Nullable LivingEntity user, @Nullable Entity target, @Nullable AbilityCore<?> core) {
        // The user can never strike itself. The protected-area check is made where the target
        // stands, and only for targets that pass the cheaper checks.
        if (!(target instanceof LivingEntity living) || target == user || !living.m_6084_() || living.m_5833_()) {
            return false;
        }
        return AkumaProtection.canUseAbilityAt(living, core);
    }

    /** Whether the user may fight the target with the ability: it may strike it and it is an enemy. */
    public static boolean mayFight(@Nullable LivingEntity user, @Nullable Entity target, @Nullable AbilityCore<?> core) {
        if (!canStrike(user, target, core)) {
            return false;
        }
        // With no user, every strikable target counts as an enemy.
        return user == null || AkumaTargeting.isEnemy(user, target);
    }

    /** The horizontal direction the entity faces (unit length), whatever its pitch. */
    public static Vec3 facing(Entity entity) {
        // Degrees become radians. Yaw 0 faces +z and yaw 90 faces -x.
        float yaw = entity.m_146908_() * ((float) Math.PI / 180F);
        return new Vec3(-Math.sin(yaw), 0.0D, Math.cos(yaw));
    }

    /** The living entities the user may fight inside the box. */
    public static List<LivingEntity> within(LivingEntity user, AABB box, @Nullable AbilityCore<?> core) {
        return AbilityContext.fixed(() -> user.m_9236_().m_6443_(LivingEntity.class, box,
                target -> mayFight(user, target, core)));
    }

    /** The living entities the user may fight within the radius (to their boxes), nearest first. */
    public static List<LivingEntity> around(LivingEntity user, double radius, @Nullable AbilityCore<?> core) {
        // The centre is the middle of the user's body, half its height above the feet.
        Vec3 centre = user.m_20182_().m_82520_(0.0D, user.m_20206_() / 2.0D, 0.0D);
        double radiusSq = radius * radius;
        // The box grown by the radius holds every candidate; the filter trims its corners.
        // Distances are compared squared, so a radius of 3 is checked against 9.
        return within(user, user.m_20191_().m_82400_(radius), core).stream()
                .filter(target -> target.m_20191_().m_272282_(centre) <= radiusSq
                        || target.m_20280_(user) <= radiusSq)
                .sorted(Comparator.comparingDouble(target -> target.m_20280_(user)))
                .collect(Collectors.toList());
    }

    /** The first enemy along the look within the reach, or null. */
    @Nullable
    public static LivingEntity inSight(LivingEntity user, double reach, @Nullable AbilityCore<?> core) {
        return AkumaTargeting.firstInSight(user, reach, target -> mayFight(user, target, core));
    }

    /**
     * Enemies ahead of the user: in a box from the user's body out along its look for the length,
     * widened by grow on every side; nearest first.
     */
    public static List<LivingEntity> ahead(LivingEntity user, double length, double grow, @Nullable AbilityCore<?> core) {
        return ahead(user, length, grow, 0.0D, core);
    }

    /** As ahead, with the box also raised and lowered by step (for uneven ground). */
    public static List<LivingEntity> ahead(LivingEntity user, double length, double grow, double step,
                                           @Nullable AbilityCore<?> core) {
        // The user's box is stretched along the look by the length, grown by grow on every side,
        // then grown by step up and down only.
        Vec3 look = user.m_20154_();
        AABB box = user.m_20191_().m_82369_(look.m_82490_(length)).m_82400_(grow).m_82377_(0.0D, step, 0.0D);
        Vec3 eye = user.m_146892_();
        // A target counts while its offset along the look is greater than minus its width, so one
        // slightly behind still counts, as does one whose box holds the eye.
        return within(user, box, core).stream()
                .filter(target -> target.m_20182_().m_82546_(user.m_20182_()).m_82526_(look) > -target.m_20205_()
                        || target.m_20191_().m_82390_(eye))
                .sorted(Comparator.comparingDouble(target -> target.m_20280_(user)))
                .collect(Collectors.toList());
    }

    /**
     * Enemies along the look line: their boxes, widened by width, cross the line from the eyes out
     * to the reach (stopping at blocks); nearest first.
     */
    public static List<LivingEntity> alongLook(LivingEntity user, double reach, double width, @Nullable AbilityCore<?> core) {
        Vec3 eye = user.m_146892_();
        Vec3 end = AkumaTargeting.aimPoint(user, reach);
        // The query box is grown by one more than the width so that every target whose widened box
        // reaches the line is among the candidates.
        AABB box = new AABB(eye, end).m_82400_(width + 1.0D);
        return within(user, box, core).stream()
                .filter(target -> {
                    AABB grown = target.m_20191_().m_82400_(width);
                    // A target close enough that its widened box holds the eye counts, whether or
                    // not the segment test reports a crossing.
                    return grown.m_82390_(eye) || grown.m_82371_(eye, end).isPresent();
                })
                .sorted(Comparator.comparingDouble(target -> target.m_20280_(user)))
                .collect(Collectors.toList());
    }

    /**
     * Whether the target lies in the user's path along the direction: ahead of it and no farther
     * to the side than the two bodies' half widths; on the ground, no higher than the user's
     * height above its feet.
     */
    public static boolean inPath(LivingEntity user, Entity target, Vec3 direction, boolean ground) {
        // On the ground the vertical part is dropped, so a direction tilted up or down does not
        // narrow the path.
        Vec3 flat = new Vec3(direction.f_82479_, ground ? 0.0D : direction.f_82480_, direction.f_82481_);
        // A near-zero direction falls back to the user's facing rather than normalising a zero
        // vector.
        if (flat.m_82556_() < 1.0E-6D) {
            flat = facing(user);
        }
        flat = flat.m_82541_();
        Vec3 to = target.m_20182_().m_82546_(user.m_20182_());
        double along = to.m_82526_(flat);
        // A target behind the user is never in the path.
        if (along < 0.0D) {
            return false;
        }
        Vec3 side = to.m_82546_(flat.m_82490_(along));
        if (ground) {
            double rise = side.f_82480_;
            side = new Vec3(side.f_82479_, 0.0D, side.f_82481_);
            // The target's feet may be up to the user's height above the line, or down to the
            // target's own height below it.
            if (rise > user.m_20206_() || rise < -target.m_20206_()) {
                return false;
            }
        }
        // Two bodies 0.6 wide allow up to 0.6 to the side.
        return side.m_82553_() <= (user.m_20205_() + target.m_20205_()) / 2.0D;
    }

    /** Whether a hit comes from in front of the user (a hit with no position counts as frontal). */
    public static boolean fromFront(LivingEntity user, DamageSource source) {
        Vec3 from = source.m_7270_();
        if (from == null) {
            return true;
        }
        // Height is dropped, so a hit from above or below is judged only by its horizontal
        // direction.
        Vec3 to = from.m_82546_(user.m_20182_()).m_82542_(1.0D, 0.0D, 1.0D);
        // A hit from the user's own position counts as frontal.
        if (to.m_82556_() < 1.0E-6D) {
            return true;
        }
        // Any source within 90 degrees either side of the facing counts as in front.
        return to.m_82541_().m_82526_(facing(user)) > 0.0D;
    }

    /**
     * The top of the ground under a point, searched down to the depth (scaled by the current
     * ability context); null when there is no ground in reach.
     */
    @Nullable
    public static Vec3 groundUnder(LivingEntity user, Vec3 from, double depth) {
        // A depth of 4 with a context factor of 2 searches 8 blocks down.
        Vec3 to = from.m_82520_(0.0D, -depth * AbilityContext.factor(), 0.0D);
        // Collision shapes are used and fluids ignored, so water is not taken as ground.
        BlockHitResult hit = user.m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, user));
        // A miss gives null; otherwise the point where the ray met the block is returned.
        return hit != null && hit.m_6662_() != HitResult.Type.MISS ? hit.m_82450_() : null;
    }
}

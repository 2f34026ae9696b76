package com.garrezo.akumalib.util;

import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** Finding who and where an entity aims at, with ranges that follow the aimer's size. */
public final class AkumaTargeting {
    private AkumaTargeting() {
    }

    /** A range scaled by the entity's reach factor. */
    public static float sizedRange(@Nullable LivingEntity entity, float range) {
        return range * AkumaSize.factor(entity, AkumaSize.Family.REACH);
    }

    public static double sizedRange(@Nullable LivingEntity entity, double range) {
        return range * AkumaSize.factor(entity, AkumaSize.Family.REACH);
    }

    /** How far an entity sees to aim: the range grown with its size (never below the range). */
    public static double sightRange(LivingEntity entity, double range) {
        // The range only grows. A body at half size keeps the full range, and a body at size 3
        // sees three times as far.
        return range * Math.max(1.0F, AkumaSize.factor(entity, AkumaSize.Family.REACH));
    }

    public static float sightRange(LivingEntity entity, float range) {
        return (float) sightRange(entity, (double) range);
    }

    /** The range at which a (possibly big) entity can aim at a target: reach plus half its width. */
    public static double aimRange(LivingEntity entity, double range) {
        // Only width beyond 0.6 counts, and only half of it: a body 2.6 wide adds 1.0. With
        // scaling off nothing is added.
        return sizedRange(entity, range) + (AkumaSize.enabled ? Math.max(0.0D, (entity.m_20205_() - 0.6D) / 2.0D) : 0.0D);
    }

    /** A reach measured from the feet of a scaled body: the ability's reach plus the body's half width. */
    public static double feetReach(LivingEntity entity, @Nullable IAbility ability, double reach) {
        // Half the width is added even when scaling is off.
        return AkumaSize.reach(entity, ability, reach) + entity.m_20205_() / 2.0D;
    }

    /**
     * The first living entity the look line meets within the (sight-scaled) reach that the test
     * accepts, stopping at blocks; null when there is none.
     */
    @Nullable
    public static LivingEntity firstInSight(LivingEntity entity, double reach, Predicate<LivingEntity> test) {
        double range = sightRange(entity, reach);
        Vec3 eye = entity.m_146892_();
        Vec3 end = blockEnd(entity, range);
        // Squared distance to the first block hit; targets beyond it stay hidden.
        double limit = eye.m_82557_(end);
        LivingEntity best = null;
        double bestDistance = Double.MAX_VALUE;
        // The search box is the entity's box swept along the look to the range, then grown by one
        // block on each side.
        AABB area = entity.m_20191_().m_82369_(entity.m_20154_().m_82490_(range)).m_82400_(1.0D);
        for (LivingEntity other : entity.m_9236_().m_6443_(LivingEntity.class, area,
                e -> e != entity && e.m_6084_() && !e.m_5833_())) {
            // Targets are padded by at least 0.3, or by a tenth of their width when that is more
            // (width 5 gives 0.5).
            AABB box = other.m_20191_().m_82400_(Math.max(0.3D, other.m_20205_() * 0.1D));
            // An eye already inside the box counts as a hit at distance 0.
            Vec3 hit = box.m_82390_(eye) ? eye : box.m_82371_(eye, end).orElse(null);
            if (hit == null) {
                continue;
            }
            double distance = eye.m_82557_(hit);
            // The test runs only for candidates nearer than the best so far.
            if (distance <= limit && distance < bestDistance && test.test(other)) {
                best = other;
                bestDistance = distance;
            }
        }
        return best;
    }

    /** The first living entity in sight within the reach. */
    @Nullable
    public static LivingEntity firstInSight(LivingEntity entity, double reach) {
        return firstInSight(entity, reach, other -> true);
    }

    /** Where the look meets a block within the sized reach, or the reach's end. */
    public static Vec3 aimPoint(LivingEntity entity, double reach) {
        return blockEnd(entity, reach);
    }

    private static Vec3 blockEnd(LivingEntity entity, double reach) {
        Vec3 eye = entity.m_146892_();
        Vec3 end = eye.m_82549_(entity.m_20154_().m_82490_(reach));
        BlockHitResult hit = entity.m_9236_().m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, entity));
        // Fluids are ignored, and a miss gives the far end of the reach.
        return hit != null && hit.m_6662_() != HitResult.Type.MISS ? hit.m_82450_() : end;
    }

    /** Living entities within the radius (scaled for the ability) of a point that the test accepts. */
    public static List<LivingEntity> around(LivingEntity entity, @Nullable IAbility ability, Vec3 origin, double radius,
                                            Predicate<LivingEntity> test) {
        double reach = AkumaSize.reach(entity, ability, radius);
        double reachSq = reach * reach;
        // The box query is only a coarse cut. A body counts when the nearest point of its box lies
        // within the reach, so big bodies are caught by their edge.
        return AbilityContext.fixed(() -> entity.m_9236_().m_6443_(LivingEntity.class,
                new AABB(origin, origin).m_82400_(reach),
                other -> other != entity && other.m_6084_() && other.m_20191_().m_272282_(origin) <= reachSq
                        && test.test(other)));
    }

    /** Whether the other stands within the half angle (degrees) of the entity's horizontal facing. */
    public static boolean inCone(LivingEntity entity, Entity other, float halfAngle) {
        Vec3 to = other.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1.0D, 0.0D, 1.0D);
        // Only the horizontal offset counts, so an entity in the same column is always inside.
        if (to.m_82556_() < 1.0E-6D) {
            return true;
        }
        Vec3 facing = AkumaAim.facing(entity);
        double cos = facing.m_82526_(to.m_82541_());
        // A half angle of 45 degrees needs a cosine of at least about 0.707.
        return cos >= Math.cos(Math.toRadians(halfAngle));
    }

    /**
     * Whether the other counts as the entity's enemy: not itself, not on its team, not something it
     * owns or that owns it; a mistaken pair is always an enemy.
     */
    public static boolean isEnemy(LivingEntity entity, @Nullable Entity other) {
        if (other == null || other == entity) {
            return false;
        }
        // Checked before teams and ownership, so a mistaken pair is an enemy even when allied,
        // whichever side is mistaken.
        if (other instanceof LivingEntity living && (MistakenEnemies.mistaken(entity, living)
                || MistakenEnemies.mistaken(living, entity))) {
            return true;
        }
        if (entity.m_7307_(other) || other.m_7307_(entity)) {
            return false;
        }
        if (other instanceof OwnableEntity owned && owned.m_269323_() == entity) {
            return false;
        }
        // Owner and owned are never enemies, whichever side does the owning.
        return !(entity instanceof OwnableEntity owned && owned.m_269323_() == other);
    }
}

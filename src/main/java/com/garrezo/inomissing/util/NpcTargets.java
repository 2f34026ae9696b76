package com.garrezo.inomissing.util;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaTargeting;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.WyHelper;

/**
 * Sight-line target finding for fruit abilities: the gaze check for players,
 * the mob's own chase target and line of sight for mobs.
 */
public final class NpcTargets {

    private NpcTargets() {
    }

    /**
     * For a mob, its live chase target if it is within aim range, in line of sight
     * and accepted by {@code criteria}; for anything else, the first living thing in
     * sight that {@code criteria} accepts.
     */
    @Nullable
    public static LivingEntity inSight(LivingEntity of, float reach, Predicate<LivingEntity> criteria) {
        // For a mob, only its current chase target is ever returned, even when other valid
        // entities are in sight.
        if (of instanceof Mob mob) {
            LivingEntity chased = mob.m_5448_();
            if (chased != null && chased.m_6084_()
                    && mob.m_20270_(chased) <= AkumaTargeting.aimRange(mob, reach) && mob.m_142582_(chased)
                    && criteria.test(chased)) {
                return chased;
            }
            return null;
        }
        return AkumaTargeting.firstInSight(of, reach, criteria);
    }

    /**
     * Gaze-bound sight by an entity ray trace over the sight range; mobs fall back
     * to {@link #inSight}.
     */
    @Nullable
    public static LivingEntity inSightPast(LivingEntity of, float reach, Predicate<LivingEntity> criteria) {
        if (of instanceof Mob) {
            return inSight(of, reach, criteria);
        }
        double sightRange = AkumaTargeting.sightRange(of, reach);
        // The ray trace runs inside AbilityContext.fixed. The filter skips the caster, entities
        // that cannot be picked, spectators, non-living and dead entities, and entities that
        // criteria rejects.
        EntityHitResult hit = AbilityContext.fixed(() ->
                WyHelper.rayTraceEntities(of, sightRange, 1.0D,
                        target -> target != of && target.m_6087_() && !target.m_5833_()
                                && target instanceof LivingEntity living
                                && living.m_6084_() && criteria.test(living)));
        return hit != null && hit.m_82443_() instanceof LivingEntity living ? living : null;
    }

    /**
     * The block surface hit by a ray from the mob's eyes to just below its target's
     * feet, limited by {@link SizeRule#aim}.
     *
     * <p>{@code null} when there is no live target, the target is closer than
     * {@code reachFloor}, the spot is out of reach, or no block is hit.
     */
    @Nullable
    public static Vec3 groundUnderTarget(Mob of, double reachFloor, double reachPerUnit) {
        LivingEntity target = of.m_5448_();
        if (target == null || !target.m_6084_() || of.m_20270_(target) < reachFloor) {
            return null;
        }
        Vec3 eye = of.m_146892_();
        // The end point is half a block below the target's feet, so the ray meets the block the
        // target stands on.
        Vec3 floor = target.m_20182_().m_82520_(0.0, -0.5, 0.0);
        // The straight eye-to-floor distance is checked, which can exceed the horizontal distance
        // checked against reachFloor above.
        if (eye.m_82554_(floor) > SizeRule.aim(of, reachPerUnit)) {
            return null;
        }
        BlockHitResult hit = of.m_9236_().m_45547_(new ClipContext(eye, floor,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, of));
        // A miss, meaning no block, gives null rather than the ray's end point.
        return hit.m_6662_() == HitResult.Type.BLOCK ? hit.m_82450_() : null;
    }
}

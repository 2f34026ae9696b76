package com.garrezo.inomissing.util;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Wall-climb for a ridden body: while something solid is ahead, forward input moves the body
 * up the wall and backward input moves it down.
 */
public final class WallClimb {

    private final double speed;
    private final double feel;
    private final double edgeForward;
    private final double edgeUp;

    /** Whether the body climbed on the last travel call. */
    private boolean climbing;

    /**
     * @param speed       vertical speed while the body is pressed to a wall
     * @param feel        how far ahead to probe for a wall, multiplied by the given length
     * @param edgeForward forward push when a climb ends over a ledge
     * @param edgeUp      lift when a climb ends over a ledge
     */
    public WallClimb(double speed, double feel, double edgeForward, double edgeUp) {
        this.speed = speed;
        this.feel = feel;
        this.edgeForward = edgeForward;
        this.edgeUp = edgeUp;
    }

    private static Vec3 ahead(LivingEntity entity) {
        // Uses yaw only with zero pitch, so the probe is always horizontal whatever the rider
        // looks at.
        return Vec3.m_82498_(0.0F, entity.m_146908_());
    }

    /** Something solid directly ahead; on the ground the probe is raised by the step height so a step does not read as a wall. */
    public boolean feelsWall(LivingEntity entity, double length) {
        Vec3 ahead = ahead(entity).m_82490_(feel * length);
        // Lifting the probe by the step height plus a small margin lets a stair-height block count
        // as steppable instead of a wall.
        double rise = entity.m_20096_() ? entity.m_274421_() + 0.05D : 0.0D;
        AABB feet = entity.m_20191_().m_82386_(ahead.f_82479_, rise, ahead.f_82481_);
        // noCollision returning false means the shifted box overlaps something solid.
        return !entity.m_9236_().m_45756_(entity, feet);
    }

    /** Disables gravity while the body carries a passenger, is airborne and is against a wall. */
    public void weightless(LivingEntity entity, double length) {
        // Called each tick, so gravity comes back as soon as any of the three conditions fails.
        entity.m_20242_(entity.m_20160_() && !entity.m_20096_() && feelsWall(entity, length));
    }

    /**
     * The climb itself. Returns whether the body is climbing this tick. When a climb ends in the
     * air with forward input, the body is pushed over the ledge.
     */
    public boolean travel(LivingEntity entity, Vec3 input, double length) {
        // Without a controlling passenger the climb state is reset, so a ledge push can never fire
        // for an unridden body.
        if (entity.m_6688_() == null) {
            climbing = false;
            return false;
        }

        Vec3 ahead = ahead(entity);
        boolean push = input.f_82481_ > 0.05D;
        boolean onGround = entity.m_20096_();

        // Standing on the ground with no forward input is not a climb, so the body can rest
        // against a wall.
        if (!feelsWall(entity, length) || (!push && onGround)) {
            if (climbing) {
                climbing = false;
                // The ledge push fires only on the tick the climb ends while still airborne and
                // pushing forward.
                if (push && !onGround) {
                    entity.m_20334_(ahead.f_82479_ * edgeForward, edgeUp, ahead.f_82481_ * edgeForward);
                }
            }
            return false;
        }

        // Backward input must pass -0.01 to descend; small input holds the body still on the wall.
        double climb = push ? speed : input.f_82481_ < -0.01D ? -speed : 0.0D;
        // A small forward component keeps the body pressed into the wall so the probe keeps
        // finding it.
        entity.m_20334_(ahead.f_82479_ * 0.1D, climb, ahead.f_82481_ * 0.1D);
        entity.m_6478_(MoverType.SELF, entity.m_20184_());
        // Fall distance is cleared each climb tick so descending the wall never builds fall
        // damage.
        entity.f_19789_ = 0.0F;
        entity.m_267651_(true);
        climbing = true;
        return true;
    }

    public boolean climbing() {
        return climbing;
    }
}

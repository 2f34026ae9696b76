package com.garrezo.akumalib.api.common;

import javax.annotation.Nullable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Where an end of a line is held: a fixed point, or a spot on an entity that moves with it. */
public final class LineAnchor {
    /**
     * POINT reads only point, ENTITY reads offset, BODY reads height, and HAND reads hand. The
     * other fields keep their defaults.
     */
    private enum Kind { POINT, ENTITY, HAND, BODY }

    private final Kind kind;
    @Nullable
    private final Vec3 point;
    /**
     * Only the entity's id is kept, -1 for a point. The entity is looked up again on every call.
     */
    private final int entity;
    private final Vec3 offset;
    private final InteractionHand hand;
    private final float height;

    private LineAnchor(Kind kind, @Nullable Vec3 point, int entity, Vec3 offset, InteractionHand hand, float height) {
        this.kind = kind;
        this.point = point;
        this.entity = entity;
        this.offset = offset;
        this.hand = hand;
        this.height = height;
    }

    /** A fixed point. */
    public static LineAnchor point(Vec3 point) {
        return new LineAnchor(Kind.POINT, point, -1, Vec3.f_82478_, InteractionHand.MAIN_HAND, 0.0F);
    }

    /** The entity's position plus an offset. */
    public static LineAnchor entity(Entity entity, Vec3 offset) {
        return new LineAnchor(Kind.ENTITY, null, entity.m_19879_(), offset, InteractionHand.MAIN_HAND, 0.0F);
    }

    /** The entity's position. */
    public static LineAnchor entity(Entity entity) {
        return entity(entity, Vec3.f_82478_);
    }

    /** The middle of the entity's body. */
    public static LineAnchor center(Entity entity) {
        return body(entity, 0.5F);
    }

    /** A height up the entity's body (0 feet, 1 top). */
    public static LineAnchor body(Entity entity, float height) {
        return new LineAnchor(Kind.BODY, null, entity.m_19879_(), Vec3.f_82478_, InteractionHand.MAIN_HAND, height);
    }

    /** The entity's main hand. */
    public static LineAnchor hand(LivingEntity entity) {
        return hand(entity, InteractionHand.MAIN_HAND);
    }

    public static LineAnchor hand(LivingEntity entity, InteractionHand hand) {
        return new LineAnchor(Kind.HAND, null, entity.m_19879_(), Vec3.f_82478_, hand, 0.0F);
    }

    /** Whether the anchor still holds (its entity is there). */
    public boolean holds(Level level) {
        // A point always holds. Any other kind holds only while its id resolves in the given
        // level.
        return this.kind == Kind.POINT || level.m_6815_(this.entity) != null;
    }

    /** The id of the entity it follows, or -1 for a fixed point. */
    public int entityId() {
        return this.entity;
    }

    /** Where the anchor is now (partial ticks between two), or null when its entity is gone. */
    @Nullable
    public Vec3 at(Level level, float partialTicks) {
        // A point ignores the level and partialTicks.
        if (this.kind == Kind.POINT) {
            return this.point;
        }
        Entity entity = level.m_6815_(this.entity);
        if (entity == null) {
            return null;
        }
        Vec3 base = entity.m_20318_(partialTicks);
        switch (this.kind) {
            case ENTITY:
                return base.m_82549_(this.offset);
            case BODY:
                // Lifts the base by height times m_20206_(). For example, height 0.5 with a value
                // of 1.8 lifts it by 0.9.
                return base.m_82520_(0.0D, entity.m_20206_() * this.height, 0.0D);
            default:
                // The right side is used for the main hand on a right arm, or the off hand on a
                // left arm. Any entity that is not living always uses the right.
                boolean right = !(entity instanceof LivingEntity living)
                        || (living.m_5737_() == HumanoidArm.RIGHT) == (this.hand == InteractionHand.MAIN_HAND);
                float yaw = entity instanceof LivingEntity living ? living.f_20883_ : entity.m_146908_();
                // Steps 90 degrees off the yaw by 0.6 of m_20205_(), then up 0.6 of m_20206_().
                // For example, a value of 0.6 puts it 0.36 to the side.
                Vec3 side = Vec3.m_82498_(0.0F, yaw + (right ? 90.0F : -90.0F)).m_82490_(entity.m_20205_() * 0.6D);
                return base.m_82520_(0.0D, entity.m_20206_() * 0.6D, 0.0D).m_82549_(side);
        }
    }
}

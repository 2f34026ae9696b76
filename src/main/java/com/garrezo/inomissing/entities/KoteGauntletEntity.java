/*
 * Runs a floating gauntlet that the server keeps alive until its owner is missing, dead or in
 * another level, or until its age passes life. Hand side, size, grip, owner id, palm offset and
 * the aside and veiled flags are synced for clients. The setters palm, aside, veiled, flyTo and
 * lastFor return the entity, so a caller can chain them right after construction. While a target
 * point is set, each server tick places the gauntlet by linear interpolation between the start and
 * the target. place clears the target to stop the flight.
 */
package com.garrezo.inomissing.entities;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * A gauntlet owned by a caster. It either rests where it is placed or flies between two points, and
 * lives for a set number of ticks while its owner is alive and in the same level.
 */
public class KoteGauntletEntity extends TransientEntity implements TraceableEntity {

    private static final EntityDataAccessor<Boolean> LEFT = SynchedEntityData.m_135353_(KoteGauntletEntity.class,
            EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Float> SIZE = SynchedEntityData.m_135353_(KoteGauntletEntity.class,
            EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> GRIP = SynchedEntityData.m_135353_(KoteGauntletEntity.class,
            EntityDataSerializers.f_135029_);
    /**
     * Lets clients find the owner by entity id; it stays -1 when no owner was given.
     */
    private static final EntityDataAccessor<Integer> OWNER_ID = SynchedEntityData.m_135353_(KoteGauntletEntity.class,
            EntityDataSerializers.f_135028_);
    /** Synced palm offset, set by {@link #palm(Vec3)}. */
    private static final EntityDataAccessor<Vector3f> PALM = SynchedEntityData.m_135353_(KoteGauntletEntity.class,
            EntityDataSerializers.f_268676_);
    /** Set by {@link #aside()}. */
    private static final EntityDataAccessor<Boolean> ASIDE = SynchedEntityData.m_135353_(KoteGauntletEntity.class,
            EntityDataSerializers.f_135035_);
    /** Set by {@link #veiled()}. */
    private static final EntityDataAccessor<Boolean> VEILED = SynchedEntityData.m_135353_(KoteGauntletEntity.class,
            EntityDataSerializers.f_135035_);

    @Nullable
    private LivingEntity owner;
    private int life = 20;
    /**
     * Start of the current flight, captured by flyTo.
     */
    @Nullable
    private Vec3 from;
    /**
     * Flight target; while it is null, the gauntlet stays where the constructor or place put it.
     */
    @Nullable
    private Vec3 to;
    /**
     * Flight length in ticks; it is at least 1 once flyTo has run.
     */
    private int travel;

    public KoteGauntletEntity(EntityType<? extends KoteGauntletEntity> type, Level level) {
        super(type, level);
        // Disables block collision and gravity, so the position changes only through the
        // constructor, place and the flight step.
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    public KoteGauntletEntity(EntityType<? extends KoteGauntletEntity> type, Level level, LivingEntity owner,
            Vec3 spawn, boolean left, float size, float grip, int life) {
        this(type, level);
        this.owner = owner;
        this.life = life;
        this.f_19804_.m_135381_(LEFT, left);
        this.f_19804_.m_135381_(SIZE, size);
        this.f_19804_.m_135381_(GRIP, grip);
        // Reads the owner's id here, so this constructor needs a non-null owner.
        this.f_19804_.m_135381_(OWNER_ID, owner.m_19879_());
        this.m_6034_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_);
    }

    @Override
    protected void m_8097_() {
        // Defaults for an entity made with the two-argument constructor, kept until the full
        // constructor or the setters replace them.
        this.f_19804_.m_135372_(LEFT, false);
        this.f_19804_.m_135372_(SIZE, 1F);
        this.f_19804_.m_135372_(GRIP, 0F);
        this.f_19804_.m_135372_(OWNER_ID, -1);
        this.f_19804_.m_135372_(PALM, new Vector3f());
        this.f_19804_.m_135372_(ASIDE, false);
        this.f_19804_.m_135372_(VEILED, false);
    }

    public boolean isLeft() {
        return this.f_19804_.m_135370_(LEFT);
    }

    public float getSize() {
        return this.f_19804_.m_135370_(SIZE);
    }

    @Nullable
    @Override
    public Entity m_19749_() {
        return this.owner;
    }

    public int ownerId() {
        return this.f_19804_.m_135370_(OWNER_ID);
    }

    public float getGrip() {
        return this.f_19804_.m_135370_(GRIP);
    }

    /** Turns yaw and pitch to face along {@code direction}; near-zero vectors are ignored. */
    public void point(Vec3 direction) {
        // A squared length below 1e-6, meaning a length under 0.001, leaves the rotation unchanged
        // instead of normalizing a near-zero vector.
        if (direction.m_82556_() < 1.0E-6D) {
            return;
        }
        Vec3 dir = direction.m_82541_();
        // Yaw in degrees from atan2 of x over z; a direction of (1, 0, 1) gives 45.
        this.m_146922_((float) (Mth.m_14136_(dir.f_82479_, dir.f_82481_) * (180D / Math.PI)));
        // Pitch in degrees from the arcsine of the normalized y, clamped to [-1, 1] so rounding
        // cannot push asin outside its domain; straight up gives 90.
        this.m_146926_((float) (Math.asin(Mth.m_14008_(dir.f_82480_, -1D, 1D)) * (180D / Math.PI)));
    }

    /** Sets the synced palm offset. */
    public KoteGauntletEntity palm(Vec3 offset) {
        // Converted to floats because the synced value is a Vector3f.
        this.f_19804_.m_135381_(PALM, new Vector3f((float) offset.f_82479_, (float) offset.f_82480_, (float) offset.f_82481_));
        return this;
    }

    public Vector3f getPalm() {
        return this.f_19804_.m_135370_(PALM);
    }

    /**
     * The flag is only ever set to true; none of the shown methods resets it, and the same holds
     * for VEILED.
     */
    public KoteGauntletEntity aside() {
        this.f_19804_.m_135381_(ASIDE, true);
        return this;
    }

    public boolean isAside() {
        return this.f_19804_.m_135370_(ASIDE);
    }

    public KoteGauntletEntity veiled() {
        this.f_19804_.m_135381_(VEILED, true);
        return this;
    }

    public boolean isVeiled() {
        return this.f_19804_.m_135370_(VEILED);
    }

    public void grip(float grip) {
        this.f_19804_.m_135381_(GRIP, grip);
    }

    /** Flies the gauntlet from its current position to {@code to}, pointing it along the way. */
    public KoteGauntletEntity flyTo(Vec3 to, int ticks) {
        // The flight starts from wherever the gauntlet is now, so the constructor, place or an
        // earlier flight decides the start point.
        this.from = this.m_20182_();
        this.to = to;
        // Clamped to at least 1 so the tick step never divides by zero; 0 or negative ticks make
        // the move complete at once.
        this.travel = Math.max(1, ticks);
        this.point(to.m_82546_(this.from));
        return this;
    }

    /** Keeps the gauntlet alive for {@code duration} more ticks. */
    public KoteGauntletEntity lastFor(int duration) {
        // life is an absolute age limit, so this adds to the current age. At age 12, lastFor(8)
        // sets life to 20, and the gauntlet is removed when its age reaches 21.
        this.life = this.f_19797_ + duration;
        return this;
    }

    /** Stops any flight and moves the gauntlet to {@code spot}. */
    public void place(Vec3 spot) {
        // Clearing the target is enough to stop the tick step; from is left as it is, but it is
        // ignored without a target.
        this.to = null;
        this.m_6034_(spot.f_82479_, spot.f_82480_, spot.f_82481_);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Lifetime checks and flight steps run on the server only.
        if (this.m_9236_().m_5776_()) {
            return;
        }
        if (this.owner == null || !this.owner.m_6084_() || this.owner.m_9236_() != this.m_9236_()
                || this.f_19797_ > this.life) {
            this.m_146870_();
            return;
        }
        if (this.to != null && this.from != null) {
            // The fraction is the entity's age divided by travel, capped at 1. With travel 10, age
            // 5 puts the gauntlet halfway, and from age 10 on it stays at the target. The age
            // counts from spawn, not from the flyTo call.
            Vec3 next = this.from.m_165921_(this.to, Math.min(1D, (double) this.f_19797_ / this.travel));
            this.m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
        }
    }
}

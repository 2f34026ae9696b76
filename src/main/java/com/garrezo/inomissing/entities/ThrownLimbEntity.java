/*
 * leave must be called once at throw time, before ticking does any work: until it runs, the server
 * finds no owner and discards the limb. leave records the owner, ability and damage in memory, and
 * stores the aim angles and reach as synced data that clients read back. Each tick on both sides
 * moves the limb to the subclass's base. On the server only, during the throw ticks, strike sweeps
 * a box from the base out to the current reach and hits each target at most once. Subclasses
 * supply the timing, width, damage source and hit effect.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.util.SizeRule;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * Shared base for thrown limbs. The aim line and its reach are fixed at throw time;
 * each tick the base is re-derived from the owner and the blow slides the hitbox from
 * the base along the line, striking every target at most once.
 */
public abstract class ThrownLimbEntity extends TransientEntity {
    /**
     * This is the owner's network id, used by clients to find the owner in their own level. It
     * stays -1 until leave stores the real id.
     */
    private static final EntityDataAccessor<Integer> OWNER = SynchedEntityData.m_135353_(ThrownLimbEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> AIM_YAW = SynchedEntityData.m_135353_(ThrownLimbEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> AIM_PITCH = SynchedEntityData.m_135353_(ThrownLimbEntity.class, EntityDataSerializers.f_135029_);
    /**
     * This is the owner's yaw, captured once at throw time and never updated afterwards.
     */
    private static final EntityDataAccessor<Float> HAND_YAW = SynchedEntityData.m_135353_(ThrownLimbEntity.class, EntityDataSerializers.f_135029_);
    /** Reach along the aim line, clipped to the first wall at throw time. */
    private static final EntityDataAccessor<Float> LENGTH = SynchedEntityData.m_135353_(ThrownLimbEntity.class, EntityDataSerializers.f_135029_);

    @Nullable
    private LivingEntity owner;
    @Nullable
    private AbilityCore<?> ability;
    /**
     * This is the unscaled damage. Scaling and the size rule are applied afresh at each hit in
     * strike.
     */
    private float realDamage;
    /**
     * These are the UUIDs of targets already hit by this limb. The set is never cleared, so a
     * target that stays inside the sweep over several ticks is still hit only once.
     */
    private final Set<UUID> struck = new HashSet<>();

    protected ThrownLimbEntity(EntityType<? extends ThrownLimbEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    /**
     * Fixes the aim from the base towards where the owner looks (their look ray of
     * {@code range} blocks is clipped to the world), and the reach along that line up to
     * the first wall.
     */
    protected final void leave(LivingEntity owner, AbilityCore<?> ability, float realDamage,
                               float range, Vec3 base) {
        // These three fields live only in memory on the instance where leave ran. When owner or
        // ability is null, the server tick discards the limb and strike does nothing.
        this.owner = owner;
        this.ability = ability;
        this.realDamage = realDamage;
        this.f_19804_.m_135381_(OWNER, owner.m_19879_());
        this.f_19804_.m_135381_(HAND_YAW, owner.m_146908_());
        var level = this.m_9236_();
        // The limb is placed at the base now, so its first tick starts from there.
        this.m_6034_(base.f_82479_, base.f_82480_, base.f_82481_);
        var eyeFrom = owner.m_146892_();
        // The owner's eye ray of range blocks stops at the first block collider, and the aim is
        // the vector from the base to that point. The limb therefore converges on what the owner
        // looks at rather than running parallel to their eye line.
        var aimed = level.m_45547_(new ClipContext(eyeFrom,
                eyeFrom.m_82549_(owner.m_20154_().m_82490_(range)),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, owner))
                .m_82450_().m_82546_(base);
        // A look point closer than 1 block to the base (squared length under 1) gives an
        // unreliable direction, so the owner's plain look direction is used instead.
        if (aimed.m_82556_() < 1.0) {
            aimed = owner.m_20154_();
        }
        // Yaw 0 faces +z. For aimed = (0, 0, 1), atan2(0, 1) gives 0 degrees; for (-1, 0, 0),
        // atan2(1, 0) gives 90.
        this.f_19804_.m_135381_(AIM_YAW,
                (float) Math.toDegrees(Math.atan2(-aimed.f_82479_, aimed.f_82481_)));
        // Pitch is negated so that aiming upward is negative. For example, aimed = (1, 1, 0) gives
        // atan2(1, 1) = 45, which is stored as -45.
        this.f_19804_.m_135381_(AIM_PITCH, (float) -Math.toDegrees(Math.atan2(aimed.f_82480_,
                Math.sqrt(aimed.f_82479_ * aimed.f_82479_ + aimed.f_82481_ * aimed.f_82481_))));
        // The line is rebuilt from the stored angles rather than taken from aimed, so the reach is
        // measured along the same line that clients compute.
        var line = this.line();
        var wall = level.m_45547_(new ClipContext(base,
                base.m_82549_(line.m_82490_(range)),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, owner)).m_82450_();
        // Reach is the distance to the first wall along the line, clamped to 1..range. With range
        // 20 and a wall 0.3 blocks away it becomes 1; with no wall it is the ray's full 20.
        this.f_19804_.m_135381_(LENGTH, Mth.m_14036_((float) wall.m_82554_(base), 1f, range));
    }

    @Override
    protected void m_8097_() {
        // These defaults hold until leave runs: no owner id, zero angles and a 1-block reach.
        this.f_19804_.m_135372_(OWNER, -1);
        this.f_19804_.m_135372_(AIM_YAW, 0f);
        this.f_19804_.m_135372_(AIM_PITCH, 0f);
        this.f_19804_.m_135372_(HAND_YAW, 0f);
        this.f_19804_.m_135372_(LENGTH, 1f);
    }

    /** A point {@code down} below the owner's eye, {@code forwardRef} ahead and
     *  {@code rightRef} to the right, in the space of the given yaw. */
    protected static Vec3 handOf(LivingEntity owner, float partial, float wayYaw,
                                 double forwardRef, double rightRef, double down) {
        // Both vectors are unit length and horizontal. At yaw 0, forward is (0, 0, 1) and right is
        // (-1, 0, 0).
        double yaw = Math.toRadians(wayYaw);
        var forward = new Vec3(-Math.sin(yaw), 0.0, Math.cos(yaw));
        var right = new Vec3(-Math.cos(yaw), 0.0, -Math.sin(yaw));
        // It starts from the owner's position for the given partial tick and lifts it to eye
        // height minus down, so the point can be placed between ticks.
        return owner.m_20318_(partial)
                .m_82520_(0.0, owner.m_20192_() - down, 0.0)
                .m_82549_(forward.m_82490_(forwardRef)).m_82549_(right.m_82490_(rightRef));
    }

    /** Reach curve: rises from 0 to 1 over {@code inTicks}, holds through
     *  {@code holdTicks}, falls back over {@code outTicks}. */
    protected static float out(float age, int inTicks, int holdTicks, int outTicks) {
        // With inTicks 4, holdTicks 2 and outTicks 4, age 2 gives 0.5 and age 5 gives 1.25 clamped
        // to 1. Age 8 gives 0.5, and age 10 or later gives 0.
        if (age <= inTicks) {
            return Mth.m_14036_(age / inTicks, 0f, 1f);
        }
        return Mth.m_14036_(1f - (age - inTicks - holdTicks) / outTicks, 0f, 1f);
    }

    /** Where the handle sits, re-derived from the owner every tick. */
    protected abstract Vec3 base(LivingEntity owner);

    /**
     * This is the last age at which strike runs. Later ticks still move the limb but deal no
     * damage.
     */
    protected abstract int throwTicks();

    /**
     * The server discards the limb once its age goes past this value.
     */
    protected abstract int life();

    /**
     * Returns the fraction of the stored length reached at this age. The tick multiplies it by
     * getLength to get the strike reach.
     */
    protected abstract float outAt(float age);

    /**
     * This half-width around the line is added to each target's own half width and half height in
     * the hit test.
     */
    protected abstract double halfWidth(LivingEntity owner, AbilityCore<?> ability);

    protected abstract DamageSource source(LivingEntity owner, AbilityCore<?> ability);

    /**
     * This is called only when the damage actually landed. It receives the target's body centre
     * and the aim line.
     */
    protected abstract void onBlow(ServerLevel level, LivingEntity target, Vec3 at, Vec3 line);

    public float getHandYaw() {
        return this.f_19804_.m_135370_(HAND_YAW);
    }

    @Nullable
    public LivingEntity getOwner() {
        // On the server, the remembered owner counts only while it is not removed and is in this
        // limb's level. Clients instead look up the synced id in their own level, which can yield
        // null.
        if (!this.m_9236_().m_5776_()) {
            return this.owner != null && !this.owner.m_213877_()
                    && this.owner.m_9236_() == this.m_9236_() ? this.owner : null;
        }
        return this.m_9236_().m_6815_(this.f_19804_.m_135370_(OWNER)) instanceof LivingEntity living
                ? living : null;
    }

    public float getAimYaw() {
        return this.f_19804_.m_135370_(AIM_YAW);
    }

    public float getAimPitch() {
        return this.f_19804_.m_135370_(AIM_PITCH);
    }

    public float getLength() {
        return this.f_19804_.m_135370_(LENGTH);
    }

    /** The unit aim line, derived from the synced aim angles. */
    public Vec3 line() {
        // Because the line is built from the synced angles, server and clients get the same line.
        return Vec3.m_82498_(this.getAimPitch(), this.getAimYaw());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        var owner = this.getOwner();
        // Without an owner, the server discards the limb, while a client just skips this tick.
        if (owner == null) {
            if (!this.m_9236_().m_5776_()) {
                this.m_146870_();
            }
            return;
        }
        var line = this.line();
        // The base is recomputed every tick on both sides, so the limb follows the owner as they
        // move.
        var base = this.base(owner);
        this.m_6034_(base.f_82479_, base.f_82480_, base.f_82481_);

        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // The limb ends if the owner is dead or its age has passed life().
        if (!owner.m_6084_() || this.f_19797_ > this.life()) {
            this.m_146870_();
            return;
        }
        // The reach is the stored length scaled by the curve. For example, a length of 12 with
        // outAt 0.5 gives a 6-block reach.
        if (this.f_19797_ <= this.throwTicks()) {
            this.strike(level, owner, base, line,
                    this.getLength() * this.outAt(this.f_19797_));
        }
    }

    private void strike(ServerLevel level, LivingEntity owner, Vec3 base, Vec3 line, double reach) {
        // Only leave sets the ability, so a limb that never had leave called deals no damage.
        if (this.ability == null) {
            return;
        }
        var tip = base.m_82549_(line.m_82490_(reach));
        var hitSize = this.halfWidth(owner, this.ability);
        // This box spans the base to the tip, grown by the half-width plus one block. It is only a
        // coarse first filter before the exact test for each target.
        var box = new AABB(base, tip).m_82400_(hitSize + 1.0);
        for (var target : level.m_6443_(LivingEntity.class, box,
                e -> e != owner && !this.struck.contains(e.m_20148_())
                        && AkumaAim.mayFight(owner, e, this.ability))) {
            var center = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0);
            // The target's centre is projected onto the line, with the distance along it clamped
            // to 0..reach. Targets behind the base or beyond the tip are therefore measured
            // against the nearest end.
            var onLine = base.m_82549_(line.m_82490_(Mth.m_14008_(
                    center.m_82546_(base).m_82526_(line), 0.0, reach)));
            // Sideways and vertical distances are tested separately. With hitSize 0.5, a target
            // 0.6 wide and 1.8 tall is hit within 0.8 blocks sideways and 1.4 blocks vertically.
            double offset = Math.sqrt(Math.pow(center.f_82479_ - onLine.f_82479_, 2)
                    + Math.pow(center.f_82481_ - onLine.f_82481_, 2));
            double vertical = Math.abs(center.f_82480_ - onLine.f_82480_);
            if (offset > hitSize + target.m_20205_() * 0.5
                    || vertical > hitSize + target.m_20206_() * 0.5) {
                continue;
            }
            // The target is marked before damage is tried, so a target whose hurt is refused is
            // not tried again on later ticks.
            this.struck.add(target.m_20148_());
            float damage = SizeRule.damage(owner, this.ability,
                    AkumaAbilityHelper.scaledDamage(this.realDamage));
            // onBlow only when the hit actually landed
            if (AkumaAbilityHelper.hurtBurst(target, this.source(owner, this.ability), damage)) {
                this.onBlow(level, target, center, line);
            }
        }
    }
}

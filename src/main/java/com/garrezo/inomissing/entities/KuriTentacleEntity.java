package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.kurikuri.CreamGrabAbility;
import com.garrezo.inomissing.abilities.kurikuri.CreamMonsterAbility;
import com.garrezo.inomissing.abilities.kurikuri.CreamShellAbility;
import com.garrezo.inomissing.abilities.kurikuri.HotCreamAbility;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A cream tentacle standing beside its owner. When it {@link #lash lashes} it rises,
 * reaches out toward its target, holds, pulls back and sinks; on landing it strikes
 * the target, or, as the {@link #isGrab() grab}, seizes and drags it.
 */
public class KuriTentacleEntity extends Entity implements TraceableEntity {

    /**
     * Number of tentacle slots beside the owner
     */
    public static final int SLOTS = 4;

    /**
     * The slot value marking the grab tentacle
     */
    public static final int GRAB = -1;

    /**
     * Ticks it takes to reach its target
     */
    public static final int OUT = 5;
    /**
     * Ticks it holds at full reach
     */
    public static final int THERE = 6;
    /**
     * Ticks it spends on the way back
     */
    public static final int BACK = 6;
    /**
     * Ticks it stands up from the ground before it may reach
     */
    public static final int RISE = 6;
    /**
     * Ticks it sinks into the ground after pulling back
     */
    public static final int SINK = 5;
    /**
     * Ticks the cream takes to spread out or fade away
     */
    public static final int SPREAD = 6;
    /**
     * Distance the foot stands from the owner toward its target, before spawn-size scaling.
     */
    private static final double FOOT = 1.5D;

    private static final EntityDataAccessor<Integer> OWNER = SynchedEntityData.m_135353_(KuriTentacleEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> SLOT = SynchedEntityData.m_135353_(KuriTentacleEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> TARGET = SynchedEntityData.m_135353_(KuriTentacleEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> BLOWS = SynchedEntityData.m_135353_(KuriTentacleEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> SIDE = SynchedEntityData.m_135353_(KuriTentacleEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> TIER = SynchedEntityData.m_135353_(KuriTentacleEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Synced so the client can begin its fade at the same point the server does.
     */
    private static final EntityDataAccessor<Boolean> ENDING = SynchedEntityData.m_135353_(KuriTentacleEntity.class, EntityDataSerializers.f_135035_);
    /**
     * When {@link #lash} last fired
     */
    private int struckAt = -1000;
    /**
     * Whether the current lash already landed, so it does so only once
     */
    private boolean landed = true;
    /**
     * Share handed on when the grab seizes its target
     */
    private float share = 1.0F;
    /**
     * The tick its ending began, or {@code -1} while it still stands
     */
    private int endedAt = -1;

    public KuriTentacleEntity(final EntityType<? extends KuriTentacleEntity> type, final Level level) {
        super(type, level);
        // Lets it pass through blocks and float, since it is placed at its foot each tick.
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    /**
     * Grows it in the given slot beside the owner, before any target
     */
    public KuriTentacleEntity(final EntityType<? extends KuriTentacleEntity> type, final Level level,
            final LivingEntity owner, final int slot) {
        this(type, level);
        this.f_19804_.m_135381_(OWNER, owner.m_19879_());
        this.f_19804_.m_135381_(SLOT, slot);
        // The tier is read once here and does not follow later changes to the owner.
        this.f_19804_.m_135381_(TIER, HotCreamAbility.tier(owner));
        stand(owner);
    }

    /**
     * Grows it as the grab, already lashing at the target
     *
     * @param share Share handed on when the grab seizes the target
     */
    public KuriTentacleEntity(final EntityType<? extends KuriTentacleEntity> type, final Level level,
            final LivingEntity owner, final LivingEntity target, final float share) {
        this(type, level, owner, KuriTentacleEntity.GRAB);
        this.share = share;

        // The grab lashes on creation; since no sides are set for the grab, its foot stays in
        // front of the owner.
        lash(target);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(OWNER, 0);
        this.f_19804_.m_135372_(SLOT, 0);
        this.f_19804_.m_135372_(TARGET, 0);
        this.f_19804_.m_135372_(BLOWS, 0);
        this.f_19804_.m_135372_(SIDE, 0.0F);
        this.f_19804_.m_135372_(ENDING, false);
        this.f_19804_.m_135372_(TIER, 0);
    }

    /**
     * The caster whose arm this is (null once they are gone)
     */
    @Nullable
    public LivingEntity owner() {
        return this.m_9236_().m_6815_(this.f_19804_.m_135370_(OWNER)) instanceof final LivingEntity living ? living : null;
    }

    @Nullable
    @Override
    public Entity m_19749_() {
        return this.owner();
    }

    /**
     * Its current target (null if none)
     */
    @Nullable
    public LivingEntity target() {
        return this.m_9236_().m_6815_(this.f_19804_.m_135370_(TARGET)) instanceof final LivingEntity living ? living : null;
    }

    /**
     * The owner's {@code HotCreamAbility} tier when it was grown
     */
    public int tier() {
        return this.f_19804_.m_135370_(TIER);
    }

    /**
     * Whether this is the grab tentacle
     */
    public boolean isGrab() {
        return this.f_19804_.m_135370_(SLOT) == KuriTentacleEntity.GRAB;
    }

    /**
     * Whether this tentacle leaves a puddle behind when the monster form ends
     */
    public boolean drawsPuddle() {
        return this.f_19804_.m_135370_(SLOT) == 0;
    }

    /**
     * How long to stand before it may reach — the grab reaching at once
     */
    private int rise() {
        // The grab reaches at once instead of rising first.
        return this.isGrab() ? 0 : RISE;
    }

    /**
     * How long it sinks after pulling back — the grab skipping it
     */
    private int sink() {
        return this.isGrab() ? 0 : SINK;
    }

    /**
     * The ticks since it last lashed out
     */
    private int since() {
        return this.f_19797_ - this.struckAt;
    }

    /**
     * Whether it is still rising, reaching, holding, pulling back or sinking
     */
    public boolean isBusy() {
        // The full cycle is 6 + 5 + 6 + 6 + 5 = 28 ticks for a slot tentacle and 17 for the grab.
        return this.since() <= this.rise() + KuriTentacleEntity.OUT + KuriTentacleEntity.THERE
                + KuriTentacleEntity.BACK + this.sink();
    }

    /**
     * How far it reaches out — 0 at rest, 1 at full reach
     */
    public float reach(final float partialTick) {
        // Time is counted from the end of the rise, so reach stays 0 while standing up.
        final float t = this.f_19797_ + partialTick - this.struckAt - this.rise();
        if (t < 0 || t > KuriTentacleEntity.OUT + KuriTentacleEntity.THERE + KuriTentacleEntity.BACK)
            return 0.0F;
        if (t < KuriTentacleEntity.OUT)
            return t / KuriTentacleEntity.OUT;
        if (t < KuriTentacleEntity.OUT + KuriTentacleEntity.THERE)
            return 1.0F;

        // For example, 3 ticks into the pull back (t = 14) gives 1 - 3/6 = 0.5.
        return 1.0F - (t - KuriTentacleEntity.OUT - KuriTentacleEntity.THERE) / KuriTentacleEntity.BACK;
    }

    /**
     * How far it has grown out of the ground, from 0 to 1
     */
    public float grown(final float partialTick) {
        // The grab grows from its own age, not from a lash, reaching full height after 6 ticks.
        if (this.isGrab())
            return Mth.m_14036_((this.f_19797_ + partialTick) / RISE, 0.0F, 1.0F);
        final float t = this.f_19797_ + partialTick - this.struckAt - RISE;
        final float after = t - KuriTentacleEntity.OUT - KuriTentacleEntity.THERE - KuriTentacleEntity.BACK;

        return after > 0 ? Mth.m_14036_(1.0F - after / KuriTentacleEntity.SINK, 0.0F, 1.0F)
                : Mth.m_14036_(t / 3.0F, 0.0F, 1.0F);
    }

    /**
     * How thick the arm stands: half while rising, full once reaching, shrinking
     * while it sinks
     */
    public float swell(final float partialTick) {
        final float t = this.f_19797_ + partialTick - this.struckAt;
        // The grab never swells; a slot tentacle has no thickness outside its 28-tick cycle.
        if (this.isGrab() || t < 0 || t > RISE + KuriTentacleEntity.OUT + KuriTentacleEntity.THERE + KuriTentacleEntity.BACK + KuriTentacleEntity.SINK)
            return 0.0F;
        final float after = t - RISE - KuriTentacleEntity.OUT - KuriTentacleEntity.THERE
                - KuriTentacleEntity.BACK;
        if (t < RISE)
            return 0.5F * t / RISE;

        return after > 0 ? 1.0F - after / KuriTentacleEntity.SINK
                : Math.min(1.0F, 0.5F + 0.5F * (t - RISE) / 3.0F);
    }

    /**
     * How far the cream has spread: growing after it appears, fading once it ends
     */
    public float spread(final float partialTick) {
        final float at = this.f_19797_ + partialTick;
        // Grows over 6 ticks from its age; once ended, fades from 1 to 0 over 6 ticks from
        // endedAt.
        return Mth.m_14036_(this.endedAt >= 0 ? 1.0F - (at - this.endedAt) / KuriTentacleEntity.SPREAD : at / KuriTentacleEntity.SPREAD, 0.0F, 1.0F);
    }

    /**
     * Launches it at the target: rise, reach, hold, then pull back
     */
    public void lash(final LivingEntity target) {
        final LivingEntity owner = this.owner();
        // Only slot tentacles take a side; the angle is the owner-to-target bearing in degrees on
        // the horizontal plane.
        if (!this.isGrab() && owner != null)
            this.f_19804_.m_135381_(SIDE, (float) Math.toDegrees(
                    Math.atan2(target.m_20189_() - owner.m_20189_(), target.m_20185_() - owner.m_20185_())));

        this.f_19804_.m_135381_(TARGET, target.m_19879_());
        // Bumping the counter tells the client a new lash began so it can restart its own timing.
        this.f_19804_.m_135381_(BLOWS, this.f_19804_.m_135370_(BLOWS) + 1);
        this.struckAt = this.f_19797_;
        this.landed = false;
    }

    @Override
    public void m_7350_(final EntityDataAccessor<?> key) {
        super.m_7350_(key);

        // Only the client times itself from the sync; the server has already set struckAt in lash.
        if (KuriTentacleEntity.BLOWS.equals(key) && this.m_9236_().m_5776_())
            this.struckAt = this.f_19797_;

        // Only the first switch to ending sets the time, so a repeat does not restart the fade.
        if (KuriTentacleEntity.ENDING.equals(key) && this.f_19804_.m_135370_(KuriTentacleEntity.ENDING) && this.endedAt < 0)
            this.endedAt = this.f_19797_;

    }

    private void stand(final LivingEntity owner) {
        final Vec3 at = this.footAt(owner, 1.0F);
        this.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
    }

    /**
     * Where the arm's foot stands at a partial tick: in front of the owner for the
     * grab, at the owner while idle, or off to the side of its target while busy
     */
    public Vec3 footAt(final LivingEntity owner, final float pt) {
        final Vec3 eyes = owner.m_20318_(pt);
        // The grab stands ahead of the owner along their look, raised to just over half their
        // height.
        if (this.f_19804_.m_135370_(SLOT) == KuriTentacleEntity.GRAB) {
            final Vec3 look = owner.m_20252_(pt);
            return eyes.m_82520_(look.f_82479_ * 0.4D, owner.m_20206_() * 0.55D, look.f_82481_ * 0.4D);
        }

        // While idle the foot stays at the owner's eye position.
        if (!this.isBusy())
            return eyes;

        final double rad = Math.toRadians(this.f_19804_.m_135370_(SIDE));

        final double reach = AkumaSpawnSize.reach(this, FOOT);

        // While busy the foot stands out along the stored side, reaching toward the target.
        return eyes.m_82520_(Math.cos(rad) * reach, 0.0D, Math.sin(rad) * reach);
    }

    @Override
    public void m_8119_() {
        // Previous position is set to the current one so rendering does not blend across the move
        // to the foot.
        this.f_19854_ = this.m_20185_();
        this.f_19855_ = this.m_20186_();
        this.f_19856_ = this.m_20189_();
        super.m_8119_();
        final LivingEntity owner = this.owner();
        if (owner != null && owner.m_6084_())
            this.stand(owner);

        // All hits, moves and removal are decided on the server.
        if (this.m_9236_().m_5776_())
            return;

        if (owner == null || !owner.m_6084_()) {
            this.m_146870_();
            return;
        }

        final LivingEntity target = this.target();
        final boolean shut = !this.isGrab() && CreamShellAbility.isShut(owner);
        // Lands once, as the reach finishes: tick 11 for a slot tentacle, 5 for the grab.
        if (!this.landed && this.since() >= this.rise() + KuriTentacleEntity.OUT) {
            this.landed = true;
            // The hit is skipped but the lash still counts as landed.
            if (target != null && target.m_6084_() && !shut) { // No hit while the owner is shut in a shell
                if (this.isGrab())
                    CreamGrabAbility.seize(owner, target, this.share);
                else
                    CreamMonsterAbility.strike(owner, target);
            }
        }

        if (this.isGrab()) {
            // When the grab's cycle ends it hands the target over and goes away.
            if (!this.isBusy()) {
                if (target != null)
                    CreamGrabAbility.arrive(owner, target);

                this.m_146870_();
            } else if (this.landed && target != null)
                CreamGrabAbility.drag(this, owner, target, OUT + THERE + BACK - this.since());

            return;
        }

        if (!CreamMonsterAbility.isUp(owner)) {
            // Once the monster form ends, the puddle tentacle lingers for SPREAD ticks
            // while fading; the others vanish at once.
            if (this.drawsPuddle() && (this.endedAt < 0 || this.f_19797_ - this.endedAt < SPREAD)) {
                if (this.endedAt < 0) {
                    this.endedAt = this.f_19797_;
                    this.f_19804_.m_135381_(ENDING, true);
                }

            } else
                this.m_146870_();

        } else if (this.endedAt < 0 && !shut && this.since() > 30) { // Idle long enough: lash at the next prey
            final LivingEntity next = CreamMonsterAbility.prey(owner, this);
            if (next != null)
                this.lash(next);
        }
    }

    /**
     * Whether it is busy with this target
     */
    public boolean isAt(final LivingEntity target) {
        return this.isBusy() && this.f_19804_.m_135370_(TARGET) == target.m_19879_();
    }

    /**
     * Interpolates between 4 and {@code gap} clamped to 4..10 by {@code length}
     */
    public static float length(final float length, final double gap) {
        // For example, a length of 0.5 with a gap of 20 gives the midpoint of 4 and 10, which is
        // 7.
        return Mth.m_14179_(length, 4.0F, (float) Mth.m_14008_(gap, 4.0D, 10.0D));
    }

    @Override
    public AABB m_6921_() {
        // The render box is scaled with spawn size so a full reach is not culled.
        return new AABB(this.m_20182_(), this.m_20182_()).m_82400_(AkumaSpawnSize.reach(this, 11.0));
    }

    @Override
    public boolean m_20086_(final CompoundTag tag) {
        // Never written to saves, so a tentacle never outlives its session.
        return false;
    }

    @Override
    public boolean m_142391_() {
        return !TransientEntity.arrives(this) && super.m_142391_();
    }

    @Override
    protected void m_7378_(final CompoundTag tag) {
    }

    @Override
    protected void m_7380_(final CompoundTag tag) {
    }
}

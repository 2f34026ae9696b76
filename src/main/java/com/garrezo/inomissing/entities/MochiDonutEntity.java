package com.garrezo.inomissing.entities;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * The Mochi donut: keeps a synced offset from its owner until anchored, and is removed after its
 * life or once the owner is gone or dead.
 */
public class MochiDonutEntity extends Entity implements TraceableEntity {

    /**
     * The owner's entity id; 0 until the spawning constructor sets it, and owner() then returns
     * null.
     */
    private static final EntityDataAccessor<Integer> OWNER =
            SynchedEntityData.m_135353_(MochiDonutEntity.class, EntityDataSerializers.f_135028_);
    /** Age in ticks after which the donut is removed. */
    private static final EntityDataAccessor<Integer> LIFE =
            SynchedEntityData.m_135353_(MochiDonutEntity.class, EntityDataSerializers.f_135028_);
    /** Whether the donut stands upright. */
    private static final EntityDataAccessor<Boolean> STANDING =
            SynchedEntityData.m_135353_(MochiDonutEntity.class, EntityDataSerializers.f_135035_);
    /** Whether the donut is spiked. */
    private static final EntityDataAccessor<Boolean> SPIKED =
            SynchedEntityData.m_135353_(MochiDonutEntity.class, EntityDataSerializers.f_135035_);
    /** Once set, the donut no longer follows its owner. */
    private static final EntityDataAccessor<Boolean> ANCHORED =
            SynchedEntityData.m_135353_(MochiDonutEntity.class, EntityDataSerializers.f_135035_);
    /** The donut's offset from the owner's position while not anchored. */
    private static final EntityDataAccessor<Vector3f> OFFSET =
            SynchedEntityData.m_135353_(MochiDonutEntity.class, EntityDataSerializers.f_268676_);

    public MochiDonutEntity(EntityType<? extends MochiDonutEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    /** Spawned at the owner's position. */
    public MochiDonutEntity(EntityType<? extends MochiDonutEntity> type, Level level, LivingEntity owner, int life) {
        this(type, level);
        this.f_19804_.m_135381_(OWNER, owner.m_19879_());
        this.f_19804_.m_135381_(LIFE, life);
        // Starts at the owner's feet with a zero offset, so an unanchored donut keeps to the
        // owner's position.
        this.m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(OWNER, 0);
        // A default life of 20 ticks, used when a donut is made from the entity type rather than
        // with a given life.
        this.f_19804_.m_135372_(LIFE, 20);
        this.f_19804_.m_135372_(STANDING, false);
        this.f_19804_.m_135372_(SPIKED, false);
        this.f_19804_.m_135372_(ANCHORED, false);
        this.f_19804_.m_135372_(OFFSET, new Vector3f());
    }

    /**
     * A standing donut placed at {@code at}, keeping that point's offset from the owner.
     */
    public static MochiDonutEntity standing(EntityType<? extends MochiDonutEntity> type, Level level,
                                            LivingEntity owner, Vec3 at, int life) {
        MochiDonutEntity donut = new MochiDonutEntity(type, level, owner, life);
        donut.f_19804_.m_135381_(STANDING, true);
        // The offset is taken from the owner's position at spawn; the donut then keeps that same
        // vector as the owner moves.
        donut.f_19804_.m_135381_(OFFSET, at.m_82546_(owner.m_20182_()).m_252839_());
        donut.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        return donut;
    }

    /**
     * Stops following the owner and turns to {@code yaw}.
     */
    public MochiDonutEntity anchored(float yaw) {
        this.f_19804_.m_135381_(ANCHORED, true);
        this.m_146922_(yaw);
        // Setting the previous yaw too stops the render from sweeping from the old yaw to the new
        // one.
        this.f_19859_ = yaw;
        return this;
    }

    private Vec3 offset() {
        return new Vec3(this.f_19804_.m_135370_(OFFSET));
    }

    /** Whether this donut stands upright. */
    public boolean isStanding() {
        return this.f_19804_.m_135370_(STANDING);
    }

    public boolean isSpiked() {
        return this.f_19804_.m_135370_(SPIKED);
    }

    public void setSpiked(boolean spiked) {
        this.f_19804_.m_135381_(SPIKED, spiked);
    }

    /** The donut's centre. */
    public Vec3 middle() {
        return this.m_20182_();
    }

    @Nullable
    public LivingEntity owner() {
        return this.m_9236_().m_6815_(this.f_19804_.m_135370_(OWNER)) instanceof LivingEntity living ? living : null;
    }

    /** The wielder, as the entity's owner. */
    @Override
    @Nullable
    public Entity m_19749_() {
        return this.owner();
    }

    /**
     * The interpolated point to draw at: the owner's position plus the offset, or, when anchored
     * or ownerless, the donut's own interpolated position.
     */
    public Vec3 seenAt(float partialTick) {
        LivingEntity owner = this.owner();
        // While following, drawing from the owner's interpolated position keeps the donut in step
        // with the owner between ticks.
        return owner == null || this.f_19804_.m_135370_(ANCHORED) ? this.m_20318_(partialTick) : owner.m_20318_(partialTick).m_82549_(this.offset());
    }

    /** The yaw to draw with: the owner's view yaw, or, when anchored or ownerless, the donut's own. */
    public float seenYaw(float partialTick) {
        LivingEntity owner = this.owner();
        // The owner's view yaw, interpolated with partialTick, is used only while following.
        return owner == null || this.f_19804_.m_135370_(ANCHORED) ? this.m_146908_() : owner.m_5675_(partialTick);
    }

    @Override
    public void m_8119_() {
        this.f_19854_ = this.m_20185_();
        this.f_19855_ = this.m_20186_();
        this.f_19856_ = this.m_20189_();
        // Previous position is saved before moving, so interpolation starts from last tick's spot.
        super.m_8119_();
        LivingEntity owner = this.owner();
        if (owner != null && !this.f_19804_.m_135370_(ANCHORED)) {
            // Moves the donut each tick on both sides while not anchored, so the stored position
            // matches seenAt.
            this.m_146884_(owner.m_20182_().m_82549_(this.offset()));
        }
        // The owner check is not affected by anchoring, so an anchored donut is still removed once
        // its owner dies or unloads.
        if (!this.m_9236_().m_5776_() && (this.f_19797_ > this.f_19804_.m_135370_(LIFE)
                || owner == null || !owner.m_6084_())) {
            this.m_146870_();
        }
    }

    /** Defers to {@link TransientEntity#arrives} before the default check. */
    @Override
    public boolean m_142391_() {
        // This entity gives way whenever TransientEntity.arrives holds for it, whatever the
        // default check would return.
        return !TransientEntity.arrives(this) && super.m_142391_();
    }

    /** Never saved as a passenger. */
    @Override
    public boolean m_20086_(CompoundTag tag) {
        // Returning false means the donut never gets written to disk, which fits the empty save
        // and load methods.
        return false;
    }

    // Nothing extra to save or load.
    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }
}

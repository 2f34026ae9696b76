package com.garrezo.inomissing.entities;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * The Mochi giant arm: drawn from its position to an end point, which is a locked target's body
 * when one is loaded, otherwise a synced point; removed after its life.
 */
public class MochiGiantArmEntity extends Entity {

    /** The locked target's entity id, or 0 while the end follows a point. */
    private static final EntityDataAccessor<Integer> TARGET =
            SynchedEntityData.m_135353_(MochiGiantArmEntity.class, EntityDataSerializers.f_135028_);
    /** The arm's end point, used when no target is loaded. */
    private static final EntityDataAccessor<Vector3f> END =
            SynchedEntityData.m_135353_(MochiGiantArmEntity.class, EntityDataSerializers.f_268676_);
    /** Whether the hand is open. */
    private static final EntityDataAccessor<Boolean> OPEN =
            SynchedEntityData.m_135353_(MochiGiantArmEntity.class, EntityDataSerializers.f_135035_);
    /** Age in ticks after which the arm is removed. */
    private static final EntityDataAccessor<Integer> LIFE =
            SynchedEntityData.m_135353_(MochiGiantArmEntity.class, EntityDataSerializers.f_135028_);

    /** Client-side end point of the previous and the current tick, for interpolation. */
    @Nullable
    private Vec3 endBefore;
    /**
     * Both remain null on the server; they are set only by the client tick.
     */
    @Nullable
    private Vec3 endNow;

    /**
     * No block collisions and no gravity; the arm stays at its origin.
     */
    public MochiGiantArmEntity(EntityType<? extends MochiGiantArmEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    /** The arm starts at {@code origin}; {@code target != null} locks the end to that entity,
     * otherwise {@code end} is used. */
    public MochiGiantArmEntity(EntityType<? extends MochiGiantArmEntity> type, Level level, Vec3 origin,
                               @Nullable LivingEntity target, Vec3 end, boolean open, int life) {
        this(type, level);
        // Id 0 means no target, and the arm's end then follows the synced END point.
        this.f_19804_.m_135381_(TARGET, target == null ? 0 : target.m_19879_());
        // END is stored even with a target, so the arm still has an end point once the target
        // unloads.
        this.f_19804_.m_135381_(END, end.m_252839_());
        this.f_19804_.m_135381_(OPEN, open);
        this.f_19804_.m_135381_(LIFE, life);
        this.m_6034_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(TARGET, 0);
        this.f_19804_.m_135372_(END, new Vector3f());
        this.f_19804_.m_135372_(OPEN, false);
        // A default life of 14 ticks, used when the arm is made from the entity type alone.
        this.f_19804_.m_135372_(LIFE, 14);
    }

    public boolean isOpen() {
        return this.f_19804_.m_135370_(OPEN);
    }

    public void reachFor(Vec3 end) {
        // The synced point only shows while no target is loaded; a loaded target takes priority.
        this.f_19804_.m_135381_(END, end.m_252839_());
    }

    public int life() {
        return this.f_19804_.m_135370_(LIFE);
    }

    /** The arm's end for rendering: the loaded target's mid-body point, else the synced end
     * interpolated from the previous tick's. */
    public Vec3 endAt(float partialTick) {
        if (this.m_9236_().m_6815_(this.f_19804_.m_135370_(TARGET)) instanceof LivingEntity target) {
            // Half height puts the end at the target's mid-body, interpolated along with the
            // target's motion.
            return target.m_20318_(partialTick).m_82520_(0.0, target.m_20206_() * 0.5, 0.0);
        }
        // On the first client tick there is no earlier end, so the synced point is returned
        // without interpolation.
        return this.endBefore == null ? new Vec3(this.f_19804_.m_135370_(END))
                : this.endBefore.m_165921_(new Vec3(this.f_19804_.m_135370_(END)), partialTick);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_()) {
            // The end is shifted once per client tick, so endBefore always holds the previous
            // tick's synced end.
            this.endBefore = this.endNow;
            this.endNow = new Vec3(this.f_19804_.m_135370_(END));
        }
        // Removed on the first tick its age goes past life, so it lives life + 1 ticks.
        if (!this.m_9236_().m_5776_() && this.f_19797_ > this.life()) this.m_146870_();
    }

    @Override
    public AABB m_6921_() {
        // A 28-block box keeps the long arm rendered while its origin is off screen but its end
        // can be seen.
        return new AABB(this.m_20182_(), this.m_20182_()).m_82400_(28.0);
    }

    @Override
    public boolean m_20086_(CompoundTag tag) {
        // Never saved; nothing is written or read by the empty save methods below.
        return false;
    }

    /** Defers to {@link TransientEntity#arrives} before the default check. */
    @Override
    public boolean m_142391_() {
        return !TransientEntity.arrives(this) && super.m_142391_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }
}

package com.garrezo.inomissing.entities;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A scroll that unrolls either in front of its user, following them, or laid at a fixed spot.
 * It can hold a seal, play a snap effect, and rolls shut once its life runs out.
 */
public class MakiScrollEntity extends TransientEntity {

    /** No seal held. */
    public static final byte SEAL_NONE = 0;
    /**
     * Non-zero seal codes; any of these marks the scroll full.
     */
    public static final byte SEAL_STRIKE = 1;
    public static final byte SEAL_FIRE = 2;
    public static final byte SEAL_WATER = 3;

    /** Ticks for the scroll to unroll. */
    public static final int OPEN_TICKS = 8;

    /** Ticks for the scroll to roll shut before it is removed. */
    public static final int CLOSE_TICKS = 6;

    /** Ticks the snap effect lasts. */
    private static final int SNAP_TICKS = 6;

    /**
     * Entity event id sent from the server to trigger the snap on clients.
     */
    private static final byte SNAP_EVENT = 60;

    private static final EntityDataAccessor<Integer> USER = SynchedEntityData.m_135353_(MakiScrollEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Byte> SEAL = SynchedEntityData.m_135353_(MakiScrollEntity.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Boolean> FULL = SynchedEntityData.m_135353_(MakiScrollEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> CLOSING = SynchedEntityData.m_135353_(MakiScrollEntity.class, EntityDataSerializers.f_135035_);
    /** Size and placement of the scroll, as rendered. */
    private static final EntityDataAccessor<Float> WIDE = SynchedEntityData.m_135353_(MakiScrollEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> TALL = SynchedEntityData.m_135353_(MakiScrollEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> AHEAD = SynchedEntityData.m_135353_(MakiScrollEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> LIFT = SynchedEntityData.m_135353_(MakiScrollEntity.class, EntityDataSerializers.f_135029_);
    /** True when the scroll lies at a fixed spot instead of following its user. */
    private static final EntityDataAccessor<Boolean> LAID = SynchedEntityData.m_135353_(MakiScrollEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Default used when the entity is made from its type alone; both full constructors overwrite
     * it.
     */
    private int life = 200;
    private int closingFor;
    /**
     * Starts at SNAP_TICKS so no snap effect runs until a SNAP_EVENT resets it to 0.
     */
    private int snapFor = SNAP_TICKS;

    public MakiScrollEntity(EntityType<? extends MakiScrollEntity> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true;
    }

    /** Follows its user. */
    public MakiScrollEntity(EntityType<? extends MakiScrollEntity> entityType, Level level, LivingEntity user, float wide, float tall, float ahead, float lift, int life) {
        this(entityType, level);
        this.life = life;
        this.f_19804_.m_135381_(USER, user.m_19879_());
        this.f_19804_.m_135381_(WIDE, wide);
        this.f_19804_.m_135381_(TALL, tall);
        this.f_19804_.m_135381_(AHEAD, ahead);
        this.f_19804_.m_135381_(LIFT, lift);
        this.follow(user);
        // Copies the current position into the previous one so the first rendered frame does not
        // slide in from the origin.
        this.m_146867_();
    }

    /** Lies at a fixed spot with a fixed facing. */
    public MakiScrollEntity(EntityType<? extends MakiScrollEntity> entityType, Level level, LivingEntity user, Vec3 pos, float yaw, float wide, float tall, int life) {
        this(entityType, level);
        this.life = life;
        this.f_19804_.m_135381_(USER, user.m_19879_());
        this.f_19804_.m_135381_(WIDE, wide);
        this.f_19804_.m_135381_(TALL, tall);
        this.f_19804_.m_135381_(LAID, true);
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        this.m_146922_(yaw);
        this.m_146867_();
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(USER, 0);
        this.f_19804_.m_135372_(SEAL, SEAL_NONE);
        this.f_19804_.m_135372_(FULL, false);
        this.f_19804_.m_135372_(CLOSING, false);
        this.f_19804_.m_135372_(WIDE, 1f);
        this.f_19804_.m_135372_(TALL, 1f);
        this.f_19804_.m_135372_(AHEAD, 0f);
        this.f_19804_.m_135372_(LIFT, 0f);
        this.f_19804_.m_135372_(LAID, false);
    }

    @Nullable
    public LivingEntity user() {
        // The user is stored as an entity id, valid only within this level and session; an id with
        // no living entity behind it yields null.
        var entity = this.m_9236_().m_6815_(this.f_19804_.m_135370_(USER));
        return entity instanceof LivingEntity living ? living : null;
    }

    public byte seal() {
        return this.f_19804_.m_135370_(SEAL);
    }

    /** Sets the held seal; any seal other than {@link #SEAL_NONE} marks the scroll full. */
    public void hold(byte seal) {
        this.f_19804_.m_135381_(SEAL, seal);
        this.f_19804_.m_135381_(FULL, seal != SEAL_NONE);
    }

    public boolean isFull() {
        return this.f_19804_.m_135370_(FULL);
    }

    public boolean isClosing() {
        return this.f_19804_.m_135370_(CLOSING);
    }

    /** Starts rolling the scroll shut. */
    public void close() {
        this.f_19804_.m_135381_(CLOSING, true);
    }

    public void snap() {
        this.m_9236_().m_7605_(this, SNAP_EVENT);
    }

    public float wide() {
        return this.f_19804_.m_135370_(WIDE);
    }

    public float tall() {
        return this.f_19804_.m_135370_(TALL);
    }

    public float ahead() {
        return this.f_19804_.m_135370_(AHEAD);
    }

    public float lift() {
        return this.f_19804_.m_135370_(LIFT);
    }

    public boolean isLaid() {
        return this.f_19804_.m_135370_(LAID);
    }

    /**
     * Unroll progress from 0 to 1 with an ease-out, falling back to 0 while the scroll closes.
     */
    public float unrolled(float partialTick) {
        float open = Mth.m_14036_((this.f_19797_ + partialTick) / OPEN_TICKS, 0f, 1f);
        float shut = 1f;
        if (this.isClosing()) {
            // Closing counts from its own timer, so a fully open scroll shuts over CLOSE_TICKS
            // however long it has lived.
            shut = 1f - Mth.m_14036_((this.closingFor + partialTick) / (float) CLOSE_TICKS, 0f, 1f);
        }
        float u = Math.min(open, shut);
        // Ease-out: at u = 0.5 this gives 1 - 0.25 = 0.75.
        return 1f - (1f - u) * (1f - u);
    }

    /** Progress of the snap effect from 0 to 1; 0 when none is running. */
    public float snapped(float partialTick) {
        // Runs while snapFor climbs from 0 to SNAP_TICKS, returning 0 once it gets there.
        return this.snapFor >= SNAP_TICKS ? 0f : Mth.m_14036_((this.snapFor + partialTick) / (float) SNAP_TICKS, 0f, 1f);
    }

    private void follow(LivingEntity user) {
        this.m_6034_(user.m_20185_(), user.m_20186_(), user.m_20189_());
        this.m_146922_(user.m_6080_());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        var user = this.user();
        if (user != null && user.m_6084_()) {
            if (!this.isLaid()) {
                this.follow(user);
            }
        } else if (!this.m_9236_().m_5776_()) {
            this.m_146870_();
            return;
        }

        if (this.snapFor < SNAP_TICKS) {
            this.snapFor++;
        }

        // Only the server starts closing; clients learn of it through the synced CLOSING flag.
        if (!this.m_9236_().m_5776_() && this.f_19797_ > this.life && !this.isClosing()) {
            this.close();
        }
        // The closing timer also advances on clients so unrolled() animates there, but only the
        // server removes the entity.
        if (this.isClosing() && ++this.closingFor > CLOSE_TICKS && !this.m_9236_().m_5776_()) {
            this.m_146870_();
        }
    }

    @Override
    public void m_7822_(byte eventId) {
        if (eventId == SNAP_EVENT) {
            this.snapFor = 0;
        } else {
            super.m_7822_(eventId);
        }
    }

    @Override
    public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleportHint) {
        // Only take position updates when the scroll is laid or has no user.
        if (this.user() == null || this.isLaid()) {
            super.m_6453_(x, y, z, yRot, xRot, steps, teleportHint);
        }
        // A scroll that follows its user places itself on them every tick.
    }

    @Override
    public boolean m_6084_() {
        // Reports itself as not alive so it is never targeted or treated as a living thing.
        return false;
    }

    @Override
    public AABB m_6921_() {
        // Render box is grown by the reach and largest extent so the scroll is not culled when it
        // sticks out past its small hit box.
        return this.m_20191_().m_82400_(this.ahead() + Math.max(this.wide(), this.tall()));
    }
}

/*
 * Provides a dome anchored at its spawn point, with its radius and latest strike synced to clients
 * for drawing. The server tick only checks lifetime: it removes the dome once the owner is
 * missing, dead or in another level, or once the age passes life. strike switches STRIKE_SIDE
 * between 1 and -1, stores the struck entity's id and stamps the game time. strikeAge then
 * measures time from that stamp.
 */
package com.garrezo.inomissing.entities;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * An anchored dome of a synced radius that lives while its owner does.
 *
 * <p>{@link #strike(Entity)} flips the {@link #STRIKE_SIDE} sign, records the struck entity in
 * {@link #STRIKE_FOE} and stamps {@link #STRIKE_START}, so clients can animate each strike.
 */
public class KoteDomeEntity extends TransientEntity {

    public static final int DROP_TICKS = 8;

    public static final int STRIKE_TICKS = 20;

    public static final int STRIKE_HIT = 7;

    private static final EntityDataAccessor<Float> RADIUS = SynchedEntityData.m_135353_(KoteDomeEntity.class,
            EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> STRIKE_SIDE = SynchedEntityData.m_135353_(KoteDomeEntity.class,
            EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> STRIKE_FOE = SynchedEntityData.m_135353_(KoteDomeEntity.class,
            EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> STRIKE_START = SynchedEntityData.m_135353_(KoteDomeEntity.class,
            EntityDataSerializers.f_135028_);

    @Nullable
    private LivingEntity owner;
    private int life = 100;

    public KoteDomeEntity(EntityType<? extends KoteDomeEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    public KoteDomeEntity(EntityType<? extends KoteDomeEntity> type, Level level, LivingEntity owner, Vec3 center,
            float radius, int life) {
        this(type, level);
        this.owner = owner;
        this.life = life;
        // The radius is set after this(type, level) has defined the synced values, so it replaces
        // the default of 5.
        this.f_19804_.m_135381_(RADIUS, radius);
        this.m_6034_(center.f_82479_, center.f_82480_, center.f_82481_);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(RADIUS, 5F);
        // Starts at 1, so the first strike flips it to -1 and later strikes alternate.
        this.f_19804_.m_135372_(STRIKE_SIDE, 1);
        // Holds -1 until the first strike stores a real entity id.
        this.f_19804_.m_135372_(STRIKE_FOE, -1);
        // With this default, strikeAge at game time 0 and partial tick 0 is already 21, beyond
        // STRIKE_TICKS.
        this.f_19804_.m_135372_(STRIKE_START, -21);
    }

    public float getRadius() {
        return this.f_19804_.m_135370_(RADIUS);
    }

    /** Flips the strike side and starts a new strike on {@code foe}. */
    public void strike(Entity foe) {
        this.f_19804_.m_135381_(STRIKE_SIDE, -this.f_19804_.m_135370_(STRIKE_SIDE));
        this.f_19804_.m_135381_(STRIKE_FOE, foe.m_19879_());
        // Game time is cast to int to fit the synced integer; strikeAge subtracts this stamp.
        this.f_19804_.m_135381_(STRIKE_START, (int) this.m_9236_().m_46467_());
    }

    public int strikeSide() {
        return this.f_19804_.m_135370_(STRIKE_SIDE);
    }

    public int strikeFoe() {
        return this.f_19804_.m_135370_(STRIKE_FOE);
    }

    /** Ticks since the last strike started, including the partial tick. */
    public float strikeAge(float partialTick) {
        // Example: a strike stamped at game time 40, read at 45 with partial tick 0.5, gives 5.5.
        return (int) this.m_9236_().m_46467_() + partialTick - this.f_19804_.m_135370_(STRIKE_START);
    }

    @Nullable
    public LivingEntity getOwner() {
        return this.owner;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Lifetime is enforced on the server only.
        if (this.m_9236_().m_5776_()) {
            return;
        }
        // Example: with life 100, the dome is removed once its age reaches 101; nothing follows
        // the removal in this method, so no return is needed.
        if (this.owner == null || !this.owner.m_6084_() || this.owner.m_9236_() != this.m_9236_()
                || this.f_19797_ > this.life) {
            this.m_146870_();
        }
    }

    @Override
    public AABB m_6921_() {
        float radius = this.getRadius();
        // The view box reaches radius plus 1 from the center on each axis, so a radius of 5 gives
        // a 12-block cube.
        return new AABB(this.m_20182_(), this.m_20182_()).m_82377_(radius + 1D, radius + 1D, radius + 1D);
    }
}

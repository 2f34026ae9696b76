/*
 * Plays a falling visual at a fixed position, yaw and scale, with no physics. The client reads
 * down() to ease from 0 to 1 over FALL ticks, and the server discards the entity after LIFE ticks.
 * The scale is synced so the render bounds grow with it. The entity is never saved.
 */
package com.garrezo.inomissing.entities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Shiro Shiro no Mi's falling visual: a short-lived, unsaved entity whose
 * renderer plays a fall over {@link #FALL} ticks ({@link #down}).
 */
public class ShiroFallingEntity extends Entity {

    /** Ticks the fall takes. */
    public static final int FALL = 8;

    /**
     * Lifetime in ticks. Since the fall takes 8, the visual rests fully fallen for about 32 more
     * ticks before it is removed.
     */
    private static final int LIFE = 40;
    private static final EntityDataAccessor<Float> SCALE = SynchedEntityData.<Float>m_135353_(ShiroFallingEntity.class, EntityDataSerializers.f_135029_);

    public ShiroFallingEntity(EntityType<? extends ShiroFallingEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    public ShiroFallingEntity(EntityType<? extends ShiroFallingEntity> type, Level level, double x, double y, double z, float yaw, float scale) {
        this(type, level);
        this.m_6034_(x, y, z);
        this.m_146922_(yaw);
        // The scale can be set here because the delegated constructor has already registered the
        // synced data.
        this.f_19804_.m_135381_(SCALE, scale);
    }

    public float scale() {
        return this.f_19804_.<Float>m_135370_(SCALE);
    }

    /** Fall progress from 0 to 1, eased in. */
    public float down(float partial) {
        // Example: at age 4 with partial 0, progress is 0.5 and the result is 0.25. From age 8 on,
        // the result stays 1.
        var progress = Math.min(1.0f, (this.f_19797_ + partial) / FALL);
        return progress * progress;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only the server discards the entity; clients lose it when the server removes it.
        if (!this.m_9236_().m_5776_() && this.f_19797_ >= LIFE) this.m_146870_();
    }

    /** Render bounds grow with the scale. */
    @Override
    public AABB m_6921_() {
        // Example: a scale of 2 extends the bounds 12 blocks in every direction.
        return new AABB(this.m_20182_(), this.m_20182_()).m_82400_(6.0 * this.scale());
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(SCALE, 1.0f);
    }

    @Override
    public boolean m_20086_(CompoundTag tag) {
        // Returning false keeps the entity out of saved data.
        return false;
    }

    @Override
    public boolean m_142391_() {
        // Not saved while TransientEntity.arrives holds for it; otherwise the default rule
        // decides.
        return !TransientEntity.arrives(this) && super.m_142391_();
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}

/*
 * Keeps a marker with no gravity and no physics alive on the server until its tick count reaches
 * life, then discards it. It has no synced data and is never saved. The culling box is widened
 * around its position, so its render is not culled as early as its own bounding box would allow.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaSpawnSize;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * A short-lived, intangible shields marker without gravity. The server removes
 * it once its life runs out, and it is never saved.
 */
public class BisuShieldsEntity extends Entity {

    public static final int FALL = 10;

    /**
     * A lifetime in ticks, 80 by default, which the positioned constructor replaces. It is
     * compared against the tick count rather than counted down.
     */
    private int life = 80;

    public BisuShieldsEntity(EntityType<? extends BisuShieldsEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    public BisuShieldsEntity(EntityType<? extends BisuShieldsEntity> type, Level level, double x, double y, double z,
            float yaw, int life) {
        this(type, level);
        this.m_6034_(x, y, z);
        this.m_146922_(yaw);
        this.life = life;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_()) {
            return;
        }
        // Only the server removes the marker; clients wait for that removal.
        if (this.f_19797_ >= this.life) {
            this.m_146870_();
        }
    }

    @Override
    public AABB m_6921_() {
        // A cube that reaches 4 times the size in every direction. Example: at size 1 it spans 8
        // blocks on each axis.
        return new AABB(this.m_20182_(), this.m_20182_()).m_82400_(4 * AkumaSpawnSize.get(this));
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public boolean m_142391_() {
        return !TransientEntity.arrives(this) && super.m_142391_();
    }

    @Override
    public boolean m_20086_(CompoundTag tag) {
        // The marker is never written to a tag, so it never outlives the loaded world.
        return false;
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

}

/*
 * Shows a brief shock effect at a fixed position. Its radius and upright flag are synced for
 * clients, its yaw is set at spawn, and the server removes it once its age passes 6.
 */
package com.garrezo.inomissing.entities;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A short-lived shock marker with a synced radius and upright flag; it removes itself after a few ticks.
 */
public class KoteShockEntity extends TransientEntity {

    public static final int OPEN = 3;

    private static final EntityDataAccessor<Float> RADIUS = SynchedEntityData.m_135353_(KoteShockEntity.class,
            EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Boolean> UPRIGHT = SynchedEntityData.m_135353_(KoteShockEntity.class,
            EntityDataSerializers.f_135035_);

    public KoteShockEntity(EntityType<? extends KoteShockEntity> type, Level level) {
        super(type, level);
        // Disables block collision and gravity so the marker stays where it spawned.
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    public KoteShockEntity(EntityType<? extends KoteShockEntity> type, Level level, Vec3 pos, float radius,
            boolean upright, float yaw) {
        this(type, level);
        this.f_19804_.m_135381_(RADIUS, radius);
        this.f_19804_.m_135381_(UPRIGHT, upright);
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        this.m_146922_(yaw);
    }

    @Override
    protected void m_8097_() {
        // Defaults that hold until the full constructor sets the real radius and orientation.
        this.f_19804_.m_135372_(RADIUS, 1F);
        this.f_19804_.m_135372_(UPRIGHT, false);
    }

    public float getRadius() {
        return this.f_19804_.m_135370_(RADIUS);
    }

    public boolean isUpright() {
        return this.f_19804_.m_135370_(UPRIGHT);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_()) {
            return;
        }
        // Removal happens on the first server tick whose age reads 7 or more.
        if (this.f_19797_ > 6) {
            this.m_146870_();
        }
    }

    @Override
    public AABB m_6921_() {
        // The view box reaches radius plus 1 from the center in every direction; a radius of 1
        // gives a 4-block cube.
        return new AABB(this.m_20182_(), this.m_20182_()).m_82400_(this.getRadius() + 1D);
    }
}

package com.garrezo.inomissing.entities;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * A beam with a synced length, radius and Nue variant flag, aimed by position
 * and rotation.
 */
public class SeiryuBeamEntity extends TransientEntity {

    /**
     * Length and radius default to 1 until aim() sets them.
     */
    private static final EntityDataAccessor<Float> LENGTH = SynchedEntityData.m_135353_(SeiryuBeamEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> RADIUS = SynchedEntityData.m_135353_(SeiryuBeamEntity.class, EntityDataSerializers.f_135029_);
    /** The Nue variant flag. Defaults false. */
    private static final EntityDataAccessor<Boolean> NUE = SynchedEntityData.m_135353_(SeiryuBeamEntity.class, EntityDataSerializers.f_135035_);

    public SeiryuBeamEntity(EntityType<? extends SeiryuBeamEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(LENGTH, 1.0F);
        this.f_19804_.m_135372_(RADIUS, 1.0F);
        this.f_19804_.m_135372_(NUE, false);
    }

    public float getLength() {
        return this.f_19804_.m_135370_(LENGTH);
    }

    public float getRadius() {
        return this.f_19804_.m_135370_(RADIUS);
    }

    /** Flag the Nue variant; returns this for chaining. */
    public SeiryuBeamEntity nue() {
        this.f_19804_.m_135381_(NUE, true);
        return this;
    }

    public boolean isNue() {
        return this.f_19804_.m_135370_(NUE);
    }

    /** Set the muzzle pose and the beam's length and radius. */
    public void aim(double x, double y, double z, float yaw, float pitch, float length, float radius) {
        // The position is set before the synced size, so both reach clients in the same tick.
        this.m_6034_(x, y, z);
        this.m_146922_(yaw);
        this.m_146926_(pitch);
        this.f_19804_.m_135381_(LENGTH, length);
        this.f_19804_.m_135381_(RADIUS, radius);
    }
}

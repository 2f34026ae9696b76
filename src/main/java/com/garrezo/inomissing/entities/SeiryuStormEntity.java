/*
 * Holds a stationary storm with a synced lifetime in ticks, a radius and a variant flag, which
 * clients can read through the getters. The position-taking constructor sets life and radius, and
 * nue() sets the flag. Each tick the server compares the entity's age with the lifetime and
 * discards it once the age reaches that value.
 */
package com.garrezo.inomissing.entities;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * A storm with a synced lifetime, radius and Nue variant flag; the server
 * removes it once its lifetime has passed.
 */
public class SeiryuStormEntity extends TransientEntity {

    private static final EntityDataAccessor<Integer> LIFE = SynchedEntityData.m_135353_(SeiryuStormEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> RADIUS = SynchedEntityData.m_135353_(SeiryuStormEntity.class, EntityDataSerializers.f_135029_);
    /** The Nue variant flag. */
    private static final EntityDataAccessor<Boolean> NUE = SynchedEntityData.m_135353_(SeiryuStormEntity.class, EntityDataSerializers.f_135035_);

    public SeiryuStormEntity(EntityType<? extends SeiryuStormEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public SeiryuStormEntity(EntityType<? extends SeiryuStormEntity> type, Level level, double x, double y, double z, int life, float radius) {
        this(type, level);
        this.m_6034_(x, y, z);
        this.f_19804_.m_135381_(LIFE, life);
        this.f_19804_.m_135381_(RADIUS, radius);
    }

    @Override
    protected void m_8097_() {
        // Without the position constructor, the storm lasts 100 ticks with radius 8 and the flag
        // off.
        this.f_19804_.m_135372_(LIFE, 100);
        this.f_19804_.m_135372_(RADIUS, 8.0F);
        this.f_19804_.m_135372_(NUE, false);
    }

    public int getLife() {
        return this.f_19804_.m_135370_(LIFE);
    }

    public float getRadius() {
        return this.f_19804_.m_135370_(RADIUS);
    }

    /** Flag the Nue variant; returns this for chaining. */
    public SeiryuStormEntity nue() {
        this.f_19804_.m_135381_(NUE, true);
        return this;
    }

    public boolean isNue() {
        return this.f_19804_.m_135370_(NUE);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Example: with a life of 100, the server removes the storm on the tick its age reaches
        // 100. Clients never remove it themselves; they wait for the server's removal.
        if (!this.m_9236_().m_5776_() && this.f_19797_ >= this.getLife()) {
            this.m_146870_();
        }
    }
}

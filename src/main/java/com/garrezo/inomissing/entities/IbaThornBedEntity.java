/*
 * A flat, short-lived entity that keeps its radius, a burnt fraction, a haki flag and the tick at
 * which withering began in synced entity data, so client and server share them. A caller places it
 * and sets its radius with lay. grow turns the tick count into a 0–1 size that rises over GROW
 * ticks and, after wither records a start tick, falls again. The server removes it GROW ticks
 * after withering starts, or after 1200 ticks.
 */
package com.garrezo.inomissing.entities;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class IbaThornBedEntity extends TransientEntity {
    private static final EntityDataAccessor<Boolean> HAKI =
            SynchedEntityData.m_135353_(IbaThornBedEntity.class, EntityDataSerializers.f_135035_);
    public static final int GROW = 10;
    private static final EntityDataAccessor<Float> RADIUS =
            SynchedEntityData.m_135353_(IbaThornBedEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Tick count at which withering began, where -1 means not withering; isWithering and grow both
     * test for a negative value.
     */
    private static final EntityDataAccessor<Integer> WITHER =
            SynchedEntityData.m_135353_(IbaThornBedEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> BURNT =
            SynchedEntityData.m_135353_(IbaThornBedEntity.class, EntityDataSerializers.f_135029_);

    public IbaThornBedEntity(EntityType<? extends IbaThornBedEntity> type, Level level) {
        super(type, level);
        // Turns off physics and gravity so the bed stays where lay puts it.
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    /**
     * Moves the entity and sets the synced radius, which is otherwise 6. Returns this so it can be
     * chained before the entity is added.
     */
    public IbaThornBedEntity lay(double x, double y, double z, float radius) {
        this.m_6034_(x, y, z);
        this.f_19804_.m_135381_(RADIUS, radius);
        return this;
    }

    protected void m_8097_() {
        this.f_19804_.m_135372_(HAKI, false);
        this.f_19804_.m_135372_(RADIUS, 6F);
        this.f_19804_.m_135372_(WITHER, -1);
        this.f_19804_.m_135372_(BURNT, 0F);
    }

    public float getRadius() {
        return this.f_19804_.m_135370_(RADIUS);
    }

    public float getBurnt() {
        return this.f_19804_.m_135370_(BURNT);
    }

    public void setBurnt(float burnt) {
        // Clamped to [0, 1], so 1.5f stores 1 and -0.2f stores 0.
        this.f_19804_.m_135381_(BURNT, Mth.m_14036_(burnt, 0, 1f));
    }

    public boolean isWithering() {
        return this.f_19804_.m_135370_(WITHER) >= 0;
    }

    public void wither() {
        // Only the first call records a tick, so later calls do not restart the shrink.
        if (!this.isWithering()) this.f_19804_.m_135381_(WITHER, this.f_19797_);
    }

    // Grows in over GROW ticks, then shrinks back over GROW ticks once withering starts.
    public float grow(float partialTick) {
        float time = this.f_19797_ + partialTick;
        int witherTick = this.f_19804_.m_135370_(WITHER);
        float fade = Mth.m_14036_(time / GROW, 0f, 1f);
        // With GROW 10, at time 5 fade is 0.5. If withering began at tick 30, then at time 34 the
        // shrink term is 1 - 4/10 = 0.6, so the size is 0.6, reaching 0 at time 40.
        return witherTick < 0 ? fade :
                Math.min(fade, Mth.m_14036_(1f - (time - witherTick) / GROW, 0f, 1f));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        int witherTick = this.f_19804_.m_135370_(WITHER);
        // Server only. A bed that began withering at tick 30 goes at tick 41 (41 - 30 > 10), and
        // any bed goes once its tick count passes 20 * 60 = 1200.
        if (!this.m_9236_().m_5776_() &&
                ((witherTick >= 0 && this.f_19797_ - witherTick > GROW) || this.f_19797_ > 20 * 60)) {
            this.m_146870_();
        }
    }

    public AABB m_6921_() {
        float radius = this.getRadius();
        return new AABB(this.m_20185_() - radius, this.m_20186_() - 1, this.m_20189_() - radius,
                        this.m_20185_() + radius, this.m_20186_() + 1, this.m_20189_() + radius);
    }

    public boolean isHaki() {
        return this.f_19804_.m_135370_(HAKI);
    }

    public void setHaki(boolean haki) {
        if (this.f_19804_.m_135370_(HAKI) != haki) this.f_19804_.m_135381_(HAKI, haki);
    }

}

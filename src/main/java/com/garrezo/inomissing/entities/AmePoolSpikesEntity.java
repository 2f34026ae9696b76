/*
 * The radius goes into synced entity data at spawn, so clients read the same value the server set;
 * it feeds only the widened render box here. Removal is counted on the server side alone, and
 * clients lose their copy once that removal reaches them.
 */
package com.garrezo.inomissing.entities;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

// A short-lived burst of spikes with a synced radius; discarded on the server after TICKS.
public class AmePoolSpikesEntity extends TransientEntity {

    public static final int TICKS = 8;

    private static final EntityDataAccessor<Float> RADIUS =
            SynchedEntityData.m_135353_(AmePoolSpikesEntity.class, EntityDataSerializers.f_135029_);

    public AmePoolSpikesEntity(EntityType<? extends AmePoolSpikesEntity> type, Level level) {
        super(type, level);
        // Marked without physics, so its movement skips block collision while it sits in place.
        this.f_19794_ = true;
    }

    public AmePoolSpikesEntity(EntityType<? extends AmePoolSpikesEntity> type, Level level, Vec3 at, float radius) {
        this(type, level);
        this.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        // Overwrites the 4.0 default registered in m_8097_, which runs during the parent
        // constructor and so exists before this set.
        this.f_19804_.m_135381_(RADIUS, radius);
    }

    public float radius() {
        return this.f_19804_.m_135370_(RADIUS);
    }

    // Widened by the radius so the whole burst stays visible.
    @Override
    public AABB m_6921_() {
        // With a radius of 4 the box grows 4 blocks on each side horizontally and 2 up and down.
        return this.m_20191_().m_82377_(this.radius(), 2.0, this.radius());
    }

    protected void m_8097_() {
        this.f_19804_.m_135372_(RADIUS, 4.0F);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Only the server discards it; 8 ticks is 0.4 seconds at 20 ticks per second.
        if (!this.m_9236_().m_5776_() && this.f_19797_ >= TICKS)
            this.m_146870_();
    }

}

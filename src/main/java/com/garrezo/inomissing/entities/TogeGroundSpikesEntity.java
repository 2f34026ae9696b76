/*
 * Places a spike effect at the owner's feet that carries no synced data. Only the server removes
 * it, once it is LIFE ticks old.
 */
package com.garrezo.inomissing.entities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class TogeGroundSpikesEntity extends TransientEntity {
    public static final int LIFE = 24;

    public TogeGroundSpikesEntity(EntityType<? extends TogeGroundSpikesEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public TogeGroundSpikesEntity(EntityType<? extends TogeGroundSpikesEntity> type, Level level, LivingEntity owner) {
        this(type, level);
        // Only the owner's position is copied. The owner itself is not kept.
        this.m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // The server removes the spikes at age 24, and clients drop them when that removal reaches
        // them.
        if (!this.m_9236_().m_5776_() && this.f_19797_ >= LIFE)
            this.m_146870_();
    }
}

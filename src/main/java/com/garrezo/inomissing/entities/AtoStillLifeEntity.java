/*
 * Defines a prop entity that applies its own gravity and friction each tick and moves by its
 * velocity. Only the server removes it, once it is LIFE ticks old. Its kind is synced so clients
 * can pick one of KINDS looks.
 */
package com.garrezo.inomissing.entities;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;

/**
 * An inert, short-lived prop that falls under gravity and disappears after its
 * life runs out. Its synced kind selects one of several looks.
 */
public class AtoStillLifeEntity extends TransientEntity {

    private static final EntityDataAccessor<Integer> KIND = SynchedEntityData.m_135353_(AtoStillLifeEntity.class, EntityDataSerializers.f_135028_);

    /** Number of distinct kinds. */
    public static final int KINDS = 3;

    /**
     * Three seconds at 20 ticks per second, 60 ticks.
     */
    private static final int LIFE = 3 * 20;

    public AtoStillLifeEntity(EntityType<? extends AtoStillLifeEntity> type, Level level) {
        super(type, level);
    }

    public AtoStillLifeEntity(EntityType<? extends AtoStillLifeEntity> type, Level level, double x, double y, double z, int kind) {
        this(type, level);
        // floorMod keeps any int in 0..KINDS-1: kind 4 becomes 1 and kind -1 becomes 2.
        this.f_19804_.m_135381_(KIND, Math.floorMod(kind, KINDS));
        m_6034_(x, y, z);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(KIND, 0);
    }

    public int getKind() {
        return this.f_19804_.m_135370_(KIND);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Adds 0.04 of downward speed per tick unless no-gravity is set.
        if (!this.m_20068_())
            this.m_20256_(this.m_20184_().m_82520_(0, -0.04, 0));
        this.m_6478_(MoverType.SELF, this.m_20184_());

        // Damping after the move: on the ground speed halves each tick, in the air 98% is kept;
        // from rest one tick moves by -0.04 and leaves -0.0392.
        this.m_20256_(this.m_20184_().m_82490_(this.m_20096_() ? 0.5D : 0.98D));

        // Only the server removes it; clients follow that removal.
        if (!this.m_9236_().m_5776_() && this.f_19797_ >= LIFE)
            this.m_146870_();
    }
}

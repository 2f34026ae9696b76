package com.garrezo.akumalib.api.entities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * An invisible seat a body is set on (to be carried or to sit somewhere): it stays while someone
 * sits on it (and for a few ticks after it is made), and goes away once it should not stay.
 */
public abstract class UnseenSeat extends Entity {
    /**
     * Lets a seat spawned this tick live until its rider is put on; without it the seat could go
     * before anyone sits.
     */
    private static final int GRACE_TICKS = 5;

    protected UnseenSeat(EntityType<? extends UnseenSeat> type, Level level) {
        super(type, level);
        this.m_6842_(true);
    }

    /** Whether the seat stays: while it has a rider (or is just made). */
    protected boolean stays() {
        // Nothing is saved, so the tick count and the grace start again after a load.
        return this.f_19797_ < GRACE_TICKS || this.m_20160_();
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().m_5776_() && !this.stays()) {
            // Riders are set down first, so no one is left sitting on a removed seat.
            this.m_20153_();
            this.m_146870_();
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}

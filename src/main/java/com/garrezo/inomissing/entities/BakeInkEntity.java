/*
 * Defines a visual-only entity that lives LIFE ticks and carries a synced scale. age turns its
 * tick count into a 0 to 1 progress value for smooth display. It has no physics, cannot be picked,
 * and saves nothing of its own. Only the server removes it when its time is up.
 */
package com.garrezo.inomissing.entities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A short-lived, non-colliding visual effect with a synced scale. */
public class BakeInkEntity extends Entity {

    /**
     * 60 ticks, three seconds at 20 ticks per second.
     */
    public static final int LIFE = 3 * 20;

    private static final EntityDataAccessor<Float> SCALE = SynchedEntityData.m_135353_(BakeInkEntity.class, EntityDataSerializers.f_135029_);

    public BakeInkEntity(EntityType<? extends BakeInkEntity> type, Level level) {
        super(type, level);
        // No physics, so it neither collides nor gets pushed.
        this.f_19794_ = true;
    }

    /** Sets the synced scale; it defaults to 1. */
    public void scale(float scale) {
        this.f_19804_.m_135381_(SCALE, scale);
    }

    public float scale() {
        return this.f_19804_.m_135370_(SCALE);
    }

    /** Progress through its life from 0 to 1, including the partial tick. */
    public float age(float partialTick) {
        // tickCount 30 with partial tick 0.5 gives 30.5 / 60 ≈ 0.51; clamping at 1 keeps late
        // frames from going past the end.
        return Math.min(1f, (this.f_19797_ + partialTick) / LIFE);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Removal happens only on the server; clients follow it.
        if (!this.m_9236_().m_5776_() && this.f_19797_ >= LIFE)
            this.m_146870_();
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(SCALE, 1f);
    }

    @Override
    protected void m_7378_(CompoundTag nbt) {
    }

    @Override
    protected void m_7380_(CompoundTag nbt) {
    }

    @Override
    public boolean m_6087_() {
        // Not pickable, so a player's crosshair passes through it.
        return false;
    }
}

package com.garrezo.akumalib.api.abilities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

/**
 * A pose a technique holds for some ticks (drawn by the form's model): which pose, since when and
 * for how long; a newer pose replaces an older one. Saved with the ability that keeps it.
 */
public final class TechniquePose {
    private int pose;
    private long at;
    private int ticks;

    public TechniquePose() {
    }

    public int pose() {
        return this.pose;
    }

    public long at() {
        return this.at;
    }

    public int ticks() {
        return this.ticks;
    }

    /** Starts the pose now, for the ticks. */
    public void start(LivingEntity entity, int pose, int ticks) {
        this.pose = pose;
        // Stamps the start with the entity's level clock; end measures the time held against this
        // stamp.
        this.at = entity.m_9236_().m_46467_();
        this.ticks = ticks;
    }

    /** Ends the pose early if it is still the one held; true when it was. */
    public boolean end(LivingEntity entity, int pose) {
        // A different pose or one already over is left alone, so ending an older pose never cuts a
        // newer one short.
        if (this.pose != pose || this.ticks <= 0) {
            return false;
        }
        // Shrinks the hold to the time already held. Started at 100 for 40 and ended at 115, this
        // gives 15. Never negative.
        this.ticks = (int) Math.max(0L, entity.m_9236_().m_46467_() - this.at);
        return true;
    }

    public void clear() {
        this.pose = 0;
        this.at = 0L;
        this.ticks = 0;
    }

    public void save(CompoundTag tag) {
        tag.m_128405_("pose", this.pose);
        tag.m_128356_("poseAt", this.at);
        tag.m_128405_("poseTicks", this.ticks);
    }

    public void load(CompoundTag tag) {
        this.pose = tag.m_128451_("pose");
        this.at = tag.m_128454_("poseAt");
        this.ticks = tag.m_128451_("poseTicks");
    }
}

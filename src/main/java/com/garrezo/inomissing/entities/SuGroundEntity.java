package com.garrezo.inomissing.entities;

import com.garrezo.inomissing.abilities.mushisuzumebachi.SuzumeParticles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A suzumebachi silk area laid on the ground. While whole it wafts scent particles over the
 * bodies it holds; once undone it remembers the tick it was broken open.
 */
public class SuGroundEntity extends SilkPrisonEntity {
    /** Ticks between scent particles on held bodies while the silk is whole. */
    private static final int SCENT_EVERY = 6;

    /** Tick it was broken open; -1 while still whole. */
    private int undoneSince = -1;

    public SuGroundEntity(EntityType<? extends SuGroundEntity> type, Level level) {
        super(type, level);
    }

    public SuGroundEntity(EntityType<? extends SuGroundEntity> type, Level level, Vec3 origin, float yaw) {
        super(type, level, origin, yaw);
    }

    /** Render-time ticks since the silk was broken open, or -1 while whole. */
    public float colony(float pticks) {
        // Example: broken open at tick 40, at tick 50 with partial tick 0.5 this gives 10.5.
        return this.undoneSince < 0 ? -1F : this.f_19797_ - this.undoneSince + pticks;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // All of this runs on the client only; the server does nothing extra here.
        if (!this.m_9236_().m_5776_()) {
            return;
        }
        if (this.isUndone()) {
            // Keeps the first tick it was seen undone, so later ticks do not restart the count.
            this.undoneSince = this.undoneSince < 0 ? this.f_19797_ : this.undoneSince;
        } else if (this.f_19797_ % SCENT_EVERY == 0) {
            for (LivingEntity body : this.held()) {
                SuzumeParticles.scent(this.m_9236_(), body);
            }
        }
    }
}

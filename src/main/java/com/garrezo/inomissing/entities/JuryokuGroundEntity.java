/*
 * A silk prison variant that adds a synced step counter and, on the client, fills its circular
 * area with rising particle streaks. Higher steps give a denser effect: each client tick spawns 4
 * + 5 × step streaks while the prison is not undone. The culling box is widened so the tall
 * particle column stays in view.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.inomissing.abilities.tonton.TonParticles;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class JuryokuGroundEntity extends SilkPrisonEntity {

    private static final EntityDataAccessor<Integer> STEP = SynchedEntityData.m_135353_(JuryokuGroundEntity.class, EntityDataSerializers.f_135028_);

    public JuryokuGroundEntity(EntityType<? extends JuryokuGroundEntity> type, Level level) {
        super(type, level);
    }

    public JuryokuGroundEntity(EntityType<? extends JuryokuGroundEntity> type, Level level, Vec3 at, float radius) {
        super(type, level, at, radius);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(STEP, 0);
    }

    public int getStep() {
        return (Integer) this.f_19804_.m_135370_(STEP);
    }

    public void setStep(int step) {
        this.f_19804_.m_135381_(STEP, step);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_() && !this.isUndone()) {
            // Step 0 gives 4 streaks per tick; step 2 gives 14.
            int col = 4 + 5 * this.getStep();
            for (int i = 0; i < col; i++) {
                double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
                // Taking the square root of a uniform value spreads points evenly over the disc
                // instead of bunching them at the centre.
                double dist = this.getRadius() * Math.sqrt(this.f_19796_.m_188500_());
                double rx = this.m_20185_() + Math.cos(angle) * dist;
                double rz = this.m_20189_() + Math.sin(angle) * dist;
                // Streak heights fall between 0.5 and 6.5 blocks above the base.
                double ry = this.m_20186_() + 0.5 + this.f_19796_.m_188500_() * 6.0;
                TonParticles.streak(this.m_9236_(), rx, ry, rz, 1.0f);
            }
        }
    }

    @Override
    public AABB m_6921_() {
        // Reaches radius + 2 sideways and 12 up and down, which covers the full 6.5-block streak
        // column.
        return new AABB(this.m_20182_(), this.m_20182_()).m_82377_(this.getRadius() + 2.0, 12.0, this.getRadius() + 2.0);
    }
}

/*
 * Adds only client-side paint flecks on top of the parent's tick, which runs first and alone on
 * the server. Each tick scatters a handful of randomly coloured flecks over the prison's disc,
 * with the count scaling by its area.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.inomissing.init.MissingParticles;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * A silk prison that keeps its parent's behaviour and, on the client, adds drifting paint flecks inside
 * its radius while it is not undone.
 */
public class AtoGaleriaEntity extends SilkPrisonEntity {

    /** Fleck colours: yellow, light blue, pink and green. */
    private static final float[][] PAINT = {
        {0.94f, 0.82f, 0.25f}, {0.38f, 0.78f, 0.90f}, {0.90f, 0.35f, 0.67f}, {0.47f, 0.82f, 0.43f}
    };

    public AtoGaleriaEntity(EntityType<? extends AtoGaleriaEntity> type, Level level) {
        super(type, level);
    }

    public AtoGaleriaEntity(EntityType<? extends AtoGaleriaEntity> type, Level level, Vec3 centre, float radius) {
        super(type, level, centre, radius);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_() && !this.isUndone()) {
            double radius = this.getRadius();
            // Count grows with area and is clamped to 1..12: radius 5 gives 25/144, rounded to 0,
            // raised to 1; radius 24 gives 576/144 = 4; radius 48 gives 16, capped at 12.
            int flecks = Mth.m_14045_((int)Math.round(radius * radius / 144.0), 1, 12);
            for (int i = 0; i < flecks; i++) {
                double angle = this.f_19796_.m_188500_() * Math.PI * 2;
                // Taking the square root of a uniform value spreads flecks evenly over the disc's
                // area instead of bunching them near the centre.
                double distance = radius * Math.sqrt(this.f_19796_.m_188500_());
                float[] colour = PAINT[this.f_19796_.m_188503_(PAINT.length)];
                // Flecks spawn 0.2 to 2.7 blocks above the entity, drift up 0.03 per tick, range
                // in size from 1.2 to 2.2 and live 20 ticks.
                this.m_9236_().m_7106_(new SimpleParticleData(MissingParticles.ATO_PAINT.get()).setColor(colour[0], colour[1], colour[2])
                        .setSize(1.2f + this.f_19796_.m_188501_()).setLife(20),
                    this.m_20185_() + Math.cos(angle) * distance, this.m_20186_() + 0.2 + this.f_19796_.m_188500_() * 2.5,
                    this.m_20189_() + Math.sin(angle) * distance, 0.0, 0.03, 0.0);
            }
        }
    }
}

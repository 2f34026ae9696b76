/*
 * Spreads a silk area on the ground into a set of spinning spiral arms and kicks up block dust
 * while the silk is whole. takes decides whether an offset falls on an arm, while turn and rise
 * give animation values from age and strike, swell and close inputs. The dust runs only on the
 * client and samples the real block under each point.
 */
package com.garrezo.inomissing.entities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * A silk area on the ground swept by spinning gust arms; while whole it kicks up block dust
 * on the client.
 */
public class TaifuGroundEntity extends SilkPrisonEntity {
    private static final int ARMS = 4;
    private static final double SHARE = 0.45;
    private static final float SPIN = 0.22F;

    public TaifuGroundEntity(EntityType<? extends TaifuGroundEntity> type, Level level) {
        super(type, level);
    }

    public TaifuGroundEntity(EntityType<? extends TaifuGroundEntity> type, Level level, Vec3 origin, float yaw) {
        super(type, level, origin, yaw);
    }

    /** Whether a point at this distance and offset lies on one of the spiral arms. */
    public boolean takes(double distance, double dx, double dz) {
        // The angle counts arm turns, and distance / radius * 1.6 twists each arm by 1.6 turns
        // from centre to rim. With radius 10 and offset (2, 0), angle is 0 + 0.32, whose
        // fractional part 0.32 is at most SHARE, so the point is taken.
        double angle = Math.atan2(dz, dx) / (Math.PI * 2) * ARMS + distance / this.getRadius() * 1.6D;
        // The inner one-block disc is always excluded, and each of the ARMS sectors fills only its
        // first SHARE (45%) of the turn.
        return distance <= this.getRadius() && distance >= 1.0D && Mth.m_14185_(angle) <= SHARE;
    }

    public float turn(float age, float strike) {
        // Strike 1 gives -0.22 at age 0 and -0.22 * 0.34 = -0.0748 at age 1, so the arms slow as
        // the area ages.
        return -strike * SPIN * (1F - age * 0.66F);
    }

    public float rise(float age, float swell, float spin, float close) {
        // The age and spin arguments do not affect the result; swell 0 gives 0.25 and swell 1
        // gives 0.7, both scaled by close(close).
        return (0.25F + 0.45F * swell) * close(close);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_() && !this.isUndone()) {
            this.dust();
        }
    }

    /** Block-dust particles scattered over the area, more for a larger radius. */
    protected void dust() {
        double radius = this.getRadius();
        // Scales with area: radius 12 gives 144 / 24 = 6 points, radius 24 gives 24, and radius 40
        // would give 67 but is capped at 48.
        int grit = Mth.m_14045_((int) Math.round(radius * radius / 24D), 6, 48);
        for (int i = 0; i < grit; i++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2D;
            // The square root of a uniform value spreads points evenly over the disc's area
            // instead of bunching them at the centre.
            double dist = radius * Math.sqrt(this.f_19796_.m_188500_());
            double ex = this.m_20185_() + Math.cos(angle) * dist;
            double ez = this.m_20189_() + Math.sin(angle) * dist;
            // Samples half a block below the entity's feet; air spots give no particles, so the
            // effect thins over gaps and edges.
            BlockPos pos = BlockPos.m_274561_(ex, this.m_20186_() - 0.5D, ez);
            BlockState ground = this.m_9236_().m_8055_(pos);
            if (ground.m_60795_()) {
                continue;
            }
            for (int k = 0; k < 3; k++) {
                this.m_9236_().m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, ground).setPos(pos),
                        ex + this.f_19796_.m_188583_() * 0.3D, this.m_20186_() + 0.6D + this.f_19796_.m_188583_() * 0.1D,
                        ez + this.f_19796_.m_188583_() * 0.3D, 0D, 0D, 0D);
            }
        }
    }
}

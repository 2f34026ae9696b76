/*
 * A non-turning ground wave that reaches everything within its current radius. It also shapes a
 * height profile: a cos² crest of peak HIGH sweeps from the origin outward and restarts every 20
 * ticks. While the wave is undone, close scales the height down. dust throws block particles
 * around a circle at the crest's current distance.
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
 * Ground wave that spreads outward as a single ring from its origin, without turning, and reaches
 * everything within its current radius.
 */
public class BanderaGroundEntity extends TaifuGroundEntity
{
    private static final double CREST = 3.5;
    private static final float HIGH = 0.9F;

    public BanderaGroundEntity(EntityType<? extends BanderaGroundEntity> type, Level level)
    {
        super(type, level);
    }

    public BanderaGroundEntity(EntityType<? extends BanderaGroundEntity> type, Level level, Vec3 origin, float yaw)
    {
        super(type, level, origin, yaw);
    }

    @Override
    public boolean takes(double traveled, double radius, double halfHeight)
    {
        // Reaches anything within the wave's current radius.
        return traveled <= this.getRadius();
    }

    @Override
    public float turn(float phase, float wideYaw)
    {
        return 0.0F;
    }

    @Override
    public float rise(float phase, float wideYaw, float sheathSway, float lifeFade)
    {
        // dx is the offset from the moving front, scaled so the crest spans CREST blocks on each
        // side. For example, radius 7, phase 0.5 and front 0.25 give dx 0.5 and a height of 0.45.
        double dx = (phase - front(sheathSway)) * this.getRadius() / CREST;
        // A return of -1 marks points outside the crest.
        if (Math.abs(dx) >= 1.0)
            return -1.0F;

        float cosine = (float)Math.cos(dx * Math.PI / 2.0);
        return HIGH * cosine * cosine * (this.isUndone() ? this.close(lifeFade) : 1.0F);
    }

    private float front(float sheathSway)
    {
        // The fraction climbs from 0 toward 1 over each 20 ticks, so 25 gives 0.25.
        return sheathSway % 20.0F / 20.0F;
    }

    @Override
    protected void dust()
    {
        // Kick up block particles from the ground along the expanding front.
        double front = this.getRadius() * this.front(this.f_19797_);
        // At least 4 and at most 32 particles, about one per block of front distance.
        int count = Mth.m_14045_((int)Math.round(front), 4, 32);
        for (int i = 0; i < count; i++)
        {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
            double x = this.m_20185_() + Math.cos(angle) * front;
            double z = this.m_20189_() + Math.sin(angle) * front;
            BlockPos ground = BlockPos.m_274561_(x, this.m_20186_() - 0.5, z);
            BlockState state = this.m_9236_().m_8055_(ground);
            // Air blocks are skipped, so nothing is spawned over gaps.
            if (!state.m_60795_())
                this.m_9236_().m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, state).setPos(ground), x,
                        this.m_20186_() + HIGH, z, 0.0, 0.1, 0.0);
        }
    }
}

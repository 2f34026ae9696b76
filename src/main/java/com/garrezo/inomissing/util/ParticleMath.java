package com.garrezo.inomissing.util;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Shared size and offset helpers for the fruits' particle spawners, so every fruit
 * rolls its particle sizes and positional jitter the same way.
 */
public final class ParticleMath {

    /**
     * Factor every rolled particle size is multiplied by.
     */
    public static final float BLOCKS = 5F;

    private ParticleMath() {
    }

    /** Particle size rolled between {@code floor} and {@code span}, times {@link #BLOCKS}. */
    public static float size(RandomSource random, float floor, float span) {
        // With floor 0.1 and span 0.3 the result falls between 0.5 and 1.5, since the roll is
        // times 5. span is an upper bound and not a width.
        return (floor + random.m_188501_() * (span - floor)) * BLOCKS;
    }

    /** Symmetric per-axis jitter within {@code[-extent, extent]}, for burst offsets. */
    public static Vec3 jitter(RandomSource random, double extent) {
        // Each axis is rolled on its own, so the offsets fill a cube and not a sphere.
        return new Vec3(
                (random.m_188500_() - 0.5D) * 2.0D * extent,
                (random.m_188500_() - 0.5D) * 2.0D * extent,
                (random.m_188500_() - 0.5D) * 2.0D * extent);
    }

    /**
     * A random outward unit direction, for bursts. A vector of (almost) no length
     * is replaced by straight up.
     */
    public static Vec3 out(RandomSource random) {
        // The direction is normalized from a cube, so directions towards the corners come up more
        // often than along the axes.
        Vec3 dir = new Vec3(
                random.m_188500_() - 0.5D,
                random.m_188500_() - 0.5D,
                random.m_188500_() - 0.5D);
        // 1.0e-4 is a squared length, about 0.01 long; below it normalizing is unstable, so the
        // fixed up vector is used instead.
        return dir.m_82556_() < 1.0e-4D ? new Vec3(0, 1, 0) : dir.m_82541_();
    }

    /** A random element of {@code list}. */
    public static <T> T pick(List<T> list, RandomSource random) {
        // An empty list throws, because the random bound must be positive.
        return list.get(random.m_188503_(list.size()));
    }

    /**
     * Sends a single particle at {@code at} with no spread and no speed.
     */
    public static void send(ServerLevel level, SimpleParticleData particle, Vec3 at) {
        level.m_8767_(particle, at.f_82479_, at.f_82480_, at.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
    }
}

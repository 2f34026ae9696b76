/*
 * Builds SimpleParticleData with zero motion and sends it through ParticleMath.send at a point
 * that is jittered except in grow. Every sprite size is the caller's value times BLOCKS times the
 * user's scale.
 */
package com.garrezo.inomissing.abilities.moamoa;

import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.ParticleMath;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Particle effects shared by the Moa techniques.
 */
public final class MoaParticles {

    /** Base sprite size multiplier. */
    private static final float BLOCKS = 5.0F;
    /**
     * RGB components passed to setColor in that order when streaks are tinted.
     */
    private static final float[] VIOLET = {0.7294118F, 0.54901963F, 1.0F};

    private MoaParticles() {
    }

    /**
     * Enlarging flash, sized by the given ratio and the user's size.
     */
    public static void grow(ServerLevel level, Vec3 at, double scale, float size) {
        // Size is ratio x BLOCKS x size, so a ratio of 0.9 at size 1 gives 4.5; the life is 4.
        SimpleParticleData data = new SimpleParticleData(MissingParticles.MOA_GROW.get())
                .setMotion(0, 0, 0).setSize((float) scale * BLOCKS * size).setLife(4);
        data.setAnimationSpeed(1);
        ParticleMath.send(level, data, at);
    }

    /**
     * Randomly picked streak sprites, optionally tinted violet, jittered around the point and
     * scaled to the user.
     */
    public static void streaks(ServerLevel level, Vec3 at, int count, double speed, float radius, boolean violet, float scale) {
        RandomSource random = level.m_213780_();
        for (int i = 0; i < count; i++) {
            // Each streak takes a random sprite from MOA_STREAKS. Its size is radius times 0.85
            // plus a random term scaled by 0.3, times BLOCKS and scale, and its life is 2 plus a
            // random int with bound 3.
            SimpleParticleData data = new SimpleParticleData(MissingParticles.MOA_STREAKS
                    .get(random.m_188503_(MissingParticles.MOA_STREAKS.size())).get())
                    .setMotion(0, 0, 0).setSize(radius * (0.85F + random.m_188501_() * 0.3F) * BLOCKS * scale)
                    .setLife(2 + random.m_188503_(3));
            if (violet) {
                data.setColor(VIOLET[0], VIOLET[1], VIOLET[2]);
            }
            // The speed argument only sets the jitter distance around at, scaled by scale; the
            // particle's own motion stays zero.
            ParticleMath.send(level, data, at.m_82549_(ParticleMath.jitter(random, speed * scale)));
        }
    }

    /** Charging motes, scaled to the user. */
    public static void mote(ServerLevel level, Vec3 at, double spread, float size, float scale) {
        RandomSource random = level.m_213780_();
        // One mote with size x BLOCKS x scale and life 3, jittered by spread x scale; glint calls
        // it twice per tick with a spread of 0.06.
        SimpleParticleData data = new SimpleParticleData(MissingParticles.MOA_MOTE.get())
                .setMotion(0, 0, 0).setSize(size * BLOCKS * scale).setLife(3);
        data.setAnimationSpeed(1);
        ParticleMath.send(level, data, at.m_82549_(ParticleMath.jitter(random, spread * scale)));
    }
}

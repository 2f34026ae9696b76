package com.garrezo.inomissing.abilities.kamakama;

import com.garrezo.inomissing.init.MissingParticles;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Server-side spawners for the Kama Kama no Mi visuals, so each ability just
 * names the effect it wants instead of repeating the particle plumbing. The
 * particle types come from {@link MissingParticles}.
 */
public final class KamaParticles {

    /**
     * Static helpers only; there is no instance.
     */
    private KamaParticles() {}

    /** A quick cut flash. */
    public static void cut(ServerLevel level, double x, double y, double z, float scale) {
        SimpleParticleData data = new SimpleParticleData(MissingParticles.KAMA_CUT.get());
        // The size is 5 times scale, made up to 30 percent larger at random, so a scale of 1 gives
        // a size between 5 and 6.5.
        data.setMotion(0, 0, 0).setSize((1.0F + level.m_213780_().m_188501_() * 0.3F) * 5F * scale).setLife(8);
        // One particle at the exact point with no spread and no extra speed; the motion comes from
        // the particle data instead.
        level.m_8767_(data, x, y, z, 1, 0, 0, 0, 0);
    }

    /** A still air-gust burst. */
    public static void gust(ServerLevel level, double x, double y, double z, float scale) {
        SimpleParticleData data = new SimpleParticleData(MissingParticles.KAMA_GUST.get());
        data.setMotion(0, 0, 0).setSize(5F * scale).setLife(8);
        level.m_8767_(data, x, y, z, 1, 0, 0, 0, 0);
    }

    /** A handful of randomly picked chips flung outward and upward around the given point. */
    public static void chips(ServerLevel level, double x, double y, double z) {
        RandomSource random = level.m_213780_();
        // Six to eight chips, because the bound of 3 allows 0, 1 or 2 extra.
        int count = 6 + random.m_188503_(3);
        for (int i = 0; i < count; i++) {
            // Each chip picks one of the registered chip variants at random, so that list must not
            // be empty.
            SimpleParticleData data = new SimpleParticleData(MissingParticles.KAMA_CHIPS.get(random.m_188503_(MissingParticles.KAMA_CHIPS.size())).get());
            double angle = random.m_188500_() * Math.PI * 2;
            double speed = 0.05 + random.m_188500_() * 0.1;
            // The horizontal direction is random on a circle at a speed of 0.05 to 0.15, and the
            // upward speed of 0.1 to 0.25 is always positive, so chips always rise at first.
            data.setMotion(Math.cos(angle) * speed, 0.1 + random.m_188500_() * 0.15, Math.sin(angle) * speed)
                    .setSize(1.5F)
                    .setLife(12 + random.m_188503_(5));
            // Each chip starts up to half a block away from the point on every axis.
            level.m_8767_(data, x + random.m_188500_() - 0.5, y + random.m_188500_() - 0.5, z + random.m_188500_() - 0.5, 1, 0, 0, 0, 0);
        }
    }
}

/*
 * Spawns the stone abilities' particles on the server. Dust and chips each build a particle with
 * random motion, size and life, then hand it to send, which places it on a random ring around the
 * point; impact sends one still flash at the exact point.
 */
package com.garrezo.inomissing.abilities.ishiishi;

import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.ParticleMath;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/** The particles of the stone abilities. */
public final class IshiParticles
{
    private IshiParticles() {}

    /** Slowly drifting dust around a point. */
    public static void dust(ServerLevel level, double x, double y, double z, int amount, double spread, float size)
    {
        RandomSource random = level.m_213780_();
        for (int i = 0; i < amount; i++)
        {
            SimpleParticleData data = new SimpleParticleData(ParticleMath.pick(MissingParticles.ISHI_DUSTS, random).get());
            // Drift stays slow: sideways within ±0.02 per tick, upward 0.01 to 0.03, size 1.6 to
            // 2.4 times size, life 10 to 14 ticks.
            data.setMotion((random.m_188500_() - 0.5) * 0.04, 0.01 + random.m_188500_() * 0.02, (random.m_188500_() - 0.5) * 0.04).setSize((1.6F + random.m_188501_() * 0.8F) * size).setLife(10 + random.m_188503_(5));
            send(level, data, x, y, z, spread, random);
        }
    }

    /** Stone chips thrown up and outwards. */
    public static void chips(ServerLevel level, double x, double y, double z, int amount, double spread, float size)
    {
        RandomSource random = level.m_213780_();
        for (int i = 0; i < amount; i++)
        {
            SimpleParticleData data = new SimpleParticleData(ParticleMath.pick(MissingParticles.ISHI_CHIPS, random).get());
            double angle = random.m_188500_() * Math.PI * 2;
            double out = 0.02 + random.m_188500_() * 0.04;
            // Unlike dust, the sideways motion follows one random angle outwards at 0.02 to 0.06,
            // with a stronger rise of 0.15 to 0.30.
            data.setMotion(Math.cos(angle) * out, 0.15 + random.m_188500_() * 0.15, Math.sin(angle) * out).setSize((0.8F + random.m_188501_() * 0.5F) * size).setLife(12 + random.m_188503_(3));
            send(level, data, x, y, z, spread, random);
        }
    }

    /** A single impact flash, scaled by size. */
    public static void impact(ServerLevel level, double x, double y, double z, float size)
    {
        SimpleParticleData data = new SimpleParticleData(MissingParticles.ISHI_IMPACT.get());
        data.setMotion(0, 0, 0).setSize((1.3F + level.m_213780_().m_188501_() * 0.3F) * 5F * size).setLife(8);
        level.m_8767_(data, x, y, z, 1, 0, 0, 0, 0);
    }

    private static void send(ServerLevel level, SimpleParticleData data, double x, double y, double z, double spread, RandomSource random)
    {
        double angle = random.m_188500_() * Math.PI * 2;
        // The distance is 0.6 to 1.0 of spread, so a spread of 2 puts the particle 1.2 to 2.0
        // blocks from the point, and a spread of 0 puts it on the point.
        double out = spread * (0.6 + random.m_188500_() * 0.4);
        // A count of 1 with zero offsets and speed shows the particle exactly where it was placed.
        level.m_8767_(data, x + Math.cos(angle) * out, y, z + Math.sin(angle) * out, 1, 0, 0, 0, 0);
    }
}

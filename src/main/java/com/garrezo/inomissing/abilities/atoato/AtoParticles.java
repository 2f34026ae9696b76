/*
 * Spawns particle bursts on the server for the Ato abilities. shards sends particles outward from
 * one point, each with a random sprite from the shard list. smoke scatters slowly rising puffs
 * around a point.
 */
package com.garrezo.inomissing.abilities.atoato;

import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.ParticleMath;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Server-side particle bursts for the Ato Ato abilities: shards and smoke.
 */
public final class AtoParticles
{
    /**
     * Each particle lives 12 ticks.
     */
    private static final int LIFE = 12;

    private AtoParticles()
    {
    }

    public static void shards(ServerLevel level, Vec3 origin, float size, int count)
    {
        RandomSource random = level.m_213780_();
        for (int i = 0; i < count; i++)
        {
            // A random outward direction, scaled so the burst spreads further for a larger size.
            Vec3 dir = ParticleMath.out(random).m_82490_(0.12 * size);
            SimpleParticleData data = new SimpleParticleData(
                    MissingParticles.ATO_SHARDS.get(random.m_188503_(MissingParticles.ATO_SHARDS.size())).get());
            data.setMotion(dir.f_82479_, dir.f_82480_, dir.f_82481_)
                    .setSize(ParticleMath.size(random, 0.12F, 0.22F) * size).setLife(LIFE);
            // Each particle is sent on its own with count 1 and zero spread, so the motion set in
            // its data is what moves it.
            level.m_8767_(data, origin.f_82479_, origin.f_82480_, origin.f_82481_, 1, 0, 0, 0, 0);
        }
    }

    public static void smoke(ServerLevel level, Vec3 origin, double spread, float size, int count)
    {
        RandomSource random = level.m_213780_();
        for (int i = 0; i < count; i++)
        {
            SimpleParticleData data = new SimpleParticleData(MissingParticles.ATO_SMOKE.get());
            data.setMotion(0, 0.01 * size, 0).setSize(ParticleMath.size(random, 0.6F, 0.9F) * size).setLife(LIFE);
            data.setAnimationSpeed(3);
            // Each puff is offset by up to half of spread on each axis, which places it within a
            // cube of side spread around the origin.
            level.m_8767_(data, origin.f_82479_ + (random.m_188500_() - 0.5D) * spread, origin.f_82480_ + (random.m_188500_() - 0.5D) * spread,
                    origin.f_82481_ + (random.m_188500_() - 0.5D) * spread, 1, 0, 0, 0, 0);
        }
    }
}

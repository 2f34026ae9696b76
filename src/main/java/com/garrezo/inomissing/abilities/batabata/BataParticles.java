package com.garrezo.inomissing.abilities.batabata;

import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.ParticleMath;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Particle shapes for the Bata-Bata abilities. Each shape is sent from the server level and
 * reads nothing but the level and a position.
 */
public final class BataParticles {

    private BataParticles() {
    }

    /** The point of contact — globs, a few strings and some drops. */
    public static void impact(ServerLevel level, Vec3 at, float size) {
        globs(level, at, 8, 0.06, size);
        strings(level, at, 3, size);
        drops(level, at, 3, 0.25, size);
    }

    /** A thrown lump landing — globs and drops, no strings. */
    public static void lumpHit(ServerLevel level, Vec3 at, float size) {
        globs(level, at, 10, 0.07, size);
        drops(level, at, 4, 0.25, size);
    }

    /** Globs and strings scattered around the body of the held entity. */
    public static void breaks(ServerLevel level, Entity prisoner, float size) {
        // Each of the 12 globs and 4 strings gets its own ring point, so they spread around the
        // body instead of piling up at one spot.
        RandomSource random = level.m_213780_();

        for (int index = 0; index < 12; index++) {
            globs(level, round(random, prisoner), 1, 0.05, size);
        }

        for (int index = 0; index < 4; index++) {
            strings(level, round(random, prisoner), 1, size);
        }
    }

    /** A sheet — globs spread over a disc around the center. */
    public static void sheet(ServerLevel level, Vec3 center, double radius, float scale) {
        RandomSource random = level.m_213780_();

        for (int index = 0; index < 16; index++) {
            // Each of the 16 sectors gets one glob, nudged by up to half a sector, so the ring
            // stays evenly filled; index 3 with a draw of 0.5 gives (3.25) * 2π / 16, about 1.28
            // rad.
            double angle = (index + random.m_188500_() * 0.5) * Math.PI * 2 / 16;
            // The square root of a uniform draw spreads points evenly over the disc's area instead
            // of bunching them at the center; the disc reaches only half of radius.
            double distance = radius * 0.5 * Math.sqrt(random.m_188500_());

            globs(level, center.m_82520_(Math.cos(angle) * distance, 0.1, Math.sin(angle) * distance), 1, 0.04, scale);
        }
    }

    /** A slide — drops and a string left behind. */
    public static void slide(ServerLevel level, Vec3 at, float size) {
        drops(level, at, 2, 0.2, size);
        strings(level, at, 1, size);
    }

    /** A couple of drops. */
    public static void drip(ServerLevel level, Vec3 at, float size) {
        drops(level, at, 2, 0.15, size);
    }

    /** The burn — fire climbing the given height, a sizzle halfway up, smoke after it. */
    public static void burn(ServerLevel level, Vec3 feet, double height, float scale) {
        RandomSource random = level.m_213780_();

        for (int index = 0; index < 3; index++) {
            // Three fire bands sit at the middle of each third of the height: for a height of 1.8
            // that is 0.3, 0.9 and 1.5 above the feet.
            Vec3 rise = feet.m_82520_(0, height * (index + 0.5) / 3, 0);

            for (int j = 0; j < 4; j++) {
                // The jitter is applied first and the upward lift added after, then the whole
                // velocity is scaled, so the lift grows with the caster's size too.
                Vec3 velocity = ParticleMath.jitter(random, 0.02).m_82520_(0, 0.06, 0).m_82490_(scale);
                staged(level, MissingParticles.BATA_FLAME.get(),
                        rise.m_82549_(ParticleMath.jitter(random, 0.25 * scale)),
                        velocity, ParticleMath.size(random, 0.18F, 0.35F) * scale,
                        10 + random.m_188503_(3));
            }
        }

        // The sizzle is placed halfway up the given height, after the fire and before the smoke.
        sizzle(level, feet.m_82520_(0, height * 0.5, 0), 4, 0.3, scale);

        for (int index = 0; index < 8; index++) {
            Vec3 velocity = ParticleMath.jitter(random, 0.015).m_82520_(0, 0.04, 0).m_82490_(scale);
            staged(level, MissingParticles.BATA_SMOKE.get(),
                    feet.m_82520_(0, height * random.m_188500_(), 0).m_82549_(ParticleMath.jitter(random, 0.3 * scale)),
                    velocity, ParticleMath.size(random, 0.3F, 0.6F) * scale,
                    20 + random.m_188503_(6));
        }
    }

    /** Small sizzle puffs drifting slowly upward. */
    public static void sizzle(ServerLevel level, Vec3 at, int count, double spread, float scale) {
        RandomSource random = level.m_213780_();

        for (int index = 0; index < count; index++) {
            Vec3 velocity = ParticleMath.jitter(random, 0.01).m_82520_(0, 0.015, 0).m_82490_(scale);
            staged(level, MissingParticles.BATA_SIZZLE.get(), at.m_82549_(ParticleMath.jitter(random, spread * scale)),
                    velocity, ParticleMath.size(random, 0.05F, 0.14F) * scale, 8 + random.m_188503_(3));
        }
    }

    // ------------------------------------------------------------------------------ building blocks

    /** Globs flung outward at the given speed, with a slight lift. */
    private static void globs(ServerLevel level, Vec3 at, int count, double speed, float scale) {
        RandomSource random = level.m_213780_();

        for (int index = 0; index < count; index++) {
            // The jitter is normalised before scaling, so every glob leaves at exactly the given
            // speed in a random direction; the lift of 0.03 is added after and scaled along with
            // it.
            Vec3 velocity = ParticleMath.jitter(random, 1.0).m_82541_().m_82490_(speed).m_82520_(0, 0.03, 0).m_82490_(scale);
            SimpleParticleData data = new SimpleParticleData(ParticleMath.pick(MissingParticles.BATA_GLOBS, random).get());
            data.setMotion(velocity.f_82479_, velocity.f_82480_, velocity.f_82481_)
                    .setSize(ParticleMath.size(random, 0.08F, 0.18F) * scale)
                    .setLife(12 + random.m_188503_(4));
            ParticleMath.send(level, data, at);
        }
    }

    /** Strings of butter with a small random motion, scattered near the point. */
    private static void strings(ServerLevel level, Vec3 at, int count, float scale) {
        RandomSource random = level.m_213780_();

        for (int index = 0; index < count; index++) {
            Vec3 velocity = ParticleMath.jitter(random, 0.03).m_82490_(scale);
            SimpleParticleData data = new SimpleParticleData(ParticleMath.pick(MissingParticles.BATA_STRINGS, random).get());
            data.setMotion(velocity.f_82479_, velocity.f_82480_, velocity.f_82481_)
                    .setSize(ParticleMath.size(random, 0.1F, 0.18F) * scale)
                    .setLife(10 + random.m_188503_(3));
            ParticleMath.send(level, data, at.m_82549_(ParticleMath.jitter(random, 0.15 * scale)));
        }
    }

    /** Drops sinking slowly, scattered around the point. */
    static void drops(ServerLevel level, Vec3 at, int count, double spread, float scale) {
        RandomSource random = level.m_213780_();

        for (int index = 0; index < count; index++) {
            // Drops have no sideways motion and sink at 0.02 per tick times scale.
            Vec3 velocity = new Vec3(0, -0.02 * scale, 0);
            staged(level, MissingParticles.BATA_DROP.get(), at.m_82549_(ParticleMath.jitter(random, spread * scale)),
                    velocity, ParticleMath.size(random, 0.06F, 0.12F) * scale, 8 + random.m_188503_(3));
        }
    }

    /** A random point on a ring around the entity, between 15% and 85% of its height. */
    private static Vec3 round(RandomSource random, Entity entity) {
        double angle = random.m_188500_() * Math.PI * 2;
        // The ring sits at 0.6 of the entity's width from its position, just outside a body whose
        // sides are half a width from the center.
        double distance = entity.m_20205_() * 0.6;

        // The height is 0.15 plus a draw up to 0.7 of the entity's height, so from 15% to 85%.
        return entity.m_20182_().m_82520_(Math.cos(angle) * distance,
                entity.m_20206_() * (0.15 + random.m_188500_() * 0.7),
                Math.sin(angle) * distance);
    }

    /** An animated particle whose frame speed follows its life. */
    private static void staged(ServerLevel level,
                               ParticleType<SimpleParticleData> type,
                               Vec3 at,
                               Vec3 velocity,
                               float size,
                               int life) {
        SimpleParticleData data = new SimpleParticleData(type);
        data.setMotion(velocity.f_82479_, velocity.f_82480_, velocity.f_82481_)
                .setSize(size)
                .setLife(life);
        // A quarter of the life, never below 1: a life of 10 gives 2, and a life of 3 would give 1
        // rather than 0.
        data.setAnimationSpeed(Math.max(1, life / 4));

        ParticleMath.send(level, data, at);
    }
}

/*
 * Builds and spawns the particle effects for the Nui abilities: rings of puffs, tufts of fluff and
 * single snips. Every effect scales its particle sizes by BLOCKS and by the caller's scale. crash
 * spawns its particles through the server level, while row, tufts and snip add them to any level
 * they are given. The shared fluff helper picks a random fluff variant each time, with jittered
 * size, rise and life.
 */
package com.garrezo.inomissing.abilities.nuinui;

import com.garrezo.inomissing.init.MissingParticles;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/** Particle effects for the Nui abilities. */
public final class NuiParticles {

    /** Size multiplier for all particles here. */
    private static final float BLOCKS = 5.0F;

    private NuiParticles() {}

    /** A ring of puffs around the target plus fluff over its body. */
    public static void crash(ServerLevel level, LivingEntity target, float scale) {
        RandomSource random = level.m_213780_();
        // Ring radius is half the target's width plus half a block per scale step; a 0.6-wide
        // target at scale 1 gives 0.8.
        double halfWidth = target.m_20205_() * 0.5 + 0.5 * scale;
        for (int spoke = 0; spoke < 16; spoke++) {
            // Sixteen evenly spaced spokes, each turned by up to 0.2 radians so the ring looks
            // uneven.
            double angle = Math.PI * 2 * spoke / 16 + random.m_188500_() * 0.2;
            Vec3 aim = new Vec3(Math.cos(angle), 0, Math.sin(angle));
            SimpleParticleData puff = new SimpleParticleData(MissingParticles.NUI_PUFF.get());
            // Each puff drifts outward along its spoke and rises slightly; its size of 0.8 to 1.1
            // times BLOCKS gives 4 to 5.5 at scale 1.
            puff.setMotion(aim.f_82479_ * 0.12 * scale, 0.01 * scale, aim.f_82481_ * 0.12 * scale)
                    .setSize((0.8F + random.m_188501_() * 0.3F) * BLOCKS * scale)
                    .setLife(12);
            puff.setAnimationSpeed(3);
            level.m_8767_(puff,
                    target.m_20185_() + aim.f_82479_ * halfWidth,
                    target.m_20186_() + 0.15 * scale,
                    target.m_20189_() + aim.f_82481_ * halfWidth, 1, 0, 0, 0, 0);
        }
        // Ten fluffs at mid-height, spread over a square 1.4 times the target's width.
        for (int pass = 0; pass < 10; pass++) {
            level.m_8767_(fluff(random, scale),
                    target.m_20185_() + (random.m_188500_() - 0.5) * target.m_20205_() * 1.4,
                    target.m_20227_(0.5),
                    target.m_20189_() + (random.m_188500_() - 0.5) * target.m_20205_() * 1.4,
                    1, 0, 0, 0, 0);
        }
    }

    /** Fluff scattered on a circle of {@code radius} around {@code center}. */
    public static void row(Level level, Vec3 center, float radius) {
        RandomSource random = level.m_213780_();
        // The count is 4 plus the whole part of the radius, capped at 24, so radius 5 gives 9; the
        // post-decrement test runs the body exactly that many times.
        for (int count = Math.min(24, 4 + (int) radius); count-- > 0; ) {
            double angle = random.m_188500_() * Math.PI * 2;
            level.m_7106_(fluff(random, 1),
                    center.f_82479_ + Math.cos(angle) * radius,
                    center.f_82480_ + 0.2,
                    center.f_82481_ + Math.sin(angle) * radius,
                    0, 0, 0);
        }
    }

    /** {@code count} fluff particles over the target's body. */
    public static void tufts(Level level, LivingEntity target, int count, float scale) {
        RandomSource random = level.m_213780_();
        for (int puffed = 0; puffed < count; puffed++) {
            level.m_7106_(fluff(random, scale),
                    target.m_20185_() + (random.m_188500_() - 0.5) * target.m_20205_(),
                    target.m_20227_(0.7),
                    target.m_20189_() + (random.m_188500_() - 0.5) * target.m_20205_(),
                    0, 0, 0);
        }
    }

    /** One snip particle at {@code at}, moving away from {@code toward}. */
    public static void snip(Level level, Vec3 at, Vec3 toward, float scale) {
        RandomSource random = level.m_213780_();
        Vec3 aim = new Vec3(at.f_82479_ - toward.f_82479_, 0, at.f_82481_ - toward.f_82481_);
        // When both points share the same horizontal spot, the direction cannot be normalized, so
        // a random horizontal direction is used instead.
        Vec3 dir = aim.m_82556_() < 1.0E-6
                ? new Vec3(random.m_188500_() - 0.5, 0, random.m_188500_() - 0.5).m_82541_()
                : aim.m_82541_();
        // Picks one of four snip variants at random.
        SimpleParticleData cut = new SimpleParticleData(
                MissingParticles.NUI_SNIPS.get(random.m_188503_(4)).get());
        cut.setMotion(dir.f_82479_ * 0.1 * scale, 0.1 * scale, dir.f_82481_ * 0.1 * scale)
                .setSize((0.26F + random.m_188501_() * 0.1F) * BLOCKS * scale)
                .setLife(14);
        level.m_7106_(cut, at.f_82479_, at.f_82480_, at.f_82481_, 0, 0, 0);
    }

    /** A random fluff particle with jittered size and life. */
    private static SimpleParticleData fluff(RandomSource random, float scale) {
        SimpleParticleData puff = new SimpleParticleData(
                MissingParticles.NUI_FLUFFS.get(random.m_188503_(4)).get());
        // Fluff rises 0.03 to 0.06 per scale step and lives 10 to 16 ticks.
        puff.setMotion(0, (0.03 + random.m_188500_() * 0.03) * scale, 0)
                .setSize((0.1F + random.m_188501_() * 0.3F) * BLOCKS * scale)
                .setLife(10 + random.m_188503_(7));
        return puff;
    }
}

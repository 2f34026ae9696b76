package com.garrezo.inomissing.abilities.uouoseiryu;

import com.garrezo.akumalib.init.AkumaParticles;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.BodyChain;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/** Particle helpers shared by Seiryu's abilities. */
public final class SeiryuVisuals
{
    private SeiryuVisuals()
    {
    }

    /** Seiryu flame particle data of the given size and lifetime. */
    public static SimpleParticleData flame(float size, int life)
    {
        var data = new SimpleParticleData(MissingParticles.SEIRYU_FLAME.get());
        data.setSize(size).setLife(life);
        return data;
    }

    /** Tail strike: a small flame burst just behind the entity. */
    public static void tailPush(ServerLevel level, LivingEntity entity)
    {
        // The look vector is flattened to the horizontal before being reversed, so looking up or
        // down still puts the burst behind the body at the same height, 0.6 above the feet.
        var push = entity.m_20182_()
                .m_82549_(entity.m_20154_().m_82542_(1, 0, 1).m_82490_(-0.8))
                .m_82520_(0, 0.6, 0);
        level.m_8767_(flame(2.5F, 14), push.f_82479_, push.f_82480_, push.f_82481_, 6,
                0.3, 0.2, 0.3, 0.0);
    }

    /** Flame clouds under the entity and under two of its body segments. */
    public static void clouds(Level level, LivingEntity entity, BodyChain chain)
    {
        var random = entity.m_217043_();
        // The cloud under the entity spreads 1.2 scaled blocks; the two segment clouds spread 1.0
        // and sit 1.4 scaled blocks below their segment.
        cloud(level, random, entity.m_20182_().m_82520_(0, 0.1, 0), SeiryuBody.blocks(entity, 1.2));
        // Segments 3 and 13 are fixed, so the chain must have at least 14 segments.
        for (int index : new int[] { 3, 13 })
        {
            cloud(level, random, chain.at(index, 1F)
                    .m_82520_(0, SeiryuBody.blocks(entity, -1.4), 0), SeiryuBody.blocks(entity, 1.0));
        }
    }

    private static void cloud(Level level, RandomSource random, Vec3 pos, double spread)
    {
        // Size runs 3.0 to just under 5.0 and life 16 to 23 ticks; each offset is uniform in plus
        // or minus spread horizontally and plus or minus 0.2 vertically, with a slow downward
        // drift.
        level.m_7106_(flame(3.0F + random.m_188501_() * 2.0F, 16 + random.m_188503_(8)),
                pos.f_82479_ + (random.m_188500_() - 0.5) * spread * 2.0,
                pos.f_82480_ + (random.m_188500_() - 0.5) * 0.4,
                pos.f_82481_ + (random.m_188500_() - 0.5) * spread * 2.0,
                0, -0.01, 0);
    }

    /** Wind spiral rising from {@code fromHead}: {@code head} sets its height, {@code body} its outer radius. */
    public static void tornado(ServerLevel level, Vec3 fromHead, double head, double body, int tick)
    {
        // Particle count scales with height: a head of 10 gives 12 steps, while a head under about
        // 0.84 gives none.
        int steps = (int) (head * 1.2);
        for (int step = 0; step < steps; step++)
        {
            double fraction = step / (double) steps;
            // The radius grows from 30% of body at the base to nearly the full body at the top, so
            // the spiral widens as it rises.
            double radius = body * (0.3 + 0.7 * fraction);
            // Adding tick makes the spiral turn over time; each step sits 0.85 radians further
            // round than the one below.
            double angle = tick * 0.6 + step * 0.85;
            double x = fromHead.f_82479_ + Math.cos(angle) * radius;
            double z = fromHead.f_82481_ + Math.sin(angle) * radius;

            SimpleParticleData data = new SimpleParticleData(MissingParticles.SEIRYU_WIND.get());
            data.setSize(3.0F + (float) radius).setLife(8);
            // The motion is the tangent of the circle at this angle, so each particle swirls round
            // the axis instead of flying outward.
            data.setMotion(-Math.sin(angle) * 0.3, 0.05, Math.cos(angle) * 0.3);
            far(level, data, x, fromHead.f_82480_ + fraction * head, z, 1, 0.0, 0.0, 0.0);
        }
    }

    /** Breath: glints along the line from {@code from} to {@code to}, plus flame, smoke and a ring at {@code to}. */
    public static void breath(ServerLevel level, Vec3 from, Vec3 to, float body,
                              boolean hybrid, int tick)
    {
        RandomSource random = level.m_213780_();
        Vec3 delta = to.m_82546_(from);

        // Glints at random points along the length.
        if (tick % 2 == 0)
        {
            for (int piece = 0; piece < 3; piece++)
            {
                // t starts at 0.15, which keeps glints off the first 15% of the line near the
                // source.
                double t = 0.15 + random.m_188500_() * 0.85;
                Vec3 pos = from.m_82549_(delta.m_82490_(t));
                SimpleParticleData flame = new SimpleParticleData(AkumaParticles.GLINT.get());
                flame.setColor(1.0F, 0.55F + random.m_188501_() * 0.4F, 0.15F)
                        .setSize(body * 1.2F + 0.4F).setLife(10 + random.m_188503_(8));
                // drift sideways at random and rise slightly
                flame.setMotion((random.m_188500_() - 0.5) * 0.3,
                        0.08 + random.m_188500_() * 0.1, (random.m_188500_() - 0.5) * 0.3);
                far(level, flame, pos.f_82479_, pos.f_82480_, pos.f_82481_, 2,
                        body * 1.5, body * 1.5, body * 1.5);
            }
        }

        // Flame and smoke at the end point.
        if (hybrid && tick % 4 == 0)
        {
            far(level, flame(body * 6.0F + 3.0F, 14), to.f_82479_, to.f_82480_ + body,
                    to.f_82481_, 4, body * 1.5, body, body * 1.5);

            // dark smoke puffs rising over the end point
            SimpleParticleData puff = new SimpleParticleData(AkumaParticles.PUFF.get());
            puff.setColor(0.22F, 0.18F, 0.16F).setSize(body * 5.0F + 2.0F).setLife(30);
            puff.setMotion(0, 0.12, 0);
            far(level, puff, to.f_82479_, to.f_82480_ + body * 2.0, to.f_82481_, 3,
                    body * 2.0, body, body * 2.0);

            // a ring every eighth tick
            if (tick % 8 == 0)
            {
                SimpleParticleData ring = new SimpleParticleData(AkumaParticles.RING.get());
                ring.setColor(1.0F, 0.85F, 0.5F).setSize(body * 14.0F + 6.0F).setLife(10);
                far(level, ring, to.f_82479_, to.f_82480_ + 0.3, to.f_82481_, 1, 0, 0, 0);
            }
        }
    }

    /** Flame and vanilla particles at random points on a sphere of {@code radius} around {@code center}. */
    public static void blast(ServerLevel level, Vec3 center, double radius, int tick)
    {
        RandomSource random = level.m_213780_();
        // Size is never below 2.0; from a radius of 2.5 upward it follows 0.8 of the radius.
        float size = (float) Math.max(2.0, radius * 0.8);
        for (int piece = 0; piece < 8; piece++)
        {
            // A normalised Gaussian vector gives an even direction, so points land on the sphere's
            // surface rather than clustering at the corners of a cube.
            Vec3 pos = center.m_82549_(new Vec3(random.m_188583_(), random.m_188583_(),
                    random.m_188583_()).m_82541_().m_82490_(radius));
            // Of the eight points each call, five get flame and three get the vanilla particle.
            if (piece < 5)
            {
                far(level, flame(size, 12 + random.m_188503_(6)), pos.f_82479_,
                        pos.f_82480_, pos.f_82481_, 1, 0, 0, 0);
            }
            else
            {
                level.m_8767_(ParticleTypes.f_123755_, pos.f_82479_, pos.f_82480_,
                        pos.f_82481_, 2, 0.3, 0.3, 0.3, 0.02);
            }
        }
        if (tick % 4 == 0)
        {
            Vec3 pos = center.m_82549_(new Vec3(random.m_188583_(), random.m_188583_(),
                    random.m_188583_()).m_82541_().m_82490_(radius));
            level.m_8767_(ParticleTypes.f_123812_, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    1, 0, 0, 0, 0);
        }
    }

    /** Hail falling around {@code center} across {@code spread}. */
    public static void hail(ServerLevel level, Vec3 center, double spread, int density)
    {
        SimpleParticleData data = new SimpleParticleData(MissingParticles.SEIRYU_HAIL.get());
        data.setSize(4.0F).setLife(20);
        data.setMotion(0.0, -0.7, 0.0);
        // spawned one block below the center
        far(level, data, center.f_82479_, center.f_82480_ - 1.0, center.f_82481_, density,
                spread * 0.6, 0.5, spread * 0.6);
    }

    /** Sends the particles to every player in the level, forcing long-distance rendering. */
    private static void far(ServerLevel level, SimpleParticleData data, double x,
                            double y, double z, int count, double dx, double dy, double dz)
    {
        // One send per player, so the cost grows with the number of players in the level.
        for (var player : level.m_6907_())
        {
            // The true flag forces the particle to be sent and shown at long range, so the large
            // effects stay visible from far away.
            level.m_8624_(player, data, true, x, y, z, count, dx, dy, dz, 0.0);
        }
    }
}

/*
 * Spawns particle effects for the beetle abilities. Every public emitter except takeOff ends in
 * the private one, which does nothing outside a ServerLevel and scales motion and size by
 * SizeRule.reach(emitter, ability, 1) and BLOCKS. It then either broadcasts the particle from the
 * level or sends it to each player but the emitter. takeOff takes its own path: it returns unless
 * level.m_5776_() is true, scales by the flight ability's reach, and adds particles straight to
 * the level.
 */
package com.garrezo.inomissing.abilities.mushikabutomushi;

import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/** Centralised particle emitters for the Kabutomushi abilities. */
public final class KabutoParticles {
    /**
     * Multiplier applied to every particle size, so a size of 0.5 becomes 2.5 before the user's
     * scale is applied.
     */
    private static final float BLOCKS = 5f;

    private KabutoParticles() {}

    /** Burst at a struck entity. */
    public static void hit(LivingEntity emitter, AbilityCore<?> ability, LivingEntity target, int count) {
        // The emitter's random source drives every jitter, even when the particle lands on the
        // target.
        RandomSource random = emitter.m_217043_();
        for (int i = 0; i < count; i++) {
            // Spread is 0.4 of target.m_20205_(), so each axis offset below stays within plus or
            // minus 0.2 of that value around the target.
            double spread = target.m_20205_() * 0.4;
            // These particles have no motion, a size between 0.5 and 0.7, a life of 6 and
            // animation, and they are broadcast from the level.
            one(emitter, ability, MissingParticles.KABUTO_HIT.get(),
                    target.m_20185_() + (random.m_188500_() - 0.5) * spread,
                    target.m_20227_(0.6) + (random.m_188500_() - 0.5) * spread,
                    target.m_20189_() + (random.m_188500_() - 0.5) * spread,
                    0, 0, 0, 0.5f + random.m_188501_() * 0.2f, 6, true, false);
        }
    }

    /**
     * Exoskeleton chips spreading out from a point. When {@code toAll} is set they are sent to every player
     * except the emitter.
     */
    public static void chips(LivingEntity emitter, AbilityCore<?> ability, double x, double y, double z, int count, boolean toAll) {
        RandomSource random = emitter.m_217043_();
        for (int i = 0; i < count; i++) {
            // Picks a random horizontal heading; vertical motion stays 0, so chips fan out flat.
            double angle = random.m_188500_() * Math.PI * 2;
            // Speed is between 0.12 and 0.24 before size scaling.
            double speed = 0.12 + random.m_188500_() * 0.12;
            // Each chip uses one randomly indexed entry of the KABUTO_CHIPS list, so the list must
            // not be empty. Chips are not animated and live 14.
            one(emitter, ability, MissingParticles.KABUTO_CHIPS.get(random.m_188503_(MissingParticles.KABUTO_CHIPS.size())).get(),
                    x, y, z, Math.cos(angle) * speed, 0, Math.sin(angle) * speed,
                    0.12f + random.m_188501_() * 0.08f, 14, false, toAll);
        }
    }

    /** Air burst kicked up by a wing gust. */
    public static void gust(LivingEntity emitter, AbilityCore<?> ability, double x, double y, double z) {
        RandomSource random = emitter.m_217043_();
        // Jitter box edge scales with the user's reach at 0.3, and each axis offset is plus or
        // minus half of it.
        double reach = SizeRule.reach(emitter, ability, 0.3);
        one(emitter, ability, MissingParticles.KABUTO_GUST.get(),
                x + (random.m_188500_() - 0.5) * reach, y + (random.m_188500_() - 0.5) * reach, z + (random.m_188500_() - 0.5) * reach,
                0, 0, 0, 0.6f + random.m_188501_() * 0.3f, 8, true, false);
    }

    /** Dust puff drifting along the given direction. */
    public static void dust(LivingEntity emitter, AbilityCore<?> ability, double x, double y, double z,
                            double dirX, double dirZ, double perpendicular) {
        RandomSource random = emitter.m_217043_();
        // Lifted 0.05 above y. Horizontal velocity is the direction times perpendicular, with a
        // slight 0.01 rise.
        one(emitter, ability, MissingParticles.KABUTO_DUST.get(),
                x, y + 0.05, z, dirX * perpendicular, 0.01, dirZ * perpendicular,
                0.6f + random.m_188501_() * 0.4f, 12, true, false);
    }

    /** Ring of dust around the user's feet, drifting outwards. */
    public static void dustRing(LivingEntity emitter, AbilityCore<?> ability, int count) {
        // The radius is half of emitter.m_20205_() plus the reach at 0.8, so larger users get a
        // wider ring.
        double radius = emitter.m_20205_() * 0.5 + SizeRule.reach(emitter, ability, 0.8);
        for (int i = 0; i < count; i++) {
            // Angles are evenly spaced: a count of 8 gives 45 degree steps. With a count of 0 the
            // loop never runs, so there is no division by zero.
            double angle = Math.PI * 2 * i / count;
            // Passing cos and sin as the direction with perpendicular 0.2 pushes each puff outward
            // from the centre at 0.2 before scaling.
            dust(emitter, ability,
                    emitter.m_20185_() + Math.cos(angle) * radius, emitter.m_20186_(),
                    emitter.m_20189_() + Math.sin(angle) * radius, Math.cos(angle), Math.sin(angle), 0.2);
        }
    }

    /**
     * The flight take-off burst: a ring of wing gusts around the user, spawned only on the client and
     * scaled with the user's size.
     */
    public static void takeOff(LivingEntity emitter) {
        Level level = emitter.m_9236_();
        if (!level.m_5776_()) return;
        // Scale always comes from the flight ability, whichever ability triggered take-off.
        float scale = (float) SizeRule.reach(emitter, KabutomushiFlightAbility.INSTANCE.get(), 1);
        RandomSource random = emitter.m_217043_();
        for (int i = 0; i < 6; i++) {
            // Six jets at base steps of 60 degrees, each pushed forward by up to half a step (30
            // degrees) of random jitter.
            double angle = Math.PI * 2 * (i + random.m_188500_() * 0.5) / 6;

            SimpleParticleData jet = new SimpleParticleData(MissingParticles.KABUTO_GUST.get());
            // Motion and size are scaled here by hand, because this path does not go through one.
            jet.setMotion(Math.cos(angle) * 0.12 * scale, 0, Math.sin(angle) * 0.12 * scale)
                    .setSize((0.6f + random.m_188501_() * 0.3f) * BLOCKS * scale).setLife(8);
            jet.setAnimationSpeed(3);
            // Jets start 0.6 of emitter.m_20205_() out from the centre and 0.1 times scale above
            // m_20186_(), with no extra velocity.
            level.m_7106_(jet, emitter.m_20185_() + Math.cos(angle) * emitter.m_20205_() * 0.6,
                    emitter.m_20186_() + 0.1 * scale,
                    emitter.m_20189_() + Math.sin(angle) * emitter.m_20205_() * 0.6, 0, 0, 0);
        }
    }

    private static void one(LivingEntity emitter, AbilityCore<?> ability, ParticleType<SimpleParticleData> type,
                            double x, double y, double z, double vx, double vy, double vz,
                            float size, int life, boolean animated, boolean toAll) {
        // Stops here on any non-server level, so hit, chips, gust, dust and dustRing have no
        // effect when called client-side.
        if (!(emitter.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        float scale = (float) SizeRule.reach(emitter, ability, 1);
        SimpleParticleData data = new SimpleParticleData(type);
        data.setMotion(vx * scale, vy * scale, vz * scale).setSize(size * BLOCKS * scale).setLife(life);
        if (animated) {
            // Integer division: a life of 6 gives speed 2 and a life of 12 gives 4. The floor of 1
            // keeps very short lives valid.
            data.setAnimationSpeed(Math.max(1, (life + 2) / 3));
        }
        if (!toAll) {
            // One particle with zero offset and zero speed, so it appears at the exact point and
            // moves only by the motion set on data.
            level.m_8767_(data, x, y, z, 1, 0, 0, 0, 0);
            return;
        }
        // Sends a copy to each player in the level one by one, skipping the emitter by identity.
        for (ServerPlayer viewer : level.m_6907_()) {
            if (viewer != emitter) {
                level.m_8624_(viewer, data, false, x, y, z, 1, 0, 0, 0, 0);
            }
        }
    }
}

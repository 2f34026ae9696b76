/*
 * Spawns the Buku Buku particle effects on the server side. Each public method loops `count`
 * times, builds a motion vector from `ParticleMath.out(rng)`, and scatters the spawn point with
 * `around`. It then hands the particle type, position, motion, randomized size, lifetime and
 * animation speed to `send`. `send` wraps them in a `SimpleParticleData` and emits one particle
 * per call. The `size` argument multiplies motion, scatter radius and particle size alike, so a
 * caller can scale a whole effect with one number.
 */
package com.garrezo.inomissing.abilities.bukubuku;

import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.ParticleMath;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/** Helpers de partículas da Buku Buku. Todas usam {@code SimpleParticleData} no servidor. */
public final class BukuParticles {

    private BukuParticles() {}

    /**
     * Spread is multiplied by size, so spread 0.5 at size 2 scatters across a 1.0 radius. Motion
     * is scaled by 0.08*size and gets an upward push of 0.03*size; at size 2 that is 0.16 and
     * 0.06.
     */
    public static void leaves(ServerLevel level, Vec3 pos, int count, double spread, float size) {
        var rng = level.m_213780_();
        for (int i = 0; i < count; i++) {
            Vec3 motion = ParticleMath.out(rng).m_82490_(0.08 * size).m_82520_(0, 0.03 * size, 0);
            send(level, pick(MissingParticles.BUKU_LEAVES, rng), around(rng, pos, spread * size), motion,
                    ParticleMath.size(rng, 0.14F, 0.22F) * size, 14, 0);
        }
    }

    public static void words(ServerLevel level, Vec3 pos, int count, @Nullable Vec3 motion, float size) {
        var rng = level.m_213780_();
        for (int i = 0; i < count; i++) {
            // With no caller motion, each particle drifts outward at 0.05. With caller motion, a
            // 0.02 jitter is added to it. Either way the whole vector is then multiplied by size,
            // so a supplied motion is scaled as well.
            Vec3 v = motion == null ? ParticleMath.out(rng).m_82490_(0.05) : motion.m_82549_(ParticleMath.out(rng).m_82490_(0.02));
            send(level, pick(MissingParticles.BUKU_WORDS, rng), around(rng, pos, 0.15 * size), v.m_82490_(size),
                    ParticleMath.size(rng, 0.10F, 0.18F) * size, 6 + rng.m_188503_(3), 0);
        }
    }

    public static void dust(ServerLevel level, Vec3 pos, int count, float size) {
        var rng = level.m_213780_();
        for (int i = 0; i < count; i++) {
            // Multiplying by (1, 0.3, 1) keeps only 30% of the vertical component, so the dust
            // spreads mostly sideways before the small upward lift.
            Vec3 motion = ParticleMath.out(rng).m_82542_(1, 0.3, 1).m_82490_(0.05 * size).m_82520_(0, 0.015 * size, 0);
            send(level, MissingParticles.BUKU_DUST.get(), around(rng, pos, 0.2 * size), motion,
                    ParticleMath.size(rng, 0.25F, 0.6F) * size, 12, 3);
        }
    }

    public static void snap(ServerLevel level, Vec3 pos, float size) {
        var rng = level.m_213780_();
        // The snap flash sits exactly at `pos` with zero motion, so it stays in place while the
        // three dust particles from `dust` spread around it.
        send(level, MissingParticles.BUKU_SNAP.get(), pos, Vec3.f_82478_,
                ParticleMath.size(rng, 0.5F, 0.8F) * size, 4, 1);
        dust(level, pos, 3, size);
    }

    public static void glints(ServerLevel level, Vec3 pos, int count, float size) {
        var rng = level.m_213780_();
        for (int i = 0; i < count; i++) {
            // Glints start exactly at `pos` with no `around` scatter, so they burst outward from a
            // single point.
            send(level, pick(MissingParticles.BUKU_GLINTS, rng), pos,
                    ParticleMath.out(rng).m_82490_(0.08 * size),
                    ParticleMath.size(rng, 0.10F, 0.22F) * size, 5, 0);
        }
    }

    public static void world(ServerLevel level, Vec3 pos, int count, float size) {
        var rng = level.m_213780_();
        for (int i = 0; i < count; i++) {
            // The negative Y term makes these particles sink by 0.02*size while they drift, unlike
            // the other effects, which rise.
            Vec3 motion = ParticleMath.out(rng).m_82490_(0.04 * size).m_82520_(0, -0.02 * size, 0);
            send(level, pick(MissingParticles.BUKU_WORLD, rng), around(rng, pos, 0.5 * size), motion,
                    ParticleMath.size(rng, 0.10F, 0.16F) * size, 10, 0);
        }
    }

    public static void ink(ServerLevel level, Vec3 pos, int count, float size) {
        var rng = level.m_213780_();
        for (int i = 0; i < count; i++) {
            send(level, MissingParticles.BUKU_INK.get(), around(rng, pos, 0.15 * size),
                    ParticleMath.out(rng).m_82490_(0.05 * size).m_82520_(0, 0.02 * size, 0),
                    ParticleMath.size(rng, 0.20F, 0.30F) * size, 8, 2);
        }
    }

    public static void burn(ServerLevel level, Vec3 pos, int count, double spread, float size) {
        var rng = level.m_213780_();
        for (int i = 0; i < count; i++) {
            send(level, MissingParticles.BUKU_BURN.get(), around(rng, pos, spread * size),
                    ParticleMath.out(rng).m_82490_(0.03 * size).m_82520_(0, 0.05 * size, 0),
                    ParticleMath.size(rng, 0.18F, 0.30F) * size, 8, 2);
        }
    }

    private static ParticleType<SimpleParticleData> pick(List<RegistryObject<ParticleType<SimpleParticleData>>> list,
                                                         net.minecraft.util.RandomSource rng) {
        // Each entry is equally likely, because the index is drawn below `list.size()`. The list
        // is expected to hold at least one type.
        return list.get(rng.m_188503_(list.size())).get();
    }

    private static Vec3 around(net.minecraft.util.RandomSource rng, Vec3 pos, double radius) {
        // X and Z are offset within ±radius, but Y only within ±radius/2, which makes the cloud
        // flatter than it is wide. For example, with radius 0.4 and a draw of 0.75, the X offset
        // is 0.25*2*0.4 = 0.2.
        return pos.m_82520_((rng.m_188500_() - 0.5) * 2 * radius, (rng.m_188500_() - 0.5) * radius, (rng.m_188500_() - 0.5) * 2 * radius);
    }

    private static void send(ServerLevel level, ParticleType<SimpleParticleData> type, Vec3 pos, Vec3 motion,
                             float size, int life, int animSpeed) {
        SimpleParticleData data = new SimpleParticleData(type);
        data.setMotion(motion.f_82479_, motion.f_82480_, motion.f_82481_).setSize(size).setLife(life);
        // Zero means "don't set", so the particle keeps the animation speed that
        // `SimpleParticleData` gives it by default.
        if (animSpeed > 0) {
            data.setAnimationSpeed(animSpeed);
        }
        // Exactly one particle is emitted per call, because position, motion, size and lifetime
        // all travel in `data`. Callers loop to get more.
        level.m_8767_(data, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0, 0, 0, 0);
    }
}

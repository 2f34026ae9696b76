package com.garrezo.inomissing.util;

import com.garrezo.akumalib.init.AkumaParticles;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingParticles;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Particle effects for beast abilities: colored dust, glints, rings, claw marks, blood and the
 * gagan bead string.
 */
public final class BeastFx {

    /**
     * Colors are packed as 0xRRGGBB ints; see rgb.
     */
    public static final int SAND = rgb(196, 178, 146);
    public static final int CREAM = rgb(246, 232, 196);
    public static final int WHITE = rgb(255, 255, 255);
    public static final int VIOLET = rgb(178, 110, 240);
    public static final int PINK = rgb(255, 170, 186);
    public static final int STEEL = rgb(176, 184, 196);

    /** Particle size units per block. */
    private static final float BLOCKS = 5.0F;
    /** Blood particles per burst. */
    private static final int BLOOD_DROPS = 7;

    private BeastFx() {
    }

    public static int rgb(int red, int green, int blue) {
        // Each channel must be 0 to 255; larger values spill into the next channel.
        return red << 16 | green << 8 | blue;
    }

    /** Sets the particle's color from a packed RGB int. */
    private static SimpleParticleData tinted(SimpleParticleData particle, int rgb) {
        // Unpacks each channel to 0 to 1, e.g. 255 gives 1.0 and 128 gives about 0.5.
        particle.setColor((rgb >> 16 & 0xFF) / 255f, (rgb >> 8 & 0xFF) / 255f, (rgb & 0xFF) / 255f);
        return particle;
    }

    /** Soft colored puffs drifting slowly upward. */
    public static void puff(ServerLevel level, double x, double y, double z, int rgb, int count, double wander, float size) {
        SimpleParticleData particle = tinted(new SimpleParticleData((ParticleType<?>) AkumaParticles.PUFF.get()), rgb);
        particle.setMotion(0, 0.03, 0).setSize(size * BLOCKS).setLife(14);
        level.m_8767_(particle, x, y, z, count, wander, 0.1, wander, 0);
    }

    /** Colored dust at the entity's feet. */
    public static void dustAt(ServerLevel level, LivingEntity entity, int rgb) {
        puff(level, entity.m_20185_(), entity.m_20186_() + 0.1, entity.m_20189_(), rgb, 6,
                entity.m_20205_() * 0.5, 0.6F);
    }

    /** A short-lived colored glint. */
    public static void glint(ServerLevel level, double x, double y, double z, int rgb, int count, float size) {
        SimpleParticleData particle = tinted(new SimpleParticleData((ParticleType<?>) AkumaParticles.GLINT.get()), rgb);
        particle.setMotion(0, 0, 0).setSize(size * BLOCKS).setLife(6);
        level.m_8767_(particle, x, y, z, count, 0.2, 0.2, 0.2, 0);
    }

    /** A glint over the entity's body. */
    public static void hit(ServerLevel level, LivingEntity entity, int rgb) {
        glint(level, entity.m_20185_(), entity.m_20227_(0.6), entity.m_20189_(), rgb, 2, 0.35F);
    }

    /** A single colored ring of the given radius in blocks. */
    public static void ring(ServerLevel level, double x, double y, double z, int rgb, double blocks) {
        SimpleParticleData particle = tinted(new SimpleParticleData((ParticleType<?>) AkumaParticles.RING.get()), rgb);
        // Size is a diameter: radius times two times BLOCKS, so a 1-block ring has size 10.
        particle.setMotion(0, 0, 0).setSize((float) blocks * 2 * BLOCKS).setLife(8);
        level.m_8767_(particle, x, y, z, 1, 0, 0, 0, 0);
    }

    /** A white glint and a cream ring over the caster. */
    public static void skullBlow(ServerLevel level, LivingEntity caster) {
        hit(level, caster, WHITE);
        // The ring's radius is the caster's width, never less than half a block.
        ring(level, caster.m_20185_(), caster.m_20227_(0.6), caster.m_20189_(), CREAM,
                Math.max(0.5, caster.m_20205_()));
    }

    /** A single claw mark over the struck body. */
    public static void claw(ServerLevel level, LivingEntity target) {
        ParticleBursts.burst(level, MissingParticles.SPINO_CLAW,
                target.m_20185_(), target.m_20227_(0.6), target.m_20189_(),
                1, 0.15, 0.15, 0.15, 0);
    }

    /** A burst of blood from the struck body. */
    public static void blood(ServerLevel level, LivingEntity target) {
        ParticleBursts.burst(level, MissingParticles.SPINO_BLOOD,
                target.m_20185_(), target.m_20227_(0.6), target.m_20189_(),
                BLOOD_DROPS, 0.25, 0.2, 0.25, 0.05);
    }

    /**
     * A string of white beads from {@code from} to {@code to}, about one per block and drifting
     * along the stroke, the first bead larger; with {@code tip}, a pink glint at the end.
     */
    public static void gagan(ServerLevel level, Vec3 from, Vec3 to, boolean tip) {
        Vec3 stroke = to.m_82546_(from);
        // About one bead per block, at least one, so a zero-length stroke still draws.
        int beads = Math.max(1, (int) Math.round(stroke.m_82553_()));
        // The loop runs from 0 through beads inclusive, so both ends get a bead: a 3-block stroke
        // draws 4.
        for (int i = 0; i <= beads; i++) {
            Vec3 at = from.m_82549_(stroke.m_82490_(i / (double) beads));
            SimpleParticleData mochi = new SimpleParticleData(
                    (ParticleType<?>) MissingParticles.SABER_GAGAN.get());
            float size = i == 0 ? 4.0F : 2.6F;
            mochi.setColor(1.0F, 1.0F, 1.0F)
                    .setMotion(stroke.f_82479_ / beads * 0.05, stroke.f_82480_ / beads * 0.05, stroke.f_82481_ / beads * 0.05)
                    .setSize(size).setLife(8);
            level.m_8767_(mochi, at.f_82479_, at.f_82480_, at.f_82481_, 1, 0, 0, 0, 0);
        }
        if (tip) {
            glint(level, to.f_82479_, to.f_82480_, to.f_82481_, PINK, 3, 0.4F);
        }
    }
}

package com.garrezo.inomissing.abilities.bisubisu;

import com.garrezo.akumalib.init.AkumaParticles;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.ParticleMath;

import java.util.List;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/** Shared biscuit particle recipes. */
public final class BisuParticles {

    /** Duration of the short forming-particle pulses. */
    public static final int FORM_TICKS = 8;

    /** Size multiplier applied to ring particles. */
    private static final float BLOCKS = 5F;

    /** Spacing in blocks between flour puffs along a path. */
    private static final double STEP = 0.25;

    private BisuParticles() {}

    // --- anchors ---

    /** Just in front of the user, slightly above head height: where the hands meet for a clap. */
    public static Vec3 clapHands(LivingEntity user) {
        // The forward offset scales with width relative to 0.6, so a default-width user gets 0.25
        // blocks and wider users reach proportionally further.
        Vec3 ahead = Vec3.m_82498_(0F, user.m_146908_()).m_82490_(0.25 * user.m_20205_() / 0.6);
        // Height factor 1.08 puts the clap just above the top of the bounding box, e.g. 1.94
        // blocks for a 1.8 tall user.
        return user.m_20182_().m_82520_(0, user.m_20206_() * 1.08, 0).m_82549_(ahead);
    }

    // --- primitives ---

    /** The clap itself: flour and crumbs at the meeting hands. */
    public static void clap(ServerLevel level, LivingEntity user, float dbw) {
        Vec3 center = clapHands(user);
        flour(level, center, 6, 0.2, 0.2F, 0.4F, dbw);
        crumbs(level, center, 5, 0.15, 0.03, 0.07F, 0.14F, dbw);
    }

    /** One-step flour puffs around a point. */
    public static void flour(ServerLevel level, Vec3 pos, int count, double spread, float minPx,
                             float maxPx, float dbw) {
        var random = level.m_213780_();
        for (int i = 0; i < count; i++) {
            // Life is 6 to 10 ticks; animation speed below is a quarter of that but never under 1,
            // e.g. life 6 gives speed 1, life 10 gives 2.
            int life = 6 + random.m_188503_(5);
            var data = new SimpleParticleData(MissingParticles.BISU_FLOUR.get());
            // Drift gets a small upward bias before scaling, so puffs rise slightly; multiplying
            // by dbw keeps motion in proportion to the user's size.
            var drift = ParticleMath.jitter(random, 0.015).m_82520_(0, 0.01, 0).m_82490_(dbw);
            data.setMotion(drift.f_82479_, drift.f_82480_, drift.f_82481_)
                    .setSize(ParticleMath.size(random, minPx, maxPx) * dbw)
                    .setLife(life);
            data.setAnimationSpeed(Math.max(1, life / 4));
            // Spread is also scaled by dbw, so every placement offset grows with the user.
            ParticleMath.send(level, data, pos.m_82549_(ParticleMath.jitter(random, spread * dbw)));
        }
    }

    /** Small crumbs at the given speed (block/tick). */
    public static void crumbs(ServerLevel level, Vec3 pos, int count, double spread, double speed,
                              float minPx, float maxPx, float dbw) {
        pieces(level, MissingParticles.BISU_CRUMBS, pos, count, spread, speed, minPx, maxPx, dbw);
    }

    /** Larger biscuit chips at the given speed (block/tick). */
    public static void chips(ServerLevel level, Vec3 pos, int count, double spread, double speed, float dbw) {
        pieces(level, MissingParticles.BISU_CHIPS, pos, count, spread, speed, 0.14F, 0.28F, dbw);
    }

    /** A bundle of chips + crumbs + flour for something breaking apart. */
    public static void broken(ServerLevel level, Vec3 pos, double spread, float dbw) {
        // All three layers use 0.3 of the given spread, so the burst is tighter than the spread
        // argument suggests.
        chips(level, pos, 24, spread * 0.3, 0.08, dbw);
        crumbs(level, pos, 30, spread * 0.3, 0.06, 0.07F, 0.14F, dbw);
        flour(level, pos, 10, spread * 0.3, 0.4F, 0.7F, dbw);
    }

    /**
     * A flour spiral rising around a centre, tightening as it climbs.
     * {@code from} and {@code to} select the part of the spiral to draw (0 to 1).
     */
    public static void swirl(ServerLevel level, Vec3 center, double height, double from, double to,
                             float dbw) {
        double spin = 2.2;
        // Path length estimate: the spiral's horizontal length (2.2 turns at a mean radius of
        // about 0.66) plus the climb, used only to pick how many puffs keep roughly STEP spacing.
        double reach = (spin * Math.PI * 2) * 0.66 * dbw + height;
        // Count scales with the drawn fraction; at least one puff is emitted even when from equals
        // to, and a reversed range gives a negative product so still one puff.
        int pieces = Math.max(1, (int) Math.ceil(reach / STEP * (to - from)));
        for (int i = 0; i < pieces; i++) {
            // Sampling at (i + 0.5) centres each puff in its slice, so drawing 0 to 0.5 then 0.5
            // to 1 never places a duplicate puff on the seam.
            double t = from + (to - from) * (i + 0.5) / pieces;
            double a = t * spin * Math.PI * 2;
            // Radius shrinks linearly from 0.85 at the base to 0.47 at the top, which is what
            // tightens the spiral.
            double radius = Mth.m_14139_(t, 0.85, 0.47) * dbw;
            Vec3 p = center.m_82520_(Math.cos(a) * radius, t * height, Math.sin(a) * radius);
            flour(level, p, 1, 0.03, 0.2F, 0.35F, dbw);
        }
    }

    /**
     * A bezier flour trail between two points, the end raised by the size scale.
     * The control point is lifted and pushed sideways so the stream arcs
     * instead of running straight.
     */
    public static void volute(ServerLevel level, Vec3 bodyFrom, Vec3 bodyTo, double arching,
                              double from, double to, float dbw) {
        Vec3 tip = bodyTo.m_82520_(0, dbw, 0);
        // Only the horizontal part of the span is kept so the sideways push stays level.
        Vec3 sideways = tip.m_82546_(bodyFrom).m_82542_(1, 0, 1);
        // For a purely vertical span there is no horizontal direction to rotate, so the sideways
        // push is dropped instead of normalising a zero vector.
        Vec3 wide = sideways.m_82556_() < 1e-4
                ? Vec3.f_82478_ : new Vec3(-sideways.f_82481_, 0, sideways.f_82479_).m_82541_().m_82490_(arching * dbw);
        var control = bodyFrom.m_82549_(tip).m_82490_(0.5).m_82520_(0, 1.4 * dbw, 0).m_82549_(wide);

        // Straight distance times 1.3 approximates the longer curved length when spacing puffs at
        // STEP.
        int pieces = Math.max(1, (int) Math.ceil(bodyFrom.m_82554_(tip) * 1.3 / STEP * (to - from)));
        for (int i = 0; i < pieces; i++) {
            double t = from + (to - from) * (i + 0.5) / pieces;
            double u = 1.0 - t;
            // Quadratic bezier: u² start + 2ut control + t² end.
            var p = bodyFrom.m_82490_(u * u).m_82549_(control.m_82490_(2 * u * t)).m_82549_(tip.m_82490_(t * t));
            flour(level, p, 1, 0.03, 0.2F, 0.35F, dbw);
        }
    }

    private static void pieces(ServerLevel level, List<RegistryObject<ParticleType<SimpleParticleData>>> types,
                               Vec3 pos, int count, double spread, double speed, float minPx, float maxPx,
                               float dbw) {
        var random = level.m_213780_();
        for (int i = 0; i < count; i++) {
            // Normalising the jitter gives a random direction of exactly the given speed, before
            // the fixed 0.04 upward lift and the size scale.
            Vec3 motion = ParticleMath.jitter(random, 1).m_82541_().m_82490_(speed)
                    .m_82520_(0, 0.04, 0).m_82490_(dbw);
            // Picks a random variant from the type list, which must not be empty.
            var data = new SimpleParticleData(types.get(random.m_188503_(types.size())).get());
            data.setMotion(motion.f_82479_, motion.f_82480_, motion.f_82481_)
                    .setSize(ParticleMath.size(random, minPx, maxPx) * dbw)
                    .setLife(14 + random.m_188503_(8));
            ParticleMath.send(level, data, pos.m_82549_(ParticleMath.jitter(random, spread * dbw)));
        }
    }

    // --- projectile traces ---

    /**
     * Crumbs followed by chips thrown along the aim, spread randomly by up to
     * {@code degrees} in yaw and less in pitch.
     */
    public static void fan(ServerLevel level, Vec3 origin, float aimYaw, float aimPitch,
                           double degrees, int crumbCount, int chipCount, double speed, float dbw) {
        var random = level.m_213780_();
        for (int i = 0; i < crumbCount + chipCount; i++) {
            // Yaw varies by up to plus or minus degrees, pitch by only 0.4 of that, e.g. 24 gives
            // plus or minus 9.6 degrees of pitch.
            float yaw = aimYaw + (float) ((random.m_188500_() * 2 - 1) * degrees);
            float pitch = aimPitch + (float) ((random.m_188500_() * 2 - 1) * degrees * 0.4);
            // Each piece's speed is randomised between 0.8 and 1.2 of the given speed.
            Vec3 motion = Vec3.m_82498_(pitch, yaw).m_82490_(speed * (0.8 + random.m_188500_() * 0.4) * dbw);

            // The first crumbCount pieces are crumbs and the rest are chips.
            boolean chip = i >= crumbCount;
            var data = new SimpleParticleData((chip
                    ? MissingParticles.BISU_CHIPS : MissingParticles.BISU_CRUMBS)
                    .get(random.m_188503_(4)).get());
            data.setMotion(motion.f_82479_, motion.f_82480_, motion.f_82481_)
                    .setSize((chip ? ParticleMath.size(random, 0.14F, 0.28F)
                            : ParticleMath.size(random, 0.16F, 0.26F)) * dbw)
                    .setLife(10 + random.m_188503_(4));
            ParticleMath.send(level, data, origin.m_82549_(ParticleMath.jitter(random, 0.1 * dbw)));
        }
    }

    // --- pressure wave / hit confirmation ---

    /** Four short-lived rings stepping out from a point along a direction, growing as they go. */
    public static void airRings(ServerLevel level, Vec3 from, Vec3 direction, float dbw) {
        for (int i = 0; i < 4; i++) {
            // t runs 0, 1/3, 2/3, 1 across the four rings, driving both size and distance.
            double t = i / 3.0;
            float size = Mth.m_14179_((float) t, 0.15F, 0.3F);
            var data = new SimpleParticleData(AkumaParticles.RING.get());
            // Base size 0.15 to 0.3 doubled and times BLOCKS gives rings of 1.5 to 3 at dbw 1,
            // placed 0.5 to 1.8 direction-lengths out.
            data.setMotion(0, 0, 0).setSize(size * 2 * BLOCKS * dbw).setLife(2);
            data.setAnimationSpeed(1);
            ParticleMath.send(level, data, from.m_82549_(
                    direction.m_82490_(Mth.m_14139_(t, 0.5, 1.8) * dbw)));
        }
    }

    /** A single ring at a point. */
    public static void wave(ServerLevel level, Vec3 at, float dbw) {
        var data = new SimpleParticleData(AkumaParticles.RING.get());
        data.setMotion(0, 0, 0).setSize(dbw * 2 * BLOCKS).setLife(4);
        data.setAnimationSpeed(1);
        ParticleMath.send(level, data, at);
    }

    /** Golden glints placed along a direction. */
    public static void glints(ServerLevel level, Vec3 from, Vec3 direction, int count, float dbw) {
        var random = level.m_213780_();
        for (int i = 0; i < count; i++) {
            var data = new SimpleParticleData(AkumaParticles.GLINT.get());
            data.setColor(1.0F, 0.81F, 0.35F).setMotion(0, 0, 0)
                    .setSize(ParticleMath.size(random, 0.25F, 0.4F) * dbw)
                    .setLife(3);
            data.setAnimationSpeed(1);
            ParticleMath.send(level, data, from.m_82549_(
                    direction.m_82490_((0.5 + random.m_188500_() * 1.3) * dbw)));
        }
    }

    /** Vanilla flames around a point. */
    public static void flames(ServerLevel level, Vec3 center, float dbw) {
        level.m_8767_(ParticleTypes.f_123744_, center.f_82479_, center.f_82480_, center.f_82481_,
                12, 0.2 * dbw, 0.2 * dbw, 0.2 * dbw, 0.08 * dbw);
    }
}

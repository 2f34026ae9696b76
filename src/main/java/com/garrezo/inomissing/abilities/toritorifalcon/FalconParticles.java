package com.garrezo.inomissing.abilities.toritorifalcon;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.ParticleMath;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * All of Falcon Fruit's particle effects.
 *
 * <p>Sprite sizes follow the user's body size ({@link AkumaSize#size}, clamped), and
 * offsets and motions in the ability effects scale with the ability's
 * {@link AkumaSize.Family#REACH} factor. Every particle is sent through
 * {@link ParticleMath#send}.
 */
public final class FalconParticles {

    /**
     * Holds only static particle senders, so it is never instantiated.
     */
    private FalconParticles() {}

    /** Sprite size multiplier. */
    private static final float BLOCKS = 5.0F;

    /** Feather rotation speed. */
    private static final float FEATHER_ROLL = 0.3F;

    // === Arashi ====================================================================

    /**
     * Feathers and down spread across the shoulders and drifting forward, plus gusts
     * fanned out ahead of the user.
     */
    public static void arashi(ServerLevel level, LivingEntity user, IAbility ability) {
        // Offsets and motions are multiplied by this factor, so a larger user's spread scales with
        // reach.
        float scale = reach(user, ability);
        Vec3 forward = flat(user);
        // Horizontal axis perpendicular to the facing.
        Vec3 side = new Vec3(-forward.f_82481_, 0.0, forward.f_82479_);
        // The shoulder point is 80% of the user's height above its feet.
        Vec3 shoulder = user.m_20182_().m_82520_(0.0, user.m_20206_() * 0.8, 0.0);
        RandomSource random = level.m_213780_();
        // Each of the 8 feathers lands at a random point up to 0.6 × scale to either side of the
        // shoulders.
        for (int i = 0; i < 8; i++) {
            feather(level, user, shoulder.m_82549_(side.m_82490_((random.m_188500_() * 2.0 - 1.0) * 0.6 * scale)),
                    forward.m_82490_(0.15 * scale).m_82520_(0.0, 0.05, 0.0), 30);
        }
        for (int i = 0; i < 6; i++) {
            down(level, user, shoulder.m_82549_(side.m_82490_((random.m_188500_() * 2.0 - 1.0) * 0.6 * scale)),
                    forward.m_82490_(0.1 * scale));
        }
        // Gusts within 25 degrees either side of the facing, at three distances from the eyes.
        for (int i = 0; i < 6; i++) {
            // Each gust direction is the facing rotated by a random angle within ±25 degrees
            // around the vertical axis.
            Vec3 direction = forward.m_82524_((float) Math.toRadians((random.m_188500_() * 2.0 - 1.0) * 25.0));
            // i % 3 sets the distance from the eyes to 1.5, 3.0 or 4.5 × scale, so the 6 gusts sit
            // two at each distance.
            gust(level, user, user.m_146892_().m_82549_(direction.m_82490_((1.5 + 1.5 * (i % 3)) * scale)),
                    direction.m_82490_(0.6 * scale), 1.0F, 8);
        }
    }

    // === Tsubute ===================================================================

    /**
     * Two downs and a short forward gust from one side of the user; {@code rightHand}
     * picks the side.
     */
    public static void tsubute(ServerLevel level, LivingEntity user, IAbility ability, boolean rightHand) {
        float scale = reach(user, ability);
        Vec3 forward = flat(user);
        Vec3 side = new Vec3(-forward.f_82481_, 0.0, forward.f_82479_);
        // The elbow point is 70% of the user's height, moved 0.8 × scale to the right if rightHand
        // is true, otherwise to the left.
        Vec3 elbow = user.m_20182_().m_82520_(0.0, user.m_20206_() * 0.7, 0.0)
                .m_82549_(side.m_82490_((rightHand ? 1.0 : -1.0) * 0.8 * scale));
        down(level, user, elbow, forward.m_82490_(0.05 * scale));
        down(level, user, elbow, forward.m_82490_(0.05 * scale));
        gust(level, user, elbow.m_82549_(forward.m_82490_(0.5 * scale)),
                forward.m_82490_(0.3 * scale), 0.5F, 6);
    }

    // === Kagizume ==================================================================

    /** Two downs and a small downward gust at the target's upper body. */
    public static void kagizume(ServerLevel level, LivingEntity user, LivingEntity target) {
        // Placed at 60% of the target's height; only sprite size follows the user, because this
        // effect takes no reach factor.
        Vec3 head = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.6, 0.0);
        down(level, user, head, Vec3.f_82478_);
        down(level, user, head, Vec3.f_82478_);
        gust(level, user, head, new Vec3(0.0, -0.05, 0.0), 0.7F, 6);
    }

    // === Glint =====================================================================

    /** Two glint sparks in front of the user's eyes. */
    public static void glint(ServerLevel level, LivingEntity user) {
        Vec3 forward = flat(user);
        Vec3 side = new Vec3(-forward.f_82481_, 0.0, forward.f_82479_)
                .m_82490_(0.2 * user.m_20205_());
        // The eye point is pushed forward by 0.4 of the user's width so the sparks sit in front of
        // the face.
        Vec3 eyes = user.m_146892_().m_82549_(forward.m_82490_(user.m_20205_() * 0.4));
        staged(level, user, MissingParticles.FALCON_GLINT.get(), eyes.m_82549_(side), Vec3.f_82478_, 0.3F, 8);
        staged(level, user, MissingParticles.FALCON_GLINT.get(), eyes.m_82546_(side), Vec3.f_82478_, 0.3F, 8);
    }

    // === Trail =====================================================================

    /** Down streaming off behind the flier, opposite to its motion (or facing when still). */
    public static void trail(ServerLevel level, LivingEntity flier, int tick) {
        // A squared speed at or below 1e-4 counts as still; falling back to the facing avoids
        // normalizing a near-zero vector.
        Vec3 back = flier.m_20184_().m_82556_() > 1.0E-4
                ? flier.m_20184_().m_82541_().m_82490_(-1.0)
                : flat(flier).m_82490_(-1.0);
        // The tail is at mid-height, one body width behind the flier along the back direction.
        Vec3 tail = flier.m_20182_().m_82520_(0.0, flier.m_20206_() / 2.0, 0.0)
                .m_82549_(back.m_82490_(flier.m_20205_()));
        down(level, flier, tail, back.m_82490_(0.05));
        // A gust only every other tick.
        if (tick % 2 == 0) {
            gust(level, flier, tail, back.m_82490_(0.1), 0.8F, 6);
        }
    }

    // === Bursts ====================================================================

    /** A burst of {@code count} feathers at {@code at}, drifting up and outward. */
    public static void feathers(ServerLevel level, LivingEntity carrier, Vec3 at, int count) {
        RandomSource random = level.m_213780_();
        for (int i = 0; i < count; i++) {
            feather(level, carrier, at,
                    new Vec3(random.m_188500_() - 0.5, random.m_188500_() * 0.5 + 0.2, random.m_188500_() - 0.5).m_82490_(0.2),
                    30);
        }
    }

    /** A burst of {@code count} downs at {@code at}. */
    public static void downs(ServerLevel level, LivingEntity carrier, Vec3 at, int count) {
        for (int i = 0; i < count; i++) {
            down(level, carrier, at, Vec3.f_82478_);
        }
    }

    // === Shared senders ============================================================

    /** A spinning feather, sized off the carrier's body. */
    private static void feather(ServerLevel level, LivingEntity carrier, Vec3 at, Vec3 motion, int lifeTicks) {
        // The variant index is in [0, size), so FALCON_FEATHERS must not be empty or the random
        // call fails.
        RandomSource random = level.m_213780_();
        // A random feather variant each spawn.
        SimpleParticleData data = new SimpleParticleData(MissingParticles.FALCON_FEATHERS
                .get(random.m_188503_(MissingParticles.FALCON_FEATHERS.size())).get());
        // The size range is 0.2–0.3 × 5 × sprite; for example, sprite 1 gives 1.0–1.5. The spin
        // direction is random.
        data.setMotion(motion.f_82479_, motion.f_82480_, motion.f_82481_)
                .setSize((0.2F + random.m_188501_() * 0.1F) * BLOCKS * sprite(carrier))
                .setLife(lifeTicks)
                .setRotationSpeed(random.m_188499_() ? FEATHER_ROLL : -FEATHER_ROLL);
        ParticleMath.send(level, data, at);
    }

    /** A small down particle moving at {@code intent} plus a slight random jitter. */
    private static void down(ServerLevel level, LivingEntity carrier, Vec3 at, Vec3 intent) {
        RandomSource random = level.m_213780_();
        // The jitter is at most ±0.02 per axis, small next to the intended motions of 0.05 and up.
        Vec3 jitter = new Vec3(random.m_188500_() - 0.5, random.m_188500_() - 0.5, random.m_188500_() - 0.5).m_82490_(0.04);
        staged(level, carrier, MissingParticles.FALCON_DOWN.get(), at, intent.m_82549_(jitter),
                0.12F + random.m_188501_() * 0.06F, 12);
    }

    /** A wind gust moving at {@code motion}. */
    private static void gust(ServerLevel level, LivingEntity carrier, Vec3 at, Vec3 motion, float scale, int lifeTicks) {
        staged(level, carrier, MissingParticles.FALCON_GUST.get(), at, motion, 0.7F * scale, lifeTicks);
    }

    /** An animated sprite whose animation speed follows its lifetime. */
    private static void staged(ServerLevel level, LivingEntity carrier,
                               ParticleType<SimpleParticleData> type,
                               Vec3 at, Vec3 motion, float scale, int lifeTicks) {
        SimpleParticleData data = new SimpleParticleData(type);
        data.setMotion(motion.f_82479_, motion.f_82480_, motion.f_82481_)
                .setSize(scale * BLOCKS * sprite(carrier)).setLife(lifeTicks);
        // Lifetime divided by 4, at least 1: 12 ticks gives 3, 6 gives 1, and 3 would give 0
        // without the floor.
        data.setAnimationSpeed(Math.max(1, lifeTicks / 4));
        ParticleMath.send(level, data, at);
    }

    // === Size plumbing =============================================================

    /** The ability's REACH size factor for the user. */
    private static float reach(LivingEntity user, IAbility ability) {
        return AkumaSize.factor(user, ability, AkumaSize.Family.REACH);
    }

    /** Sprite scale factor: square root of body size, capped at 2. */
    private static float sprite(LivingEntity user) {
        // Square root of body size, capped at 2: size 4 gives 2, size 9 is still capped at 2, and
        // size 1 gives 1.
        return Math.min(2.0F, Mth.m_14116_(AkumaSize.size(user)));
    }

    /** The user's flat facing (y zeroed, normalized). */
    private static Vec3 flat(LivingEntity user) {
        Vec3 look = user.m_20154_().m_82542_(1.0, 0.0, 1.0);
        // When looking nearly straight up or down, the flat look vector is near zero, so the yaw
        // rotation gives the facing instead.
        return look.m_82556_() > 1.0E-4 ? look.m_82541_() : Vec3.m_82498_(0.0F, user.m_146908_());
    }
}

package com.garrezo.inomissing.abilities.utauta;

import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.ParticleMath;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/** Server-side particle helpers for the Uta abilities. */
public final class UtaParticles {

    /** Multiplier from a particle's scale to the size stored in its data. */
    private static final float BLOCKS = 5.0F;

    /** Pink {@code #F480B4}. */
    public static final int PINK = 0xF480B4;
    /** Gold {@code #FFCE40}. */
    public static final int GOLD = 0xFFCE40;

    /** Hues picked per particle for {@link #RAINBOW_TINT}. */
    private static final int[] RAINBOW = {PINK, GOLD, 0x7CE07C, 0x6ED8F0, 0xB48CF0};
    /** Confetti palette, one hue picked per particle. */
    private static final int[] CONFETTI = {PINK, GOLD, 0x6ED8F0, 0x7CE07C, 0xB48CF0, 0xFF9A40};

    /** No tint: the particle keeps its own colour. */
    public static final int NONE = -1;
    /** Recolour to a random rainbow hue PER PARTICLE, so a row mixes colours. */
    public static final int RAINBOW_TINT = -2;

    /** Player left out of the particles sent by one(); null sends to everyone nearby. */
    @Nullable
    private static ServerPlayer except;

    private UtaParticles() {
    }

    /**
     * Runs {@code send} with every particle it spawns sent to all players except
     * {@code actor}, if that is a player.
     */
    public static void notTo(LivingEntity actor, Runnable send) {
        // Only a player can be left out; any other actor leaves the exclusion empty, so particles
        // go to everyone.
        except = actor instanceof ServerPlayer player ? player : null;
        try {
            send.run();
        } finally {
            // Cleared in finally so a throwing send cannot leave later particles still hiding from
            // this player.
            except = null;
        }
    }

    /** Note particles drifting off a point. */
    public static void signs(ServerLevel level, Vec3 at, int count, double spread, float size) {
        // The level's random is used, so particle rolls share the server's random state.
        RandomSource random = level.m_213780_();
        for (int i = 0; i < count; i++) {
            // Sideways drift is centred on zero: 0.5 is subtracted, so each axis falls in
            // -0.012..0.012 while the rise is 0.025..0.045, before size scales it.
            Vec3 motion = new Vec3((random.m_188500_() - 0.5) * 0.024, 0.025 + random.m_188500_() * 0.02,
                    (random.m_188500_() - 0.5) * 0.024);
            // Size scales the jitter radius, the motion and the particle size alike, so a larger
            // call keeps the same shape; life is 20 to 30 ticks.
            one(level, pick(random, MissingParticles.UTA_NOTES), at.m_82549_(ParticleMath.jitter(random, spread * size)),
                    motion.m_82490_(size), 0.4F * size, 20 + random.m_188503_(11), 0, NONE);
        }
    }

    /** An outward burst of notes. */
    public static void signBurst(ServerLevel level, Vec3 at, int count, double speed, int life, float size) {
        RandomSource random = level.m_213780_();
        for (int i = 0; i < count; i++) {
            // Every note starts on the same point and only its direction differs; speed * size
            // sets how fast it leaves.
            one(level, pick(random, MissingParticles.UTA_NOTES), at, ParticleMath.out(random).m_82490_(speed * size),
                    0.4F * size, life, 0, NONE);
        }
    }

    /** One note particle with full control over its motion and life. */
    public static void sign(ServerLevel level, Vec3 at, Vec3 motion, int life, float size) {
        one(level, pick(level.m_213780_(), MissingParticles.UTA_NOTES), at, motion.m_82490_(size), 0.4F * size, life, 0, NONE);
    }

    /** Crystal shards scattering outward. */
    public static void shards(ServerLevel level, Vec3 at, int count, float size) {
        RandomSource random = level.m_213780_();
        for (int i = 0; i < count; i++) {
            // Outward speed is 0.05 to 0.11 before size scales it.
            one(level, pick(random, MissingParticles.UTA_SHARDS), at,
                    ParticleMath.out(random).m_82490_((0.05 + random.m_188500_() * 0.06) * size), 0.32F * size, 18, 0, NONE);
        }
    }

    /** One crystal shard flung along {@code direction}. */
    public static void shard(ServerLevel level, Vec3 at, Vec3 direction, int life, float size) {
        one(level, pick(level.m_213780_(), MissingParticles.UTA_SHARDS), at, direction.m_82490_(size), 0.32F * size, life, 0, NONE);
    }

    /** One glitter particle, tinted by {@code tint}. */
    public static void glitter(ServerLevel level, Vec3 at, Vec3 motion, int tint, float size, int life, float scale) {
        // With RAINBOW_TINT, one hue is drawn for each call, so a burst of glitter mixes colours.
        // Animation speed is a quarter of life, never under 1: life 10 gives 2.
        one(level, MissingParticles.UTA_GLITTER.get(), at, motion.m_82490_(scale), size * scale, life,
                Math.max(1, life / 4), tint == RAINBOW_TINT ? RAINBOW[level.m_213780_().m_188503_(RAINBOW.length)] : tint);
    }

    /** A scatter of shimmer at {@code at}. */
    public static void glitterBurst(ServerLevel level, Vec3 at, int count, double speed, int tint, int life, float scale) {
        RandomSource random = level.m_213780_();
        for (int i = 0; i < count; i++) {
            // Each glitter keeps the fixed base size 0.26, and scale multiplies it.
            glitter(level, at, ParticleMath.out(random).m_82490_(speed), tint, 0.26F, life, scale);
        }
    }

    /** One animated wave particle. */
    public static void wave(ServerLevel level, Vec3 at, Vec3 motion, float size, int life, float scale) {
        // Animation speed follows the same quarter-of-life rule as glitter, never under 1.
        one(level, MissingParticles.UTA_WAVE.get(), at, motion.m_82490_(scale), size * scale, life, Math.max(1, life / 4), NONE);
    }

    /** One confetti particle in a random confetti colour. */
    public static void confetti(ServerLevel level, Vec3 at, Vec3 motion, float size, int life, float scale) {
        RandomSource random = level.m_213780_();
        // The colour is drawn from CONFETTI on every call, so confetti never takes a tint from the
        // caller.
        one(level, MissingParticles.UTA_CONFETTI.get(), at, motion.m_82490_(scale), size * scale, life, 2,
                CONFETTI[random.m_188503_(CONFETTI.length)]);
    }

    /** Dark notes drifting off a point. */
    public static void darkNotes(ServerLevel level, Vec3 at, int count, double spread, Vec3 motion, float size) {
        RandomSource random = level.m_213780_();
        for (int i = 0; i < count; i++) {
            // Unlike signs, every dark note here shares the caller's motion; only the start point
            // and the 20 to 30 tick life vary.
            one(level, pick(random, MissingParticles.UTA_DARK_NOTES), at.m_82549_(ParticleMath.jitter(random, spread * size)),
                    motion.m_82490_(size), 0.45F * size, 20 + random.m_188503_(11), 0, NONE);
        }
    }

    /** One animated dark wave particle moving along {@code motion}. */
    public static void darkWave(ServerLevel level, Vec3 at, Vec3 motion, float size) {
        one(level, MissingParticles.UTA_DARK_WAVE.get(), at, motion.m_82490_(size), 1.2F * size, 12, 3, NONE);
    }

    /** Keys scattering upward and outward. */
    public static void keys(ServerLevel level, Vec3 at, int count, float size) {
        RandomSource random = level.m_213780_();
        for (int i = 0; i < count; i++) {
            // Keys rise faster than notes: 0.08 to 0.16 upward, with up to 0.06 sideways either
            // way.
            Vec3 motion = new Vec3((random.m_188500_() - 0.5) * 0.12, 0.08 + random.m_188500_() * 0.08,
                    (random.m_188500_() - 0.5) * 0.12);
            one(level, pick(random, MissingParticles.UTA_KEYS), at, motion.m_82490_(size), 0.36F * size, 16, 0, NONE);
        }
    }

    /** One flame rising. */
    public static void flame(ServerLevel level, Vec3 at, float size) {
        RandomSource random = level.m_213780_();
        Vec3 motion = new Vec3((random.m_188500_() - 0.5) * 0.02, 0.02 + random.m_188500_() * 0.02,
                (random.m_188500_() - 0.5) * 0.02);
        one(level, MissingParticles.UTA_FLAME.get(), at, motion.m_82490_(size), 0.34F * size, 10, 3, NONE);
    }

    /**
     * animationSpeed 0 keeps the particle type's default animation, and any negative colour such
     * as NONE or RAINBOW_TINT leaves its own colour.
     */
    private static void one(ServerLevel level, ParticleType<SimpleParticleData> type, Vec3 at, Vec3 motion, float size,
            int life, int animationSpeed, int color) {
        SimpleParticleData data = new SimpleParticleData(type);
        // BLOCKS turns scale into stored size: a note at size 1 is 0.4 * 5 = 2.
        data.setMotion(motion.f_82479_, motion.f_82480_, motion.f_82481_).setSize(size * BLOCKS).setLife(life);
        if (animationSpeed > 0) {
            data.setAnimationSpeed(animationSpeed);
        }
        if (color >= 0) {
            // The 0xRRGGBB value is split into three 0..1 channels: PINK gives 0xF4/255, 0x80/255,
            // 0xB4/255.
            data.setColor(((color >> 16) & 0xFF) / 255.0F, ((color >> 8) & 0xFF) / 255.0F, (color & 0xFF) / 255.0F);
        }
        if (except == null) {
            // A count of 1 with zero offsets and speed sends this one particle, with its motion
            // taken from its data.
            level.m_8767_(data, at.f_82479_, at.f_82480_, at.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
        } else {
            // Send to each player by hand so the excluded one can be skipped.
            for (ServerPlayer player : level.m_6907_()) {
                if (player != except) {
                    // Unlike the broadcast branch, this walks every player in the level one by one
                    // and sends the packet to each except the excluded one.
                    level.m_8624_(player, data, false, at.f_82479_, at.f_82480_, at.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
                }
            }
        }
    }

    private static ParticleType<SimpleParticleData> pick(RandomSource random,
            List<RegistryObject<ParticleType<SimpleParticleData>>> pool) {
        // The pool must not be empty, or the random index throws.
        return pool.get(random.m_188503_(pool.size())).get();
    }
}

package com.garrezo.inomissing.abilities.utauta;

import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.ParticleMath;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * World-side particle effects for Uta Uta no Mi.
 */
public final class UtaWorldShow {

    private static final float BLOCKS = 5.0F;

    private static final int[] CONFETTI = {0xF480B4, 0xFFCE40, 0x6ED8F0, 0x7CE07C, 0xB48CF0, 0xFF9A40};

    /** Colours picked from when a glitter is tinted with {@link #RAINBOW_TINT}. */
    private static final int[] RAINBOW = {0xF480B4, 0xFFCE40, 0x7CE07C, 0x6ED8F0, 0xB48CF0};

    /** Warm gold, used by the set pieces. */
    public static final int GOLD = 0xFFCE40;

    /** Sentinel for the glitter tint: roll a random colour from {@link #RAINBOW}. */
    public static final int RAINBOW_TINT = -2;

    /** Set pieces cycle every this many ticks. */
    private static final int SALVO = 25;

    /** Tick within a salvo at which the set piece bursts. */
    private static final int BURST = 12;

    /** Launch angles around the rim, in degrees. */
    private static final double[] RIM = {35.0, 90.0, 135.0, -35.0, -90.0, -135.0};

    private UtaWorldShow() {
    }

    /**
     * The per-tick ambience around the stage. Every particle is sent to every player in the level.
     */
    public static void show(ServerLevel level, BlockPos center, int scale, long tick) {
        List<int[]> beams = UtaStage.beams(scale);
        RandomSource random = level.m_213780_();
        // Sizes and speeds grow linearly with the stage scale.
        float shrink = scale;

        // Notes drift up from the first five beams every tenth tick, every beam glitters its colour every fifth tick
        for (int i = 0; i < beams.size(); i++) {
            int[] b = beams.get(i);
            Vec3 at = new Vec3(center.m_123341_() + b[0] + 0.5, center.m_123342_() + b[1] + 0.5, center.m_123343_() + b[2] + 0.5);
            // Only the first five beams emit notes, one every ten ticks.
            if (tick % 10 == 0 && i < 5) {
                one(level, sign(random), at,
                        new Vec3((random.m_188500_() - 0.5) * 0.03, 0.08, (random.m_188500_() - 0.5) * 0.03).m_82490_(shrink),
                        0.4F * shrink, 40, 0, -1);
            }

            if (tick % 5 == 0) {
                one(level, MissingParticles.UTA_GLITTER.get(), at, new Vec3(0.0, 0.3 * shrink, 0.0), 0.26F * shrink, 40, 10, UtaWorldDecor.BEAM_COLOURS[b[3]]);
            }
        }

        // One set piece per salvo: launched at the start, bursting at BURST
        long salvo = tick / SALVO;
        // The beat runs 0 to 24. Only the launch at 0 and the burst at BURST go past this point,
        // so on every other tick the set piece costs nothing.
        int beat = (int) (tick % SALVO);
        if (beat != 0 && beat != BURST) {
            return;
        }

        // Eight launch spots: the last two beams, then the six rim points
        int slot = (int) Math.floorMod(salvo * 7919, 8L);
        // Picks one of eight launch spots per salvo. 7919 is odd, so it shares no factor with 8
        // and eight consecutive salvos visit every slot once, in a scrambled order. For example,
        // salvo 1 gives 7919 mod 8 = 7 (rim -135°) and salvo 2 gives 6. floorMod keeps the slot
        // non-negative.
        int facade = slot < 2 ? slot : -1;
        Vec3 gate;
        if (facade >= 0) {
            // Slots 0 and 1 use the last two beams, so the stage needs at least two beams here.
            int[] b = beams.get(beams.size() - 2 + facade);
            gate = new Vec3(center.m_123341_() + b[0] + 0.5, center.m_123342_() + b[1] + 0.5, center.m_123343_() + b[2] + 0.5);
        } else {
            double radians = Math.toRadians(RIM[slot - 2]);
            // The rim spots lie on an ellipse around the centre: 35.5 blocks across x and 47.5
            // along z, both times the scale, at 7 blocks up.
            gate = new Vec3(center.m_123341_() + 0.5 + Math.sin(radians) * (29.5 + 6.0) * shrink,
                    center.m_123342_() + 7.0 * shrink, center.m_123343_() + 0.5 + Math.cos(radians) * (29.5 + 18.0) * shrink);
        }

        if (beat == 0) {
            for (int i = 0; i < 4; i++) { // the launch, going up
                one(level, MissingParticles.UTA_GLITTER.get(), gate,
                        new Vec3((random.m_188500_() - 0.5) * 0.04, 0.33, (random.m_188500_() - 0.5) * 0.04).m_82490_(scale),
                        0.3F * shrink, 12, 3, GOLD);
            }
            return;
        }

        // The burst appears 4 blocks (times the scale) above the launch spot, where the rising
        // launch particles end up.
        Vec3 peak = gate.m_82520_(0.0, 4.0 * shrink, 0.0); // the flash, then confetti falling from it
        for (int i = 0; i < 10; i++) {
            one(level, MissingParticles.UTA_GLITTER.get(), peak, ParticleMath.out(random).m_82490_(0.08 * shrink), 0.26F * shrink, 16, 4, GOLD);
        }
        for (int i = 0; i < 24; i++) {
            double angle = random.m_188500_() * Math.PI * 2.0;
            double speed = 0.02 + random.m_188500_() * 0.06;
            one(level, MissingParticles.UTA_CONFETTI.get(), peak,
                    new Vec3(Math.sin(angle) * speed, -0.05, Math.cos(angle) * speed).m_82490_(scale),
                    (0.25F + random.m_188501_() * 0.1F) * shrink, 70, 2, CONFETTI[random.m_188503_(CONFETTI.length)]);
        }
    }

    /** A burst of random note particles flying outwards. */
    public static void signBurst(ServerLevel level, Vec3 at, int count, double speed, int life, float scale) {
        RandomSource random = level.m_213780_();
        for (int i = 0; i < count; i++) {
            // one() does not scale velocity, so speed is multiplied by the scale here. The shard
            // and glitter bursts leave that to their single-particle methods.
            one(level, sign(random), at, ParticleMath.out(random).m_82490_(speed * scale), 0.4F * scale, life, 0, -1);
        }
    }

    /** A single random note particle. */
    public static void sign(ServerLevel level, Vec3 at, Vec3 velocity, int life, float scale) {
        one(level, sign(level.m_213780_()), at, velocity.m_82490_(scale), 0.32F * scale == 0 ? 0.4F * scale : 0.4F * scale, life, 0, -1);
    }

    /** A single random shard particle. */
    public static void shard(ServerLevel level, Vec3 at, Vec3 velocity, int life, float scale) {
        one(level, pick(level.m_213780_(), MissingParticles.UTA_SHARDS), at, velocity.m_82490_(scale), 0.32F * scale, life, 0, -1);
    }

    /** A burst of shard particles flying outwards. */
    public static void shardBurst(ServerLevel level, Vec3 at, int count, double speed, int life, float scale) {
        RandomSource random = level.m_213780_();
        for (int i = 0; i < count; i++) {
            // Velocity is not scaled here, because shard() scales it.
            shard(level, at, ParticleMath.out(random).m_82490_(speed), life, scale);
        }
    }

    /** A single glitter particle; {@link #RAINBOW_TINT} picks a random colour. */
    public static void glitter(ServerLevel level, Vec3 at, Vec3 velocity, int colour, int life, float scale) {
        // The sentinel is resolved before reaching one(), which would otherwise treat it as "keep
        // own colour".
        int tint = colour == RAINBOW_TINT ? RAINBOW[level.m_213780_().m_188503_(RAINBOW.length)] : colour;
        // Animation speed is a quarter of the lifetime, never below 1. For example, a life of 40
        // gives 10 and a life of 3 gives 1.
        one(level, MissingParticles.UTA_GLITTER.get(), at, velocity.m_82490_(scale), 0.26F * scale, life, Math.max(1, life / 4), tint);
    }

    /** A burst of glitter particles flying outwards. */
    public static void glitterBurst(ServerLevel level, Vec3 at, int count, double speed, int colour, int life, float scale) {
        RandomSource random = level.m_213780_();
        for (int i = 0; i < count; i++) {
            glitter(level, at, ParticleMath.out(random).m_82490_(speed), colour, life, scale);
        }
    }

    /** A single confetti particle in a random colour. */
    public static void confetti(ServerLevel level, Vec3 at, Vec3 velocity, int life, float scale) {
        RandomSource random = level.m_213780_();
        one(level, MissingParticles.UTA_CONFETTI.get(), at, velocity.m_82490_(scale), 0.3F * scale, life, 2, CONFETTI[random.m_188503_(CONFETTI.length)]);
    }

    private static void one(ServerLevel level, ParticleType<SimpleParticleData> type, Vec3 at, Vec3 velocity, float size, int life, int frames, int colour) {
        SimpleParticleData data = new SimpleParticleData(type);
        // Size is multiplied by 5 here, so callers pass sizes at a fifth of the rendered value.
        data.setMotion(velocity.f_82479_, velocity.f_82480_, velocity.f_82481_).setSize(size * 5.0F).setLife(life);
        if (frames > 0) {
            data.setAnimationSpeed(frames);
        }
        // A negative colour keeps the particle's own
        if (colour >= 0) {
            // Unpacks 0xRRGGBB into 0 to 1 floats. For example, GOLD 0xFFCE40 gives 1.0, about
            // 0.81 and about 0.25.
            data.setColor(((colour >> 16) & 0xFF) / 255.0F, ((colour >> 8) & 0xFF) / 255.0F, (colour & 0xFF) / 255.0F);
        }

        // Sent to each player in the level separately, with the long-distance flag set, so distant
        // viewers still see the show.
        for (ServerPlayer player : level.m_6907_()) {
            level.m_8624_(player, data, true, at.f_82479_, at.f_82480_, at.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    private static ParticleType<SimpleParticleData> sign(RandomSource random) {
        return pick(random, MissingParticles.UTA_NOTES);
    }

    private static ParticleType<SimpleParticleData> pick(RandomSource random, List<RegistryObject<ParticleType<SimpleParticleData>>> shapes) {
        // The list must not be empty, since nextInt(0) throws.
        return shapes.get(random.m_188503_(shapes.size())).get();
    }
}

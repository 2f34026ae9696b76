package com.garrezo.inomissing.abilities.hobihobi;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.ParticleMath;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Server-side particle effects for the Hobi Hobi abilities.
 */
public final class HobiParticles {

    private static final float BLOCKS = 5f;

    private HobiParticles() {
    }

    /**
     * A cloud of puffs around the entity. A player does not receive their own cloud.
     */
    public static void cloud(ServerLevel level, LivingEntity user) {
        float size = AkumaSize.size(user);
        // Puffs are centred at mid-height rather than at the feet, so the cloud wraps the whole
        // body.
        Vec3 centre = user.m_20182_().m_82520_(0.0, user.m_20206_() * 0.5, 0.0);
        // The half-width around the centre grows with both the size factor and the entity's width,
        // and half-height is 0.3 of its height; e.g. size 1 and width 0.6 give 0.35 + 0.18 = 0.53
        // blocks each way.
        puffs(level, centre, 0.35 * size + user.m_20205_() * 0.3, user.m_20206_() * 0.3, 6, 1.0f, size, user instanceof ServerPlayer player ? player : null);
    }

    /**
     * A few rising sparkles scattered around the entity.
     */
    public static void turning(ServerLevel level, LivingEntity user) {
        RandomSource rand = level.m_213780_();
        for (int i = 0; i < 4; i++) {
            // Sideways offsets span 1.6 times the entity's width and heights run from 0.2 to 1.2
            // of its height, so some sparkles start just above the head.
            Vec3 at = user.m_20182_().m_82520_(
                    (rand.m_188500_() - 0.5) * 1.6 * user.m_20205_(),
                    user.m_20206_() * (0.2 + rand.m_188500_()),
                    (rand.m_188500_() - 0.5) * 1.6 * user.m_20205_());
            one(level, MissingParticles.HOBI_SPARKLE.get(), at, new Vec3(0, 0.02, 0), ParticleMath.size(rand, 0.3f, 0.5f), 10, null);
        }
    }

    /**
     * A larger, denser cloud for a doll standing at {@code feet}.
     */
    public static void dollCloud(ServerLevel level, Vec3 feet, double height, float widthMod) {
        // The cloud's centre sits at half the doll's height and its vertical half-spread is 0.4 of
        // it, so the puffs reach from 0.1 to 0.9 of the height.
        puffs(level, feet.m_82520_(0, height * 0.5, 0), 0.9 * widthMod, height * 0.4, 14, 1.4f, widthMod, null);
    }

    /**
     * Cloud puffs spread around {@code at}, plus a few sparkles.
     *
     * @param widthMod scales the spread-independent puff size, rise speed and sparkle size
     * @param hide     a player who should not receive these particles, or null for everyone
     */
    private static void puffs(ServerLevel level, Vec3 at, double spread, double halfHeight, int count, float density, float widthMod, @Nullable ServerPlayer hide) {
        RandomSource rand = level.m_213780_();
        for (int i = 0; i < count; i++) {
            // Each axis offset is uniform in [-spread, spread); e.g. a spread of 0.53 keeps puffs
            // within 0.53 blocks of the centre sideways.
            Vec3 spot = at.m_82520_(
                    (rand.m_188500_() - 0.5) * 2.0 * spread,
                    (rand.m_188500_() - 0.5) * 2.0 * halfHeight,
                    (rand.m_188500_() - 0.5) * 2.0 * spread);
            one(level, MissingParticles.HOBI_CLOUD.get(), spot, new Vec3(0, 0.015 * widthMod, 0), ParticleMath.size(rand, 0.85f, 1.1f) * density * widthMod, 11, hide);
        }
        // A few glints thrown in among the puffs.
        for (int i = 0; i < 3; i++) {
            // Sparkles spread 1.5 times as wide sideways as the puffs, so they land around the
            // edge of the cloud as well as inside it.
            Vec3 spot = at.m_82520_(
                    (rand.m_188500_() - 0.5) * 3.0 * spread,
                    (rand.m_188500_() - 0.5) * 2.0 * halfHeight,
                    (rand.m_188500_() - 0.5) * 3.0 * spread);
            one(level, MissingParticles.HOBI_SPARKLE.get(), spot, Vec3.f_82478_, ParticleMath.size(rand, 0.15f, 0.25f) * widthMod, 8, hide);
        }
    }

    /** Sparkles at the entity's hand, and for a player a glint in their own view. */
    public static void readyHand(ServerLevel level, LivingEntity user) {
        float size = AkumaSize.size(user);
        RandomSource rand = level.m_213780_();
        // Beside the body at shoulder height, slightly forward.
        double yaw = Math.toRadians(user.m_146908_());
        // Forward is worked out from yaw alone, so looking up or down never moves the hand point
        // off shoulder height.
        Vec3 forward = new Vec3(-Math.cos(yaw), 0.0, -Math.sin(yaw));
        Vec3 hand = user.m_20182_().m_82520_(0, user.m_20206_() * 0.42, 0)
                .m_82549_(forward.m_82490_(user.m_20205_() * 0.75))
                .m_82549_(Vec3.m_82498_(0, user.m_146908_()).m_82490_(user.m_20205_() * 0.35));
        for (int i = 0; i < 2; i++) {
            Vec3 spot = hand.m_82520_(
                    (rand.m_188500_() - 0.5) * 0.25 * size,
                    (rand.m_188500_() - 0.5) * 0.25 * size,
                    (rand.m_188500_() - 0.5) * 0.25 * size);
            one(level, MissingParticles.HOBI_SPARKLE.get(), spot, new Vec3(0, 0.01 * size, 0), ParticleMath.size(rand, 0.55f, 0.75f) * size, 10, null);
        }
        // A glint in front of the player's eyes, down and to the right, sent only to that player.
        if (user instanceof ServerPlayer player) {
            Vec3 look = player.m_20154_();
            Vec3 right = look.m_82537_(new Vec3(0, 1, 0));
            // When looking almost straight up or down, the cross product with world up is close to
            // zero and cannot be normalised, so the horizontal forward is used in its place.
            right = right.m_82556_() < 1.0e-4 ? forward : right.m_82541_();
            Vec3 up = right.m_82537_(look).m_82541_();
            // 0.7 ahead, 0.5 to the right and 0.2 below the eyes, all scaled by size, so the glint
            // stays at the edge of view on larger users too.
            Vec3 spot = player.m_146892_().m_82549_(look.m_82490_(0.7 * size)).m_82549_(right.m_82490_(0.5 * size)).m_82549_(up.m_82490_(-0.2 * size));
            SimpleParticleData data = new SimpleParticleData(MissingParticles.HOBI_SPARKLE.get());
            data.setMotion(0, 0, 0).setSize(0.6f * size).setLife(10);
            data.setAnimationSpeed(3);
            // Sent to this player alone, with the force flag set so it shows regardless of their
            // particle setting.
            level.m_8624_(player, data, true, spot.f_82479_, spot.f_82480_, spot.f_82481_, 1, 0, 0, 0, 0);
        }
    }

    /**
     * A seal particle sinking onto the target from just above its head.
     */
    public static void seal(ServerLevel level, LivingEntity target, float widthMod) {
        Vec3 spot = target.m_20182_().m_82520_(0, target.m_20206_() + 0.45 * widthMod, 0);
        one(level, MissingParticles.HOBI_SEAL.get(), spot, new Vec3(0, -0.02 * widthMod, 0), 2.25f * widthMod, 10, null);
    }

    /**
     * A "!" glyph above the target's head, smaller when {@code glyphShrunk} is set.
     */
    public static void bang(ServerLevel level, LivingEntity target, float widthMod, boolean glyphShrunk) {
        Vec3 spot = target.m_20182_().m_82520_(0, target.m_20206_() + 0.35 * widthMod, 0);
        // Size is 2 normally and 1.25 when shrunk, before scaling by widthMod.
        float size = (glyphShrunk ? 0.25f : 0.4f) * 5f * widthMod;
        one(level, MissingParticles.HOBI_BANG.get(), spot, Vec3.f_82478_, size, 12, null);
    }

    /**
     * Sends one particle to every player, or to every player but {@code hide}.
     */
    private static void one(ServerLevel level, ParticleType<SimpleParticleData> type, Vec3 at, Vec3 velocity, float size, int life, @Nullable ServerPlayer hide) {
        SimpleParticleData data = new SimpleParticleData(type);
        data.setMotion(velocity.f_82479_, velocity.f_82480_, velocity.f_82481_).setSize(size).setLife(life);
        // Animation speed scales with the particle's life.
        data.setAnimationSpeed((life + 3) / 4);
        // With nobody hidden, one broadcast call reaches every player in the level.
        if (hide == null) {
            level.m_8767_(data, at.f_82479_, at.f_82480_, at.f_82481_, 1, 0, 0, 0, 0);
            return;
        }
        // Otherwise each viewer is sent the particle separately so the hidden player alone is
        // skipped; this costs one packet per player.
        for (ServerPlayer viewer : level.m_6907_()) {
            if (viewer != hide) {
                level.m_8624_(viewer, data, false, at.f_82479_, at.f_82480_, at.f_82481_, 1, 0, 0, 0, 0);
            }
        }
    }
}

/*
 * Spawns server-side particle effects for the bull abilities. Each helper builds
 * SimpleParticleData with a colour, motion, size and lifetime. Dust, stomp and bellow send each
 * particle to an exact point with zero spread and speed, while scent scatters three. Sizes in
 * dust, stomp and bellow are multiplied by the factor SizeRule.reach returns for the given core;
 * scent uses a fixed size.
 */
package com.garrezo.inomissing.abilities.ushiushibull;

import com.garrezo.akumalib.init.AkumaParticles;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Particle helpers for the bull abilities: dust puffs, ground cracks, the
 * bellow rings and the scent motes.
 */
final class BullParticles {

    // hoof end dust — soft warm grey-tan
    private static final float[] DUST = { 0.807843137f, 0.698039216f, 0.541176471f };
    // bellow — near white
    private static final float[] BELLOW = { 1.0f, 0.949019608f, 0.807843137f };
    // tracking scent — green
    private static final float[] SCENT = { 0.690196078f, 0.886274510f, 0.549019608f };

    private BullParticles() {
    }

    /** Dust puffs scattered around the feet. */
    static void dust(ServerLevel level, LivingEntity entity, AbilityCore<?> core, int amount, float scale) {
        // Puffs land at random points inside a square one body-width across, centred on the user
        // and 0.1 above the feet. For example, a width of 0.6 gives a half of 0.3, so each X and Z
        // offset lies between -0.3 and 0.3.
        float s = (float) SizeRule.reach(entity, core, 1.0D);
        RandomSource random = level.m_213780_();
        double half = entity.m_20205_() / 2.0D;
        for (int i = 0; i < amount; i++) {
            SimpleParticleData data = new SimpleParticleData(AkumaParticles.PUFF.get());
            // With scale 0.9 and s at 1, as in Horn Charge's run, the size is 0.9 × 5 × 1 = 4.5.
            data.setColor(DUST[0], DUST[1], DUST[2]).setMotion(0.0D, 0.05D, 0.0D).setSize(scale * 5.0F * s)
                    .setLife(12);
            level.m_8767_(data, entity.m_20185_() + (random.m_188500_() - 0.5D) * 2.0D * half, entity.m_20186_() + 0.1D,
                    entity.m_20189_() + (random.m_188500_() - 0.5D) * 2.0D * half, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }

    /** Three rings of ground cracks around the feet, followed by dust. */
    static void stomp(ServerLevel level, LivingEntity entity, AbilityCore<?> core, float range) {
        float s = (float) SizeRule.reach(entity, core, 1.0D);
        for (int ring = 1; ring <= 3; ring++) {
            // Ring radii step evenly out to range × s; a range of 6 with s at 1 gives 2, 4 and 6.
            double radius = range * s * ring / 3.0D;
            // Each ring is turned 22° more than the last (22°, 44°, 66°), so cracks in
            // neighbouring rings don't line up. Eight cracks 45° apart fill each ring, 24 in all.
            double offset = Math.toRadians(22.0D * ring);
            for (int step = 0; step < 8; step++) {
                double theta = offset + step * Math.PI / 4.0D;
                SimpleParticleData data = new SimpleParticleData(MissingParticles.BULL_CRACK.get());
                data.setMotion(0.0D, 0.0D, 0.0D).setSize(12.0F * s).setLife(16);
                level.m_8767_(data, entity.m_20185_() + Math.cos(theta) * radius, entity.m_20186_() + 0.1D,
                        entity.m_20189_() + Math.sin(theta) * radius, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
        }
        // Sixteen larger dust puffs at scale 1.4 follow the cracks.
        dust(level, entity, core, 16, 1.4F);
    }

    /** Three growing rings sent out ahead of the head when the bull bellows. */
    static void bellow(ServerLevel level, LivingEntity entity, AbilityCore<?> core) {
        float s = (float) SizeRule.reach(entity, core, 1.0D);
        Vec3 look = entity.m_20154_();
        // Rings start just in front of the body: the eye position moved along the look direction
        // by half the width plus 0.3.
        Vec3 origin = entity.m_146892_().m_82549_(look.m_82490_(entity.m_20205_() / 2.0D + 0.3D));
        float[] sizes = { 2.0F, 3.5F, 5.0F };
        for (int i = 0; i < sizes.length; i++) {
            SimpleParticleData data = new SimpleParticleData(AkumaParticles.RING.get());
            // Later rings move faster along the look, with spreads of 0.175, 0.35 and 0.525, so
            // the three grow and separate as they travel.
            double spread = 0.35D * (i + 1) / 2.0D;
            data.setColor(BELLOW[0], BELLOW[1], BELLOW[2])
                    .setMotion(look.f_82479_ * spread, look.f_82480_ * spread, look.f_82481_ * spread).setSize(sizes[i] * 5.0F * s)
                    .setLife(12);
            level.m_8767_(data, origin.f_82479_, origin.f_82480_, origin.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }

    /** Scent motes on a tracked target's body. */
    static void scent(ServerLevel level, LivingEntity entity, LivingEntity target) {
        SimpleParticleData data = new SimpleParticleData(MissingParticles.BULL_SCENT.get());
        data.setColor(SCENT[0], SCENT[1], SCENT[2]).setMotion(0.0D, 0.04D, 0.0D).setSize(5.0F).setLife(24);
        double x = target.m_20185_();
        // Motes sit at 60% of the target's height and scatter across a third of its width on each
        // side.
        double y = target.m_20186_() + target.m_20206_() * 0.6D;
        double z = target.m_20189_();
        // a tracking player is the only one sent the scent
        if (entity instanceof ServerPlayer player)
            level.m_8624_(player, data, true, x, y, z, 3, target.m_20205_() / 3.0D, 0.2D, target.m_20205_() / 3.0D, 0.0D);
        else
            level.m_8767_(data, x, y, z, 3, target.m_20205_() / 3.0D, 0.2D, target.m_20205_() / 3.0D, 0.0D);
    }
}

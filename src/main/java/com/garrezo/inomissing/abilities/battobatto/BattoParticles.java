/*
 * Static helpers that spawn particle clouds through the server level for the Batto Batto moves: a
 * falling red spray at a point, a pale puff near the top of a victim's body, and a short dark puff
 * at its middle. Each call builds a new SimpleParticleData, sets its colour, motion, size and
 * life, then sends it with a count, per-axis spread and speed. The victim puffs scale with the
 * victim's width.
 */
package com.garrezo.inomissing.abilities.battobatto;

import com.garrezo.akumalib.init.AkumaParticles;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/** Particle puffs shared by the bite, the drowse and the wake-up. */
public final class BattoParticles {

    private BattoParticles() {}

    /** Blood drops at a point. {@code spread} widens the cloud. */
    public static void blood(ServerLevel level, Vec3 at, float spread) {
        SimpleParticleData drops = new SimpleParticleData(AkumaParticles.DROP.get());
        drops.setColor(0.62F, 0.04F, 0.08F)
                .setMotion(0.0D, -0.05D, 0.0D)
                .setSize(0.9F)
                .setLife(16);
        // Sends 8 drops with a horizontal spread of spread / 4 and a vertical spread of 0.1; with
        // a spread of 2 the horizontal spread is 0.5.
        level.m_8767_(drops, at.f_82479_, at.f_82480_, at.f_82481_, 8, spread / 4.0D, 0.1D, spread / 4.0D, 0.02D);
    }

    /** The slow purple fade as the victim drifts off. */
    public static void drowse(ServerLevel level, LivingEntity victim) {
        SimpleParticleData puff = new SimpleParticleData(AkumaParticles.PUFF.get());
        // Size is 1.2 times width / 0.6, never less than 1.2: a width of 1.2 gives 2.4, and any
        // width up to 0.6 gives 1.2.
        puff.setColor(0.72F, 0.62F, 0.95F)
                .setMotion(0.0D, 0.02D, 0.0D)
                .setSize(1.2F * Math.max(1.0F, victim.m_20205_() / 0.6F))
                .setLife(24);
        // Spawned at nine tenths of the victim's height, 4 puffs spread a third of its width
        // sideways.
        level.m_8767_(puff, victim.m_20185_(), victim.m_20186_() + victim.m_20206_() * 0.9,
                victim.m_20189_(), 4, victim.m_20205_() / 3.0, 0.1, victim.m_20205_() / 3.0, 0.0D);
    }

    /** The dark snuff as the sleep breaks. */
    public static void wake(ServerLevel level, LivingEntity victim) {
        SimpleParticleData puff = new SimpleParticleData(AkumaParticles.PUFF.get());
        puff.setColor(0.2F, 0.16F, 0.4F)
                .setMotion(0.0D, 0.0D, 0.0D)
                .setSize(1.0F * Math.max(1.0F, victim.m_20205_() / 0.6F))
                .setLife(10);
        // Two puffs at half height, spread a quarter of the width sideways and a quarter of the
        // height vertically.
        level.m_8767_(puff, victim.m_20185_(), victim.m_20186_() + victim.m_20206_() * 0.5,
                victim.m_20189_(), 2, victim.m_20205_() / 4.0, victim.m_20206_() / 4.0,
                victim.m_20205_() / 4.0, 0.0D);
    }
}

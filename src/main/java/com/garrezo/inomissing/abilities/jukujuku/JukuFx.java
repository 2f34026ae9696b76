package com.garrezo.inomissing.abilities.jukujuku;

import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingParticles;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Shared sound and particle effects of the Juku abilities.
 */
final class JukuFx {

    /**
     * Both touch animations run for this many ticks.
     */
    static final int TOUCH_TICKS = 10;

    /**
     * Upward speed per tick of wisp particles; rot crumbs pass a negative speed so they fall
     * instead.
     */
    static final double WISP_RISE = 0.035;
    static final int WISP_LIFE = 18;

    private JukuFx() {}

    /**
     * Plays the cast sound at the user and a rot burst with rising wisps at the given point.
     */
    static void cast(ServerLevel level, LivingEntity user, Vec3 at) {
        // The cast sound plays at the user, while the particles go to the touched point.
        level.m_6263_(null, user.m_20185_(), user.m_20186_(), user.m_20189_(), SoundEvents.f_215740_,
                SoundSource.PLAYERS, 0.8f, 0.7f);
        ParticleBursts.burst(level, MissingParticles.JUKU_ROT, at.f_82479_, at.f_82480_, at.f_82481_, 6, 0.25, 0.25, 0.25, 0);
        rise(level, MissingParticles.JUKU_WISP, at.f_82479_, at.f_82480_, at.f_82481_, 8, 0.25, WISP_RISE, WISP_LIFE);
    }

    /** Spawns particles that drift vertically at the given speed. */
    static void rise(ServerLevel level, RegistryObject<ParticleType<SimpleParticleData>> particle,
                     double x, double y, double z, int count, double spread, double speed, int life) {
        SimpleParticleData data = new SimpleParticleData(particle.get());
        data.setMotion(0, speed, 0).setSize(1.2f).setLife(life);
        // Particles are spread on every axis by the same amount, and the speed argument is 0 so
        // the motion set on the data is what moves them.
        level.m_8767_(data, x, y, z, count, spread, spread, spread, 0);
    }
}

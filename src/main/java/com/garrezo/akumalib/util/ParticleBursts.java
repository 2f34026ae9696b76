package com.garrezo.akumalib.util;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/** Sends a burst of a registered particle to everyone who sees the spot. */
public final class ParticleBursts {
    private ParticleBursts() {
    }

    /**
     * Count particles of the type around the point, scattered by the spreads on each axis, moving
     * at the speed; a type without options of its own is drawn with plain particle data.
     */
    public static void burst(ServerLevel level, RegistryObject<? extends ParticleType<?>> type, double x, double y,
                             double z, int count, double spreadX, double spreadY, double spreadZ, double speed) {
        // A type missing from the registry, or a count of zero or less, sends nothing.
        if (!type.isPresent() || count <= 0) {
            return;
        }
        ParticleType<?> particle = type.get();
        // A type that is its own options is used directly. Any other type is wrapped in
        // SimpleParticleData.
        ParticleOptions options = particle instanceof ParticleOptions simple ? simple : new SimpleParticleData(particle);
        level.m_8767_(options, x, y, z, count, spreadX, spreadY, spreadZ, speed);
    }
}

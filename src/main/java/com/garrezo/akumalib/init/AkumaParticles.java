/*
 * Registers four particle types that differ only by key. Each is an AkumaParticleType whose
 * options come from the SimpleParticleData constructor given the type alone, so parsing and
 * network reading both yield default options. None of them exists until register hands the
 * deferred register to the mod bus.
 */
package com.garrezo.akumalib.init;

import com.garrezo.akumalib.AkumaLib;

import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/** The library's plain particles; their look (colour, size, motion) is set on the options. */
public final class AkumaParticles {
    /**
     * Keys are made under AkumaLib.MODID with the names given below.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, AkumaLib.MODID);

    /** A soft round puff. */
    public static final RegistryObject<ParticleType<SimpleParticleData>> PUFF = PARTICLE_TYPES.register("puff",
            () -> new AkumaParticleType<>(SimpleParticleData::new));
    /** A small bright glint. */
    public static final RegistryObject<ParticleType<SimpleParticleData>> GLINT = PARTICLE_TYPES.register("glint",
            () -> new AkumaParticleType<>(SimpleParticleData::new));
    /** A flat ring. */
    public static final RegistryObject<ParticleType<SimpleParticleData>> RING = PARTICLE_TYPES.register("ring",
            () -> new AkumaParticleType<>(SimpleParticleData::new));
    /** A falling drop. */
    public static final RegistryObject<ParticleType<SimpleParticleData>> DROP = PARTICLE_TYPES.register("drop",
            () -> new AkumaParticleType<>(SimpleParticleData::new));

    private AkumaParticles() {
    }

    /**
     * Must run on the mod bus during setup; until then PUFF, GLINT, RING and DROP have no type to
     * get.
     */
    public static void register(IEventBus modBus) {
        PARTICLE_TYPES.register(modBus);
    }
}

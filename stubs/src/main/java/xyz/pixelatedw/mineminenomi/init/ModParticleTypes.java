// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.init.ModParticleTypes (plain: the base mod's particle types the addon spawns).
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;
import xyz.pixelatedw.mineminenomi.particles.types.SimpleParticleDataType;

public class ModParticleTypes {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "mineminenomi");

    public static final RegistryObject<ParticleType<SimpleParticleData>> ITO = type("ito");
    public static final RegistryObject<ParticleType<SimpleParticleData>> AWA = type("awa");
    public static final RegistryObject<ParticleType<SimpleParticleData>> AWA2 = type("awa2");
    public static final RegistryObject<ParticleType<SimpleParticleData>> AWA_FOAM = type("awa_foam");
    public static final RegistryObject<ParticleType<SimpleParticleData>> DUST = type("dust");
    public static final RegistryObject<ParticleType<SimpleParticleData>> MERA = type("mera");
    public static final RegistryObject<ParticleType<SimpleParticleData>> WATER = type("water");

    private static RegistryObject<ParticleType<SimpleParticleData>> type(String name) {
        return PARTICLE_TYPES.register(name, SimpleParticleDataType::new);
    }

    public static void register(IEventBus modBus) {
        PARTICLE_TYPES.register(modBus);
    }
}

// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.init.ModParticleEffects (plain: the base mod's particle effects the addon plays, registered in the effect registry).
package xyz.pixelatedw.mineminenomi.init;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.WyRegistry;
import xyz.pixelatedw.mineminenomi.particles.effects.BreakingBlocksParticleEffect;
import xyz.pixelatedw.mineminenomi.particles.effects.BurstParticleEffect;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

public class ModParticleEffects {
    public static final DeferredRegister<ParticleEffect<?>> PARTICLE_EFFECTS = DeferredRegister.create(WyRegistry.Keys.PARTICLE_EFFECTS, WyRegistry.MOD_ID);

    public static final RegistryObject<BreakingBlocksParticleEffect> BREAKING_BLOCKS = PARTICLE_EFFECTS.register("breaking_blocks", BreakingBlocksParticleEffect::new);
    public static final RegistryObject<ParticleEffect<?>> SHOCKWAVE = PARTICLE_EFFECTS.register("shockwave", () -> new BurstParticleEffect(ModParticleTypes.DUST, 24, 0.4D));
    public static final RegistryObject<ParticleEffect<?>> GREAT_STOMP = PARTICLE_EFFECTS.register("great_stomp", () -> new BurstParticleEffect(ModParticleTypes.DUST, 40, 0.6D));
    public static final RegistryObject<ParticleEffect<?>> FRESH_FIRE = PARTICLE_EFFECTS.register("fresh_fire", () -> new BurstParticleEffect(ModParticleTypes.MERA, 12, 0.1D));
    public static final RegistryObject<ParticleEffect<?>> WATER_EXPLOSION = PARTICLE_EFFECTS.register("water_explosion", () -> new BurstParticleEffect(ModParticleTypes.WATER, 32, 0.5D));

    public static void register(IEventBus modBus) {
        PARTICLE_EFFECTS.register(modBus);
    }
}

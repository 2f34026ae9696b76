// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.WyRegistry (plain: the base mod's own registries: abilities, forms, factions, particle effects, ability components).
package xyz.pixelatedw.mineminenomi.api;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryBuilder;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponentKey;
import xyz.pixelatedw.mineminenomi.api.entities.charactercreator.Faction;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

public class WyRegistry {
    public static final String MOD_ID = "mineminenomi";

    public static final class Keys {
        public static final ResourceKey<Registry<AbilityCore<?>>> ABILITIES = key("abilities");
        public static final ResourceKey<Registry<MorphInfo>> MORPHS = key("morphs");
        public static final ResourceKey<Registry<Faction>> FACTIONS = key("factions");
        public static final ResourceKey<Registry<ParticleEffect<?>>> PARTICLE_EFFECTS = key("particle_effects");
        public static final ResourceKey<Registry<AbilityComponentKey<?>>> ABILITY_COMPONENTS = key("ability_components");

        private static <T> ResourceKey<Registry<T>> key(String name) {
            return ResourceKey.m_135788_(new ResourceLocation(MOD_ID, name));
        }
    }

    private static final DeferredRegister<AbilityCore<?>> ABILITIES_REGISTRY = DeferredRegister.create(Keys.ABILITIES, MOD_ID);
    private static final DeferredRegister<MorphInfo> MORPHS_REGISTRY = DeferredRegister.create(Keys.MORPHS, MOD_ID);
    private static final DeferredRegister<Faction> FACTIONS_REGISTRY = DeferredRegister.create(Keys.FACTIONS, MOD_ID);
    private static final DeferredRegister<ParticleEffect<?>> PARTICLE_EFFECTS_REGISTRY = DeferredRegister.create(Keys.PARTICLE_EFFECTS, MOD_ID);
    private static final DeferredRegister<AbilityComponentKey<?>> ABILITY_COMPONENTS_REGISTRY = DeferredRegister.create(Keys.ABILITY_COMPONENTS, MOD_ID);

    public static final Supplier<IForgeRegistry<AbilityCore<?>>> ABILITIES = ABILITIES_REGISTRY.makeRegistry(RegistryBuilder::new);
    public static final Supplier<IForgeRegistry<MorphInfo>> MORPHS = MORPHS_REGISTRY.makeRegistry(RegistryBuilder::new);
    public static final Supplier<IForgeRegistry<Faction>> FACTIONS = FACTIONS_REGISTRY.makeRegistry(RegistryBuilder::new);
    public static final Supplier<IForgeRegistry<ParticleEffect<?>>> PARTICLE_EFFECTS = PARTICLE_EFFECTS_REGISTRY.makeRegistry(RegistryBuilder::new);
    public static final Supplier<IForgeRegistry<AbilityComponentKey<?>>> ABILITY_COMPONENTS = ABILITY_COMPONENTS_REGISTRY.makeRegistry(RegistryBuilder::new);

    /** Makes the base mod's registries when the mod bus asks for new registries. */
    public static void register(IEventBus modBus) {
        ABILITIES_REGISTRY.register(modBus);
        MORPHS_REGISTRY.register(modBus);
        FACTIONS_REGISTRY.register(modBus);
        PARTICLE_EFFECTS_REGISTRY.register(modBus);
        ABILITY_COMPONENTS_REGISTRY.register(modBus);
    }
}

// Stand-in for Forge's net.minecraftforge.registries.RegistryManager: the registries that exist, by key.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class RegistryManager {
    /**
     * This stub has only the active set of registries, whereas Forge's RegistryManager also keeps
     * VANILLA and FROZEN sets.
     */
    public static final RegistryManager ACTIVE = new RegistryManager();

    private final Map<ResourceLocation, ForgeRegistry<?>> registries = new LinkedHashMap<>();

    RegistryManager() {
    }

    @SuppressWarnings("unchecked")
    synchronized <V> ForgeRegistry<V> createRegistry(ResourceKey<Registry<V>> key, RegistryBuilder<V> builder) {
        ForgeRegistry<?> existing = registries.get(key.m_135782_());
        if (existing != null) {
            return (ForgeRegistry<V>) existing;
        }
        ForgeRegistry<V> registry = new ForgeRegistry<>(key, builder);
        registries.put(key.m_135782_(), registry);
        return registry;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public synchronized <V> ForgeRegistry<V> getRegistry(ResourceLocation key) {
        return (ForgeRegistry<V>) registries.get(key);
    }

    @Nullable
    public <V> ForgeRegistry<V> getRegistry(ResourceKey<? extends Registry<V>> key) {
        return getRegistry(key.m_135782_());
    }

    /** Every registry, in the order they were made (vanilla and Forge ones first, then modded ones). */
    public synchronized List<ForgeRegistry<?>> getRegistries() {
        return new ArrayList<>(registries.values());
    }
}

// Stand-in for Minecraft's net.minecraft.resources.ResourceKey (a registry name plus an id, interned).
package net.minecraft.resources;

import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import net.minecraft.core.Registry;

public class ResourceKey<T> {
    private static final ConcurrentMap<String, ResourceKey<?>> VALUES = new ConcurrentHashMap<>();

    private final ResourceLocation registryName;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registryName, ResourceLocation location) {
        this.registryName = registryName;
        this.location = location;
    }

    /** create(ResourceKey, ResourceLocation) */
    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation location) {
        return m_135790_(registryKey.location, location);
    }

    /** createRegistryKey(ResourceLocation) */
    public static <T> ResourceKey<Registry<T>> m_135788_(ResourceLocation location) {
        return m_135790_(new ResourceLocation("root"), location);
    }

    @SuppressWarnings("unchecked")
    private static <T> ResourceKey<T> m_135790_(ResourceLocation registryName, ResourceLocation location) {
        return (ResourceKey<T>) VALUES.computeIfAbsent(registryName + ":" + location, k -> new ResourceKey<>(registryName, location));
    }

    /** isFor(ResourceKey) */
    public boolean m_135783_(ResourceKey<? extends Registry<?>> registryKey) {
        return registryName.equals(registryKey.m_135782_());
    }

    /** cast(ResourceKey) */
    @SuppressWarnings("unchecked")
    public <E> Optional<ResourceKey<E>> m_195975_(ResourceKey<? extends Registry<E>> registryKey) {
        return m_135783_(registryKey) ? Optional.of((ResourceKey<E>) this) : Optional.empty();
    }

    /** location() */
    public ResourceLocation m_135782_() {
        return location;
    }

    /** registry() */
    public ResourceLocation m_211136_() {
        return registryName;
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registryName + " / " + location + "]";
    }
}

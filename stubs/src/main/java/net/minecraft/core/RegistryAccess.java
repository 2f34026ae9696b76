// Stand-in for Minecraft's net.minecraft.core.RegistryAccess (plain: a set of registries looked up by their key).
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess {
    <E> Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> key);

    default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>m_6632_(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    interface Frozen extends RegistryAccess {
    }

    class ImmutableRegistryAccess implements Frozen {
        private final Map<ResourceKey<? extends Registry<?>>, Registry<?>> registries = new LinkedHashMap<>();

        public ImmutableRegistryAccess(Iterable<? extends Registry<?>> list) {
            for (Registry<?> registry : list) {
                registries.put(registry.m_123023_(), registry);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public <E> Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> key) {
            return Optional.ofNullable((Registry<E>) registries.get(key));
        }
    }
}

// Stand-in for Minecraft's net.minecraft.core.Registry (plain: ids to values and back, with holders and tags).
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> m_123023_();

    @Nullable
    ResourceLocation m_7981_(T value);

    Optional<ResourceKey<T>> m_7854_(T value);

    int m_7447_(@Nullable T value);

    @Nullable
    T m_6246_(@Nullable ResourceKey<T> key);

    @Nullable
    T m_7745_(@Nullable ResourceLocation location);

    default Optional<T> m_6612_(@Nullable ResourceLocation location) {
        return Optional.ofNullable(m_7745_(location));
    }

    default Optional<T> m_123009_(@Nullable ResourceKey<T> key) {
        return Optional.ofNullable(m_6246_(key));
    }

    default T m_123013_(ResourceKey<T> key) {
        T value = m_6246_(key);
        if (value == null) {
            throw new IllegalStateException("Missing key in " + m_123023_() + ": " + key);
        }
        return value;
    }

    Set<ResourceLocation> m_6566_();

    boolean m_7804_(ResourceLocation location);

    Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key);

    default Holder.Reference<T> m_246971_(ResourceKey<T> key) {
        return m_203636_(key).orElseThrow(() -> new IllegalStateException("Missing key in " + m_123023_() + ": " + key));
    }

    Holder<T> m_263177_(T value);

    Iterable<Holder<T>> m_206058_(TagKey<T> tag);

    HolderGetter<T> m_255303_();

    static <V, T extends V> T m_122965_(Registry<V> registry, ResourceLocation location, T value) {
        return m_194579_(registry, ResourceKey.m_135785_(registry.m_123023_(), location), value);
    }

    @SuppressWarnings("unchecked")
    static <V, T extends V> T m_194579_(Registry<V> registry, ResourceKey<V> key, T value) {
        ((WritableRegistry<V>) registry).m_255290_(key, value);
        return value;
    }
}

// Stand-in for Minecraft's net.minecraft.core.Registry (plain: ids to values and back, with holders and tags).
package net.minecraft.core;

import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> m_123023_();

    @Nullable
    ResourceLocation m_7981_(T value);

    int m_7447_(@Nullable T value);

    @Nullable
    T m_7745_(@Nullable ResourceLocation location);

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

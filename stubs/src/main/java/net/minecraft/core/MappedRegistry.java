// Stand-in for Minecraft's net.minecraft.core.MappedRegistry (plain: an ordered map of ids to values with holders).
package net.minecraft.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements WritableRegistry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final List<T> byId = new ArrayList<>();
    private final Map<T, Integer> toId = new IdentityHashMap<>();
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Set<TagKey<T>> boundTags = new java.util.LinkedHashSet<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    @Override
    public ResourceKey<? extends Registry<T>> m_123023_() {
        return key;
    }

    @Override
    public Holder.Reference<T> m_255290_(ResourceKey<T> entryKey, T value) {
        Holder.Reference<T> holder = byValue.get(value);
        if (holder == null) {
            holder = Holder.Reference.m_255112_(entryKey, value);
        } else {
            holder.m_246870_(entryKey);
        }
        byLocation.put(entryKey.m_135782_(), holder);
        byValue.put(value, holder);
        if (!toId.containsKey(value)) {
            toId.put(value, byId.size());
            byId.add(value);
        }
        return holder;
    }

    @Nullable
    @Override
    public ResourceLocation m_7981_(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null || !holder.m_203633_() ? null : holder.m_205785_().m_135782_();
    }

    @Override
    public int m_7447_(@Nullable T value) {
        Integer id = value == null ? null : toId.get(value);
        return id == null ? -1 : id;
    }

    @Nullable
    @Override
    public T m_7745_(@Nullable ResourceLocation location) {
        Holder.Reference<T> holder = location == null ? null : byLocation.get(location);
        return holder == null ? null : holder.m_203334_();
    }

    @Override
    public boolean m_7804_(ResourceLocation location) {
        return byLocation.containsKey(location);
    }

    @Override
    public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> entryKey) {
        // Matches by location alone; Minecraft keys this lookup by ResourceKey, which also tells
        // registries apart.
        return Optional.ofNullable(byLocation.get(entryKey.m_135782_()));
    }

    @Override
    public Holder<T> m_263177_(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder != null ? holder : Holder.m_205709_(value);
    }

    /** The holder for a value, made unbound (no key yet) when the value is first seen, as intrusive holders are. */
    public Holder.Reference<T> m_203693_(T value) {
        // Works on any registry here; Minecraft throws for registries not set up for intrusive
        // holders.
        return byValue.computeIfAbsent(value, v -> Holder.Reference.m_255112_(null, v));
    }

    @Override
    public Iterable<Holder<T>> m_206058_(TagKey<T> tag) {
        // Holders come in registration order; Minecraft returns them in the tag's own order.
        return byLocation.values().stream().filter(h -> h.m_203656_(tag)).collect(Collectors.toList());
    }

    /** The names of the tags bound (including empty ones). */
    public java.util.stream.Stream<TagKey<T>> m_203613_() {
        Set<TagKey<T>> names = new java.util.LinkedHashSet<>(boundTags);
        for (Holder.Reference<T> holder : byLocation.values()) {
            holder.m_203616_().forEach(names::add);
        }
        return names.stream();
    }

    public void m_203652_(Map<TagKey<T>, List<Holder<T>>> tags) {
        boundTags.clear();
        boundTags.addAll(tags.keySet());
        Map<Holder.Reference<T>, List<TagKey<T>>> byHolder = new IdentityHashMap<>();
        for (Holder.Reference<T> holder : byLocation.values()) {
            byHolder.put(holder, new ArrayList<>());
        }
        tags.forEach((tag, holders) -> {
            for (Holder<T> holder : holders) {
                // Direct holders are skipped silently; Minecraft throws when a tag holds one.
                if (holder instanceof Holder.Reference<T> ref) {
                    byHolder.computeIfAbsent(ref, r -> new ArrayList<>()).add(tag);
                }
            }
        });
        byHolder.forEach(Holder.Reference::m_205769_);
    }

    @Override
    public HolderGetter<T> m_255303_() {
        return this::m_203636_;
    }

    @Override
    public Iterator<T> iterator() {
        return byLocation.values().stream().map(Holder.Reference::m_203334_).iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + key.m_135782_() + " (" + byLocation.size() + ")]";
    }
}

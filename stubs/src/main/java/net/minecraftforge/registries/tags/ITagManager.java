// Stand-in for Forge's net.minecraftforge.registries.tags.ITagManager: a registry's tags, those of the vanilla registry
// it fills (bound from the data packs when the server loads its data) and any the host bound here.
package net.minecraftforge.registries.tags;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * Simple keeps bound tags in an insertion-ordered map. Each tag it hands out merges those bound
 * values with the holders that the vanilla registry lists for the tag; the vanilla registry is
 * used only when GameData.vanillaWrapper gives a MappedRegistry. getTagNames merges the names from
 * both sources, so isKnownTagName, isBound and stream cover both.
 */
public interface ITagManager<V> extends Iterable<ITag<V>> {
    ITag<V> getTag(TagKey<V> name);

    boolean isKnownTagName(TagKey<V> name);

    Stream<ITag<V>> stream();

    Stream<TagKey<V>> getTagNames();

    /** The stand-in's tag manager: tags kept in memory, filled through bind. */
    final class Simple<V> implements ITagManager<V> {
        private final IForgeRegistry<V> registry;
        private final Map<TagKey<V>, Set<V>> tags = new LinkedHashMap<>();

        public Simple(IForgeRegistry<V> registry) {
            this.registry = registry;
        }

        /** Adds values to a tag (the host's part: what data packs would do). */
        @SafeVarargs
        public final void bind(TagKey<V> name, V... values) {
            Set<V> set = tags.computeIfAbsent(name, k -> new LinkedHashSet<>());
            for (V value : values) {
                set.add(value);
            }
        }

        /** The values of a tag: those bound here and those whose holder in the vanilla registry carries the tag. */
        @Override
        public ITag<V> getTag(TagKey<V> name) {
            return new ITag<>() {
                private Set<V> values() {
                    // Each method on the returned tag rebuilds this set, so values bound after
                    // getTag still show up.
                    Set<V> values = new LinkedHashSet<>(tags.getOrDefault(name, Set.of()));
                    net.minecraft.core.MappedRegistry<V> vanilla = vanilla();
                    if (vanilla != null) {
                        for (net.minecraft.core.Holder<V> holder : vanilla.m_206058_(name)) {
                            values.add(holder.m_203334_());
                        }
                    }
                    return values;
                }

                @Override
                public TagKey<V> getKey() {
                    return name;
                }

                @Override
                public boolean isBound() {
                    return isKnownTagName(name);
                }

                @Override
                public boolean isEmpty() {
                    return values().isEmpty();
                }

                @Override
                public int size() {
                    return values().size();
                }

                @Override
                public boolean contains(V value) {
                    if (tags.getOrDefault(name, Set.of()).contains(value)) {
                        return true;
                    }
                    net.minecraft.core.MappedRegistry<V> vanilla = vanilla();
                    return vanilla != null && value != null && vanilla.m_263177_(value).m_203656_(name);
                }

                @Override
                public Stream<V> stream() {
                    return values().stream();
                }

                @Override
                public Iterator<V> iterator() {
                    return values().iterator();
                }
            };
        }

        @Override
        public boolean isKnownTagName(TagKey<V> name) {
            return getTagNames().anyMatch(name::equals);
        }

        @Override
        public Stream<ITag<V>> stream() {
            return getTagNames().map(this::getTag);
        }

        @Override
        public Stream<TagKey<V>> getTagNames() {
            Set<TagKey<V>> names = new LinkedHashSet<>(tags.keySet());
            net.minecraft.core.MappedRegistry<V> vanilla = vanilla();
            if (vanilla != null) {
                vanilla.m_203613_().forEach(names::add);
            }
            return names.stream();
        }

        @javax.annotation.Nullable
        private net.minecraft.core.MappedRegistry<V> vanilla() {
            return net.minecraftforge.registries.GameData.vanillaWrapper(registry.getRegistryKey())
                .filter(r -> r instanceof net.minecraft.core.MappedRegistry<V>)
                .map(r -> (net.minecraft.core.MappedRegistry<V>) r).orElse(null);
        }

        @Override
        public Iterator<ITag<V>> iterator() {
            return stream().iterator();
        }

        @Override
        public String toString() {
            return "Tags of " + registry;
        }
    }
}

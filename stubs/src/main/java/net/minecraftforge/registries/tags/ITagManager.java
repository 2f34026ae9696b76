// Stand-in for Forge's net.minecraftforge.registries.tags.ITagManager: a registry's tags. No data packs are
// read, so a tag holds what the host bound to it (empty unless bound).
package net.minecraftforge.registries.tags;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.IForgeRegistry;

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

        @Override
        public ITag<V> getTag(TagKey<V> name) {
            Set<V> values = tags.getOrDefault(name, Set.of());
            boolean bound = tags.containsKey(name);
            return new ITag<>() {
                @Override
                public TagKey<V> getKey() {
                    return name;
                }

                @Override
                public boolean isBound() {
                    return bound;
                }

                @Override
                public boolean isEmpty() {
                    return values.isEmpty();
                }

                @Override
                public int size() {
                    return values.size();
                }

                @Override
                public boolean contains(V value) {
                    return values.contains(value);
                }

                @Override
                public Stream<V> stream() {
                    return values.stream();
                }

                @Override
                public Iterator<V> iterator() {
                    return values.iterator();
                }
            };
        }

        @Override
        public boolean isKnownTagName(TagKey<V> name) {
            return tags.containsKey(name);
        }

        @Override
        public Stream<ITag<V>> stream() {
            return tags.keySet().stream().map(this::getTag);
        }

        @Override
        public Stream<TagKey<V>> getTagNames() {
            return tags.keySet().stream();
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

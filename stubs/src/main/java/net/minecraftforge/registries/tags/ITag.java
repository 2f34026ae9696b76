// Stand-in for Forge's net.minecraftforge.registries.tags.ITag (the values of one tag).
package net.minecraftforge.registries.tags;

import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

public interface ITag<V> extends Iterable<V> {
    TagKey<V> getKey();

    boolean isBound();

    boolean isEmpty();

    int size();

    boolean contains(V value);

    Stream<V> stream();
}

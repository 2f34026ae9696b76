// Stand-in for Forge's net.minecraftforge.common.util.MutableHashedLinkedMap: an ordered map whose keys compare
// by a strategy, with entries placed at the end or after another key.
package net.minecraftforge.common.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import it.unimi.dsi.fastutil.Hash;

/**
 * Forge's version also offers putFirst and putBefore, which this stub lacks.
 */
public class MutableHashedLinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {
    private final Hash.Strategy<? super K> strategy;
    private final List<Map.Entry<K, V>> entries = new ArrayList<>();

    public MutableHashedLinkedMap(Hash.Strategy<? super K> strategy) {
        this.strategy = strategy;
    }

    /**
     * Each lookup scans the whole list and compares keys with the strategy, so it takes linear
     * time and never uses the strategy's hash; Forge's map finds keys through that hash.
     */
    private int indexOf(K key) {
        for (int i = 0; i < entries.size(); ++i) {
            if (strategy.equals(entries.get(i).getKey(), key)) {
                return i;
            }
        }
        return -1;
    }

    @Nullable
    public V put(K key, V value) {
        int i = indexOf(key);
        if (i >= 0) {
            return entries.get(i).setValue(value);
        }
        entries.add(new Entry<>(key, value));
        return null;
    }

    public boolean contains(K key) {
        return indexOf(key) >= 0;
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    @Nullable
    public V remove(K key) {
        int i = indexOf(key);
        return i < 0 ? null : entries.remove(i).getValue();
    }

    @Nullable
    public V get(K key) {
        int i = indexOf(key);
        return i < 0 ? null : entries.get(i).getValue();
    }

    /** Puts the key right after another key, moving it there if it is in already; as put when that key is absent. */
    @Nullable
    public V putAfter(K after, K key, V value) {
        if (indexOf(after) < 0) {
            return put(key, value);
        }
        V old = remove(key);
        entries.add(indexOf(after) + 1, new Entry<>(key, value));
        return old;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        return entries.iterator();
    }

    private static final class Entry<K, V> implements Map.Entry<K, V> {
        private final K key;
        private V value;

        private Entry(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V value) {
            V old = this.value;
            this.value = value;
            return old;
        }
    }
}

package com.garrezo.akumalib.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * A map that lives as long as one server: it empties when the server stops, so nothing leaks into
 * the next world. A per-player map also drops a player's entry (keyed by their UUID) when they log
 * out.
 */
public final class ServerScopedMap<K, V> extends HashMap<K, V> {
    /**
     * Weak registries: a map nobody references drops out without being unregistered.
     */
    private static final Set<ServerScopedMap<?, ?>> ALL = Collections.newSetFromMap(new WeakHashMap<>());
    private static final Set<ServerScopedMap<?, ?>> PER_PLAYER = Collections.newSetFromMap(new WeakHashMap<>());

    private ServerScopedMap() {
    }

    /**
     * Identity equality keeps each map a separate entry in the registries. With HashMap's content
     * equality, two empty maps would count as one, and the hash would shift as entries change.
     */
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    public static <K, V> ServerScopedMap<K, V> create() {
        ServerScopedMap<K, V> map = new ServerScopedMap<>();
        synchronized (ALL) {
            ALL.add(map);
        }
        return map;
    }

    /** A map keyed by player UUIDs whose entries go when their player logs out. */
    public static <V> ServerScopedMap<UUID, V> perPlayer() {
        // Per-player maps are in ALL too, so clearAll empties them as well.
        ServerScopedMap<UUID, V> map = create();
        synchronized (PER_PLAYER) {
            PER_PLAYER.add(map);
        }
        return map;
    }

    /** Empties every map: the server has stopped. */
    public static void clearAll() {
        // The lock covers the registry only, so create cannot add a map during the loop.
        synchronized (ALL) {
            for (ServerScopedMap<?, ?> map : ALL) {
                map.clear();
            }
        }
    }

    /** Drops a player's entries from the per-player maps. */
    public static void forget(UUID player) {
        synchronized (PER_PLAYER) {
            for (ServerScopedMap<?, ?> map : PER_PLAYER) {
                map.remove(player);
            }
        }
    }
}

package com.garrezo.inomissing.abilities.makimaki;

import com.garrezo.akumalib.util.ServerScopedMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.entity.projectile.Projectile;

/** <p>
 *     The projectiles each user's scroll has caught, kept by the user's id until they are
 *     released or dropped
 * </p> */
public final class MakiStores {

    /** <p>
     *     How many catches one scroll holds
     * </p> */
    public static final int CAPACITY = 12;

    /**
     * Per owner, catches in the order caught; an entry exists only while it holds at least one.
     */
    private static final Map<UUID, List<Caught>> CAUGHT = ServerScopedMap.create();

    private MakiStores() { }

    /** <p>
     *     One thing held in a scroll, with the speed it had when it was caught
     * </p> */
    public record Caught(Projectile projectile, double speed) { }

    public static int count(UUID owner) {
        List<Caught> set = CAUGHT.get(owner);
        return set == null ? 0 : set.size();
    }

    public static boolean isFull(UUID owner) {
        return count(owner) >= CAPACITY;
    }

    /**
     * Returns false and keeps nothing when the owner already holds CAPACITY catches.
     */
    public static boolean add(UUID owner, Caught caught) {
        List<Caught> set = CAUGHT.computeIfAbsent(owner, $ -> new ArrayList<>());
        if (set.size() >= CAPACITY) {
            return false;
        }
        set.add(caught);
        return true;
    }

    /** <p>
     *     The thing the user will let go of next, one at a time, the earliest caught first
     * </p> */
    @Nullable
    public static Caught next(UUID owner) {
        List<Caught> set = CAUGHT.get(owner);
        if (set == null || set.isEmpty()) {
            return null;
        }
        // Oldest first; the owner's entry is removed once empty so count() reads zero without a
        // leftover list.
        Caught caught = set.remove(0);
        if (set.isEmpty()) {
            CAUGHT.remove(owner);
        }
        return caught;
    }

    /**
     * Forgets every catch without releasing any of them.
     */
    public static void drop(UUID owner) {
        CAUGHT.remove(owner);
    }
}

package com.garrezo.akumalib.api.races;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.Entity;

/** Horns some bodies wear: their shape and colour, kept by the wearer's id. */
public final class AkumaHorns {
    /** The shapes of horns. */
    public enum Shape {
        ONI,
        BULL,
        RAM,
        DRAGON
    }

    private record Worn(Shape shape, int colour) {
    }

    /**
     * Keyed by the wearer's UUID, so lookups need only the id. Concurrent, so it may be read and
     * written from more than one thread.
     */
    private static final Map<UUID, Worn> WORN = new ConcurrentHashMap<>();

    private AkumaHorns() {
    }

    /** The entity wears horns of the shape and colour. */
    public static void give(Entity entity, Shape shape, int colour) {
        // Giving again replaces the earlier shape and colour, so each wearer keeps one pair.
        WORN.put(entity.m_20148_(), new Worn(shape, colour));
    }

    public static void take(Entity entity) {
        WORN.remove(entity.m_20148_());
    }

    public static boolean wears(Entity entity) {
        return WORN.containsKey(entity.m_20148_());
    }

    /** The shape of the horns worn by that id (oni horns for none). */
    public static Shape shape(UUID wearer) {
        Worn worn = WORN.get(wearer);
        // With no horns this answers ONI, the same as real oni horns; use wears to tell the two
        // apart.
        return worn == null ? Shape.ONI : worn.shape();
    }

    /** The colour of the horns worn by that id (white for none). */
    public static int colour(UUID wearer) {
        Worn worn = WORN.get(wearer);
        // With no horns this answers the white default, the same as white horns.
        return worn == null ? 0xFFFFFFFF : worn.colour();
    }
}

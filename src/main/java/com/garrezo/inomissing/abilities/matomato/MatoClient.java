package com.garrezo.inomissing.abilities.matomato;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.phys.Vec3;

/**
 * The client's copy of each hand's mark, as the server reports it, and of
 * which hand guides each flying mass.
 */
public final class MatoClient {

    /**
     * All per-hand arrays are indexed by Hand.ordinal(), so they must match the enum's length.
     */
    private static final int HANDS = MatoMarks.Hand.values().length;
    private static final boolean[] HAS = new boolean[HANDS];
    /**
     * One -1 per hand; this literal has to grow with the Hand enum, unlike the arrays sized by
     * HANDS.
     */
    private static final int[] TARGET = { -1, -1 };
    /** When each mark was placed ({@code 0} when there is none). */
    private static final long[] MARKED = new long[HANDS];
    /** Each marked creature's last reported spot. */
    private static final Vec3[] WHERE = new Vec3[HANDS];
    /** The hand guiding each mass, by the mass's entity id. */
    private static final Map<Integer, MatoMarks.Hand> GUIDED = new HashMap<>();
    /** The last value the server reported; {@code -1} if never. */
    private static long heard = -1;

    private MatoClient() {}

    /** Records one hand's slot, as the server tells it. */
    public static synchronized void set(MatoMarks.Hand hand, boolean present, int entityId, long day,
                                        @Nullable Vec3 pos, long serverDay) {
        int h = hand.ordinal();
        HAS[h] = present;
        TARGET[h] = present ? entityId : -1;
        MARKED[h] = present ? day : 0;
        WHERE[h] = present ? pos : null;
        heard = serverDay;
    }

    /**
     * Whether the server last reported a mark for this hand.
     */
    public static synchronized boolean has(MatoMarks.Hand hand) {
        return HAS[hand.ordinal()];
    }

    /** The marked entity's id, or {@code -1} when the hand holds no mark. */
    public static synchronized int target(MatoMarks.Hand hand) {
        return TARGET[hand.ordinal()];
    }

    /** When the mark was placed ({@code 0} when there is none). */
    public static synchronized long markedAt(MatoMarks.Hand hand) {
        return MARKED[hand.ordinal()];
    }

    /** The marked creature's last known spot. */
    @Nullable
    public static synchronized Vec3 where(MatoMarks.Hand hand) {
        return WHERE[hand.ordinal()];
    }

    /** The last value the server reported; {@code -1} if never. */
    public static synchronized long heard() {
        return heard;
    }

    /** Sets or clears the hand guiding a mass. */
    public static synchronized void guided(int massId, @Nullable MatoMarks.Hand hand) {
        // A null hand removes the entry, so a mass with no guiding hand leaves nothing behind in
        // the map.
        if (hand == null) GUIDED.remove(massId);
        else GUIDED.put(massId, hand);
    }

    /** The hand guiding a mass, or {@code null} if none. */
    @Nullable
    public static synchronized MatoMarks.Hand guidedBy(int massId) {
        return GUIDED.get(massId);
    }

    /** Drops the whole registry. */
    public static synchronized void reset() {
        for (int h = 0; h < HANDS; h++) {
            HAS[h] = false;
            TARGET[h] = -1;
            MARKED[h] = 0;
            WHERE[h] = null;
        }
        GUIDED.clear();
        heard = -1;
    }
}

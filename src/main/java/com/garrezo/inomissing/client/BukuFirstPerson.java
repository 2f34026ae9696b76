/*
 * Holds the first-person arm keyframes for Buku's casts as an enum of gestures and registers them
 * in ARMS, keyed by the animation each one belongs to. Each gesture stores a length in ticks plus
 * one keyframe list for the right arm and one for the left. Each keyframe is a flat float array
 * built by k: the tick it lands on comes first, then six pose values. Every gesture starts at tick
 * 0 and ends on a keyframe at exactly its tick count. The arrays are exposed through the
 * ArmGesture accessors, and the animation-to-gesture mapping through ARMS.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

/** Per-tick arm poses for Buku's casts. */
public final class BukuFirstPerson {
    private BukuFirstPerson() {}

    /**
     * At rest, the right arm's pose values are all zero and the left arm's have -0.35 as the fifth
     * value. Most left-arm poses mirror the right by negating the second and third values, as in
     * FLY_CAST at tick 3: 1.1203 and 0.0686 on the right against -1.1203 and -0.0686 on the left.
     */
    public enum Gesture implements ArmGesture {
        /**
         * Both arms hold the raised pose from tick 3 to tick 6, shifting only the fifth value by
         * 0.03 at tick 6, then drop back to rest by tick 8.
         */
        FLY_CAST(8,
                frames(
                        k(0, 0, 0, 0, 0, 0, 0),
                        k(3, -1.6688F, 1.1203F, 0.0686F, 0, 0, 0),
                        k(6, -1.6688F, 1.1203F, 0.0686F, 0, 0.03F, 0),
                        k(8, 0, 0, 0, 0, 0, 0)),
                frames(
                        k(0, 0, 0, 0, 0, -0.35F, 0),
                        k(3, -1.6688F, -1.1203F, -0.0686F, 0, 0, 0),
                        k(6, -1.6688F, -1.1203F, -0.0686F, 0, 0.03F, 0),
                        k(8, 0, 0, 0, 0, -0.35F, 0))),
        /**
         * The right arm flips between two close poses every 1.5 ticks from tick 2 to tick 23, so
         * keyframe ticks can fall between whole ticks. The left arm holds one pose from tick 2 to
         * tick 24, and both arms return to rest at tick 26.
         */
        BARRAGE(26,
                frames(
                        k(0, 0, 0, 0, 0, 0, 0),
                        k(2, -1.2674F, 0.5268F, 0.0510F, 0, 0, 0),
                        k(3.5F, -1.3201F, 0.5112F, 0.0495F, 0, 0, 0),
                        k(5, -1.2674F, 0.5268F, 0.0510F, 0, 0, 0),
                        k(6.5F, -1.3201F, 0.5112F, 0.0495F, 0, 0, 0),
                        k(8, -1.2674F, 0.5268F, 0.0510F, 0, 0, 0),
                        k(9.5F, -1.3201F, 0.5112F, 0.0495F, 0, 0, 0),
                        k(11, -1.2674F, 0.5268F, 0.0510F, 0, 0, 0),
                        k(12.5F, -1.3201F, 0.5112F, 0.0495F, 0, 0, 0),
                        k(14, -1.2674F, 0.5268F, 0.0510F, 0, 0, 0),
                        k(15.5F, -1.3201F, 0.5112F, 0.0495F, 0, 0, 0),
                        k(17, -1.2674F, 0.5268F, 0.0510F, 0, 0, 0),
                        k(18.5F, -1.3201F, 0.5112F, 0.0495F, 0, 0, 0),
                        k(20, -1.2674F, 0.5268F, 0.0510F, 0, 0, 0),
                        k(21.5F, -1.3201F, 0.5112F, 0.0495F, 0, 0, 0),
                        k(23, -1.2674F, 0.5268F, 0.0510F, 0, 0, 0),
                        k(26, 0, 0, 0, 0, 0, 0)),
                frames(
                        k(0, 0, 0, 0, 0, -0.35F, 0),
                        k(2, -1.2574F, -1.0553F, -0.1506F, 0, 0, 0),
                        k(24, -1.2574F, -1.0553F, -0.1506F, 0, 0, 0),
                        k(26, 0, 0, 0, 0, -0.35F, 0))),
        /**
         * Raises both arms by tick 3, eases to a second mirrored pose at tick 8 and is back at
         * rest at tick 10.
         */
        WALL_CAST(10,
                frames(
                        k(0, 0, 0, 0, 0, 0, 0),
                        k(3, -1.8593F, 0.5919F, 0.0129F, 0, 0, 0),
                        k(8, -1.2363F, 0.7031F, 0.1395F, 0, 0, 0),
                        k(10, 0, 0, 0, 0, 0, 0)),
                frames(
                        k(0, 0, 0, 0, 0, -0.35F, 0),
                        k(3, -1.8593F, -0.5919F, -0.0129F, 0, 0, 0),
                        k(8, -1.2363F, -0.7031F, -0.1395F, 0, 0, 0),
                        k(10, 0, 0, 0, 0, -0.35F, 0))),
        /**
         * The right arm passes through four poses, with a small offset of the fifth and sixth
         * values at tick 6, while the left arm holds a single pose from tick 3 to tick 7.
         */
        PAGE_TEAR(10,
                frames(
                        k(0, 0, 0, 0, 0, 0, 0),
                        k(3, -1.6312F, 0.3142F, 0.0101F, 0, 0, 0),
                        k(4, -1.4531F, 0.8127F, 0.1031F, 0, 0, 0),
                        k(6, -1.4531F, 0.8127F, 0.1031F, 0, 0.02F, 0.04F),
                        k(7, -1.1947F, 0.4271F, 0.0656F, 0, 0, 0),
                        k(10, 0, 0, 0, 0, 0, 0)),
                frames(
                        k(0, 0, 0, 0, 0, -0.35F, 0),
                        k(3, -1.5447F, -0.5197F, -0.0202F, 0, 0, 0),
                        k(7, -1.5447F, -0.5197F, -0.0202F, 0, 0, 0),
                        k(10, 0, 0, 0, 0, -0.35F, 0))),
        /**
         * The right arm does not return to rest: its last keyframe at tick 10 keeps the tick-8
         * pose with the fifth value lowered by 0.02. The left arm keeps its rest pose for all 10
         * ticks.
         */
        SEKAI_CAST(10,
                frames(
                        k(0, 0, 0, 0, 0, 0, 0),
                        k(3, -1.2548F, 0.4482F, 0.0495F, 0, 0, 0),
                        k(8, -1.1789F, 0.6059F, 0.1635F, 0, 0, 0),
                        k(10, -1.1789F, 0.6059F, 0.1635F, 0, -0.02F, 0)),
                frames(
                        k(0, 0, 0, 0, 0, -0.35F, 0),
                        k(10, 0, 0, 0, 0, -0.35F, 0))),
        /**
         * Both arms step through two held mirrored poses, at ticks 3 to 6 and 8 to 11. Only the
         * right arm adds a third pose at tick 12.5 before both rest at tick 14.
         */
        IMPRISON(14,
                frames(
                        k(0, 0, 0, 0, 0, 0, 0),
                        k(3, -1.1889F, 0.6609F, 0.0943F, 0, 0, 0),
                        k(6, -1.1889F, 0.6609F, 0.0943F, 0, 0, 0),
                        k(8, -1.3882F, 0.3614F, 0.0252F, 0, 0, 0),
                        k(11, -1.3882F, 0.3614F, 0.0252F, 0, 0, 0),
                        k(12.5F, -1.6166F, 0.5525F, 0.0346F, 0, 0, 0),
                        k(14, 0, 0, 0, 0, 0, 0)),
                frames(
                        k(0, 0, 0, 0, 0, -0.35F, 0),
                        k(3, -1.1889F, -0.6609F, -0.0943F, 0, 0, 0),
                        k(6, -1.1889F, -0.6609F, -0.0943F, 0, 0, 0),
                        k(8, -1.3882F, -0.3614F, -0.0252F, 0, 0, 0),
                        k(11, -1.3882F, -0.3614F, -0.0252F, 0, 0, 0),
                        k(14, 0, 0, 0, 0, -0.35F, 0))),
        /**
         * Unlike the other casts, this one ends holding a pose rather than at rest. That tick-8
         * pose is the one SWALLOW_GULP and SWALLOW_GIVE_BACK start and end on, so either can
         * follow this gesture without a jump.
         */
        SWALLOW_CAST(8,
                frames(
                        k(0, 0, 0, 0, 0, 0, 0),
                        k(2, -1.4990F, 0.3797F, 0.0141F, 0, 0, 0),
                        k(6, -1.3002F, 0.8402F, 0.0826F, 0, 0, 0),
                        k(8, -1.3002F, 0.8402F, 0.0826F, 0, 0, 0)),
                frames(
                        k(0, 0, 0, 0, 0, -0.35F, 0),
                        k(2, -1.4990F, -0.3797F, -0.0141F, 0, 0, 0),
                        k(6, -1.3002F, -0.8402F, -0.0826F, 0, 0, 0),
                        k(8, -1.3002F, -0.8402F, -0.0826F, 0, 0, 0))),
        /**
         * Pulls both arms back to SWALLOW_CAST's tick-2 pose for ticks 2 to 3, then returns to the
         * held swallow pose by tick 6.
         */
        SWALLOW_GULP(6,
                frames(
                        k(0, -1.3002F, 0.8402F, 0.0826F, 0, 0, 0),
                        k(2, -1.4990F, 0.3797F, 0.0141F, 0, 0, 0),
                        k(3, -1.4990F, 0.3797F, 0.0141F, 0, 0, 0),
                        k(6, -1.3002F, 0.8402F, 0.0826F, 0, 0, 0)),
                frames(
                        k(0, -1.3002F, -0.8402F, -0.0826F, 0, 0, 0),
                        k(2, -1.4990F, -0.3797F, -0.0141F, 0, 0, 0),
                        k(3, -1.4990F, -0.3797F, -0.0141F, 0, 0, 0),
                        k(6, -1.3002F, -0.8402F, -0.0826F, 0, 0, 0))),
        /**
         * Only the right arm moves, dipping the sixth value by 0.04 at tick 4; the left arm holds
         * the swallow pose for all 12 ticks.
         */
        SWALLOW_GIVE_BACK(12,
                frames(
                        k(0, -1.3002F, 0.8402F, 0.0826F, 0, 0, 0),
                        k(3, -1.2231F, 0.3914F, 0.0601F, 0, 0, 0),
                        k(4, -1.2231F, 0.3914F, 0.0601F, 0, 0, -0.04F),
                        k(7, -1.2231F, 0.3914F, 0.0601F, 0, 0, 0),
                        k(12, -1.3002F, 0.8402F, 0.0826F, 0, 0, 0)),
                frames(
                        k(0, -1.3002F, -0.8402F, -0.0826F, 0, 0, 0),
                        k(12, -1.3002F, -0.8402F, -0.0826F, 0, 0, 0))),
        /**
         * Both arms lower the sixth value to -0.06 at tick 5 and to -0.10 at tick 6 before resting
         * at tick 8.
         */
        BOOKMARK_IN(8,
                frames(
                        k(0, 0, 0, 0, 0, 0, 0),
                        k(2, -1.3002F, 0.8402F, 0.0826F, 0, 0, 0),
                        k(5, -1.2548F, 0.6167F, 0.0507F, 0, 0, -0.06F),
                        k(6, -1.2548F, 0.6167F, 0.0507F, 0, 0, -0.10F),
                        k(8, 0, 0, 0, 0, 0, 0)),
                frames(
                        k(0, 0, 0, 0, 0, -0.35F, 0),
                        k(2, -1.3002F, -0.8402F, -0.0826F, 0, 0, 0),
                        k(5, -1.2548F, -0.6167F, -0.0507F, 0, 0, -0.06F),
                        k(6, -1.2548F, -0.6167F, -0.0507F, 0, 0, -0.10F),
                        k(8, 0, 0, 0, 0, -0.35F, 0))),
        /**
         * Visits BOOKMARK_IN's two poses in the opposite order, at tick 4 and then tick 6, without
         * the sixth-value offsets.
         */
        BOOKMARK_OUT(8,
                frames(
                        k(0, 0, 0, 0, 0, 0, 0),
                        k(4, -1.2548F, 0.6167F, 0.0507F, 0, 0, 0),
                        k(6, -1.3002F, 0.8402F, 0.0826F, 0, 0, 0),
                        k(8, 0, 0, 0, 0, 0, 0)),
                frames(
                        k(0, 0, 0, 0, 0, -0.35F, 0),
                        k(4, -1.2548F, -0.6167F, -0.0507F, 0, 0, 0),
                        k(6, -1.3002F, -0.8402F, -0.0826F, 0, 0, 0),
                        k(8, 0, 0, 0, 0, -0.35F, 0)));

        /**
         * Equals the tick of the last keyframe in both arrays, for example 26 for BARRAGE.
         */
        final int ticks;
        /**
         * Each row is one k array with its tick first, and the rows run in rising tick order;
         * right and left can differ in row count, as in BARRAGE with 17 rows against 4.
         */
        final float[][] right;
        final float[][] left;

        Gesture(int ticks, float[][] right, float[][] left) {
            this.ticks = ticks;
            this.right = right;
            this.left = left;
        }

        /**
         * Each accessor returns the stored arrays themselves, so every caller sees the same rows.
         */
        @Override public int ticks() { return ticks; }
        @Override public float[][] right() { return right; }
        @Override public float[][] left() { return left; }

        /** One keyframe: the tick it lands on, followed by six pose values. */
        private static float[] k(float... values) { return values; }

        /** The keyframes of one arm, in tick order. */
        private static float[][] frames(float[]... keys) { return keys; }
    }

    /**
     * Map.ofEntries builds an unmodifiable map and throws at class initialisation on a duplicate
     * key or a null, so each animation key names exactly one gesture. All eleven gestures appear
     * here once.
     */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.ofEntries(
            Map.entry(MissingAnimations.BUKU_FLY_CAST, Gesture.FLY_CAST),
            Map.entry(MissingAnimations.BUKU_BARRAGE, Gesture.BARRAGE),
            Map.entry(MissingAnimations.BUKU_WALL_CAST, Gesture.WALL_CAST),
            Map.entry(MissingAnimations.BUKU_PAGE_TEAR, Gesture.PAGE_TEAR),
            Map.entry(MissingAnimations.BUKU_SEKAI_CAST, Gesture.SEKAI_CAST),
            Map.entry(MissingAnimations.BUKU_IMPRISON, Gesture.IMPRISON),
            Map.entry(MissingAnimations.BUKU_SWALLOW_CAST, Gesture.SWALLOW_CAST),
            Map.entry(MissingAnimations.BUKU_SWALLOW_GULP, Gesture.SWALLOW_GULP),
            Map.entry(MissingAnimations.BUKU_SWALLOW_GIVE_BACK, Gesture.SWALLOW_GIVE_BACK),
            Map.entry(MissingAnimations.BUKU_BOOKMARK_IN, Gesture.BOOKMARK_IN),
            Map.entry(MissingAnimations.BUKU_BOOKMARK_OUT, Gesture.BOOKMARK_OUT)));
}

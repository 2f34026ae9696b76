/*
 * Defines four first-person arm gestures as tick-stamped keyframe tables and registers each one
 * under its animation in a single ArmGestures map. That map reports every one of these gestures as
 * ending with its animation.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

/** Toki's first-person arm gestures, keyed by animation. */
public final class TokiFirstPerson {

    private TokiFirstPerson() {}

    /**
     * Each row holds seven values: a tick, then six channels. Left rows mirror right rows by
     * negating channels two to four (e.g. 0.3891 becomes -0.3891), and the left rest row has -0.35
     * in the fifth channel where the right rest row is all zeros.
     */
    public enum Gesture implements ArmGesture {

        /**
         * Raised by tick 4, held until tick 6, and back at rest at tick 10, which is the gesture's
         * full length.
         */
        JUMP_AHEAD(10,
                new float[][] {
                        {0, 0, 0, 0, 0, 0, 0},
                        {4, -1.6143f, 0.3891f, 0.0662f, -0.08f, 0.2f, 0},
                        {6, -1.6143f, 0.3891f, 0.0662f, -0.08f, 0.2f, 0},
                        {10, 0, 0, 0, 0, 0, 0},
                },
                new float[][] {
                        {0, 0, 0, 0, 0, -0.35f, 0},
                        {4, -1.6143f, -0.3891f, -0.0662f, 0.08f, 0.2f, 0},
                        {6, -1.6143f, -0.3891f, -0.0662f, 0.08f, 0.2f, 0},
                        {10, 0, 0, 0, 0, -0.35f, 0},
                }),
        /**
         * The left arm stays at rest until tick 4 while the right arm already moves; both then
         * hold the same mirrored pose from tick 8 to tick 10.
         */
        SHELTER(14,
                new float[][] {
                        {0, 0, 0, 0, 0, 0, 0},
                        {4, -1.3377f, -0.0303f, -0.0035f, 0.08f, 0.3f, 0},
                        {8, -1.0008f, 1.1086f, 0.2836f, 0, 0.25f, 0},
                        {10, -1.0008f, 1.1086f, 0.2836f, 0, 0.25f, 0},
                        {14, 0, 0, 0, 0, 0, 0},
                },
                new float[][] {
                        {0, 0, 0, 0, 0, -0.35f, 0},
                        {4, 0, 0, 0, 0, -0.35f, 0},
                        {8, -1.0008f, -1.1086f, -0.2836f, 0, 0.25f, 0},
                        {10, -1.0008f, -1.1086f, -0.2836f, 0, 0.25f, 0},
                        {14, 0, 0, 0, 0, -0.35f, 0},
                }),
        /**
         * Right arm only, since left is null; the sixth channel eases from -0.03 at tick 4 to 0 at
         * tick 7.
         */
        SEND_AHEAD(10,
                new float[][] {
                        {0, 0, 0, 0, 0, 0, 0},
                        {4, -1.1556f, 0.0801f, -0.0161f, 0, 0.35f, -0.03f},
                        {7, -1.1556f, 0.0801f, -0.0161f, 0, 0.35f, 0},
                        {10, 0, 0, 0, 0, 0, 0},
                },
                null),
        /**
         * Right arm only, and its last row sits on tick 12, the gesture's length, so it ends at
         * rest.
         */
        POSTPONE(12,
                new float[][] {
                        {0, 0, 0, 0, 0, 0, 0},
                        {2, -1.8621f, -0.3387f, -0.1207f, -0.15f, 0.6f, 0},
                        {7, -0.8637f, 1.1602f, 0.2648f, -0.08f, 0.15f, 0},
                        {9, -0.8637f, 1.1602f, 0.2648f, -0.08f, 0.15f, 0},
                        {12, 0, 0, 0, 0, 0, 0},
                },
                null),
        ;

        /**
         * Total length in ticks; in all four gestures the final row falls on this tick and is the
         * rest pose.
         */
        final int ticks;
        /** Keyframe rows for each arm; the first value of a row is its tick. */
        final float[][] right;
        final float[][] left;

        Gesture(int ticks, float[][] right, float[][] left) {
            this.ticks = ticks;
            this.right = right;
            this.left = left;
        }

        @Override public int ticks() { return ticks; }
        @Override public float[][] right() { return right; }
        @Override public float[][] left() { return left; }
    }

    /**
     * Map.of rejects duplicate keys and nulls, so each animation maps to exactly one gesture.
     */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<Gesture>(Map.of(
            MissingAnimations.TOKI_JUMP_AHEAD, Gesture.JUMP_AHEAD,
            MissingAnimations.TOKI_SHELTER, Gesture.SHELTER,
            MissingAnimations.TOKI_SEND_AHEAD, Gesture.SEND_AHEAD,
            MissingAnimations.TOKI_POSTPONE, Gesture.POSTPONE)) {
        // Answers true for every Toki gesture, whichever one is passed.
        @Override
        protected boolean endsWithAnimation(Gesture gesture) {
            return true;
        }
    };
}

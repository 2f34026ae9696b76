/*
 * Keyframe tables for first-person arm gestures, linked to the Memo animations through ARMS. Each
 * table row holds a tick followed by six values. Every table starts at tick 0 and ends at the
 * gesture's tick count. The first and last rows of each table are the same apart from the tick, so
 * the arm ends where it began. ARMS also has the shears drawn in whichever hand is gesturing.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

/**
 * First-person arm gestures for the Memo animations. Each keyframe row starts with its tick; a {@code null} arm is
 * left alone.
 */
public final class MemoFirstPerson {

    public enum Gesture implements ArmGesture {

        /**
         * Both arms rise by tick 4 and hold nearly the same pose until tick 10. The left table
         * repeats the right one with the signs of its second to fourth values flipped.
         */
        FLASHBACK(14, new float[][]{{0, 0, 0, 0, 0, 0, 0}, {4, -0.9697f, 0.2666f, 0.0674f, -0.08f, 0.2f, -0.03f}, {10, -0.9697f, 0.2666f, 0.0674f, -0.08f, 0.2f, 0}, {14, 0, 0, 0, 0, 0, 0}}, new float[][]{{0, 0, 0, 0, 0, -0.35f, 0}, {4, -0.9697f, -0.2666f, -0.0674f, 0.08f, 0.2f, -0.03f}, {10, -0.9697f, -0.2666f, -0.0674f, 0.08f, 0.2f, 0}, {14, 0, 0, 0, 0, -0.35f, 0}}),

        /**
         * The right arm stays at rest until tick 8 and then swings by tick 10. The left arm moves
         * from tick 4 onward.
         */
        CUT(16, new float[][]{{0, 0, 0, 0, 0, 0, 0}, {8, 0, 0, 0, 0, 0, 0}, {10, -1.6746f, 0.2977f, 0.082f, 0, 0.2f, 0}, {11, -1.6992f, 0.3609f, 0.1125f, -0.08f, 0.2f, 0}, {12, -1.6992f, 0.3609f, 0.1125f, -0.08f, 0.2f, 0}, {16, 0, 0, 0, 0, 0, 0}}, new float[][]{{0, 0, 0, 0, 0, -0.35f, 0}, {4, -1.1092f, 0.0387f, -0.0293f, 0.08f, 0.5f, 0}, {8, -1.5598f, -0.5285f, -0.1477f, 0.08f, 0.1f, 0}, {12, -1.5598f, -0.5285f, -0.1477f, 0.08f, 0.1f, 0}, {16, 0, 0, 0, 0, -0.35f, 0}}),

        /**
         * Only the right arm moves; the null left table leaves that arm unchanged.
         */
        PASTE(12, new float[][]{{0, 0, 0, 0, 0, 0, 0}, {3, -1.7039f, 0.3926f, 0.1055f, 0, 0.15f, 0}, {5, -1.2602f, 0.0678f, 0.0048f, 0, 0.25f, 0}, {7, -1.1443f, 0.1881f, 0.0604f, -0.08f, 0.08f, 0}, {9, -1.1443f, 0.1881f, 0.0604f, -0.08f, 0.1f, 0}, {12, 0, 0, 0, 0, 0, 0}}, null),

        /**
         * Both arms reach their pose by tick 5, hold it until tick 18, and are back at rest by
         * tick 22.
         */
        REWIND(22, new float[][]{{0, 0, 0, 0, 0, 0, 0}, {3, 0, 0, 0, 0, 0, 0}, {5, -1.466f, 0.5437f, 0.1184f, 0, 0.35f, 0}, {18, -1.466f, 0.5437f, 0.1184f, 0, 0.35f, 0}, {22, 0, 0, 0, 0, 0, 0}}, new float[][]{{0, 0, 0, 0, 0, -0.35f, 0}, {3, -1.2204f, 0.1564f, 0.0104f, 0, 0.55f, 0}, {5, -1.466f, -0.5437f, -0.1184f, 0, 0.35f, 0}, {18, -1.466f, -0.5437f, -0.1184f, 0, 0.35f, 0}, {22, 0, 0, 0, 0, -0.35f, 0}});

        /**
         * Length of the gesture; the last row of each table falls on this tick.
         */
        final int ticks;

        final float[][] right;

        final float[][] left;

        Gesture(int ticks, float[][] right, float[][] left) {
            this.ticks = ticks;
            this.right = right;
            this.left = left;
        }

        @Override
        public int ticks() {
            return this.ticks;
        }

        @Override
        public float[][] right() {
            return this.right;
        }

        @Override
        public float[][] left() {
            return this.left;
        }
    }

    /**
     * Links each of the four Memo animation keys to its gesture.
     */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.of(MissingAnimations.MEMO_FLASHBACK, Gesture.FLASHBACK, MissingAnimations.MEMO_CUT, Gesture.CUT, MissingAnimations.MEMO_PASTE, Gesture.PASTE, MissingAnimations.MEMO_REWIND, Gesture.REWIND)) {

        @Override
        protected boolean endsWithAnimation(Gesture gesture) {
            // Gives the same answer for every gesture, whatever its length.
            return true;
        }

        @Override
        protected void dress(ArmGestures.Arm arm) {
            /* Shows the shears in the gesturing hand. */
            MemoShearsHold.inHand(arm);
        }
    };

    private MemoFirstPerson() {

    }
}

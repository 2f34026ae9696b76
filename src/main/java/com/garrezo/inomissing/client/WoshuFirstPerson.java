/*
 * Defines the Woshu first-person arm gestures as keyframe tables and ties each one to its Woshu
 * animation through a shared ArmGestures instance. Each Gesture constant carries its length in
 * ticks plus a right-arm and an optional left-arm table, which ArmGestures reads through the
 * ArmGesture accessors. ARMS is the single entry point: it is built once from a fixed
 * animation-to-gesture map and does not change at runtime.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

/**
 * Woshu first-person arm gestures on {@link ArmGestures}. Each keyframe row is the
 * tick followed by six pose values; a gesture without a left track leaves that arm out.
 */
public final class WoshuFirstPerson {

    /**
     * Only static members are used, so no instances are created.
     */
    private WoshuFirstPerson() {}

    /**
     * Each table starts with a row at tick 0 and ends with a row at the constant's tick count,
     * with rows in rising tick order. Keep both ends when editing a track so the arm starts and
     * finishes at the table's rest pose.
     */
    public enum Gesture implements ArmGesture {
        /** Repeated rub, alternating two poses every two ticks between ticks 3 and 37. */
        SCRUB(40, new float[][]{
                {0, 0, 0, 0, 0, 0, 0},
                {3, -1.2674f, 0.4811f, 0.1131f, -0.15f, 0.05f, -0.04f},
                {5, -1.3535f, 0.3984f, 0.1383f, -0.08f, 0.2f, 0f},
                {7, -1.6570f, 0.1793f, 0.0240f, 0.08f, 0.10f, 0f},
                {9, -1.3535f, 0.3984f, 0.1383f, -0.08f, 0.2f, 0f},
                {11, -1.6570f, 0.1793f, 0.0240f, 0.08f, 0.10f, 0f},
                {13, -1.3535f, 0.3984f, 0.1383f, -0.08f, 0.2f, 0f},
                {15, -1.6570f, 0.1793f, 0.0240f, 0.08f, 0.10f, 0f},
                {17, -1.3535f, 0.3984f, 0.1383f, -0.08f, 0.2f, 0f},
                {19, -1.6570f, 0.1793f, 0.0240f, 0.08f, 0.10f, 0f},
                {21, -1.3535f, 0.3984f, 0.1383f, -0.08f, 0.2f, 0f},
                {23, -1.6570f, 0.1793f, 0.0240f, 0.08f, 0.10f, 0f},
                {25, -1.3535f, 0.3984f, 0.1383f, -0.08f, 0.2f, 0f},
                {27, -1.6570f, 0.1793f, 0.0240f, 0.08f, 0.10f, 0f},
                {29, -1.3535f, 0.3984f, 0.1383f, -0.08f, 0.2f, 0f},
                {31, -1.6570f, 0.1793f, 0.0240f, 0.08f, 0.10f, 0f},
                {33, -1.3535f, 0.3984f, 0.1383f, -0.08f, 0.2f, 0f},
                {35, -1.6570f, 0.1793f, 0.0240f, 0.08f, 0.10f, 0f},
                {37, -1.4813f, 0.5051f, 0.1934f, 0.08f, 0.00f, 0f},
                {40, 0f, 0f, 0f, 0f, 0f, 0f}}, new float[][]{
                {0, 0, 0, 0, 0, -0.35f, 0},
                {3, -1.2674f, -0.4811f, -0.1131f, 0.15f, 0.05f, -0.04f},
                {5, -1.6570f, -0.1793f, -0.0240f, -0.08f, 0.10f, 0f},
                {7, -1.3535f, -0.3984f, -0.1383f, 0.08f, 0.2f, 0f},
                {9, -1.6570f, -0.1793f, -0.0240f, -0.08f, 0.10f, 0f},
                {11, -1.3535f, -0.3984f, -0.1383f, 0.08f, 0.2f, 0f},
                {13, -1.6570f, -0.1793f, -0.0240f, -0.08f, 0.10f, 0f},
                {15, -1.3535f, -0.3984f, -0.1383f, 0.08f, 0.2f, 0f},
                {17, -1.6570f, -0.1793f, -0.0240f, -0.08f, 0.10f, 0f},
                {19, -1.3535f, -0.3984f, -0.1383f, 0.08f, 0.2f, 0f},
                {21, -1.6570f, -0.1793f, -0.0240f, -0.08f, 0.10f, 0f},
                {23, -1.3535f, -0.3984f, -0.1383f, 0.08f, 0.2f, 0f},
                {25, -1.6570f, -0.1793f, -0.0240f, -0.08f, 0.10f, 0f},
                {27, -1.3535f, -0.3984f, -0.1383f, 0.08f, 0.2f, 0f},
                {29, -1.6570f, -0.1793f, -0.0240f, -0.08f, 0.10f, 0f},
                {31, -1.3535f, -0.3984f, -0.1383f, 0.08f, 0.2f, 0f},
                {33, -1.6570f, -0.1793f, -0.0240f, -0.08f, 0.10f, 0f},
                {35, -1.3535f, -0.3984f, -0.1383f, 0.08f, 0.2f, 0f},
                {37, -1.4813f, -0.5051f, -0.1934f, -0.08f, 0.00f, 0f},
                {40, 0f, 0f, 0f, 0f, -0.35f, 0f}}),
        /** Quick fling with both arms. */
        FLING(10, new float[][]{
                {0, 0, 0, 0, 0, 0, 0},
                {3, -1.7098f, 0.3645f, 0.1008f, 0.15f, 0.05f, 0},
                {5, -1.2961f, 0.7676f, 0.2836f, 0.08f, 0.44f, 0},
                {7, -1.2961f, 0.7676f, 0.2836f, 0.08f, 0.40f, 0},
                {10, 0, 0, 0, 0, 0, 0}}, new float[][]{
                {0, 0, 0, 0, 0, -0.35f, 0},
                {3, -1.7098f, -0.3645f, -0.1008f, -0.15f, 0.05f, 0},
                {5, -1.2961f, -0.7676f, -0.2836f, -0.08f, 0.44f, 0},
                {7, -1.2961f, -0.7676f, -0.2836f, -0.08f, 0.40f, 0},
                {10, 0, 0, 0, 0, -0.35f, 0}}),
        /** Twist with a small shake between ticks 7 and 10. */
        TWIST(14, new float[][]{
                {0, 0, 0, 0, 0, 0, 0},
                {3, -1.5141f, 0.1696f, 0.0038f, 0, 0.25f, 0},
                {7, -1.5819f, -0.0372f, -0.0007f, 0, 0.35f, -0.03f},
                {8, -1.5819f, -0.0372f, -0.0007f, 0.015f, 0.35f, 0},
                {9, -1.5819f, -0.0372f, -0.0007f, 0, 0.35f, 0},
                {10, -1.5819f, -0.0372f, -0.0007f, 0.015f, 0.35f, 0},
                {14, 0, 0, 0, 0, 0, 0}}, new float[][]{
                {0, 0, 0, 0, 0, -0.35f, 0},
                {3, -1.7043f, -0.1777f, -0.0073f, 0, 0.10f, 0},
                {7, -1.8568f, -0.0299f, -0.0434f, 0.08f, 0.20f, -0.03f},
                {8, -1.8568f, -0.0299f, -0.0434f, 0.065f, 0.20f, 0},
                {9, -1.8568f, -0.0299f, -0.0434f, 0.08f, 0.20f, 0},
                {10, -1.8568f, -0.0299f, -0.0434f, 0.065f, 0.20f, 0},
                {14, 0, 0, 0, 0, -0.35f, 0}}),
        /** Open palm, right arm only. */
        PALM(12, new float[][]{
                {0, 0, 0, 0, 0, 0, 0},
                {4, -1.4180f, 0.3504f, 0.0926f, 0, 0.10f, 0},
                {6, -1.3497f, 0.1208f, 0.0044f, 0, 0.20f, -0.03f},
                {9, -1.3497f, 0.1208f, 0.0044f, 0, 0.20f, 0},
                {12, 0, 0, 0, 0, 0, 0}}, null);

        /**
         * Length of the gesture in ticks; for every constant it equals the tick of the last row in
         * each track, for example 40 for SCRUB and 12 for PALM.
         */
        final int ticks;
        /**
         * Rows of seven floats: the tick, then six pose values. For example, SCRUB's row {5,
         * -1.3535f, ...} holds the right arm's pose at tick 5.
         */
        final float[][] right;
        /**
         * Null when the gesture uses one arm, as with PALM, so any reader of left() must handle
         * null. In SCRUB and FLING each left row mirrors a right pose by flipping the signs of the
         * second to fourth values. SCRUB's left track is one pose out of phase with the right, so
         * the arms alternate. Every left track rests with the fifth value at -0.35 at its first
         * and last rows, not 0.
         */
        final float[][] left;

        /**
         * The arrays are stored as given, not copied, so all plays of a constant share the same
         * tables.
         */
        Gesture(int ticks, float[][] right, float[][] left) {
            this.ticks = ticks;
            this.right = right;
            this.left = left;
        }

        @Override public int ticks() { return ticks; }

        /**
         * Returns the stored array itself, so writing into it would change the gesture for every
         * later play.
         */
        @Override public float[][] right() { return right; }

        @Override public float[][] left() { return left; }
    }

    /** Maps each Woshu animation to its gesture; every gesture ends with its animation. */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.of(
            MissingAnimations.WOSHU_SCRUB, Gesture.SCRUB,
            MissingAnimations.WOSHU_FLING, Gesture.FLING,
            MissingAnimations.WOSHU_TWIST, Gesture.TWIST,
            MissingAnimations.WOSHU_PALM, Gesture.PALM)) {
        // Returns true whatever gesture is passed, so no gesture in ARMS is exempt from ending
        // with its animation.
        @Override protected boolean endsWithAnimation(Gesture gesture) { return true; }
    };

}

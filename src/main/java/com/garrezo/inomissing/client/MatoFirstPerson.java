/*
 * Defines first-person arm keyframe tracks for five Mato gestures and registers them in ARMS,
 * keyed by the matching MissingAnimations entries. Each Gesture constant holds a length in ticks
 * plus a right-arm and a left-arm track. A track row is a tick followed by six pose values. In
 * every track the first row is tick 0 and the last row's tick equals the gesture's length.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

/**
 * First-person arm gestures for the Mato animations. Each arm track is a list
 * of keyframes: the tick, followed by that keyframe's pose values. A null
 * track means the gesture has no keyframes for that arm.
 */
public final class MatoFirstPerson {
    /**
     * Each constant's length must match the tick in its tracks' last rows, so changing one means
     * changing the other.
     */
    public enum Gesture implements ArmGesture {
        /**
         * Right arm only: it rises by tick 2 and holds nearly still from 3 to 5, where only the
         * last value eases from -0.03 to 0. It is back at all zeros by tick 8.
         */
        TSUKE(8,
                new float[][]{
                        {0, 0, 0, 0, 0, 0, 0},
                        {2, -1.418f, 0.3504f, 0.0926f, 0, 0.1f, 0},
                        {3, -1.3014f, 0.2121f, 0.0516f, -0.08f, 0.2f, -0.03f},
                        {5, -1.3014f, 0.2121f, 0.0516f, -0.08f, 0.2f, 0},
                        {8, 0, 0, 0, 0, 0, 0}
                },
                null),
        // Mirror of TSUKE on the left arm.
        TSUKE_LEFT(8,
                null,
                new float[][]{
                        {0, 0, 0, 0, 0, -0.35f, 0},
                        {2, -1.418f, -0.3504f, -0.0926f, 0, 0.1f, 0},
                        {3, -1.3014f, -0.2121f, -0.0516f, 0.08f, 0.2f, -0.03f},
                        {5, -1.3014f, -0.2121f, -0.0516f, 0.08f, 0.2f, 0},
                        {8, 0, 0, 0, 0, -0.35f, 0}
                }),
        /**
         * Right arm only, over 10 ticks. Rows 6 and 8 differ only in the last value (-0.04 to 0),
         * so the arm holds while that value settles.
         */
        NIKUDAN(10,
                new float[][]{
                        {0, 0, 0, 0, 0, 0, 0},
                        {3, -1.36f, 0.3914f, 0.0721f, -0.08f, 0.1f, 0},
                        {4, -1.4074f, 0.6841f, 0.0642f, -0.15f, 0.0f, 0},
                        {6, -1.2135f, 0.1295f, 0.0202f, -0.08f, 0.2f, -0.04f},
                        {8, -1.2135f, 0.1295f, 0.0202f, -0.08f, 0.2f, 0},
                        {10, 0, 0, 0, 0, 0, 0}
                },
                null),
        // Both arms held in one pose, bobbing in opposite phase.
        TOBI_NORI(40,
                new float[][]{
                        {0, -1.2047f, 0.9176f, 0.3047f, 0, 0.05f, 0},
                        {10, -1.2047f, 0.9176f, 0.3047f, 0, 0.09f, 0},
                        {20, -1.2047f, 0.9176f, 0.3047f, 0, 0.05f, 0},
                        {30, -1.2047f, 0.9176f, 0.3047f, 0, 0.01f, 0},
                        {40, -1.2047f, 0.9176f, 0.3047f, 0, 0.05f, 0}
                },
                new float[][]{
                        {0, -1.2047f, -0.9176f, -0.3047f, 0, 0.05f, 0},
                        {10, -1.2047f, -0.9176f, -0.3047f, 0, 0.01f, 0},
                        {20, -1.2047f, -0.9176f, -0.3047f, 0, 0.05f, 0},
                        {30, -1.2047f, -0.9176f, -0.3047f, 0, 0.09f, 0},
                        {40, -1.2047f, -0.9176f, -0.3047f, 0, 0.05f, 0}
                }),
        /**
         * The left track negates the right's second to fourth values at every row. The fifth value
         * peaks opposite at tick 32 (0.415 on the right, 0.385 on the left, each 0.015 from 0.4).
         * The left rest rows at ticks 0 and 46 use -0.35, as in TSUKE_LEFT.
         */
        HAKOBUNE(46,
                new float[][]{
                        {0, 0, 0, 0, 0, 0, 0},
                        {8, -1.5656f, 0.3832f, 0.0785f, 0.08f, 0, 0},
                        {20, -1.3711f, 0.5613f, 0.2238f, 0, 0.15f, 0},
                        {30, -1.3254f, 0.7664f, 0.1969f, -0.08f, 0.4f, 0},
                        {32, -1.3254f, 0.7664f, 0.1969f, -0.08f, 0.415f, 0},
                        {34, -1.3254f, 0.7664f, 0.1969f, -0.08f, 0.4f, 0},
                        {37, -1.6277f, 0.6234f, 0.0955f, 0, 0.2f, 0},
                        {40, -1.0652f, 0.3428f, 0.1225f, -0.15f, 0.15f, -0.04f},
                        {43, -1.0652f, 0.3428f, 0.1225f, -0.15f, 0.15f, 0},
                        {46, 0, 0, 0, 0, 0, 0}
                },
                new float[][]{
                        {0, 0, 0, 0, 0, -0.35f, 0},
                        {8, -1.5656f, -0.3832f, -0.0785f, -0.08f, 0, 0},
                        {20, -1.3711f, -0.5613f, -0.2238f, 0, 0.15f, 0},
                        {30, -1.3254f, -0.7664f, -0.1969f, 0.08f, 0.4f, 0},
                        {32, -1.3254f, -0.7664f, -0.1969f, 0.08f, 0.385f, 0},
                        {34, -1.3254f, -0.7664f, -0.1969f, 0.08f, 0.4f, 0},
                        {37, -1.6277f, -0.6234f, -0.0955f, 0, 0.2f, 0},
                        {40, -1.0652f, -0.3428f, -0.1225f, 0.15f, 0.15f, -0.04f},
                        {43, -1.0652f, -0.3428f, -0.1225f, 0.15f, 0.15f, 0},
                        {46, 0, 0, 0, 0, -0.35f, 0}
                });

        /**
         * Left or right holds null when the gesture has no keyframes for that arm; only TOBI_NORI
         * and HAKOBUNE set both.
         */
        final int ticks;
        final float[][] right;
        final float[][] left;

        /**
         * The arrays are stored as passed, with no copy and no check against ticks.
         */
        Gesture(int ticks, float[][] right, float[][] left) {
            this.ticks = ticks;
            this.right = right;
            this.left = left;
        }

        @Override public int ticks() { return this.ticks; }
        /**
         * Returns the stored array itself, so every caller shares the same rows.
         */
        @Override public float[][] right() { return this.right; }
        @Override public float[][] left() { return this.left; }
    }

    /**
     * Map.of rejects duplicate or null keys at class initialisation, so each MissingAnimations key
     * may appear only once.
     */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.of(
            MissingAnimations.MATO_TSUKE, Gesture.TSUKE,
            MissingAnimations.MATO_TSUKE_LEFT, Gesture.TSUKE_LEFT,
            MissingAnimations.MATO_NIKUDAN, Gesture.NIKUDAN,
            MissingAnimations.MATO_TOBI_NORI, Gesture.TOBI_NORI,
            MissingAnimations.MATO_HAKOBUNE, Gesture.HAKOBUNE)) {
        // Returns true for every gesture, whatever the argument.
        @Override
        protected boolean endsWithAnimation(Gesture gesture) {
            return true;
        }
    };

    /**
     * Private constructor, so the class is never instantiated and serves only as a holder for
     * Gesture and ARMS.
     */
    private MatoFirstPerson() {}
}

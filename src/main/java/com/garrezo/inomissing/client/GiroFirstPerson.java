package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;

/**
 * First-person arm gestures played on the local player's own arms while a Giro-Giro animation
 * plays, driven through {@link ArmGestures}. Each row is a keyframe: the tick followed by six pose
 * values. The left rows mirror the right rows' second and third values.
 */
public final class GiroFirstPerson {

    /**
     * Holder for the gesture enum and the animation map only; never instantiated.
     */
    private GiroFirstPerson() {
    }

    /**
     * Rows must stay in rising tick order and the last row's tick should equal ticks, so the arm
     * is back at its rest row when playback ends.
     */
    public enum Gesture implements ArmGesture {

        // Raise, hold from tick 3 to 6, back to rest by tick 8.
        VISION_CAST(8,
                new float[][]{
                        {0, 0, 0, 0, 0, 0, 0},
                        {3, -1.2539f, 0.7025f, 0.1283f, 0, 0.06f, 0},
                        {6, -1.2539f, 0.7025f, 0.1283f, 0, 0.06f, 0},
                        {8, 0, 0, 0, 0, 0, 0},
                },
                new float[][]{
                        {0, 0, 0, 0, 0, -0.35f, 0},
                        {3, -1.2539f, -0.7025f, -0.1283f, 0, 0.06f, 0},
                        {6, -1.2539f, -0.7025f, -0.1283f, 0, 0.06f, 0},
                        {8, 0, 0, 0, 0, -0.35f, 0},
                }),

        // Raise, hold until 7.5, shift into the release pose at tick 8, hold, settle by tick 12.
        MEKUJIRA_CAST(12,
                new float[][]{
                        {0, 0, 0, 0, 0, 0, 0},
                        {3, -1.1895f, 0.9158f, 0.2285f, 0, 0, 0},
                        {7.5f, -1.1895f, 0.9158f, 0.2285f, 0, 0.01f, 0},
                        {8, -1.2258f, 0.8643f, 0.1658f, 0, 0, -0.04f},
                        {9, -1.2258f, 0.8643f, 0.1658f, 0, 0, -0.04f},
                        {12, 0, 0, 0, 0, 0, 0},
                },
                new float[][]{
                        {0, 0, 0, 0, 0, -0.35f, 0},
                        {3, -1.1895f, -0.9158f, -0.2285f, 0, 0, 0},
                        {7.5f, -1.1895f, -0.9158f, -0.2285f, 0, 0.01f, 0},
                        {8, -1.2258f, -0.8643f, -0.1658f, 0, 0, -0.04f},
                        {9, -1.2258f, -0.8643f, -0.1658f, 0, 0, -0.04f},
                        {12, 0, 0, 0, 0, -0.35f, 0},
                }),

        // Raise, ease into a held pose from tick 6 to 9, settle by tick 12.
        PEEPING_MIND(12,
                new float[][]{
                        {0, 0, 0, 0, 0, 0, 0},
                        {3, -1.2539f, 0.7025f, 0.1283f, 0, 0.06f, 0},
                        {6, -1.2428f, 0.6258f, 0.1020f, 0, 0.02f, -0.06f},
                        {9, -1.2428f, 0.6258f, 0.1020f, 0, 0.02f, -0.06f},
                        {12, 0, 0, 0, 0, 0, 0},
                },
                new float[][]{
                        {0, 0, 0, 0, 0, -0.35f, 0},
                        {3, -1.2539f, -0.7025f, -0.1283f, 0, 0.06f, 0},
                        {6, -1.2428f, -0.6258f, -0.1020f, 0, 0.02f, -0.06f},
                        {9, -1.2428f, -0.6258f, -0.1020f, 0, 0.02f, -0.06f},
                        {12, 0, 0, 0, 0, -0.35f, 0},
                }),

        // Raised arms tremble every two ticks until tick 8, then settle by tick 14.
        MIND_SHOCK(14,
                new float[][]{
                        {0, 0, 0, 0, 0, 0, 0},
                        {2, -1.1959f, 0.8982f, 0.1934f, 0.008f, 0, 0},
                        {4, -1.1959f, 0.8982f, 0.1934f, -0.008f, 0.006f, 0},
                        {6, -1.1959f, 0.8982f, 0.1934f, 0.008f, 0, 0},
                        {8, -1.1959f, 0.8982f, 0.1934f, -0.008f, 0.006f, 0},
                        {14, 0, 0, 0, 0, 0, 0},
                },
                new float[][]{
                        {0, 0, 0, 0, 0, -0.35f, 0},
                        {2, -1.1959f, -0.8982f, -0.1934f, -0.008f, 0.006f, 0},
                        {4, -1.1959f, -0.8982f, -0.1934f, 0.008f, 0, 0},
                        {6, -1.1959f, -0.8982f, -0.1934f, -0.008f, 0.006f, 0},
                        {8, -1.1959f, -0.8982f, -0.1934f, 0.008f, 0, 0},
                        {14, 0, 0, 0, 0, -0.35f, 0},
                }),

        // Raise by tick 4, hold until tick 12, settle by tick 16.
        SENRIGAN(16,
                new float[][]{
                        {0, 0, 0, 0, 0, 0, 0},
                        {4, -1.4115f, 1.1470f, 0.0794f, 0, 0, 0},
                        {12, -1.4115f, 1.1470f, 0.0794f, 0, 0, 0},
                        {16, 0, 0, 0, 0, 0, 0},
                },
                new float[][]{
                        {0, 0, 0, 0, 0, -0.35f, 0},
                        {4, -1.4115f, -1.1470f, -0.0794f, 0, 0, 0},
                        {12, -1.4115f, -1.1470f, -0.0794f, 0, 0, 0},
                        {16, 0, 0, 0, 0, -0.35f, 0},
                });

        /** Playback length in ticks. */
        final int ticks;
        /** Keyframe rows for the player's right arm. */
        final float[][] right;
        /** Keyframe rows for the player's left arm. */
        final float[][] left;

        /**
         * Arrays are kept as given and returned directly, so a caller that writes into them
         * changes every later playback of the gesture.
         */
        Gesture(int ticks, float[][] right, float[][] left) {
            this.ticks = ticks;
            this.right = right;
            this.left = left;
        }

        /**
         * Equals the tick of the final keyframe row in both arrays, e.g. 12 for MEKUJIRA_CAST.
         */
        @Override
        public int ticks() {
            return ticks;
        }

        /**
         * Each row is seven floats: tick first, then six pose values; the left array negates the
         * second and third of these.
         */
        @Override
        public float[][] right() {
            return right;
        }

        /**
         * The rest rows here carry -0.35 in the fifth value where the right arm has 0, so the left
         * arm rests offset rather than mirrored.
         */
        @Override
        public float[][] left() {
            return left;
        }
    }

    /** Giro animations mapped to their gestures; Vision Cast and Senrigan also start their screen overlays. */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.of(
            MissingAnimations.GIRO_VISION_CAST, Gesture.VISION_CAST,
            MissingAnimations.GIRO_MEKUJIRA_CAST, Gesture.MEKUJIRA_CAST,
            MissingAnimations.GIRO_PEEPING_MIND, Gesture.PEEPING_MIND,
            MissingAnimations.GIRO_MIND_SHOCK, Gesture.MIND_SHOCK,
            MissingAnimations.GIRO_SENRIGAN, Gesture.SENRIGAN)) {
        // Looks up the gesture as the base map does, then starts the matching screen overlay as a
        // side effect, so the overlay timer restarts each time this lookup runs for those
        // animations.
        @Override
        protected Gesture gestureFor(Animation<?, ?> animation) {
            Gesture gesture = super.gestureFor(animation);
            // Reference equality is enough because enum constants are singletons; a null gesture
            // falls through and starts nothing.
            if (gesture == Gesture.VISION_CAST) {
                GiroSightFrame.visionCast();
            } else if (gesture == Gesture.SENRIGAN) {
                GiroSightFrame.senrigan();
            }
            // Returned unchanged, so playback is the same as the plain map lookup.
            return gesture;
        }
    };
}

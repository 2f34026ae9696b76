/*
 * Maps each of six Toro ability animations to a first-person arm gesture described by keyframe
 * tables. Each Gesture constant carries a length in ticks, a right-arm table and a left-arm table
 * that may be null, and exposes them through its accessors. The ARMS instance wraps the
 * animation-to-gesture map in an ArmGestures subclass that reports every gesture as ending with
 * its animation and hands each arm to ToroJet.dress.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

/**
 * First-person arm gestures for Toro's abilities, keyed by their animations.
 */
public final class ToroFirstPerson {
    /**
     * Each keyframe row holds seven floats whose first value is a tick time, rising from 0 in the
     * first row to the constant's tick count in the last.
     */
    public enum Gesture implements ArmGesture {
        /**
         * Right arm only: the left table is null, so left() returns null. Keyframes at 1.2 and 2.0
         * ticks swing in, the pose holds until 7.0 apart from the last value easing from -0.08
         * back to 0 at 3.5, and the row at 10.0, matching ticks, returns every value to zero.
         */
        LIQUID_BLAST(10, new float[][] {
                {0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {1.2f, -1.7273f, 0.5191f, 0.1301f, 0.15f, 0.0f, 0.0f},
                {2.0f, -1.3641f, 0.3671f, 0.0308f, 0.08f, 0.0f, -0.08f},
                {3.5f, -1.3641f, 0.3671f, 0.0308f, 0.08f, 0.0f, 0.0f},
                {7.0f, -1.3641f, 0.3671f, 0.0308f, 0.08f, 0.0f, 0.0f},
                {10.0f, 0f, 0f, 0f, 0f, 0f, 0f}
        }, null),

        /** held while the jet runs; the arms jitter back and forth every tick */
        PRESSURE_JET(40, new float[][] {
                {0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {2.0f, -1.3641f, 0.3671f, 0.0308f, 0.08f, 0.0f, 0.0f},
                {3.0f, -1.3641f, 0.3671f, 0.0308f, 0.072f, -0.007f, 0.0f}, {4.0f, -1.3641f, 0.3671f, 0.0308f, 0.088f, 0.007f, 0.0f}, {5.0f, -1.3641f, 0.3671f, 0.0308f, 0.072f, -0.007f, 0.0f},
                {6.0f, -1.3641f, 0.3671f, 0.0308f, 0.088f, 0.007f, 0.0f}, {7.0f, -1.3641f, 0.3671f, 0.0308f, 0.072f, -0.007f, 0.0f}, {8.0f, -1.3641f, 0.3671f, 0.0308f, 0.088f, 0.007f, 0.0f},
                {9.0f, -1.3641f, 0.3671f, 0.0308f, 0.072f, -0.007f, 0.0f}, {10.0f, -1.3641f, 0.3671f, 0.0308f, 0.088f, 0.007f, 0.0f}, {11.0f, -1.3641f, 0.3671f, 0.0308f, 0.072f, -0.007f, 0.0f},
                {12.0f, -1.3641f, 0.3671f, 0.0308f, 0.088f, 0.007f, 0.0f}, {13.0f, -1.3641f, 0.3671f, 0.0308f, 0.072f, -0.007f, 0.0f}, {14.0f, -1.3641f, 0.3671f, 0.0308f, 0.088f, 0.007f, 0.0f},
                {15.0f, -1.3641f, 0.3671f, 0.0308f, 0.072f, -0.007f, 0.0f}, {16.0f, -1.3641f, 0.3671f, 0.0308f, 0.088f, 0.007f, 0.0f}, {17.0f, -1.3641f, 0.3671f, 0.0308f, 0.072f, -0.007f, 0.0f},
                {18.0f, -1.3641f, 0.3671f, 0.0308f, 0.088f, 0.007f, 0.0f}, {19.0f, -1.3641f, 0.3671f, 0.0308f, 0.072f, -0.007f, 0.0f}, {20.0f, -1.3641f, 0.3671f, 0.0308f, 0.088f, 0.007f, 0.0f},
                {21.0f, -1.3641f, 0.3671f, 0.0308f, 0.072f, -0.007f, 0.0f}, {22.0f, -1.3641f, 0.3671f, 0.0308f, 0.088f, 0.007f, 0.0f}, {23.0f, -1.3641f, 0.3671f, 0.0308f, 0.072f, -0.007f, 0.0f},
                {24.0f, -1.3641f, 0.3671f, 0.0308f, 0.088f, 0.007f, 0.0f}, {25.0f, -1.3641f, 0.3671f, 0.0308f, 0.072f, -0.007f, 0.0f}, {26.0f, -1.3641f, 0.3671f, 0.0308f, 0.088f, 0.007f, 0.0f},
                {27.0f, -1.3641f, 0.3671f, 0.0308f, 0.072f, -0.007f, 0.0f}, {28.0f, -1.3641f, 0.3671f, 0.0308f, 0.088f, 0.007f, 0.0f}, {29.0f, -1.3641f, 0.3671f, 0.0308f, 0.072f, -0.007f, 0.0f},
                {30.0f, -1.3641f, 0.3671f, 0.0308f, 0.088f, 0.007f, 0.0f}, {31.0f, -1.3641f, 0.3671f, 0.0308f, 0.072f, -0.007f, 0.0f}, {32.0f, -1.3641f, 0.3671f, 0.0308f, 0.088f, 0.007f, 0.0f},
                {33.0f, -1.3641f, 0.3671f, 0.0308f, 0.072f, -0.007f, 0.0f}, {34.0f, -1.3641f, 0.3671f, 0.0308f, 0.088f, 0.007f, 0.0f}, {35.0f, -1.3641f, 0.3671f, 0.0308f, 0.072f, -0.007f, 0.0f},
                {36.0f, -1.3641f, 0.3671f, 0.0308f, 0.088f, 0.007f, 0.0f}, {37.0f, -1.3641f, 0.3671f, 0.0308f, 0.072f, -0.007f, 0.0f}, {38.0f, -1.3641f, 0.3671f, 0.0308f, 0.088f, 0.007f, 0.0f},
                {39.0f, -1.3641f, 0.3671f, 0.0308f, 0.072f, -0.007f, 0.0f}, {40.0f, -1.3641f, 0.3671f, 0.0308f, 0.08f, 0.0f, 0.0f}
        }, new float[][] {
                {0f, 0f, 0f, 0f, 0f, -0.35f, 0f},
                {2.0f, -1.8387f, -0.0979f, -0.0369f, 0.15f, 0.1f, 0.0f},
                {3.0f, -1.8387f, -0.0979f, -0.0369f, 0.142f, 0.093f, 0.0f}, {4.0f, -1.8387f, -0.0979f, -0.0369f, 0.158f, 0.107f, 0.0f}, {5.0f, -1.8387f, -0.0979f, -0.0369f, 0.142f, 0.093f, 0.0f},
                {6.0f, -1.8387f, -0.0979f, -0.0369f, 0.158f, 0.107f, 0.0f}, {7.0f, -1.8387f, -0.0979f, -0.0369f, 0.142f, 0.093f, 0.0f}, {8.0f, -1.8387f, -0.0979f, -0.0369f, 0.158f, 0.107f, 0.0f},
                {9.0f, -1.8387f, -0.0979f, -0.0369f, 0.142f, 0.093f, 0.0f}, {10.0f, -1.8387f, -0.0979f, -0.0369f, 0.158f, 0.107f, 0.0f}, {11.0f, -1.8387f, -0.0979f, -0.0369f, 0.142f, 0.093f, 0.0f},
                {12.0f, -1.8387f, -0.0979f, -0.0369f, 0.158f, 0.107f, 0.0f}, {13.0f, -1.8387f, -0.0979f, -0.0369f, 0.142f, 0.093f, 0.0f}, {14.0f, -1.8387f, -0.0979f, -0.0369f, 0.158f, 0.107f, 0.0f},
                {15.0f, -1.8387f, -0.0979f, -0.0369f, 0.142f, 0.093f, 0.0f}, {16.0f, -1.8387f, -0.0979f, -0.0369f, 0.158f, 0.107f, 0.0f}, {17.0f, -1.8387f, -0.0979f, -0.0369f, 0.142f, 0.093f, 0.0f},
                {18.0f, -1.8387f, -0.0979f, -0.0369f, 0.158f, 0.107f, 0.0f}, {19.0f, -1.8387f, -0.0979f, -0.0369f, 0.142f, 0.093f, 0.0f}, {20.0f, -1.8387f, -0.0979f, -0.0369f, 0.158f, 0.107f, 0.0f},
                {21.0f, -1.8387f, -0.0979f, -0.0369f, 0.142f, 0.093f, 0.0f}, {22.0f, -1.8387f, -0.0979f, -0.0369f, 0.158f, 0.107f, 0.0f}, {23.0f, -1.8387f, -0.0979f, -0.0369f, 0.142f, 0.093f, 0.0f},
                {24.0f, -1.8387f, -0.0979f, -0.0369f, 0.158f, 0.107f, 0.0f}, {25.0f, -1.8387f, -0.0979f, -0.0369f, 0.142f, 0.093f, 0.0f}, {26.0f, -1.8387f, -0.0979f, -0.0369f, 0.158f, 0.107f, 0.0f},
                {27.0f, -1.8387f, -0.0979f, -0.0369f, 0.142f, 0.093f, 0.0f}, {28.0f, -1.8387f, -0.0979f, -0.0369f, 0.158f, 0.107f, 0.0f}, {29.0f, -1.8387f, -0.0979f, -0.0369f, 0.142f, 0.093f, 0.0f},
                {30.0f, -1.8387f, -0.0979f, -0.0369f, 0.158f, 0.107f, 0.0f}, {31.0f, -1.8387f, -0.0979f, -0.0369f, 0.142f, 0.093f, 0.0f}, {32.0f, -1.8387f, -0.0979f, -0.0369f, 0.158f, 0.107f, 0.0f},
                {33.0f, -1.8387f, -0.0979f, -0.0369f, 0.142f, 0.093f, 0.0f}, {34.0f, -1.8387f, -0.0979f, -0.0369f, 0.158f, 0.107f, 0.0f}, {35.0f, -1.8387f, -0.0979f, -0.0369f, 0.142f, 0.093f, 0.0f},
                {36.0f, -1.8387f, -0.0979f, -0.0369f, 0.158f, 0.107f, 0.0f}, {37.0f, -1.8387f, -0.0979f, -0.0369f, 0.142f, 0.093f, 0.0f}, {38.0f, -1.8387f, -0.0979f, -0.0369f, 0.158f, 0.107f, 0.0f},
                {39.0f, -1.8387f, -0.0979f, -0.0369f, 0.142f, 0.093f, 0.0f}, {40.0f, -1.8387f, -0.0979f, -0.0369f, 0.15f, 0.1f, 0.0f}
        }),

        /**
         * The left table mirrors the right one: in each keyframe between the rest rows, the third,
         * fourth and fifth values are negated while the others match, so 0.8795 at 2.5 ticks
         * becomes -0.8795. The rest rows at 0 and 12 differ only in the sixth value, which is
         * -0.35 for the left arm. GEYSER and FLOW_MELT follow the same pattern.
         */
        GREAT_WAVE(12, new float[][] {
                {0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {2.5f, -1.4391f, 0.8795f, 0.1324f, -0.08f, 0.5f, 0.0f},
                {4.5f, -1.3538f, 0.1099f, 0.0095f, 0.08f, 0.05f, -0.08f},
                {9.0f, -1.3538f, 0.1099f, 0.0095f, 0.08f, 0.05f, 0.0f},
                {12.0f, 0f, 0f, 0f, 0f, 0f, 0f}
        }, new float[][] {
                {0f, 0f, 0f, 0f, 0f, -0.35f, 0f},
                {2.5f, -1.4391f, -0.8795f, -0.1324f, 0.08f, 0.5f, 0.0f},
                {4.5f, -1.3538f, -0.1099f, -0.0095f, -0.08f, 0.05f, -0.08f},
                {9.0f, -1.3538f, -0.1099f, -0.0095f, -0.08f, 0.05f, 0.0f},
                {12.0f, 0f, 0f, 0f, 0f, -0.35f, 0f}
        }),

        /**
         * Right arm only, with a null left table; the pose reached at 8.0 ticks holds unchanged
         * until 14.0 and falls back to zero at 16.0.
         */
        LIQUID_SPHERE(16, new float[][] {
                {0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {3.0f, -1.2141f, 0.3211f, 0.1242f, 0.0f, 0.05f, 0.0f},
                {8.0f, -1.5035f, 0.5684f, 0.177f, 0.08f, 0.0f, 0.0f},
                {14.0f, -1.5035f, 0.5684f, 0.177f, 0.08f, 0.0f, 0.0f},
                {16.0f, 0f, 0f, 0f, 0f, 0f, 0f}
        }, null),

        /**
         * Between 1.2 and 2.5 ticks only the fifth and sixth values change, from -0.08 to 0.22 and
         * from 0.6 to 0.72 on the right arm. The pose then holds until 9.0 and returns to rest at
         * 12.0.
         */
        GEYSER(12, new float[][] {
                {0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {1.2f, -1.2258f, 1.0055f, 0.2988f, -0.08f, 0.6f, 0.0f},
                {2.5f, -1.2258f, 1.0055f, 0.2988f, 0.22f, 0.72f, 0.0f},
                {9.0f, -1.2258f, 1.0055f, 0.2988f, 0.22f, 0.72f, 0.0f},
                {12.0f, 0f, 0f, 0f, 0f, 0f, 0f}
        }, new float[][] {
                {0f, 0f, 0f, 0f, 0f, -0.35f, 0f},
                {1.2f, -1.2258f, -1.0055f, -0.2988f, 0.08f, 0.6f, 0.0f},
                {2.5f, -1.2258f, -1.0055f, -0.2988f, -0.22f, 0.72f, 0.0f},
                {9.0f, -1.2258f, -1.0055f, -0.2988f, -0.22f, 0.72f, 0.0f},
                {12.0f, 0f, 0f, 0f, 0f, -0.35f, 0f}
        }),

        /**
         * Unlike the other constants, the final row at 4.0 ticks is not a rest row. The arms stay
         * raised while the sixth value goes from 0.07 through 0.0 to -0.7, so the gesture ends on
         * that pose rather than easing back to zero.
         */
        FLOW_MELT(4, new float[][] {
                {0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {1.2f, -1.6723f, 0.3270f, 0.0533f, 0.15f, 0.07f, 0.0f},
                {2.6f, -1.6723f, 0.3270f, 0.0533f, 0.15f, 0.0f, 0.0f},
                {4.0f, -1.6723f, 0.3270f, 0.0533f, 0.15f, -0.7f, 0.0f}
        }, new float[][] {
                {0f, 0f, 0f, 0f, 0f, -0.35f, 0f},
                {1.2f, -1.6723f, -0.3270f, -0.0533f, -0.15f, 0.07f, 0.0f},
                {2.6f, -1.6723f, -0.3270f, -0.0533f, -0.15f, 0.0f, 0.0f},
                {4.0f, -1.6723f, -0.3270f, -0.0533f, -0.15f, -0.7f, 0.0f}
        });

        /**
         * Length of the gesture in ticks; the last row of each table has this as its time, e.g. 12
         * and 12.0 for GREAT_WAVE.
         */
        final int ticks;
        /**
         * Right-arm keyframes, one row of seven floats per key, with tick times in ascending
         * order.
         */
        final float[][] right;
        /**
         * Left-arm keyframes in the same layout, or null for LIQUID_BLAST and LIQUID_SPHERE.
         */
        final float[][] left;

        /**
         * Stores the arrays as given, so each constant keeps exactly the table written in its
         * declaration.
         */
        Gesture(int ticks, float[][] right, float[][] left) {
            this.ticks = ticks;
            this.right = right;
            this.left = left;
        }

        public int ticks() {
            return ticks;
        }

        /**
         * Returns the stored array itself, so a caller that writes into it changes this gesture
         * for every later use; left() behaves the same.
         */
        public float[][] right() {
            return right;
        }

        public float[][] left() {
            return left;
        }

        /**
         * True only for PRESSURE_JET, whose tables jitter: from tick 3 to 39 each whole tick flips
         * the right arm's fifth value between 0.072 and 0.088 and its sixth between -0.007 and
         * 0.007. Both settle at 0.08 and 0.0 at tick 40.
         */
        public boolean held() {
            return this == PRESSURE_JET;
        }
    }

    /**
     * Map.of rejects duplicate or null keys and values when the class initialises, so the six
     * animation constants must be distinct and non-null. A lookup for any other animation finds no
     * gesture in this map.
     */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<Gesture>(Map.of(
            MissingAnimations.TORO_LIQUID_BLAST, Gesture.LIQUID_BLAST,
            MissingAnimations.TORO_PRESSURE_JET, Gesture.PRESSURE_JET,
            MissingAnimations.TORO_GREAT_WAVE, Gesture.GREAT_WAVE,
            MissingAnimations.TORO_LIQUID_SPHERE, Gesture.LIQUID_SPHERE,
            MissingAnimations.TORO_GEYSER, Gesture.GEYSER,
            MissingAnimations.TORO_FLOW_MELT, Gesture.FLOW_MELT)) {
        // Reports every gesture, PRESSURE_JET included, as ending together with its animation.
        @Override
        protected boolean endsWithAnimation(Gesture gesture) {
            return true;
        }

        // Hands each arm to ToroJet.dress; nothing else is done to the arm in this class.
        protected void dress(ArmGestures.Arm arm) {
            ToroJet.dress(arm);
        }
    };

    /**
     * Private, so the class is never instantiated; ARMS and the Gesture enum are reached
     * statically.
     */
    private ToroFirstPerson() {
    }
}

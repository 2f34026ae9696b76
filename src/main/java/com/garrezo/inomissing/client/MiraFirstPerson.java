/*
 * Holds a fixed set of keyframed arm poses as enum constants and a lookup table from Mira's
 * ability animations to them, all built once when the class loads. Each constant stores a length
 * in ticks, a right-arm table and a left-arm table that only ASK fills, and its three accessors
 * hand these back through the ArmGesture interface. ARMS maps nine animation keys one-to-one onto
 * the nine constants and overrides endsWithAnimation to answer true for every gesture. Nothing
 * here is reassigned after construction, and callers read the tables through ARMS or the
 * accessors.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

/**
 * Mira's first-person arm gestures: pairs each Mira ability animation with its
 * keyframed arm pose. Each keyframe row starts with its tick, followed by six
 * pose values.
 */
public final class MiraFirstPerson {
    private MiraFirstPerson() {}

    /** One gesture: ticks, then the right arm's keyframes and optional left arm's. */
    public enum Gesture implements ArmGesture {
        /**
         * Every table in this enum begins with a row at tick 0 and ends with a row whose tick
         * equals the constant's ticks, with ticks rising in between, so keep that shape when
         * editing. REFLECTION, unlike the others, does not end on the all-zero row: its last row
         * holds the same values that REFLECTION_HELD starts and ends with, so the values match
         * where one ends and the other begins.
         */
        REFLECTION(6,
                new float[][] {
                        {0, 0f, 0f, 0f, 0f, 0f, 0f},
                        {3, -1.0576f, 0.5180f, 0.0926f, -0.08f, 0.27f, 0f},
                        {6, -1.0576f, 0.5180f, 0.0926f, -0.08f, 0.25f, 0f}},
                null),
        /** Holds the final pose of REFLECTION. */
        REFLECTION_HELD(80,
                new float[][] {
                        {0, -1.0576f, 0.5180f, 0.0926f, -0.08f, 0.25f, 0f},
                        {80, -1.0576f, 0.5180f, 0.0926f, -0.08f, 0.25f, 0f}},
                null),
        /**
         * Rows need not be one tick apart: MIRROR has rows at ticks 7, 9 and 12, and the rows at 7
         * and 9 carry identical values.
         */
        MIRROR(12,
                new float[][] {
                        {0, 0f, 0f, 0f, 0f, 0f, 0f},
                        {1, -1.3389f, 0.2713f, 0.0516f, 0.00f, 0.45f, 0f},
                        {2, -1.1895f, 0.4219f, 0.1078f, 0.00f, 0.30f, 0f},
                        {3, -1.2902f, 0.3234f, 0.0697f, 0.08f, 0.15f, 0f},
                        {4, -1.4479f, 0.1506f, 0.0045f, 0.08f, 0.15f, 0f},
                        {5, -1.3816f, 0.2262f, 0.0334f, -0.08f, 0.20f, 0f},
                        {6, -1.4900f, 0.0945f, -0.0031f, 0.00f, 0.45f, 0f},
                        {7, -1.3389f, 0.2713f, 0.0516f, 0.00f, 0.45f, 0f},
                        {9, -1.3389f, 0.2713f, 0.0516f, 0.00f, 0.45f, 0f},
                        {12, 0f, 0f, 0f, 0f, 0f, 0f}},
                null),
        MIRRO_WORLD(10,
                new float[][] {
                        {0, 0f, 0f, 0f, 0f, 0f, 0f},
                        {1, -1.6277f, 0.6680f, 0.2109f, 0.15f, 0.00f, 0f},
                        {3, -1.0819f, 0.1380f, 0.0255f, -0.08f, 0.20f, -0.04f},
                        {5, -1.0819f, 0.1380f, 0.0255f, -0.08f, 0.20f, 0f},
                        {10, 0f, 0f, 0f, 0f, 0f, 0f}},
                null),
        IMAGE_SELF(12,
                new float[][] {
                        {0, 0f, 0f, 0f, 0f, 0f, 0f},
                        {4, -1.0770f, 0.4160f, 0.0996f, -0.15f, 0.15f, 0f},
                        {7, -1.6898f, 0.6984f, 0.2859f, -0.15f, 0.40f, 0f},
                        {9, -1.6898f, 0.6984f, 0.2859f, -0.15f, 0.40f, 0f},
                        {12, 0f, 0f, 0f, 0f, 0f, 0f}},
                null),
        IMAGE_GIVE(12,
                new float[][] {
                        {0, 0f, 0f, 0f, 0f, 0f, 0f},
                        {4, -1.0770f, 0.4160f, 0.0996f, -0.15f, 0.15f, 0f},
                        {5, -1.3594f, 0.6586f, 0.1418f, 0.00f, 0.00f, 0f},
                        {7, -1.1818f, -0.1138f, -0.0119f, 0.00f, 0.35f, -0.03f},
                        {9, -1.1818f, -0.1138f, -0.0119f, 0.00f, 0.35f, 0f},
                        {12, 0f, 0f, 0f, 0f, 0f, 0f}},
                null),
        DECOYS(14,
                new float[][] {
                        {0, 0f, 0f, 0f, 0f, 0f, 0f},
                        {1, -1.8498f, -0.2760f, -0.0615f, -0.15f, 0.60f, 0f},
                        {8, -0.9047f, 0.8707f, 0.3176f, 0.08f, 0.15f, 0f},
                        {10, -0.9047f, 0.8707f, 0.3176f, 0.08f, 0.15f, 0f},
                        {14, 0f, 0f, 0f, 0f, 0f, 0f}},
                null),
        /** Uses both arms. */
        ASK(16,
                new float[][] {
                        {0, 0f, 0f, 0f, 0f, 0f, 0f},
                        {5, -1.1789f, 0.6516f, 0.2191f, -0.15f, 0.10f, -0.04f},
                        {12, -1.1789f, 0.6516f, 0.2191f, -0.15f, 0.10f, 0f},
                        {16, 0f, 0f, 0f, 0f, 0f, 0f}},
                new float[][] {
                        {0, 0f, 0f, 0f, 0f, -0.35f, 0f},
                        {5, -1.1789f, -0.6516f, -0.2191f, 0.15f, 0.10f, -0.04f},
                        {12, -1.1789f, -0.6516f, -0.2191f, 0.15f, 0.10f, 0f},
                        {16, 0f, 0f, 0f, 0f, -0.35f, 0f}}),
        PULL(14,
                new float[][] {
                        {0, 0f, 0f, 0f, 0f, 0f, 0f},
                        {4, -1.0729f, -0.1887f, -0.0580f, 0.00f, 0.35f, -0.06f},
                        {5, -1.0729f, -0.1887f, -0.0580f, 0.00f, 0.35f, 0f},
                        {10, -1.8328f, 0.8625f, 0.2602f, 0.15f, 0.00f, 0f},
                        {14, 0f, 0f, 0f, 0f, 0f, 0f}},
                null);

        /**
         * Length in ticks, equal in every constant to the tick of the last row of each of its
         * tables.
         */
        final int ticks;
        /**
         * Rows of seven floats with the tick in slot 0; the int tick literals are widened to float
         * when the arrays are built.
         */
        final float[][] right;
        /**
         * Null for every constant except ASK, whose left table negates the right table's second,
         * third and fourth pose values at ticks 5 and 12 and differs at ticks 0 and 16 only by
         * -0.35 in the fifth pose value.
         */
        final float[][] left;

        /**
         * Stores the arrays as given, with no copy or check; the accessors return these same
         * arrays, so a change written through one alters the constant for every later reader.
         */
        Gesture(int ticks, float[][] right, float[][] left) {
            this.ticks = ticks;
            this.right = right;
            this.left = left;
        }

        @Override
        public int ticks() {
            return ticks;
        }

        @Override
        public float[][] right() {
            return right;
        }

        @Override
        public float[][] left() {
            return left;
        }
    }

    /** Mira's ability animations -> gestures. */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.of(
            MissingAnimations.MIRA_REFLECTION, Gesture.REFLECTION,
            MissingAnimations.MIRA_REFLECTION_HELD, Gesture.REFLECTION_HELD,
            MissingAnimations.MIRA_MIRROR, Gesture.MIRROR,
            MissingAnimations.MIRA_MIRRO_WORLD, Gesture.MIRRO_WORLD,
            MissingAnimations.MIRA_IMAGE_SELF, Gesture.IMAGE_SELF,
            MissingAnimations.MIRA_IMAGE_GIVE, Gesture.IMAGE_GIVE,
            MissingAnimations.MIRA_DECOYS, Gesture.DECOYS,
            MissingAnimations.MIRA_ASK, Gesture.ASK,
            MissingAnimations.MIRA_PULL, Gesture.PULL)) {
        // Answers true whatever gesture is passed. The table above comes from Map.of, which is
        // immutable and throws at class load on a null or repeated key; it holds nine pairs, and
        // the Map.of overloads stop at ten.
        @Override
        protected boolean endsWithAnimation(Gesture gesture) {
            return true;
        }
    };
}

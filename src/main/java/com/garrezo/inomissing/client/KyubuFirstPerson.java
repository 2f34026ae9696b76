/*
 * Pairs seven Kyubu animations with keyframed first-person arm poses. ARMS wraps an immutable
 * Map.of from each animation constant to a Gesture, and Map.of throws on a duplicate or null key,
 * so two constants sharing one animation would fail when this class loads. Each Gesture supplies
 * its length in ticks, a frame table for each arm, and whether it is held. A null table gives that
 * arm no frames.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

/**
 * First-person arm gestures for the Kyubu animations.
 */
public final class KyubuFirstPerson {
    /**
     * Keeps the class uninstantiable; only its static table is used.
     */
    private KyubuFirstPerson() {
    }

    /** Maps each Kyubu animation to its arm gesture; every gesture ends together with its animation. */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.of(
            MissingAnimations.KYUBU_CUBREAK, Gesture.CUBREAK,
            MissingAnimations.KYUBU_CUBOOSTER, Gesture.CUBOOSTER,
            MissingAnimations.KYUBU_CUBE_WALL, Gesture.CUBE_WALL,
            MissingAnimations.KYUBU_AIR_CUBE, Gesture.AIR_CUBE,
            MissingAnimations.KYUBU_AIR_CUBOOSTER, Gesture.AIR_CUBOOSTER,
            MissingAnimations.KYUBU_LIVING_CUBE, Gesture.LIVING_CUBE,
            MissingAnimations.KYUBU_TOTEM_CUBE, Gesture.TOTEM_CUBE)) {
        @Override
        protected boolean endsWithAnimation(Gesture gesture) {
            // The gesture argument is ignored, so the answer is the same for all seven gestures.
            return true;
        }
    };

    /**
     * Every row holds seven floats and the first row sits at tick 0. The last row's tick equals
     * the constructor's ticks, so CUBREAK, for example, ends its table at 8.0 with ticks 8.
     */
    public enum Gesture implements ArmGesture {
        // Each frame starts with its tick, followed by the arm's pose values.
        CUBREAK(8,
                new float[][]{
                        {0F, 0F, 0F, 0F, 0F, 0F, 0F},
                        {1.5F, -1.4101F, -0.0173F, -0.0022F, 0.08F, 0.35F, 0F},
                        {2.5F, -1.4101F, -0.0173F, -0.0022F, 0.08F, 0.35F, -0.08F},
                        {5.0F, -1.4101F, -0.0173F, -0.0022F, 0.08F, 0.35F, 0F},
                        {8.0F, 0F, 0F, 0F, 0F, 0F, 0F}},
                null),
        /**
         * Swings between two poses. The rows at 1.0, 3.0 and on to 15.0 share one pose, and those
         * at 1.5, 4.5 and on to 18.0 share the other, so the beat repeats every 1.5 ticks. The
         * table ends on the second pose rather than at rest.
         */
        CUBOOSTER(18,
                new float[][]{
                        {0F, 0F, 0F, 0F, 0F, 0F, 0F},
                        {1.0F, -1.2141F, 0.3211F, 0.1242F, 0F, 0.05F, -0.08F},
                        {1.5F, -1.4191F, 0.5402F, 0.1828F, 0.08F, 0.1F, 0F},
                        {3.0F, -1.2141F, 0.3211F, 0.1242F, 0F, 0.05F, -0.08F},
                        {4.5F, -1.4191F, 0.5402F, 0.1828F, 0.08F, 0.1F, 0F},
                        {6.0F, -1.2141F, 0.3211F, 0.1242F, 0F, 0.05F, -0.08F},
                        {7.5F, -1.4191F, 0.5402F, 0.1828F, 0.08F, 0.1F, 0F},
                        {9.0F, -1.2141F, 0.3211F, 0.1242F, 0F, 0.05F, -0.08F},
                        {10.5F, -1.4191F, 0.5402F, 0.1828F, 0.08F, 0.1F, 0F},
                        {12.0F, -1.2141F, 0.3211F, 0.1242F, 0F, 0.05F, -0.08F},
                        {13.5F, -1.4191F, 0.5402F, 0.1828F, 0.08F, 0.1F, 0F},
                        {15.0F, -1.2141F, 0.3211F, 0.1242F, 0F, 0.05F, -0.08F},
                        {18.0F, -1.4191F, 0.5402F, 0.1828F, 0.08F, 0.1F, 0F}},
                null),
        // Both arms move, mirrored.
        CUBE_WALL(8,
                new float[][]{
                        {0F, 0F, 0F, 0F, 0F, 0F, 0F},
                        {1.5F, -1.1906F, 0.9715F, 0.2578F, 0F, 0.25F, 0F},
                        {4.0F, -1.3582F, 0.4805F, 0.1535F, 0.15F, -0.04F, 0F},
                        {6.0F, -1.3582F, 0.4805F, 0.1535F, 0.15F, 0F, 0F},
                        {8.0F, 0F, 0F, 0F, 0F, 0F, 0F}},
                new float[][]{
                        {0F, 0F, 0F, 0F, 0F, -0.35F, 0F},
                        {1.5F, -1.1906F, -0.9715F, -0.2578F, 0F, 0.25F, 0F},
                        {4.0F, -1.3582F, -0.4805F, -0.1535F, -0.15F, -0.04F, 0F},
                        {6.0F, -1.3582F, -0.4805F, -0.1535F, -0.15F, 0F, 0F},
                        {8.0F, 0F, 0F, 0F, 0F, -0.35F, 0F}}),
        /**
         * Reaches its pose by tick 2 and repeats that same row at tick 200, so the arm stays still
         * for the remaining 198 ticks.
         */
        AIR_CUBE(200,
                new float[][]{
                        {0F, 0F, 0F, 0F, 0F, 0F, 0F},
                        {2.0F, -1.5035F, 0.5684F, 0.177F, 0.08F, 0F, 0F},
                        {200.0F, -1.5035F, 0.5684F, 0.177F, 0.08F, 0F, 0F}},
                null),
        // Starts from the pose AIR_CUBE holds.
        AIR_CUBOOSTER(8,
                new float[][]{
                        {0F, -1.5035F, 0.5684F, 0.177F, 0.08F, 0F, 0F},
                        {1.0F, -1.8633F, 0.4805F, 0.1969F, 0.15F, 0F, 0F},
                        {2.0F, -1.4101F, -0.0173F, -0.0022F, 0.08F, 0.35F, -0.08F},
                        {5.0F, -1.4101F, -0.0173F, -0.0022F, 0.08F, 0.35F, 0F},
                        {8.0F, 0F, 0F, 0F, 0F, 0F, 0F}},
                null),
        /**
         * Holds one pose from tick 1.5 to 5.0, with only the last value moving from -0.08 to 0. It
         * then returns to rest at 8.
         */
        LIVING_CUBE(8,
                new float[][]{
                        {0F, 0F, 0F, 0F, 0F, 0F, 0F},
                        {1.5F, -1.2621F, 0.2672F, 0.0498F, -0.08F, 0.25F, -0.08F},
                        {5.0F, -1.2621F, 0.2672F, 0.0498F, -0.08F, 0.25F, 0F},
                        {8.0F, 0F, 0F, 0F, 0F, 0F, 0F}},
                null),
        /**
         * Holds CUBE_WALL's right-arm pose from tick 10 to 19, passes through new poses at 20.5
         * and 22, keeps the last until 24 and rests at 26.
         */
        TOTEM_CUBE(26,
                new float[][]{
                        {0F, 0F, 0F, 0F, 0F, 0F, 0F},
                        {10.0F, -1.1906F, 0.9715F, 0.2578F, 0F, 0.25F, 0F},
                        {19.0F, -1.1906F, 0.9715F, 0.2578F, 0F, 0.25F, 0F},
                        {20.5F, -2.0039F, -0.3352F, -0.2484F, -0.15F, 0.6F, 0F},
                        {22.0F, -1.0418F, 1.0805F, 0.2496F, 0F, 0F, 0F},
                        {24.0F, -1.0418F, 1.0805F, 0.2496F, 0F, 0F, 0F},
                        {26.0F, 0F, 0F, 0F, 0F, 0F, 0F}},
                null);

        /**
         * Gesture length in ticks; each table here ends on exactly this tick.
         */
        final int ticks;
        /**
         * Right-arm frame rows; non-null for every Kyubu gesture.
         */
        final float[][] right;
        /**
         * Left-arm frame rows, null for all but CUBE_WALL. Its rows negate the right arm's second
         * to fourth pose values and rest with -0.35 as the fifth pose value.
         */
        final float[][] left;

        /**
         * Keeps the given arrays as they are; the accessors below return these same arrays.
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

        @Override
        public boolean held() {
            // True only for CUBOOSTER and AIR_CUBE; the other five gestures return false.
            return this == CUBOOSTER || this == AIR_CUBE;
        }
    }
}

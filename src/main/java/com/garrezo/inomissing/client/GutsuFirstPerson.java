/*
 * Defines eight first-person arm gestures for Gutsu-Gutsu as timed row tables per arm, and
 * registers them in ARMS keyed by animation id. Each row begins with a time that runs from 0 to
 * the gesture's tick count, followed by six values. Most left tables negate the third to fifth
 * entries of the matching right rows and rest at -0.35 in the sixth. SMELT and HEAT_METAL pass
 * null as their left table. ARMS adds only an endsWithAnimation override that answers true for
 * every gesture.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

/**
 * Gutsu-Gutsu's first-person arm gestures. MOLTEN_STREAM and HEAT_METAL are
 * held; SMELT and HEAT_METAL move the right arm only.
 */
public final class GutsuFirstPerson {

    /**
     * The tick counts are 12, 10, 14, 6, 10, 2, 10 and 14 in declaration order. The last row time
     * of each table matches its constant's count.
     */
    public enum Gesture implements ArmGesture {
        /**
         * The right arm is back at rest by tick 10.5 and repeats the rest row at 12, so the
         * table's final time still equals ticks.
         */
        SMELT(12,
            new float[][]{
                {0f, 0, 0, 0, 0, 0, 0},
                {2f, -1.8633f, 0.4805f, 0.1969f, 0.15f, 0f, 0f},
                {4.5f, -1.6055f, 0.7336f, 0.2813f, -0.15f, 0f, 0f},
                {6f, -1.7180f, 0.7312f, 0.3867f, -0.15f, 0.15f, 0f},
                {7.5f, -1.7766f, 0.5754f, 0.1793f, 0f, 0f, 0f},
                {10.5f, 0, 0, 0, 0, 0, 0},
                {12f, 0, 0, 0, 0, 0, 0}},
            null),

        /**
         * The left arm returns to its rest row at 5.5 and stays there, while the right arm keeps
         * moving until tick 10.
         */
        FORGE(10,
            new float[][]{
                {0f, 0, 0, 0, 0, 0, 0},
                {3f, -2.1668f, 0.3234f, 0.2238f, 0.08f, 0.05f, 0f},
                {4f, -2.1668f, 0.3234f, 0.2238f, 0.08f, 0.05f, 0f},
                {5.5f, -1.0547f, 0.8180f, 0.2391f, -0.15f, 0f, 0f},
                {7f, -1.2680f, 0.4172f, 0.2391f, 0.08f, 0f, 0f},
                {10f, 0, 0, 0, 0, 0, 0}},
            new float[][]{
                {0f, 0, 0, 0, 0, -0.35f, 0f},
                {3f, -2.1668f, -0.3234f, -0.2238f, -0.08f, 0.05f, 0f},
                {4f, -2.1668f, -0.3234f, -0.2238f, -0.08f, 0.05f, 0f},
                {5.5f, 0, 0, 0, 0, -0.35f, 0f},
                {10f, 0, 0, 0, 0, -0.35f, 0f}}),

        /**
         * Repeats FORGE's rows up to 5.5. Both arms then rise to a pose held from 8 to 10, before
         * resting at 14.
         */
        ARM_THE_CREW(14,
            new float[][]{
                {0f, 0, 0, 0, 0, 0, 0},
                {3f, -2.1668f, 0.3234f, 0.2238f, 0.08f, 0.05f, 0f},
                {4f, -2.1668f, 0.3234f, 0.2238f, 0.08f, 0.05f, 0f},
                {5.5f, -1.0547f, 0.8180f, 0.2391f, -0.15f, 0f, 0f},
                {8f, -0.8953f, 1.2586f, 0.4148f, -0.08f, 0f, 0f},
                {10f, -0.8953f, 1.2586f, 0.4148f, -0.08f, 0f, 0f},
                {14f, 0, 0, 0, 0, 0, 0}},
            new float[][]{
                {0f, 0, 0, 0, 0, -0.35f, 0f},
                {3f, -2.1668f, -0.3234f, -0.2238f, -0.08f, 0.05f, 0f},
                {4f, -2.1668f, -0.3234f, -0.2238f, -0.08f, 0.05f, 0f},
                {5.5f, 0, 0, 0, 0, -0.35f, 0f},
                {8f, -0.8953f, -1.2586f, -0.4148f, 0.08f, 0f, 0f},
                {10f, -0.8953f, -1.2586f, -0.4148f, 0.08f, 0f, 0f},
                {14f, 0, 0, 0, 0, -0.35f, 0f}}),

        /**
         * The rows at 1.5 and 2 swing the second entry from 2.4164 to -1.7930 within half a tick.
         */
        MOLTEN_SHOT(6,
            new float[][]{
                {0f, 0, 0, 0, 0, 0, 0},
                {1.5f, 2.4164f, 1.4836f, -0.5063f, 0.15f, 0.60f, 0f},
                {2f, -1.7930f, 0.4863f, 0.0914f, 0.15f, 0f, 0f},
                {3f, -1.7930f, 0.4863f, 0.0914f, 0.15f, 0f, 0f},
                {6f, 0, 0, 0, 0, 0, 0}},
            new float[][]{
                {0f, 0, 0, 0, 0, -0.35f, 0f},
                {1.5f, 2.4164f, -1.4836f, 0.5063f, -0.15f, 0.60f, 0f},
                {2f, -1.7930f, -0.4863f, -0.0914f, -0.15f, 0f, 0f},
                {3f, -1.7930f, -0.4863f, -0.0914f, -0.15f, 0f, 0f},
                {6f, 0, 0, 0, 0, -0.35f, 0f}}),

        /**
         * Two plateaus: one pose held from 2 to 5, and a second from 6 to 7.5, before rest at 10.
         */
        MOLTEN_SPHERE(10,
            new float[][]{
                {0f, 0, 0, 0, 0, 0, 0},
                {2f, -1.6723f, 0.3270f, 0.0533f, 0.15f, 0f, 0f},
                {5f, -1.6723f, 0.3270f, 0.0533f, 0.15f, 0f, 0f},
                {6f, -1.3538f, 0.1099f, 0.0095f, 0.08f, 0.05f, 0f},
                {7.5f, -1.3538f, 0.1099f, 0.0095f, 0.08f, 0.05f, 0f},
                {10f, 0, 0, 0, 0, 0, 0}},
            new float[][]{
                {0f, 0, 0, 0, 0, -0.35f, 0f},
                {2f, -1.6723f, -0.3270f, -0.0533f, -0.15f, 0f, 0f},
                {5f, -1.6723f, -0.3270f, -0.0533f, -0.15f, 0f, 0f},
                {6f, -1.3538f, -0.1099f, -0.0095f, -0.08f, 0.05f, 0f},
                {7.5f, -1.3538f, -0.1099f, -0.0095f, -0.08f, 0.05f, 0f},
                {10f, 0, 0, 0, 0, -0.35f, 0f}}),

        /**
         * Only two ticks long, and one of the two held gestures. Its left row at 2 is not a sign
         * flip of the right row (2.3391 against 2.2453).
         */
        MOLTEN_STREAM(2,
            new float[][]{
                {0f, 0, 0, 0, 0, 0, 0},
                {2f, 2.2453f, -0.3492f, 0.4219f, -0.15f, 0.55f, 0f}},
            new float[][]{
                {0f, 0, 0, 0, 0, -0.35f, 0f},
                {2f, 2.3391f, -0.4078f, 0.3703f, 0.15f, 0.55f, 0f}}),

        /**
         * Holds the raised pose from 2 to 3, then by 4.5 drops to exactly the row MOLTEN_SHOT uses
         * at tick 2.
         */
        METAL_CASING(10,
            new float[][]{
                {0f, 0, 0, 0, 0, 0, 0},
                {2f, 2.6484f, 1.4719f, -0.2414f, 0.15f, 0.60f, 0f},
                {3f, 2.6484f, 1.4719f, -0.2414f, 0.15f, 0.60f, 0f},
                {4.5f, -1.7930f, 0.4863f, 0.0914f, 0.15f, 0f, 0f},
                {10f, 0, 0, 0, 0, 0, 0}},
            new float[][]{
                {0f, 0, 0, 0, 0, -0.35f, 0f},
                {2f, 2.6484f, -1.4719f, 0.2414f, -0.15f, 0.60f, 0f},
                {3f, 2.6484f, -1.4719f, 0.2414f, -0.15f, 0.60f, 0f},
                {4.5f, -1.7930f, -0.4863f, -0.0914f, -0.15f, 0f, 0f},
                {10f, 0, 0, 0, 0, -0.35f, 0f}}),

        // Right arm only: raised and held, with a small pump that alternates
        // every 1.5 ticks.
        HEAT_METAL(14,
            new float[][]{
                {0f, 0, 0, 0, 0, 0, 0},
                {2f, -1.1637f, 0.3732f, 0.0809f, -0.08f, 0.05f, 0f},
                {3.5f, -1.1637f, 0.3732f, 0.0809f, -0.08f, 0.062f, 0f},
                {5f, -1.1637f, 0.3732f, 0.0809f, -0.08f, 0.038f, 0f},
                {6.5f, -1.1637f, 0.3732f, 0.0809f, -0.08f, 0.062f, 0f},
                {8f, -1.1637f, 0.3732f, 0.0809f, -0.08f, 0.038f, 0f},
                {9.5f, -1.1637f, 0.3732f, 0.0809f, -0.08f, 0.062f, 0f},
                {11f, -1.1637f, 0.3732f, 0.0809f, -0.08f, 0.038f, 0f},
                {12.5f, -1.1637f, 0.3732f, 0.0809f, -0.08f, 0.062f, 0f},
                {14f, -1.1637f, 0.3732f, 0.0809f, -0.08f, 0.038f, 0f}},
            null)
        ;

        final int ticks;
        /**
         * Same layout as the Gunyo tables, but left may be null here, and left() hands that null
         * back unchanged.
         */
        final float[][] right, left;

        Gesture(int ticks, float[][] right, float[][] left) {
            this.ticks = ticks;
            this.right = right;
            this.left = left;
        }

        @Override public int ticks() {
            return ticks;
        }

        @Override public float[][] right() {
            return right;
        }

        @Override public float[][] left() {
            return left;
        }

        /**
         * True for exactly two constants; any gesture added to the enum reports false unless it is
         * listed here.
         */
        @Override public boolean held() {
            return this == MOLTEN_STREAM || this == HEAT_METAL;
        }
    }

    /**
     * Eight pairs; Map.of throws at class initialisation if two pairs share an animation key.
     */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<Gesture>(Map.of(
        MissingAnimations.GUTSU_SMELT, Gesture.SMELT,
        MissingAnimations.GUTSU_FORGE, Gesture.FORGE,
        MissingAnimations.GUTSU_ARM_THE_CREW, Gesture.ARM_THE_CREW,
        MissingAnimations.GUTSU_MOLTEN_SHOT, Gesture.MOLTEN_SHOT,
        MissingAnimations.GUTSU_MOLTEN_SPHERE, Gesture.MOLTEN_SPHERE,
        MissingAnimations.GUTSU_MOLTEN_STREAM, Gesture.MOLTEN_STREAM,
        MissingAnimations.GUTSU_METAL_CASING, Gesture.METAL_CASING,
        MissingAnimations.GUTSU_HEAT_METAL, Gesture.HEAT_METAL)) {
        // Answers true for every gesture and ignores the argument.
        @Override
        protected boolean endsWithAnimation(Gesture gesture) {
            return true;
        }
    };

    /**
     * Not instantiable; the class serves only the static ARMS table and the Gesture enum.
     */
    private GutsuFirstPerson() {}
}

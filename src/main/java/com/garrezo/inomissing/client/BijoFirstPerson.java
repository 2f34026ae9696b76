/*
 * Defines the first-person arm gestures for four Bijo animations and binds each one to its
 * animation. Each Gesture constant carries a length in ticks and one keyframe table per arm, and
 * exposes them through the ArmGesture accessors. ARMS maps each animation key from
 * MissingAnimations to its constant, and its anonymous subclass reports that every gesture ends
 * with its animation. In every table the first row sits at tick 0 and the last at the gesture's
 * length, and both are rest poses, so each clip starts and finishes at rest.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

/**
 * Bijo en première personne : les gestes des bras associés aux animations
 * Bijo, chacun terminé avec son animation.
 */
public final class BijoFirstPerson {

    /** Les gestes et leurs frames par bras. */
    public enum Gesture implements ArmGesture {

        /** Phantomize (16 t). */
        PHANTOMIZE(16,
                new float[][]{
                        new float[]{0, 0, 0, 0, 0, 0, 0},
                        new float[]{4, 0, 0, 0, 0, 0, 0},
                        new float[]{8, -1.5609f, .3668f, .0809f, -.08f, .25f, 0},
                        new float[]{10, -1.5609f, .3668f, .0809f, -.08f, .25f, -.03f},
                        new float[]{13, -1.2516f, .7687f, .232f, .08f, .15f, 0},
                        new float[]{16, 0, 0, 0, 0, 0, 0}},
                new float[][]{
                        new float[]{0, 0, 0, 0, 0, -.35f, 0},
                        new float[]{4, -1.5785f, -.402f, -.1043f, .08f, .2f, 0},
                        new float[]{8, -1.5785f, -.402f, -.1043f, .08f, .2f, 0},
                        new float[]{10, -1.5785f, -.402f, -.1043f, .08f, .2f, 0},
                        new float[]{13, -1.2516f, -.7687f, -.232f, -.08f, .15f, 0},
                        new float[]{16, 0, 0, 0, 0, -.35f, 0}}, false),

        /** Portrait (14 t). */
        PORTRAIT(14,
                new float[][]{
                        new float[]{0, 0, 0, 0, 0, 0, 0},
                        new float[]{6, -1.459f, .2648f, .0668f, 0, .4f, 0},
                        new float[]{9, -1.459f, .2648f, .0668f, 0, .4f, 0},
                        new float[]{10, -1.459f, .2648f, .0668f, 0, .41f, .02f},
                        new float[]{14, 0, 0, 0, 0, 0, 0}},
                new float[][]{
                        new float[]{0, 0, 0, 0, 0, -.35f, 0},
                        new float[]{6, -1.459f, -.2648f, -.0668f, 0, .4f, 0},
                        new float[]{9, -1.459f, -.2648f, -.0668f, 0, .4f, 0},
                        new float[]{10, -1.459f, -.2648f, -.0668f, 0, .41f, .02f},
                        new float[]{14, 0, 0, 0, 0, -.35f, 0}}, false),

        /** Show Decoys (16 t). */
        SHOW_DECOYS(16,
                new float[][]{
                        new float[]{0, 0, 0, 0, 0, 0, 0},
                        new float[]{4, -1.7484f, .3387f, .1055f, -.15f, .05f, 0},
                        new float[]{7, -1.3535f, .9375f, .3293f, .08f, .05f, 0},
                        new float[]{10, -1.2375f, 1.002f, .2707f, 0, .5f, 0},
                        new float[]{13, -1.2375f, 1.002f, .2707f, 0, .5f, 0},
                        new float[]{16, 0, 0, 0, 0, 0, 0}},
                new float[][]{
                        new float[]{0, 0, 0, 0, 0, -.35f, 0},
                        new float[]{4, -1.7484f, -.3387f, -.1055f, .15f, .05f, 0},
                        new float[]{7, -1.3535f, -.9375f, -.3293f, -.08f, .05f, 0},
                        new float[]{10, -1.2375f, -1.002f, -.2707f, 0, .5f, 0},
                        new float[]{13, -1.2375f, -1.002f, -.2707f, 0, .5f, 0},
                        new float[]{16, 0, 0, 0, 0, -.35f, 0}}, false),

        /** Phantom Dragon (22 t). */
        PHANTOM_DRAGON(22,
                new float[][]{
                        new float[]{0, 0, 0, 0, 0, 0, 0},
                        new float[]{6, -1.3535f, .9375f, .3293f, .08f, .05f, 0},
                        new float[]{12, -1.2047f, .8637f, .2637f, -.08f, .45f, 0},
                        new float[]{16, -1.1227f, .6211f, .2051f, -.15f, .6f, 0},
                        new float[]{19, -1.1227f, .6211f, .2051f, -.15f, .6f, 0},
                        new float[]{22, 0, 0, 0, 0, 0, 0}},
                new float[][]{
                        new float[]{0, 0, 0, 0, 0, -.35f, 0},
                        new float[]{6, -1.3535f, -.9375f, -.3293f, -.08f, .05f, 0},
                        new float[]{12, -1.2047f, -.8637f, -.2637f, .08f, .45f, 0},
                        new float[]{16, -1.1227f, -.6211f, -.2051f, .15f, .6f, 0},
                        new float[]{19, -1.1227f, -.6211f, -.2051f, .15f, .6f, 0},
                        new float[]{22, 0, 0, 0, 0, -.35f, 0}}, false);

        /**
         * Length in ticks. It equals the tick of the last row in both tables (for example 22 for
         * PHANTOM_DRAGON), so changing it means moving that closing row too.
         */
        final int ticks;
        /**
         * Each row holds seven floats: the tick first, then six pose values, with ticks rising
         * from row to row. The left table mostly mirrors the right by negating its third, fourth
         * and fifth values; in PORTRAIT at tick 6, .2648 becomes -.2648. Its rest rows keep -.35
         * in the sixth value, where the right arm has 0.
         */
        final float[][] right, left;
        /**
         * False for all four constants.
         */
        final boolean loops;

        /**
         * The arrays are stored and later returned as they are, with no copy, so any change to a
         * row alters the gesture everywhere it is used.
         */
        Gesture(int ticks, float[][] right, float[][] left, boolean loops) {
            this.ticks = ticks;
            this.right = right;
            this.left = left;
            this.loops = loops;
        }

        @Override public int ticks() { return ticks; }
        @Override public float[][] right() { return right; }
        @Override public float[][] left() { return left; }
        @Override public boolean loops() { return loops; }
    }

    // Aucun clip ne boucle ; chaque geste se termine avec son animation.
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.of(
            MissingAnimations.BIJO_PHANTOMIZE, Gesture.PHANTOMIZE,
            MissingAnimations.BIJO_PORTRAIT, Gesture.PORTRAIT,
            MissingAnimations.BIJO_SHOW_DECOYS, Gesture.SHOW_DECOYS,
            MissingAnimations.BIJO_PHANTOM_DRAGON, Gesture.PHANTOM_DRAGON
    )) {
        // Ignores its argument and returns true, so a constant added to the map above needs no
        // change here.
        @Override
        protected boolean endsWithAnimation(Gesture g) { return true; }
    };

    /**
     * Never instantiated; the class only holds the enum and ARMS.
     */
    private BijoFirstPerson() {}
}

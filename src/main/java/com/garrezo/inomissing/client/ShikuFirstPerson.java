/*
 * Holds two keyframed arm gestures and maps each Shiku animation to one of them in ARMS. Each
 * Gesture exposes its length in ticks and its right and left keyframe tables through the
 * ArmGesture accessors. In every table, each row is a tick followed by six values. TOUCH has no
 * left table, so left() returns null for it.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

/**
 * Shiku's first-person arm gestures, played through the shared
 * {@link ArmGestures} engine and keyed by animation.
 */
public final class ShikuFirstPerson {
    /** Keyframed arm gestures: each row starts with its tick. */
    public enum Gesture implements ArmGesture {
        /** Right hand only. */
        TOUCH(10, new float[][] {
                { 0, 0, 0, 0, 0, 0, 0 },
                { 2, -0.38f, 0.08f, 0, -0.12f, 0.10f, -0.02f },
                { 3, -0.42f, 0.08f, 0, -0.14f, 0.12f, -0.16f },
                { 7, -0.42f, 0.08f, 0, -0.14f, 0.12f, -0.13f },
                { 10, 0, 0, 0, 0, 0, 0 },
        }, null),
        /** Both hands. */
        EPIDEMIC(20, new float[][] {
                { 0, 0, 0, 0, 0, 0, 0 },
                { 3, -1.25f, 0.25f, 0.04f, 0.0f, 0.06f, -0.14f },
                { 8, -1.20f, 0.62f, 0.04f, 0.22f, 0.12f, 0.0f },
                { 14, -1.20f, 0.66f, 0.04f, 0.25f, 0.13f, 0.0f },
                { 20, 0, 0, 0, 0, 0, 0 },
        }, new float[][] {
                { 0, 0, 0, 0, 0, -0.40f, 0 },
                { 3, -1.25f, -0.25f, -0.04f, -0.0f, 0.06f, -0.14f },
                { 8, -1.20f, -0.62f, -0.04f, -0.22f, 0.12f, 0.0f },
                { 14, -1.20f, -0.66f, -0.04f, -0.25f, 0.13f, 0.0f },
                { 20, 0, 0, 0, 0, -0.40f, 0 },
        });

        /**
         * Equals the last keyframe's tick in both gestures (10 and 20).
         */
        final int ticks;
        final float[][] right;
        /**
         * Null for TOUCH.
         */
        final float[][] left;

        /**
         * The tables are stored as passed, not copied.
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
            // Returns the enum's own array, so any change a caller makes alters this gesture for
            // every later use.
            return right;
        }

        @Override
        public float[][] left() {
            // Same sharing as right(); null for TOUCH.
            return left;
        }
    }

    /** First-person arm gestures keyed by animation. */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.of(
            MissingAnimations.SHIKU_TOUCH, Gesture.TOUCH,
            MissingAnimations.SHIKU_EPIDEMIC, Gesture.EPIDEMIC));

    /**
     * Not instantiable; only the nested enum and ARMS are used.
     */
    private ShikuFirstPerson() {}
}

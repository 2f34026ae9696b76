/*
 * Pairs three Mane Mane animations with keyframed first-person arm gestures through an ArmGestures
 * map, whose override ends every gesture with its animation. Each Gesture gives its tick length
 * and one frame table per arm. FACE_TOUCH and MANE_TAKE move only the right arm, and MANE_DROP
 * moves only the left. This enum does not define held().
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

/**
 * First-person arm gestures for the Mane Mane animations.
 */
public final class ManeFirstPerson {
    private ManeFirstPerson() {
    }

    /** Maps each Mane Mane animation to its arm gesture; every gesture ends together with its animation. */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.of(
            MissingAnimations.MANE_FACE_TOUCH, Gesture.FACE_TOUCH,
            MissingAnimations.MANE_MANE_TAKE, Gesture.MANE_TAKE,
            MissingAnimations.MANE_MANE_DROP, Gesture.MANE_DROP)) {
        @Override
        protected boolean endsWithAnimation(Gesture gesture) {
            // Ignores the gesture, so the same answer holds for all three.
            return true;
        }
    };

    /**
     * Rows begin at tick 0 and end at the gesture's ticks. FACE_TOUCH, for example, rests at 0,
     * takes two poses at ticks 4 and 6, and rests again at 10.
     */
    public enum Gesture implements ArmGesture {
        // Each frame starts with its tick, followed by the arm's pose values.
        FACE_TOUCH(10,
                new float[][]{
                        {0F, 0F, 0F, 0F, 0F, 0F, 0F},
                        {4.0F, -1.0547F, 0.3012F, 0.1184F, -0.08F, 0.2F, -0.03F},
                        {6.0F, -1.183F, 0.1081F, 0.0179F, 0F, 0.3F, 0F},
                        {10.0F, 0F, 0F, 0F, 0F, 0F, 0F}},
                null),
        /**
         * Moves through three poses at ticks 4, 6 and 7, then takes five ticks to return to rest
         * at 12.
         */
        MANE_TAKE(12,
                new float[][]{
                        {0F, 0F, 0F, 0F, 0F, 0F, 0F},
                        {4.0F, -1.793F, 0.6047F, 0.3234F, -0.08F, 0.55F, 0F},
                        {6.0F, -1.8516F, 0.6F, 0.3539F, -0.08F, 0.45F, 0F},
                        {7.0F, -1.7273F, 0.566F, 0.1699F, -0.08F, 0.05F, 0F},
                        {12.0F, 0F, 0F, 0F, 0F, 0F, 0F}},
                null),
        // The left-arm mirror of MANE_TAKE.
        MANE_DROP(12,
                null,
                new float[][]{
                        {0F, 0F, 0F, 0F, 0F, -0.35F, 0F},
                        {4.0F, -1.793F, -0.6047F, -0.3234F, 0.08F, 0.55F, 0F},
                        {6.0F, -1.8516F, -0.6F, -0.3539F, 0.08F, 0.45F, 0F},
                        {7.0F, -1.7273F, -0.566F, -0.1699F, 0.08F, 0.05F, 0F},
                        {12.0F, 0F, 0F, 0F, 0F, -0.35F, 0F}});

        /**
         * Tick length, 10 or 12 here, matching the tick of each table's last row.
         */
        final int ticks;
        /**
         * Null for MANE_DROP.
         */
        final float[][] right;
        /**
         * Null for FACE_TOUCH and MANE_TAKE. MANE_DROP's rows negate MANE_TAKE's second to fourth
         * pose values and rest with -0.35 as the fifth.
         */
        final float[][] left;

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
}

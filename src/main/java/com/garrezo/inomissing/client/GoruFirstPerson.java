/*
 * Supplies first-person arm keyframes for Goru-Goru moves. Each Gesture holds a length in ticks
 * and a keyframe table per arm. ARMS maps each animation key to its gesture, for the library's
 * ArmGestures to look up.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

/**
 * First-person arm gestures for Goru-Goru moves, keyed by their animation.
 */
public final class GoruFirstPerson
{
    private GoruFirstPerson()
    {
    }

    /** How a move puts itself on the arm: keyframes per arm, each starting with its tick. */
    public static enum Gesture implements ArmGesture
    {
        /**
         * Twelve ticks long, with keyframes at ticks 0, 4, 6, 8 and 12. Each row holds the tick
         * and then six pose values. Each arm's first and last rows are equal, so the arm ends
         * where it began. At ticks 6 and 8, the left arm has the right arm's second and third
         * values negated.
         */
        GOLD_SPLASH(12, new float[][]
        {
            {0.0F, 0, 0, 0, 0, 0, 0},
            {4.0F, 2.7949F, 1.5480F, -0.1629F, 0.15F, 0.6F, 0.0F},
            {6.0F, -1.1209F, 0.1150F, 0.0163F, 0F, 0.4F, -0.04F},
            {8.0F, -1.1209F, 0.1150F, 0.0163F, 0F, 0.4F, 0},
            {12.0F, 0, 0, 0, 0, 0, 0}
        }, new float[][]
        {
            {0.0F, 0, 0, 0, 0, -0.35F, 0.0F},
            {4.0F, -2.2125F, 0.4922F, 0.3844F, 0.15F, 0.25F, 0},
            {6.0F, -1.1209F, -0.1150F, -0.0163F, 0F, 0.4F, -0.04F},
            {8.0F, -1.1209F, -0.1150F, -0.0163F, 0F, 0.4F, 0},
            {12.0F, 0, 0, 0, 0, -0.35F, 0.0F}
        });

        /**
         * For GOLD_SPLASH, this equals the tick of the last keyframe on both arms.
         */
        final int ticks;
        final float[][] right, left;

        Gesture(int ticks, float[][] right, float[][] left)
        {
            this.ticks = ticks;
            this.right = right;
            this.left = left;
        }

        @Override
        public int ticks()
        {
            return this.ticks;
        }

        @Override
        public float[][] right()
        {
            return this.right;
        }

        @Override
        public float[][] left()
        {
            return this.left;
        }
    }

    /** How each move is done here. */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<Gesture>(Map.of(
            MissingAnimations.GORU_GOLD_SPLASH, Gesture.GOLD_SPLASH))
    {
        // Returns true for every gesture.
        @Override
        protected boolean endsWithAnimation(Gesture gesture)
        {
            return true;
        }
    };
}

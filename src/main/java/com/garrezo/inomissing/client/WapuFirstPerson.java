/*
 * Holds first-person arm keyframe tables for the Wapu Wapu animations, plus the ARMS table that
 * looks a gesture up by animation. Each Gesture constant carries its length in ticks and one
 * keyframe array per arm, or null for an arm it does not key, and hands them out through the
 * ArmGesture accessors; blending between rows is left to ArmGestures.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

/**
 * First-person arm gestures for the Wapu Wapu abilities.
 */
public final class WapuFirstPerson {

    /**
     * Not instantiable; only the static table and the nested enum are used.
     */
    private WapuFirstPerson() {
    }

    /** A gesture's length in ticks and its right and left arm keyframes (tick first, then six pose values). */
    public enum Gesture implements ArmGesture {
        /**
         * Keys only the right arm, starting and ending at all zeros, with the last row at tick 8,
         * the gesture length.
         */
        WARP_OTHER(8,
                new float[][]{{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F},
                {2.5F, -1.2233F, 0.236F, 0.0085F, -0.0648F, 0.0991F, -0.0186F},
                {4.0F, -1.2233F, 0.236F, 0.0085F, -0.0648F, 0.0991F, -0.0486F},
                {6.0F, -1.2233F, 0.236F, 0.0085F, -0.0648F, 0.0991F, -0.0186F},
                {8.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F}}, null),
        /**
         * Keys only the left arm; its rest rows at ticks 0 and 10 hold -0.35 in the fifth pose
         * value, while the right-arm rest rows elsewhere are all zero.
         */
        CATCH(10, null,
                new float[][]{{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.35F, 0.0F},
                {3.0F, -1.2264F, -1.1941F, -0.1805F, 0.0019F, -0.0076F, -0.0018F},
                {4.0F, -1.2264F, -1.1941F, -0.1805F, 0.0019F, -0.0076F, -0.0018F},
                {5.5F, -1.3661F, -1.2146F, -0.0979F, 0.0149F, -0.1031F, -0.0358F},
                {10.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.35F, 0.0F}}),
        /**
         * Left arm only: raised by tick 3.5, held to tick 7 with the fifth value easing from
         * 0.2921 to 0.2521, at rest by tick 10.
         */
        GROUP_WARP(10, null,
                new float[][]{{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.35F, 0.0F},
                {3.5F, -1.0676F, -0.7816F, -0.0762F, 0.0206F, 0.2921F, 0.0084F},
                {5.0F, -1.0676F, -0.7816F, -0.0762F, 0.0206F, 0.2921F, 0.0084F},
                {7.0F, -1.0676F, -0.7816F, -0.0762F, 0.0206F, 0.2521F, 0.0084F},
                {10.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.35F, 0.0F}}),
        /**
         * Both arms; at ticks 4 and 6.5 the left rows repeat the right rows with the second to
         * fourth pose values negated.
         */
        SCATTER(10,
                new float[][]{{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F},
                {2.5F, -1.6975F, 0.3347F, 0.0069F, -0.163F, 0.1666F, 0.0679F},
                {4.0F, -1.3608F, 1.2923F, 0.0981F, 0.0401F, 0.1417F, 0.077F},
                {6.5F, -1.3608F, 1.2923F, 0.0981F, 0.0401F, 0.1417F, 0.077F},
                {10.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F}},
                new float[][]{{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.35F, 0.0F},
                {2.5F, -1.7057F, -0.2993F, -0.0072F, 0.1466F, 0.1399F, 0.0561F},
                {4.0F, -1.3608F, -1.2923F, -0.0981F, -0.0401F, 0.1417F, 0.077F},
                {6.5F, -1.3608F, -1.2923F, -0.0981F, -0.0401F, 0.1417F, 0.077F},
                {10.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.35F, 0.0F}}),
        /**
         * Both arms start already raised at tick 0, hold through tick 6 and return to rest at tick
         * 10.
         */
        BEHIND_THE_BACK(10,
                new float[][]{{0.0F, -1.8229F, 0.9527F, 0.1547F, 0.0312F, -0.0838F, -0.0934F},
                {2.0F, -1.8229F, 0.9527F, 0.1547F, 0.0312F, -0.0838F, -0.0934F},
                {6.0F, -1.8229F, 0.9527F, 0.1547F, 0.0312F, -0.0838F, -0.0934F},
                {10.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F}},
                new float[][]{{0.0F, -1.3831F, -0.44F, -0.0322F, 0.0186F, 0.0328F, 0.0041F},
                {2.0F, -1.3831F, -0.44F, -0.0322F, 0.0186F, 0.0328F, 0.0041F},
                {6.0F, -1.3831F, -0.44F, -0.0322F, 0.0186F, 0.0328F, 0.0041F},
                {10.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.35F, 0.0F}}),
        /**
         * The left arm leads, reaching its first key at tick 1.5 against the right arm's 2.0.
         */
        WARP_SHOT_CAST(6,
                new float[][]{{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F},
                {2.0F, -1.3638F, 0.4781F, 0.0483F, 0.019F, -0.0381F, -0.0043F},
                {4.0F, -1.3638F, 0.4781F, 0.0483F, 0.019F, -0.0381F, -0.0043F},
                {6.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F}},
                new float[][]{{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.35F, 0.0F},
                {1.5F, -1.4358F, -0.5865F, -0.0416F, -0.0448F, -0.1015F, -0.0246F},
                {3.5F, -1.5667F, -0.1607F, -0.0031F, 0.1574F, 0.1407F, 0.0161F},
                {4.5F, -1.5667F, -0.1607F, -0.0031F, 0.1574F, 0.1107F, 0.0161F},
                {6.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.35F, 0.0F}}),
        /**
         * The arms mirror: at ticks 2 and 3 the left rows repeat the right with the second to
         * fourth pose values negated.
         */
        REFLEX_CAST(6,
                new float[][]{{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F},
                {2.0F, -1.4871F, 0.9738F, 0.1477F, 0.0218F, -0.1788F, -0.1052F},
                {3.0F, -1.4871F, 0.9738F, 0.1477F, 0.0218F, -0.1788F, -0.1052F},
                {6.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F}},
                new float[][]{{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.35F, 0.0F},
                {2.0F, -1.4871F, -0.9738F, -0.1477F, -0.0218F, -0.1788F, -0.1052F},
                {3.0F, -1.4871F, -0.9738F, -0.1477F, -0.0218F, -0.1788F, -0.1052F},
                {6.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.35F, 0.0F}});

        /**
         * In every constant the last keyframe row of each keyed arm has exactly this tick.
         */
        final int ticks;

        /**
         * Null for CATCH and GROUP_WARP; left is null only for WARP_OTHER.
         */
        final float[][] right;

        final float[][] left;

        /**
         * Stores the tables as given, without checking row order or row length.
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
         * Returns the stored array itself rather than a copy, so it is the same table every caller
         * sees.
         */
        public float[][] right() {
            return right;
        }

        public float[][] left() {
            return left;
        }
    }

    /** Maps each Wapu Wapu animation to its first-person arm gesture. */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.of(
            MissingAnimations.WAPU_WARP_OTHER, Gesture.WARP_OTHER,
            MissingAnimations.WAPU_CATCH, Gesture.CATCH,
            MissingAnimations.WAPU_GROUP_WARP, Gesture.GROUP_WARP,
            MissingAnimations.WAPU_SCATTER, Gesture.SCATTER,
            MissingAnimations.WAPU_BEHIND_THE_BACK, Gesture.BEHIND_THE_BACK,
            MissingAnimations.WAPU_WARP_SHOT_CAST, Gesture.WARP_SHOT_CAST,
            MissingAnimations.WAPU_REFLEX_CAST, Gesture.REFLEX_CAST));

}

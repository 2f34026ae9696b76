/*
 * Maps six Hobi morph animations to hand-written arm keyframe gestures for first-person view. Each
 * Gesture constant holds a tick length, a right-arm table and an optional left-arm table, exposed
 * through the ArmGesture accessors. ARMS wraps the animation-to-gesture map in an ArmGestures
 * subclass whose only change is the arm length it reports per player.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.abilities.hobihobi.HobiHelper;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;

import java.util.Map;

import net.minecraft.client.player.AbstractClientPlayer;

/**
 * First-person arm gestures for Hobi's moves, played for the matching Hobi morph animations.
 */
public final class HobiFirstPerson {

    /**
     * Holder for the enum and the ARMS constant; never instantiated.
     */
    private HobiFirstPerson() {}

    /** Per-move arm keyframes: each row is a tick followed by the arm's six pose values. A null left
     * table leaves the left arm alone. */
    public enum Gesture implements ArmGesture {
        /**
         * Reaches its first pose at tick 2 and shifts slightly by tick 3. It holds that pose
         * through tick 5, then eases back to the all-zero rest row at tick 8.
         */
        OMOCHA(8,
                new float[][]{
                        {0.0f, 0, 0, 0, 0, 0, 0},
                        {2.0f, -1.4977f, 0.5449f, 0.1945f, 0, 0.15f, 0},
                        {3.0f, -1.4977f, 0.232f, 0.034f, 0, 0.3f, -0.05f},
                        {5.0f, -1.4977f, 0.232f, 0.034f, 0, 0.3f, -0.05f},
                        {8.0f, 0, 0, 0, 0, 0, 0},
                }, null),

        /**
         * Two held poses: one from tick 3 to 4, then a lower one from tick 5 to 7, before
         * returning to rest at tick 10.
         */
        KEIYAKU(10,
                new float[][]{
                        {0.0f, 0, 0, 0, 0, 0, 0},
                        {3.0f, -1.2855f, 0.9328f, 0.2637f, -0.15f, 0.35f, 0},
                        {4.0f, -1.2855f, 0.9328f, 0.2637f, -0.15f, 0.35f, 0},
                        {5.0f, -1.4197f, 0.2303f, 0.0311f, 0, 0.2f, 0},
                        {7.0f, -1.4197f, 0.2303f, 0.0311f, 0, 0.2f, 0},
                        {10.0f, 0, 0, 0, 0, 0, 0},
                }, null),

        /** Both arms pump in turn. */
        LITTLE_BLACK_BEARS(18,
                new float[][]{
                        {0.0f, 0, 0, 0, 0, 0, 0},
                        {1.0f, -1.4859f, 0.7652f, 0.2602f, 0, 0, 0},
                        {2.0f, -1.449f, 0.3434f, 0.051f, 0.06f, 0.2f, -0.04f},
                        {5.0f, -1.4859f, 0.7652f, 0.2602f, 0, 0, 0},
                        {6.0f, -1.449f, 0.3434f, 0.051f, -0.06f, 0.2f, -0.04f},
                        {9.0f, -1.4859f, 0.7652f, 0.2602f, 0, 0, 0},
                        {10.0f, -1.449f, 0.3434f, 0.051f, 0.06f, 0.2f, -0.04f},
                        {13.0f, -1.4859f, 0.7652f, 0.2602f, 0, 0, 0},
                        {14.0f, -1.449f, 0.3434f, 0.051f, -0.06f, 0.2f, -0.04f},
                        {15.0f, -1.4859f, 0.7652f, 0.2602f, 0, 0, 0},
                        {18.0f, 0, 0, 0, 0, 0, 0},
                }, new float[][]{
                {0.0f, 0, 0, 0, 0, -0.35f, 0},
                {3.0f, -1.4859f, -0.7652f, -0.2602f, 0, 0, 0},
                {4.0f, -1.449f, -0.3434f, -0.051f, -0.06f, 0.2f, -0.04f},
                {7.0f, -1.4859f, -0.7652f, -0.2602f, 0, 0, 0},
                {8.0f, -1.449f, -0.3434f, -0.051f, 0.06f, 0.2f, -0.04f},
                {11.0f, -1.4859f, -0.7652f, -0.2602f, 0, 0, 0},
                {12.0f, -1.449f, -0.3434f, -0.051f, -0.06f, 0.2f, -0.04f},
                {15.0f, -1.4859f, -0.7652f, -0.2602f, 0, 0, 0},
                {16.0f, -1.449f, -0.3434f, -0.051f, 0.06f, 0.2f, -0.04f},
                {17.0f, -1.4859f, -0.7652f, -0.2602f, 0, 0, 0},
                {18.0f, 0, 0, 0, 0, -0.35f, 0},
        }),

        /**
         * Both arms move, and the left table mirrors the right by negating the second, third and
         * fourth pose values. Tick rows may be fractional, as at 4.5. The left arm's rest rows
         * keep -0.35 in the fifth value, as in LITTLE_BLACK_BEARS, so it starts and ends there
         * rather than at zero.
         */
        ATAMAWARI(14,
                new float[][]{
                        {0.0f, 0, 0, 0, 0, 0, 0},
                        {3.0f, -1.2891f, 0.9117f, 0.368f, -0.08f, 0.4f, 0},
                        {4.5f, -1.2891f, 0.9117f, 0.368f, -0.08f, 0.4f, 0},
                        {6.0f, -1.6143f, 0.3891f, 0.0662f, -0.08f, 0.2f, 0},
                        {10.0f, -1.6143f, 0.3891f, 0.0662f, -0.08f, 0.2f, 0},
                        {14.0f, 0, 0, 0, 0, 0, 0},
                }, new float[][]{
                {0.0f, 0, 0, 0, 0, -0.35f, 0},
                {3.0f, -1.2891f, -0.9117f, -0.368f, 0.08f, 0.4f, 0},
                {4.5f, -1.2891f, -0.9117f, -0.368f, 0.08f, 0.4f, 0},
                {6.0f, -1.6143f, -0.3891f, -0.0662f, 0.08f, 0.2f, 0},
                {10.0f, -1.6143f, -0.3891f, -0.0662f, 0.08f, 0.2f, 0},
                {14.0f, 0, 0, 0, 0, -0.35f, 0},
        }),

        /**
         * Holds its pose from tick 4 to tick 9. That is five ticks, the longest hold among the
         * right-arm-only moves.
         */
        ZETTAI_MEIREI(12,
                new float[][]{
                        {0.0f, 0, 0, 0, 0, 0, 0},
                        {2.5f, -1.4156f, 0.6328f, 0.1922f, 0, 0.3f, 0},
                        {4.0f, -1.4017f, 0.1031f, 0.0047f, 0, 0.4f, -0.06f},
                        {9.0f, -1.4017f, 0.1031f, 0.0047f, 0, 0.4f, -0.06f},
                        {12.0f, 0, 0, 0, 0, 0, 0},
                }, null),

        KAIJO(8,
                new float[][]{
                        {0.0f, 0, 0, 0, 0, 0, 0},
                        {2.0f, -1.8832f, 0.3129f, 0.1031f, -0.08f, 0.25f, 0},
                        {3.0f, -1.091f, 0.9117f, 0.2648f, -0.04f, 0.1f, 0},
                        {5.0f, -1.091f, 0.9117f, 0.2648f, -0.04f, 0.1f, 0},
                        {8.0f, 0, 0, 0, 0, 0, 0},
                }, null);

        /**
         * Gesture length in ticks; every table's last row sits at exactly this tick and repeats
         * its first row's pose.
         */
        final int ticks;
        final float[][] right;
        /**
         * Null for OMOCHA, KEIYAKU, ZETTAI_MEIREI and KAIJO. In LITTLE_BLACK_BEARS the left peaks
         * fall two ticks after the right ones (3, 7, 11, 15 against 1, 5, 9, 13), so the arms
         * alternate.
         */
        final float[][] left;

        /**
         * Stores the arrays as given. The accessors below return these same arrays, so writing
         * into one changes the gesture for every later caller.
         */
        Gesture(int ticks, float[][] right, float[][] left) {
            this.ticks = ticks;
            this.right = right;
            this.left = left;
        }

        @Override public int ticks() { return this.ticks; }
        @Override public float[][] right() { return this.right; }
        @Override public float[][] left() { return this.left; }
    }

    /**
     * Map.of throws at class initialisation on a duplicate or null key. Each animation must
     * therefore appear once and be non-null when this class loads.
     */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.of(
            MissingAnimations.HOBI_OMOCHA, Gesture.OMOCHA,
            MissingAnimations.HOBI_KEIYAKU, Gesture.KEIYAKU,
            MissingAnimations.HOBI_LITTLE_BLACK_BEARS, Gesture.LITTLE_BLACK_BEARS,
            MissingAnimations.HOBI_ATAMAWARI, Gesture.ATAMAWARI,
            MissingAnimations.HOBI_ZETTAI_MEIREI, Gesture.ZETTAI_MEIREI,
            MissingAnimations.HOBI_KAIJO, Gesture.KAIJO)) {
        // Evaluated on every call, so a change of morph shows on the next query. A child-morph
        // player gets 0.78, and any other player gets 1.
        @Override protected float armLength(AbstractClientPlayer player) {
            // Child Hobi has shorter arms, so the gestures reach less far.
            return HobiHelper.hasMorph(player, MissingMorphs.HOBI_CHILD.get()) ? 0.78f : 1f;
        }
    };
}

/*
 * Maps three alpaca animations to first-person arm tracks that the shared ArmGestures drawer
 * plays. Each Gesture carries a length in ticks and one keyframe table per arm, exposed through
 * the ArmGesture methods. The ARMS map chooses the gesture for a running animation.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

// First-person arm tracks for the alpaca's animations, keyed by tick, played by the shared
// arm gesture drawer
public final class AlpacaFirstPerson {
    private AlpacaFirstPerson() {
    }

    /**
     * Each table row is a tick followed by six values, in rising tick order, and the last row's
     * tick equals the gesture's tick count (RAM ends at 10). The left table mirrors the right by
     * negating the third, fourth and fifth values. Its rest rows carry -0.35 in the sixth value
     * where the right carries 0.
     */
    public enum Gesture implements ArmGesture {
        // Both arms thrust forward and hold, then return
        RAM(10, new float[][]{
                {0F, 0F, 0F, 0F, 0F, 0F, 0F},
                {2F, -1.70160F, 0.55430F, 0.17230F, 0.15F, 0.0F, 0.0F},
                {8F, -1.70160F, 0.55430F, 0.17230F, 0.15F, 0.0F, 0.0F},
                {10F, 0F, 0F, 0F, 0F, 0F, 0F}}, new float[][]{
                {0F, 0F, 0F, 0F, 0F, -0.35F, 0F},
                {2F, -1.70160F, -0.55430F, -0.17230F, -0.15F, 0.0F, 0.0F},
                {8F, -1.70160F, -0.55430F, -0.17230F, -0.15F, 0.0F, 0.0F},
                {10F, 0F, 0F, 0F, 0F, -0.35F, 0F}}),

        // Arms raised, then brought down and held before returning
        STOMP(14, new float[][]{
                {0F, 0F, 0F, 0F, 0F, 0F, 0F},
                {6F, -1.27030F, 0.73590F, 0.27890F, -0.15F, 0.40F, 0.0F},
                {8F, -1.68220F, 0.15060F, 0.01000F, 0.15F, 0.07F, 0.0F},
                {10F, -1.68220F, 0.15060F, 0.01000F, 0.15F, 0.10F, 0.0F},
                {14F, 0F, 0F, 0F, 0F, 0F, 0F}}, new float[][]{
                {0F, 0F, 0F, 0F, 0F, -0.35F, 0F},
                {6F, -1.27030F, -0.73590F, -0.27890F, 0.15F, 0.40F, 0.0F},
                {8F, -1.68220F, -0.15060F, -0.01000F, -0.15F, 0.07F, 0.0F},
                {10F, -1.68220F, -0.15060F, -0.01000F, -0.15F, 0.10F, 0.0F},
                {14F, 0F, 0F, 0F, 0F, -0.35F, 0F}}),

        // Arms move into a pose and stay there while the bounce lasts
        PRONK(8, new float[][]{
                {0F, 0F, 0F, 0F, 0F, 0F, 0F},
                {4F, -1.71090F, 0.55550F, 0.30000F, 0.15F, 0.0F, 0.0F},
                {6F, -1.28440F, 1.02420F, 0.26020F, 0.00F, 0.30F, 0.0F},
                {8F, -1.28440F, 1.02420F, 0.26020F, 0.00F, 0.30F, 0.0F}}, new float[][]{
                {0F, 0F, 0F, 0F, 0F, -0.35F, 0F},
                {4F, -1.71090F, -0.55550F, -0.30000F, -0.15F, 0.0F, 0.0F},
                {6F, -1.28440F, -1.02420F, -0.26020F, 0.00F, 0.30F, 0.0F},
                {8F, -1.28440F, -1.02420F, -0.26020F, 0.00F, 0.30F, 0.0F}});

        /**
         * Length of the gesture in ticks, matching the tick of its final keyframe row.
         */
        final int ticks;
        final float[][] right;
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

        // The pronk pose is held at its last frame
        @Override
        public boolean held() {
            // PRONK's rows at ticks 6 and 8 are equal, so holding it keeps that pose unchanged.
            return this == PRONK;
        }
    }

    /**
     * Map.of throws on a repeated key, so each animation can name only one gesture, and a
     * duplicate would fail when this class initialises. The override returns true for every
     * gesture.
     */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.of(
            MissingAnimations.ALPACA_RAM, Gesture.RAM,
            MissingAnimations.ALPACA_STOMP, Gesture.STOMP,
            MissingAnimations.ALPACA_PRONK, Gesture.PRONK)) {
        @Override
        protected boolean endsWithAnimation(Gesture gesture) {
            return true;
        }
    };
}

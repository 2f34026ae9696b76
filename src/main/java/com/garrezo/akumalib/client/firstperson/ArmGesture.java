package com.garrezo.akumalib.client.firstperson;

import javax.annotation.Nullable;

/**
 * One first-person move of the arms: keyframe rows per arm, each row {@code {tick, xRot, yRot, zRot,
 * offX, offY, offZ, ...}} in rising tick order. A null track leaves that arm out.
 */
public interface ArmGesture {

    /** The gesture's length in ticks. */
    int ticks();

    /** Keyframes of the main-hand (right) arm. */
    @Nullable
    float[][] right();

    /** Keyframes of the off-hand (left) arm. */
    @Nullable
    float[][] left();

    /** A looping gesture starts again from tick 0 when it reaches its length. */
    default boolean loops() {
        // A gesture that neither loops nor is held stops once it passes its length.
        return false;
    }

    /** A held gesture keeps its last frame after its length, until it is stopped. */
    default boolean held() {
        // Looping is checked first, so a gesture that also loops never holds.
        return false;
    }
}

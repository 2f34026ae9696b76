package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Keyframed pose tracks for the Kibi animations. Progress runs from 0 to 1;
 * angle keys are in degrees and converted to radians.
 */
public final class KibiPoses {

    /**
     * Pinch peak at 0.3, easing through 0.5 and 0.7 before release at 1; tracks using these times
     * need five values.
     */
    private static final float[] CHEEK_PINCH_T = {0.00f, 0.3f, 0.5f, 0.7f, 1.00f};

    /** Raises the right hand to the face while the head tilts with the pull and eases back. */
    public static void cheekPinch(HumanoidModel<?> model, float progress) {
        // The weight is 0 at both ends, so the arm starts and finishes on its incoming angles.
        float trackProgress = PoseTracks.track(progress, CHEEK_PINCH_T, new float[]{0f, 1f, 1f, 1f, 0f});
        // Right arm raised to the face
        model.f_102811_.f_104203_ = Mth.m_14179_(trackProgress, model.f_102811_.f_104203_, PoseTracks.track(progress, CHEEK_PINCH_T,
                new float[]{0.0f, -126.0f, -114.0f, -70.0f, 0.0f}) * 0.017453292f);
        model.f_102811_.f_104204_ = Mth.m_14179_(trackProgress, model.f_102811_.f_104204_, PoseTracks.track(progress, CHEEK_PINCH_T,
                new float[]{0.0f, -32.0f, -26.0f, -12.0f, 0.0f}) * 0.017453292f);
        // Head turned and tilted by the pull, returning to rest by the end
        model.f_102808_.f_104204_ += PoseTracks.track(progress, CHEEK_PINCH_T,
                new float[]{0.0f, -18.0f, -10.0f, 0.0f, 0.0f}) * 0.017453292f;
        // The head offsets are additive and already reach 0 at 0.7, so the last 0.3 of progress
        // leaves the head on its incoming angles.
        model.f_102808_.f_104205_ += PoseTracks.track(progress, CHEEK_PINCH_T,
                new float[]{0.0f, 10.0f, 6.0f, 0.0f, 0.0f}) * 0.017453292f;
        model.f_102808_.f_104203_ += PoseTracks.track(progress, CHEEK_PINCH_T,
                new float[]{0.0f, 6.0f, 3.0f, 0.0f, 0.0f}) * 0.017453292f;
        // The lean follows the head tilt with a smaller peak, 4 degrees at 0.3, and is back to 0
        // by 0.7.
        PoseTracks.lean(model, PoseTracks.track(progress, CHEEK_PINCH_T,
                new float[]{0.0f, 4.0f, 2.0f, 0.0f, 0.0f}) * 0.017453292f, 0.0f);
        PoseTracks.copyLayers(model);
    }

    private KibiPoses() {
    }
}

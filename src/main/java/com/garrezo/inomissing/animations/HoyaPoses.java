package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Keyframe pose for the Hoya "rub" emote. Samples its keyframes at progress t and applies
 * them to {@link HumanoidModel} part rotations.
 */
public final class HoyaPoses {
    // Degrees to radians.
    private static final float RAD = 0.017453292F;

    // ── Rub ──
    private static final float[] RUB_T = {0, 0.125f, 0.25f, 0.375f, 0.5f, 0.625f, 0.75f, 0.875f, 1};

    public static void rub(HumanoidModel<?> model, float t) {
        // Unlike the Hobi poses, the weight is 1 at every keyframe, so this pose never fades in or
        // out on its own.
        float w = PoseTracks.track(t, RUB_T, 1, 1, 1, 1, 1, 1, 1, 1, 1);
        // arm rotations in degrees; the two arms run the same loop offset by half a cycle
        model.f_102811_.f_104203_ = Mth.m_14179_(w, model.f_102811_.f_104203_, PoseTracks.track(t, RUB_T, -46.31f, -41.57f, -38.05f, -37.72f, -40.87f, -45.8f, -49.58f, -49.7f, -46.31f) * RAD);
        model.f_102811_.f_104204_ = Mth.m_14179_(w, model.f_102811_.f_104204_, PoseTracks.track(t, RUB_T, -37.23f, -34.59f, -27.47f, -19.31f, -15.64f, -19.31f, -27.47f, -34.59f, -37.23f) * RAD);
        // Constant roll; the nine identical values keep the track length equal to RUB_T.
        model.f_102811_.f_104205_ = Mth.m_14179_(w, model.f_102811_.f_104205_, PoseTracks.track(t, RUB_T, 8.6f, 8.6f, 8.6f, 8.6f, 8.6f, 8.6f, 8.6f, 8.6f, 8.6f) * RAD);
        // This pitch track equals the previous arm's pitch shifted by four keyframes, for example
        // -40.87 appears at index 4 there and index 0 here.
        model.f_102812_.f_104203_ = Mth.m_14179_(w, model.f_102812_.f_104203_, PoseTracks.track(t, RUB_T, -40.87f, -45.8f, -49.58f, -49.7f, -46.31f, -41.57f, -38.05f, -37.72f, -40.87f) * RAD);
        // Same magnitudes as the other arm's yaw with the sign flipped and shifted by half the
        // loop.
        model.f_102812_.f_104204_ = Mth.m_14179_(w, model.f_102812_.f_104204_, PoseTracks.track(t, RUB_T, 15.64f, 19.31f, 27.47f, 34.59f, 37.23f, 34.59f, 27.47f, 19.31f, 15.64f) * RAD);
        model.f_102812_.f_104205_ = Mth.m_14179_(w, model.f_102812_.f_104205_, PoseTracks.track(t, RUB_T, -8.6f, -8.6f, -8.6f, -8.6f, -8.6f, -8.6f, -8.6f, -8.6f, -8.6f) * RAD);
        // Constant 7 degrees added on top of the existing head pitch every frame.
        model.f_102808_.f_104203_ += PoseTracks.track(t, RUB_T, 7, 7, 7, 7, 7, 7, 7, 7, 7) * RAD;
        // Must follow every rotation change above.
        PoseTracks.copyLayers(model);
    }

    private HoyaPoses() {}
}

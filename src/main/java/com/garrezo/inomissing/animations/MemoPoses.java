/*
 * Sets arm and head rotations on a HumanoidModel for four keyed poses, one static method per pose
 * that takes the model and a progress value t. Each method evaluates PoseTracks.track against one
 * of the shared key-time arrays, converts the degree results to radians with D2R, and writes them
 * onto parts of the model. Arm angles go through Mth.m_14179_ with a weight track and the part's
 * current value. Head offsets are added with +=. Each method ends with PoseTracks.copyLayers, and
 * the fields shared between the methods are constants that are only read.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Keyframed arm and head poses for Memo's abilities. Each pose blends the arms
 * toward keyed angles (given in degrees) by a weight track over the normalized
 * progress {@code t}, then copies the result onto the outer layers.
 */
public final class MemoPoses {

    /**
     * Degrees-to-radians factor, pi divided by 180; for example the 4 degree lean key in flashback
     * becomes 4 * 0.017453292, about 0.0698 radians.
     */
    private static final float D2R = 0.017453292F;

    /** Normalized key times of the flashback pose. */
    private static final float[] FLASHBACK_T = {0f, 0.286f, 0.714f, 1f};

    /** Normalized key times of the cut pose. */
    private static final float[] CUT_T = {0f, 0.25f, 0.5f, 0.625f, 0.688f, 0.75f, 1f};

    /** Normalized key times of the paste pose. */
    private static final float[] PASTE_T = {0f, 0.25f, 0.417f, 0.583f, 0.75f, 1f};

    /** Normalized key times of the rewind pose. */
    private static final float[] REWIND_T = {0f, 0.136f, 0.227f, 0.5f, 0.818f, 1f};

    /**
     * Gives f_102811_ and f_102812_ the same pitch keys with yaw keys of opposite sign, and the
     * keyed values at 0.286 and 0.714 are equal, so the pose is symmetric between the two parts.
     */
    public static void flashback(HumanoidModel<?> model, float t) {
        // Passed as the first argument of every Mth.m_14179_ call below; its keys are 0 at both
        // ends and 1 at the two middle key times.
        float swing = PoseTracks.track(t, FLASHBACK_T, new float[]{0f, 1f, 1f, 0f});
        float hr = PoseTracks.track(t, FLASHBACK_T, new float[]{0f, 4f, 4f, 0f}) * D2R;
        PoseTracks.lean(model, hr, PoseTracks.track(t, FLASHBACK_T, new float[]{0f}));
        // -102.9 degrees times D2R gives about -1.796 radians as the pitch target for f_102811_.
        float lx = PoseTracks.track(t, FLASHBACK_T, new float[]{0f, -102.9f, -102.9f, 0f}) * D2R;
        float ly = PoseTracks.track(t, FLASHBACK_T, new float[]{0f, -6.6f, -6.6f, 0f}) * D2R;
        model.f_102811_.f_104203_ = Mth.m_14179_(swing, model.f_102811_.f_104203_, lx);
        model.f_102811_.f_104204_ = Mth.m_14179_(swing, model.f_102811_.f_104204_, ly);
        // Uses the same pitch keys as lx but computes them inline, and the yaw on the next line
        // uses +6.6 where ly uses -6.6.
        model.f_102812_.f_104203_ = Mth.m_14179_(swing, model.f_102812_.f_104203_, PoseTracks.track(t, FLASHBACK_T, new float[]{0f, -102.9f, -102.9f, 0f}) * D2R);
        model.f_102812_.f_104204_ = Mth.m_14179_(swing, model.f_102812_.f_104204_, PoseTracks.track(t, FLASHBACK_T, new float[]{0f, 6.6f, 6.6f, 0f}) * D2R);
        // Runs after all four arm writes so the copied values include them.
        PoseTracks.copyLayers(model);
    }

    public static void cut(HumanoidModel<?> model, float t) {
        float swing = PoseTracks.track(t, CUT_T, new float[]{0f, 1f, 1f, 1f, 1f, 1f, 0f});
        // Lean keys run 8, -2, 0, 2, 2 degrees across the inner key times; 8 degrees is about
        // 0.1396 radians at key 0.25.
        float hr = PoseTracks.track(t, CUT_T, new float[]{0f, 8f, -2f, 0f, 2f, 2f, 0f}) * D2R;
        PoseTracks.lean(model, hr, PoseTracks.track(t, CUT_T, new float[]{0f}));
        // f_102811_ pitch is still keyed at 0 at 0.25 and reaches -95.1 degrees at 0.625, while
        // f_102812_ is already keyed at -121.1 degrees at 0.25, so the two parts are out of step.
        model.f_102811_.f_104203_ = Mth.m_14179_(swing, model.f_102811_.f_104203_, PoseTracks.track(t, CUT_T, new float[]{0f, 0f, -76.1f, -95.1f, -90f, -90f, 0f}) * D2R);
        model.f_102811_.f_104204_ = Mth.m_14179_(swing, model.f_102811_.f_104204_, PoseTracks.track(t, CUT_T, new float[]{0f, 0f, -7.1f, -32.3f, -31.4f, -31.4f, 0f}) * D2R);
        model.f_102812_.f_104203_ = Mth.m_14179_(swing, model.f_102812_.f_104203_, PoseTracks.track(t, CUT_T, new float[]{0f, -121.1f, -90f, -90f, -90f, -90f, 0f}) * D2R);
        model.f_102812_.f_104204_ = Mth.m_14179_(swing, model.f_102812_.f_104204_, PoseTracks.track(t, CUT_T, new float[]{0f, 10.9f, 8.1f, 14f, 14f, 14f, 0f}) * D2R);
        // Head pitch is added on top of the current pose rather than blended.
        model.f_102808_.f_104203_ += PoseTracks.track(t, CUT_T, new float[]{0f, -4f, 10f, 14f, 16f, 14f, 0f}) * D2R;
        PoseTracks.copyLayers(model);
    }

    /**
     * Only f_102811_ is posed here; f_102812_ keeps whatever values it had before the call.
     */
    public static void paste(HumanoidModel<?> model, float t) {
        float swing = PoseTracks.track(t, PASTE_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});
        float hr = PoseTracks.track(t, PASTE_T, new float[]{0f, 0f, 4f, 9f, 8f, 0f}) * D2R;
        PoseTracks.lean(model, hr, PoseTracks.track(t, PASTE_T, new float[]{0f}));
        float lx = PoseTracks.track(t, PASTE_T, new float[]{0f, -90f, -109.3f, -92.3f, -92.3f, 0f}) * D2R;
        float ly = PoseTracks.track(t, PASTE_T, new float[]{0f, -30.3f, -15.3f, -14f, -14f, 0f}) * D2R;
        model.f_102811_.f_104203_ = Mth.m_14179_(swing, model.f_102811_.f_104203_, lx);
        model.f_102811_.f_104204_ = Mth.m_14179_(swing, model.f_102811_.f_104204_, ly);
        // The added pitch depends on the value already in f_102808_ when paste runs; its keys peak
        // at 10 degrees, about 0.1745 radians, and start and end at 0.
        model.f_102808_.f_104203_ += PoseTracks.track(t, PASTE_T, new float[]{0f, 6f, 4f, 10f, 10f, 0f}) * D2R;
        PoseTracks.copyLayers(model);
    }

    /**
     * Skips PoseTracks.lean, unlike the other three poses, and instead offsets f_102808_ in both
     * yaw and pitch.
     */
    public static void rewind(HumanoidModel<?> model, float t) {
        float swing = PoseTracks.track(t, REWIND_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});
        // f_102811_ keys are still 0 at 0.136 while f_102812_ is already keyed at -121.1 degrees
        // there; both reach -134.5 degrees at 0.227.
        float lx = PoseTracks.track(t, REWIND_T, new float[]{0f, 0f, -134.5f, -134.5f, -134.5f, 0f}) * D2R;
        float ly = PoseTracks.track(t, REWIND_T, new float[]{0f, 0f, -10.6f, -10.6f, -10.6f, 0f}) * D2R;
        model.f_102811_.f_104203_ = Mth.m_14179_(swing, model.f_102811_.f_104203_, lx);
        model.f_102811_.f_104204_ = Mth.m_14179_(swing, model.f_102811_.f_104204_, ly);
        model.f_102812_.f_104203_ = Mth.m_14179_(swing, model.f_102812_.f_104203_, PoseTracks.track(t, REWIND_T, new float[]{0f, -121.1f, -134.5f, -134.5f, -134.5f, 0f}) * D2R);
        model.f_102812_.f_104204_ = Mth.m_14179_(swing, model.f_102812_.f_104204_, PoseTracks.track(t, REWIND_T, new float[]{0f, 10.9f, 10.6f, 10.6f, 10.6f, 0f}) * D2R);
        // Yaw keys run 10, -2, -12 degrees across the inner key times, so this added offset
        // changes sign during the pose.
        model.f_102808_.f_104204_ += PoseTracks.track(t, REWIND_T, new float[]{0f, 0f, 10f, -2f, -12f, 0f}) * D2R;
        model.f_102808_.f_104203_ += PoseTracks.track(t, REWIND_T, new float[]{0f, -4f, -6f, -6f, -6f, 0f}) * D2R;
        PoseTracks.copyLayers(model);
    }

    /**
     * Private constructor, since the class only holds static methods.
     */
    private MemoPoses() {}
}

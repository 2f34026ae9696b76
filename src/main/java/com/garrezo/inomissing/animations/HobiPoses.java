/*
 * Poses a humanoid model for a set of emotes by sampling keyframe tracks at progress t, where each
 * method's timing array runs from 0 to 1. Each method first derives a weight w from its timing
 * array. It then passes w, the current arm angle and a degree target times RAD to Mth.m_14179_ for
 * each arm rotation, adds head and body offsets with +=, and ends with PoseTracks.copyLayers.
 * littleBlackBearsTwelve only remaps t before calling littleBlackBears. The methods keep no state,
 * but the += lines build on whatever the model already holds, so running one pose twice on the
 * same model in a frame doubles those offsets.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Keyframe poses for the Hobi emotes. Each pose samples its keyframes at progress t and
 * applies them to {@link HumanoidModel} part rotations.
 */
public final class HobiPoses {
    /**
     * Equals π/180, so multiplying a keyframe list written in degrees gives radians, for example
     * 90 * RAD ≈ 1.5708.
     */
    private static final float RAD = 0.017453292F;

    // ── Omocha ──
    private static final float[] OMOCHA_T    = { 0, 0.25f, 0.375f, 0.625f, 1 };
    /**
     * Every timing array rises from 0 to 1, and each value list passed with it to PoseTracks.track
     * gives one value per entry: six here, five for OMOCHA_T.
     */
    private static final float[] KEIYAKU_T = {0, 0.3f, 0.4f, 0.5f, 0.7f, 1};
    /**
     * The entries are n/18 rounded for n = 0 to 16, then 1; there is no entry at 17/18, so the
     * final span is twice as long as the others.
     */
    private static final float[] LITTLE_BLACK_BEARS_T = {0,0.056f,0.111f,0.167f,0.222f,0.278f,0.333f,0.389f,0.444f,0.5f,0.556f,0.611f,0.667f,0.722f,0.778f,0.833f,0.889f,1};
    private static final float[] ATAMAWARI_T = {0.0000f, 0.2140f, 0.3210f, 0.4290f, 0.7140f, 1.0000f};
    private static final float[] ZETTAI_MEIREI_T = {0.0000f, 0.2080f, 0.3330f, 0.7500f, 1.0000f};
    private static final float[] KAIJO_T = { 0.0000f, 0.2500f, 0.3750f, 0.6250f, 1.0000f };

    public static void omocha(HumanoidModel<?> model, float t) {
        // w is 0 at t = 0 and t = 1 and 1 from 0.25 to 0.625; every angle track below also starts
        // and ends at 0.
        float w = PoseTracks.track(t, OMOCHA_T, 0, 1, 1, 1, 0);
        // The lean track peaks at 6 degrees at t = 0.375, which gives about 0.1047 rad.
        PoseTracks.lean(model, PoseTracks.track(t, OMOCHA_T, 0, 3, 6, 5, 0) * RAD, PoseTracks.track(t, OMOCHA_T, 0));
        // Right arm
        model.f_102811_.f_104203_ = Mth.m_14179_(w, model.f_102811_.f_104203_, PoseTracks.track(t, OMOCHA_T, 0, -74, -90, -88, 0) * RAD);
        model.f_102811_.f_104204_ = Mth.m_14179_(w, model.f_102811_.f_104204_, PoseTracks.track(t, OMOCHA_T, 0, -4, -10, -10, 0) * RAD);
        model.f_102811_.f_104205_ = Mth.m_14179_(w, model.f_102811_.f_104205_, PoseTracks.track(t, OMOCHA_T, 0, 6, 2, 2, 0) * RAD);
        // Left arm
        model.f_102812_.f_104203_ = Mth.m_14179_(w, model.f_102812_.f_104203_, PoseTracks.track(t, OMOCHA_T, 0, 12, 24, 20, 0) * RAD);
        model.f_102812_.f_104205_ = Mth.m_14179_(w, model.f_102812_.f_104205_, PoseTracks.track(t, OMOCHA_T, 0, -6, -10, -8, 0) * RAD);
        // Head pitch (additive)
        model.f_102808_.f_104203_ += PoseTracks.track(t, OMOCHA_T, 0, 4, 8, 6, 0) * RAD;
        // Each pose makes this call only after all of its rotations are written, so new rotation
        // lines belong above it.
        PoseTracks.copyLayers(model);
    }

    public static void keiyaku(HumanoidModel<?> model, float t) {
        float w = PoseTracks.track(t, KEIYAKU_T, 0, 1, 1, 1, 1, 0);
        model.f_102811_.f_104203_ = Mth.m_14179_(w, model.f_102811_.f_104203_, PoseTracks.track(t, KEIYAKU_T, 0, -128, -110, -80, -78, 0) * RAD);
        model.f_102811_.f_104204_ = Mth.m_14179_(w, model.f_102811_.f_104204_, PoseTracks.track(t, KEIYAKU_T, 0, 14, 4, -8, -8, 0) * RAD);
        model.f_102811_.f_104205_ = Mth.m_14179_(w, model.f_102811_.f_104205_, PoseTracks.track(t, KEIYAKU_T, 0, -18, -8, 0, 0, 0) * RAD);
        // Left arm
        model.f_102812_.f_104205_ = Mth.m_14179_(w, model.f_102812_.f_104205_, PoseTracks.track(t, KEIYAKU_T, 0, -12, -12, -12, -12, 0) * RAD);
        // Head pitch and roll (additive)
        model.f_102808_.f_104203_ += PoseTracks.track(t, KEIYAKU_T, 0, -6, -2, 8, 8, 0) * RAD;
        // Head roll falls from 6 degrees at 0.3 to 0 by 0.5 and then stays at 0.
        model.f_102808_.f_104205_ += PoseTracks.track(t, KEIYAKU_T, 0, 6, 4, 0, 0, 0) * RAD;
        PoseTracks.copyLayers(model);
    }

    // ── Little Black Bears: 18-keyframe loop ──
    public static void littleBlackBears(HumanoidModel<?> model, float t) {
        // w is 1 at every interior keyframe, so the weight reaches 0 only at the two ends of the
        // loop.
        float w = PoseTracks.track(t, LITTLE_BLACK_BEARS_T, 0,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,0);
        PoseTracks.lean(model, PoseTracks.track(t, LITTLE_BLACK_BEARS_T, 0,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,0) * RAD, PoseTracks.track(t, LITTLE_BLACK_BEARS_T, 0));
        // Body yaw swings between -14 and +14 every two keyframes; the head yaw track below is 0.6
        // times this one (-6 becomes -3.6, -14 becomes -8.4).
        model.f_102810_.f_104204_ += PoseTracks.track(t, LITTLE_BLACK_BEARS_T, 0,-6,-14,0,14,0,-14,0,14,0,-14,0,14,0,-14,0,14,0) * RAD;
        // Right-arm pitch repeats -40, -88, -40, -30 and peaks at keyframes 2, 6, 10 and 14. The
        // left arm runs the same shape two keyframes later (peaks at 4, 8, 12, 16), so the arms
        // alternate.
        model.f_102811_.f_104203_ = Mth.m_14179_(w, model.f_102811_.f_104203_, PoseTracks.track(t, LITTLE_BLACK_BEARS_T, 0, -40, -88, -40, -30, -40, -88, -40, -30, -40, -88, -40, -30, -40, -88, -40, -30, 0) * RAD);
        model.f_102811_.f_104204_ = Mth.m_14179_(w, model.f_102811_.f_104204_, PoseTracks.track(t, LITTLE_BLACK_BEARS_T, 0, 10, -24, 0, 6, 10, 24, 0, 6, -6, -8, 0, 6, 0, 20, 0, 6, 0) * RAD);
        // Left arm
        model.f_102812_.f_104203_ = Mth.m_14179_(w, model.f_102812_.f_104203_, PoseTracks.track(t, LITTLE_BLACK_BEARS_T, 0, -20, -30, -40, -88, -40, -30, -40, -88, -40, -30, -40, -88, -40, -30, -40, -88, 0) * RAD);
        model.f_102812_.f_104204_ = Mth.m_14179_(w, model.f_102812_.f_104204_, PoseTracks.track(t, LITTLE_BLACK_BEARS_T, 0, -6, -6, 0, 24, 0, -6, 0, -20, 0, -6, 0, 8, 0, -6, 0, -24, 0) * RAD);
        // Head yaw follows the body turn (additive)
        model.f_102808_.f_104204_ += PoseTracks.track(t, LITTLE_BLACK_BEARS_T, 0, -3.6f, -8.4f, 0, 8.4f, 0, -8.4f, 0, 8.4f, 0, -8.4f, 0, 8.4f, 0, -8.4f, 0, 8.4f, 0) * RAD;
        PoseTracks.copyLayers(model);
    }

    /** Plays frames 0 to 16 of the 18-frame loop, then frames 8 to 18. */
    public static void littleBlackBearsTwelve(HumanoidModel<?> model, float t) {
        // Maps t onto 26 keyframe steps. For example, t = 0.5 gives id 13 and progress 13/18 ≈
        // 0.722, while t = 0.75 gives 19.5 − 8 = 11.5 and progress ≈ 0.639. At t = 1 the value is
        // 18/18, the end of the loop.
        float id = t * 26f;
        // Just past id 16 the progress drops from 16/18 back to 8/18. Both points lie where w is
        // 1, and most tracks hold equal values there (right-arm pitch -30, body yaw 14).
        if (id > 16f) id -= 8f;
        littleBlackBears(model, id / 18f);
    }

    // ── Atamawari ──
    public static void atamawari(HumanoidModel<?> m, float t) {
        float w = PoseTracks.track(t, ATAMAWARI_T, 0, 1, 1, 1, 1, 0);
        PoseTracks.lean(m, PoseTracks.track(t, ATAMAWARI_T, 0, -4, -2, 4, 4, 0) * RAD,
                PoseTracks.track(t, ATAMAWARI_T, 0));
        // Both arms use the same pitch track, so they rise together to -158 degrees at 0.214.
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_,
                PoseTracks.track(t, ATAMAWARI_T, 0, -158, -130, -84, -82, 0) * RAD);
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_,
                PoseTracks.track(t, ATAMAWARI_T, 0, -158, -130, -84, -82, 0) * RAD);
        // The yaw tracks, and the roll tracks below, are sign-mirrored between the arms.
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_,
                PoseTracks.track(t, ATAMAWARI_T, 0, 0, -8, -18, -18, 0) * RAD);
        m.f_102812_.f_104204_ = Mth.m_14179_(w, m.f_102812_.f_104204_,
                PoseTracks.track(t, ATAMAWARI_T, 0, 0, 8, 18, 18, 0) * RAD);
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_,
                PoseTracks.track(t, ATAMAWARI_T, 0, 30, 14, -6, -6, 0) * RAD);
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_,
                PoseTracks.track(t, ATAMAWARI_T, 0, -30, -14, 6, 6, 0) * RAD);
        m.f_102808_.f_104203_ += PoseTracks.track(t, ATAMAWARI_T, 0, -14, -8, 4, 4, 0) * RAD;
        PoseTracks.copyLayers(m);
    }

    public static void zettaiMeirei(HumanoidModel<?> m, float t) {
        float w = PoseTracks.track(t, ZETTAI_MEIREI_T, 0, 1, 1, 1, 0);
        PoseTracks.lean(m, PoseTracks.track(t, ZETTAI_MEIREI_T, 0, -2, -5, -4, 0) * RAD, PoseTracks.track(t, ZETTAI_MEIREI_T, 0));
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(t, ZETTAI_MEIREI_T, 0, -130, -104, -100, 0) * RAD);
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_, PoseTracks.track(t, ZETTAI_MEIREI_T, 0, 10, -6, -6, 0) * RAD);
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_, PoseTracks.track(t, ZETTAI_MEIREI_T, 0, -10, 0, 0, 0) * RAD);
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_, PoseTracks.track(t, ZETTAI_MEIREI_T, 0, 18, 34, 32, 0) * RAD);
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_, PoseTracks.track(t, ZETTAI_MEIREI_T, 0, -10, -16, -14, 0) * RAD);
        m.f_102808_.f_104203_ += PoseTracks.track(t, ZETTAI_MEIREI_T, 0, -10, -14, -12, 0) * RAD;
        PoseTracks.copyLayers(m);
    }

    // ── Kaijo ──
    public static void kaijo(HumanoidModel<?> model, float t) {
        // blend weight: in by 0.25, hold to 0.625, out by 1.0
        float w = PoseTracks.track(t, KAIJO_T, 0, 1, 1, 1, 0);

        // right arm
        model.f_102811_.f_104203_ = Mth.m_14179_(w, model.f_102811_.f_104203_, PoseTracks.track(t, KAIJO_T, 0, -70, -82, -80, 0) * RAD);
        // Right-arm yaw swings from +40 at 0.25 to -22 at 0.375, then holds near -24 until the
        // fade.
        model.f_102811_.f_104204_ = Mth.m_14179_(w, model.f_102811_.f_104204_, PoseTracks.track(t, KAIJO_T, 0, 40, -22, -24, 0) * RAD);
        model.f_102811_.f_104205_ = Mth.m_14179_(w, model.f_102811_.f_104205_, PoseTracks.track(t, KAIJO_T, 0, -10, 10, 10, 0) * RAD);

        // body and head yaw (additive)
        model.f_102810_.f_104204_ += PoseTracks.track(t, KAIJO_T, 0, 10, -8, -8, 0) * RAD;
        // Head yaw follows body yaw in direction but with a smaller amplitude (6 against 10, -6
        // against -8).
        model.f_102808_.f_104204_ += PoseTracks.track(t, KAIJO_T, 0, 6, -6, -6, 0) * RAD;

        PoseTracks.copyLayers(model);
    }

    /**
     * The private constructor means the class is only used through its static methods.
     */
    private HobiPoses() {}
}

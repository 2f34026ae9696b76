/*
 * Pose functions that each take a humanoid model and a progress value t and rewrite rotation
 * fields on its parts. Each one samples PoseTracks.track with one shared keyframe-time table from
 * the constants below and a value array of the same length. It multiplies each sample by
 * 0.01745329238474369F and passes it to Mth.m_14179_ together with a fade sample and the part's
 * current value. Head x rotation is added to rather than passed through that call. All but
 * visionCast also call PoseTracks.lean, and every method ends with PoseTracks.copyLayers(m). No
 * mutable state is shared: each call only writes into the model it is given.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Static-only holder; the private constructor means it is never instantiated.
 */
public final class GiroPoses {
    private GiroPoses() {}

    /**
     * Keyframe times for every track in visionCast, rising from 0 to 1; each value array paired
     * with it has six entries, one per time.
     */
    private static final float[] VISION_CAST_T       = {0.000f, 0.375f, 0.500f, 0.625f, 0.750f, 1.000f};
    /**
     * The keys at 0.625 and 0.667 sit close together, so a change between them, such as arm x
     * going from -138 to -128, happens over a short stretch of t.
     */
    private static final float[] MEKUJIRA_CAST_T     = {0.000f, 0.250f, 0.500f, 0.625f, 0.667f, 0.750f, 1.000f};
    private static final float[] PEEPING_MIND_T      = {0.000f, 0.250f, 0.417f, 0.500f, 0.750f, 1.000f};
    /**
     * Times step by roughly 0.143 up to 0.571, then one long segment runs to 1.0.
     */
    private static final float[] MIND_SHOCK_T        = {0.000f, 0.143f, 0.286f, 0.429f, 0.571f, 1.000f};
    private static final float[] SENRIGAN_T          = {0.000f, 0.250f, 0.500f, 0.750f, 1.000f};

    public static void visionCast(final HumanoidModel<?> m, final float t) {
        // Fade keys are 0 at t=0, 1 from 0.375 through 0.75, and 0 again at 1.0. This one value is
        // the first argument to every Mth.m_14179_ call below, so all blended fields share one
        // weight.
        final float fade = PoseTracks.track(t, VISION_CAST_T, new float[]{0, 1, 1, 1, 1, 0});
        // Each blended field gets fade, its current value and the scaled key; for example, at
        // t=0.5 the key -128 becomes -128 × 0.01745329238474369 ≈ -2.234.
        m.f_102811_.f_104203_ = Mth.m_14179_(fade, m.f_102811_.f_104203_, PoseTracks.track(t, VISION_CAST_T, new float[]{0,-134, -128, -128, -128, 0}) * 0.01745329238474369F);
        // The two arm parts get equal x keys, while their y and z keys below are negated copies of
        // each other (4 against -4, 8 against -8).
        m.f_102812_.f_104203_ = Mth.m_14179_(fade, m.f_102812_.f_104203_, PoseTracks.track(t, VISION_CAST_T, new float[]{0,-134, -128, -128, -128, 0}) * 0.01745329238474369F);
        m.f_102811_.f_104204_ = Mth.m_14179_(fade, m.f_102811_.f_104204_, PoseTracks.track(t, VISION_CAST_T, new float[]{0,4, -4, -4, -4, 0}) * 0.01745329238474369F);
        m.f_102812_.f_104204_ = Mth.m_14179_(fade, m.f_102812_.f_104204_, PoseTracks.track(t, VISION_CAST_T, new float[]{0,-4, 4, 4, 4, 0}) * 0.01745329238474369F);
        m.f_102811_.f_104205_ = Mth.m_14179_(fade, m.f_102811_.f_104205_, PoseTracks.track(t, VISION_CAST_T, new float[]{0,8, 2, 2, 2, 0}) * 0.01745329238474369F);
        m.f_102812_.f_104205_ = Mth.m_14179_(fade, m.f_102812_.f_104205_, PoseTracks.track(t, VISION_CAST_T, new float[]{0,-8, -2, -2, -2, 0}) * 0.01745329238474369F);
        // Head x uses += with no fade, so the offset stacks on whatever value the model already
        // held; its keys are 0 at both ends of t.
        m.f_102808_.f_104203_ += PoseTracks.track(t, VISION_CAST_T, new float[]{0,4, 6, 8, 6, 0}) * 0.01745329238474369F;
        // Called last, after every edit this method makes to m.
        PoseTracks.copyLayers(m);
    }

    public static void mekujiraCast(final HumanoidModel<?> m, final float t) {
        // Seven keys here, with fade held at 1 from 0.25 through 0.75.
        final float fade = PoseTracks.track(t, MEKUJIRA_CAST_T, new float[]{0, 1, 1, 1, 1, 1, 0});
        // The lean angle swings from -4 at t=0.625 to 4 at 0.667, the same close pair of times
        // where the arm keys jump.
        PoseTracks.lean(m, PoseTracks.track(t, MEKUJIRA_CAST_T, new float[]{0,-2, -3, -4, 4, 3, 0}) * 0.01745329238474369F, PoseTracks.track(t, MEKUJIRA_CAST_T, new float[]{0}));
        m.f_102811_.f_104203_ = Mth.m_14179_(fade, m.f_102811_.f_104203_, PoseTracks.track(t, MEKUJIRA_CAST_T, new float[]{0,-134, -134, -138, -128, -128, 0}) * 0.01745329238474369F);
        m.f_102812_.f_104203_ = Mth.m_14179_(fade, m.f_102812_.f_104203_, PoseTracks.track(t, MEKUJIRA_CAST_T, new float[]{0,-134, -134, -138, -128, -128, 0}) * 0.01745329238474369F);
        m.f_102811_.f_104204_ = Mth.m_14179_(fade, m.f_102811_.f_104204_, PoseTracks.track(t, MEKUJIRA_CAST_T, new float[]{0,22, 22, 22, 22, 22, 0}) * 0.01745329238474369F);
        m.f_102812_.f_104204_ = Mth.m_14179_(fade, m.f_102812_.f_104204_, PoseTracks.track(t, MEKUJIRA_CAST_T, new float[]{0,-22, -22, -22, -22, -22, 0}) * 0.01745329238474369F);
        m.f_102811_.f_104205_ = Mth.m_14179_(fade, m.f_102811_.f_104205_, PoseTracks.track(t, MEKUJIRA_CAST_T, new float[]{0,-28, -28, -28, -24, -24, 0}) * 0.01745329238474369F);
        m.f_102812_.f_104205_ = Mth.m_14179_(fade, m.f_102812_.f_104205_, PoseTracks.track(t, MEKUJIRA_CAST_T, new float[]{0,28, 28, 28, 24, 24, 0}) * 0.01745329238474369F);
        // The head offset flips sign in the same window, from -8 to 6.
        m.f_102808_.f_104203_ += PoseTracks.track(t, MEKUJIRA_CAST_T, new float[]{0,-4, -6, -8, 6, 4, 0}) * 0.01745329238474369F;
        PoseTracks.copyLayers(m);
    }

    public static void peepingMind(final HumanoidModel<?> m, final float t) {
        final float fade = PoseTracks.track(t, PEEPING_MIND_T, new float[]{0, 1, 1, 1, 1, 0});
        // Lean keys climb to 26 at t=0.5 while the arm x keys ease from -126 to -102, so the arms
        // lower as the lean deepens.
        PoseTracks.lean(m, PoseTracks.track(t, PEEPING_MIND_T, new float[]{0,2, 22, 26, 24, 0}) * 0.01745329238474369F, PoseTracks.track(t, PEEPING_MIND_T, new float[]{0}));
        m.f_102811_.f_104203_ = Mth.m_14179_(fade, m.f_102811_.f_104203_, PoseTracks.track(t, PEEPING_MIND_T, new float[]{0,-126, -106, -102, -104, 0}) * 0.01745329238474369F);
        m.f_102812_.f_104203_ = Mth.m_14179_(fade, m.f_102812_.f_104203_, PoseTracks.track(t, PEEPING_MIND_T, new float[]{0,-126, -106, -102, -104, 0}) * 0.01745329238474369F);
        m.f_102811_.f_104204_ = Mth.m_14179_(fade, m.f_102811_.f_104204_, PoseTracks.track(t, PEEPING_MIND_T, new float[]{0,-4, -4, -4, -4, 0}) * 0.01745329238474369F);
        m.f_102812_.f_104204_ = Mth.m_14179_(fade, m.f_102812_.f_104204_, PoseTracks.track(t, PEEPING_MIND_T, new float[]{0,4, 4, 4, 4, 0}) * 0.01745329238474369F);
        m.f_102811_.f_104205_ = Mth.m_14179_(fade, m.f_102811_.f_104205_, PoseTracks.track(t, PEEPING_MIND_T, new float[]{0,2, 2, 2, 2, 0}) * 0.01745329238474369F);
        m.f_102812_.f_104205_ = Mth.m_14179_(fade, m.f_102812_.f_104205_, PoseTracks.track(t, PEEPING_MIND_T, new float[]{0,-2, -2, -2, -2, 0}) * 0.01745329238474369F);
        m.f_102808_.f_104203_ += PoseTracks.track(t, PEEPING_MIND_T, new float[]{0,6, 8, 10, 10, 0}) * 0.01745329238474369F;
        PoseTracks.copyLayers(m);
    }

    public static void mindShock(final HumanoidModel<?> m, final float t) {
        // The fade table has six keys to match the six MIND_SHOCK_T times.
        final float fade = PoseTracks.track(t, MIND_SHOCK_T, new float[]{0, 1, 1, 1, 1, 0});
        PoseTracks.lean(m, PoseTracks.track(t, MIND_SHOCK_T, new float[]{0,-14, -12, -14, -12, 0}) * 0.01745329238474369F, PoseTracks.track(t, MIND_SHOCK_T, new float[]{0}));
        // Arm x alternates between -168 and -164 on each step while arm z alternates between 9 and
        // 11, giving a small repeated shake at roughly 0.143 intervals.
        m.f_102811_.f_104203_ = Mth.m_14179_(fade, m.f_102811_.f_104203_, PoseTracks.track(t, MIND_SHOCK_T, new float[]{0,-168, -164, -168, -164, 0}) * 0.01745329238474369F);
        m.f_102812_.f_104203_ = Mth.m_14179_(fade, m.f_102812_.f_104203_, PoseTracks.track(t, MIND_SHOCK_T, new float[]{0,-168, -164, -168, -164, 0}) * 0.01745329238474369F);
        m.f_102811_.f_104204_ = Mth.m_14179_(fade, m.f_102811_.f_104204_, PoseTracks.track(t, MIND_SHOCK_T, new float[]{0,-8, -8, -8, -8, 0}) * 0.01745329238474369F);
        m.f_102812_.f_104204_ = Mth.m_14179_(fade, m.f_102812_.f_104204_, PoseTracks.track(t, MIND_SHOCK_T, new float[]{0,8, 8, 8, 8, 0}) * 0.01745329238474369F);
        m.f_102811_.f_104205_ = Mth.m_14179_(fade, m.f_102811_.f_104205_, PoseTracks.track(t, MIND_SHOCK_T, new float[]{0,9, 11, 9, 11, 0}) * 0.01745329238474369F);
        m.f_102812_.f_104205_ = Mth.m_14179_(fade, m.f_102812_.f_104205_, PoseTracks.track(t, MIND_SHOCK_T, new float[]{0,-9, -11, -9, -11, 0}) * 0.01745329238474369F);
        m.f_102808_.f_104203_ += PoseTracks.track(t, MIND_SHOCK_T, new float[]{0,-16, -14, -16, -14, 0}) * 0.01745329238474369F;
        // Unlike head x, head z goes through Mth.m_14179_ with fade; its keys flip between 4 and
        // -4.
        m.f_102808_.f_104205_ = Mth.m_14179_(fade, m.f_102808_.f_104205_, PoseTracks.track(t, MIND_SHOCK_T, new float[]{0,4, -4, 4, -4, 0}) * 0.01745329238474369F);
        PoseTracks.copyLayers(m);
    }

    public static void senrigan(final HumanoidModel<?> m, final float t) {
        final float fade = PoseTracks.track(t, SENRIGAN_T, new float[]{0, 1, 1, 1, 0});
        PoseTracks.lean(m, PoseTracks.track(t, SENRIGAN_T, new float[]{0,-3, -5, -4, 0}) * 0.01745329238474369F, PoseTracks.track(t, SENRIGAN_T, new float[]{0}));
        // Only x and z are edited on the arms here; their y rotation is left as the model had it.
        m.f_102811_.f_104203_ = Mth.m_14179_(fade, m.f_102811_.f_104203_, PoseTracks.track(t, SENRIGAN_T, new float[]{0,-13, -21, -18, 0}) * 0.01745329238474369F);
        m.f_102812_.f_104203_ = Mth.m_14179_(fade, m.f_102812_.f_104203_, PoseTracks.track(t, SENRIGAN_T, new float[]{0,-13, -21, -18, 0}) * 0.01745329238474369F);
        m.f_102811_.f_104205_ = Mth.m_14179_(fade, m.f_102811_.f_104205_, PoseTracks.track(t, SENRIGAN_T, new float[]{0,22, 34, 30, 0}) * 0.01745329238474369F);
        m.f_102812_.f_104205_ = Mth.m_14179_(fade, m.f_102812_.f_104205_, PoseTracks.track(t, SENRIGAN_T, new float[]{0,-22, -34, -30, 0}) * 0.01745329238474369F);
        m.f_102808_.f_104203_ += PoseTracks.track(t, SENRIGAN_T, new float[]{0,-16, -24, -22, 0}) * 0.01745329238474369F;
        PoseTracks.copyLayers(m);
    }
}

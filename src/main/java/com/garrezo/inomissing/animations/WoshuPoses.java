/*
 * Poses a HumanoidModel for Woshu's combat moves from a progress value t, checked against
 * keyframe-time arrays that start at 0 and end at 1. Each method shares one time array among all
 * its tracks and takes a weight track from PoseTracks.track. Target angles, given in degrees, are
 * scaled by 0.017453292 and applied to part fields through Mth.m_14179_ with that weight. Some
 * fields get offsets added with += instead, and twist also adds raw values that are not scaled.
 * Each method calls PoseTracks.copyLayers(m) last. The class holds no state and has a private
 * constructor.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/** Pose-track rigs for Woshu's combat moves. */
public final class WoshuPoses {

    /**
     * Twenty keys: 0, then steps of 0.05 from 0.075 to 0.925, then 1. Every value array in scrub
     * has twenty entries to match.
     */
    private static final float[] SCRUB_T =
            {0f, 0.075f, 0.125f, 0.175f, 0.225f, 0.275f, 0.325f, 0.375f, 0.425f,
                    0.475f, 0.525f, 0.575f, 0.625f, 0.675f, 0.725f, 0.775f, 0.825f,
                    0.875f, 0.925f, 1f};
    /**
     * Times for fling, paired with five-key value arrays.
     */
    private static final float[] FLING_T = {0f, 0.3f, 0.5f, 0.7f, 1f};
    /**
     * Seven keys, uneven in spacing; the four from 0.5 to 0.714 carry alternating values in twist.
     */
    private static final float[] TWIST_T = {0f, 0.214f, 0.5f, 0.571f, 0.643f, 0.714f, 1f};
    /**
     * Times for palm, paired with five-key value arrays.
     */
    private static final float[] PALM_T = {0f, 0.333f, 0.5f, 0.75f, 1f};

    /** Scrub — alternating arm rubbing sweep. */
    public static void scrub(HumanoidModel<?> m, float t) {
        // The weight stays 1 from 0.075 through 0.875, then tapers to 0.6 at 0.925 and 0 at 1.
        final float scrub = PoseTracks.track(t, SCRUB_T,
                new float[]{0f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f,
                        1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0.6f, 0f});
        // Lean keys alternate between 10 and 12 degrees through the middle keys.
        PoseTracks.lean(m, PoseTracks.track(t, SCRUB_T,
                new float[]{0f, 6f, 10f, 12f, 10f, 12f, 10f, 12f, 10f, 12f,
                        10f, 12f, 10f, 12f, 10f, 12f, 10f, 12f, 4f, 0f}) * 0.017453292f, PoseTracks.track(t, SCRUB_T, new float[]{0f}));
        // Pitch alternates between -69.3 and -47, out of step with f_102812_ below. At key 0.125
        // this part is at -69.3 while the other is at -47, and at 0.175 they swap.
        m.f_102811_.f_104203_ = Mth.m_14179_(scrub, m.f_102811_.f_104203_, PoseTracks.track(t, SCRUB_T,
                new float[]{0f, -62.9f, -69.3f, -47f, -69.3f, -47f, -69.3f, -47f,
                        -69.3f, -47f, -69.3f, -47f, -69.3f, -47f, -69.3f, -47f, -69.3f,
                        -47f, -49.7f, 0f}) * 0.017453292f);
        // Yaw keys here are the negatives of those for f_102812_, for example -19.3 against 21.3
        // at key 0.125.
        m.f_102811_.f_104204_ = Mth.m_14179_(scrub, m.f_102811_.f_104204_, PoseTracks.track(t, SCRUB_T,
                new float[]{0f, -20f, -19.3f, -21.3f, -19.3f, -21.3f, -19.3f, -21.3f,
                        -19.3f, -21.3f, -19.3f, -21.3f, -19.3f, -21.3f, -19.3f, -21.3f,
                        -19.3f, -21.3f, -14f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(scrub, m.f_102812_.f_104203_, PoseTracks.track(t, SCRUB_T,
                new float[]{0f, -62.9f, -47f, -69.3f, -47f, -69.3f, -47f, -69.3f,
                        -47f, -69.3f, -47f, -69.3f, -47f, -69.3f, -47f, -69.3f, -47f,
                        -69.3f, -49.7f, 0f}) * 0.017453292f);
        m.f_102812_.f_104204_ = Mth.m_14179_(scrub, m.f_102812_.f_104204_, PoseTracks.track(t, SCRUB_T,
                new float[]{0f, 20f, 21.3f, 19.3f, 21.3f, 19.3f, 21.3f, 19.3f, 21.3f,
                        19.3f, 21.3f, 19.3f, 21.3f, 19.3f, 21.3f, 19.3f, 21.3f, 19.3f,
                        14f, 0f}) * 0.017453292f);
        // The head offset is added, not weighted, and alternates between 14 and 16 degrees.
        m.f_102808_.f_104203_ += PoseTracks.track(t, SCRUB_T, new float[]{0f, 8f, 14f, 16f, 14f, 16f,
                14f, 16f, 14f, 16f, 14f, 16f, 14f, 16f, 14f, 16f, 14f, 16f, 6f, 0f}) * 0.017453292f;
        PoseTracks.copyLayers(m);
    }

    /** Two-arm wind-up and overhead fling. */
    public static void fling(HumanoidModel<?> m, float t) {
        // throwP keys are 0 at both ends and 1 at the inner times.
        final float throwP = PoseTracks.track(t, FLING_T, new float[]{0f, 1f, 1f, 1f, 0f});
        // Lean goes from +10 degrees at 0.3 to -8 at 0.5.
        PoseTracks.lean(m, PoseTracks.track(t, FLING_T, new float[]{0f, 10f, -8f, -6f, 0f}) * 0.017453292f, PoseTracks.track(t, FLING_T, new float[]{0f}));
        // This part and f_102812_ share pitch keys; -170 degrees at 0.5 becomes about -2.9671 rad.
        m.f_102811_.f_104203_ = Mth.m_14179_(throwP, m.f_102811_.f_104203_, PoseTracks.track(t, FLING_T,
                new float[]{0f, -20f, -170f, -165f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(throwP, m.f_102812_.f_104203_, PoseTracks.track(t, FLING_T,
                new float[]{0f, -20f, -170f, -165f, 0f}) * 0.017453292f);
        // Roll keys are mirrored with the f_102812_ roll below and change sign from -8 to 22.
        m.f_102811_.f_104205_ = Mth.m_14179_(throwP, m.f_102811_.f_104205_, PoseTracks.track(t, FLING_T,
                new float[]{0f, -8f, 22f, 26f, 0f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(throwP, m.f_102812_.f_104205_, PoseTracks.track(t, FLING_T,
                new float[]{0f, 8f, -22f, -26f, 0f}) * 0.017453292f);
        m.f_102811_.f_104204_ = Mth.m_14179_(throwP, m.f_102811_.f_104204_, PoseTracks.track(t, FLING_T,
                new float[]{0f, 0f, 0f, 0f, 0f}) * 0.017453292f);
        m.f_102812_.f_104204_ = Mth.m_14179_(throwP, m.f_102812_.f_104204_, PoseTracks.track(t, FLING_T,
                new float[]{0f, 0f, 0f, 0f, 0f}) * 0.017453292f);
        // The added head offset moves from +12 at 0.3 to -24 at 0.5.
        m.f_102808_.f_104203_ += PoseTracks.track(t, FLING_T, new float[]{0f, 12f, -24f, -20f, 0f}) * 0.017453292f;
        PoseTracks.copyLayers(m);
    }

    /** Twist move with body spin and broad arm cross. */
    public static void twist(HumanoidModel<?> m, float t) {
        // spin keys are 1 at all five inner times and 0 at the ends.
        final float spin = PoseTracks.track(t, TWIST_T, new float[]{0f, 1f, 1f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m, PoseTracks.track(t, TWIST_T, new float[]{0f, 4f, -6f, -6f, -6f, -6f, 0f}) * 0.017453292f, PoseTracks.track(t, TWIST_T, new float[]{0f}));
        m.f_102811_.f_104203_ = Mth.m_14179_(spin, m.f_102811_.f_104203_, PoseTracks.track(t, TWIST_T,
                new float[]{0f, -71.2f, -72.2f, -72.3f, -72.2f, -72.3f, 0f}) * 0.017453292f);
        m.f_102811_.f_104204_ = Mth.m_14179_(spin, m.f_102811_.f_104204_, PoseTracks.track(t, TWIST_T,
                new float[]{0f, -22.8f, -15.5f, -17.3f, -15.5f, -17.3f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(spin, m.f_102812_.f_104203_, PoseTracks.track(t, TWIST_T,
                new float[]{0f, -47.9f, -41.3f, -41.7f, -41.3f, -41.7f, 0f}) * 0.017453292f);
        m.f_102812_.f_104204_ = Mth.m_14179_(spin, m.f_102812_.f_104204_, PoseTracks.track(t, TWIST_T,
                new float[]{0f, 25.2f, 18.4f, 20.5f, 18.4f, 20.5f, 0f}) * 0.017453292f);
        // Roll is added directly rather than weighted by spin; the next line uses the opposite
        // signs.
        m.f_102811_.f_104205_ += PoseTracks.track(t, TWIST_T, new float[]{0f, 0f, -30f, -26f, -30f, -26f, 0f}) * 0.017453292f;
        m.f_102812_.f_104205_ += PoseTracks.track(t, TWIST_T, new float[]{0f, 0f, 30f, 26f, 30f, 26f, 0f}) * 0.017453292f;
        // f_102810_ yaw swings from +6 to -22 degrees through the spin weight.
        m.f_102810_.f_104204_ = Mth.m_14179_(spin, m.f_102810_.f_104204_, PoseTracks.track(t, TWIST_T, new float[]{0f, 6f, -22f, -20f, -22f, -20f, 0f}) * 0.017453292f);
        // These four adds skip the 0.017453292 factor, so their keys are added to f_104202_ and
        // f_104200_ as given. Each pair has mirrored signs, such as +0.523 against -0.523.
        m.f_102811_.f_104202_ += PoseTracks.track(t, TWIST_T, new float[]{0f, 0.523f, -1.873f, -1.71f, -1.873f, -1.71f, 0f});
        m.f_102812_.f_104202_ += PoseTracks.track(t, TWIST_T, new float[]{0f, -0.523f, 1.873f, 1.71f, 1.873f, 1.71f, 0f});
        m.f_102811_.f_104200_ += PoseTracks.track(t, TWIST_T, new float[]{0f, 0.027f, 0.364f, 0.302f, 0.364f, 0.302f, 0f});
        m.f_102812_.f_104200_ += PoseTracks.track(t, TWIST_T, new float[]{0f, -0.027f, -0.364f, -0.302f, -0.364f, -0.302f, 0f});
        PoseTracks.copyLayers(m);
    }

    /** Palm strike with the right arm pushed forward. */
    public static void palm(HumanoidModel<?> m, float t) {
        // guard keys are 0 at both ends and 1 at the three inner times.
        final float guard = PoseTracks.track(t, PALM_T, new float[]{0f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m, PoseTracks.track(t, PALM_T, new float[]{0f, 6f, 10f, 10f, 0f}) * 0.017453292f, PoseTracks.track(t, PALM_T, new float[]{0f}));
        // Pitch keys reach -84 degrees at 0.5 and hold through 0.75, about -1.4661 rad.
        m.f_102811_.f_104203_ = Mth.m_14179_(guard, m.f_102811_.f_104203_, PoseTracks.track(t, PALM_T, new float[]{0f, -70f, -84f, -84f, 0f}) * 0.017453292f);
        m.f_102811_.f_104204_ = Mth.m_14179_(guard, m.f_102811_.f_104204_, PoseTracks.track(t, PALM_T, new float[]{0f, 10f, 6f, 6f, 0f}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(guard, m.f_102811_.f_104205_, PoseTracks.track(t, PALM_T, new float[]{0f, 0f, 0f, 0f, 0f}) * 0.017453292f);
        // The head offset is added and holds at 12 degrees from key 0.5 to key 0.75.
        m.f_102808_.f_104203_ += PoseTracks.track(t, PALM_T, new float[]{0f, 6f, 12f, 12f, 0f}) * 0.017453292f;
        PoseTracks.copyLayers(m);
    }

    /**
     * Private constructor; only the static methods are meant to be used.
     */
    private WoshuPoses() {
    }
}

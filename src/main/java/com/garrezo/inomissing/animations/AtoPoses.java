/*
 * Static pose methods apply a technique's arm and head rotations to a HumanoidModel for a progress
 * value p. Each method reads one shared knot-time array and first gets a weight k from a track
 * whose values are 0 at both ends and 1 in between. It then sets each listed rotation field to
 * Mth.m_14179_(k, current value, target), where the target is a track given in degrees and
 * converted to radians. Head fields instead take an added offset. Each method ends with
 * PoseTracks.copyLayers(m), after all the fields it touches are set.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/** Arm and head poses for Ato techniques, blended in by animation progress. */
public final class AtoPoses {

    /**
     * Knot times on the progress scale, ascending from 0 to 1 and shared by every track in one
     * method. Each value array passed with them must have the same length, six for these three.
     */
    private static final float[] BROKEN_FU_T = {0f, 0.25f, 0.35f, 0.42f, 0.70f, 1f};
    private static final float[] PANORAMA_T = {0f, 0.25f, 0.35f, 0.50f, 0.80f, 1f};
    private static final float[] AIM_AND_STROKE_T = {0f, 0.25f, 0.42f, 0.50f, 0.80f, 1f};

    /**
     * Only three knots: the values move between 0 and 0.04, then stay flat until 1.
     */
    private static final float[] STILL_LIFE_T = {0f, 0.04f, 1f};
    /**
     * Knots at about thirds, so there are four values per track.
     */
    private static final float[] HEAVENS_DO_T = {0f, 0.333f, 0.667f, 1f};
    private static final float[] FUKUGEN_T = {0f, 0.25f, 0.375f, 0.625f, 1f};

    public static void brokenFu(HumanoidModel<?> m, float p) {
        // The value array for k mirrors the knot layout with 0 at the first and last knot, so the
        // same k weights every field set below.
        float k = PoseTracks.track(p, BROKEN_FU_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});
        // 0.017453292 is π/180, turning the degree track into radians: -129.5 × 0.017453292 ≈
        // -2.260.
        m.f_102811_.f_104203_ = Mth.m_14179_(k, m.f_102811_.f_104203_, PoseTracks.track(p, BROKEN_FU_T, new float[]{0f, -129.5f, -129.5f, -115.5f, -115.5f, 0f}) * 0.017453292f);
        m.f_102811_.f_104204_ = Mth.m_14179_(k, m.f_102811_.f_104204_, PoseTracks.track(p, BROKEN_FU_T, new float[]{0f, -19.9f, -19.9f, -26.0f, -26.0f, 0f}) * 0.017453292f);
        // Unlike f_102811_, these values reach 0 at the 0.70 knot while k is still 1.
        m.f_102812_.f_104203_ = Mth.m_14179_(k, m.f_102812_.f_104203_, PoseTracks.track(p, BROKEN_FU_T, new float[]{0f, -110.3f, -110.3f, -40f, 0f, 0f}) * 0.017453292f);
        m.f_102812_.f_104204_ = Mth.m_14179_(k, m.f_102812_.f_104204_, PoseTracks.track(p, BROKEN_FU_T, new float[]{0f, 18.4f, 18.4f, 6f, 0f, 0f}) * 0.017453292f);
        PoseTracks.copyLayers(m);
    }

    public static void panorama(HumanoidModel<?> m, float p) {
        float k = PoseTracks.track(p, PANORAMA_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});
        m.f_102811_.f_104203_ = Mth.m_14179_(k, m.f_102811_.f_104203_, PoseTracks.track(p, PANORAMA_T, new float[]{0f, -129.5f, -129.5f, -117.9f, -117.9f, 0f}) * 0.017453292f);
        m.f_102811_.f_104204_ = Mth.m_14179_(k, m.f_102811_.f_104204_, PoseTracks.track(p, PANORAMA_T, new float[]{0f, -19.9f, -19.9f, 50.3f, 50.3f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(k, m.f_102812_.f_104203_, PoseTracks.track(p, PANORAMA_T, new float[]{0f, -110.3f, -110.3f, -117.9f, -117.9f, 0f}) * 0.017453292f);
        m.f_102812_.f_104204_ = Mth.m_14179_(k, m.f_102812_.f_104204_, PoseTracks.track(p, PANORAMA_T, new float[]{0f, 18.4f, 18.4f, -50.3f, -50.3f, 0f}) * 0.017453292f);
        PoseTracks.copyLayers(m);
    }

    public static void aimAndStroke(HumanoidModel<?> m, float p) {
        float k = PoseTracks.track(p, AIM_AND_STROKE_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});
        m.f_102811_.f_104203_ = Mth.m_14179_(k, m.f_102811_.f_104203_, PoseTracks.track(p, AIM_AND_STROKE_T, new float[]{0f, -129.5f, -129.5f, -78f, -78f, 0f}) * 0.017453292f);
        m.f_102811_.f_104204_ = Mth.m_14179_(k, m.f_102811_.f_104204_, PoseTracks.track(p, AIM_AND_STROKE_T, new float[]{0f, -19.9f, -19.9f, -21.5f, -21.5f, 0f}) * 0.017453292f);
        // As in brokenFu, f_102812_ returns to 0 one knot before the end, here at 0.80.
        m.f_102812_.f_104203_ = Mth.m_14179_(k, m.f_102812_.f_104203_, PoseTracks.track(p, AIM_AND_STROKE_T, new float[]{0f, -110.3f, -110.3f, -30f, 0f, 0f}) * 0.017453292f);
        m.f_102812_.f_104204_ = Mth.m_14179_(k, m.f_102812_.f_104204_, PoseTracks.track(p, AIM_AND_STROKE_T, new float[]{0f, 18.4f, 18.4f, 5f, 0f, 0f}) * 0.017453292f);
        PoseTracks.copyLayers(m);
    }

    public static void stillLife(HumanoidModel<?> m, float p) {
        float k = PoseTracks.track(p, STILL_LIFE_T, new float[]{0f, 1f, 1f});
        m.f_102811_.f_104203_ = Mth.m_14179_(k, m.f_102811_.f_104203_, PoseTracks.track(p, STILL_LIFE_T, new float[]{0f, -100f, -100f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(k, m.f_102812_.f_104203_, PoseTracks.track(p, STILL_LIFE_T, new float[]{0f, -100f, -100f}) * 0.017453292f);
        m.f_102811_.f_104204_ = Mth.m_14179_(k, m.f_102811_.f_104204_, PoseTracks.track(p, STILL_LIFE_T, new float[]{0f, 32f, 32f}) * 0.017453292f);
        m.f_102812_.f_104204_ = Mth.m_14179_(k, m.f_102812_.f_104204_, PoseTracks.track(p, STILL_LIFE_T, new float[]{0f, -32f, -32f}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(k, m.f_102811_.f_104205_, PoseTracks.track(p, STILL_LIFE_T, new float[]{0f, 8f, 8f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(k, m.f_102812_.f_104205_, PoseTracks.track(p, STILL_LIFE_T, new float[]{0f, -8f, -8f}) * 0.017453292f);
        // Added to the field, not passed through m_14179_, so it stacks on whatever the field held
        // before this call and is not scaled by k.
        m.f_102808_.f_104203_ += PoseTracks.track(p, STILL_LIFE_T, new float[]{0f, -6f, -6f}) * 0.017453292f;
        PoseTracks.copyLayers(m);
    }

    public static void heavensDo(HumanoidModel<?> m, float p) {
        float k = PoseTracks.track(p, HEAVENS_DO_T, new float[]{0f, 1f, 1f, 0f});
        m.f_102811_.f_104203_ = Mth.m_14179_(k, m.f_102811_.f_104203_, PoseTracks.track(p, HEAVENS_DO_T, new float[]{0f, -168f, -168f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(k, m.f_102812_.f_104203_, PoseTracks.track(p, HEAVENS_DO_T, new float[]{0f, -168f, -168f, 0f}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(k, m.f_102811_.f_104205_, PoseTracks.track(p, HEAVENS_DO_T, new float[]{0f, -32f, -32f, 0f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(k, m.f_102812_.f_104205_, PoseTracks.track(p, HEAVENS_DO_T, new float[]{0f, 32f, 32f, 0f}) * 0.017453292f);
        m.f_102808_.f_104203_ += PoseTracks.track(p, HEAVENS_DO_T, new float[]{0f, -18f, -18f, 0f}) * 0.017453292f;
        PoseTracks.copyLayers(m);
    }

    public static void fukugen(HumanoidModel<?> m, float p) {
        float k = PoseTracks.track(p, FUKUGEN_T, new float[]{0f, 1f, 1f, 1f, 0f});
        m.f_102811_.f_104203_ = Mth.m_14179_(k, m.f_102811_.f_104203_, PoseTracks.track(p, FUKUGEN_T, new float[]{0f, -95f, -95f, -95f, 0f}) * 0.017453292f);
        // The value changes sign between the 0.25 and 0.375 knots, -48 to 34, while
        // f_102811_.f_104203_ holds at -95.
        m.f_102811_.f_104204_ = Mth.m_14179_(k, m.f_102811_.f_104204_, PoseTracks.track(p, FUKUGEN_T, new float[]{0f, -48f, 34f, 34f, 0f}) * 0.017453292f);
        // Added like the head offsets in stillLife, but on f_104204_, and its value also flips
        // sign, 10 to -8.
        m.f_102808_.f_104204_ += PoseTracks.track(p, FUKUGEN_T, new float[]{0f, 10f, -8f, -8f, 0f}) * 0.017453292f;
        PoseTracks.copyLayers(m);
    }

    /**
     * Private so the class holds only static methods and is never instantiated.
     */
    private AtoPoses() {
    }
}

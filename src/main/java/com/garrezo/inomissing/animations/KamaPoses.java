/*
 * Poses a HumanoidModel for the Kama techniques, one public static method per technique, each
 * driven by a progress value read against a fixed array of keyframe times running from 0.0 to 1.0.
 * Every method follows the same path. It builds a weight track, passes a leaning track to
 * PoseTracks.lean (all except kiriHarai), sets selected model fields by passing the weight, the
 * field's current value and a keyframe target in radians to Mth.m_14179_, and ends with
 * PoseTracks.copyLayers. The class keeps no mutable state; the model passed in is the only thing
 * changed.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Poses keyframe techniques du Kama
 * (kamaitachi, tsumujikaze, midareuchi, renzan, tsujigiri, kiriharai, enbu)
 */
public final class KamaPoses {

    /** Temps normalises des keyframes de chaque technique. */
    private static final float[] KAMAITACHI_T = { 0.0f, 0.312f, 0.438f, 0.562f, 0.75f, 1.0f };

    /**
     * Holds the same six times as TSUMUJIKAZE_CROSS_T but is a separate array, so retiming one
     * technique leaves the other untouched.
     */
    private static final float[] TSUMUJIKAZE_T = { 0.0f, 0.30f, 0.42f, 0.55f, 0.75f, 1.0f };
    private static final float[] TSUMUJIKAZE_CROSS_T = { 0.0f, 0.30f, 0.42f, 0.55f, 0.75f, 1.0f };

    /**
     * Sixteen times: thirteen closely spaced keys up to 0.259, then one long gap to 0.931 over
     * which midareuchi's final values (-168 and -166, for example) form a held pose.
     */
    private static final float[] MIDAREUCHI_T = {
            0.000f, 0.017f, 0.041f, 0.052f, 0.076f,
            0.086f, 0.110f, 0.121f, 0.145f, 0.155f,
            0.179f, 0.190f, 0.214f, 0.259f, 0.931f, 1.0f
    };

    /**
     * After 0.035 the gaps alternate 0.085 and 0.115 (0.120-0.035, 0.235-0.120), which gives the
     * repeated four-value pattern in renzan a steady rhythm.
     */
    private static final float[] RENZAN_T = {
            0.000f, 0.015f, 0.035f, 0.120f, 0.235f,
            0.320f, 0.435f, 0.520f, 0.635f, 0.720f,
            0.835f, 0.920f, 1.000f
    };
    /**
     * This is RENZAN_T without 0.015, so each track in renzanLegs lists twelve values, not
     * thirteen; adding a time here needs a value added to every track there.
     */
    private static final float[] RENZAN_LEGS_T = {
            0.000f, 0.035f, 0.120f, 0.235f, 0.320f,
            0.435f, 0.520f, 0.635f, 0.720f, 0.835f, 0.920f, 1.0f
    };

    /**
     * Only two inner keys, 0.188 and 0.812, so tsujiGiri ramps in, holds values that barely change
     * (-96 to -94), then ramps out.
     */
    private static final float[] TSUJI_GIRI_T = { 0.0f, 0.188f, 0.812f, 1.0f };
    private static final float[] TSUJI_GIRI_LEGS_T = { 0.0f, 0.188f, 0.812f, 1.0f };
    /**
     * Steps of about 0.042 from 0.050 to 0.925, then a longer 0.075 gap to 1.000; every track in
     * kiriHarai lists exactly 24 values to match.
     */
    private static final float[] KIRI_HARAI_T = {
            0.000f, 0.050f, 0.092f, 0.133f, 0.175f,
            0.217f, 0.258f, 0.300f, 0.342f, 0.383f,
            0.425f, 0.467f, 0.508f, 0.550f, 0.592f,
            0.633f, 0.675f, 0.717f, 0.758f, 0.800f,
            0.842f, 0.883f, 0.925f, 1.000f
    };
    /**
     * A short 0.05 ramp in, a hold until 0.80, then 0.20 to return.
     */
    private static final float[] ENBU_T = { 0.0f, 0.05f, 0.80f, 1.0f };

    /**
     * Every track passes one value per entry of KAMAITACHI_T (six here); a count mismatch would
     * misalign values and times.
     */
    public static void kamaitachi(HumanoidModel<?> model, float progress) {
        // The weight's keyframe values are 0 at the first and last times and 1 at every time
        // between, so the targets below are passed to Mth.m_14179_ with weight 1 at each inner key
        // and 0 at both ends.
        float weight = PoseTracks.track(progress, KAMAITACHI_T, 0, 1, 1, 1, 1, 0);
        // 0.017453292f is pi/180, turning the degree tables into radians: 8 degrees gives about
        // 0.1396. The second track passes a single 0 value. lean runs before the assignments
        // below, which read the model's current field values as their starting side.
        PoseTracks.lean(model, PoseTracks.track(progress, KAMAITACHI_T, 0, -4, 5, 8, 5, 0) * 0.017453292f, PoseTracks.track(progress, KAMAITACHI_T, 0));
        // At progress 0.312 the weight key is 1 and the target key is -158 degrees, about -2.758
        // radians.
        model.f_102811_.f_104203_ = Mth.m_14179_(weight, model.f_102811_.f_104203_, PoseTracks.track(progress, KAMAITACHI_T, 0, -158, -100, -42, -40, 0) * 0.017453292f);
        model.f_102811_.f_104205_ = Mth.m_14179_(weight, model.f_102811_.f_104205_, PoseTracks.track(progress, KAMAITACHI_T, 0, 34, 8, -34, -30, 0) * 0.017453292f);
        model.f_102810_.f_104204_ = Mth.m_14179_(weight, model.f_102810_.f_104204_, PoseTracks.track(progress, KAMAITACHI_T, 0, -14, 8, 18, 14, 0) * 0.017453292f);
        model.f_102812_.f_104203_ = Mth.m_14179_(weight, model.f_102812_.f_104203_, PoseTracks.track(progress, KAMAITACHI_T, 0, -10, 6, 14, 10, 0) * 0.017453292f);
        // Runs last in every method, after all field writes for the pose.
        PoseTracks.copyLayers(model);
    }

    public static void tsumujikaze(HumanoidModel<?> model, float progress) {
        float weight = PoseTracks.track(progress, TSUMUJIKAZE_T, 0, 1, 1, 1, 1, 0);
        PoseTracks.lean(model, PoseTracks.track(progress, TSUMUJIKAZE_T, 0, -3, 6, 7, 4, 0) * 0.017453292f, PoseTracks.track(progress, TSUMUJIKAZE_T, 0));
        model.f_102811_.f_104203_ = Mth.m_14179_(weight, model.f_102811_.f_104203_, PoseTracks.track(progress, TSUMUJIKAZE_T, 0, -96, -90, -82, -78, 0) * 0.017453292f);
        model.f_102811_.f_104205_ = Mth.m_14179_(weight, model.f_102811_.f_104205_, PoseTracks.track(progress, TSUMUJIKAZE_T, 0, -62, -5, 74, 70, 0) * 0.017453292f);
        model.f_102810_.f_104204_ = Mth.m_14179_(weight, model.f_102810_.f_104204_, PoseTracks.track(progress, TSUMUJIKAZE_T, 0, 32, 4, -24, -20, 0) * 0.017453292f);
        model.f_102812_.f_104203_ = Mth.m_14179_(weight, model.f_102812_.f_104203_, PoseTracks.track(progress, TSUMUJIKAZE_T, 0, -30, -10, 16, 12, 0) * 0.017453292f);
        PoseTracks.copyLayers(model);
    }

    /**
     * Same structure as tsumujikaze, but both f_102811_ and f_102812_ get targets, with the lean
     * values reversed in sign.
     */
    public static void tsumujikazeCross(HumanoidModel<?> model, float progress) {
        float weight = PoseTracks.track(progress, TSUMUJIKAZE_CROSS_T, 0, 1, 1, 1, 1, 0);
        PoseTracks.lean(model, PoseTracks.track(progress, TSUMUJIKAZE_CROSS_T, 0, 6, -4, -6, -3, 0)
                * 0.017453292f, PoseTracks.track(progress, TSUMUJIKAZE_CROSS_T, 0));
        // Les deux bras levees ensemble, puis ecartes en sens opposes.
        model.f_102811_.f_104203_ = Mth.m_14179_(weight, model.f_102811_.f_104203_,
                PoseTracks.track(progress, TSUMUJIKAZE_CROSS_T, 0, -98, -86, -70, -68, 0) * 0.017453292f);
        // Uses the same values as the f_102811_.f_104203_ track above, so both fields get
        // identical targets at every key.
        model.f_102812_.f_104203_ = Mth.m_14179_(weight, model.f_102812_.f_104203_,
                PoseTracks.track(progress, TSUMUJIKAZE_CROSS_T, 0, -98, -86, -70, -68, 0) * 0.017453292f);
        model.f_102811_.f_104205_ = Mth.m_14179_(weight, model.f_102811_.f_104205_,
                PoseTracks.track(progress, TSUMUJIKAZE_CROSS_T, 0, -48, 10, 72, 68, 0) * 0.017453292f);
        // Each value is the negation of the f_102811_.f_104205_ track (48 against -48, -72 against
        // 72), giving a mirrored spread.
        model.f_102812_.f_104205_ = Mth.m_14179_(weight, model.f_102812_.f_104205_,
                PoseTracks.track(progress, TSUMUJIKAZE_CROSS_T, 0, 48, -10, -72, -68, 0) * 0.017453292f);
        // Added with += instead of passed through Mth.m_14179_, so this offset is not scaled by
        // weight; its keyframe values start and end at 0.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, TSUMUJIKAZE_CROSS_T, 0, 8, -4, -6, -4, 0) * 0.017453292f;
        PoseTracks.copyLayers(model);
    }

    public static void midareuchi(HumanoidModel<?> model, float progress) {
        float weight = PoseTracks.track(progress, MIDAREUCHI_T,
                0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0);
        // The lean holds 6 degrees through the strikes and flips to -4 only on the two held keys
        // at 0.259 and 0.931.
        PoseTracks.lean(model, PoseTracks.track(progress, MIDAREUCHI_T, 0, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, -4, -4, 0)
                * 0.017453292f, PoseTracks.track(progress, MIDAREUCHI_T, 0));
        // The four-value group -150, -42, -30, -30 repeats three times, then -168 and -166 form
        // the held pose.
        model.f_102811_.f_104203_ = Mth.m_14179_(weight, model.f_102811_.f_104203_,
                PoseTracks.track(progress, MIDAREUCHI_T, 0, -150, -42, -30, -30,
                        -150, -42, -30, -30, -150, -42, -30, -30, -168, -166, 0) * 0.017453292f);
        model.f_102811_.f_104205_ = Mth.m_14179_(weight, model.f_102811_.f_104205_,
                PoseTracks.track(progress, MIDAREUCHI_T, 0, 32, -30, 0, 0,
                        32, -30, 0, 0, 32, -30, 0, 0, 12, 12, 0) * 0.017453292f);
        // The same -150, -42 strike appears here two keys later than on f_102811_, so the two
        // fields alternate.
        model.f_102812_.f_104203_ = Mth.m_14179_(weight, model.f_102812_.f_104203_,
                PoseTracks.track(progress, MIDAREUCHI_T, 0, 0, -30, -150, -42,
                        -30, -30, -150, -42, -30, -30, -150, -42, -10, -10, 0) * 0.017453292f);
        model.f_102812_.f_104205_ = Mth.m_14179_(weight, model.f_102812_.f_104205_,
                PoseTracks.track(progress, MIDAREUCHI_T, 0, 0, 0, -32, 30,
                        0, 0, -32, 30, 0, 0, -32, 30, 0, 0, 0) * 0.017453292f);
        // Nonzero only on the two held keys (-14), so this additive offset is applied only while
        // the final pose holds.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, MIDAREUCHI_T, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -14, -14, 0)
                * 0.017453292f;
        PoseTracks.copyLayers(model);
    }

    public static void renzan(HumanoidModel<?> model, float progress) {
        float weight = PoseTracks.track(progress, RENZAN_T, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0);
        PoseTracks.lean(model, PoseTracks.track(progress, RENZAN_T, 0, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 0)
                * 0.017453292f, PoseTracks.track(progress, RENZAN_T, 0));
        // After the opening -125, the group -48, -80, -60, -60 repeats, each -48 falling at a key
        // where f_102811_.f_104205_ is -24.
        model.f_102811_.f_104203_ = Mth.m_14179_(weight, model.f_102811_.f_104203_,
                PoseTracks.track(progress, RENZAN_T, 0, -125, -48, -80, -60, -60, -48, -80, -60, -60, -48, -80, 0) * 0.017453292f);
        model.f_102811_.f_104205_ = Mth.m_14179_(weight, model.f_102811_.f_104205_,
                PoseTracks.track(progress, RENZAN_T, 0, 26, -24, 0, 0, 0, -24, 0, 0, 0, -24, 0, 0) * 0.017453292f);
        // The same -48, -80 pair appears two keys after its place on f_102811_, so strikes
        // alternate between the two fields.
        model.f_102812_.f_104203_ = Mth.m_14179_(weight, model.f_102812_.f_104203_,
                PoseTracks.track(progress, RENZAN_T, 0, -60, -60, -60, -48, -80, -60, -60, -48, -80, -60, -60, 0) * 0.017453292f);
        model.f_102812_.f_104205_ = Mth.m_14179_(weight, model.f_102812_.f_104205_,
                PoseTracks.track(progress, RENZAN_T, 0, 0, 0, 0, 24, 0, 0, 0, 24, 0, 0, 0, 0) * 0.017453292f);
        PoseTracks.copyLayers(model);
    }

    public static void renzanLegs(HumanoidModel<?> model, float progress) {
        float weight = PoseTracks.track(progress, RENZAN_LEGS_T, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0);
        PoseTracks.lean(model, PoseTracks.track(progress, RENZAN_LEGS_T, 0, -8, -8, -8, -8, -8, -8, -8, -8, -8, -8, 0)
                * 0.017453292f, PoseTracks.track(progress, RENZAN_LEGS_T, 0));
        // The -95, -16 pairs on f_102813_ and f_102814_ never share a key, so the two fields
        // alternate; only f_102813_ gets the final -110, -20 pair.
        model.f_102813_.f_104203_ = Mth.m_14179_(weight, model.f_102813_.f_104203_,
                PoseTracks.track(progress, RENZAN_LEGS_T, 0, -95, -16, 0, 0, -95, -16, 0, 0, -110, -20, 0) * 0.017453292f);
        model.f_102814_.f_104203_ = Mth.m_14179_(weight, model.f_102814_.f_104203_,
                PoseTracks.track(progress, RENZAN_LEGS_T, 0, 0, 0, -95, -16, 0, 0, -95, -16, 0, 0, 0) * 0.017453292f);
        // Constant inner values (28 and -28, then -20 below) keep these fields at a fixed target
        // while the alternation above plays.
        model.f_102811_.f_104205_ = Mth.m_14179_(weight, model.f_102811_.f_104205_,
                PoseTracks.track(progress, RENZAN_LEGS_T, 0, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 0) * 0.017453292f);
        model.f_102812_.f_104205_ = Mth.m_14179_(weight, model.f_102812_.f_104205_,
                PoseTracks.track(progress, RENZAN_LEGS_T, 0, -28, -28, -28, -28, -28, -28, -28, -28, -28, -28, 0) * 0.017453292f);
        model.f_102811_.f_104203_ = Mth.m_14179_(weight, model.f_102811_.f_104203_,
                PoseTracks.track(progress, RENZAN_LEGS_T, 0, -20, -20, -20, -20, -20, -20, -20, -20, -20, -20, 0) * 0.017453292f);
        model.f_102812_.f_104203_ = Mth.m_14179_(weight, model.f_102812_.f_104203_,
                PoseTracks.track(progress, RENZAN_LEGS_T, 0, -20, -20, -20, -20, -20, -20, -20, -20, -20, -20, 0) * 0.017453292f);
        PoseTracks.copyLayers(model);
    }

    /**
     * With four keys, each track is start, two near-equal held values, end.
     */
    public static void tsujiGiri(HumanoidModel<?> model, float progress) {
        float weight = PoseTracks.track(progress, TSUJI_GIRI_T, 0, 1, 1, 0);
        PoseTracks.lean(model, PoseTracks.track(progress, TSUJI_GIRI_T, 0, 28, 26, 0)
                * 0.017453292f, PoseTracks.track(progress, TSUJI_GIRI_T, 0));
        model.f_102811_.f_104203_ = Mth.m_14179_(weight, model.f_102811_.f_104203_,
                PoseTracks.track(progress, TSUJI_GIRI_T, 0, -96, -94, 0) * 0.017453292f);
        model.f_102811_.f_104205_ = Mth.m_14179_(weight, model.f_102811_.f_104205_,
                PoseTracks.track(progress, TSUJI_GIRI_T, 0, -6, -6, 0) * 0.017453292f);
        model.f_102812_.f_104203_ = Mth.m_14179_(weight, model.f_102812_.f_104203_,
                PoseTracks.track(progress, TSUJI_GIRI_T, 0, 48, 44, 0) * 0.017453292f);
        // Additive like the offset in tsumujikazeCross, so weight does not scale it.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, TSUJI_GIRI_T, 0, -24, -22, 0) * 0.017453292f;
        PoseTracks.copyLayers(model);
    }

    /**
     * Meant to accompany tsujiGiri on the same time layout; it writes f_102813_ and f_102814_ as
     * well as f_102811_ and f_102812_.
     */
    public static void tsujiGiriLegs(HumanoidModel<?> model, float progress) {
        float weight = PoseTracks.track(progress, TSUJI_GIRI_LEGS_T, 0, 1, 1, 0);
        PoseTracks.lean(model, PoseTracks.track(progress, TSUJI_GIRI_LEGS_T, 0, -14, -12, 0)
                * 0.017453292f, PoseTracks.track(progress, TSUJI_GIRI_LEGS_T, 0));
        model.f_102813_.f_104203_ = Mth.m_14179_(weight, model.f_102813_.f_104203_,
                PoseTracks.track(progress, TSUJI_GIRI_LEGS_T, 0, -84, -82, 0) * 0.017453292f);
        model.f_102814_.f_104203_ = Mth.m_14179_(weight, model.f_102814_.f_104203_,
                PoseTracks.track(progress, TSUJI_GIRI_LEGS_T, 0, 18, 16, 0) * 0.017453292f);
        model.f_102811_.f_104203_ = Mth.m_14179_(weight, model.f_102811_.f_104203_,
                PoseTracks.track(progress, TSUJI_GIRI_LEGS_T, 0, 38, 34, 0) * 0.017453292f);
        model.f_102812_.f_104203_ = Mth.m_14179_(weight, model.f_102812_.f_104203_,
                PoseTracks.track(progress, TSUJI_GIRI_LEGS_T, 0, 38, 34, 0) * 0.017453292f);
        // Values are mirrored in sign between f_102811_ and f_102812_ (16 against -16).
        model.f_102811_.f_104205_ = Mth.m_14179_(weight, model.f_102811_.f_104205_,
                PoseTracks.track(progress, TSUJI_GIRI_LEGS_T, 0, 16, 14, 0) * 0.017453292f);
        model.f_102812_.f_104205_ = Mth.m_14179_(weight, model.f_102812_.f_104205_,
                PoseTracks.track(progress, TSUJI_GIRI_LEGS_T, 0, -16, -14, 0) * 0.017453292f);
        PoseTracks.copyLayers(model);
    }

    /**
     * Unlike the other techniques, kiriHarai calls no lean, so only the five fields below change
     * before copyLayers.
     */
    public static void kiriHarai(HumanoidModel<?> model, float progress) {
        float weight = PoseTracks.track(progress, KIRI_HARAI_T,
                0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0);
        // Poids nul = bras laisses tels que l'animation de base les place.
        model.f_102811_.f_104203_ = Mth.m_14179_(weight, model.f_102811_.f_104203_,
                PoseTracks.track(progress, KIRI_HARAI_T,
                        0, -78, -78, -78, -78, -78, -78, -78, -78, -78, -78, -78,
                        -78, -78, -78, -78, -78, -78, -78, -78, -78, -78, -78, 0) * 0.017453292f);
        // Period-four pattern -30, 15, -30, -75 repeats from the second key to the second-to-last.
        model.f_102811_.f_104204_ = Mth.m_14179_(weight, model.f_102811_.f_104204_,
                PoseTracks.track(progress, KIRI_HARAI_T,
                        0, -30, 15, -30, -75, -30, 15, -30, -75, -30, 15, -30, -75,
                        -30, 15, -30, -75, -30, 15, -30, -75, -30, 15, 0) * 0.017453292f);
        model.f_102812_.f_104203_ = Mth.m_14179_(weight, model.f_102812_.f_104203_,
                PoseTracks.track(progress, KIRI_HARAI_T,
                        0, -78, -78, -78, -78, -78, -78, -78, -78, -78, -78, -78,
                        -78, -78, -78, -78, -78, -78, -78, -78, -78, -78, -78, 0) * 0.017453292f);
        // At every inner key this value is the f_102811_.f_104204_ value plus 60 (-30 gives 30,
        // -75 gives -15), so the two fields swing together.
        model.f_102812_.f_104204_ = Mth.m_14179_(weight, model.f_102812_.f_104204_,
                PoseTracks.track(progress, KIRI_HARAI_T,
                        0, 30, 75, 30, -15, 30, 75, 30, -15, 30, 75, 30, -15,
                        30, 75, 30, -15, 30, 75, 30, -15, 30, 75, 0) * 0.017453292f);
        // The -0f entries are numerically equal to 0; the cycle 0, 10, 0, -10 repeats with the
        // same period four as the fields above.
        model.f_102810_.f_104204_ = Mth.m_14179_(weight, model.f_102810_.f_104204_,
                PoseTracks.track(progress, KIRI_HARAI_T,
                        0, 0, 10, 0, -10, -0f, 10, 0, -10, -0f, 10, 0, -10,
                        -0f, 10, 0, -10, -0f, 10, 0, -10, -0f, 10, 0) * 0.017453292f);
        PoseTracks.copyLayers(model);
    }

    public static void enbu(HumanoidModel<?> model, float progress) {
        float weight = PoseTracks.track(progress, ENBU_T, 0, 1, 1, 0);
        PoseTracks.lean(model, PoseTracks.track(progress, ENBU_T, 0, 4, 4, 0)
                * 0.017453292f, PoseTracks.track(progress, ENBU_T, 0));
        // Targets are opposite in sign (86 against -86), and both f_104203_ tracks below are held
        // at -8.
        model.f_102811_.f_104205_ = Mth.m_14179_(weight, model.f_102811_.f_104205_,
                PoseTracks.track(progress, ENBU_T, 0, 86, 84, 0) * 0.017453292f);
        model.f_102812_.f_104205_ = Mth.m_14179_(weight, model.f_102812_.f_104205_,
                PoseTracks.track(progress, ENBU_T, 0, -86, -84, 0) * 0.017453292f);
        model.f_102811_.f_104203_ = Mth.m_14179_(weight, model.f_102811_.f_104203_,
                PoseTracks.track(progress, ENBU_T, 0, -8, -8, 0) * 0.017453292f);
        model.f_102812_.f_104203_ = Mth.m_14179_(weight, model.f_102812_.f_104203_,
                PoseTracks.track(progress, ENBU_T, 0, -8, -8, 0) * 0.017453292f);
        PoseTracks.copyLayers(model);
    }

    /**
     * The private constructor prevents instances; all methods are static.
     */
    private KamaPoses() {}
}

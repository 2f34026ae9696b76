/*
 * Applies timed keyframe poses to a HumanoidModel, with one public static method per pose, each
 * taking the model and a progress value t. Every method samples PoseTracks.track against one of
 * the private time tables below, using its own inline value arrays. Degree values are turned into
 * radians by multiplying by 0.017453292F (π/180), and the results are written into the model's
 * part fields. Most fields are assigned through Mth.m_14179_ weighted by a strength track, while
 * the f_102808_ fields are added to with +=, so a pose builds on whatever the model holds when it
 * is called. Every method then finishes with PoseTracks.copyLayers.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Holds no state besides the constant time tables, and a private constructor blocks instances.
 * Each table is read by the tracks of exactly one pose method.
 */
public final class NumaPoses {

    // Keyframe times of each pose, as fractions of its progress.
    private static final float[] NUMA_GATLING_GUN_T = {
            0f, 0.027f, 0.081f, 0.108f, 0.135f, 0.162f, 0.189f, 0.216f,
            0.243f, 0.270f, 0.297f, 0.324f, 0.351f, 0.378f, 0.405f, 0.432f,
            0.459f, 0.486f, 0.514f, 0.541f, 0.568f, 0.595f, 0.622f, 0.649f,
            0.676f, 0.703f, 0.730f, 0.757f, 0.784f, 0.811f, 0.838f, 0.865f,
            0.892f, 0.919f, 0.946f, 1f
    };
    /**
     * Six keys, so every value array in hikizuriKomi carries six entries, with the first and last
     * entries at the t=0 and t=1 ends.
     */
    private static final float[] HIKIZURI_KOMI_T = {0f, 0.22f, 0.312f, 0.562f, 0.78f, 1f};
    /**
     * Five keys shared by all tracks of hikizuriKomiSpit; the peak values sit at 0.30 and 0.40.
     */
    private static final float[] HIKIZURI_KOMI_SPIT_T = {0f, 0.30f, 0.40f, 0.70f, 1f};
    /**
     * Used by numachi, including its two f_233554_ tracks, which start and end at 1 rather than 0.
     */
    private static final float[] NUMACHI_T = {0f, 0.30f, 0.45f, 0.75f, 1f};
    private static final float[] NUMA_KYU_T = {0f, 0.30f, 0.50f, 0.75f, 1f};
    private static final float[] DORO_NAMI_T = {0f, 0.30f, 0.50f, 0.70f, 1f};
    private static final float[] NUMA_NO_TE_T = {0f, 0.30f, 0.429f, 0.70f, 1f};
    /**
     * Eleven keys: the nine interior keys carry hakiDashi's three-step value pattern three times
     * over, between 0 endpoints.
     */
    private static final float[] HAKI_DASHI_T = {
            0f, 0.029f, 0.118f, 0.206f, 0.353f, 0.441f, 0.529f, 0.676f, 0.765f, 0.853f, 1f
    };
    /**
     * Six keys for sokonashiNuma; some of its tracks change sign between 0.25 and 0.50 and settle
     * by 0.60.
     */
    private static final float[] SOKONASHI_NUMA_T = {0f, 0.25f, 0.50f, 0.60f, 0.80f, 1f};
    /**
     * Only four keys, and numaSensui's tracks keep non-zero values at the last key, 1.
     */
    private static final float[] NUMA_SENSUI_T = {0f, 0.35f, 0.45f, 1f};

    /**
     * Holds one posture from 0.027 to 0.946 of t, with the lean and several angles alternating key
     * by key between a larger and a smaller value. Each track has 0 at both end keys.
     */
    public static void numaGatlingGun(HumanoidModel<?> model, float t) {
        // amount is the weight passed first to each Mth.m_14179_ call below. Its keys are 0 at t=0
        // and t=1 and 1 everywhere between, so the blended fields follow their tracks fully only
        // between 0.027 and 0.946.
        float amount = PoseTracks.track(t, NUMA_GATLING_GUN_T,
                new float[]{0f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f,
                1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0f});
        // The tilt alternates 12° and 8° (about 0.209 and 0.140 rad). The second argument stays at
        // -0.3 and, unlike the tilt, is not multiplied by the radian factor.
        PoseTracks.lean(model,
                PoseTracks.track(t, NUMA_GATLING_GUN_T,
                new float[]{0f, 12f, 8f, 12f, 8f, 12f, 8f, 12f, 8f, 12f, 8f,
                12f, 8f, 12f, 8f, 12f, 8f, 12f, 8f, 12f, 8f, 12f, 8f,
                12f, 8f, 12f, 8f, 12f, 8f, 12f, 8f, 12f, 8f, 12f, 12f, 0f}) * 0.017453292F,
                PoseTracks.track(t, NUMA_GATLING_GUN_T,
                new float[]{0f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f,
                -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f,
                -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, 0f}));
        // Blended rather than overwritten: Mth.m_14179_ gets amount, the field's current value,
        // and the track target of -16° (about -0.279 rad) held across all interior keys.
        model.f_102810_.f_104204_ = Mth.m_14179_(amount, model.f_102810_.f_104204_,
                PoseTracks.track(t, NUMA_GATLING_GUN_T,
                new float[]{0f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f,
                -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f,
                -16f, -16f, -16f, -16f, 0f}) * 0.017453292F);
        // Added with += and not weighted by amount, so only this track's own 0 end keys bring the
        // offset back. 14° comes to about 0.244 rad, and the field must hold its base value for
        // this frame before the call, or offsets would stack.
        model.f_102808_.f_104204_ += PoseTracks.track(t, NUMA_GATLING_GUN_T,
                new float[]{0f, 14f, 14f, 14f, 14f, 14f, 14f, 14f, 14f, 14f, 14f, 14f, 14f, 14f, 14f, 14f, 14f, 14f,
                14f, 14f, 14f, 14f, 14f, 14f, 14f, 14f, 14f, 14f, 14f, 14f, 14f, 14f, 14f, 14f, 14f, 0f})
                * 0.017453292F;
        // Alternates -12° and -9°, on the same keys where the lean alternates 12° and 8°. At key
        // 34 both repeat their larger value (12 and -12) before dropping to 0.
        model.f_102808_.f_104203_ += PoseTracks.track(t, NUMA_GATLING_GUN_T,
                new float[]{0f, -12f, -9f, -12f, -9f, -12f, -9f, -12f, -9f, -12f, -9f,
                -12f, -9f, -12f, -9f, -12f, -9f, -12f, -9f, -12f, -9f, -12f, -9f,
                -12f, -9f, -12f, -9f, -12f, -9f, -12f, -9f, -12f, -9f, -12f, -12f, 0f}) * 0.017453292F;
        // Alternates -26° and -18° in step with the lean: -26 falls on the odd keys, where the
        // lean is 12°.
        model.f_102811_.f_104203_ = Mth.m_14179_(amount, model.f_102811_.f_104203_,
                PoseTracks.track(t, NUMA_GATLING_GUN_T,
                new float[]{0f, -26f, -18f, -26f, -18f, -26f, -18f, -26f, -18f, -26f, -18f,
                -26f, -18f, -26f, -18f, -26f, -18f, -26f, -18f, -26f, -18f, -26f, -18f,
                -26f, -18f, -26f, -18f, -26f, -18f, -26f, -18f, -26f, -18f, -26f, -26f, 0f}) * 0.017453292F);
        // Held constant at 8° (about 0.140 rad) across the middle; the f_104205_ track that
        // follows uses the same values.
        model.f_102811_.f_104204_ = Mth.m_14179_(amount, model.f_102811_.f_104204_,
                PoseTracks.track(t, NUMA_GATLING_GUN_T,
                new float[]{0f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f,
                8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 0f}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(amount, model.f_102811_.f_104205_,
                PoseTracks.track(t, NUMA_GATLING_GUN_T,
                new float[]{0f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f,
                8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 0f}) * 0.017453292F);
        // Follows the same odd/even alternation, -48° and -40° (about -0.838 and -0.698 rad), the
        // widest swing in this pose.
        model.f_102812_.f_104203_ = Mth.m_14179_(amount, model.f_102812_.f_104203_,
                PoseTracks.track(t, NUMA_GATLING_GUN_T,
                new float[]{0f, -48f, -40f, -48f, -40f, -48f, -40f, -48f, -40f, -48f, -40f,
                -48f, -40f, -48f, -40f, -48f, -40f, -48f, -40f, -48f, -40f, -48f, -40f,
                -48f, -40f, -48f, -40f, -48f, -40f, -48f, -40f, -48f, -40f, -48f, -48f, 0f}) * 0.017453292F);
        // Held at 40°, about 0.698 rad, with no alternation.
        model.f_102812_.f_104204_ = Mth.m_14179_(amount, model.f_102812_.f_104204_,
                PoseTracks.track(t, NUMA_GATLING_GUN_T,
                new float[]{0f, 40f, 40f, 40f, 40f, 40f, 40f, 40f, 40f, 40f, 40f, 40f, 40f, 40f, 40f, 40f, 40f, 40f,
                40f, 40f, 40f, 40f, 40f, 40f, 40f, 40f, 40f, 40f, 40f, 40f, 40f, 40f, 40f, 40f, 40f, 0f})
                * 0.017453292F);
        // f_102814_ gets -16° here while f_102813_ gets +12° on the next track, so the two parts
        // are bent in opposite directions.
        model.f_102814_.f_104203_ = Mth.m_14179_(amount, model.f_102814_.f_104203_,
                PoseTracks.track(t, NUMA_GATLING_GUN_T,
                new float[]{0f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f,
                -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f,
                -16f, -16f, -16f, -16f, 0f}) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(amount, model.f_102813_.f_104203_,
                PoseTracks.track(t, NUMA_GATLING_GUN_T,
                new float[]{0f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f,
                12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 0f})
                * 0.017453292F);
        // Paired with the next track: f_102814_ and f_102813_ get mirrored f_104205_ values of -5°
        // and +5°.
        model.f_102814_.f_104205_ = Mth.m_14179_(amount, model.f_102814_.f_104205_,
                PoseTracks.track(t, NUMA_GATLING_GUN_T,
                new float[]{0f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f,
                -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, 0f})
                * 0.017453292F);
        model.f_102813_.f_104205_ = Mth.m_14179_(amount, model.f_102813_.f_104205_,
                PoseTracks.track(t, NUMA_GATLING_GUN_T,
                new float[]{0f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f,
                5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 0f}) * 0.017453292F);
        // Runs last so it sees every value written above; moving it earlier would leave the later
        // writes out of whatever it reads.
        PoseTracks.copyLayers(model);
    }

    /**
     * Single pass: values build to a first hold at 0.22–0.312, reverse sign by 0.562, ease off at
     * 0.78 and return to 0 at t=1.
     */
    public static void hikizuriKomi(HumanoidModel<?> model, float t) {
        // strength is 1 from 0.22 through 0.78 and 0 at both ends; it weights every Mth.m_14179_
        // call in this method.
        float strength = PoseTracks.track(t, HIKIZURI_KOMI_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});
        // The tilt flips from 14° at 0.22 and 0.312 to -12° at 0.562. The second argument shrinks
        // in size from -0.25 to -0.10 before returning to 0.
        PoseTracks.lean(model,
                PoseTracks.track(t, HIKIZURI_KOMI_T, new float[]{0f, 14f, 14f, -12f, -8f, 0f}) * 0.017453292F,
                PoseTracks.track(t, HIKIZURI_KOMI_T, new float[]{0f, -0.25f, -0.25f, -0.20f, -0.10f, 0f}));
        model.f_102810_.f_104204_ = Mth.m_14179_(strength, model.f_102810_.f_104204_,
                PoseTracks.track(t, HIKIZURI_KOMI_T, new float[]{0f, 16f, 16f, -6f, -4f, 0f}) * 0.017453292F);
        // Additive like every f_102808_ write here: -10° early, +10° at 0.562, 6° at 0.78. Because
        // it is unweighted, its own 0 end keys are what remove it.
        model.f_102808_.f_104203_ += PoseTracks.track(t, HIKIZURI_KOMI_T, new float[]{0f, -10f, -10f, 10f, 6f, 0f})
                * 0.017453292F;
        // -96° at 0.22 comes to about -1.676 rad; by 0.562 the target has relaxed to -38°.
        model.f_102811_.f_104203_ = Mth.m_14179_(strength, model.f_102811_.f_104203_,
                PoseTracks.track(t, HIKIZURI_KOMI_T, new float[]{0f, -96f, -92f, -38f, -24f, 0f}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(strength, model.f_102811_.f_104204_,
                PoseTracks.track(t, HIKIZURI_KOMI_T, new float[]{0f, -8f, -8f, -40f, -26f, 0f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(strength, model.f_102812_.f_104203_,
                PoseTracks.track(t, HIKIZURI_KOMI_T, new float[]{0f, 18f, 10f, -40f, -24f, 0f}) * 0.017453292F);
        // Stays 0 through the first hold, then reaches 40° at 0.562 and 26° at 0.78.
        model.f_102812_.f_104204_ = Mth.m_14179_(strength, model.f_102812_.f_104204_,
                PoseTracks.track(t, HIKIZURI_KOMI_T, new float[]{0f, 0f, 0f, 40f, 26f, 0f}) * 0.017453292F);
        // Non-zero (-10°) only during the first hold; from 0.562 on the target is 0 again.
        model.f_102812_.f_104205_ = Mth.m_14179_(strength, model.f_102812_.f_104205_,
                PoseTracks.track(t, HIKIZURI_KOMI_T, new float[]{0f, -10f, -10f, 0f, 0f, 0f}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(strength, model.f_102814_.f_104203_,
                PoseTracks.track(t, HIKIZURI_KOMI_T, new float[]{0f, -14f, -14f, 4f, 2f, 0f}) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(strength, model.f_102813_.f_104203_,
                PoseTracks.track(t, HIKIZURI_KOMI_T, new float[]{0f, 10f, 10f, -4f, -2f, 0f}) * 0.017453292F);
        // Same final step as the other poses, after all writes.
        PoseTracks.copyLayers(model);
    }

    /**
     * Moves from a wind-up at 0.30 to reversed values at 0.40, eases them at 0.70 and returns to 0
     * at t=1.
     */
    public static void hikizuriKomiSpit(HumanoidModel<?> model, float t) {
        float strength = PoseTracks.track(t, HIKIZURI_KOMI_SPIT_T, new float[]{0f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(model,
                PoseTracks.track(t, HIKIZURI_KOMI_SPIT_T, new float[]{0f, 18f, -16f, -12f, 0f}) * 0.017453292F,
                PoseTracks.track(t, HIKIZURI_KOMI_SPIT_T, new float[]{0f, -0.30f, -0.40f, -0.35f, 0f}));
        // Head offset added with +=: +14° at 0.30, then -22° at 0.40, the largest swing in this
        // method.
        model.f_102808_.f_104203_ += PoseTracks.track(t, HIKIZURI_KOMI_SPIT_T, new float[]{0f, 14f, -22f, -16f, 0f})
                * 0.017453292F;
        // f_102811_ and f_102812_ share the same f_104203_ targets (-36°, 34°, 26°). In contrast,
        // their f_104204_ and f_104205_ tracks below are sign-mirrored.
        model.f_102811_.f_104203_ = Mth.m_14179_(strength, model.f_102811_.f_104203_,
                PoseTracks.track(t, HIKIZURI_KOMI_SPIT_T, new float[]{0f, -36f, 34f, 26f, 0f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(strength, model.f_102812_.f_104203_,
                PoseTracks.track(t, HIKIZURI_KOMI_SPIT_T, new float[]{0f, -36f, 34f, 26f, 0f}) * 0.017453292F);
        // -36° only at the 0.30 key; the next track gives f_102812_ the mirrored +36° on the same
        // key.
        model.f_102811_.f_104204_ = Mth.m_14179_(strength, model.f_102811_.f_104204_,
                PoseTracks.track(t, HIKIZURI_KOMI_SPIT_T, new float[]{0f, -36f, 0f, 0f, 0f}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(strength, model.f_102812_.f_104204_,
                PoseTracks.track(t, HIKIZURI_KOMI_SPIT_T, new float[]{0f, 36f, 0f, 0f, 0f}) * 0.017453292F);
        // 0 at 0.30, then 34° and 28°; the following line is its negated twin for f_102812_.
        model.f_102811_.f_104205_ = Mth.m_14179_(strength, model.f_102811_.f_104205_,
                PoseTracks.track(t, HIKIZURI_KOMI_SPIT_T, new float[]{0f, 0f, 34f, 28f, 0f}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(strength, model.f_102812_.f_104205_,
                PoseTracks.track(t, HIKIZURI_KOMI_SPIT_T, new float[]{0f, 0f, -34f, -28f, 0f}) * 0.017453292F);
        // f_102813_ and f_102814_ get mirrored f_104205_ values: 5° at 0.30, then 6° held through
        // 0.70.
        model.f_102813_.f_104205_ = Mth.m_14179_(strength, model.f_102813_.f_104205_,
                PoseTracks.track(t, HIKIZURI_KOMI_SPIT_T, new float[]{0f, 5f, 6f, 6f, 0f}) * 0.017453292F);
        model.f_102814_.f_104205_ = Mth.m_14179_(strength, model.f_102814_.f_104205_,
                PoseTracks.track(t, HIKIZURI_KOMI_SPIT_T, new float[]{0f, -5f, -6f, -6f, 0f}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(strength, model.f_102814_.f_104203_,
                PoseTracks.track(t, HIKIZURI_KOMI_SPIT_T, new float[]{0f, -6f, -12f, -10f, 0f}) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(strength, model.f_102813_.f_104203_,
                PoseTracks.track(t, HIKIZURI_KOMI_SPIT_T, new float[]{0f, 4f, 8f, 6f, 0f}) * 0.017453292F);
        // Called last so it sees every value set above.
        PoseTracks.copyLayers(model);
    }

    /**
     * Holds a steep forward tilt of 72–76° from 0.30 to 0.75, with tracks returning to 0 at t=1.
     */
    public static void numachi(HumanoidModel<?> model, float t) {
        float strength = PoseTracks.track(t, NUMACHI_T, new float[]{0f, 1f, 1f, 1f, 0f});
        // 76° at 0.45 comes to about 1.326 rad, while the second argument holds -0.30 across the
        // three interior keys.
        PoseTracks.lean(model,
                PoseTracks.track(t, NUMACHI_T, new float[]{0f, 72f, 76f, 74f, 0f}) * 0.017453292F,
                PoseTracks.track(t, NUMACHI_T, new float[]{0f, -0.30f, -0.30f, -0.30f, 0f}));
        // Added head offset of -40° to -44° over the same keys as the large tilt, with the
        // opposite sign.
        model.f_102808_.f_104203_ += PoseTracks.track(t, NUMACHI_T, new float[]{0f, -40f, -44f, -42f, 0f})
                * 0.017453292F;
        // Non-zero only at 0.30 (-8°); from 0.45 the target is 0, so strength then blends these
        // fields toward 0 rather than leaving them as they were.
        model.f_102811_.f_104203_ = Mth.m_14179_(strength, model.f_102811_.f_104203_,
                PoseTracks.track(t, NUMACHI_T, new float[]{0f, -8f, 0f, 0f, 0f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(strength, model.f_102812_.f_104203_,
                PoseTracks.track(t, NUMACHI_T, new float[]{0f, -8f, 0f, 0f, 0f}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(strength, model.f_102811_.f_104205_,
                PoseTracks.track(t, NUMACHI_T, new float[]{0f, 14f, 16f, 16f, 0f}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(strength, model.f_102812_.f_104205_,
                PoseTracks.track(t, NUMACHI_T, new float[]{0f, -14f, -16f, -16f, 0f}) * 0.017453292F);
        // Set outright, with no Mth.m_14179_ weighting and no radian factor. The values are plain
        // factors: 1 at both ends, 1.20 at 0.30, and 1.42 at 0.45 and 0.75.
        model.f_102811_.f_233554_ = PoseTracks.track(t, NUMACHI_T, new float[]{1f, 1.20f, 1.42f, 1.42f, 1f});
        model.f_102812_.f_233554_ = PoseTracks.track(t, NUMACHI_T, new float[]{1f, 1.20f, 1.42f, 1.42f, 1f});
        model.f_102813_.f_104205_ = Mth.m_14179_(strength, model.f_102813_.f_104205_,
                PoseTracks.track(t, NUMACHI_T, new float[]{0f, 6f, 6f, 6f, 0f}) * 0.017453292F);
        model.f_102814_.f_104205_ = Mth.m_14179_(strength, model.f_102814_.f_104205_,
                PoseTracks.track(t, NUMACHI_T, new float[]{0f, -6f, -6f, -6f, 0f}) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(strength, model.f_102813_.f_104203_,
                PoseTracks.track(t, NUMACHI_T, new float[]{0f, 8f, 8f, 8f, 0f}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(strength, model.f_102814_.f_104203_,
                PoseTracks.track(t, NUMACHI_T, new float[]{0f, 8f, 8f, 8f, 0f}) * 0.017453292F);
        // Runs after the f_233554_ assignments as well as the angle writes.
        PoseTracks.copyLayers(model);
    }

    /**
     * Rises to its peak at 0.30, settles slightly at 0.50 and 0.75, and returns to 0 at t=1.
     */
    public static void numaKyu(HumanoidModel<?> model, float t) {
        float strength = PoseTracks.track(t, NUMA_KYU_T, new float[]{0f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(model,
                PoseTracks.track(t, NUMA_KYU_T, new float[]{0f, 8f, -4f, -3f, 0f}) * 0.017453292F,
                PoseTracks.track(t, NUMA_KYU_T, new float[]{0f, -0.20f, -0.20f, -0.15f, 0f}));
        model.f_102810_.f_104204_ = Mth.m_14179_(strength, model.f_102810_.f_104204_,
                PoseTracks.track(t, NUMA_KYU_T, new float[]{0f, 18f, 10f, 8f, 0f}) * 0.017453292F);
        model.f_102808_.f_104203_ += PoseTracks.track(t, NUMA_KYU_T, new float[]{0f, -6f, -4f, -4f, 0f})
                * 0.017453292F;
        // -96° at 0.30 (about -1.676 rad), easing to -80° and -78°, while f_102812_ on the same
        // axis below goes positive (20°, 14°, 12°).
        model.f_102811_.f_104203_ = Mth.m_14179_(strength, model.f_102811_.f_104203_,
                PoseTracks.track(t, NUMA_KYU_T, new float[]{0f, -96f, -80f, -78f, 0f}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(strength, model.f_102811_.f_104204_,
                PoseTracks.track(t, NUMA_KYU_T, new float[]{0f, -8f, -4f, -4f, 0f}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(strength, model.f_102811_.f_104205_,
                PoseTracks.track(t, NUMA_KYU_T, new float[]{0f, 0f, 6f, 6f, 0f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(strength, model.f_102812_.f_104203_,
                PoseTracks.track(t, NUMA_KYU_T, new float[]{0f, 20f, 14f, 12f, 0f}) * 0.017453292F);
        // Mirrors the f_102811_ f_104205_ track only loosely: -10/-12/-10 here versus 0/6/6 there.
        model.f_102812_.f_104205_ = Mth.m_14179_(strength, model.f_102812_.f_104205_,
                PoseTracks.track(t, NUMA_KYU_T, new float[]{0f, -10f, -12f, -10f, 0f}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(strength, model.f_102814_.f_104203_,
                PoseTracks.track(t, NUMA_KYU_T, new float[]{0f, -14f, -10f, -8f, 0f}) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(strength, model.f_102813_.f_104203_,
                PoseTracks.track(t, NUMA_KYU_T, new float[]{0f, 10f, 8f, 6f, 0f}) * 0.017453292F);
        // Last step, as in every pose here.
        PoseTracks.copyLayers(model);
    }

    /**
     * Swings from one extreme at 0.30 to the opposite at 0.50, then eases and returns to 0 at t=1.
     */
    public static void doroNami(HumanoidModel<?> model, float t) {
        float strength = PoseTracks.track(t, DORO_NAMI_T, new float[]{0f, 1f, 1f, 1f, 0f});
        // The tilt changes sign: 30° at 0.30, then -6° and -4°.
        PoseTracks.lean(model,
                PoseTracks.track(t, DORO_NAMI_T, new float[]{0f, 30f, -6f, -4f, 0f}) * 0.017453292F,
                PoseTracks.track(t, DORO_NAMI_T, new float[]{0f, -0.30f, -0.30f, -0.25f, 0f}));
        model.f_102808_.f_104203_ += PoseTracks.track(t, DORO_NAMI_T, new float[]{0f, -18f, -8f, -6f, 0f})
                * 0.017453292F;
        // Both f_102811_ and f_102812_ go from +42° at 0.30 to -124° at 0.50, about 0.733 to
        // -2.164 rad. They share identical targets on this axis.
        model.f_102811_.f_104203_ = Mth.m_14179_(strength, model.f_102811_.f_104203_,
                PoseTracks.track(t, DORO_NAMI_T, new float[]{0f, 42f, -124f, -116f, 0f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(strength, model.f_102812_.f_104203_,
                PoseTracks.track(t, DORO_NAMI_T, new float[]{0f, 42f, -124f, -116f, 0f}) * 0.017453292F);
        // f_104205_ flips sign between 0.30 and 0.50 (10° to -12°); the f_102812_ line below is
        // its exact negation.
        model.f_102811_.f_104205_ = Mth.m_14179_(strength, model.f_102811_.f_104205_,
                PoseTracks.track(t, DORO_NAMI_T, new float[]{0f, 10f, -12f, -10f, 0f}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(strength, model.f_102812_.f_104205_,
                PoseTracks.track(t, DORO_NAMI_T, new float[]{0f, -10f, 12f, 10f, 0f}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(strength, model.f_102814_.f_104203_,
                PoseTracks.track(t, DORO_NAMI_T, new float[]{0f, -14f, -16f, -12f, 0f}) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(strength, model.f_102813_.f_104203_,
                PoseTracks.track(t, DORO_NAMI_T, new float[]{0f, 12f, 12f, 10f, 0f}) * 0.017453292F);
        model.f_102813_.f_104205_ = Mth.m_14179_(strength, model.f_102813_.f_104205_,
                PoseTracks.track(t, DORO_NAMI_T, new float[]{0f, 4f, 4f, 4f, 0f}) * 0.017453292F);
        model.f_102814_.f_104205_ = Mth.m_14179_(strength, model.f_102814_.f_104205_,
                PoseTracks.track(t, DORO_NAMI_T, new float[]{0f, -4f, -4f, -4f, 0f}) * 0.017453292F);
        // Runs last so every write above is already in place.
        PoseTracks.copyLayers(model);
    }

    /**
     * Winds up at 0.30, reaches its extreme at 0.429, holds to 0.70 and returns to 0 at t=1.
     */
    public static void numaNoTe(HumanoidModel<?> model, float t) {
        float strength = PoseTracks.track(t, NUMA_NO_TE_T, new float[]{0f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(model,
                PoseTracks.track(t, NUMA_NO_TE_T, new float[]{0f, 16f, -6f, -5f, 0f}) * 0.017453292F,
                PoseTracks.track(t, NUMA_NO_TE_T, new float[]{0f, -0.25f, -0.20f, -0.15f, 0f}));
        model.f_102810_.f_104204_ = Mth.m_14179_(strength, model.f_102810_.f_104204_,
                PoseTracks.track(t, NUMA_NO_TE_T, new float[]{0f, 12f, 6f, 6f, 0f}) * 0.017453292F);
        // The added head offset reverses: +10° at 0.30, then -8° and -6°.
        model.f_102808_.f_104203_ += PoseTracks.track(t, NUMA_NO_TE_T, new float[]{0f, 10f, -8f, -6f, 0f})
                * 0.017453292F;
        // -28° at 0.30, then -112° at 0.429 (about -1.955 rad) and -106° at 0.70.
        model.f_102811_.f_104203_ = Mth.m_14179_(strength, model.f_102811_.f_104203_,
                PoseTracks.track(t, NUMA_NO_TE_T, new float[]{0f, -28f, -112f, -106f, 0f}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(strength, model.f_102811_.f_104204_,
                PoseTracks.track(t, NUMA_NO_TE_T, new float[]{0f, -6f, -8f, -8f, 0f}) * 0.017453292F);
        // Changes sign from 10° to -4° between the first two interior keys.
        model.f_102811_.f_104205_ = Mth.m_14179_(strength, model.f_102811_.f_104205_,
                PoseTracks.track(t, NUMA_NO_TE_T, new float[]{0f, 10f, -4f, -4f, 0f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(strength, model.f_102812_.f_104203_,
                PoseTracks.track(t, NUMA_NO_TE_T, new float[]{0f, 20f, 12f, 10f, 0f}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(strength, model.f_102812_.f_104205_,
                PoseTracks.track(t, NUMA_NO_TE_T, new float[]{0f, -10f, -12f, -10f, 0f}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(strength, model.f_102814_.f_104203_,
                PoseTracks.track(t, NUMA_NO_TE_T, new float[]{0f, -14f, -10f, -8f, 0f}) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(strength, model.f_102813_.f_104203_,
                PoseTracks.track(t, NUMA_NO_TE_T, new float[]{0f, 10f, 8f, 6f, 0f}) * 0.017453292F);
        // Final step after all writes.
        PoseTracks.copyLayers(model);
    }

    /**
     * Repeats one three-key cycle three times between 0 endpoints, so each value pattern below
     * appears at keys 1–3, 4–6 and 7–9.
     */
    public static void hakiDashi(HumanoidModel<?> model, float t) {
        // strength is 1 across all nine interior keys and 0 only at t=0 and t=1.
        float strength = PoseTracks.track(t, HAKI_DASHI_T,
                new float[]{0f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0f});
        // The tilt runs 16°, -14°, -8° per cycle, and the second argument is held at -0.35 across
        // the interior keys.
        PoseTracks.lean(model,
                PoseTracks.track(t, HAKI_DASHI_T,
                new float[]{0f, 16f, -14f, -8f, 16f, -14f, -8f, 16f, -14f, -8f, 0f}) * 0.017453292F,
                PoseTracks.track(t, HAKI_DASHI_T,
                new float[]{0f, -0.35f, -0.35f, -0.35f, -0.35f, -0.35f, -0.35f, -0.35f, -0.35f, -0.35f, 0f}));
        // Added head offset per cycle: 12°, -20°, -10°.
        model.f_102808_.f_104203_ += PoseTracks.track(t, HAKI_DASHI_T,
                new float[]{0f, 12f, -20f, -10f, 12f, -20f, -10f, 12f, -20f, -10f, 0f}) * 0.017453292F;
        // Same targets for f_102811_ and f_102812_ on this axis: -36°, 32°, 14° per cycle, about
        // -0.628, 0.559 and 0.244 rad.
        model.f_102811_.f_104203_ = Mth.m_14179_(strength, model.f_102811_.f_104203_,
                PoseTracks.track(t, HAKI_DASHI_T,
                new float[]{0f, -36f, 32f, 14f, -36f, 32f, 14f, -36f, 32f, 14f, 0f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(strength, model.f_102812_.f_104203_,
                PoseTracks.track(t, HAKI_DASHI_T,
                new float[]{0f, -36f, 32f, 14f, -36f, 32f, 14f, -36f, 32f, 14f, 0f}) * 0.017453292F);
        // Per cycle -36°, 0, -10°; the next line gives f_102812_ the negated values.
        model.f_102811_.f_104204_ = Mth.m_14179_(strength, model.f_102811_.f_104204_,
                PoseTracks.track(t, HAKI_DASHI_T,
                new float[]{0f, -36f, 0f, -10f, -36f, 0f, -10f, -36f, 0f, -10f, 0f}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(strength, model.f_102812_.f_104204_,
                PoseTracks.track(t, HAKI_DASHI_T,
                new float[]{0f, 36f, 0f, 10f, 36f, 0f, 10f, 36f, 0f, 10f, 0f}) * 0.017453292F);
        // Per cycle 0, 32°, 18°, with the negated copy for f_102812_ on the next track.
        model.f_102811_.f_104205_ = Mth.m_14179_(strength, model.f_102811_.f_104205_,
                PoseTracks.track(t, HAKI_DASHI_T,
                new float[]{0f, 0f, 32f, 18f, 0f, 32f, 18f, 0f, 32f, 18f, 0f}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(strength, model.f_102812_.f_104205_,
                PoseTracks.track(t, HAKI_DASHI_T,
                new float[]{0f, 0f, -32f, -18f, 0f, -32f, -18f, 0f, -32f, -18f, 0f}) * 0.017453292F);
        // Unlike the cycling tracks, these leg-pair values stay constant (±6°, then -12° and 8° on
        // the other axis) across all interior keys.
        model.f_102813_.f_104205_ = Mth.m_14179_(strength, model.f_102813_.f_104205_,
                PoseTracks.track(t, HAKI_DASHI_T,
                new float[]{0f, 6f, 6f, 6f, 6f, 6f, 6f, 6f, 6f, 6f, 0f}) * 0.017453292F);
        model.f_102814_.f_104205_ = Mth.m_14179_(strength, model.f_102814_.f_104205_,
                PoseTracks.track(t, HAKI_DASHI_T,
                new float[]{0f, -6f, -6f, -6f, -6f, -6f, -6f, -6f, -6f, -6f, 0f}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(strength, model.f_102814_.f_104203_,
                PoseTracks.track(t, HAKI_DASHI_T,
                new float[]{0f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, 0f}) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(strength, model.f_102813_.f_104203_,
                PoseTracks.track(t, HAKI_DASHI_T,
                new float[]{0f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 0f}) * 0.017453292F);
        // Last, after all writes.
        PoseTracks.copyLayers(model);
    }

    /**
     * Two phases: a sideways twist that reverses between 0.25 and 0.50 and ends by 0.60, then a
     * deeper tilt held through 0.80, with everything at 0 at t=1.
     */
    public static void sokonashiNuma(HumanoidModel<?> model, float t) {
        float strength = PoseTracks.track(t, SOKONASHI_NUMA_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(model,
                PoseTracks.track(t, SOKONASHI_NUMA_T, new float[]{0f, 14f, 14f, 34f, 32f, 0f}) * 0.017453292F,
                PoseTracks.track(t, SOKONASHI_NUMA_T, new float[]{0f, -0.30f, -0.30f, -0.35f, -0.35f, 0f}));
        // -40° at 0.25, +36° at 0.50, and 0 from 0.60 on, so strength (still 1 there) blends this
        // field toward 0 in the second phase.
        model.f_102810_.f_104204_ = Mth.m_14179_(strength, model.f_102810_.f_104204_,
                PoseTracks.track(t, SOKONASHI_NUMA_T, new float[]{0f, -40f, 36f, 0f, 0f, 0f}) * 0.017453292F);
        // Added offset matching the twist above with roughly half its size: -20° and 18° on the
        // same keys.
        model.f_102808_.f_104204_ += PoseTracks.track(t, SOKONASHI_NUMA_T, new float[]{0f, -20f, 18f, 0f, 0f, 0f})
                * 0.017453292F;
        // Zero in the first phase and -24° and -22° at 0.60 and 0.80, so the two added f_102808_
        // offsets never peak at the same key.
        model.f_102808_.f_104203_ += PoseTracks.track(t, SOKONASHI_NUMA_T, new float[]{0f, 0f, 0f, -24f, -22f, 0f})
                * 0.017453292F;
        model.f_102811_.f_104203_ = Mth.m_14179_(strength, model.f_102811_.f_104203_,
                PoseTracks.track(t, SOKONASHI_NUMA_T, new float[]{0f, -20f, -20f, -6f, -6f, 0f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(strength, model.f_102812_.f_104203_,
                PoseTracks.track(t, SOKONASHI_NUMA_T, new float[]{0f, -20f, -20f, -6f, -6f, 0f}) * 0.017453292F);
        // 50° through the first phase, 30° in the second; the next line negates it for f_102812_.
        model.f_102811_.f_104205_ = Mth.m_14179_(strength, model.f_102811_.f_104205_,
                PoseTracks.track(t, SOKONASHI_NUMA_T, new float[]{0f, 50f, 50f, 30f, 30f, 0f}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(strength, model.f_102812_.f_104205_,
                PoseTracks.track(t, SOKONASHI_NUMA_T, new float[]{0f, -50f, -50f, -30f, -30f, 0f}) * 0.017453292F);
        model.f_102813_.f_104205_ = Mth.m_14179_(strength, model.f_102813_.f_104205_,
                PoseTracks.track(t, SOKONASHI_NUMA_T, new float[]{0f, 8f, 8f, 8f, 8f, 0f}) * 0.017453292F);
        model.f_102814_.f_104205_ = Mth.m_14179_(strength, model.f_102814_.f_104205_,
                PoseTracks.track(t, SOKONASHI_NUMA_T, new float[]{0f, -8f, -8f, -8f, -8f, 0f}) * 0.017453292F);
        // Final step, as in the other poses.
        PoseTracks.copyLayers(model);
    }

    /**
     * Its tracks do not return to their start values at t=1: strength stays 1, the tilt peaks at
     * 36° on the last key and f_233554_ stays at 1.25.
     */
    public static void numaSensui(HumanoidModel<?> model, float t) {
        float strength = PoseTracks.track(t, NUMA_SENSUI_T, new float[]{0f, 1f, 1f, 1f});
        // The tilt is 0 until 0.45 (4°) and reaches 36° (about 0.628 rad) only at t=1. Every key
        // of the second argument is 0.
        PoseTracks.lean(model,
                PoseTracks.track(t, NUMA_SENSUI_T, new float[]{0f, 0f, 4f, 36f}) * 0.017453292F,
                PoseTracks.track(t, NUMA_SENSUI_T, new float[]{0f, 0f, 0f, 0f}));
        // Added head offset: -12° at 0.35, then +8° held to the end.
        model.f_102808_.f_104203_ += PoseTracks.track(t, NUMA_SENSUI_T, new float[]{0f, -12f, 8f, 8f})
                * 0.017453292F;
        // f_102811_ and f_102812_ get identical targets: -158° at 0.35, then -162° (about -2.827
        // rad) through t=1.
        model.f_102811_.f_104203_ = Mth.m_14179_(strength, model.f_102811_.f_104203_,
                PoseTracks.track(t, NUMA_SENSUI_T, new float[]{0f, -158f, -162f, -162f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(strength, model.f_102812_.f_104203_,
                PoseTracks.track(t, NUMA_SENSUI_T, new float[]{0f, -158f, -162f, -162f}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(strength, model.f_102811_.f_104205_,
                PoseTracks.track(t, NUMA_SENSUI_T, new float[]{0f, 18f, 20f, 20f}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(strength, model.f_102812_.f_104205_,
                PoseTracks.track(t, NUMA_SENSUI_T, new float[]{0f, -18f, -20f, -20f}) * 0.017453292F);
        // Set outright from 1 to 1.25 at 0.35 and held, so after t reaches 1 the field is left at
        // 1.25, not 1.
        model.f_102811_.f_233554_ = PoseTracks.track(t, NUMA_SENSUI_T, new float[]{1f, 1.25f, 1.25f, 1.25f});
        model.f_102812_.f_233554_ = PoseTracks.track(t, NUMA_SENSUI_T, new float[]{1f, 1.25f, 1.25f, 1.25f});
        // Last step, after the f_233554_ assignments.
        PoseTracks.copyLayers(model);
    }

    /**
     * Private and empty, so the class is used only through its static pose methods.
     */
    private NumaPoses() {
    }
}

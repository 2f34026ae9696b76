/*
 * Drives a HumanoidModel through scripted poses, with one static method per pose that takes the
 * model and a normalized time t. Each keyed pose samples a weight b from a track on the same time
 * array as its angle tracks. It then passes b, the part's current angle and a degree target to
 * Mth.m_14179_; the target is converted to radians by 0.017453292F (π/180). Head pitch is added
 * with += rather than passed through that call, so it builds on whatever the model holds; running
 * a pose twice without the angles being reset stacks it twice. PoseTracks.copyLayers is the last
 * step of every method.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Keyframed Nomi poses. Each pose blends the limbs toward angles (in degrees)
 * sampled from its pose tracks, then copies the result onto the outer layers.
 */
public final class NomiPoses {
    /**
     * Static-only holder; the private constructor blocks instances.
     */
    private NomiPoses() {}

    // Infusion keyframe times (normalized 0..1)
    private static final float[] INFUSION_T =
            {0F, .1333F, .2333F, .3333F, .4333F, .5667F, .7F, .8F, .8667F, .9333F, 1F};

    /**
     * Infusion pose; {@link #infusionMirrored} is the same pose with the arms swapped.
     */
    public static void infusion(HumanoidModel<?> m, float t) {
        // The weight keys are 0 at t=0 and t=1 and 1 at every inner key, and every angle track
        // below is also 0 at both ends.
        float b = PoseTracks.track(t, INFUSION_T, new float[]
                {0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0});

        // right arm
        m.f_102811_.f_104203_ = Mth.m_14179_(b, m.f_102811_.f_104203_, PoseTracks.track(t, INFUSION_T,
                new float[]{0, -50, -50, -50, -50, -50, -50, -50, -58, -70, 0}) * 0.017453292F);
        // Worked example: at the key t=.3333 the yaw target is -40°, so -40 × 0.017453292 ≈ -0.698
        // rad is passed with b = 1.
        m.f_102811_.f_104204_ = Mth.m_14179_(b, m.f_102811_.f_104204_, PoseTracks.track(t, INFUSION_T,
                new float[]{0, -40, -40, -40, -40, -40, -40, -40, -34, -20, 0}) * 0.017453292F);
        m.f_102811_.f_104205_ = Mth.m_14179_(b, m.f_102811_.f_104205_, PoseTracks.track(t, INFUSION_T,
                new float[]{0, 40, 40, 40, 40, 40, 40, 40, 30, 15, 0}) * 0.017453292F);

        // left arm
        m.f_102812_.f_104203_ = Mth.m_14179_(b, m.f_102812_.f_104203_, PoseTracks.track(t, INFUSION_T,
                new float[]{0, -70, -104, -99, -90, -80, -72, -72, -50, -25, 0}) * 0.017453292F);
        // Pitch peaks at -104° at t=.2333, then eases back through -99, -90 and -80 before the
        // hold at -72.
        m.f_102812_.f_104204_ = Mth.m_14179_(b, m.f_102812_.f_104204_, PoseTracks.track(t, INFUSION_T,
                new float[]{0, 10, 24, 30, 30, 30, 30, 30, 25, 12, 0}) * 0.017453292F);
        m.f_102812_.f_104205_ = Mth.m_14179_(b, m.f_102812_.f_104205_, PoseTracks.track(t, INFUSION_T,
                new float[]{0, -20, -40, -36, -28, -10, 0, 0, 5, 3, 0}) * 0.017453292F);

        // head pitch and body lean
        m.f_102808_.f_104203_ += PoseTracks.track(t, INFUSION_T,
                new float[]{0, 14, 18, 22, 24, 24, 24, 22, 10, 0, 0}) * 0.017453292F;
        // The lean track peaks at 4° (≈0.070 rad) and is passed in radians, with 0F as the second
        // argument.
        PoseTracks.lean(m, PoseTracks.track(t, INFUSION_T,
                new float[]{0, 2, 3, 4, 4, 4, 4, 4, 2, 0, 0}) * 0.017453292F, 0F);
        // Runs after every angle is set, so the copied layers carry this frame's head offset and
        // lean too.
        PoseTracks.copyLayers(m);
    }

    /**
     * Mirror of {@link #infusion}: the arm tracks are swapped and their yaw/roll negated.
     */
    public static void infusionMirrored(HumanoidModel<?> m, float t) {
        // Uses the same time array and weight keys as infusion, so both variants stay in step
        // frame for frame.
        float b = PoseTracks.track(t, INFUSION_T,
                new float[]{0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0});

        // left arm
        m.f_102812_.f_104203_ = Mth.m_14179_(b, m.f_102812_.f_104203_, PoseTracks.track(t, INFUSION_T,
                new float[]{0, -50, -50, -50, -50, -50, -50, -50, -58, -70, 0}) * 0.017453292F);
        // Yaw and roll here are infusion's right-arm values negated (-40 becomes 40, -34 becomes
        // 34), while pitch keeps its sign.
        m.f_102812_.f_104204_ = Mth.m_14179_(b, m.f_102812_.f_104204_, PoseTracks.track(t, INFUSION_T,
                new float[]{0, 40, 40, 40, 40, 40, 40, 40, 34, 20, 0}) * 0.017453292F);
        m.f_102812_.f_104205_ = Mth.m_14179_(b, m.f_102812_.f_104205_, PoseTracks.track(t, INFUSION_T,
                new float[]{0, -40, -40, -40, -40, -40, -40, -40, -30, -15, 0}) * 0.017453292F);

        // right arm
        m.f_102811_.f_104203_ = Mth.m_14179_(b, m.f_102811_.f_104203_, PoseTracks.track(t, INFUSION_T,
                new float[]{0, -70, -104, -99, -90, -80, -72, -72, -50, -25, 0}) * 0.017453292F);
        // This is infusion's left-arm yaw negated, so its 24° at t=.2333 becomes -24°; the roll
        // below is negated the same way.
        m.f_102811_.f_104204_ = Mth.m_14179_(b, m.f_102811_.f_104204_, PoseTracks.track(t, INFUSION_T,
                new float[]{0, -10, -24, -30, -30, -30, -30, -30, -25, -12, 0}) * 0.017453292F);
        m.f_102811_.f_104205_ = Mth.m_14179_(b, m.f_102811_.f_104205_, PoseTracks.track(t, INFUSION_T,
                new float[]{0, 20, 40, 36, 28, 10, 0, 0, -5, -3, 0}) * 0.017453292F);

        // Head pitch and lean are not mirrored: both tracks match infusion key for key.
        m.f_102808_.f_104203_ += PoseTracks.track(t, INFUSION_T,
                new float[]{0, 14, 18, 22, 24, 24, 24, 22, 10, 0, 0}) * 0.017453292F;
        PoseTracks.lean(m, PoseTracks.track(t, INFUSION_T,
                new float[]{0, 2, 3, 4, 4, 4, 4, 4, 2, 0, 0}) * 0.017453292F, 0F);
        PoseTracks.copyLayers(m);
    }



    // ----- Syringe -----
    private static final float[] SYRINGE_T =
            {0f, .2143f, .3571f, .4286f, .7143f, .7857f, 1f};

    /**
     * Every track in this pose has seven entries, one per SYRINGE_T key, so adding a key means
     * extending the weight track and every angle track together.
     */
    public static void syringe(HumanoidModel<?> m, float t) {
        float b = PoseTracks.track(t, SYRINGE_T, new float[]
                {0, 1, 1, 1, 1, 1, 0});

        // right arm
        m.f_102811_.f_104203_ = Mth.m_14179_(b, m.f_102811_.f_104203_, PoseTracks.track(t, SYRINGE_T,
                new float[]{0, -68, -96, -90, -90, -82, 0}) * 0.017453292F);
        // The right arm's roll is not set here, so it keeps whatever value the model held before
        // the call.
        m.f_102811_.f_104204_ = Mth.m_14179_(b, m.f_102811_.f_104204_, PoseTracks.track(t, SYRINGE_T,
                new float[]{0, -12, -8, -6, -6, -8, 0}) * 0.017453292F);
        // left arm
        m.f_102812_.f_104203_ = Mth.m_14179_(b, m.f_102812_.f_104203_, PoseTracks.track(t, SYRINGE_T,
                new float[]{0, -18, -30, -28, -28, -20, 0}) * 0.017453292F);
        // Only pitch and roll are set for this arm; its yaw is left as it came in.
        m.f_102812_.f_104205_ = Mth.m_14179_(b, m.f_102812_.f_104205_, PoseTracks.track(t, SYRINGE_T,
                new float[]{0, -6, -10, -10, -10, -8, 0}) * 0.017453292F);
        // body twist
        m.f_102810_.f_104204_ = Mth.m_14179_(b, m.f_102810_.f_104204_, PoseTracks.track(t, SYRINGE_T,
                new float[]{0, -10, -18, -16, -16, -12, 0}) * 0.017453292F);

        // head pitch and body lean
        m.f_102808_.f_104203_ += PoseTracks.track(t, SYRINGE_T,
                new float[]{0, 4, 6, 6, 6, 4, 0}) * 0.017453292F;
        // Lean peaks at 9° (≈0.157 rad) at t=.3571, the same key where right-arm pitch reaches
        // -96°.
        PoseTracks.lean(m, PoseTracks.track(t, SYRINGE_T,
                new float[]{0, 2, 9, 8, 8, 4, 0}) * 0.017453292F, 0F);
        PoseTracks.copyLayers(m);
    }

    // ----- Analysis -----
    private static final float[] ANALYSIS_T =
            {0f, .25f, .375f, .75f, 1f};

    /**
     * The weight is keyed 1 from t=.25 to t=.75, and only one arm is posed, so the left arm's
     * angles pass through untouched.
     */
    public static void analysis(HumanoidModel<?> m, float t) {
        float b = PoseTracks.track(t, ANALYSIS_T, new float[]
                {0, 1, 1, 1, 0});

        // right arm raised high, then relaxed out
        m.f_102811_.f_104203_ = Mth.m_14179_(b, m.f_102811_.f_104203_, PoseTracks.track(t, ANALYSIS_T,
                new float[]{0, -160, -165, -164, 0}) * 0.017453292F);
        m.f_102811_.f_104204_ = Mth.m_14179_(b, m.f_102811_.f_104204_, PoseTracks.track(t, ANALYSIS_T,
                new float[]{0, 8, 10, 10, 0}) * 0.017453292F);
        // Roll peaks at -20° at t=.375, the key where pitch reaches -165°.
        m.f_102811_.f_104205_ = Mth.m_14179_(b, m.f_102811_.f_104205_, PoseTracks.track(t, ANALYSIS_T,
                new float[]{0, -16, -20, -19, 0}) * 0.017453292F);
        // head tilt and pitch
        m.f_102808_.f_104205_ += PoseTracks.track(t, ANALYSIS_T,
                new float[]{0, -6, -10, -9, 0}) * 0.017453292F;
        // Both head roll and head pitch are added to the incoming values; the pitch and lean keys
        // here are negative (-6° and -3° at t=.375), the opposite sign to the other poses.
        m.f_102808_.f_104203_ += PoseTracks.track(t, ANALYSIS_T,
                new float[]{0, -2, -6, -5, 0}) * 0.017453292F;
        // body lean
        PoseTracks.lean(m, PoseTracks.track(t, ANALYSIS_T,
                new float[]{0, -2, -3, -3, 0}) * 0.017453292F, 0F);
        PoseTracks.copyLayers(m);
    }

    // ----- Smile-making -----
    private static final float[] SMILE_MAKING_T =
            {0f, .1333f, .2f, .2333f, .45f, .6667f, .7333f, .8f, .85f, .9f, .9333f, 1f};

    public static void smileMaking(HumanoidModel<?> m, float t) {
        // Unlike the other keyed poses, the last weight key is 1, so at t=1 the targets still take
        // full weight: left-arm pitch -100°, right-arm pitch -20° and head pitch -4°.
        float b = PoseTracks.track(t, SMILE_MAKING_T, new float[]
                {0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1});

        // left arm
        m.f_102812_.f_104203_ = Mth.m_14179_(b, m.f_102812_.f_104203_, PoseTracks.track(t, SMILE_MAKING_T,
                new float[]{0, -60, -60, -60, -60, -60, -60, -58, -60, -58, -70, -100}) * 0.017453292F);
        m.f_102812_.f_104204_ = Mth.m_14179_(b, m.f_102812_.f_104204_, PoseTracks.track(t, SMILE_MAKING_T,
                new float[]{0, 24, 24, 24, 24, 24, 24, 24, 24, 24, 16, 8}) * 0.017453292F);

        // right arm
        m.f_102811_.f_104203_ = Mth.m_14179_(b, m.f_102811_.f_104203_, PoseTracks.track(t, SMILE_MAKING_T,
                new float[]{0, -24, -28, -30, -30, -30, -22, -56, -58, -56, -40, -20}) * 0.017453292F);
        m.f_102811_.f_104204_ = Mth.m_14179_(b, m.f_102811_.f_104204_, PoseTracks.track(t, SMILE_MAKING_T,
                new float[]{0, -24, -33, -36, -36, -36, -20, -22, -24, -22, -10, 0}) * 0.017453292F);
        // The roll target is 0 at all twelve keys, so this call pairs b with a zero target, and
        // the wobble below adds to the result.
        m.f_102811_.f_104205_ = Mth.m_14179_(b, m.f_102811_.f_104205_, PoseTracks.track(t, SMILE_MAKING_T,
                new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}) * 0.017453292F);

        // head pitch and body lean
        m.f_102808_.f_104203_ += PoseTracks.track(t, SMILE_MAKING_T,
                new float[]{0, 16, 18, 18, 18, 18, 16, 18, 18, 18, 10, -4}) * 0.017453292F;
        // Lean holds near 6° through the middle keys and drops to 3° at t=.9333 and 0° at t=1.
        PoseTracks.lean(m, PoseTracks.track(t, SMILE_MAKING_T,
                new float[]{0, 4, 6, 6, 6, 6, 5, 6, 6, 6, 3, 0}) * 0.017453292F, 0F);
        // Small roll wobble on both arms between ticks 46 and 56 of a 60-tick timeline.
        float st = t * 60f;
        // st maps t onto 0..60, so the window 46 ≤ st < 56 covers t from about .7667 up to the key
        // .9333.
        if (st >= 46f && st < 56f) {
            // The argument is st × 2.6 (5.2 × 0.5), which is 130 at st = 50; the result is scaled
            // by 0.04 and is neither weighted by b nor converted from degrees.
            float twist = Mth.m_14031_(st * (5.2f * 0.5f)) * 0.04f;
            m.f_102812_.f_104205_ += twist;
            // The same twist goes to both arms, so their rolls shift by an equal amount with the
            // same sign.
            m.f_102811_.f_104205_ += twist;
        }
        // Called after the wobble so the copied layers include it.
        PoseTracks.copyLayers(m);
    }
    // ----- Assemble -----
    public static void assemble(HumanoidModel<?> m, float t) {
        // Uses the cut-brain timing for the blend weight.
        float b = PoseTracks.track(t, CUT_BRAIN_T, new float[]{0, 1, 1, 0});
        // gentle is Mth.m_14031_ of t × 50, scaled by 18° and not weighted by b. It is added to
        // one arm's pitch and subtracted from the other's, so at gentle = 18 the targets are -44°
        // and -80°. CUT_BRAIN_T is declared further down, but as a static field it is initialized
        // before any call runs.
        float gentle = Mth.m_14031_(t * 100f * 0.5f) * 18f; // arm sway in degrees
        // Arms forward, swaying in opposite directions.
        m.f_102811_.f_104203_ = Mth.m_14179_(b, m.f_102811_.f_104203_, (-62f + gentle) * 0.017453292F);
        // The yaw targets are constant, -16° and 16°, mirrored between the arms; only b varies the
        // weight they get.
        m.f_102811_.f_104204_ = Mth.m_14179_(b, m.f_102811_.f_104204_, -16f * 0.017453292F);
        m.f_102812_.f_104203_ = Mth.m_14179_(b, m.f_102812_.f_104203_, (-62f - gentle) * 0.017453292F);
        m.f_102812_.f_104204_ = Mth.m_14179_(b, m.f_102812_.f_104204_, 16f * 0.017453292F);
        // head pitch and body lean
        m.f_102808_.f_104203_ += b * 22f * 0.017453292F;
        // Head pitch and lean are scaled by b directly rather than by their own tracks: at b = 1
        // the head gains 22° (≈0.384 rad) and the lean is 10° (≈0.175 rad).
        PoseTracks.lean(m, b * 10f * 0.017453292F, 0F);
        PoseTracks.copyLayers(m);
    }

    // ----- Cut Brain -----
    private static final float[] CUT_BRAIN_T = {0,
            .1f, .9f, 1f};

    /**
     * All targets are constants, and only the weight varies with t, keyed 0, 1, 1, 0 at t = 0, .1,
     * .9 and 1.
     */
    public static void cutBrain(HumanoidModel<?> m, float t) {
        float b = PoseTracks.track(t, CUT_BRAIN_T, new float[]
                {0, 1, 1, 0});

        // both arms raised overhead, spread slightly apart
        m.f_102811_.f_104203_ = Mth.m_14179_(b, m.f_102811_.f_104203_, -150f * 0.017453292F);
        // Roll targets are mirrored at -18° and 18° (≈ ∓0.314 rad), while both pitch targets are
        // -150°.
        m.f_102811_.f_104205_ = Mth.m_14179_(b, m.f_102811_.f_104205_, -18f * 0.017453292F);
        m.f_102812_.f_104203_ = Mth.m_14179_(b, m.f_102812_.f_104203_, -150f * 0.017453292F);
        m.f_102812_.f_104205_ = Mth.m_14179_(b, m.f_102812_.f_104205_, 18f * 0.017453292F);
        // head pitch and body lean
        m.f_102808_.f_104203_ += b * 12f * 0.017453292F;
        // At b = 1 the head gains 12° of pitch and the lean is 6° (≈0.105 rad).
        PoseTracks.lean(m, b * 6f * 0.017453292F, 0F);
        PoseTracks.copyLayers(m);
    }

    // ----- Graft (self) -----
    private static final float[] GRAFT_SELF_T =
            {0f, .1667f, .2333f, .2667f, .5167f, .7667f, .8333f, .8833f, .9333f, 1f};

    /**
     * Every track here has ten entries, one per GRAFT_SELF_T key.
     */
    public static void graftSelf(HumanoidModel<?> m, float t) {
        float b = PoseTracks.track(t, GRAFT_SELF_T, new float[]
                {0, 1, 1, 1, 1, 1, 1, 1, 1, 0});

        // left arm
        m.f_102812_.f_104203_ = Mth.m_14179_(b, m.f_102812_.f_104203_, PoseTracks.track(t, GRAFT_SELF_T,
                new float[]{0, -50, -50, -50, -50, -50, -56, -66, -56, 0}) * 0.017453292F);
        m.f_102812_.f_104204_ = Mth.m_14179_(b, m.f_102812_.f_104204_, PoseTracks.track(t, GRAFT_SELF_T,
                new float[]{0, 36, 36, 36, 36, 36, 32, 28, 28, 0}) * 0.017453292F);
        // The roll target is 0 at every key for both arms, so unlike an unset angle, roll is still
        // passed through the call with b and a zero target.
        m.f_102812_.f_104205_ = Mth.m_14179_(b, m.f_102812_.f_104205_, PoseTracks.track(t, GRAFT_SELF_T,
                new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0}) * 0.017453292F);

        // right arm
        m.f_102811_.f_104203_ = Mth.m_14179_(b, m.f_102811_.f_104203_, PoseTracks.track(t, GRAFT_SELF_T,
                new float[]{0, -100, -106, -100, -100, -100, -110, -60, -20, 0}) * 0.017453292F);
        // Pitch peaks at -110° at t=.8333, then falls to -60° and -20° over the next two keys
        // while yaw eases toward 0.
        m.f_102811_.f_104204_ = Mth.m_14179_(b, m.f_102811_.f_104204_, PoseTracks.track(t, GRAFT_SELF_T,
                new float[]{0, -22, -26, -26, -26, -26, -20, -10, -2, 0}) * 0.017453292F);
        m.f_102811_.f_104205_ = Mth.m_14179_(b, m.f_102811_.f_104205_, PoseTracks.track(t, GRAFT_SELF_T,
                new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0}) * 0.017453292F);

        // head pitch and body lean
        m.f_102808_.f_104203_ += PoseTracks.track(t, GRAFT_SELF_T,
                new float[]{0, 22, 26, 26, 26, 26, 22, 18, 12, 0}) * 0.017453292F;
        // Lean holds at 6° (≈0.105 rad) from t=.2333 to t=.7667.
        PoseTracks.lean(m, PoseTracks.track(t, GRAFT_SELF_T,
                new float[]{0, 4, 6, 6, 6, 6, 5, 4, 3, 0}) * 0.017453292F, 0F);
        PoseTracks.copyLayers(m);
    }

    // ----- Graft (other) -----
    private static final float[] GRAFT_OTHER_T =
            {0f, .1667f, .2f, .2667f, .5167f, .7667f, .8167f, .8667f, .9333f, 1f};

    public static void graftOther(HumanoidModel<?> m, float t) {
        // The weight keys follow graftSelf's pattern, but GRAFT_OTHER_T places several inner keys
        // differently (.2, .8167 and .8667 against .2333, .8333 and .8833), so the tracks of the
        // two poses are not interchangeable.
        float b = PoseTracks.track(t, GRAFT_OTHER_T, new float[]
                {0, 1, 1, 1, 1, 1, 1, 1, 1, 0});

        // both arms raised forward
        m.f_102811_.f_104203_ = Mth.m_14179_(b, m.f_102811_.f_104203_, PoseTracks.track(t, GRAFT_OTHER_T,
                new float[]{0, -60, -70, -92, -90, -90, -80, -60, -30, 0}) * 0.017453292F);
        // Right-arm roll is not set in this pose and keeps its incoming value.
        m.f_102811_.f_104204_ = Mth.m_14179_(b, m.f_102811_.f_104204_, PoseTracks.track(t, GRAFT_OTHER_T,
                new float[]{0, -10, -10, -6, -6, -6, -8, -8, -4, 0}) * 0.017453292F);
        m.f_102812_.f_104203_ = Mth.m_14179_(b, m.f_102812_.f_104203_, PoseTracks.track(t, GRAFT_OTHER_T,
                new float[]{0, -84, -84, -82, -82, -82, -82, -70, -30, 0}) * 0.017453292F);
        m.f_102812_.f_104204_ = Mth.m_14179_(b, m.f_102812_.f_104204_, PoseTracks.track(t, GRAFT_OTHER_T,
                new float[]{0, 18, 18, 16, 16, 16, 16, 12, 6, 0}) * 0.017453292F);
        // Left-arm roll returns to 0 one key early, at t=.9333, while the other tracks still hold
        // small values there.
        m.f_102812_.f_104205_ = Mth.m_14179_(b, m.f_102812_.f_104205_, PoseTracks.track(t, GRAFT_OTHER_T,
                new float[]{0, -4, -4, -4, -4, -4, -4, -4, 0, 0}) * 0.017453292F);
        // body twist
        m.f_102810_.f_104204_ = Mth.m_14179_(b, m.f_102810_.f_104204_, PoseTracks.track(t, GRAFT_OTHER_T,
                new float[]{0, -6, -10, -16, -16, -16, -12, -8, -4, 0}) * 0.017453292F);

        // head pitch and body lean
        m.f_102808_.f_104203_ += PoseTracks.track(t, GRAFT_OTHER_T,
                new float[]{0, 6, 8, 8, 8, 8, 6, 4, 2, 0}) * 0.017453292F;
        // Lean peaks at 9° (≈0.157 rad) from t=.2667 to t=.7667, the same span where body yaw
        // holds -16°.
        PoseTracks.lean(m, PoseTracks.track(t, GRAFT_OTHER_T,
                new float[]{0, 3, 5, 9, 9, 9, 6, 4, 2, 0}) * 0.017453292F, 0F);
        PoseTracks.copyLayers(m);
    }
}

/*
 * Applies keyframed casting poses to a HumanoidModel. Each public pose method takes the model and
 * a progress value t and reads a weight z from its knot-time array through track. It then passes z
 * as the first argument to Mth.m_14179_, together with a part's current rotation and a degree
 * target converted by RAD. After that it adds unweighted offsets and z-scaled oscillations, and
 * every pose method ends with copyLayers(m). The four scatter methods return one envelope value
 * each and never touch a model. Each knot array is used by one method only.
 */
package com.garrezo.inomissing.animations;

import static com.garrezo.akumalib.api.animations.PoseTracks.copyLayers;
import static com.garrezo.akumalib.api.animations.PoseTracks.lean;
import static com.garrezo.akumalib.api.animations.PoseTracks.track;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Keyframed casting poses blended onto a humanoid model; t is the normalized
 * animation progress and each pose fades in and out through its weight track.
 */
public final class PasaPoses {
    /**
     * Equals π/180 to float precision, so multiplying a track value written in degrees gives
     * radians.
     */
    private static final float RAD = 0.017453292f;

    /**
     * Knot times rise from 0 to 1. Every track call on an array passes one value per entry (four
     * here, five for the two five-knot arrays), except the single-value calls passed to lean.
     */
    private static final float[] PAPER_BLADES_T = {0f, 0.037f, 0.889f, 1f};
    private static final float[] SEFER_PAGE_T = {0f, 0.15f, 0.275f, 0.75f, 1f};
    private static final float[] SEFER_FAN_T = {0f, 0.188f, 0.375f, 0.75f, 1f};
    private static final float[] SEFER_BRIAH_T = {0f, 0.182f, 0.727f, 1f};
    private static final float[] SEFER_YETZIRAH_T = {0f, 0.02f, 0.96f, 1f};
    private static final float[] PAPER_SWARM_IN_T = {0f, 0.5f, 1f};
    private static final float[] PAPER_SWARM_OUT_T = {0f, 0.25f, 1f};
    private static final float[] WARDING_PAGE_T = {0f, 0.208f, 0.75f, 1f};
    private static final float[] PAPER_MUMMY_T = {0f, 0.143f, 0.786f, 1f};
    private static final float[] PAPER_STORM_T = {0f, 0.025f, 1f};
    private static final float[] PAPER_WALL_T = {0f, 0.182f, 0.727f, 1f};

    public static void paperBlades(HumanoidModel<?> m, float t) {
        // Both values are read before any edit. They are added after the overwrites below, so the
        // look offset sits on top of the new target instead of being replaced by it.
        float rxL = m.f_102808_.f_104203_, ryL = m.f_102808_.f_104204_;
        // Weight keyframes 0, 1, 1, 0 at 0, 0.037, 0.889 and 1: the pose is at full weight from
        // 0.037 to 0.889 and back to 0 at t = 1.
        float z = track(t, PAPER_BLADES_T, 0, 1, 1, 0);
        m.f_102811_.f_104203_ = Mth.m_14179_(z, m.f_102811_.f_104203_, track(t, PAPER_BLADES_T, 0, -82, -82, 0) * RAD);
        m.f_102811_.f_104205_ = Mth.m_14179_(z, m.f_102811_.f_104205_, track(t, PAPER_BLADES_T, 0, 8, 8, 0) * RAD);
        m.f_102812_.f_104203_ = Mth.m_14179_(z, m.f_102812_.f_104203_, track(t, PAPER_BLADES_T, 0, 14, 14, 0) * RAD);
        m.f_102811_.f_104203_ += z * rxL; // arm follows the head's look
        m.f_102811_.f_104204_ += z * ryL;
        // oscillating waggle of arm and body on top of the pose
        m.f_102811_.f_104204_ += z * Mth.m_14031_(t * 42.412f + 1.571f) * 34f * RAD;
        // Uses the same oscillation argument as the arm term but 10 instead of 34. Both are
        // multiplied by z, so they are 0 wherever z is 0.
        m.f_102810_.f_104204_ += z * Mth.m_14031_(t * 42.412f + 1.571f) * 10f * RAD;
        copyLayers(m);
    }

    public static void seferPage(HumanoidModel<?> m, float t) {
        float rxL = m.f_102808_.f_104203_, ryL = m.f_102808_.f_104204_;
        // Five weight keyframes, 0, 1, 1, 1, 0, so the weight holds at 1 from 0.15 through 0.75.
        float z = track(t, SEFER_PAGE_T, 0, 1, 1, 1, 0);
        m.f_102810_.f_104204_ = Mth.m_14179_(z, m.f_102810_.f_104204_,
                track(t, SEFER_PAGE_T, 0, 12, -14, -14, 0) * RAD);
        // These position shifts are added without a z factor. Each of their tracks is 0 at t = 0
        // and t = 1, so the shifts are 0 at both ends. The sign changes between knots, e.g. 1.04
        // at 0.15 then -1.21 from 0.275.
        m.f_102811_.f_104202_ += track(t, SEFER_PAGE_T, 0, 1.04f, -1.21f, -1.21f, 0);
        m.f_102812_.f_104202_ += track(t, SEFER_PAGE_T, 0, -1.04f, 1.21f, 1.21f, 0);
        m.f_102811_.f_104200_ += track(t, SEFER_PAGE_T, 0, 0.109f, 0.149f, 0.149f, 0);
        m.f_102812_.f_104200_ += track(t, SEFER_PAGE_T, 0, -0.109f, -0.149f, -0.149f, 0);
        // Target keyframes are -158 degrees at 0.15, then -78 held from 0.275 to 0.75.
        m.f_102811_.f_104203_ = Mth.m_14179_(z, m.f_102811_.f_104203_, track(t, SEFER_PAGE_T, 0, -158, -78, -78, 0) * RAD);
        m.f_102811_.f_104204_ = Mth.m_14179_(z, m.f_102811_.f_104204_, track(t, SEFER_PAGE_T, 0, -18, 14, 14, 0) * RAD);
        m.f_102811_.f_104205_ = Mth.m_14179_(z, m.f_102811_.f_104205_, track(t, SEFER_PAGE_T, 0, 10, 0, 0, 0) * RAD);
        m.f_102812_.f_104203_ = Mth.m_14179_(z, m.f_102812_.f_104203_, track(t, SEFER_PAGE_T, 0, 0, 18, 18, 0) * RAD);
        m.f_102811_.f_104203_ += z * rxL;
        m.f_102811_.f_104204_ += z * ryL;
        copyLayers(m);
    }

    public static void seferFan(HumanoidModel<?> m, float t) {
        float z = track(t, SEFER_FAN_T, 0, 1, 1, 1, 0);
        // The first argument is in radians (8 degrees at 0.188, -4 from 0.375 to 0.75). The second
        // is a one-value track on the same knots.
        lean(m, track(t, SEFER_FAN_T, 0, 8, -4, -4, 0) * RAD, track(t, SEFER_FAN_T, 0));
        m.f_102811_.f_104203_ = Mth.m_14179_(z, m.f_102811_.f_104203_, track(t, SEFER_FAN_T, 0, -70, -80, -80, 0) * RAD);
        m.f_102812_.f_104203_ = Mth.m_14179_(z, m.f_102812_.f_104203_, track(t, SEFER_FAN_T, 0, -70, -80, -80, 0) * RAD);
        m.f_102811_.f_104204_ = Mth.m_14179_(z, m.f_102811_.f_104204_, track(t, SEFER_FAN_T, 0, 48, -50, -50, 0) * RAD);
        m.f_102812_.f_104204_ = Mth.m_14179_(z, m.f_102812_.f_104204_, track(t, SEFER_FAN_T, 0, -48, 50, 50, 0) * RAD);
        m.f_102808_.f_104203_ += track(t, SEFER_FAN_T, 0, -8, 4, 4, 0) * RAD;
        copyLayers(m);
    }

    public static void seferBriah(HumanoidModel<?> m, float t) {
        float z = track(t, SEFER_BRIAH_T, 0, 1, 1, 0);
        m.f_102811_.f_104203_ = Mth.m_14179_(z, m.f_102811_.f_104203_, track(t, SEFER_BRIAH_T, 0, -66.2f, -66.2f, 0) * RAD);
        m.f_102811_.f_104204_ = Mth.m_14179_(z, m.f_102811_.f_104204_, track(t, SEFER_BRIAH_T, 0, -61.9f, -61.9f, 0) * RAD);
        // This target is 0 at every knot, so under z this field is pulled toward 0 rather than
        // given an angle.
        m.f_102811_.f_104205_ = Mth.m_14179_(z, m.f_102811_.f_104205_, track(t, SEFER_BRIAH_T, 0, 0, 0, 0) * RAD);
        m.f_102812_.f_104205_ = Mth.m_14179_(z, m.f_102812_.f_104205_, track(t, SEFER_BRIAH_T, 0, -10, -10, 0) * RAD);
        m.f_102808_.f_104203_ += track(t, SEFER_BRIAH_T, 0, 12, 12, 0) * RAD;
        copyLayers(m);
    }

    public static void seferYetzirah(HumanoidModel<?> m, float t) {
        float z = track(t, SEFER_YETZIRAH_T, 0, 1, 1, 0);
        m.f_102811_.f_104203_ = Mth.m_14179_(z, m.f_102811_.f_104203_, track(t, SEFER_YETZIRAH_T, 0, -60, -60, 0) * RAD);
        m.f_102812_.f_104203_ = Mth.m_14179_(z, m.f_102812_.f_104203_, track(t, SEFER_YETZIRAH_T, 0, -60, -60, 0) * RAD);
        m.f_102811_.f_104204_ = Mth.m_14179_(z, m.f_102811_.f_104204_, track(t, SEFER_YETZIRAH_T, 0, 48, 48, 0) * RAD);
        m.f_102812_.f_104204_ = Mth.m_14179_(z, m.f_102812_.f_104204_, track(t, SEFER_YETZIRAH_T, 0, -48, -48, 0) * RAD);
        m.f_102808_.f_104203_ += track(t, SEFER_YETZIRAH_T, 0, 15, 15, 0) * RAD;
        copyLayers(m);
    }

    public static void paperSwarmIn(HumanoidModel<?> m, float t) {
        // The weight keyframes are 0, 1, 1, so the pose never fades out. Its final targets (-60,
        // 48, -48, 15 degrees) are the same values paperSwarmOut's tracks start from.
        float z = track(t, PAPER_SWARM_IN_T, 0, 1, 1);
        m.f_102811_.f_104203_ = Mth.m_14179_(z, m.f_102811_.f_104203_, track(t, PAPER_SWARM_IN_T, 0, -60, -60) * RAD);
        m.f_102812_.f_104203_ = Mth.m_14179_(z, m.f_102812_.f_104203_, track(t, PAPER_SWARM_IN_T, 0, -60, -60) * RAD);
        m.f_102811_.f_104204_ = Mth.m_14179_(z, m.f_102811_.f_104204_, track(t, PAPER_SWARM_IN_T, 0, 48, 48) * RAD);
        m.f_102812_.f_104204_ = Mth.m_14179_(z, m.f_102812_.f_104204_, track(t, PAPER_SWARM_IN_T, 0, -48, -48) * RAD);
        // Unlike most head offsets here, this one ends at 15 degrees at t = 1 instead of returning
        // to 0.
        m.f_102808_.f_104203_ += track(t, PAPER_SWARM_IN_T, 0, 15, 15) * RAD;
        copyLayers(m);
    }

    public static void paperSwarmOut(HumanoidModel<?> m, float t) {
        // Starts at full weight and holds it until 0.25, then reaches 0 at t = 1, reversing
        // paperSwarmIn.
        float z = track(t, PAPER_SWARM_OUT_T, 1, 1, 0);
        m.f_102811_.f_104203_ = Mth.m_14179_(z, m.f_102811_.f_104203_, track(t, PAPER_SWARM_OUT_T, -60, -60, 0) * RAD);
        m.f_102812_.f_104203_ = Mth.m_14179_(z, m.f_102812_.f_104203_, track(t, PAPER_SWARM_OUT_T, -60, -60, 0) * RAD);
        m.f_102811_.f_104204_ = Mth.m_14179_(z, m.f_102811_.f_104204_, track(t, PAPER_SWARM_OUT_T, 48, 48, 0) * RAD);
        m.f_102812_.f_104204_ = Mth.m_14179_(z, m.f_102812_.f_104204_, track(t, PAPER_SWARM_OUT_T, -48, -48, 0) * RAD);
        m.f_102808_.f_104203_ += track(t, PAPER_SWARM_OUT_T, 15, 15, 0) * RAD;
        copyLayers(m);
    }

    public static void wardingPage(HumanoidModel<?> m, float t) {
        float z = track(t, WARDING_PAGE_T, 0, 1, 1, 0);
        m.f_102811_.f_104203_ = Mth.m_14179_(z, m.f_102811_.f_104203_, track(t, WARDING_PAGE_T, 0, -104, -104, 0) * RAD);
        m.f_102811_.f_104204_ = Mth.m_14179_(z, m.f_102811_.f_104204_, track(t, WARDING_PAGE_T, 0, -8, -8, 0) * RAD);
        m.f_102811_.f_104205_ = Mth.m_14179_(z, m.f_102811_.f_104205_, track(t, WARDING_PAGE_T, 0, 0, 0, 0) * RAD);
        m.f_102812_.f_104203_ = Mth.m_14179_(z, m.f_102812_.f_104203_, track(t, WARDING_PAGE_T, 0, 12, 12, 0) * RAD);
        m.f_102808_.f_104203_ += track(t, WARDING_PAGE_T, 0, -6, -6, 0) * RAD;
        copyLayers(m);
    }

    public static void paperMummy(HumanoidModel<?> m, float t) {
        float rxL = m.f_102808_.f_104203_, ryL = m.f_102808_.f_104204_;
        float z = track(t, PAPER_MUMMY_T, 0, 1, 1, 0);
        m.f_102810_.f_104204_ = Mth.m_14179_(z, m.f_102810_.f_104204_,
                track(t, PAPER_MUMMY_T, 0, -10, -10, 0) * RAD);
        // The two parts get mirrored shifts (-0.868 and 0.868). They are unweighted, but their
        // tracks are 0 at both ends.
        m.f_102811_.f_104202_ += track(t, PAPER_MUMMY_T, 0, -0.868f, -0.868f, 0);
        m.f_102812_.f_104202_ += track(t, PAPER_MUMMY_T, 0, 0.868f, 0.868f, 0);
        m.f_102811_.f_104200_ += track(t, PAPER_MUMMY_T, 0, 0.076f, 0.076f, 0);
        m.f_102812_.f_104200_ += track(t, PAPER_MUMMY_T, 0, -0.076f, -0.076f, 0);
        m.f_102811_.f_104203_ = Mth.m_14179_(z, m.f_102811_.f_104203_, track(t, PAPER_MUMMY_T, 0, -90, -90, 0) * RAD);
        m.f_102811_.f_104204_ = Mth.m_14179_(z, m.f_102811_.f_104204_, track(t, PAPER_MUMMY_T, 0, -6, -6, 0) * RAD);
        m.f_102811_.f_104205_ = Mth.m_14179_(z, m.f_102811_.f_104205_, track(t, PAPER_MUMMY_T, 0, 0, 0, 0) * RAD);
        m.f_102812_.f_104203_ = Mth.m_14179_(z, m.f_102812_.f_104203_, track(t, PAPER_MUMMY_T, 0, 14, 14, 0) * RAD);
        m.f_102811_.f_104203_ += z * rxL;
        m.f_102811_.f_104204_ += z * ryL;
        // slow limb wind
        m.f_102811_.f_104203_ += z * Mth.m_14031_(t * 17.5f) * 9f * RAD;
        m.f_102811_.f_104204_ += z * Mth.m_14031_(t * 17.5f + 1.571f) * 9f * RAD;
        copyLayers(m);
    }

    public static void paperStorm(HumanoidModel<?> m, float t) {
        // Weight reaches 1 at 0.025 and stays there until t = 1, with no fade-out.
        float z = track(t, PAPER_STORM_T, 0, 1, 1);
        m.f_102811_.f_104205_ = Mth.m_14179_(z, m.f_102811_.f_104205_, track(t, PAPER_STORM_T, 0, 86, 86) * RAD);
        m.f_102812_.f_104205_ = Mth.m_14179_(z, m.f_102812_.f_104205_, track(t, PAPER_STORM_T, 0, -86, -86) * RAD);
        // These targets are 0 at every knot, so as z rises the listed fields are pulled toward 0
        // before the oscillation below is added.
        m.f_102811_.f_104203_ = Mth.m_14179_(z, m.f_102811_.f_104203_, track(t, PAPER_STORM_T, 0, 0, 0) * RAD);
        m.f_102812_.f_104203_ = Mth.m_14179_(z, m.f_102812_.f_104203_, track(t, PAPER_STORM_T, 0, 0, 0) * RAD);
        m.f_102811_.f_104204_ = Mth.m_14179_(z, m.f_102811_.f_104204_, track(t, PAPER_STORM_T, 0, 0, 0) * RAD);
        m.f_102812_.f_104204_ = Mth.m_14179_(z, m.f_102812_.f_104204_, track(t, PAPER_STORM_T, 0, 0, 0) * RAD);
        // furious fan-sway of the swung arms
        m.f_102810_.f_104204_ += z * Mth.m_14031_(t * 50f) * 24f * RAD;
        m.f_102808_.f_104204_ += z * Mth.m_14031_(t * 50f) * 12f * RAD;
        m.f_102811_.f_104203_ += z * Mth.m_14031_(t * 50f) * -22f * RAD;
        m.f_102812_.f_104203_ += z * Mth.m_14031_(t * 50f) * 22f * RAD;
        copyLayers(m);
    }

    public static void paperWall(HumanoidModel<?> m, float t) {
        float z = track(t, PAPER_WALL_T, 0, 1, 1, 0);
        // Same call pattern as in seferFan: a radian track (7 degrees, held from 0.182 to 0.727)
        // and a one-value track.
        lean(m, track(t, PAPER_WALL_T, 0, 7, 7, 0) * RAD, track(t, PAPER_WALL_T, 0));
        m.f_102811_.f_104203_ = Mth.m_14179_(z, m.f_102811_.f_104203_, track(t, PAPER_WALL_T, 0, -88, -88, 0) * RAD);
        m.f_102812_.f_104203_ = Mth.m_14179_(z, m.f_102812_.f_104203_, track(t, PAPER_WALL_T, 0, -88, -88, 0) * RAD);
        m.f_102811_.f_104204_ = Mth.m_14179_(z, m.f_102811_.f_104204_, track(t, PAPER_WALL_T, 0, -8, -8, 0) * RAD);
        m.f_102812_.f_104204_ = Mth.m_14179_(z, m.f_102812_.f_104204_, track(t, PAPER_WALL_T, 0, 8, 8, 0) * RAD);
        m.f_102808_.f_104203_ += track(t, PAPER_WALL_T, 0, -7, -7, 0) * RAD;
        // legs brace apart
        m.f_102813_.f_104203_ += track(t, PAPER_WALL_T, 0, 12, 12, 0) * RAD;
        m.f_102814_.f_104203_ += track(t, PAPER_WALL_T, 0, -12, -12, 0) * RAD;
        // Each pose method calls this after all of its edits, so any new edit belongs above it.
        copyLayers(m);
    }

    // --- body scatter envelopes (1 = scattered, 0 = base body) ---
    private static final float[] BRIAH_SCATTER_T = {0, 0.227f, 0.364f, 0.545f, 0.727f, 1};

    /**
     * Keyframes: 0 through 0.227, rising to 1 by 0.364, held to 0.545, back to 0 by 0.727 and 0
     * through t = 1.
     */
    public static float briahScatter(float t) {
        return track(t, BRIAH_SCATTER_T, 0, 0, 1, 1, 0, 0);
    }

    private static final float[] YETZIRAH_SCATTER_T = {0, 0.03f, 0.96f, 1};

    public static float yetzirahScatter(float t) {
        // 0 at t = 0, 1 from 0.03 through 0.96, and 0 again at t = 1.
        return track(t, YETZIRAH_SCATTER_T, 0, 1, 1, 0);
    }

    private static final float[] SWARM_IN_SCATTER_T = {0, 1};

    public static float swarmInScatter(float t) {
        // Only two knots: 0 at t = 0 and 1 at t = 1.
        return track(t, SWARM_IN_SCATTER_T, 0, 1);
    }

    private static final float[] SWARM_OUT_SCATTER_T = {0, 0.75f, 1};

    public static float swarmOutScatter(float t) {
        // Starts at 1, reaches 0 at 0.75 and stays 0 until t = 1, the reverse direction of
        // swarmInScatter.
        return track(t, SWARM_OUT_SCATTER_T, 1, 0, 0);
    }

    /**
     * Private and empty; every member is static, so no instance is needed.
     */
    private PasaPoses() {}
}

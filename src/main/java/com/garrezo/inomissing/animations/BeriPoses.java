/*
 * Drives four keyframed limb poses on a HumanoidModel, each taking a progress value on the same
 * 0..1 scale as the keyframe time arrays. Every pose method samples PoseTracks.track against its
 * own time array: first a weight w, then a lean, an offset added to f_102808_ pitch, and a target
 * for each limb angle. Each limb angle is rewritten through Mth.m_14179_ from w, its current value
 * and a target that deg converts from degrees. Each method ends with PoseTracks.copyLayers, called
 * only after every angle is written.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

public final class BeriPoses {

    // Normalized keyframe times (0..1) for each pose's tracks.
    private static final float[] CANNONBALL_T = { 0f, 0.300f, 0.400f, 0.600f, 1.000f };
    private static final float[] CANNONBALL_CATCH_T = { 0f, 0.333f, 0.500f, 1.000f };
    /**
     * Eight keyframes, so each swarm track lists eight values.
     */
    private static final float[] SWARM_T = { 0f, 0.214f, 0.286f, 0.500f, 0.643f, 0.714f, 0.857f, 1.000f };
    private static final float[] BOUNCE_T = { 0f, 0.250f, 0.400f, 0.500f, 0.650f, 1.000f };

    /**
     * The w keyframes are 0, 1, 1, 1, 0 at times 0, 0.3, 0.4, 0.6 and 1.0, and every target track
     * also starts and ends at 0.
     */
    public static void cannonball(HumanoidModel<?> m, float progress) {
        float w = PoseTracks.track(progress, CANNONBALL_T, 0f, 1f, 1f, 1f, 0f);
        PoseTracks.lean(m,
                deg(PoseTracks.track(progress, CANNONBALL_T, 0f, -14f, 10f, 8f, 0f)),
                PoseTracks.track(progress, CANNONBALL_T, 0f, -0.18f, -0.30f, -0.28f, 0f));
        // This offset is added directly rather than passed through Mth.m_14179_ with w, so w does
        // not scale it; its own keyframes still open and close at 0.
        m.f_102808_.f_104203_ += deg(PoseTracks.track(progress, CANNONBALL_T, 0f, -10f, 6f, 4f, 0f));

        // f_102811_ and f_102812_ share this pitch track but take mirrored roll tracks (22 against
        // -22), while f_102814_ and f_102813_ get pitch of opposite sign.
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_,
                deg(PoseTracks.track(progress, CANNONBALL_T, 0f, 42f, 52f, 30f, 0f)));
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_,
                deg(PoseTracks.track(progress, CANNONBALL_T, 0f, 42f, 52f, 30f, 0f)));
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_,
                deg(PoseTracks.track(progress, CANNONBALL_T, 0f, 22f, 30f, 20f, 0f)));
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_,
                deg(PoseTracks.track(progress, CANNONBALL_T, 0f, -22f, -30f, -20f, 0f)));
        m.f_102814_.f_104203_ = Mth.m_14179_(w, m.f_102814_.f_104203_,
                deg(PoseTracks.track(progress, CANNONBALL_T, 0f, -6f, -12f, -10f, 0f)));
        m.f_102813_.f_104203_ = Mth.m_14179_(w, m.f_102813_.f_104203_,
                deg(PoseTracks.track(progress, CANNONBALL_T, 0f, 4f, 8f, 8f, 0f)));
        // Called last, so it sees the final values of every angle written above.
        PoseTracks.copyLayers(m);
    }

    public static void cannonballCatch(HumanoidModel<?> m, float progress) {
        float w = PoseTracks.track(progress, CANNONBALL_CATCH_T, 0f, 1f, 1f, 0f);
        // The second lean argument is sampled with the single value 0f instead of one value per
        // keyframe.
        PoseTracks.lean(m, deg(PoseTracks.track(progress, CANNONBALL_CATCH_T, 0f, 6f, 9f, 0f)),
                PoseTracks.track(progress, CANNONBALL_CATCH_T, 0f));

        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_,
                deg(PoseTracks.track(progress, CANNONBALL_CATCH_T, 0f, -70f, -58f, 0f)));
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_,
                deg(PoseTracks.track(progress, CANNONBALL_CATCH_T, 0f, -70f, -58f, 0f)));
        // The f_104204_ targets mirror each other: -28 and -34 degrees on f_102811_, 28 and 34 on
        // f_102812_.
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_,
                deg(PoseTracks.track(progress, CANNONBALL_CATCH_T, 0f, -28f, -34f, 0f)));
        m.f_102812_.f_104204_ = Mth.m_14179_(w, m.f_102812_.f_104204_,
                deg(PoseTracks.track(progress, CANNONBALL_CATCH_T, 0f, 28f, 34f, 0f)));
        PoseTracks.copyLayers(m);
    }

    public static void swarm(HumanoidModel<?> m, float progress) {
        float w = PoseTracks.track(progress, SWARM_T, 0f, 1f, 1f, 1f, 1f, 1f, 1f, 0f);
        PoseTracks.lean(m,
                deg(PoseTracks.track(progress, SWARM_T, 0f, -6f, -6f, -4f, 6f, 8f, 6f, 0f)),
                PoseTracks.track(progress, SWARM_T, 0f, 0f, 0f, -0.10f, -0.30f, -0.32f, -0.30f, 0f));
        m.f_102808_.f_104203_ += deg(PoseTracks.track(progress, SWARM_T, 0f, -8f, -8f, -6f, 0f, 0f, 0f, 0f));

        // Both sides hold -15 degrees of pitch until time 0.5, then split: at 0.643 f_102811_
        // targets -84 degrees (about -1.466 rad) while f_102812_ targets only -12.
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_,
                deg(PoseTracks.track(progress, SWARM_T, 0f, -15f, -15f, -15f, -84f, -90f, -88f, 0f)));
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_,
                deg(PoseTracks.track(progress, SWARM_T, 0f, 76f, 80f, 76f, 8f, 0f, 0f, 0f)));
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_,
                deg(PoseTracks.track(progress, SWARM_T, 0f, -15f, -15f, -15f, -12f, -6f, -6f, 0f)));
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_,
                deg(PoseTracks.track(progress, SWARM_T, 0f, -76f, -80f, -76f, -40f, -22f, -18f, 0f)));
        m.f_102814_.f_104203_ = Mth.m_14179_(w, m.f_102814_.f_104203_,
                deg(PoseTracks.track(progress, SWARM_T, 0f, 0f, 0f, 0f, -10f, -12f, -10f, 0f)));
        m.f_102813_.f_104203_ = Mth.m_14179_(w, m.f_102813_.f_104203_,
                deg(PoseTracks.track(progress, SWARM_T, 0f, 0f, 0f, 0f, 8f, 10f, 8f, 0f)));
        PoseTracks.copyLayers(m);
    }

    public static void bounce(HumanoidModel<?> m, float progress) {
        float w = PoseTracks.track(progress, BOUNCE_T, 0f, 1f, 1f, 1f, 1f, 0f);
        PoseTracks.lean(m, deg(PoseTracks.track(progress, BOUNCE_T, 0f, -10f, 40f, 54f, 50f, 0f)),
                PoseTracks.track(progress, BOUNCE_T, 0f));
        m.f_102808_.f_104203_ += deg(PoseTracks.track(progress, BOUNCE_T, 0f, -14f, 6f, 8f, 6f, 0f));

        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_,
                deg(PoseTracks.track(progress, BOUNCE_T, 0f, -170f, -60f, -20f, -18f, 0f)));
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_,
                deg(PoseTracks.track(progress, BOUNCE_T, 0f, -170f, -60f, -20f, -18f, 0f)));
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_,
                deg(PoseTracks.track(progress, BOUNCE_T, 0f, 16f, 0f, -8f, -8f, 0f)));
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_,
                deg(PoseTracks.track(progress, BOUNCE_T, 0f, -16f, 0f, 8f, 8f, 0f)));
        PoseTracks.copyLayers(m);
    }

    /**
     * 0.017453292 is pi/180, so this converts degrees to radians: deg(90) gives about 1.5708.
     */
    private static float deg(float degrees) {
        return degrees * 0.017453292F;
    }

    /**
     * The private constructor prevents instances; every member is static.
     */
    private BeriPoses() {
    }
}

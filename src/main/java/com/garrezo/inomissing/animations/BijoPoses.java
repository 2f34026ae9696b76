/*
 * Drives four keyframed limb poses on a HumanoidModel, each taking a progress value on the same
 * 0..1 scale as the keyframe time arrays. Each method samples PoseTracks.track against its own
 * time array for a weight w, a lean and targets for the f_104203_ and f_104204_ angles of
 * f_102811_ and f_102812_. Those angles are rewritten through Mth.m_14179_ from w, the current
 * value and the deg-converted target. Three methods add an unweighted offset to f_102808_ pitch;
 * portrait instead adds the entry values of f_102808_ to both limbs. Each method ends with
 * PoseTracks.copyLayers.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

public final class BijoPoses {

    // Normalized keyframe times (0..1) for each pose's tracks.
    private static final float[] PHANTOMIZE_T = { 0f, 0.250f, 0.500f, 0.625f, 0.812f, 1.000f };
    private static final float[] PORTRAIT_T = { 0f, 0.429f, 0.643f, 0.714f, 1f };
    private static final float[] SHOW_DECOYS_T = { 0f, 0.250f, 0.438f, 0.625f, 0.812f, 1f };
    private static final float[] PHANTOM_DRAGON_T = { 0f, 0.273f, 0.545f, 0.727f, 0.864f, 1f };

    /**
     * The w keyframes are 0 at both ends and 1 from 0.25 through 0.812.
     */
    public static void phantomize(HumanoidModel<?> m, float progress) {
        float w = PoseTracks.track(progress, PHANTOMIZE_T, 0f, 1f, 1f, 1f, 1f, 0f);
        PoseTracks.lean(m, deg(PoseTracks.track(progress, PHANTOMIZE_T, 0f, 2f, 4f, 4f, -4f, 0f)),
                PoseTracks.track(progress, PHANTOMIZE_T, 0f));

        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_,
                deg(PoseTracks.track(progress, PHANTOMIZE_T, 0f, -43.8f, -92.8f, -95.2f, -108.3f, 0f)));
        // The f_104204_ targets flip sign at the 0.812 keyframe: -23.6 becomes 26.0 degrees on
        // f_102811_, and 17.9 becomes -26.0 on f_102812_.
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_,
                deg(PoseTracks.track(progress, PHANTOMIZE_T, 0f, -10.0f, -24.7f, -23.6f, 26.0f, 0f)));
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_,
                deg(PoseTracks.track(progress, PHANTOMIZE_T, 0f, -90.0f, -90.2f, -93.1f, -108.3f, 0f)));
        m.f_102812_.f_104204_ = Mth.m_14179_(w, m.f_102812_.f_104204_,
                deg(PoseTracks.track(progress, PHANTOMIZE_T, 0f, 18.2f, 18.8f, 17.9f, -26.0f, 0f)));
        // Applied after the limb writes and not scaled by w, unlike the limb angles.
        m.f_102808_.f_104203_ += deg(PoseTracks.track(progress, PHANTOMIZE_T, 0f, 10f, 12f, 8f, -6f, 0f));
        PoseTracks.copyLayers(m);
    }

    public static void portrait(HumanoidModel<?> m, float progress) {
        // Read before the lean and the limb writes, so these hold the f_102808_ angles that m had
        // when portrait was entered.
        float headPitch = m.f_102808_.f_104203_;
        float headYaw = m.f_102808_.f_104204_;
        float w = PoseTracks.track(progress, PORTRAIT_T, 0f, 1f, 1f, 1f, 0f);
        PoseTracks.lean(m, deg(PoseTracks.track(progress, PORTRAIT_T, 0f, -2f, -2f, -3f, 0f)),
                PoseTracks.track(progress, PORTRAIT_T, 0f));

        // Both sides share pitch targets of -117.3 degrees (about -2.047 rad) and have mirrored
        // f_104204_ targets of -12.4 and 12.4.
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_,
                deg(PoseTracks.track(progress, PORTRAIT_T, 0f, -117.3f, -117.3f, -114.2f, 0f)));
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_,
                deg(PoseTracks.track(progress, PORTRAIT_T, 0f, -12.4f, -12.4f, -11.7f, 0f)));
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_,
                deg(PoseTracks.track(progress, PORTRAIT_T, 0f, -117.3f, -117.3f, -114.2f, 0f)));
        m.f_102812_.f_104204_ = Mth.m_14179_(w, m.f_102812_.f_104204_,
                deg(PoseTracks.track(progress, PORTRAIT_T, 0f, 12.4f, 12.4f, 11.7f, 0f)));
        // While the pose is held, the arms follow the head's rotation.
        m.f_102811_.f_104203_ += w * headPitch;
        // The added amount scales with w: at w 0.5 with 0.2 rad in headYaw, 0.1 rad is added.
        m.f_102811_.f_104204_ += w * headYaw;
        m.f_102812_.f_104203_ += w * headPitch;
        m.f_102812_.f_104204_ += w * headYaw;
        // Runs after the head-following additions, so it sees the summed angles.
        PoseTracks.copyLayers(m);
    }

    public static void showDecoys(HumanoidModel<?> m, float progress) {
        float w = PoseTracks.track(progress, SHOW_DECOYS_T, 0f, 1f, 1f, 1f, 1f, 0f);
        PoseTracks.lean(m, deg(PoseTracks.track(progress, SHOW_DECOYS_T, 0f, 6f, 0f, -8f, -8f, 0f)),
                PoseTracks.track(progress, SHOW_DECOYS_T, 0f));

        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_,
                deg(PoseTracks.track(progress, SHOW_DECOYS_T, 0f, -41.9f, -75.3f, -120.2f, -120.2f, 0f)));
        // The f_104204_ targets cross zero between keyframes: f_102811_ goes -60.5, 23.2, then
        // 59.1 degrees, and f_102812_ mirrors them.
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_,
                deg(PoseTracks.track(progress, SHOW_DECOYS_T, 0f, -60.5f, 23.2f, 59.1f, 59.1f, 0f)));
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_,
                deg(PoseTracks.track(progress, SHOW_DECOYS_T, 0f, -41.9f, -75.3f, -120.2f, -120.2f, 0f)));
        m.f_102812_.f_104204_ = Mth.m_14179_(w, m.f_102812_.f_104204_,
                deg(PoseTracks.track(progress, SHOW_DECOYS_T, 0f, 60.5f, -23.2f, -59.1f, -59.1f, 0f)));

        // Unweighted; it rises to 12 degrees and then swings down to -16 at time 0.625.
        m.f_102808_.f_104203_ += deg(PoseTracks.track(progress, SHOW_DECOYS_T, 0f, 12f, 0f, -16f, -14f, 0f));
        PoseTracks.copyLayers(m);
    }

    public static void phantomDragon(HumanoidModel<?> m, float progress) {
        float w = PoseTracks.track(progress, PHANTOM_DRAGON_T, 0f, 1f, 1f, 1f, 1f, 0f);
        PoseTracks.lean(m, deg(PoseTracks.track(progress, PHANTOM_DRAGON_T, 0f, -2f, -6f, -10f, -10f, 0f)),
                PoseTracks.track(progress, PHANTOM_DRAGON_T, 0f));

        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_,
                deg(PoseTracks.track(progress, PHANTOM_DRAGON_T, 0f, -81.2f, -153.9f, -145.3f, -145.3f, 0f)));
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_,
                deg(PoseTracks.track(progress, PHANTOM_DRAGON_T, 0f, 68.6f, 21.6f, -5.9f, -5.9f, 0f)));
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_,
                deg(PoseTracks.track(progress, PHANTOM_DRAGON_T, 0f, -81.2f, -153.9f, -145.3f, -145.3f, 0f)));
        m.f_102812_.f_104204_ = Mth.m_14179_(w, m.f_102812_.f_104204_,
                deg(PoseTracks.track(progress, PHANTOM_DRAGON_T, 0f, -68.6f, -21.6f, 5.9f, 5.9f, 0f)));

        // Added directly, with keyframes that deepen to -24 degrees at 0.727 and return to 0 at
        // the end.
        m.f_102808_.f_104203_ += deg(PoseTracks.track(progress, PHANTOM_DRAGON_T, 0f, -4f, -14f, -24f, -22f, 0f));
        PoseTracks.copyLayers(m);
    }

    /**
     * Multiplies by pi/180, so deg(-153.9) gives about -2.686 rad.
     */
    private static float deg(float degrees) {
        return degrees * 0.017453292F;
    }

    /**
     * The private constructor prevents instances; the class is used only through its static
     * methods.
     */
    private BijoPoses() {
    }
}

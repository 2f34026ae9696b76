/*
 * Drives keyframed angle changes on a HumanoidModel for seven move animations. Each method takes
 * the model and a progress value that is measured against that method's time array, which runs
 * from 0 to 1. Each method first samples a weight track w. It then samples angle tracks in
 * degrees, converts them to radians with 0.017453292F, and passes w, the part's current angle and
 * the sampled angle to Mth.m_14179_. Offsets on f_102808_.f_104203_ are added rather than passed
 * through that call, and PoseTracks.copyLayers runs last. The only state the methods share is the
 * constant time arrays.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/** Keyframed Nui pose animations; track values are in degrees and converted to radians. */
public final class NuiPoses {
    /**
     * Static-only holder; the private constructor blocks instances.
     */
    private NuiPoses() {}

    /**
     * Keyframe times as fractions of progress, rising from 0 to 1. Each method pairs its value
     * arrays with one of these by index, so in needleThrow the -165 at index 1 falls at time .15.
     * Moving a time shifts that key in every track of its method.
     */
    private static final float[] NEEDLE_THROW_T    = {0f, .15f, .25f, .5f, 1f};
    private static final float[] PATCHWORK_PULL_T  = {0f, .125f, .583f, .667f, .833f, 1f};
    private static final float[] ARMS_SEWN_T       = {0f, 1f};
    private static final float[] UDE_NUI_WHIP_T    = {0f, .188f, .375f, .625f, 1f};
    private static final float[] TSUKUROI_MEND_T   = {0f, .15f, .25f, .35f, .45f, .55f, .65f, .8f, 1f};
    private static final float[] HODOKI_SNIP_T     = {0f, .2f, .333f, .583f, 1f};
    private static final float[] NUI_TOBI_PULL_T   = {0f, .033f, 1f};

    /**
     * Here w is 1 from .15 through .5 and 0 at both ends, so the incoming pose is left as it was
     * at 0 and 1. At .15, f_102811_.f_104203_ targets -165 degrees, which is -165 × 0.017453292 ≈
     * -2.88 radians. It then eases back through -82 and -48 before returning to 0.
     */
    public static void needleThrow(HumanoidModel<?> m, float progress) {
        float w = PoseTracks.track(progress, NEEDLE_THROW_T, new float[]{0f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m, PoseTracks.track(progress, NEEDLE_THROW_T, new float[]{0f, -6f, 8f, 4f, 0f}) * 0.017453292F, PoseTracks.track(progress, NEEDLE_THROW_T, new float[]{0f}));
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(progress, NEEDLE_THROW_T, new float[]{0f, -165f, -82f, -48f, 0f}) * 0.017453292F);
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_, PoseTracks.track(progress, NEEDLE_THROW_T, new float[]{0f, -10f, 4f, 6f, 0f}) * 0.017453292F);
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_, PoseTracks.track(progress, NEEDLE_THROW_T, new float[]{0f, -28f, -12f, -6f, 0f}) * 0.017453292F);
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_, PoseTracks.track(progress, NEEDLE_THROW_T, new float[]{0f, -8f, -4f, -2f, 0f}) * 0.017453292F);

        // This offset stacks on whatever f_102808_.f_104203_ already holds instead of being
        // weighted by w. Its keys are 0 at both ends, so no offset remains there.
        m.f_102808_.f_104203_ += PoseTracks.track(progress, NEEDLE_THROW_T, new float[]{0f, -4f, 0f, 0f, 0f}) * 0.017453292F;

        // This call comes after every angle write on m, as in each method, so it sees the finished
        // angles.
        PoseTracks.copyLayers(m);
    }

    /**
     * Both f_102811_ and f_102812_ hold at -74 degrees from .125 to .583. They then swing to -160
     * and -150 at .667, while f_102810_.f_104204_ turns to 24 degrees. Everything eases back to 0
     * by 1.
     */
    public static void patchworkPull(HumanoidModel<?> m, float progress) {
        float w = PoseTracks.track(progress, PATCHWORK_PULL_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m, PoseTracks.track(progress, PATCHWORK_PULL_T, new float[]{0f, 6f, 6f, -12f, -10f, 0f}) * 0.017453292F, PoseTracks.track(progress, PATCHWORK_PULL_T, new float[]{0f}));

        m.f_102810_.f_104204_ = Mth.m_14179_(w, m.f_102810_.f_104204_, PoseTracks.track(progress, PATCHWORK_PULL_T, new float[]{0f, 0f, 0f, 24f, 22f, 0f}) * 0.017453292F);

        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(progress, PATCHWORK_PULL_T, new float[]{0f, -74f, -74f, -160f, -156f, 0f}) * 0.017453292F);
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_, PoseTracks.track(progress, PATCHWORK_PULL_T, new float[]{0f, -22f, -22f, -4f, -4f, 0f}) * 0.017453292F);
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_, PoseTracks.track(progress, PATCHWORK_PULL_T, new float[]{0f, 0f, 0f, -18f, -18f, 0f}) * 0.017453292F);
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_, PoseTracks.track(progress, PATCHWORK_PULL_T, new float[]{0f, -74f, -74f, -150f, -146f, 0f}) * 0.017453292F);
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_, PoseTracks.track(progress, PATCHWORK_PULL_T, new float[]{0f, 22f, 22f, -12f, -12f, 0f}) * 0.017453292F);
        m.f_102812_.f_104204_ = Mth.m_14179_(w, m.f_102812_.f_104204_, PoseTracks.track(progress, PATCHWORK_PULL_T, new float[]{0f, 0f, 0f, -26f, -26f, 0f}) * 0.017453292F);

        m.f_102808_.f_104203_ += PoseTracks.track(progress, PATCHWORK_PULL_T, new float[]{0f, 4f, 4f, -10f, -8f, 0f}) * 0.017453292F;

        PoseTracks.copyLayers(m);
    }

    /**
     * There are only two keys, so w climbs from 0 to 1 across the whole progress and never falls
     * back. At 1, the f_104203_ and f_104204_ angles of f_102811_ and f_102812_ are driven to 0,
     * and their f_104205_ angles to 2.5 and -2.5 degrees. The pose is held at the end rather than
     * released.
     */
    public static void armsSewn(HumanoidModel<?> m, float progress) {
        float w = PoseTracks.track(progress, ARMS_SEWN_T, new float[]{0f, 1f});
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(progress, ARMS_SEWN_T, new float[]{0f, 0f}) * 0.017453292F);
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_, PoseTracks.track(progress, ARMS_SEWN_T, new float[]{0f, 0f}) * 0.017453292F);
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_, PoseTracks.track(progress, ARMS_SEWN_T, new float[]{0f, 0f}) * 0.017453292F);
        m.f_102812_.f_104204_ = Mth.m_14179_(w, m.f_102812_.f_104204_, PoseTracks.track(progress, ARMS_SEWN_T, new float[]{0f, 0f}) * 0.017453292F);
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_, PoseTracks.track(progress, ARMS_SEWN_T, new float[]{0f, 2.5f}) * 0.017453292F);
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_, PoseTracks.track(progress, ARMS_SEWN_T, new float[]{0f, -2.5f}) * 0.017453292F);

        PoseTracks.copyLayers(m);
    }

    /**
     * f_102811_.f_104204_ runs from 48 degrees at .188 to -36 at .375, an 84 degree swing in under
     * a fifth of the progress. Over the same span, f_104205_ moves the other way, from -18 to 30.
     */
    public static void udeNuiWhip(HumanoidModel<?> m, float progress) {
        float w = PoseTracks.track(progress, UDE_NUI_WHIP_T, new float[]{0f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m, PoseTracks.track(progress, UDE_NUI_WHIP_T, new float[]{0f, 4f, 6f, 4f, 0f}) * 0.017453292F, PoseTracks.track(progress, UDE_NUI_WHIP_T, new float[]{0f}));
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(progress, UDE_NUI_WHIP_T, new float[]{0f, -92f, -84f, -70f, 0f}) * 0.017453292F);
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_, PoseTracks.track(progress, UDE_NUI_WHIP_T, new float[]{0f, 48f, -36f, -10f, 0f}) * 0.017453292F);
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_, PoseTracks.track(progress, UDE_NUI_WHIP_T, new float[]{0f, -18f, 30f, 14f, 0f}) * 0.017453292F);
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_, PoseTracks.track(progress, UDE_NUI_WHIP_T, new float[]{0f, -20f, -14f, -8f, 0f}) * 0.017453292F);

        m.f_102808_.f_104203_ += PoseTracks.track(progress, UDE_NUI_WHIP_T, new float[]{0f, 2f, 2f, 0f, 0f}) * 0.017453292F;

        PoseTracks.copyLayers(m);
    }

    public static void tsukuroiMend(HumanoidModel<?> m, float progress) {
        float w = PoseTracks.track(progress, TSUKUROI_MEND_T, new float[]{0f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0f});
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_, PoseTracks.track(progress, TSUKUROI_MEND_T, new float[]{0f, -72f, -72f, -72f, -72f, -72f, -72f, -72f, 0f}) * 0.017453292F);
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_, PoseTracks.track(progress, TSUKUROI_MEND_T, new float[]{0f, -31f, -31f, -31f, -31f, -31f, -31f, -31f, 0f}) * 0.017453292F);
        // Keys alternate between -57 and -84 across the seven inner times, giving three dips
        // between .15 and .8. Meanwhile f_102812_ stays fixed at -72.
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(progress, TSUKUROI_MEND_T, new float[]{0f, -57f, -84f, -57f, -84f, -57f, -84f, -57f, 0f}) * 0.017453292F);
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_, PoseTracks.track(progress, TSUKUROI_MEND_T, new float[]{0f, 20f, 6f, 20f, 6f, 20f, 6f, 20f, 0f}) * 0.017453292F);

        // This adds a steady 26 degrees from .15 to .8, not scaled by w.
        m.f_102808_.f_104203_ += PoseTracks.track(progress, TSUKUROI_MEND_T, new float[]{0f, 26f, 26f, 26f, 26f, 26f, 26f, 26f, 0f}) * 0.017453292F;

        PoseTracks.copyLayers(m);
    }

    public static void hodokiSnip(HumanoidModel<?> m, float progress) {
        // No lean is applied in this method; only f_102811_, f_102812_ and the head offset move.
        float w = PoseTracks.track(progress, HODOKI_SNIP_T, new float[]{0f, 1f, 1f, 1f, 0f});

        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(progress, HODOKI_SNIP_T, new float[]{0f, -72f, -38f, -36f, 0f}) * 0.017453292F);
        // Goes from -16 degrees at .2 to 62 at .333, then settles near 58 until .583.
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_, PoseTracks.track(progress, HODOKI_SNIP_T, new float[]{0f, -16f, 62f, 58f, 0f}) * 0.017453292F);
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_, PoseTracks.track(progress, HODOKI_SNIP_T, new float[]{0f, -36f, -10f, -8f, 0f}) * 0.017453292F);

        m.f_102808_.f_104203_ += PoseTracks.track(progress, HODOKI_SNIP_T, new float[]{0f, 10f, 0f, 0f, 0f}) * 0.017453292F;

        PoseTracks.copyLayers(m);
    }

    /**
     * w reaches 1 at .033 and is still 1 at progress 1. So, like armsSewn and unlike the other
     * five methods, the pose holds at the end. This is the only method that writes f_102813_ and
     * f_102814_.
     */
    public static void nuiTobiPull(HumanoidModel<?> m, float progress) {
        float w = PoseTracks.track(progress, NUI_TOBI_PULL_T, new float[]{0f, 1f, 1f});
        // The -0.3 keys of the second lean track are passed on without the 0.017453292F degree
        // conversion.
        PoseTracks.lean(m, PoseTracks.track(progress, NUI_TOBI_PULL_T, new float[]{0f, 24f, 24f}) * 0.017453292F, PoseTracks.track(progress, NUI_TOBI_PULL_T, new float[]{0f, -0.3f, -0.3f}));

        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(progress, NUI_TOBI_PULL_T, new float[]{0f, -128f, -128f}) * 0.017453292F);
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_, PoseTracks.track(progress, NUI_TOBI_PULL_T, new float[]{0f, -6f, -6f}) * 0.017453292F);
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_, PoseTracks.track(progress, NUI_TOBI_PULL_T, new float[]{0f, -22f, -22f}) * 0.017453292F);
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_, PoseTracks.track(progress, NUI_TOBI_PULL_T, new float[]{0f, -26f, -26f}) * 0.017453292F);

        m.f_102813_.f_104203_ = Mth.m_14179_(w, m.f_102813_.f_104203_, PoseTracks.track(progress, NUI_TOBI_PULL_T, new float[]{0f, 32f, 32f}) * 0.017453292F);
        m.f_102814_.f_104203_ = Mth.m_14179_(w, m.f_102814_.f_104203_, PoseTracks.track(progress, NUI_TOBI_PULL_T, new float[]{0f, 14f, 14f}) * 0.017453292F);

        m.f_102808_.f_104203_ += PoseTracks.track(progress, NUI_TOBI_PULL_T, new float[]{0f, -16f, -16f}) * 0.017453292F;

        PoseTracks.copyLayers(m);
    }

}

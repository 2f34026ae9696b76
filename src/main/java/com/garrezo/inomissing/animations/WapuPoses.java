/*
 * Poses a HumanoidModel for each of Wapu's combat moves from a progress value t, checked against
 * keyframe-time arrays that run from 0 to 1. Each public method pairs one shared time array with
 * its own value arrays and passes them to PoseTracks.track. It gets a weight, then target angles
 * in degrees that it converts to radians. Those are applied through Mth.m_14179_ to the rotation
 * fields of the model parts, while fields of f_102808_ get an added offset instead. Every method
 * ends with PoseTracks.copyLayers(m). The class has no mutable state and cannot be instantiated.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/** Pose-track rigs for Wapu's combat moves. */
public final class WapuPoses {

    /**
     * Keyframe times for warpOther, rising from 0 to 1; its weight and angle tracks give one value
     * per time, five in all.
     */
    private static final float[] WARP_OTHER_T = {0f, 0.312f, 0.5f, 0.75f, 1f};
    /**
     * Times for catchAlly; its tracks have five keys matching these.
     */
    private static final float[] CATCH_ALLY_T = {0f, 0.3f, 0.4f, 0.55f, 1f};
    /**
     * Times for groupWarp, paired with five-key value arrays.
     */
    private static final float[] GROUP_WARP_T = {0f, 0.35f, 0.5f, 0.7f, 1f};
    /**
     * Times for scatter, paired with five-key value arrays.
     */
    private static final float[] SCATTER_T = {0f, 0.25f, 0.4f, 0.65f, 1f};
    /**
     * Only four keys, so every four-value track in behindTheBack lines up with these times.
     */
    private static final float[] BEHIND_THE_BACK_T = {0f, 0.2f, 0.6f, 1f};
    /**
     * Times for warpShotCast, paired with five-key value arrays.
     */
    private static final float[] WARP_SHOT_CAST_T = {0f, 0.333f, 0.5f, 0.667f, 1f};
    /**
     * Four keys for reflexCast, whose tracks also have four values.
     */
    private static final float[] REFLEX_CAST_T = {0f, 0.333f, 0.5f, 1f};

    /** Warp another player — cast. */
    public static void warpOther(HumanoidModel<?> m, float t) {
        // Weight keys are 0 at the first and last times and 1 at the three inner times; cast is
        // the first argument of each Mth.m_14179_ call below.
        final float cast = PoseTracks.track(t, WARP_OTHER_T, new float[]{0f, 1f, 1f, 1f, 0f});
        // Lean keys are in degrees and are scaled by 0.017453292 (π/180), so the 8 at key 0.5
        // becomes about 0.1396 rad.
        PoseTracks.lean(m, PoseTracks.track(t, WARP_OTHER_T, new float[]{0f, 6f, 8f, 6f, 0f}) * 0.017453292f, PoseTracks.track(t, WARP_OTHER_T, new float[]{0f}));
        // The current f_104203_ is read as an argument before it is overwritten; the peak key of
        // -84 degrees becomes about -1.4661 rad.
        m.f_102811_.f_104203_ = Mth.m_14179_(cast, m.f_102811_.f_104203_, PoseTracks.track(t, WARP_OTHER_T, new float[]{0f, -78f, -84f, -80f, 0f}) * 0.017453292f);
        m.f_102811_.f_104204_ = Mth.m_14179_(cast, m.f_102811_.f_104204_, PoseTracks.track(t, WARP_OTHER_T, new float[]{0f, 8f, 6f, 6f, 0f}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(cast, m.f_102811_.f_104205_, PoseTracks.track(t, WARP_OTHER_T, new float[]{0f, 0f, 0f, 0f, 0f}) * 0.017453292f);
        // Added with += rather than weighted by cast, so this offset stacks on whatever
        // f_102808_.f_104203_ already holds.
        m.f_102808_.f_104203_ += PoseTracks.track(t, WARP_OTHER_T, new float[]{0f, 6f, 8f, 4f, 0f}) * 0.017453292f;
        // Called after every part edit so it sees the final values of this pose.
        PoseTracks.copyLayers(m);
    }

    /** Catch ally — reach out to the side. */
    public static void catchAlly(HumanoidModel<?> m, float t) {
        // reach keys run 0, 1, 1, 1, 0 and weight the three Mth.m_14179_ calls that follow.
        final float reach = PoseTracks.track(t, CATCH_ALLY_T, new float[]{0f, 1f, 1f, 1f, 0f});
        m.f_102812_.f_104203_ = Mth.m_14179_(reach, m.f_102812_.f_104203_, PoseTracks.track(t, CATCH_ALLY_T, new float[]{0f, -40f, -44f, -30f, 0f}) * 0.017453292f);
        // Roll keys of -62 to -66 degrees; -66 × 0.017453292 is about -1.1519 rad.
        m.f_102812_.f_104205_ = Mth.m_14179_(reach, m.f_102812_.f_104205_, PoseTracks.track(t, CATCH_ALLY_T, new float[]{0f, -62f, -66f, -48f, 0f}) * 0.017453292f);
        // Sets f_102810_ yaw through the same reach weight as the arm fields.
        m.f_102810_.f_104204_ = Mth.m_14179_(reach, m.f_102810_.f_104204_, PoseTracks.track(t, CATCH_ALLY_T, new float[]{0f, 12f, 14f, 8f, 0f}) * 0.017453292f);
        // The head offset is added, not weighted; its 26 degree key at 0.4 adds about 0.4538 rad.
        m.f_102808_.f_104204_ += PoseTracks.track(t, CATCH_ALLY_T, new float[]{0f, 22f, 26f, 16f, 0f}) * 0.017453292f;
        PoseTracks.copyLayers(m);
    }

    /** Group warp — wide warp hand. */
    public static void groupWarp(HumanoidModel<?> m, float t) {
        // open keys are 0 at the ends and 1 at the inner times.
        final float open = PoseTracks.track(t, GROUP_WARP_T, new float[]{0f, 1f, 1f, 1f, 0f});
        // Pitch keys near -150 degrees; -156 becomes about -2.7227 rad.
        m.f_102812_.f_104203_ = Mth.m_14179_(open, m.f_102812_.f_104203_, PoseTracks.track(t, GROUP_WARP_T, new float[]{0f, -150f, -156f, -120f, 0f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(open, m.f_102812_.f_104205_, PoseTracks.track(t, GROUP_WARP_T, new float[]{0f, -14f, -16f, -10f, 0f}) * 0.017453292f);
        // Added offset with negative keys, so it lowers f_102808_.f_104203_ from its existing
        // value.
        m.f_102808_.f_104203_ += PoseTracks.track(t, GROUP_WARP_T, new float[]{0f, -4f, -6f, -2f, 0f}) * 0.017453292f;
        PoseTracks.copyLayers(m);
    }

    /** Scatter shot — widen and snap. */
    public static void scatter(HumanoidModel<?> m, float t) {
        // burst weights every Mth.m_14179_ call below; keys are 0 at both ends.
        final float burst = PoseTracks.track(t, SCATTER_T, new float[]{0f, 1f, 1f, 1f, 0f});
        // Lean keys swing from +10 degrees at 0.25 to -4 at 0.4.
        PoseTracks.lean(m, PoseTracks.track(t, SCATTER_T, new float[]{0f, 10f, -4f, -2f, 0f}) * 0.017453292f, PoseTracks.track(t, SCATTER_T, new float[]{0f}));
        // f_102811_ and f_102812_ use the same pitch keys on this line and the next, so both parts
        // match in pitch.
        m.f_102811_.f_104203_ = Mth.m_14179_(burst, m.f_102811_.f_104203_, PoseTracks.track(t, SCATTER_T, new float[]{0f, -70f, -20f, -18f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(burst, m.f_102812_.f_104203_, PoseTracks.track(t, SCATTER_T, new float[]{0f, -70f, -20f, -18f, 0f}) * 0.017453292f);
        // Yaw keys for f_102811_ are the negatives of those for f_102812_ on the following line,
        // which makes the two sides mirror images.
        m.f_102811_.f_104204_ = Mth.m_14179_(burst, m.f_102811_.f_104204_, PoseTracks.track(t, SCATTER_T, new float[]{0f, -42f, 10f, 8f, 0f}) * 0.017453292f);
        m.f_102812_.f_104204_ = Mth.m_14179_(burst, m.f_102812_.f_104204_, PoseTracks.track(t, SCATTER_T, new float[]{0f, 42f, -10f, -8f, 0f}) * 0.017453292f);
        // Roll keys are mirrored as well: +92 here and -92 for f_102812_, with 92 degrees about
        // 1.6057 rad.
        m.f_102811_.f_104205_ = Mth.m_14179_(burst, m.f_102811_.f_104205_, PoseTracks.track(t, SCATTER_T, new float[]{0f, -10f, 92f, 84f, 0f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(burst, m.f_102812_.f_104205_, PoseTracks.track(t, SCATTER_T, new float[]{0f, 10f, -92f, -84f, 0f}) * 0.017453292f);
        // The added head offset changes sign, from +10 at 0.25 to -6 at 0.4.
        m.f_102808_.f_104203_ += PoseTracks.track(t, SCATTER_T, new float[]{0f, 10f, -6f, -4f, 0f}) * 0.017453292f;
        PoseTracks.copyLayers(m);
    }

    /** Behind-the-back pose with a forward lean and split legs. */
    public static void behindTheBack(HumanoidModel<?> m, float t) {
        // Unlike the other weights, hide starts at 1 and ends at 0, so the first three keys all
        // carry full weight.
        final float hide = PoseTracks.track(t, BEHIND_THE_BACK_T, new float[]{1f, 1f, 1f, 0f});
        // The second lean argument has its own four-key track, -0.15 down to 0, which is not
        // scaled by 0.017453292.
        PoseTracks.lean(m, PoseTracks.track(t, BEHIND_THE_BACK_T, new float[]{8f, 10f, 8f, 0f}) * 0.017453292f, PoseTracks.track(t, BEHIND_THE_BACK_T, new float[]{-0.15f, -0.2f, -0.15f, 0f}));
        m.f_102811_.f_104203_ = Mth.m_14179_(hide, m.f_102811_.f_104203_, PoseTracks.track(t, BEHIND_THE_BACK_T, new float[]{30f, 40f, 34f, 0f}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(hide, m.f_102811_.f_104205_, PoseTracks.track(t, BEHIND_THE_BACK_T, new float[]{12f, 16f, 12f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(hide, m.f_102812_.f_104203_, PoseTracks.track(t, BEHIND_THE_BACK_T, new float[]{-50f, -56f, -40f, 0f}) * 0.017453292f);
        // f_102813_ and f_102814_ get pitch keys of opposite sign, -14 against +16 at key 0.2.
        m.f_102813_.f_104203_ = Mth.m_14179_(hide, m.f_102813_.f_104203_, PoseTracks.track(t, BEHIND_THE_BACK_T, new float[]{-12f, -14f, -10f, 0f}) * 0.017453292f);
        m.f_102814_.f_104203_ = Mth.m_14179_(hide, m.f_102814_.f_104203_, PoseTracks.track(t, BEHIND_THE_BACK_T, new float[]{14f, 16f, 10f, 0f}) * 0.017453292f);
        PoseTracks.copyLayers(m);
    }

    /** Warp shot — warp arm forward and fire. */
    public static void warpShotCast(HumanoidModel<?> m, float t) {
        // shot keys are 0 at both ends and 1 between.
        final float shot = PoseTracks.track(t, WARP_SHOT_CAST_T, new float[]{0f, 1f, 1f, 1f, 0f});
        m.f_102811_.f_104203_ = Mth.m_14179_(shot, m.f_102811_.f_104203_, PoseTracks.track(t, WARP_SHOT_CAST_T, new float[]{0f, -52f, -54f, -50f, 0f}) * 0.017453292f);
        m.f_102811_.f_104204_ = Mth.m_14179_(shot, m.f_102811_.f_104204_, PoseTracks.track(t, WARP_SHOT_CAST_T, new float[]{0f, -12f, -12f, -10f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(shot, m.f_102812_.f_104203_, PoseTracks.track(t, WARP_SHOT_CAST_T, new float[]{0f, -60f, -56f, -48f, 0f}) * 0.017453292f);
        // Yaw keys fall from 46 to 30 to 10 degrees across the inner keys.
        m.f_102812_.f_104204_ = Mth.m_14179_(shot, m.f_102812_.f_104204_, PoseTracks.track(t, WARP_SHOT_CAST_T, new float[]{0f, 46f, 30f, 10f, 0f}) * 0.017453292f);
        m.f_102808_.f_104203_ += PoseTracks.track(t, WARP_SHOT_CAST_T, new float[]{0f, 14f, 16f, 10f, 0f}) * 0.017453292f;
        PoseTracks.copyLayers(m);
    }

    /** Reflex cast — hands raised and spread. */
    public static void reflexCast(HumanoidModel<?> m, float t) {
        // dome uses four keys, 0, 1, 1, 0, which match REFLEX_CAST_T.
        final float dome = PoseTracks.track(t, REFLEX_CAST_T, new float[]{0f, 1f, 1f, 0f});
        PoseTracks.lean(m, PoseTracks.track(t, REFLEX_CAST_T, new float[]{0f, 8f, 8f, 0f}) * 0.017453292f, PoseTracks.track(t, REFLEX_CAST_T, new float[]{0f, 0f, 0f, 0f}));
        m.f_102811_.f_104203_ = Mth.m_14179_(dome, m.f_102811_.f_104203_, PoseTracks.track(t, REFLEX_CAST_T, new float[]{0f, -20f, -22f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(dome, m.f_102812_.f_104203_, PoseTracks.track(t, REFLEX_CAST_T, new float[]{0f, -20f, -22f, 0f}) * 0.017453292f);
        // This roll track is mirrored by the next line: +26 here and -26 there at key 0.5.
        m.f_102811_.f_104205_ = Mth.m_14179_(dome, m.f_102811_.f_104205_, PoseTracks.track(t, REFLEX_CAST_T, new float[]{0f, 24f, 26f, 0f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(dome, m.f_102812_.f_104205_, PoseTracks.track(t, REFLEX_CAST_T, new float[]{0f, -24f, -26f, 0f}) * 0.017453292f);
        m.f_102808_.f_104203_ += PoseTracks.track(t, REFLEX_CAST_T, new float[]{0f, 10f, 10f, 0f}) * 0.017453292f;
        PoseTracks.copyLayers(m);
    }

    /**
     * Private constructor; the class offers only static methods.
     */
    private WapuPoses() {
    }
}

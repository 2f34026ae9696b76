/*
 * Static pose functions that each take a HumanoidModel and a progress value p, then rewrite or
 * offset rotations on the model's parts. Each keyframed pose reads its tracks with
 * PoseTracks.track against one of the time tables below. It calls PoseTracks.lean first, then
 * writes each part rotation through Mth.m_14179_ weighted by a blend track s. All but lumpThrow
 * also add an f_102808_ offset, and each pose ends with PoseTracks.copyLayers. wrapped and cuffed
 * skip the tables and use p itself as the weight toward fixed targets. The three slide poses share
 * end values, so they can be run one after another.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

public final class BataPoses {
    /**
     * Keyframe time tables run from 0.0 to 1.0 in rising order. Every value array paired with a
     * table has one entry per time, apart from the single-entry arrays passed as lean's last
     * argument.
     */
    private static final float[] CUFFS_CAST_T = {0.0F, 0.25F, 0.40F, 0.50F, 0.70F, 0.78F, 1.0F};
    /**
     * Holds the same times as CUFFS_CAST_T but is a separate array, so retiming one cast leaves
     * the other unchanged.
     */
    private static final float[] WRAP_CAST_T  = {0.0F, 0.25F, 0.40F, 0.50F, 0.70F, 0.78F, 1.0F};
    private static final float[] LUMP_THROW_T = {0.0F, 0.312F, 0.5F, 0.688F, 1.0F};
    private static final float[] SHEET_POUR_T = {0.0F, 0.3F, 0.5F, 0.6F, 0.8F, 1.0F};
    /**
     * SLIDE_START_T, SLIDE_LOOP_T and SLIDE_STOP_T drive the three slide phases, whose values line
     * up at the joins described in slideStart and slideStop.
     */
    private static final float[] SLIDE_START_T = {0.0F, 0.5F, 1.0F};
    private static final float[] SLIDE_LOOP_T = {0.0F, 0.25F, 0.5F, 0.75F, 1.0F};
    private static final float[] SLIDE_STOP_T = {0.0F, 1.0F};
    /**
     * The inner times step by about 1/12, from 0.167 to 0.583, which gives burningHeat room for
     * the alternating keyframes in its middle.
     */
    private static final float[] BURNING_HEAT_T = {0.0F, 0.167F, 0.250F, 0.333F, 0.417F, 0.500F, 0.583F, 0.750F, 1.0F};

    // Keyframe values are in degrees; 0.017453292F converts them to radians.
    // The first track of each pose is the blend weight against the current model rotation.

    public static void cuffsCast(HumanoidModel<?> m, float p) {
        // s is 0 at t=0 and t=1 and 1 at every keyframe between, so the blended writes below have
        // no pull at either end of the cast.
        float s = PoseTracks.track(p, CUFFS_CAST_T, new float[]{0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F});
        // lean receives its angle already converted to radians and runs before any part is
        // written. Its keyframes also return to 0 at t=1.
        PoseTracks.lean(m, PoseTracks.track(p, CUFFS_CAST_T, new float[]{0.0F, -4.0F, 2.0F, 2.0F, 4.0F, 5.0F, 0.0F}) * 0.017453292F, PoseTracks.track(p, CUFFS_CAST_T, new float[]{0.0F}));
        // Worked value: at t=0.25 this track is -150, about -2.618 after the factor. It eases to
        // -104 by t=0.78 and drops to 0 at t=1.
        m.f_102811_.f_104203_ = Mth.m_14179_(s, m.f_102811_.f_104203_, PoseTracks.track(p, CUFFS_CAST_T, new float[]{0.0F, -150.0F, -128.0F, -126.0F, -112.0F, -104.0F, 0.0F}) * 0.017453292F);
        m.f_102811_.f_104204_ = Mth.m_14179_(s, m.f_102811_.f_104204_, PoseTracks.track(p, CUFFS_CAST_T, new float[]{0.0F, -8.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F}) * 0.017453292F);
        m.f_102811_.f_104205_ = Mth.m_14179_(s, m.f_102811_.f_104205_, PoseTracks.track(p, CUFFS_CAST_T, new float[]{0.0F, -26.0F, -14.0F, -12.0F, -8.0F, -4.0F, 0.0F}) * 0.017453292F);
        m.f_102812_.f_104203_ = Mth.m_14179_(s, m.f_102812_.f_104203_, PoseTracks.track(p, CUFFS_CAST_T, new float[]{0.0F, -8.0F, -10.0F, -10.0F, -14.0F, -16.0F, 0.0F}) * 0.017453292F);
        m.f_102810_.f_104204_ = Mth.m_14179_(s, m.f_102810_.f_104204_, PoseTracks.track(p, CUFFS_CAST_T, new float[]{0.0F, 8.0F, 0.0F, 0.0F, -6.0F, -8.0F, 0.0F}) * 0.017453292F);
        // This offset is added with += rather than blended, so s does not scale it and it stacks
        // on the part's existing value. Its keyframes are 0 at both ends, so it adds nothing
        // there.
        m.f_102808_.f_104203_ += PoseTracks.track(p, CUFFS_CAST_T, new float[]{0.0F, -10.0F, -6.0F, -6.0F, 0.0F, 2.0F, 0.0F}) * 0.017453292F;
        // copyLayers runs last in every pose here, after all rotations have been written.
        PoseTracks.copyLayers(m);
    }

    public static void wrapCast(HumanoidModel<?> m, float p) {
        float s = PoseTracks.track(p, WRAP_CAST_T, new float[]{0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F});
        PoseTracks.lean(m, PoseTracks.track(p, WRAP_CAST_T, new float[]{0.0F, -5.0F, 2.0F, 2.0F, 6.0F, 8.0F, 0.0F}) * 0.017453292F, PoseTracks.track(p, WRAP_CAST_T, new float[]{0.0F}));
        // f_102811_ and f_102812_ get identical f_104203_ tracks. Their f_104205_ tracks below are
        // exact negatives of each other (-22 against 22), which mirrors the pair.
        m.f_102811_.f_104203_ = Mth.m_14179_(s, m.f_102811_.f_104203_, PoseTracks.track(p, WRAP_CAST_T, new float[]{0.0F, -155.0F, -130.0F, -128.0F, -108.0F, -96.0F, 0.0F}) * 0.017453292F);
        m.f_102812_.f_104203_ = Mth.m_14179_(s, m.f_102812_.f_104203_, PoseTracks.track(p, WRAP_CAST_T, new float[]{0.0F, -155.0F, -130.0F, -128.0F, -108.0F, -96.0F, 0.0F}) * 0.017453292F);
        m.f_102811_.f_104205_ = Mth.m_14179_(s, m.f_102811_.f_104205_, PoseTracks.track(p, WRAP_CAST_T, new float[]{0.0F, -22.0F, -14.0F, -12.0F, -8.0F, -4.0F, 0.0F}) * 0.017453292F);
        m.f_102812_.f_104205_ = Mth.m_14179_(s, m.f_102812_.f_104205_, PoseTracks.track(p, WRAP_CAST_T, new float[]{0.0F, 22.0F, 14.0F, 12.0F, 8.0F, 4.0F, 0.0F}) * 0.017453292F);
        m.f_102808_.f_104203_ += PoseTracks.track(p, WRAP_CAST_T, new float[]{0.0F, -12.0F, -6.0F, -6.0F, 2.0F, 4.0F, 0.0F}) * 0.017453292F;
        PoseTracks.copyLayers(m);
    }

    /**
     * Unlike the other keyframed poses, lumpThrow leaves f_102808_ untouched.
     */
    public static void lumpThrow(HumanoidModel<?> m, float p) {
        float s = PoseTracks.track(p, LUMP_THROW_T, new float[]{0.0F, 1.0F, 1.0F, 1.0F, 0.0F});
        PoseTracks.lean(m, PoseTracks.track(p, LUMP_THROW_T, new float[]{0.0F, -6.0F, 8.0F, 6.0F, 0.0F}) * 0.017453292F, PoseTracks.track(p, LUMP_THROW_T, new float[]{0.0F}));
        // This track moves 100 degrees, from -170 at t=0.312 to -70 at t=0.5, across a span of
        // only 0.188.
        m.f_102811_.f_104203_ = Mth.m_14179_(s, m.f_102811_.f_104203_, PoseTracks.track(p, LUMP_THROW_T, new float[]{0.0F, -170.0F, -70.0F, -45.0F, 0.0F}) * 0.017453292F);
        m.f_102811_.f_104204_ = Mth.m_14179_(s, m.f_102811_.f_104204_, PoseTracks.track(p, LUMP_THROW_T, new float[]{0.0F, 20.0F, -10.0F, -10.0F, 0.0F}) * 0.017453292F);
        m.f_102811_.f_104205_ = Mth.m_14179_(s, m.f_102811_.f_104205_, PoseTracks.track(p, LUMP_THROW_T, new float[]{0.0F, 10.0F, 0.0F, -6.0F, 0.0F}) * 0.017453292F);
        m.f_102812_.f_104203_ = Mth.m_14179_(s, m.f_102812_.f_104203_, PoseTracks.track(p, LUMP_THROW_T, new float[]{0.0F, -40.0F, -10.0F, 12.0F, 0.0F}) * 0.017453292F);
        m.f_102810_.f_104204_ = Mth.m_14179_(s, m.f_102810_.f_104204_, PoseTracks.track(p, LUMP_THROW_T, new float[]{0.0F, 22.0F, -16.0F, -12.0F, 0.0F}) * 0.017453292F);
        PoseTracks.copyLayers(m);
    }

    public static void sheetPour(HumanoidModel<?> m, float p) {
        float s = PoseTracks.track(p, SHEET_POUR_T, new float[]{0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F});
        PoseTracks.lean(m, PoseTracks.track(p, SHEET_POUR_T, new float[]{0.0F, -2.0F, 10.0F, 14.0F, 12.0F, 0.0F}) * 0.017453292F, PoseTracks.track(p, SHEET_POUR_T, new float[]{0.0F}));
        // Lines for f_102811_ and f_102812_ share the same f_104203_ track, and their f_104205_
        // tracks are mirrored (10/26/36 against -10/-26/-36).
        m.f_102811_.f_104203_ = Mth.m_14179_(s, m.f_102811_.f_104203_, PoseTracks.track(p, SHEET_POUR_T, new float[]{0.0F, -110.0F, -60.0F, -40.0F, -38.0F, 0.0F}) * 0.017453292F);
        m.f_102812_.f_104203_ = Mth.m_14179_(s, m.f_102812_.f_104203_, PoseTracks.track(p, SHEET_POUR_T, new float[]{0.0F, -110.0F, -60.0F, -40.0F, -38.0F, 0.0F}) * 0.017453292F);
        m.f_102811_.f_104205_ = Mth.m_14179_(s, m.f_102811_.f_104205_, PoseTracks.track(p, SHEET_POUR_T, new float[]{0.0F, 10.0F, 26.0F, 36.0F, 36.0F, 0.0F}) * 0.017453292F);
        m.f_102812_.f_104205_ = Mth.m_14179_(s, m.f_102812_.f_104205_, PoseTracks.track(p, SHEET_POUR_T, new float[]{0.0F, -10.0F, -26.0F, -36.0F, -36.0F, 0.0F}) * 0.017453292F);
        // The first two head keyframes are 0, so this offset starts only after t=0.3. It peaks at
        // 18 at t=0.6.
        m.f_102808_.f_104203_ += PoseTracks.track(p, SHEET_POUR_T, new float[]{0.0F, 0.0F, 14.0F, 18.0F, 16.0F, 0.0F}) * 0.017453292F;
        PoseTracks.copyLayers(m);
    }

    public static void slideStart(HumanoidModel<?> m, float p) {
        // s ends at 1 rather than 0. Every track here ends on the value slideLoop starts with:
        // lean 18, f_104205_ ±52, f_104203_ -18, f_102813_ -22, f_102814_ 18 and head -14. So the
        // values match when slideLoop takes over.
        float s = PoseTracks.track(p, SLIDE_START_T, new float[]{0.0F, 1.0F, 1.0F});
        PoseTracks.lean(m, PoseTracks.track(p, SLIDE_START_T, new float[]{0.0F, 14.0F, 18.0F}) * 0.017453292F, PoseTracks.track(p, SLIDE_START_T, new float[]{0.0F}));
        m.f_102811_.f_104205_ = Mth.m_14179_(s, m.f_102811_.f_104205_, PoseTracks.track(p, SLIDE_START_T, new float[]{0.0F, 40.0F, 52.0F}) * 0.017453292F);
        m.f_102812_.f_104205_ = Mth.m_14179_(s, m.f_102812_.f_104205_, PoseTracks.track(p, SLIDE_START_T, new float[]{0.0F, -40.0F, -52.0F}) * 0.017453292F);
        m.f_102811_.f_104203_ = Mth.m_14179_(s, m.f_102811_.f_104203_, PoseTracks.track(p, SLIDE_START_T, new float[]{0.0F, -14.0F, -18.0F}) * 0.017453292F);
        m.f_102812_.f_104203_ = Mth.m_14179_(s, m.f_102812_.f_104203_, PoseTracks.track(p, SLIDE_START_T, new float[]{0.0F, -14.0F, -18.0F}) * 0.017453292F);
        m.f_102813_.f_104203_ = Mth.m_14179_(s, m.f_102813_.f_104203_, PoseTracks.track(p, SLIDE_START_T, new float[]{0.0F, -18.0F, -22.0F}) * 0.017453292F);
        m.f_102814_.f_104203_ = Mth.m_14179_(s, m.f_102814_.f_104203_, PoseTracks.track(p, SLIDE_START_T, new float[]{0.0F, 14.0F, 18.0F}) * 0.017453292F);
        m.f_102808_.f_104203_ += PoseTracks.track(p, SLIDE_START_T, new float[]{0.0F, -10.0F, -14.0F}) * 0.017453292F;
        PoseTracks.copyLayers(m);
    }

    public static void slideLoop(HumanoidModel<?> m, float p) {
        // s is 1 at every keyframe, so the loop keeps full weight throughout.
        float s = PoseTracks.track(p, SLIDE_LOOP_T, new float[]{1.0F, 1.0F, 1.0F, 1.0F, 1.0F});
        // Each track's first and last keyframes are equal, so wrapping p from 1 back to 0 repeats
        // the pose with matching values.
        PoseTracks.lean(m, PoseTracks.track(p, SLIDE_LOOP_T, new float[]{18.0F, 20.0F, 18.0F, 16.0F, 18.0F}) * 0.017453292F, PoseTracks.track(p, SLIDE_LOOP_T, new float[]{0.0F}));
        // The two f_104205_ tracks swing in opposite phase. At t=0.25 one reaches 62 while the
        // other eases to -44, and at t=0.75 they swap.
        m.f_102811_.f_104205_ = Mth.m_14179_(s, m.f_102811_.f_104205_, PoseTracks.track(p, SLIDE_LOOP_T, new float[]{52.0F, 62.0F, 52.0F, 44.0F, 52.0F}) * 0.017453292F);
        m.f_102812_.f_104205_ = Mth.m_14179_(s, m.f_102812_.f_104205_, PoseTracks.track(p, SLIDE_LOOP_T, new float[]{-52.0F, -44.0F, -52.0F, -62.0F, -52.0F}) * 0.017453292F);
        // Both f_104203_ tracks hold -18 at every keyframe.
        m.f_102811_.f_104203_ = Mth.m_14179_(s, m.f_102811_.f_104203_, PoseTracks.track(p, SLIDE_LOOP_T, new float[]{-18.0F, -18.0F, -18.0F, -18.0F, -18.0F}) * 0.017453292F);
        m.f_102812_.f_104203_ = Mth.m_14179_(s, m.f_102812_.f_104203_, PoseTracks.track(p, SLIDE_LOOP_T, new float[]{-18.0F, -18.0F, -18.0F, -18.0F, -18.0F}) * 0.017453292F);
        // Among the slide poses, only slideLoop writes f_102810_.f_104205_. Its track sways from 5
        // to -5 and is 0 at both ends.
        m.f_102810_.f_104205_ = Mth.m_14179_(s, m.f_102810_.f_104205_, PoseTracks.track(p, SLIDE_LOOP_T, new float[]{0.0F, 5.0F, 0.0F, -5.0F, 0.0F}) * 0.017453292F);
        m.f_102813_.f_104203_ = Mth.m_14179_(s, m.f_102813_.f_104203_, PoseTracks.track(p, SLIDE_LOOP_T, new float[]{-22.0F, -24.0F, -22.0F, -20.0F, -22.0F}) * 0.017453292F);
        m.f_102814_.f_104203_ = Mth.m_14179_(s, m.f_102814_.f_104203_, PoseTracks.track(p, SLIDE_LOOP_T, new float[]{18.0F, 20.0F, 18.0F, 16.0F, 18.0F}) * 0.017453292F);
        // The head offset stays at -14 at every keyframe. Because it is added rather than blended,
        // it is applied on top of whatever f_102808_ already holds.
        m.f_102808_.f_104203_ += PoseTracks.track(p, SLIDE_LOOP_T, new float[]{-14.0F, -14.0F, -14.0F, -14.0F, -14.0F}) * 0.017453292F;
        PoseTracks.copyLayers(m);
    }

    public static void slideStop(HumanoidModel<?> m, float p) {
        // s falls from 1 to 0, and every track starts at slideLoop's end values and reaches 0 at
        // p=1.
        float s = PoseTracks.track(p, SLIDE_STOP_T, new float[]{1.0F, 0.0F});
        PoseTracks.lean(m, PoseTracks.track(p, SLIDE_STOP_T, new float[]{18.0F, 0.0F}) * 0.017453292F, PoseTracks.track(p, SLIDE_STOP_T, new float[]{0.0F}));
        m.f_102811_.f_104205_ = Mth.m_14179_(s, m.f_102811_.f_104205_, PoseTracks.track(p, SLIDE_STOP_T, new float[]{52.0F, 0.0F}) * 0.017453292F);
        m.f_102812_.f_104205_ = Mth.m_14179_(s, m.f_102812_.f_104205_, PoseTracks.track(p, SLIDE_STOP_T, new float[]{-52.0F, 0.0F}) * 0.017453292F);
        m.f_102811_.f_104203_ = Mth.m_14179_(s, m.f_102811_.f_104203_, PoseTracks.track(p, SLIDE_STOP_T, new float[]{-18.0F, 0.0F}) * 0.017453292F);
        m.f_102812_.f_104203_ = Mth.m_14179_(s, m.f_102812_.f_104203_, PoseTracks.track(p, SLIDE_STOP_T, new float[]{-18.0F, 0.0F}) * 0.017453292F);
        m.f_102813_.f_104203_ = Mth.m_14179_(s, m.f_102813_.f_104203_, PoseTracks.track(p, SLIDE_STOP_T, new float[]{-22.0F, 0.0F}) * 0.017453292F);
        m.f_102814_.f_104203_ = Mth.m_14179_(s, m.f_102814_.f_104203_, PoseTracks.track(p, SLIDE_STOP_T, new float[]{18.0F, 0.0F}) * 0.017453292F);
        m.f_102808_.f_104203_ += PoseTracks.track(p, SLIDE_STOP_T, new float[]{-14.0F, 0.0F}) * 0.017453292F;
        PoseTracks.copyLayers(m);
    }

    public static void burningHeat(HumanoidModel<?> m, float p) {
        // s stays at 1 from t=0.167 through t=0.75 and is 0 only at the ends.
        float s = PoseTracks.track(p, BURNING_HEAT_T, new float[]{0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F});
        PoseTracks.lean(m, PoseTracks.track(p, BURNING_HEAT_T, new float[]{0.0F, 4.0F, 5.0F, 4.0F, 5.0F, 6.0F, -8.0F, -6.0F, 0.0F}) * 0.017453292F, PoseTracks.track(p, BURNING_HEAT_T, new float[]{0.0F}));
        // Both f_104203_ tracks alternate between -70 and -76 through t=0.5, then ease to -40 and
        // -30 before reaching 0.
        m.f_102811_.f_104203_ = Mth.m_14179_(s, m.f_102811_.f_104203_, PoseTracks.track(p, BURNING_HEAT_T, new float[]{0.0F, -70.0F, -76.0F, -70.0F, -76.0F, -72.0F, -40.0F, -30.0F, 0.0F}) * 0.017453292F);
        m.f_102812_.f_104203_ = Mth.m_14179_(s, m.f_102812_.f_104203_, PoseTracks.track(p, BURNING_HEAT_T, new float[]{0.0F, -70.0F, -76.0F, -70.0F, -76.0F, -72.0F, -40.0F, -30.0F, 0.0F}) * 0.017453292F);
        // The f_104204_ tracks are mirrored (-38/-40 against 38/40) and drop to 0 at t=0.583. At
        // that same keyframe the f_104205_ tracks jump to ±58, the lean turns to -8 and the head
        // offset flips from 10 to -16.
        m.f_102811_.f_104204_ = Mth.m_14179_(s, m.f_102811_.f_104204_, PoseTracks.track(p, BURNING_HEAT_T, new float[]{0.0F, -38.0F, -40.0F, -38.0F, -40.0F, -40.0F, 0.0F, 0.0F, 0.0F}) * 0.017453292F);
        m.f_102812_.f_104204_ = Mth.m_14179_(s, m.f_102812_.f_104204_, PoseTracks.track(p, BURNING_HEAT_T, new float[]{0.0F, 38.0F, 40.0F, 38.0F, 40.0F, 40.0F, 0.0F, 0.0F, 0.0F}) * 0.017453292F);
        m.f_102811_.f_104205_ = Mth.m_14179_(s, m.f_102811_.f_104205_, PoseTracks.track(p, BURNING_HEAT_T, new float[]{0.0F, 0.0F, 2.0F, 0.0F, 2.0F, 0.0F, 58.0F, 52.0F, 0.0F}) * 0.017453292F);
        m.f_102812_.f_104205_ = Mth.m_14179_(s, m.f_102812_.f_104205_, PoseTracks.track(p, BURNING_HEAT_T, new float[]{0.0F, 0.0F, -2.0F, 0.0F, -2.0F, 0.0F, -58.0F, -52.0F, 0.0F}) * 0.017453292F);
        m.f_102808_.f_104203_ += PoseTracks.track(p, BURNING_HEAT_T, new float[]{0.0F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F, -16.0F, -12.0F, 0.0F}) * 0.017453292F;
        PoseTracks.copyLayers(m);
    }

    /**
     * p is used directly as the weight, with no keyframe table and no lean. The targets are fixed
     * constants that are not multiplied by 0.017453292F. Here f_102808_.f_104203_ is blended
     * toward -0.12 instead of being added to.
     */
    public static void wrapped(HumanoidModel<?> m, float p) {
        m.f_102811_.f_104203_ = Mth.m_14179_(p, m.f_102811_.f_104203_, 0.0F);
        m.f_102811_.f_104204_ = Mth.m_14179_(p, m.f_102811_.f_104204_, 0.0F);
        // The f_104205_ targets come in small mirrored pairs: 0.04/-0.04 here, and 0.02/-0.02 for
        // f_102813_ and f_102814_.
        m.f_102811_.f_104205_ = Mth.m_14179_(p, m.f_102811_.f_104205_, 0.04F);
        m.f_102812_.f_104203_ = Mth.m_14179_(p, m.f_102812_.f_104203_, 0.0F);
        m.f_102812_.f_104204_ = Mth.m_14179_(p, m.f_102812_.f_104204_, 0.0F);
        m.f_102812_.f_104205_ = Mth.m_14179_(p, m.f_102812_.f_104205_, -0.04F);
        m.f_102813_.f_104203_ = Mth.m_14179_(p, m.f_102813_.f_104203_, 0.0F);
        m.f_102813_.f_104205_ = Mth.m_14179_(p, m.f_102813_.f_104205_, 0.02F);
        m.f_102814_.f_104203_ = Mth.m_14179_(p, m.f_102814_.f_104203_, 0.0F);
        m.f_102814_.f_104205_ = Mth.m_14179_(p, m.f_102814_.f_104205_, -0.02F);
        m.f_102808_.f_104203_ = Mth.m_14179_(p, m.f_102808_.f_104203_, -0.12F);
        PoseTracks.copyLayers(m);
    }

    /**
     * As in wrapped, p is the weight itself. Only f_102811_ and f_102812_ are written: f_104203_
     * goes to -1.05 on both, and f_104204_ to -0.62 and 0.62. The other parts keep their current
     * values.
     */
    public static void cuffed(HumanoidModel<?> m, float p) {
        m.f_102811_.f_104203_ = Mth.m_14179_(p, m.f_102811_.f_104203_, -1.05F);
        m.f_102811_.f_104204_ = Mth.m_14179_(p, m.f_102811_.f_104204_, -0.62F);
        m.f_102811_.f_104205_ = Mth.m_14179_(p, m.f_102811_.f_104205_, 0.0F);
        m.f_102812_.f_104203_ = Mth.m_14179_(p, m.f_102812_.f_104203_, -1.05F);
        m.f_102812_.f_104204_ = Mth.m_14179_(p, m.f_102812_.f_104204_, 0.62F);
        m.f_102812_.f_104205_ = Mth.m_14179_(p, m.f_102812_.f_104205_, 0.0F);
        PoseTracks.copyLayers(m);
    }

    /**
     * The private constructor keeps this holder of static poses from being instantiated from
     * outside.
     */
    private BataPoses() {}
}

/*
 * Poses a humanoid model for nine ability animations from a normalized time t. Each public method
 * reads degree keyframes through PoseTracks.track against one of the shared time tables, scales
 * them to radians with D, and passes a weight w, each part's current angle and its target to
 * Mth.m_14179_. It then adds a head offset and ends with PoseTracks.copyLayers. The time tables
 * are the only shared state; the value arrays are built on every call. Callers supply the model
 * and t; the class keeps no per-model state and has no instances.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Keyframed pose tables for Bisu's ability animations. Each ability samples its
 * keyframe times with {@link PoseTracks}; angles are given in degrees and blended
 * onto the model by a weight track.
 */
public final class BisuPoses {

    // degrees to radians
    private static final float D = 0.017453292F;

    /**
     * Keyframe times per ability, as increasing fractions from 0 to 1. Every value array passed
     * with a table below has one value per time, in the same order, except the one-element lean
     * arrays. For example, HEI_CAST_T has 7 keys, so each of heiCast's arrays holds 7 values.
     */
    private static final float[] HEI_CAST_T         = {0,.2f,.25f,.333f,.583f,.75f,1};
    private static final float[] ARMOUR_CAST_T      = {0,.2f,.25f,.333f,.583f,1};
    private static final float[] WALL_CAST_T        = {0,.24f,.3f,.4f,.55f,.8f,1};
    private static final float[] HARD_BISCUIT_T     = {0,.171f,.214f,.5f,.679f,.786f,1};
    private static final float[] RATIONS_T          = {0,.24f,.3f,.5f,.7f,1};
    private static final float[] CRUSH_BISCUIT_T    = {0,.171f,.214f,.286f,.357f,.429f,.5f,.643f,.786f,1};
    private static final float[] CRUMB_BURST_T      = {0,.3f,.4f,.6f,1};
    /**
     * HONEY_PRETZEL_T and CRASH_PRETZEL_T hold the same times but are separate arrays, so editing
     * one leaves the other ability's timing unchanged.
     */
    private static final float[] HONEY_PRETZEL_T    = {0,.15f,.3f,.8f,1};
    private static final float[] CRASH_PRETZEL_T    = {0,.15f,.3f,.8f,1};

    /**
     * heiCast: w is keyed 0 at t=0, 1 from .2 through .75, and 0 at t=1. For f_102811_ and
     * f_102812_ the f_104203_ targets are identical, while the f_104204_ and f_104205_ targets
     * have opposite signs, so the two parts mirror each other. Example: at the .25 key the
     * f_104203_ target is -162 degrees, and -162*D is about -2.827.
     */
    public static void heiCast(HumanoidModel<?> m, float t) {
        // w is the first argument to every Mth.m_14179_ call below, so this one track shapes all
        // of the method's targets; the head line does not use it.
        float w = PoseTracks.track(t, HEI_CAST_T, new float[]{0,1,1,1,1,1,0});
        // Only the first lean argument carries keys. The second is a one-key track of 0 and is
        // passed without the D factor.
        PoseTracks.lean(m,
                PoseTracks.track(t, HEI_CAST_T, new float[]{0,-3,-2,-2,2,2,0})*D,
                PoseTracks.track(t, HEI_CAST_T, new float[]{0}));
        // Each of these lines passes w, the field's current angle and the track target in radians
        // to Mth.m_14179_, then stores the result back into the same field.
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(t, HEI_CAST_T, new float[]{0,-154,-162,-162,-28,-28,0})*D);
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_, PoseTracks.track(t, HEI_CAST_T, new float[]{0,-154,-162,-162,-28,-28,0})*D);
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_, PoseTracks.track(t, HEI_CAST_T, new float[]{0,-8,-8,-8,0,0,0})*D);
        m.f_102812_.f_104204_ = Mth.m_14179_(w, m.f_102812_.f_104204_, PoseTracks.track(t, HEI_CAST_T, new float[]{0,8,8,8,0,0,0})*D);
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_, PoseTracks.track(t, HEI_CAST_T, new float[]{0,10,24,24,72,72,0})*D);
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_, PoseTracks.track(t, HEI_CAST_T, new float[]{0,-10,-24,-24,-72,-72,0})*D);
        // The head angle is increased with += rather than going through Mth.m_14179_, so w has no
        // effect on it. Its keys at 0 and 1 are 0, so it adds nothing at those two times.
        m.f_102808_.f_104203_ += PoseTracks.track(t, HEI_CAST_T, new float[]{0,-10,-12,-10,-2,-2,0})*D;
        // Runs after every angle write in this method, so any part it reads from already holds
        // this call's values.
        PoseTracks.copyLayers(m);
    }

    /**
     * armourCast shares heiCast's opening keys, but its weight track ends at 1, not 0. Its last
     * keys are also non-zero (-14, ±40, and a head offset of 4 degrees), so the t=1 targets are
     * not a zero pose as they are in heiCast.
     */
    public static void armourCast(HumanoidModel<?> m, float t) {
        float w = PoseTracks.track(t, ARMOUR_CAST_T, new float[]{0,1,1,1,1,1});
        PoseTracks.lean(m,
                PoseTracks.track(t, ARMOUR_CAST_T, new float[]{0,-3,-2,-2,0,0})*D,
                PoseTracks.track(t, ARMOUR_CAST_T, new float[]{0}));
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(t, ARMOUR_CAST_T, new float[]{0,-154,-162,-162,-14,-14})*D);
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_, PoseTracks.track(t, ARMOUR_CAST_T, new float[]{0,-154,-162,-162,-14,-14})*D);
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_, PoseTracks.track(t, ARMOUR_CAST_T, new float[]{0,-8,-8,-8,0,0})*D);
        m.f_102812_.f_104204_ = Mth.m_14179_(w, m.f_102812_.f_104204_, PoseTracks.track(t, ARMOUR_CAST_T, new float[]{0,8,8,8,0,0})*D);
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_, PoseTracks.track(t, ARMOUR_CAST_T, new float[]{0,10,24,24,40,40})*D);
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_, PoseTracks.track(t, ARMOUR_CAST_T, new float[]{0,-10,-24,-24,-40,-40})*D);
        m.f_102808_.f_104203_ += PoseTracks.track(t, ARMOUR_CAST_T, new float[]{0,-10,-12,-10,4,4})*D;
        PoseTracks.copyLayers(m);
    }

    /**
     * wallCast holds the same targets (-74 and ±8) at .55 and .8, while the lean moves from 6 to 5
     * degrees over that span and then returns to 0 at t=1.
     */
    public static void wallCast(HumanoidModel<?> m, float t) {
        float w = PoseTracks.track(t, WALL_CAST_T, new float[]{0,1,1,1,1,1,0});
        PoseTracks.lean(m,
                PoseTracks.track(t, WALL_CAST_T, new float[]{0,-3,-2,-2,6,5,0})*D,
                PoseTracks.track(t, WALL_CAST_T, new float[]{0}));
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(t, WALL_CAST_T, new float[]{0,-154,-162,-162,-74,-74,0})*D);
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_, PoseTracks.track(t, WALL_CAST_T, new float[]{0,-154,-162,-162,-74,-74,0})*D);
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_, PoseTracks.track(t, WALL_CAST_T, new float[]{0,-8,-8,-8,0,0,0})*D);
        m.f_102812_.f_104204_ = Mth.m_14179_(w, m.f_102812_.f_104204_, PoseTracks.track(t, WALL_CAST_T, new float[]{0,8,8,8,0,0,0})*D);
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_, PoseTracks.track(t, WALL_CAST_T, new float[]{0,10,24,24,-8,-8,0})*D);
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_, PoseTracks.track(t, WALL_CAST_T, new float[]{0,-10,-24,-24,8,8,0})*D);
        m.f_102808_.f_104203_ += PoseTracks.track(t, WALL_CAST_T, new float[]{0,-10,-12,-10,2,2,0})*D;
        PoseTracks.copyLayers(m);
    }

    /**
     * hardBiscuit adds a deeper wind-up key at .5, with f_104203_ at -166 and lean at -5. It then
     * swings to -38 with a lean of 12 degrees at .679, and the head offset goes from -14 to 10
     * over the same keys.
     */
    public static void hardBiscuit(HumanoidModel<?> m, float t) {
        float w = PoseTracks.track(t, HARD_BISCUIT_T, new float[]{0,1,1,1,1,1,0});
        PoseTracks.lean(m,
                PoseTracks.track(t, HARD_BISCUIT_T, new float[]{0,-3,-2,-5,12,10,0})*D,
                PoseTracks.track(t, HARD_BISCUIT_T, new float[]{0}));
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(t, HARD_BISCUIT_T, new float[]{0,-154,-162,-166,-38,-38,0})*D);
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_, PoseTracks.track(t, HARD_BISCUIT_T, new float[]{0,-154,-162,-166,-38,-38,0})*D);
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_, PoseTracks.track(t, HARD_BISCUIT_T, new float[]{0,-8,-8,-8,0,0,0})*D);
        m.f_102812_.f_104204_ = Mth.m_14179_(w, m.f_102812_.f_104204_, PoseTracks.track(t, HARD_BISCUIT_T, new float[]{0,8,8,8,0,0,0})*D);
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_, PoseTracks.track(t, HARD_BISCUIT_T, new float[]{0,10,24,24,-16,-16,0})*D);
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_, PoseTracks.track(t, HARD_BISCUIT_T, new float[]{0,-10,-24,-24,16,16,0})*D);
        m.f_102808_.f_104203_ += PoseTracks.track(t, HARD_BISCUIT_T, new float[]{0,-10,-12,-14,10,8,0})*D;
        PoseTracks.copyLayers(m);
    }

    /**
     * rations has six keys. After .3 the f_104204_ targets widen to -18 and 18, and the f_104205_
     * targets flip sign from ±24 to -20/20. These hold through .7 and return to 0 at t=1.
     */
    public static void rations(HumanoidModel<?> m, float t) {
        float w = PoseTracks.track(t, RATIONS_T, new float[]{0,1,1,1,1,0});
        PoseTracks.lean(m,
                PoseTracks.track(t, RATIONS_T, new float[]{0,-3,-2,3,3,0})*D,
                PoseTracks.track(t, RATIONS_T, new float[]{0}));
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(t, RATIONS_T, new float[]{0,-154,-162,-46,-46,0})*D);
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_, PoseTracks.track(t, RATIONS_T, new float[]{0,-154,-162,-46,-46,0})*D);
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_, PoseTracks.track(t, RATIONS_T, new float[]{0,-8,-8,-18,-18,0})*D);
        m.f_102812_.f_104204_ = Mth.m_14179_(w, m.f_102812_.f_104204_, PoseTracks.track(t, RATIONS_T, new float[]{0,8,8,18,18,0})*D);
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_, PoseTracks.track(t, RATIONS_T, new float[]{0,10,24,-20,-20,0})*D);
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_, PoseTracks.track(t, RATIONS_T, new float[]{0,-10,-24,20,20,0})*D);
        m.f_102808_.f_104203_ += PoseTracks.track(t, RATIONS_T, new float[]{0,-10,-12,12,12,0})*D;
        PoseTracks.copyLayers(m);
    }

    /**
     * crushBiscuit sets f_102811_ and f_102812_ with separate tables rather than mirrored ones.
     * Between .286 and .5 the f_104204_ keys alternate (f_102811_: -14, 0, -20, 0; f_102812_: 14,
     * 20, 0, 20) while f_104205_ holds ±26, giving repeated back-and-forth keys within one pass of
     * t.
     */
    public static void crushBiscuit(HumanoidModel<?> m, float t) {
        float w = PoseTracks.track(t, CRUSH_BISCUIT_T, new float[]{0,1,1,1,1,1,1,1,1,0});
        PoseTracks.lean(m,
                PoseTracks.track(t, CRUSH_BISCUIT_T, new float[]{0,-3,-2,2,3,2,3,2,1,0})*D,
                PoseTracks.track(t, CRUSH_BISCUIT_T, new float[]{0}));
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(t, CRUSH_BISCUIT_T, new float[]{0,-154,-162,-58,-52,-58,-52,-32,-30,0})*D);
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_, PoseTracks.track(t, CRUSH_BISCUIT_T, new float[]{0,-8,-8,-14,0,-20,0,10,10,0})*D);
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_, PoseTracks.track(t, CRUSH_BISCUIT_T, new float[]{0,10,24,-26,-26,-26,-26,52,48,0})*D);
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_, PoseTracks.track(t, CRUSH_BISCUIT_T, new float[]{0,-154,-162,-58,-64,-58,-64,-20,-8,0})*D);
        m.f_102812_.f_104204_ = Mth.m_14179_(w, m.f_102812_.f_104204_, PoseTracks.track(t, CRUSH_BISCUIT_T, new float[]{0,8,8,14,20,0,20,0,0,0})*D);
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_, PoseTracks.track(t, CRUSH_BISCUIT_T, new float[]{0,-10,-24,26,26,26,26,-8,-4,0})*D);
        m.f_102808_.f_104203_ += PoseTracks.track(t, CRUSH_BISCUIT_T, new float[]{0,-10,-12,10,12,10,12,4,2,0})*D;
        PoseTracks.copyLayers(m);
    }

    /**
     * crumbBurst drives all three axes of f_102811_ but only f_104203_ of f_102812_.
     * f_102812_.f_104204_ and f_104205_ keep whatever values the model held before this call.
     */
    public static void crumbBurst(HumanoidModel<?> m, float t) {
        float w = PoseTracks.track(t, CRUMB_BURST_T, new float[]{0,1,1,1,0});
        PoseTracks.lean(m,
                PoseTracks.track(t, CRUMB_BURST_T, new float[]{0,-4,8,6,0})*D,
                PoseTracks.track(t, CRUMB_BURST_T, new float[]{0}));
        // Example: at the .4 key the target is -96 degrees, which D turns into about -1.676.
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(t, CRUMB_BURST_T, new float[]{0,-44,-96,-92,0})*D);
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_, PoseTracks.track(t, CRUMB_BURST_T, new float[]{0,-34,6,6,0})*D);
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_, PoseTracks.track(t, CRUMB_BURST_T, new float[]{0,-22,6,6,0})*D);
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_, PoseTracks.track(t, CRUMB_BURST_T, new float[]{0,-10,18,16,0})*D);
        m.f_102808_.f_104203_ += PoseTracks.track(t, CRUMB_BURST_T, new float[]{0,8,2,2,0})*D;
        PoseTracks.copyLayers(m);
    }

    /**
     * honeyPretzel, like crashPretzel, writes f_102813_ and f_102814_, which no other method here
     * touches. Their f_104203_ keys run in opposite directions (18, -48, -40 against -12, 34, 28).
     * f_102812_.f_104204_ is left as the model had it.
     */
    public static void honeyPretzel(HumanoidModel<?> m, float t) {
        float w = PoseTracks.track(t, HONEY_PRETZEL_T, new float[]{0,1,1,1,0});
        PoseTracks.lean(m,
                PoseTracks.track(t, HONEY_PRETZEL_T, new float[]{0,-6,16,14,0})*D,
                PoseTracks.track(t, HONEY_PRETZEL_T, new float[]{0}));
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(t, HONEY_PRETZEL_T, new float[]{0,32,-92,-88,0})*D);
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_, PoseTracks.track(t, HONEY_PRETZEL_T, new float[]{0,22,-6,-6,0})*D);
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_, PoseTracks.track(t, HONEY_PRETZEL_T, new float[]{0,12,2,2,0})*D);
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_, PoseTracks.track(t, HONEY_PRETZEL_T, new float[]{0,-52,58,50,0})*D);
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_, PoseTracks.track(t, HONEY_PRETZEL_T, new float[]{0,-8,-28,-22,0})*D);
        m.f_102813_.f_104203_ = Mth.m_14179_(w, m.f_102813_.f_104203_, PoseTracks.track(t, HONEY_PRETZEL_T, new float[]{0,18,-48,-40,0})*D);
        m.f_102814_.f_104203_ = Mth.m_14179_(w, m.f_102814_.f_104203_, PoseTracks.track(t, HONEY_PRETZEL_T, new float[]{0,-12,34,28,0})*D);
        m.f_102808_.f_104203_ += PoseTracks.track(t, HONEY_PRETZEL_T, new float[]{0,4,-14,-12,0})*D;
        PoseTracks.copyLayers(m);
    }

    /**
     * crashPretzel uses value arrays identical to honeyPretzel's and a time table with equal
     * values, so both give the same pose for the same t. Changing one method's numbers does not
     * change the other.
     */
    public static void crashPretzel(HumanoidModel<?> m, float t) {
        float w = PoseTracks.track(t, CRASH_PRETZEL_T, new float[]{0,1,1,1,0});
        PoseTracks.lean(m,
                PoseTracks.track(t, CRASH_PRETZEL_T, new float[]{0,-6,16,14,0})*D,
                PoseTracks.track(t, CRASH_PRETZEL_T, new float[]{0}));
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(t, CRASH_PRETZEL_T, new float[]{0,32,-92,-88,0})*D);
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_, PoseTracks.track(t, CRASH_PRETZEL_T, new float[]{0,22,-6,-6,0})*D);
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_, PoseTracks.track(t, CRASH_PRETZEL_T, new float[]{0,12,2,2,0})*D);
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_, PoseTracks.track(t, CRASH_PRETZEL_T, new float[]{0,-52,58,50,0})*D);
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_, PoseTracks.track(t, CRASH_PRETZEL_T, new float[]{0,-8,-28,-22,0})*D);
        m.f_102813_.f_104203_ = Mth.m_14179_(w, m.f_102813_.f_104203_, PoseTracks.track(t, CRASH_PRETZEL_T, new float[]{0,18,-48,-40,0})*D);
        m.f_102814_.f_104203_ = Mth.m_14179_(w, m.f_102814_.f_104203_, PoseTracks.track(t, CRASH_PRETZEL_T, new float[]{0,-12,34,28,0})*D);
        m.f_102808_.f_104203_ += PoseTracks.track(t, CRASH_PRETZEL_T, new float[]{0,4,-14,-12,0})*D;
        PoseTracks.copyLayers(m);
    }

    /**
     * The private constructor means only the static methods are used; the class is not
     * instantiated from outside.
     */
    private BisuPoses() {}
}

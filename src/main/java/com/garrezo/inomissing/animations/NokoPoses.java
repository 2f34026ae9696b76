/*
 * Drives a humanoid model into seven named poses, each a public static method taking the model and
 * a timeline position t. Every method pairs one time array with value arrays per joint and samples
 * them through PoseTracks.track. It converts the sampled degree values to radians and writes them
 * onto the model's parts. For most parts a weight track w is passed with the part's current angle
 * and the target into Mth.m_14179_, while the head pitch is added directly. Each method starts
 * with PoseTracks.lean and ends with PoseTracks.copyLayers, so a caller needs only one call with t
 * per pose.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/** Keyframed poses for Noko, sampled along normalized timelines. */
public final class NokoPoses {
    /**
     * Keyframe times shared by every track in spinDrill; each value array there has five entries,
     * one per time, rising from 0 to 1.
     */
    private static final float[] SPIN_DRILL_T = {0f, .25f, .375f, .75f, 1f};
    /**
     * Thirteen keys: 0, then .04 and .05 close together, then steps of .1 up to .95 and a final 1,
     * which shadeDance uses to flip joint values at every key.
     */
    private static final float[] SHADE_DANCE_T = {0f, .04f, .05f, .15f, .25f, .35f, .45f, .55f, .65f, .75f, .85f, .95f, 1f};
    /**
     * The first three keys fall within the first 6.1 percent of the timeline, so runHypha reaches
     * its pose almost at once and its keyframes at .061 and 1 are equal.
     */
    private static final float[] RUN_HYPHA_T = {0f, .018f, .035f, .061f, 1f};
    /**
     * This and the next three arrays each hold five keys from 0 to 1, for snowSpore, fatalBomb,
     * crossShade and lotStiffen.
     */
    private static final float[] SNOW_SPORE_T = {0f, .25f, .417f, .667f, 1f};
    private static final float[] FATAL_BOMB_T = {0f, .3f, .4f, .6f, 1f};
    private static final float[] CROSS_SHADE_T = {0f, .15f, .25f, .7f, 1f};
    private static final float[] LOT_STIFFEN_T = {0f, .2f, .4f, .7f, 1f};

    /**
     * Winds up at .25 with torso yaw -22 and right arm pitch +34 degrees, then swings through at
     * .375 to yaw +16 and arm -90, and returns to 0 at 1. The weight keyframes are 0 at t=0 and
     * t=1 and 1 between, the shape every method uses except runHypha.
     */
    public static void spinDrill(HumanoidModel<?> model, float t) {
        // w is handed to Mth.m_14179_ along with each part's current angle and the sampled target,
        // so it sets how strongly the blended parts follow this pose.
        float w = PoseTracks.track(t, SPIN_DRILL_T, new float[]{0, 1, 1, 1, 0});
        // Degree keyframes are multiplied by 0.017453292F (π/180), so -4 becomes about -0.0698 rad
        // and 12 about 0.2094 rad; the second lean track is passed as is, without that factor.
        PoseTracks.lean(model, PoseTracks.track(t, SPIN_DRILL_T, new float[]{0, -4, 12, 10, 0}) * 0.017453292F,
                PoseTracks.track(t, SPIN_DRILL_T, new float[]{0, -0.10f, -0.24f, -0.22f, 0}));
        // Torso yaw reverses from -22 to +16 degrees between .25 and .375, within an eighth of the
        // timeline.
        model.f_102810_.f_104204_ = Mth.m_14179_(w, model.f_102810_.f_104204_, PoseTracks.track(t, SPIN_DRILL_T, new float[]{0, -22, 16, 14, 0}) * 0.017453292F);
        // The head pitch is added rather than blended: it is not scaled by w and stacks on the
        // field's current value, adding -8 degrees (about -0.1396 rad) at .375.
        model.f_102808_.f_104203_ += PoseTracks.track(t, SPIN_DRILL_T, new float[]{0, 2, -8, -7, 0}) * 0.017453292F;
        // At t=.375 the right arm pitch keyframe is -90 degrees, about -1.5708 rad, and w is 1
        // there.
        model.f_102811_.f_104203_ = Mth.m_14179_(w, model.f_102811_.f_104203_, PoseTracks.track(t, SPIN_DRILL_T, new float[]{0, 34, -90, -88, 0}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(w, model.f_102811_.f_104204_, PoseTracks.track(t, SPIN_DRILL_T, new float[]{0, 0, -6, -6, 0}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(w, model.f_102811_.f_104205_, PoseTracks.track(t, SPIN_DRILL_T, new float[]{0, 12, 0, 0, 0}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(w, model.f_102812_.f_104203_, PoseTracks.track(t, SPIN_DRILL_T, new float[]{0, -40, 30, 28, 0}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(w, model.f_102812_.f_104205_, PoseTracks.track(t, SPIN_DRILL_T, new float[]{0, -8, -14, -12, 0}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(w, model.f_102814_.f_104203_, PoseTracks.track(t, SPIN_DRILL_T, new float[]{0, 0, -20, -18, 0}) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(w, model.f_102813_.f_104203_, PoseTracks.track(t, SPIN_DRILL_T, new float[]{0, 4, 16, 14, 0}) * 0.017453292F);
        // copyLayers is called only after every angle write of the pose.
        PoseTracks.copyLayers(model);
    }

    /**
     * After keys at .04 and .05, torso yaw flips between 10 and -10 degrees and the arm pitches
     * trade -66 and -96 in opposite phase: at .05 the right arm is at -96 and the left at -66, and
     * at .15 they swap.
     */
    public static void shadeDance(HumanoidModel<?> model, float t) {
        float w = PoseTracks.track(t, SHADE_DANCE_T, new float[]{0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0});
        PoseTracks.lean(model, PoseTracks.track(t, SHADE_DANCE_T, new float[]{0, 6, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 0}) * 0.017453292F,
                PoseTracks.track(t, SHADE_DANCE_T, new float[]{0, -0.12f, -0.12f, -0.12f, -0.12f, -0.12f, -0.12f, -0.12f, -0.12f, -0.12f, -0.12f, -0.12f, 0}));
        // Keyed 0 at .04 and 10 at .05, then alternating sign at each .1 step until .95.
        model.f_102810_.f_104204_ = Mth.m_14179_(w, model.f_102810_.f_104204_, PoseTracks.track(t, SHADE_DANCE_T, new float[]{0, 0, 10, -10, 10, -10, 10, -10, 10, -10, 10, -10, 0}) * 0.017453292F);
        model.f_102808_.f_104203_ += PoseTracks.track(t, SHADE_DANCE_T, new float[]{0, -4, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, 0}) * 0.017453292F;
        // The final right arm keyframe is -33 rather than 0, matching the left arm's final
        // keyframe.
        model.f_102811_.f_104203_ = Mth.m_14179_(w, model.f_102811_.f_104203_, PoseTracks.track(t, SHADE_DANCE_T, new float[]{0, -66, -96, -66, -96, -66, -96, -66, -96, -66, -96, -66, -33}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(w, model.f_102811_.f_104204_, PoseTracks.track(t, SHADE_DANCE_T, new float[]{0, -10, -6, -14, -6, -14, -6, -14, -6, -14, -6, -14, 0}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(w, model.f_102812_.f_104203_, PoseTracks.track(t, SHADE_DANCE_T, new float[]{0, -66, -66, -96, -66, -96, -66, -96, -66, -96, -66, -96, -33}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(w, model.f_102812_.f_104204_, PoseTracks.track(t, SHADE_DANCE_T, new float[]{0, 10, 14, 6, 14, 6, 14, 6, 14, 6, 14, 6, 0}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(w, model.f_102814_.f_104203_, PoseTracks.track(t, SHADE_DANCE_T, new float[]{0, -12, -12, -12, -12, -12, -12, -12, -12, -12, -12, -12, 0}) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(w, model.f_102813_.f_104203_, PoseTracks.track(t, SHADE_DANCE_T, new float[]{0, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 0}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * The weight track ends at 1, not 0, and the last two keyframes of every track are equal, so
     * from .061 on the pose holds at values such as right arm pitch -160 degrees, about -2.7925
     * rad.
     */
    public static void runHypha(HumanoidModel<?> model, float t) {
        float w = PoseTracks.track(t, RUN_HYPHA_T, new float[]{0, 1, 1, 1, 1});
        PoseTracks.lean(model, PoseTracks.track(t, RUN_HYPHA_T, new float[]{0, 24, -6, -4, -4}) * 0.017453292F,
                PoseTracks.track(t, RUN_HYPHA_T, new float[]{0, -0.10f, -0.24f, -0.22f, -0.22f}));
        model.f_102808_.f_104203_ += PoseTracks.track(t, RUN_HYPHA_T, new float[]{0, 14, -4, -2, -2}) * 0.017453292F;
        model.f_102810_.f_104204_ = Mth.m_14179_(w, model.f_102810_.f_104204_, PoseTracks.track(t, RUN_HYPHA_T, new float[]{0, -8, 10, 8, 8}) * 0.017453292F);
        // Right arm pitch peaks at -168 degrees at .035, then settles to -160 by .061.
        model.f_102811_.f_104203_ = Mth.m_14179_(w, model.f_102811_.f_104203_, PoseTracks.track(t, RUN_HYPHA_T, new float[]{0, -26, -168, -160, -160}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(w, model.f_102811_.f_104205_, PoseTracks.track(t, RUN_HYPHA_T, new float[]{0, 8, -14, -16, -16}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(w, model.f_102812_.f_104203_, PoseTracks.track(t, RUN_HYPHA_T, new float[]{0, -10, 22, 18, 18}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(w, model.f_102812_.f_104205_, PoseTracks.track(t, RUN_HYPHA_T, new float[]{0, -12, -24, -20, -20}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(w, model.f_102814_.f_104203_, PoseTracks.track(t, RUN_HYPHA_T, new float[]{0, -6, -14, -12, -12}) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(w, model.f_102813_.f_104203_, PoseTracks.track(t, RUN_HYPHA_T, new float[]{0, 6, 12, 10, 10}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * Both arms share one pitch track, reaching -76 degrees at .417, while their yaw and roll
     * keyframes are negated copies of each other.
     */
    public static void snowSpore(HumanoidModel<?> model, float t) {
        float w = PoseTracks.track(t, SNOW_SPORE_T, new float[]{0, 1, 1, 1, 0});
        PoseTracks.lean(model, PoseTracks.track(t, SNOW_SPORE_T, new float[]{0, -4, 10, 8, 0}) * 0.017453292F,
                PoseTracks.track(t, SNOW_SPORE_T, new float[]{0, 0, -0.10f, -0.10f, 0}));
        model.f_102808_.f_104203_ += PoseTracks.track(t, SNOW_SPORE_T, new float[]{0, 0, -4, -4, 0}) * 0.017453292F;
        model.f_102811_.f_104203_ = Mth.m_14179_(w, model.f_102811_.f_104203_, PoseTracks.track(t, SNOW_SPORE_T, new float[]{0, -64, -76, -72, 0}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(w, model.f_102812_.f_104203_, PoseTracks.track(t, SNOW_SPORE_T, new float[]{0, -64, -76, -72, 0}) * 0.017453292F);
        // Right arm yaw goes from -30 degrees at .25 to 56 at .417; the left arm's track on the
        // next line is the same with the signs flipped.
        model.f_102811_.f_104204_ = Mth.m_14179_(w, model.f_102811_.f_104204_, PoseTracks.track(t, SNOW_SPORE_T, new float[]{0, -30, 56, 52, 0}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(w, model.f_102812_.f_104204_, PoseTracks.track(t, SNOW_SPORE_T, new float[]{0, 30, -56, -52, 0}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(w, model.f_102811_.f_104205_, PoseTracks.track(t, SNOW_SPORE_T, new float[]{0, 0, 6, 6, 0}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(w, model.f_102812_.f_104205_, PoseTracks.track(t, SNOW_SPORE_T, new float[]{0, 0, -6, -6, 0}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(w, model.f_102814_.f_104203_, PoseTracks.track(t, SNOW_SPORE_T, new float[]{0, 0, -10, -8, 0}) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(w, model.f_102813_.f_104203_, PoseTracks.track(t, SNOW_SPORE_T, new float[]{0, 0, 8, 6, 0}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * Both arms pitch to -34 degrees at .3 and -92 at .4 with mirrored yaw that narrows from
     * -34/34 to -12/12, while the legs' pitches reverse sign between .3 and .4.
     */
    public static void fatalBomb(HumanoidModel<?> model, float t) {
        float w = PoseTracks.track(t, FATAL_BOMB_T, new float[]{0, 1, 1, 1, 0});
        PoseTracks.lean(model, PoseTracks.track(t, FATAL_BOMB_T, new float[]{0, -8, 14, 12, 0}) * 0.017453292F,
                PoseTracks.track(t, FATAL_BOMB_T, new float[]{0, -0.10f, -0.26f, -0.24f, 0}));
        model.f_102808_.f_104203_ += PoseTracks.track(t, FATAL_BOMB_T, new float[]{0, 4, -8, -7, 0}) * 0.017453292F;
        // The same pitch keyframes are used for both arms on this and the next line, so they move
        // together.
        model.f_102811_.f_104203_ = Mth.m_14179_(w, model.f_102811_.f_104203_, PoseTracks.track(t, FATAL_BOMB_T, new float[]{0, -34, -92, -88, 0}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(w, model.f_102812_.f_104203_, PoseTracks.track(t, FATAL_BOMB_T, new float[]{0, -34, -92, -88, 0}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(w, model.f_102811_.f_104204_, PoseTracks.track(t, FATAL_BOMB_T, new float[]{0, -34, -12, -12, 0}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(w, model.f_102812_.f_104204_, PoseTracks.track(t, FATAL_BOMB_T, new float[]{0, 34, 12, 12, 0}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(w, model.f_102814_.f_104203_, PoseTracks.track(t, FATAL_BOMB_T, new float[]{0, 2, -20, -18, 0}) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(w, model.f_102813_.f_104203_, PoseTracks.track(t, FATAL_BOMB_T, new float[]{0, -2, 16, 14, 0}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * Arms pitch to -92 degrees by .15 with yaw -46 and 46, then yaw crosses to 34 and -34 at .25,
     * easing only slightly to 32 and -32 by .7 before returning at 1.
     */
    public static void crossShade(HumanoidModel<?> model, float t) {
        float w = PoseTracks.track(t, CROSS_SHADE_T, new float[]{0, 1, 1, 1, 0});
        PoseTracks.lean(model, PoseTracks.track(t, CROSS_SHADE_T, new float[]{0, 4, 8, 8, 0}) * 0.017453292F,
                PoseTracks.track(t, CROSS_SHADE_T, new float[]{0, 0, -0.10f, -0.10f, 0}));
        model.f_102808_.f_104203_ += PoseTracks.track(t, CROSS_SHADE_T, new float[]{0, 4, -4, -4, 0}) * 0.017453292F;
        model.f_102811_.f_104203_ = Mth.m_14179_(w, model.f_102811_.f_104203_, PoseTracks.track(t, CROSS_SHADE_T, new float[]{0, -92, -86, -84, 0}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(w, model.f_102812_.f_104203_, PoseTracks.track(t, CROSS_SHADE_T, new float[]{0, -92, -86, -84, 0}) * 0.017453292F);
        // A swing from -46 to 34 degrees is 80 degrees, about 1.3963 rad, within .1 of the
        // timeline.
        model.f_102811_.f_104204_ = Mth.m_14179_(w, model.f_102811_.f_104204_, PoseTracks.track(t, CROSS_SHADE_T, new float[]{0, -46, 34, 32, 0}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(w, model.f_102812_.f_104204_, PoseTracks.track(t, CROSS_SHADE_T, new float[]{0, 46, -34, -32, 0}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(w, model.f_102814_.f_104203_, PoseTracks.track(t, CROSS_SHADE_T, new float[]{0, 0, -8, -8, 0}) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(w, model.f_102813_.f_104203_, PoseTracks.track(t, CROSS_SHADE_T, new float[]{0, 0, 8, 8, 0}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * Writes no yaw and no leg or torso angles; the arms pitch to -30 then -14 degrees while their
     * roll goes to 104 and -104 degrees at .4.
     */
    public static void lotStiffen(HumanoidModel<?> model, float t) {
        float w = PoseTracks.track(t, LOT_STIFFEN_T, new float[]{0, 1, 1, 1, 0});
        PoseTracks.lean(model, PoseTracks.track(t, LOT_STIFFEN_T, new float[]{0, -2, -6, -6, 0}) * 0.017453292F,
                PoseTracks.track(t, LOT_STIFFEN_T, new float[]{0}));
        model.f_102808_.f_104203_ += PoseTracks.track(t, LOT_STIFFEN_T, new float[]{0, -4, -10, -10, 0}) * 0.017453292F;
        model.f_102811_.f_104203_ = Mth.m_14179_(w, model.f_102811_.f_104203_, PoseTracks.track(t, LOT_STIFFEN_T, new float[]{0, -30, -14, -14, 0}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(w, model.f_102812_.f_104203_, PoseTracks.track(t, LOT_STIFFEN_T, new float[]{0, -30, -14, -14, 0}) * 0.017453292F);
        // Right arm roll keyframe of 104 degrees is about 1.8151 rad; the left arm's track on the
        // next line is its negation.
        model.f_102811_.f_104205_ = Mth.m_14179_(w, model.f_102811_.f_104205_, PoseTracks.track(t, LOT_STIFFEN_T, new float[]{0, 50, 104, 100, 0}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(w, model.f_102812_.f_104205_, PoseTracks.track(t, LOT_STIFFEN_T, new float[]{0, -50, -104, -100, 0}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * Private constructor keeps the class from being instantiated; it holds only static pose
     * methods and constants.
     */
    private NokoPoses() {
    }
}

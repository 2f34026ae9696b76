/*
 * Holds static pose functions that each take a humanoid model and a clip position t, and write
 * rotation fields on that model's parts for one ability animation. Every function follows the same
 * path. It reads an alpha track and lean tracks from PoseTracks.track against one of the shared
 * key-time arrays, then calls PoseTracks.lean. It then sets each part field to Mth.m_14179_ of
 * alpha, the field's current value and a tracked target, and it ends with PoseTracks.copyLayers.
 * Keyframes are written in degrees and multiplied by 0.017453292, which is pi over 180, to get
 * radians.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/** Keyframed model poses for the Inomissing Buki abilities; angles are given in degrees. */
public final class BukiPoses {
    /**
     * Key times for the pose functions below, one array per function. Each starts at 0, ends at 1
     * and rises strictly. Every value list paired with an array has as many entries as it, apart
     * from the one-entry {0f} lists given for lean's second argument.
     */
    private static final float[] ESPADA_CAST_T = {0f, .40f, .60f, 1f};
    private static final float[] ESPADA_SLASH_T = {0f, .312f, .5f, .75f, 1f};
    private static final float[] REVOLVER_CAST_T = {0f, .5f, 1f};
    private static final float[] REVOLVER_SHOT_T = {0f, .15f, 1f};
    private static final float[] REVOLVER_LEG_CAST_T = {0f, .5f, 1f};
    private static final float[] REVOLVER_LEG_KICK_T = {0f, .167f, .5f, 1f};
    private static final float[] GATLING_CAST_T = {0f, .6f, 1f};
    private static final float[] GATLING_FIRE_T = {0f, .5f, 1f};
    private static final float[] FIRE_CAST_T = {0f, .6f, 1f};
    private static final float[] FIRE_HOLD_T = {0f, .25f, .5f, .75f, 1f};
    /**
     * Seven keys, the most of any array here, with gaps of 0.25, 0.142, 0.133, 0.142, 0.125 and
     * 0.208.
     */
    private static final float[] SICKLE_THROW_T = {0f, .25f, .392f, .525f, .667f, .792f, 1f};
    private static final float[] MISSILE_CAST_T = {0f, .4f, 1f};
    private static final float[] DISK_CAST_T = {0f, .5f, 1f};
    private static final float[] MISSILE_REFORM_T = {0f, .3f, 1f};

    /**
     * Alpha keys are 0, 1, 1, 0 at 0, 0.40, 0.60 and 1, and every value track also ends near or at
     * 0. f_102811_ and f_102812_ get identical f_104203_ keyframes and mirrored f_104204_ (-48/48)
     * and f_104205_ (18/-18) ones.
     */
    public static void espadaCast(HumanoidModel<?> model, float t) {
        float alpha = PoseTracks.track(t, ESPADA_CAST_T, new float[]{0f, 1f, 1f, 0f});
        // The first lean argument is a tracked angle scaled to radians, so a 6 degree keyframe
        // gives about 0.1047. The second argument comes from a one-entry list of zero and is not
        // scaled.
        PoseTracks.lean(model, PoseTracks.track(t, ESPADA_CAST_T, new float[]{0f, 6f, 4f, 0f}) * 0.017453292F, PoseTracks.track(t, ESPADA_CAST_T, new float[]{0f}));
        // Each part field is replaced by m_14179_ of alpha, its own current value and the target.
        // Because the current value is read after lean has run, whatever the field holds at that
        // point feeds the result.
        model.f_102811_.f_104203_ = Mth.m_14179_(alpha, model.f_102811_.f_104203_, PoseTracks.track(t, ESPADA_CAST_T, new float[]{0f, -78f, -60f, -20f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(alpha, model.f_102812_.f_104203_, PoseTracks.track(t, ESPADA_CAST_T, new float[]{0f, -78f, -60f, -20f}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(alpha, model.f_102811_.f_104204_, PoseTracks.track(t, ESPADA_CAST_T, new float[]{0f, -48f, -30f, 0f}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(alpha, model.f_102812_.f_104204_, PoseTracks.track(t, ESPADA_CAST_T, new float[]{0f, 48f, 30f, 0f}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(alpha, model.f_102811_.f_104205_, PoseTracks.track(t, ESPADA_CAST_T, new float[]{0f, 0f, 18f, 22f}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(alpha, model.f_102812_.f_104205_, PoseTracks.track(t, ESPADA_CAST_T, new float[]{0f, 0f, -18f, -22f}) * 0.017453292F);
        // This field is added to rather than passed through m_14179_, so alpha does not scale it
        // and a second call in one frame would add it twice. A 10 degree keyframe adds about
        // 0.1745 radians.
        model.f_102808_.f_104203_ += PoseTracks.track(t, ESPADA_CAST_T, new float[]{0f, 10f, 4f, 0f}) * 0.017453292F;
        // Runs last, after every field this method writes, so it sees the finished pose.
        PoseTracks.copyLayers(model);
    }

    /**
     * Alpha is 0 at both ends and 1 at the three inner keys, and every track starts and ends at 0.
     * f_102811_.f_104203_ carries the largest swing while f_102810_.f_104204_ turns from -20 to 26
     * over the same keys.
     */
    public static void espadaSlash(HumanoidModel<?> model, float t) {
        float alpha = PoseTracks.track(t, ESPADA_SLASH_T, new float[]{0f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(model, PoseTracks.track(t, ESPADA_SLASH_T, new float[]{0f, -4f, 10f, 8f, 0f}) * 0.017453292F, PoseTracks.track(t, ESPADA_SLASH_T, new float[]{0f}));
        // -160 degrees at t = 0.312 is about -2.7925 radians; by t = 0.5 the target is back at
        // -50.
        model.f_102811_.f_104203_ = Mth.m_14179_(alpha, model.f_102811_.f_104203_, PoseTracks.track(t, ESPADA_SLASH_T, new float[]{0f, -160f, -50f, -24f, 0f}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(alpha, model.f_102811_.f_104204_, PoseTracks.track(t, ESPADA_SLASH_T, new float[]{0f, 0f, 30f, 36f, 0f}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(alpha, model.f_102811_.f_104205_, PoseTracks.track(t, ESPADA_SLASH_T, new float[]{0f, -36f, 20f, 24f, 0f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(alpha, model.f_102812_.f_104203_, PoseTracks.track(t, ESPADA_SLASH_T, new float[]{0f, -50f, -36f, -30f, 0f}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(alpha, model.f_102812_.f_104204_, PoseTracks.track(t, ESPADA_SLASH_T, new float[]{0f, 22f, 18f, 14f, 0f}) * 0.017453292F);
        model.f_102810_.f_104204_ = Mth.m_14179_(alpha, model.f_102810_.f_104204_, PoseTracks.track(t, ESPADA_SLASH_T, new float[]{0f, -20f, 26f, 22f, 0f}) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(alpha, model.f_102813_.f_104203_, PoseTracks.track(t, ESPADA_SLASH_T, new float[]{0f, 6f, -14f, -12f, 0f}) * 0.017453292F);
        // Same keyframes as this method's lean track, and opposite in sign to f_102813_'s on the
        // line above at every inner key.
        model.f_102814_.f_104203_ = Mth.m_14179_(alpha, model.f_102814_.f_104203_, PoseTracks.track(t, ESPADA_SLASH_T, new float[]{0f, -4f, 10f, 8f, 0f}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * Alpha keys 0, 1, 1 leave alpha at 1 when t reaches 1. Every track ends on exactly the values
     * revolverShot starts with, for example -88 here and lean 6, so the shot can take over at t =
     * 0 with the same targets.
     */
    public static void revolverCast(HumanoidModel<?> model, float t) {
        float alpha = PoseTracks.track(t, REVOLVER_CAST_T, new float[]{0f, 1f, 1f});
        PoseTracks.lean(model, PoseTracks.track(t, REVOLVER_CAST_T, new float[]{0f, 4f, 6f}) * 0.017453292F, PoseTracks.track(t, REVOLVER_CAST_T, new float[]{0f}));
        // -88 degrees at the end key is about -1.5359 radians.
        model.f_102811_.f_104203_ = Mth.m_14179_(alpha, model.f_102811_.f_104203_, PoseTracks.track(t, REVOLVER_CAST_T, new float[]{0f, -84f, -88f}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(alpha, model.f_102811_.f_104204_, PoseTracks.track(t, REVOLVER_CAST_T, new float[]{0f, -6f, -8f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(alpha, model.f_102812_.f_104203_, PoseTracks.track(t, REVOLVER_CAST_T, new float[]{0f, -62f, -70f}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(alpha, model.f_102812_.f_104204_, PoseTracks.track(t, REVOLVER_CAST_T, new float[]{0f, 46f, 52f}) * 0.017453292F);
        model.f_102810_.f_104204_ = Mth.m_14179_(alpha, model.f_102810_.f_104204_, PoseTracks.track(t, REVOLVER_CAST_T, new float[]{0f, -10f, -12f}) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(alpha, model.f_102813_.f_104203_, PoseTracks.track(t, REVOLVER_CAST_T, new float[]{0f, -8f, -10f}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(alpha, model.f_102814_.f_104203_, PoseTracks.track(t, REVOLVER_CAST_T, new float[]{0f, 10f, 12f}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * Alpha is 1 at every key, and each track's first and last keyframes are equal. A new call at
     * t = 0 therefore gives the same targets as the last one at t = 1, and back-to-back shots do
     * not jump.
     */
    public static void revolverShot(HumanoidModel<?> model, float t) {
        float alpha = PoseTracks.track(t, REVOLVER_SHOT_T, new float[]{1f, 1f, 1f});
        PoseTracks.lean(model, PoseTracks.track(t, REVOLVER_SHOT_T, new float[]{6f, -2f, 6f}) * 0.017453292F, PoseTracks.track(t, REVOLVER_SHOT_T, new float[]{0f}));
        // Only lean (6, -2, 6), this track (-88, -104, -88) and f_102812_.f_104203_ (-70, -80,
        // -70) move. Each reaches its extreme at t = 0.15 and spends the remaining 0.85 returning,
        // while the other fields hold one value.
        model.f_102811_.f_104203_ = Mth.m_14179_(alpha, model.f_102811_.f_104203_, PoseTracks.track(t, REVOLVER_SHOT_T, new float[]{-88f, -104f, -88f}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(alpha, model.f_102811_.f_104204_, PoseTracks.track(t, REVOLVER_SHOT_T, new float[]{-8f, -8f, -8f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(alpha, model.f_102812_.f_104203_, PoseTracks.track(t, REVOLVER_SHOT_T, new float[]{-70f, -80f, -70f}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(alpha, model.f_102812_.f_104204_, PoseTracks.track(t, REVOLVER_SHOT_T, new float[]{52f, 52f, 52f}) * 0.017453292F);
        model.f_102810_.f_104204_ = Mth.m_14179_(alpha, model.f_102810_.f_104204_, PoseTracks.track(t, REVOLVER_SHOT_T, new float[]{-12f, -12f, -12f}) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(alpha, model.f_102813_.f_104203_, PoseTracks.track(t, REVOLVER_SHOT_T, new float[]{-10f, -10f, -10f}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(alpha, model.f_102814_.f_104203_, PoseTracks.track(t, REVOLVER_SHOT_T, new float[]{12f, 12f, 12f}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * Like revolverCast, alpha starts at 0 and is 1 from t = 0.5 on. The largest move is on
     * f_102813_.f_104203_, with f_102811_ and f_102812_ given mirrored f_104205_ keyframes of
     * 36/-36 then 44/-44.
     */
    public static void revolverLegCast(HumanoidModel<?> model, float t) {
        float alpha = PoseTracks.track(t, REVOLVER_LEG_CAST_T, new float[]{0f, 1f, 1f});
        PoseTracks.lean(model, PoseTracks.track(t, REVOLVER_LEG_CAST_T, new float[]{0f, -8f, -12f}) * 0.017453292F, PoseTracks.track(t, REVOLVER_LEG_CAST_T, new float[]{0f}));
        // -100 degrees at t = 1 is about -1.7453 radians.
        model.f_102813_.f_104203_ = Mth.m_14179_(alpha, model.f_102813_.f_104203_, PoseTracks.track(t, REVOLVER_LEG_CAST_T, new float[]{0f, -84f, -100f}) * 0.017453292F);
        model.f_102813_.f_104205_ = Mth.m_14179_(alpha, model.f_102813_.f_104205_, PoseTracks.track(t, REVOLVER_LEG_CAST_T, new float[]{0f, 4f, 6f}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(alpha, model.f_102814_.f_104203_, PoseTracks.track(t, REVOLVER_LEG_CAST_T, new float[]{0f, 6f, 8f}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(alpha, model.f_102811_.f_104205_, PoseTracks.track(t, REVOLVER_LEG_CAST_T, new float[]{0f, 36f, 44f}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(alpha, model.f_102812_.f_104205_, PoseTracks.track(t, REVOLVER_LEG_CAST_T, new float[]{0f, -36f, -44f}) * 0.017453292F);
        model.f_102811_.f_104203_ = Mth.m_14179_(alpha, model.f_102811_.f_104203_, PoseTracks.track(t, REVOLVER_LEG_CAST_T, new float[]{0f, -20f, -24f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(alpha, model.f_102812_.f_104203_, PoseTracks.track(t, REVOLVER_LEG_CAST_T, new float[]{0f, -20f, -24f}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * Alpha stays 1 through t = 0.5 and is 0 at t = 1, where every target is also 0. Its first
     * keys repeat revolverLegCast's final values for both f_104205_ tracks, f_102814_ and the
     * f_104203_ tracks of f_102811_ and f_102812_ (44, -44, 8, -24).
     */
    public static void revolverLegKick(HumanoidModel<?> model, float t) {
        float alpha = PoseTracks.track(t, REVOLVER_LEG_KICK_T, new float[]{1f, 1f, 1f, 0f});
        PoseTracks.lean(model, PoseTracks.track(t, REVOLVER_LEG_KICK_T, new float[]{-14f, -18f, -10f, 0f}) * 0.017453292F, PoseTracks.track(t, REVOLVER_LEG_KICK_T, new float[]{0f}));
        // Keyframes -92, -80, -60, 0: the largest step, 60 degrees, falls in the second half of
        // the clip.
        model.f_102813_.f_104203_ = Mth.m_14179_(alpha, model.f_102813_.f_104203_, PoseTracks.track(t, REVOLVER_LEG_KICK_T, new float[]{-92f, -80f, -60f, 0f}) * 0.017453292F);
        model.f_102813_.f_104205_ = Mth.m_14179_(alpha, model.f_102813_.f_104205_, PoseTracks.track(t, REVOLVER_LEG_KICK_T, new float[]{6f, 6f, 4f, 0f}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(alpha, model.f_102814_.f_104203_, PoseTracks.track(t, REVOLVER_LEG_KICK_T, new float[]{8f, 10f, 6f, 0f}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(alpha, model.f_102811_.f_104205_, PoseTracks.track(t, REVOLVER_LEG_KICK_T, new float[]{44f, 48f, 30f, 0f}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(alpha, model.f_102812_.f_104205_, PoseTracks.track(t, REVOLVER_LEG_KICK_T, new float[]{-44f, -48f, -30f, 0f}) * 0.017453292F);
        model.f_102811_.f_104203_ = Mth.m_14179_(alpha, model.f_102811_.f_104203_, PoseTracks.track(t, REVOLVER_LEG_KICK_T, new float[]{-24f, -18f, -10f, 0f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(alpha, model.f_102812_.f_104203_, PoseTracks.track(t, REVOLVER_LEG_KICK_T, new float[]{-24f, -18f, -10f, 0f}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * Alpha keys 0, 1, 1 over 0, 0.6, 1. Each final keyframe equals gatlingFire's first (lean -16,
     * -84 here, offset 14), so gatlingFire can take over at t = 0 with the same targets.
     */
    public static void gatlingCast(HumanoidModel<?> model, float t) {
        float alpha = PoseTracks.track(t, GATLING_CAST_T, new float[]{0f, 1f, 1f});
        PoseTracks.lean(model, PoseTracks.track(t, GATLING_CAST_T, new float[]{0f, -14f, -16f}) * 0.017453292F, PoseTracks.track(t, GATLING_CAST_T, new float[]{0f}));
        model.f_102813_.f_104203_ = Mth.m_14179_(alpha, model.f_102813_.f_104203_, PoseTracks.track(t, GATLING_CAST_T, new float[]{0f, -80f, -84f}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(alpha, model.f_102814_.f_104203_, PoseTracks.track(t, GATLING_CAST_T, new float[]{0f, 10f, 12f}) * 0.017453292F);
        // f_102811_ and f_102812_ share identical f_104203_ keyframes (30, 34) and mirrored
        // f_104205_ ones (22/-22, 26/-26).
        model.f_102811_.f_104203_ = Mth.m_14179_(alpha, model.f_102811_.f_104203_, PoseTracks.track(t, GATLING_CAST_T, new float[]{0f, 30f, 34f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(alpha, model.f_102812_.f_104203_, PoseTracks.track(t, GATLING_CAST_T, new float[]{0f, 30f, 34f}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(alpha, model.f_102811_.f_104205_, PoseTracks.track(t, GATLING_CAST_T, new float[]{0f, 22f, 26f}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(alpha, model.f_102812_.f_104205_, PoseTracks.track(t, GATLING_CAST_T, new float[]{0f, -22f, -26f}) * 0.017453292F);
        // Added without alpha: keyframe 0 adds nothing at t = 0, while at t = 1 about 0.2443
        // radians (14 × 0.017453292) goes on top of the field's value.
        model.f_102808_.f_104203_ += PoseTracks.track(t, GATLING_CAST_T, new float[]{0f, 12f, 14f}) * 0.017453292F;
        PoseTracks.copyLayers(model);
    }

    /**
     * Alpha is 1 throughout, and every moving track changes only at the midpoint key and returns
     * at t = 1 to its t = 0 value. Lean goes to -18, -84 to -88, and 34 to 36, so t can cycle from
     * 0 to 1 repeatedly without a jump.
     */
    public static void gatlingFire(HumanoidModel<?> model, float t) {
        float alpha = PoseTracks.track(t, GATLING_FIRE_T, new float[]{1f, 1f, 1f});
        PoseTracks.lean(model, PoseTracks.track(t, GATLING_FIRE_T, new float[]{-16f, -18f, -16f}) * 0.017453292F, PoseTracks.track(t, GATLING_FIRE_T, new float[]{0f}));
        model.f_102813_.f_104203_ = Mth.m_14179_(alpha, model.f_102813_.f_104203_, PoseTracks.track(t, GATLING_FIRE_T, new float[]{-84f, -88f, -84f}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(alpha, model.f_102814_.f_104203_, PoseTracks.track(t, GATLING_FIRE_T, new float[]{12f, 12f, 12f}) * 0.017453292F);
        model.f_102811_.f_104203_ = Mth.m_14179_(alpha, model.f_102811_.f_104203_, PoseTracks.track(t, GATLING_FIRE_T, new float[]{34f, 36f, 34f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(alpha, model.f_102812_.f_104203_, PoseTracks.track(t, GATLING_FIRE_T, new float[]{34f, 36f, 34f}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(alpha, model.f_102811_.f_104205_, PoseTracks.track(t, GATLING_FIRE_T, new float[]{26f, 26f, 26f}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(alpha, model.f_102812_.f_104205_, PoseTracks.track(t, GATLING_FIRE_T, new float[]{-26f, -26f, -26f}) * 0.017453292F);
        model.f_102808_.f_104203_ += PoseTracks.track(t, GATLING_FIRE_T, new float[]{14f, 14f, 14f}) * 0.017453292F;
        PoseTracks.copyLayers(model);
    }

    /**
     * Writes only lean and the f_104203_ fields of f_102813_ and f_102814_. At t = 0.6 these are
     * 12, -18 and 16, and they end on 10, -20 and 18, which are fireHold's first keyframes.
     */
    public static void fireCast(HumanoidModel<?> model, float t) {
        float alpha = PoseTracks.track(t, FIRE_CAST_T, new float[]{0f, 1f, 1f});
        PoseTracks.lean(model, PoseTracks.track(t, FIRE_CAST_T, new float[]{0f, 12f, 10f}) * 0.017453292F, PoseTracks.track(t, FIRE_CAST_T, new float[]{0f}));
        model.f_102813_.f_104203_ = Mth.m_14179_(alpha, model.f_102813_.f_104203_, PoseTracks.track(t, FIRE_CAST_T, new float[]{0f, -18f, -20f}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(alpha, model.f_102814_.f_104203_, PoseTracks.track(t, FIRE_CAST_T, new float[]{0f, 16f, 18f}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * Alpha is 1 at all five keys and each track returns at t = 1 to its t = 0 value, so t can
     * cycle repeatedly.
     */
    public static void fireHold(HumanoidModel<?> model, float t) {
        float alpha = PoseTracks.track(t, FIRE_HOLD_T, new float[]{1f, 1f, 1f, 1f, 1f});
        // Lean dips to 6 at the first quarter and rises to 13 at the third. f_102814_ follows that
        // shape by 2 degrees (16, 20), while f_102813_ goes -18 then -22, and all are back at base
        // at 0.5 and 1.
        PoseTracks.lean(model, PoseTracks.track(t, FIRE_HOLD_T, new float[]{10f, 6f, 10f, 13f, 10f}) * 0.017453292F, PoseTracks.track(t, FIRE_HOLD_T, new float[]{0f}));
        model.f_102813_.f_104203_ = Mth.m_14179_(alpha, model.f_102813_.f_104203_, PoseTracks.track(t, FIRE_HOLD_T, new float[]{-20f, -18f, -20f, -22f, -20f}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(alpha, model.f_102814_.f_104203_, PoseTracks.track(t, FIRE_HOLD_T, new float[]{18f, 16f, 18f, 20f, 18f}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * Alpha is 0 at both ends and 1 at the five inner keys, and every track starts and ends at 0.
     * f_102811_.f_104205_ alternates sign (-20, 20, -24, 4) over the first four inner keys while
     * f_102811_.f_104203_ moves the most.
     */
    public static void sickleThrow(HumanoidModel<?> model, float t) {
        float alpha = PoseTracks.track(t, SICKLE_THROW_T, new float[]{0f, 1f, 1f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(model, PoseTracks.track(t, SICKLE_THROW_T, new float[]{0f, -4f, -4f, -2f, 10f, 8f, 0f}) * 0.017453292F, PoseTracks.track(t, SICKLE_THROW_T, new float[]{0f}));
        model.f_102811_.f_104203_ = Mth.m_14179_(alpha, model.f_102811_.f_104203_, PoseTracks.track(t, SICKLE_THROW_T, new float[]{0f, -170f, -160f, -175f, -95f, -60f, 0f}) * 0.017453292F);
        // Every keyframe here is 0, so the target passed to m_14179_ is 0 at each key.
        model.f_102811_.f_104204_ = Mth.m_14179_(alpha, model.f_102811_.f_104204_, PoseTracks.track(t, SICKLE_THROW_T, new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(alpha, model.f_102811_.f_104205_, PoseTracks.track(t, SICKLE_THROW_T, new float[]{0f, -20f, 20f, -24f, 4f, 0f, 0f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(alpha, model.f_102812_.f_104203_, PoseTracks.track(t, SICKLE_THROW_T, new float[]{0f, -20f, -20f, -20f, 20f, 14f, 0f}) * 0.017453292F);
        // Keys 14, -10, 14, -18, -12 across the inner times; -18 degrees at t = 0.667 is about
        // -0.3142 radians.
        model.f_102810_.f_104204_ = Mth.m_14179_(alpha, model.f_102810_.f_104204_, PoseTracks.track(t, SICKLE_THROW_T, new float[]{0f, 14f, -10f, 14f, -18f, -12f, 0f}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * Alpha keys 0, 1, 1 keep alpha at 1 at t = 1. There, both f_104203_ arm targets reach -178,
     * and lean and the f_102813_ and f_102814_ tracks are back at 0 after peaks at t = 0.4.
     */
    public static void missileCast(HumanoidModel<?> model, float t) {
        float alpha = PoseTracks.track(t, MISSILE_CAST_T, new float[]{0f, 1f, 1f});
        // Lean's second argument has real keyframes here (0, 0.4, -0.5) and, unlike the first, is
        // passed without the degree-to-radian factor.
        PoseTracks.lean(model, PoseTracks.track(t, MISSILE_CAST_T, new float[]{0f, 18f, 0f}) * 0.017453292F,
                PoseTracks.track(t, MISSILE_CAST_T, new float[]{0f, 0.4f, -0.5f}));
        // -178 degrees is about -3.1067 radians.
        model.f_102811_.f_104203_ = Mth.m_14179_(alpha, model.f_102811_.f_104203_, PoseTracks.track(t, MISSILE_CAST_T, new float[]{0f, -40f, -178f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(alpha, model.f_102812_.f_104203_, PoseTracks.track(t, MISSILE_CAST_T, new float[]{0f, -40f, -178f}) * 0.017453292F);
        // These f_104205_ targets cross zero between the middle and end keys: 10 to -12 here and
        // -10 to 12 below.
        model.f_102811_.f_104205_ = Mth.m_14179_(alpha, model.f_102811_.f_104205_, PoseTracks.track(t, MISSILE_CAST_T, new float[]{0f, 10f, -12f}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(alpha, model.f_102812_.f_104205_, PoseTracks.track(t, MISSILE_CAST_T, new float[]{0f, -10f, 12f}) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(alpha, model.f_102813_.f_104203_, PoseTracks.track(t, MISSILE_CAST_T, new float[]{0f, -30f, 0f}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(alpha, model.f_102814_.f_104203_, PoseTracks.track(t, MISSILE_CAST_T, new float[]{0f, -30f, 0f}) * 0.017453292F);
        // The added offset changes sign: about 0.2793 radians (16 degrees) at t = 0.4 and -0.1745
        // (-10) at t = 1. It is not scaled by alpha.
        model.f_102808_.f_104203_ += PoseTracks.track(t, MISSILE_CAST_T, new float[]{0f, 16f, -10f}) * 0.017453292F;
        PoseTracks.copyLayers(model);
    }

    /**
     * Alpha keys 0, 1, 1 over 0, 0.5, 1. f_102811_/f_102812_ get mirrored f_104205_ targets
     * (80/-80, 88/-88), and f_102813_/f_102814_ get lighter mirrored ones (-3/3, -4/4).
     */
    public static void diskCast(HumanoidModel<?> model, float t) {
        float alpha = PoseTracks.track(t, DISK_CAST_T, new float[]{0f, 1f, 1f});
        PoseTracks.lean(model, PoseTracks.track(t, DISK_CAST_T, new float[]{0f, 4f, 6f}) * 0.017453292F,
                PoseTracks.track(t, DISK_CAST_T, new float[]{0f}));
        model.f_102811_.f_104205_ = Mth.m_14179_(alpha, model.f_102811_.f_104205_, PoseTracks.track(t, DISK_CAST_T, new float[]{0f, 80f, 88f}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(alpha, model.f_102812_.f_104205_, PoseTracks.track(t, DISK_CAST_T, new float[]{0f, -80f, -88f}) * 0.017453292F);
        // Keys 0, 180 and 360 degrees become 0, about 3.1416 and about 6.2832 radians. 360 degrees
        // is a full turn, so the end orientation matches the start though the numbers differ by
        // 2π.
        model.f_102810_.f_104204_ = Mth.m_14179_(alpha, model.f_102810_.f_104204_, PoseTracks.track(t, DISK_CAST_T, new float[]{0f, 180f, 360f}) * 0.017453292F);
        // This turn is added to the current value with no alpha factor, so at t = 1 about 6.2832
        // radians lands on whatever the field held. The line above instead goes through m_14179_.
        model.f_102808_.f_104204_ += PoseTracks.track(t, DISK_CAST_T, new float[]{0f, 180f, 360f}) * 0.017453292F;
        model.f_102813_.f_104205_ = Mth.m_14179_(alpha, model.f_102813_.f_104205_, PoseTracks.track(t, DISK_CAST_T, new float[]{0f, -3f, -4f}) * 0.017453292F);
        model.f_102814_.f_104205_ = Mth.m_14179_(alpha, model.f_102814_.f_104205_, PoseTracks.track(t, DISK_CAST_T, new float[]{0f, 3f, 4f}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * Runs opposite to the cast functions: alpha 1 and nonzero targets at t = 0, alpha 0 and every
     * target 0 at t = 1. Each track changes more over the last 0.7 of the clip than the first 0.3.
     */
    public static void missileReform(HumanoidModel<?> model, float t) {
        float alpha = PoseTracks.track(t, MISSILE_REFORM_T, new float[]{1f, 1f, 0f});
        // As in missileCast, the second lean argument has real keyframes (0.4, 0.3, 0) and is
        // passed unscaled.
        PoseTracks.lean(model, PoseTracks.track(t, MISSILE_REFORM_T, new float[]{24f, 20f, 0f}) * 0.017453292F,
                PoseTracks.track(t, MISSILE_REFORM_T, new float[]{0.4f, 0.3f, 0f}));
        model.f_102811_.f_104203_ = Mth.m_14179_(alpha, model.f_102811_.f_104203_, PoseTracks.track(t, MISSILE_REFORM_T, new float[]{-60f, -50f, 0f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(alpha, model.f_102812_.f_104203_, PoseTracks.track(t, MISSILE_REFORM_T, new float[]{-60f, -50f, 0f}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(alpha, model.f_102811_.f_104204_, PoseTracks.track(t, MISSILE_REFORM_T, new float[]{-40f, -30f, 0f}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(alpha, model.f_102812_.f_104204_, PoseTracks.track(t, MISSILE_REFORM_T, new float[]{40f, 30f, 0f}) * 0.017453292F);
        // f_102813_ and f_102814_ share the same keyframes (-32, -28, 0), unlike the mirrored
        // f_104204_ ones of f_102811_ and f_102812_.
        model.f_102813_.f_104203_ = Mth.m_14179_(alpha, model.f_102813_.f_104203_, PoseTracks.track(t, MISSILE_REFORM_T, new float[]{-32f, -28f, 0f}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(alpha, model.f_102814_.f_104203_, PoseTracks.track(t, MISSILE_REFORM_T, new float[]{-32f, -28f, 0f}) * 0.017453292F);
        // At t = 0 this adds 18 degrees, about 0.3142 radians, unscaled by alpha; the end keyframe
        // 0 adds nothing.
        model.f_102808_.f_104203_ += PoseTracks.track(t, MISSILE_REFORM_T, new float[]{18f, 14f, 0f}) * 0.017453292F;
        PoseTracks.copyLayers(model);
    }

    /**
     * Every member is static, so no instance is needed and none can be made from outside.
     */
    private BukiPoses() {}
}

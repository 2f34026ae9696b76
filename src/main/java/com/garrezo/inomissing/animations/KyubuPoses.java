/*
 * Applies eight procedural poses to a HumanoidModel, each a static method taking the model and a
 * progress value p. Every method first reads a weight, power, from PoseTracks.track with its own
 * keyframe-time array. For each driven part it then does one of two things: it passes power, the
 * current value and a keyframed target to Mth.m_14179_, or it adds a keyframed offset directly.
 * Four of the methods first save f_102808_'s f_104203_ and f_104204_ and later add them to
 * f_102811_, scaled by power. Each method ends with PoseTracks.copyLayers, and because blends
 * start from the values the parts already hold, the result depends on the model's pose when the
 * method is called.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Procedural poses for the Kyubu animations, keyframed with {@code PoseTracks}.
 * Each pose blends the parts it drives from the model's current pose by the pose's weight track.
 */
public final class KyubuPoses {

    /**
     * 0.017453292 equals π/180, so every target given to f_104203_, f_104204_ or f_104205_ below
     * is written in degrees and multiplied by this; 90 becomes about 1.5708.
     */
    private static final float D2R = 0.017453292f;

    // Keyframe times of each pose, normalized to [0, 1].
    private static final float[] CUBREAK_T   = {0f, 0.188f, 0.312f, 0.625f, 1f};
    /**
     * With only three keys, cubooster's weight track {0, 1, 1} reaches 1 at 0.056 and has no
     * fade-out key, so its last keyframe weight is 1 rather than 0.
     */
    private static final float[] CUBOOSTER_T = {0f, 0.056f, 1f};

    /**
     * Apart from the single-entry {0f} track given to lean, every cubeWall track lists five
     * values, one per time here, so editing this array means editing each of those tracks.
     */
    private static final float[] CUBE_WALL_T = {0f, 0.188f, 0.5f, 0.75f, 1f};

    /**
     * The second key at 0.01 brings airCube's weight to its keyframe value of 1 almost at once,
     * and like CUBOOSTER_T there is no return key.
     */
    private static final float[] AIR_CUBE_T = {0f, 0.01f, 1f};

    /**
     * The keys at 0.125 and 0.25 carry a wind-up value before the hold, e.g. airCubooster's lean
     * goes -3 then 9.
     */
    private static final float[] AIR_CUBOOSTER_T = {0f, 0.125f, 0.25f, 0.625f, 1f};

    /**
     * Four keys, in, two holds and out, so every livingCube track except lean's second argument
     * has four values.
     */
    private static final float[] LIVING_CUBE_T = {0f, 0.188f, 0.625f, 1f};

    /**
     * totemCube's weight stays 1 from 0.385 to 0.923, while several targets change sharply across
     * 0.731, 0.788 and 0.846.
     */
    private static final float[] TOTEM_CUBE_T = {0f, 0.385f, 0.731f, 0.788f, 0.846f, 0.923f, 1f};

    /**
     * As with AIR_CUBE_T there is no return key, so cubeRide's weight ends at 1.
     */
    private static final float[] CUBE_RIDE_T = {0f, 0.03f, 1f};

    // ------------------------------------------------ Cubreak ----------------------------------------------------

    public static void cubreak(HumanoidModel<?> humanoidModel, float p) {
        // Saved before the f_102808_.f_104203_ offset further down, so the amounts added to
        // f_102811_ at the end are the values on entry, not the posed ones.
        float pr = humanoidModel.f_102808_.f_104203_;
        float py = humanoidModel.f_102808_.f_104204_;
        // Weight is 0 at p = 0, 1 across the keys from 0.188 to 0.625, and 0 again at p = 1, so at
        // both ends every blend is passed a weight of 0.
        float power = PoseTracks.track(p, CUBREAK_T, new float[]{0f, 1f, 1f, 1f, 0f});

        // lean gets a degree track scaled by D2R (7 at the hold keys, 7 × 0.017453292 ≈ 0.1222)
        // and a single-entry {0f} track as its second argument.
        PoseTracks.lean(humanoidModel,
                PoseTracks.track(p, CUBREAK_T, new float[]{0f, 2f, 7f, 7f, 0f}) * D2R,
                PoseTracks.track(p, CUBREAK_T, new float[]{0f}));

        // At the -14 hold keys the target handed to Mth.m_14179_ is -14 × D2R ≈ -0.2443.
        humanoidModel.f_102810_.f_104204_ = Mth.m_14179_(power,
                humanoidModel.f_102810_.f_104204_,
                PoseTracks.track(p, CUBREAK_T, new float[]{0f, -14f, -14f, -14f, 0f}) * D2R);

        // Offset both arm pivots.
        humanoidModel.f_102811_.f_104202_ += PoseTracks.track(p, CUBREAK_T, new float[]{0f, -1.21f, -1.21f, -1.21f, 0f});
        // Mirrors the previous offset with the opposite sign; like every += offset here it is
        // multiplied by neither power nor D2R, so its size comes only from the keyframe values.
        humanoidModel.f_102812_.f_104202_ += PoseTracks.track(p, CUBREAK_T, new float[]{0f, 1.21f, 1.21f, 1.21f, 0f});
        // f_104200_ offsets are likewise raw track values, ±0.149 at the hold keys.
        humanoidModel.f_102811_.f_104200_ += PoseTracks.track(p, CUBREAK_T, new float[]{0f, 0.149f, 0.149f, 0.149f, 0f});
        humanoidModel.f_102812_.f_104200_ += PoseTracks.track(p, CUBREAK_T, new float[]{0f, -0.149f, -0.149f, -0.149f, 0f});

        // At 0.188 the f_104203_ target is -84 × D2R ≈ -1.4661, and from 0.312 it is -90 × D2R ≈
        // -1.5708.
        humanoidModel.f_102811_.f_104203_ = Mth.m_14179_(power,
                humanoidModel.f_102811_.f_104203_,
                PoseTracks.track(p, CUBREAK_T, new float[]{0f, -84f, -90f, -90f, 0f}) * D2R);
        humanoidModel.f_102811_.f_104204_ = Mth.m_14179_(power,
                humanoidModel.f_102811_.f_104204_,
                PoseTracks.track(p, CUBREAK_T, new float[]{0f, -8f, -8f, -8f, 0f}) * D2R);
        // An all-zero target still goes through Mth.m_14179_ with power, so the incoming f_104205_
        // value is paired with a 0 target rather than left untouched.
        humanoidModel.f_102811_.f_104205_ = Mth.m_14179_(power,
                humanoidModel.f_102811_.f_104205_,
                PoseTracks.track(p, CUBREAK_T, new float[]{0f, 0f, 0f, 0f, 0f}) * D2R);
        // Second offset on f_102811_.f_104202_; the keyframe values add to the earlier ones, e.g.
        // -1.21 + 1 = -0.21 at 0.188 and -1.21 - 1.2 = -2.41 at 0.312.
        humanoidModel.f_102811_.f_104202_ += PoseTracks.track(p, CUBREAK_T, new float[]{0f, 1f, -1.2f, -1.2f, 0f});

        // Only f_104203_ of f_102812_ is blended here; its f_104204_ and f_104205_ keep their
        // incoming values apart from the offsets above.
        humanoidModel.f_102812_.f_104203_ = Mth.m_14179_(power,
                humanoidModel.f_102812_.f_104203_,
                PoseTracks.track(p, CUBREAK_T, new float[]{0f, 18f, 18f, 18f, 0f}) * D2R);

        // Comes after pr was read, so this change to f_102808_ does not feed into what f_102811_
        // receives below.
        humanoidModel.f_102808_.f_104203_ += PoseTracks.track(p, CUBREAK_T, new float[]{0f, -2f, -7f, -7f, 0f}) * D2R;

        // The right arm follows the head's original rotation.
        humanoidModel.f_102811_.f_104203_ += power * pr;
        // At power 1 the saved pr and py are added in full on top of the blended targets; where
        // power is 0 nothing is added.
        humanoidModel.f_102811_.f_104204_ += power * py;

        // Called after every edit above so it works on the final values.
        PoseTracks.copyLayers(humanoidModel);
    }

    public static void cubooster(HumanoidModel<?> humanoidModel, float p) {
        // Entry values of f_102808_, added to f_102811_ near the end scaled by power; nothing in
        // this method changes f_102808_.
        float pr = humanoidModel.f_102808_.f_104203_;
        float py = humanoidModel.f_102808_.f_104204_;
        float power = PoseTracks.track(p, CUBOOSTER_T, new float[]{0f, 1f, 1f});

        // At full weight the target is -10 × D2R ≈ -0.1745.
        humanoidModel.f_102810_.f_104204_ = Mth.m_14179_(power,
                humanoidModel.f_102810_.f_104204_,
                PoseTracks.track(p, CUBOOSTER_T, new float[]{0f, -10f, -10f}) * D2R);

        // Offset both arm pivots.
        humanoidModel.f_102811_.f_104202_ += PoseTracks.track(p, CUBOOSTER_T, new float[]{0f, -0.868f, -0.868f});
        // The pivot offsets mirror in sign between f_102811_ and f_102812_ and are not multiplied
        // by power.
        humanoidModel.f_102812_.f_104202_ += PoseTracks.track(p, CUBOOSTER_T, new float[]{0f, 0.868f, 0.868f});
        humanoidModel.f_102811_.f_104200_ += PoseTracks.track(p, CUBOOSTER_T, new float[]{0f, 0.076f, 0.076f});
        humanoidModel.f_102812_.f_104200_ += PoseTracks.track(p, CUBOOSTER_T, new float[]{0f, -0.076f, -0.076f});

        // Right arm.
        humanoidModel.f_102811_.f_104203_ = Mth.m_14179_(power,
                humanoidModel.f_102811_.f_104203_,
                PoseTracks.track(p, CUBOOSTER_T, new float[]{0f, -112f, -112f}) * D2R);
        humanoidModel.f_102811_.f_104204_ = Mth.m_14179_(power,
                humanoidModel.f_102811_.f_104204_,
                PoseTracks.track(p, CUBOOSTER_T, new float[]{0f, -6f, -6f}) * D2R);
        // The all-zero target is still blended with power, as in cubreak.
        humanoidModel.f_102811_.f_104205_ = Mth.m_14179_(power,
                humanoidModel.f_102811_.f_104205_,
                PoseTracks.track(p, CUBOOSTER_T, new float[]{0f, 0f, 0f}) * D2R);

        // Left arm.
        humanoidModel.f_102812_.f_104203_ = Mth.m_14179_(power,
                humanoidModel.f_102812_.f_104203_,
                PoseTracks.track(p, CUBOOSTER_T, new float[]{0f, 16f, 16f}) * D2R);
        // f_102812_ has f_104203_ and f_104205_ blended but f_104204_ left as it came in.
        humanoidModel.f_102812_.f_104205_ = Mth.m_14179_(power,
                humanoidModel.f_102812_.f_104205_,
                PoseTracks.track(p, CUBOOSTER_T, new float[]{0f, -10f, -10f}) * D2R);

        // The right arm follows the head's original rotation and oscillates while the pose is active.
        humanoidModel.f_102811_.f_104203_ += power * pr;
        humanoidModel.f_102811_.f_104204_ += power * py;
        // Added after the pr and py terms so it stacks on them; at full weight each unit of the
        // Mth.m_14031_ result adds 30 × D2R ≈ 0.5236.
        humanoidModel.f_102811_.f_104203_ += power * Mth.m_14031_(p * 37.699f + 1.571f) * 30f * D2R;

        PoseTracks.copyLayers(humanoidModel);
    }

    // ------------------------------------------------ Cube wall ----------------------------------------------------

    public static void cubeWall(HumanoidModel<?> humanoidModel, float p) {
        // Weight fades in by 0.188, holds through 0.75 and returns to 0 at p = 1.
        float power = PoseTracks.track(p, CUBE_WALL_T, new float[]{0f, 1f, 1f, 1f, 0f});

        // The lean keyframes change sign between 0.188 and 0.5, going from -4 to 8 degrees.
        PoseTracks.lean(humanoidModel,
                PoseTracks.track(p, CUBE_WALL_T, new float[]{0f, -4f, 8f, 8f, 0f}) * D2R,
                PoseTracks.track(p, CUBE_WALL_T, new float[]{0f}));

        // Both arms raised symmetrically.
        humanoidModel.f_102811_.f_104203_ = Mth.m_14179_(power,
                humanoidModel.f_102811_.f_104203_,
                PoseTracks.track(p, CUBE_WALL_T, new float[]{0f, -164f, -66f, -66f, 0f}) * D2R);
        // f_102811_ and f_102812_ share the same f_104203_ target, -164 degrees (≈ -2.8623) then
        // -66 (≈ -1.1519); the f_104205_ targets below are mirrored in sign instead.
        humanoidModel.f_102812_.f_104203_ = Mth.m_14179_(power,
                humanoidModel.f_102812_.f_104203_,
                PoseTracks.track(p, CUBE_WALL_T, new float[]{0f, -164f, -66f, -66f, 0f}) * D2R);
        humanoidModel.f_102811_.f_104205_ = Mth.m_14179_(power,
                humanoidModel.f_102811_.f_104205_,
                PoseTracks.track(p, CUBE_WALL_T, new float[]{0f, 14f, 4f, 4f, 0f}) * D2R);
        humanoidModel.f_102812_.f_104205_ = Mth.m_14179_(power,
                humanoidModel.f_102812_.f_104205_,
                PoseTracks.track(p, CUBE_WALL_T, new float[]{0f, -14f, -4f, -4f, 0f}) * D2R);
        // Zero targets for f_104204_ on both parts, blended with power like the others.
        humanoidModel.f_102811_.f_104204_ = Mth.m_14179_(power,
                humanoidModel.f_102811_.f_104204_,
                PoseTracks.track(p, CUBE_WALL_T, new float[]{0f, 0f, 0f, 0f, 0f}) * D2R);
        humanoidModel.f_102812_.f_104204_ = Mth.m_14179_(power,
                humanoidModel.f_102812_.f_104204_,
                PoseTracks.track(p, CUBE_WALL_T, new float[]{0f, 0f, 0f, 0f, 0f}) * D2R);

        // This f_102808_ offset runs opposite to the lean track (4 against -4, -8 against 8),
        // scaled by D2R but not by power.
        humanoidModel.f_102808_.f_104203_ += PoseTracks.track(p, CUBE_WALL_T, new float[]{0f, 4f, -8f, -8f, 0f}) * D2R;

        // Runs after all blends and offsets of this pose.
        PoseTracks.copyLayers(humanoidModel);
    }

    // ------------------------------------------------ Air cube ----------------------------------------------------

    public static void airCube(HumanoidModel<?> humanoidModel, float p) {
        // Weight is 1 from p = 0.01 to the end.
        float power = PoseTracks.track(p, AIR_CUBE_T, new float[]{0f, 1f, 1f});

        // Only f_102811_'s three values and f_102812_'s f_104203_ are blended; this pose has no
        // lean, no offsets and no pr/py terms.
        humanoidModel.f_102811_.f_104203_ = Mth.m_14179_(power,
                humanoidModel.f_102811_.f_104203_,
                PoseTracks.track(p, AIR_CUBE_T, new float[]{0f, -62f, -62f}) * D2R);
        humanoidModel.f_102811_.f_104204_ = Mth.m_14179_(power,
                humanoidModel.f_102811_.f_104204_,
                PoseTracks.track(p, AIR_CUBE_T, new float[]{0f, -14f, -14f}) * D2R);
        humanoidModel.f_102811_.f_104205_ = Mth.m_14179_(power,
                humanoidModel.f_102811_.f_104205_,
                PoseTracks.track(p, AIR_CUBE_T, new float[]{0f, 6f, 6f}) * D2R);
        // 8 degrees, ≈ 0.1396 at full weight.
        humanoidModel.f_102812_.f_104203_ = Mth.m_14179_(power,
                humanoidModel.f_102812_.f_104203_,
                PoseTracks.track(p, AIR_CUBE_T, new float[]{0f, 8f, 8f}) * D2R);

        // Slight oscillation of the right arm.
        humanoidModel.f_102811_.f_104203_ += power * Mth.m_14031_(p * 31.416f) * 2f * D2R;

        // Runs after the oscillation term, which at full weight adds 2 × D2R ≈ 0.0349 per unit of
        // the Mth.m_14031_ result.
        PoseTracks.copyLayers(humanoidModel);
    }

    // ------------------------------------------------ Air cubooster ----------------------------------------------------

    public static void airCubooster(HumanoidModel<?> humanoidModel, float p) {
        // Read before the f_102808_.f_104203_ offset further down, so f_102811_ later receives the
        // entry values.
        float pr = humanoidModel.f_102808_.f_104203_;
        float py = humanoidModel.f_102808_.f_104204_;
        // Weight rises by 0.125, holds through 0.625 and returns to 0 at p = 1.
        float power = PoseTracks.track(p, AIR_CUBOOSTER_T, new float[]{0f, 1f, 1f, 1f, 0f});

        // Lean goes -3 degrees at the wind-up key, then 9 (≈ 0.1571) during the hold.
        PoseTracks.lean(humanoidModel,
                PoseTracks.track(p, AIR_CUBOOSTER_T, new float[]{0f, -3f, 9f, 9f, 0f}) * D2R,
                PoseTracks.track(p, AIR_CUBOOSTER_T, new float[]{0f}));

        // Target swings from 8 degrees at 0.125 to -18 at 0.25, about 0.1396 to -0.3142.
        humanoidModel.f_102810_.f_104204_ = Mth.m_14179_(power,
                humanoidModel.f_102810_.f_104204_,
                PoseTracks.track(p, AIR_CUBOOSTER_T, new float[]{0f, 8f, -18f, -18f, 0f}) * D2R);

        // Offset both arm pivots.
        humanoidModel.f_102811_.f_104202_ += PoseTracks.track(p, AIR_CUBOOSTER_T, new float[]{0f, 0.696f, -1.545f, -1.545f, 0f});
        humanoidModel.f_102812_.f_104202_ += PoseTracks.track(p, AIR_CUBOOSTER_T, new float[]{0f, -0.696f, 1.545f, 1.545f, 0f});
        // f_104200_ offsets grow from ±0.049 at the wind-up key to ±0.245 during the hold.
        humanoidModel.f_102811_.f_104200_ += PoseTracks.track(p, AIR_CUBOOSTER_T, new float[]{0f, 0.049f, 0.245f, 0.245f, 0f});
        humanoidModel.f_102812_.f_104200_ += PoseTracks.track(p, AIR_CUBOOSTER_T, new float[]{0f, -0.049f, -0.245f, -0.245f, 0f});

        // -50 degrees at the wind-up key, then -90 (≈ -1.5708) held.
        humanoidModel.f_102811_.f_104203_ = Mth.m_14179_(power,
                humanoidModel.f_102811_.f_104203_,
                PoseTracks.track(p, AIR_CUBOOSTER_T, new float[]{0f, -50f, -90f, -90f, 0f}) * D2R);
        humanoidModel.f_102811_.f_104204_ = Mth.m_14179_(power,
                humanoidModel.f_102811_.f_104204_,
                PoseTracks.track(p, AIR_CUBOOSTER_T, new float[]{0f, 0f, -6f, -6f, 0f}) * D2R);
        // The f_104205_ target is 8 degrees only at the 0.125 key and 0 at every other key.
        humanoidModel.f_102811_.f_104205_ = Mth.m_14179_(power,
                humanoidModel.f_102811_.f_104205_,
                PoseTracks.track(p, AIR_CUBOOSTER_T, new float[]{0f, 8f, 0f, 0f, 0f}) * D2R);
        // Adds to the first f_102811_.f_104202_ offset; the keyframe values sum to 0.696 + 2 =
        // 2.696 at 0.125 and -1.545 - 1.4 = -2.945 at 0.25.
        humanoidModel.f_102811_.f_104202_ += PoseTracks.track(p, AIR_CUBOOSTER_T, new float[]{0f, 2f, -1.4f, -1.4f, 0f});

        // -10 degrees at the wind-up key, 26 (≈ 0.4538) during the hold.
        humanoidModel.f_102812_.f_104203_ = Mth.m_14179_(power,
                humanoidModel.f_102812_.f_104203_,
                PoseTracks.track(p, AIR_CUBOOSTER_T, new float[]{0f, -10f, 26f, 26f, 0f}) * D2R);

        // Head and legs.
        humanoidModel.f_102808_.f_104203_ += PoseTracks.track(p, AIR_CUBOOSTER_T, new float[]{0f, 3f, -9f, -9f, 0f}) * D2R;
        // f_102813_ and f_102814_ get opposite offsets, ±10 × D2R ≈ ±0.1745 during the hold, not
        // weighted by power.
        humanoidModel.f_102813_.f_104203_ += PoseTracks.track(p, AIR_CUBOOSTER_T, new float[]{0f, 0f, 10f, 10f, 0f}) * D2R;
        humanoidModel.f_102814_.f_104203_ += PoseTracks.track(p, AIR_CUBOOSTER_T, new float[]{0f, 0f, -10f, -10f, 0f}) * D2R;

        // Adds the entry values read at the top, not the ones changed by the f_102808_ offset
        // above.
        humanoidModel.f_102811_.f_104203_ += power * pr;
        humanoidModel.f_102811_.f_104204_ += power * py;

        // Runs after the pr and py terms, as the last step.
        PoseTracks.copyLayers(humanoidModel);
    }

    // ------------------------------------------------ Living cube ----------------------------------------------------

    public static void livingCube(HumanoidModel<?> humanoidModel, float p) {
        // Saved before the f_102808_.f_104203_ offset below, for the same reason as in cubreak.
        float pr = humanoidModel.f_102808_.f_104203_;
        float py = humanoidModel.f_102808_.f_104204_;
        // Weight holds at 1 from 0.188 to 0.625.
        float power = PoseTracks.track(p, LIVING_CUBE_T, new float[]{0f, 1f, 1f, 0f});

        // Lean of 10 degrees, ≈ 0.1745, during the hold.
        PoseTracks.lean(humanoidModel,
                PoseTracks.track(p, LIVING_CUBE_T, new float[]{0f, 10f, 10f, 0f}) * D2R,
                PoseTracks.track(p, LIVING_CUBE_T, new float[]{0f}));

        humanoidModel.f_102810_.f_104204_ = Mth.m_14179_(power,
                humanoidModel.f_102810_.f_104204_,
                PoseTracks.track(p, LIVING_CUBE_T, new float[]{0f, -18f, -18f, 0f}) * D2R);

        // These offsets use the same ±1.545 and ±0.245 values as airCubooster's hold keys, added
        // without power.
        humanoidModel.f_102811_.f_104202_ += PoseTracks.track(p, LIVING_CUBE_T, new float[]{0f, -1.545f, -1.545f, 0f});
        humanoidModel.f_102812_.f_104202_ += PoseTracks.track(p, LIVING_CUBE_T, new float[]{0f, 1.545f, 1.545f, 0f});
        humanoidModel.f_102811_.f_104200_ += PoseTracks.track(p, LIVING_CUBE_T, new float[]{0f, 0.245f, 0.245f, 0f});
        humanoidModel.f_102812_.f_104200_ += PoseTracks.track(p, LIVING_CUBE_T, new float[]{0f, -0.245f, -0.245f, 0f});

        // -88 degrees, ≈ -1.5359 at full weight.
        humanoidModel.f_102811_.f_104203_ = Mth.m_14179_(power,
                humanoidModel.f_102811_.f_104203_,
                PoseTracks.track(p, LIVING_CUBE_T, new float[]{0f, -88f, -88f, 0f}) * D2R);
        humanoidModel.f_102811_.f_104204_ = Mth.m_14179_(power,
                humanoidModel.f_102811_.f_104204_,
                PoseTracks.track(p, LIVING_CUBE_T, new float[]{0f, -4f, -4f, 0f}) * D2R);
        humanoidModel.f_102811_.f_104205_ = Mth.m_14179_(power,
                humanoidModel.f_102811_.f_104205_,
                PoseTracks.track(p, LIVING_CUBE_T, new float[]{0f, 0f, 0f, 0f}) * D2R);

        // f_102812_ is blended toward 22 degrees on f_104203_ and -10 on f_104205_; its f_104204_
        // is left as it came in.
        humanoidModel.f_102812_.f_104203_ = Mth.m_14179_(power,
                humanoidModel.f_102812_.f_104203_,
                PoseTracks.track(p, LIVING_CUBE_T, new float[]{0f, 22f, 22f, 0f}) * D2R);
        humanoidModel.f_102812_.f_104205_ = Mth.m_14179_(power,
                humanoidModel.f_102812_.f_104205_,
                PoseTracks.track(p, LIVING_CUBE_T, new float[]{0f, -10f, -10f, 0f}) * D2R);

        // Head and legs.
        humanoidModel.f_102808_.f_104203_ += PoseTracks.track(p, LIVING_CUBE_T, new float[]{0f, -10f, -10f, 0f}) * D2R;
        // The f_102813_ and f_102814_ offsets differ in size (-20 against 16) as well as sign.
        humanoidModel.f_102813_.f_104203_ += PoseTracks.track(p, LIVING_CUBE_T, new float[]{0f, -20f, -20f, 0f}) * D2R;
        humanoidModel.f_102814_.f_104203_ += PoseTracks.track(p, LIVING_CUBE_T, new float[]{0f, 16f, 16f, 0f}) * D2R;

        // At power 1 the entry values are added in full; at the end key, where power is 0, nothing
        // is added.
        humanoidModel.f_102811_.f_104203_ += power * pr;
        humanoidModel.f_102811_.f_104204_ += power * py;

        // Runs after the pr and py terms, as the last step.
        PoseTracks.copyLayers(humanoidModel);
    }

    // ------------------------------------------------ Totem cube ----------------------------------------------------

    public static void totemCube(HumanoidModel<?> humanoidModel, float p) {
        // Weight stays 1 from 0.385 through 0.923 across five of the seven keys.
        float power = PoseTracks.track(p, TOTEM_CUBE_T, new float[]{0f, 1f, 1f, 1f, 1f, 1f, 0f});

        // Target is 0 through 0.731, then 26 degrees at 0.788 (≈ 0.4538) and -30 from 0.846 (≈
        // -0.5236).
        humanoidModel.f_102810_.f_104204_ = Mth.m_14179_(power,
                humanoidModel.f_102810_.f_104204_,
                PoseTracks.track(p, TOTEM_CUBE_T, new float[]{0f, 0f, 0f, 26f, -30f, -30f, 0f}) * D2R);
        // Offsets stay 0 through 0.731, then flip sign between 0.788 and 0.846 (2.192 then -2.5),
        // mirrored for f_102812_.
        humanoidModel.f_102811_.f_104202_ += PoseTracks.track(p, TOTEM_CUBE_T, new float[]{0f, 0f, 0f, 2.192f, -2.5f, -2.5f, 0f});
        humanoidModel.f_102812_.f_104202_ += PoseTracks.track(p, TOTEM_CUBE_T, new float[]{0f, 0f, 0f, -2.192f, 2.5f, 2.5f, 0f});
        humanoidModel.f_102811_.f_104200_ += PoseTracks.track(p, TOTEM_CUBE_T, new float[]{0f, 0f, 0f, 0.506f, 0.67f, 0.67f, 0f});
        humanoidModel.f_102812_.f_104200_ += PoseTracks.track(p, TOTEM_CUBE_T, new float[]{0f, 0f, 0f, -0.506f, -0.67f, -0.67f, 0f});

        // -150 degrees held through 0.731, then -82 and -78.
        humanoidModel.f_102811_.f_104203_ = Mth.m_14179_(power,
                humanoidModel.f_102811_.f_104203_,
                PoseTracks.track(p, TOTEM_CUBE_T, new float[]{0f, -150f, -150f, -82f, -78f, -78f, 0f}) * D2R);
        // Goes from 58 degrees at 0.788 to -46 at 0.846, a 104-degree change (≈ 1.8151) across a
        // 0.058 span of p.
        humanoidModel.f_102811_.f_104204_ = Mth.m_14179_(power,
                humanoidModel.f_102811_.f_104204_,
                PoseTracks.track(p, TOTEM_CUBE_T, new float[]{0f, 0f, 0f, 58f, -46f, -46f, 0f}) * D2R);
        // The f_104205_ target is 10 degrees only at the first two hold keys.
        humanoidModel.f_102811_.f_104205_ = Mth.m_14179_(power,
                humanoidModel.f_102811_.f_104205_,
                PoseTracks.track(p, TOTEM_CUBE_T, new float[]{0f, 10f, 10f, 0f, 0f, 0f, 0f}) * D2R);

        humanoidModel.f_102812_.f_104203_ = Mth.m_14179_(power,
                humanoidModel.f_102812_.f_104203_,
                PoseTracks.track(p, TOTEM_CUBE_T, new float[]{0f, 10f, 10f, 14f, 24f, 24f, 0f}) * D2R);

        // This -18 degree offset is set only at the first two hold keys; no f_102808_ values are
        // added to f_102811_ in this pose.
        humanoidModel.f_102808_.f_104203_ += PoseTracks.track(p, TOTEM_CUBE_T, new float[]{0f, -18f, -18f, 0f, 0f, 0f, 0f}) * D2R;

        // Runs after all edits as the last step.
        PoseTracks.copyLayers(humanoidModel);
    }

    // ------------------------------------------------ Cube ride ----------------------------------------------------

    public static void cubeRide(HumanoidModel<?> humanoidModel, float p) {
        // Weight is 1 from p = 0.03 and has no fade-out key.
        float power = PoseTracks.track(p, CUBE_RIDE_T, new float[]{0f, 1f, 1f});

        // Lean of 6 degrees, ≈ 0.1047.
        PoseTracks.lean(humanoidModel,
                PoseTracks.track(p, CUBE_RIDE_T, new float[]{0f, 6f, 6f}) * D2R,
                PoseTracks.track(p, CUBE_RIDE_T, new float[]{0f}));

        // Arms.
        humanoidModel.f_102811_.f_104203_ = Mth.m_14179_(power,
                humanoidModel.f_102811_.f_104203_,
                PoseTracks.track(p, CUBE_RIDE_T, new float[]{0f, 14f, 14f}) * D2R);
        // f_102811_ and f_102812_ share the same 14-degree f_104203_ target.
        humanoidModel.f_102812_.f_104203_ = Mth.m_14179_(power,
                humanoidModel.f_102812_.f_104203_,
                PoseTracks.track(p, CUBE_RIDE_T, new float[]{0f, 14f, 14f}) * D2R);
        // Zero f_104204_ targets, still blended with power.
        humanoidModel.f_102811_.f_104204_ = Mth.m_14179_(power,
                humanoidModel.f_102811_.f_104204_,
                PoseTracks.track(p, CUBE_RIDE_T, new float[]{0f, 0f, 0f}) * D2R);
        humanoidModel.f_102812_.f_104204_ = Mth.m_14179_(power,
                humanoidModel.f_102812_.f_104204_,
                PoseTracks.track(p, CUBE_RIDE_T, new float[]{0f, 0f, 0f}) * D2R);
        // ±30 degrees, about ±0.5236, mirrored between the two parts.
        humanoidModel.f_102811_.f_104205_ = Mth.m_14179_(power,
                humanoidModel.f_102811_.f_104205_,
                PoseTracks.track(p, CUBE_RIDE_T, new float[]{0f, 30f, 30f}) * D2R);
        humanoidModel.f_102812_.f_104205_ = Mth.m_14179_(power,
                humanoidModel.f_102812_.f_104205_,
                PoseTracks.track(p, CUBE_RIDE_T, new float[]{0f, -30f, -30f}) * D2R);

        // This f_102808_ offset is -6 degrees against the lean track's 6.
        humanoidModel.f_102808_.f_104203_ += PoseTracks.track(p, CUBE_RIDE_T, new float[]{0f, -6f, -6f}) * D2R;

        // Legs spread outward.
        humanoidModel.f_102813_.f_104205_ = Mth.m_14179_(power,
                humanoidModel.f_102813_.f_104205_,
                PoseTracks.track(p, CUBE_RIDE_T, new float[]{0f, 7f, 7f}) * D2R);
        // f_104205_ targets of ±7 degrees, ≈ ±0.1222.
        humanoidModel.f_102814_.f_104205_ = Mth.m_14179_(power,
                humanoidModel.f_102814_.f_104205_,
                PoseTracks.track(p, CUBE_RIDE_T, new float[]{0f, -7f, -7f}) * D2R);
        // f_104203_ targets of ∓4 degrees, ≈ ∓0.0698, opposite in sign between f_102813_ and
        // f_102814_.
        humanoidModel.f_102813_.f_104203_ = Mth.m_14179_(power,
                humanoidModel.f_102813_.f_104203_,
                PoseTracks.track(p, CUBE_RIDE_T, new float[]{0f, -4f, -4f}) * D2R);
        humanoidModel.f_102814_.f_104203_ = Mth.m_14179_(power,
                humanoidModel.f_102814_.f_104203_,
                PoseTracks.track(p, CUBE_RIDE_T, new float[]{0f, 4f, 4f}) * D2R);

        // Body sways slowly side to side.
        humanoidModel.f_102810_.f_104205_ += power * Mth.m_14031_(p * 20.944f) * 1.5f * D2R;

        // Runs after the term added to f_102810_.f_104205_, which at full weight adds 1.5 × D2R ≈
        // 0.0262 per unit of the Mth.m_14031_ result.
        PoseTracks.copyLayers(humanoidModel);
    }

    /**
     * Every member is static, and the private constructor keeps the class from being instantiated.
     */
    private KyubuPoses() {}
}

/*
 * Poses a humanoid model for a set of wheel techniques and a spinning top. Each keyframed method
 * samples PoseTracks.track at a phase against one of the shared key-time arrays. It builds a
 * weight track w, which is 0 at the first and last key in every method except wheelFeet and 1 in
 * between. It then sets lean, per-part angles and offsets, and ends with PoseTracks.copyLayers.
 * The spinning top works from ticks: holdAngle gives the wound-up turn, stopTicks and stopSpeed
 * plan a linear slow-down ending on a multiple of Mth.f_144832_, and spinningTopWeight fades the
 * arm raise in and out.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Keyframed poses for the wheel techniques, sampled on a 0..1 phase.
 * Rotation keys are in degrees, position keys in model pixels.
 */
public final class ShariPoses {
    /**
     * Thirty-three key times shared by every track in wheelArms, so each value array passed with
     * it must also hold 33 entries in the same order.
     */
    private static final float[] WHEEL_ARMS_T =
            {0, 0.089F, 0.107F, 0.161F, 0.207F, 0.250F, 0.275F, 0.300F, 0.325F, 0.339F, 0.375F,
                    0.386F, 0.429F, 0.454F, 0.479F, 0.504F, 0.518F, 0.554F, 0.564F, 0.607F, 0.632F,
                    0.657F, 0.682F, 0.696F, 0.732F, 0.743F, 0.786F, 0.811F, 0.836F, 0.861F, 0.893F,
                    0.911F, 1.000F};

    /**
     * Eleven key times for the right-handed punch; every value array sampled against it in
     * wheelArmsPunch has eleven entries.
     */
    private static final float[] WHEEL_ARMS_PUNCH_T = {0, 0.089F, 0.111F, 0.222F, 0.333F, 0.444F, 0.556F, 0.667F, 0.800F, 0.889F, 1.00F};
    /**
     * Same eleven times as the right-handed punch, kept separate for the mirrored left-handed
     * version.
     */
    private static final float[] WHEEL_ARMS_PUNCH_LEFT_T = { 0, 0.089F, 0.111F, 0.222F, 0.333F, 0.444F, 0.556F, 0.667F, 0.800F, 0.889F, 1.00f};

    /**
     * Even eighths of the cycle; wheelFeet keys the same value at 0 and 1 on every track, so the
     * pose matches at both ends of the cycle.
     */
    private static final float[] WHEEL_FEET_T = {0.0F, 0.125F, 0.25F, 0.375F, 0.5F, 0.625F, 0.75F, 0.875F, 1.0F};

    /**
     * Four keys: ease in by 0.143, hold until 0.857, ease out by 1.
     */
    private static final float[] WHEEL_ROLL_T = {0, 0.143F, 0.857F, 1.00F};
    public static final float ROLL_RADIUS = 9.162F;

    /**
     * Nine key times shared by every track in greatWheel.
     */
    private static final float[] GREAT_WHEEL_T = {0, 0.083F, 0.333F, 0.417F, 0.5F, 0.667F, 0.833F, 0.917F, 1.0F};
    /**
     * Seven key times shared by every track in greatWheelCatch.
     */
    private static final float[] GREAT_WHEEL_CATCH_T = {0, 0.167F, 0.25F, 0.333F, 0.583F, 0.833F, 1.0F};

    public static final int SPINNING_TOP_MAX_TICKS = 60;
    // spin speed in radians per tick once fully wound up
    private static final float TOP_SPIN = 0.9F;
    // ticks taken to reach full spin speed
    private static final float TOP_RAMP = 4.0F;
    // arm raise in degrees at full spin
    private static final float TOP_ARM = 88.0F;

    /**
     * Alternating two-arm strikes: the right arm reaches -118 degrees at phases 0.207 and 0.564,
     * and the left arm reaches it at 0.386 and 0.743. Each arm holds near -46 while the other
     * strikes.
     */
    public static void wheelArms(HumanoidModel<?> model, float frame) {
        // Weight is 0 only at the first and last keys, so the pose blends in over the first 0.089
        // of the phase and out over the last 0.089.
        float w = PoseTracks.track(frame, WHEEL_ARMS_T,
                new float[]{0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                        1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0});
        // The first lean value goes through the same degree scaling as the part angles. The second
        // value is passed as it is.
        PoseTracks.lean(model,
                PoseTracks.track(frame, WHEEL_ARMS_T, new float[]{0F, 6F, 5.876F, 4.687F, 4F, 12F, 11.481F, 10.519F, 10F, 9.16F, 4.495F, 4F, 12F, 11.481F, 10.519F, 10F, 9.16F, 4.495F, 4F, 12F, 11.481F, 10.519F, 10F, 9.16F, 4.495F, 4F, 12F, 11.481F, 10.519F, 10F, 7.166F, 6F, 0F}) * Mth.f_144833_,
                PoseTracks.track(frame, WHEEL_ARMS_T, new float[]{0F, -0.212F, -0.186F, -0.186F, -0.186F, -0.186F, -0.186F, -0.186F, -0.186F, -0.186F, -0.186F, -0.186F, -0.186F, -0.186F, -0.186F, -0.186F, -0.186F, -0.186F, -0.186F, -0.186F, -0.186F, -0.186F, -0.186F, -0.186F, -0.186F, -0.186F, -0.186F, -0.186F, -0.186F, -0.186F, -0.186F, -0.212F, 0F}));

        model.f_102811_.f_104203_ = Mth.m_14179_(w, model.f_102811_.f_104203_, PoseTracks.track(frame, WHEEL_ARMS_T, new float[]{0F, -46F, -46F, -46F, -118F, -74F, -69F, -77F, -70F, -65.242F, -46F, -46F, -46F, -46F, -46F, -46F, -46F, -108.267F, -118F, -74F, -69F, -77F, -70F, -65.242F, -46F, -46F, -46F, -46F, -46F, -46F, -46F, -46F, 0F}) * Mth.f_144833_); // right arm X
        model.f_102812_.f_104203_ = Mth.m_14179_(w, model.f_102812_.f_104203_, PoseTracks.track(frame, WHEEL_ARMS_T, new float[]{0F, -46F, -46F, -46F, -46F, -46F, -46F, -46F, -46F, -46F, -108.267F, -118F, -74F, -69F, -77F, -70F, -65.242F, -46F, -46F, -46F, -46F, -46F, -46F, -46F, -108.267F, -118F, -74F, -69F, -77F, -70F, -52.997F, -46F, 0F}) * Mth.f_144833_); // left arm X
        model.f_102811_.f_104204_ = Mth.m_14179_(w, model.f_102811_.f_104204_, PoseTracks.track(frame, WHEEL_ARMS_T, new float[]{0F, -10F, -10F, -10F, 1.66F, 12F, 12F, 12F, 12F, 7.638F, -10F, -10F, -10F, -10F, -10F, -10F, -10F, -2.256F, 1.66F, 12F, 12F, 12F, 12F, 7.638F, -10F, -10F, -10F, -10F, -10F, -10F, -10F, -10F, 0F}) * Mth.f_144833_); // right arm Y
        model.f_102812_.f_104204_ = Mth.m_14179_(w, model.f_102812_.f_104204_, PoseTracks.track(frame, WHEEL_ARMS_T, new float[]{0F, 10F, 10F, 10F, 10F, 10F, 10F, 10F, 10F, 10F, 2.256F, -1.66F, -12F, -12F, -12F, -12F, -7.638F, 10F, 10F, 10F, 10F, 10F, 10F, 10F, 2.256F, -1.66F, -12F, -12F, -12F, -12F, 3.586F, 10F, 0F}) * Mth.f_144833_); // left arm Y

        // The head is added to, not passed with w. Its keys already fall to 0 at both ends, so it
        // fades with the pose.
        model.f_102808_.f_104203_ += PoseTracks.track(frame, WHEEL_ARMS_T, new float[]{0F, 5.556F, 6F, 6F, 6F, 6F, 6F, 6F, 6F, 6F, 6F, 6F, 6F, 6F, 6F, 6F, 6F, 6F, 6F, 6F, 6F, 6F, 6F, 6F, 6F, 6F, 6F, 6F, 6F, 6F, 6F, 5.556F, 0F}) * Mth.f_144833_; // head
        model.f_102813_.f_104203_ = Mth.m_14179_(w, model.f_102813_.f_104203_, PoseTracks.track(frame, WHEEL_ARMS_T, new float[]{0F, 14.815F, 16F, 16F, 16F, 16F, 16F, 16F, 16F, 16F, 16F, 16F, 16F, 16F, 16F, 16F, 16F, 16F, 16F, 16F, 16F, 16F, 16F, 16F, 16F, 16F, 16F, 16F, 16F, 16F, 16F, 14.815F, 0F}) * Mth.f_144833_); // right leg
        model.f_102814_.f_104203_ = Mth.m_14179_(w, model.f_102814_.f_104203_, PoseTracks.track(frame, WHEEL_ARMS_T, new float[]{0F, -14.815F, -16F, -16F, -16F, -16F, -16F, -16F, -16F, -16F, -16F, -16F, -16F, -16F, -16F, -16F, -16F, -16F, -16F, -16F, -16F, -16F, -16F, -16F, -16F, -16F, -16F, -16F, -16F, -16F, -16F, -14.815F, 0F}) * Mth.f_144833_); // left leg
        // Each pose method ends with this call, after every part of the model has been written.
        PoseTracks.copyLayers(model);
    }

    /**
     * Single right-handed punch: the right arm swings up to -110 degrees at phase 0.111 and comes
     * back, while the left arm is only drawn back to -36.
     */
    public static void wheelArmsPunch(HumanoidModel<?> model, float frame) {
        float w = PoseTracks.track(frame, WHEEL_ARMS_PUNCH_T, new float[]{0F, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0F});

        // The second argument is sampled from a one-key array, unlike the full-length tracks used
        // elsewhere.
        PoseTracks.lean(model, PoseTracks.track(frame, WHEEL_ARMS_PUNCH_T, new float[]{0F, 3.52F, 5, 10, 9.844F, 9.5F, 9.156F, 9, 5.832F, 2.333F, 0F}) * Mth.f_144833_, PoseTracks.track(frame, WHEEL_ARMS_PUNCH_T, new float[]{0F}));

        // right arm
        model.f_102811_.f_104203_ = Mth.m_14179_(w, model.f_102811_.f_104203_, PoseTracks.track(frame, WHEEL_ARMS_PUNCH_T, new float[]{-20F, -100.64F, -110F, -74F, -70F,
                -77F, -70F, -76F, -60F, -43.32F, -20F}) * Mth.f_144833_);
        model.f_102811_.f_104204_ = Mth.m_14179_(w, model.f_102811_.f_104204_, PoseTracks.track(frame, WHEEL_ARMS_PUNCH_T, new float[]{0F, 4.224F, 6F, 12F, 12F, 12F,
                12F, 12F, 7.776F, 3.111F, 0F}) * Mth.f_144833_);

        // left arm
        model.f_102812_.f_104203_ = Mth.m_14179_(w, model.f_102812_.f_104203_, PoseTracks.track(frame, WHEEL_ARMS_PUNCH_T, new float[]{-20F, -25.632F, -28F, -36F, -36F, -36F, -36F, -36F, -30.368F, -24.148F, -20F}) * Mth.f_144833_);


        PoseTracks.copyLayers(model);
    }

    /**
     * Mirror of wheelArmsPunch with the arms swapped. The striking arm's Y keys are negated, and
     * the lean track is unchanged.
     */
    public static void wheelArmsPunchLeft(HumanoidModel<?> model, float frame) {
        float w = PoseTracks.track(frame, WHEEL_ARMS_PUNCH_LEFT_T, new float[]{0F, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0F});

        PoseTracks.lean(model, PoseTracks.track(frame, WHEEL_ARMS_PUNCH_LEFT_T, new float[]{0F, 3.52F, 5, 10, 9.844F, 9.5F, 9.156F, 9, 5.832F, 2.333F, 0F}) * Mth.f_144833_, PoseTracks.track(frame, WHEEL_ARMS_PUNCH_LEFT_T, new float[]{0F}));


            // left arm
            model.f_102812_.f_104203_ = Mth.m_14179_(w, model.f_102812_.f_104203_, PoseTracks.track(frame, WHEEL_ARMS_PUNCH_LEFT_T, new float[]{-20F, -100.64F, -110F, -74F, -70F,
                    -77F, -70F, -76F, -60F, -43.32F, -20F}) * Mth.f_144833_);
            model.f_102812_.f_104204_ = Mth.m_14179_(w, model.f_102812_.f_104204_, PoseTracks.track(frame, WHEEL_ARMS_PUNCH_LEFT_T, new float[]{0F, -4.224F, -6F, -12F, -12F, -12F,
                    -12F, -12F, -7.776F, -3.111F, 0F}) * Mth.f_144833_);

            // right arm
            model.f_102811_.f_104203_ = Mth.m_14179_(w, model.f_102811_.f_104203_, PoseTracks.track(frame, WHEEL_ARMS_PUNCH_LEFT_T, new float[]{-20F, -25.632F, -28F, -36F, -36F, -36F, -36F, -36F, -30.368F, -24.148F, -20F}) * Mth.f_144833_);

        PoseTracks.copyLayers(model);
    }

    /**
     * Looping footwork cycle. w is 1 on every key, so the pose is applied in full at every phase.
     * The body leans a constant 22 degrees while the head is tipped back 18.
     */
    public static void wheelFeet(HumanoidModel<?> model, float frame) {
        float w = PoseTracks.track(frame, WHEEL_FEET_T, new float[]{1, 1, 1, 1, 1, 1, 1, 1, 1});

        PoseTracks.lean(model, PoseTracks.track(frame, WHEEL_FEET_T, new float[]{22F, 22F, 22F, 22F, 22F, 22F, 22F, 22F, 22F}) * Mth.f_144833_, PoseTracks.track(frame, WHEEL_FEET_T, new float[]{0F}));
        model.f_102808_.f_104203_ += PoseTracks.track(frame, WHEEL_FEET_T, new float[]{-18F, -18F, -18F, -18F, -18F, -18F, -18F, -18F, -18F}) * Mth.f_144833_;
        // The torso sways from +5 degrees at phase 0.25 to -5 at 0.75, half a cycle out of step.
        model.f_102810_.f_104205_ = Mth.m_14179_(w, model.f_102810_.f_104205_, PoseTracks.track(frame, WHEEL_FEET_T, new float[]{0F, 2.5F, 5F, 2.5F, 0F, -2.5F, -5F, -2.5F, 0F}) * Mth.f_144833_);
        // The two arms swing in opposite directions. At phase 0.25 the right arm is at 38 while
        // the left is at -30, and at 0.75 the two values are swapped.
        model.f_102811_.f_104203_ = Mth.m_14179_(w, model.f_102811_.f_104203_, PoseTracks.track(frame, WHEEL_FEET_T, new float[]{0F, 19F, 38F, 19F, 0F, -15F, -30F, -15F, 0F}) * Mth.f_144833_);
        model.f_102812_.f_104203_ = Mth.m_14179_(w, model.f_102812_.f_104203_, PoseTracks.track(frame, WHEEL_FEET_T, new float[]{0F, -15F, -30F, -15F, 0F, 19F, 38F, 19F, 0F}) * Mth.f_144833_);
        model.f_102811_.f_104205_ = Mth.m_14179_(w, model.f_102811_.f_104205_, PoseTracks.track(frame, WHEEL_FEET_T, new float[]{14F, 14F, 14F, 14F, 14F, 14F, 14F, 14F, 14F}) * Mth.f_144833_);
        model.f_102812_.f_104205_ = Mth.m_14179_(w, model.f_102812_.f_104205_, PoseTracks.track(frame, WHEEL_FEET_T, new float[]{-14F, -14F, -14F, -14F, -14F, -14F, -14F, -14F, -14F}) * Mth.f_144833_); // arms held out to the sides

        // legs swing through the cycle
        model.f_102813_.f_104205_ = Mth.m_14179_(w, model.f_102813_.f_104205_, PoseTracks.track(frame, WHEEL_FEET_T, new float[]{4F, 5.5F, 7F, 5.5F, 4F, 3F, 2F, 3F, 4F}) * Mth.f_144833_);
        // Each leg track is the other leg's track shifted by half a cycle and negated, so the two
        // legs alternate.
        model.f_102814_.f_104205_ = Mth.m_14179_(w, model.f_102814_.f_104205_, PoseTracks.track(frame, WHEEL_FEET_T, new float[]{-4F, -3F, -2F, -3F, -4F, -5.5F, -7F, -5.5F, -4F}) * Mth.f_144833_);
        model.f_102813_.f_104203_ = Mth.m_14179_(w, model.f_102813_.f_104203_, PoseTracks.track(frame, WHEEL_FEET_T, new float[]{-6F, -4F, -2F, -4F, -6F, -9F, -12F, -9F, -6F}) * Mth.f_144833_);
        model.f_102814_.f_104203_ = Mth.m_14179_(w, model.f_102814_.f_104203_, PoseTracks.track(frame, WHEEL_FEET_T, new float[]{-6F, -9F, -12F, -9F, -6F, -4F, -2F, -4F, -6F}) * Mth.f_144833_);
        PoseTracks.copyLayers(model);
    }

    /**
     * Tucked roll: the torso, head and both arms are moved by position offsets in model pixels.
     * The legs swing to 150 degrees and the arms to 90, held from phase 0.143 to 0.857.
     */
    public static void wheelRoll(HumanoidModel<?> model, float frame) {
        float w = PoseTracks.track(frame, WHEEL_ROLL_T, new float[]{0, 1, 1, 0});

        // Offsets are added to the existing position rather than blended. They still return to
        // zero because their first and last keys are 0.
        model.f_102810_.f_104201_ += PoseTracks.track(frame, WHEEL_ROLL_T, new float[]{0F, 11.257F, 11.257F, 0F});
        model.f_102810_.f_104202_ += PoseTracks.track(frame, WHEEL_ROLL_T, new float[]{0F, -6.202F, -6.202F, 0F});

        // torso tips forward into the roll
        model.f_102810_.f_104203_ = Mth.m_14179_(w, model.f_102810_.f_104203_, PoseTracks.track(frame, WHEEL_ROLL_T, new float[]{0F, 30F, 30F, 0F}) * Mth.f_144833_);

        model.f_102813_.f_104201_ += PoseTracks.track(frame, WHEEL_ROLL_T, new float[]{0F, 10F, 10F, 0});
        model.f_102813_.f_104202_ += PoseTracks.track(frame, WHEEL_ROLL_T, new float[]{0F, 0F, 0F, 0F});
        model.f_102813_.f_104203_ = Mth.m_14179_(w, model.f_102813_.f_104203_, PoseTracks.track(frame, WHEEL_ROLL_T, new float[]{0F, 150F, 150F, 0F}) * Mth.f_144833_);

        model.f_102814_.f_104201_ += PoseTracks.track(frame, WHEEL_ROLL_T, new float[]{0F, 10F, 10F, 0});
        model.f_102814_.f_104202_ += PoseTracks.track(frame, WHEEL_ROLL_T, new float[]{0F, 0F, 0F, 0F});
        model.f_102814_.f_104203_ = Mth.m_14179_(w, model.f_102814_.f_104203_, PoseTracks.track(frame, WHEEL_ROLL_T, new float[]{0F, 150F, 150F, 0F}) * Mth.f_144833_);

        // The head gets the same position offset as the torso (11.257, -6.202) so it stays
        // attached while both move.
        model.f_102808_.f_104201_ += PoseTracks.track(frame, WHEEL_ROLL_T, new float[]{0, 11.257F, 11.257F, 0F});
        model.f_102808_.f_104202_ += PoseTracks.track(frame, WHEEL_ROLL_T, new float[]{0F, -6.202F, -6.202F, 0F});
        model.f_102808_.f_104203_ = Mth.m_14179_(w, model.f_102808_.f_104203_, PoseTracks.track(frame, WHEEL_ROLL_T, new float[]{0F, -70F, -70F, 0F}) * Mth.f_144833_);

        model.f_102811_.f_104201_ += PoseTracks.track(frame, WHEEL_ROLL_T, new float[]{0, 8.656F, 8.656F, 0F});
        model.f_102811_.f_104202_ += PoseTracks.track(frame, WHEEL_ROLL_T, new float[]{0F, -5.814F, -5.814F, 0F});
        model.f_102811_.f_104203_ = Mth.m_14179_(w, model.f_102811_.f_104203_, PoseTracks.track(frame, WHEEL_ROLL_T, new float[]{0F, 90F, 90F, 0F}) * Mth.f_144833_);

        model.f_102812_.f_104201_ += PoseTracks.track(frame, WHEEL_ROLL_T, new float[]{0, 8.656F, 8.656F, 0F});
        model.f_102812_.f_104202_ += PoseTracks.track(frame, WHEEL_ROLL_T, new float[]{0F, -5.814F, -5.814F, 0F});
        model.f_102812_.f_104203_ = Mth.m_14179_(w, model.f_102812_.f_104203_, PoseTracks.track(frame, WHEEL_ROLL_T, new float[]{0F, 90F, 90F, 0F}) * Mth.f_144833_);
        PoseTracks.copyLayers(model);
    }

    /**
     * Two-handed overhead swing. Both arms share the same X keys and peak at -172 degrees at phase
     * 0.417. The lean goes back to -12 and then forward to 22 at phase 0.5.
     */
    public static void greatWheel(HumanoidModel<?> model, float frame) {
        float w = PoseTracks.track(frame, GREAT_WHEEL_T, new float[]{0F, 1, 1, 1, 1, 1, 1, 1, 0F});

        // The second lean track dips twice, at 0.333 and 0.667, and returns to 0 at the mid key
        // 0.5 and at both ends.
        PoseTracks.lean(model, PoseTracks.track(frame, GREAT_WHEEL_T, new float[]{0F, -1.562F, -10F, -12F, 22F, 18F, 9F, 2.812F, 0F}) * Mth.f_144833_, PoseTracks.track(frame, GREAT_WHEEL_T, new float[]{0F, -0.15F, -0.265F, -0.186F, 0F, -0.16F, -0.254F, -0.243F, 0F}));

        // both arms swing up overhead together
        model.f_102811_.f_104203_ = Mth.m_14179_(w, model.f_102811_.f_104203_, PoseTracks.track(frame, GREAT_WHEEL_T, new float[]{0F, -26.25F, -168F, -172F, -62F, -48F,
                -24F, -7.5F, 0F}) * Mth.f_144833_);
        model.f_102812_.f_104203_ = Mth.m_14179_(w, model.f_102812_.f_104203_, PoseTracks.track(frame, GREAT_WHEEL_T, new float[]{0F, -26.25F, -168F, -172F, -62F, -48F,
                -24F, -7.5F, 0F}) * Mth.f_144833_);
        // The Z keys for the two arms are exact negatives, so the arms spread symmetrically and
        // are widest at 14 degrees at phase 0.333.
        model.f_102811_.f_104205_ = Mth.m_14179_(w, model.f_102811_.f_104205_, PoseTracks.track(frame, GREAT_WHEEL_T, new float[]{0F, 2.188F, 14F, 9F, 4F, 2.963F,
                1.037F, 0.296F, 0F}) * Mth.f_144833_);
        model.f_102812_.f_104205_ = Mth.m_14179_(w, model.f_102812_.f_104205_, PoseTracks.track(frame, GREAT_WHEEL_T, new float[]{0F, -2.188F, -14F, -9F, -4F, -2.963F,
                -1.037F, -0.296F, 0F}) * Mth.f_144833_);
        model.f_102808_.f_104203_ += PoseTracks.track(frame, GREAT_WHEEL_T, new float[]{0F, -2.188F, -14F, -2F, 10F, 7.407F, 2.593F, 0.741F, 0F}) * Mth.f_144833_;
        model.f_102813_.f_104203_ = Mth.m_14179_(w, model.f_102813_.f_104203_, PoseTracks.track(frame, GREAT_WHEEL_T, new float[]{0F, 1.562F, 10F, 16F, 22F, 17F,
                12F, 6.0000F, 0F}) * Mth.f_144833_);
        model.f_102814_.f_104203_ = Mth.m_14179_(w, model.f_102814_.f_104203_, PoseTracks.track(frame, GREAT_WHEEL_T, new float[]{0F, -1.562F, -10F, -16F, -22F, -17F,
                -12F, -6F, 0F}) * Mth.f_144833_);
        PoseTracks.copyLayers(model);
    }

    /**
     * Recovery after the great wheel. Both arms share the same X keys, while the Y and leg keys
     * are mirrored between sides. The pose peaks at phase 0.25 and settles back to 0.
     */
    public static void greatWheelCatch(HumanoidModel<?> model, float frame) {
        float w = PoseTracks.track(frame, GREAT_WHEEL_CATCH_T, new float[]{0F, 1, 1, 1, 1, 1, 0F});

        PoseTracks.lean(model, PoseTracks.track(frame, GREAT_WHEEL_CATCH_T, new float[]{0F, 8.889F, 12F, -8F, -4F, -1.408F, 0F}) * Mth.f_144833_, PoseTracks.track(frame, GREAT_WHEEL_CATCH_T, new float[]{0F, -0.255F, -0.186F, -0.199F, -0.265F, -0.163F, 0F}));

        model.f_102811_.f_104203_ = Mth.m_14179_(w, model.f_102811_.f_104203_, PoseTracks.track(frame, GREAT_WHEEL_CATCH_T, new float[]{0F, -35.556F, -48F, -40F, -30F, -10.56F, 0F}) * Mth.f_144833_);
        model.f_102812_.f_104203_ = Mth.m_14179_(w, model.f_102812_.f_104203_, PoseTracks.track(frame, GREAT_WHEEL_CATCH_T, new float[]{0F, -35.556F, -48F, -40F, -30F, -10.56F, 0F}) * Mth.f_144833_);
        model.f_102811_.f_104204_ = Mth.m_14179_(w, model.f_102811_.f_104204_, PoseTracks.track(frame, GREAT_WHEEL_CATCH_T, new float[]{0F, 13.333F, 18F, 17.062F, 12F, 4.224F, 0F}) * Mth.f_144833_);
        model.f_102812_.f_104204_ = Mth.m_14179_(w, model.f_102812_.f_104204_, PoseTracks.track(frame, GREAT_WHEEL_CATCH_T, new float[]{0F, -13.333F, -18F, -17.062F, -12F, -4.224F, 0F}) * Mth.f_144833_);
        model.f_102813_.f_104203_ = Mth.m_14179_(w, model.f_102813_.f_104203_, PoseTracks.track(frame, GREAT_WHEEL_CATCH_T, new float[]{0F, 11.852F, 16F, 15.451F, 9.328F, 2.019F, 0F}) * Mth.f_144833_);
        model.f_102814_.f_104203_ = Mth.m_14179_(w, model.f_102814_.f_104203_, PoseTracks.track(frame, GREAT_WHEEL_CATCH_T, new float[]{0F, -11.852F, -16F, -15.451F, -9.328F, -2.019F, 0F}) * Mth.f_144833_);
        PoseTracks.copyLayers(model);
    }

    /**
     * Spinning pose with both arms raised to the sides; {@code releaseTick} is negative while the
     * spin is held, otherwise the ticks since release during which the spin slows to a stop.
     */
    public static void spinningTop(HumanoidModel<?> model, float age, float releaseTick) {
        // The angle is built from the held spin first. The release adds travel on top, so the spin
        // carries on from where it was held.
        float angle = holdAngle(age);
        // Any releaseTick of 0 or more counts as released; negative values keep the pure held
        // spin.
        if (releaseTick >= 0) {
            // decelerate linearly so the spin comes to rest after stopTicks
            float v0 = stopSpeed(age), stopT = stopTicks(age);
            // Capping u at stopT freezes the angle once the spin has stopped, so later ticks keep
            // the final angle instead of turning back.
            float u = Math.min(releaseTick, stopT);
            // This is the distance covered while speed falls linearly from v0 to 0 over stopT. At
            // u = stopT it equals v0·stopT/2, the exact gap planned by stopTicks. At u = stopT/2
            // it has covered three quarters of that gap.
            angle += v0 * (u - u * u / (2F * stopT));
        }

        // w scales only the arm raise. The turn of the body and the shoulder pivots below uses the
        // full angle at any weight.
        float w = spinningTopWeight(age, releaseTick);

        // arms raised sideways, turned with the spin
        Vector3f euler = new Vector3f();
        // The spin and the arm raise are combined as one rotation, then split back into per-axis
        // angles. That is why the arm angles are assigned outright instead of having angle added
        // to one axis.
        new Quaternionf().rotationY(angle).rotateZ(TOP_ARM * Mth.f_144833_ * w).getEulerAnglesZYX(euler);
        model.f_102811_.f_104203_ = euler.x;
        model.f_102811_.f_104204_ = euler.y;
        model.f_102811_.f_104205_ = euler.z;

        // The left arm uses the same spin with the raise negated, so the two arms lift to opposite
        // sides.
        new Quaternionf().rotationY(angle).rotateZ(-TOP_ARM * Mth.f_144833_ * w).getEulerAnglesZYX(euler);
        model.f_102812_.f_104203_ = euler.x;
        model.f_102812_.f_104204_ = euler.y;
        model.f_102812_.f_104205_ = euler.z;

        // shoulder pivots orbit the body's vertical axis
        float cos = Mth.m_14089_(angle), sin = Mth.m_14031_(angle);
        // The right pivot is (-5c, 5s) and the left is (5c, -5s), so the two pivots are always
        // point-symmetric and five units from the origin.
        model.f_102811_.f_104200_ = -5F * cos;
        model.f_102811_.f_104202_ = 5F * sin;
        model.f_102812_.f_104200_ = 5F * cos;
        model.f_102812_.f_104202_ = -5F * sin;

        model.f_102810_.f_104204_ = angle;
        // The torso yaw is overwritten, but the head yaw is added to, so the head keeps any turn
        // it already had.
        model.f_102808_.f_104204_ += angle;
        PoseTracks.copyLayers(model);
    }

    /**
     * The arm raise eases in over the first 3 ticks of age; for example, at age 1.5 the weight is
     * 0.5. After release it is multiplied by a fade that runs over stopTicks. That fade lasts at
     * least 3 ticks, so very short stops still ease out.
     */
    public static float spinningTopWeight(float age, float releaseTick) {
        float in = smooth(age / 3F);
        return releaseTick < 0 ? in : in * (1F - smooth(releaseTick / Math.max(3F, stopTicks(age))));
    }

    /** Ticks needed after release to slow down and stop on a whole turn. */
    public static float stopTicks(float age) {
        float angle = holdAngle(age);
        // Target = the smallest multiple of Mth.f_144832_ that is at least angle + 1, so the
        // remaining gap d is never below 1. Stopping linearly from stopSpeed covers d in 2d /
        // stopSpeed ticks. Keeping d at 1 or more also keeps stopT above zero, which the division
        // in spinningTop relies on.
        return 2F * ((float) Math.ceil((angle + 1F) / Mth.f_144832_) * Mth.f_144832_ - angle) / stopSpeed(age);
    }

    /**
     * Speed ramps linearly up to TOP_SPIN over TOP_RAMP ticks, so the angle grows as 0.9·age²/8
     * until age 4. After that it grows linearly. Both branches give 1.8 at age 4, so there is no
     * jump.
     */
    private static float holdAngle(float age) {
        return age < TOP_RAMP ? TOP_SPIN * age * age / (2F * TOP_RAMP) : TOP_SPIN * (age - TOP_RAMP / 2F);
    }

    private static float stopSpeed(float age) {
        // Speed at this age follows the same ramp as holdAngle. The 0.05 floor keeps stopTicks
        // from dividing by zero at age 0.
        return Math.max(0.05F, TOP_SPIN * Math.min(1F, age / TOP_RAMP));
    }

    private static float smooth(float t) {
        // After the limit to 0..1, 3t² − 2t³ maps 0 to 0, 0.5 to 0.5 and 1 to 1, with zero slope
        // at both ends.
        t = Mth.m_14036_(t, 0F, 1F);
        return t * t * (3F - 2F * t);
    }

    private ShariPoses() {}
}

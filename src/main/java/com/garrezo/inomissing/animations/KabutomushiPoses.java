/*
 * Static pose functions for the Kabutomushi animations, each taking a HumanoidModel and a progress
 * value and writing rotation or offset fields on the model's parts. Every pose method follows the
 * same pattern. It builds a weight track, trackProgress, from a shared time array. It reads one
 * value track per channel through PoseTracks.track with that same time array and converts degree
 * keys with 0.017453292f. It then either adds the result to a field or passes it with
 * trackProgress and the field's current value to Mth.m_14179_, and it finishes with
 * PoseTracks.copyLayers. The three float methods at the end return degree values and never touch
 * the model.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Keyframed pose tracks for the Kabutomushi animations. Progress runs from 0 to 1;
 * angle keys are in degrees and converted to radians.
 */
public final class KabutomushiPoses {

    /**
     * Keys at 0, 0.03 and 1; every value array in shellGuard repeats its second key at the third,
     * so the pose is keyed in by 3% of progress and held to the end.
     */
    private static final float[] SHELL_GUARD_T = {0.00f, 0.03f, 1.00f};

    /**
     * 0.143 and 0.857 are about 2/14 and 12/14, the same points where beetleUpperRoll starts and
     * stops its ramp; the value arrays key up over the first seventh, hold, and key back to 0 over
     * the last.
     */
    private static final float[] BEETLE_UPPER_T = {0.00f, 0.143f, 0.857f, 1.00f};

    /** Three right/left alternations over eighteen even steps. */
    private static final float[] FOUR_ARM_RUSH_T = {
            0.0f, 0.056f, 0.111f, 0.167f, 0.222f, 0.278f, 0.333f, 0.389f, 0.444f,
            0.5f, 0.556f, 0.611f, 0.667f, 0.722f, 0.778f, 0.833f, 0.889f, 0.944f,
            1.0f};

    /**
     * The dip keys sit at 0.35, the heave at 0.45, a smaller heave at 0.60, and all channels key
     * back to 0 at 1.
     */
    private static final float[] HORN_TOSS_T = {0.00f, 0.35f, 0.45f, 0.60f, 1.00f};

    /**
     * 1.5f / 20.0f is 0.075, so the dive values are keyed in by 7.5% of progress and held;
     * hornDivePitch shares this array.
     */
    private static final float[] HORN_DIVE_T = {0.00f, 1.5f / 20.0f, 1.00f};

    /**
     * Keyed in by 2% of progress and held to the end.
     */
    private static final float[] GREAT_HORN_CHARGE_T = {0.00f, 0.02f, 1.00f};

    /** Guard stance: forward lean, head dipped and lowered, both arms raised in front. */
    public static void shellGuard(HumanoidModel<?> model, float progress) {
        // Weight keys are 0 then 1 held to the end; only the arm channels pass it to Mth.m_14179_,
        // while the lean and head channels below ignore it.
        float trackProgress = PoseTracks.track(progress, SHELL_GUARD_T, new float[]{0f, 1f, 1f});

        // The first argument is the pitch track in radians, 38 degrees giving about 0.663; the
        // second track's keys are all 0.
        PoseTracks.lean(model,
                PoseTracks.track(progress, SHELL_GUARD_T,
                        new float[]{0.0f, 38.0f, 38.0f}) * 0.017453292f,
                PoseTracks.track(progress, SHELL_GUARD_T,
                        new float[]{0.0f, 0.0f, 0.0f}));

        // The head channels use += rather than Mth.m_14179_, so the keyed value stacks on whatever
        // the field already holds; from 0.03 on, 16 degrees (about 0.279 rad) is added.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, SHELL_GUARD_T,
                new float[]{0.0f, 16.0f, 16.0f}) * 0.017453292f;
        // This key is not multiplied by 0.017453292f, so 1.25 is added to f_104201_ as a raw
        // value.
        model.f_102808_.f_104201_ += PoseTracks.track(progress, SHELL_GUARD_T,
                new float[]{0.0f, 1.25f, 1.25f});

        // Each arm field is reassigned from Mth.m_14179_(trackProgress, current field, target);
        // for example, -66 degrees becomes a target of about -1.152 rad.
        model.f_102811_.f_104203_ = Mth.m_14179_(trackProgress, model.f_102811_.f_104203_, PoseTracks.track(progress, SHELL_GUARD_T,
                new float[]{0.0f, -66.0f, -66.0f}) * 0.017453292f);
        model.f_102811_.f_104204_ = Mth.m_14179_(trackProgress, model.f_102811_.f_104204_, PoseTracks.track(progress, SHELL_GUARD_T,
                new float[]{0.0f, -34.0f, -34.0f}) * 0.017453292f);
        model.f_102812_.f_104203_ = Mth.m_14179_(trackProgress, model.f_102812_.f_104203_, PoseTracks.track(progress, SHELL_GUARD_T,
                new float[]{0.0f, -57.0f, -57.0f}) * 0.017453292f);
        model.f_102812_.f_104204_ = Mth.m_14179_(trackProgress, model.f_102812_.f_104204_, PoseTracks.track(progress, SHELL_GUARD_T,
                new float[]{0.0f, 34.0f, 34.0f}) * 0.017453292f);

        // Every pose method ends with this call after all its writes, so new part writes belong
        // above it.
        PoseTracks.copyLayers(model);
    }

    /** Beetle upper: head thrown back, arms and legs splayed slightly outward. */
    public static void beetleUpper(HumanoidModel<?> model, float progress) {
        // Unlike shellGuard, the weight keys fall back to 0 at progress 1, matching the angle keys
        // that also return to 0 there.
        float trackProgress = PoseTracks.track(progress, BEETLE_UPPER_T, new float[]{0f, 1f, 1f, 0f});
        // -70 degrees gives a target of about -1.222 rad.
        model.f_102808_.f_104203_ = Mth.m_14179_(trackProgress, model.f_102808_.f_104203_, PoseTracks.track(progress, BEETLE_UPPER_T,
                new float[]{0.0f, -70.0f, -70.0f, 0.0f}) * 0.017453292f);

        model.f_102811_.f_104203_ = Mth.m_14179_(trackProgress, model.f_102811_.f_104203_, PoseTracks.track(progress, BEETLE_UPPER_T,
                new float[]{0.0f, 6.0f, 6.0f, 0.0f}) * 0.017453292f);
        model.f_102811_.f_104205_ = Mth.m_14179_(trackProgress, model.f_102811_.f_104205_, PoseTracks.track(progress, BEETLE_UPPER_T,
                new float[]{0.0f, 7.0f, 7.0f, 0.0f}) * 0.017453292f);
        model.f_102812_.f_104203_ = Mth.m_14179_(trackProgress, model.f_102812_.f_104203_, PoseTracks.track(progress, BEETLE_UPPER_T,
                new float[]{0.0f, 6.0f, 6.0f, 0.0f}) * 0.017453292f);
        model.f_102812_.f_104205_ = Mth.m_14179_(trackProgress, model.f_102812_.f_104205_, PoseTracks.track(progress, BEETLE_UPPER_T,
                new float[]{0.0f, -7.0f, -7.0f, 0.0f}) * 0.017453292f);

        // The pairs f_102811_/f_102812_ and f_102813_/f_102814_ each take equal f_104203_ keys and
        // opposite-signed f_104205_ keys.
        model.f_102813_.f_104203_ = Mth.m_14179_(trackProgress, model.f_102813_.f_104203_, PoseTracks.track(progress, BEETLE_UPPER_T,
                new float[]{0.0f, 8.0f, 8.0f, 0.0f}) * 0.017453292f);
        model.f_102814_.f_104203_ = Mth.m_14179_(trackProgress, model.f_102814_.f_104203_, PoseTracks.track(progress, BEETLE_UPPER_T,
                new float[]{0.0f, 8.0f, 8.0f, 0.0f}) * 0.017453292f);
        model.f_102813_.f_104205_ = Mth.m_14179_(trackProgress, model.f_102813_.f_104205_, PoseTracks.track(progress, BEETLE_UPPER_T,
                new float[]{0.0f, 3.0f, 3.0f, 0.0f}) * 0.017453292f);
        model.f_102814_.f_104205_ = Mth.m_14179_(trackProgress, model.f_102814_.f_104205_, PoseTracks.track(progress, BEETLE_UPPER_T,
                new float[]{0.0f, -3.0f, -3.0f, 0.0f}) * 0.017453292f);
        PoseTracks.copyLayers(model);
    }

    /**
     * Four-arm rush: right and left arms punch forward in turn while the body
     * twists toward the striking side; both arms stay slightly turned out.
     */
    public static void fourArmRush(HumanoidModel<?> model, float progress) {
        // Nineteen weight keys, one per entry of FOUR_ARM_RUSH_T: 0 at both ends and 1 everywhere
        // between.
        float trackProgress = PoseTracks.track(progress, FOUR_ARM_RUSH_T, new float[]{
                0f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0f});

        // f_102811_ reaches -92 at keys 1–2, 7–8 and 13–14, and f_102812_ reaches it at keys 4–5,
        // 10–11 and 16–17; the peaks are three steps apart (about 0.167), giving three
        // alternations.
        model.f_102811_.f_104203_ = Mth.m_14179_(trackProgress, model.f_102811_.f_104203_, PoseTracks.track(progress,
                FOUR_ARM_RUSH_T, new float[]{
                        0.0f, -92.0f, -92.0f, -30.0f, -30.0f, -22.0f, -30.0f, -92.0f, -92.0f,
                        -30.0f, -30.0f, -22.0f, -30.0f, -92.0f, -92.0f, -30.0f, -30.0f, -22.0f, 0f}) * 0.017453292f);
        model.f_102812_.f_104203_ = Mth.m_14179_(trackProgress, model.f_102812_.f_104203_, PoseTracks.track(progress,
                FOUR_ARM_RUSH_T, new float[]{
                        0.0f, -30.0f, -22.0f, -30.0f, -92.0f, -92.0f, -30.0f, -30.0f, -22.0f,
                        -30.0f, -92.0f, -92.0f, -30.0f, -30.0f, -22.0f, -30.0f, -92.0f, -92.0f, 0f}) * 0.017453292f);

        // The key is -14 exactly while f_102811_ is at -92 and +14 while f_102812_ is, with 0 at
        // the steps between.
        model.f_102810_.f_104204_ = Mth.m_14179_(trackProgress, model.f_102810_.f_104204_, PoseTracks.track(progress,
                FOUR_ARM_RUSH_T, new float[]{
                        0.0f, -14.0f, -14.0f, 0.0f, 14.0f, 14.0f, 0.0f, -14.0f, -14.0f,
                        0.0f, 14.0f, 14.0f, 0.0f, -14.0f, -14.0f, 0.0f, 14.0f, 14.0f, 0f}) * 0.017453292f);
        // This holds -6 and the next channel +6 across every inner key, giving constant opposite
        // offsets that drop to 0 only at the two end keys.
        model.f_102811_.f_104204_ = Mth.m_14179_(trackProgress, model.f_102811_.f_104204_, PoseTracks.track(progress,
                FOUR_ARM_RUSH_T, new float[]{
                        0.0f, -6.0f, -6.0f, -6.0f, -6.0f, -6.0f, -6.0f, -6.0f, -6.0f,
                        -6.0f, -6.0f, -6.0f, -6.0f, -6.0f, -6.0f, -6.0f, -6.0f, -6.0f, 0f}) * 0.017453292f);
        model.f_102812_.f_104204_ = Mth.m_14179_(trackProgress, model.f_102812_.f_104204_, PoseTracks.track(progress,
                FOUR_ARM_RUSH_T, new float[]{
                        0.0f, 6.0f, 6.0f, 6.0f, 6.0f, 6.0f, 6.0f, 6.0f, 6.0f,
                        6.0f, 6.0f, 6.0f, 6.0f, 6.0f, 6.0f, 6.0f, 6.0f, 6.0f, 0f}) * 0.017453292f);

        PoseTracks.copyLayers(model);
    }


    /** Dips forward with arms low, then heaves head and arms up and back. */
    public static void hornToss(HumanoidModel<?> model, float progress) {
        // The weight is 1 over the three inner keys and 0 at the ends, so all blended channels key
        // back to 0 by progress 1.
        float trackProgress = PoseTracks.track(progress, HORN_TOSS_T, new float[]{0f, 1f, 1f, 1f, 0f});

        // The lean pitch goes to 32 degrees at the dip, then to -14 and -10 for the heave.
        PoseTracks.lean(model,
                PoseTracks.track(progress, HORN_TOSS_T,
                        new float[]{0.0f, 32.0f, -14.0f, -10.0f, 0.0f}) * 0.017453292f,
                PoseTracks.track(progress, HORN_TOSS_T,
                        new float[]{0.0f}));

        // The head offset is added on top: +28 degrees at the dip, swinging to -48 at the heave.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, HORN_TOSS_T,
                new float[]{0.0f, 28.0f, -48.0f, -36.0f, 0.0f}) * 0.017453292f;

        // f_102811_ and f_102812_ take the same f_104203_ keys (20, -120, -100), while their
        // f_104205_ keys have opposite signs.
        model.f_102811_.f_104203_ = Mth.m_14179_(trackProgress, model.f_102811_.f_104203_, PoseTracks.track(progress, HORN_TOSS_T,
                new float[]{0.0f, 20.0f, -120.0f, -100.0f, 0.0f}) * 0.017453292f);
        model.f_102811_.f_104205_ = Mth.m_14179_(trackProgress, model.f_102811_.f_104205_, PoseTracks.track(progress, HORN_TOSS_T,
                new float[]{0.0f, 10.0f, 40.0f, 34.0f, 0.0f}) * 0.017453292f);
        model.f_102812_.f_104203_ = Mth.m_14179_(trackProgress, model.f_102812_.f_104203_, PoseTracks.track(progress, HORN_TOSS_T,
                new float[]{0.0f, 20.0f, -120.0f, -100.0f, 0.0f}) * 0.017453292f);
        model.f_102812_.f_104205_ = Mth.m_14179_(trackProgress, model.f_102812_.f_104205_, PoseTracks.track(progress, HORN_TOSS_T,
                new float[]{0.0f, -10.0f, -40.0f, -34.0f, 0.0f}) * 0.017453292f);

        PoseTracks.copyLayers(model);
    }

    /** Dive: head tilted up, arms swept back and out, legs slightly back. */
    public static void hornDive(HumanoidModel<?> model, float progress) {
        // The weight reaches 1 at 0.075 and stays there, so the dive targets are held for the rest
        // of progress.
        float trackProgress = PoseTracks.track(progress, HORN_DIVE_T, new float[]{0f, 1f, 1f});

        model.f_102808_.f_104203_ = Mth.m_14179_(trackProgress, model.f_102808_.f_104203_, PoseTracks.track(progress, HORN_DIVE_T,
                new float[]{0.0f, -15.0f, -15.0f}) * 0.017453292f);

        model.f_102811_.f_104203_ = Mth.m_14179_(trackProgress, model.f_102811_.f_104203_, PoseTracks.track(progress, HORN_DIVE_T,
                new float[]{0.0f, 28.0f, 28.0f}) * 0.017453292f);
        model.f_102811_.f_104205_ = Mth.m_14179_(trackProgress, model.f_102811_.f_104205_, PoseTracks.track(progress, HORN_DIVE_T,
                new float[]{0.0f, 8.0f, 8.0f}) * 0.017453292f);
        model.f_102812_.f_104203_ = Mth.m_14179_(trackProgress, model.f_102812_.f_104203_, PoseTracks.track(progress, HORN_DIVE_T,
                new float[]{0.0f, 28.0f, 28.0f}) * 0.017453292f);
        model.f_102812_.f_104205_ = Mth.m_14179_(trackProgress, model.f_102812_.f_104205_, PoseTracks.track(progress, HORN_DIVE_T,
                new float[]{0.0f, -8.0f, -8.0f}) * 0.017453292f);
        model.f_102813_.f_104203_ = Mth.m_14179_(trackProgress, model.f_102813_.f_104203_, PoseTracks.track(progress, HORN_DIVE_T,
                new float[]{0.0f, 6.0f, 6.0f}) * 0.017453292f);
        model.f_102814_.f_104203_ = Mth.m_14179_(trackProgress, model.f_102814_.f_104203_, PoseTracks.track(progress, HORN_DIVE_T,
                new float[]{0.0f, 6.0f, 6.0f}) * 0.017453292f);

        PoseTracks.copyLayers(model);
    }

    /** Charge: forward lean with the head pitched down and both arms swept back. */
    public static void greatHornCharge(HumanoidModel<?> model, float progress) {
        // The weight reaches 1 at 0.02; the fixed radian targets below are blended with it instead
        // of being read from tracks.
        float trackProgress = PoseTracks.track(progress, GREAT_HORN_CHARGE_T, new float[]{0f, 1f, 1f});

        // This is the same lean track as shellGuard, 38 degrees held, with a zero second track.
        PoseTracks.lean(model,
                PoseTracks.track(progress, GREAT_HORN_CHARGE_T,
                        new float[]{0.0f, 38.0f, 38.0f}) * 0.017453292f,
                PoseTracks.track(progress, GREAT_HORN_CHARGE_T,
                        new float[]{0.0f, 0.0f, 0.0f}));

        // Fixed targets: 74, 62 and 14 degrees in radians
        model.f_102808_.f_104203_ = Mth.m_14179_(trackProgress, model.f_102808_.f_104203_, 1.2915436f);
        model.f_102811_.f_104203_ = Mth.m_14179_(trackProgress, model.f_102811_.f_104203_, 1.0821041f);
        model.f_102811_.f_104205_ = Mth.m_14179_(trackProgress, model.f_102811_.f_104205_, 0.2443461f);
        model.f_102812_.f_104203_ = Mth.m_14179_(trackProgress, model.f_102812_.f_104203_, 1.0821041f);
        model.f_102812_.f_104205_ = Mth.m_14179_(trackProgress, model.f_102812_.f_104205_, -0.2443461f);

        PoseTracks.copyLayers(model);
    }

    /**
     * Private constructor, since the class only offers static methods.
     */
    private KabutomushiPoses() {
    }

    /** Pitch in degrees for the beetle upper, peaking at 85 while the pose is held. */
    public static float beetleUpperPitch(float progress) {
        // The weight keys 0, 1, 1, 0 are scaled by 85, so the keys map to 0, 85, 85 and 0 degrees.
        return 85.0f * PoseTracks.track(progress, BEETLE_UPPER_T, new float[]{0f, 1f, 1f, 0f});
    }

    /** Roll in degrees, rising steadily with progress and capped once progress reaches 12/14. */
    public static float beetleUpperRoll(float progress) {
        // progress * 14 is capped at 12, so for progress 0.5 spin is 7, and for any progress at or
        // above 12/14 it stays 12.
        float spin = Math.min(progress * 14.0f, 12.0f);
        // Subtracting 2 and flooring at 0 keeps the roll at 0 until progress reaches 2/14; the 0.5
        // example gives 60 * 5 = 300, and the cap gives 60 * 10 = 600.
        return 60.0f * Math.max(0.0f, spin - 2.0f);
    }

    /** Dive pitch in degrees: 30 at the start, rising to 120 along the dive track. */
    public static float hornDivePitch(float progress) {
        // Weight keys 0 and 1 map to 30 and 120 degrees, and from 0.075 onward the key is 1.
        return 30.0f + 90.0f * PoseTracks.track(progress, HORN_DIVE_T, new float[]{0f, 1f, 1f});
    }
}

/*
 * Holds static pose functions that write joint angles onto a HumanoidModel for a given progress
 * value, each built as a keyframe timeline. A pose reads its private time array and asks
 * PoseTracks.track for a weight and for per-joint targets at that progress. It converts degree
 * targets with 0.017453292F (π/180), then writes them through PoseTracks.lean, through += on
 * f_102808_.f_104203_, or through Mth.m_14179_ with the weight and the angle already on the model.
 * Every pose ends with PoseTracks.copyLayers, after all its writes. In several pairs of poses, the
 * first keys of one repeat the last keys of the other, so calling them in sequence joins without a
 * jump.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Poses de Riki appliquees au modele humanoide; les valeurs des pistes sont en degres
 * (converties en radians), sauf la seconde piste de {@code lean}.
 */
public final class RikiPoses {
    /**
     * Key times for mountainThrowLift, rising from 0 to 1. Each track call that passes several
     * values passes one per key, so a key added here needs a value added to every call on this
     * array. Four keys fall in the first 0.06 of progress, so the lift is nearly immediate and the
     * remaining 0.94 holds the last pose.
     */
    private static final float[] MOUNTAIN_THROW_LIFT_T = {0.000F, 0.015F, 0.040F, 0.060F, 1.000F};
    /**
     * Key times for mountainThrowHurl: keys at 0.3, 0.5 and 0.7 split the throw, and the last
     * segment from 0.7 to 1 carries every track to its final key.
     */
    private static final float[] MOUNTAIN_THROW_HURL_T = {0.000F, 0.300F, 0.500F, 0.700F, 1.000F};
    /**
     * Only three keys: the guard is reached at 0.083 and held until 1. chargedPunchCharge also
     * starts its tremble ramp at 0.083, so the two values must change together.
     */
    private static final float[] CHARGED_PUNCH_DRAW_T = {0.000F, 0.083F, 1.000F};
    private static final float[] CHARGED_PUNCH_STRIKE_T = {0.000F, 0.300F, 0.550F, 1.000F};
    /**
     * The keys at 0.312 and 0.688 sit symmetrically around 0.5, so the raise and the recovery span
     * the same share of progress.
     */
    private static final float[] GROUND_SLAM_T = {0.000F, 0.312F, 0.500F, 0.688F, 1.000F};
    private static final float[] CLAP_T = {0.000F, 0.250F, 0.375F, 0.562F, 1.000F};
    private static final float[] LIFT_CARRY_T = {0.000F, 0.030F, 0.080F, 1.000F};
    private static final float[] PILLAR_HOLD_T = {0.000F, 0.020F, 1.000F};
    /**
     * Symmetric around 0.5 (0.125 and 0.875), matching the mirrored 38 and -38 body values in
     * pillarSweep.
     */
    private static final float[] PILLAR_SWEEP_T = {0.000F, 0.125F, 0.500F, 0.875F, 1.000F};
    /**
     * Six keys, the longest timeline here, so every track in rockVolley passes six values.
     */
    private static final float[] ROCK_VOLLEY_T = {0.000F, 0.300F, 0.500F, 0.600F, 0.800F, 1.000F};
    private static final float[] LEAP_CROUCH_T = {0.000F, 0.050F, 1.000F};
    private static final float[] LEAP_JUMP_T = {0.000F, 0.250F, 0.625F, 1.000F};

    /** Prise sur la montagne, bras leves. */
    public static void mountainThrowLift(HumanoidModel<?> model, float progress) {
        // Weight 0 at progress 0 and 1 from 0.015 on, so the weighted writes below reach their
        // targets almost at once. The weight has no key back to 0, so the lift is held to the end.
        float wind = PoseTracks.track(progress, MOUNTAIN_THROW_LIFT_T, 0F, 1F, 1F, 1F, 1F);
        // Degree values are scaled by 0.017453292F (π/180): for example, 32 becomes about 0.5585
        // rad. The second argument is a single 0F, so this pose passes no motion on it.
        PoseTracks.lean(model,
            PoseTracks.track(progress, MOUNTAIN_THROW_LIFT_T, 0F, 32F, 2F, -4F, -4F) * 0.017453292F,
            PoseTracks.track(progress, MOUNTAIN_THROW_LIFT_T, 0F));
        // Adds to the angle already on the model instead of replacing it and is not weighted by
        // wind, so the result depends on what was set before this call.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, MOUNTAIN_THROW_LIFT_T, 0F, 18F, -10F, -14F, -14F) * 0.017453292F;
        // f_102811_ and f_102812_ get the same f_104203_ track; -172 degrees is about -3.002 rad.
        model.f_102811_.f_104203_ = Mth.m_14179_(wind, model.f_102811_.f_104203_, PoseTracks.track(progress, MOUNTAIN_THROW_LIFT_T, 0F, -44F, -168F, -172F, -172F) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(wind, model.f_102812_.f_104203_, PoseTracks.track(progress, MOUNTAIN_THROW_LIFT_T, 0F, -44F, -168F, -172F, -172F) * 0.017453292F);
        // The f_104205_ tracks of f_102811_ and f_102812_ are mirrored: 6 and -6, -12 and 12, -10
        // and 10.
        model.f_102811_.f_104205_ = Mth.m_14179_(wind, model.f_102811_.f_104205_, PoseTracks.track(progress, MOUNTAIN_THROW_LIFT_T, 0F, 6F, -12F, -10F, -10F) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(wind, model.f_102812_.f_104205_, PoseTracks.track(progress, MOUNTAIN_THROW_LIFT_T, 0F, -6F, 12F, 10F, 10F) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /** Lancer de la montagne : bras projetes vers l'avant puis retour au repos. */
    public static void mountainThrowHurl(HumanoidModel<?> model, float progress) {
        // Stays 1 until 0.7 and drops to 0 only in the last segment. The weighted writes therefore
        // follow their tracks through the throw and end with weight 0 and targets of 0.
        float windBack = PoseTracks.track(progress, MOUNTAIN_THROW_HURL_T, 1F, 1F, 1F, 1F, 0F);
        // The first keys here (-4 lean, -14 on f_102808_.f_104203_, -172 and -10/10 on the
        // f_102811_ and f_102812_ tracks) equal the last keys of mountainThrowLift, so the
        // hand-over from lift to hurl has no jump.
        PoseTracks.lean(model,
            PoseTracks.track(progress, MOUNTAIN_THROW_HURL_T, -4F, -14F, 22F, 18F, 0F) * 0.017453292F,
            PoseTracks.track(progress, MOUNTAIN_THROW_HURL_T, 0F, 0F, -0.32F, -0.30F, 0F));
        // -18 at 0.3 and 6 at 0.5: this angle swings by 24 degrees, about 0.419 rad, in the middle
        // segment.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, MOUNTAIN_THROW_HURL_T, -14F, -18F, 6F, 4F, 0F) * 0.017453292F;
        // -196 at 0.3 goes past the -172 start before the swing to -72, a 124 degree drop of about
        // 2.164 rad between those two keys.
        model.f_102811_.f_104203_ = Mth.m_14179_(windBack, model.f_102811_.f_104203_, PoseTracks.track(progress, MOUNTAIN_THROW_HURL_T, -172F, -196F, -72F, -60F, 0F) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(windBack, model.f_102812_.f_104203_, PoseTracks.track(progress, MOUNTAIN_THROW_HURL_T, -172F, -196F, -72F, -60F, 0F) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(windBack, model.f_102811_.f_104205_, PoseTracks.track(progress, MOUNTAIN_THROW_HURL_T, -10F, -10F, -4F, -4F, 0F) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(windBack, model.f_102812_.f_104205_, PoseTracks.track(progress, MOUNTAIN_THROW_HURL_T, 10F, 10F, 4F, 4F, 0F) * 0.017453292F);
        // f_102814_ and f_102813_ are written here but not in mountainThrowLift; their first key
        // is 0, so the start still lines up with the lift.
        model.f_102814_.f_104203_ = Mth.m_14179_(windBack, model.f_102814_.f_104203_, PoseTracks.track(progress, MOUNTAIN_THROW_HURL_T, 0F, 4F, -18F, -16F, 0F) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(windBack, model.f_102813_.f_104203_, PoseTracks.track(progress, MOUNTAIN_THROW_HURL_T, 0F, -2F, 12F, 10F, 0F) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /** Poing charge : mise en garde, buste tourne. */
    public static void chargedPunchDraw(HumanoidModel<?> model, float progress) {
        // guard goes from 0 to 1 over the first 0.083 and stays 1, so the pose is held for the
        // rest of progress.
        float guard = PoseTracks.track(progress, CHARGED_PUNCH_DRAW_T, 0F, 1F, 1F);
        PoseTracks.lean(model,
            PoseTracks.track(progress, CHARGED_PUNCH_DRAW_T, 0F, -6F, -6F) * 0.017453292F,
            PoseTracks.track(progress, CHARGED_PUNCH_DRAW_T, 0F, -0.22F, -0.22F));
        // Once the guard is reached, -26 degrees (about -0.454 rad) is the target for
        // f_102810_.f_104204_.
        model.f_102810_.f_104204_ = Mth.m_14179_(guard, model.f_102810_.f_104204_, PoseTracks.track(progress, CHARGED_PUNCH_DRAW_T, 0F, -26F, -26F) * 0.017453292F);
        model.f_102808_.f_104203_ += PoseTracks.track(progress, CHARGED_PUNCH_DRAW_T, 0F, 4F, 4F) * 0.017453292F;
        model.f_102811_.f_104203_ = Mth.m_14179_(guard, model.f_102811_.f_104203_, PoseTracks.track(progress, CHARGED_PUNCH_DRAW_T, 0F, 52F, 52F) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(guard, model.f_102811_.f_104205_, PoseTracks.track(progress, CHARGED_PUNCH_DRAW_T, 0F, 18F, 18F) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(guard, model.f_102812_.f_104203_, PoseTracks.track(progress, CHARGED_PUNCH_DRAW_T, 0F, -46F, -46F) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(guard, model.f_102812_.f_104205_, PoseTracks.track(progress, CHARGED_PUNCH_DRAW_T, 0F, -10F, -10F) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(guard, model.f_102814_.f_104203_, PoseTracks.track(progress, CHARGED_PUNCH_DRAW_T, 0F, -18F, -18F) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(guard, model.f_102813_.f_104203_, PoseTracks.track(progress, CHARGED_PUNCH_DRAW_T, 0F, 14F, 14F) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /** Frappe du poing charge, puis retour au repos. */
    public static void chargedPunchStrike(HumanoidModel<?> model, float progress) {
        // The first keys of the strike repeat chargedPunchDraw's last keys (-6 and -0.22 lean,
        // -26, 4, 52, 18, -46, -10, -18, 14), so it picks up from the drawn or charged pose. The
        // weight stays 1 until 0.55 and falls to 0 at 1.
        float guard = PoseTracks.track(progress, CHARGED_PUNCH_STRIKE_T, 1F, 1F, 1F, 0F);
        PoseTracks.lean(model,
            PoseTracks.track(progress, CHARGED_PUNCH_STRIKE_T, -6F, 14F, 12F, 0F) * 0.017453292F,
            PoseTracks.track(progress, CHARGED_PUNCH_STRIKE_T, -0.22F, -0.24F, -0.22F, 0F));
        // From -26 to 20 degrees between progress 0 and 0.3 is a 46 degree turn, about 0.803 rad.
        model.f_102810_.f_104204_ = Mth.m_14179_(guard, model.f_102810_.f_104204_, PoseTracks.track(progress, CHARGED_PUNCH_STRIKE_T, -26F, 20F, 18F, 0F) * 0.017453292F);
        model.f_102808_.f_104203_ += PoseTracks.track(progress, CHARGED_PUNCH_STRIKE_T, 4F, -8F, -7F, 0F) * 0.017453292F;
        model.f_102811_.f_104203_ = Mth.m_14179_(guard, model.f_102811_.f_104203_, PoseTracks.track(progress, CHARGED_PUNCH_STRIKE_T, 52F, -90F, -88F, 0F) * 0.017453292F);
        // chargedPunchDraw does not write f_102811_.f_104204_, so this track starts from 0.
        model.f_102811_.f_104204_ = Mth.m_14179_(guard, model.f_102811_.f_104204_, PoseTracks.track(progress, CHARGED_PUNCH_STRIKE_T, 0F, -8F, -8F, 0F) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(guard, model.f_102811_.f_104205_, PoseTracks.track(progress, CHARGED_PUNCH_STRIKE_T, 18F, 0F, 0F, 0F) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(guard, model.f_102812_.f_104203_, PoseTracks.track(progress, CHARGED_PUNCH_STRIKE_T, -46F, 24F, 22F, 0F) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(guard, model.f_102812_.f_104205_, PoseTracks.track(progress, CHARGED_PUNCH_STRIKE_T, -10F, -14F, -12F, 0F) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(guard, model.f_102814_.f_104203_, PoseTracks.track(progress, CHARGED_PUNCH_STRIKE_T, -18F, -22F, -20F, 0F) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(guard, model.f_102813_.f_104203_, PoseTracks.track(progress, CHARGED_PUNCH_STRIKE_T, 14F, 18F, 16F, 0F) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /** Frappe au sol a deux mains : bras leves puis abattus (repos -> sol -> repos). */
    public static void groundSlam(HumanoidModel<?> model, float progress) {
        // Weight is 0 at both ends and 1 in between, so the pose fades in over the first 0.312 of
        // progress and out over the last 0.312.
        float arms = PoseTracks.track(progress, GROUND_SLAM_T, 0F, 1F, 1F, 1F, 0F);
        PoseTracks.lean(model,
            PoseTracks.track(progress, GROUND_SLAM_T, 0F, -10F, 54F, 50F, 0F) * 0.017453292F,
            PoseTracks.track(progress, GROUND_SLAM_T, 0F));
        model.f_102808_.f_104203_ += PoseTracks.track(progress, GROUND_SLAM_T, 0F, -14F, 8F, 6F, 0F) * 0.017453292F;
        // Targets go 0, -172, -18, -16, 0: up to about -3.002 rad at 0.312, then down to about
        // -0.314 rad at 0.5.
        model.f_102811_.f_104203_ = Mth.m_14179_(arms, model.f_102811_.f_104203_, PoseTracks.track(progress, GROUND_SLAM_T, 0F, -172F, -18F, -16F, 0F) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(arms, model.f_102812_.f_104203_, PoseTracks.track(progress, GROUND_SLAM_T, 0F, -172F, -18F, -16F, 0F) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(arms, model.f_102811_.f_104205_, PoseTracks.track(progress, GROUND_SLAM_T, 0F, 16F, -10F, -10F, 0F) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(arms, model.f_102812_.f_104205_, PoseTracks.track(progress, GROUND_SLAM_T, 0F, -16F, 10F, 10F, 0F) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /** Claquement des mains : bras ramenes devant. */
    public static void clap(HumanoidModel<?> model, float progress) {
        // Same 0-1-1-1-0 weight shape as groundSlam, over the CLAP_T keys.
        float arms = PoseTracks.track(progress, CLAP_T, 0F, 1F, 1F, 1F, 0F);
        PoseTracks.lean(model,
            PoseTracks.track(progress, CLAP_T, 0F, -6F, 8F, 7F, 0F) * 0.017453292F,
            PoseTracks.track(progress, CLAP_T, 0F, 0F, -0.1F, -0.1F, 0F));
        model.f_102808_.f_104203_ += PoseTracks.track(progress, CLAP_T, 0F, -6F, 2F, 2F, 0F) * 0.017453292F;
        model.f_102811_.f_104203_ = Mth.m_14179_(arms, model.f_102811_.f_104203_, PoseTracks.track(progress, CLAP_T, 0F, -30F, -88F, -86F, 0F) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(arms, model.f_102812_.f_104203_, PoseTracks.track(progress, CLAP_T, 0F, -30F, -88F, -86F, 0F) * 0.017453292F);
        // The f_104204_ values of f_102811_ and f_102812_ mirror each other (-24 and 24, then -22
        // and 22), peaking at the 0.375 key.
        model.f_102811_.f_104204_ = Mth.m_14179_(arms, model.f_102811_.f_104204_, PoseTracks.track(progress, CLAP_T, 0F, 0F, -24F, -22F, 0F) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(arms, model.f_102812_.f_104204_, PoseTracks.track(progress, CLAP_T, 0F, 0F, 24F, 22F, 0F) * 0.017453292F);
        // 74 and -74 appear only at the 0.25 key and are 0 at every other key, so this angle opens
        // out and is back to 0 by 0.375.
        model.f_102811_.f_104205_ = Mth.m_14179_(arms, model.f_102811_.f_104205_, PoseTracks.track(progress, CLAP_T, 0F, 74F, 0F, 0F, 0F) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(arms, model.f_102812_.f_104205_, PoseTracks.track(progress, CLAP_T, 0F, -74F, 0F, 0F, 0F) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(arms, model.f_102814_.f_104203_, PoseTracks.track(progress, CLAP_T, 0F, 0F, -10F, -10F, 0F) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(arms, model.f_102813_.f_104203_, PoseTracks.track(progress, CLAP_T, 0F, 0F, 8F, 8F, 0F) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /** Soulever et porter a deux mains : bras maintenus au-dessus de la tete. */
    public static void liftCarry(HumanoidModel<?> model, float progress) {
        // Weight stays 1 after 0.03 with no key back to 0, so the carry is held to the end of
        // progress.
        float arms = PoseTracks.track(progress, LIFT_CARRY_T, 0F, 1F, 1F, 1F);
        PoseTracks.lean(model,
            PoseTracks.track(progress, LIFT_CARRY_T, 0F, 12F, -4F, -4F) * 0.017453292F,
            PoseTracks.track(progress, LIFT_CARRY_T, 0F));
        model.f_102808_.f_104203_ += PoseTracks.track(progress, LIFT_CARRY_T, 0F, 4F, -14F, -14F) * 0.017453292F;
        // -82 at 0.03, then -172 from 0.08 on, which is the same raised value mountainThrowLift
        // holds.
        model.f_102811_.f_104203_ = Mth.m_14179_(arms, model.f_102811_.f_104203_, PoseTracks.track(progress, LIFT_CARRY_T, 0F, -82F, -172F, -172F) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(arms, model.f_102812_.f_104203_, PoseTracks.track(progress, LIFT_CARRY_T, 0F, -82F, -172F, -172F) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(arms, model.f_102811_.f_104204_, PoseTracks.track(progress, LIFT_CARRY_T, 0F, -14F, 0F, 0F) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(arms, model.f_102812_.f_104204_, PoseTracks.track(progress, LIFT_CARRY_T, 0F, 14F, 0F, 0F) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(arms, model.f_102811_.f_104205_, PoseTracks.track(progress, LIFT_CARRY_T, 0F, 0F, -10F, -10F) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(arms, model.f_102812_.f_104205_, PoseTracks.track(progress, LIFT_CARRY_T, 0F, 0F, 10F, 10F) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /** Prise du pilier, sans inclinaison du buste. */
    public static void pillarHold(HumanoidModel<?> model, float progress) {
        // keep reaches 1 at 0.02; this pose makes no lean call.
        float keep = PoseTracks.track(progress, PILLAR_HOLD_T, 0F, 1F, 1F);
        // The final values in this pose (14, -42, 12, -20, 12, 78) are also the first and last
        // keys of pillarSweep, so the sweep starts and ends on this held pose.
        model.f_102810_.f_104204_ = Mth.m_14179_(keep, model.f_102810_.f_104204_, PoseTracks.track(progress, PILLAR_HOLD_T, 0F, 14F, 14F) * 0.017453292F);
        model.f_102808_.f_104203_ += PoseTracks.track(progress, PILLAR_HOLD_T, 0F, 0F, 0F) * 0.017453292F;
        model.f_102811_.f_104203_ = Mth.m_14179_(keep, model.f_102811_.f_104203_, PoseTracks.track(progress, PILLAR_HOLD_T, 0F, -42F, -42F) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(keep, model.f_102811_.f_104205_, PoseTracks.track(progress, PILLAR_HOLD_T, 0F, 12F, 12F) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(keep, model.f_102812_.f_104203_, PoseTracks.track(progress, PILLAR_HOLD_T, 0F, -20F, -20F) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(keep, model.f_102812_.f_104204_, PoseTracks.track(progress, PILLAR_HOLD_T, 0F, 12F, 12F) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(keep, model.f_102812_.f_104205_, PoseTracks.track(progress, PILLAR_HOLD_T, 0F, 78F, 78F) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /** Balayage avec le pilier : le buste tourne d'un cote a l'autre, les bras suivent. */
    public static void pillarSweep(HumanoidModel<?> model, float progress) {
        // All five keys are 1F, so the weight is 1 at every key and the weighted writes follow
        // their tracks for the whole sweep.
        float hold = PoseTracks.track(progress, PILLAR_SWEEP_T, 1F, 1F, 1F, 1F, 1F);
        PoseTracks.lean(model,
            PoseTracks.track(progress, PILLAR_SWEEP_T, 0F, 6F, 10F, 6F, 0F) * 0.017453292F,
            PoseTracks.track(progress, PILLAR_SWEEP_T, 0F, -0.14F, -0.20F, -0.14F, 0F));
        // The values run 14, 38, 0, -38, 14: a 76 degree span, about 1.326 rad, between the 0.125
        // and 0.875 keys.
        model.f_102810_.f_104204_ = Mth.m_14179_(hold, model.f_102810_.f_104204_, PoseTracks.track(progress, PILLAR_SWEEP_T, 14F, 38F, 0F, -38F, 14F) * 0.017453292F);
        model.f_102811_.f_104203_ = Mth.m_14179_(hold, model.f_102811_.f_104203_, PoseTracks.track(progress, PILLAR_SWEEP_T, -42F, -48F, -52F, -48F, -42F) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(hold, model.f_102811_.f_104204_, PoseTracks.track(progress, PILLAR_SWEEP_T, 0F, 14F, 0F, -14F, 0F) * 0.017453292F);
        // Jumps from 12 to -48 within the first 0.125 and holds -48 until 0.875;
        // f_102812_.f_104205_ moves from 78 to 48 over the same keys.
        model.f_102811_.f_104205_ = Mth.m_14179_(hold, model.f_102811_.f_104205_, PoseTracks.track(progress, PILLAR_SWEEP_T, 12F, -48F, -48F, -48F, 12F) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(hold, model.f_102812_.f_104203_, PoseTracks.track(progress, PILLAR_SWEEP_T, -20F, -48F, -52F, -48F, -20F) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(hold, model.f_102812_.f_104204_, PoseTracks.track(progress, PILLAR_SWEEP_T, 12F, 14F, 0F, -14F, 12F) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(hold, model.f_102812_.f_104205_, PoseTracks.track(progress, PILLAR_SWEEP_T, 78F, 48F, 48F, 48F, 78F) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(hold, model.f_102814_.f_104203_, PoseTracks.track(progress, PILLAR_SWEEP_T, 0F, -6F, -8F, -6F, 0F) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(hold, model.f_102813_.f_104203_, PoseTracks.track(progress, PILLAR_SWEEP_T, 0F, 6F, 8F, 6F, 0F) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /** Salve de rochers. */
    public static void rockVolley(HumanoidModel<?> model, float progress) {
        // Weight 0 at both ends and 1 from 0.3 to 0.8.
        float windBack = PoseTracks.track(progress, ROCK_VOLLEY_T, 0F, 1F, 1F, 1F, 1F, 0F);
        PoseTracks.lean(model,
            PoseTracks.track(progress, ROCK_VOLLEY_T, 0F, 46F, 6F, 10F, 8F, 0F) * 0.017453292F,
            PoseTracks.track(progress, ROCK_VOLLEY_T, 0F, 0F, 0F, -0.12F, -0.10F, 0F));
        // 16 at 0.3 coincides with the 46 degree lean at the same key, then falls to -2 by 0.5.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, ROCK_VOLLEY_T, 0F, 16F, -2F, -4F, -4F, 0F) * 0.017453292F;
        model.f_102811_.f_104203_ = Mth.m_14179_(windBack, model.f_102811_.f_104203_, PoseTracks.track(progress, ROCK_VOLLEY_T, 0F, -22F, -72F, -86F, -82F, 0F) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(windBack, model.f_102812_.f_104203_, PoseTracks.track(progress, ROCK_VOLLEY_T, 0F, -22F, -72F, -86F, -82F, 0F) * 0.017453292F);
        // Changes sign between 0.5 and 0.6 (-26 to 50), a 76 degree swing in a tenth of progress.
        // f_102812_.f_104204_ runs the same values negated.
        model.f_102811_.f_104204_ = Mth.m_14179_(windBack, model.f_102811_.f_104204_, PoseTracks.track(progress, ROCK_VOLLEY_T, 0F, -10F, -26F, 50F, 46F, 0F) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(windBack, model.f_102812_.f_104204_, PoseTracks.track(progress, ROCK_VOLLEY_T, 0F, 10F, 26F, -50F, -46F, 0F) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(windBack, model.f_102811_.f_104205_, PoseTracks.track(progress, ROCK_VOLLEY_T, 0F, -8F, 0F, 0F, 0F, 0F) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(windBack, model.f_102812_.f_104205_, PoseTracks.track(progress, ROCK_VOLLEY_T, 0F, 8F, 0F, 0F, 0F, 0F) * 0.017453292F);
        // f_102814_ and f_102813_ move only at the 0.6 and 0.8 keys, the same keys where the
        // second lean track is nonzero.
        model.f_102814_.f_104203_ = Mth.m_14179_(windBack, model.f_102814_.f_104203_, PoseTracks.track(progress, ROCK_VOLLEY_T, 0F, 0F, 0F, -10F, -8F, 0F) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(windBack, model.f_102813_.f_104203_, PoseTracks.track(progress, ROCK_VOLLEY_T, 0F, 0F, 0F, 8F, 6F, 0F) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /** Accroupissement d'elan avant le saut. */
    public static void leapCrouch(HumanoidModel<?> model, float progress) {
        // As in chargedPunchDraw, the weight reaches 1 at the second key (0.05) and no key returns
        // it to 0.
        float arms = PoseTracks.track(progress, LEAP_CROUCH_T, 0F, 1F, 1F);
        PoseTracks.lean(model,
            PoseTracks.track(progress, LEAP_CROUCH_T, 0F, 6F, 16F) * 0.017453292F,
            PoseTracks.track(progress, LEAP_CROUCH_T, 0F));
        // -18 at the last key is the first key of leapJump's matching track.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, LEAP_CROUCH_T, 0F, -10F, -18F) * 0.017453292F;
        model.f_102811_.f_104203_ = Mth.m_14179_(arms, model.f_102811_.f_104203_, PoseTracks.track(progress, LEAP_CROUCH_T, 0F, 52F, 62F) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(arms, model.f_102812_.f_104203_, PoseTracks.track(progress, LEAP_CROUCH_T, 0F, 52F, 62F) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(arms, model.f_102811_.f_104205_, PoseTracks.track(progress, LEAP_CROUCH_T, 0F, 10F, 12F) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(arms, model.f_102812_.f_104205_, PoseTracks.track(progress, LEAP_CROUCH_T, 0F, -10F, -12F) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /** Saut : bras leves puis retour au repos. */
    public static void leapJump(HumanoidModel<?> model, float progress) {
        // The first keys of leapJump (16 lean, -18, 62, 12, -12, and 0 on f_102813_ and f_102814_)
        // repeat leapCrouch's last keys. The weight drops from 1 to 0 only after 0.625.
        float stretch = PoseTracks.track(progress, LEAP_JUMP_T, 1F, 1F, 1F, 0F);
        PoseTracks.lean(model,
            PoseTracks.track(progress, LEAP_JUMP_T, 16F, -8F, -6F, 0F) * 0.017453292F,
            PoseTracks.track(progress, LEAP_JUMP_T, 0F, -0.22F, -0.20F, 0F));
        model.f_102808_.f_104203_ += PoseTracks.track(progress, LEAP_JUMP_T, -18F, -16F, -10F, 0F) * 0.017453292F;
        // 62 to -170 between 0 and 0.25 is a 232 degree swing, about 4.049 rad.
        model.f_102811_.f_104203_ = Mth.m_14179_(stretch, model.f_102811_.f_104203_, PoseTracks.track(progress, LEAP_JUMP_T, 62F, -170F, -168F, 0F) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(stretch, model.f_102812_.f_104203_, PoseTracks.track(progress, LEAP_JUMP_T, 62F, -170F, -168F, 0F) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(stretch, model.f_102811_.f_104205_, PoseTracks.track(progress, LEAP_JUMP_T, 12F, -8F, -8F, 0F) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(stretch, model.f_102812_.f_104205_, PoseTracks.track(progress, LEAP_JUMP_T, -12F, 8F, 8F, 0F) * 0.017453292F);
        // f_102813_ and f_102814_ share the same values here rather than opposite signs.
        model.f_102813_.f_104203_ = Mth.m_14179_(stretch, model.f_102813_.f_104203_, PoseTracks.track(progress, LEAP_JUMP_T, 0F, 14F, 12F, 0F) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(stretch, model.f_102814_.f_104203_, PoseTracks.track(progress, LEAP_JUMP_T, 0F, 14F, 12F, 0F) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    // ---- Charge du poing : pose de garde + tremblement borne ----

    /** Pose de garde avec un tremblement dont l'amplitude croit avec la charge {@code t}. */
    public static void chargedPunchCharge(HumanoidModel<?> model, float t, float ageTicks) {
        // Sets the guard pose first; the tremble below is added on top of what chargedPunchDraw
        // wrote, so the call must come before the offsets.
        chargedPunchDraw(model, t);
        // The ratio is 0 at t = 0.083 (the guard key) and 1 at t = 0.183, and m_14036_ receives it
        // with 0F and 1F. Where that factor is 1, ramp is about 0.048 at t = 0.183 and 0.13 at t =
        // 1.
        float ramp = Mth.m_14036_((t - 0.083F) / 0.100F, 0F, 1F) * (0.030F + 0.100F * t);
        // The different rates (2.9 and 2.3) and the +1 offset keep trembleL and trembleR from
        // moving in step. Both depend only on ageTicks, not on t.
        float trembleL = Mth.m_14031_(ageTicks * 2.9F);
        float trembleR = Mth.m_14031_(ageTicks * 2.3F + 1F);
        // These offsets are in radians and are added after the weighted guard writes, so they are
        // not weighted. The other joints take 0.60, 0.25 and 0.20 of ramp.
        model.f_102811_.f_104203_ += ramp * trembleL;
        model.f_102811_.f_104205_ += ramp * 0.60F * trembleR;
        model.f_102810_.f_104204_ += ramp * 0.25F * trembleR;
        model.f_102808_.f_104203_ += ramp * 0.20F * trembleL;
        // Called again because the offsets above come after the copyLayers call inside
        // chargedPunchDraw.
        PoseTracks.copyLayers(model);
    }

    /** Pilier tenu : pose de prise finale, sans inclinaison du buste. */
    public static void pillarHeld(HumanoidModel<?> model) {
        // Progress 1F sits on the last key of PILLAR_HOLD_T, where keep is 1 and the targets are
        // 14, -42, 12, -20, 12 and 78.
        pillarHold(model, 1F);
    }

    /**
     * Private constructor: every member is static and the class cannot be instantiated from
     * outside.
     */
    private RikiPoses() {}
}

package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Toro animation poses. Every pose takes a local {@code 0..1} progress and applies keyframed
 * angles (given in degrees) to the humanoid model before copying them onto the outer layers.
 */
public final class ToroPoses {

    /**
     * Liquid Blast keyframe times: wind-up, strike, hold, then recovery.
     */
    private static final float[] LIQUID_BLAST_T = {0f, .12f, .20f, .70f, 1f};

    /**
     * Applies the Liquid Blast pose for local progress t in 0..1. The head angles are read first,
     * so the arm follow at the end uses the incoming look direction and not the nod added further
     * down.
     */
    public static void liquidBlast(HumanoidModel<?> m, float t) {
        // head look angles, captured before the pose changes them
        final float lx = m.f_102808_.f_104203_, ly = m.f_102808_.f_104204_;
        // blend weight: ramps in, holds, ramps back out
        final float b = PoseTracks.track(t, LIQUID_BLAST_T, 0f, 1f, 1f, 1f, 0f);
        // torso: lean back on the wind-up, then forward through the strike
        PoseTracks.lean(m, PoseTracks.track(t, LIQUID_BLAST_T, 0f, -4f, 8f, 8f, 0f) * Mth.f_144833_,
                PoseTracks.track(t, LIQUID_BLAST_T, 0f));
        // body twist
        m.f_102810_.f_104204_ = Mth.m_14179_(b, m.f_102810_.f_104204_,
                PoseTracks.track(t, LIQUID_BLAST_T, 0f, 14f, -18f, -18f, 0f) * Mth.f_144833_);
        // arm position offsets along z, mirrored between the arms
        m.f_102811_.f_104202_ += PoseTracks.track(t, LIQUID_BLAST_T, 0f, 1.21f, -1.545f, -1.545f, 0f);
        // Position offsets are added, not blended, so they stack on whatever the model already
        // holds. Each track returns to 0 at t = 1, which leaves no offset once the pose ends.
        m.f_102812_.f_104202_ += PoseTracks.track(t, LIQUID_BLAST_T, 0f, -1.21f, 1.545f, 1.545f, 0f);
        // arm position offsets along x, mirrored between the arms
        m.f_102811_.f_104200_ += PoseTracks.track(t, LIQUID_BLAST_T, 0f, 0.149f, 0.245f, 0.245f, 0f);
        m.f_102812_.f_104200_ += PoseTracks.track(t, LIQUID_BLAST_T, 0f, -0.149f, -0.245f, -0.245f, 0f);
        // arms, blended toward the keyframed angles by b
        m.f_102811_.f_104203_ = Mth.m_14179_(b, m.f_102811_.f_104203_,
                PoseTracks.track(t, LIQUID_BLAST_T, 0f, 36f, -90f, -90f, 0f) * Mth.f_144833_);
        m.f_102811_.f_104204_ = Mth.m_14179_(b, m.f_102811_.f_104204_,
                PoseTracks.track(t, LIQUID_BLAST_T, 0f, 10f, -6f, -6f, 0f) * Mth.f_144833_);
        m.f_102812_.f_104203_ = Mth.m_14179_(b, m.f_102812_.f_104203_,
                PoseTracks.track(t, LIQUID_BLAST_T, 0f, -14f, 28f, 28f, 0f) * Mth.f_144833_);
        m.f_102812_.f_104204_ = Mth.m_14179_(b, m.f_102812_.f_104204_,
                PoseTracks.track(t, LIQUID_BLAST_T, 0f, 14f, -18f, -18f, 0f) * Mth.f_144833_);
        m.f_102812_.f_104205_ = Mth.m_14179_(b, m.f_102812_.f_104205_,
                PoseTracks.track(t, LIQUID_BLAST_T, 0f, 0f, -8f, -8f, 0f) * Mth.f_144833_);
        // head nod and leg offsets
        m.f_102808_.f_104203_ += PoseTracks.track(t, LIQUID_BLAST_T, 0f, 4f, -8f, -8f, 0f) * Mth.f_144833_;
        // Leg pitches are added on top of the walk animation instead of replacing it, so the legs
        // keep moving under the pose.
        m.f_102813_.f_104203_ += PoseTracks.track(t, LIQUID_BLAST_T, 0f, 0f, 10f, 10f, 0f) * Mth.f_144833_;
        m.f_102814_.f_104203_ += PoseTracks.track(t, LIQUID_BLAST_T, 0f, 0f, -12f, -12f, 0f) * Mth.f_144833_;
        // the right arm follows the head's look direction, weighted by b
        m.f_102811_.f_104203_ += b * lx;
        // The look offset is added after the blend, so at b = 1 the arm sits at the keyframed
        // angle plus the full head pitch and yaw, and at b = 0 it gets none.
        m.f_102811_.f_104204_ += b * ly;
        // Must run last, after every part has its final angle, so the outer layers pick up the
        // finished pose rather than a partial one.
        PoseTracks.copyLayers(m);
    }

    /**
     * Pressure Jet keyframe times: a fast build-up, then held to the end.
     */
    private static final float[] PRESSURE_JET_T = {0f, .05f, 1f};

    /**
     * Applies Pressure Jet for progress t. b reaches 1 at t = 0.05 and stays there, so the arms
     * never blend back within this pose.
     */
    public static void pressureJet(HumanoidModel<?> m, float t) {
        // head look angles, captured before the pose changes them
        final float lx = m.f_102808_.f_104203_, ly = m.f_102808_.f_104204_;
        // With only three keys, every track here passes exactly three values, one per time in
        // PRESSURE_JET_T.
        final float b = PoseTracks.track(t, PRESSURE_JET_T, 0f, 1f, 1f);
        PoseTracks.lean(m, PoseTracks.track(t, PRESSURE_JET_T, 0f, -5f, -5f) * Mth.f_144833_,
                PoseTracks.track(t, PRESSURE_JET_T, 0f));
        // both arms raised forward, the left one angled inward
        m.f_102811_.f_104203_ = Mth.m_14179_(b, m.f_102811_.f_104203_,
                PoseTracks.track(t, PRESSURE_JET_T, 0f, -90f, -90f) * Mth.f_144833_);
        m.f_102811_.f_104204_ = Mth.m_14179_(b, m.f_102811_.f_104204_,
                PoseTracks.track(t, PRESSURE_JET_T, 0f, 0f, 0f) * Mth.f_144833_);
        m.f_102811_.f_104205_ = Mth.m_14179_(b, m.f_102811_.f_104205_,
                PoseTracks.track(t, PRESSURE_JET_T, 0f, 0f, 0f) * Mth.f_144833_);
        m.f_102812_.f_104203_ = Mth.m_14179_(b, m.f_102812_.f_104203_,
                PoseTracks.track(t, PRESSURE_JET_T, 0f, -83.6f, -83.6f) * Mth.f_144833_);
        m.f_102812_.f_104204_ = Mth.m_14179_(b, m.f_102812_.f_104204_,
                PoseTracks.track(t, PRESSURE_JET_T, 0f, 43.8f, 43.8f) * Mth.f_144833_);
        m.f_102812_.f_104205_ = Mth.m_14179_(b, m.f_102812_.f_104205_,
                PoseTracks.track(t, PRESSURE_JET_T, 0f, 0f, 0f) * Mth.f_144833_);
        // head nod and leg offsets, held from the build-up on
        m.f_102808_.f_104203_ += PoseTracks.track(t, PRESSURE_JET_T, 0f, 5f, 5f) * Mth.f_144833_;
        m.f_102813_.f_104203_ += PoseTracks.track(t, PRESSURE_JET_T, 0f, 14f, 14f) * Mth.f_144833_;
        m.f_102814_.f_104203_ += PoseTracks.track(t, PRESSURE_JET_T, 0f, -10f, -10f) * Mth.f_144833_;
        // both arms follow the head's look direction, weighted by b
        m.f_102811_.f_104203_ += b * lx;
        m.f_102811_.f_104204_ += b * ly;
        m.f_102812_.f_104203_ += b * lx;
        // Both arms get the same head offset, so they keep aiming together where the player looks.
        m.f_102812_.f_104204_ += b * ly;
        // small oscillation of the right arm during the hold
        m.f_102811_.f_104203_ += b * Mth.m_14031_(t * 96f) * 0.6f * Mth.f_144833_;
        // Oscillation: sin(t * 96) swings about 15 cycles over the pose (96 / 2π ≈ 15.3), with a
        // peak of 0.6 degrees scaled by b. It is added after the look offset and before the layers
        // are copied.
        PoseTracks.copyLayers(m);
    }

    /**
     * Great Wave keyframe times: raise, swing down, hold, recovery.
     */
    private static final float[] GREAT_WAVE_T = {0f, .208f, .375f, .75f, 1f};

    /**
     * Applies Great Wave for progress t. Both arms share the same pitch track, while their rolls
     * have opposite signs so the motion stays mirrored.
     */
    public static void greatWave(HumanoidModel<?> m, float t) {
        final float b = PoseTracks.track(t, GREAT_WAVE_T, 0f, 1f, 1f, 1f, 0f);
        PoseTracks.lean(m, PoseTracks.track(t, GREAT_WAVE_T, 0f, -6f, 14f, 14f, 0f) * Mth.f_144833_,
                PoseTracks.track(t, GREAT_WAVE_T, 0f));
        // both arms raised overhead, then brought down forward; rolls mirrored
        m.f_102811_.f_104203_ = Mth.m_14179_(b, m.f_102811_.f_104203_,
                PoseTracks.track(t, GREAT_WAVE_T, 0f, -168f, -62f, -62f, 0f) * Mth.f_144833_);
        m.f_102812_.f_104203_ = Mth.m_14179_(b, m.f_102812_.f_104203_,
                PoseTracks.track(t, GREAT_WAVE_T, 0f, -168f, -62f, -62f, 0f) * Mth.f_144833_);
        m.f_102811_.f_104205_ = Mth.m_14179_(b, m.f_102811_.f_104205_,
                PoseTracks.track(t, GREAT_WAVE_T, 0f, -6f, -16f, -16f, 0f) * Mth.f_144833_);
        m.f_102812_.f_104205_ = Mth.m_14179_(b, m.f_102812_.f_104205_,
                PoseTracks.track(t, GREAT_WAVE_T, 0f, 6f, 16f, 16f, 0f) * Mth.f_144833_);
        m.f_102808_.f_104203_ += PoseTracks.track(t, GREAT_WAVE_T, 0f, -4f, -14f, -14f, 0f) * Mth.f_144833_;
        PoseTracks.copyLayers(m);
    }

    /**
     * Liquid Sphere keyframe times: raise, settle, hold, recovery.
     */
    private static final float[] LIQUID_SPHERE_T = {0f, .188f, .5f, .875f, 1f};

    /**
     * Applies Liquid Sphere for progress t. The head angles are captured before the head tilt
     * below so that only the look direction feeds the right arm.
     */
    public static void liquidSphere(HumanoidModel<?> m, float t) {
        // head look angles, captured before the pose changes them
        final float lx = m.f_102808_.f_104203_, ly = m.f_102808_.f_104204_;
        final float b = PoseTracks.track(t, LIQUID_SPHERE_T, 0f, 1f, 1f, 1f, 0f);
        // slight forward lean held through the pose
        PoseTracks.lean(m, PoseTracks.track(t, LIQUID_SPHERE_T, 0f, 5f, 5f, 5f, 0f) * Mth.f_144833_,
                PoseTracks.track(t, LIQUID_SPHERE_T, 0f));
        // right arm raised forward, left arm swung slightly back
        m.f_102811_.f_104203_ = Mth.m_14179_(b, m.f_102811_.f_104203_,
                PoseTracks.track(t, LIQUID_SPHERE_T, 0f, -96f, -76f, -76f, 0f) * Mth.f_144833_);
        m.f_102811_.f_104204_ = Mth.m_14179_(b, m.f_102811_.f_104204_,
                PoseTracks.track(t, LIQUID_SPHERE_T, 0f, -6f, -6f, -6f, 0f) * Mth.f_144833_);
        m.f_102811_.f_104205_ = Mth.m_14179_(b, m.f_102811_.f_104205_,
                PoseTracks.track(t, LIQUID_SPHERE_T, 0f, 0f, -10f, -10f, 0f) * Mth.f_144833_);
        m.f_102812_.f_104203_ = Mth.m_14179_(b, m.f_102812_.f_104203_,
                PoseTracks.track(t, LIQUID_SPHERE_T, 0f, 16f, 16f, 16f, 0f) * Mth.f_144833_);
        // head tilted up
        m.f_102808_.f_104203_ += PoseTracks.track(t, LIQUID_SPHERE_T, 0f, -5f, -5f, -5f, 0f) * Mth.f_144833_;
        // the right arm follows the head's look direction, weighted by b
        m.f_102811_.f_104203_ += b * lx;
        m.f_102811_.f_104204_ += b * ly;
        PoseTracks.copyLayers(m);
    }

    /**
     * Geyser keyframe times: raise, hold, recovery.
     */
    private static final float[] GEYSER_T = {0f, .167f, .75f, 1f};

    /**
     * Applies Geyser for progress t. Only the arms and head change; there is no lean here, so the
     * torso is left as the model set it.
     */
    public static void geyser(HumanoidModel<?> m, float t) {
        final float b = PoseTracks.track(t, GEYSER_T, 0f, 1f, 1f, 0f);
        // both arms raised straight overhead, rolls mirrored, head tilted up
        m.f_102811_.f_104203_ = Mth.m_14179_(b, m.f_102811_.f_104203_,
                PoseTracks.track(t, GEYSER_T, 0f, -172f, -172f, 0f) * Mth.f_144833_);
        m.f_102812_.f_104203_ = Mth.m_14179_(b, m.f_102812_.f_104203_,
                PoseTracks.track(t, GEYSER_T, 0f, -172f, -172f, 0f) * Mth.f_144833_);
        m.f_102811_.f_104205_ = Mth.m_14179_(b, m.f_102811_.f_104205_,
                PoseTracks.track(t, GEYSER_T, 0f, -10f, -10f, 0f) * Mth.f_144833_);
        m.f_102812_.f_104205_ = Mth.m_14179_(b, m.f_102812_.f_104205_,
                PoseTracks.track(t, GEYSER_T, 0f, 10f, 10f, 0f) * Mth.f_144833_);
        m.f_102808_.f_104203_ += PoseTracks.track(t, GEYSER_T, 0f, -24f, -24f, 0f) * Mth.f_144833_;
        PoseTracks.copyLayers(m);
    }

    /**
     * Geyser rise keyframe times: the offset falls from its start value to zero in the first quarter.
     */
    private static final float[] GEYSER_RISE_T = {0f, .25f, 1f};

    /**
     * Vertical offset for Geyser. It returns 1.75 at t = 0, 0.875 at t = 0.125 and 0 from t = 0.25
     * onward.
     */
    public static float geyserRise(float t) {
        return PoseTracks.track(t, GEYSER_RISE_T, 1.75f, 0f, 0f);
    }

    /**
     * Flow Melt keyframe times: a single linear ramp over the whole pose.
     */
    private static final float[] FLOW_MELT_T = {0f, 1f};

    /**
     * Applies Flow Melt for progress t. The blend weight and the target roll both grow linearly,
     * so the applied roll rises roughly with t² rather than linearly: at t = 0.5 the right arm
     * gets about 0.5 * 13 degrees plus half its base value.
     */
    public static void flowMelt(HumanoidModel<?> m, float t) {
        final float b = PoseTracks.track(t, FLOW_MELT_T, 0f, 1f);
        // arms roll outward, mirrored
        m.f_102811_.f_104205_ = Mth.m_14179_(b, m.f_102811_.f_104205_,
                PoseTracks.track(t, FLOW_MELT_T, 0f, 26f) * Mth.f_144833_);
        m.f_102812_.f_104205_ = Mth.m_14179_(b, m.f_102812_.f_104205_,
                PoseTracks.track(t, FLOW_MELT_T, 0f, -26f) * Mth.f_144833_);
        // head drops forward
        m.f_102808_.f_104203_ += PoseTracks.track(t, FLOW_MELT_T, 0f, 30f) * Mth.f_144833_;
        PoseTracks.copyLayers(m);
    }

    /** Height scale for Flow Melt, shrinking from 1 to 0.1 over the pose. */
    public static float flowMeltHeight(float t) {
        // Linear in t; for example, t = 0.5 gives 0.55.
        return PoseTracks.track(t, FLOW_MELT_T, 1f, 0.1f);
    }

    /** Spread scale for Flow Melt, growing from 1 to 1.5 over the pose. */
    public static float flowMeltSpread(float t) {
        // Linear in t; for example, t = 0.5 gives 1.25.
        return PoseTracks.track(t, FLOW_MELT_T, 1f, 1.5f);
    }

    /**
     * Frozen Stiff keyframe times: a quick snap into the pose, then held to the end.
     */
    private static final float[] FROZEN_STIFF_T = {0f, .075f, 1f};

    /**
     * Applies Frozen Stiff for progress t. The pose is fully in place by t = 0.075 and held after
     * that. Unlike the other poses, the legs are blended toward fixed rolls here, so their
     * incoming roll is replaced.
     */
    public static void frozenStiff(HumanoidModel<?> m, float t) {
        final float b = PoseTracks.track(t, FROZEN_STIFF_T, 0f, 1f, 1f);
        // slight backward lean, held to the end
        PoseTracks.lean(m, PoseTracks.track(t, FROZEN_STIFF_T, 0f, -3f, -3f) * Mth.f_144833_,
                PoseTracks.track(t, FROZEN_STIFF_T, 0f));
        // arms slightly forward, rolls mirrored
        m.f_102811_.f_104203_ = Mth.m_14179_(b, m.f_102811_.f_104203_,
                PoseTracks.track(t, FROZEN_STIFF_T, 0f, -18f, -18f) * Mth.f_144833_);
        m.f_102812_.f_104203_ = Mth.m_14179_(b, m.f_102812_.f_104203_,
                PoseTracks.track(t, FROZEN_STIFF_T, 0f, -18f, -18f) * Mth.f_144833_);
        m.f_102811_.f_104205_ = Mth.m_14179_(b, m.f_102811_.f_104205_,
                PoseTracks.track(t, FROZEN_STIFF_T, 0f, 9f, 9f) * Mth.f_144833_);
        m.f_102812_.f_104205_ = Mth.m_14179_(b, m.f_102812_.f_104205_,
                PoseTracks.track(t, FROZEN_STIFF_T, 0f, -9f, -9f) * Mth.f_144833_);
        // legs rolled slightly, mirrored
        m.f_102813_.f_104205_ = Mth.m_14179_(b, m.f_102813_.f_104205_,
                PoseTracks.track(t, FROZEN_STIFF_T, 0f, 3f, 3f) * Mth.f_144833_);
        m.f_102814_.f_104205_ = Mth.m_14179_(b, m.f_102814_.f_104205_,
                PoseTracks.track(t, FROZEN_STIFF_T, 0f, -3f, -3f) * Mth.f_144833_);
        // head tilted slightly up, held to the end
        m.f_102808_.f_104203_ += PoseTracks.track(t, FROZEN_STIFF_T, 0f, -4f, -4f) * Mth.f_144833_;
        PoseTracks.copyLayers(m);
    }

    /**
     * Holds only static pose functions and is never instantiated.
     */
    private ToroPoses() {}
}

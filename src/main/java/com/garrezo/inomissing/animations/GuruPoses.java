package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Parametric flight poses applied to a {@link HumanoidModel} through {@link PoseTracks}.
 */
public final class GuruPoses {

    /**
     * Keyframe positions shared by every track: values are given for progress 0 and 1, and each
     * value array must hold two entries to match.
     */
    private static final float[] FLIGHT_LEAN_T = {0f, 1f};

    /**
     * The flight lean at progress {@code t}: pitches the head and blends both arms towards a swept-back,
     * outstretched pose, then copies the result onto the layers.
     */
    public static void flightLean(HumanoidModel<?> model, float t) {
        // Both keyframe values are 1, so across 0..1 the arms are blended fully onto the
        // swept-back target.
        float lean = PoseTracks.track(t, FLIGHT_LEAN_T, new float[]{1f, 1f});
        // head pitch, added onto the current pose
        model.f_102808_.f_104203_ += PoseTracks.track(t, FLIGHT_LEAN_T, new float[]{0f, -76f}) * 0.017453292F;
        // arms pitched back, blended in by the lean factor
        model.f_102811_.f_104203_ = Mth.m_14179_(lean, model.f_102811_.f_104203_, PoseTracks.track(t, FLIGHT_LEAN_T, new float[]{-6f, -24f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(lean, model.f_102812_.f_104203_, PoseTracks.track(t, FLIGHT_LEAN_T, new float[]{-6f, -24f}) * 0.017453292F);
        // arms rolled outwards to the sides
        model.f_102811_.f_104205_ = Mth.m_14179_(lean, model.f_102811_.f_104205_, PoseTracks.track(t, FLIGHT_LEAN_T, new float[]{14f, 68f}) * 0.017453292F);
        // Mirrored sign of the other arm's roll so both arms spread symmetrically.
        model.f_102812_.f_104205_ = Mth.m_14179_(lean, model.f_102812_.f_104205_, PoseTracks.track(t, FLIGHT_LEAN_T, new float[]{-14f, -68f}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * The complete in-flight pose: the {@link #flightLean} plus a slight oscillation of the arms' roll
     * driven by {@code ticks}.
     */
    public static void flight(HumanoidModel<?> model, float t, float ticks) {
        flightLean(model, t);
        final float amp = 0.05f;
        // Sine of ticks scaled by 0.1 swings dy within ±0.05 rad; opposite signs below keep the
        // arms mirrored.
        float dy = Mth.m_14031_(ticks * 0.1f) * amp;
        model.f_102811_.f_104205_ += dy;
        model.f_102812_.f_104205_ -= dy;
        // Copied again because the roll changed after flightLean already copied the layers.
        PoseTracks.copyLayers(model);
    }

    /** The flight pitch in degrees for progress {@code t}, clamped to 0..1. */
    public static float flightPitch(float t) {
        // Example: t = 0.5 gives 40 degrees; t above 1 stays at 80.
        return Mth.m_14036_(t, 0f, 1f) * 80f;
    }

    private GuruPoses() {}
}

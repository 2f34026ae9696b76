/*
 * Plays Shiku's two gestures on a humanoid model from a normalized time t in 0..1, sampling
 * keyframe tracks through PoseTracks against each gesture's key times and blending them into the
 * model's angles by a weight track that is 0 at both ends. Unlike the Saru poses, these write no
 * shared gesture weight and set no clench or flex; each ends with PoseTracks.copyLayers.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Poses de Shiku.
 */
public final class ShikuPoses
{
    // Tiempos normalizados (0..1) de los fotogramas clave de cada gesto.
    private static final float[] TOUCH_T = {0.0f, 0.2f, 0.3f, 0.7f, 1.0f};
    /**
     * Five keys, so every epidemic track carries five values.
     */
    private static final float[] EPIDEMIC_T = {0.0f, 0.15f, 0.4f, 0.7f, 1.0f};

    public static void touch(HumanoidModel<?> model, float t)
    {
        float weight = PoseTracks.track(t, TOUCH_T, new float[]{0,1,1,1,0});

        // Each assignment blends toward a track given in degrees; the -97 key becomes about -1.693
        // rad.
        model.f_102811_.f_104203_  = Mth.m_14179_(weight, model.f_102811_.f_104203_,  PoseTracks.track(t, TOUCH_T, new float[]{0,-78,-97,-95,0}) * 0.017453292f);
        model.f_102811_.f_104204_  = Mth.m_14179_(weight, model.f_102811_.f_104204_,  PoseTracks.track(t, TOUCH_T, new float[]{0,-8,-4,-4,0}) * 0.017453292f);
        model.f_102812_.f_104203_  = Mth.m_14179_(weight, model.f_102812_.f_104203_,  PoseTracks.track(t, TOUCH_T, new float[]{0,22,30,28,0}) * 0.017453292f);
        model.f_102812_.f_104205_  = Mth.m_14179_(weight, model.f_102812_.f_104205_,  PoseTracks.track(t, TOUCH_T, new float[]{0,-6,-8,-8,0}) * 0.017453292f);
        model.f_102810_.f_104204_  = Mth.m_14179_(weight, model.f_102810_.f_104204_,  PoseTracks.track(t, TOUCH_T, new float[]{0,-10,-18,-16,0}) * 0.017453292f);
        // Added without the weight, yet its end keys are 0, so it fades with the gesture.
        model.f_102808_.f_104203_ += PoseTracks.track(t, TOUCH_T, new float[]{0,6,8,8,0}) * 0.017453292f;

        // Lean runs here after the limbs, with its second argument fixed at 0.
        PoseTracks.lean(model, PoseTracks.track(t, TOUCH_T, new float[]{0,10,17,15,0}) * 0.017453292f, 0);
        PoseTracks.copyLayers(model);
    }

    public static void epidemic(HumanoidModel<?> model, float t)
    {
        float weight = PoseTracks.track(t, EPIDEMIC_T, new float[]{0,1,1,1,0});

        model.f_102811_.f_104203_  = Mth.m_14179_(weight, model.f_102811_.f_104203_,  PoseTracks.track(t, EPIDEMIC_T, new float[]{0,-92,-82,-80,0}) * 0.017453292f);
        // Both arms share one pitch track, while their yaw tracks below are exact negatives of
        // each other.
        model.f_102812_.f_104203_  = Mth.m_14179_(weight, model.f_102812_.f_104203_,  PoseTracks.track(t, EPIDEMIC_T, new float[]{0,-92,-82,-80,0}) * 0.017453292f);
        model.f_102811_.f_104204_  = Mth.m_14179_(weight, model.f_102811_.f_104204_,  PoseTracks.track(t, EPIDEMIC_T, new float[]{0,8,62,68,0}) * 0.017453292f);
        model.f_102812_.f_104204_  = Mth.m_14179_(weight, model.f_102812_.f_104204_,  PoseTracks.track(t, EPIDEMIC_T, new float[]{0,-8,-62,-68,0}) * 0.017453292f);
        // Head pitch is added unweighted and returns to 0 at the last key.
        model.f_102808_.f_104203_ += PoseTracks.track(t, EPIDEMIC_T, new float[]{0,2,-9,-10,0}) * 0.017453292f;

        PoseTracks.lean(model, PoseTracks.track(t, EPIDEMIC_T, new float[]{0,7,-7,-8,0}) * 0.017453292f, 0);
        PoseTracks.copyLayers(model);
    }

    /**
     * Private constructor; only the static gestures are used.
     */
    private ShikuPoses() { }
}

/*
 * Drives Saru's gesture poses on a humanoid model from a normalized time t in 0..1. Each gesture
 * samples keyframe tracks against its own key-time array through PoseTracks and blends them into
 * the model's angles by a weight track that rises from 0 and falls back to 0. Each gesture stores
 * that weight in the shared static gestureWeight, and idleHang, called afterwards, reads and
 * clears it so the hanging arm fades out while a gesture plays. Every method ends with
 * PoseTracks.copyLayers, and the clench and flex extras apply only when the model is a
 * SaruGorillaArmModel.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;
import com.garrezo.inomissing.models.morphs.partials.SaruGorillaArmModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

/**
 * Poses de Saru. Cada gesto mezcla sus ángulos con los del modelo según su peso
 * y, si el modelo es {@link SaruGorillaArmModel}, fija además el cierre del puño
 * y la flexión del brazo.
 */
public final class SaruPoses
{
    // Tiempos normalizados (0..1) de los fotogramas clave de cada gesto.
    private static final float[] GORILLA_FIST_T = {0.0f, 0.278f, 0.489f, 0.556f, 0.667f, 0.833f, 1.0f};
    /**
     * Seven keys, so every pounding track passed with this array carries seven values, one per
     * key.
     */
    private static final float[] POUNDING_T = {0.0f, 0.25f, 0.525f, 0.6f, 0.725f, 0.85f, 1.0f};
    /**
     * Eight keys, so every grip track carries eight values; at the 0.870 key most grip tracks
     * swing to the opposite sign before recovering.
     */
    private static final float[] GRIP_T = {0.0f, 0.098f, 0.130f, 0.826f, 0.870f, 0.924f, 0.957f, 1.0f};
    /**
     * Five keys, the 0.5 and 0.75 entries bracketing the held part of the gesture.
     */
    private static final float[] FULL_POWER_T = {0.0f, 0.25f, 0.5f, 0.75f, 1.0f};

    private static final float HANG_DAMP = 0.65f; // amortigua el balanceo al caminar
    private static final float HANG_SPLAY = 0.02f; // apertura del brazo (se resta a zRot)
    private static final float HANG_SPLAY_BEND = 0.06f; // ídem, escalado con el ángulo de cuelgue

    /** Peso del último gesto aplicado; idleHang lo consume y lo vuelve a 0. */
    private static float gestureWeight;

    /**
     * Brazo izquierdo colgando, con peso {@code 1 - gestureWeight} respecto al
     * gesto anterior y compensado con el balanceo al caminar.
     */
    public static void idleHang(HumanoidModel<?> model, LivingEntity entity)
    {
        // Read before resetting, so the weight left by a gesture earlier in the frame affects this
        // call only; with no gesture since the last idleHang it is 0 and the arm hangs fully.
        float overlay = gestureWeight;
        gestureWeight = 0;
        // Example: a gesture left at weight 0.75 gives hang 0.25, and at weight 1 the hang terms
        // below add nothing.
        float hang = 1.0f - overlay;

        // A plain HumanoidModel falls back to the static hangAngle evaluated at 1.0.
        float hangAngle = model instanceof SaruGorillaArmModel g ? g.hangAngle() : SaruGorillaArmModel.hangAngle(1.0f);
        float partialTick = Minecraft.m_91087_().m_91296_();
        // The factors 2 and 0.5 cancel, so angle is the Mth result scaled by the entity's speed
        // term capped at 1, both sampled at the current partial tick.
        float angle = Mth.m_14089_(entity.f_267362_.m_267590_(partialTick) * 0.6662f) * 2 * Math.min(1, entity.f_267362_.m_267711_(partialTick)) * 0.5f;
        // Added rather than assigned, so this must run after the base pose is set; HANG_DAMP
        // removes 65% of the swing from the hang angle.
        model.f_102812_.f_104203_ += hang * (hangAngle - HANG_DAMP*angle);
        // Example: hangAngle 0.5 and hang 1 subtract 0.02 + 0.06 * 0.5 = 0.05 rad from this
        // rotation.
        model.f_102812_.f_104205_ -= hang * (HANG_SPLAY + HANG_SPLAY_BEND*hangAngle);

        if (model instanceof SaruGorillaArmModel g)
        {
            g.hang(hang);
            // The fist is closed and the bend cleared only when no gesture weight was pending;
            // otherwise the clench and flex the gesture set are kept.
            if (overlay <= 0) { g.clench(1); g.flex(0); }
        }
        PoseTracks.copyLayers(model);
    }

    /**
     * Seven-key gesture whose weight track is 0 at both ends and 1 on the five inner keys, so the
     * pose eases in from and back to the model's own angles.
     */
    public static void gorillaFist(HumanoidModel<?> model, float t)
    {
        float weight = PoseTracks.track(t, GORILLA_FIST_T, new float[]{0,1,1,1,1,1,0});

        PoseTracks.lean(model,
                PoseTracks.track(t, GORILLA_FIST_T, new float[]{0,-4,-6,12,14,9,0}) * 0.017453292f,
                PoseTracks.track(t, GORILLA_FIST_T, new float[]{0,0,0,0.9f,0.9f,0.4f,0}));

        // Tracks are in degrees and multiplied by pi/180, so the -86 key gives about -1.501 rad;
        // each assignment blends from the current angle toward the track by weight.
        model.f_102812_.f_104203_ = Mth.m_14179_(weight, model.f_102812_.f_104203_, PoseTracks.track(t, GORILLA_FIST_T, new float[]{0,44,58,-86,-90,-70,0}) * 0.017453292f);
        model.f_102812_.f_104205_ = Mth.m_14179_(weight, model.f_102812_.f_104205_, PoseTracks.track(t, GORILLA_FIST_T, new float[]{0,-12,-14,0,0,-2,0}) * 0.017453292f);
        model.f_102811_.f_104203_ = Mth.m_14179_(weight, model.f_102811_.f_104203_, PoseTracks.track(t, GORILLA_FIST_T, new float[]{0,-38,-46,28,30,18,0}) * 0.017453292f);
        model.f_102811_.f_104205_ = Mth.m_14179_(weight, model.f_102811_.f_104205_, PoseTracks.track(t, GORILLA_FIST_T, new float[]{0,8,10,12,12,8,0}) * 0.017453292f);
        model.f_102810_.f_104204_ = Mth.m_14179_(weight, model.f_102810_.f_104204_, PoseTracks.track(t, GORILLA_FIST_T, new float[]{0,-24,-32,22,26,16,0}) * 0.017453292f);
        model.f_102813_.f_104203_ = Mth.m_14179_(weight, model.f_102813_.f_104203_, PoseTracks.track(t, GORILLA_FIST_T, new float[]{0,4,6,-24,-24,-14,0}) * 0.017453292f);
        model.f_102814_.f_104203_ = Mth.m_14179_(weight, model.f_102814_.f_104203_, PoseTracks.track(t, GORILLA_FIST_T, new float[]{0,-4,-4,18,18,10,0}) * 0.017453292f);
        // Head pitch is added without the weight, but its first and last keys are 0, so it still
        // fades with the gesture.
        model.f_102808_.f_104203_ += PoseTracks.track(t, GORILLA_FIST_T, new float[]{0,3,4,-8,-9,-5,0}) * 0.017453292f;

        // Los brazos giran junto con el torso.
        model.f_102811_.f_104204_ = Mth.m_14179_(weight, model.f_102811_.f_104204_, PoseTracks.track(t, GORILLA_FIST_T, new float[]{0,-24,-32,22,26,16,0}) * 0.017453292f);
        // Same key values as the torso yaw track above, so a change to one of the three must be
        // made to all.
        model.f_102812_.f_104204_ = Mth.m_14179_(weight, model.f_102812_.f_104204_, PoseTracks.track(t, GORILLA_FIST_T, new float[]{0,-24,-32,22,26,16,0}) * 0.017453292f);

        // Desplazamiento de los pivotes de los hombros.
        model.f_102811_.f_104202_ += PoseTracks.track(t, GORILLA_FIST_T, new float[]{0,-2.034f,-2.65f,1.873f,2.192f,1.378f,0});
        // The two shoulders' pivot tracks are exact negatives of each other, pushing the pivots in
        // opposite directions.
        model.f_102812_.f_104202_ += PoseTracks.track(t, GORILLA_FIST_T, new float[]{0,2.034f,2.65f,-1.873f,-2.192f,-1.378f,0});
        model.f_102811_.f_104200_ += PoseTracks.track(t, GORILLA_FIST_T, new float[]{0,0.432f,0.76f,0.364f,0.506f,0.194f,0});
        model.f_102812_.f_104200_ += PoseTracks.track(t, GORILLA_FIST_T, new float[]{0,-0.432f,-0.76f,-0.364f,-0.506f,-0.194f,0});
        // Kept for idleHang, which must run after this in the same frame to use it.
        gestureWeight = weight;

        // Puños cerrados y flexión del brazo.
        if (model instanceof SaruGorillaArmModel g)
        {
            // Every key is 1, so the fist stays fully closed for the whole gesture.
            g.clench(PoseTracks.track(t, GORILLA_FIST_T, new float[]{1,1,1,1,1,1,1}));
            // Flex peaks at 88 degrees, about 1.536 rad, at the 0.489 key and is 0 at both ends.
            g.flex(PoseTracks.track(t, GORILLA_FIST_T, new float[]{0,70,88,0,0,8,0}) * 0.017453292f);
        }
        PoseTracks.copyLayers(model);
    }

    /**
     * Pounding gesture; the arm's pitch track reaches -176 degrees, about -3.072 rad, at the 0.525
     * key.
     */
    public static void pounding(HumanoidModel<?> model, float t)
    {
        float weight = PoseTracks.track(t, POUNDING_T, new float[]{0,1,1,1,1,1,0});

        PoseTracks.lean(model,
                PoseTracks.track(t, POUNDING_T, new float[]{0,-6,-12,34,36,18,0}) * 0.017453292f,
                PoseTracks.track(t, POUNDING_T, new float[]{0,0,0,1.7f,1.8f,0.6f,0}));

        model.f_102812_.f_104203_ = Mth.m_14179_(weight, model.f_102812_.f_104203_, PoseTracks.track(t, POUNDING_T, new float[]{0,-120,-176,-47,-47,-28,0}) * 0.017453292f);
        model.f_102812_.f_104205_ = Mth.m_14179_(weight, model.f_102812_.f_104205_, PoseTracks.track(t, POUNDING_T, new float[]{0,-10,-6,-4,-4,-4,0}) * 0.017453292f);
        model.f_102811_.f_104203_ = Mth.m_14179_(weight, model.f_102811_.f_104203_, PoseTracks.track(t, POUNDING_T, new float[]{0,20,30,40,40,20,0}) * 0.017453292f);
        model.f_102811_.f_104205_ = Mth.m_14179_(weight, model.f_102811_.f_104205_, PoseTracks.track(t, POUNDING_T, new float[]{0,10,14,16,16,8,0}) * 0.017453292f);
        model.f_102813_.f_104203_ = Mth.m_14179_(weight, model.f_102813_.f_104203_, PoseTracks.track(t, POUNDING_T, new float[]{0,0,0,24,24,12,0}) * 0.017453292f);
        model.f_102814_.f_104203_ = Mth.m_14179_(weight, model.f_102814_.f_104203_, PoseTracks.track(t, POUNDING_T, new float[]{0,0,0,-26,-26,-12,0}) * 0.017453292f);
        // Added unweighted like the other head tracks; its end keys are 0.
        model.f_102808_.f_104203_ += PoseTracks.track(t, POUNDING_T, new float[]{0,-8,-14,10,10,4,0}) * 0.017453292f;
        gestureWeight = weight;

        if (model instanceof SaruGorillaArmModel g)
        {
            // All keys are 1, so the fist stays closed throughout.
            g.clench(PoseTracks.track(t, POUNDING_T, new float[]{1,1,1,1,1,1,1}));
            // Flex rises to 50 degrees at the 0.25 key, then drops to 6 for the rest before
            // returning to 0.
            g.flex(PoseTracks.track(t, POUNDING_T, new float[]{0,50,24,6,6,6,0}) * 0.017453292f);
        }
        PoseTracks.copyLayers(model);
    }

    /**
     * The weight track stays at 1 across the six inner keys and is 0 only at the ends.
     */
    public static void grip(HumanoidModel<?> model, float t)
    {
        float weight = PoseTracks.track(t, GRIP_T, new float[]{0,1,1,1,1,1,1,0});

        PoseTracks.lean(model,
                PoseTracks.track(t, GRIP_T, new float[]{0,8,6,6,-4,14,12,0}) * 0.017453292f,
                PoseTracks.track(t, GRIP_T, new float[]{0,0.3f,0.2f,0.2f,0,0.8f,0.6f,0}));

        model.f_102812_.f_104203_ = Mth.m_14179_(weight, model.f_102812_.f_104203_, PoseTracks.track(t, GRIP_T, new float[]{0,-84,-88,-92,-58,-104,-96,0}) * 0.017453292f);
        model.f_102812_.f_104205_ = Mth.m_14179_(weight, model.f_102812_.f_104205_, PoseTracks.track(t, GRIP_T, new float[]{0,0,0,0,-8,0,0,0}) * 0.017453292f);
        model.f_102811_.f_104203_ = Mth.m_14179_(weight, model.f_102811_.f_104203_, PoseTracks.track(t, GRIP_T, new float[]{0,16,14,14,-20,28,24,0}) * 0.017453292f);
        model.f_102810_.f_104204_ = Mth.m_14179_(weight, model.f_102810_.f_104204_, PoseTracks.track(t, GRIP_T, new float[]{0,12,12,12,-18,24,20,0}) * 0.017453292f);
        model.f_102813_.f_104203_ = Mth.m_14179_(weight, model.f_102813_.f_104203_, PoseTracks.track(t, GRIP_T, new float[]{0,-10,-8,-8,6,-22,-18,0}) * 0.017453292f);
        model.f_102814_.f_104203_ = Mth.m_14179_(weight, model.f_102814_.f_104203_, PoseTracks.track(t, GRIP_T, new float[]{0,8,8,8,-4,16,12,0}) * 0.017453292f);
        // Head pitch and the pivot offsets below are added unweighted; all their tracks start and
        // end at 0.
        model.f_102808_.f_104203_ += PoseTracks.track(t, GRIP_T, new float[]{0,-3,-3,-3,2,-8,-6,0}) * 0.017453292f;
        model.f_102811_.f_104204_ = Mth.m_14179_(weight, model.f_102811_.f_104204_, PoseTracks.track(t, GRIP_T, new float[]{0,12,12,12,-18,24,20,0}) * 0.017453292f);
        model.f_102812_.f_104204_ = Mth.m_14179_(weight, model.f_102812_.f_104204_, PoseTracks.track(t, GRIP_T, new float[]{0,12,12,12,-18,24,20,0}) * 0.017453292f);
        model.f_102811_.f_104202_ += PoseTracks.track(t, GRIP_T, new float[]{0,1.04f,1.04f,1.04f,-1.545f,2.034f,1.71f,0});
        model.f_102812_.f_104202_ += PoseTracks.track(t, GRIP_T, new float[]{0,-1.04f,-1.04f,-1.04f,1.545f,-2.034f,-1.71f,0});
        model.f_102811_.f_104200_ += PoseTracks.track(t, GRIP_T, new float[]{0,0.109f,0.109f,0.109f,0.245f,0.432f,0.302f,0});
        model.f_102812_.f_104200_ += PoseTracks.track(t, GRIP_T, new float[]{0,-0.109f,-0.109f,-0.109f,-0.245f,-0.432f,-0.302f,0});
        // Saved for the following idleHang, as in the other gestures.
        gestureWeight = weight;

        // Mano abierta al agarrar y semicerrada mientras sujeta.
        if (model instanceof SaruGorillaArmModel g)
        {
            g.clench(PoseTracks.track(t, GRIP_T, new float[]{1,0,0.62f,0.62f,0.62f,0,0,1}));
            g.flex(PoseTracks.track(t, GRIP_T, new float[]{0,10,14,14,58,0,4,0}) * 0.017453292f);
        }
        PoseTracks.copyLayers(model);
    }

    /**
     * Five-key gesture; the 0.5 and 0.75 keys repeat the same values in every track, so the pose
     * holds still between them.
     */
    public static void fullPower(HumanoidModel<?> model, float t)
    {
        float weight = PoseTracks.track(t, FULL_POWER_T, new float[]{0,1,1,1,0});

        PoseTracks.lean(model,
                PoseTracks.track(t, FULL_POWER_T, new float[]{0,4,-10,-10,0}) * 0.017453292f,
                PoseTracks.track(t, FULL_POWER_T, new float[]{0,0.2f,0,0,0}));

        model.f_102812_.f_104203_ = Mth.m_14179_(weight, model.f_102812_.f_104203_, PoseTracks.track(t, FULL_POWER_T, new float[]{0,-30,-150,-150,0}) * 0.017453292f);
        model.f_102812_.f_104205_ = Mth.m_14179_(weight, model.f_102812_.f_104205_, PoseTracks.track(t, FULL_POWER_T, new float[]{0,-16,-24,-24,0}) * 0.017453292f);
        model.f_102811_.f_104203_ = Mth.m_14179_(weight, model.f_102811_.f_104203_, PoseTracks.track(t, FULL_POWER_T, new float[]{0,10,26,26,0}) * 0.017453292f);
        model.f_102811_.f_104205_ = Mth.m_14179_(weight, model.f_102811_.f_104205_, PoseTracks.track(t, FULL_POWER_T, new float[]{0,14,24,24,0}) * 0.017453292f);
        model.f_102808_.f_104203_ += PoseTracks.track(t, FULL_POWER_T, new float[]{0,4,-20,-20,0}) * 0.017453292f;
        gestureWeight = weight;

        if (model instanceof SaruGorillaArmModel g)
        {
            g.clench(PoseTracks.track(t, FULL_POWER_T, new float[]{1,1,1,1,1}));
            // Flex reaches 96 degrees, about 1.676 rad, and holds there across the held keys.
            g.flex(PoseTracks.track(t, FULL_POWER_T, new float[]{0,60,96,96,0}) * 0.017453292f);
        }
        PoseTracks.copyLayers(model);
    }

    /**
     * Private constructor; the class has only static members.
     */
    private SaruPoses() { }
}

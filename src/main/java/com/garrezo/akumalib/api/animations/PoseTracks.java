package com.garrezo.akumalib.api.animations;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;

/**
 * Keyframe helpers for posing humanoid models: linear tracks sampled at a progress, a body lean that
 * pivots around the hips, and copying the outer skin layers onto the parts they cover.
 */
public final class PoseTracks {

    /** Height of the hip pivot below the neck, in model pixels. */
    private static final float HIP = 12.0F;

    private PoseTracks() {
    }

    /**
     * The value of a track at {@code t}: {@code values[i]} is reached at {@code times[i]}, with linear
     * interpolation between keys. Before the first key the first value holds, after the last key the
     * last one. A track with a single value is that value everywhere; when the arrays differ in length
     * only the keys both have are used.
     */
    public static float track(float t, float[] times, float... values) {
        // An empty or missing values array gives 0.
        if (values == null || values.length == 0) {
            return 0.0F;
        }
        // Extra entries in the longer array are ignored. For example, 3 times and 2 values use
        // only keys 0 and 1.
        int keys = Math.min(times.length, values.length);
        if (keys <= 1) {
            // With one key, or no times, the first value holds everywhere.
            return values[0];
        }
        if (t <= times[0]) {
            return values[0];
        }
        if (t >= times[keys - 1]) {
            return values[keys - 1];
        }
        // Example: times {0, 0.5, 1} with values {0, 2, 2} gives 1 at t = 0.25.
        for (int i = 1; i < keys; i++) {
            if (t <= times[i]) {
                float from = times[i - 1];
                float span = times[i] - from;
                // Two keys at the same time jump straight to the later value instead of dividing
                // by zero.
                if (span <= 0.0F) {
                    return values[i];
                }
                float k = (t - from) / span;
                return values[i - 1] + (values[i] - values[i - 1]) * k;
            }
        }
        return values[keys - 1];
    }

    /**
     * Pitches the upper body by {@code pitch} radians around the hips: the body turns, and the head and
     * both arms are carried along so they stay on the shoulders (the head also takes the pitch). The
     * upper body is then lowered by {@code drop} model pixels (negative raises it).
     */
    public static void lean(HumanoidModel<?> model, float pitch, float drop) {
        float cos = (float) Math.cos(pitch);
        float sin = (float) Math.sin(pitch);
        // The body, head and both arms turn around the same hip point so they stay joined.
        carry(model.f_102810_, cos, sin, drop);
        carry(model.f_102808_, cos, sin, drop);
        carry(model.f_102811_, cos, sin, drop);
        carry(model.f_102812_, cos, sin, drop);
        // Only the body and head take the turn itself. The arms keep their own rotation and just
        // move with the shoulders.
        model.f_102810_.f_104203_ += pitch;
        model.f_102808_.f_104203_ += pitch;
    }

    /** Turns a part's pivot around the hip point by the lean, then lowers it. */
    private static void carry(ModelPart part, float cos, float sin, float drop) {
        // Example: at a lean of 90°, a pivot at y 0, z 0 has dy = -12. It ends at y = 12 + drop
        // and z = -12, level with the hips.
        float dy = part.f_104201_ - HIP;
        float dz = part.f_104202_;
        part.f_104201_ = HIP + dy * cos - dz * sin + drop;
        part.f_104202_ = dy * sin + dz * cos;
    }

    /** Sets the same scale on all three axes of a part. */
    public static void scale(ModelPart part, float scale) {
        part.f_233553_ = scale;
        part.f_233554_ = scale;
        part.f_233555_ = scale;
    }

    /**
     * Copies each part's pose and scale onto the layer drawn over it: the hat onto the head and, for a
     * player model, the jacket, sleeves and trouser legs onto the body, arms and legs. Called after a
     * pose has moved the parts, so the layers follow.
     */
    public static void copyLayers(HumanoidModel<?> model) {
        copy(model.f_102808_, model.f_102809_);
        // Only player models have the jacket, sleeve and trouser layers. Other humanoids get just
        // the hat copied.
        if (model instanceof PlayerModel<?> player) {
            copy(player.f_102810_, player.f_103378_);
            copy(player.f_102811_, player.f_103375_);
            copy(player.f_102812_, player.f_103374_);
            copy(player.f_102813_, player.f_103377_);
            copy(player.f_102814_, player.f_103376_);
        }
    }

    private static void copy(ModelPart from, ModelPart to) {
        to.m_104315_(from);
        // The scale is set too, so a layer shrinks or grows with the part it covers.
        to.f_233553_ = from.f_233553_;
        to.f_233554_ = from.f_233554_;
        to.f_233555_ = from.f_233555_;
    }
}

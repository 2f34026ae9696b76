package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;

/**
 * Third-person poses of the Gutsu techniques, one per technique, taking the animation's progress
 * {@code t} (0 to 1).
 *
 * <p>The keyframes are art and are not written here: each pose leaves the body as its base pose has it
 * and only keeps the skin layers on their parts.</p>
 */
public final class GutsuPoses {

    private GutsuPoses() {
    }

    /**
     * Each pose ends by copying the layers, so the layers sit on their parts whatever the base
     * pose set. t is taken but not read.
     */
    public static void smelt(HumanoidModel<?> m, float t) {
        PoseTracks.copyLayers(m);
    }

    public static void forge(HumanoidModel<?> m, float t) {
        PoseTracks.copyLayers(m);
    }

    public static void armTheCrew(HumanoidModel<?> m, float t) {
        PoseTracks.copyLayers(m);
    }

    public static void moltenShot(HumanoidModel<?> m, float t) {
        PoseTracks.copyLayers(m);
    }

    public static void moltenSphere(HumanoidModel<?> m, float t) {
        PoseTracks.copyLayers(m);
    }

    public static void moltenStream(HumanoidModel<?> m, float t) {
        PoseTracks.copyLayers(m);
    }

    public static void metalCasing(HumanoidModel<?> m, float t) {
        PoseTracks.copyLayers(m);
    }

    public static void heatMetal(HumanoidModel<?> m, float t) {
        PoseTracks.copyLayers(m);
    }
}

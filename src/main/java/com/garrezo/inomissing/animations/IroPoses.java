/*
 * Poses a HumanoidModel for four timed animations, each driven by a progress value p. Each method
 * reads a weight track and several degree tracks from PoseTracks.track against its own key-time
 * array, converts the degrees to radians and writes them onto fields of the model's parts. It then
 * calls PoseTracks.lean and finally PoseTracks.copyLayers. The methods keep no state beyond the
 * constant arrays, so they can be called in any order.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/** Pose helpers for the spray, camouflage, copy-paint and decoy animations. */
public final class IroPoses {

    /**
     * Degrees-to-radians factor, about pi/180; a key of -90 becomes about -1.5708.
     */
    private static final float DEG_TO_RAD = 0.017453292f;

    /**
     * Key times for spray, ascending from 0 to 1; every value array in spray must have the same
     * nine entries, one per time, so the sweep key -92 pairs with time 0.25.
     */
    private static final float[] SPRAY_T = {
            0.00f, 0.15f, 0.25f, 0.35f, 0.45f, 0.55f, 0.65f, 0.75f, 1.00f
    };
    /**
     * Eight camouflage key times spaced 0.125 apart up to 0.75, then one longer segment to 1.0.
     */
    private static final float[] CAMOUFLAGE_T = {
            0.00f, 0.125f, 0.25f, 0.375f, 0.50f, 0.625f, 0.75f, 1.00f
    };
    /**
     * The first copy-paint segment, up to 0.20, is twice as long as the 0.10 steps that follow it.
     */
    private static final float[] COPY_PAINT_T = {
            0.00f, 0.20f, 0.30f, 0.40f, 0.50f, 0.60f, 0.70f, 1.00f
    };
    /**
     * Holds the same times as CAMOUFLAGE_T but as a separate array, so editing one leaves the
     * other unchanged.
     */
    private static final float[] DECOY_T = {
            0.00f, 0.125f, 0.25f, 0.375f, 0.50f, 0.625f, 0.75f, 1.00f
    };

    public static void spray(HumanoidModel<?> m, float p) {
        // Thrust keys are 0 at both ends and 1 in between. It is the first argument of each
        // Mth.m_14179_ call below, alongside the part's current angle and the target in radians.
        float thrust = PoseTracks.track(p, SPRAY_T, new float[]{0f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0f});
        float sweep = PoseTracks.track(p, SPRAY_T, new float[]{0f, -70f, -92f, -90f, -88f, -91f, -89f, -86f, 0f});
        m.f_102811_.f_104203_ = Mth.m_14179_(thrust,
                m.f_102811_.f_104203_, sweep * DEG_TO_RAD);
        m.f_102811_.f_104204_ = Mth.m_14179_(thrust,
                m.f_102811_.f_104204_,
                PoseTracks.track(p, SPRAY_T, new float[]{0f, -10f, -6f, -12f, -2f, -12f, -4f, -6f, 0f})
                        * DEG_TO_RAD);
        m.f_102811_.f_104205_ = Mth.m_14179_(thrust,
                m.f_102811_.f_104205_,
                PoseTracks.track(p, SPRAY_T, new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f})
                        * DEG_TO_RAD);
        m.f_102812_.f_104203_ = Mth.m_14179_(thrust,
                m.f_102812_.f_104203_,
                PoseTracks.track(p, SPRAY_T, new float[]{0f, -16f, -24f, -24f, -24f, -24f, -24f, -18f, 0f})
                        * DEG_TO_RAD);
        m.f_102812_.f_104205_ = Mth.m_14179_(thrust,
                m.f_102812_.f_104205_,
                PoseTracks.track(p, SPRAY_T, new float[]{0f, -8f, -12f, -12f, -12f, -12f, -12f, -10f, 0f})
                        * DEG_TO_RAD);
        m.f_102810_.f_104204_ = Mth.m_14179_(thrust,
                m.f_102810_.f_104204_,
                PoseTracks.track(p, SPRAY_T, new float[]{0f, -8f, -14f, -14f, -12f, -14f, -12f, -10f, 0f})
                        * DEG_TO_RAD);
        // This offset is added to the current value rather than passed through m_14179_, so thrust
        // does not weight it; its keys still start and end at 0.
        m.f_102808_.f_104203_ += PoseTracks.track(p, SPRAY_T, new float[]{0f, 2f, 4f, 4f, 4f, 4f, 4f, 2f, 0f})
                * DEG_TO_RAD;
        // The lean amount in radians goes in as the second argument with 0f as the third, after
        // every part angle has been set.
        PoseTracks.lean(m, PoseTracks.track(p, SPRAY_T, new float[]{0f, 1f, 4f, 4f, 4f, 4f, 4f, 2f, 0f})
                * DEG_TO_RAD, 0f);
        // copyLayers is the last call in each pose method.
        PoseTracks.copyLayers(m);
    }

    public static void camouflage(HumanoidModel<?> m, float p) {
        // Weight track in the same 0-then-1-then-0 shape as thrust in spray, applied to every
        // m_14179_ call in this method.
        float blend = PoseTracks.track(p, CAMOUFLAGE_T, new float[]{0f, 1f, 1f, 1f, 1f, 1f, 1f, 0f});
        // Target keys near -175 degrees come out at about -3.05 radians.
        m.f_102811_.f_104203_ = Mth.m_14179_(blend,
                m.f_102811_.f_104203_,
                PoseTracks.track(p, CAMOUFLAGE_T, new float[]{0f, -120f, -175f, -172f, -178f, -174f, -150f, 0f})
                        * DEG_TO_RAD);
        m.f_102811_.f_104205_ = Mth.m_14179_(blend,
                m.f_102811_.f_104205_,
                PoseTracks.track(p, CAMOUFLAGE_T, new float[]{0f, -14f, -28f, -24f, -30f, -26f, -20f, 0f})
                        * DEG_TO_RAD);
        m.f_102812_.f_104203_ = Mth.m_14179_(blend,
                m.f_102812_.f_104203_,
                PoseTracks.track(p, CAMOUFLAGE_T, new float[]{0f, -120f, -175f, -178f, -172f, -176f, -150f, 0f})
                        * DEG_TO_RAD);
        // These keys have the opposite sign to the f_102811_ f_104205_ keys above, mirroring that
        // part's offset.
        m.f_102812_.f_104205_ = Mth.m_14179_(blend,
                m.f_102812_.f_104205_,
                PoseTracks.track(p, CAMOUFLAGE_T, new float[]{0f, 14f, 28f, 32f, 24f, 28f, 20f, 0f})
                        * DEG_TO_RAD);
        // Added directly on top of the current value, like the other += offsets; it starts and
        // ends at 0.
        m.f_102808_.f_104203_ += PoseTracks.track(p, CAMOUFLAGE_T, new float[]{0f, -8f, -14f, -14f, -14f, -14f, -8f, 0f})
                * DEG_TO_RAD;
        PoseTracks.lean(m, PoseTracks.track(p, CAMOUFLAGE_T, new float[]{0f, -2f, -4f, -4f, -4f, -4f, -2f, 0f})
                * DEG_TO_RAD, 0f);
        PoseTracks.copyLayers(m);
    }

    public static void copyPaint(HumanoidModel<?> m, float p) {
        // Dab keys weight three m_14179_ targets. The f_102808_ offsets below are added without
        // this weight.
        float dab = PoseTracks.track(p, COPY_PAINT_T, new float[]{0f, 1f, 1f, 1f, 1f, 1f, 1f, 0f});
        m.f_102811_.f_104203_ = Mth.m_14179_(dab,
                m.f_102811_.f_104203_,
                PoseTracks.track(p, COPY_PAINT_T, new float[]{0f, -112f, -118f, -106f, -118f, -108f, -100f, 0f})
                        * DEG_TO_RAD);
        m.f_102811_.f_104204_ = Mth.m_14179_(dab,
                m.f_102811_.f_104204_,
                PoseTracks.track(p, COPY_PAINT_T, new float[]{0f, -34f, -22f, -40f, -24f, -38f, -30f, 0f})
                        * DEG_TO_RAD);
        m.f_102812_.f_104203_ = Mth.m_14179_(dab,
                m.f_102812_.f_104203_,
                PoseTracks.track(p, COPY_PAINT_T, new float[]{0f, -10f, -10f, -10f, -10f, -10f, -8f, 0f})
                        * DEG_TO_RAD);
        m.f_102808_.f_104203_ += PoseTracks.track(p, COPY_PAINT_T, new float[]{0f, 6f, 8f, 6f, 8f, 6f, 2f, 0f})
                * DEG_TO_RAD;
        // A second += offset on the same part, this one on f_104204_, alternating between 8 and 12
        // degrees.
        m.f_102808_.f_104204_ += PoseTracks.track(p, COPY_PAINT_T, new float[]{0f, 10f, 8f, 12f, 8f, 12f, 6f, 0f})
                * DEG_TO_RAD;
        PoseTracks.lean(m, PoseTracks.track(p, COPY_PAINT_T, new float[]{0f, -3f, -4f, -3f, -4f, -3f, -2f, 0f})
                * DEG_TO_RAD, 0f);
        PoseTracks.copyLayers(m);
    }

    public static void decoy(HumanoidModel<?> m, float p) {
        // Feint weights the three arm targets and the f_102810_ target.
        float feint = PoseTracks.track(p, DECOY_T, new float[]{0f, 1f, 1f, 1f, 1f, 1f, 1f, 0f});
        m.f_102811_.f_104203_ = Mth.m_14179_(feint,
                m.f_102811_.f_104203_,
                PoseTracks.track(p, DECOY_T, new float[]{0f, -100f, -78f, -50f, -52f, -86f, -70f, 0f})
                        * DEG_TO_RAD);
        // Keys swing from -24 to 14 degrees.
        m.f_102811_.f_104204_ = Mth.m_14179_(feint,
                m.f_102811_.f_104204_,
                PoseTracks.track(p, DECOY_T, new float[]{0f, -6f, -24f, -18f, 10f, 14f, 0f, 0f})
                        * DEG_TO_RAD);
        m.f_102812_.f_104203_ = Mth.m_14179_(feint,
                m.f_102812_.f_104203_,
                PoseTracks.track(p, DECOY_T, new float[]{0f, -14f, -14f, -14f, -14f, -14f, -10f, 0f})
                        * DEG_TO_RAD);
        m.f_102810_.f_104204_ = Mth.m_14179_(feint,
                m.f_102810_.f_104204_,
                PoseTracks.track(p, DECOY_T, new float[]{0f, -6f, -12f, -8f, 4f, 6f, 0f, 0f})
                        * DEG_TO_RAD);
        m.f_102808_.f_104203_ += PoseTracks.track(p, DECOY_T, new float[]{0f, 4f, 10f, 18f, 18f, 8f, 6f, 0f})
                * DEG_TO_RAD;
        PoseTracks.lean(m, PoseTracks.track(p, DECOY_T, new float[]{0f, 2f, 4f, 8f, 8f, 4f, 2f, 0f})
                * DEG_TO_RAD, 0f);
        PoseTracks.copyLayers(m);
    }

    /**
     * Private so the class serves only as a holder of static pose methods.
     */
    private IroPoses() {
    }
}

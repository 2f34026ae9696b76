/*
 * Drives a set of procedural humanoid poses, one static method per move, each taking the model and
 * a progress value i and rewriting part angles in place. Each method samples its keyframe tracks
 * with PoseTracks.track against one shared time array and scales the degree values by RAD. It then
 * blends them over the current angles using the weight from its ..._J track. Some methods also
 * call PoseTracks.lean first or add an unweighted offset to f_102808_, and every method ends with
 * PoseTracks.copyLayers after all its angle writes.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

public final class MoaPoses {

    // Keyframe-Tracks: Zeiten normiert auf 0..1, Werte in Grad (RAD rechnet in Bogenmaß um).
    // Jeweils der erste Track (..._J) ist das Überblendgewicht zwischen Ausgangs- und Zielpose.

    private static final float RAD = 0.017453292F;

    /**
     * Each time array is shared by every track of its move, so each value array used with it holds
     * the same count, six here, with index k pairing time k and value k.
     */
    private static final float[] SOKU_CAST_T = { 0, 0.25f, 0.438f, 0.5f, 0.625f, 1f };
    /**
     * The weight track is 0 at the first and last key, so the blend leaves the incoming angles
     * untouched at both ends; SOKU_LM_P and SOKU_RM_P carry equal values and SOKU_LL_P and
     * SOKU_RL_P are exact negatives, giving a mirrored pose.
     */
    private static final float[] SOKU_LM_J = { 0, 1, 1, 1, 1, 0 }, SOKU_LM_R = { 0, 16, 18, 26, 20, 0 },
            SOKU_LM_P = { 0, 34, 40, 58, 30, 0 }, SOKU_RM_P = { 0, 34, 40, 58, 30, 0 },
            SOKU_LL_P = { 0, 8, 10, 6, 4, 0 }, SOKU_RL_P = { 0, -8, -10, -6, -4, 0 }, SOKU_LA_P = { 0, 24, 28, 34, 16, 0 },
            SOKU_RA_P = { 0, -30, -34, -20, -10, 0 }, SOKU_BODY_P = { 0, -14, -16, -20, -12, 0 };

    private static final float[] SANDAN_T = { 0, 0.179f, 0.286f, 0.5f, 0.643f, 0.714f, 0.821f, 1f };
    /**
     * SD_ROLL_R holds small values such as 0.5 at its peak; sandan passes it on to lean without
     * the RAD factor.
     */
    private static final float[] SD_ROLL_J = { 0, 1, 1, 1, 1, 1, 1, 0 }, SD_ROLL_L = { 0, 54, 56, 4, -4, 8, 6, 0 },
            SD_ROLL_R = { 0, 0.5f, 0.5f, 0, 0, 0, 0, 0 }, SD_SPINE_P = { 0, 10, 12, -4, -10, 10, 8, 0 },
            SD_LM_R = { 0, -6, -6, -34, -36, -30, -28, 0 }, SD_LM_P = { 0, -6, 0, -92, -96, -86, -84, 0 }, SD_LM_Y = { 0, 4, 4, 6, 6, 4, 4, 0 },
            SD_RM_P = { 0, -40, -40, 8, 10, 12, 10, 0 },
            SD_RL_P = { 0, -38, -38, 0, 0, 0, 0, 0 }, SD_LA_P = { 0, 36, 36, 0, 0, 0, 0, 0 };

    private static final float[] GOJUBAI_HO_T = { 0, 0.3f, 0.5f, 0.6f, 0.75f, 1f };
    /**
     * GJ_RM_P jumps from 18 to -150 between the second and third key, the widest swing of this
     * move, then eases back through -82 and -60 to 0.
     */
    private static final float[] GJ_ROLL_J = { 0, 1, 1, 1, 1, 0 }, GJ_ROLL_P = { 0, -2, -6, 12, 10, 0 }, GJ_RM_P = { 0, 18, -150, -82, -60, 0 },
            GJ_RM_R = { 0, 0, 12, -18, -26, 0 }, GJ_RM_Y = { 0, 12, -10, 4, 6, 0 }, GJ_LM_P = { 0, -30, -40, 20, 16, 0 },
            GJ_LA_P = { 0, 10, 22, -16, -14, 0 };

    private static final float[] GAN_CAST_T = { 0, 0.333f, 0.5f, 0.667f, 1f };
    /**
     * All value tracks here start and end at 0 like the weight, so the additive GAN_BODY_P offset
     * also vanishes at both ends.
     */
    private static final float[] GAN_J = { 0, 1, 1, 1, 0 }, GAN_RM_P = { 0, -52, -54, -50, 0 }, GAN_RM_Y = { 0, -12, -12, -10, 0 },
            GAN_LM_P = { 0, -60, -56, -48, 0 }, GAN_LM_Y = { 0, 46, 30, 10, 0 }, GAN_BODY_P = { 0, 14, 16, 10, 0 };

    private static final float[] GIRI_T = { 0, 0.25f, 0.417f, 0.5f, 0.583f, 0.75f, 1f };
    /**
     * GIRI_ROLL reverses from 70 to -40 between times 0.417 and 0.583 while GIRI_PITCH stays near
     * -96.
     */
    private static final float[] GIRI_J = { 0, 1, 1, 1, 1, 1, 0 }, GIRI_YAW = { 0, -4, -6, 0, 10, 8, 0 },
            GIRI_PITCH = { 0, -96, -100, -96, -90, -70, 0 }, GIRI_ROLL = { 0, 62, 70, 30, -40, -56, 0 }, GIRI_ARM_P = { 0, -30, -34, -10, 12, 10, 0 },
            GIRI_LA_P = { 0, 30, 36, 10, -26, -30, 0 };

    /**
     * Twenty-five keys spaced about 1/24 apart (0.042 ≈ 1/24).
     */
    private static final float[] RENDA_T = { 0, 0.042f, 0.083f, 0.125f, 0.167f, 0.208f, 0.25f, 0.292f, 0.333f,
            0.375f, 0.417f, 0.458f, 0.5f, 0.542f, 0.583f, 0.625f, 0.667f, 0.708f, 0.75f, 0.792f, 0.833f,
            0.875f, 0.917f, 0.958f, 1f };
    /**
     * RD_ARMS and RD_ARMS_L are shifted by two keys, so wherever one reads -96 the other reads 8;
     * RD_SPINE flips between -14 and 14 in step with RD_ARMS, and RD_CS holds a constant 10
     * between its zero ends.
     */
    private static final float[] RD_J = { 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0 },
            RD_CS = { 0, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 0 },
            RD_ARMS = { 0, -96, 8, 8, -96, -96, 8, 8, -96, -96, 8, 8, -96, -96, 8, 8, -96, -96, 8, 8, -96, -96, 8, 8, 0 },
            RD_ARMS_L = { 0, 8, -96, -96, 8, 8, -96, -96, 8, 8, -96, -96, 8, 8, -96, -96, 8, 8, -96, -96, 8, 8, -96, -96, 0 },
            RD_SPINE = { 0, -14, 14, 14, -14, -14, 14, 14, -14, -14, 14, 14, -14, -14, 14, 14, -14, -14, 14, 14, -14, -14, 14, 14, 0 };

    private static final float[] GEKITSUI_T = { 0, 0.056f, 0.167f, 0.333f, 0.5f, 0.667f, 0.778f, 1f };
    /**
     * GK_ELB_R and GK_ELB_L are exact negatives for a mirrored bend, GK_ARMS peaks at -178 at time
     * 0.333, and GK_RL_P goes 0, 62, 0, -62 across the middle keys.
     */
    private static final float[] GK_J = { 0, 1, 1, 1, 1, 1, 1, 0 }, GK_CS = { 0, 4, -2, -14, -2, 26, 24, 0 },
            GK_RL_P = { 0, 0, 62, 0, -62, 0, 0, 0 }, GK_ARMS = { 0, -84, -124, -178, -124, -40, -36, 0 },
            GK_ELB_R = { 0, -14, -10, 0, -10, -16, -16, 0 }, GK_ELB_L = { 0, 14, 10, 0, 10, 16, 16, 0 },
            GK_TORSO = { 0, 0, -10, -30, -10, 20, 18, 0 };

    /**
     * Applies the pose at progress i on the 0..1 scale of SOKU_CAST_T; the weight j is sampled
     * once first because every blended line below reuses it, and the starting angles are whatever
     * the model holds on entry.
     */
    public static void sokuCast(HumanoidModel<?> m, float i) {
        float j = PoseTracks.track(i, SOKU_CAST_T, SOKU_LM_J);
        PoseTracks.lean(m, PoseTracks.track(i, SOKU_CAST_T, SOKU_LM_R) * RAD, PoseTracks.track(i, SOKU_CAST_T, new float[1]));
        // Blends the current angle toward the track target by j: with j = 0 the angle stays as it
        // was, with j = 1 it becomes the target.
        m.f_102811_.f_104203_ = Mth.m_14179_(j, m.f_102811_.f_104203_, PoseTracks.track(i, SOKU_CAST_T, SOKU_LM_P) * RAD);
        m.f_102812_.f_104203_ = Mth.m_14179_(j, m.f_102812_.f_104203_, PoseTracks.track(i, SOKU_CAST_T, SOKU_RM_P) * RAD);
        m.f_102811_.f_104205_ = Mth.m_14179_(j, m.f_102811_.f_104205_, PoseTracks.track(i, SOKU_CAST_T, SOKU_LL_P) * RAD);
        m.f_102812_.f_104205_ = Mth.m_14179_(j, m.f_102812_.f_104205_, PoseTracks.track(i, SOKU_CAST_T, SOKU_RL_P) * RAD);
        m.f_102813_.f_104203_ = Mth.m_14179_(j, m.f_102813_.f_104203_, PoseTracks.track(i, SOKU_CAST_T, SOKU_LA_P) * RAD);
        m.f_102814_.f_104203_ = Mth.m_14179_(j, m.f_102814_.f_104203_, PoseTracks.track(i, SOKU_CAST_T, SOKU_RA_P) * RAD);
        // Added rather than blended, so j does not scale this offset; it lands on top of whatever
        // angle f_102808_ already holds.
        m.f_102808_.f_104203_ += PoseTracks.track(i, SOKU_CAST_T, SOKU_BODY_P) * RAD;
        // Runs after every angle write so it works on the final values of this call.
        PoseTracks.copyLayers(m);
    }

    public static void sandan(HumanoidModel<?> m, float i) {
        float j = PoseTracks.track(i, SANDAN_T, SD_ROLL_J);
        // The second lean argument comes from SD_ROLL_R unscaled, unlike the first, which is
        // converted with RAD.
        PoseTracks.lean(m, PoseTracks.track(i, SANDAN_T, SD_ROLL_L) * RAD, PoseTracks.track(i, SANDAN_T, SD_ROLL_R));
        m.f_102811_.f_104203_ = Mth.m_14179_(j, m.f_102811_.f_104203_, PoseTracks.track(i, SANDAN_T, SD_LM_P) * RAD);
        m.f_102811_.f_104204_ = Mth.m_14179_(j, m.f_102811_.f_104204_, PoseTracks.track(i, SANDAN_T, SD_LM_R) * RAD);
        m.f_102811_.f_104205_ = Mth.m_14179_(j, m.f_102811_.f_104205_, PoseTracks.track(i, SANDAN_T, SD_LM_Y) * RAD);
        m.f_102812_.f_104203_ = Mth.m_14179_(j, m.f_102812_.f_104203_, PoseTracks.track(i, SANDAN_T, SD_RM_P) * RAD);
        m.f_102813_.f_104203_ = Mth.m_14179_(j, m.f_102813_.f_104203_, PoseTracks.track(i, SANDAN_T, SD_RL_P) * RAD);
        m.f_102814_.f_104203_ = Mth.m_14179_(j, m.f_102814_.f_104203_, PoseTracks.track(i, SANDAN_T, SD_LA_P) * RAD);
        m.f_102808_.f_104203_ += PoseTracks.track(i, SANDAN_T, SD_SPINE_P) * RAD;
        PoseTracks.copyLayers(m);
    }

    public static void gojubaiHo(HumanoidModel<?> m, float i) {
        float j = PoseTracks.track(i, GOJUBAI_HO_T, GJ_ROLL_J);
        PoseTracks.lean(m, PoseTracks.track(i, GOJUBAI_HO_T, GJ_ROLL_P) * RAD,
                PoseTracks.track(i, GOJUBAI_HO_T, new float[1]));
        m.f_102811_.f_104203_ = Mth.m_14179_(j, m.f_102811_.f_104203_, PoseTracks.track(i, GOJUBAI_HO_T, GJ_RM_P) * RAD);
        m.f_102811_.f_104204_ = Mth.m_14179_(j, m.f_102811_.f_104204_, PoseTracks.track(i, GOJUBAI_HO_T, GJ_RM_R) * RAD);
        m.f_102811_.f_104205_ = Mth.m_14179_(j, m.f_102811_.f_104205_, PoseTracks.track(i, GOJUBAI_HO_T, GJ_RM_Y) * RAD);
        m.f_102812_.f_104203_ = Mth.m_14179_(j, m.f_102812_.f_104203_, PoseTracks.track(i, GOJUBAI_HO_T, GJ_LM_P) * RAD);
        // This move writes no additive f_102808_ offset and instead blends f_102810_.f_104204_
        // from GJ_LA_P.
        m.f_102810_.f_104204_ = Mth.m_14179_(j, m.f_102810_.f_104204_, PoseTracks.track(i, GOJUBAI_HO_T, GJ_LA_P) * RAD);
        PoseTracks.copyLayers(m);
    }

    public static void ganCast(HumanoidModel<?> m, float i) {
        float j = PoseTracks.track(i, GAN_CAST_T, GAN_J);
        // No lean call in this move; only the two parts' angles and the additive f_102808_ offset
        // change.
        m.f_102811_.f_104203_ = Mth.m_14179_(j, m.f_102811_.f_104203_, PoseTracks.track(i, GAN_CAST_T, GAN_RM_P) * RAD);
        m.f_102811_.f_104204_ = Mth.m_14179_(j, m.f_102811_.f_104204_, PoseTracks.track(i, GAN_CAST_T, GAN_RM_Y) * RAD);
        m.f_102812_.f_104203_ = Mth.m_14179_(j, m.f_102812_.f_104203_, PoseTracks.track(i, GAN_CAST_T, GAN_LM_P) * RAD);
        m.f_102812_.f_104204_ = Mth.m_14179_(j, m.f_102812_.f_104204_, PoseTracks.track(i, GAN_CAST_T, GAN_LM_Y) * RAD);
        m.f_102808_.f_104203_ += PoseTracks.track(i, GAN_CAST_T, GAN_BODY_P) * RAD;
        PoseTracks.copyLayers(m);
    }

    public static void giri(HumanoidModel<?> m, float i) {
        float j = PoseTracks.track(i, GIRI_T, GIRI_J);
        PoseTracks.lean(m, PoseTracks.track(i, GIRI_T, GIRI_YAW) * RAD, PoseTracks.track(i, GIRI_T, new float[1]));
        m.f_102811_.f_104203_ = Mth.m_14179_(j, m.f_102811_.f_104203_, PoseTracks.track(i, GIRI_T, GIRI_PITCH) * RAD);
        m.f_102811_.f_104204_ = Mth.m_14179_(j, m.f_102811_.f_104204_, PoseTracks.track(i, GIRI_T, GIRI_ROLL) * RAD);
        m.f_102811_.f_104205_ = Mth.m_14179_(j, m.f_102811_.f_104205_, PoseTracks.track(i, GIRI_T, new float[7]) * RAD);
        m.f_102812_.f_104203_ = Mth.m_14179_(j, m.f_102812_.f_104203_, PoseTracks.track(i, GIRI_T, GIRI_ARM_P) * RAD);
        m.f_102810_.f_104204_ = Mth.m_14179_(j, m.f_102810_.f_104204_, PoseTracks.track(i, GIRI_T, GIRI_LA_P) * RAD);
        PoseTracks.copyLayers(m);
    }

    public static void renda(HumanoidModel<?> m, float i) {
        float j = PoseTracks.track(i, RENDA_T, RD_J);
        PoseTracks.lean(m, PoseTracks.track(i, RENDA_T, RD_CS) * RAD, PoseTracks.track(i, RENDA_T, new float[1]));
        // f_102811_ and f_102812_ read the two out-of-phase tracks, so they alternate every second
        // key while f_102810_ follows RD_SPINE.
        m.f_102811_.f_104203_ = Mth.m_14179_(j, m.f_102811_.f_104203_, PoseTracks.track(i, RENDA_T, RD_ARMS) * RAD);
        m.f_102812_.f_104203_ = Mth.m_14179_(j, m.f_102812_.f_104203_, PoseTracks.track(i, RENDA_T, RD_ARMS_L) * RAD);
        m.f_102810_.f_104204_ = Mth.m_14179_(j, m.f_102810_.f_104204_, PoseTracks.track(i, RENDA_T, RD_SPINE) * RAD);
        PoseTracks.copyLayers(m);
    }

    public static void gekitsui(HumanoidModel<?> m, float i) {
        float j = PoseTracks.track(i, GEKITSUI_T, GK_J);
        PoseTracks.lean(m, PoseTracks.track(i, GEKITSUI_T, GK_CS) * RAD, PoseTracks.track(i, GEKITSUI_T, new float[1]));
        // Both parts read the same GK_ARMS track, so they move together while the mirrored elbow
        // tracks below split them apart.
        m.f_102811_.f_104203_ = Mth.m_14179_(j, m.f_102811_.f_104203_, PoseTracks.track(i, GEKITSUI_T, GK_ARMS) * RAD);
        m.f_102812_.f_104203_ = Mth.m_14179_(j, m.f_102812_.f_104203_, PoseTracks.track(i, GEKITSUI_T, GK_ARMS) * RAD);
        m.f_102811_.f_104204_ = Mth.m_14179_(j, m.f_102811_.f_104204_, PoseTracks.track(i, GEKITSUI_T, GK_ELB_R) * RAD);
        m.f_102812_.f_104204_ = Mth.m_14179_(j, m.f_102812_.f_104204_, PoseTracks.track(i, GEKITSUI_T, GK_ELB_L) * RAD);
        m.f_102810_.f_104204_ = Mth.m_14179_(j, m.f_102810_.f_104204_, PoseTracks.track(i, GEKITSUI_T, GK_RL_P) * RAD);
        m.f_102808_.f_104203_ += PoseTracks.track(i, GEKITSUI_T, GK_TORSO) * RAD;
        PoseTracks.copyLayers(m);
    }

    private MoaPoses() {}
}

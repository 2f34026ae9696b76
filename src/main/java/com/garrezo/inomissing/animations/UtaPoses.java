/*
 * Writes keyframed rotation angles onto a HumanoidModel's parts, one static method per pose, each
 * driven by a progress value t. Each method pairs one of the constant time arrays with per-part
 * value lists and reads them through PoseTracks.track. The results are converted from degrees by M
 * and then either passed to Mth.m_14179_ with a weight track s or added onto the part's existing
 * angle. Most methods call PoseTracks.lean first, and every method ends with
 * PoseTracks.copyLayers. No state is kept between calls; the constant time arrays are the only
 * shared data.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

public final class UtaPoses {
    // degrees to radians
    private static final float M = 0.017453292F;

    /**
     * Each *_T array lists ascending times from 0.00 to 1.00. Every multi-value list passed with
     * an array here has exactly as many entries as that array, so adding or removing a time means
     * editing every list that uses that array.
     */
    private static final float[] SONG_T = {0.00F, 0.10F, 0.233F, 0.40F, 0.567F, 0.733F, 0.90F, 1.00F};
    private static final float[] NOTE_SOLDIERS_T = {0.00F, 0.333F, 0.50F, 0.75F, 1.00F};
    private static final float[] STAFF_CAST_T = {0.00F, 0.20F, 0.70F, 0.85F, 1.00F};
    private static final float[] STAFF_SING_T = {0.00F, 0.375F, 0.625F, 1.00F};
    private static final float[] KNIGHT_FORM_T = {0.00F, 0.40F, 0.60F, 0.80F, 1.00F};
    private static final float[] TRICK_MOUNT_T = {0.00F, 0.50F, 0.667F, 1.00F};
    private static final float[] TRICK_RIDE_T = {0.00F, 0.091F, 0.50F, 0.909F, 1.00F};
    private static final float[] TOT_MUSICA_T = {0.00F, 0.20F, 0.50F, 0.60F, 1.00F};
    private static final float[] DREAM_ARRIVE_T = {0.00F, 0.30F, 0.70F, 0.85F, 1.00F};

    /**
     * The weight s is listed as 0 at the first and last times and 1 between. The entries for 0.233
     * to 0.733 alternate, e.g. -66 and -60 on f_102811_.f_104203_, so that angle goes back and
     * forth across those four times.
     */
    public static void song(HumanoidModel<?> m, float t) {
        float s = PoseTracks.track(t, SONG_T, 0, 1, 1, 1, 1, 1, 1, 0);
        // The first lean argument is an angle track scaled by M; the second is a track given only
        // the single value 0.
        PoseTracks.lean(m,
                PoseTracks.track(t, SONG_T, 0, -4, -3.1f, -4.9f, -3.1f, -4.9f, -4, 0) * M,
                PoseTracks.track(t, SONG_T, 0));
        // Assigned parts pass s, the part's current angle and the track target to Mth.m_14179_.
        // Where s is listed as 0 (the first and last times), the targets are listed as 0 too.
        m.f_102811_.f_104203_ = Mth.m_14179_(s, m.f_102811_.f_104203_, PoseTracks.track(t, SONG_T, 0, -62, -66, -60, -66, -60, -62, 0) * M);
        m.f_102811_.f_104204_ = Mth.m_14179_(s, m.f_102811_.f_104204_, PoseTracks.track(t, SONG_T, 0, 40, 44, 36, 44, 36, 40, 0) * M);
        m.f_102811_.f_104205_ = Mth.m_14179_(s, m.f_102811_.f_104205_, PoseTracks.track(t, SONG_T, 0, 20, 24, 16, 24, 16, 20, 0) * M);
        m.f_102812_.f_104203_ = Mth.m_14179_(s, m.f_102812_.f_104203_, PoseTracks.track(t, SONG_T, 0, -70, -70, -70, -70, -70, -70, 0) * M);
        m.f_102812_.f_104204_ = Mth.m_14179_(s, m.f_102812_.f_104204_, PoseTracks.track(t, SONG_T, 0, 52, 52, 52, 52, 52, 52, 0) * M);
        m.f_102812_.f_104205_ = Mth.m_14179_(s, m.f_102812_.f_104205_, PoseTracks.track(t, SONG_T, 0, 0, 0, 0, 0, 0, 0, 0) * M);
        // The f_102808_ lines add onto the angle the part already holds instead of going through
        // Mth.m_14179_, so they offset whatever an earlier step set. At 0.233 this line adds -16 ×
        // M, about -0.279.
        m.f_102808_.f_104203_ += PoseTracks.track(t, SONG_T, 0, -18, -16, -20, -16, -20, -18, 0) * M;
        m.f_102808_.f_104205_ += PoseTracks.track(t, SONG_T, 0, 0, 3, -3, 3, -3, 0, 0) * M;
        // copyLayers is the final step of every method in this class, placed after every write to
        // the model.
        PoseTracks.copyLayers(m);
    }

    /**
     * The weights are 0 at 0.00 and 1.00 and 1 at the three inner times.
     */
    public static void noteSoldiers(HumanoidModel<?> m, float t) {
        float s = PoseTracks.track(t, NOTE_SOLDIERS_T, 0, 1, 1, 1, 0);
        PoseTracks.lean(m,
                PoseTracks.track(t, NOTE_SOLDIERS_T, 0, -5, 6, 5, 0) * M,
                PoseTracks.track(t, NOTE_SOLDIERS_T, 0));
        // The largest target in this method is -170 at 0.333, about -2.967 radians, before the
        // list drops to -64 at 0.50.
        m.f_102811_.f_104203_ = Mth.m_14179_(s, m.f_102811_.f_104203_, PoseTracks.track(t, NOTE_SOLDIERS_T, 0, -170, -64, -60, 0) * M);
        m.f_102811_.f_104204_ = Mth.m_14179_(s, m.f_102811_.f_104204_, PoseTracks.track(t, NOTE_SOLDIERS_T, 0, 0, 20, 20, 0) * M);
        m.f_102811_.f_104205_ = Mth.m_14179_(s, m.f_102811_.f_104205_, PoseTracks.track(t, NOTE_SOLDIERS_T, 0, -8, 48, 48, 0) * M);
        m.f_102812_.f_104203_ = Mth.m_14179_(s, m.f_102812_.f_104203_, PoseTracks.track(t, NOTE_SOLDIERS_T, 0, -20, -40, -36, 0) * M);
        m.f_102812_.f_104205_ = Mth.m_14179_(s, m.f_102812_.f_104205_, PoseTracks.track(t, NOTE_SOLDIERS_T, 0, -10, -46, -44, 0) * M);
        m.f_102808_.f_104203_ += PoseTracks.track(t, NOTE_SOLDIERS_T, 0, -14, 6, 4, 0) * M;
        PoseTracks.copyLayers(m);
    }

    /**
     * This is the only method here that writes f_102810_, and it does so additively.
     */
    public static void staffCast(HumanoidModel<?> m, float t) {
        float s = PoseTracks.track(t, STAFF_CAST_T, 0, 1, 1, 1, 0);
        PoseTracks.lean(m,
                PoseTracks.track(t, STAFF_CAST_T, 0, -2, 3, 2, 0) * M,
                PoseTracks.track(t, STAFF_CAST_T, 0));
        m.f_102811_.f_104203_ = Mth.m_14179_(s, m.f_102811_.f_104203_, PoseTracks.track(t, STAFF_CAST_T, 0, -86, -88, -84, 0) * M);
        // This target crosses from -44 at 0.20 to 46 at 0.70, a 90-degree change between those two
        // times.
        m.f_102811_.f_104204_ = Mth.m_14179_(s, m.f_102811_.f_104204_, PoseTracks.track(t, STAFF_CAST_T, 0, -44, 46, 44, 0) * M);
        m.f_102811_.f_104205_ = Mth.m_14179_(s, m.f_102811_.f_104205_, PoseTracks.track(t, STAFF_CAST_T, 0, 0, 6, 6, 0) * M);
        m.f_102810_.f_104204_ += PoseTracks.track(t, STAFF_CAST_T, 0, -14, 12, 10, 0) * M;
        m.f_102808_.f_104204_ += PoseTracks.track(t, STAFF_CAST_T, 0, -10, 10, 8, 0) * M;
        PoseTracks.copyLayers(m);
    }

    /**
     * Unlike the other poses, staffSing makes no lean call and uses only four times, with s at 1
     * for the two inner ones.
     */
    public static void staffSing(HumanoidModel<?> m, float t) {
        float s = PoseTracks.track(t, STAFF_SING_T, 0, 1, 1, 0);
        m.f_102811_.f_104203_ = Mth.m_14179_(s, m.f_102811_.f_104203_, PoseTracks.track(t, STAFF_SING_T, 0, -94, -92, 0) * M);
        m.f_102811_.f_104204_ = Mth.m_14179_(s, m.f_102811_.f_104204_, PoseTracks.track(t, STAFF_SING_T, 0, -6, -6, 0) * M);
        m.f_102812_.f_104203_ = Mth.m_14179_(s, m.f_102812_.f_104203_, PoseTracks.track(t, STAFF_SING_T, 0, -66, -64, 0) * M);
        m.f_102812_.f_104204_ = Mth.m_14179_(s, m.f_102812_.f_104204_, PoseTracks.track(t, STAFF_SING_T, 0, 52, 52, 0) * M);
        m.f_102808_.f_104203_ += PoseTracks.track(t, STAFF_SING_T, 0, -20, -16, 0) * M;
        PoseTracks.copyLayers(m);
    }

    /**
     * The last entries of the lean and angle lists are non-zero (-2, 20, -40, -4), while s is
     * listed as 0 at 1.00.
     */
    public static void knightForm(HumanoidModel<?> m, float t) {
        float s = PoseTracks.track(t, KNIGHT_FORM_T, 0, 1, 1, 1, 0);
        PoseTracks.lean(m,
                PoseTracks.track(t, KNIGHT_FORM_T, 0, 6, -6, -5, -2) * M,
                PoseTracks.track(t, KNIGHT_FORM_T, 0));
        // The f_102811_ and f_102812_ z lists are sign mirrors of each other, while the two x
        // lists below are identical.
        m.f_102811_.f_104205_ = Mth.m_14179_(s, m.f_102811_.f_104205_, PoseTracks.track(t, KNIGHT_FORM_T, 0, -22, 70, 68, 20) * M);
        m.f_102812_.f_104205_ = Mth.m_14179_(s, m.f_102812_.f_104205_, PoseTracks.track(t, KNIGHT_FORM_T, 0, 22, -70, -68, -20) * M);
        m.f_102811_.f_104203_ = Mth.m_14179_(s, m.f_102811_.f_104203_, PoseTracks.track(t, KNIGHT_FORM_T, 0, -76, -128, -124, -40) * M);
        m.f_102812_.f_104203_ = Mth.m_14179_(s, m.f_102812_.f_104203_, PoseTracks.track(t, KNIGHT_FORM_T, 0, -76, -128, -124, -40) * M);
        m.f_102811_.f_104204_ = Mth.m_14179_(s, m.f_102811_.f_104204_, PoseTracks.track(t, KNIGHT_FORM_T, 0, -48, 0, 0, 0) * M);
        m.f_102812_.f_104204_ = Mth.m_14179_(s, m.f_102812_.f_104204_, PoseTracks.track(t, KNIGHT_FORM_T, 0, 48, 0, 0, 0) * M);
        m.f_102808_.f_104203_ += PoseTracks.track(t, KNIGHT_FORM_T, 0, 14, -16, -14, -4) * M;
        PoseTracks.copyLayers(m);
    }

    /**
     * Here s starts at 0 but stays at 1 through 1.00, so the final listed targets still carry
     * weight at the end.
     */
    public static void trickMount(HumanoidModel<?> m, float t) {
        float s = PoseTracks.track(t, TRICK_MOUNT_T, 0, 1, 1, 1);
        // The second lean track takes non-zero values that are not scaled by M, reaching -1.0 at
        // 0.667.
        PoseTracks.lean(m,
                PoseTracks.track(t, TRICK_MOUNT_T, 0, 18, 4, 8) * M,
                PoseTracks.track(t, TRICK_MOUNT_T, -.15f, -.30f, -1.0f, -.25f));
        m.f_102811_.f_104203_ = Mth.m_14179_(s, m.f_102811_.f_104203_, PoseTracks.track(t, TRICK_MOUNT_T, 0, 30, -60, -88) * M);
        m.f_102811_.f_104205_ = Mth.m_14179_(s, m.f_102811_.f_104205_, PoseTracks.track(t, TRICK_MOUNT_T, 0, 10, 20, 6) * M);
        m.f_102812_.f_104203_ = Mth.m_14179_(s, m.f_102812_.f_104203_, PoseTracks.track(t, TRICK_MOUNT_T, 0, 30, -10, 34) * M);
        m.f_102812_.f_104205_ = Mth.m_14179_(s, m.f_102812_.f_104205_, PoseTracks.track(t, TRICK_MOUNT_T, 0, -10, -30, -26) * M);
        // f_102813_ and f_102814_ are written only in trickMount and trickRide.
        m.f_102813_.f_104203_ = Mth.m_14179_(s, m.f_102813_.f_104203_, PoseTracks.track(t, TRICK_MOUNT_T, 0, -40, -10, 14) * M);
        m.f_102814_.f_104203_ = Mth.m_14179_(s, m.f_102814_.f_104203_, PoseTracks.track(t, TRICK_MOUNT_T, 0, -40, -10, -20) * M);
        PoseTracks.copyLayers(m);
    }

    /**
     * Here s starts at 1 and falls to 0 only at 1.00. The second lean track holds -.25 through
     * 0.909.
     */
    public static void trickRide(HumanoidModel<?> m, float t) {
        float s = PoseTracks.track(t, TRICK_RIDE_T, 1, 1, 1, 1, 0);
        PoseTracks.lean(m,
                PoseTracks.track(t, TRICK_RIDE_T, 8, 10, 12, 10, 0) * M,
                PoseTracks.track(t, TRICK_RIDE_T, -.25f, -.25f, -.25f, -.25f, 0));
        m.f_102811_.f_104203_ = Mth.m_14179_(s, m.f_102811_.f_104203_, PoseTracks.track(t, TRICK_RIDE_T, -88, -92, -86, -92, 0) * M);
        m.f_102811_.f_104205_ = Mth.m_14179_(s, m.f_102811_.f_104205_, PoseTracks.track(t, TRICK_RIDE_T, 6, 4, 8, 4, 0) * M);
        m.f_102812_.f_104203_ = Mth.m_14179_(s, m.f_102812_.f_104203_, PoseTracks.track(t, TRICK_RIDE_T, 34, 40, 36, 40, 0) * M);
        m.f_102812_.f_104205_ = Mth.m_14179_(s, m.f_102812_.f_104205_, PoseTracks.track(t, TRICK_RIDE_T, -26, -30, -26, -30, 0) * M);
        m.f_102813_.f_104203_ = Mth.m_14179_(s, m.f_102813_.f_104203_, PoseTracks.track(t, TRICK_RIDE_T, 12, 12, 13, 12, 0) * M);
        m.f_102814_.f_104203_ = Mth.m_14179_(s, m.f_102814_.f_104203_, PoseTracks.track(t, TRICK_RIDE_T, -20, -22, -20, -22, 0) * M);
        m.f_102808_.f_104203_ += PoseTracks.track(t, TRICK_RIDE_T, -6, -8, -6, -8, 0) * M;
        PoseTracks.copyLayers(m);
    }

    /**
     * Here s rises from 0 and stays at 1 through 1.00, and the x targets are the same for
     * f_102811_ and f_102812_.
     */
    public static void totMusica(HumanoidModel<?> m, float t) {
        float s = PoseTracks.track(t, TOT_MUSICA_T, 0, 1, 1, 1, 1);
        PoseTracks.lean(m,
                PoseTracks.track(t, TOT_MUSICA_T, 0, 8, -12, -14, -14) * M,
                PoseTracks.track(t, TOT_MUSICA_T, 0));
        m.f_102811_.f_104203_ = Mth.m_14179_(s, m.f_102811_.f_104203_, PoseTracks.track(t, TOT_MUSICA_T, 0, -96, -150, -154, -150) * M);
        m.f_102812_.f_104203_ = Mth.m_14179_(s, m.f_102812_.f_104203_, PoseTracks.track(t, TOT_MUSICA_T, 0, -96, -150, -154, -150) * M);
        m.f_102811_.f_104204_ = Mth.m_14179_(s, m.f_102811_.f_104204_, PoseTracks.track(t, TOT_MUSICA_T, 0, -40, 0, 0, 0) * M);
        m.f_102812_.f_104204_ = Mth.m_14179_(s, m.f_102812_.f_104204_, PoseTracks.track(t, TOT_MUSICA_T, 0, 40, 0, 0, 0) * M);
        m.f_102811_.f_104205_ = Mth.m_14179_(s, m.f_102811_.f_104205_, PoseTracks.track(t, TOT_MUSICA_T, 0, -10, 40, 44, 42) * M);
        m.f_102812_.f_104205_ = Mth.m_14179_(s, m.f_102812_.f_104205_, PoseTracks.track(t, TOT_MUSICA_T, 0, 10, -40, -44, -42) * M);
        // The head offset swings from 18 at 0.20 to -34 at 0.50, about 0.314 to -0.593 radians.
        m.f_102808_.f_104203_ += PoseTracks.track(t, TOT_MUSICA_T, 0, 18, -34, -38, -36) * M;
        PoseTracks.copyLayers(m);
    }

    /**
     * Here s starts at 1 and falls to 0 at 1.00.
     */
    public static void dreamArrive(HumanoidModel<?> m, float t) {
        float s = PoseTracks.track(t, DREAM_ARRIVE_T, 1, 1, 1, 1, 0);
        PoseTracks.lean(m,
                PoseTracks.track(t, DREAM_ARRIVE_T, 6, 6, 4, -2, 0) * M,
                PoseTracks.track(t, DREAM_ARRIVE_T, 0));
        m.f_102811_.f_104203_ = Mth.m_14179_(s, m.f_102811_.f_104203_, PoseTracks.track(t, DREAM_ARRIVE_T, -10, -14, -16, -8, 0) * M);
        m.f_102812_.f_104203_ = Mth.m_14179_(s, m.f_102812_.f_104203_, PoseTracks.track(t, DREAM_ARRIVE_T, -10, -14, -16, -8, 0) * M);
        m.f_102811_.f_104205_ = Mth.m_14179_(s, m.f_102811_.f_104205_, PoseTracks.track(t, DREAM_ARRIVE_T, 18, 22, 24, 10, 0) * M);
        m.f_102812_.f_104205_ = Mth.m_14179_(s, m.f_102812_.f_104205_, PoseTracks.track(t, DREAM_ARRIVE_T, -18, -22, -24, -10, 0) * M);
        // At t = 0.00 this adds 26 × M, about 0.454, onto the existing head angle.
        m.f_102808_.f_104203_ += PoseTracks.track(t, DREAM_ARRIVE_T, 26, 24, 18, -6, 0) * M;
        PoseTracks.copyLayers(m);
    }

    /**
     * The class holds only static methods, so the private constructor blocks instances.
     */
    private UtaPoses() {}
}

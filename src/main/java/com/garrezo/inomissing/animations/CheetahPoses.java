/*
 * Poses a HumanoidModel for three timed moves, flair, pounce and trip, from a progress value. Each
 * method samples keyed values with PoseTracks.track from one of the static time arrays and an
 * inline value array of the same length. It passes a lean angle and a second value to
 * PoseTracks.lean, adjusts angle fields of the model's parts and ends with PoseTracks.copyLayers.
 * Angles are keyed in degrees and multiplied by PI/180 to get radians; every value array starts
 * and ends at 0.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

public final class CheetahPoses {
    /**
     * Keyframe times for flair, ascending from 0 to 1; every flair value array has eight entries,
     * one per time.
     */
    private static final float[] FLAIR_T = {0.00F, 0.15F, 0.30F, 0.45F, 0.60F, 0.70F, 0.85F, 1.00F};
    /**
     * Keyframe times for pounce; the short step from 0.20 to 0.29 is where the shared keys for
     * f_102811_ and f_102812_ jump from 30 to -60 degrees.
     */
    private static final float[] POUNCE_T = {0.00F, 0.20F, 0.29F, 0.45F, 0.65F, 0.78F, 0.90F, 1.00F};
    /**
     * Keyframe times for trip; its value arrays have five entries to match.
     */
    private static final float[] TRIP_T = {0.00F, 0.35F, 0.50F, 0.75F, 1.00F};

    public static void flair(HumanoidModel<?> model, float progress) {
        // Keyed 0 at the first and last times and 1 at every inner time, so active is 1 across the
        // keys from 0.15 to 0.85. It is the first argument of each Mth.m_14179_ call below.
        float active = PoseTracks.track(progress, FLAIR_T, new float[]{0.00F, 1.00F, 1.00F, 1.00F, 1.00F, 1.00F, 1.00F, 0.00F});
        // Only the first lean value is converted from degrees, so 30 at times 0.30 and 0.45
        // becomes about 0.524 radians; the second value is passed unconverted.
        PoseTracks.lean(model,
                PoseTracks.track(progress, FLAIR_T, new float[]{0.00F, 28.00F, 30.00F, 30.00F, 26.00F, 8.00F, 6.00F, 0.00F}) * (float) (Math.PI / 180.0D),
                PoseTracks.track(progress, FLAIR_T, new float[]{0.00F, -0.25F, -0.30F, -0.30F, -0.25F, -0.05F, 0.00F, 0.00F}));
        // The f_102808_ lines use += so the keyed angles add to the value already there; this one
        // falls from 30 at 0.60 to -14 degrees at 0.70.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, FLAIR_T, new float[]{0.00F, 30.00F, 34.00F, 34.00F, 30.00F, -14.00F, -10.00F, 0.00F}) * (float) (Math.PI / 180.0D);
        model.f_102808_.f_104204_ += PoseTracks.track(progress, FLAIR_T, new float[]{0.00F, 0.00F, 26.00F, -26.00F, 0.00F, 30.00F, 26.00F, 0.00F}) * (float) (Math.PI / 180.0D);

        // These fields are not added to: each is rebuilt by Mth.m_14179_ from active, its current
        // value and the keyed angle. The f_102811_ and f_102812_ keys match on f_104203_ and are
        // opposite in sign on f_104205_, for example 8 and -8.
        model.f_102811_.f_104203_ = Mth.m_14179_(active, model.f_102811_.f_104203_,
                PoseTracks.track(progress, FLAIR_T, new float[]{0.00F, 14.00F, 14.00F, 14.00F, 14.00F, -10.00F, -8.00F, 0.00F}) * (float) (Math.PI / 180.0D));
        model.f_102812_.f_104203_ = Mth.m_14179_(active, model.f_102812_.f_104203_,
                PoseTracks.track(progress, FLAIR_T, new float[]{0.00F, 14.00F, 14.00F, 14.00F, 14.00F, -10.00F, -8.00F, 0.00F}) * (float) (Math.PI / 180.0D));
        model.f_102811_.f_104205_ = Mth.m_14179_(active, model.f_102811_.f_104205_,
                PoseTracks.track(progress, FLAIR_T, new float[]{0.00F, 8.00F, 8.00F, 8.00F, 8.00F, 6.00F, 6.00F, 0.00F}) * (float) (Math.PI / 180.0D));
        model.f_102812_.f_104205_ = Mth.m_14179_(active, model.f_102812_.f_104205_,
                PoseTracks.track(progress, FLAIR_T, new float[]{0.00F, -8.00F, -8.00F, -8.00F, -8.00F, -6.00F, -6.00F, 0.00F}) * (float) (Math.PI / 180.0D));
        model.f_102813_.f_104203_ = Mth.m_14179_(active, model.f_102813_.f_104203_,
                PoseTracks.track(progress, FLAIR_T, new float[]{0.00F, 6.00F, 6.00F, 6.00F, 6.00F, 0.00F, 0.00F, 0.00F}) * (float) (Math.PI / 180.0D));
        model.f_102814_.f_104203_ = Mth.m_14179_(active, model.f_102814_.f_104203_,
                PoseTracks.track(progress, FLAIR_T, new float[]{0.00F, -6.00F, -6.00F, -6.00F, -6.00F, 0.00F, 0.00F, 0.00F}) * (float) (Math.PI / 180.0D));

        // Called after every field is set, so it works from this pose's final values.
        PoseTracks.copyLayers(model);
    }

    public static void pounce(HumanoidModel<?> model, float progress) {
        float active = PoseTracks.track(progress, POUNCE_T, new float[]{0.00F, 1.00F, 1.00F, 1.00F, 1.00F, 1.00F, 1.00F, 0.00F});
        // Pounce leans further than flair, peaking at 64 degrees at 0.45, while its f_102808_ keys
        // run negative, down to -50 at the same time.
        PoseTracks.lean(model, PoseTracks.track(progress, POUNCE_T, new float[]{0.00F, 34.00F, 50.00F, 64.00F, 62.00F, 30.00F, 18.00F, 0.00F}) * (float) (Math.PI / 180.0D),
                PoseTracks.track(progress, POUNCE_T, new float[]{0.00F, -0.45F, -0.35F, -0.20F, -0.20F, -0.50F, -0.30F, 0.00F}));
        model.f_102808_.f_104203_ += PoseTracks.track(progress, POUNCE_T, new float[]{0.00F, -20.00F, -36.00F, -50.00F, -48.00F, -20.00F, -10.00F, 0.00F}) * (float) (Math.PI / 180.0D);

        // f_102811_ and f_102812_ share these keys, reaching -150 degrees, about -2.618 radians,
        // at 0.45 and holding there until 0.65.
        model.f_102811_.f_104203_ = Mth.m_14179_(active, model.f_102811_.f_104203_,
                PoseTracks.track(progress, POUNCE_T, new float[]{0.00F, 30.00F, -60.00F, -150.00F, -150.00F, -60.00F, -20.00F, 0.00F}) * (float) (Math.PI / 180.0D));
        model.f_102812_.f_104203_ = Mth.m_14179_(active, model.f_102812_.f_104203_,
                PoseTracks.track(progress, POUNCE_T, new float[]{0.00F, 30.00F, -60.00F, -150.00F, -150.00F, -60.00F, -20.00F, 0.00F}) * (float) (Math.PI / 180.0D));
        model.f_102811_.f_104205_ = Mth.m_14179_(active, model.f_102811_.f_104205_,
                PoseTracks.track(progress, POUNCE_T, new float[]{0.00F, 10.00F, 6.00F, -6.00F, -6.00F, 10.00F, 6.00F, 0.00F}) * (float) (Math.PI / 180.0D));
        model.f_102812_.f_104205_ = Mth.m_14179_(active, model.f_102812_.f_104205_,
                PoseTracks.track(progress, POUNCE_T, new float[]{0.00F, -10.00F, -6.00F, 6.00F, 6.00F, -10.00F, -6.00F, 0.00F}) * (float) (Math.PI / 180.0D));
        // Unlike the pair above, these two parts get unmatched keys: this one swings from -40 to
        // 34 degrees, while the next one's inner keys stay between 6 and 40.
        model.f_102813_.f_104203_ = Mth.m_14179_(active, model.f_102813_.f_104203_,
                PoseTracks.track(progress, POUNCE_T, new float[]{0.00F, -40.00F, 10.00F, 34.00F, 30.00F, -30.00F, -14.00F, 0.00F}) * (float) (Math.PI / 180.0D));
        model.f_102814_.f_104203_ = Mth.m_14179_(active, model.f_102814_.f_104203_,
                PoseTracks.track(progress, POUNCE_T, new float[]{0.00F, 10.00F, 20.00F, 40.00F, 36.00F, 10.00F, 6.00F, 0.00F}) * (float) (Math.PI / 180.0D));

        PoseTracks.copyLayers(model);
    }

    /**
     * Follows the same order with five keys, but also writes f_102810_.f_104204_ and sets three
     * angle fields on f_102811_ against two on f_102812_.
     */
    public static void trip(HumanoidModel<?> model, float progress) {
        float active = PoseTracks.track(progress, TRIP_T, new float[]{0.00F, 1.00F, 1.00F, 1.00F, 0.00F});
        PoseTracks.lean(model, PoseTracks.track(progress, TRIP_T, new float[]{0.00F, 34.00F, 40.00F, 36.00F, 0.00F}) * (float) (Math.PI / 180.0D),
                PoseTracks.track(progress, TRIP_T, new float[]{0.00F, -0.45F, -0.50F, -0.45F, 0.00F}));
        // Only trip writes f_102810_; this angle swings from -26 degrees at 0.35 through 10 at
        // 0.50 to 26 at 0.75.
        model.f_102810_.f_104204_ = Mth.m_14179_(active, model.f_102810_.f_104204_,
                PoseTracks.track(progress, TRIP_T, new float[]{0.00F, -26.00F, 10.00F, 26.00F, 0.00F}) * (float) (Math.PI / 180.0D));
        model.f_102808_.f_104203_ += PoseTracks.track(progress, TRIP_T, new float[]{0.00F, -26.00F, -30.00F, -28.00F, 0.00F}) * (float) (Math.PI / 180.0D);

        model.f_102811_.f_104203_ = Mth.m_14179_(active, model.f_102811_.f_104203_,
                PoseTracks.track(progress, TRIP_T, new float[]{0.00F, -62.00F, -74.00F, -66.00F, 0.00F}) * (float) (Math.PI / 180.0D));
        model.f_102811_.f_104204_ = Mth.m_14179_(active, model.f_102811_.f_104204_,
                PoseTracks.track(progress, TRIP_T, new float[]{0.00F, 40.00F, -10.00F, -48.00F, 0.00F}) * (float) (Math.PI / 180.0D));
        model.f_102811_.f_104205_ = Mth.m_14179_(active, model.f_102811_.f_104205_,
                PoseTracks.track(progress, TRIP_T, new float[]{0.00F, 34.00F, 6.00F, -10.00F, 0.00F}) * (float) (Math.PI / 180.0D));
        model.f_102812_.f_104203_ = Mth.m_14179_(active, model.f_102812_.f_104203_,
                PoseTracks.track(progress, TRIP_T, new float[]{0.00F, 24.00F, 30.00F, 28.00F, 0.00F}) * (float) (Math.PI / 180.0D));
        model.f_102812_.f_104205_ = Mth.m_14179_(active, model.f_102812_.f_104205_,
                PoseTracks.track(progress, TRIP_T, new float[]{0.00F, -20.00F, -22.00F, -22.00F, 0.00F}) * (float) (Math.PI / 180.0D));
        model.f_102813_.f_104203_ = Mth.m_14179_(active, model.f_102813_.f_104203_,
                PoseTracks.track(progress, TRIP_T, new float[]{0.00F, -26.00F, -30.00F, -28.00F, 0.00F}) * (float) (Math.PI / 180.0D));
        model.f_102814_.f_104203_ = Mth.m_14179_(active, model.f_102814_.f_104203_,
                PoseTracks.track(progress, TRIP_T, new float[]{0.00F, 18.00F, 20.00F, 20.00F, 0.00F}) * (float) (Math.PI / 180.0D));

        PoseTracks.copyLayers(model);
    }

    private CheetahPoses() {
    }
}

/*
 * Poses a humanoid model for a set of abilities by reading keyframe tables against a progress
 * value. Each public static method looks up a gate value and a target for each field with
 * PoseTracks.track, using its own constant key-time table. Most of them first pass two tracked
 * values to PoseTracks.lean, then set rotation fields of the model's parts through Mth.m_14179_
 * with the gate as first argument, and add a few offsets with +=. Every method ends with
 * PoseTracks.copyLayers(model). The only shared state is the constant tables; the model passed in
 * is changed in place.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Per-frame humanoid poses for Toge's abilities.
 */
public final class TogePoses {
    /**
     * Key times for doubleStinger, 25 of them, rising from 0 to 1. Every value array doubleStinger
     * passes with this table also has 25 entries, so entry i is the value at key time i; for
     * example, time 0.208 (index 4) pairs with -96 in the f_102811_.f_104203_ track.
     */
    private static final float[] DOUBLE_STINGER_T = {0F, 0.042F, 0.125F, 0.167F, 0.208F, 0.250F, 0.271F, 0.292F, 0.333F, 0.375F, 0.396F, 0.417F, 0.458F, 0.5F, 0.521F, 0.542F, 0.583F, 0.625F, 0.646F, 0.667F, 0.708F, 0.771F, 0.792F, 0.958F, 1F};
    /**
     * Key times for stingerFinger, 16 entries, unevenly spaced. The gap from 0.281 to 0.375
     * carries the largest swing of f_102811_.f_104204_, from 76 to -38 degrees.
     */
    private static final float[] STINGER_FINGER_T = {0F, 0.094F, 0.125F, 0.219F, 0.281F, 0.375F, 0.438F, 0.469F, 0.562F, 0.594F, 0.688F, 0.719F, 0.781F, 0.812F, 0.875F, 1F};
    private static final float[] STINGER_STEP_T = {0F, 0.062F, 0.125F, 0.167F, 0.188F, 0.250F, 0.333F, 0.417F, 0.50F, 0.542F, 0.562F, 0.583F, 0.750F, 0.792F, 0.833F, 0.958F, 1F};
    /**
     * Only four keys. The values keyed at 1 in sewingStinger (26, -26 and -14) are the same values
     * sewingStingerStride begins with.
     */
    private static final float[] SEWING_STINGER_T = {0F, 0.25F, 0.75F, 1F};
    /**
     * Eight equal steps of 0.125. In every stride track the first and last entries are equal, so
     * the values keyed at 0 and at 1 match and one cycle can follow another.
     */
    private static final float[] SEWING_STINGER_STRIDE_T = {0F, 0.125F, 0.25F, 0.375F, 0.50F, 0.625F, 0.75F, 0.875F, 1F};
    private static final float[] SEWING_STINGER_DOWN_T = {0F, 0.25F, 0.375F, 0.75F, 1F};
    private static final float[] SEA_URCHIN_STINGER_T = {0F, 0.056F, 0.111F, 0.222F, 0.278F, 0.333F, 0.444F, 0.556F, 0.667F, 0.722F, 0.833F, 0.889F, 1F};
    private static final float[] TOGE_DOPING_T = {0F, 0.083F, 0.146F, 0.167F, 0.229F, 0.25F, 0.375F, 0.417F, 0.438F, 0.458F, 0.5F, 0.583F, 0.75F, 0.833F, 0.917F, 1F};
    private static final float[] STINGER_FLAIL_T = {0F, 0.111F, 0.167F, 0.333F, 0.361F, 0.444F, 0.50F, 0.611F, 0.639F, 0.722F, 0.806F, 0.833F, 0.889F, 1F};
    /**
     * Quarter keys, the same as TOGE_GRIP_CLIMB_T. The hang tracks end on their first value, so
     * the keys at 0 and 1 agree.
     */
    private static final float[] TOGE_GRIP_HANG_T = {0F, 0.25F, 0.50F, 0.75F, 1F};
    private static final float[] TOGE_GRIP_CLIMB_T = {0F, 0.25F, 0.50F, 0.75F, 1F};

    /**
     * Alternates strikes between f_102811_ and f_102812_ from a -66 degree x base. f_102811_ takes
     * the -54 to -96 swing at 0.167–0.208, 0.417–0.458 and 0.667–0.708, and f_102812_ takes it at
     * 0.292–0.333 and 0.542–0.583.
     */
    public static void doubleStinger(HumanoidModel<?> model, float progress) {
        // Gate is 0 at time 0, 0.5 at 0.042, 1 from 0.125 through 0.792, then 0.5 at 0.958 and 0
        // at 1. It is the first argument of every Mth.m_14179_ call below, so all those fields
        // share one ramp in and one ramp out.
        float gate = PoseTracks.track(progress, DOUBLE_STINGER_T, new float[]{0F, 0.5F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 0.5F, 0F});
        // The first lean track is in degrees: the held value 7 becomes 7 × 0.017453292 ≈ 0.122
        // radians. The second track is passed without that factor and stays at -0.227 between its
        // two -0.254 keys.
        PoseTracks.lean(model,
                PoseTracks.track(progress, DOUBLE_STINGER_T, new float[]{0F, 3.5F, 7F, 7F, 7F, 7F, 7F, 7F, 7F, 7F, 7F, 7F, 7F, 7F, 7F, 7F, 7F, 7F, 7F, 7F, 7F, 7F, 7F, 3.5F, 0F}) * 0.017453292F,
                PoseTracks.track(progress, DOUBLE_STINGER_T, new float[]{0F, -0.254F, -0.227F, -0.227F, -0.227F, -0.227F, -0.227F, -0.227F, -0.227F, -0.227F, -0.227F, -0.227F, -0.227F, -0.227F, -0.227F, -0.227F, -0.227F, -0.227F, -0.227F, -0.227F, -0.227F, -0.227F, -0.227F, -0.254F, 0F}));
        // 0.017453292 is π/180, which turns each degree value into radians. At key time 0.208 the
        // target is -96 × 0.017453292 ≈ -1.676.
        model.f_102811_.f_104203_ = Mth.m_14179_(gate, model.f_102811_.f_104203_, PoseTracks.track(progress, DOUBLE_STINGER_T, new float[]{-66F, -66F, -66F, -54F, -96F, -73.78F, -66F, -66F, -66F, -66F, -60F, -54F, -96F, -73.78F, -66F, -66F, -66F, -66F, -60F, -54F, -96F, -66F, -66F, -66F, -66F}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(gate, model.f_102811_.f_104204_, PoseTracks.track(progress, DOUBLE_STINGER_T, new float[]{-8F, -8F, -8F, 6F, -14F, -9.56F, -8F, -8F, -8F, -8F, -1F, 6F, -14F, -9.56F, -8F, -8F, -8F, -8F, -1F, 6F, -14F, -8F, -8F, -8F, -8F}) * 0.017453292F);
        // This offset is added with += rather than through the gate, and without the degree
        // factor. Its keyed values (1.5, then -3.5 at each strike) therefore apply in full and
        // stack onto whatever the field already holds.
        model.f_102811_.f_104202_ += PoseTracks.track(progress, DOUBLE_STINGER_T, new float[]{0F, 0F, 0F, 1.5F, -3.5F, -0.907F, 0F, 0F, 0F, 0F, 0.75F, 1.5F, -3.5F, -0.907F, 0F, 0F, 0F, 0F, 0.75F, 1.5F, -3.5F, 0F, 0F, 0F, 0F});
        // The strike pattern here is the same -60, -54, -96, -73.78 sequence as f_102811_, placed
        // at keys 0.271–0.375 and 0.521–0.625.
        model.f_102812_.f_104203_ = Mth.m_14179_(gate, model.f_102812_.f_104203_, PoseTracks.track(progress, DOUBLE_STINGER_T, new float[]{-66F, -66F, -66F, -66F, -66F, -66F, -60F, -54F, -96F, -73.78F, -66F, -66F, -66F, -66F, -60F, -54F, -96F, -73.78F, -66F, -66F, -66F, -66F, -66F, -66F, -66F}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(gate, model.f_102812_.f_104204_, PoseTracks.track(progress, DOUBLE_STINGER_T, new float[]{8F, 8F, 8F, 8F, 8F, 8F, 1F, -6F, 14F, 9.56F, 8F, 8F, 8F, 8F, 1F, -6F, 14F, 9.56F, 8F, 8F, 8F, 8F, 8F, 8F, 8F}) * 0.017453292F);
        // Uses the same offsets as the f_102811_ offset above, moved to the f_102812_ strike keys.
        model.f_102812_.f_104202_ += PoseTracks.track(progress, DOUBLE_STINGER_T, new float[]{0F, 0F, 0F, 0F, 0F, 0F, 0.75F, 1.5F, -3.5F, -0.907F, 0F, 0F, 0F, 0F, 0.75F, 1.5F, -3.5F, -0.907F, 0F, 0F, 0F, 0F, 0F, 0F, 0F});
        // Every entry is 14 here and -14 on the next line, so the target never changes and only
        // the gate varies between calls.
        model.f_102813_.f_104203_ = Mth.m_14179_(gate, model.f_102813_.f_104203_, PoseTracks.track(progress, DOUBLE_STINGER_T, new float[]{14F, 14F, 14F, 14F, 14F, 14F, 14F, 14F, 14F, 14F, 14F, 14F, 14F, 14F, 14F, 14F, 14F, 14F, 14F, 14F, 14F, 14F, 14F, 14F, 14F}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(gate, model.f_102814_.f_104203_, PoseTracks.track(progress, DOUBLE_STINGER_T, new float[]{-14F, -14F, -14F, -14F, -14F, -14F, -14F, -14F, -14F, -14F, -14F, -14F, -14F, -14F, -14F, -14F, -14F, -14F, -14F, -14F, -14F, -14F, -14F, -14F, -14F}) * 0.017453292F);
        // Called after all writes, so it receives the model with every field above already set.
        PoseTracks.copyLayers(model);
    }

    /**
     * Alternating jabs. f_102811_ reaches -92 degrees x at 0.375 while its y flips from 76 to -38.
     * Then f_102812_ reaches -92 x at 0.688 while its y goes from -76 at 0.594 to 38.
     */
    public static void stingerFinger(HumanoidModel<?> model, float progress) {
        // Gate reaches 0.844 at 0.094 and 1 at 0.125. It drops back to 0 only at the final key, so
        // the release falls between 0.875 and 1.
        float gate = PoseTracks.track(progress, STINGER_FINGER_T, new float[]{0F, 0.844F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 0F});
        PoseTracks.lean(model,
                PoseTracks.track(progress, STINGER_FINGER_T, new float[]{0F, 5.062F, 6F, 7.266F, 8.734F, 10F, 10F, 10F, 10F, 10F, 10F, 9.556F, 7F, 5.556F, 4F, 0F}) * 0.017453292F,
                PoseTracks.track(progress, STINGER_FINGER_T, new float[]{0F, -0.264F, -0.254F, -0.254F, -0.254F, -0.254F, -0.254F, -0.254F, -0.254F, -0.254F, -0.254F, -0.254F, -0.254F, -0.254F, -0.254F, 0F}));
        model.f_102811_.f_104203_ = Mth.m_14179_(gate, model.f_102811_.f_104203_, PoseTracks.track(progress, STINGER_FINGER_T, new float[]{0F, -65.812F, -78F, -83.184F, -86F, -92F, -83.111F, -80F, -58F, -57.871F, -56.5F, -55.949F, -55.129F, -55F, -40.741F, 0F}) * 0.017453292F);
        // The f_104204_ target changes sign between 0.281 and 0.375: 76 × 0.017453292 ≈ 1.326
        // becomes -38 × 0.017453292 ≈ -0.663.
        model.f_102811_.f_104204_ = Mth.m_14179_(gate, model.f_102811_.f_104204_, PoseTracks.track(progress, STINGER_FINGER_T, new float[]{0F, 43.875F, 52F, 67.552F, 76F, -38F, -51.333F, -56F, -10F, -9.828F, -8F, -7.266F, -6.172F, -6F, -4.444F, 0F}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(gate, model.f_102812_.f_104203_, PoseTracks.track(progress, STINGER_FINGER_T, new float[]{0F, -47.25F, -56F, -56.864F, -58F, -59.584F, -60F, -62.704F, -83.296F, -86F, -92F, -88.889F, -80F, -73.519F, -55F, 0F}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(gate, model.f_102812_.f_104204_, PoseTracks.track(progress, STINGER_FINGER_T, new float[]{0F, 6.75F, 8F, 8.432F, 9F, 9.792F, 10F, 1.056F, -67.056F, -76F, 38F, 42.667F, 56F, 43.556F, 8F, 0F}) * 0.017453292F);
        // Mirrored leg values: 12 here and -12 on the next line from 0.125 onward, both 0 at the
        // first and last keys.
        model.f_102813_.f_104203_ = Mth.m_14179_(gate, model.f_102813_.f_104203_, PoseTracks.track(progress, STINGER_FINGER_T, new float[]{0F, 10.125F, 12F, 12F, 12F, 12F, 12F, 12F, 12F, 12F, 12F, 12F, 12F, 12F, 12F, 0F}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(gate, model.f_102814_.f_104203_, PoseTracks.track(progress, STINGER_FINGER_T, new float[]{0F, -10.125F, -12F, -12F, -12F, -12F, -12F, -12F, -12F, -12F, -12F, -12F, -12F, -12F, -12F, 0F}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * f_102811_ and f_102812_ share identical x tracks and mirrored z tracks. Both reach -18 x and
     * ±26 z at 0.333, then swing to 16 x at 0.583.
     */
    public static void stingerStep(HumanoidModel<?> model, float progress) {
        // The fade-in uses three keys (0.316 at 0.062, 0.844 at 0.125, 1 at 0.167). The fade-out
        // uses two (0.156 at 0.958, then 0 at 1).
        float gate = PoseTracks.track(progress, STINGER_STEP_T, new float[]{0F, 0.316F, 0.844F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 0.156F, 0F});
        // The second lean track holds -0.3 from 0.062 to 0.25, returns to 0, and dips once to
        // -0.261 at 0.562.
        PoseTracks.lean(model,
                PoseTracks.track(progress, STINGER_STEP_T, new float[]{0F, -0.831F, -2.848F, -4.5F, -5.339F, -7.594F, -9F, -7.5F, -6F, 1.5F, 6.656F, 9F, 7F, 6.481F, 5.185F, 0.519F, 0F}) * 0.017453292F,
                PoseTracks.track(progress, STINGER_STEP_T, new float[]{0F, -0.3F, -0.3F, -0.3F, -0.3F, -0.3F, 0F, 0F, 0F, 0F, -0.261F, 0F, 0F, 0F, 0F, 0F, 0F}));
        // Only f_102813_ gets a track in this method's step. It reaches -74 degrees at 0.417 and
        // is 0 from 0.583 on.
        model.f_102813_.f_104203_ = Mth.m_14179_(gate, model.f_102813_.f_104203_, PoseTracks.track(progress, STINGER_STEP_T, new float[]{0F, -8.594F, -27.5F, -40.741F, -46.406F, -55F, -64.5F, -74F, -70F, -35F, -10.938F, 0F, 0F, 0F, 0F, 0F, 0F}) * 0.017453292F);
        // The z targets here and on the next line are exact negatives of each other at every key.
        model.f_102811_.f_104205_ = Mth.m_14179_(gate, model.f_102811_.f_104205_, PoseTracks.track(progress, STINGER_STEP_T, new float[]{0F, 2.399F, 8.227F, 13F, 15.425F, 21.938F, 26F, 24F, 22F, 15F, 10.188F, 8F, 5.184F, 4F, 2.816F, 0.224F, 0F}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(gate, model.f_102812_.f_104205_, PoseTracks.track(progress, STINGER_STEP_T, new float[]{0F, -2.399F, -8.227F, -13F, -15.425F, -21.938F, -26F, -24F, -22F, -15F, -10.188F, -8F, -5.184F, -4F, -2.816F, -0.224F, 0F}) * 0.017453292F);
        model.f_102811_.f_104203_ = Mth.m_14179_(gate, model.f_102811_.f_104203_, PoseTracks.track(progress, STINGER_STEP_T, new float[]{0F, -1.661F, -5.695F, -9F, -10.679F, -15.188F, -18F, -9.185F, 7.185F, 13.481F, 15.331F, 16F, 12F, 11.111F, 8.889F, 0.889F, 0F}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(gate, model.f_102812_.f_104203_, PoseTracks.track(progress, STINGER_STEP_T, new float[]{0F, -1.661F, -5.695F, -9F, -10.679F, -15.188F, -18F, -9.185F, 7.185F, 13.481F, 15.331F, 16F, 12F, 11.111F, 8.889F, 0.889F, 0F}) * 0.017453292F);
        // This f_102808_.f_104203_ offset is added without the gate. It starts and ends at 0 and
        // peaks at 18 degrees (≈0.314 radians) at 0.583.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, STINGER_STEP_T, new float[]{0F, 0.607F, 2.16F, 3.52F, 4.253F, 6.48F, 8.96F, 10F, 14F, 16.75F, 17.656F, 18F, 14F, 12.963F, 10.37F, 1.037F, 0F}) * 0.017453292F;
        PoseTracks.copyLayers(model);
    }

    /**
     * Gate is 0 at time 0 and 1 at every key from 0.25 on. At key 1 the f_102811_ and f_102812_
     * targets are 26 and -26 on f_104205_ and -14 on f_104203_, the values sewingStingerStride
     * starts with.
     */
    public static void sewingStinger(HumanoidModel<?> model, float progress) {
        float gate = PoseTracks.track(progress, SEWING_STINGER_T, new float[]{0F, 1F, 1F, 1F});
        PoseTracks.lean(model,
                PoseTracks.track(progress, SEWING_STINGER_T, new float[]{0F}) * 0.017453292F,
                PoseTracks.track(progress, SEWING_STINGER_T, new float[]{0F, 0F, 0F, 0F}));
        // Both z tracks overshoot to ±42 at 0.75 before settling at ±26 at 1.
        model.f_102811_.f_104205_ = Mth.m_14179_(gate, model.f_102811_.f_104205_, PoseTracks.track(progress, SEWING_STINGER_T, new float[]{0F, 22F, 42F, 26F}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(gate, model.f_102812_.f_104205_, PoseTracks.track(progress, SEWING_STINGER_T, new float[]{0F, -22F, -42F, -26F}) * 0.017453292F);
        model.f_102811_.f_104203_ = Mth.m_14179_(gate, model.f_102811_.f_104203_, PoseTracks.track(progress, SEWING_STINGER_T, new float[]{0F, -10F, -24F, -14F}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(gate, model.f_102812_.f_104203_, PoseTracks.track(progress, SEWING_STINGER_T, new float[]{0F, -10F, -24F, -14F}) * 0.017453292F);
        // Unlike the other tracks in this method, this offset ends at 4 degrees rather than 0.
        // Because it is added with +=, the gate does not scale it.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, SEWING_STINGER_T, new float[]{0F, 2.074F, 8F, 4F}) * 0.017453292F;
        PoseTracks.copyLayers(model);
    }

    /**
     * Gate is 1 at every key. The f_102813_ and f_102814_ x tracks mirror each other (22 and -22
     * at 0.25, swapped at 0.75). f_102811_ x swings between -36 and 8, opposite in phase to
     * f_102812_.
     */
    public static void sewingStingerStride(HumanoidModel<?> model, float progress) {
        float gate = PoseTracks.track(progress, SEWING_STINGER_STRIDE_T, new float[]{1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F});
        // The first lean value is a constant 12 degrees. The second reaches 1 at 0.25 and 0.75 and
        // is 0 at 0, 0.5 and 1, giving two rises per cycle.
        PoseTracks.lean(model,
                PoseTracks.track(progress, SEWING_STINGER_STRIDE_T, new float[]{12F, 12F, 12F, 12F, 12F, 12F, 12F, 12F, 12F}) * 0.017453292F,
                PoseTracks.track(progress, SEWING_STINGER_STRIDE_T, new float[]{0F, 0.5F, 1F, 0.5F, 0F, 0.5F, 1F, 0.5F, 0F}));
        model.f_102813_.f_104203_ = Mth.m_14179_(gate, model.f_102813_.f_104203_, PoseTracks.track(progress, SEWING_STINGER_STRIDE_T, new float[]{0F, 11F, 22F, 11F, 0F, -11F, -22F, -11F, 0F}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(gate, model.f_102814_.f_104203_, PoseTracks.track(progress, SEWING_STINGER_STRIDE_T, new float[]{0F, -11F, -22F, -11F, 0F, 11F, 22F, 11F, 0F}) * 0.017453292F);
        model.f_102811_.f_104203_ = Mth.m_14179_(gate, model.f_102811_.f_104203_, PoseTracks.track(progress, SEWING_STINGER_STRIDE_T, new float[]{-14F, -25F, -36F, -25F, -14F, -3F, 8F, -3F, -14F}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(gate, model.f_102812_.f_104203_, PoseTracks.track(progress, SEWING_STINGER_STRIDE_T, new float[]{-14F, -3F, 8F, -3F, -14F, -25F, -36F, -25F, -14F}) * 0.017453292F);
        // Held at 26 and -26 degrees: the values sewingStinger ends on and sewingStingerDown
        // begins with.
        model.f_102811_.f_104205_ = Mth.m_14179_(gate, model.f_102811_.f_104205_, PoseTracks.track(progress, SEWING_STINGER_STRIDE_T, new float[]{26F, 26F, 26F, 26F, 26F, 26F, 26F, 26F, 26F}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(gate, model.f_102812_.f_104205_, PoseTracks.track(progress, SEWING_STINGER_STRIDE_T, new float[]{-26F, -26F, -26F, -26F, -26F, -26F, -26F, -26F, -26F}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * Starts from the stride's held values (26, -26, -14), moves to ±36 on z at 0.375, and ends
     * every track at 0.
     */
    public static void sewingStingerDown(HumanoidModel<?> model, float progress) {
        // Gate is 1 through 0.75 and 0 only at the last key, so the gate and the targets reach 0
        // together at 1.
        float gate = PoseTracks.track(progress, SEWING_STINGER_DOWN_T, new float[]{1F, 1F, 1F, 1F, 0F});
        PoseTracks.lean(model,
                PoseTracks.track(progress, SEWING_STINGER_DOWN_T, new float[]{0F}) * 0.017453292F,
                PoseTracks.track(progress, SEWING_STINGER_DOWN_T, new float[]{0F, 0F, 0F, 0F, 0F}));
        model.f_102811_.f_104205_ = Mth.m_14179_(gate, model.f_102811_.f_104205_, PoseTracks.track(progress, SEWING_STINGER_DOWN_T, new float[]{26F, 33.407F, 36F, 18F, 0F}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(gate, model.f_102812_.f_104205_, PoseTracks.track(progress, SEWING_STINGER_DOWN_T, new float[]{-26F, -33.407F, -36F, -18F, 0F}) * 0.017453292F);
        model.f_102811_.f_104203_ = Mth.m_14179_(gate, model.f_102811_.f_104203_, PoseTracks.track(progress, SEWING_STINGER_DOWN_T, new float[]{-14F, -12.444F, -11F, -8F, 0F}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(gate, model.f_102812_.f_104203_, PoseTracks.track(progress, SEWING_STINGER_DOWN_T, new float[]{-14F, -12.444F, -11F, -8F, 0F}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * The first lean track climbs to 56 degrees by 0.333 and holds through 0.667. Over the same
     * span the f_102811_ and f_102812_ x tracks both hold 52.
     */
    public static void seaUrchinStinger(HumanoidModel<?> model, float progress) {
        // Gate ramps through 0.5 at 0.056 to 1 at 0.111 and returns to 0 only at the last key.
        float gate = PoseTracks.track(progress, SEA_URCHIN_STINGER_T, new float[]{0F, 0.5F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 0F});
        PoseTracks.lean(model,
                PoseTracks.track(progress, SEA_URCHIN_STINGER_T, new float[]{0F, 6.562F, 21F, 42F, 49F, 56F, 56F, 56F, 56F, 44.074F, 10F, 7.407F, 0F}) * 0.017453292F,
                PoseTracks.track(progress, SEA_URCHIN_STINGER_T, new float[]{0F, -0.159F, -0.265F, -0.148F, -0.185F, -0.2F, -0.227F, -0.2F, -0.2F, -0.205F, -0.191F, -0.052F, 0F}));
        // Added without the gate. It drops to -20 degrees at 0.222 and returns to 0 at the end.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, SEA_URCHIN_STINGER_T, new float[]{0F, -3.125F, -10F, -20F, -17F, -14F, -10F, -6F, -14F, -12.963F, -7F, -3.63F, 0F}) * 0.017453292F;
        model.f_102811_.f_104203_ = Mth.m_14179_(gate, model.f_102811_.f_104203_, PoseTracks.track(progress, SEA_URCHIN_STINGER_T, new float[]{0F, 5.938F, 19F, 38F, 45F, 52F, 52F, 52F, 52F, 41.111F, 10F, 7.407F, 0F}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(gate, model.f_102812_.f_104203_, PoseTracks.track(progress, SEA_URCHIN_STINGER_T, new float[]{0F, 5.938F, 19F, 38F, 45F, 52F, 52F, 52F, 52F, 41.111F, 10F, 7.407F, 0F}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(gate, model.f_102811_.f_104205_, PoseTracks.track(progress, SEA_URCHIN_STINGER_T, new float[]{0F, 2.188F, 7F, 14F, 14.086F, 14.312F, 15F, 15.688F, 16F, 14.815F, 8F, 4.148F, 0F}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(gate, model.f_102812_.f_104205_, PoseTracks.track(progress, SEA_URCHIN_STINGER_T, new float[]{0F, -2.188F, -7F, -14F, -14.086F, -14.312F, -15F, -15.688F, -16F, -14.815F, -8F, -4.148F, 0F}) * 0.017453292F);
        // The leg tracks flip briefly at 0.444. f_102813_ goes 26, -14, 26 across 0.333, 0.444 and
        // 0.556, and f_102814_ goes -30, 18, -30 over the same keys.
        model.f_102813_.f_104203_ = Mth.m_14179_(gate, model.f_102813_.f_104203_, PoseTracks.track(progress, SEA_URCHIN_STINGER_T, new float[]{0F, 2.812F, 9F, 18F, 22F, 26F, -14F, 26F, 18F, 15.188F, 2.812F, 0F, 0F}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(gate, model.f_102814_.f_104203_, PoseTracks.track(progress, SEA_URCHIN_STINGER_T, new float[]{0F, -3.75F, -12F, -24F, -27F, -30F, 18F, -30F, -20F, -16.875F, -3.125F, 0F, 0F}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * Runs in two phases. Up to 0.25, the f_102811_ and f_102812_ x tracks rise together to -110
     * with mirrored y at ±54. From 0.417 the z tracks open to ±58 at 0.583 while y returns to 0.
     */
    public static void togeDoping(HumanoidModel<?> model, float progress) {
        float gate = PoseTracks.track(progress, TOGE_DOPING_T, new float[]{0F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 0F});
        PoseTracks.lean(model,
                PoseTracks.track(progress, TOGE_DOPING_T, new float[]{0F, 4F, 7.656F, 8F, 11.375F, 12F, 10F, 7.92F, 5.68F, 2.96F, -2.96F, -10F, -6.296F, -5F, -2.5F, 0F}) * 0.017453292F,
                PoseTracks.track(progress, TOGE_DOPING_T, new float[]{0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, -0.262F, -0.232F, -0.184F, -0.128F, 0F}));
        model.f_102811_.f_104203_ = Mth.m_14179_(gate, model.f_102811_.f_104203_, PoseTracks.track(progress, TOGE_DOPING_T, new float[]{0F, -50F, -95.703F, -100F, -108.438F, -110F, -108F, -84F, -67.5F, -60F, -50.667F, -24F, -15.111F, -12F, -6F, 0F}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(gate, model.f_102812_.f_104203_, PoseTracks.track(progress, TOGE_DOPING_T, new float[]{0F, -50F, -95.703F, -100F, -108.438F, -110F, -108F, -84F, -67.5F, -60F, -50.667F, -24F, -15.111F, -12F, -6F, 0F}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(gate, model.f_102811_.f_104204_, PoseTracks.track(progress, TOGE_DOPING_T, new float[]{0F, -22F, -42.109F, -44F, -52.438F, -54F, -52F, -35F, -23.312F, -18F, -13.333F, 0F, 0F, 0F, 0F, 0F}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(gate, model.f_102812_.f_104204_, PoseTracks.track(progress, TOGE_DOPING_T, new float[]{0F, 22F, 42.109F, 44F, 52.438F, 54F, 52F, 35F, 23.312F, 18F, 13.333F, 0F, 0F, 0F, 0F, 0F}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(gate, model.f_102811_.f_104205_, PoseTracks.track(progress, TOGE_DOPING_T, new float[]{0F, 0F, 0F, 0F, 0F, 0F, 0F, 11F, 18.562F, 22F, 31.333F, 58F, 40.222F, 34F, 17F, 0F}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(gate, model.f_102812_.f_104205_, PoseTracks.track(progress, TOGE_DOPING_T, new float[]{0F, 0F, 0F, 0F, 0F, 0F, 0F, -11F, -18.562F, -22F, -31.333F, -58F, -40.222F, -34F, -17F, 0F}) * 0.017453292F);
        // This offset goes from +12 degrees at 0.25 to -24 at 0.583. It is added to the existing
        // value without the gate.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, TOGE_DOPING_T, new float[]{0F, 3.111F, 7.486F, 8.889F, 11.764F, 12F, 8F, 4.672F, 1.088F, -3.264F, -12.736F, -24F, -18F, -11F, -4F, 0F}) * 0.017453292F;
        // The z tracks here and on the next line stay 0 until 0.583, where they are ±8, then taper
        // to 0.
        model.f_102813_.f_104205_ = Mth.m_14179_(gate, model.f_102813_.f_104205_, PoseTracks.track(progress, TOGE_DOPING_T, new float[]{0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 8F, 5.184F, 2.816F, 0.832F, 0F}) * 0.017453292F);
        model.f_102814_.f_104205_ = Mth.m_14179_(gate, model.f_102814_.f_104205_, PoseTracks.track(progress, TOGE_DOPING_T, new float[]{0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, -8F, -5.184F, -2.816F, -0.832F, 0F}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * f_102811_ x is driven to -172 degrees at 0.444 and drops to -42 at 0.5, a 130-degree change
     * within 0.056 of progress. f_102812_ then takes its turn, its y jumping from -72 at 0.639 to
     * 40 at 0.722.
     */
    public static void stingerFlail(HumanoidModel<?> model, float progress) {
        float gate = PoseTracks.track(progress, STINGER_FLAIL_T, new float[]{0F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 0F});
        // The first lean track swings from -9 degrees at 0.361 to 22 at 0.5, in step with the
        // f_102811_ drop.
        PoseTracks.lean(model,
                PoseTracks.track(progress, STINGER_FLAIL_T, new float[]{0F, -2.032F, -3.982F, -8.848F, -9F, 11.088F, 22F, 14F, 13.688F, 12F, 9.408F, 7.776F, 4.224F, 0F}) * 0.017453292F,
                PoseTracks.track(progress, STINGER_FLAIL_T, new float[]{0F, -0.178F, -0.229F, -0.265F, -0.264F, -0.22F, -0.186F, -0.213F, -0.223F, -0.25F, -0.263F, -0.264F, -0.265F, 0F}));
        model.f_102811_.f_104203_ = Mth.m_14179_(gate, model.f_102811_.f_104203_, PoseTracks.track(progress, STINGER_FLAIL_T, new float[]{0F, -44.444F, -60F, -162.017F, -168F, -172F, -42F, -30F, -28.75F, -22F, -17.248F, -14.256F, -7.744F, 0F}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(gate, model.f_102811_.f_104205_, PoseTracks.track(progress, STINGER_FLAIL_T, new float[]{0F, 3.161F, 6.194F, 13.764F, 14F, 7.52F, 4F, 3.495F, 3.246F, 2.332F, 1.344F, 1.037F, 0.505F, 0F}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(gate, model.f_102812_.f_104203_, PoseTracks.track(progress, STINGER_FLAIL_T, new float[]{0F, -4.688F, -9.492F, -25.312F, -27.231F, -30F, -41.102F, -82.898F, -86F, -92F, -78F, -73.679F, -47.3F, 0F}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(gate, model.f_102812_.f_104204_, PoseTracks.track(progress, STINGER_FLAIL_T, new float[]{0F, -3.125F, -6.328F, -16.875F, -18.154F, -20F, -30.309F, -69.12F, -72F, 40F, 58F, 54.787F, 35.172F, 0F}) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(gate, model.f_102813_.f_104203_, PoseTracks.track(progress, STINGER_FLAIL_T, new float[]{0F, 2.593F, 5F, 10F, 10.444F, 14.444F, 16F, 14.81F, 14.251F, 12.362F, 10.708F, 10.332F, 10F, 0F}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(gate, model.f_102814_.f_104203_, PoseTracks.track(progress, STINGER_FLAIL_T, new float[]{0F, -2.593F, -5F, -10F, -10.444F, -14.444F, -16F, -14.81F, -14.251F, -12.362F, -10.708F, -10.332F, -10F, 0F}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * No lean call here, and the gate is 1 at all five keys. The f_102811_ and f_102812_ x tracks
     * move ±6 around -170 in opposite phase (-164 against -176 at 0.25, swapped at 0.75). Both are
     * keyed at -170 at 0 and 1.
     */
    public static void togeGripHang(HumanoidModel<?> model, float progress) {
        float gate = PoseTracks.track(progress, TOGE_GRIP_HANG_T, new float[]{1F, 1F, 1F, 1F, 1F});
        model.f_102811_.f_104203_ = Mth.m_14179_(gate, model.f_102811_.f_104203_, PoseTracks.track(progress, TOGE_GRIP_HANG_T, new float[]{-170F, -164F, -170F, -176F, -170F}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(gate, model.f_102812_.f_104203_, PoseTracks.track(progress, TOGE_GRIP_HANG_T, new float[]{-170F, -176F, -170F, -164F, -170F}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(gate, model.f_102811_.f_104205_, PoseTracks.track(progress, TOGE_GRIP_HANG_T, new float[]{10F, 10F, 10F, 10F, 10F}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(gate, model.f_102812_.f_104205_, PoseTracks.track(progress, TOGE_GRIP_HANG_T, new float[]{-10F, -10F, -10F, -10F, -10F}) * 0.017453292F);
        // A constant -10 degree offset, added with += on every call.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, TOGE_GRIP_HANG_T, new float[]{-10F, -10F, -10F, -10F, -10F}) * 0.017453292F;
        PoseTracks.copyLayers(model);
    }

    /**
     * Same structure as togeGripHang with wider swings. The x tracks move ±25 around -150, and the
     * f_102813_ and f_102814_ x tracks swing between -2 and -38 around -20, opposite to each
     * other.
     */
    public static void togeGripClimb(HumanoidModel<?> model, float progress) {
        float gate = PoseTracks.track(progress, TOGE_GRIP_CLIMB_T, new float[]{1F, 1F, 1F, 1F, 1F});
        model.f_102811_.f_104203_ = Mth.m_14179_(gate, model.f_102811_.f_104203_, PoseTracks.track(progress, TOGE_GRIP_CLIMB_T, new float[]{-150F, -175F, -150F, -125F, -150F}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(gate, model.f_102812_.f_104203_, PoseTracks.track(progress, TOGE_GRIP_CLIMB_T, new float[]{-150F, -125F, -150F, -175F, -150F}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(gate, model.f_102811_.f_104205_, PoseTracks.track(progress, TOGE_GRIP_CLIMB_T, new float[]{12F, 12F, 12F, 12F, 12F}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(gate, model.f_102812_.f_104205_, PoseTracks.track(progress, TOGE_GRIP_CLIMB_T, new float[]{-12F, -12F, -12F, -12F, -12F}) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(gate, model.f_102813_.f_104203_, PoseTracks.track(progress, TOGE_GRIP_CLIMB_T, new float[]{-20F, -2F, -20F, -38F, -20F}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(gate, model.f_102814_.f_104203_, PoseTracks.track(progress, TOGE_GRIP_CLIMB_T, new float[]{-20F, -38F, -20F, -2F, -20F}) * 0.017453292F);
        // A constant -20 degree offset, twice the hang value, added without the gate.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, TOGE_GRIP_CLIMB_T, new float[]{-20F, -20F, -20F, -20F, -20F}) * 0.017453292F;
        PoseTracks.copyLayers(model);
    }

    /**
     * A private constructor keeps the class from being instantiated; every member is static.
     */
    private TogePoses() {}
}

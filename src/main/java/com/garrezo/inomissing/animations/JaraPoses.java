/*
 * Poses a HumanoidModel for four chain animations from a single progress value, reading keyframed
 * angle and offset tracks through PoseTracks.track against one constant time array per animation.
 * Each method first builds a weight track, then gives a lean angle and amount to PoseTracks.lean,
 * then writes part rotations and offsets on the model, and ends with PoseTracks.copyLayers.
 * Rotations written through Mth.m_14179_ take the weight, the part's current value and a keyframed
 * target, while the += lines add their track to whatever the model already holds. The class itself
 * holds only the constant time arrays.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Keyframed poses for Jara's chain animations (Chain Hammer, Chain Thrower, Mad Chain, Gigantea),
 * driven by {@link PoseTracks}. Each rotation is blended from the current pose by a weight track
 * that fades in at the start of the animation and back out at its end.
 */
public final class JaraPoses {

    /**
     * Six keyframe times for chainHammer, rising from 0.0 to 1.0; every value array in that method
     * has exactly six entries, one per time, and must keep that length if a time is added or
     * removed.
     */
    private static final float[] CHAIN_HAMMER_T = {0.0F, 0.214F, 0.429F, 0.571F, 0.75F, 1.0F};
    /**
     * Five keyframe times for chainThrow; each of its value arrays pairs with these entry for
     * entry.
     */
    private static final float[] CHAIN_THROW_T = {0.0F, 0.25F, 0.5F, 0.75F, 1.0F};
    /**
     * Nineteen times for madChain: the first step is 0.042, then steps of about 0.056 run up to
     * 0.889, and the last step to 1.0 spans 0.111, so the return to zero takes longer than the
     * ramp in.
     */
    private static final float[] MAD_CHAIN_T = {0.0F, 0.042F, 0.056F, 0.111F, 0.167F, 0.222F, 0.278F,
            0.333F, 0.389F, 0.444F, 0.5F, 0.556F, 0.611F, 0.667F, 0.722F, 0.778F, 0.833F, 0.889F, 1.0F};
    /**
     * Seven keyframe times for gigantea; each of its value arrays has seven entries.
     */
    private static final float[] GIGANTEA_T = {0.0F, 0.167F, 0.375F, 0.542F, 0.667F, 0.833F, 1.0F};

    /**
     * Progress is read on the 0.0 to 1.0 scale of CHAIN_HAMMER_T, and every value array here
     * begins and ends with 0 at those two times.
     */
    public static void chainHammer(HumanoidModel<?> model, float progress) {
        // Weight is 0 at the first and last keyframes and 1 at the four between, from 0.214
        // through 0.75.
        float weight = PoseTracks.track(progress, CHAIN_HAMMER_T, new float[]{0, 1, 1, 1, 1, 0});
        // The first lean argument is a degree track turned into radians by 0.017453292F, which
        // equals π/180; the second track is passed as given.
        PoseTracks.lean(model,
                PoseTracks.track(progress, CHAIN_HAMMER_T, new float[]{0, -3, -4, 10, 8, 0}) * 0.017453292F,
                PoseTracks.track(progress, CHAIN_HAMMER_T, new float[]{0, 0, -0.1F, -0.3F, -0.3F, 0}));
        // Added rather than blended, so the weight does not scale it; its own track returns to 0
        // at the last keyframe instead.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, CHAIN_HAMMER_T, new float[]{0, 3, 3, -6, -5, 0}) * 0.017453292F;
        // Example: at the 0.429 keyframe the target is 30 degrees, and 30 × 0.017453292 gives
        // about 0.524 radians, which goes to Mth.m_14179_ with the weight and the current
        // f_104203_.
        model.f_102811_.f_104203_ = Mth.m_14179_(weight, model.f_102811_.f_104203_, PoseTracks.track(progress, CHAIN_HAMMER_T, new float[]{0, -75, 30, -90, -88, 0}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(weight, model.f_102811_.f_104205_, PoseTracks.track(progress, CHAIN_HAMMER_T, new float[]{0, 28, 10, 0, 0, 0}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(weight, model.f_102811_.f_104204_, PoseTracks.track(progress, CHAIN_HAMMER_T, new float[]{0, -10, 36, -12, -12, 0}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(weight, model.f_102812_.f_104203_, PoseTracks.track(progress, CHAIN_HAMMER_T, new float[]{0, -10, -34, 24, 20, 0}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(weight, model.f_102812_.f_104205_, PoseTracks.track(progress, CHAIN_HAMMER_T, new float[]{0, -6, -8, -12, -10, 0}) * 0.017453292F);
        // Uses the same values as the f_102810_.f_104204_ track below; editing one alone makes the
        // two differ.
        model.f_102812_.f_104204_ = Mth.m_14179_(weight, model.f_102812_.f_104204_, PoseTracks.track(progress, CHAIN_HAMMER_T, new float[]{0, 6, 22, -20, -18, 0}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(weight, model.f_102814_.f_104203_, PoseTracks.track(progress, CHAIN_HAMMER_T, new float[]{0, 0, 2, -16, -14, 0}) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(weight, model.f_102813_.f_104203_, PoseTracks.track(progress, CHAIN_HAMMER_T, new float[]{0, 0, -2, 12, 10, 0}) * 0.017453292F);
        model.f_102810_.f_104204_ = Mth.m_14179_(weight, model.f_102810_.f_104204_, PoseTracks.track(progress, CHAIN_HAMMER_T, new float[]{0, 6, 22, -20, -18, 0}) * 0.017453292F);
        // The two f_104202_ tracks are exact negatives of each other, as are the two f_104200_
        // tracks; these offsets take no degree factor.
        model.f_102811_.f_104202_ += PoseTracks.track(progress, CHAIN_HAMMER_T, new float[]{0, 0.523F, 1.873F, -1.71F, -1.545F, 0});
        model.f_102812_.f_104202_ += PoseTracks.track(progress, CHAIN_HAMMER_T, new float[]{0, -0.523F, -1.873F, 1.71F, 1.545F, 0});
        model.f_102811_.f_104200_ += PoseTracks.track(progress, CHAIN_HAMMER_T, new float[]{0, 0.027F, 0.364F, 0.302F, 0.245F, 0});
        model.f_102812_.f_104200_ += PoseTracks.track(progress, CHAIN_HAMMER_T, new float[]{0, -0.027F, -0.364F, -0.302F, -0.245F, 0});
        // Runs after every part above has been written, so it sees the finished pose.
        PoseTracks.copyLayers(model);
    }

    /**
     * Same order of steps as chainHammer, on five keyframes; progress is read on the CHAIN_THROW_T
     * scale.
     */
    public static void chainThrow(HumanoidModel<?> model, float progress) {
        float weight = PoseTracks.track(progress, CHAIN_THROW_T, new float[]{0, 1, 1, 1, 0});
        PoseTracks.lean(model,
                PoseTracks.track(progress, CHAIN_THROW_T, new float[]{0, -4, 9, 7, 0}) * 0.017453292F,
                PoseTracks.track(progress, CHAIN_THROW_T, new float[]{0, -0.15F, -0.3F, -0.3F, 0}));
        model.f_102808_.f_104203_ += PoseTracks.track(progress, CHAIN_THROW_T, new float[]{0, 2, -5, -4, 0}) * 0.017453292F;
        // Between the 0.25 and 0.5 keyframes this target swings from 50 to -92 degrees, a change
        // of 142 degrees, about 2.48 radians, over a quarter of the animation.
        model.f_102811_.f_104203_ = Mth.m_14179_(weight, model.f_102811_.f_104203_, PoseTracks.track(progress, CHAIN_THROW_T, new float[]{0, 50, -92, -88, 0}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(weight, model.f_102811_.f_104205_, PoseTracks.track(progress, CHAIN_THROW_T, new float[]{0, 18, 0, 0, 0}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(weight, model.f_102811_.f_104204_, PoseTracks.track(progress, CHAIN_THROW_T, new float[]{0, 20, -8, -8, 0}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(weight, model.f_102812_.f_104203_, PoseTracks.track(progress, CHAIN_THROW_T, new float[]{0, -30, 34, 28, 0}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(weight, model.f_102812_.f_104205_, PoseTracks.track(progress, CHAIN_THROW_T, new float[]{0, -8, -14, -12, 0}) * 0.017453292F);
        // Shares its values with the f_102810_.f_104204_ track below.
        model.f_102812_.f_104204_ = Mth.m_14179_(weight, model.f_102812_.f_104204_, PoseTracks.track(progress, CHAIN_THROW_T, new float[]{0, 24, -22, -18, 0}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(weight, model.f_102814_.f_104203_, PoseTracks.track(progress, CHAIN_THROW_T, new float[]{0, 4, -18, -14, 0}) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(weight, model.f_102813_.f_104203_, PoseTracks.track(progress, CHAIN_THROW_T, new float[]{0, -4, 14, 10, 0}) * 0.017453292F);
        model.f_102810_.f_104204_ = Mth.m_14179_(weight, model.f_102810_.f_104204_, PoseTracks.track(progress, CHAIN_THROW_T, new float[]{0, 24, -22, -18, 0}) * 0.017453292F);
        // Mirrored pair again: f_102812_ gets the negated values, and the f_104200_ pair below
        // follows the same rule.
        model.f_102811_.f_104202_ += PoseTracks.track(progress, CHAIN_THROW_T, new float[]{0, 2.034F, -1.873F, -1.545F, 0});
        model.f_102812_.f_104202_ += PoseTracks.track(progress, CHAIN_THROW_T, new float[]{0, -2.034F, 1.873F, 1.545F, 0});
        model.f_102811_.f_104200_ += PoseTracks.track(progress, CHAIN_THROW_T, new float[]{0, 0.432F, 0.364F, 0.245F, 0});
        model.f_102812_.f_104200_ += PoseTracks.track(progress, CHAIN_THROW_T, new float[]{0, -0.432F, -0.364F, -0.245F, 0});
        PoseTracks.copyLayers(model);
    }

    /**
     * Every track's inner 17 entries alternate between two values, starting and ending on the
     * first, so the pose repeats one back-and-forth from 0.042 to 0.889 before the closing 0.
     */
    public static void madChain(HumanoidModel<?> model, float progress) {
        // Nineteen entries matching MAD_CHAIN_T; a keyframe added there must be added to every
        // array in this method.
        float weight = PoseTracks.track(progress, MAD_CHAIN_T, new float[]{0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0});
        PoseTracks.lean(model,
                PoseTracks.track(progress, MAD_CHAIN_T, new float[]{0, 5, 2, 5, 2, 5, 2, 5, 2, 5, 2, 5, 2, 5, 2, 5, 2, 5, 0}) * 0.017453292F,
                PoseTracks.track(progress, MAD_CHAIN_T, new float[]{0, -0.2F, -0.2F, -0.2F, -0.2F, -0.2F, -0.2F, -0.2F, -0.2F, -0.2F, -0.2F, -0.2F, -0.2F, -0.2F, -0.2F, -0.2F, -0.2F, -0.2F, 0}));
        model.f_102808_.f_104203_ += PoseTracks.track(progress, MAD_CHAIN_T, new float[]{0, -2, -4, -2, -4, -2, -4, -2, -4, -2, -4, -2, -4, -2, -4, -2, -4, -2, 0}) * 0.017453292F;
        model.f_102811_.f_104203_ = Mth.m_14179_(weight, model.f_102811_.f_104203_, PoseTracks.track(progress, MAD_CHAIN_T, new float[]{0, -88, -97, -88, -97, -88, -97, -88, -97, -88, -97, -88, -97, -88, -97, -88, -97, -88, 0}) * 0.017453292F);
        // A constant inner value such as -6 still starts and ends at 0 at the outer keyframes.
        model.f_102811_.f_104204_ = Mth.m_14179_(weight, model.f_102811_.f_104204_, PoseTracks.track(progress, MAD_CHAIN_T, new float[]{0, -6, -6, -6, -6, -6, -6, -6, -6, -6, -6, -6, -6, -6, -6, -6, -6, -6, 0}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(weight, model.f_102812_.f_104203_, PoseTracks.track(progress, MAD_CHAIN_T, new float[]{0, -62, -66, -62, -66, -62, -66, -62, -66, -62, -66, -62, -66, -62, -66, -62, -66, -62, 0}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(weight, model.f_102812_.f_104204_, PoseTracks.track(progress, MAD_CHAIN_T, new float[]{0, 46, 46, 46, 46, 46, 46, 46, 46, 46, 46, 46, 46, 46, 46, 46, 46, 46, 0}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(weight, model.f_102814_.f_104203_, PoseTracks.track(progress, MAD_CHAIN_T, new float[]{0, -10, -10, -10, -10, -10, -10, -10, -10, -10, -10, -10, -10, -10, -10, -10, -10, -10, 0}) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(weight, model.f_102813_.f_104203_, PoseTracks.track(progress, MAD_CHAIN_T, new float[]{0, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 0}) * 0.017453292F);
        model.f_102810_.f_104204_ = Mth.m_14179_(weight, model.f_102810_.f_104204_, PoseTracks.track(progress, MAD_CHAIN_T, new float[]{0, -12, -9, -12, -9, -12, -9, -12, -9, -12, -9, -12, -9, -12, -9, -12, -9, -12, 0}) * 0.017453292F);
        // Unlike the other methods, these two f_104202_ tracks are not negatives of each other:
        // -1.04 pairs with 1.04, but 0.118 pairs with 0.782.
        model.f_102811_.f_104202_ += PoseTracks.track(progress, MAD_CHAIN_T, new float[]{0, -1.04F, 0.118F, -1.04F, 0.118F, -1.04F, 0.118F, -1.04F, 0.118F, -1.04F, 0.118F, -1.04F, 0.118F, -1.04F, 0.118F, -1.04F, 0.118F, -1.04F, 0});
        model.f_102812_.f_104202_ += PoseTracks.track(progress, MAD_CHAIN_T, new float[]{0, 1.04F, 0.782F, 1.04F, 0.782F, 1.04F, 0.782F, 1.04F, 0.782F, 1.04F, 0.782F, 1.04F, 0.782F, 1.04F, 0.782F, 1.04F, 0.782F, 1.04F, 0});
        // The f_104200_ tracks here stay exact negatives of each other.
        model.f_102811_.f_104200_ += PoseTracks.track(progress, MAD_CHAIN_T, new float[]{0, 0.109F, 0.062F, 0.109F, 0.062F, 0.109F, 0.062F, 0.109F, 0.062F, 0.109F, 0.062F, 0.109F, 0.062F, 0.109F, 0.062F, 0.109F, 0.062F, 0.109F, 0});
        model.f_102812_.f_104200_ += PoseTracks.track(progress, MAD_CHAIN_T, new float[]{0, -0.109F, -0.062F, -0.109F, -0.062F, -0.109F, -0.062F, -0.109F, -0.062F, -0.109F, -0.062F, -0.109F, -0.062F, -0.109F, -0.062F, -0.109F, -0.062F, -0.109F, 0});
        PoseTracks.copyLayers(model);
    }

    /**
     * Writes no f_104202_ or f_104200_ offsets; f_102808_.f_104203_ is added and every other
     * rotation goes through Mth.m_14179_.
     */
    public static void gigantea(HumanoidModel<?> model, float progress) {
        float weight = PoseTracks.track(progress, GIGANTEA_T, new float[]{0, 1, 1, 1, 1, 1, 0});
        PoseTracks.lean(model,
                PoseTracks.track(progress, GIGANTEA_T, new float[]{0, 14, -10, -8, -10, 3, 0}) * 0.017453292F,
                PoseTracks.track(progress, GIGANTEA_T, new float[]{0, -0.1F, -0.3F, -0.3F, -0.3F, -0.3F, 0}));
        // This track already reaches 0 at 0.833, one keyframe before the end.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, GIGANTEA_T, new float[]{0, 12, -16, -13, -16, 0, 0}) * 0.017453292F;
        // f_102811_ and f_102812_ share identical f_104203_ values, while their f_104204_ and
        // f_104205_ tracks below are negated per part.
        model.f_102811_.f_104203_ = Mth.m_14179_(weight, model.f_102811_.f_104203_, PoseTracks.track(progress, GIGANTEA_T, new float[]{0, -62, -18, -13, -20, -14, 0}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(weight, model.f_102812_.f_104203_, PoseTracks.track(progress, GIGANTEA_T, new float[]{0, -62, -18, -13, -20, -14, 0}) * 0.017453292F);
        // Nonzero only at the 0.167 keyframe: -50 here and 50 for f_102812_.
        model.f_102811_.f_104204_ = Mth.m_14179_(weight, model.f_102811_.f_104204_, PoseTracks.track(progress, GIGANTEA_T, new float[]{0, -50, 0, 0, 0, 0, 0}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(weight, model.f_102812_.f_104204_, PoseTracks.track(progress, GIGANTEA_T, new float[]{0, 50, 0, 0, 0, 0, 0}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(weight, model.f_102811_.f_104205_, PoseTracks.track(progress, GIGANTEA_T, new float[]{0, 0, 72, 65, 72, 28, 0}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(weight, model.f_102812_.f_104205_, PoseTracks.track(progress, GIGANTEA_T, new float[]{0, 0, -72, -65, -72, -28, 0}) * 0.017453292F);
        // f_102813_ and f_102814_ take negated f_104205_ tracks, 6 against -6 through the middle
        // keyframes.
        model.f_102813_.f_104205_ = Mth.m_14179_(weight, model.f_102813_.f_104205_, PoseTracks.track(progress, GIGANTEA_T, new float[]{0, 2, 6, 6, 6, 6, 0}) * 0.017453292F);
        model.f_102814_.f_104205_ = Mth.m_14179_(weight, model.f_102814_.f_104205_, PoseTracks.track(progress, GIGANTEA_T, new float[]{0, -2, -6, -6, -6, -6, 0}) * 0.017453292F);
        // Runs last, as in the other methods.
        PoseTracks.copyLayers(model);
    }

    /**
     * Private so the class, whose members are all static, cannot be instantiated.
     */
    private JaraPoses() {}
}

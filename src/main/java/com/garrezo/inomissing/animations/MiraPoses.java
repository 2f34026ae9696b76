/*
 * Applies keyed poses for eight abilities to a HumanoidModel, one static method per pose that
 * takes the model and a progress value t. Each method reads PoseTracks.track with its own key-time
 * array and a value list, scales rotation results by D2R, and passes arm and body angles to
 * Mth.m_14179_ together with a weight track and the current value. Head offsets and pivot offsets
 * are added with += instead, and five of the poses first call PoseTracks.lean. Each method ends
 * with PoseTracks.copyLayers, and the methods share only constant fields.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Keyframed arm, body and head poses for Mira's abilities. Rotation keys are
 * given in degrees; position keys are added directly to the part pivots.
 */
public final class MiraPoses {

    /**
     * Applied only to rotation keys; the position keys added to f_104202_ and f_104200_ are used
     * without this factor.
     */
    private static final float D2R = 0.017453292F;

    // Normalized key times of the reflection pose.
    private static final float[] REFLECTION_T = {0f, 0.5f, 1f};

    // Normalized key times of the mirror pose.
    private static final float[] MIRROR_T = {0f, 0.083f, 0.167f, 0.25f, 0.333f, 0.417f, 0.5f, 0.583f, 0.75f, 1f};

    // Normalized key times of the mirror world pose.
    private static final float[] MIRRO_WORLD_T = {0f, 0.1f, 0.3f, 0.5f, 1f};

    // Normalized key times of the self image pose.
    private static final float[] IMAGE_SELF_T = {0f, 0.333f, 0.583f, 0.75f, 1f};

    // Normalized key times of the image give pose.
    private static final float[] IMAGE_GIVE_T = {0f, 0.333f, 0.417f, 0.583f, 0.75f, 1f};

    // Normalized key times of the decoys pose.
    private static final float[] DECOYS_T = {0f, 0.071f, 0.571f, 0.714f, 1f};

    // Normalized key times of the ask pose.
    private static final float[] ASK_T = {0f, 0.312f, 0.625f, 0.75f, 1f};

    // Normalized key times of the pull pose.
    private static final float[] PULL_T = {0f, 0.286f, 0.357f, 0.714f, 1f};

    /**
     * Only f_102811_ gets both pitch and yaw targets; f_102812_ receives a 10 degree pitch target
     * and its yaw is not written.
     */
    public static void reflection(HumanoidModel<?> model, float t) {
        // The last swing key is 1 rather than 0 as in the other poses, so the arm writes keep
        // their full keyed weight at the final key time.
        float swing = PoseTracks.track(t, REFLECTION_T, new float[]{0f, 1f, 1f});
        // Lean keys reach -3 degrees, about -0.0524 radians, at key 0.5 and keep that value at the
        // last key.
        PoseTracks.lean(model,
                PoseTracks.track(t, REFLECTION_T, new float[]{0f, -3f, -3f}) * D2R,
                PoseTracks.track(t, REFLECTION_T, new float[]{0f}));
        float lr = PoseTracks.track(t, REFLECTION_T, new float[]{0f, -133.1f, -133.1f}) * D2R;
        float ly = PoseTracks.track(t, REFLECTION_T, new float[]{0f, -10.8f, -10.8f}) * D2R;
        model.f_102811_.f_104203_ = Mth.m_14179_(swing, model.f_102811_.f_104203_, lr);
        model.f_102811_.f_104204_ = Mth.m_14179_(swing, model.f_102811_.f_104204_, ly);
        model.f_102812_.f_104203_ = Mth.m_14179_(swing, model.f_102812_.f_104203_,
                PoseTracks.track(t, REFLECTION_T, new float[]{0f, 10f, 10f}) * D2R);
        PoseTracks.copyLayers(model);
    }

    /**
     * Swing is 1 at every inner key of the ten-key MIRROR_T, while the f_102811_ pitch keys shrink
     * from -128.7 to -80.9 degrees and return to -128.7, so the motion comes from the keyed
     * targets and not from the weight.
     */
    public static void mirror(HumanoidModel<?> model, float t) {
        float swing = PoseTracks.track(t, MIRROR_T, new float[]{0f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0f});
        model.f_102811_.f_104203_ = Mth.m_14179_(swing, model.f_102811_.f_104203_,
                PoseTracks.track(t, MIRROR_T, new float[]{0f, -128.7f, -116.8f, -94.1f, -80.9f, -94.8f, -120.3f, -128.7f, -128.7f, 0f}) * D2R);
        model.f_102811_.f_104204_ = Mth.m_14179_(swing, model.f_102811_.f_104204_,
                PoseTracks.track(t, MIRROR_T, new float[]{0f, -16.3f, -30.1f, -30.1f, -16.3f, -0.2f, -0.2f, -16.3f, -16.3f, 0f}) * D2R);
        // Head pitch gets a 4 degree offset at key 0.083 only; every other key is 0.
        model.f_102808_.f_104203_ += PoseTracks.track(t, MIRROR_T, new float[]{0f, 4f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f}) * D2R;
        PoseTracks.copyLayers(model);
    }

    /**
     * Twists f_102810_ in yaw and moves the pivots of both arm parts, besides setting f_102811_
     * pitch and yaw.
     */
    public static void mirroWorld(HumanoidModel<?> model, float t) {
        float swing = PoseTracks.track(t, MIRRO_WORLD_T, new float[]{0f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(model,
                PoseTracks.track(t, MIRRO_WORLD_T, new float[]{0f, -2f, 8f, 8f, 0f}) * D2R,
                PoseTracks.track(t, MIRRO_WORLD_T, new float[]{0f}));
        model.f_102811_.f_104203_ = Mth.m_14179_(swing, model.f_102811_.f_104203_,
                PoseTracks.track(t, MIRRO_WORLD_T, new float[]{0f, -133.5f, -106.7f, -106.7f, 0f}) * D2R);
        model.f_102811_.f_104204_ = Mth.m_14179_(swing, model.f_102811_.f_104204_,
                PoseTracks.track(t, MIRRO_WORLD_T, new float[]{0f, 18.4f, -13f, -13f, 0f}) * D2R);
        // f_102810_ yaw keys go from 18 to -20 degrees, about 0.314 to -0.349 radians, between
        // keys 0.1 and 0.3.
        model.f_102810_.f_104204_ = Mth.m_14179_(swing, model.f_102810_.f_104204_,
                PoseTracks.track(t, MIRRO_WORLD_T, new float[]{0f, 18f, -20f, -18f, 0f}) * D2R);
        // Shift the arm pivots so they follow the body twist.
        model.f_102811_.f_104202_ += PoseTracks.track(t, MIRRO_WORLD_T, new float[]{0f, 1.545f, -1.71f, -1.545f, 0f});
        // Each f_102812_ key is the negation of the f_102811_ key above, for example -1.545
        // against 1.545 at key 0.1, so the two pivots shift in opposite directions.
        model.f_102812_.f_104202_ += PoseTracks.track(t, MIRRO_WORLD_T, new float[]{0f, -1.545f, 1.71f, 1.545f, 0f});
        // f_104200_ offsets are also added raw, without D2R, and are negated between the two parts
        // in the same way.
        model.f_102811_.f_104200_ += PoseTracks.track(t, MIRRO_WORLD_T, new float[]{0f, 0.245f, 0.302f, 0.245f, 0f});
        model.f_102812_.f_104200_ += PoseTracks.track(t, MIRRO_WORLD_T, new float[]{0f, -0.245f, -0.302f, -0.245f, 0f});
        PoseTracks.copyLayers(model);
    }

    /**
     * Poses only f_102811_ and the head; the yaw keys reach -35.9 degrees at 0.583 and repeat that
     * value at 0.75.
     */
    public static void imageSelf(HumanoidModel<?> model, float t) {
        float swing = PoseTracks.track(t, IMAGE_SELF_T, new float[]{0f, 1f, 1f, 1f, 0f});
        model.f_102811_.f_104203_ = Mth.m_14179_(swing, model.f_102811_.f_104203_,
                PoseTracks.track(t, IMAGE_SELF_T, new float[]{0f, -115f, -130f, -127.5f, 0f}) * D2R);
        model.f_102811_.f_104204_ = Mth.m_14179_(swing, model.f_102811_.f_104204_,
                PoseTracks.track(t, IMAGE_SELF_T, new float[]{0f, -13.5f, -35.9f, -35.9f, 0f}) * D2R);
        // Added head pitch peaks at 10 degrees at key 0.583, then drops to 8 at key 0.75.
        model.f_102808_.f_104203_ += PoseTracks.track(t, IMAGE_SELF_T, new float[]{0f, 0f, 10f, 8f, 0f}) * D2R;
        PoseTracks.copyLayers(model);
    }

    /**
     * Starts f_102811_ at -115 degrees pitch by key 0.333 like imageSelf, then moves it to -125.3
     * and -109.1 while the lean keys go from -2 to 8 degrees.
     */
    public static void imageGive(HumanoidModel<?> model, float t) {
        float swing = PoseTracks.track(t, IMAGE_GIVE_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(model,
                PoseTracks.track(t, IMAGE_GIVE_T, new float[]{0f, 0f, -2f, 8f, 8f, 0f}) * D2R,
                PoseTracks.track(t, IMAGE_GIVE_T, new float[]{0f}));
        model.f_102811_.f_104203_ = Mth.m_14179_(swing, model.f_102811_.f_104203_,
                PoseTracks.track(t, IMAGE_GIVE_T, new float[]{0f, -115f, -125.3f, -109.1f, -109.1f, 0f}) * D2R);
        model.f_102811_.f_104204_ = Mth.m_14179_(swing, model.f_102811_.f_104204_,
                PoseTracks.track(t, IMAGE_GIVE_T, new float[]{0f, -13.5f, -8.1f, -14f, -14f, 0f}) * D2R);
        PoseTracks.copyLayers(model);
    }

    /**
     * Turns f_102810_ and the head in yaw along with f_102811_: at key 0.071 the body yaw key is
     * 28 degrees and the head 24, then the keys flip to -26 and -24 for the remaining inner keys.
     */
    public static void decoys(HumanoidModel<?> model, float t) {
        float swing = PoseTracks.track(t, DECOYS_T, new float[]{0f, 1f, 1f, 1f, 0f});
        model.f_102811_.f_104203_ = Mth.m_14179_(swing, model.f_102811_.f_104203_,
                PoseTracks.track(t, DECOYS_T, new float[]{0f, -88f, -88f, -88f, 0f}) * D2R);
        model.f_102811_.f_104204_ = Mth.m_14179_(swing, model.f_102811_.f_104204_,
                PoseTracks.track(t, DECOYS_T, new float[]{0f, 70f, -55f, -55f, 0f}) * D2R);
        // Every f_104205_ key is 0, so the target passed here is 0 at any t and only swing and the
        // field's current value vary between calls.
        model.f_102811_.f_104205_ = Mth.m_14179_(swing, model.f_102811_.f_104205_,
                PoseTracks.track(t, DECOYS_T, new float[]{0f, 0f, 0f, 0f, 0f}) * D2R);
        model.f_102810_.f_104204_ = Mth.m_14179_(swing, model.f_102810_.f_104204_,
                PoseTracks.track(t, DECOYS_T, new float[]{0f, 28f, -26f, -26f, 0f}) * D2R);
        // Pivot offsets follow the negated pattern of mirroWorld, with 2.347 against -2.347 at key
        // 0.071.
        model.f_102811_.f_104202_ += PoseTracks.track(t, DECOYS_T, new float[]{0f, 2.347f, -2.192f, -2.192f, 0f});
        model.f_102812_.f_104202_ += PoseTracks.track(t, DECOYS_T, new float[]{0f, -2.347f, 2.192f, 2.192f, 0f});
        model.f_102811_.f_104200_ += PoseTracks.track(t, DECOYS_T, new float[]{0f, 0.585f, 0.506f, 0.506f, 0f});
        model.f_102812_.f_104200_ += PoseTracks.track(t, DECOYS_T, new float[]{0f, -0.585f, -0.506f, -0.506f, 0f});
        // Head yaw is added on top of whatever f_102808_ yaw already holds, flipping from 24 to
        // -24 degrees after key 0.071.
        model.f_102808_.f_104204_ += PoseTracks.track(t, DECOYS_T, new float[]{0f, 24f, -24f, -24f, 0f}) * D2R;
        PoseTracks.copyLayers(model);
    }

    /**
     * Both arm parts get the same -114.2 degree pitch keys with yaw keys of -7.8 and 7.8; lift is
     * used as the weight exactly as swing is in the other poses.
     */
    public static void ask(HumanoidModel<?> model, float t) {
        float lift = PoseTracks.track(t, ASK_T, new float[]{0f, 1f, 1f, 1f, 0f});
        // Lean keys of 12 degrees are about 0.209 radians, dropping to 10 degrees at key 0.75.
        PoseTracks.lean(model,
                PoseTracks.track(t, ASK_T, new float[]{0f, 12f, 12f, 10f, 0f}) * D2R,
                PoseTracks.track(t, ASK_T, new float[]{0f}));
        model.f_102811_.f_104203_ = Mth.m_14179_(lift, model.f_102811_.f_104203_,
                PoseTracks.track(t, ASK_T, new float[]{0f, -114.2f, -114.2f, -114.2f, 0f}) * D2R);
        model.f_102811_.f_104204_ = Mth.m_14179_(lift, model.f_102811_.f_104204_,
                PoseTracks.track(t, ASK_T, new float[]{0f, -7.8f, -7.8f, -7.8f, 0f}) * D2R);
        model.f_102812_.f_104203_ = Mth.m_14179_(lift, model.f_102812_.f_104203_,
                PoseTracks.track(t, ASK_T, new float[]{0f, -114.2f, -114.2f, -114.2f, 0f}) * D2R);
        model.f_102812_.f_104204_ = Mth.m_14179_(lift, model.f_102812_.f_104204_,
                PoseTracks.track(t, ASK_T, new float[]{0f, 7.8f, 7.8f, 7.8f, 0f}) * D2R);
        // Negative head pitch keys, -6 and then -4 degrees, are added to the current head pitch.
        model.f_102808_.f_104203_ += PoseTracks.track(t, ASK_T, new float[]{0f, -6f, -6f, -4f, 0f}) * D2R;
        PoseTracks.copyLayers(model);
    }

    /**
     * Poses f_102811_ and shifts its pivot; pitch and yaw keys repeat at -102 and -8.1 degrees
     * from 0.286 to 0.357, then at 0.714 pitch is keyed at -32.6 and yaw at 153.4 degrees, about
     * 2.677 radians.
     */
    public static void pull(HumanoidModel<?> model, float t) {
        float wind = PoseTracks.track(t, PULL_T, new float[]{0f, 1f, 1f, 1f, 0f});
        // Lean keys go from 16 degrees to -8 at key 0.714, reversing the lean direction before the
        // last key.
        PoseTracks.lean(model,
                PoseTracks.track(t, PULL_T, new float[]{0f, 16f, 16f, -8f, 0f}) * D2R,
                PoseTracks.track(t, PULL_T, new float[]{0f}));
        model.f_102811_.f_104203_ = Mth.m_14179_(wind, model.f_102811_.f_104203_,
                PoseTracks.track(t, PULL_T, new float[]{0f, -102f, -102f, -32.6f, 0f}) * D2R);
        model.f_102811_.f_104204_ = Mth.m_14179_(wind, model.f_102811_.f_104204_,
                PoseTracks.track(t, PULL_T, new float[]{0f, -8.1f, -8.1f, 153.4f, 0f}) * D2R);
        // Adds a raw pivot offset to f_102811_ only, keyed at -2 and then at 1 at key 0.714.
        model.f_102811_.f_104202_ += PoseTracks.track(t, PULL_T, new float[]{0f, -2f, -2f, 1f, 0f});
        PoseTracks.copyLayers(model);
    }

    /**
     * Private constructor, since the class only holds static methods.
     */
    private MiraPoses() {
    }
}

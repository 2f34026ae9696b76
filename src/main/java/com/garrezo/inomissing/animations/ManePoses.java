package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Keyframed arm, head and lean poses for the mane animations.
 *
 * <ul>
 *   <li>{@link #faceTouch} raises the right arm toward the face.</li>
 *   <li>{@link #maneTake} swings the right arm up and back.</li>
 *   <li>{@link #maneDrop} is the same swing with the left arm, yaw mirrored.</li>
 * </ul>
 *
 * Each pose blends from the current model rotation toward the keyframed target
 * with a weight that rises to 1 and falls back to 0 over the animation.
 */
public final class ManePoses {

    // face_touch — 4 keys, held between 0.4 and 0.6.
    private static final float[] FACE_TOUCH_T = {0.000F, 0.400F, 0.600F, 1.000F};

    // mane_take — 5 keys.
    private static final float[] MANE_TAKE_T = {0.000F, 0.333F, 0.500F, 0.583F, 1.000F};

    // mane_drop — same timing as mane_take.
    private static final float[] MANE_DROP_T = {0.000F, 0.333F, 0.500F, 0.583F, 1.000F};

    /**
     * Right arm rises toward the face while the model leans forward and the head
     * nods slightly.
     */
    public static void faceTouch(HumanoidModel<?> model, float progress) {
        // The weight is 0 at the first and last keys, so the pose starts and ends on the model's
        // own rotation. Every value array passed with FACE_TOUCH_T has one entry per key time;
        // only the single-entry lean arrays differ.
        float blend = PoseTracks.track(progress, FACE_TOUCH_T, new float[]{0.0F, 1.0F, 1.0F, 0.0F});

        // Keys are in degrees; 0.017453292 is π/180. For example, 8° × 0.017453292 ≈ 0.1396 rad at
        // the held keys.
        PoseTracks.lean(model,
                PoseTracks.track(progress, FACE_TOUCH_T, new float[]{0.0F, 8.0F, 8.0F, 0.0F}) * 0.017453292F,
                PoseTracks.track(progress, FACE_TOUCH_T, new float[]{0.0F}));

        // Each target is mixed with the current rotation by blend. The -117.9° and -118.6° keys
        // sit inside the 0.4–0.6 hold, so the arm drifts slightly while held.
        model.f_102811_.f_104203_ = Mth.m_14179_(blend, model.f_102811_.f_104203_, PoseTracks.track(progress, FACE_TOUCH_T, new float[]{0.0F, -117.9F, -118.6F, 0.0F}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(blend, model.f_102811_.f_104204_, PoseTracks.track(progress, FACE_TOUCH_T, new float[]{0.0F, -10.9F, -11.2F, 0.0F}) * 0.017453292F);
        // All keys here are 0, so this line only eases this rotation toward 0 while blend is above
        // 0.
        model.f_102811_.f_104205_ = Mth.m_14179_(blend, model.f_102811_.f_104205_, PoseTracks.track(progress, FACE_TOUCH_T, new float[]{0.0F, 0.0F, 0.0F, 0.0F}) * 0.017453292F);

        // Slight head nod on top of the current head pitch.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, FACE_TOUCH_T, new float[]{0.0F, 4.0F, 4.0F, 0.0F}) * 0.017453292F;
        // Kept after every part write so that all of them come before this call. A write moved
        // below it would happen after the copy.
        PoseTracks.copyLayers(model);
    }

    /**
     * Right arm swings up overhead and back down, with a forward lean and a head nod.
     */
    public static void maneTake(HumanoidModel<?> model, float progress) {
        // Weight stays 1 across the three middle keys and reaches 0 only at progress 0 and 1.
        float blend = PoseTracks.track(progress, MANE_TAKE_T, new float[]{0.0F, 1.0F, 1.0F, 1.0F, 0.0F});

        PoseTracks.lean(model,
                PoseTracks.track(progress, MANE_TAKE_T, new float[]{0.0F, 3.0F, 4.0F, 2.0F, 0.0F}) * 0.017453292F,
                PoseTracks.track(progress, MANE_TAKE_T, new float[]{0.0F}));

        // The arm reaches its highest key at 0.333 and settles back by 0.583. It then returns to 0
        // at the last key while blend also falls to 0.
        model.f_102811_.f_104203_ = Mth.m_14179_(blend, model.f_102811_.f_104203_, PoseTracks.track(progress, MANE_TAKE_T, new float[]{0.0F, -137.5F, -124.8F, -107.4F, 0.0F}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(blend, model.f_102811_.f_104204_, PoseTracks.track(progress, MANE_TAKE_T, new float[]{0.0F, -35.5F, -38.8F, -38.9F, 0.0F}) * 0.017453292F);

        // Head bows forward, deepest at the middle key.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, MANE_TAKE_T, new float[]{0.0F, 10.0F, 14.0F, 8.0F, 0.0F}) * 0.017453292F;
        PoseTracks.copyLayers(model);
    }

    /**
     * Mirror of {@link #maneTake} — the LEFT arm swings up with the yaw sign flipped.
     */
    public static void maneDrop(HumanoidModel<?> model, float progress) {
        // Timing and weight keys match maneTake, so the two stay in step if both are edited
        // together.
        float blend = PoseTracks.track(progress, MANE_DROP_T, new float[]{0.0F, 1.0F, 1.0F, 1.0F, 0.0F});

        PoseTracks.lean(model,
                PoseTracks.track(progress, MANE_DROP_T, new float[]{0.0F, 3.0F, 4.0F, 2.0F, 0.0F}) * 0.017453292F,
                PoseTracks.track(progress, MANE_DROP_T, new float[]{0.0F}));

        model.f_102812_.f_104203_ = Mth.m_14179_(blend, model.f_102812_.f_104203_, PoseTracks.track(progress, MANE_DROP_T, new float[]{0.0F, -137.5F, -124.8F, -107.4F, 0.0F}) * 0.017453292F);
        // Yaw keys are maneTake's with the sign flipped; pitch keys are identical. Change both
        // methods together to keep the mirror.
        model.f_102812_.f_104204_ = Mth.m_14179_(blend, model.f_102812_.f_104204_, PoseTracks.track(progress, MANE_DROP_T, new float[]{0.0F, 35.5F, 38.8F, 38.9F, 0.0F}) * 0.017453292F);

        // Added on top of the existing pitch rather than blended, so it does not depend on blend.
        // It still adds nothing at progress 0 and 1 because those keys are 0.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, MANE_DROP_T, new float[]{0.0F, 10.0F, 14.0F, 8.0F, 0.0F}) * 0.017453292F;
        PoseTracks.copyLayers(model);
    }

    /**
     * Holds only static pose methods and is never instantiated.
     */
    private ManePoses() {
    }
}

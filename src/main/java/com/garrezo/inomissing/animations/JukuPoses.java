package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Named pose catalog for the Juku attacks. Each method takes the attack's {@code progress} (0..1) and
 * layers that pose onto the model: keyframed offsets are sampled through {@link PoseTracks} and blended
 * in by the pose's weight track. Angles are authored in degrees and converted to radians.
 */
public final class JukuPoses {
    // Keyframe times of each pose, as fractions of the attack's progress.
    private static final float[] DECAYING_TOUCH_T = {0f, 0.15f, 0.70f, 1f};

    /**
     * Each track on a pose passes exactly one value per entry of its time array, so adding or
     * removing a keyframe time means editing every track of that pose together.
     */
    private static final float[] SINKHOLE_T = {0f, 0.094f, 0.188f, 0.75f, 0.844f, 1f};

    private static final float[] KARE_SAN_SUI_T = {0f, 0.167f, 0.75f, 1f};

    private static final float[] AGING_TOUCH_T = {0f, 0.15f, 0.30f, 0.60f, 1f};

    private static final float[] ROT_GEAR_T = {0f, 0.15f, 0.70f, 1f};

    private static final float[] RIPEN_T = {0f, 0.208f, 0.75f, 1f};

    // Degrees to radians.
    private static final float D2R = 0.017453292F;

    /**
     * Holds only static poses and is never instantiated.
     */
    private JukuPoses() {
    }

    /** Juku Decaying Touch: a lean and body twist with the right arm reaching forward. */
    public static void decayingTouch(HumanoidModel<?> model, float progress) {
        // Head rotation before the pose is applied; the reaching arm follows it by the pose weight.
        final float headPx = model.f_102808_.f_104203_;
        // Read before any pose write below, so the later head dip does not feed into the arm's
        // follow. Moving these reads after the dip would make the arm copy it as well.
        final float headPy = model.f_102808_.f_104204_;
        // Pose weight: fades in, holds, and fades back out at the end.
        final float jw = PoseTracks.track(progress, DECAYING_TOUCH_T, 0f, 1f, 1f, 0f);
        PoseTracks.lean(model, PoseTracks.track(progress, DECAYING_TOUCH_T, 0f, 6f, 6f, 0f) * D2R,
                PoseTracks.track(progress, DECAYING_TOUCH_T, 0f));
        // body twist, blended by the pose weight.
        model.f_102810_.f_104204_ = Mth.m_14179_(jw, model.f_102810_.f_104204_,
                PoseTracks.track(progress, DECAYING_TOUCH_T, 0f, -14f, -14f, 0f) * D2R);
        // shoulder offsets of both arms.
        model.f_102811_.f_104202_ += PoseTracks.track(progress, DECAYING_TOUCH_T, 0f, -1.21f, -1.21f, 0f);
        // Mirrors the right arm's offset with the opposite sign. These offsets are added rather
        // than weighted, but their tracks also start and end at 0.
        model.f_102812_.f_104202_ += PoseTracks.track(progress, DECAYING_TOUCH_T, 0f, 1.21f, 1.21f, 0f);
        model.f_102811_.f_104200_ += PoseTracks.track(progress, DECAYING_TOUCH_T, 0f, 0.149f, 0.149f, 0f);
        model.f_102812_.f_104200_ += PoseTracks.track(progress, DECAYING_TOUCH_T, 0f, -0.149f, -0.149f, 0f);
        // arm rotations, blended by the pose weight.
        model.f_102811_.f_104203_ = Mth.m_14179_(jw, model.f_102811_.f_104203_,
                PoseTracks.track(progress, DECAYING_TOUCH_T, 0f, -90f, -90f, 0f) * D2R);
        model.f_102811_.f_104204_ = Mth.m_14179_(jw, model.f_102811_.f_104204_,
                PoseTracks.track(progress, DECAYING_TOUCH_T, 0f, -4f, -4f, 0f) * D2R);
        model.f_102811_.f_104205_ = Mth.m_14179_(jw, model.f_102811_.f_104205_,
                PoseTracks.track(progress, DECAYING_TOUCH_T, 0f, 0f, 0f, 0f) * D2R);
        model.f_102812_.f_104203_ = Mth.m_14179_(jw, model.f_102812_.f_104203_,
                PoseTracks.track(progress, DECAYING_TOUCH_T, 0f, 18f, 18f, 0f) * D2R);
        // head dips forward.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, DECAYING_TOUCH_T, 0f, -6f, -6f, 0f) * D2R;

        // the reaching arm follows the head's look direction by the pose weight.
        model.f_102811_.f_104203_ += jw * headPx;
        // Added after the blend, so at weight 1 the arm keeps its -90 degree pitch plus the full
        // captured head pitch.
        model.f_102811_.f_104204_ += jw * headPy;

        // Runs last so it sees every change made above.
        PoseTracks.copyLayers(model);
    }

    /**
     * Juku Concentric Sinkhole: a deep lean with the arms pulled in and the legs folded, held through the
     * middle of the attack and released symmetrically.
     */
    public static void sinkhole(HumanoidModel<?> model, float progress) {
        // The weight reaches 1 at 0.094 and holds through 0.844. Between 0.094 and 0.188, the
        // offsets below still grow from their first to their second keyframe.
        float wt = PoseTracks.track(progress, SINKHOLE_T, 0f, 1f, 1f, 1f, 1f, 0f);

        // The 24, 42, 42, 24 degree keys are symmetric around the held middle, so the release
        // mirrors the entry.
        PoseTracks.lean(model, PoseTracks.track(progress, SINKHOLE_T, 0f, 24f, 42f, 42f, 24f, 0f) * D2R,
                PoseTracks.track(progress, SINKHOLE_T, 0f, 0f, 7.6f, 7.6f, 0f, 0f));

        // right arm.
        model.f_102811_.f_104203_ = Mth.m_14179_(wt, model.f_102811_.f_104203_,
                PoseTracks.track(progress, SINKHOLE_T, 0f, -34f, -40f, -40f, -34f, 0f) * D2R);
        // A zero track blended at full weight drives this rotation to 0 instead of leaving it
        // unchanged.
        model.f_102811_.f_104205_ = Mth.m_14179_(wt, model.f_102811_.f_104205_,
                PoseTracks.track(progress, SINKHOLE_T, 0f, 0f, 0f, 0f, 0f, 0f) * D2R);
        model.f_102811_.f_104204_ = Mth.m_14179_(wt, model.f_102811_.f_104204_,
                PoseTracks.track(progress, SINKHOLE_T, 0f, 0f, 0f, 0f, 0f, 0f) * D2R);
        // left arm.
        model.f_102812_.f_104203_ = Mth.m_14179_(wt, model.f_102812_.f_104203_,
                PoseTracks.track(progress, SINKHOLE_T, 0f, 16f, 26f, 26f, 16f, 0f) * D2R);
        model.f_102812_.f_104205_ = Mth.m_14179_(wt, model.f_102812_.f_104205_,
                PoseTracks.track(progress, SINKHOLE_T, 0f, -6f, -10f, -10f, -6f, 0f) * D2R);
        // legs fold in opposite directions.
        model.f_102813_.f_104203_ = Mth.m_14179_(wt, model.f_102813_.f_104203_,
                PoseTracks.track(progress, SINKHOLE_T, 0f, -56f, -82f, -82f, -56f, 0f) * D2R);
        // Opposite sign to the other leg: -82 and 80 degrees at the hold.
        model.f_102814_.f_104203_ = Mth.m_14179_(wt, model.f_102814_.f_104203_,
                PoseTracks.track(progress, SINKHOLE_T, 0f, 52f, 80f, 80f, 52f, 0f) * D2R);
        // head tilts forward.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, SINKHOLE_T, 0f, -12f, -24f, -24f, -12f, 0f) * D2R;

        // Runs last so it sees every change made above.
        PoseTracks.copyLayers(model);
    }

    /** Juku Kare San Sui: the right arm raised overhead, the left arm out to the side. */
    public static void kareSanSui(HumanoidModel<?> model, float progress) {
        // This pose has no lean and no captured head rotation. Only the arms and the head are
        // changed.
        float wt = PoseTracks.track(progress, KARE_SAN_SUI_T, 0f, 1f, 1f, 0f);
        // right arm raised overhead.
        model.f_102811_.f_104203_ = Mth.m_14179_(wt, model.f_102811_.f_104203_,
                PoseTracks.track(progress, KARE_SAN_SUI_T, 0f, -178f, -178f, 0f) * D2R);
        // A -178 degree pitch is close to a half turn, which puts the arm overhead.
        model.f_102811_.f_104205_ = Mth.m_14179_(wt, model.f_102811_.f_104205_,
                PoseTracks.track(progress, KARE_SAN_SUI_T, 0f, 6f, 6f, 0f) * D2R);
        model.f_102811_.f_104204_ = Mth.m_14179_(wt, model.f_102811_.f_104204_,
                PoseTracks.track(progress, KARE_SAN_SUI_T, 0f, 0f, 0f, 0f) * D2R);
        // left arm.
        model.f_102812_.f_104203_ = Mth.m_14179_(wt, model.f_102812_.f_104203_,
                PoseTracks.track(progress, KARE_SAN_SUI_T, 0f, 10f, 10f, 0f) * D2R);
        model.f_102812_.f_104205_ = Mth.m_14179_(wt, model.f_102812_.f_104205_,
                PoseTracks.track(progress, KARE_SAN_SUI_T, 0f, -14, -14, 0f) * D2R);
        // head tilts up.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, KARE_SAN_SUI_T, 0f, -26f, -26f, 0f) * D2R;
        // Runs last so it sees every change made above.
        PoseTracks.copyLayers(model);
    }

    /** Juku Aging Touch: a lean and body twist with the right arm reaching up, then held forward. */
    public static void agingTouch(HumanoidModel<?> model, float progress) {
        // Head rotation before the pose is applied; the reaching arm follows it by the pose weight.
        final float headPx = model.f_102808_.f_104203_;
        // Read before any pose write below, so the later head dip does not feed into the arm's
        // follow.
        final float headPy = model.f_102808_.f_104204_;
        // This pose has five keyframe times, so every track in it takes five values. The weight
        // holds from 0.15 to 0.60.
        float aging = PoseTracks.track(progress, AGING_TOUCH_T, 0f, 1f, 1f, 1f, 0f);
        // The lean stays at 0 until 0.15 and reaches 6 degrees only at 0.30, which is later than
        // the weight.
        PoseTracks.lean(model, PoseTracks.track(progress, AGING_TOUCH_T, 0f, 0f, 6f, 6f, 0f) * D2R,
                PoseTracks.track(progress, AGING_TOUCH_T, 0f));
        // body twist, blended by the pose weight.
        model.f_102810_.f_104204_ = Mth.m_14179_(aging, model.f_102810_.f_104204_,
                PoseTracks.track(progress, AGING_TOUCH_T, 0f, -8f, -12f, -12f, 0f) * D2R);
        // shoulder offsets of both arms.
        model.f_102811_.f_104202_ += PoseTracks.track(progress, AGING_TOUCH_T, 0f, -0.696f, -1.04f, -1.04f, 0f);
        model.f_102812_.f_104202_ += PoseTracks.track(progress, AGING_TOUCH_T, 0f, 0.696f, 1.04f, 1.04f, 0f);
        model.f_102811_.f_104200_ += PoseTracks.track(progress, AGING_TOUCH_T, 0f, 0.049f, 0.109f, 0.109f, 0f);
        model.f_102812_.f_104200_ += PoseTracks.track(progress, AGING_TOUCH_T, 0f, -0.049f, -0.109f, -0.109f, 0f);
        // arm rotations, blended by the pose weight.
        model.f_102811_.f_104203_ = Mth.m_14179_(aging, model.f_102811_.f_104203_,
                PoseTracks.track(progress, AGING_TOUCH_T, 0f, -132f, -98f, -98f, 0f) * D2R);
        model.f_102811_.f_104204_ = Mth.m_14179_(aging, model.f_102811_.f_104204_,
                PoseTracks.track(progress, AGING_TOUCH_T, 0f, -4f, -4f, -4f, 0f) * D2R);
        model.f_102811_.f_104205_ = Mth.m_14179_(aging, model.f_102811_.f_104205_,
                PoseTracks.track(progress, AGING_TOUCH_T, 0f, 0f, 0f, 0f, 0f) * D2R);
        model.f_102812_.f_104203_ = Mth.m_14179_(aging, model.f_102812_.f_104203_,
                PoseTracks.track(progress, AGING_TOUCH_T, 0f, 8f, 14f, 14f, 0f) * D2R);
        // head dips forward.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, AGING_TOUCH_T, 0f, 0f, -6f, -6f, 0f) * D2R;

        // the reaching arm follows the head's look direction by the pose weight.
        model.f_102811_.f_104203_ += aging * headPx;
        model.f_102811_.f_104204_ += aging * headPy;

        // Runs last so it sees every change made above.
        PoseTracks.copyLayers(model);
    }

    /** Juku Ripen: a lean with both arms pushed forward and spread apart. */
    public static void ripen(HumanoidModel<?> model, float progress) {
        // This weight reaches 1 at 0.208 and holds until 0.75.
        float j = PoseTracks.track(progress, RIPEN_T, 0f, 1f, 1f, 0f);
        PoseTracks.lean(model, PoseTracks.track(progress, RIPEN_T, 0f, 12f, 12f, 0f) * D2R,
                PoseTracks.track(progress, RIPEN_T, 0f));
        // both arms forward.
        model.f_102811_.f_104203_ = Mth.m_14179_(j, model.f_102811_.f_104203_,
                PoseTracks.track(progress, RIPEN_T, 0f, -50f, -50f, 0f) * D2R);
        // Both arms use the same pitch track. The spread comes only from the opposite rolls below.
        model.f_102812_.f_104203_ = Mth.m_14179_(j, model.f_102812_.f_104203_,
                PoseTracks.track(progress, RIPEN_T, 0f, -50f, -50f, 0f) * D2R);

        model.f_102811_.f_104205_ = Mth.m_14179_(j, model.f_102811_.f_104205_,
                PoseTracks.track(progress, RIPEN_T, 0f, 26f, 26f, 0f) * D2R);
        model.f_102812_.f_104205_ = Mth.m_14179_(j, model.f_102812_.f_104205_,
                PoseTracks.track(progress, RIPEN_T, 0f, -26f, -26f, 0f) * D2R);

        model.f_102811_.f_104204_ = Mth.m_14179_(j, model.f_102811_.f_104204_,
                PoseTracks.track(progress, RIPEN_T, 0f, 0f, 0f, 0f) * D2R);
        model.f_102812_.f_104204_ = Mth.m_14179_(j, model.f_102812_.f_104204_,
                PoseTracks.track(progress, RIPEN_T, 0f, 0f, 0f, 0f) * D2R);

        // head tilts down slightly.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, RIPEN_T, 0f, 4f, 4f, 0f) * D2R;

        // Runs last so it sees every change made above.
        PoseTracks.copyLayers(model);
    }

    /** Juku Rot Gear: a lean and body twist with the right arm out and a wobbling roll on top. */
    public static void rotGear(HumanoidModel<?> model, float progress) {
        // Head rotation before the pose is applied; the arm follows it by the pose weight.
        final float headPx = model.f_102808_.f_104203_;
        // Read before any pose write below, so the later head dip does not feed into the arm's
        // follow.
        final float headPy = model.f_102808_.f_104204_;
        // This weight also scales the wobble below, so the wobble fades out together with the
        // pose.
        float gw = PoseTracks.track(progress, ROT_GEAR_T, 0f, 1f, 1f, 0f);
        PoseTracks.lean(model, PoseTracks.track(progress, ROT_GEAR_T, 0f, 14f, 14f, 0f) * D2R,
                PoseTracks.track(progress, ROT_GEAR_T, 0f));
        // body twist, blended by the pose weight.
        model.f_102810_.f_104204_ = Mth.m_14179_(gw, model.f_102810_.f_104204_,
                PoseTracks.track(progress, ROT_GEAR_T, 0f, -20f, -20f, 0f) * D2R);
        // shoulder offsets of both arms.
        model.f_102811_.f_104202_ += PoseTracks.track(progress, ROT_GEAR_T, 0f, -1.71f, -1.71f, 0f);
        // The left arm mirrors the right arm's offsets with the opposite sign.
        model.f_102812_.f_104202_ += PoseTracks.track(progress, ROT_GEAR_T, 0f, 1.71f, 1.71f, 0f);
        model.f_102811_.f_104200_ += PoseTracks.track(progress, ROT_GEAR_T, 0f, 0.302f, 0.302f, 0f);
        model.f_102812_.f_104200_ += PoseTracks.track(progress, ROT_GEAR_T, 0f, -0.302f, -0.302f, 0f);
        // arm rotations, blended by the pose weight.
        model.f_102811_.f_104203_ = Mth.m_14179_(gw, model.f_102811_.f_104203_,
                PoseTracks.track(progress, ROT_GEAR_T, 0f, -58f, -58f, 0f) * D2R);
        model.f_102811_.f_104204_ = Mth.m_14179_(gw, model.f_102811_.f_104204_,
                PoseTracks.track(progress, ROT_GEAR_T, 0f, 14f, 14f, 0f) * D2R);
        model.f_102811_.f_104205_ = Mth.m_14179_(gw, model.f_102811_.f_104205_,
                PoseTracks.track(progress, ROT_GEAR_T, 0f, 0f, 0f, 0f) * D2R);
        model.f_102812_.f_104203_ = Mth.m_14179_(gw, model.f_102812_.f_104203_,
                PoseTracks.track(progress, ROT_GEAR_T, 0f, 30f, 30f, 0f) * D2R);
        // head dips forward.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, ROT_GEAR_T, 0f, -8f, -8f, 0f) * D2R;

        // the arm follows the head's look direction by the pose weight.
        model.f_102811_.f_104203_ += gw * headPx;
        // Added after the blend, so the arm keeps its blended angle plus the scaled head rotation.
        model.f_102811_.f_104204_ += gw * headPy;
        // sinusoidal roll of up to 14 degrees on the arm.
        model.f_102811_.f_104205_ += gw * Mth.m_14031_(progress * 17.952F) * 14.0F * D2R;

        // Runs last so the wobble is included in what it sees.
        PoseTracks.copyLayers(model);
    }

}

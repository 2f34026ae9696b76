/*
 * Poses a HumanoidModel for the Susu moves, one static method per pose, each taking the model
 * already posed for the frame and a progress value t. Each method reads a weight ease from a
 * keyframe track over its own time array. It then either passes the current rotation and a
 * keyframed angle to Mth.m_14179_ with that weight, or adds a keyframed offset directly. Angles
 * are written in degrees and converted with 0.017453292 (π/180). Several poses save the f_102808_
 * pitch and yaw before any write so that f_102811_ and f_102812_ can follow them, and every pose
 * method calls PoseTracks.copyLayers after its last write.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Keyframed poses for the Susu abilities. Each pose blends the seeded pose
 * toward its keyframes by an eased weight, then mirrors the result onto the
 * outer layers.
 */
public final class SusuPoses {
    /**
     * Each time array ascends from 0 to 1, and t is read against it; the value arrays passed with
     * it in the matching method have one entry per time, for example four for KARASUSU_T.
     */
    private static final float[] KARASUSU_T = {0.0F, 0.182F, 0.727F, 1.0F};
    private static final float[] KOKURO_T = {0.0F, 0.2F, 0.7F, 1.0F};
    private static final float[] SHOKURO_T = {0.0F, 0.125F, 0.292F, 0.75F, 1.0F};
    private static final float[] KARASU_RENKON_T = {0.0F, 0.04F, 1.0F};
    private static final float[] RAKURO_T = {0.0F, 0.061F, 0.727F, 0.788F, 0.909F, 1.0F};
    private static final float[] HIJONA_KOKUU_T = {0.0F, 0.125F, 0.75F, 1.0F};
    private static final float[] GOKURO_CAST_T = {0.0F, 0.25F, 1.0F};
    private static final float[] GOKURO_HOLD_T = {0.0F, 0.033F, 1.0F};
    private static final float[] OBELISUSU_T = {0.0F, 0.068F, 0.364F, 0.455F, 0.864F, 1.0F};
    private static final float[] KARASU_HIKO_IN_T = {0.0F, 0.5F, 1.0F};
    private static final float[] KARASU_HIKO_OUT_T = {0.0F, 0.25F, 1.0F};

    /**
     * Ease keyframes are 0 at t=0 and t=1 and 1 from t=0.182 to t=0.727, so the pose enters and
     * leaves on its own; at full weight the f_102811_.f_104205_ target is 72° × 0.017453292 ≈
     * 1.2566 rad.
     */
    public static void karasusu(final HumanoidModel<?> model, final float t) {
        final float ease = PoseTracks.track(t, KARASUSU_T, new float[]{0, 1, 1, 0});

        model.f_102811_.f_104205_ = Mth.m_14179_(ease, model.f_102811_.f_104205_,
                PoseTracks.track(t, KARASUSU_T, new float[]{0, 72, 72, 0}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(ease, model.f_102812_.f_104205_,
                PoseTracks.track(t, KARASUSU_T, new float[]{0, -72, -72, 0}) * 0.017453292F);
        model.f_102811_.f_104203_ = Mth.m_14179_(ease, model.f_102811_.f_104203_,
                PoseTracks.track(t, KARASUSU_T, new float[]{0, -22, -22, 0}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(ease, model.f_102812_.f_104203_,
                PoseTracks.track(t, KARASUSU_T, new float[]{0, -22, -22, 0}) * 0.017453292F);
        // The all-zero keyframes still count: with weight ease they pull the incoming f_104204_
        // values toward a zero target rather than leaving them alone.
        model.f_102811_.f_104204_ = Mth.m_14179_(ease, model.f_102811_.f_104204_,
                PoseTracks.track(t, KARASUSU_T, new float[]{0, 0, 0, 0}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(ease, model.f_102812_.f_104204_,
                PoseTracks.track(t, KARASUSU_T, new float[]{0, 0, 0, 0}) * 0.017453292F);
        // Unlike the blended lines, this head pitch offset is added without ease, and its
        // keyframes return to 0 at t=1, so nothing is left over once the pose ends.
        model.f_102808_.f_104203_ += PoseTracks.track(t, KARASUSU_T, new float[]{0, -10, -10, 0}) * 0.017453292F;

        // Runs after every write so that the finished values, not partial ones, are what it
        // receives.
        PoseTracks.copyLayers(model);
    }

    public static void kokuro(final HumanoidModel<?> model, final float t) {
        // Read before any write, so the follow step at the end adds the incoming head rotation
        // rather than anything this method changed.
        final float keepPitch = model.f_102808_.f_104203_;
        final float keepYaw = model.f_102808_.f_104204_;
        final float ease = PoseTracks.track(t, KOKURO_T, new float[]{0, 1, 1, 0});

        model.f_102810_.f_104204_ = Mth.m_14179_(ease, model.f_102810_.f_104204_,
                PoseTracks.track(t, KOKURO_T, new float[]{0, -12, -12, 0}) * 0.017453292F);
        // These f_104202_ and f_104200_ offsets are added raw, without the radian factor or the
        // ease weight, and mirrored in sign between f_102811_ and f_102812_; their keyframes are 0
        // at both ends.
        model.f_102811_.f_104202_ += PoseTracks.track(t, KOKURO_T, new float[]{0, -1.04f, -1.04f, 0});
        model.f_102812_.f_104202_ += PoseTracks.track(t, KOKURO_T, new float[]{0, 1.04f, 1.04f, 0});
        model.f_102811_.f_104200_ += PoseTracks.track(t, KOKURO_T, new float[]{0, 0.109f, 0.109f, 0});
        model.f_102812_.f_104200_ += PoseTracks.track(t, KOKURO_T, new float[]{0, -0.109f, -0.109f, 0});

        // At full weight the target is -74° ≈ -1.2915 rad; with an incoming head pitch of 0.3 rad
        // the follow step below then gives about -0.9915 rad.
        model.f_102811_.f_104203_ = Mth.m_14179_(ease, model.f_102811_.f_104203_,
                PoseTracks.track(t, KOKURO_T, new float[]{0, -74, -74, 0}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(ease, model.f_102811_.f_104204_,
                PoseTracks.track(t, KOKURO_T, new float[]{0, -6, -6, 0}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(ease, model.f_102811_.f_104205_,
                PoseTracks.track(t, KOKURO_T, new float[]{0, 0, 0, 0}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(ease, model.f_102812_.f_104203_,
                PoseTracks.track(t, KOKURO_T, new float[]{0, 16, 16, 0}) * 0.017453292F);

        // The right arm follows the head's look direction while the pose is active.
        model.f_102811_.f_104203_ += ease * keepPitch;
        model.f_102811_.f_104204_ += ease * keepYaw;

        PoseTracks.copyLayers(model);
    }

    /**
     * Ease stays at 1 across three keyframes, from t=0.125 to t=0.75, so the arm targets below
     * swing while the weight is held.
     */
    public static void shokuro(final HumanoidModel<?> model, final float t) {
        final float ease = PoseTracks.track(t, SHOKURO_T, new float[]{0, 1, 1, 1, 0});
        // lean gets a first angle in radians keyed from -5° at t=0.125 to 10° from t=0.292 onward.
        PoseTracks.lean(model,
                PoseTracks.track(t, SHOKURO_T, new float[]{0, -5, 10, 10, 0}) * 0.017453292F,
                PoseTracks.track(t, SHOKURO_T, new float[]{0}));

        // The arm pitch target goes up to +42° at t=0.125, then down to -84° (≈ -1.4661 rad) at
        // t=0.292, where it holds until t=0.75.
        model.f_102811_.f_104203_ = Mth.m_14179_(ease, model.f_102811_.f_104203_,
                PoseTracks.track(t, SHOKURO_T, new float[]{0, 42, -84, -84, 0}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(ease, model.f_102812_.f_104203_,
                PoseTracks.track(t, SHOKURO_T, new float[]{0, 42, -84, -84, 0}) * 0.017453292F);
        // The f_104205_ target is back at 0 by t=0.292 while ease is still 1, so from there to
        // t=0.75 the incoming roll is pulled fully toward zero.
        model.f_102811_.f_104205_ = Mth.m_14179_(ease, model.f_102811_.f_104205_,
                PoseTracks.track(t, SHOKURO_T, new float[]{0, 22, 0, 0, 0}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(ease, model.f_102812_.f_104205_,
                PoseTracks.track(t, SHOKURO_T, new float[]{0, -22, 0, 0, 0}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(ease, model.f_102811_.f_104204_,
                PoseTracks.track(t, SHOKURO_T, new float[]{0, 0, -22, -22, 0}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(ease, model.f_102812_.f_104204_,
                PoseTracks.track(t, SHOKURO_T, new float[]{0, 0, 22, 22, 0}) * 0.017453292F);

        model.f_102808_.f_104203_ += PoseTracks.track(t, SHOKURO_T, new float[]{0, 5, -10, -10, 0}) * 0.017453292F;
        // Additive offsets of equal size and opposite sign on f_102813_ and f_102814_, reaching
        // ±12° from t=0.292 to t=0.75.
        model.f_102813_.f_104203_ += PoseTracks.track(t, SHOKURO_T, new float[]{0, 0, 12, 12, 0}) * 0.017453292F;
        model.f_102814_.f_104203_ += PoseTracks.track(t, SHOKURO_T, new float[]{0, 0, -12, -12, 0}) * 0.017453292F;
        PoseTracks.copyLayers(model);
    }

    public static void karasuRenkon(final HumanoidModel<?> model, final float t) {
        final float keepPitch = model.f_102808_.f_104203_;
        final float keepYaw = model.f_102808_.f_104204_;
        // Ease reaches 1 at t=0.04 and has no closing keyframe, so this pose is still at full
        // weight at t=1 and does not release on its own.
        final float ease = PoseTracks.track(t, KARASU_RENKON_T, new float[]{0, 1, 1});

        model.f_102810_.f_104204_ = Mth.m_14179_(ease, model.f_102810_.f_104204_,
                PoseTracks.track(t, KARASU_RENKON_T, new float[]{0, -14, -14}) * 0.017453292F);
        // Raw offsets, as in kokuro but larger (±1.21 and ±0.149), held from t=0.04 to the end.
        model.f_102811_.f_104202_ += PoseTracks.track(t, KARASU_RENKON_T, new float[]{0, -1.21f, -1.21f});
        model.f_102812_.f_104202_ += PoseTracks.track(t, KARASU_RENKON_T, new float[]{0, 1.21f, 1.21f});
        model.f_102811_.f_104200_ += PoseTracks.track(t, KARASU_RENKON_T, new float[]{0, 0.149f, 0.149f});
        model.f_102812_.f_104200_ += PoseTracks.track(t, KARASU_RENKON_T, new float[]{0, -0.149f, -0.149f});

        model.f_102811_.f_104203_ = Mth.m_14179_(ease, model.f_102811_.f_104203_,
                PoseTracks.track(t, KARASU_RENKON_T, new float[]{0, -90, -90}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(ease, model.f_102811_.f_104204_,
                PoseTracks.track(t, KARASU_RENKON_T, new float[]{0, -6, -6}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(ease, model.f_102811_.f_104205_,
                PoseTracks.track(t, KARASU_RENKON_T, new float[]{0, 0, 0}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(ease, model.f_102812_.f_104203_,
                PoseTracks.track(t, KARASU_RENKON_T, new float[]{0, 14, 14}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(ease, model.f_102812_.f_104205_,
                PoseTracks.track(t, KARASU_RENKON_T, new float[]{0, -12, -12}) * 0.017453292F);

        // The right arm follows the head's look direction while the pose is active.
        model.f_102811_.f_104203_ += ease * keepPitch;
        model.f_102811_.f_104204_ += ease * keepYaw;

        // Small pitch oscillation on top of the held pose.
        model.f_102811_.f_104203_ += ease * Mth.m_14031_(t * 62.832F) * 5f * 0.017453292F;
        // The oscillation above uses t × 62.832 ≈ 20π, so from t=0 to t=1 it covers ten 2π periods
        // at 5°, scaled by ease; copyLayers comes after it so the offset is included.
        PoseTracks.copyLayers(model);
    }

    public static void rakuro(final HumanoidModel<?> model, final float t) {
        // Ease is 1 from t=0.061 to t=0.909, so the arm targets below change between -168° and
        // -78° at full weight.
        final float ease = PoseTracks.track(t, RAKURO_T, new float[]{0, 1, 1, 1, 1, 0});
        PoseTracks.lean(model,
                PoseTracks.track(t, RAKURO_T, new float[]{0, -3, -3, 8, 8, 0}) * 0.017453292F,
                PoseTracks.track(t, RAKURO_T, new float[]{0}));

        // The arms hold -168° from t=0.061 to t=0.727, move to -78° by t=0.788, hold until
        // t=0.909, and return to 0 as ease also falls to 0 at t=1.
        model.f_102811_.f_104203_ = Mth.m_14179_(ease, model.f_102811_.f_104203_,
                PoseTracks.track(t, RAKURO_T, new float[]{0, -168, -168, -78, -78, 0}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(ease, model.f_102812_.f_104203_,
                PoseTracks.track(t, RAKURO_T, new float[]{0, -168, -168, -78, -78, 0}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(ease, model.f_102811_.f_104205_,
                PoseTracks.track(t, RAKURO_T, new float[]{0, 26, 26, 0, 0, 0}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(ease, model.f_102812_.f_104205_,
                PoseTracks.track(t, RAKURO_T, new float[]{0, -26, -26, 0, 0, 0}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(ease, model.f_102811_.f_104204_,
                PoseTracks.track(t, RAKURO_T, new float[]{0, 0, 0, -8, -8, 0}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(ease, model.f_102812_.f_104204_,
                PoseTracks.track(t, RAKURO_T, new float[]{0, 0, 0, 8, 8, 0}) * 0.017453292F);

        // The head offset goes to -14° while the arms are high and to +6° once they have come down
        // to -78°.
        model.f_102808_.f_104203_ += PoseTracks.track(t, RAKURO_T, new float[]{0, -14, -14, 6, 6, 0}) * 0.017453292F;
        PoseTracks.copyLayers(model);
    }

    public static void hijonaKokuu(final HumanoidModel<?> model, final float t) {
        final float keepPitch = model.f_102808_.f_104203_;
        final float keepYaw = model.f_102808_.f_104204_;
        final float ease = PoseTracks.track(t, HIJONA_KOKUU_T, new float[]{0, 1, 1, 0});

        // lean runs before any ease-weighted write, with its first angle keyed to 8° between
        // t=0.125 and t=0.75.
        PoseTracks.lean(model, PoseTracks.track(t, HIJONA_KOKUU_T, new float[]{0, 8, 8, 0}) * 0.017453292F,
                PoseTracks.track(t, HIJONA_KOKUU_T, new float[]{0}));
        model.f_102810_.f_104204_ = Mth.m_14179_(ease, model.f_102810_.f_104204_,
                PoseTracks.track(t, HIJONA_KOKUU_T, new float[]{0, -16, -16, 0}) * 0.017453292F);
        // Raw offsets mirrored between f_102811_ and f_102812_, the largest of the follow poses
        // (±1.378 and ±0.194).
        model.f_102811_.f_104202_ += PoseTracks.track(t, HIJONA_KOKUU_T, new float[]{0, -1.378f, -1.378f, 0});
        model.f_102812_.f_104202_ += PoseTracks.track(t, HIJONA_KOKUU_T, new float[]{0, 1.378f, 1.378f, 0});
        model.f_102811_.f_104200_ += PoseTracks.track(t, HIJONA_KOKUU_T, new float[]{0, 0.194f, 0.194f, 0});
        model.f_102812_.f_104200_ += PoseTracks.track(t, HIJONA_KOKUU_T, new float[]{0, -0.194f, -0.194f, 0});

        model.f_102811_.f_104203_ = Mth.m_14179_(ease, model.f_102811_.f_104203_,
                PoseTracks.track(t, HIJONA_KOKUU_T, new float[]{0, -96, -96, 0}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(ease, model.f_102811_.f_104204_,
                PoseTracks.track(t, HIJONA_KOKUU_T, new float[]{0, -4, -4, 0}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(ease, model.f_102811_.f_104205_,
                PoseTracks.track(t, HIJONA_KOKUU_T, new float[]{0, 0, 0, 0}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(ease, model.f_102812_.f_104203_,
                PoseTracks.track(t, HIJONA_KOKUU_T, new float[]{0, 30, 30, 0}) * 0.017453292F);

        model.f_102808_.f_104203_ += PoseTracks.track(t, HIJONA_KOKUU_T, new float[]{0, -8, -8, 0}) * 0.017453292F;
        // Additive, with opposite signs on f_102813_ and f_102814_.
        model.f_102813_.f_104203_ += PoseTracks.track(t, HIJONA_KOKUU_T, new float[]{0, -14, -14, 0}) * 0.017453292F;
        model.f_102814_.f_104203_ += PoseTracks.track(t, HIJONA_KOKUU_T, new float[]{0, 14, 14, 0}) * 0.017453292F;
        // The follow step uses the head rotation saved on entry, so the head tweak above does not
        // feed into the arm.
        model.f_102811_.f_104203_ += ease * keepPitch;
        model.f_102811_.f_104204_ += ease * keepYaw;
        PoseTracks.copyLayers(model);
    }

    public static void gokuroCast(final HumanoidModel<?> model, final float t) {
        // Ease reaches 1 at t=0.25 and has no closing keyframe, so the pose ends at full weight on
        // -172°, ±16°, 0° and a -22° head offset.
        final float ease = PoseTracks.track(t, GOKURO_CAST_T, new float[]{0, 1, 1});

        model.f_102811_.f_104203_ = Mth.m_14179_(ease, model.f_102811_.f_104203_,
                PoseTracks.track(t, GOKURO_CAST_T, new float[]{0, -172, -172}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(ease, model.f_102812_.f_104203_,
                PoseTracks.track(t, GOKURO_CAST_T, new float[]{0, -172, -172}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(ease, model.f_102811_.f_104205_,
                PoseTracks.track(t, GOKURO_CAST_T, new float[]{0, 16, 16}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(ease, model.f_102812_.f_104205_,
                PoseTracks.track(t, GOKURO_CAST_T, new float[]{0, -16, -16}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(ease, model.f_102811_.f_104204_,
                PoseTracks.track(t, GOKURO_CAST_T, new float[]{0, 0, 0}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(ease, model.f_102812_.f_104204_,
                PoseTracks.track(t, GOKURO_CAST_T, new float[]{0, 0, 0}) * 0.017453292F);
        model.f_102808_.f_104203_ += PoseTracks.track(t, GOKURO_CAST_T, new float[]{0, -22, -22}) * 0.017453292F;
        PoseTracks.copyLayers(model);
    }

    /**
     * Continues from the end of {@link #gokuroCast}: fully weighted from the
     * first frame, with both arms following the head.
     */
    public static void gokuroHold(final HumanoidModel<?> model, final float t) {
        final float keepPitch = model.f_102808_.f_104203_;
        final float keepYaw = model.f_102808_.f_104204_;
        // The weight is 1 at all three keyframes, so the blends below apply the targets at full
        // weight from t=0.
        final float ease = PoseTracks.track(t, GOKURO_HOLD_T, new float[]{1, 1, 1});

        // Starts at -172°, the value gokuroCast ends on, so switching between them does not jump;
        // it then eases to -72° by t=0.033.
        model.f_102811_.f_104203_ = Mth.m_14179_(ease, model.f_102811_.f_104203_,
                PoseTracks.track(t, GOKURO_HOLD_T, new float[]{-172, -72, -72}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(ease, model.f_102812_.f_104203_,
                PoseTracks.track(t, GOKURO_HOLD_T, new float[]{-172, -72, -72}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(ease, model.f_102811_.f_104205_,
                PoseTracks.track(t, GOKURO_HOLD_T, new float[]{16, 0, 0}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(ease, model.f_102812_.f_104205_,
                PoseTracks.track(t, GOKURO_HOLD_T, new float[]{-16, 0, 0}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(ease, model.f_102811_.f_104204_,
                PoseTracks.track(t, GOKURO_HOLD_T, new float[]{0, -10, -10}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(ease, model.f_102812_.f_104204_,
                PoseTracks.track(t, GOKURO_HOLD_T, new float[]{0, 10, 10}) * 0.017453292F);

        // Starts at -22°, matching gokuroCast's held head offset, and reaches 0 by t=0.033.
        model.f_102808_.f_104203_ += PoseTracks.track(t, GOKURO_HOLD_T, new float[]{-22, 0, 0}) * 0.017453292F;
        model.f_102811_.f_104203_ += ease * keepPitch;
        model.f_102811_.f_104204_ += ease * keepYaw;
        // Unlike kokuro and karasuRenkon, f_102812_ follows the saved head rotation too.
        model.f_102812_.f_104203_ += ease * keepPitch;
        model.f_102812_.f_104204_ += ease * keepYaw;
        // 56.549 ≈ 18π, giving nine 2π periods over t from 0 to 1; both arms get the same phase
        // and the same 5° amplitude.
        model.f_102811_.f_104203_ += ease * Mth.m_14031_(t * 56.549F) * 5f * 0.017453292F;
        model.f_102812_.f_104203_ += ease * Mth.m_14031_(t * 56.549F) * 5f * 0.017453292F;
        PoseTracks.copyLayers(model);
    }

    public static void obelisusu(final HumanoidModel<?> model, final float t) {
        // Ease is 1 from t=0.068 to t=0.864, so the arm targets below change phase while the
        // weight is held.
        final float ease = PoseTracks.track(t, OBELISUSU_T, new float[]{0, 1, 1, 1, 1, 0});
        PoseTracks.lean(model,
                PoseTracks.track(t, OBELISUSU_T, new float[]{0, 30, 30, 20, 20, 0}) * 0.017453292F,
                PoseTracks.track(t, OBELISUSU_T, new float[]{0}));

        // The arms are at +58° until t=0.364, then move to -68° by t=0.455, while f_104204_
        // spreads them to ±48° over the same span.
        model.f_102811_.f_104203_ = Mth.m_14179_(ease, model.f_102811_.f_104203_,
                PoseTracks.track(t, OBELISUSU_T, new float[]{0, 58, 58, -68, -68, 0}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(ease, model.f_102812_.f_104203_,
                PoseTracks.track(t, OBELISUSU_T, new float[]{0, 58, 58, -68, -68, 0}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(ease, model.f_102811_.f_104205_,
                PoseTracks.track(t, OBELISUSU_T, new float[]{0, 16, 16, 0, 0, 0}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(ease, model.f_102812_.f_104205_,
                PoseTracks.track(t, OBELISUSU_T, new float[]{0, -16, -16, 0, 0, 0}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(ease, model.f_102811_.f_104204_,
                PoseTracks.track(t, OBELISUSU_T, new float[]{0, 0, 0, 48, 48, 0}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(ease, model.f_102812_.f_104204_,
                PoseTracks.track(t, OBELISUSU_T, new float[]{0, 0, 0, -48, -48, 0}) * 0.017453292F);

        // Additive head and f_102813_/f_102814_ offsets keyed to the same two phases as the arms.
        model.f_102808_.f_104203_ += PoseTracks.track(t, OBELISUSU_T, new float[]{0, -24, -24, -4, -4, 0}) * 0.017453292F;
        model.f_102813_.f_104203_ += PoseTracks.track(t, OBELISUSU_T, new float[]{0, 0, 0, -16, -16, 0}) * 0.017453292F;
        model.f_102814_.f_104203_ += PoseTracks.track(t, OBELISUSU_T, new float[]{0, 0, 0, 16, 16, 0}) * 0.017453292F;
        PoseTracks.copyLayers(model);
    }

    public static void karasuHikoIn(final HumanoidModel<?> model, final float t) {
        // Ease is full by t=0.5 with no closing keyframe, so the raised pose holds to t=1; the
        // ±80° roll targets are about ±1.3963 rad.
        final float ease = PoseTracks.track(t, KARASU_HIKO_IN_T, new float[]{0, 1, 1});

        model.f_102811_.f_104205_ = Mth.m_14179_(ease, model.f_102811_.f_104205_,
                PoseTracks.track(t, KARASU_HIKO_IN_T, new float[]{0, 80, 80}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(ease, model.f_102812_.f_104205_,
                PoseTracks.track(t, KARASU_HIKO_IN_T, new float[]{0, -80, -80}) * 0.017453292F);
        model.f_102811_.f_104203_ = Mth.m_14179_(ease, model.f_102811_.f_104203_,
                PoseTracks.track(t, KARASU_HIKO_IN_T, new float[]{0, -20, -20}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(ease, model.f_102812_.f_104203_,
                PoseTracks.track(t, KARASU_HIKO_IN_T, new float[]{0, -20, -20}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    public static void karasuHikoOut(final HumanoidModel<?> model, final float t) {
        // Starts at full weight on -60°, ±48° and a 15° head offset, holds them to t=0.25, then
        // brings weight and targets to 0 by t=1, leaving the incoming pose untouched.
        final float ease = PoseTracks.track(t, KARASU_HIKO_OUT_T, new float[]{1, 1, 0});

        model.f_102811_.f_104203_ = Mth.m_14179_(ease, model.f_102811_.f_104203_,
                PoseTracks.track(t, KARASU_HIKO_OUT_T, new float[]{-60, -60, 0}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(ease, model.f_102812_.f_104203_,
                PoseTracks.track(t, KARASU_HIKO_OUT_T, new float[]{-60, -60, 0}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(ease, model.f_102811_.f_104204_,
                PoseTracks.track(t, KARASU_HIKO_OUT_T, new float[]{48, 48, 0}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(ease, model.f_102812_.f_104204_,
                PoseTracks.track(t, KARASU_HIKO_OUT_T, new float[]{-48, -48, 0}) * 0.017453292F);
        model.f_102808_.f_104203_ += PoseTracks.track(t, KARASU_HIKO_OUT_T, new float[]{15, 15, 0}) * 0.017453292F;
        PoseTracks.copyLayers(model);
    }

    /**
     * Same values as KARASU_HIKO_IN_T but kept as a separate array.
     */
    private static final float[] KARASU_HIKO_IN_SCATTER_T = {0, 0.5f, 1};

    /** Scatter weight rising from 0 to 1 over the first half of the raise. */
    public static float karasuHikoInScatter(final float t) {
        // The value stays at 1 from t=0.5 to t=1.
        return PoseTracks.track(t, KARASU_HIKO_IN_SCATTER_T, new float[]{0, 1, 1});
    }

    private static final float[] KARASU_HIKO_OUT_SCATTER_T = {0, 0.75f, 1};

    /** Scatter weight falling from 1 to 0 by three quarters of the release. */
    public static float karasuHikoOutScatter(final float t) {
        // The value stays at 0 from t=0.75 to t=1.
        return PoseTracks.track(t, KARASU_HIKO_OUT_SCATTER_T, new float[]{1, 0, 0});
    }

    /**
     * Private so that the class is only used through its static methods.
     */
    private SusuPoses() {}
}

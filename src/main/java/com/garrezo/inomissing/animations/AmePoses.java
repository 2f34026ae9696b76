/*
 * Static pose functions, each taking a progress value pt and applying one ability's keyed pose to
 * a humanoid model in place. Each builds a weight h from its own key-time table, and most hand
 * PoseTracks.lean a lean angle. Each then either blends part rotations from their current value
 * toward a keyed target with Mth.m_14179_ weighted by h, or adds keyed offsets on top of what the
 * part already holds. Every void pose calls PoseTracks.copyLayers after all of its part edits,
 * while slingshotFlyPitch returns a value instead of touching the model.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Keyframed humanoid poses for the Ame abilities. Each pose takes a progress
 * value and blends the model parts toward the keyed angles (in degrees,
 * converted to radians).
 */
public final class AmePoses {

    /**
     * Key times for the spear pose as fractions of pt from 0 to 1; each track below pairs one
     * value with each time, and the keyed values are 0 at both ends and equal at 0.167 and 0.833,
     * giving a ramp in, a hold and a ramp out.
     */
    private static final float[] SYRUP_SPEAR_T = {0F, 0.167F, 0.833F, 1F};

    public static void syrupSpear(HumanoidModel<?> model, float pt) {
        // Weight for every lerped rotation: it is keyed 0 at both ends and 1 in the hold, so where
        // it is 0 Mth.m_14179_ keeps the part's incoming angle and where it is 1 it takes the
        // keyed target outright.
        float h = PoseTracks.track(pt, SYRUP_SPEAR_T, new float[]{0F, 1F, 1F, 0F});

        // Torso: lean forward ~8°
        PoseTracks.lean(model,
            PoseTracks.track(pt, SYRUP_SPEAR_T, new float[]{0F, 8F, 8F, 0F}) * 0.017453292F,
            PoseTracks.track(pt, SYRUP_SPEAR_T, new float[]{0F}));

        // Body: twist ~-18°
        model.f_102810_.f_104204_ = Mth.m_14179_(h, model.f_102810_.f_104204_,
            PoseTracks.track(pt, SYRUP_SPEAR_T, new float[]{0F, -18F, -18F, 0F}) * 0.017453292F);

        // Arms: shifted along Z and X to follow the twist, right arm raised
        // forward (-90°), left arm swung back.
        model.f_102811_.f_104202_ += PoseTracks.track(pt, SYRUP_SPEAR_T, new float[]{0F, -1.545F, -1.545F, 0F});
        // The left arm gets the same magnitudes as the right with the sign flipped, so the
        // shoulders shift in opposite directions as the body yaws; these position shifts are added
        // rather than lerped, so a keyed 0 leaves the pivot where it was.
        model.f_102812_.f_104202_ += PoseTracks.track(pt, SYRUP_SPEAR_T, new float[]{0F, 1.545F, 1.545F, 0F});
        model.f_102811_.f_104200_ += PoseTracks.track(pt, SYRUP_SPEAR_T, new float[]{0F, 0.245F, 0.245F, 0F});
        model.f_102812_.f_104200_ += PoseTracks.track(pt, SYRUP_SPEAR_T, new float[]{0F, -0.245F, -0.245F, 0F});
        // Worked value: at the hold the target is -90 * 0.017453292 = -1.5708 radians, and with h
        // at 1 the lerp sets exactly that in place of the arm's current pitch.
        model.f_102811_.f_104203_ = Mth.m_14179_(h, model.f_102811_.f_104203_,
            PoseTracks.track(pt, SYRUP_SPEAR_T, new float[]{0F, -90F, -90F, 0F}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(h, model.f_102811_.f_104204_,
            PoseTracks.track(pt, SYRUP_SPEAR_T, new float[]{0F, -6F, -6F, 0F}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(h, model.f_102812_.f_104203_,
            PoseTracks.track(pt, SYRUP_SPEAR_T, new float[]{0F, 28F, 28F, 0F}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(h, model.f_102812_.f_104204_,
            PoseTracks.track(pt, SYRUP_SPEAR_T, new float[]{0F, -18F, -18F, 0F}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(h, model.f_102812_.f_104205_,
            PoseTracks.track(pt, SYRUP_SPEAR_T, new float[]{0F, -8F, -8F, 0F}) * 0.017453292F);

        // Head: slight upward tilt
        model.f_102808_.f_104203_ += PoseTracks.track(pt, SYRUP_SPEAR_T, new float[]{0F, -8F, -8F, 0F}) * 0.017453292F;
        // Legs: staggered stance
        model.f_102813_.f_104203_ += PoseTracks.track(pt, SYRUP_SPEAR_T, new float[]{0F, 10F, 10F, 0F}) * 0.017453292F;
        // Head and leg offsets are added rather than blended, so they stack on the angles the part
        // already has instead of replacing them; the two legs are keyed with opposite signs, 10°
        // and -12°.
        model.f_102814_.f_104203_ += PoseTracks.track(pt, SYRUP_SPEAR_T, new float[]{0F, -12F, -12F, 0F}) * 0.017453292F;

        // Called after every part edit so it sees the finished pose; an edit moved below this call
        // would be left out of whatever it copies.
        PoseTracks.copyLayers(model);
    }

    /**
     * Five keys: the spear-like pose is reached by 0.25, eased partway back by 0.375, then turned
     * past neutral into a reversed twist by 0.833 before returning to 0 at 1.
     */
    private static final float[] SYRUP_GRAB_T = {0F, 0.25F, 0.375F, 0.833F, 1F};

    public static void syrupGrab(HumanoidModel<?> model, float pt) {
        float h = PoseTracks.track(pt, SYRUP_GRAB_T, new float[]{0F, 1F, 1F, 1F, 0F});

        PoseTracks.lean(model,
            PoseTracks.track(pt, SYRUP_GRAB_T, new float[]{0F, 8F, 4F, -8F, 0F}) * 0.017453292F,
            PoseTracks.track(pt, SYRUP_GRAB_T, new float[]{0F}));

        // Body yaw goes -18°, then -12°, then +14°, so the twist changes sign between 0.375 and
        // 0.833; at 0.375 the target is -12 * 0.017453292 = -0.2094 radians.
        model.f_102810_.f_104204_ = Mth.m_14179_(h, model.f_102810_.f_104204_,
            PoseTracks.track(pt, SYRUP_GRAB_T, new float[]{0F, -18F, -12F, 14F, 0F}) * 0.017453292F);

        // The z shifts also flip sign at the last held key (-1.545 to 1.21 on the right arm),
        // following the reversed body twist, while the left arm mirrors them.
        model.f_102811_.f_104202_ += PoseTracks.track(pt, SYRUP_GRAB_T, new float[]{0F, -1.545F, -1.04F, 1.21F, 0F});
        model.f_102812_.f_104202_ += PoseTracks.track(pt, SYRUP_GRAB_T, new float[]{0F, 1.545F, 1.04F, -1.21F, 0F});
        model.f_102811_.f_104200_ += PoseTracks.track(pt, SYRUP_GRAB_T, new float[]{0F, 0.245F, 0.109F, 0.149F, 0F});
        model.f_102812_.f_104200_ += PoseTracks.track(pt, SYRUP_GRAB_T, new float[]{0F, -0.245F, -0.109F, -0.149F, 0F});
        // The right arm is held at -90° through all three middle keys; only the left arm swings,
        // from 28° to -62° at 0.833.
        model.f_102811_.f_104203_ = Mth.m_14179_(h, model.f_102811_.f_104203_,
            PoseTracks.track(pt, SYRUP_GRAB_T, new float[]{0F, -90F, -90F, -90F, 0F}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(h, model.f_102811_.f_104204_,
            PoseTracks.track(pt, SYRUP_GRAB_T, new float[]{0F, -6F, -6F, -6F, 0F}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(h, model.f_102812_.f_104203_,
            PoseTracks.track(pt, SYRUP_GRAB_T, new float[]{0F, 28F, 22F, -62F, 0F}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(h, model.f_102812_.f_104204_,
            PoseTracks.track(pt, SYRUP_GRAB_T, new float[]{0F, -18F, -12F, 38F, 0F}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(h, model.f_102812_.f_104205_,
            PoseTracks.track(pt, SYRUP_GRAB_T, new float[]{0F, -8F, -8F, 0F, 0F}) * 0.017453292F);

        model.f_102808_.f_104203_ += PoseTracks.track(pt, SYRUP_GRAB_T, new float[]{0F, -8F, -4F, 8F, 0F}) * 0.017453292F;
        model.f_102813_.f_104203_ += PoseTracks.track(pt, SYRUP_GRAB_T, new float[]{0F, 10F, 10F, -6F, 0F}) * 0.017453292F;
        model.f_102814_.f_104203_ += PoseTracks.track(pt, SYRUP_GRAB_T, new float[]{0F, -12F, -12F, 6F, 0F}) * 0.017453292F;

        PoseTracks.copyLayers(model);
    }

    /**
     * Six keys: windup by 0.062, a short hold to 0.083, the burst by 0.146, then a long hold to
     * 0.833 before returning; the windup and burst each take about 0.06 of pt, against a hold of
     * about 0.69.
     */
    private static final float[] SPIKE_BURST_T = {0F, 0.062F, 0.083F, 0.146F, 0.833F, 1F};

    public static void spikeBurst(HumanoidModel<?> model, float pt) {
        float h = PoseTracks.track(pt, SPIKE_BURST_T, new float[]{0F, 1F, 1F, 1F, 1F, 0F});

        // Lean is keyed from +24° at the windup to -6° at the burst, so the torso swings through
        // 30° in the 0.063 of pt between keys 0.083 and 0.146.
        PoseTracks.lean(model,
            PoseTracks.track(pt, SPIKE_BURST_T, new float[]{0F, 24F, 24F, -6F, -6F, 0F}) * 0.017453292F,
            PoseTracks.track(pt, SPIKE_BURST_T, new float[]{0F}));

        // Arms: both raised forward together, then swung back for the burst.
        model.f_102811_.f_104203_ = Mth.m_14179_(h, model.f_102811_.f_104203_,
            PoseTracks.track(pt, SPIKE_BURST_T, new float[]{0F, -72F, -72F, 14F, 14F, 0F}) * 0.017453292F);
        // Both arms share one pitch track, -72° (-1.2566 radians) at the windup and +14° at the
        // burst; yaw and roll below are the mirrored ones.
        model.f_102812_.f_104203_ = Mth.m_14179_(h, model.f_102812_.f_104203_,
            PoseTracks.track(pt, SPIKE_BURST_T, new float[]{0F, -72F, -72F, 14F, 14F, 0F}) * 0.017453292F);
        // Arm yaw (-52°/+52°): arms turn inward in opposite directions.
        model.f_102811_.f_104204_ = Mth.m_14179_(h, model.f_102811_.f_104204_,
            PoseTracks.track(pt, SPIKE_BURST_T, new float[]{0F, -52F, -52F, 0F, 0F, 0F}) * 0.017453292F);
        // Yaw returns to 0 at 0.146, the same key where roll reaches ±100°, so the arms trade
        // their inward turn for an outward roll in one step.
        model.f_102812_.f_104204_ = Mth.m_14179_(h, model.f_102812_.f_104204_,
            PoseTracks.track(pt, SPIKE_BURST_T, new float[]{0F, 52F, 52F, 0F, 0F, 0F}) * 0.017453292F);
        // Arm roll (+100°/-100°): arms flung out to the sides on the burst.
        model.f_102811_.f_104205_ = Mth.m_14179_(h, model.f_102811_.f_104205_,
            PoseTracks.track(pt, SPIKE_BURST_T, new float[]{0F, 0F, 0F, 100F, 100F, 0F}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(h, model.f_102812_.f_104205_,
            PoseTracks.track(pt, SPIKE_BURST_T, new float[]{0F, 0F, 0F, -100F, -100F, 0F}) * 0.017453292F);
        // Legs: spread apart on the burst.
        model.f_102813_.f_104205_ = Mth.m_14179_(h, model.f_102813_.f_104205_,
            PoseTracks.track(pt, SPIKE_BURST_T, new float[]{0F, 0F, 0F, 16F, 16F, 0F}) * 0.017453292F);
        model.f_102814_.f_104205_ = Mth.m_14179_(h, model.f_102814_.f_104205_,
            PoseTracks.track(pt, SPIKE_BURST_T, new float[]{0F, 0F, 0F, -16F, -16F, 0F}) * 0.017453292F);

        // Head: dips slightly, then tilts up on the burst
        model.f_102808_.f_104203_ += PoseTracks.track(pt, SPIKE_BURST_T, new float[]{0F, 2F, 2F, -14F, -14F, 0F}) * 0.017453292F;

        PoseTracks.copyLayers(model);
    }

    /**
     * The charge pose is reached by 0.115 and held to 0.769, so the ramp out (0.231 of pt) takes
     * about twice as long as the ramp in.
     */
    private static final float[] SPIKED_CHARGE_T = {0F, 0.115F, 0.769F, 1F};

    public static void spikedCharge(HumanoidModel<?> model, float pt) {
        float h = PoseTracks.track(pt, SPIKED_CHARGE_T, new float[]{0F, 1F, 1F, 0F});

        // Steep forward lean with the head raised to look ahead.
        PoseTracks.lean(model,
            PoseTracks.track(pt, SPIKED_CHARGE_T, new float[]{0F, 40F, 40F, 0F}) * 0.017453292F,
            PoseTracks.track(pt, SPIKED_CHARGE_T, new float[]{0F}));

        // A -70° offset (-1.2217 radians) is added to whatever pitch the head already has, so the
        // head's own look angle still shows through.
        model.f_102808_.f_104203_ += PoseTracks.track(pt, SPIKED_CHARGE_T, new float[]{0F, -70F, -70F, 0F}) * 0.017453292F;

        // Both arms pitch to +57°, the opposite sign to the forward raises elsewhere in this
        // class, with roll mirrored at +17° and -17° below.
        model.f_102811_.f_104203_ = Mth.m_14179_(h, model.f_102811_.f_104203_,
            PoseTracks.track(pt, SPIKED_CHARGE_T, new float[]{0F, 57F, 57F, 0F}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(h, model.f_102812_.f_104203_,
            PoseTracks.track(pt, SPIKED_CHARGE_T, new float[]{0F, 57F, 57F, 0F}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(h, model.f_102811_.f_104205_,
            PoseTracks.track(pt, SPIKED_CHARGE_T, new float[]{0F, 17F, 17F, 0F}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(h, model.f_102812_.f_104205_,
            PoseTracks.track(pt, SPIKED_CHARGE_T, new float[]{0F, -17F, -17F, 0F}) * 0.017453292F);

        PoseTracks.copyLayers(model);
    }

    /**
     * Only three keys, and the weight ends at 1, so at pt 1 this pose is still fully applied
     * rather than easing back to the incoming pose.
     */
    private static final float[] SLINGSHOT_DRAW_T = {0F, 0.10F, 1F};

    public static void slingshotDraw(HumanoidModel<?> model, float pt) {
        float h = PoseTracks.track(pt, SLINGSHOT_DRAW_T, new float[]{0F, 1F, 1F});

        // Body: torso rears back while drawing.
        PoseTracks.lean(model,
            PoseTracks.track(pt, SLINGSHOT_DRAW_T, new float[]{0F, -14F, -38F}) * 0.017453292F,
            PoseTracks.track(pt, SLINGSHOT_DRAW_T, new float[]{0F}));
        // Head pitch is added and grows from 7° to 19° as the lean deepens from -14° to -38°.
        model.f_102808_.f_104203_ += PoseTracks.track(pt, SLINGSHOT_DRAW_T, new float[]{0F, 7F, 19F}) * 0.017453292F;

        // Arms: raised forward to about shoulder height.
        model.f_102811_.f_104203_ = Mth.m_14179_(h, model.f_102811_.f_104203_,
            PoseTracks.track(pt, SLINGSHOT_DRAW_T, new float[]{0F, -80F, -77F}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(h, model.f_102812_.f_104203_,
            PoseTracks.track(pt, SLINGSHOT_DRAW_T, new float[]{0F, -80F, -77F}) * 0.017453292F);
        // Arm scale (f_233554_): arms stretch as they are drawn back.
        model.f_102811_.f_233554_ = PoseTracks.track(pt, SLINGSHOT_DRAW_T, new float[]{1F, 1.20F, 2.00F});
        // Scale is assigned outright, not weighted by h, and keyed from 1 rather than 0 because a
        // scale of 1 leaves the part's size unchanged; at pt 1 both arms are set to 2.00.
        model.f_102812_.f_233554_ = PoseTracks.track(pt, SLINGSHOT_DRAW_T, new float[]{1F, 1.20F, 2.00F});
        // Legs are blended to opposite pitches, -22° and 12.5° at the final key, so the stance
        // widens as the draw deepens.
        model.f_102813_.f_104203_ = Mth.m_14179_(h, model.f_102813_.f_104203_,
            PoseTracks.track(pt, SLINGSHOT_DRAW_T, new float[]{0F, -9F, -22F}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(h, model.f_102814_.f_104203_,
            PoseTracks.track(pt, SLINGSHOT_DRAW_T, new float[]{0F, 5F, 12.5F}) * 0.017453292F);

        PoseTracks.copyLayers(model);
    }

    /**
     * The flight pose snaps in over the first 0.033 of pt and then holds to the end; like the
     * draw, it never eases back.
     */
    private static final float[] SLINGSHOT_FLY_T = {0F, 0.033F, 1F};

    public static void slingshotFly(HumanoidModel<?> model, float pt) {
        float h = PoseTracks.track(pt, SLINGSHOT_FLY_T, new float[]{0F, 1F, 1F});

        // Snap into the flight pose and hold it.
        model.f_102808_.f_104203_ += PoseTracks.track(pt, SLINGSHOT_FLY_T, new float[]{0F, -51.6F, -51.6F}) * 0.017453292F;
        // Worked value: 155 * 0.017453292 = 2.7053 radians for both arms, held from 0.033 on.
        model.f_102811_.f_104203_ = Mth.m_14179_(h, model.f_102811_.f_104203_,
            PoseTracks.track(pt, SLINGSHOT_FLY_T, new float[]{0F, 155F, 155F}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(h, model.f_102812_.f_104203_,
            PoseTracks.track(pt, SLINGSHOT_FLY_T, new float[]{0F, 155F, 155F}) * 0.017453292F);
        // Both legs take the same 28.6° pitch, unlike the opposite-sign leg keys in the earlier
        // poses.
        model.f_102813_.f_104203_ = Mth.m_14179_(h, model.f_102813_.f_104203_,
            PoseTracks.track(pt, SLINGSHOT_FLY_T, new float[]{0F, 28.6F, 28.6F}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(h, model.f_102814_.f_104203_,
            PoseTracks.track(pt, SLINGSHOT_FLY_T, new float[]{0F, 28.6F, 28.6F}) * 0.017453292F);

        PoseTracks.copyLayers(model);
    }

    public static final float PITCH_PIVOT = 0.95F;

    private static final float[] SLINGSHOT_FLY_PITCH_T = {0F, 0.033F, 1F};

    // Pitch (in degrees) applied while flying, keyed like the flight pose.
    public static float slingshotFlyPitch(float pt) {
        // Returns degrees with no 0.017453292 factor, so a caller must convert; from 0.033 on it
        // returns 62.
        return PoseTracks.track(pt, SLINGSHOT_FLY_PITCH_T, new float[]{0F, 62F, 62F});
    }

    /**
     * Ramp in over 0.30 of pt, hold to 0.75, ramp out over the last 0.25.
     */
    private static final float[] SYRUP_POOL_T = {0F, 0.30F, 0.75F, 1F};

    public static void syrupPool(HumanoidModel<?> model, float pt) {
        float h = PoseTracks.track(pt, SYRUP_POOL_T, new float[]{0F, 1F, 1F, 0F});

        // Torso: forward lean held through the cast.
        PoseTracks.lean(model,
            PoseTracks.track(pt, SYRUP_POOL_T, new float[]{0F, 26F, 26F, 0F}) * 0.017453292F,
            PoseTracks.track(pt, SYRUP_POOL_T, new float[]{0F}));

        // Head: tilted up to keep looking ahead while leaning
        model.f_102808_.f_104203_ += PoseTracks.track(pt, SYRUP_POOL_T, new float[]{0F, -16F, -16F, 0F}) * 0.017453292F;

        // Arms: raised forward and spread slightly outward.
        model.f_102811_.f_104203_ = Mth.m_14179_(h, model.f_102811_.f_104203_,
            PoseTracks.track(pt, SYRUP_POOL_T, new float[]{0F, -54F, -54F, 0F}) * 0.017453292F);
        // Both arms share the -54° pitch; only the roll on the next lines is mirrored, at +10° and
        // -10°.
        model.f_102812_.f_104203_ = Mth.m_14179_(h, model.f_102812_.f_104203_,
            PoseTracks.track(pt, SYRUP_POOL_T, new float[]{0F, -54F, -54F, 0F}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(h, model.f_102811_.f_104205_,
            PoseTracks.track(pt, SYRUP_POOL_T, new float[]{0F, 10F, 10F, 0F}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(h, model.f_102812_.f_104205_,
            PoseTracks.track(pt, SYRUP_POOL_T, new float[]{0F, -10F, -10F, 0F}) * 0.017453292F);

        PoseTracks.copyLayers(model);
    }

    /**
     * Keys: a raise by 0.20, a drop by 0.35, a hold to 0.70, then release.
     */
    private static final float[] SYRUP_POOL_HARDEN_T = {0F, 0.20F, 0.35F, 0.70F, 1F};

    public static void syrupPoolHarden(HumanoidModel<?> model, float pt) {
        // Only the right arm and head are posed here, beyond the lean; the left arm and legs keep
        // whatever angles they had. The right arm's pitch falls from -126° to -74.5° between keys
        // 0.20 and 0.35, a 51.5° drop (about 0.899 radians) in 0.15 of pt.
        float h = PoseTracks.track(pt, SYRUP_POOL_HARDEN_T, new float[]{0F, 1F, 1F, 1F, 0F});

        // Torso: short lean back, then forward for the slam.
        PoseTracks.lean(model,
            PoseTracks.track(pt, SYRUP_POOL_HARDEN_T, new float[]{0F, -3F, 6F, 6F, 0F}) * 0.017453292F,
            PoseTracks.track(pt, SYRUP_POOL_HARDEN_T, new float[]{0F}));

        // Right arm: raised high, then brought down to the front.
        model.f_102811_.f_104203_ = Mth.m_14179_(h, model.f_102811_.f_104203_,
            PoseTracks.track(pt, SYRUP_POOL_HARDEN_T, new float[]{0F, -126F, -74.5F, -74.5F, 0F}) * 0.017453292F);
        // Yaw is held at -14.3° through all three middle keys while the pitch moves.
        model.f_102811_.f_104204_ = Mth.m_14179_(h, model.f_102811_.f_104204_,
            PoseTracks.track(pt, SYRUP_POOL_HARDEN_T, new float[]{0F, -14.3F, -14.3F, -14.3F, 0F}) * 0.017453292F);
        // The head offset follows the lean's sign change: +3° with the -3° lean back, and -6° once
        // the torso leans forward.
        model.f_102808_.f_104203_ += PoseTracks.track(pt, SYRUP_POOL_HARDEN_T, new float[]{0F, 3F, -6F, -6F, 0F}) * 0.017453292F;

        PoseTracks.copyLayers(model);
    }

    /**
     * Private constructor: every member is static, so no instance is needed.
     */
    private AmePoses() {}
}

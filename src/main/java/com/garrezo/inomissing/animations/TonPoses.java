/*
 * Builds the Ton poses by writing rotation fields of a HumanoidModel from a progress value p,
 * where each channel is a PoseTracks.track lookup against one of the key-time arrays, with one
 * value per key time. Most limb channels pass a weight track a, the field's current value and the
 * scaled target to Mth.m_14179_. Head channels use +=, so they stack on the head value the model
 * already holds. Each method that takes a model ends with PoseTracks.copyLayers on the finished
 * model, while the three pitch functions take only p and return a single value.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Poses and motions for the Ton animations, as pose tracks (see
 * {@link PoseTracks}).
 */
public final class TonPoses {
	// Key times of each pose track.
	private static final float[] FLOAT_HOLD_T = { 0.00f, 0.03f, 1.00f };

	/**
	 * The second key is at p = 0.007, so if p runs over 150 ticks the drop reaches its second key
	 * values after about one tick.
	 */
	private static final float[] VISE_DROP_T = { 0.00f, 0.007f, 1.00f };

	/**
	 * Same key times as VISE_LAND_PITCH_T, so the landing pose and its tilt both hold their first
	 * value until p = 0.625 and reach their last value at p = 1.
	 */
	private static final float[] VISE_LAND_T = { 0.00f, 0.625f, 1.00f };

	/**
	 * Only two keys, so each heavyStance track has just a value at p = 0 and one at p = 1.
	 */
	private static final float[] HEAVY_STANCE_T = { 0.00f, 1.00f };

	/**
	 * The raised leg value is keyed at 0.35 and 0.42 and is back to 0 by 0.50, while the weight
	 * stays at 1 until 0.80 and reaches 0 at 1.0.
	 */
	private static final float[] HYAKUTON_STOMP_T = { 0.00f, 0.35f, 0.42f, 0.50f, 0.80f, 1.00f };

	/**
	 * The first arm X track uses these keys to reach -175 at 0.312, come to -62 at 0.50, hold
	 * until 0.75 and return to 0.
	 */
	private static final float[] SENTON_KNUCKLE_T = { 0.00f, 0.312f, 0.50f, 0.75f, 1.00f };

	/**
	 * Values between 0.167 and 0.833 are held, which is two thirds of the run.
	 */
	private static final float[] MANTON_TACKLE_T = { 0.00f, 0.167f, 0.833f, 1.00f };

	/**
	 * Matches SENTON_PRESS_PITCH_T, so the press pose and its 90 degree tilt share their hold and
	 * return times.
	 */
	private static final float[] SENTON_PRESS_T = { 0.00f, 0.10f, 0.30f, 0.80f, 1.00f };

	/** Pivot height and drop offset used by the pitch tilt in {@link TonTiltAnimation}. */
	public static final float PITCH_PIVOT = 0.9f;
	/**
	 * TonTiltAnimation subtracts its heightOffset from PITCH_DROP and subtracts PITCH_PIVOT from
	 * its ORIGIN of 1.501, giving a pivot of 0.601.
	 */
	public static final float PITCH_DROP = 0.74f;

	// -----------------------------------------------------------------
	//  Poses
	// -----------------------------------------------------------------

	/** Floating: arms spread out, legs slightly apart, head pitched. */
	public static void floatHold(HumanoidModel<?> m, float p) {
		// Weight a is keyed 0 at p = 0 and 1 from p = 0.03, and each limb line hands it to
		// Mth.m_14179_ with the field's current value and the target scaled by Mth.f_82361_.
		float a = PoseTracks.track(p, FLOAT_HOLD_T, 0f, 1f, 1f);
		m.f_102811_.f_104203_ = Mth.m_14179_(a, m.f_102811_.f_104203_, PoseTracks.track(p, FLOAT_HOLD_T, 0f, -9f, -9f) * Mth.f_82361_);
		m.f_102812_.f_104203_ = Mth.m_14179_(a, m.f_102812_.f_104203_, PoseTracks.track(p, FLOAT_HOLD_T, 0f, -9f, -9f) * Mth.f_82361_);
		m.f_102811_.f_104205_ = Mth.m_14179_(a, m.f_102811_.f_104205_, PoseTracks.track(p, FLOAT_HOLD_T, 0f, 72f, 72f) * Mth.f_82361_);
		m.f_102812_.f_104205_ = Mth.m_14179_(a, m.f_102812_.f_104205_, PoseTracks.track(p, FLOAT_HOLD_T, 0f, -72f, -72f) * Mth.f_82361_);
		// The leg Z targets are mirrored at 12.6 and -12.6, but the leg X targets below are not: 7
		// against -5.
		m.f_102813_.f_104205_ = Mth.m_14179_(a, m.f_102813_.f_104205_, PoseTracks.track(p, FLOAT_HOLD_T, 0f, 12.6f, 12.6f) * Mth.f_82361_);
		m.f_102814_.f_104205_ = Mth.m_14179_(a, m.f_102814_.f_104205_, PoseTracks.track(p, FLOAT_HOLD_T, 0f, -12.6f, -12.6f) * Mth.f_82361_);
		m.f_102813_.f_104203_ = Mth.m_14179_(a, m.f_102813_.f_104203_, PoseTracks.track(p, FLOAT_HOLD_T, 0f, 7f, 7f) * Mth.f_82361_);
		m.f_102814_.f_104203_ = Mth.m_14179_(a, m.f_102814_.f_104203_, PoseTracks.track(p, FLOAT_HOLD_T, 0f, -5f, -5f) * Mth.f_82361_);
		// The head offset is added rather than passed through the weight, reaching 20 scaled by
		// Mth.f_82361_ from p = 0.03 on.
		m.f_102808_.f_104203_ += PoseTracks.track(p, FLOAT_HOLD_T, 0f, 20f, 20f) * Mth.f_82361_;
		PoseTracks.copyLayers(m);
	}

	/** Drop: arms spread further out from the floating pose, head pitched back. */
	public static void viseDrop(HumanoidModel<?> m, float p) {
		// The arm X, arm Z and leg Z tracks start at floatHold's end values (-9, 72, 12.6) and
		// widen to -20, 83 and 23, so the drop begins where floatHold's tracks end.
		float a = PoseTracks.track(p, VISE_DROP_T, 0f, 1f, 1f);
		m.f_102811_.f_104203_ = Mth.m_14179_(a, m.f_102811_.f_104203_, PoseTracks.track(p, VISE_DROP_T, -9f, -20f, -20f) * Mth.f_82361_);
		m.f_102812_.f_104203_ = Mth.m_14179_(a, m.f_102812_.f_104203_, PoseTracks.track(p, VISE_DROP_T, -9f, -20f, -20f) * Mth.f_82361_);
		m.f_102811_.f_104205_ = Mth.m_14179_(a, m.f_102811_.f_104205_, PoseTracks.track(p, VISE_DROP_T, 72f, 83f, 83f) * Mth.f_82361_);
		m.f_102812_.f_104205_ = Mth.m_14179_(a, m.f_102812_.f_104205_, PoseTracks.track(p, VISE_DROP_T, -72f, -83f, -83f) * Mth.f_82361_);
		m.f_102813_.f_104205_ = Mth.m_14179_(a, m.f_102813_.f_104205_, PoseTracks.track(p, VISE_DROP_T, 12.6f, 23f, 23f) * Mth.f_82361_);
		m.f_102814_.f_104205_ = Mth.m_14179_(a, m.f_102814_.f_104205_, PoseTracks.track(p, VISE_DROP_T, -12.6f, -23f, -23f) * Mth.f_82361_);
		// viseDrop's head track starts at 0 rather than floatHold's 20 and adds up to -52.
		m.f_102808_.f_104203_ += PoseTracks.track(p, VISE_DROP_T, 0f, -52f, -52f) * Mth.f_82361_;
		PoseTracks.copyLayers(m);
	}

	/** Landing: holds the drop pose, then eases back to neutral. */
	public static void viseLand(HumanoidModel<?> m, float p) {
		// Weight is keyed 1, 1, 0: full until p = 0.625, then 0 at p = 1, where every target here
		// is also 0.
		float a = PoseTracks.track(p, VISE_LAND_T, 1f, 1f, 0f);
		// The start values equal viseDrop's end values (-20, 83, 23 and head -52), so the landing
		// takes over from the drop.
		m.f_102811_.f_104203_ = Mth.m_14179_(a, m.f_102811_.f_104203_, PoseTracks.track(p, VISE_LAND_T, -20f, -20f, 0f) * Mth.f_82361_);
		m.f_102812_.f_104203_ = Mth.m_14179_(a, m.f_102812_.f_104203_, PoseTracks.track(p, VISE_LAND_T, -20f, -20f, 0f) * Mth.f_82361_);
		m.f_102811_.f_104205_ = Mth.m_14179_(a, m.f_102811_.f_104205_, PoseTracks.track(p, VISE_LAND_T, 83f, 83f, 0f) * Mth.f_82361_);
		m.f_102812_.f_104205_ = Mth.m_14179_(a, m.f_102812_.f_104205_, PoseTracks.track(p, VISE_LAND_T, -83f, -83f, 0f) * Mth.f_82361_);
		m.f_102813_.f_104205_ = Mth.m_14179_(a, m.f_102813_.f_104205_, PoseTracks.track(p, VISE_LAND_T, 23f, 23f, 0f) * Mth.f_82361_);
		m.f_102814_.f_104205_ = Mth.m_14179_(a, m.f_102814_.f_104205_, PoseTracks.track(p, VISE_LAND_T, -23f, -23f, 0f) * Mth.f_82361_);
		m.f_102808_.f_104203_ += PoseTracks.track(p, VISE_LAND_T, -52f, -52f, 0f) * Mth.f_82361_;
		PoseTracks.copyLayers(m);
	}

	/** Heavy stance: body leans forward, arms slightly out, head pitched. */
	public static void heavyStance(HumanoidModel<?> m, float p) {
		float a = PoseTracks.track(p, HEAVY_STANCE_T, 0f, 1f);
		PoseTracks.lean(m, PoseTracks.track(p, HEAVY_STANCE_T, 0f, 10f) * Mth.f_82361_, PoseTracks.track(p, HEAVY_STANCE_T, 0f));
		// The arm Z offsets are added to the existing values rather than weighted, reaching 12.6
		// and -12.6 at p = 1.
		m.f_102811_.f_104205_ += PoseTracks.track(p, HEAVY_STANCE_T, 0f, 12.6f) * Mth.f_82361_;
		m.f_102812_.f_104205_ += PoseTracks.track(p, HEAVY_STANCE_T, 0f, -12.6f) * Mth.f_82361_;
		m.f_102808_.f_104203_ += PoseTracks.track(p, HEAVY_STANCE_T, 0f, 7f) * Mth.f_82361_;
		PoseTracks.copyLayers(m);
	}

	/** Stomp: right leg raised, then brought down, then back to neutral. */
	public static void hyakutonStomp(HumanoidModel<?> m, float p) {
		// Weight is 0 only at the two ends, so from p = 0.35 to 0.80 every weighted channel below
		// gets its full target.
		float a = PoseTracks.track(p, HYAKUTON_STOMP_T, 0f, 1f, 1f, 1f, 1f, 0f);
		// The first lean track is zero at every key, and only the second moves: -0.4, -0.4, -0.3,
		// -0.1 and back to 0.
		PoseTracks.lean(m, PoseTracks.track(p, HYAKUTON_STOMP_T, 0f, 0f, 0f, 0f, 0f, 0f) * Mth.f_82361_, PoseTracks.track(p, HYAKUTON_STOMP_T, 0f, -0.4f, -0.4f, -0.3f, -0.1f, 0f));
		m.f_102813_.f_104205_ = Mth.m_14179_(a, m.f_102813_.f_104205_, PoseTracks.track(p, HYAKUTON_STOMP_T, 0f, -58f, -58f, 0f, 0f, 0f) * Mth.f_82361_);
		m.f_102813_.f_104203_ = Mth.m_14179_(a, m.f_102813_.f_104203_, PoseTracks.track(p, HYAKUTON_STOMP_T, 0f, -20f, -20f, 0f, 0f, 0f) * Mth.f_82361_);
		// The second leg eases through -6, -4.5, -2.4 and -1 instead of holding, so it is still
		// changing after the first leg returns to 0 at p = 0.50.
		m.f_102814_.f_104205_ = Mth.m_14179_(a, m.f_102814_.f_104205_, PoseTracks.track(p, HYAKUTON_STOMP_T, 0f, -6f, -4.5f, -2.4f, -1f, 0f) * Mth.f_82361_);
		m.f_102810_.f_104205_ = Mth.m_14179_(a, m.f_102810_.f_104205_, PoseTracks.track(p, HYAKUTON_STOMP_T, 0f, 14f, 14f, 0f, 0f, 0f) * Mth.f_82361_);
		// The arm Z tracks are not mirrored: the first swings from -30 to 30 by p = 0.50, while
		// the second stays negative at -40 and then -30.
		m.f_102811_.f_104205_ = Mth.m_14179_(a, m.f_102811_.f_104205_, PoseTracks.track(p, HYAKUTON_STOMP_T, 0f, -30f, -30f, 30f, 30f, 0f) * Mth.f_82361_);
		m.f_102812_.f_104205_ = Mth.m_14179_(a, m.f_102812_.f_104205_, PoseTracks.track(p, HYAKUTON_STOMP_T, 0f, -40f, -40f, -30f, -30f, 0f) * Mth.f_82361_);
		// The head reaches 15 at p = 0.35 and 18 from 0.42 to 0.80, then returns to 0.
		m.f_102808_.f_104203_ += PoseTracks.track(p, HYAKUTON_STOMP_T, 0f, 15f, 18f, 18f, 18f, 0f) * Mth.f_82361_;
		PoseTracks.copyLayers(m);
	}

	/** Knuckle strike: right arm raised overhead, then brought down forward. */
	public static void sentonKnuckle(HumanoidModel<?> m, float p) {
		float a = PoseTracks.track(p, SENTON_KNUCKLE_T, 0f, 1f, 1f, 1f, 0f);
		PoseTracks.lean(m, PoseTracks.track(p, SENTON_KNUCKLE_T, 0f, -8f, 16f, 16f, 0f) * Mth.f_82361_, PoseTracks.track(p, SENTON_KNUCKLE_T, 0f));
		// The first arm X rises to -175 by p = 0.312, drops to -62 by 0.50 and holds there, while
		// the lean track above goes from -8 to 16 over the same span.
		m.f_102811_.f_104203_ = Mth.m_14179_(a, m.f_102811_.f_104203_, PoseTracks.track(p, SENTON_KNUCKLE_T, 0f, -175f, -62f, -62f, 0f) * Mth.f_82361_);
		m.f_102811_.f_104205_ = Mth.m_14179_(a, m.f_102811_.f_104205_, PoseTracks.track(p, SENTON_KNUCKLE_T, 0f, 10f, 0f, 0f, 0f) * Mth.f_82361_);
		// The second arm eases through -30, -9 and -4.5 instead of holding a value.
		m.f_102812_.f_104203_ = Mth.m_14179_(a, m.f_102812_.f_104203_, PoseTracks.track(p, SENTON_KNUCKLE_T, 0f, -30f, -9f, -4.5f, 0f) * Mth.f_82361_);
		m.f_102808_.f_104203_ += PoseTracks.track(p, SENTON_KNUCKLE_T, 0f, 7.5f, 12f, 12f, 0f) * Mth.f_82361_;
		PoseTracks.copyLayers(m);
	}

	/** Tackle: body leans forward, both arms held out front. */
	public static void mantonTackle(HumanoidModel<?> m, float p) {
		// Full weight runs from p = 0.167 to 0.833, which in a 60 tick run is about ticks 10 to
		// 50.
		float a = PoseTracks.track(p, MANTON_TACKLE_T, 0f, 1f, 1f, 0f);
		PoseTracks.lean(m, PoseTracks.track(p, MANTON_TACKLE_T, 0f, 32f, 32f, 0f) * Mth.f_82361_, PoseTracks.track(p, MANTON_TACKLE_T, 0f));
		m.f_102811_.f_104203_ = Mth.m_14179_(a, m.f_102811_.f_104203_, PoseTracks.track(p, MANTON_TACKLE_T, 0f, -62f, -62f, 0f) * Mth.f_82361_);
		m.f_102812_.f_104203_ = Mth.m_14179_(a, m.f_102812_.f_104203_, PoseTracks.track(p, MANTON_TACKLE_T, 0f, -62f, -62f, 0f) * Mth.f_82361_);
		m.f_102811_.f_104205_ = Mth.m_14179_(a, m.f_102811_.f_104205_, PoseTracks.track(p, MANTON_TACKLE_T, 0f, -18f, -18f, 0f) * Mth.f_82361_);
		m.f_102812_.f_104205_ = Mth.m_14179_(a, m.f_102812_.f_104205_, PoseTracks.track(p, MANTON_TACKLE_T, 0f, 18f, 18f, 0f) * Mth.f_82361_);
		// mantonTackle is the only pose here that writes f_104204_, with mirrored targets of 10
		// and -10.
		m.f_102811_.f_104204_ = Mth.m_14179_(a, m.f_102811_.f_104204_, PoseTracks.track(p, MANTON_TACKLE_T, 0f, 10f, 10f, 0f) * Mth.f_82361_);
		m.f_102812_.f_104204_ = Mth.m_14179_(a, m.f_102812_.f_104204_, PoseTracks.track(p, MANTON_TACKLE_T, 0f, -10f, -10f, 0f) * Mth.f_82361_);
		m.f_102808_.f_104203_ += PoseTracks.track(p, MANTON_TACKLE_T, 0f, -30f, -30f, 0f) * Mth.f_82361_;
		PoseTracks.copyLayers(m);
	}

	/** Press: arms and legs spread out and held, then back to neutral. */
	public static void sentonPress(HumanoidModel<?> m, float p) {
		// Peaks at the same arm and leg targets as viseDrop's end (-20, 83, 23), but starts and
		// ends at 0 and holds from p = 0.10 to 0.80.
		float a = PoseTracks.track(p, SENTON_PRESS_T, 0f, 1f, 1f, 1f, 0f);
		m.f_102811_.f_104203_ = Mth.m_14179_(a, m.f_102811_.f_104203_, PoseTracks.track(p, SENTON_PRESS_T, 0f, -20f, -20f, -20f, 0f) * Mth.f_82361_);
		m.f_102812_.f_104203_ = Mth.m_14179_(a, m.f_102812_.f_104203_, PoseTracks.track(p, SENTON_PRESS_T, 0f, -20f, -20f, -20f, 0f) * Mth.f_82361_);
		m.f_102811_.f_104205_ = Mth.m_14179_(a, m.f_102811_.f_104205_, PoseTracks.track(p, SENTON_PRESS_T, 0f, 83f, 83f, 83f, 0f) * Mth.f_82361_);
		m.f_102812_.f_104205_ = Mth.m_14179_(a, m.f_102812_.f_104205_, PoseTracks.track(p, SENTON_PRESS_T, 0f, -83f, -83f, -83f, 0f) * Mth.f_82361_);
		m.f_102813_.f_104205_ = Mth.m_14179_(a, m.f_102813_.f_104205_, PoseTracks.track(p, SENTON_PRESS_T, 0f, 23f, 23f, 23f, 0f) * Mth.f_82361_);
		m.f_102814_.f_104205_ = Mth.m_14179_(a, m.f_102814_.f_104205_, PoseTracks.track(p, SENTON_PRESS_T, 0f, -23f, -23f, -23f, 0f) * Mth.f_82361_);
		// The head reaches -52 at p = 0.10, eases to -40 by 0.30 and holds until 0.80.
		m.f_102808_.f_104203_ += PoseTracks.track(p, SENTON_PRESS_T, 0f, -52f, -40f, -40f, 0f) * Mth.f_82361_;
		PoseTracks.copyLayers(m);
	}

	/**
	 * A sine sway added on top of the current pose: arms roll on Z, legs
	 * swing opposite each other on X.
	 *
	 * @param ageInTicks entity age (drives the sine phase)
	 * @param amplitude  sway amplitude
	 */
	public static void floatSway(HumanoidModel<?> m, float ageInTicks, float amplitude) {
		// ageInTicks * 0.35 sets the phase rate and amplitude scales the result, so an amplitude
		// of 0 adds nothing to any field.
		float sway = Mth.m_14031_(ageInTicks * 0.35f) * amplitude;
		// Both arm Z fields get the same splay rather than mirrored values; for example, a sway of
		// 0.5 adds 0.06 to each arm, and +0.05 and -0.05 to the two legs.
		float splay = 0.12f * sway;
		m.f_102811_.f_104205_ += splay;
		m.f_102812_.f_104205_ += splay;
		m.f_102813_.f_104203_ += 0.1f * sway;
		m.f_102814_.f_104203_ -= 0.1f * sway;
		PoseTracks.copyLayers(m);
	}

	// ======= pitch channels (degrees) for the tilt =====================

	private static final float[] VISE_DROP_PITCH_T = { 0.00f, 0.007f, 1.00f };

	/** Tilt of the drop: rises to 90 degrees and holds. */
	public static float viseDropPitch(float p) {
		// Keyed like VISE_DROP_T: 0 at p = 0, then 90 from p = 0.007 to the end.
		return PoseTracks.track(p, VISE_DROP_PITCH_T, 0f, 90f, 90f);
	}

	private static final float[] VISE_LAND_PITCH_T = { 0.00f, 0.625f, 1.00f };

	/** Tilt of the landing: holds 90 degrees, then eases back to 0. */
	public static float viseLandPitch(float p) {
		// Holds 90 until p = 0.625 and reaches 0 at p = 1, the same timing as viseLand's weight
		// track.
		return PoseTracks.track(p, VISE_LAND_PITCH_T, 90f, 90f, 0f);
	}

	private static final float[] SENTON_PRESS_PITCH_T = { 0.00f, 0.10f, 0.30f, 0.80f, 1.00f };

	/** Tilt of the press: rises to 90 degrees, holds, then returns to 0. */
	public static float sentonPressPitch(float p) {
		// 0 at p = 0, 90 from 0.10 through 0.80, and back to 0 at 1.
		return PoseTracks.track(p, SENTON_PRESS_PITCH_T, 0f, 90f, 90f, 90f, 0f);
	}

	/**
	 * Private, so the class, which holds only static members, cannot be instantiated from outside.
	 */
	private TonPoses() {
	}
}

/*
 * Static pose functions that bend a HumanoidModel for each Saber-Tiger move by sampling keyframe
 * tracks through PoseTracks.track at the given progress. Each move pairs one key-time array with
 * per-channel value arrays of matching length. A weight track p rises from 0 to 1, and Mth.lerp
 * blends each part's current rotation toward the keyed angle by p, so the move fades in over
 * whatever the model already holds. Some channels are added with += instead. Each method calls
 * PoseTracks.copyLayers last, after all its edits.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Keyframed Saber-Tiger move poses. Each move has a key-time array (animation
 * progress 0..1); angle keys are in degrees and converted to radians at use.
 */
public final class SaberTigerPoses {
	/**
	 * Roar's five-entry value arrays line up with these keys; the one-element array passed as
	 * lean's second track is the exception.
	 */
	private static final float[] ROAR_T = {0f, .2f, .3f, .8f, 1f};

	private static final float[] SABER_BITE_T = {0f, .3f, .4f, .48f, .7f, 1f};

	private static final float[] CLAW_RAKE_T = {0f, .3f, .45f, .6f, 1f};

	private static final float[] EVASIVE_LEAP_T = {0f, .2f, .5f, .8f, 1f};

	private static final float[] GAGAN_T = {0f, .25f, .375f, .5f, 1f};

	/**
	 * Eighteen keys. After the first ramp to .013 they step alternately about .056 and .069 apart,
	 * giving shiganMadara eight punch peaks, four per arm.
	 */
	private static final float[] SHIGAN_MADARA_T = {0f, .013f, .069f, .138f, .194f, .263f, .319f, .388f,
			.444f, .512f, .569f, .637f, .694f, .762f, .819f, .887f, .944f, 1f};

	/**
	 * With only two keys, tekkaiKibasen's tracks move from their first value to their second
	 * across the whole animation and never return.
	 */
	private static final float[] TEKKAI_KIBASEN_T = {0f, 1f};

	/**
	 * Lerps head pitch and right-arm pitch toward the same -35/-45/-40 degree keys, and sets
	 * mirrored z rotations: positive keys on the right arm, negative on the left. Left-arm pitch
	 * is left untouched. At key .3, with p = 1, right-arm pitch becomes -45 * 0.017453292 ≈ -0.785
	 * rad.
	 */
	public static void roar(HumanoidModel<?> model, float ticks) {
		// The weight keys are 0, 1, 1, 1, 0. At the first and last keys the lerps below therefore
		// leave the model's own angles in place.
		float p = PoseTracks.track(ticks, ROAR_T, new float[]{0f, 1f, 1f, 1f, 0f});
		// Only the first lean argument is converted from degrees; the second is passed as raw
		// track output.
		PoseTracks.lean(model, PoseTracks.track(ticks, ROAR_T, new float[]{0f, -12f, -16f, -14f, 0f}) * 0.017453292F,
				PoseTracks.track(ticks, ROAR_T, new float[]{0f}));
		model.f_102808_.f_104203_ = Mth.m_14179_(p, model.f_102808_.f_104203_, PoseTracks.track(ticks, ROAR_T, new float[]{0f, -35f, -45f, -40f, 0f}) * 0.017453292F);
		model.f_102811_.f_104203_ = Mth.m_14179_(p, model.f_102811_.f_104203_, PoseTracks.track(ticks, ROAR_T, new float[]{0f, -35f, -45f, -40f, 0f}) * 0.017453292F);
		model.f_102811_.f_104205_ = Mth.m_14179_(p, model.f_102811_.f_104205_, PoseTracks.track(ticks, ROAR_T, new float[]{0f, 55f, 65f, 60f, 0f}) * 0.017453292F);
		model.f_102812_.f_104205_ = Mth.m_14179_(p, model.f_102812_.f_104205_, PoseTracks.track(ticks, ROAR_T, new float[]{0f, -55f, -65f, -60f, 0f}) * 0.017453292F);
		PoseTracks.copyLayers(model);
	}

	/**
	 * Winds the head back to -35 degrees at .3, then throws it to +25 by .4 while the lean flips
	 * from -10 to 16. p holds at 1 through .7, so the bite stays applied before releasing.
	 */
	public static void saberBite(HumanoidModel<?> model, float ticks) {
		float p = PoseTracks.track(ticks, SABER_BITE_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});
		PoseTracks.lean(model, PoseTracks.track(ticks, SABER_BITE_T, new float[]{0f, -10f, 16f, 16f, 10f, 0f}) * 0.017453292F,
				PoseTracks.track(ticks, SABER_BITE_T, new float[]{0f}));
		model.f_102808_.f_104203_ = Mth.m_14179_(p, model.f_102808_.f_104203_, PoseTracks.track(ticks, SABER_BITE_T, new float[]{0f, -35f, 25f, 25f, 15f, 0f}) * 0.017453292F);
		model.f_102811_.f_104203_ = Mth.m_14179_(p, model.f_102811_.f_104203_, PoseTracks.track(ticks, SABER_BITE_T, new float[]{0f, -30f, -65f, -60f, -40f, 0f}) * 0.017453292F);
		model.f_102811_.f_104205_ = Mth.m_14179_(p, model.f_102811_.f_104205_, PoseTracks.track(ticks, SABER_BITE_T, new float[]{0f, 30f, 12f, 10f, 10f, 0f}) * 0.017453292F);
		model.f_102812_.f_104205_ = Mth.m_14179_(p, model.f_102812_.f_104205_, PoseTracks.track(ticks, SABER_BITE_T, new float[]{0f, -30f, -12f, -10f, -10f, 0f}) * 0.017453292F);
		PoseTracks.copyLayers(model);
	}

	/**
	 * Right-arm yaw sweeps from +60 to -60 degrees across the rake while body yaw turns from +25
	 * to -30.
	 */
	public static void clawRake(HumanoidModel<?> model, float ticks) {
		float p = PoseTracks.track(ticks, CLAW_RAKE_T, new float[]{0f, 1f, 1f, 1f, 0f});
		PoseTracks.lean(model, PoseTracks.track(ticks, CLAW_RAKE_T, new float[]{0f, -4f, 10f, 8f, 0f}) * 0.017453292F,
				PoseTracks.track(ticks, CLAW_RAKE_T, new float[]{0f}));
		// These six channels are added rather than lerped, so p does not scale them. Their tracks
		// start and end at 0, which keeps the offsets zero at both ends of the move.
		model.f_102810_.f_104204_ += PoseTracks.track(ticks, CLAW_RAKE_T, new float[]{0f, 25f, -25f, -30f, 0f}) * 0.017453292F;
		model.f_102808_.f_104204_ += PoseTracks.track(ticks, CLAW_RAKE_T, new float[]{0f, -10f, 8f, 12f, 0f}) * 0.017453292F;
		// Position offsets are in model units rather than degrees, so there is no radian
		// conversion. The left arm's keys mirror the right arm's in sign.
		model.f_102811_.f_104202_ += PoseTracks.track(ticks, CLAW_RAKE_T, new float[]{0f, 3.6f, -3.6f, -4.3f, 0f});
		model.f_102811_.f_104200_ += PoseTracks.track(ticks, CLAW_RAKE_T, new float[]{0f, 0.8f, 0.8f, 1.1f, 0f});
		model.f_102812_.f_104202_ += PoseTracks.track(ticks, CLAW_RAKE_T, new float[]{0f, -3.6f, 3.6f, 4.3f, 0f});
		model.f_102812_.f_104200_ += PoseTracks.track(ticks, CLAW_RAKE_T, new float[]{0f, -0.8f, -0.8f, -1.1f, 0f});
		model.f_102811_.f_104203_ = Mth.m_14179_(p, model.f_102811_.f_104203_, PoseTracks.track(ticks, CLAW_RAKE_T, new float[]{0f, -95f, -90f, -80f, 0f}) * 0.017453292F);
		model.f_102811_.f_104204_ = Mth.m_14179_(p, model.f_102811_.f_104204_, PoseTracks.track(ticks, CLAW_RAKE_T, new float[]{0f, 60f, -40f, -60f, 0f}) * 0.017453292F);
		model.f_102812_.f_104203_ = Mth.m_14179_(p, model.f_102812_.f_104203_, PoseTracks.track(ticks, CLAW_RAKE_T, new float[]{0f, -30f, -40f, -30f, 0f}) * 0.017453292F);
		model.f_102812_.f_104205_ = Mth.m_14179_(p, model.f_102812_.f_104205_, PoseTracks.track(ticks, CLAW_RAKE_T, new float[]{0f, -15f, -15f, -10f, 0f}) * 0.017453292F);
		PoseTracks.copyLayers(model);
	}

	/**
	 * The only move whose second lean track has non-zero keys: 0.75 at .2 and 0.5 at .8. Right-arm
	 * pitch peaks at -75 degrees at the midpoint.
	 */
	public static void evasiveLeap(HumanoidModel<?> model, float ticks) {
		float p = PoseTracks.track(ticks, EVASIVE_LEAP_T, new float[]{0f, 1f, 1f, 1f, 0f});
		PoseTracks.lean(model, PoseTracks.track(ticks, EVASIVE_LEAP_T, new float[]{0f, 12f, -14f, -4f, 0f}) * 0.017453292F,
				PoseTracks.track(ticks, EVASIVE_LEAP_T, new float[]{0f, 0.75f, 0f, 0.5f, 0f}));
		model.f_102808_.f_104203_ = Mth.m_14179_(p, model.f_102808_.f_104203_, PoseTracks.track(ticks, EVASIVE_LEAP_T, new float[]{0f, -5f, 15f, 8f, 0f}) * 0.017453292F);
		model.f_102811_.f_104203_ = Mth.m_14179_(p, model.f_102811_.f_104203_, PoseTracks.track(ticks, EVASIVE_LEAP_T, new float[]{0f, -25f, -75f, -50f, 0f}) * 0.017453292F);
		model.f_102811_.f_104205_ = Mth.m_14179_(p, model.f_102811_.f_104205_, PoseTracks.track(ticks, EVASIVE_LEAP_T, new float[]{0f, 15f, 20f, 15f, 0f}) * 0.017453292F);
		model.f_102812_.f_104205_ = Mth.m_14179_(p, model.f_102812_.f_104205_, PoseTracks.track(ticks, EVASIVE_LEAP_T, new float[]{0f, -15f, -20f, -15f, 0f}) * 0.017453292F);
		PoseTracks.copyLayers(model);
	}

	/**
	 * Head pitch swings from -40 to +30 degrees, and lean from -8 to 22, between .25 and .375. The
	 * move then eases back from .5 to 1 as p falls to 0.
	 */
	public static void gagan(HumanoidModel<?> model, float ticks) {
		float p = PoseTracks.track(ticks, GAGAN_T, new float[]{0f, 1f, 1f, 1f, 0f});
		PoseTracks.lean(model, PoseTracks.track(ticks, GAGAN_T, new float[]{0f, -8f, 22f, 18f, 0f}) * 0.017453292F,
				PoseTracks.track(ticks, GAGAN_T, new float[]{0f}));
		model.f_102808_.f_104203_ = Mth.m_14179_(p, model.f_102808_.f_104203_, PoseTracks.track(ticks, GAGAN_T, new float[]{0f, -40f, 30f, 25f, 0f}) * 0.017453292F);
		model.f_102811_.f_104203_ = Mth.m_14179_(p, model.f_102811_.f_104203_, PoseTracks.track(ticks, GAGAN_T, new float[]{0f, 25f, 40f, 35f, 0f}) * 0.017453292F);
		model.f_102811_.f_104205_ = Mth.m_14179_(p, model.f_102811_.f_104205_, PoseTracks.track(ticks, GAGAN_T, new float[]{0f, 20f, 30f, 25f, 0f}) * 0.017453292F);
		model.f_102812_.f_104205_ = Mth.m_14179_(p, model.f_102812_.f_104205_, PoseTracks.track(ticks, GAGAN_T, new float[]{0f, -20f, -30f, -25f, 0f}) * 0.017453292F);
		PoseTracks.copyLayers(model);
	}

	/** Alternating punches: the arms take turns reaching forward while the torso twists. */
	public static void shiganMadara(HumanoidModel<?> model, float ticks) {
		// p is 1 from .013 to .944, so the alternating arm keys apply at full weight. The -35 arm
		// keys at time 0 have no effect there, because p is 0.
		float p = PoseTracks.track(ticks, SHIGAN_MADARA_T, new float[]{0f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0f});
		PoseTracks.lean(model, PoseTracks.track(ticks, SHIGAN_MADARA_T, new float[]{0f, 10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f, 0f}) * 0.017453292F,
				PoseTracks.track(ticks, SHIGAN_MADARA_T, new float[]{0f}));
		model.f_102808_.f_104203_ = Mth.m_14179_(p, model.f_102808_.f_104203_, PoseTracks.track(ticks, SHIGAN_MADARA_T, new float[]{0f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 0f}) * 0.017453292F);
		// Body yaw is added: -22 degrees on each right-arm punch key and +22 on each left-arm one,
		// so the twist alternates in step with the strikes.
		model.f_102810_.f_104204_ += PoseTracks.track(ticks, SHIGAN_MADARA_T, new float[]{0f, 0f, -22f, 0f, 22f, 0f, -22f, 0f, 22f, 0f, -22f, 0f, 22f, 0f, -22f, 0f, 22f, 0f}) * 0.017453292F;
		// The right arm reaches -92 degrees at .069, .319, .569 and .819 and holds -35 in between.
		// The left arm, set next, peaks at .194, .444, .694 and .944.
		model.f_102811_.f_104203_ = Mth.m_14179_(p, model.f_102811_.f_104203_, PoseTracks.track(ticks, SHIGAN_MADARA_T, new float[]{-35f, -35f, -92f, -35f, -35f, -35f, -92f, -35f, -35f, -35f, -92f, -35f, -35f, -35f, -92f, -35f, -35f, 0f}) * 0.017453292F);
		model.f_102812_.f_104203_ = Mth.m_14179_(p, model.f_102812_.f_104203_, PoseTracks.track(ticks, SHIGAN_MADARA_T, new float[]{-35f, -35f, -35f, -35f, -92f, -35f, -35f, -35f, -92f, -35f, -35f, -35f, -92f, -35f, -35f, -35f, -92f, 0f}) * 0.017453292F);
		PoseTracks.copyLayers(model);
	}

	/**
	 * At progress 1, p is 1, so the keyed angles fully replace the model's: head pitch -15 *
	 * 0.017453292 ≈ -0.262 rad, arm pitch 75 degrees ≈ 1.309 rad, and lean 70 degrees. Nothing
	 * eases the pose back out.
	 */
	public static void tekkaiKibasen(HumanoidModel<?> model, float ticks) {
		float p = PoseTracks.track(ticks, TEKKAI_KIBASEN_T, new float[]{0f, 1f});
		PoseTracks.lean(model, PoseTracks.track(ticks, TEKKAI_KIBASEN_T, new float[]{0f, 70f}) * 0.017453292F,
				PoseTracks.track(ticks, TEKKAI_KIBASEN_T, new float[]{0f}));
		model.f_102808_.f_104203_ = Mth.m_14179_(p, model.f_102808_.f_104203_, PoseTracks.track(ticks, TEKKAI_KIBASEN_T, new float[]{0f, -15f}) * 0.017453292F);
		model.f_102811_.f_104203_ = Mth.m_14179_(p, model.f_102811_.f_104203_, PoseTracks.track(ticks, TEKKAI_KIBASEN_T, new float[]{0f, 75f}) * 0.017453292F);
		model.f_102811_.f_104205_ = Mth.m_14179_(p, model.f_102811_.f_104205_, PoseTracks.track(ticks, TEKKAI_KIBASEN_T, new float[]{0f, 8f}) * 0.017453292F);
		model.f_102812_.f_104205_ = Mth.m_14179_(p, model.f_102812_.f_104205_, PoseTracks.track(ticks, TEKKAI_KIBASEN_T, new float[]{0f, -8f}) * 0.017453292F);
		PoseTracks.copyLayers(model);
	}

	/**
	 * The private constructor keeps this static-only holder from being instantiated.
	 */
	private SaberTigerPoses() {
	}
}

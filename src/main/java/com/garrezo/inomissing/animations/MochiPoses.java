/*
 * Builds keyframed poses for a HumanoidModel: each public method takes a model and a time and
 * rewrites fields on the model's parts for that moment. Each keyed pose pairs one key-time array
 * (a _T constant running from 0f to 1f) with inline value arrays and samples them through
 * PoseTracks.track. Its sampled blend value is passed, with each field's current value and a
 * radian target, to Mth.m_14179_. Each method calls lean first, then writes fields, then calls
 * copyLayers. The static arrays are only read, so only the model passed in is changed.
 */
package com.garrezo.inomissing.animations;

import static com.garrezo.akumalib.api.animations.PoseTracks.copyLayers;
import static com.garrezo.akumalib.api.animations.PoseTracks.lean;
import static com.garrezo.akumalib.api.animations.PoseTracks.track;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Holds only static members and a private constructor, so poses are applied through static calls
 * such as MochiPoses.yakiMochi(model, time); nothing here keeps per-model state between calls.
 */
public final class MochiPoses {
	/**
	 * Turns the degree values written in the tracks into radians (pi/180); for example a -90f key
	 * becomes about -1.5708f. Tracks that are not multiplied by it, such as the second lean
	 * argument and the tracks assigned straight to f_233553_, f_233554_ and f_233555_, are used as
	 * written.
	 */
	private static final float DEG_TO_RAD = 0.017453292F;

	/**
	 * Key times for yakiMochi, rising from 0f to 1f; every track in that method passes this array
	 * with a six-entry value array, so value i belongs to time i. Moving a time here moves that
	 * key for all of the method's tracks at once, and adding or removing a time means every inline
	 * value array in yakiMochi must gain or lose the matching entry.
	 */
	private static final float[] YAKI_MOCHI_T = { 0f, 0.18f, 0.30f, 0.42f, 0.62f, 1f };
	/**
	 * Fourteen key times for naguriMochi; from 0.103 to 0.897 they sit 0.088 apart, so the
	 * alternating values in that method repeat at an even rate, with a quicker first step to 0.059
	 * and a shorter tail through 0.971 to 1f.
	 */
	private static final float[] NAGURI_MOCHI_T = { 0f, 0.059f, 0.103f, 0.191f, 0.279f, 0.368f, 0.456f, 0.544f, 0.632f, 0.721f, 0.809f, 0.897f, 0.971f, 1f };
	/**
	 * Nine key times for zanGiriMochi; the long gap from 0.15 to 0.538 followed by steps of about
	 * 0.06 up to 0.706 means the tracks in that method change slowly at first and then quickly.
	 */
	private static final float[] ZAN_GIRI_MOCHI_T = { 0f, 0.15f, 0.538f, 0.588f, 0.648f, 0.706f, 0.824f, 0.884f, 1f };
	private static final float[] MOCHI_HADAN_T = { 0f, 0.25f, 0.30f, 0.38f, 0.55f, 1f };
	/**
	 * Only two keys for mochiHadanAim; because every value array in that method repeats the same
	 * number at both keys, the pose it gives does not change between time 0f and 1f.
	 */
	private static final float[] MOCHI_HADAN_AIM_T = { 0f, 1f };
	/**
	 * Thirty-four key times for mochiTsuki, grouped into phases: up to 0.180, from 0.180 to 0.280,
	 * a hold to 0.600, a settle to 0.860 and a return to 1f. The close pairs 0.175/0.180,
	 * 0.280/0.286 and 0.595/0.600 pin each phase boundary so the value is held on both sides of
	 * it.
	 */
	private static final float[] MOCHI_TSUKI_T = { 0f, 0.035f, 0.070f, 0.105f, 0.140f, 0.175f, 0.180f, 0.210f, 0.245f, 0.280f, 0.286f, 0.315f, 0.350f, 0.385f, 0.420f, 0.455f, 0.490f, 0.525f, 0.560f, 0.595f, 0.600f, 0.630f, 0.665f, 0.700f, 0.735f, 0.770f, 0.805f, 0.840f, 0.860f, 0.875f, 0.910f, 0.945f, 0.980f, 1f };
	/**
	 * Key times for stretchingArm: a ramp to 0.18, a short step to 0.25, a long hold to 0.75 and a
	 * return at 1f.
	 */
	private static final float[] STRETCHING_ARM_T = { 0f, 0.18f, 0.25f, 0.75f, 1f };
	/**
	 * Key times for toriMochi; the 0.30 key is where that method's tracks reverse before the 0.375
	 * key.
	 */
	private static final float[] TORI_MOCHI_T = { 0f, 0.12f, 0.20f, 0.30f, 0.375f, 0.48f, 0.60f, 1f };
	private static final float[] MOCHI_LUMP_T = { 0f, 0.30f, 0.45f, 0.62f, 1f };
	/**
	 * Twenty-two key times for yanagiMochi, alternating short gaps (about 0.034) and long gaps
	 * (about 0.063) between 0.063 and 0.871; in that method each move of the alternating track
	 * from -72 to -36 spans a short gap and each return a long one.
	 */
	private static final float[] YANAGI_MOCHI_T = { 0f, 0.048f, 0.063f, 0.097f, 0.160f, 0.194f, 0.256f, 0.290f, 0.353f, 0.387f, 0.450f, 0.484f, 0.547f, 0.581f, 0.644f, 0.677f, 0.740f, 0.774f, 0.837f, 0.871f, 0.984f, 1f };
	private static final float[] MUSO_DONUTS_T = { 0f, 0.25f, 0.55f, 0.80f, 1f };
	/**
	 * CHIKARA_MOCHI_T and KASHIWA_MOCHI_T hold the same numbers but are separate arrays, so
	 * changing the timing of one pose leaves the other untouched.
	 */
	private static final float[] CHIKARA_MOCHI_T = { 0f, 0.20f, 0.333f, 0.60f, 1f };
	private static final float[] KASHIWA_MOCHI_T = { 0f, 0.20f, 0.333f, 0.60f, 1f };
	/**
	 * Ten key times for kuriMochi, 0.143 apart from 0.143 to 0.857, which sets the rate of the
	 * alternating values in that method.
	 */
	private static final float[] KURI_MOCHI_T = { 0f, 0.071f, 0.143f, 0.286f, 0.429f, 0.571f, 0.714f, 0.857f, 0.964f, 1f };
	/**
	 * Thirteen key times for kuzuMochi, about 0.097 apart from 0.113 to 0.887.
	 */
	private static final float[] KUZU_MOCHI_T = { 0f, 0.065f, 0.113f, 0.210f, 0.306f, 0.403f, 0.50f, 0.597f, 0.694f, 0.79f, 0.887f, 0.968f, 1f };
	/**
	 * Twenty-four key times for mochiGinchaku, about 0.047 apart from 0.055 to 0.945, the tightest
	 * alternation spacing among these arrays.
	 */
	private static final float[] MOCHI_GINCHAKU_T = { 0f, 0.031f, 0.055f, 0.102f, 0.148f, 0.195f, 0.242f, 0.289f, 0.336f, 0.383f, 0.430f, 0.477f, 0.523f, 0.57f, 0.617f, 0.664f, 0.711f, 0.758f, 0.805f, 0.852f, 0.898f, 0.945f, 0.984f, 1f };
	private static final float[] AMADARE_MOCHI_T = { 0f, 0.30f, 0.417f, 0.70f, 1f };
	private static final float[] NAGARE_MOCHI_T = { 0f, 0.25f, 0.40f, 0.65f, 1f };
	private static final float[] KAGAMI_MOCHI_T = { 0f, 0.35f, 0.50f, 0.70f, 1f };
	private static final float[] KAKU_MOCHI_T = { 0f, 0.20f, 0.45f, 0.70f, 1f };
	private static final float[] MOCHI_WALL_T = { 0f, 0.25f, 0.50f, 0.75f, 1f };
	/**
	 * Four key times for flowingBody: ramp to 0.20, hold to 0.80, ramp out to 1f.
	 */
	private static final float[] FLOWING_BODY_T = { 0f, 0.20f, 0.80f, 1f };

	/**
	 * Builds one pose at time, meant to run over the 0f to 1f range of YAKI_MOCHI_T. The 0.18 key
	 * pulls f_102811_.f_104203_ to +38 degrees, the 0.30 key swings it to -90, and it eases back
	 * through -88 and -60 to 0 at 1f. Every angle track has 0f at both ends and the three
	 * untransformed tracks have 1f there.
	 */
	public static void yakiMochi(HumanoidModel<?> model, float time) {
		// Shared envelope: 0f at the first and last key, 1f from 0.18 through 0.62; it is the
		// first argument of every Mth.m_14179_ call below, so a change here affects all of them at
		// once.
		float blend = track(time, YAKI_MOCHI_T, new float[] { 0f, 1f, 1f, 1f, 1f, 0f });
		// lean runs before the field writes, so any field it sets is the current value that the
		// later Mth.m_14179_ calls and += steps start from. Its first track is in degrees and
		// converted; its second is used as written, e.g. -0.30f at the 0.30 key.
		lean(model,
			track(time, YAKI_MOCHI_T, new float[] { 0f, -4f, 10f, 9f, 5f, 0f }) * DEG_TO_RAD,
			track(time, YAKI_MOCHI_T, new float[] { 0f, -0.10f, -0.30f, -0.28f, -0.15f, 0f }));

		// Each blended write passes blend, the field's own current value and the keyed target in
		// radians to Mth.m_14179_; at the 0.18 key the target here is -26 degrees, about -0.4538
		// rad.
		model.f_102810_.f_104204_ = Mth.m_14179_(blend, model.f_102810_.f_104204_, track(time, YAKI_MOCHI_T, new float[] { 0f, -26f, 18f, 16f, 8f, 0f }) * DEG_TO_RAD);
		// Added rather than blended: the offset goes on top of the field's value whatever blend
		// is, and its keys are 0f at both ends, so it adds nothing at time 0f and 1f. Because of
		// the +=, running the method twice on one model without the field being reset in between
		// adds the offset twice.
		model.f_102808_.f_104203_ += track(time, YAKI_MOCHI_T, new float[] { 0f, 4f, -8f, -7f, -4f, 0f }) * DEG_TO_RAD;
		model.f_102811_.f_104203_ = Mth.m_14179_(blend, model.f_102811_.f_104203_, track(time, YAKI_MOCHI_T, new float[] { 0f, 38f, -90f, -88f, -60f, 0f }) * DEG_TO_RAD);
		model.f_102811_.f_104204_ = Mth.m_14179_(blend, model.f_102811_.f_104204_, track(time, YAKI_MOCHI_T, new float[] { 0f, 10f, -8f, -8f, -4f, 0f }) * DEG_TO_RAD);
		// Non-zero only at 0.18 (14 degrees) and 0.62 (2 degrees); at the 0.30 and 0.42 keys the
		// target is 0.
		model.f_102811_.f_104205_ = Mth.m_14179_(blend, model.f_102811_.f_104205_, track(time, YAKI_MOCHI_T, new float[] { 0f, 14f, 0f, 0f, 2f, 0f }) * DEG_TO_RAD);
		// Overwritten with the raw track, with no blend and no DEG_TO_RAD, so the value comes
		// straight from the keys: 1.7f from 0.18 through 0.42, 1.3f at 0.62, and 1f at both ends,
		// which leaves the field at 1f at time 1f.
		model.f_102811_.f_233553_ = track(time, YAKI_MOCHI_T, new float[] { 1f, 1.7f, 1.7f, 1.7f, 1.3f, 1f });
		model.f_102811_.f_233555_ = track(time, YAKI_MOCHI_T, new float[] { 1f, 1.7f, 1.7f, 1.7f, 1.3f, 1f });
		// Same keys as the two lines above except that the peak is 1.25f instead of 1.7f.
		model.f_102811_.f_233554_ = track(time, YAKI_MOCHI_T, new float[] { 1f, 1.25f, 1.25f, 1.25f, 1.1f, 1f });
		model.f_102812_.f_104203_ = Mth.m_14179_(blend, model.f_102812_.f_104203_, track(time, YAKI_MOCHI_T, new float[] { 0f, -46f, 24f, 22f, 10f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104205_ = Mth.m_14179_(blend, model.f_102812_.f_104205_, track(time, YAKI_MOCHI_T, new float[] { 0f, -10f, -14f, -12f, -6f, 0f }) * DEG_TO_RAD);
		model.f_102814_.f_104203_ = Mth.m_14179_(blend, model.f_102814_.f_104203_, track(time, YAKI_MOCHI_T, new float[] { 0f, 0f, -18f, -16f, -8f, 0f }) * DEG_TO_RAD);
		model.f_102813_.f_104203_ = Mth.m_14179_(blend, model.f_102813_.f_104203_, track(time, YAKI_MOCHI_T, new float[] { 0f, 6f, 14f, 12f, 6f, 0f }) * DEG_TO_RAD);
		// Runs after every write in the method, so whatever it reads from the model already
		// includes this pose's values.
		copyLayers(model);
	}

	/**
	 * Alternating pose: f_102811_.f_104203_ reaches -90 degrees at the keys 0.103, 0.279, 0.456,
	 * 0.632 and 0.809, and f_102812_.f_104203_ at 0.191, 0.368, 0.544, 0.721 and 0.897, each
	 * sitting at -28 otherwise, so the two take turns five times each. The untransformed 1.25f
	 * tracks and the f_102810_.f_104204_ swing are keyed to the same positions.
	 */
	public static void naguriMochi(HumanoidModel<?> model, float time) {
		// blend reaches 1f at the first inner key (0.059) and stays there until 0.971, so every
		// alternating key falls inside the full-value stretch.
		float blend = track(time, NAGURI_MOCHI_T, new float[] { 0f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0f });
		lean(model,
			track(time, NAGURI_MOCHI_T, new float[] { 0f, 12f, 14f, 14f, 14f, 14f, 14f, 14f, 14f, 14f, 14f, 14f, 10f, 0f }) * DEG_TO_RAD,
			track(time, NAGURI_MOCHI_T, new float[] { 0f, -0.32f, -0.32f, -0.32f, -0.32f, -0.32f, -0.32f, -0.32f, -0.32f, -0.32f, -0.32f, -0.32f, -0.20f, 0f }));

		model.f_102808_.f_104203_ += track(time, NAGURI_MOCHI_T, new float[] { 0f, -10f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -8f, 0f }) * DEG_TO_RAD;
		// Swings +12/-12 degrees from 0.103 to 0.897; the +12 keys fall on the -90 keys of
		// f_102811_.f_104203_ and the -12 keys on those of f_102812_.f_104203_.
		model.f_102810_.f_104204_ = Mth.m_14179_(blend, model.f_102810_.f_104204_, track(time, NAGURI_MOCHI_T, new float[] { 0f, 0f, 12f, -12f, 12f, -12f, 12f, -12f, 12f, -12f, 12f, -12f, 0f, 0f }) * DEG_TO_RAD);
		model.f_102811_.f_104203_ = Mth.m_14179_(blend, model.f_102811_.f_104203_, track(time, NAGURI_MOCHI_T, new float[] { 0f, -28f, -90f, -28f, -90f, -28f, -90f, -28f, -90f, -28f, -90f, -28f, -28f, 0f }) * DEG_TO_RAD);
		model.f_102811_.f_104204_ = Mth.m_14179_(blend, model.f_102811_.f_104204_, track(time, NAGURI_MOCHI_T, new float[] { 0f, 14f, -8f, 14f, -8f, 14f, -8f, 14f, -8f, 14f, -8f, 14f, 14f, 0f }) * DEG_TO_RAD);
		// 1.25f exactly at the keys where f_102811_.f_104203_ is at -90, 1f elsewhere; written
		// directly, outside blend.
		model.f_102811_.f_233553_ = track(time, NAGURI_MOCHI_T, new float[] { 1f, 1f, 1.25f, 1f, 1.25f, 1f, 1.25f, 1f, 1.25f, 1f, 1.25f, 1f, 1f, 1f });
		model.f_102811_.f_233555_ = track(time, NAGURI_MOCHI_T, new float[] { 1f, 1f, 1.25f, 1f, 1.25f, 1f, 1.25f, 1f, 1.25f, 1f, 1.25f, 1f, 1f, 1f });
		model.f_102812_.f_104203_ = Mth.m_14179_(blend, model.f_102812_.f_104203_, track(time, NAGURI_MOCHI_T, new float[] { 0f, -28f, -28f, -90f, -28f, -90f, -28f, -90f, -28f, -90f, -28f, -90f, -28f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104204_ = Mth.m_14179_(blend, model.f_102812_.f_104204_, track(time, NAGURI_MOCHI_T, new float[] { 0f, -14f, -14f, 8f, -14f, 8f, -14f, 8f, -14f, 8f, -14f, 8f, -14f, 0f }) * DEG_TO_RAD);
		// Counterpart of the pair above for f_102812_: 1.25f at the keys where f_102812_.f_104203_
		// reaches -90.
		model.f_102812_.f_233553_ = track(time, NAGURI_MOCHI_T, new float[] { 1f, 1f, 1f, 1.25f, 1f, 1.25f, 1f, 1.25f, 1f, 1.25f, 1f, 1.25f, 1f, 1f });
		model.f_102812_.f_233555_ = track(time, NAGURI_MOCHI_T, new float[] { 1f, 1f, 1f, 1.25f, 1f, 1.25f, 1f, 1.25f, 1f, 1.25f, 1f, 1.25f, 1f, 1f });
		// From here down the values hold steady from the first inner key to 0.897 and step down at
		// 0.971 before 0, e.g. -16 to -10 to 0 degrees.
		model.f_102814_.f_104203_ = Mth.m_14179_(blend, model.f_102814_.f_104203_, track(time, NAGURI_MOCHI_T, new float[] { 0f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -10f, 0f }) * DEG_TO_RAD);
		model.f_102813_.f_104203_ = Mth.m_14179_(blend, model.f_102813_.f_104203_, track(time, NAGURI_MOCHI_T, new float[] { 0f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 8f, 0f }) * DEG_TO_RAD);
		model.f_102814_.f_104205_ = Mth.m_14179_(blend, model.f_102814_.f_104205_, track(time, NAGURI_MOCHI_T, new float[] { 0f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -3f, 0f }) * DEG_TO_RAD);
		model.f_102813_.f_104205_ = Mth.m_14179_(blend, model.f_102813_.f_104205_, track(time, NAGURI_MOCHI_T, new float[] { 0f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 3f, 0f }) * DEG_TO_RAD);
		copyLayers(model);
	}

	/**
	 * Single swing keyed on ZAN_GIRI_MOCHI_T. f_102811_.f_104203_ climbs to 120-138 degrees by
	 * 0.588, then drops to 0 at 0.648 and -92 at 0.706, a 230-degree change in about 0.118 of
	 * time. f_102811_.f_104205_ reaches 90 degrees only at the 0.648 key, and f_102811_.f_104204_
	 * leaves 0 only from 0.706 (-80).
	 */
	public static void zanGiriMochi(HumanoidModel<?> model, float time) {
		// Full value from 0.15 to 0.884; the fast keys between 0.538 and 0.706 all fall inside
		// that stretch.
		float blend = track(time, ZAN_GIRI_MOCHI_T, new float[] { 0f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0f });
		lean(model,
			track(time, ZAN_GIRI_MOCHI_T, new float[] { 0f, 2f, 6f, 6f, 12f, 14f, 12f, 8f, 0f }) * DEG_TO_RAD,
			track(time, ZAN_GIRI_MOCHI_T, new float[] { 0f, -0.35f, -0.40f, -0.40f, -0.40f, -0.40f, -0.40f, -0.25f, 0f }));

		// Turns to -50 degrees at 0.588 and then to +40 at 0.824; the f_102808_.f_104204_ offset
		// below runs the opposite way at about half the size (24 at 0.588, -18 at 0.824).
		model.f_102810_.f_104204_ = Mth.m_14179_(blend, model.f_102810_.f_104204_, track(time, ZAN_GIRI_MOCHI_T, new float[] { 0f, -30f, -48f, -50f, -20f, 10f, 40f, 34f, 0f }) * DEG_TO_RAD);
		// Unlike the other poses, the additive offset here goes on f_102808_.f_104204_ rather than
		// f_104203_, and it is applied whatever blend is.
		model.f_102808_.f_104204_ += track(time, ZAN_GIRI_MOCHI_T, new float[] { 0f, 14f, 22f, 24f, 10f, -4f, -18f, -14f, 0f }) * DEG_TO_RAD;
		model.f_102811_.f_104203_ = Mth.m_14179_(blend, model.f_102811_.f_104203_, track(time, ZAN_GIRI_MOCHI_T, new float[] { 0f, 120f, 135f, 138f, 0f, -92f, -88f, -70f, 0f }) * DEG_TO_RAD);
		model.f_102811_.f_104204_ = Mth.m_14179_(blend, model.f_102811_.f_104204_, track(time, ZAN_GIRI_MOCHI_T, new float[] { 0f, 0f, 0f, 0f, 0f, 0f, -80f, -70f, 0f }) * DEG_TO_RAD);
		model.f_102811_.f_104205_ = Mth.m_14179_(blend, model.f_102811_.f_104205_, track(time, ZAN_GIRI_MOCHI_T, new float[] { 0f, 20f, 26f, 26f, 90f, 0f, 0f, 0f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104203_ = Mth.m_14179_(blend, model.f_102812_.f_104203_, track(time, ZAN_GIRI_MOCHI_T, new float[] { 0f, -50f, -60f, -62f, -40f, 0f, 20f, 14f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104204_ = Mth.m_14179_(blend, model.f_102812_.f_104204_, track(time, ZAN_GIRI_MOCHI_T, new float[] { 0f, 30f, 40f, 40f, 20f, 0f, -10f, -6f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104205_ = Mth.m_14179_(blend, model.f_102812_.f_104205_, track(time, ZAN_GIRI_MOCHI_T, new float[] { 0f, -10f, -10f, -10f, -14f, -20f, -24f, -16f, 0f }) * DEG_TO_RAD);
		model.f_102813_.f_104203_ = Mth.m_14179_(blend, model.f_102813_.f_104203_, track(time, ZAN_GIRI_MOCHI_T, new float[] { 0f, 12f, 14f, 14f, 14f, 14f, 14f, 8f, 0f }) * DEG_TO_RAD);
		model.f_102813_.f_104205_ = Mth.m_14179_(blend, model.f_102813_.f_104205_, track(time, ZAN_GIRI_MOCHI_T, new float[] { 0f, 6f, 6f, 6f, 6f, 6f, 6f, 4f, 0f }) * DEG_TO_RAD);
		model.f_102814_.f_104205_ = Mth.m_14179_(blend, model.f_102814_.f_104205_, track(time, ZAN_GIRI_MOCHI_T, new float[] { 0f, -6f, -6f, -6f, -6f, -6f, -6f, -4f, 0f }) * DEG_TO_RAD);
		model.f_102814_.f_104203_ = Mth.m_14179_(blend, model.f_102814_.f_104203_, track(time, ZAN_GIRI_MOCHI_T, new float[] { 0f, -14f, -16f, -16f, -16f, -16f, -16f, -10f, 0f }) * DEG_TO_RAD);
		copyLayers(model);
	}

	/**
	 * Short pose that holds f_102811_.f_104203_ near -90 degrees from 0.25 to 0.55, dipping to
	 * -104 at the 0.30 key, then brings every blended target to 0 at 1f.
	 */
	public static void mochiHadan(HumanoidModel<?> model, float time) {
		float blend = track(time, MOCHI_HADAN_T, new float[] { 0f, 1f, 1f, 1f, 1f, 0f });
		lean(model,
			track(time, MOCHI_HADAN_T, new float[] { 0f, 4f, 0f, 3f, 3f, 0f }) * DEG_TO_RAD,
			track(time, MOCHI_HADAN_T, new float[] { 0f }));

		model.f_102810_.f_104204_ = Mth.m_14179_(blend, model.f_102810_.f_104204_, track(time, MOCHI_HADAN_T, new float[] { 0f, 14f, 14f, 14f, 12f, 0f }) * DEG_TO_RAD);
		model.f_102808_.f_104203_ += track(time, MOCHI_HADAN_T, new float[] { 0f, -4f, -2f, -4f, -4f, 0f }) * DEG_TO_RAD;
		model.f_102811_.f_104203_ = Mth.m_14179_(blend, model.f_102811_.f_104203_, track(time, MOCHI_HADAN_T, new float[] { 0f, -90f, -104f, -90f, -90f, 0f }) * DEG_TO_RAD);
		model.f_102811_.f_104204_ = Mth.m_14179_(blend, model.f_102811_.f_104204_, track(time, MOCHI_HADAN_T, new float[] { 0f, -8f, -8f, -8f, -8f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104203_ = Mth.m_14179_(blend, model.f_102812_.f_104203_, track(time, MOCHI_HADAN_T, new float[] { 0f, 10f, 10f, 10f, 8f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104205_ = Mth.m_14179_(blend, model.f_102812_.f_104205_, track(time, MOCHI_HADAN_T, new float[] { 0f, -8f, -8f, -8f, -6f, 0f }) * DEG_TO_RAD);
		copyLayers(model);
	}

	/**
	 * Fixed pose: each value array repeats one number at both keys and blend is 1f at both, so for
	 * time between 0f and 1f the result does not depend on time. mochiHadanFire calls it with 1f
	 * and then adds its kick on top.
	 */
	public static void mochiHadanAim(HumanoidModel<?> model, float time) {
		// Unlike the other poses, blend has no 0f end here, so there is no ramp in or out inside
		// this method.
		float blend = track(time, MOCHI_HADAN_AIM_T, new float[] { 1f, 1f });
		lean(model,
			track(time, MOCHI_HADAN_AIM_T, new float[] { 6f, 6f }) * DEG_TO_RAD,
			track(time, MOCHI_HADAN_AIM_T, new float[] { -0.3f, -0.3f }));

		model.f_102810_.f_104204_ = Mth.m_14179_(blend, model.f_102810_.f_104204_, track(time, MOCHI_HADAN_AIM_T, new float[] { 10f, 10f }) * DEG_TO_RAD);
		// Adds -6 degrees on every call, since this offset has no zero ends.
		model.f_102808_.f_104203_ += track(time, MOCHI_HADAN_AIM_T, new float[] { -6f, -6f }) * DEG_TO_RAD;
		model.f_102811_.f_104203_ = Mth.m_14179_(blend, model.f_102811_.f_104203_, track(time, MOCHI_HADAN_AIM_T, new float[] { -90f, -90f }) * DEG_TO_RAD);
		model.f_102811_.f_104204_ = Mth.m_14179_(blend, model.f_102811_.f_104204_, track(time, MOCHI_HADAN_AIM_T, new float[] { -6f, -6f }) * DEG_TO_RAD);
		model.f_102812_.f_104203_ = Mth.m_14179_(blend, model.f_102812_.f_104203_, track(time, MOCHI_HADAN_AIM_T, new float[] { -78f, -78f }) * DEG_TO_RAD);
		model.f_102812_.f_104204_ = Mth.m_14179_(blend, model.f_102812_.f_104204_, track(time, MOCHI_HADAN_AIM_T, new float[] { 42f, 42f }) * DEG_TO_RAD);
		model.f_102813_.f_104203_ = Mth.m_14179_(blend, model.f_102813_.f_104203_, track(time, MOCHI_HADAN_AIM_T, new float[] { 12f, 12f }) * DEG_TO_RAD);
		model.f_102814_.f_104203_ = Mth.m_14179_(blend, model.f_102814_.f_104203_, track(time, MOCHI_HADAN_AIM_T, new float[] { -14f, -14f }) * DEG_TO_RAD);
		copyLayers(model);
	}

	/**
	 * Densely keyed pose whose values follow smooth curves sampled at each key. By 0.180
	 * f_102811_.f_104203_ goes to +28 degrees while f_102810_.f_104204_ turns to -30. By 0.280
	 * they reach -90 and +16 and hold through 0.600, with f_102810_ drifting to 14. They settle to
	 * -80 and +10 by 0.860 and reach 0 at 1f.
	 */
	public static void mochiTsuki(HumanoidModel<?> model, float time) {
		// Rises over the first six keys (0, 0.099, 0.336, 0.624, 0.874, 0.998) to 1f at 0.180,
		// stays at 1f through 0.860, and falls through 0.968, 0.708, 0.342 and 0.055 to 0f at 1f.
		float blend = track(time, MOCHI_TSUKI_T, new float[] {
			0f, 0.099f, 0.336f, 0.624f, 0.874f, 0.998f, 1f, 1f, 1f, 1f, 1f,
			1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f,
			1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0.968f, 0.708f, 0.342f, 0.055f, 0f });
		// The first lean track dips to -2 degrees at 0.180 before rising to 20 by 0.280. The
		// second starts and ends at -0.060f rather than 0f, so even at time 0f and 1f this pose
		// passes a non-zero second argument to lean; it peaks at 1.919f during the hold.
		lean(model,
			track(time, MOCHI_TSUKI_T, new float[] {
				0f, -0.197f, -0.672f, -1.248f, -1.748f, -1.995f, -2f, 2.310f, 12.724f, 19.814f, 20f,
				20f, 20f, 20f, 20f, 20f, 20f, 20f, 20f, 20f, 20f,
				19.853f, 19.375f, 18.680f, 17.885f, 17.106f, 16.461f, 16.067f, 16f, 15.488f, 11.335f, 5.468f, 0.886f, 0f }) * DEG_TO_RAD,
			track(time, MOCHI_TSUKI_T, new float[] {
				-0.060f, -0.063f, -0.090f, -0.151f, -0.205f, -0.221f, -0.222f, -0.196f, 0.658f, 1.880f, 1.919f,
				1.919f, 1.919f, 1.919f, 1.919f, 1.919f, 1.919f, 1.919f, 1.919f, 1.919f, 1.919f,
				1.883f, 1.771f, 1.612f, 1.437f, 1.274f, 1.145f, 1.069f, 1.056f, 0.850f, -0.089f, -0.174f, -0.064f, -0.060f }));

		model.f_102810_.f_104204_ = Mth.m_14179_(blend, model.f_102810_.f_104204_,
			track(time, MOCHI_TSUKI_T, new float[] { 0f, -2.962f, -10.082f, -18.715f, -26.214f, -29.932f, -30f, -20.989f, 0.786f, 15.611f, 16f,
				15.951f, 15.783f, 15.527f, 15.217f, 14.884f, 14.563f, 14.287f, 14.089f, 14.002f, 14f,
				13.853f, 13.375f, 12.680f, 11.885f, 11.106f, 10.461f, 10.067f, 10f, 9.680f, 7.085f, 3.417f, 0.554f, 0f }) * DEG_TO_RAD);
		// The additive offset stays 0 through the 0.180 key, so the first phase leaves this field
		// as it was; it then reaches -18 degrees by 0.280 and eases to -14 at 0.860.
		model.f_102808_.f_104203_ += track(time, MOCHI_TSUKI_T, new float[] {
			0f, 0f, 0f, 0f, 0f, 0f, 0f, -3.526f, -12.047f, -17.848f, -18f,
			-18f, -18f, -18f, -18f, -18f, -18f, -18f, -18f, -18f, -18f,
			-17.853f, -17.375f, -16.680f, -15.885f, -15.106f, -14.461f, -14.067f, -14f, -13.552f, -9.918f, -4.784f, -0.776f, 0f }) * DEG_TO_RAD;
		// At the 0.280 key the target is -90 degrees, about -1.5708 rad; at 0.860 it is -80, about
		// -1.3963 rad.
		model.f_102811_.f_104203_ = Mth.m_14179_(blend, model.f_102811_.f_104203_,
			track(time, MOCHI_TSUKI_T, new float[] { 0f, 2.764f, 9.410f, 17.468f, 24.466f, 27.936f, 28f, 4.885f, -50.973f, -89.003f, -90f,
				-90f, -90f, -90f, -90f, -90f, -90f, -90f, -90f, -90f, -90f,
				-89.631f, -88.438f, -86.700f, -84.712f, -82.765f, -81.153f, -80.168f, -80f, -77.442f, -56.676f, -27.340f, -4.431f, 0f }) * DEG_TO_RAD);
		model.f_102811_.f_104204_ = Mth.m_14179_(blend, model.f_102811_.f_104204_,
			track(time, MOCHI_TSUKI_T, new float[] { 0f, 1.382f, 4.705f, 8.734f, 12.233f, 13.968f, 14f, 10.082f, 0.615f, -5.831f, -6f,
				-6f, -6f, -6f, -6f, -6f, -6f, -6f, -6f, -6f, -6f,
				-5.926f, -5.687f, -5.340f, -4.942f, -4.553f, -4.231f, -4.034f, -4f, -3.872f, -2.834f, -1.367f, -0.222f, 0f }) * DEG_TO_RAD);
		model.f_102811_.f_104205_ = Mth.m_14179_(blend, model.f_102811_.f_104205_,
			track(time, MOCHI_TSUKI_T, new float[] { 0f, 1.580f, 5.377f, 9.981f, 13.981f, 15.964f, 16f, 12.866f, 5.292f, 0.135f, 0f,
				0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
				0.074f, 0.313f, 0.660f, 1.058f, 1.447f, 1.769f, 1.966f, 2f, 1.936f, 1.417f, 0.683f, 0.111f, 0f }) * DEG_TO_RAD);
		// Matches f_102810_.f_104204_ key for key up to 0.180 (-30 there), then overshoots to +40
		// at 0.280, drifting to 38 by 0.600 and 30 at 0.860.
		model.f_102812_.f_104203_ = Mth.m_14179_(blend, model.f_102812_.f_104203_,
			track(time, MOCHI_TSUKI_T, new float[] { 0f, -2.962f, -10.082f, -18.715f, -26.214f, -29.932f, -30f, -16.288f, 16.849f, 39.409f, 40f,
				39.951f, 39.783f, 39.527f, 39.217f, 38.884f, 38.563f, 38.287f, 38.089f, 38.002f, 38f,
				37.705f, 36.750f, 35.360f, 33.769f, 32.212f, 30.923f, 30.135f, 30f, 29.041f, 21.254f, 10.252f, 1.662f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104205_ = Mth.m_14179_(blend, model.f_102812_.f_104205_,
			track(time, MOCHI_TSUKI_T, new float[] { 0f, -0.987f, -3.361f, -6.238f, -8.738f, -9.977f, -10f, -11.959f, -16.693f, -19.916f, -20f,
				-20f, -20f, -20f, -20f, -20f, -20f, -20f, -20f, -20f, -20f,
				-19.853f, -19.375f, -18.680f, -17.885f, -17.106f, -16.461f, -16.067f, -16f, -15.488f, -11.335f, -5.468f, -0.886f, 0f }) * DEG_TO_RAD);
		// From the 0.280 key on, this track and the f_102813_.f_104203_ one below are exact
		// negatives (-44/+44 during the hold, -36/+36 at 0.860); before that they differ, -8
		// against +6 at 0.180.
		model.f_102814_.f_104203_ = Mth.m_14179_(blend, model.f_102814_.f_104203_,
			track(time, MOCHI_TSUKI_T, new float[] { 0f, -0.790f, -2.689f, -4.991f, -6.990f, -7.982f, -8f, -15.052f, -32.094f, -43.696f, -44f,
				-44f, -44f, -44f, -44f, -44f, -44f, -44f, -44f, -44f, -44f,
				-43.705f, -42.750f, -41.360f, -39.769f, -38.212f, -36.923f, -36.135f, -36f, -34.849f, -25.504f, -12.303f, -1.994f, 0f }) * DEG_TO_RAD);
		model.f_102813_.f_104203_ = Mth.m_14179_(blend, model.f_102813_.f_104203_,
			track(time, MOCHI_TSUKI_T, new float[] { 0f, 0.592f, 2.016f, 3.743f, 5.243f, 5.986f, 6f, 13.444f, 31.432f, 43.679f, 44f,
				44f, 44f, 44f, 44f, 44f, 44f, 44f, 44f, 44f, 44f,
				43.705f, 42.750f, 41.360f, 39.769f, 38.212f, 36.923f, 36.135f, 36f, 34.849f, 25.504f, 12.303f, 1.994f, 0f }) * DEG_TO_RAD);
		copyLayers(model);
	}

	/**
	 * Holds a steady pose from 0.18 to 0.75 with f_102811_.f_104203_ near -90 degrees (-92, -90,
	 * -88) and f_102810_.f_104204_ at 16 easing to 12, starting from and ending at 0.
	 */
	public static void stretchingArm(HumanoidModel<?> model, float time) {
		float blend = track(time, STRETCHING_ARM_T, new float[] { 0f, 1f, 1f, 1f, 0f });
		lean(model,
			track(time, STRETCHING_ARM_T, new float[] { 0f, 8f, 8f, 6f, 0f }) * DEG_TO_RAD,
			track(time, STRETCHING_ARM_T, new float[] { 0f, -0.20f, -0.20f, -0.15f, 0f }));

		model.f_102810_.f_104204_ = Mth.m_14179_(blend, model.f_102810_.f_104204_, track(time, STRETCHING_ARM_T, new float[] { 0f, 16f, 16f, 12f, 0f }) * DEG_TO_RAD);
		model.f_102808_.f_104203_ += track(time, STRETCHING_ARM_T, new float[] { 0f, -6f, -6f, -4f, 0f }) * DEG_TO_RAD;
		model.f_102811_.f_104203_ = Mth.m_14179_(blend, model.f_102811_.f_104203_, track(time, STRETCHING_ARM_T, new float[] { 0f, -92f, -90f, -88f, 0f }) * DEG_TO_RAD);
		model.f_102811_.f_104204_ = Mth.m_14179_(blend, model.f_102811_.f_104204_, track(time, STRETCHING_ARM_T, new float[] { 0f, -8f, -8f, -6f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104203_ = Mth.m_14179_(blend, model.f_102812_.f_104203_, track(time, STRETCHING_ARM_T, new float[] { 0f, 24f, 22f, 18f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104205_ = Mth.m_14179_(blend, model.f_102812_.f_104205_, track(time, STRETCHING_ARM_T, new float[] { 0f, -12f, -12f, -10f, 0f }) * DEG_TO_RAD);
		model.f_102814_.f_104203_ = Mth.m_14179_(blend, model.f_102814_.f_104203_, track(time, STRETCHING_ARM_T, new float[] { 0f, -14f, -14f, -10f, 0f }) * DEG_TO_RAD);
		model.f_102813_.f_104203_ = Mth.m_14179_(blend, model.f_102813_.f_104203_, track(time, STRETCHING_ARM_T, new float[] { 0f, 10f, 10f, 8f, 0f }) * DEG_TO_RAD);
		copyLayers(model);
	}

	/**
	 * Three-beat pose: at 0.12-0.20 f_102811_.f_104203_ sits near -90 degrees; at 0.30 it swings
	 * to -172 while f_102810_.f_104204_ turns to -24 and the first lean track goes to -10; at
	 * 0.375 all three reverse (-60, +16, +14) before easing to 0 at 1f.
	 */
	public static void toriMochi(HumanoidModel<?> model, float time) {
		float blend = track(time, TORI_MOCHI_T, new float[] { 0f, 1f, 1f, 1f, 1f, 1f, 1f, 0f });
		lean(model,
			track(time, TORI_MOCHI_T, new float[] { 0f, 6f, 6f, -10f, 14f, 14f, 10f, 0f }) * DEG_TO_RAD,
			track(time, TORI_MOCHI_T, new float[] { 0f, -0.20f, -0.20f, -0.10f, -0.30f, -0.30f, -0.20f, 0f }));

		model.f_102810_.f_104204_ = Mth.m_14179_(blend, model.f_102810_.f_104204_, track(time, TORI_MOCHI_T, new float[] { 0f, 10f, 10f, -24f, 16f, 16f, 10f, 0f }) * DEG_TO_RAD);
		model.f_102808_.f_104203_ += track(time, TORI_MOCHI_T, new float[] { 0f, -4f, -4f, -12f, -6f, -6f, -4f, 0f }) * DEG_TO_RAD;
		model.f_102811_.f_104203_ = Mth.m_14179_(blend, model.f_102811_.f_104203_, track(time, TORI_MOCHI_T, new float[] { 0f, -90f, -92f, -172f, -60f, -48f, -40f, 0f }) * DEG_TO_RAD);
		model.f_102811_.f_104204_ = Mth.m_14179_(blend, model.f_102811_.f_104204_, track(time, TORI_MOCHI_T, new float[] { 0f, -6f, -6f, 0f, -10f, -10f, -6f, 0f }) * DEG_TO_RAD);
		// Non-zero only at the 0.30 key (-12 degrees), so this field moves only around the
		// reversal.
		model.f_102811_.f_104205_ = Mth.m_14179_(blend, model.f_102811_.f_104205_, track(time, TORI_MOCHI_T, new float[] { 0f, 0f, 0f, -12f, 0f, 0f, 0f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104203_ = Mth.m_14179_(blend, model.f_102812_.f_104203_, track(time, TORI_MOCHI_T, new float[] { 0f, 16f, 16f, -30f, 30f, 30f, 20f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104205_ = Mth.m_14179_(blend, model.f_102812_.f_104205_, track(time, TORI_MOCHI_T, new float[] { 0f, -10f, -10f, -20f, -14f, -14f, -10f, 0f }) * DEG_TO_RAD);
		model.f_102814_.f_104203_ = Mth.m_14179_(blend, model.f_102814_.f_104203_, track(time, TORI_MOCHI_T, new float[] { 0f, -12f, -12f, -6f, -18f, -18f, -12f, 0f }) * DEG_TO_RAD);
		model.f_102813_.f_104203_ = Mth.m_14179_(blend, model.f_102813_.f_104203_, track(time, TORI_MOCHI_T, new float[] { 0f, 10f, 10f, 6f, 14f, 14f, 10f, 0f }) * DEG_TO_RAD);
		copyLayers(model);
	}

	/**
	 * Two-step pose: at 0.30 f_102811_.f_104203_ goes to +48 degrees with f_102810_.f_104204_ at
	 * -20; by 0.45 they flip to -72 and +12, and f_102811_.f_104203_ reaches -84 at 0.62 before
	 * both return to 0 at 1f.
	 */
	public static void mochiLump(HumanoidModel<?> model, float time) {
		float blend = track(time, MOCHI_LUMP_T, new float[] { 0f, 1f, 1f, 1f, 0f });
		lean(model,
			track(time, MOCHI_LUMP_T, new float[] { 0f, 8f, 4f, 4f, 0f }) * DEG_TO_RAD,
			track(time, MOCHI_LUMP_T, new float[] { 0f, -0.10f, -0.30f, -0.28f, 0f }));

		model.f_102810_.f_104204_ = Mth.m_14179_(blend, model.f_102810_.f_104204_, track(time, MOCHI_LUMP_T, new float[] { 0f, -20f, 12f, 10f, 0f }) * DEG_TO_RAD);
		model.f_102811_.f_104203_ = Mth.m_14179_(blend, model.f_102811_.f_104203_, track(time, MOCHI_LUMP_T, new float[] { 0f, 48f, -72f, -84f, 0f }) * DEG_TO_RAD);
		model.f_102811_.f_104204_ = Mth.m_14179_(blend, model.f_102811_.f_104204_, track(time, MOCHI_LUMP_T, new float[] { 0f, 6f, -6f, -6f, 0f }) * DEG_TO_RAD);
		model.f_102811_.f_104205_ = Mth.m_14179_(blend, model.f_102811_.f_104205_, track(time, MOCHI_LUMP_T, new float[] { 0f, 10f, 0f, 0f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104203_ = Mth.m_14179_(blend, model.f_102812_.f_104203_, track(time, MOCHI_LUMP_T, new float[] { 0f, -26f, 14f, 14f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104205_ = Mth.m_14179_(blend, model.f_102812_.f_104205_, track(time, MOCHI_LUMP_T, new float[] { 0f, -12f, -10f, -10f, 0f }) * DEG_TO_RAD);
		model.f_102814_.f_104203_ = Mth.m_14179_(blend, model.f_102814_.f_104203_, track(time, MOCHI_LUMP_T, new float[] { 0f, -6f, -18f, -16f, 0f }) * DEG_TO_RAD);
		model.f_102813_.f_104203_ = Mth.m_14179_(blend, model.f_102813_.f_104203_, track(time, MOCHI_LUMP_T, new float[] { 0f, 4f, 12f, 10f, 0f }) * DEG_TO_RAD);
		copyLayers(model);
	}

	/**
	 * Held pose with one moving track: every field but f_102813_.f_104203_ keeps a single value
	 * from the second key to the 0.871 key. f_102813_.f_104203_ alternates between -72 and -36
	 * degrees nine times, then passes -50 at 0.871 on its way to 0.
	 */
	public static void yanagiMochi(HumanoidModel<?> model, float time) {
		float blend = track(time, YANAGI_MOCHI_T, new float[] { 0f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0f });
		lean(model,
			track(time, YANAGI_MOCHI_T, new float[] { 0f, -8f, -8f, -8f, -8f, -8f, -8f, -8f, -8f, -8f, -8f, -8f, -8f, -8f, -8f, -8f, -8f, -8f, -8f, -8f, -8f, 0f }) * DEG_TO_RAD,
			track(time, YANAGI_MOCHI_T, new float[] { 0f, -0.26f, -0.26f, -0.26f, -0.26f, -0.26f, -0.26f, -0.26f, -0.26f, -0.26f, -0.26f, -0.26f, -0.26f, -0.26f, -0.26f, -0.26f, -0.26f, -0.26f, -0.26f, -0.26f, -0.26f, 0f }));

		model.f_102813_.f_104203_ = Mth.m_14179_(blend, model.f_102813_.f_104203_, track(time, YANAGI_MOCHI_T, new float[] {
			0f, -72f, -72f, -36f, -72f, -36f, -72f, -36f, -72f, -36f, -72f, -36f,
			-72f, -36f, -72f, -36f, -72f, -36f, -72f, -36f, -50f, 0f }) * DEG_TO_RAD);
		model.f_102814_.f_104203_ = Mth.m_14179_(blend, model.f_102814_.f_104203_, track(time, YANAGI_MOCHI_T, new float[] {
			0f, 4f, 4f, 4f, 4f, 4f, 4f, 4f, 4f, 4f, 4f,
			4f, 4f, 4f, 4f, 4f, 4f, 4f, 4f, 4f, 4f, 0f }) * DEG_TO_RAD);
		// f_102811_.f_104205_ and f_102812_.f_104205_ are held at mirrored +56/-56 degrees for the
		// whole middle of the pose.
		model.f_102811_.f_104205_ = Mth.m_14179_(blend, model.f_102811_.f_104205_, track(time, YANAGI_MOCHI_T, new float[] {
			0f, 56f, 56f, 56f, 56f, 56f, 56f, 56f, 56f, 56f, 56f,
			56f, 56f, 56f, 56f, 56f, 56f, 56f, 56f, 56f, 56f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104205_ = Mth.m_14179_(blend, model.f_102812_.f_104205_, track(time, YANAGI_MOCHI_T, new float[] {
			0f, -56f, -56f, -56f, -56f, -56f, -56f, -56f, -56f, -56f, -56f,
			-56f, -56f, -56f, -56f, -56f, -56f, -56f, -56f, -56f, -56f, 0f }) * DEG_TO_RAD);
		model.f_102811_.f_104203_ = Mth.m_14179_(blend, model.f_102811_.f_104203_, track(time, YANAGI_MOCHI_T, new float[] {
			0f, -20f, -20f, -20f, -20f, -20f, -20f, -20f, -20f, -20f, -20f,
			-20f, -20f, -20f, -20f, -20f, -20f, -20f, -20f, -20f, -20f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104203_ = Mth.m_14179_(blend, model.f_102812_.f_104203_, track(time, YANAGI_MOCHI_T, new float[] {
			0f, -20f, -20f, -20f, -20f, -20f, -20f, -20f, -20f, -20f, -20f,
			-20f, -20f, -20f, -20f, -20f, -20f, -20f, -20f, -20f, -20f, 0f }) * DEG_TO_RAD);
		model.f_102808_.f_104203_ += track(time, YANAGI_MOCHI_T, new float[] {
			0f, 10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f,
			10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f, 0f }) * DEG_TO_RAD;
		copyLayers(model);
	}

	/**
	 * f_102811_ and f_102812_ get identical f_104203_ tracks, so they move together from +14
	 * degrees at 0.25 to -160 at 0.55, while their f_104205_ tracks are exact mirrors (+14/-14,
	 * then -32/+32).
	 */
	public static void musoDonuts(HumanoidModel<?> model, float time) {
		float blend = track(time, MUSO_DONUTS_T, new float[] { 0f, 1f, 1f, 1f, 0f });
		lean(model,
			track(time, MUSO_DONUTS_T, new float[] { 0f, 6f, -6f, -5f, 0f }) * DEG_TO_RAD,
			track(time, MUSO_DONUTS_T, new float[] { 0f, -0.30f, -0.30f, -0.30f, 0f }));
		model.f_102808_.f_104203_ += track(time, MUSO_DONUTS_T, new float[] { 0f, 6f, -16f, -14f, 0f }) * DEG_TO_RAD;
		model.f_102811_.f_104203_ = Mth.m_14179_(blend, model.f_102811_.f_104203_, track(time, MUSO_DONUTS_T, new float[] { 0f, 14f, -160f, -158f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104203_ = Mth.m_14179_(blend, model.f_102812_.f_104203_, track(time, MUSO_DONUTS_T, new float[] { 0f, 14f, -160f, -158f, 0f }) * DEG_TO_RAD);
		model.f_102811_.f_104205_ = Mth.m_14179_(blend, model.f_102811_.f_104205_, track(time, MUSO_DONUTS_T, new float[] { 0f, 14f, -32f, -30f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104205_ = Mth.m_14179_(blend, model.f_102812_.f_104205_, track(time, MUSO_DONUTS_T, new float[] { 0f, -14f, 32f, 30f, 0f }) * DEG_TO_RAD);
		model.f_102813_.f_104205_ = Mth.m_14179_(blend, model.f_102813_.f_104205_, track(time, MUSO_DONUTS_T, new float[] { 0f, 6f, 6f, 6f, 0f }) * DEG_TO_RAD);
		model.f_102814_.f_104205_ = Mth.m_14179_(blend, model.f_102814_.f_104205_, track(time, MUSO_DONUTS_T, new float[] { 0f, -6f, -6f, -6f, 0f }) * DEG_TO_RAD);
		copyLayers(model);
	}

	/**
	 * Same five-key shape as yakiMochi without the untransformed tracks: a counter-move at 0.20
	 * (f_102811_.f_104203_ +42, f_102810_.f_104204_ -34), then at 0.333 the main move (-94 and
	 * +22), held close to those values until 0.60.
	 */
	public static void chikaraMochi(HumanoidModel<?> model, float time) {
		float blend = track(time, CHIKARA_MOCHI_T, new float[] { 0f, 1f, 1f, 1f, 0f });
		lean(model,
			track(time, CHIKARA_MOCHI_T, new float[] { 0f, -4f, 14f, 12f, 0f }) * DEG_TO_RAD,
			track(time, CHIKARA_MOCHI_T, new float[] { 0f, -0.10f, -0.35f, -0.30f, 0f }));

		model.f_102810_.f_104204_ = Mth.m_14179_(blend, model.f_102810_.f_104204_, track(time, CHIKARA_MOCHI_T, new float[] { 0f, -34f, 22f, 18f, 0f }) * DEG_TO_RAD);
		model.f_102808_.f_104203_ += track(time, CHIKARA_MOCHI_T, new float[] { 0f, 4f, -10f, -8f, 0f }) * DEG_TO_RAD;
		model.f_102811_.f_104203_ = Mth.m_14179_(blend, model.f_102811_.f_104203_, track(time, CHIKARA_MOCHI_T, new float[] { 0f, 42f, -94f, -90f, 0f }) * DEG_TO_RAD);
		model.f_102811_.f_104204_ = Mth.m_14179_(blend, model.f_102811_.f_104204_, track(time, CHIKARA_MOCHI_T, new float[] { 0f, 12f, -10f, -8f, 0f }) * DEG_TO_RAD);
		model.f_102811_.f_104205_ = Mth.m_14179_(blend, model.f_102811_.f_104205_, track(time, CHIKARA_MOCHI_T, new float[] { 0f, 18f, 0f, 0f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104203_ = Mth.m_14179_(blend, model.f_102812_.f_104203_, track(time, CHIKARA_MOCHI_T, new float[] { 0f, -50f, 30f, 26f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104205_ = Mth.m_14179_(blend, model.f_102812_.f_104205_, track(time, CHIKARA_MOCHI_T, new float[] { 0f, -10f, -16f, -14f, 0f }) * DEG_TO_RAD);
		model.f_102814_.f_104203_ = Mth.m_14179_(blend, model.f_102814_.f_104203_, track(time, CHIKARA_MOCHI_T, new float[] { 0f, 0f, -22f, -20f, 0f }) * DEG_TO_RAD);
		model.f_102813_.f_104203_ = Mth.m_14179_(blend, model.f_102813_.f_104203_, track(time, CHIKARA_MOCHI_T, new float[] { 0f, 6f, 16f, 14f, 0f }) * DEG_TO_RAD);
		copyLayers(model);
	}

	/**
	 * f_102811_ and f_102812_ share one f_104203_ track (-86, -90, -88) while their f_104204_
	 * tracks mirror each other: +62/-62 degrees at 0.20, crossing to -20/+20 at 0.333.
	 */
	public static void kashiwaMochi(HumanoidModel<?> model, float time) {
		float blend = track(time, KASHIWA_MOCHI_T, new float[] { 0f, 1f, 1f, 1f, 0f });
		lean(model,
			track(time, KASHIWA_MOCHI_T, new float[] { 0f, -2f, 10f, 8f, 0f }) * DEG_TO_RAD,
			track(time, KASHIWA_MOCHI_T, new float[] { 0f, -0.10f, -0.25f, -0.20f, 0f }));
		model.f_102808_.f_104203_ += track(time, KASHIWA_MOCHI_T, new float[] { 0f, 0f, -8f, -6f, 0f }) * DEG_TO_RAD;

		model.f_102811_.f_104203_ = Mth.m_14179_(blend, model.f_102811_.f_104203_, track(time, KASHIWA_MOCHI_T, new float[] { 0f, -86f, -90f, -88f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104203_ = Mth.m_14179_(blend, model.f_102812_.f_104203_, track(time, KASHIWA_MOCHI_T, new float[] { 0f, -86f, -90f, -88f, 0f }) * DEG_TO_RAD);
		model.f_102811_.f_104204_ = Mth.m_14179_(blend, model.f_102811_.f_104204_, track(time, KASHIWA_MOCHI_T, new float[] { 0f, 62f, -20f, -18f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104204_ = Mth.m_14179_(blend, model.f_102812_.f_104204_, track(time, KASHIWA_MOCHI_T, new float[] { 0f, -62f, 20f, 18f, 0f }) * DEG_TO_RAD);
		model.f_102814_.f_104203_ = Mth.m_14179_(blend, model.f_102814_.f_104203_, track(time, KASHIWA_MOCHI_T, new float[] { 0f, -6f, -14f, -12f, 0f }) * DEG_TO_RAD);
		model.f_102813_.f_104203_ = Mth.m_14179_(blend, model.f_102813_.f_104203_, track(time, KASHIWA_MOCHI_T, new float[] { 0f, 4f, 10f, 8f, 0f }) * DEG_TO_RAD);
		copyLayers(model);
	}

	/**
	 * f_102812_ is held at -74/+44 degrees through the middle while f_102811_.f_104203_ alternates
	 * between -94 and -86 from 0.143 to 0.857, an 8-degree wobble, and is at -80 at 0.964.
	 */
	public static void kuriMochi(HumanoidModel<?> model, float time) {
		float blend = track(time, KURI_MOCHI_T, new float[] { 0f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0f });
		lean(model,
			track(time, KURI_MOCHI_T, new float[] { 0f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f, 0f }) * DEG_TO_RAD,
			track(time, KURI_MOCHI_T, new float[] { 0f, -0.25f, -0.25f, -0.25f, -0.25f, -0.25f, -0.25f, -0.25f, -0.25f, 0f }));

		model.f_102810_.f_104204_ = Mth.m_14179_(blend, model.f_102810_.f_104204_, track(time, KURI_MOCHI_T, new float[] { 0f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 0f }) * DEG_TO_RAD);
		model.f_102808_.f_104203_ += track(time, KURI_MOCHI_T, new float[] { 0f, -6f, -6f, -6f, -6f, -6f, -6f, -6f, -6f, 0f }) * DEG_TO_RAD;
		model.f_102811_.f_104203_ = Mth.m_14179_(blend, model.f_102811_.f_104203_, track(time, KURI_MOCHI_T, new float[] { 0f, -88f, -94f, -86f, -94f, -86f, -94f, -86f, -80f, 0f }) * DEG_TO_RAD);
		model.f_102811_.f_104204_ = Mth.m_14179_(blend, model.f_102811_.f_104204_, track(time, KURI_MOCHI_T, new float[] { 0f, -10f, -10f, -10f, -10f, -10f, -10f, -10f, -10f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104203_ = Mth.m_14179_(blend, model.f_102812_.f_104203_, track(time, KURI_MOCHI_T, new float[] { 0f, -74f, -74f, -74f, -74f, -74f, -74f, -74f, -74f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104204_ = Mth.m_14179_(blend, model.f_102812_.f_104204_, track(time, KURI_MOCHI_T, new float[] { 0f, 44f, 44f, 44f, 44f, 44f, 44f, 44f, 44f, 0f }) * DEG_TO_RAD);
		model.f_102814_.f_104203_ = Mth.m_14179_(blend, model.f_102814_.f_104203_, track(time, KURI_MOCHI_T, new float[] { 0f, -14f, -14f, -14f, -14f, -14f, -14f, -14f, -14f, 0f }) * DEG_TO_RAD);
		model.f_102813_.f_104203_ = Mth.m_14179_(blend, model.f_102813_.f_104203_, track(time, KURI_MOCHI_T, new float[] { 0f, 10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f, 0f }) * DEG_TO_RAD);
		copyLayers(model);
	}

	/**
	 * Alternating pose: both f_104203_ tracks start at -165 degrees at 0.065. Then f_102811_ drops
	 * to -40 at 0.113, 0.306, 0.50, 0.694 and 0.887, and f_102812_ at 0.210, 0.403, 0.597 and
	 * 0.79, so the two take turns. f_102810_.f_104204_ swings +10/-10 in step with them.
	 */
	public static void kuzuMochi(HumanoidModel<?> model, float time) {
		float blend = track(time, KUZU_MOCHI_T, new float[] { 0f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0f });
		lean(model,
			track(time, KUZU_MOCHI_T, new float[] { 0f, 16f, 16f, 16f, 16f, 16f, 16f, 16f, 16f, 16f, 16f, 11.2f, 0f }) * DEG_TO_RAD,
			track(time, KUZU_MOCHI_T, new float[] { 0f, -0.32f, -0.32f, -0.32f, -0.32f, -0.32f, -0.32f, -0.32f, -0.32f, -0.32f, -0.32f, -0.20f, 0f }));
		model.f_102808_.f_104203_ += track(time, KUZU_MOCHI_T, new float[] { 0f, -10f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -8f, 0f }) * DEG_TO_RAD;
		model.f_102810_.f_104204_ = Mth.m_14179_(blend, model.f_102810_.f_104204_, track(time, KUZU_MOCHI_T, new float[] { 0f, 0f, 10f, -10f, 10f, -10f, 10f, -10f, 10f, -10f, 10f, 0f, 0f }) * DEG_TO_RAD);
		model.f_102811_.f_104203_ = Mth.m_14179_(blend, model.f_102811_.f_104203_, track(time, KUZU_MOCHI_T, new float[] { 0f, -165f, -40f, -165f, -40f, -165f, -40f, -165f, -40f, -165f, -40f, -165f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104203_ = Mth.m_14179_(blend, model.f_102812_.f_104203_, track(time, KUZU_MOCHI_T, new float[] { 0f, -165f, -165f, -40f, -165f, -40f, -165f, -40f, -165f, -40f, -165f, -165f, 0f }) * DEG_TO_RAD);
		model.f_102811_.f_104204_ = Mth.m_14179_(blend, model.f_102811_.f_104204_, track(time, KUZU_MOCHI_T, new float[] { 0f, 14f, -8f, 14f, -8f, 14f, -8f, 14f, -8f, 14f, -8f, 14f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104204_ = Mth.m_14179_(blend, model.f_102812_.f_104204_, track(time, KUZU_MOCHI_T, new float[] { 0f, -14f, -14f, 8f, -14f, 8f, -14f, 8f, -14f, 8f, -14f, -14f, 0f }) * DEG_TO_RAD);
		model.f_102814_.f_104203_ = Mth.m_14179_(blend, model.f_102814_.f_104203_, track(time, KUZU_MOCHI_T, new float[] { 0f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -10f, 0f }) * DEG_TO_RAD);
		model.f_102813_.f_104203_ = Mth.m_14179_(blend, model.f_102813_.f_104203_, track(time, KUZU_MOCHI_T, new float[] { 0f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 8f, 0f }) * DEG_TO_RAD);
		model.f_102814_.f_104205_ = Mth.m_14179_(blend, model.f_102814_.f_104205_, track(time, KUZU_MOCHI_T, new float[] { 0f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -3f, 0f }) * DEG_TO_RAD);
		model.f_102813_.f_104205_ = Mth.m_14179_(blend, model.f_102813_.f_104205_, track(time, KUZU_MOCHI_T, new float[] { 0f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 3f, 0f }) * DEG_TO_RAD);
		copyLayers(model);
	}

	/**
	 * Densest alternation: f_102811_.f_104203_ reaches -100 degrees at ten keys from 0.055 to
	 * 0.898 and f_102812_.f_104203_ at ten keys from 0.102 to 0.945, each returning to 0 in
	 * between. f_102810_.f_104204_ swings +20/-20 in step. The untransformed 1.2f tracks at the
	 * end of the method peak on the same keys as each side's -100.
	 */
	public static void mochiGinchaku(HumanoidModel<?> model, float time) {
		float blend = track(time, MOCHI_GINCHAKU_T, new float[] { 0f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0f });
		lean(model,
			track(time, MOCHI_GINCHAKU_T, new float[] { 0f, 18f, 18f, 18f, 18f, 18f, 18f, 18f, 18f, 18f, 18f, 18f, 18f, 18f, 18f, 18f, 18f, 18f, 18f, 18f, 18f, 18f, 12.6f, 0f }) * DEG_TO_RAD,
			track(time, MOCHI_GINCHAKU_T, new float[] { 0f, -0.32f, -0.32f, -0.32f, -0.32f, -0.32f, -0.32f, -0.32f, -0.32f, -0.32f, -0.32f, -0.32f, -0.32f, -0.32f, -0.32f, -0.32f, -0.32f, -0.32f, -0.32f, -0.32f, -0.32f, -0.32f, -0.20f, 0f }));

		model.f_102808_.f_104203_ += track(time, MOCHI_GINCHAKU_T, new float[] { 0f, -10f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -12f, -8f, 0f }) * DEG_TO_RAD;
		model.f_102810_.f_104204_ = Mth.m_14179_(blend, model.f_102810_.f_104204_, track(time, MOCHI_GINCHAKU_T, new float[] { 0f, 0f, 20f, -20f, 20f, -20f, 20f, -20f, 20f, -20f, 20f, -20f, 20f, -20f, 20f, -20f, 20f, -20f, 20f, -20f, 20f, -20f, 0f, 0f }) * DEG_TO_RAD);
		model.f_102811_.f_104203_ = Mth.m_14179_(blend, model.f_102811_.f_104203_, track(time, MOCHI_GINCHAKU_T, new float[] { 0f, 0f, -100f, 0f, -100f, 0f, -100f, 0f, -100f, 0f, -100f, 0f, -100f, 0f, -100f, 0f, -100f, 0f, -100f, 0f, -100f, 0f, 0f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104203_ = Mth.m_14179_(blend, model.f_102812_.f_104203_, track(time, MOCHI_GINCHAKU_T, new float[] { 0f, 0f, 0f, -100f, 0f, -100f, 0f, -100f, 0f, -100f, 0f, -100f, 0f, -100f, 0f, -100f, 0f, -100f, 0f, -100f, 0f, -100f, 0f, 0f }) * DEG_TO_RAD);
		model.f_102811_.f_104204_ = Mth.m_14179_(blend, model.f_102811_.f_104204_, track(time, MOCHI_GINCHAKU_T, new float[] { 0f, 14f, -8f, 14f, -8f, 14f, -8f, 14f, -8f, 14f, -8f, 14f, -8f, 14f, -8f, 14f, -8f, 14f, -8f, 14f, -8f, 14f, 14f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104204_ = Mth.m_14179_(blend, model.f_102812_.f_104204_, track(time, MOCHI_GINCHAKU_T, new float[] { 0f, -14f, -14f, 8f, -14f, 8f, -14f, 8f, -14f, 8f, -14f, 8f, -14f, 8f, -14f, 8f, -14f, 8f, -14f, 8f, -14f, 8f, -14f, 0f }) * DEG_TO_RAD);
		model.f_102814_.f_104203_ = Mth.m_14179_(blend, model.f_102814_.f_104203_, track(time, MOCHI_GINCHAKU_T, new float[] { 0f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -16f, -10f, 0f }) * DEG_TO_RAD);
		model.f_102813_.f_104203_ = Mth.m_14179_(blend, model.f_102813_.f_104203_, track(time, MOCHI_GINCHAKU_T, new float[] { 0f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 8f, 0f }) * DEG_TO_RAD);
		model.f_102814_.f_104205_ = Mth.m_14179_(blend, model.f_102814_.f_104205_, track(time, MOCHI_GINCHAKU_T, new float[] { 0f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -5f, -3f, 0f }) * DEG_TO_RAD);
		model.f_102813_.f_104205_ = Mth.m_14179_(blend, model.f_102813_.f_104205_, track(time, MOCHI_GINCHAKU_T, new float[] { 0f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 3f, 0f }) * DEG_TO_RAD);
		// Written straight from the keys, outside blend: 1.2f where f_102811_.f_104203_ is at
		// -100, 1f elsewhere and at both ends.
		model.f_102811_.f_233553_ = track(time, MOCHI_GINCHAKU_T, new float[] { 1f, 1f, 1.2f, 1f, 1.2f, 1f, 1.2f, 1f, 1.2f, 1f, 1.2f, 1f, 1.2f, 1f, 1.2f, 1f, 1.2f, 1f, 1.2f, 1f, 1.2f, 1f, 1f, 1f });
		model.f_102811_.f_233555_ = track(time, MOCHI_GINCHAKU_T, new float[] { 1f, 1f, 1.2f, 1f, 1.2f, 1f, 1.2f, 1f, 1.2f, 1f, 1.2f, 1f, 1.2f, 1f, 1.2f, 1f, 1.2f, 1f, 1.2f, 1f, 1.2f, 1f, 1f, 1f });
		model.f_102812_.f_233553_ = track(time, MOCHI_GINCHAKU_T, new float[] { 1f, 1f, 1f, 1.2f, 1f, 1.2f, 1f, 1.2f, 1f, 1.2f, 1f, 1.2f, 1f, 1.2f, 1f, 1.2f, 1f, 1.2f, 1f, 1.2f, 1f, 1.2f, 1f, 1f });
		model.f_102812_.f_233555_ = track(time, MOCHI_GINCHAKU_T, new float[] { 1f, 1f, 1f, 1.2f, 1f, 1.2f, 1f, 1.2f, 1f, 1.2f, 1f, 1.2f, 1f, 1.2f, 1f, 1.2f, 1f, 1.2f, 1f, 1.2f, 1f, 1.2f, 1f, 1f });
		copyLayers(model);
	}

	/**
	 * Two-step pose: at 0.30 the first lean track peaks at 38 degrees, with the f_102808_ offset
	 * at -26 and both f_104203_ tracks only at -8. By 0.417 the lean falls to 2 while those tracks
	 * reach -104. The f_104204_ and f_104205_ tracks of f_102811_ and f_102812_ are mirrored
	 * pairs.
	 */
	public static void amadareMochi(HumanoidModel<?> model, float time) {
		float blend = track(time, AMADARE_MOCHI_T, new float[] { 0f, 1f, 1f, 1f, 0f });
		lean(model,
			track(time, AMADARE_MOCHI_T, new float[] { 0f, 38f, 2f, 2f, 0f }) * DEG_TO_RAD,
			track(time, AMADARE_MOCHI_T, new float[] { 0f, -0.35f, -0.35f, -0.35f, 0f }));
		model.f_102808_.f_104203_ += track(time, AMADARE_MOCHI_T, new float[] { 0f, -26f, -6f, -6f, 0f }) * DEG_TO_RAD;

		model.f_102811_.f_104203_ = Mth.m_14179_(blend, model.f_102811_.f_104203_, track(time, AMADARE_MOCHI_T, new float[] { 0f, -8f, -104f, -100f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104203_ = Mth.m_14179_(blend, model.f_102812_.f_104203_, track(time, AMADARE_MOCHI_T, new float[] { 0f, -8f, -104f, -100f, 0f }) * DEG_TO_RAD);
		model.f_102811_.f_104204_ = Mth.m_14179_(blend, model.f_102811_.f_104204_, track(time, AMADARE_MOCHI_T, new float[] { 0f, 0f, -26f, -24f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104204_ = Mth.m_14179_(blend, model.f_102812_.f_104204_, track(time, AMADARE_MOCHI_T, new float[] { 0f, 0f, 26f, 24f, 0f }) * DEG_TO_RAD);
		model.f_102811_.f_104205_ = Mth.m_14179_(blend, model.f_102811_.f_104205_, track(time, AMADARE_MOCHI_T, new float[] { 0f, 28f, 0f, 0f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104205_ = Mth.m_14179_(blend, model.f_102812_.f_104205_, track(time, AMADARE_MOCHI_T, new float[] { 0f, -28f, 0f, 0f, 0f }) * DEG_TO_RAD);
		model.f_102813_.f_104205_ = Mth.m_14179_(blend, model.f_102813_.f_104205_, track(time, AMADARE_MOCHI_T, new float[] { 0f, 7f, 7f, 7f, 0f }) * DEG_TO_RAD);
		model.f_102814_.f_104205_ = Mth.m_14179_(blend, model.f_102814_.f_104205_, track(time, AMADARE_MOCHI_T, new float[] { 0f, -7f, -7f, -7f, 0f }) * DEG_TO_RAD);
		copyLayers(model);
	}

	/**
	 * At 0.25 f_102811_.f_104203_ goes to -84 degrees with f_102810_.f_104204_ at +14; by 0.40
	 * they shift to -60 and -8 and stay there until 0.65, while f_102811_.f_104205_ rises from 0
	 * to 14.
	 */
	public static void nagareMochi(HumanoidModel<?> model, float time) {
		float blend = track(time, NAGARE_MOCHI_T, new float[] { 0f, 1f, 1f, 1f, 0f });
		lean(model,
			track(time, NAGARE_MOCHI_T, new float[] { 0f, 8f, -4f, -4f, 0f }) * DEG_TO_RAD,
			track(time, NAGARE_MOCHI_T, new float[] { 0f, -0.20f, -0.15f, -0.15f, 0f }));
		model.f_102810_.f_104204_ = Mth.m_14179_(blend, model.f_102810_.f_104204_, track(time, NAGARE_MOCHI_T, new float[] { 0f, 14f, -8f, -8f, 0f }) * DEG_TO_RAD);

		model.f_102811_.f_104203_ = Mth.m_14179_(blend, model.f_102811_.f_104203_, track(time, NAGARE_MOCHI_T, new float[] { 0f, -84f, -60f, -58f, 0f }) * DEG_TO_RAD);
		model.f_102811_.f_104204_ = Mth.m_14179_(blend, model.f_102811_.f_104204_, track(time, NAGARE_MOCHI_T, new float[] { 0f, -6f, 6f, 6f, 0f }) * DEG_TO_RAD);
		model.f_102811_.f_104205_ = Mth.m_14179_(blend, model.f_102811_.f_104205_, track(time, NAGARE_MOCHI_T, new float[] { 0f, 0f, 14f, 14f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104203_ = Mth.m_14179_(blend, model.f_102812_.f_104203_, track(time, NAGARE_MOCHI_T, new float[] { 0f, 16f, 6f, 6f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104205_ = Mth.m_14179_(blend, model.f_102812_.f_104205_, track(time, NAGARE_MOCHI_T, new float[] { 0f, -10f, -8f, -8f, 0f }) * DEG_TO_RAD);
		model.f_102814_.f_104203_ = Mth.m_14179_(blend, model.f_102814_.f_104203_, track(time, NAGARE_MOCHI_T, new float[] { 0f, -12f, -4f, -4f, 0f }) * DEG_TO_RAD);
		model.f_102813_.f_104203_ = Mth.m_14179_(blend, model.f_102813_.f_104203_, track(time, NAGARE_MOCHI_T, new float[] { 0f, 8f, 10f, 10f, 0f }) * DEG_TO_RAD);
		copyLayers(model);
	}

	/**
	 * f_102811_.f_104203_ rises to -172 degrees at 0.35 and comes down to -70 at 0.50 while the
	 * first lean track goes from -6 to +12.
	 */
	public static void kagamiMochi(HumanoidModel<?> model, float time) {
		float blend = track(time, KAGAMI_MOCHI_T, new float[] { 0f, 1f, 1f, 1f, 0f });
		lean(model,
			track(time, KAGAMI_MOCHI_T, new float[] { 0f, -6f, 12f, 10f, 0f }) * DEG_TO_RAD,
			track(time, KAGAMI_MOCHI_T, new float[] { 0f, -0.05f, -0.25f, -0.22f, 0f }));
		model.f_102808_.f_104203_ += track(time, KAGAMI_MOCHI_T, new float[] { 0f, -8f, -4f, -4f, 0f }) * DEG_TO_RAD;

		model.f_102811_.f_104203_ = Mth.m_14179_(blend, model.f_102811_.f_104203_, track(time, KAGAMI_MOCHI_T, new float[] { 0f, -172f, -70f, -66f, 0f }) * DEG_TO_RAD);
		model.f_102811_.f_104205_ = Mth.m_14179_(blend, model.f_102811_.f_104205_, track(time, KAGAMI_MOCHI_T, new float[] { 0f, -10f, 0f, 0f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104203_ = Mth.m_14179_(blend, model.f_102812_.f_104203_, track(time, KAGAMI_MOCHI_T, new float[] { 0f, -10f, 20f, 18f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104205_ = Mth.m_14179_(blend, model.f_102812_.f_104205_, track(time, KAGAMI_MOCHI_T, new float[] { 0f, -12f, -12f, -10f, 0f }) * DEG_TO_RAD);
		model.f_102814_.f_104203_ = Mth.m_14179_(blend, model.f_102814_.f_104203_, track(time, KAGAMI_MOCHI_T, new float[] { 0f, 0f, -14f, -12f, 0f }) * DEG_TO_RAD);
		model.f_102813_.f_104203_ = Mth.m_14179_(blend, model.f_102813_.f_104203_, track(time, KAGAMI_MOCHI_T, new float[] { 0f, 0f, 10f, 8f, 0f }) * DEG_TO_RAD);
		copyLayers(model);
	}

	/**
	 * Near-static pose: a shared f_104203_ track for f_102811_ and f_102812_ (-70, -66, -70) and
	 * mirrored f_104204_ tracks that widen from -36/+36 to -42/+42 at 0.45 and narrow back.
	 */
	public static void kakuMochi(HumanoidModel<?> model, float time) {
		float blend = track(time, KAKU_MOCHI_T, new float[] { 0f, 1f, 1f, 1f, 0f });
		lean(model,
			track(time, KAKU_MOCHI_T, new float[] { 0f, 4f, 6f, 4f, 0f }) * DEG_TO_RAD,
			track(time, KAKU_MOCHI_T, new float[] { 0f, -0.20f, -0.20f, -0.20f, 0f }));
		model.f_102808_.f_104203_ += track(time, KAKU_MOCHI_T, new float[] { 0f, 6f, 8f, 4f, 0f }) * DEG_TO_RAD;

		model.f_102811_.f_104203_ = Mth.m_14179_(blend, model.f_102811_.f_104203_, track(time, KAKU_MOCHI_T, new float[] { 0f, -70f, -66f, -70f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104203_ = Mth.m_14179_(blend, model.f_102812_.f_104203_, track(time, KAKU_MOCHI_T, new float[] { 0f, -70f, -66f, -70f, 0f }) * DEG_TO_RAD);
		model.f_102811_.f_104204_ = Mth.m_14179_(blend, model.f_102811_.f_104204_, track(time, KAKU_MOCHI_T, new float[] { 0f, -36f, -42f, -36f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104204_ = Mth.m_14179_(blend, model.f_102812_.f_104204_, track(time, KAKU_MOCHI_T, new float[] { 0f, 36f, 42f, 36f, 0f }) * DEG_TO_RAD);
		model.f_102813_.f_104205_ = Mth.m_14179_(blend, model.f_102813_.f_104205_, track(time, KAKU_MOCHI_T, new float[] { 0f, 5f, 5f, 5f, 0f }) * DEG_TO_RAD);
		model.f_102814_.f_104205_ = Mth.m_14179_(blend, model.f_102814_.f_104205_, track(time, KAKU_MOCHI_T, new float[] { 0f, -5f, -5f, -5f, 0f }) * DEG_TO_RAD);
		copyLayers(model);
	}

	/**
	 * Shared f_104203_ track for f_102811_ and f_102812_ that goes to +30 degrees at 0.25 and then
	 * to -128 at 0.50, a 158-degree change within a quarter of the time range, while the f_104205_
	 * pairs stay mirrored.
	 */
	public static void mochiWall(HumanoidModel<?> model, float time) {
		float blend = track(time, MOCHI_WALL_T, new float[] { 0f, 1f, 1f, 1f, 0f });
		lean(model,
			track(time, MOCHI_WALL_T, new float[] { 0f, 16f, -4f, -4f, 0f }) * DEG_TO_RAD,
			track(time, MOCHI_WALL_T, new float[] { 0f, -0.30f, -0.30f, -0.30f, 0f }));
		model.f_102808_.f_104203_ += track(time, MOCHI_WALL_T, new float[] { 0f, -10f, -6f, -6f, 0f }) * DEG_TO_RAD;

		model.f_102811_.f_104203_ = Mth.m_14179_(blend, model.f_102811_.f_104203_, track(time, MOCHI_WALL_T, new float[] { 0f, 30f, -128f, -124f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104203_ = Mth.m_14179_(blend, model.f_102812_.f_104203_, track(time, MOCHI_WALL_T, new float[] { 0f, 30f, -128f, -124f, 0f }) * DEG_TO_RAD);
		model.f_102811_.f_104205_ = Mth.m_14179_(blend, model.f_102811_.f_104205_, track(time, MOCHI_WALL_T, new float[] { 0f, 12f, 10f, 10f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104205_ = Mth.m_14179_(blend, model.f_102812_.f_104205_, track(time, MOCHI_WALL_T, new float[] { 0f, -12f, -10f, -10f, 0f }) * DEG_TO_RAD);
		model.f_102813_.f_104205_ = Mth.m_14179_(blend, model.f_102813_.f_104205_, track(time, MOCHI_WALL_T, new float[] { 0f, 6f, 6f, 6f, 0f }) * DEG_TO_RAD);
		model.f_102814_.f_104205_ = Mth.m_14179_(blend, model.f_102814_.f_104205_, track(time, MOCHI_WALL_T, new float[] { 0f, -6f, -6f, -6f, 0f }) * DEG_TO_RAD);
		copyLayers(model);
	}

	/**
	 * Every track has equal values at 0.20 and 0.80, so the pose is a ramp in, a flat hold and a
	 * ramp out; for example f_102811_.f_104203_ holds at 48 degrees, about 0.8378 rad.
	 */
	public static void flowingBody(HumanoidModel<?> model, float time) {
		float blend = track(time, FLOWING_BODY_T, new float[] { 0f, 1f, 1f, 0f });
		lean(model,
			track(time, FLOWING_BODY_T, new float[] { 0f, 24f, 24f, 0f }) * DEG_TO_RAD,
			track(time, FLOWING_BODY_T, new float[] { 0f, -0.22f, -0.22f, 0f }));
		model.f_102808_.f_104203_ += track(time, FLOWING_BODY_T, new float[] { 0f, -20f, -20f, 0f }) * DEG_TO_RAD;

		model.f_102811_.f_104203_ = Mth.m_14179_(blend, model.f_102811_.f_104203_, track(time, FLOWING_BODY_T, new float[] { 0f, 48f, 48f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104203_ = Mth.m_14179_(blend, model.f_102812_.f_104203_, track(time, FLOWING_BODY_T, new float[] { 0f, 48f, 48f, 0f }) * DEG_TO_RAD);
		model.f_102811_.f_104205_ = Mth.m_14179_(blend, model.f_102811_.f_104205_, track(time, FLOWING_BODY_T, new float[] { 0f, 18f, 18f, 0f }) * DEG_TO_RAD);
		model.f_102812_.f_104205_ = Mth.m_14179_(blend, model.f_102812_.f_104205_, track(time, FLOWING_BODY_T, new float[] { 0f, -18f, -18f, 0f }) * DEG_TO_RAD);
		model.f_102813_.f_104203_ = Mth.m_14179_(blend, model.f_102813_.f_104203_, track(time, FLOWING_BODY_T, new float[] { 0f, 14f, 14f, 0f }) * DEG_TO_RAD);
		model.f_102814_.f_104203_ = Mth.m_14179_(blend, model.f_102814_.f_104203_, track(time, FLOWING_BODY_T, new float[] { 0f, 4f, 4f, 0f }) * DEG_TO_RAD);
		copyLayers(model);
	}

	/**
	 * Builds the fixed aim pose and then applies a decaying kick on top of it, so the result
	 * depends on time only through the kick. Unlike the keyed poses, time is not tied to a 0f to
	 * 1f range here: the % below repeats the kick every 2 units.
	 */
	public static void mochiHadanFire(HumanoidModel<?> model, float time) {
		// 1f is the final key of MOCHI_HADAN_AIM_T; since that pose repeats one value at both
		// keys, any time inside the range would give the same result.
		mochiHadanAim(model, 1f);
		// Recoil that fades out over each two-unit cycle
		float pulse = 1f - (time % 2f) / 2f;
		// Squaring makes the kick fall off fast: time 0 gives pulse 1 and kick 0.16, time 1 gives
		// 0.5 and 0.04, time 1.9 gives 0.05 and 0.0004, and time 2 jumps back to 0.16. Java's %
		// keeps the sign of time, so time -1 gives pulse 1.5 and kick 0.36, above the normal peak.
		float kick = pulse * pulse * 0.16f;
		// The kick is used as a raw value, not multiplied by DEG_TO_RAD; subtracting it moves
		// f_102811_.f_104203_ further negative from the -90-degree aim value.
		model.f_102811_.f_104203_ -= kick;
		// f_104202_ gets six times the kick, up to 0.96 at the peak; no keyed pose in this class
		// writes this field.
		model.f_102811_.f_104202_ += kick * 6f;
		// f_102812_ takes 0.6 of the kick, at most 0.096.
		model.f_102812_.f_104203_ -= kick * 0.6f;
		// Called again even though mochiHadanAim already ran copyLayers, so the kick written after
		// that first call is also included.
		copyLayers(model);
	}

	/**
	 * Private constructor so the class is never instantiated; every member is static.
	 */
	private MochiPoses() {}
}

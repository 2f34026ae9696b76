/*
 * Holds first-person arm keyframe tables for the Toshi abilities and registers them in ARMS, which
 * maps each Toshi animation to its Gesture and passes that map to the ArmGestures base. Each
 * Gesture carries a length in ticks and two tables of seven-column rows: one for the right arm,
 * and an optional one for the left. The three overridden accessors return these arrays unchanged.
 * ARMS also answers true from endsWithAnimation for every gesture.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

/**
 * First person arm keyframes for the Toshi abilities, keyed by their
 * animations. Each keyframe row starts with its tick.
 */
public final class ToshiFirstPerson {

	/**
	 * In every gesture the first and last right-hand rows are all zeros, at tick 0 and at the tick
	 * equal to ticks, so each motion starts and ends at rest. Rows in between may fall on
	 * fractional ticks such as 4.5 or 12.5.
	 */
	public enum Gesture implements ArmGesture {

		/**
		 * Where a left table is given, it mirrors the right one at the same ticks. The third,
		 * fourth and fifth values are negated, and the sixth rests at -0.35 instead of 0 in the
		 * first and last rows. For example, 0.4359 in the tick-5 right row is -0.4359 in the left
		 * row.
		 */
		FUTURE(16, new float[][] {
				{0, 0, 0, 0, 0, 0, 0},
				{5, -1.5598f, 0.4359f, 0.1043f, 0.15f, 0f, 0},
				{8, -1.2375f, 0.9926f, 0.2414f, -0.08f, 0.44f, 0},
				{12, -1.2375f, 0.9926f, 0.2414f, -0.08f, 0.4f, 0},
				{16, 0, 0, 0, 0, 0, 0}
		}, new float[][] {
				{0, 0, 0, 0, 0, -0.35f, 0},
				{5, -1.5598f, -0.4359f, -0.1043f, -0.15f, 0f, 0},
				{8, -1.2375f, -0.9926f, -0.2414f, 0.08f, 0.44f, 0},
				{12, -1.2375f, -0.9926f, -0.2414f, 0.08f, 0.4f, 0},
				{16, 0, 0, 0, 0, -0.35f, 0}
		}),

		FREEST(20, new float[][] {
				{0, 0, 0, 0, 0, 0, 0},
				{6, -1.5598f, 0.4359f, 0.1043f, 0.15f, 0f, 0},
				{10, -1.2809f, 1.0301f, 0.2848f, 0f, 0.5f, 0},
				{12.5f, -1.2809f, 1.0301f, 0.2848f, 0.02f, 0.45f, 0},
				{15, -1.2809f, 1.0301f, 0.2848f, -0.02f, 0.45f, 0},
				{20, 0, 0, 0, 0, 0, 0}
		}, new float[][] {
				{0, 0, 0, 0, 0, -0.35f, 0},
				{6, -1.5598f, -0.4359f, -0.1043f, -0.15f, 0f, 0},
				{10, -1.2809f, -1.0301f, -0.2848f, 0f, 0.5f, 0},
				{12.5f, -1.2809f, -1.0301f, -0.2848f, -0.02f, 0.45f, 0},
				{15, -1.2809f, -1.0301f, -0.2848f, 0.02f, 0.45f, 0},
				{20, 0, 0, 0, 0, -0.35f, 0}
		}),

		/**
		 * Passes null as the left table, so left() returns null for this gesture.
		 */
		TOSHI_TSUKI(8, new float[][] {
				{0, 0, 0, 0, 0, 0, 0},
				{2, -1.6289f, 0.6551f, 0.218f, 0.08f, 0f, 0},
				{3, -1.142f, 0.259f, 0.0557f, -0.08f, 0.05f, -0.06f},
				{5, -1.142f, 0.259f, 0.0557f, -0.08f, 0.05f, 0},
				{8, 0, 0, 0, 0, 0, 0}
		}, null),

		/**
		 * The rows at 2 and 3 match and the row at 7 repeats them, so the arm holds that pose,
		 * moves to the 4.5 row and comes back before resting at 10.
		 */
		NDE(10, new float[][] {
				{0, 0, 0, 0, 0, 0, 0},
				{2, -1.3157f, -0.0047f, -0.0041f, 0f, 0.35f, 0},
				{3, -1.3157f, -0.0047f, -0.0041f, 0f, 0.35f, 0},
				{4.5f, -1.3815f, 0.0738f, 0.0042f, 0f, 0.45f, 0},
				{7, -1.3157f, -0.0047f, -0.0041f, 0f, 0.35f, 0},
				{10, 0, 0, 0, 0, 0, 0}
		}, null),

		OIL_SHOCK(8, new float[][] {
				{0, 0, 0, 0, 0, 0, 0},
				{1, -1.4101f, -0.0173f, -0.0022f, 0.08f, 0.35f, -0.06f},
				{2, -1.4101f, -0.0173f, -0.0022f, 0.08f, 0.35f, 0},
				{6, -1.4101f, -0.0173f, -0.0022f, 0.08f, 0.35f, 0},
				{8, 0, 0, 0, 0, 0, 0}
		}, null),

		TOUCH(10, new float[][] {
				{0, 0, 0, 0, 0, 0, 0},
				{1, -1.3289f, 0.7313f, 0.126f, -0.15f, 0.35f, 0},
				{2, -1.3055f, 0.3176f, 0.1184f, -0.08f, 0.27f, 0},
				{6, -1.3055f, 0.3176f, 0.1184f, -0.08f, 0.3f, 0},
				{10, 0, 0, 0, 0, 0, 0}
		}, null),

		/**
		 * The rows at 14 and 18 are both zero, so the arm is already at rest for the last four of
		 * its 18 ticks.
		 */
		NIKA_PUNCH(18, new float[][] {
				{0, 0, 0, 0, 0, 0, 0},
				{4, -1.3617f, 0.9949f, 0.3633f, -0.08f, 0f, 0},
				{6, -1.1628f, 0.0322f, 0.0054f, -0.08f, 0.3f, -0.08f},
				{10, -1.1628f, 0.0322f, 0.0054f, -0.08f, 0.3f, 0},
				{14, 0, 0, 0, 0, 0, 0},
				{18, 0, 0, 0, 0, 0, 0}
		}, null),

		ROSHI(10, new float[][] {
				{0, 0, 0, 0, 0, 0, 0},
				{3, -1.3289f, 0.7313f, 0.126f, -0.15f, 0.45f, 0},
				{5, -1.4101f, -0.0173f, -0.0022f, 0.08f, 0.35f, -0.06f},
				{7, -1.4101f, -0.0173f, -0.0022f, 0.08f, 0.35f, 0},
				{10, 0, 0, 0, 0, 0, 0}
		}, null),

		OLD_AGE_WAVE(14, new float[][] {
				{0, 0, 0, 0, 0, 0, 0},
				{4, -1.7086f, 0.4289f, 0.1641f, 0f, 0.1f, 0},
				{7, -1.35f, -0.25f, -0.25f, 0.12f, 0.3f, 0},
				{10, -1.35f, -0.25f, -0.25f, 0.12f, 0.3f, 0},
				{14, 0, 0, 0, 0, 0, 0}
		}, new float[][] {
				{0, 0, -0.0f, -0.0f, -0.0f, -0.35f, 0},
				{4, -1.7086f, -0.4289f, -0.1641f, -0.0f, 0.1f, 0},
				{7, -1.35f, 0.25f, 0.25f, -0.12f, 0.3f, 0},
				{10, -1.35f, 0.25f, 0.25f, -0.12f, 0.3f, 0},
				{14, 0, -0.0f, -0.0f, -0.0f, -0.35f, 0}
		}),

		REJUVENATION(12, new float[][] {
				{0, 0, 0, 0, 0, 0, 0},
				{4, -1.5f, 0.3f, 0.1f, -0.05f, 0.35f, 0},
				{6, -1.35f, 0.2f, 0.0f, -0.05f, 0.5f, -0.06f},
				{9, -1.35f, 0.2f, 0.0f, -0.05f, 0.5f, 0},
				{12, 0, 0, 0, 0, 0, 0}
		}, new float[][] {
				{0, 0, -0.0f, -0.0f, -0.0f, -0.35f, 0},
				{4, -1.5f, -0.3f, -0.1f, 0.05f, 0.35f, 0},
				{6, -1.35f, -0.2f, -0.0f, 0.05f, 0.5f, -0.06f},
				{9, -1.35f, -0.2f, -0.0f, 0.05f, 0.5f, 0},
				{12, 0, -0.0f, -0.0f, -0.0f, -0.35f, 0}
		}),

		OLD_SELF(16, new float[][] {
				{0, 0, 0, 0, 0, 0, 0},
				{4, -0.9f, 0.1f, 0f, 0.05f, -0.2f, 0},
				{12, -0.9f, 0.1f, 0f, 0.05f, -0.2f, 0},
				{16, 0, 0, 0, 0, 0, 0}
		}, null),

		/**
		 * The same row repeats at 4 and 10, holding that pose for six ticks. The zero rows at 14
		 * and 16 leave the last two ticks still.
		 */
		CHILD_SELF(16, new float[][] {
				{0, 0, 0, 0, 0, 0, 0},
				{4, -1.7086f, 0.4289f, 0.1641f, 0f, 0.1f, 0},
				{10, -1.7086f, 0.4289f, 0.1641f, 0f, 0.1f, 0},
				{12, -1.2586f, 0.7617f, 0.1816f, -0.08f, 0f, 0},
				{14, 0, 0, 0, 0, 0, 0},
				{16, 0, 0, 0, 0, 0, 0}
		}, new float[][] {
				{0, 0, 0, 0, 0, -0.35f, 0},
				{4, -1.7086f, -0.4289f, -0.1641f, 0f, 0.1f, 0},
				{10, -1.7086f, -0.4289f, -0.1641f, 0f, 0.1f, 0},
				{12, -1.2586f, -0.7617f, -0.1816f, 0.08f, 0f, 0},
				{14, 0, 0, 0, 0, -0.35f, 0},
				{16, 0, 0, 0, 0, -0.35f, 0}
		});

		/**
		 * Length of the gesture in ticks. Every table in this enum ends with a row at exactly this
		 * tick.
		 */
		final int ticks;
		/**
		 * Keyframe rows, each a tick followed by six values. The left table is null in gestures
		 * that give only the right arm.
		 */
		final float[][] right;
		final float[][] left;

		Gesture(int ticks, float[][] right, float[][] left) {
			this.ticks = ticks;
			this.right = right;
			this.left = left;
		}

		@Override
		public int ticks() {
			return this.ticks;
		}

		@Override
		public float[][] right() {
			return this.right;
		}

		@Override
		public float[][] left() {
			return this.left;
		}

	}

	/**
	 * Map.ofEntries throws on duplicate keys when the class initialises, so each animation can
	 * bind only one gesture. All twelve gestures are bound here, each exactly once.
	 */
	public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.ofEntries(
			Map.entry(MissingAnimations.TOSHI_FUTURE, Gesture.FUTURE),
			Map.entry(MissingAnimations.TOSHI_FREEST, Gesture.FREEST),
			Map.entry(MissingAnimations.TOSHI_TSUKI, Gesture.TOSHI_TSUKI),
			Map.entry(MissingAnimations.TOSHI_NDE, Gesture.NDE),
			Map.entry(MissingAnimations.TOSHI_OIL_SHOCK, Gesture.OIL_SHOCK),
			Map.entry(MissingAnimations.TOSHI_TOUCH, Gesture.TOUCH),
			Map.entry(MissingAnimations.TOSHI_NIKA_PUNCH, Gesture.NIKA_PUNCH),
			Map.entry(MissingAnimations.TOSHI_CHILD_SELF, Gesture.CHILD_SELF),
			Map.entry(MissingAnimations.TOSHI_ROSHI, Gesture.ROSHI),
			Map.entry(MissingAnimations.TOSHI_OLD_AGE_WAVE, Gesture.OLD_AGE_WAVE),
			Map.entry(MissingAnimations.TOSHI_REJUVENATION, Gesture.REJUVENATION),
			Map.entry(MissingAnimations.TOSHI_OLD_SELF, Gesture.OLD_SELF)
	)) {
		// Returns true whatever the gesture, so every entry is treated alike.
		@Override
		protected boolean endsWithAnimation(Gesture gesture) {
			return true;
		}
	};

	private ToshiFirstPerson() {}

}

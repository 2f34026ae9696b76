/*
 * Maps six Juku animations to first-person arm keyframe curves, so the akumalib gesture helper can
 * look up a curve from the playing animation. Gesture holds each curve set with its length in
 * ticks, and ARMS wraps the lookup table, reporting that every gesture ends with its animation.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

/**
 * First-person arm poses for the Juku techniques. Each keyframe row is the
 * tick followed by six pose values; a {@code null} left curve leaves that arm alone.
 */
public final class JukuFirstPerson
{
	/**
	 * Each row has seven floats: the tick, then the six pose values. In every curve the first row
	 * is tick 0 and the last row's tick equals the gesture's ticks, so a curve spans the whole
	 * gesture.
	 */
	public enum Gesture implements ArmGesture
	{
		/**
		 * The sixth value dips to -0.08 at tick 1.5 and is back to 0 by tick 3, while the rest of
		 * the pose holds from 1.5 to 7.
		 */
		DECAYING_TOUCH(10,
			new float[][] {
				{0.0F,    0.0F,     0.0F,      0.0F,   0.0F,   0.0F,   0.0F},
				{1.5F,    -1.4101F, -0.0173F,  -0.0022F,  0.08F,  0.35F, -0.08F},
				{3.0F,    -1.4101F, -0.0173F,  -0.0022F,  0.08F,  0.35F,  0.0F},
				{7.0F,    -1.4101F, -0.0173F,  -0.0022F,  0.08F,  0.35F,  0.0F},
				{10.0F,   0.0F,     0.0F,      0.0F,   0.0F,   0.0F,   0.0F},
			},
			null),

		SINKHOLE(16,
			new float[][] {
				{0.0F,    0.0F,     0.0F,      0.0F,    0.0F,    0.0F,   0.0F},
				{3.0F,    -1.3055F,  0.3176F, 0.1184F,  0.0F,  -0.06F,  0.0F},
				{4.5F,    -1.3055F,  0.3176F, 0.1184F,  0.0F,   0.0F,   0.0F},
				{12.0F,   -1.3055F,  0.3176F, 0.1184F,  0.0F,   0.0F,   0.0F},
				{16.0F,   0.0F,      0.0F,    0.0F,    0.0F,   0.0F,   0.0F},
			},
			null),

		/**
		 * The fifth value eases from 0.31 at tick 2 to 0.25 at tick 3.5, then holds until tick 9.
		 */
		KARE_SAN_SUI(12,
			new float[][] {
				{0.0F,    0.0F,     0.0F,      0.0F,    0.0F,  0.0F,  0.0F},
				{2.0F,    -1.1906F,  0.9715F, 0.2578F,  0.0F,  0.31F, 0.0F},
				{3.5F,    -1.1906F,  0.9715F, 0.2578F,  0.0F,  0.25F, 0.0F},
				{9.0F,    -1.1906F,  0.9715F, 0.2578F,  0.0F,  0.25F, 0.0F},
				{12.0F,   0.0F,      0.0F,    0.0F,    0.0F,  0.0F,  0.0F},
			},
			null),

		/**
		 * At tick 1.5 the arm reaches the same pose as KARE_SAN_SUI's tick-2 row, then moves to a
		 * second pose by tick 3 and holds it until tick 6.
		 */
		AGING_TOUCH(10,
			new float[][] {
				{0.0F,    0.0F,     0.0F,      0.0F,    0.0F,  0.0F,   0.0F},
				{1.5F,    -1.1906F,  0.9715F, 0.2578F,  0.0F,  0.25F,  0.0F},
				{3.0F,    -1.0324F,  0.5232F, 0.1172F, -0.15F,  0.1F,  -0.08F},
				{4.0F,    -1.0324F,  0.5232F, 0.1172F, -0.15F,  0.1F,   0.0F},
				{6.0F,    -1.0324F,  0.5232F, 0.1172F, -0.15F,  0.1F,   0.0F},
				{10.0F,   0.0F,      0.0F,    0.0F,    0.0F,   0.0F,   0.0F},
			},
			null),

		/**
		 * Between ticks 2 and 6.4 the fifth value alternates between -0.12 and -0.18, with the
		 * sixth at -0.04 on the -0.12 rows, every 0.85 to 0.9 ticks, so the pose shakes before
		 * settling at -0.15.
		 */
		ROT_GEAR(10,
			new float[][] {
				{0.0F,    0.0F,     0.0F,      0.0F,     0.0F,   0.0F,  0.0F},
				{1.5F,    -1.6608F,  0.2055F,  0.0095F, -0.15F, 0.25F,  0.0F},
				{2.0F,    -1.6608F,  0.2055F,  0.0095F, -0.12F, 0.25F, -0.04F},
				{2.9F,    -1.6608F,  0.2055F,  0.0095F, -0.18F, 0.25F,  0.0F},
				{3.75F,   -1.6608F,  0.2055F,  0.0095F, -0.12F, 0.25F, -0.04F},
				{4.65F,   -1.6608F,  0.2055F,  0.0095F, -0.18F, 0.25F,  0.0F},
				{5.5F,    -1.6608F,  0.2055F,  0.0095F, -0.12F, 0.25F, -0.04F},
				{6.4F,    -1.6608F,  0.2055F,  0.0095F, -0.18F, 0.25F,  0.0F},
				{7.0F,    -1.6608F,  0.2055F,  0.0095F, -0.15F, 0.25F,  0.0F},
				{10.0F,   0.0F,      0.0F,     0.0F,    0.0F,   0.0F,  0.0F},
			},
			null),

		/** Both arms move; the left curve mirrors the right one. */
		RIPEN(12,
			new float[][] {
				{0.0F,    0.0F,    0.0F,     0.0F,    0.0F,  0.0F,   0.0F},
				{2.5F,   -1.3582F,  0.4805F,  0.1535F,  0.15F, 0.0F,   0.0F},
				{9.0F,   -1.3582F,  0.4805F,  0.1535F,  0.15F, 0.0F,   0.0F},
				{12.0F,  0.0F,      0.0F,     0.0F,     0.0F,  0.0F,   0.0F},
			},
			new float[][] {
				{0.0F,    0.0F,    0.0F,     0.0F,    0.0F,   -0.35F, 0.0F},
				{2.5F,   -1.3582F, -0.4805F, -0.1535F, -0.15F, 0.0F,   0.0F},
				{9.0F,   -1.3582F, -0.4805F, -0.1535F, -0.15F, 0.0F,   0.0F},
				{12.0F,  0.0F,      0.0F,     0.0F,     0.0F,   -0.35F, 0.0F},
			});

		/**
		 * Length of the gesture in ticks; each curve's last keyframe lands on this value.
		 */
		final int ticks;
		final float[][] right;
		/**
		 * Null for all but RIPEN; RIPEN's left curve also rests at -0.35 in the sixth value, not
		 * 0.
		 */
		final float[][] left;

		Gesture(int ticks, float[][] right, float[][] left)
		{
			this.ticks = ticks;
			this.right = right;
			this.left = left;
		}

		public int ticks()
		{
			return ticks;
		}

		/**
		 * Hands back the stored array itself, so a caller that edits it changes the gesture for
		 * every later use.
		 */
		public float[][] right()
		{
			return right;
		}

		public float[][] left()
		{
			return left;
		}
	}

	/**
	 * Map.of throws on a duplicate or null key, so each animation constant must be distinct and
	 * already set when this class loads.
	 */
	public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.of(
		MissingAnimations.JUKU_DECAYING_TOUCH, Gesture.DECAYING_TOUCH,
		MissingAnimations.JUKU_SINKHOLE, Gesture.SINKHOLE,
		MissingAnimations.JUKU_KARE_SAN_SUI, Gesture.KARE_SAN_SUI,
		MissingAnimations.JUKU_AGING_TOUCH, Gesture.AGING_TOUCH,
		MissingAnimations.JUKU_ROT_GEAR, Gesture.ROT_GEAR,
		MissingAnimations.JUKU_RIPEN, Gesture.RIPEN))
	{
		// Returns true for all six gestures, whatever the gesture.
		@Override
		protected boolean endsWithAnimation(Gesture gesture)
		{
			return true;
		}
	};

	/**
	 * Only the static ARMS table and the nested enum are used; the class is never instantiated.
	 */
	private JukuFirstPerson() {}
}

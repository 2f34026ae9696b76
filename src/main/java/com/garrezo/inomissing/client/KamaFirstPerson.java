/*
 * Defines first-person arm keyframe tables for eight kama techniques as constants of a nested enum
 * that implements ArmGesture, and registers them in one ArmGestures instance keyed by animation
 * ids from MissingAnimations. Each constant supplies a duration in ticks, a right track and an
 * optional left track, which its accessors return as stored. ARMS overrides dress so that dressing
 * an arm forwards its player, model part, side, pose stack, buffers and light to HandGrafts.dress.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.akumalib.client.firstperson.HandGrafts;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

/** First-person arm poses for the kama techniques. */
public final class KamaFirstPerson
{
	/**
	 * Private so the class is never instantiated; callers use only ARMS and the nested enum.
	 */
	private KamaFirstPerson() {}

	/**
	 * Each key is the time in ticks followed by six pose values; the right and
	 * left tracks are given separately, a {@code null} left track has no keys.
	 */
	public enum Gesture implements ArmGesture
	{
		/**
		 * Every track in this enum starts with an all-zero key at tick 0 and ends with an all-zero
		 * key at the constant's tick count, so each gesture begins and ends at rest. Here one
		 * right-arm swing peaks from about 4.5 to 6 ticks, then returns by tick 8.
		 */
		KAMAITACHI(8, new float[][] {
			{0f,     0f,       0f,     0f,      0f, 0f,     0f},
			{2.5f,  -0.9703f,  0.8672f,  0.3281f,  0f,   0.03f,  0.03f},
			{3.5f,  -1.2299f,  0.3513f,  0.0398f,  0f,   0f,    -0.04f},
			{4.5f,  -1.7591f, -0.1563f, -0.0028f,  0f,  -0.02f, -0.02f},
			{6.0f,  -1.7591f, -0.1563f, -0.0028f,  0f,   0f,     0f},
			{8.0f,   0f,       0f,     0f,      0f,   0f,     0f}}, null),
		/**
		 * Right arm only: a raised pose at tick 3, a short dip at 4.2, then a held pose from 5.5
		 * to 7.5 before easing back to rest at 10.
		 */
		TSUMUJIKAZE(10, new float[][] {
			{0f,   0f,        0f,       0f,     0f, 0f,     0f},
			{3f,  -1.6705f,   0.2203f,  0.0196f, 0f, 0f,     0.03f},
			{4.2f,-1.1064f,   0.2156f,  0.0145f, 0f, 0f,    -0.05f},
			{5.5f,-1.2322f,   1.3834f,  0.0668f, 0f, 0f,     0f},
			{7.5f,-1.1807f,   1.3787f,  0.1295f, 0f, 0f,     0f},
			{10f,  0f,        0f,       0f,     0f, 0f,     0f}}, null),
		/**
		 * Both arms share key times; from tick 4.5 on, the left keys are the right keys with
		 * values two and three negated, while the tick 3 keys differ slightly between sides.
		 */
		TSUMUJIKAZE_CROSS(10, new float[][] {
			{0f,   0f,        0f,       0f,     0f, 0f,     0f},
			{3f,  -1.6497f,   0.2405f,  0.0062f, 0f, 0f,     0f},
			{4.5f,-1.0764f,   1.1889f,  0.1852f, 0f, 0f,    -0.04f},
			{7.5f,-1.0934f,   1.1771f,  0.1834f, 0f, 0f,     0f},
			{10f,  0f,        0f,       0f,     0f, 0f,     0f}},
			new float[][] {
			{0f,   0f,        0f,       0f,     0f, 0f,     0f},
			{3f,  -1.6553f,  -0.2019f, -0.0078f, 0f, 0f,     0f},
			{4.5f,-1.0764f,  -1.1889f, -0.1852f, 0f, 0f,    -0.04f},
			{7.5f,-1.0934f,  -1.1771f, -0.1834f, 0f, 0f,     0f},
			{10f,  0f,        0f,       0f,     0f, 0f,     0f}}),
		/**
		 * Arms alternate: the right strikes at 1.2/2.35, 5.2/6.35 and 9.2/10.35 while the left
		 * sits at zero, and the left strikes one key pair later with values two and three negated.
		 * Then the right holds a pose from tick 15 to 54 while the left stays at zero until 58.
		 */
		MIDAREUCHI(58, new float[][] {
			{0f,   0f,       0f,      0f,     0f, 0f,    0f},
			{1.2f, -1.118f,  0.8432f, 0.1758f,0f, 0f,    0f},
			{2.35f,-1.5684f,-0.0615f, -0f,    0f, 0f,   -0.03f},
			{3.2f, 0f,       0f,      0f,     0f, 0f,    0f},
			{4.35f,0f,       0f,      0f,     0f, 0f,    0f},
			{5.2f, -1.118f,  0.8432f, 0.1758f,0f, 0f,    0f},
			{6.35f,-1.5684f,-0.0615f, -0f,    0f, 0f,   -0.03f},
			{7.2f, 0f,       0f,      0f,     0f, 0f,    0f},
			{8.35f,0f,       0f,      0f,     0f, 0f,    0f},
			{9.2f, -1.118f,  0.8432f, 0.1758f,0f, 0f,    0f},
			{10.35f,-1.5684f,-0.0615f,-0f,    0f, 0f,   -0.03f},
			{11.2f,0f,       0f,      0f,     0f, 0f,    0f},
			{12.35f,0f,      0f,      0f,     0f, 0f,    0f},
			{15f,  -1.1244f, 0.6223f, 0.1992f,0f, 0f,    0f},
			{54f,  -1.135f,  0.6258f, 0.1869f,0f, 0f,    0f},
			{58f,  0f,       0f,      0f,     0f, 0f,    0f}}, new float[][] {
			{0f,   0f,       0f,      0f,     0f, 0f,    0f},
			{1.2f, 0f,       0f,      0f,     0f, 0f,    0f},
			{2.35f,0f,       0f,      0f,     0f, 0f,    0f},
			{3.2f, -1.118f, -0.8432f,-0.1758f,0f, 0f,    0f},
			{4.35f,-1.5684f, 0.0615f, 0f,    0f, 0f,    -0.03f},
			{5.2f, 0f,       0f,      0f,     0f, 0f,    0f},
			{6.35f,0f,       0f,      0f,     0f, 0f,    0f},
			{7.2f, -1.118f, -0.8432f,-0.1758f,0f, 0f,    0f},
			{8.35f,-1.5684f, 0.0615f, 0f,    0f, 0f,    -0.03f},
			{9.2f, 0f,       0f,      0f,     0f, 0f,    0f},
			{10.35f,0f,      0f,      0f,     0f, 0f,    0f},
			{11.2f,-1.118f, -0.8432f, -0.1758f,0f, 0f,   0f},
			{12.35f,-1.5684f, 0.0615f, 0f,    0f, 0f,    -0.03f},
			{14.5f,0f,       0f,      0f,     0f, 0f,    0f},
			{58f,  0f,       0f,      0f,     0f, 0f,    0f}}),
		/**
		 * Same alternating pattern on a faster clock: right strikes start at 0.15, 3.2 and 7.2,
		 * left strikes at 1.2 and 5.2, using the right's pose with values two and three negated.
		 */
		RENZAN(10, new float[][] {
			{0f,   0f,       0f,      0f,     0f, 0f,    0f},
			{0.15f,-1.1725f, 0.7242f, 0.1254f,0f, 0f,    0f},
			{0.35f,-1.3588f,-0.0349f,-0.0034f,0f, 0f,   -0.03f},
			{1.2f, 0f,       0f,      0f,     0f, 0f,    0f},
			{2.35f,0f,       0f,      0f,     0f, 0f,    0f},
			{3.2f, -1.1725f, 0.7242f, 0.1254f,0f, 0f,    0f},
			{4.35f,-1.3588f,-0.0349f,-0.0034f,0f, 0f,   -0.03f},
			{5.2f, 0f,       0f,      0f,     0f, 0f,    0f},
			{6.35f,0f,       0f,      0f,     0f, 0f,    0f},
			{7.2f, -1.1725f, 0.7242f, 0.1254f,0f, 0f,    0f},
			{8.35f,-1.3588f,-0.0349f,-0.0034f,0f, 0f,   -0.03f},
			{10f,  0f,       0f,      0f,     0f, 0f,    0f}}, new float[][] {
			{0f,   0f,       0f,      0f,     0f, 0f,    0f},
			{0.15f,0f,       0f,      0f,     0f, 0f,    0f},
			{0.35f,0f,       0f,      0f,     0f, 0f,    0f},
			{1.2f, -1.1725f,-0.7242f,-0.1254f,0f, 0f,    0f},
			{2.35f,-1.3588f, 0.0349f, 0.0034f,0f, 0f,   -0.03f},
			{3.2f, 0f,       0f,      0f,     0f, 0f,    0f},
			{4.35f,0f,       0f,      0f,     0f, 0f,    0f},
			{5.2f, -1.1725f,-0.7242f,-0.1254f,0f, 0f,    0f},
			{6.35f,-1.3588f, 0.0349f, 0.0034f,0f, 0f,   -0.03f},
			{7.2f, 0f,       0f,      0f,     0f, 0f,    0f},
			{8.35f,0f,       0f,      0f,     0f, 0f,    0f},
			{10f,  0f,       0f,      0f,     0f, 0f,    0f}}),
		/**
		 * The right arm holds nearly one pose from tick 1.5 to 6.5, last value at -0.08, before
		 * returning at 8.
		 */
		TSUJI_GIRI(8, new float[][] {
			{0f,   0f,      0f,     0f,      0f, 0f, 0f},
			{1.5f,-1.0018f, 0.1617f, 0.0171f, 0f, 0f, -0.08f},
			{6.5f,-1.0021f, 0.1526f, 0.0183f, 0f, 0f, -0.08f},
			{8f,   0f,      0f,     0f,      0f, 0f, 0f}}, null),
		/**
		 * Both arms swap between two poses every 2.5 ticks from 1.5 to 26.5, the left an exact
		 * mirror with values two and three negated, then rest at 30.
		 */
		KIRI_HARAI(30, new float[][] {
			{0f,    0f,       0f,      0f,     0f, 0f,   0f},
			{1.5f, -1.149f,   1.011f,  0.0958f,0f, 0f,   0f},
			{4f,   -1.6178f,  0.0403f, 0.0031f,0f, 0f,   0f},
			{6.5f, -1.149f,   1.011f,  0.0958f,0f, 0f,   0f},
			{9f,   -1.6178f,  0.0403f, 0.0031f,0f, 0f,   0f},
			{11.5f,-1.149f,   1.011f,  0.0958f,0f, 0f,   0f},
			{14f,  -1.6178f,  0.0403f, 0.0031f,0f, 0f,   0f},
			{16.5f,-1.149f,   1.011f,  0.0958f,0f, 0f,   0f},
			{19f,  -1.6178f,  0.0403f, 0.0031f,0f, 0f,   0f},
			{21.5f,-1.149f,   1.011f,  0.0958f,0f, 0f,   0f},
			{24f,  -1.6178f,  0.0403f, 0.0031f,0f, 0f,   0f},
			{26.5f,-1.149f,   1.011f,  0.0958f,0f, 0f,   0f},
			{30f,   0f,       0f,      0f,     0f, 0f,   0f}}, new float[][] {
			{0f,    0f,       0f,      0f,     0f, 0f,   0f},
			{1.5f, -1.149f,  -1.011f, -0.0958f,0f, 0f,   0f},
			{4f,   -1.6178f, -0.0403f,-0.0031f,0f, 0f,   0f},
			{6.5f, -1.149f,  -1.011f, -0.0958f,0f, 0f,   0f},
			{9f,   -1.6178f, -0.0403f,-0.0031f,0f, 0f,   0f},
			{11.5f,-1.149f,  -1.011f, -0.0958f,0f, 0f,   0f},
			{14f,  -1.6178f, -0.0403f,-0.0031f,0f, 0f,   0f},
			{16.5f,-1.149f,  -1.011f, -0.0958f,0f, 0f,   0f},
			{19f,  -1.6178f, -0.0403f,-0.0031f,0f, 0f,   0f},
			{21.5f,-1.149f,  -1.011f, -0.0958f,0f, 0f,   0f},
			{24f,  -1.6178f, -0.0403f,-0.0031f,0f, 0f,   0f},
			{26.5f,-1.149f,  -1.011f, -0.0958f,0f, 0f,   0f},
			{30f,   0f,       0f,      0f,     0f, 0f,   0f}}),
		/**
		 * Both arms rise to a mirrored pose by tick 0.5, drift slightly until tick 8, then drop to
		 * rest by 10.
		 */
		ENBU(10, new float[][] {
			{0f,   0f,       0f,      0f,     0f, 0f, 0f},
			{0.5f,-1.3037f,  1.3330f, 0.1189f,0f, 0f, 0f},
			{8f,  -1.4127f,  1.3494f, 0.0198f,0f, 0f, 0f},
			{10f,  0f,       0f,      0f,     0f, 0f, 0f}},
			new float[][] {
			{0f,   0f,       0f,      0f,     0f, 0f, 0f},
			{0.5f,-1.3037f, -1.3330f,-0.1189f,0f, 0f, 0f},
			{8f,  -1.4127f, -1.3494f,-0.0198f,0f, 0f, 0f},
			{10f,  0f,       0f,      0f,     0f, 0f, 0f}});

		/**
		 * In every constant this equals the time of the final key on each track.
		 */
		final int ticks;
		/**
		 * Left is null for KAMAITACHI, TSUMUJIKAZE and TSUJI_GIRI.
		 */
		final float[][] right, left;

		Gesture(int ticks, float[][] right, float[][] left)
		{
			this.ticks = ticks;
			this.right = right;
			this.left = left;
		}

		@Override
		public int ticks()
		{
			return ticks;
		}

		@Override
		public float[][] right()
		{
			// Returns the stored array itself, so the library reads the very table the constant
			// holds.
			return right;
		}

		@Override
		public float[][] left()
		{
			return left;
		}
	}

	/**
	 * Map.of rejects duplicate or null keys when the class initialises and takes at most ten
	 * pairs, so two more techniques fit before this needs Map.ofEntries. MIDAREUCHI is registered
	 * under KAMAITACHI_MIDAREUCHI.
	 */
	public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.of(
		MissingAnimations.KAMAITACHI, Gesture.KAMAITACHI,
		MissingAnimations.TSUMUJIKAZE, Gesture.TSUMUJIKAZE,
		MissingAnimations.TSUMUJIKAZE_CROSS, Gesture.TSUMUJIKAZE_CROSS,
		MissingAnimations.KAMAITACHI_MIDAREUCHI, Gesture.MIDAREUCHI,
		MissingAnimations.RENZAN, Gesture.RENZAN,
		MissingAnimations.TSUJI_GIRI, Gesture.TSUJI_GIRI,
		MissingAnimations.KIRI_HARAI, Gesture.KIRI_HARAI,
		MissingAnimations.ENBU, Gesture.ENBU))
	{
		@Override
		protected void dress(Arm arm)
		{
			HandGrafts.dress(arm.player(), arm.part(), arm.side(), arm.stack(), arm.buffers(), arm.light(), true);
		}
	};
}

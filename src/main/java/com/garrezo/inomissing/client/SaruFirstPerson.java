/*
 * Holds left-arm-only keyframe tables for four Saru attack gestures and an ArmGestures instance
 * that maps five animations onto them. Each row carries nine floats: the tick, six pose values and
 * two hand keys. While ARMS dresses an arm, it copies the hand keys into the static drawnHand
 * field, calls HandGrafts, then clears the field, so drawnHand() is non-null only during that
 * call. No gesture is chosen when there is no local player or the player is in the walking form.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.akumalib.client.firstperson.HandGrafts;
import com.garrezo.inomissing.abilities.sarusarushojo.SaruHelper;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;

/**
 * First-person left-arm gestures for the Saru attacks. Each keyframe starts
 * with its tick; the last two values are handed to {@link HandGrafts} through
 * {@link #drawnHand()} while the arm is dressed.
 */
public final class SaruFirstPerson {

	public enum Gesture implements ArmGesture {
		/**
		 * Right tables are null for all four gestures, so only the left arm has keys.
		 */
		GORILLA_FIST(18,
				null,
				new float[][]{{0f, 0f, 0f, 0f, 0f, 0f, 0f, 1f, 0f},
						{5f, 0.2443f, -0.1047f, 0f, -0.1f, -0.12f, 0.22f, 1f, 0.6981f},
						{8.8f, 0.3142f, -0.1396f, 0f, -0.12f, -0.14f, 0.28f, 1f, 0.8727f},
						{10f, -0.3491f, 0.0698f, 0f, 0.3f, 0.2f, -0.5f, 1f, 0f},
						{12f, -0.3491f, 0.0698f, 0f, 0.31f, 0.21f, -0.54f, 1f, 0f},
						{15f, -0.2443f, 0.0349f, 0f, 0.2f, 0.12f, -0.3f, 1f, 0f},
						{18f, 0f, 0f, 0f, 0f, 0f, 0f, 1f, 0}}),
		POUNDING(20,
				null,
				new float[][]{{0f, 0f, 0f, 0f, 0f, 0f, 0f, 1f, 0},
						{5f, -0.3491f, 0f, 0f, 0.06f, 0.2f, 0f, 1f, 0f},
						{10.5f, -0.5236f, 0f, 0f, 0.1f, 0.34f, 0.04f, 1f, 0f},
						{12f, 0.1047f, 0f, 0f, 0.2f, -0.04f, -0.36f, 1f, 0f},
						{14.5f, 0.1047f, 0f, 0f, 0.2f, -0.06f, -0.36f, 1f, 0f},
						{17f, 0.0349f, 0f, 0f, 0.08f, -0.04f, -0.12f, 1f, 0f},
						{20f, 0f, 0f, 0f, 0f, 0f, 0f, 1f, 0}}),
		/**
		 * The eighth value drops to 0 at tick 4.5 and holds 0.62 from tick 6 through 40. It
		 * returns to 1 only in the last row, while the ninth value leaves 0 only at tick 40
		 * (0.5236).
		 */
		GRIP(46,
				null,
				new float[][]{{0f, 0f, 0f, 0f, 0f, 0f, 0f, 1f, 0},
						{4.5f, -0.2793f, -0.8727f, 0f, 0.26f, 0.16f, -0.44f, 0f, 0f},
						{6f, -0.2793f, -0.8727f, 0f, 0.26f, 0.16f, -0.4f, 0.62f, 0f},
						{38f, -0.2793f, -0.8727f, 0f, 0.26f, 0.16f, -0.4f, 0.62f, 0f},
						{40f, 0.0698f, -0.5236f, 0f, 0.04f, 0f, 0.06f, 0.62f, 0.5236f},
						{42.5f, -0.4189f, -0.8727f, 0f, 0.32f, 0.22f, -0.58f, 0f, 0f},
						{44f, -0.384f, -0.8727f, 0f, 0.3f, 0.2f, -0.5f, 0f, 0f},
						{46f, 0f, 0f, 0f, 0f, 0f, 0f, 1f, 0}}),
		FULL_POWER(16,
				null,
				new float[][]{{0f, 0f, 0f, 0f, 0f, 0f, 0f, 1f, 0},
						{4f, 0.1047f, 0f, 0f, 0f, -0.08f, 0.1f, 1f, 0.5236f},
						{8f, -0.2094f, 0f, 0f, 0.06f, 0.1f, 0f, 1f, 0.3491f},
						{12f, -0.2094f, 0f, 0f, 0.06f, 0.1f, 0f, 1f, 0.3491f},
						{16f, 0f, 0f, 0f, 0f, 0f, 0f, 1f, 0}});

		final int ticks;
		final float[][] right;
		final float[][] left;

		Gesture(int ticks, float[][] right, float[][] left) {
			this.ticks = ticks;
			this.right = right;
			this.left = left;
		}

		public int ticks() {
			return this.ticks;
		}

		public float[][] right() {
			return this.right;
		}

		public float[][] left() {
			return this.left;
		}
	}

	public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.of(
			MissingAnimations.SARU_GORILLA_FIST, Gesture.GORILLA_FIST,
			MissingAnimations.SARU_POUNDING, Gesture.POUNDING,
			MissingAnimations.SARU_GRIP, Gesture.GRIP,
			MissingAnimations.SARU_FULL_POWER, Gesture.FULL_POWER,
			MissingAnimations.SARU_SMASH, Gesture.GORILLA_FIST)) { // smash reuses the gorilla fist gesture

		@Override
		protected Gesture gestureFor(Animation<?, ?> animation) {
			// No gestures in the walking form.
			LocalPlayer player = Minecraft.m_91087_().f_91074_;
			// The local player is read here, not the animated entity; both the null and walking
			// cases yield no gesture before the map lookup in super runs.
			return player == null || SaruHelper.isWalk(player) ? null : super.gestureFor(animation);
		}

		@Override
		protected boolean endsWithAnimation(Gesture gesture) {
			return true;
		}

		// With a nine-value row such as GRIP's tick-6 row, drawnHand becomes {0.62, 0}. With eight
		// or fewer values there are no hand keys and the field stays null.
		protected void dress(Arm arm) {
			// Expose the extra hand keys to HandGrafts only while it dresses this arm.
			drawnHand = arm.keys().length > 8
					? new float[]{arm.keys()[7], arm.keys()[8]} : null;
			try {
				HandGrafts.dress(arm.player(), arm.part(), arm.side(),
						arm.stack(), arm.buffers(), arm.light(), false);
			} finally {
				// The finally block clears the field even if HandGrafts.dress throws, so later
				// calls to drawnHand() never see keys left over from this arm.
				drawnHand = null;
			}
		}
	};

	/** Hand keys of the arm being dressed, or null outside of a dress call or when the keyframe has none. */
	@Nullable
	private static float[] drawnHand;

	@Nullable
	public static float[] drawnHand() {
		return drawnHand;
	}

	private SaruFirstPerson() {}
}

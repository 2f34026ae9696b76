/*
 * Holds keyframe tables for five attack gestures and registers them with an ArmGestures instance
 * keyed by animation. Each Gesture carries a length in ticks plus a right and a left table, and
 * ARMS maps each MissingAnimations entry to one Gesture. ARMS passes both the player model lookup
 * and arm dressing to HybridArms, so this class supplies only data. Every table starts with a row
 * at tick 0 and ends with a row whose tick equals the gesture's length.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;

/**
 * First-person arm gestures for the saber-tiger hybrid's attacks. Each keyframe
 * starts with its tick, followed by the arm's pose values.
 */
public final class SaberTigerFirstPerson {

	/**
	 * Each row holds seven floats: the tick, then six pose values. The left rest rows carry -0.35
	 * in the sixth slot where the right rest rows are all zero. In GAGAN, TEKKAI_KIBASEN and
	 * SABER_BITE, the non-rest left rows repeat the right ones with the third, fourth and fifth
	 * values negated.
	 */
	public enum Gesture implements ArmGesture {
		CLAW_RAKE(10,
				new float[][]{{0f, 0f, 0f, 0f, 0f, 0f, 0f},
						{3f, -1.002f, 1.2598f, 0.2402f, -0.08f, 0.1f, 0f},
						{4.5f, -1.7648f, -0.4992f, -0.0914f, -0.15f, 0.55f, -0.05f},
						{6f, -1.7648f, -0.4992f, -0.0914f, -0.15f, 0.55f, 0f},
						{10f, 0f, 0f, 0f, 0f, 0f, 0f}},
				new float[][]{{0f, 0f, 0f, 0f, 0f, -0.35f, 0f},
						{3f, -1.6488f, -0.6715f, -0.177f, -0.15f, 0f, 0f},
						{6f, -1.6488f, -0.6715f, -0.177f, -0.15f, 0f, 0f},
						{10f, 0f, 0f, 0f, 0f, -0.35f, 0f}}),
		/**
		 * The right arm reaches its second pose at 1.1, 5.1, 9.1 and 13.1, and the left arm at
		 * 3.1, 7.1, 11.1 and 15.1, so the two arms alternate about two ticks apart.
		 */
		SHIGAN_MADARA(16,
				new float[][]{{0f, 0f, 0f, 0f, 0f, 0f, 0f},
						{0.8f, -1.6453f, 0.7559f, 0.2121f, 0.15f, 0f, 0f},
						{1.1f, -1.2602f, 0.0678f, 0.0048f, 0f, 0.25f, -0.06f},
						{2.2f, -1.6453f, 0.7559f, 0.2121f, 0.15f, 0f, 0f},
						{5.1f, -1.2602f, 0.0678f, 0.0048f, 0f, 0.25f, -0.06f},
						{6.2f, -1.6453f, 0.7559f, 0.2121f, 0.15f, 0f, 0f},
						{9.1f, -1.2602f, 0.0678f, 0.0048f, 0f, 0.25f, -0.06f},
						{10.2f, -1.6453f, 0.7559f, 0.2121f, 0.15f, 0f, 0f},
						{13.1f, -1.2602f, 0.0678f, 0.0048f, 0f, 0.25f, -0.06f},
						{14.2f, -1.6453f, 0.7559f, 0.2121f, 0.15f, 0f, 0f},
						{16f, 0f, 0f, 0f, 0f, 0f, 0f}},
				new float[][]{{0f, 0f, 0f, 0f, 0f, -0.35f, 0f},
						{0.8f, -1.6453f, -0.7559f, -0.2121f, -0.15f, 0f, 0f},
						{3.1f, -1.2602f, -0.0678f, -0.0048f, 0f, 0.25f, -0.06f},
						{4.2f, -1.6453f, -0.7559f, -0.2121f, -0.15f, 0f, 0f},
						{7.1f, -1.2602f, -0.0678f, -0.0048f, 0f, 0.25f, -0.06f},
						{8.2f, -1.6453f, -0.7559f, -0.2121f, -0.15f, 0f, 0f},
						{11.1f, -1.2602f, -0.0678f, -0.0048f, 0f, 0.25f, -0.06f},
						{12.2f, -1.6453f, -0.7559f, -0.2121f, -0.15f, 0f, 0f},
						{15.1f, -1.2602f, -0.0678f, -0.0048f, 0f, 0.25f, -0.06f},
						{15f, -1.6453f, -0.7559f, -0.2121f, -0.15f, 0f, 0f},
						{16f, 0f, 0f, 0f, 0f, -0.35f, 0f}}),
		GAGAN(8,
				new float[][]{{0f, 0f, 0f, 0f, 0f, 0f, 0f},
						{2f, 2.2828f, -0.4336f, 0.4523f, -0.15f, 0.6f, 0f},
						{4f, 2.2828f, -0.4336f, 0.4523f, -0.15f, 0.6f, 0f},
						{8f, 0f, 0f, 0f, 0f, 0f, 0f}},
				new float[][]{{0f, 0f, 0f, 0f, 0f, -0.35f, 0f},
						{2f, 2.2828f, 0.4336f, -0.4523f, 0.15f, 0.6f, 0f},
						{4f, 2.2828f, 0.4336f, -0.4523f, 0.15f, 0.6f, 0f},
						{8f, 0f, 0f, 0f, 0f, -0.35f, 0f}}),
		/**
		 * This is the only gesture whose final row is not a rest pose: at tick 3 both arms sit
		 * raised, and held() keeps them there.
		 */
		TEKKAI_KIBASEN(3,
				new float[][]{{0f, 0f, 0f, 0f, 0f, 0f, 0f},
						{3f, 2.3602f, -1.0242f, 0.6328f, 0f, 0.5f, 0f}},
				new float[][]{{0f, 0f, 0f, 0f, 0f, -0.35f, 0f},
						{3f, 2.3602f, 1.0242f, -0.6328f, 0f, 0.5f, 0f}}),
		SABER_BITE(10,
				new float[][]{{0f, 0f, 0f, 0f, 0f, 0f, 0f},
						{3f, -1.091f, 0.4066f, 0.1395f, 0.08f, 0.15f, 0f},
						{4.5f, -1.1584f, 0.2596f, 0.0873f, 0f, 0.1f, -0.04f},
						{7f, -1.1584f, 0.2596f, 0.0873f, 0f, 0.1f, 0f},
						{10f, 0f, 0f, 0f, 0f, 0f, 0f}},
				new float[][]{{0f, 0f, 0f, 0f, 0f, -0.35f, 0f},
						{3f, -1.091f, -0.4066f, -0.1395f, -0.08f, 0.15f, 0f},
						{4.5f, -1.1584f, -0.2596f, -0.0873f, 0f, 0.1f, -0.04f},
						{7f, -1.1584f, -0.2596f, -0.0873f, 0f, 0.1f, 0f},
						{10f, 0f, 0f, 0f, 0f, -0.35f, 0f}});

		/** Length of the gesture in ticks. */
		final int ticks;
		/**
		 * Right-arm keyframes, one row per key with the tick first; left is laid out the same way.
		 */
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

		/** Tekkai Kibasen keeps its last pose instead of releasing. */
		public boolean held() {
			// Only TEKKAI_KIBASEN answers true; the other gestures all finish on their rest row.
			return this == TEKKAI_KIBASEN;
		}
	}

	/**
	 * Map.of throws during class initialisation if two keys are equal. This keeps the five
	 * animations mapped one-to-one onto the five gestures.
	 */
	public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.of(
			MissingAnimations.CLAW_RAKE, Gesture.CLAW_RAKE,
			MissingAnimations.SHIGAN_MADARA, Gesture.SHIGAN_MADARA,
			MissingAnimations.GAGAN, Gesture.GAGAN,
			MissingAnimations.TEKKAI_KIBASEN, Gesture.TEKKAI_KIBASEN,
			MissingAnimations.SABER_BITE, Gesture.SABER_BITE)) {

		@Override
		protected boolean endsWithAnimation(Gesture gesture) {
			// Returns true for every gesture, including the held TEKKAI_KIBASEN.
			return true;
		}

		@Override
		protected PlayerModel<AbstractClientPlayer> model(AbstractClientPlayer player, PlayerRenderer renderer) {
			// Delegates to HybridArms, as dress does below.
			return HybridArms.model(player, renderer);
		}

		protected void dress(ArmGestures.Arm arm) {
			HybridArms.dress(arm);
		}
	};

	private SaberTigerFirstPerson() {}
}

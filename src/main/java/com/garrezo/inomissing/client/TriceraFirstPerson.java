/*
 * Supplies one right-arm gesture for the Tricera Heliceratops animation and sends its first-person
 * drawing through HybridArms. ARMS overrides model to take the player model from HybridArms.model
 * and overrides dress to hand each arm to HybridArms.dress, so both steps go through the same
 * helper.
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
 * First person arm keyframes for the Tricera abilities, drawn on the hybrid
 * arm model. Each keyframe row starts with its tick.
 */
public final class TriceraFirstPerson {

	/**
	 * Each strike is a triple of rows: a wind-up at ticks 1, 5, 9, 13 and 17, the hit one tick
	 * later with the last value at -0.06, then a hold the tick after with that value back at 0.
	 * From 19 the arm eases to rest at 23, which equals ticks.
	 */
	public enum Gesture implements ArmGesture {

		/** Five strikes, one every four ticks, then back to rest. */
		HELICERATOPS(23, new float[][] {
				{0, 0, 0, 0, 0, 0, 0},
				{1, -1.3289f, 0.7687f, 0.3422f, 0.08f, 0.5f, 0},
				{2, -1.5445f, 0.3258f, 0.0891f, -0.15f, 0.15f, -0.06f},
				{3, -1.5445f, 0.3258f, 0.0891f, -0.15f, 0.15f, 0},
				{5, -1.3289f, 0.7687f, 0.3422f, 0.08f, 0.5f, 0},
				{6, -1.5445f, 0.3258f, 0.0891f, -0.15f, 0.15f, -0.06f},
				{7, -1.5445f, 0.3258f, 0.0891f, -0.15f, 0.15f, 0},
				{9, -1.3289f, 0.7687f, 0.3422f, 0.08f, 0.5f, 0},
				{10, -1.5445f, 0.3258f, 0.0891f, -0.15f, 0.15f, -0.06f},
				{11, -1.5445f, 0.3258f, 0.0891f, -0.15f, 0.15f, 0},
				{13, -1.3289f, 0.7687f, 0.3422f, 0.08f, 0.5f, 0},
				{14, -1.5445f, 0.3258f, 0.0891f, -0.15f, 0.15f, -0.06f},
				{15, -1.5445f, 0.3258f, 0.0891f, -0.15f, 0.15f, 0},
				{17, -1.3289f, 0.7687f, 0.3422f, 0.08f, 0.5f, 0},
				{18, -1.5445f, 0.3258f, 0.0891f, -0.15f, 0.15f, -0.06f},
				{19, -1.5445f, 0.3258f, 0.0891f, -0.15f, 0.15f, 0},
				{23, 0, 0, 0, 0, 0, 0}
		}, null);

		/**
		 * Tick length, right-arm rows with the tick first, and a left table that is null here; the
		 * accessors return all three unchanged.
		 */
		final int ticks;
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

	public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.of(
			MissingAnimations.TRICERA_HELICERATOPS, Gesture.HELICERATOPS
	)) {
		// Returns true for the only gesture in the map.
		@Override
		protected boolean endsWithAnimation(Gesture gesture) {
			return true;
		}

		@Override
		protected PlayerModel<AbstractClientPlayer> model(AbstractClientPlayer player, PlayerRenderer renderer) {
			return HybridArms.model(player, renderer);
		}

		@Override
		protected void dress(Arm arm) {
			HybridArms.dress(arm);
		}
	};

	private TriceraFirstPerson() {}

}

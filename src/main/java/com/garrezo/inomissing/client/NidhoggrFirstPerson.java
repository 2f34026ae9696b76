/*
 * Defines first-person arm gestures as keyframe tables and hooks them into a gesture helper whose
 * player model and arm dressing come from HybridArms. Each gesture carries its length in ticks and
 * one keyframe table per arm.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;

import java.util.Map;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;

public final class NidhoggrFirstPerson {

    /**
     * Each row starts with its tick and is followed by six values for that arm. Rows are in rising
     * tick order, and the last row sits at the gesture's length.
     */
    public enum Gesture implements ArmGesture {
        /**
         * Right hand strikes first, then the left hand follows.
         * Each keyframe row starts with its tick.
         */
        CLAWS(16,
                new float[][]{
                        {0.00f, 0.0000f, 0.0000f, 0.0000f, 0.00f, 0.00f, 0.00f},
                        {2.40f, -1.0020f, 1.2598f, 0.2402f, -0.08f, 0.10f, 0.00f},
                        {4.00f, -1.7648f, -0.4992f, -0.0914f, -0.15f, 0.55f, -0.05f},
                        {5.00f, -1.7648f, -0.4992f, -0.0914f, -0.15f, 0.55f, -0.05f},
                        {8.00f, 0.0000f, 0.0000f, 0.0000f, 0.00f, 0.00f, 0.00f},
                        {16.00f, 0.0000f, 0.0000f, 0.0000f, 0.00f, 0.00f, 0.00f},
                },
                new float[][]{
                        {0.00f, 0.0000f, -0.0000f, -0.0000f, -0.00f, -0.35f, 0.00f},
                        {8.00f, 0.0000f, -0.0000f, -0.0000f, -0.00f, -0.35f, 0.00f},
                        {10.40f, -1.0020f, -1.2598f, -0.2402f, 0.08f, 0.10f, 0.00f},
                        {12.00f, -1.7648f, 0.4992f, 0.0914f, 0.15f, 0.55f, -0.05f},
                        {13.00f, -1.7648f, 0.4992f, 0.0914f, 0.15f, 0.55f, -0.05f},
                        {16.00f, 0.0000f, -0.0000f, -0.0000f, -0.00f, -0.35f, 0.00f},
                });

        /**
         * For CLAWS the length is 16, matching the last row of both tables.
         */
        final int ticks;
        final float[][] right;
        /**
         * For CLAWS, the left table holds still until tick 8 and then repeats the right arm's
         * strike eight ticks later with several columns negated. Its fifth value rests at -0.35,
         * while the right arm strikes at ticks 4–5 and is back at rest by 8.
         */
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
     * Built with an empty map; the overrides hand model lookup and arm dressing to HybridArms.
     */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<Gesture>(Map.of()) {
        @Override
        protected PlayerModel<AbstractClientPlayer> model(AbstractClientPlayer player, PlayerRenderer renderer) {
            return HybridArms.model(player, renderer);
        }

        @Override
        protected void dress(Arm arm) {
            HybridArms.dress(arm);
        }
    };

    /**
     * Private, because the class only holds static members.
     */
    private NidhoggrFirstPerson() {
    }
}

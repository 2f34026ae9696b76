/*
 * Describes each hand gesture as keyframe tables per arm and binds each Atsu animation to one of
 * them through an ArmGestures instance, which also picks the first-person arm skin. Each table row
 * starts with a tick time followed by six pose values, and the last row's time equals the
 * gesture's length in ticks. The skin override checks the heat morphs from lowest to highest and
 * falls back to the base skin when none is active.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * First-person arm gestures for the Atsu abilities, and the heat-tinted arm
 * skin while one of the Atsu heat morphs is active.
 */
public final class AtsuFirstPerson {

    /** The handful of hand poses an Atsu user can hold for a moment. */
    public enum Gesture implements ArmGesture {
        /**
         * Right arm only, since the left table is null: six keyframes over 12 ticks, starting and
         * ending at the all-zero pose.
         */
        TAMAGO(12,
                new float[][] {{0,0,0,0,0,0,0},{3.6f,-0.86f,0f,0.2f,0.14f,0.2f,0.1f},{5.4f,-0.9f,0f,0.22f,0.15f,0.22f,0.12f},{7f,-0.5f,0.36f,0f,0.07f,0.1f,-0.24f},{9f,-0.36f,0.2f,0f,0.05f,0f,-0.14f},{12f,0,0,0,0,0,0}},
                null),
        /**
         * The arms alternate in counter-phase: the right arm switches between two poses every 3
         * ticks from tick 2 to 38. The left arm rests with -0.4 in the sixth entry of its rows and
         * takes the same two poses with the second to fourth entries negated, one step behind. For
         * example, at tick 5 the right arm is in the first pose while the left is in the mirrored
         * second.
         */
        GATLING(45,
                new float[][] {{0,0,0,0,0,0,0},{1.2f,-0.3f,0f,0.1f,0.2f,-0.04f,0.16f},{2f,-0.5f,0.36f,0f,0.07f,0.1f,-0.24f},
                        {5f,-0.3f,0f,0.1f,0.2f,-0.04f,0.16f},{8f,-0.5f,0.36f,0f,0.07f,0.1f,-0.24f},
                        {11f,-0.3f,0f,0.1f,0.2f,-0.04f,0.16f},{14f,-0.5f,0.36f,0f,0.07f,0.1f,-0.24f},
                        {17f,-0.3f,0f,0.1f,0.2f,-0.04f,0.16f},{20f,-0.5f,0.36f,0f,0.07f,0.1f,-0.24f},
                        {23f,-0.3f,0f,0.1f,0.2f,-0.04f,0.16f},{26f,-0.5f,0.36f,0f,0.07f,0.1f,-0.24f},
                        {29f,-0.3f,0f,0.1f,0.2f,-0.04f,0.16f},{32f,-0.5f,0.36f,0f,0.07f,0.1f,-0.24f},
                        {35f,-0.3f,0f,0.1f,0.2f,-0.04f,0.16f},{38f,-0.5f,0.36f,0f,0.07f,0.1f,-0.24f},
                        {41f,-0.3f,0f,0.1f,0.2f,-0.04f,0.16f},{43f,-0.3f,0f,0.1f,0.2f,-0.04f,0.16f},{45f,0,0,0,0,0,0}},
                new float[][] {{0,0,0,0,0,-0.4f,0},{1.2f,0,0,0,0,-0.4f,0},{2f,-0.3f,-0f,-0.1f,-0.2f,-0.04f,0.16f},
                        {5f,-0.5f,-0.36f,-0f,-0.07f,0.1f,-0.24f},{8f,-0.3f,-0f,-0.1f,-0.2f,-0.04f,0.16f},
                        {11f,-0.5f,-0.36f,-0f,-0.07f,0.1f,-0.24f},{14f,-0.3f,-0f,-0.1f,-0.2f,-0.04f,0.16f},
                        {17f,-0.5f,-0.36f,-0f,-0.07f,0.1f,-0.24f},{20f,-0.3f,-0f,-0.1f,-0.2f,-0.04f,0.16f},
                        {23f,-0.5f,-0.36f,-0f,-0.07f,0.1f,-0.24f},{26f,-0.3f,-0f,-0.1f,-0.2f,-0.04f,0.16f},
                        {29f,-0.5f,-0.36f,-0f,-0.07f,0.1f,-0.24f},{32f,-0.3f,-0f,-0.1f,-0.2f,-0.04f,0.16f},
                        {35f,-0.5f,-0.36f,-0f,-0.07f,0.1f,-0.24f},{38f,-0.3f,-0f,-0.1f,-0.2f,-0.04f,0.16f},
                        {41f,-0.5f,-0.36f,-0f,-0.07f,0.1f,-0.24f},{43f,-0.3f,-0f,-0.1f,-0.2f,-0.04f,0.16f},{45f,0,0,0,0,-0.4f,0}}),
        /** Right arm only; held at its last keyframe. */
        GESHO(4,
                new float[][] {{0,0,0,0,0,0,0},{4f,-0.48f,0.3f,0f,0.08f,0.07f,-0.18f}},
                null),
        /** Both arms, mirrored. */
        NETSURYO(16,
                new float[][] {{0,0,0,0,0,0,0},{4.8f,-0.52f,-0.3f,0f,0.14f,-0.02f,0.1f},{8f,-0.66f,-0.34f,0f,0.18f,0.04f,0.16f},
                        {9f,-0.63f,-0.34f,0f,0.17f,0.02f,0.16f},{10f,-0.66f,-0.34f,0f,0.18f,0.04f,0.16f},
                        {12f,-0.62f,-0.32f,0f,0.17f,0.02f,0.14f},{16f,0,0,0,0,0,0}},
                new float[][] {{0,0,0,0,0,-0.4f,0},{4.8f,-0.52f,0.3f,-0f,-0.14f,-0.02f,0.1f},{8f,-0.66f,0.34f,-0f,-0.18f,0.04f,0.16f},
                        {9f,-0.63f,0.34f,-0f,-0.17f,0.02f,0.16f},{10f,-0.66f,0.34f,-0f,-0.18f,0.04f,0.16f},
                        {12f,-0.62f,0.32f,-0f,-0.17f,0.02f,0.14f},{16f,0,0,0,0,-0.4f,0}});

        /**
         * The left table is null for gestures that pose only the right arm.
         */
        final int ticks; final float[][] right, left;
        Gesture(int ticks, float[][] right, float[][] left) {
            this.ticks = ticks; this.right = right; this.left = left;
        }
        public int ticks() { return ticks; }
        public float[][] right() { return right; }
        public float[][] left() { return left; }
        /** Only GESHO is held rather than played once. */
        public boolean held() { return this == GESHO; }
    }

    /** Heat morphs, lowest first; the index picks the skin tint. */
    private static final List<Supplier<? extends MorphInfo>> HEATS = List.of(MissingMorphs.ATSU_HEAT_LOW,
            MissingMorphs.ATSU_HEAT_MID, MissingMorphs.ATSU_HEAT_TOP);

    /**
     * NETSURYO_UP and NETSURYO_UP_TOP share one gesture, so both animations play the same arm
     * motion. Map.of throws on duplicate keys, so each animation may appear only once.
     */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.of(
            MissingAnimations.ATSUYAKI_TAMAGO, Gesture.TAMAGO,
            MissingAnimations.ATSU_GATLING, Gesture.GATLING,
            MissingAnimations.ATSU_GESHO, Gesture.GESHO,
            MissingAnimations.NETSURYO_UP, Gesture.NETSURYO,
            MissingAnimations.NETSURYO_UP_TOP, Gesture.NETSURYO)) {
        /** GATLING also ends together with its animation. */
        @Override
        protected boolean endsWithAnimation(Gesture gesture) {
            // Adds GATLING to whichever gestures the base class already ends together with the
            // animation.
            return gesture == Gesture.GATLING || super.endsWithAnimation(gesture);
        }

        /** The heat-tinted skin for the first active heat morph. */
        @Override
        protected ResourceLocation skin(AbstractClientPlayer player) {
            // The loop checks the lowest heat first, so if several heat morphs are active the
            // lowest one's tint wins. The index passed on is the heat level, 0 to 2.
            for (int heat = 0; heat < HEATS.size(); heat++) {
                if (HEATS.get(heat).get().isActive(player)) return AtsuSkins.of(player, heat);
            }
            // With no heat morph active, the base class picks the skin.
            return super.skin(player);
        }
    };

    private AtsuFirstPerson() {}
}

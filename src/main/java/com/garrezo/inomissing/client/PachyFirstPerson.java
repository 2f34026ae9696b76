/*
 * Defines three first-person arm tracks, each a length plus a right and a left keyframe table, and
 * registers them in one ArmGestures instance keyed by animation id. The ArmGestures subclass takes
 * both the arm model and the per-arm dressing from HybridArms, so these arms look however that
 * helper decides. It also answers that every gesture ends with its animation. Unlike the Oshi
 * tracks, these constants carry no loop flag.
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
 * First-person arm tracks for Pachy's animations, played by {@link ArmGestures} when the server
 * starts the mapped animation. Each row is a key tick followed by seven channel values. The arms
 * are drawn with the hybrid's arm model.
 */
public final class PachyFirstPerson {

    /**
     * Each left table mirrors its right table: a left row keeps the tick and the first, fifth and
     * sixth values and negates the second, third and fourth, so 0.3316 becomes -0.3316. Every
     * track starts and ends on a rest row, which is all zeros on the right and a lone -0.35 in the
     * fifth value on the left. Key ticks match on both arms. In UL_METEOR the drawn-back pose
     * holds from tick 2 to 9, then in one tick the first value swings from -1.2264 to 2.1609,
     * holding to tick 12 before easing back to rest by 16.
     */
    public enum Gesture implements ArmGesture {
        /** UL_METEOR (16 ticks). */
        UL_METEOR(16,
                new float[][]{
                        {0, 0, 0, 0, 0, 0, 0},                        // rest
                        {2.0f, -1.2264f, 0.3316f, 0.0393f, 0.15f, 0, 0},
                        {9.0f, -1.2264f, 0.3316f, 0.0393f, 0.15f, 0, 0},
                        {10.0f, 2.1609f, 1.7977f, -0.1242f, 0.15f, 0.6f, -0.04f},
                        {12.0f, 2.1609f, 1.7977f, -0.1242f, 0.15f, 0.6f, 0},
                        {16.0f, 0, 0, 0, 0, 0, 0},                    // rest
                },
                new float[][]{
                        {0, 0, 0, 0, 0, -0.35f, 0},
                        {2.0f, -1.2264f, -0.3316f, -0.0393f, -0.15f, 0, 0},
                        {9.0f, -1.2264f, -0.3316f, -0.0393f, -0.15f, 0, 0},
                        {10.0f, 2.1609f, -1.7977f, 0.1242f, -0.15f, 0.6f, -0.04f},
                        {12.0f, 2.1609f, -1.7977f, 0.1242f, -0.15f, 0.6f, 0},
                        {16.0f, 0, 0, 0, 0, -0.35f, 0},
                }),

        /** SKULL_BARRAGE (18 ticks): five strikes, each followed by a return. */
        SKULL_BARRAGE(18,
                new float[][]{
                        {0, 0, 0, 0, 0, 0, 0},                        // rest
                        {0.5f, 2.509f, 1.4859f, -0.1359f, 0.15f, 0.6f, 0},          // strike 1
                        {3.0f, -1.3103f, 0.3127f, 0.0117f, 0.15f, 0, 0},
                        {3.5f, 2.509f, 1.4859f, -0.1359f, 0.15f, 0.6f, 0},          // strike 2
                        {6.0f, -1.3103f, 0.3127f, 0.0117f, 0.15f, 0, 0},
                        {6.5f, 2.509f, 1.4859f, -0.1359f, 0.15f, 0.6f, 0},          // strike 3
                        {9.0f, -1.3103f, 0.3127f, 0.0117f, 0.15f, 0, 0},
                        {9.5f, 2.509f, 1.4859f, -0.1359f, 0.15f, 0.6f, 0},          // strike 4
                        {12.0f, -1.3103f, 0.3127f, 0.0117f, 0.15f, 0, 0},
                        {12.5f, 2.509f, 1.4859f, -0.1359f, 0.15f, 0.6f, 0},         // strike 5
                        {15.0f, -1.3103f, 0.3127f, 0.0117f, 0.15f, 0, 0},
                        {18.0f, 0, 0, 0, 0, 0, 0},                    // rest
                },
                new float[][]{
                        {0, 0, 0, 0, 0, -0.35f, 0},
                        {0.5f, 2.509f, -1.4859f, 0.1359f, -0.15f, 0.6f, 0},
                        {3.0f, -1.3103f, -0.3127f, -0.0117f, -0.15f, 0, 0},
                        {3.5f, 2.509f, -1.4859f, 0.1359f, -0.15f, 0.6f, 0},
                        {6.0f, -1.3103f, -0.3127f, -0.0117f, -0.15f, 0, 0},
                        {6.5f, 2.509f, -1.4859f, 0.1359f, -0.15f, 0.6f, 0},
                        {9.0f, -1.3103f, -0.3127f, -0.0117f, -0.15f, 0, 0},
                        {9.5f, 2.509f, -1.4859f, 0.1359f, -0.15f, 0.6f, 0},
                        {12.0f, -1.3103f, -0.3127f, -0.0117f, -0.15f, 0, 0},
                        {12.5f, 2.509f, -1.4859f, 0.1359f, -0.15f, 0.6f, 0},
                        {15.0f, -1.3103f, -0.3127f, -0.0117f, -0.15f, 0, 0},
                        {18.0f, 0, 0, 0, 0, -0.35f, 0},
                }),

        /** BOUNDING_LEAP (16 ticks): the drawn-in pose holds from tick 5 to 9. */
        BOUNDING_LEAP(16,
                new float[][]{
                        {0, 0, 0, 0, 0, 0, 0},                        // rest
                        {2.0f, -1.2082f, 1.0793f, 0.2707f, 0f, 0.15f, 0},
                        {5.0f, -1.1156f, 0.4406f, 0.1078f, 0.15f, 0, 0},
                        {9.0f, -1.1156f, 0.4406f, 0.1078f, 0.15f, 0, 0},
                        {16.0f, 0, 0, 0, 0, 0, 0},                    // rest
                },
                new float[][]{
                        {0, 0, 0, 0, 0, -0.35f, 0},
                        {2.0f, -1.2082f, -1.0793f, -0.2707f, 0f, 0.15f, 0},
                        {5.0f, -1.1156f, -0.4406f, -0.1078f, -0.15f, 0, 0},
                        {9.0f, -1.1156f, -0.4406f, -0.1078f, -0.15f, 0, 0},
                        {16.0f, 0, 0, 0, 0, -0.35f, 0},
                });

        /**
         * Track length in ticks, equal to the last row's tick in both tables: 16, 18 and 16. In
         * SKULL_BARRAGE the strikes repeat every 3 ticks from 0.5 to 12.5. Each strike key sits
         * half a tick after the previous return key, so the arm snaps out in 0.5 ticks and comes
         * back over 2.5. After the last return at 15 it eases to rest by 18.
         */
        final int ticks;
        /**
         * The two arms of the track - {@link com.garrezo.akumalib.client.firstperson.ArmGestures}
         * plays each onto its own arm.
         */
        final float[][] right, left;

        /**
         * Keeps the given arrays as they are, so the accessors hand out these same tables.
         */
        Gesture(int ticks, float[][] right, float[][] left) {
            this.ticks = ticks;
            this.right = right;
            this.left = left;
        }

        public int ticks() {
            return ticks;
        }

        public float[][] right() {
            return right;
        }

        public float[][] left() {
            return left;
        }
    }

    /**
     * Maps each of the three Pachy animation ids to its gesture; Map.of rejects duplicate keys, so
     * each id selects exactly one track.
     */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.of(
            MissingAnimations.PACHY_UL_METEOR, Gesture.UL_METEOR,
            MissingAnimations.PACHY_SKULL_BARRAGE, Gesture.SKULL_BARRAGE,
            MissingAnimations.PACHY_BOUNDING_LEAP, Gesture.BOUNDING_LEAP)) {

        // Returns whatever HybridArms.model gives for this player and renderer, so the arm mesh
        // shown for these gestures is decided there.
        @Override
        protected PlayerModel<AbstractClientPlayer> model(AbstractClientPlayer player,
                                                          PlayerRenderer renderer) {
            // The hybrid's own arm model.
            return HybridArms.model(player, renderer);
        }

        // Every arm's dressing goes through HybridArms, with nothing added here.
        @Override
        protected void dress(Arm arm) {
            HybridArms.dress(arm);
        }

        // Answers true for all three gestures.
        @Override
        protected boolean endsWithAnimation(Gesture gesture) {
            return true;
        }
    };

    private PachyFirstPerson() {}
}

/*
 * Defines five first-person arm tracks as enum constants. Each holds a length, a right and a left
 * keyframe table, and a loop flag, and all five are registered in one ArmGestures instance keyed
 * by animation id. The ArmGestures subclass overrides two hooks. One answers that every gesture
 * ends with its animation. The other draws the player's main-hand item into the arm's pose stack
 * while THROUGH_WEAPON is the gesture reported as playing. The tables are only read back through
 * the ArmGesture accessors and are not changed after construction.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

/**
 * First-person arm tracks for Oshi's animations, played by {@link ArmGestures} when the server
 * starts the mapped animation. Each row is a key tick followed by seven channel values. While
 * THROUGH_WEAPON plays, the held weapon is drawn in the main hand.
 */
public final class OshiFirstPerson {

    /**
     * In every track the left table mirrors the right: each left row keeps the tick and the first,
     * fifth and sixth values, and negates the second, third and fourth, so 0.6234 becomes -0.6234.
     * UPTURN, THROUGH_WEAPON and ROLLING_GROUND start and end on a rest row, which is all zeros on
     * the right and a lone -0.35 in the fifth value on the left. TUNNEL_START only starts on one.
     * UPTURN is the one pair whose key ticks differ: the left arm reaches its first pose at tick 7
     * instead of 4, so it trails the right.
     */
    public enum Gesture implements ArmGesture {
        /** TUNNEL_START (8 ticks): ends on TUNNEL_PUSH's first key. */
        TUNNEL_START(8,
                new float[][]{
                        {0, 0, 0, 0, 0, 0, 0},
                        {3.0f, -1.6277f, 0.6234f, 0.0955f, 0, 0.2f, 0},
                        {6.0f, -1.0652f, 0.3428f, 0.1225f, -0.15f, 0.15f, -0.04f},
                        {8.0f, -1.0652f, 0.3428f, 0.1225f, -0.15f, 0.15f, 0},
                },
                new float[][]{
                        {0, 0, 0, 0, 0, -0.35f, 0},
                        {3.0f, -1.6277f, -0.6234f, -0.0955f, 0, 0.2f, 0},
                        {6.0f, -1.0652f, -0.3428f, -0.1225f, 0.15f, 0.15f, -0.04f},
                        {8.0f, -1.0652f, -0.3428f, -0.1225f, 0.15f, 0.15f, 0},
                }, false),

        /** TUNNEL_PUSH (20 ticks, loops): the arms swing in turn. */
        TUNNEL_PUSH(20,
                new float[][]{
                        {0, -1.0652f, 0.3428f, 0.1225f, -0.15f, 0.15f, 0},
                        {5.0f, -1.0652f, 0.3428f, 0.1225f, -0.15f, 0.15f, -0.06f},
                        {10.0f, -1.0652f, 0.3428f, 0.1225f, -0.15f, 0.15f, 0},
                        {15.0f, -1.6277f, 0.6234f, 0.0955f, 0, 0.2f, 0},
                        {20.0f, -1.0652f, 0.3428f, 0.1225f, -0.15f, 0.15f, 0},
                },
                new float[][]{
                        {0, -1.0652f, -0.3428f, -0.1225f, 0.15f, 0.15f, 0},
                        {5.0f, -1.6277f, -0.6234f, -0.0955f, 0, 0.2f, 0},
                        {10.0f, -1.0652f, -0.3428f, -0.1225f, 0.15f, 0.15f, 0},
                        {15.0f, -1.0652f, -0.3428f, -0.1225f, 0.15f, 0.15f, -0.06f},
                        {20.0f, -1.0652f, -0.3428f, -0.1225f, 0.15f, 0.15f, 0},
                }, true),

        /** UPTURN (16 ticks). */
        UPTURN(16,
                new float[][]{
                        {0, 0, 0, 0, 0, 0, 0},                        // rest
                        {4.0f, -1.5656f, 0.3832f, 0.0785f, 0.08f, 0, 0},
                        {9.0f, -1.5656f, 0.3832f, 0.0785f, 0.08f, -0.02f, 0},
                        {12.0f, -1.3254f, 0.7664f, 0.1969f, -0.08f, 0.4f, 0},
                        {14.0f, -1.3254f, 0.7664f, 0.1969f, -0.08f, 0.4f, 0},
                        {16.0f, 0, 0, 0, 0, 0, 0},                    // rest
                },
                new float[][]{
                        {0, 0, 0, 0, 0, -0.35f, 0},
                        {7.0f, -1.5656f, -0.3832f, -0.0785f, -0.08f, 0, 0},
                        {9.0f, -1.5656f, -0.3832f, -0.0785f, -0.08f, -0.02f, 0},
                        {12.0f, -1.3254f, -0.7664f, -0.1969f, 0.08f, 0.4f, 0},
                        {14.0f, -1.3254f, -0.7664f, -0.1969f, 0.08f, 0.4f, 0},
                        {16.0f, 0, 0, 0, 0, -0.35f, 0},
                }, false),

        /** THROUGH_WEAPON (10 ticks): the held weapon is drawn in the main hand meanwhile. */
        THROUGH_WEAPON(10,
                new float[][]{
                        {0, 0, 0, 0, 0, 0, 0},                        // rest
                        {2.5f, -1.3254f, 0.7664f, 0.1969f, -0.08f, 0.4f, 0},
                        {3.5f, -1.3254f, 0.7664f, 0.1969f, -0.08f, 0.42f, 0},
                        {6.0f, -1.418f, 0.3504f, 0.0926f, 0, 0.02f, 0},
                        {8.0f, -1.418f, 0.3504f, 0.0926f, 0, 0.02f, 0},
                        {10.0f, 0, 0, 0, 0, 0, 0},                    // rest
                },
                new float[][]{
                        {0, 0, 0, 0, 0, -0.35f, 0},
                        {2.5f, -1.3254f, -0.7664f, -0.1969f, 0.08f, 0.4f, 0},
                        {3.5f, -1.3254f, -0.7664f, -0.1969f, 0.08f, 0.42f, 0},
                        {6.0f, -1.418f, -0.3504f, -0.0926f, 0, 0.02f, 0},
                        {8.0f, -1.418f, -0.3504f, -0.0926f, 0, 0.02f, 0},
                        {10.0f, 0, 0, 0, 0, -0.35f, 0},
                }, false),

        /** ROLLING_GROUND (26 ticks). */
        ROLLING_GROUND(26,
                new float[][]{
                        {0, 0, 0, 0, 0, 0, 0},                        // rest
                        {4.0f, -1.2047f, 0.9176f, 0.3047f, 0f, 0.05f, 0},
                        {11.0f, -1.2047f, 0.9176f, 0.3047f, 0f, 0.09f, 0},
                        {13.0f, -1.2047f, 0.9176f, 0.3047f, 0f, 0f, 0},
                        {16.0f, -1.3254f, 0.7664f, 0.1969f, -0.08f, 0.4f, 0},
                        {20.0f, -1.5656f, 0.3832f, 0.0785f, 0.08f, -0.04f, 0},
                        {23.0f, -1.5656f, 0.3832f, 0.0785f, 0.08f, 0, 0},
                        {26.0f, 0, 0, 0, 0, 0, 0},                    // rest
                },
                new float[][]{
                        {0, 0, 0, 0, 0, -0.35f, 0},
                        {4.0f, -1.2047f, -0.9176f, -0.3047f, 0f, 0.05f, 0},
                        {11.0f, -1.2047f, -0.9176f, -0.3047f, 0f, 0.09f, 0},
                        {13.0f, -1.2047f, -0.9176f, -0.3047f, 0f, 0f, 0},
                        {16.0f, -1.3254f, -0.7664f, -0.1969f, 0.08f, 0.4f, 0},
                        {20.0f, -1.5656f, -0.3832f, -0.0785f, -0.08f, -0.04f, 0},
                        {23.0f, -1.5656f, -0.3832f, -0.0785f, -0.08f, 0, 0},
                        {26.0f, 0, 0, 0, 0, -0.35f, 0},
                }, false);

        /**
         * Track length in ticks; in each gesture it equals the tick of the last row of both
         * tables, for example 26 for ROLLING_GROUND.
         */
        final int ticks;
        /**
         * The two arms of the track - {@link com.garrezo.akumalib.client.firstperson.ArmGestures}
         * plays each onto its own arm.
         */
        final float[][] right, left;
        /**
         * True only for TUNNEL_PUSH. Its tick-20 rows equal its tick-0 rows on both arms, so
         * wrapping to the start causes no jump. Its right arm reaches out at tick 15 and its left
         * at tick 5, half a loop apart.
         */
        final boolean loops;

        /**
         * Keeps the given arrays as they are, so the accessors hand out these same tables.
         */
        Gesture(int ticks, float[][] right, float[][] left, boolean loops) {
            this.ticks = ticks;
            this.right = right;
            this.left = left;
            this.loops = loops;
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

        public boolean loops() {
            return loops;
        }
    }

    /** Scale of the weapon drawn in the hand during THROUGH_WEAPON. */
    private static final float WEAPON_SIZE = 1.1f;

    /**
     * Maps each of the five Oshi animation ids to its gesture; Map.of rejects duplicate keys, so
     * each id selects exactly one track.
     */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.of(
            MissingAnimations.OSHI_TUNNEL_START, Gesture.TUNNEL_START,
            MissingAnimations.OSHI_TUNNEL_PUSH, Gesture.TUNNEL_PUSH,
            MissingAnimations.OSHI_UPTURN, Gesture.UPTURN,
            MissingAnimations.OSHI_THROUGH_WEAPON, Gesture.THROUGH_WEAPON,
            MissingAnimations.OSHI_ROLLING_GROUND, Gesture.ROLLING_GROUND)) {

        // Answers true for every gesture, the looping TUNNEL_PUSH included.
        @Override
        protected boolean endsWithAnimation(Gesture gesture) {
            return true;
        }

        @Override
        protected void dress(Arm arm) {
            // Draws the held weapon in the main hand while THROUGH_WEAPON plays.
            ItemStack held = arm.player().m_21205_();
            // Draws only for the main-hand arm, only while ARMS reports THROUGH_WEAPON as playing,
            // and only when the held stack is not empty; every other call leaves the arm's stack
            // untouched.
            if (ARMS.playing() == Gesture.THROUGH_WEAPON && arm.mainHand() && !held.m_41619_()) {
                PoseStack stack = arm.stack();
                // Paired with the pop at the end of the block, so the weapon's transforms do not
                // carry over into whatever the arm renders afterwards.
                stack.m_85836_();
                // Move to the hand, then keep only its position and tilt the weapon from there.
                arm.part().m_104299_(stack);
                // Applied after the hand part's own transform. It offsets one sixteenth sideways,
                // +1/16 for the left arm and -1/16 for the right, and 0.625 along the second axis.
                stack.m_252880_((float) (arm.side() == HumanoidArm.LEFT ? 1 : -1) / 16,
                        0.625f, 0.0f);
                // Captures only the translation of the current pose matrix. Rebuilding that matrix
                // as identity plus this translation drops the arm's rotation and scale, and the
                // entry's second matrix is reset to identity to match.
                Vector3f upright = stack.m_85850_().m_252922_().getTranslation(new Vector3f());
                stack.m_85850_().m_252922_().identity().translate(upright);
                stack.m_85850_().m_252943_().identity();
                // From here the steps work in an unrotated frame at the hand: shift by -0.33 on
                // the second axis, turn -135 degrees, then scale uniformly by WEAPON_SIZE.
                stack.m_252880_(0.0f, -0.33f, 0.0f);
                stack.m_252781_(Axis.f_252403_.m_252977_(-135.0f));
                stack.m_85841_(WEAPON_SIZE, WEAPON_SIZE, WEAPON_SIZE);
                // Renders the held stack with no display-context transform, using the arm's light
                // and buffers, the default overlay, and the player's level and id.
                Minecraft.m_91087_().m_91291_().m_269128_(held, ItemDisplayContext.NONE,
                        arm.light(), OverlayTexture.f_118083_, stack, arm.buffers(),
                        arm.player().m_9236_(), arm.player().m_19879_());
                stack.m_85849_();
            }
        }
    };

    private OshiFirstPerson() {}
}

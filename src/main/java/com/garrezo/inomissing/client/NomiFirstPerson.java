/*
 * Supplies first-person arm poses for the nomi animations: each Gesture holds a tick count and
 * keyframe tables for the right arm and, for some gestures, the left arm. ARMS maps animation keys
 * to gestures for the ArmGestures base and overrides three methods. gestureFor swaps INFUSION for
 * INFUSION_SWAPPED when the local player holds the fruit in the main hand, time records the
 * gesture and tick being played, and dress draws the matching NomiHands picture on the arm. dress
 * reads whatever time last recorded, so it depends on time having run for the current gesture.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;

public final class NomiFirstPerson {
    /* keyframes per arm: each row is a tick followed by six pose values */
    public enum Gesture implements ArmGesture {
        /**
         * In every table the first row is at tick 0 and the last row is at the gesture's tick
         * count, 14 here; left is null here and in ANALYSIS, so these two have right-arm keyframes
         * only.
         */
        SYRINGE(14, new float[][]{
                {0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {3f, -.55f, .2f, 0f, 0f, .05f, 0f},
                {5f, -.95f, .12f, 0f, -.02f, .1f, -.06f},
                {6f, -.92f, .1f, 0f, -.02f, .1f, -.08f},
                {10f, -.92f, .1f, 0f, -.02f, .1f, -.06f},
                {11f, -.8f, .14f, 0f, 0f, .08f, 0f},
                {14f, 0f, 0f, 0f, 0f, 0f, 0f}
        }, null),
        /**
         * dress returns early for ANALYSIS, so this gesture only moves the arm and draws no
         * picture.
         */
        ANALYSIS(16, new float[][]{
                {0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {4f, -.55f, 0f, 0.85f, 0.05f, 0.32f, 0f},
                {6f, -.6f, 0f, 0.95f, 0.06f, 0.38f, 0f},
                {12f, -.58f, 0f, 0.92f, 0.06f, 0.36f, 0f},
                {16f, 0f, 0f, 0f, 0f, 0f, 0f}
        }, null),
        /**
         * Paired rows hold a pose: the right arm stays at the same values from tick 14 to 40 and
         * again from 48 to 54. The left table starts with -0.35 in its fifth pose value, where the
         * right table starts at zero.
         */
        SMILE_MAKING(60, new float[][]{
                {0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {8f, -.2f, -.33f, 0f, -.08f, .1f, 0f},
                {12f, -.24f, -.39f, 0f, -.13f, .1f, 0f},
                {14f, -.25f, -.4f, 0f, -.15f, .1f, 0f},
                {40f, -.25f, -.4f, 0f, -.15f, .1f, 0f},         // hold
                {44f, -.15f, -.3f, 0f, -.02f, .08f, 0f},
                {48f, -.6f, .45f, 0f, -.1f, .1f, 0f},
                {54f, -.6f, .45f, 0f, -.1f, .1f, 0f},           // hold
                {56f, -.5f, .3f, 0f, 0f, .05f, 0f},
                {60f, 0f, 0f, 0f, 0f, 0f, 0f}
        }, new float[][]{
                {0f, 0f, 0f, 0f, 0f, -0.35f, 0f},
                {8f, -.62f, -.45f, 0f, .1f, .1f, 0f},
                {54f, -.62f, -.45f, 0f, .1f, .1f, 0f},          // hold
                {56f, -.8f, -.35f, 0f, .1f, .15f, 0f},
                {60f, -1.05f, -.25f, 0f, .08f, .2f, 0f}
        }),
        /**
         * Both tables hold from tick 8 (the right arm) or 42 (the left arm) to 48, then ease back
         * by tick 60 to their own tick-0 rows.
         */
        INFUSION(60, new float[][]{
                {0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {8f, -.1f, -.8f, 0f, -.05f, .12f, 0f},
                {48f, -.1f, -.8f, 0f, -.05f, .12f, 0f},         // hold
                {52f, -.25f, -.8f, 0f, -.05f, .16f, 0f},
                {56f, -.45f, -.7f, 0f, -.03f, .18f, 0f},
                {60f, 0f, 0f, 0f, 0f, 0f, 0f}
        }, new float[][]{
                {0f, 0f, 0f, 0f, 0f, -0.35f, 0f},
                {8f, -.7f, -.1f, -.1f, .1f, .05f, -.1f},
                {14f, -1f, -.2f, -.2f, .16f, .2f, -.15f},
                {20f, -1f, -.4f, 0f, .16f, .1f, -.15f},
                {26f, -1f, -.4f, -.2f, .12f, .15f, -.15f},
                {42f, -1f, -.4f, -.4f, .08f, .2f, -.15f},
                {48f, -1f, -.4f, -.4f, .08f, .2f, -.15f},       // hold
                {52f, -.8f, -.3f, -.2f, .08f, .05f, -.05f},
                {56f, -.4f, -.1f, 0f, .05f, -.15f, 0f},
                {60f, 0f, 0f, 0f, 0f, -0.35f, 0f}
        }),
        /* INFUSION with the arms swapped; chosen by gestureFor, not mapped
         * to an animation */
        INFUSION_SWAPPED(60, new float[][]{
                {0f, 0f, 0f, 0f, 0f, -0.35f, 0f},
                {8f, -.7f, -.1f, -.1f, -.1f, .05f, -.1f},
                {14f, -1f, -.2f, -.2f, -.16f, .2f, -.15f},
                {20f, -1f, -.4f, 0f, -.16f, .1f, -.15f},
                {26f, -1f, -.4f, -.2f, -.12f, .15f, -.15f},
                {42f, -1f, -.4f, -.4f, -.08f, .2f, -.15f},
                {48f, -1f, -.4f, -.4f, -.08f, .2f, -.15f},
                {52f, -.8f, -.3f, -.2f, -.08f, .05f, -.05f},
                {56f, -.4f, -.1f, 0f, -.05f, -.15f, 0f},
                {60f, 0f, 0f, 0f, 0f, -0.35f, 0f}
        }, new float[][]{
                {0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {8f, -.1f, -.8f, 0f, .05f, .12f, 0f},
                {48f, -.1f, -.8f, 0f, .05f, .12f, 0f},
                {52f, -.25f, -.8f, 0f, .05f, .16f, 0f},
                {56f, -.45f, -.7f, 0f, .03f, .18f, 0f},
                {60f, 0f, 0f, 0f, 0f, 0f, 0f}
        }),
        /**
         * The right arm holds from tick 16 to 46 and the left from 10 to 46, then both return to
         * their tick-0 rows by tick 60.
         */
        GRAFT_SELF(60, new float[][]{
                {0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {10f, -.5f, -.4f, 0f, -.06f, .16f, 0f},
                {14f, -.58f, -.48f, 0f, -.09f, .15f, -.03f},
                {16f, -.6f, -.5f, 0f, -.1f, .14f, -.04f},
                {46f, -.6f, -.5f, 0f, -.1f, .14f, -.04f},       // hold
                {50f, -.45f, -.3f, 0f, -.04f, .1f, 0f},
                {60f, 0f, 0f, 0f, 0f, 0f, 0f}
        }, new float[][]{
                {0f, 0f, 0f, 0f, 0f, -0.35f, 0f},
                {10f, -.55f, -.7f, 0f, .14f, .02f, 0f},
                {46f, -.55f, -.7f, 0f, .14f, .02f, 0f},         // hold
                {50f, -.62f, -.62f, 0f, .12f, .06f, 0f},
                {53f, -.72f, -.55f, 0f, .12f, .10f, 0f},
                {56f, -.6f, -.55f, 0f, .12f, .06f, 0f},
                {60f, 0f, 0f, 0f, 0f, -0.35f, 0f}
        }),
        /**
         * The right arm holds from tick 16 to 46 and the left from 10 to 49, so the left starts
         * its return a few ticks later.
         */
        GRAFT_OTHER(60, new float[][]{
                {0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {10f, -.55f, .2f, 0f, 0f, .05f, 0f},
                {12f, -.7f, .16f, 0f, -.01f, .08f, -.02f},
                {16f, -.95f, .12f, 0f, -.02f, .1f, -.08f},
                {46f, -.95f, .12f, 0f, -.02f, .1f, -.08f},      // hold
                {49f, -.8f, .14f, 0f, 0f, .08f, 0f},
                {60f, 0f, 0f, 0f, 0f, 0f, 0f}
        }, new float[][]{
                {0f, 0f, 0f, 0f, 0f, -0.35f, 0f},
                {10f, -.92f, -.1f, 0f, .04f, .1f, -.06f},
                {49f, -.92f, -.1f, 0f, .04f, .1f, -.06f},       // hold
                {56f, -.4f, -.05f, 0f, .02f, -.1f, 0f},
                {60f, 0f, 0f, 0f, 0f, -0.35f, 0f}
        });

        /**
         * The gesture's length in ticks; the last row of each table sits at this tick.
         */
        final int ticks;
        /**
         * Rows of seven floats: index 0 is the tick, indices 1 to 6 the pose values.
         */
        final float[][] right;
        /**
         * May be null, as for SYRINGE and ANALYSIS.
         */
        final float[][] left;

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
     * Map.of rejects null or duplicate keys and takes at most ten pairs. Both infusion animations
     * map to INFUSION, so each goes through the swap check in gestureFor.
     */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.of(
            MissingAnimations.NOMI_SYRINGE, Gesture.SYRINGE,
            MissingAnimations.NOMI_ANALYSIS, Gesture.ANALYSIS,
            MissingAnimations.NOMI_SMILE_MAKING, Gesture.SMILE_MAKING,
            MissingAnimations.NOMI_INFUSION, Gesture.INFUSION,
            MissingAnimations.NOMI_INFUSION_MIRRORED, Gesture.INFUSION,
            MissingAnimations.NOMI_GRAFT_SELF, Gesture.GRAFT_SELF,
            MissingAnimations.NOMI_GRAFT_OTHER, Gesture.GRAFT_OTHER
    )) {
        /* infusion swaps arms when the local player holds the fruit in the
         * main hand */
        @Override
        protected Gesture gestureFor(Animation<?, ?> animation) {
            // The base lookup comes first; only an INFUSION result can be replaced.
            Gesture gesture = super.gestureFor(animation);
            // The client's local player field may be null, which the check below guards.
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            // Example: with NOMI_INFUSION_MIRRORED playing and the fruit in the main hand, the
            // lookup gives INFUSION, the player is non-null, and fruitInMainHand is true, so
            // INFUSION_SWAPPED is returned. Its right and left tables are INFUSION's left and
            // right tables with the fourth pose value negated, for example 0.1 becoming -0.1 at
            // tick 8.
            return gesture == Gesture.INFUSION && player != null && NomiHands.fruitInMainHand(player)
                    ? Gesture.INFUSION_SWAPPED : gesture;
        }

        /* remembers the playing gesture and tick for dress */
        private Gesture drawing;
        // Both fields belong to the single ARMS instance, so they hold the last gesture and tick
        // passed to time for any player, not one pair per player; drawing starts null, so dress
        // draws nothing until time has run.
        private float drawingTick;

        @Override
        protected float time(AbstractClientPlayer player, Gesture gesture, float tick) {
            // Every call overwrites the previous gesture and tick.
            this.drawing = gesture;
            this.drawingTick = tick;
            // Returns tick unchanged, so the base's timing is not rescaled; recording is the only
            // effect.
            return tick;
        }

        protected void dress(Arm arm) {
            // A null drawing means time has not run on this instance yet.
            if (this.drawing == null || this.drawing == Gesture.ANALYSIS) {
                /* analysis draws nothing on the arm */
                return;
            }

            /* pick the hand drawing that matches the arm gesture */
            NomiHands.Gesture face = this.drawing == Gesture.SYRINGE
                    ? NomiHands.Gesture.SYRINGE
                    : this.drawing == Gesture.GRAFT_SELF
                            ? NomiHands.Gesture.GRAFT_SELF
                            : this.drawing == Gesture.GRAFT_OTHER
                                    ? NomiHands.Gesture.GRAFT_OTHER
                                    : this.drawing == Gesture.INFUSION || this.drawing == Gesture.INFUSION_SWAPPED
                                            ? NomiHands.Gesture.INFUSION
                                            : NomiHands.Gesture.SMILE_MAKING;
            // This call must stay paired with the m_85849_ below, with the part transform and the
            // draw between them.
            arm.stack().m_85836_();
            // Applies the arm part's m_104299_ to the arm's stack so the picture is drawn on that
            // part.
            arm.part().m_104299_(arm.stack());
            // Passes the recorded tick rather than a new one, so the picture advances with the arm
            // keyframes; any gesture not matched above, in practice SMILE_MAKING, gets the
            // SMILE_MAKING picture.
            NomiHands.drawOnArm(arm.stack(), arm.buffers(), arm.light(), arm.player(),
                    face, this.drawingTick, arm.mainHand(), arm.side(), true);
            arm.stack().m_85849_();
        }
    };

    /**
     * The class is only a holder for Gesture and ARMS, so it is never instantiated.
     */
    private NomiFirstPerson() {
    }
}

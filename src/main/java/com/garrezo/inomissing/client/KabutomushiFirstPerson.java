/*
 * Supplies first-person arm poses for the Kabutomushi heavy morph's abilities. Each gesture
 * carries keyframe tables for the right and left arm, and ARMS maps the mod's animations onto
 * those gestures. ARMS hands out a gesture only while the heavy morph is active on the local
 * player. Its dress method draws the morph's graft over an arm under a matching condition, checked
 * against that arm's own player.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.partials.KabutomushiHeavyModel;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * First-person arm gestures for the Kabutomushi heavy morph's abilities.
 */
public final class KabutomushiFirstPerson {

    /**
     * Each table row starts with a time running from 0 up to the gesture's tick count, followed by
     * six pose values. The left table mostly mirrors the right one, with its second, third and
     * fourth pose values negated, and its rest rows carry -0.35 in the fifth value.
     */
    public enum Gesture implements ArmGesture {
        /**
         * The arms alternate: the right arm takes its -1.524 pose at ticks 1, 7 and 13, and the
         * left arm at 4, 10 and 16. Between those ticks each arm holds the other pose, and both
         * return to rest at tick 18.
         */
        FOUR_ARM_RUSH(18,
                new float[][] {
                        {0, 0, 0, 0, 0, 0, 0},
                        {1, -1.524f, 0.2057f, 0.0108f, 0f, 0.25f, -0.06f},
                        {2.6f, -1.6453f, 0.5684f, 0.1688f, 0.15f, 0f, 0f},
                        {4, -1.6453f, 0.5684f, 0.1688f, 0.15f, 0f, 0f},
                        {5.6f, -1.6453f, 0.5684f, 0.1688f, 0.15f, 0f, 0f},
                        {7, -1.524f, 0.2057f, 0.0108f, 0f, 0.25f, -0.06f},
                        {8.6f, -1.6453f, 0.5684f, 0.1688f, 0.15f, 0f, 0f},
                        {10, -1.6453f, 0.5684f, 0.1688f, 0.15f, 0f, 0f},
                        {11.6f, -1.6453f, 0.5684f, 0.1688f, 0.15f, 0f, 0f},
                        {13, -1.524f, 0.2057f, 0.0108f, 0f, 0.25f, -0.06f},
                        {14.6f, -1.6453f, 0.5684f, 0.1688f, 0.15f, 0f, 0f},
                        {16, -1.6453f, 0.5684f, 0.1688f, 0.15f, 0f, 0f},
                        {17.6f, -1.6453f, 0.5684f, 0.1688f, 0.15f, 0f, 0f},
                        {18, 0, 0, 0, 0, 0, 0},
                },
                new float[][] {
                        {0, 0, 0, 0, 0, -0.35f, 0},
                        {1, -1.6453f, -0.5684f, -0.1688f, -0.15f, 0f, 0f},
                        {2.6f, -1.6453f, -0.5684f, -0.1688f, -0.15f, 0f, 0f},
                        {4, -1.524f, -0.2057f, -0.0108f, 0f, 0.25f, -0.06f},
                        {5.6f, -1.6453f, -0.5684f, -0.1688f, -0.15f, 0f, 0f},
                        {7, -1.6453f, -0.5684f, -0.1688f, -0.15f, 0f, 0f},
                        {8.6f, -1.6453f, -0.5684f, -0.1688f, -0.15f, 0f, 0f},
                        {10, -1.524f, -0.2057f, -0.0108f, 0f, 0.25f, -0.06f},
                        {11.6f, -1.6453f, -0.5684f, -0.1688f, -0.15f, 0f, 0f},
                        {13, -1.6453f, -0.5684f, -0.1688f, -0.15f, 0f, 0f},
                        {14.6f, -1.6453f, -0.5684f, -0.1688f, -0.15f, 0f, 0f},
                        {16, -1.524f, -0.2057f, -0.0108f, 0f, 0.25f, -0.06f},
                        {17.6f, -1.6453f, -0.5684f, -0.1688f, -0.15f, 0f, 0f},
                        {18, 0, 0, 0, 0, -0.35f, 0},
                }),
        SHELL_GUARD(3,
                new float[][] { {0, 0, 0, 0, 0, 0, 0}, {3, -1.8949f, 0.1395f, 0.0797f, -0.08f, 0.2f, 0f} },
                new float[][] { {0, 0, 0, 0, 0, -0.35f, 0}, {3, -1.8949f, -0.1395f, -0.0797f, 0.08f, 0.2f, 0f} }),
        /**
         * Moves to one pose at 3.5, reaches a second pose by 4.5 in which the second and third
         * values have changed sign, holds it until tick 6, and is back at the rest row by tick 10.
         */
        HORN_TOSS(10,
                new float[][] {
                        {0, 0, 0, 0, 0, 0, 0},
                        {3.5f, -2.4246f, -1.4414f, -0.1705f, 0.15f, 0.6f, 0f},
                        {4.5f, -1.1777f, 1.1063f, 0.2883f, 0.15f, 0.35f, 0f},
                        {6, -1.1777f, 1.1063f, 0.2883f, 0.15f, 0.35f, 0f},
                        {10, 0, 0, 0, 0, 0, 0},
                },
                new float[][] {
                        {0, 0, 0, 0, 0, -0.35f, 0},
                        {3.5f, -2.4246f, 1.4414f, 0.1705f, -0.15f, 0.6f, 0f},
                        {4.5f, -1.1777f, -1.1063f, -0.2883f, -0.15f, 0.35f, 0f},
                        {6, -1.1777f, -1.1063f, -0.2883f, -0.15f, 0.35f, 0f},
                        {10, 0, 0, 0, 0, -0.35f, 0},
                }),
        /**
         * From tick 2 to 12 both arms share identical pose values, so the sides differ only in the
         * left arm's rest value.
         */
        BEETLE_UPPER(14,
                new float[][] {
                        {0, 0, 0, 0, 0, 0, 0},
                        {2, 0, 0, 0, 0, -0.9f, 0.2f},
                        {12, 0, 0, 0, 0, -0.9f, 0.2f},
                        {14, 0, 0, 0, 0, 0, 0},
                },
                new float[][] {
                        {0, 0, 0, 0, 0, -0.35f, 0},
                        {2, 0, 0, 0, 0, -0.9f, 0.2f},
                        {12, 0, 0, 0, 0, -0.9f, 0.2f},
                        {14, 0, 0, 0, 0, -0.35f, 0},
                }),
        /**
         * Uses the same pose values as BEETLE_UPPER's hold, reached at tick 3, with no row
         * returning to rest.
         */
        HORN_DIVE(3,
                new float[][] {
                        {0, 0, 0, 0, 0, 0, 0},
                        {3, 0, 0, 0, 0, -0.9f, 0.2f},
                },
                new float[][] {
                        {0, 0, 0, 0, 0, -0.35f, 0},
                        {3, 0, 0, 0, 0, -0.9f, 0.2f},
                }),
        ;

        /**
         * Length of the gesture in ticks; it matches the time in the last row of both of its
         * tables.
         */
        final int ticks;
        final float[][] right;
        final float[][] left;

        Gesture(int ticks, float[][] right, float[][] left) {
            this.ticks = ticks;
            this.right = right;
            this.left = left;
        }

        public int ticks() { return this.ticks; }
        public float[][] right() { return this.right; }
        public float[][] left() { return this.left; }

        /**
         * True for exactly the two gestures whose tables end away from the rest row instead of
         * returning to it.
         */
        public boolean held() { return this == SHELL_GUARD || this == HORN_DIVE; }
    }

    /**
     * HORN_DIVE serves two keys, which Map.of allows, since only a repeated key makes it throw.
     */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<Gesture>(Map.of(
            MissingAnimations.KABUTO_SHELL_GUARD, Gesture.SHELL_GUARD,
            MissingAnimations.KABUTO_BEETLE_UPPER, Gesture.BEETLE_UPPER,
            MissingAnimations.KABUTO_FOUR_ARM_RUSH, Gesture.FOUR_ARM_RUSH,
            MissingAnimations.KABUTO_HORN_TOSS, Gesture.HORN_TOSS,
            MissingAnimations.KABUTO_HORN_DIVE, Gesture.HORN_DIVE,
            // The charge reuses the dive's pose.
            MissingAnimations.KABUTO_GREAT_HORN_CHARGE, Gesture.HORN_DIVE
    )) {
        @Override
        protected Gesture gestureFor(Animation<?, ?> animation) {
            // Only while the heavy morph is active on the local player.
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            // Yields null instead of the mapped gesture when there is no local player or the heavy
            // morph isn't active on that player.
            return player != null && MissingMorphs.KABUTOMUSHI_HEAVY.get().isActive(player)
                    ? super.gestureFor(animation)
                    : null;
        }

        // Answers true for every gesture, the held ones included.
        @Override protected boolean endsWithAnimation(Gesture gesture) { return true; }

        protected void dress(ArmGestures.Arm arm) {
            // The graft is drawn only when the renderer registered for the heavy morph is a
            // KabutomushiHeavyModel and the morph is active on the arm's own player.
            if (ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.KABUTOMUSHI_HEAVY.get()) instanceof KabutomushiHeavyModel model
                    && MissingMorphs.KABUTOMUSHI_HEAVY.get().isActive(arm.player())) {
                model.renderGraftOn(arm.player(), arm.part(), arm.side(), arm.stack(), arm.buffers(), arm.light(), null);
            }
        }
    };

    private KabutomushiFirstPerson() {
    }
}

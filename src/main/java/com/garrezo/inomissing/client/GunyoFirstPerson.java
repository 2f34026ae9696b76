/*
 * Defines five first-person arm gestures for Gunyo-Gunyo as tables of timed rows, one table per
 * arm, and registers them in ARMS keyed by animation id. Each row starts with a time that runs
 * from 0 up to the gesture's tick count, followed by six values. Most left tables repeat the right
 * rows with the third to fifth entries negated, and rest at -0.40 in the sixth. ArmGestures reads
 * ticks(), right(), left() and held() from each constant. The dress hook on ARMS draws a clay
 * morning star on the main hand while CLAY_WEAPON plays.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.items.ClayMorningStarItem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Quaternionf;

/**
 * Gunyo-Gunyo's first-person arm gestures.
 */
public final class GunyoFirstPerson {

    /**
     * The last row time of every table equals its constant's tick count (16, 20, 12, 16, 20), so a
     * new gesture's rows should end at its ticks value.
     */
    public enum Gesture implements ArmGesture {
        CLAY_WALL(16,
            new float[][]{
                {0f, 0, 0, 0, 0, 0, 0},
                {2f, -0.35f, 0f, 0.06f, 0.04f, -0.02f, 0f},
                {6f, -0.60f, 0f, 0.12f, 0.08f, 0.16f, 0f},
                {10f, -0.78f, 0f, 0.16f, 0.10f, 0.21f, 0f},
                {13f, -0.76f, 0f, 0.16f, 0.10f, 0.20f, 0f},
                {16f, 0, 0, 0, 0, 0, 0}},
            new float[][]{
                {0f, 0, 0, 0, 0, -0.40f, 0f},
                {2f, -0.35f, -0f, -0.06f, -0.04f, -0.02f, 0f},
                {6f, -0.60f, -0f, -0.12f, -0.08f, 0.16f, 0f},
                {10f, -0.78f, -0f, -0.16f, -0.10f, 0.21f, 0f},
                {13f, -0.76f, -0f, -0.16f, -0.10f, 0.20f, 0f},
                {16f, 0, 0, 0, 0, -0.40f, 0f}}),

        /**
         * Unlike CLAY_WALL and NYUDO, the final row at tick 20 holds nonzero values instead of
         * going back to the rest row.
         */
        SU_CHARGE(20,
            new float[][]{
                {0f, 0, 0, 0, 0, 0, 0},
                {2f, -1.25f, 0.10f, 0.04f, -0.16f, 0.14f, 0f},
                {20f, -1.25f, 0.42f, 0.04f, 0.16f, 0.18f, 0.04f}},
            new float[][]{
                {0f, 0, 0, 0, 0, -0.40f, 0f},
                {2f, -1.25f, -0.10f, -0.04f, 0.16f, 0.14f, 0f},
                {20f, -1.25f, -0.42f, -0.04f, -0.16f, 0.18f, 0.04f}}),

        /**
         * Starts from a raised row close to SU_CHARGE's end (-1.25, with 0.30 against SU_CHARGE's
         * 0.42) rather than from rest.
         */
        SU_RELEASE(12,
            new float[][]{
                {0f, -1.25f, 0.30f, 0.04f, 0.04f, 0.16f, 0.02f},
                {2f, -1.20f, 0.50f, 0.04f, 0.24f, 0.18f, -0.22f},
                {7f, -1.20f, 0.48f, 0.04f, 0.22f, 0.18f, -0.18f},
                {12f, 0, 0, 0, 0, 0, 0}},
            new float[][]{
                {0f, -1.25f, -0.30f, -0.04f, -0.04f, 0.16f, 0.02f},
                {2f, -1.20f, -0.50f, -0.04f, -0.24f, 0.18f, -0.22f},
                {7f, -1.20f, -0.48f, -0.04f, -0.22f, 0.18f, -0.18f},
                {12f, 0, 0, 0, 0, -0.40f, 0f}}),

        NYUDO(16,
            new float[][]{
                {0f, 0, 0, 0, 0, 0, 0},
                {2f, -1.50f, 0.20f, 0.05f, 0.02f, 0.10f, -0.12f},
                {5f, -1.67f, 0.40f, 0.05f, 0.12f, 0.13f, 0f},
                {10f, -1.67f, 0.44f, 0.05f, 0.15f, 0.13f, 0f},
                {16f, 0, 0, 0, 0, 0, 0}},
            new float[][]{
                {0f, 0, 0, 0, 0, -0.40f, 0f},
                {2f, -1.50f, -0.20f, -0.05f, -0.02f, 0.10f, -0.12f},
                {5f, -1.67f, -0.40f, -0.05f, -0.12f, 0.13f, 0f},
                {10f, -1.67f, -0.44f, -0.05f, -0.15f, 0.13f, 0f},
                {16f, 0, 0, 0, 0, -0.40f, 0f}}),

        // While this plays, the main hand also renders the clay morning star
        // item when it is held (see dress below).
        CLAY_WEAPON(20,
            new float[][]{
                {0f, 0, 0, 0, 0, 0, 0},
                {3f, -0.30f, -0.25f, 0.0f, -0.30f, 0.16f, -0.05f},
                {5f, -0.33f, -0.25f, 0.0f, -0.30f, 0.16f, -0.05f},
                {6.5f, -0.30f, -0.25f, 0.0f, -0.30f, 0.16f, -0.05f},
                {8f, -0.33f, -0.25f, 0.0f, -0.30f, 0.16f, -0.05f},
                {10f, -0.30f, -0.25f, 0.0f, -0.30f, 0.16f, -0.05f},
                {16f, -0.9422f, 0.7322f, -1.2996f, 0.3414f, 0.1178f, 0.4752f},
                {20f, -0.9422f, 0.7322f, -1.2996f, 0.3414f, 0.1178f, 0.4752f}},
            new float[][]{
                {0f, 0, 0, 0, 0, -0.40f, 0f},
                {3f, -1.05f, 0.55f, 0.0f, 0.14f, 0.16f, 0f},
                {5f, -1.05f, 0.62f, 0.0f, 0.20f, 0.12f, 0f},
                {6.5f, -1.05f, 0.56f, 0.0f, 0.16f, 0.15f, 0f},
                {8f, -1.05f, 0.62f, 0.0f, 0.20f, 0.12f, 0f},
                {10f, -0.8f, 0.3f, 0.0f, 0.05f, -0.10f, 0f},
                {16f, 0, 0, 0, 0, -0.40f, 0f},
                {20f, 0, 0, 0, 0, -0.40f, 0f}})
        ;

        final int ticks;
        /**
         * right() and left() return these same arrays, so every caller shares them.
         */
        final float[][] right, left;

        Gesture(int ticks, float[][] right, float[][] left) {
            this.ticks = ticks;
            this.right = right;
            this.left = left;
        }

        @Override public int ticks() {
            return ticks;
        }

        @Override public float[][] right() {
            return right;
        }

        @Override public float[][] left() {
            return left;
        }

        /**
         * True only for SU_CHARGE; every other Gunyo gesture reports false.
         */
        @Override public boolean held() {
            return this == SU_CHARGE;
        }
    }

    // Rotation of the clay morning star on the hand bone; the y and z parts
    // are mirrored for the left hand.
    private static final float[] STAR_TURN = {-0.189844f, 0.796850f, -0.557960f, 0.13293f};
    /**
     * Once arm.time() reaches 3, the clamp pins the ramp input at 1, so the star's scale settles
     * at STAR_GROW times smooth(1).
     */
    private static final float STAR_GROW = 3.0f;
    // Translation of the clay morning star on the hand bone; x is mirrored
    // for the left hand.
    private static final float STAR_X = 0.00146f;
    private static final float STAR_Y = 0.63003f;
    private static final float STAR_Z = 0.01209f;

    /**
     * Map.of rejects duplicate keys, so mapping two gestures to one animation id fails when the
     * class initialises.
     */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<Gesture>(Map.of(
        MissingAnimations.GUNYO_CLAY_WALL, Gesture.CLAY_WALL,
        MissingAnimations.GUNYO_SU_CHARGE, Gesture.SU_CHARGE,
        MissingAnimations.GUNYO_SU_RELEASE, Gesture.SU_RELEASE,
        MissingAnimations.GUNYO_NYUDO, Gesture.NYUDO,
        MissingAnimations.GUNYO_CLAY_WEAPON, Gesture.CLAY_WEAPON)) {

        @Override
        protected void dress(Arm arm) {
            ItemStack itemStack = arm.player().m_21205_();
            // Leaves without touching the pose unless CLAY_WEAPON is playing, this arm is the main
            // hand, and the main-hand stack holds a ClayMorningStarItem, so the off-hand arm never
            // draws the star.
            if (playing() != Gesture.CLAY_WEAPON || !arm.mainHand()
                || !(itemStack.m_41720_() instanceof ClayMorningStarItem)) return;
            boolean left = arm.side() == HumanoidArm.LEFT;
            float sign = left ? -1f : 1f;
            // Grows from nothing over the first three ticks.
            float scale = STAR_GROW * smooth(Mth.m_14036_(arm.time() / 3f, 0f, 1f));
            // Returns before anything is pushed, so each push below is matched by the pop at the
            // end.
            if (scale <= 0f) return;
            PoseStack pose = arm.stack();
            // Keeps the hand-part, offset, rotation and scale changes local, so the final pop
            // undoes them for later drawing.
            pose.m_85836_();
            arm.part().m_104299_(pose);
            // Mirrored on the left hand.
            pose.m_252880_(sign * STAR_X, STAR_Y, STAR_Z);
            // Negating the quaternion's y and z while keeping x and w reflects the rotation
            // through the x = 0 plane, matching the negated x offset.
            Quaternionf flat = new Quaternionf(
                STAR_TURN[0], sign * STAR_TURN[1], sign * STAR_TURN[2], STAR_TURN[3]);
            pose.m_252781_(flat);
            // Uniform scale on all three axes.
            pose.m_85841_(scale, scale, scale);
            // Picks the display context and the left-hand flag from the arm side. Draws into the
            // arm's buffers at the arm's light, with the player's id as the last argument.
            Minecraft.m_91087_().m_91291_().m_269491_(arm.player(), itemStack,
                left ? ItemDisplayContext.FIRST_PERSON_LEFT_HAND : ItemDisplayContext.FIRST_PERSON_RIGHT_HAND,
                left, pose, arm.buffers(), arm.player().m_9236_(), arm.light(),
                OverlayTexture.f_118083_, arm.player().m_19879_());
            pose.m_85849_();
        }
    };

    private GunyoFirstPerson() {}
}

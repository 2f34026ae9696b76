/*
 * Replaces the local player's first-person arms with Saru Shojo arms while a mapped animation
 * plays in walk form. ARMS maps each animation to a Gesture, which holds one keyframe table per
 * arm. model() hides the player's arms and sleeves on the renderer's model. dress() then draws the
 * Shojo arm at the pose of the hidden arm and makes that arm visible again. The Shojo model is
 * built once, on first use, and reused after that.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.SmileColours;
import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.abilities.sarusarushojo.SaruHelper;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.models.morphs.SaruShojoWalkModel;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;

/**
 * First-person arm gestures for the Saru Shojo walk form: the player's own arms are hidden and the
 * Shojo arms are drawn in their place.
 */
public final class ShojoFirstPerson {

    /**
     * Every table starts with a rest row at tick 0 and ends with a rest row at the gesture's
     * length, so each gesture returns to rest. A rest row is all zeros except 1 at index 7. Where
     * a table has only those two rows, that arm stays at rest throughout, as the right arm does in
     * four of the six gestures.
     */
    public enum Gesture implements ArmGesture {
        GORILLA_FIST(18,
                new float[][]{{0, 0, 0, 0, 0, 0, 0, 1, 0}, {18, 0, 0, 0, 0, 0, 0, 1, 0}},
                new float[][]{{0, 0, 0, 0, 0, 0, 0, 1, 0},
                        {5, 0.2443f, -0.1047f, 0, -0.1f, -0.12f, 0.22f, 1, 0.6981f},
                        {8.8f, 0.3142f, -0.1396f, 0, -0.12f, -0.14f, 0.28f, 1, 0.8727f},
                        {10, -0.3491f, 0.0698f, 0, 0.3f, 0.2f, -0.5f, 1, 0},
                        {12, -0.3491f, 0.0698f, 0, 0.31f, 0.21f, -0.54f, 1, 0},
                        {15, -0.2443f, 0.0349f, 0, 0.2f, 0.12f, -0.3f, 1, 0},
                        {18, 0, 0, 0, 0, 0, 0, 1, 0}}),
        POUNDING(20,
                new float[][]{{0, 0, 0, 0, 0, 0, 0, 1, 0}, {20, 0, 0, 0, 0, 0, 0, 1, 0}},
                new float[][]{{0, 0, 0, 0, 0, 0, 0, 1, 0},
                        {5, -0.3491f, 0, 0, 0.06f, 0.2f, 0, 1, 0},
                        {10.5f, -0.5236f, 0, 0, 0.1f, 0.34f, 0.04f, 1, 0},
                        {12, 0.1047f, 0, 0, 0.2f, -0.04f, -0.36f, 1, 0},
                        {14.5f, 0.1047f, 0, 0, 0.2f, -0.06f, -0.36f, 1, 0},
                        {17, 0.0349f, 0, 0, 0.08f, -0.04f, -0.12f, 1, 0},
                        {20, 0, 0, 0, 0, 0, 0, 1, 0}}),
        /**
         * GRIP holds one left-arm pose from tick 6 to tick 38. Its value at index 7 drops to 0 or
         * 0.62 instead of the usual 1.
         */
        GRIP(46,
                new float[][]{{0, 0, 0, 0, 0, 0, 0, 1, 0}, {46, 0, 0, 0, 0, 0, 0, 1, 0}},
                new float[][]{{0, 0, 0, 0, 0, 0, 0, 1, 0},
                        {4.5f, -0.2793f, -0.8727f, 0, 0.26f, 0.16f, -0.44f, 0, 0},
                        {6, -0.2793f, -0.8727f, 0, 0.26f, 0.16f, -0.4f, 0.62f, 0},
                        {38, -0.2793f, -0.8727f, 0, 0.26f, 0.16f, -0.4f, 0.62f, 0},
                        {40, 0.0698f, -0.5236f, 0, 0.04f, 0, 0.06f, 0.62f, 0.5236f},
                        {42.5f, -0.4189f, -0.8727f, 0, 0.32f, 0.22f, -0.58f, 0, 0},
                        {44, -0.384f, -0.8727f, 0, 0.3f, 0.2f, -0.5f, 0, 0},
                        {46, 0, 0, 0, 0, 0, 0, 1, 0}}),
        FULL_POWER(16,
                new float[][]{{0, 0, 0, 0, 0, 0, 0, 1, 0},
                        {4, 0.0698f, 0, 0, 0, -0.06f, 0.08f, 1, 0.3491f},
                        {8, 0.1396f, 0, 0, 0.04f, -0.1f, 0.1f, 1, 0.5236f},
                        {12, 0.1396f, 0, 0, 0.04f, -0.1f, 0.1f, 1, 0.5236f},
                        {16, 0, 0, 0, 0, 0, 0, 1, 0}},
                new float[][]{{0, 0, 0, 0, 0, 0, 0, 1, 0},
                        {4, 0.1047f, 0, 0, 0, -0.08f, 0.1f, 1, 0.5236f},
                        {8, -0.2094f, 0, 0, 0.06f, 0.1f, 0, 1, 0.3491f},
                        {12, -0.2094f, 0, 0, 0.06f, 0.1f, 0, 1, 0.3491f},
                        {16, 0, 0, 0, 0, 0, 0, 1, 0}}),
        /**
         * SMASH reuses GORILLA_FIST's left-arm shape over 30 ticks instead of 18. Several of its
         * values are scaled by 1.3, for example 0.2443 becomes 0.3176 and -0.1 becomes -0.13.
         */
        SMASH(30,
                new float[][]{{0, 0, 0, 0, 0, 0, 0, 1, 0}, {30, 0, 0, 0, 0, 0, 0, 1, 0}},
                new float[][]{{0, 0, 0, 0, 0, 0, 0, 1, 0},
                        {10, 0.3176f, -0.1361f, 0, -0.13f, -0.156f, 0.286f, 1, 0.6981f},
                        {18.5f, 0.4084f, -0.1815f, 0, -0.156f, -0.182f, 0.364f, 1, 0.8727f},
                        {20, -0.3491f, 0.0698f, 0, 0.345f, 0.23f, -0.575f, 1, 0},
                        {23, -0.3491f, 0.0698f, 0, 0.3565f, 0.2415f, -0.621f, 1, 0},
                        {27, -0.2443f, 0.0349f, 0, 0.2f, 0.12f, -0.3f, 1, 0},
                        {30, 0, 0, 0, 0, 0, 0, 1, 0}}),
        /**
         * CHEST_DRUM moves both arms in turn: the left rows swap the right arm's two strengths on
         * each beat and flip the sign of the first offset.
         */
        CHEST_DRUM(24,
                new float[][]{{0, 0, 0, 0, 0, 0, 0, 1, 0},
                        {3, -0.1047f, 0, 0, -0.1f, 0.03f, 0.04f, 1, 0.5236f},
                        {6, -0.2094f, 0, 0, -0.2f, 0.06f, 0.04f, 1, 0.7854f},
                        {9, -0.1047f, 0, 0, -0.1f, 0.03f, 0.04f, 1, 0.5236f},
                        {12, -0.2094f, 0, 0, -0.2f, 0.06f, 0.04f, 1, 0.7854f},
                        {15, 0, 0, 0, 0.14f, 0.05f, 0.06f, 1, 0.2618f},
                        {21, 0, 0, 0, 0.14f, 0.05f, 0.06f, 1, 0.2618f},
                        {24, 0, 0, 0, 0, 0, 0, 1, 0}},
                new float[][]{{0, 0, 0, 0, 0, 0, 0, 1, 0},
                        {3, -0.2094f, 0, 0, 0.2f, 0.06f, 0.04f, 1, 0.7854f},
                        {6, -0.1047f, 0, 0, 0.1f, 0.03f, 0.04f, 1, 0.5236f},
                        {9, -0.2094f, 0, 0, 0.2f, 0.06f, 0.04f, 1, 0.7854f},
                        {12, -0.1047f, 0, 0, 0.1f, 0.03f, 0.04f, 1, 0.5236f},
                        {15, 0, 0, 0, -0.14f, 0.05f, 0.06f, 1, 0.2618f},
                        {21, 0, 0, 0, -0.14f, 0.05f, 0.06f, 1, 0.2618f},
                        {24, 0, 0, 0, 0, 0, 0, 1, 0}});

        /**
         * ticks is the gesture's length. right and left are the keyframe tables, stored as given.
         */
        final int ticks;
        final float[][] right, left;

        Gesture(int ticks, float[][] right, float[][] left) {
            this.ticks = ticks;
            this.right = right;
            this.left = left;
        }

        public int ticks() {
            return this.ticks;
        }

        /** Keyframes: tick, three rotations, three offsets, then two values passed on to drawArm. */
        public float[][] right() {
            return this.right;
        }

        public float[][] left() {
            return this.left;
        }
    }

    /** Gestures only apply while the local player is in the walk form. */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<Gesture>(Map.of(
            MissingAnimations.SARU_GORILLA_FIST, Gesture.GORILLA_FIST,
            MissingAnimations.SARU_POUNDING, Gesture.POUNDING,
            MissingAnimations.SARU_GRIP, Gesture.GRIP,
            MissingAnimations.SARU_FULL_POWER, Gesture.FULL_POWER,
            MissingAnimations.SARU_SMASH, Gesture.SMASH,
            MissingAnimations.SARU_CHEST_DRUM, Gesture.CHEST_DRUM)) {

        // Returns null when there is no local player or the player is not in walk form. Otherwise
        // the base class lookup picks the gesture from the map.
        @Override
        @Nullable
        protected Gesture gestureFor(Animation<?, ?> animation) {
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            return player != null && SaruHelper.isWalk(player) ? super.gestureFor(animation) : null;
        }

        @Override
        protected boolean endsWithAnimation(Gesture gesture) {
            // Returns true for every gesture; none is exempt.
            return true;
        }

        @Override
        protected PlayerModel<AbstractClientPlayer> model(AbstractClientPlayer player, PlayerRenderer renderer) {
            // The model belongs to the renderer, so the parts hidden here stay hidden for every
            // later draw with that renderer until something makes them visible again.
            PlayerModel<AbstractClientPlayer> model = renderer.m_7200_();

            // hide the player's own arms and sleeves; the Shojo arm is drawn instead
            model.f_102811_.f_104207_ = false;
            model.f_102812_.f_104207_ = false;
            model.f_103375_.f_104207_ = false;
            model.f_103374_.f_104207_ = false;

            return model;
        }

        protected void dress(Arm arm) {
            float[] keys = arm.keys();
            PoseStack stack = arm.stack();

            // The push here and the pop below keep the arm part's transform from leaking into
            // later draws on the same stack.
            stack.m_85836_();
            // m_104299_ applies the vanilla arm part's position and rotation, so the Shojo arm is
            // drawn where that arm sits.
            arm.part().m_104299_(stack);

            // Passes 1 for the right arm and -1 for the left, then -6, and draws in white at full
            // alpha with no overlay. The texture comes from SmileColours for this player and
            // model. A row of nine values supplies indices 7 and 8; a shorter row falls back to 1
            // and 0, the same values a rest row holds.
            shojo().drawArm(arm.side(), stack,
                    arm.buffers().m_6299_(RenderType.m_110458_(SmileColours.texture(arm.player(),
                            SaruShojoWalkModel.TEXTURE, shojo()))),
                    arm.light(), OverlayTexture.f_118083_, 1, 1, 1, 1,
                    arm.side() == HumanoidArm.RIGHT ? 1 : -1, -6f,
                    keys.length > 8 ? keys[7] : 1, keys.length > 8 ? keys[8] : 0);

            stack.m_85849_();

            // make the player's arm and sleeve visible again
            arm.part().f_104207_ = true;
            arm.sleeve().f_104207_ = true;
        }
    };

    /**
     * Shared Shojo model, which stays null until shojo() first runs.
     */
    @Nullable
    private static SaruShojoWalkModel<LivingEntity> model;

    static SaruShojoWalkModel<LivingEntity> shojo() {
        // Built once by baking LAYER_LOCATION from the client's entity model set, then returned
        // for every later arm.
        if (model == null)
            model = new SaruShojoWalkModel<>(Minecraft.m_91087_().m_167973_()
                    .m_171103_(SaruShojoWalkModel.LAYER_LOCATION));

        return model;
    }

    private ShojoFirstPerson() {
    }
}

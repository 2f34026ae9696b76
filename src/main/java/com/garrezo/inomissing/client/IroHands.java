package com.garrezo.inomissing.client;

import com.garrezo.inomissing.models.IroSprayCanModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

/** The held iro spray can, with a gesture-specific first/third-person pose. */
public final class IroHands {

    public enum Gesture {SPRAY, CAMOUFLAGE, COPY_PAINT, DECOY}

    // Third-person can turn per gesture {x, y, z} in degrees; null = plain hand pose.
    private static final float[][] TURN_3P = {
            null, null, {-90f, -180f, 15f}, null
    };
    private static IroSprayCanModel model;

    /** First-person can turn per gesture {x, y, z} in degrees, indexed by gesture ordinal. */
    private static final float[][] TURN_1P = {
            {135f, 60f, 0f},     // SPRAY
            {-165f, -60f, 30f},  // CAMOUFLAGE
            {-165f, -150f, 30f}, // COPY_PAINT
            {135f, 60f, 0f}      // DECOY
    };

    private IroHands() {
    }

    /** Smoothstep — eases in and out with zero slope at both ends. */
    private static float smooth(float t) {
        // Clamping keeps the result in 0..1 for any age; t = 0.5 gives 0.5.
        t = Mth.m_14036_(t, 0f, 1f);
        return t * t * (3f - 2f * t);
    }

    /** Spawn "pop" 0→1 by age: fades in at the start and out again near the end of the gesture.
     *  Gestures other than CAMOUFLAGE show nothing unless {@code sprays} is set. */
    public static float pop(Gesture gesture, float a, boolean sprays) {
        return switch (gesture) {
            // With a = 1, smooth(0.5) gives 0.5; the can is full from age 2 until 17 and gone by
            // 20.
            case SPRAY -> !sprays ? 0f : smooth(a / 2f) * (1f - smooth((a - 17f) / 3f));
            case CAMOUFLAGE -> smooth(a / 3f) * (1f - smooth((a - 20f) / 3f));
            case COPY_PAINT -> !sprays ? 0f : smooth(a / 2f) * (1f - smooth((a - 16f) / 3f));
            case DECOY -> !sprays ? 0f : smooth(a / 2f) * (1f - smooth((a - 19f) / 3f));
        };
    }

    /** Draws the can bound to the given arm; {@code firstPerson} selects the first-person turn table. */
    public static void drawOnArm(PoseStack pose, MultiBufferSource buffers, int light,
                                 Gesture gesture, float age, boolean sprays,
                                 HumanoidArm arm, boolean firstPerson) {
        float pop = pop(gesture, age, sprays);
        // Near-invisible frames skip the draw, and the model is not built until a frame passes
        // this check.
        if (pop <= 0.01f) return;
        if (model == null) {
            model = new IroSprayCanModel(Minecraft.m_91087_().m_167973_()
                    .m_171103_(IroSprayCanModel.LAYER_LOCATION));
        }
        boolean right = arm == HumanoidArm.RIGHT;
        float side = right ? 1f : -1f;
        // Both tables are indexed by ordinal, so each needs one entry per Gesture in declaration
        // order; a null entry falls back to the plain hand pose.
        float[] pose1p = (firstPerson ? TURN_1P : TURN_3P)[gesture.ordinal()];
        // Every push here is matched by the pop after rendering, on both branches.
        pose.m_85836_();
        if (pose1p == null) {
            IroSprayCanModel.toHand(pose, arm);
            // CAMOUFLAGE eases the can through a quarter turn.
            if (gesture == Gesture.CAMOUFLAGE) {
                pose.m_252781_(Axis.f_252529_.m_252977_(90f * smooth((age - 1f) / 4f)));
            }
        } else {
            // Mirrored for the left arm.
            pose.m_252880_(-side * 1f / 16f, 0.7f, 0f);
            // Turns apply Z, then Y, then X; the left arm negates the Y and Z turns but never X.
            pose.m_252781_(Axis.f_252403_.m_252977_(side * pose1p[2]));
            pose.m_252781_(Axis.f_252436_.m_252977_(side * pose1p[1]));
            pose.m_252781_(Axis.f_252529_.m_252977_(pose1p[0]));
        }
        model.render(pose, buffers.m_6299_(model.m_103119_(IroSprayCanModel.TEXTURE)), light,
                OverlayTexture.f_118083_, pop);
        pose.m_85849_();
    }

    /** Third-person can on both arms; the main arm counts as the spraying one. */
    public static void render3p(PoseStack pose, MultiBufferSource buffers, int light,
                                AbstractClientPlayer player, PlayerModel<AbstractClientPlayer> playerModel,
                                Gesture gesture, float age) {
        for (HumanoidArm arm : HumanoidArm.values()) {
            pose.m_85836_();
            (arm == HumanoidArm.RIGHT ? playerModel.f_102811_ : playerModel.f_102812_).m_104299_(pose);
            drawOnArm(pose, buffers, light, gesture, age,
                    arm == player.m_5737_(), arm, false);
            pose.m_85849_();
        }
    }

}

package com.garrezo.inomissing.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * The mark sign drawn floating over a marked entity: red for side 0, blue
 * otherwise. It hovers above the head with a bob and a slow spin, facing the
 * camera, and grows in with the charge.
 */
public final class MatoMarkSign {
    /**
     * Side 0 uses this texture; any other side value falls back to BLUE.
     */
    public static final net.minecraft.resources.ResourceLocation RED = new net.minecraft.resources.ResourceLocation("inomissing", "textures/models/entities/mato_mark_red.png");
    public static final net.minecraft.resources.ResourceLocation BLUE = new net.minecraft.resources.ResourceLocation("inomissing", "textures/models/entities/mato_mark_blue.png");
    /** Side colours as packed RGB. */
    public static final int RED_RGB = 0xDE282E;
    /**
     * Side 0 maps to RED_RGB; every other side gets this, matching texture().
     */
    public static final int BLUE_RGB = 0x3C96F0;
    /** Sign size in blocks, before the height scale and the pop. */
    public static final float SIZE = 0.5f;
    /** Hover height above the entity's top, blocks (times the height scale). */
    public static final float LIFT = 0.55f;
    /** Idle spin, degrees per tick. */
    public static final float SPIN = 3f;
    /** Idle bob amplitude, blocks (times the height scale). */
    public static final float BOB = 0.04f;
    /** Charge at which the sign reaches full size. */
    public static final float POP = 3f;

    private MatoMarkSign() {}

    public static ResourceLocation texture(int side) {
        return side == 0 ? RED : BLUE;
    }

    public static int colour(int side) {
        return side == 0 ? RED_RGB : BLUE_RGB;
    }

    /**
     * Draws one side's sign floating above {@code entity}. {@code charge}
     * drives how far the sign has grown in; nothing is drawn at 0 or less.
     */
    public static void render(PoseStack poseStack, MultiBufferSource buffer, LivingEntity entity,
            int side, float charge, float partialTick) {
        // Charge is clamped to [0, 1] against POP, so a charge of 1.5 gives t 0.5.
        float t = Mth.m_14036_(charge / POP, 0.0f, 1.0f);
        if (t <= 0.0f) return;
        // Never shrinks below 1 and scales up only for entities taller than 1.8 blocks; a
        // 3.6-block entity doubles.
        float scale = Math.max(1.0f, entity.m_20206_() / 1.8f);
        float age = entity.f_19797_ + partialTick;
        // Grows in with the charge, easing out towards full size.
        float pop = 1.25f - 0.25f * t;
        float size = SIZE * scale * (t < 1.0f ? t * pop : 1.0f);

        // Balanced by the pop at the end so the caller's stack is unchanged afterwards.
        poseStack.m_85836_();
        poseStack.m_252880_(0.0f, entity.m_20206_() + LIFT * scale
                + BOB * scale * Mth.m_14031_(age * 0.3f), 0.0f);
        // Billboard to the camera, then spin flat within the view plane.
        poseStack.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());
        poseStack.m_252781_(Axis.f_252403_.m_252977_(age * SPIN));
        poseStack.m_85841_(size, size, size);

        VertexConsumer vc = buffer.m_6299_(RenderType.m_110458_(texture(side)));
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        // Corners go counter-clockwise, with the texture's v flipped so the image stands upright.
        quad(vc, matrix, normal, -0.5f, -0.5f, 0f, 1f);
        quad(vc, matrix, normal, 0.5f, -0.5f, 1f, 1f);
        quad(vc, matrix, normal, 0.5f, 0.5f, 1f, 0f);
        quad(vc, matrix, normal, -0.5f, 0.5f, 0f, 0f);
        poseStack.m_85849_();
    }

    private static void quad(VertexConsumer vc, Matrix4f matrix, Matrix3f normal,
            float x, float y, float u, float v) {
        // Packed light 0xF000F0 is full block and sky light, so the sign stays bright in the dark.
        vc.m_252986_(matrix, x, y, 0.0f).m_6122_(0xFF, 0xFF, 0xFF, 0xFF).m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(0xF000F0).m_252939_(normal, 0.0f, 0.0f, 1.0f).m_5752_();
    }
}

/*
 * Draws the bubble projectile as one textured square, lifted to half the entity's height, sized to
 * its width and turned by the renderer's camera orientation. The square comes from a public static
 * helper that writes four white, fully opaque vertices straight into the vertex consumer under
 * whatever pose the caller has set, so other renderers can reuse it.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.projectiles.NomiBubbleProjectile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class NomiBubbleRenderer extends EntityRenderer<NomiBubbleProjectile> {

    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "inomissing", "textures/models/satellite_bubble.png");

    public NomiBubbleRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(NomiBubbleProjectile entity, float entityYaw, float partialTicks,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // scale to the entity's width, centred on its body, facing the camera
        float size = entity.m_20205_();
        poseStack.m_252880_(0.0F, entity.m_20206_() / 2.0F, 0.0F);
        // Width is used for all three axes, so the drawn size ignores the entity's height.
        poseStack.m_85841_(size, size, size);
        poseStack.m_252781_(f_114476_.m_253208_());

        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110473_(TEXTURE));
        square(poseStack, consumer, packedLight);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * Emits a unit quad centred on the origin in the xy-plane.
     */
    public static void square(PoseStack poseStack, VertexConsumer consumer, int packedLight) {
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();

        // Each call emits exactly four vertices, forming one quad.
        for (int i = 0; i < 4; i++) {
            // corners in order: (-x,-y), (+x,-y), (+x,+y), (-x,+y)
            float x = (i == 0 || i == 3) ? -0.5F : 0.5F;
            float y = (i < 2) ? -0.5F : 0.5F;
            // Texture coordinates run against position, u = 0.5 − x and v = 0.5 − y, so the corner
            // at (−0.5, −0.5) samples (1, 1) and the texture is mirrored on both axes.
            consumer.m_252986_(pose, x, y, 0.0F).m_6122_(255, 255, 255, 255)
                    .m_7421_(0.5F - x, 0.5F - y).m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(packedLight).m_252939_(normal, 0.0F, 1.0F, 0.0F).m_5752_();
        }
    }

    @Override
    public ResourceLocation m_5478_(NomiBubbleProjectile entity) {
        return TEXTURE;
    }
}

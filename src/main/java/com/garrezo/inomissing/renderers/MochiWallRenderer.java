/*
 * Draws a wall that rises out of the ground as it ages. On each frame the render method sets the
 * model's rise fraction and clears its dent. It runs m_6973_ with the age including partial tick,
 * then turns the pose by the entity's yaw and renders one texture layer.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.MochiWallEntity;
import com.garrezo.inomissing.models.entities.MochiWallModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Raises the wall from the ground over its first eight ticks.
 */
public class MochiWallRenderer extends EntityRenderer<MochiWallEntity> {
    private final MochiWallModel<MochiWallEntity> model;

    public MochiWallRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new MochiWallModel<>(context.m_174023_(MochiWallModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(MochiWallEntity entity, float yaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        float age = entity.f_19797_ + partialTick;

        // Rise fraction over eight ticks. Age 4 gives 0.5, and from tick 8 on it stays at 1.
        model.rise = Mth.m_14036_(age / 8.0F, 0.0F, 1.0F);
        // The model instance is held by the renderer and used for every wall it draws, so dent is
        // reset each frame rather than carried over.
        model.dent = 0.0F;
        model.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, 0.0F);

        poseStack.m_85836_();
        // Turned by 180 minus the yaw, then flipped on X and Y and lowered by 1.501 into model
        // space.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - entity.m_146908_()));
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);
        model.m_7695_(poseStack,
                buffer.m_6299_(RenderType.m_110458_(MochiWallModel.TEXTURE)),
                packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(MochiWallEntity entity) {
        return MochiWallModel.TEXTURE;
    }
}

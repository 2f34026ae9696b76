package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.GunyoWallEntity;
import com.garrezo.inomissing.models.entities.GunyoWallModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders an active Gunyo Wall: the pillar rising from its base, drawn soft and/or hard by how far it
 * has hardened.
 */
public class GunyoWallRenderer extends EntityRenderer<GunyoWallEntity> {

    private final GunyoWallModel<GunyoWallEntity> model;

    public GunyoWallRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new GunyoWallModel<>(context.m_174023_(GunyoWallModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(GunyoWallEntity entity, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int light) {
        // The model instance is shared, so rise and animation fields are set afresh for this
        // entity before each draw.
        this.model.rise = entity.rise(partialTicks);
        this.model.m_6973_(entity, 0f, 0f, entity.f_19797_ + partialTicks, 0f, 0f);

        float hard = entity.hard(partialTicks);
        poseStack.m_85836_();
        // Rotate by the entity's yaw, then flip the model into world orientation.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - entity.m_146908_()));
        poseStack.m_85841_(-1f, -1f, 1f);
        // Shift down to the model's base.
        poseStack.m_252880_(0f, -1.501f, 0f);

        // Soft layer while not fully hard; the hard layer fades in over it as it hardens.
        if (hard < 1f) {
            this.model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110458_(GunyoWallModel.SOFT_TEXTURE)), light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        }
        if (hard > 0f) {
            // Translucent while still hardening; cutout once fully hard.
            VertexConsumer solid = buffer.m_6299_(hard < 1f ? RenderType.m_110473_(GunyoWallModel.TEXTURE) : RenderType.m_110458_(GunyoWallModel.TEXTURE));
            // Alpha equals hard, so the hard layer fades from 0 to fully opaque as the wall
            // hardens.
            this.model.m_7695_(poseStack, solid, light, OverlayTexture.f_118083_, 1f, 1f, 1f, hard);
        }
        poseStack.m_85849_();
        super.m_7392_(entity, yaw, partialTicks, poseStack, buffer, light);
    }

    @Override
    public ResourceLocation m_5478_(GunyoWallEntity entity) {
        return GunyoWallModel.TEXTURE;
    }
}

/*
 * Draws a lash whose model plays a one-shot lash motion. The render method sets lash progress from
 * age and a phase from the entity's m_19879_ value on the model, then runs m_6973_. It turns the
 * pose by the entity's yaw, flips and lowers it into model space, and draws one texture.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.MosaLashEntity;
import com.garrezo.inomissing.models.entities.MosaLashModel;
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
 * Renders the lash, animated over its first fourteen ticks with a per-entity phase.
 */
public class MosaLashRenderer extends EntityRenderer<MosaLashEntity> {
    private final MosaLashModel<MosaLashEntity> model;

    public MosaLashRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new MosaLashModel<>(context.m_174023_(MosaLashModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(MosaLashEntity entity, float yaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        float age = entity.f_19797_ + partialTick;
        // Progress over fourteen ticks. Age 7 gives 0.5, and from tick 14 on it holds at 1.
        model.lash = Mth.m_14036_(age / 14.0F, 0.0F, 1.0F);
        // Phase offset per entity. A value of 3 gives 5.1, so lashes with different values move
        // out of step.
        model.phase = entity.m_19879_() * 1.7F;
        // Runs after lash and phase are written, since the model reads them.
        model.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, 0.0F);

        poseStack.m_85836_();
        // Turned by 180 minus the yaw, then flipped on X and Y and lowered by 1.501 into model
        // space.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - entity.m_146908_()));
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);
        model.m_7695_(poseStack,
                buffer.m_6299_(RenderType.m_110458_(MosaLashModel.TEXTURE)),
                packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(MosaLashEntity entity) {
        return MosaLashModel.TEXTURE;
    }
}

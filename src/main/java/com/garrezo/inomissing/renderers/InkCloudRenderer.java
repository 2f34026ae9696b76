/*
 * Each frame it draws the ink picture through InkIdeyo.picture and stops there while the phase is
 * still being drawn. Otherwise it draws the cloud model, which gets wider, thicker and higher as
 * the risen value goes from 0 to 1. The pose is scaled with a negative x and y, then shifted down
 * in model units, before the model is posed and drawn with the phase's alpha.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.abilities.fudefude.InkPhase;
import com.garrezo.inomissing.entities.InkCloudEntity;
import com.garrezo.inomissing.models.entities.FudeInkCloudModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * The ink cloud: the drawn picture while it is still being drawn, then the
 * cloud model, which grows and lifts as it rises.
 */
public class InkCloudRenderer extends EntityRenderer<InkCloudEntity> {

    /** Starting width, starting depth and final depth of the cloud as it
     * rises. */
    private static final float PICTURE = 1.6f, FLAT = 0.05f, THICK = 2.4f;

    /**
     * Built once and shared by every cloud, so its animation is set again each frame before
     * drawing.
     */
    private final FudeInkCloudModel<InkCloudEntity> model;

    public InkCloudRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new FudeInkCloudModel<>(context.m_174023_(FudeInkCloudModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(InkCloudEntity entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        InkPhase phase = entity.phase();
        float ink = entity.risen(partialTick);
        // The picture call comes before the phase check, so it runs on every frame, in both
        // phases.
        InkIdeyo.picture(poseStack, buffers, "cloud", phase, partialTick, entity.m_146908_(), 7.0f, 3.5f, 3.5f, light);
        if (phase.isDrawn()) {
            return;
        }
        // Linear blends of the risen value. At 0 the cloud is 1.6 wide and 0.05 deep, at 1 it is
        // 5.0 by 2.4, and at 0.5 it is 3.3 by 1.225.
        float width = Mth.m_14179_(ink, PICTURE, 5.0f);
        float depth = Mth.m_14179_(ink, FLAT, THICK);
        float alpha = phase.alpha(partialTick) * (phase.isDrawn() ? 0.25f + 0.75f * phase.drawn(partialTick) : 1f);

        poseStack.m_85836_();
        // Lifts the cloud 0.03 above its origin plus 5 per unit of risen, reaching 5.03 when fully
        // risen.
        poseStack.m_252880_(0f, 0.03f + ink * 5.0f, 0f);
        poseStack.m_85841_(-width, -depth, width);
        // Comes after the scale, so this offset is in model units and shrinks or grows with the
        // depth.
        poseStack.m_252880_(0f, -1.501f, 0f);
        this.model.m_6973_(entity, 0f, 0f, entity.f_19797_ + partialTick, 0f, 0f);
        this.model.m_7695_(poseStack, buffers.m_6299_(RenderType.m_110473_(m_5478_(entity))), light, OverlayTexture.f_118083_, 1f, 1f, 1f, alpha);
        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(InkCloudEntity entity) {
        return FudeInkCloudModel.TEXTURE;
    }
}

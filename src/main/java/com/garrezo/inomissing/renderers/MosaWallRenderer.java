/*
 * Draws the wall model at the entity's position, growing it over the first ticks and turning it to
 * face the entity's yaw. No frustum override is made here, so the base renderer's visibility check
 * applies. Each frame, render sets the model's rise and calls m_6973_ before drawing, so the model
 * is posed with this frame's values.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.MosaWallEntity;
import com.garrezo.inomissing.models.entities.MosaWallModel;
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
 * Renders the rampart, rising to its full size over its first
 * eight ticks and turned to the entity's facing.
 */
public class MosaWallRenderer extends EntityRenderer<MosaWallEntity> {

    private final MosaWallModel<MosaWallEntity> model;

    public MosaWallRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new MosaWallModel<>(ctx.m_174023_(MosaWallModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(MosaWallEntity wall, float entityYaw,
                       float partialTicks, PoseStack pose,
                       MultiBufferSource buffers, int packedLight) {
        // clock adds the partial tick, so the rise keeps moving smoothly between whole ticks.
        float clock = wall.f_19797_ + partialTicks;
        // clock/8 is bounded to 0..1, so at clock 4 the rise is 0.5 and from clock 8 on it stays
        // at 1.
        model.rise = Mth.m_14036_(clock / 8.0F, 0F, 1F);
        model.m_6973_(wall, 0F, 0F, clock, 0F, 0F);

        pose.m_85836_();
        // The turn is 180 minus the value of m_146908_, the same 180-minus form the whip uses for
        // its aim yaw.
        pose.m_252781_(Axis.f_252436_.m_252977_(180F - wall.m_146908_()));
        pose.m_85841_(-1.0F, -1.0F, 1.0F);
        pose.m_252880_(0.0F, -1.501F, 0.0F);

        model.m_7695_(pose, buffers.m_6299_(RenderType.m_110458_(MosaWallModel.TEXTURE)),
                packedLight, OverlayTexture.f_118083_, 1F, 1F, 1F, 1F);
        // Popping the pose matches the push above, so the rotation, flip and shift stay inside
        // this draw.
        pose.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(MosaWallEntity wall) {
        return MosaWallModel.TEXTURE;
    }
}

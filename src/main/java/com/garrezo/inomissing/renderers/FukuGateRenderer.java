/*
 * Draws a gate entity whose model is stretched vertically by how far it has risen and animated
 * with the entity's sway. Each frame it reads rise and sway from the entity, stores them on the
 * model, poses the model and draws it with the one fixed texture. It then calls the base renderer.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.FukuGateEntity;
import com.garrezo.inomissing.models.entities.FukuGateModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/** A gate that grows out of the ground: its height is scaled by how far it has risen, and it sways. */
public class FukuGateRenderer extends EntityRenderer<FukuGateEntity> {
    private final FukuGateModel<FukuGateEntity> model;

    public FukuGateRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new FukuGateModel<>(ctx.m_174023_(FukuGateModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(FukuGateEntity entity, float yaw, float partial, PoseStack pose,
                       MultiBufferSource buffers, int light) {
        float rise = entity.risen(partial);
        pose.m_85836_();
        pose.m_252781_(Axis.f_252436_.m_252977_(180f - entity.m_146908_()));
        // never fully flat
        pose.m_85841_(1f, Math.max(0.02f, rise), 1f);
        // The flip and the 1.501 drop come after the height scale, so the drop shrinks with rise
        // as well: at rise 0.5 it is about 0.75.
        pose.m_85841_(-1f, -1f, 1f);
        pose.m_252880_(0f, -1.501f, 0f);

        // Set before m_6973_ below, so the posing uses this frame's rise and sway.
        model.rise = rise;
        model.sway = entity.swayed(partial);

        float time = entity.f_19797_ + partial;
        model.m_6973_(entity, 0f, 0f, time, 0f, 0f);
        model.m_7695_(pose, buffers.m_6299_(RenderType.m_110458_(m_5478_(entity))),
                light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        pose.m_85849_();

        // Called after the pose is popped, so the base renderer works without the gate's flip and
        // scaling.
        super.m_7392_(entity, yaw, partial, pose, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(FukuGateEntity entity) {
        // Every gate gets the same texture whatever its state.
        return FukuGateModel.TEXTURE;
    }
}

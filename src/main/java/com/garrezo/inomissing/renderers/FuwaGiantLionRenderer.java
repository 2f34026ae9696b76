/*
 * Draws the lion entity as a giant model four times normal size. Each frame it copies the entity's
 * interpolated jaw, rise and stretch onto the shared model, poses it, turns it to the smoothed yaw
 * and draws it with a plain or snow texture. The culling box is widened so the oversized model is
 * not dropped while parts of it are still on screen.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.FuwaLionEntity;
import com.garrezo.inomissing.models.projectiles.FuwaGiantLionModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/** The giant form of the lion, drawn at four times the model's size. */
public class FuwaGiantLionRenderer extends EntityRenderer<FuwaLionEntity> {
    private final FuwaGiantLionModel<FuwaLionEntity> model;

    public FuwaGiantLionRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new FuwaGiantLionModel<>(ctx.m_174023_(FuwaGiantLionModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(FuwaLionEntity entity, float yaw, float partial, PoseStack pose,
                        MultiBufferSource buffers, int light) {
        model.jaw = entity.giantJaw(partial);
        // Crumble is fixed at 1 here whatever the entity's state, while the other three fields
        // follow the entity.
        model.crumble = 1f;
        model.rise = entity.giantRise(partial);
        model.stretch = entity.giantStretch(partial);
        float time = entity.f_19797_ + partial;
        // Runs after the fields above are set, because the posing reads them.
        model.m_6973_(entity, 0f, 0f, time, 0f, 0f);

        pose.m_85836_();
        // The yaw is blended between f_19859_ and the current m_146908_ by partial, so the turn
        // stays smooth between ticks.
        pose.m_252781_(Axis.f_252436_.m_252977_(180f - Mth.m_14179_(partial, entity.f_19859_, entity.m_146908_())));
        pose.m_85841_(4f, 4f, 4f);
        pose.m_85841_(-1f, -1f, 1f);
        // Because this comes after the 4x scale, the 1.501 drop is 6.004 units in entity space.
        pose.m_252880_(0f, -1.501f, 0f);
        model.m_7695_(pose, buffers.m_6299_(RenderType.m_110458_(m_5478_(entity))),
                light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        pose.m_85849_();

        super.m_7392_(entity, yaw, partial, pose, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(FuwaLionEntity entity) {
        // The snow and plain forms share the model and differ only in texture.
        return entity.isSnow() ? FuwaGiantLionModel.TEXTURE_SNOW : FuwaGiantLionModel.TEXTURE;
    }

    /**
     * The box is grown by 16 on every side, so it spans 32 more than the bounding box along each
     * axis; the camera coordinates are not used.
     */
    @Override
    public boolean m_5523_(FuwaLionEntity entity, Frustum frustum, double camX, double camY, double camZ) {
        // The scaled model reaches far beyond the entity's bounding box.
        return frustum.m_113029_(entity.m_20191_().m_82400_(16.0));
    }
}

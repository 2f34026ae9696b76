package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.GunyoWebEntity;
import com.garrezo.inomissing.models.entities.GunyoWebModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders an active Gunyo Web, animated by its spread and sag and scaled by the entity's own size.
 */
public class GunyoWebRenderer extends EntityRenderer<GunyoWebEntity> {

    private final GunyoWebModel<GunyoWebEntity> model;

    public GunyoWebRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new GunyoWebModel<>(context.m_174023_(GunyoWebModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(GunyoWebEntity entity, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int light) {
        // Fields are set on the shared model right before this entity's draw, since every web uses
        // the same instance.
        this.model.spread = entity.spread(partialTicks);
        this.model.sag = entity.sag(partialTicks);
        this.model.m_6973_(entity, 0f, 0f, entity.f_19797_ + partialTicks, 0f, 0f);

        // Scale by the web's own size.
        float scale = entity.scale();
        poseStack.m_85836_();
        // Lift the model up by its scaled height.
        poseStack.m_252880_(0f, 2.5f * scale, 0f);
        // Rotate by the entity's yaw, then flip the model to world orientation (this model's Y is inverted).
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - entity.m_146908_()));
        // The size scale is applied after the yaw, so it is uniform and does not depend on facing.
        poseStack.m_85841_(scale, scale, scale);
        poseStack.m_85841_(-1f, -1f, 1f);
        // Cutout type, so the texture alpha only clips pixels and never blends.
        this.model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110458_(GunyoWebModel.TEXTURE)), light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        poseStack.m_85849_();
        super.m_7392_(entity, yaw, partialTicks, poseStack, buffer, light);
    }

    @Override
    public ResourceLocation m_5478_(GunyoWebEntity entity) {
        return GunyoWebModel.TEXTURE;
    }
}

/*
 * Renders a rock spike each frame. It copies the entity's rise, wall flag and variant into the one
 * model this renderer owns. It then turns, scales, flips and lowers the pose stack, and draws
 * through a ShimaTwoTone wrapper that tints each vertex between the rock's colour and the
 * ground's. The base renderer adds the name tag afterwards.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.ShimaSpikeEntity;
import com.garrezo.inomissing.models.entities.ShimaSpikeModel;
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
 * Draws a rock spike rising out of the ground (or a rock wall), in the two tones of the rock and the
 * ground it rose from.
 */
public class ShimaSpikeRenderer extends EntityRenderer<ShimaSpikeEntity> {

    private final ShimaSpikeModel<ShimaSpikeEntity> model;

    public ShimaSpikeRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new ShimaSpikeModel<>(context.m_174023_(ShimaSpikeModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(ShimaSpikeEntity entity, float yaw, float partialTick, PoseStack stack, MultiBufferSource buffers,
            int light) {
        // All three fields live on the single shared model, so each is set for every spike drawn;
        // otherwise a previous spike's values would carry over.
        this.model.rise = entity.rise(partialTick);
        this.model.wall = entity.isWall();
        this.model.variant = entity.variant();
        this.model.m_6973_(entity, 0.0F, 0.0F, entity.f_19797_ + partialTick, 0.0F, 0.0F);
        stack.m_85836_();
        stack.m_252781_(Axis.f_252436_.m_252977_(180.0F - Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_())));
        stack.m_85841_(entity.scale(), entity.scale(), entity.scale());
        stack.m_85841_(-1.0F, -1.0F, 1.0F);
        stack.m_252880_(0.0F, -1.501F, 0.0F);
        // The wrapper inverts the current pose when it is built so it can read vertex heights back
        // in model space. It must therefore be made after every transform above and before the
        // pop.
        ShimaTwoTone tone = new ShimaTwoTone(buffers.m_6299_(RenderType.m_110458_(ShimaSpikeModel.TEXTURE)), stack,
                entity.tint(), entity.under());
        this.model.m_7695_(stack, tone, light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        stack.m_85849_();
        super.m_7392_(entity, yaw, partialTick, stack, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(ShimaSpikeEntity entity) {
        return ShimaSpikeModel.TEXTURE;
    }
}

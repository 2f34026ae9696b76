/*
 * Draws the dial model twice inside one transform scope: a base pass at the given light and a glow
 * pass at fixed full light. Both hand angles come from the entity's gone fraction and are set
 * before either pass.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.TokiDialEntity;
import com.garrezo.inomissing.models.entities.TokiDialModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class TokiDialRenderer extends EntityRenderer<TokiDialEntity> {

    private final TokiDialModel<TokiDialEntity> model;

    public TokiDialRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new TokiDialModel<>(context.m_174023_(TokiDialModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(TokiDialEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // gone is read once, so both hands and both passes use the same frame's value.
        float gone = entity.gone(partialTicks);

        poseStack.m_85836_();
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);
        // The long hand turns once per unit of gone and the short hand a twelfth as fast. At gone
        // 0.5 the long hand is at π (half a turn) and the short hand at π/12 (15°).
        this.model.longHand = gone * ((float) Math.PI * 2F);
        this.model.shortHand = gone * ((float) Math.PI * 2F) / 12.0F;
        this.model.m_6973_(entity, 0, 0, entity.f_19797_ + partialTicks, 0, 0);
        this.model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110473_(TokiDialModel.TEXTURE)),
                packedLight, OverlayTexture.f_118083_, 1F, 1F, 1F, 1F);
        // emissive glow layer at full brightness
        this.model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110488_(TokiDialModel.GLOW)),
                15728880, OverlayTexture.f_118083_, 1F, 1F, 1F, 1F);
        poseStack.m_85849_();

        // The base call runs after the scope closes, so the flip and offset don't affect it.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(TokiDialEntity entity) {
        return TokiDialModel.TEXTURE;
    }
}

package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.client.IbaLooks;
import com.garrezo.inomissing.entities.IbaBriarEntity;
import com.garrezo.inomissing.models.entities.IbarushBrambleModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Renders the bramble shot as a segmented trunk extending from the caster; its length follows
 * {@link IbaBriarEntity#extend(float)}.
 */
public class IbaBriarRenderer extends EntityRenderer<IbaBriarEntity> {

    private final IbarushBrambleModel<IbaBriarEntity> model;

    public IbaBriarRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new IbarushBrambleModel<>(context.m_174023_(IbarushBrambleModel.LAYER_LOCATION));
    }

    public void m_7392_(IbaBriarEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        float extended = entity.extend(partialTick);
        // Length is in model pixels; with extend 0.5 and a length of 4 blocks it is 0.5 * 4 * 16 =
        // 32.
        float length = extended * entity.getLength() * 16F; // blocks -> model px

        // Nothing to draw until the trunk has some length.
        if (length > 0.5F) {
            float thickness = entity.getThick();
            // The texture choice depends on whether the shot carries haki.
            VertexConsumer vertex = buffer.m_6299_(RenderType.m_110458_(IbaLooks.texture(IbarushBrambleModel.TEXTURE, entity.isHaki())));

            poseStack.m_85836_();
            // Entity space -> model space, then pitch along the shot.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180F - entity.m_146908_()));
            // The yaw is applied before the flip into model space, and the pitch after it.
            IbaChain.modelSpace(poseStack);
            poseStack.m_252781_(Axis.f_252529_.m_252977_(entity.m_146909_()));
            // Thickness scales only the cross-section; z stays at 1 so the segment count still
            // matches the length.
            poseStack.m_85841_(thickness, thickness, 1F);

            // Out to the tip, then the segments behind it (model +z runs back toward the caster).
            poseStack.m_252880_(0F, 0F, -length / 16F);
            this.model.tip.m_104306_(poseStack, vertex, packedLight, OverlayTexture.f_118083_, 1, 1, 1, 1);

            // Segments are rounded up so the trunk reaches back to the caster; 32 px gives 2 and
            // 33 px gives 3.
            int segments = Mth.m_14167_(length / 16F);
            for (int i = 0; i < segments; i++) {
                this.model.segment.m_104306_(poseStack, vertex, packedLight, OverlayTexture.f_118083_, 1, 1, 1, 1);
                // Each step is one block in pose units, the length of one segment.
                poseStack.m_252880_(0F, 0F, 1F);
            }

            poseStack.m_85849_();
        }

        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    public ResourceLocation m_5478_(IbaBriarEntity entity) {
        return IbarushBrambleModel.TEXTURE;
    }
}

/*
 * Draws a KamaWhirlwindEntity with its model at the entity's getScale. It gives the model the
 * entity's age in ticks, including the partial tick, through the model's age field. The one
 * texture is drawn through a single render type at a fixed light value.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.KamaWhirlwindEntity;
import com.garrezo.inomissing.models.entities.KamaWhirlwindModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class KamaWhirlwindRenderer extends EntityRenderer<KamaWhirlwindEntity> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/projectiles/kama_whirlwind.png");

    private final KamaWhirlwindModel<KamaWhirlwindEntity> model;

    public KamaWhirlwindRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new KamaWhirlwindModel<>(ctx.m_174023_(KamaWhirlwindModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(KamaWhirlwindEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        float scale = entity.getScale();

        // age is written into the one model instance just before drawing, so each entity draws
        // with its own value.
        model.age = entity.f_19797_ + partialTicks;

        poseStack.m_85836_();
        // The mirror on x and y and the uniform scale both act only along the axes, so applying
        // them in either order gives the same result.
        poseStack.m_85841_(-1, -1, 1);
        poseStack.m_85841_(scale, scale, scale);

        // Always drawn at full brightness.
        model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110473_(TEXTURE)),
                15728880, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);

        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(KamaWhirlwindEntity entity) {
        return TEXTURE;
    }
}

/*
 * Draws the kibi dango projectile as a model scaled 1.5 times, in two passes over the same pose.
 * The first pass is textured and lit by the world light; the second is a dimmed glow drawn at full
 * brightness. The model is animated from the entity's tick count plus the partial tick, and the
 * texture getter returns the base texture.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.projectiles.KibiDangoProjectile;
import com.garrezo.inomissing.models.projectiles.KibiDangoModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class KibiDangoRenderer extends EntityRenderer<KibiDangoProjectile> {

    private static final float SCALE = 1.5f;
    /**
     * Red, green and blue tint of the glow pass: 0.55 keeps the full-bright glow darker than plain
     * white, while alpha stays 1.
     */
    private static final float LIT = 0.55f;

    private final KibiDangoModel<KibiDangoProjectile> model;

    public KibiDangoRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new KibiDangoModel<>(context.m_174023_(KibiDangoModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(KibiDangoProjectile entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        // Negative x and y flip the model into world orientation. The lift on the next line is
        // applied after this flip, so -1.501 becomes 1.501 × 1.5 ≈ 2.25 blocks upward.
        poseStack.m_85841_(-SCALE, -SCALE, SCALE);
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);

        this.model.m_6973_(entity, 0.0f, 0.0f, entity.f_19797_ + partialTick, 0.0f, 0.0f);
        this.model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110458_(KibiDangoModel.TEXTURE)),
                packedLight, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
        // Light 0xF000F0 makes this pass ignore the packed world light, so the glow looks the same
        // in the dark.
        this.model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110488_(KibiDangoModel.GLOW)),
                0xF000F0, OverlayTexture.f_118083_, LIT, LIT, LIT, 1.0f);

        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(KibiDangoProjectile entity) {
        return KibiDangoModel.TEXTURE;
    }
}

/*
 * Draws a grown tree wall whose model takes growth, damage and burn from the entity. The render
 * method sets these on the model, runs m_6973_, turns and scales the pose, and draws the base
 * texture. That texture switches to a damaged one once damage reaches 0.5. A second burnt pass is
 * added when burn is above zero, and the parent render runs after the pose is popped.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.MoriTreeWallEntity;
import com.garrezo.inomissing.models.entities.MoriTreeWallModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders the grown wall with its damage state and a burnt overlay.
 */
public class MoriTreeWallRenderer extends EntityRenderer<MoriTreeWallEntity> {
    private final MoriTreeWallModel<MoriTreeWallEntity> model;

    public MoriTreeWallRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new MoriTreeWallModel<>(context.m_174023_(MoriTreeWallModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(MoriTreeWallEntity entity, float yaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        model.grow = entity.grow(partialTick);
        // Damage drives both the model and the texture choice in m_5478_.
        model.damage = entity.getDamage();
        model.burn = entity.getBurnt();
        model.m_6973_(entity, 0.0F, 0.0F, entity.f_19797_ + partialTick, 0.0F, 0.0F);

        // Uniform scale, applied after the yaw turn and before the flip and the 1.501 lowering.
        float scale = entity.getScale();
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - entity.m_146908_()));
        poseStack.m_85841_(scale, scale, scale);
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);
        model.m_7695_(poseStack,
                buffer.m_6299_(RenderType.m_110458_(m_5478_(entity))),
                packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        // At zero burn only one pass is drawn. Otherwise the burn value is used directly as the
        // overlay's alpha.
        if (model.burn > 0.0F) {
            // burnt overlay, blended in by the burn amount
            model.m_7695_(poseStack,
                    buffer.m_6299_(RenderType.m_110473_(MoriTreeWallModel.TEXTURE_BURNT)),
                    packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, model.burn);
        }
        poseStack.m_85849_();

        // Runs after the pop, so the parent works with the caller's pose, not the wall's.
        super.m_7392_(entity, yaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(MoriTreeWallEntity entity) {
        // Damage 0.49 keeps the normal texture, and anything from 0.5 up picks the damaged one.
        return entity.getDamage() >= 0.5F ? MoriTreeWallModel.TEXTURE_DAMAGED : MoriTreeWallModel.TEXTURE;
    }
}

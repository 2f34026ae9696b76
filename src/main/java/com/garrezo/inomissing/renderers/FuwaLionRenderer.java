/*
 * Draws the lion head each frame from the entity's age, shut state, yaw and snow flag. The render
 * method sets the jaw and animation on the one model instance, poses it at the interpolated yaw
 * and growing scale, then hands off to the base renderer. The texture method picks one of two
 * skins.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.FuwaLionEntity;
import com.garrezo.inomissing.models.projectiles.FuwaLionModel;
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
 * Renders a Fuwa lion as a lion-head model whose jaw is open unless the entity
 * is shut, growing in over its first ticks.
 */
public class FuwaLionRenderer extends EntityRenderer<FuwaLionEntity> {
    private final FuwaLionModel<FuwaLionEntity> model;

    public FuwaLionRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new FuwaLionModel<>(context.m_174023_(FuwaLionModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(FuwaLionEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        // With the fractional age, the scale clamps to 0.05 at age 0, is 0.5 at 2.5 ticks and
        // stays 1 from 5 ticks on.
        float age = entity.f_19797_ + partialTick;
        float scale = Mth.m_14036_(age / 5.0F, 0.05F, 1.0F);

        // One model instance serves every lion, so the jaw is set again on each frame before
        // animating and drawing.
        model.jawOpen = entity.isShut() ? 0.0F : 1.0F;
        model.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, 0.0F);

        poseStack.m_85836_();
        // Blends the previous and current yaw by the partial tick, so turning looks smooth between
        // ticks.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_())));
        poseStack.m_85841_(scale, scale, scale);
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);

        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(m_5478_(entity)));
        model.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();

        // Runs after the pose is popped, so the base drawing, such as the name tag, gets the
        // unscaled pose.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(FuwaLionEntity entity) {
        return entity.isSnow() ? FuwaLionModel.TEXTURE_SNOW : FuwaLionModel.TEXTURE;
    }
}

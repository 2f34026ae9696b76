/*
 * Renders the Great Wheel with its own model each frame. The wheel's turn comes from how far it
 * has rolled. The pose stack is turned to the entity's interpolated yaw, scaled so the model's
 * radius matches the entity's diameter, then flipped and lowered to the model's origin. The model
 * is drawn with the shared texture before the base renderer adds the name tag.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.ShariGreatWheelEntity;
import com.garrezo.inomissing.models.entities.ShariGreatWheelModel;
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
 * Draws the Great Wheel upright along its way, sized to its diameter and spun by the distance it has
 * rolled.
 */
public class ShariGreatWheelRenderer extends EntityRenderer<ShariGreatWheelEntity> {

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/entities/shari_great_wheel.png");

    private final ShariGreatWheelModel<ShariGreatWheelEntity> model;

    public ShariGreatWheelRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new ShariGreatWheelModel<>(context.m_174023_(ShariGreatWheelModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(ShariGreatWheelEntity entity, float yaw, float partialTick, PoseStack stack,
            MultiBufferSource buffers, int light) {
        // The rolled distance over the radius in blocks gives the turn in radians.
        float radius = Math.max(0.1F, entity.diameter() / 2.0F);
        // One model instance serves every wheel, so spin is rewritten each frame. The 0.1 floor
        // above keeps a zero diameter from dividing by zero. Example: a diameter of 2 gives a
        // radius of 1, so 3 blocks rolled is a turn of 3 radians.
        this.model.spin = entity.rolled / radius;
        this.model.m_6973_(entity, 0.0F, 0.0F, entity.f_19797_ + partialTick, 0.0F, 0.0F);
        // RADIUS is in model pixels, 16 to a block, so the model spans 2 × RADIUS / 16 blocks.
        // Example: with a RADIUS of 24 the model spans 3 blocks, and an entity diameter of 6 gives
        // a scale of 2.
        float scale = entity.diameter() / (2.0F * ShariGreatWheelModel.RADIUS / 16.0F);
        stack.m_85836_();
        stack.m_252781_(Axis.f_252436_.m_252977_(180.0F - Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_())));
        stack.m_85841_(scale, scale, scale);
        stack.m_85841_(-1.0F, -1.0F, 1.0F);
        // Coming after the scale and the flip, this raises the model origin by 1.501 × scale
        // blocks, the height the models are built around. The pop below undoes all of these steps.
        stack.m_252880_(0.0F, -1.501F, 0.0F);
        this.model.m_7695_(stack, buffers.m_6299_(RenderType.m_110458_(TEXTURE)), light, OverlayTexture.f_118083_,
                1.0F, 1.0F, 1.0F, 1.0F);
        stack.m_85849_();
        super.m_7392_(entity, yaw, partialTick, stack, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(ShariGreatWheelEntity entity) {
        return TEXTURE;
    }
}

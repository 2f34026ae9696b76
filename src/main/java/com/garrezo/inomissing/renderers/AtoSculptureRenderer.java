/*
 * Renders a sculpture entity whose model turns steadily about its Y axis with age. Each frame sets
 * the model's spin and animation inputs first. It then flips and offsets the pose, draws the
 * model, restores the pose and calls the base renderer.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.AtoSculptureEntity;
import com.garrezo.inomissing.models.entities.AtoSculptureModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class AtoSculptureRenderer extends EntityRenderer<AtoSculptureEntity> {
    private static final float SPIN = 0.05F; // resting angular velocity about Y (rad/tick)

    private final AtoSculptureModel<AtoSculptureEntity> model;

    public AtoSculptureRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new AtoSculptureModel<>(context.m_174023_(AtoSculptureModel.LAYER_LOCATION));
        this.f_114477_ = 0.5F;
    }

    @Override
    public void m_7392_(AtoSculptureEntity entity, float yaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int light) {
        float age = entity.f_19797_ + partialTick;
        // At 0.05 rad per tick, 20 ticks give 1 radian, and a full turn takes about 126 ticks.
        model.spin = age * SPIN;                       // resting spin about the model Y
        // This runs before drawing so the parts are posed for this frame's age.
        model.m_6973_(entity, 0F, 0F, age, 0F, 0F);
        poseStack.m_85836_();
        poseStack.m_85841_(-1, -1, 1);                 // Blockbench -> MC
        // This comes after the flip, so the offset is measured along the flipped Y axis.
        poseStack.m_252880_(0, -1.501F, 0);            // shift the model down into place
        model.m_7695_(poseStack,
                buffer.m_6299_(RenderType.m_110458_(AtoSculptureModel.TEXTURE)),
                light, OverlayTexture.f_118083_, 1F, 1F, 1F, 1F);
        poseStack.m_85849_();
        // This is called after the pop, so the base renderer gets the unflipped, unshifted pose.
        super.m_7392_(entity, yaw, partialTick, poseStack, buffer, light);
    }

    @Override
    public ResourceLocation m_5478_(AtoSculptureEntity entity) {
        return AtoSculptureModel.TEXTURE;
    }
}

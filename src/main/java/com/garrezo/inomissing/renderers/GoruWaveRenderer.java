/*
 * Draws the gold wave model along the entity's current yaw, sized by its scale. The model is posed
 * by age and then rendered untinted. The pose stack is turned, scaled, flipped and lifted between
 * a push and a pop, and super then draws the name tag outside that transform.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.GoruWaveEntity;
import com.garrezo.inomissing.models.entities.GoruWaveModel;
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
 * Draws the gold wave along the yaw it was launched on, widened by its scale.
 */
public class GoruWaveRenderer extends EntityRenderer<GoruWaveEntity> {

    /**
     * One model is shared by every wave, and its pose is rewritten on each call.
     */
    private final GoruWaveModel<GoruWaveEntity> model;

    public GoruWaveRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new GoruWaveModel<>(context.m_174023_(GoruWaveModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(GoruWaveEntity entity, float yaw, float partialTick, PoseStack stack, MultiBufferSource buffers,
            int light) {
        // Read once per frame and used for all three axes, so the wave grows evenly.
        float scale = entity.scale();
        this.model.m_6973_(entity, 0.0F, 0.0F, entity.f_19797_ + partialTick, 0.0F, 0.0F);
        stack.m_85836_();
        // Uses m_146908_ directly with no blend by partialTick, so the turn steps from tick to
        // tick rather than gliding.
        stack.m_252781_(Axis.f_252436_.m_252977_(180.0F - entity.m_146908_()));
        stack.m_85841_(scale, scale, scale);
        stack.m_85841_(-1.0F, -1.0F, 1.0F);
        // Applied after the scales, so the lift is 1.501 times the scale. A scale of 2 raises the
        // model by 3.002 blocks.
        stack.m_252880_(0.0F, -1.501F, 0.0F);
        this.model.m_7695_(stack, buffers.m_6299_(RenderType.m_110458_(GoruWaveModel.TEXTURE)), light,
                OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        // Popped before super, which keeps the name tag out of the scaled frame.
        stack.m_85849_();
        super.m_7392_(entity, yaw, partialTick, stack, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(GoruWaveEntity entity) {
        return GoruWaveModel.TEXTURE;
    }
}

/*
 * Draws a flying cerberus head. Each frame it first sets the model's bite from the entity's snap
 * value, then poses the model by age. It then turns, scales, flips and lifts the pose stack and
 * renders the model at full colour. The pose is popped before super draws the name tag, so the tag
 * ignores the scaling.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.CerberusHeadEntity;
import com.garrezo.inomissing.models.entities.CerberusHeadModel;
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
 * Draws a cerberus head at beast size, turned to its flight, biting as its snap goes.
 */
public class CerberusHeadRenderer extends EntityRenderer<CerberusHeadEntity> {

    /**
     * Built once from the baked layer and reused for every head entity, so bite and animation
     * state are overwritten on each call.
     */
    private final CerberusHeadModel<CerberusHeadEntity> model;

    public CerberusHeadRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new CerberusHeadModel<>(context.m_174023_(CerberusHeadModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(CerberusHeadEntity entity, float yaw, float partialTick, PoseStack stack, MultiBufferSource buffers,
            int light) {
        // bite must be set before m_6973_ runs, so that the animation for this frame sees the
        // current snap.
        this.model.bite = entity.snap(partialTick);
        // Age is the tick count plus partialTick, which keeps motion smooth between ticks.
        this.model.m_6973_(entity, 0.0F, 0.0F, entity.f_19797_ + partialTick, 0.0F, 0.0F);
        stack.m_85836_();
        // The yaw is blended from f_19859_ to m_146908_ by partialTick. For example, 10 and 30 at
        // half a tick give 20, so the head turns 160 degrees.
        stack.m_252781_(Axis.f_252436_.m_252977_(180.0F - Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_())));
        stack.m_85841_(CerberusHeadModel.BEAST_SCALE, CerberusHeadModel.BEAST_SCALE, CerberusHeadModel.BEAST_SCALE);
        stack.m_85841_(-1.0F, -1.0F, 1.0F);
        // Because this comes after both scales, the y flip and BEAST_SCALE both act on the offset:
        // the model is lifted by 1.501 times BEAST_SCALE blocks.
        stack.m_252880_(0.0F, -1.501F, 0.0F);
        this.model.m_7695_(stack, buffers.m_6299_(RenderType.m_110458_(CerberusHeadModel.TEXTURE)), light,
                OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        // Popped before super, so the name tag is drawn in the unscaled, unturned frame.
        stack.m_85849_();
        super.m_7392_(entity, yaw, partialTick, stack, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(CerberusHeadEntity entity) {
        return CerberusHeadModel.TEXTURE;
    }
}

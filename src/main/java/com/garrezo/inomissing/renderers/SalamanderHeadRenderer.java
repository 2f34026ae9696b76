/*
 * Draws the salamander head through one shared cobra-salamander model. Each frame it writes the
 * head's rise and strike values into the model and runs the model's animation with the age in
 * ticks. It then turns, flips and lifts the pose and draws the model full-bright at 0.85 alpha.
 * Because the model instance is shared, those fields must be set before the animation call on
 * every frame.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.SalamanderHeadEntity;
import com.garrezo.inomissing.models.entities.HebiHebiKingCobraSalamanderModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

/** Renders the salamander head with the king cobra salamander model, full-bright and translucent. */
public class SalamanderHeadRenderer extends EntityRenderer<SalamanderHeadEntity> {
    /**
     * Built once and reused for every head, since the texture never changes.
     */
    private static final RenderType FLAME =
            RenderType.m_234338_(HebiHebiKingCobraSalamanderModel.TEXTURE);

    private final HebiHebiKingCobraSalamanderModel<Entity> model;

    public SalamanderHeadRenderer(EntityRendererProvider.Context context) {
        super(context);
        model = new HebiHebiKingCobraSalamanderModel<Entity>(
                context.m_174023_(HebiHebiKingCobraSalamanderModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(SalamanderHeadEntity head, float entityYaw, float partialTick, PoseStack stack,
                        MultiBufferSource buffers, int light) {
        model.rise = head.rise(partialTick);
        model.strike = head.strike(partialTick);
        model.m_6973_(head, 0f, 0f, head.f_19797_ + partialTick, 0f, 0f);

        stack.m_85836_();
        // Turns to 180 minus the yaw interpolated with the wrap-aware lerp.
        stack.m_252781_(Axis.f_252436_.m_252977_(180f - Mth.m_14189_(partialTick, head.f_19859_, head.m_146908_())));
        stack.m_85841_(-1f, -1f, 1f);
        // In the flipped frame this negative Y move lifts the model 1.501 blocks in world terms,
        // the usual offset for entity models built with Y pointing down.
        stack.m_85837_(0d, -1.501d, 0d);
        model.m_7695_(stack, buffers.m_6299_(FLAME), 0xF000F0,
                OverlayTexture.f_118083_, 1f, 1f, 1f, 0.85f);
        stack.m_85849_();
        // The base renderer then adds its extras, such as the name tag.
        super.m_7392_(head, entityYaw, partialTick, stack, buffers, light);
    }

    @Override
    public boolean m_5523_(SalamanderHeadEntity head, Frustum frustum,
                           double x, double y, double z) {
        // Always drawn, even when the head's box is outside the view.
        return true;
    }

    @Override
    public ResourceLocation m_5478_(SalamanderHeadEntity head) {
        return HebiHebiKingCobraSalamanderModel.TEXTURE;
    }
}

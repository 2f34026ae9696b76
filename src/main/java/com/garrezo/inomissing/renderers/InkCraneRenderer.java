/*
 * Draws the ink picture through InkIdeyo.picture and returns while the phase is still being drawn.
 * Otherwise it loads the shared model's flight, glide and takeoff values and a fade factor, then
 * hands off to MobRenderer. The setup-rotations step adds either the lay pose from InkIdeyo.lay or
 * a pitch around a raised pivot. The Fading model multiplies every alpha by fade, and the render
 * type ignores the visibility flags, so the fade is always applied.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.abilities.fudefude.InkPhase;
import com.garrezo.inomissing.entities.InkCraneEntity;
import com.garrezo.inomissing.models.entities.FudeCraneModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import javax.annotation.Nullable;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * The ink crane: the drawn picture while it is still being drawn, then the
 * crane model with its flight, glide and takeoff poses, fading with the
 * ink.
 */
public class InkCraneRenderer extends MobRenderer<InkCraneEntity, FudeCraneModel<InkCraneEntity>> {

    /** Height of the point the body pitches around. */
    private static final float PIVOT = 2.6f;

    public InkCraneRenderer(EntityRendererProvider.Context context) {
        super(context, new Fading(context.m_174023_(FudeCraneModel.LAYER_LOCATION)), 1.2f);
    }

    @Override
    public void m_7392_(InkCraneEntity entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        // Picture size is relative to a width of 2. For example, width 3 gives a scale of 1.5 and
        // a picture of 10.5 by 6.75 by 5.25.
        float scale = entity.m_20205_() / 2.0f;
        InkIdeyo.picture(poseStack, buffers, "crane", entity.phase(), partialTick, entity.m_146908_(), 7.0f * scale, 4.5f * scale, 3.5f * scale, light);
        if (entity.phase().isDrawn()) {
            return;
        }
        InkPhase phase = entity.phase();
        // One model instance serves every crane, so these values must be written on each frame,
        // before super draws.
        this.f_115290_.flight = entity.air(partialTick);
        this.f_115290_.glide = entity.glide(partialTick);
        this.f_115290_.takeoff = entity.takeoff(partialTick);
        ((Fading) this.f_115290_).fade = InkIdeyo.fade(phase, partialTick);
        // Set on each frame, because the renderer is shared: 1 while the phase is alive and 0
        // otherwise.
        this.f_114478_ = phase.isAlive() ? 1.0f : 0.0f;
        super.m_7392_(entity, yaw, partialTick, poseStack, buffers, light);
    }

    @Override
    protected void m_7523_(InkCraneEntity entity, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        super.m_7523_(entity, poseStack, ageInTicks, rotationYaw, partialTick);
        // When lay reports that it has posed the body, the flight pitch is skipped, so the two
        // never stack.
        if (InkIdeyo.lay(poseStack, entity.phase(), partialTick)) {
            return;
        }
        // pitch the body with the entity, scaled by how airborne it is
        float tip = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_()) * entity.air(partialTick);
        // Translating up, rotating, and translating back pivots the body around a point PIVOT high
        // instead of around its feet.
        poseStack.m_252880_(0f, PIVOT, 0f);
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-tip));
        poseStack.m_252880_(0f, -PIVOT, 0f);
    }

    @Override
    @Nullable
    protected RenderType m_7225_(InkCraneEntity entity, boolean visible, boolean translucent, boolean glowing) {
        // The same render type is returned whatever the visible, translucent or glowing flags are.
        return RenderType.m_110473_(m_5478_(entity));
    }

    @Override
    public ResourceLocation m_5478_(InkCraneEntity entity) {
        return FudeCraneModel.TEXTURE;
    }

    /** Crane model whose alpha is scaled by the current ink fade. */
    private static final class Fading extends FudeCraneModel<InkCraneEntity> {
        /**
         * Defaults to 1, so alpha is unchanged until the render method sets a fade.
         */
        private float fade = 1f;

        private Fading(ModelPart root) {
            super(root);
        }

        @Override
        public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
            super.m_7695_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha * this.fade);
        }
    }
}

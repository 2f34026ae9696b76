/*
 * Draws a player copy through PlayerCopyRenderer, after first drawing the ink picture and
 * returning while the phase is still being drawn. Otherwise it sets the fade on the Fading body
 * model, so every alpha is scaled, and then hands off. The skin comes from FudeInkSkins and the
 * stroke overlay from a texture chosen by the slim flag. Setup rotations add the lay pose, and the
 * name tag is shown only while the phase is alive.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.api.renderers.PlayerCopyRenderer;
import com.garrezo.inomissing.client.FudeInkSkins;
import com.garrezo.inomissing.entities.InkDoubleEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * The ink double: a copy of the caster drawn with an ink version of their
 * skin and stroke overlay, fading with the ink.
 */
public class InkDoubleRenderer extends PlayerCopyRenderer<InkDoubleEntity> {

    /**
     * Two stroke overlays, matching the wide and slim arm models.
     */
    private static final ResourceLocation STROKES = new ResourceLocation("inomissing", "textures/models/entities/fude_ink_skin.png");
    private static final ResourceLocation STROKES_SLIM = new ResourceLocation("inomissing", "textures/models/entities/fude_ink_skin_slim.png");

    public InkDoubleRenderer(EntityRendererProvider.Context context) {
        // The model factory takes a part and the slim flag, which matches Fading's constructor.
        super(context, Fading::new);
    }

    @Override
    public void m_7392_(InkDoubleEntity entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        // Picture size is relative to a width of 0.6. For example, width 0.9 gives a scale of 1.5
        // and a picture of 2.4 by 1.8 by 1.8.
        float scale = entity.m_20205_() / 0.6f;
        InkIdeyo.picture(poseStack, buffers, "double", entity.phase(), partialTick, entity.m_146908_(), 1.6f * scale, 1.2f * scale, 1.2f * scale, light);
        if (entity.phase().isDrawn()) {
            return;
        }
        ((Fading) body(entity)).fade = InkIdeyo.fade(entity.phase(), partialTick);
        this.f_114478_ = entity.phase().isAlive() ? 1.0f : 0.0f;
        super.m_7392_(entity, yaw, partialTick, poseStack, buffers, light);
    }

    @Override
    protected void m_7523_(InkDoubleEntity entity, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        super.m_7523_(entity, poseStack, ageInTicks, rotationYaw, partialTick);
        // The result of lay is ignored, because the double has no other body pitch to skip.
        InkIdeyo.lay(poseStack, entity.phase(), partialTick);
    }

    @Override
    protected boolean m_6512_(InkDoubleEntity entity) {
        // The name tag is hidden outside the alive phase, even when the base renderer would show
        // one.
        return entity.phase().isAlive() && super.m_6512_(entity);
    }

    @Override
    @Nullable
    protected RenderType m_7225_(InkDoubleEntity entity, boolean visible, boolean translucent, boolean glowing) {
        return RenderType.m_110473_(getTextureLocation(entity));
    }

    @Nullable
    protected ResourceLocation skinOf(AbstractClientPlayer player) {
        // May return null, as the annotation allows.
        return FudeInkSkins.inkOf(player);
    }

    @Override
    protected ResourceLocation overlay(InkDoubleEntity entity, boolean slim) {
        return slim ? STROKES_SLIM : STROKES;
    }

    private static final class Fading extends PlayerModel<InkDoubleEntity> {
        /**
         * Starts at 1, so alpha is unchanged until render sets the fade.
         */
        private float fade = 1.0f;

        private Fading(ModelPart root, boolean slim) {
            super(root, slim);
        }

        @Override
        public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
            super.m_7695_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha * this.fade);
        }
    }
}

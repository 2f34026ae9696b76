/*
 * Renders the jacket while it flies to its wearer. All drawing is handed to JakeLooks, and
 * visibility depends on the wearer and the arrival time rather than on the camera.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.client.JakeLooks;
import com.garrezo.inomissing.entities.JakeJacketEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

/**
 * The jacket in flight, drawn by JakeLooks.
 */
public class JakeJacketRenderer extends EntityRenderer<JakeJacketEntity> {

    public JakeJacketRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * Replaces frustum culling entirely. With arrives returning 12, the jacket is drawn while
     * tickCount is below 13, so it still shows during the tick it arrives.
     */
    @Override
    public boolean m_5523_(JakeJacketEntity entity, Frustum frustum, double camX, double camY, double camZ) {
        // Only drawn while it has a wearer and until it arrives.
        return entity.wearer() != null && entity.f_19797_ < JakeLooks.arrives(entity, 0.0F) + 1.0F;
    }

    @Override
    public void m_7392_(JakeJacketEntity entity, float yaw, float partialTick, PoseStack poses,
        MultiBufferSource buffer, int light) {
        JakeLooks.renderFlight(entity, poses, buffer, light, partialTick);
    }

    @Override
    public ResourceLocation m_5478_(JakeJacketEntity entity) {
        // Render here never reads this location; JakeLooks does the drawing.
        return TextureAtlas.f_118259_;
    }
}

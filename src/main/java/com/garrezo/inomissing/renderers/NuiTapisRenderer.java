/*
 * Draws the tapis cloth through the inherited renderer, then adds a seam band four units long
 * whose far end sits at the entity's current row position.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.NuiTapisEntity;
import com.garrezo.inomissing.entities.SilkPrisonEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class NuiTapisRenderer extends AtoGaleriaRenderer {

    private static final ResourceLocation CLOTH = new ResourceLocation(
            "inomissing", "textures/models/projectiles/nui_tapis.png");

    private static final ResourceLocation SEAMS = new ResourceLocation(
            "inomissing", "textures/models/projectiles/nui_tapis_row.png");

    /** Length of one seam band. */
    private static final float ROW = 4.0F;

    public NuiTapisRenderer(EntityRendererProvider.Context context) {
        super(context, CLOTH);
    }

    @Override
    public void m_7392_(SilkPrisonEntity entity, float entityYaw, float partialTicks,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
        // draw the seam band ending at the current row position
        float travel = ((NuiTapisEntity) entity).row(partialTicks);
        if (travel > 0.0F) {
            // The band runs from travel − 4 to travel, so at travel 2.5 it covers −1.5 to 2.5;
            // nothing is drawn until travel is positive.
            draw(entity, poseStack, buffer, SEAMS, travel - ROW, travel, 0.05F);
        }
    }
}

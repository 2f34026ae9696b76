/*
 * Colors the soldier by its tint each frame, then leaves the drawing to the mob renderer. Each
 * channel is scaled so the brightest one is 1, then pulled 65% of the way from white toward that
 * color. The result goes into the model's tint fields before the base render reads them.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.GashaSoldierEntity;
import com.garrezo.inomissing.models.entities.GashaSoldierModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders a Gasha soldier, tinting its model by the entity's tint color; a
 * black tint leaves it untinted.
 */
public class GashaSoldierRenderer extends MobRenderer<GashaSoldierEntity, GashaSoldierModel<GashaSoldierEntity>> {
    // How strongly the tint shows.
    private static final float STRENGTH = 0.65F;

    public GashaSoldierRenderer(EntityRendererProvider.Context context) {
        // The last argument is the shadow radius.
        super(context, new GashaSoldierModel<>(context.m_174023_(GashaSoldierModel.LAYER_LOCATION)), 0.4F);
    }

    @Override
    public void m_7392_(GashaSoldierEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        int tint = entity.getTint();
        // Example: 0x804000 gives about 0.50, 0.25 and 0, which normalize to 1, 0.5 and 0; the
        // tints become 1, 0.675 and 0.35.
        float r = (tint >> 16 & 255) / 255.0F;
        float g = (tint >> 8 & 255) / 255.0F;
        float b = (tint & 255) / 255.0F;
        // Normalize so the brightest channel equals 1 — tints the hue, not the brightness.
        float max = Math.max(r, Math.max(g, b));
        // An all-black tint would divide by zero; treating it as white leaves every tint factor at
        // 1.
        if (max <= 0.0F) {
            max = 1.0F;
            r = g = b = 1.0F;
        }
        f_115290_.tintRed = 1.0F + (r / max - 1.0F) * STRENGTH;
        f_115290_.tintGreen = 1.0F + (g / max - 1.0F) * STRENGTH;
        f_115290_.tintBlue = 1.0F + (b / max - 1.0F) * STRENGTH;
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(GashaSoldierEntity entity) {
        return GashaSoldierModel.TEXTURE;
    }
}

/*
 * Draws the turret through the standard mob renderer after copying the entity's recoil, taken at
 * the partial tick, into the model that all turrets share.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.GashaTurretEntity;
import com.garrezo.inomissing.models.entities.GashaTurretModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders a Gasha turret, passing its current recoil to the model.
 */
public class GashaTurretRenderer extends MobRenderer<GashaTurretEntity, GashaTurretModel<GashaTurretEntity>> {
    public GashaTurretRenderer(EntityRendererProvider.Context context) {
        super(context, new GashaTurretModel<>(context.m_174023_(GashaTurretModel.LAYER_LOCATION)), 0.4F);
    }

    @Override
    public void m_7392_(GashaTurretEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        // Must be set before the base render poses and draws the model; because the model is
        // shared, skipping this would show another turret's recoil.
        f_115290_.recoil = entity.getRecoil(partialTick);
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(GashaTurretEntity entity) {
        return GashaTurretModel.TEXTURE;
    }
}

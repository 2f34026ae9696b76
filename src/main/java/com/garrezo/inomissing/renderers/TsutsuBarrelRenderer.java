/*
 * Draws the barrel through the inherited mob drawing. Before that, it copies the entity's recoil
 * for this frame and its risen flag onto the model, so the inherited draw sees them.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.TsutsuBarrelEntity;
import com.garrezo.inomissing.models.entities.TsutsuBarrelModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders Tsutsu's barrel, passing its recoil and risen state to the model.
 */
public class TsutsuBarrelRenderer extends MobRenderer<TsutsuBarrelEntity, TsutsuBarrelModel<TsutsuBarrelEntity>> {

    public TsutsuBarrelRenderer(EntityRendererProvider.Context context) {
        super(context, new TsutsuBarrelModel<>(context.m_174023_(TsutsuBarrelModel.LAYER_LOCATION)), 0.4f);
    }

    @Override
    public void m_7392_(TsutsuBarrelEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        // All barrels share one model, so both fields are set before every draw. Leaving one out
        // would carry over the last barrel's value.
        this.f_115290_.recoil = entity.getRecoil(partialTicks);
        this.f_115290_.risen = entity.isRisen();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(TsutsuBarrelEntity entity) {
        return TsutsuBarrelModel.TEXTURE;
    }
}

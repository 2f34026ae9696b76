/*
 * Renders the Gocha giant through PlayerMorphRenderer with GochaLimbsLayer added at construction.
 * m_7392_ returns early when m_90612_ holds and the entity is GochaHelper.giantOf the camera
 * entity from m_91288_. Other giants, and all giants when m_90612_ is false, are drawn as usual.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.gochagocha.GochaHelper;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.renderers.morphs.PlayerMorphRenderer;

/**
 * Renders the Gocha giant morph with its limbs layer. In first person the giant belonging to the
 * camera entity is not drawn.
 */
public class GochaGiantRenderer extends PlayerMorphRenderer<LivingEntity, HumanoidModel<LivingEntity>> {

    public GochaGiantRenderer(EntityRendererProvider.Context context, MorphInfo morph,
                              HumanoidModel<LivingEntity> model, boolean playerModel) {
        super(context, morph, model, playerModel);
        // The layer is added once, when the renderer is built, so it applies to every giant this
        // renderer draws.
        m_115326_(new GochaLimbsLayer(this));
    }

    @Override
    public void m_7392_(LivingEntity entity, float yaw, float partialTick, com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource buffer, int light) {
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
        // Comparing by reference only skips the camera entity's own giant.
        if (mc.f_91066_.m_92176_().m_90612_() && GochaHelper.giantOf(mc.m_91288_()) == entity)
            return;

        super.m_7392_(entity, yaw, partialTick, poseStack, buffer, light);
    }
}

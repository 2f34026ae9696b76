/*
 * Adds TriceraPose to the guard morph's per-frame rendering.
 */
package com.garrezo.inomissing.morphs.ryuryutriceratops;

import com.garrezo.inomissing.client.TriceraPose;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class TriceratopsGuardMorph extends RyuRyuTriceratopsGuardMorphInfo {

    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack poseStack, float partialTicks) {
        // The parent callback runs first and TriceraPose second, so its transforms apply on top of
        // what the inherited callback already did to the pose stack.
        super.preRenderCallback(entity, renderer, poseStack, partialTicks);
        TriceraPose.rendering(entity, renderer, poseStack, partialTicks);
    }

}

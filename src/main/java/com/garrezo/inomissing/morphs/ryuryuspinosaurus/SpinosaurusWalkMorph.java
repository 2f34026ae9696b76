/*
 * Adds SpinoPose to the walk morph's per-frame rendering.
 */
package com.garrezo.inomissing.morphs.ryuryuspinosaurus;

import com.garrezo.inomissing.client.SpinoPose;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class SpinosaurusWalkMorph extends RyuRyuSpinosaurusWalkMorphInfo {
    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack poseStack, float partialTicks) {
        // The parent callback runs first, so SpinoPose's pose-stack changes stack on top of
        // whatever the inherited callback set up; reversing the calls would change the order of
        // transforms.
        super.preRenderCallback(entity, renderer, poseStack, partialTicks);
        SpinoPose.rendering(entity, renderer, poseStack, partialTicks);
    }
}

/*
 * Adds a client render hook to the Tanuki walk form that runs the parent's preRenderCallback first
 * and then TanukiPose.
 */
package com.garrezo.inomissing.morphs.inuinutanuki;

import com.garrezo.inomissing.client.TanukiPose;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class TanukiWalkMorph extends InuInuTanukiWalkMorphInfo {
    @OnlyIn(Dist.CLIENT)
    @Override
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack stack, float partialTicks) {
        super.preRenderCallback(entity, renderer, stack, partialTicks);
        // Unlike KyubiPose, TanukiPose also receives the PoseStack, so it can change the transform
        // after the parent's work.
        TanukiPose.rendering(entity, renderer, stack, partialTicks);
    }
}

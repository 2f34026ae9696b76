/*
 * Extends the walking pachycephalosaurus morph by running PachyPose.rendering after the parent's
 * pre-render transform.
 */
package com.garrezo.inomissing.morphs.ryuryupachycephalosaurus;

import com.garrezo.inomissing.client.PachyPose;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class PachycephalosaurusWalkMorph extends RyuRyuPachycephalosaurusWalkMorphInfo
{
    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entityLiving, LivingEntityRenderer<?, ?> renderer, PoseStack matrixStack, float partialTicks)
    {
        super.preRenderCallback(entityLiving, renderer, matrixStack, partialTicks);
        // Gets the same matrix stack and partial ticks, so anything it changes builds on the
        // parent's transform.
        PachyPose.rendering(entityLiving, renderer, matrixStack, partialTicks);
    }
}

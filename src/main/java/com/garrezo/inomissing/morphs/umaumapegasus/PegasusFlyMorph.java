/*
 * Adds per-frame posing to the flying pegasus morph by running PegasusPose.rendering after the
 * parent's pre-render callback.
 */
package com.garrezo.inomissing.morphs.umaumapegasus;

import com.garrezo.inomissing.client.PegasusPose;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class PegasusFlyMorph extends UmaUmaPegasusFlyMorphInfo {
    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity player, LivingEntityRenderer<?, ?> renderer,
                                  PoseStack matrixStack, float partialTicks) {
        // Calling super first keeps the parent's setup, and PegasusPose then works on the renderer
        // after it.
        super.preRenderCallback(player, renderer, matrixStack, partialTicks);
        PegasusPose.rendering(player, renderer, partialTicks);
    }
}

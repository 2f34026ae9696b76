/*
 * Adds a client-only pre-render step to the dachshund walk form that hands the entity, renderer
 * and partial tick to DachshundPose after the inherited work.
 */
package com.garrezo.inomissing.morphs.inuinudachshund;

import com.garrezo.inomissing.client.DachshundPose;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class DachshundWalkMorph extends InuInuDachshundWalkMorphInfo {

    @OnlyIn(Dist.CLIENT)
    @Override
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack stack, float partialTick) {
        super.preRenderCallback(entity, renderer, stack, partialTick);
        // Runs after the superclass callback, so DachshundPose acts once the inherited pre-render
        // step has finished with the same arguments.
        DachshundPose.rendering(entity, renderer, partialTick);
    }
}

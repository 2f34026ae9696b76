/*
 * Adds a client-only pre-render step to the dalmatian walk form that hands the entity, renderer
 * and partial tick to DalmatianPose after the inherited work.
 */
package com.garrezo.inomissing.morphs.inuinudalmatian;

import com.garrezo.inomissing.client.DalmatianPose;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class DalmatianWalkMorph extends InuInuDalmatianWalkMorphInfo {

    @OnlyIn(Dist.CLIENT)
    @Override
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack stack, float partialTick) {
        super.preRenderCallback(entity, renderer, stack, partialTick);
        // Called only after super.preRenderCallback returns, so DalmatianPose works on the
        // renderer after the inherited pre-render step.
        DalmatianPose.rendering(entity, renderer, partialTick);
    }
}

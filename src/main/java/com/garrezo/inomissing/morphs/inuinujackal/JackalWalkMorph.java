/*
 * Extends the walk jackal form with two overrides. One reports the blade side as right, and a
 * client-only pre-render step passes the entity, renderer and partial tick to JackalPose after the
 * inherited work.
 */
package com.garrezo.inomissing.morphs.inuinujackal;

import com.garrezo.inomissing.client.JackalPose;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class JackalWalkMorph extends InuInuJackalWalkMorphInfo {

    @Override
    public boolean bladeOnTheRight() {
        return true;
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack stack, float partialTick) {
        super.preRenderCallback(entity, renderer, stack, partialTick);
        // Runs after the superclass callback, so JackalPose acts on the renderer once the
        // inherited pre-render work is done.
        JackalPose.rendering(entity, renderer, partialTick);
    }
}

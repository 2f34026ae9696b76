/*
 * Extends the Kyubi walk form with a client render hook that keeps the parent's preRenderCallback
 * and then applies KyubiPose.
 */
package com.garrezo.inomissing.morphs.inuinukyubi;

import com.garrezo.inomissing.client.KyubiPose;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class KyubiWalkMorph extends InuInuKyubiWalkMorphInfo {
    @OnlyIn(Dist.CLIENT)
    @Override
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack stack, float partialTicks) {
        // Calling super first lets the parent's work run before KyubiPose. KyubiPose gets no
        // PoseStack, only the entity, renderer and partialTicks.
        super.preRenderCallback(entity, renderer, stack, partialTicks);

        KyubiPose.rendering(entity, renderer, partialTicks);
    }
}

/*
 * Extends the walking Rosamygale form with a client pre-render hook that adds RosaPose.
 */
package com.garrezo.inomissing.morphs.kumokumorosamygale;

import com.garrezo.inomissing.client.RosaPose;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class RosamygaleWalkMorph extends KumoKumoRosamygaleWalkMorphInfo {
    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack pose, float partialTicks) {
        // The parent's pre-render runs first, then RosaPose also receives the pose stack, so its
        // changes apply after whatever the parent set.
        super.preRenderCallback(entity, renderer, pose, partialTicks);

        RosaPose.rendering(entity, renderer, pose, partialTicks);
    }
}

/*
 * Extends the walking wolf form with a client pre-render hook that also runs WolfLook.
 */
package com.garrezo.inomissing.morphs.inuinuwolf;

import com.garrezo.inomissing.client.WolfLook;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class WolfWalkMorph extends InuInuWolfWalkMorphInfo {
    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack pose, float partialTicks) {
        // The parent's pre-render runs first; WolfLook then gets the entity, renderer and tick
        // fraction but not the pose stack.
        super.preRenderCallback(entity, renderer, pose, partialTicks);

        WolfLook.rendering(entity, renderer, partialTicks);
    }
}

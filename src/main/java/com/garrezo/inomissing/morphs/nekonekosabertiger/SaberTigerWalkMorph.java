/*
 * Extends the walking saber-tiger morph only to add SaberPose posing to the client pre-render
 * hook.
 */
package com.garrezo.inomissing.morphs.nekonekosabertiger;

import com.garrezo.inomissing.client.SaberPose;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class SaberTigerWalkMorph extends NekoNekoSaberTigerWalkMorphInfo {
   @Override
   @OnlyIn(Dist.CLIENT)
   public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack stack, float partialTicks) {
      // The inherited hook runs first, so SaberPose receives the stack after any change that hook
      // made.
      super.preRenderCallback(entity, renderer, stack, partialTicks);
      SaberPose.rendering(entity, renderer, stack, partialTicks);
   }
}

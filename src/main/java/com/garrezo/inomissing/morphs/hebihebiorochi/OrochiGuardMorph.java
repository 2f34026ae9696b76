/*
 * Extends the Orochi guard morph's client pre-render step. The parent setup runs first on the pose
 * stack, then OrochiPose adds its transform on top. Swapping the two calls would change which
 * transform is applied first.
 */
package com.garrezo.inomissing.morphs.hebihebiorochi;

import com.garrezo.inomissing.client.OrochiPose;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class OrochiGuardMorph extends HebiHebiOrochiGuardMorphInfo {
	@Override
	@OnlyIn(Dist.CLIENT)
	public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack stack, float partialTick) {
		super.preRenderCallback(entity, renderer, stack, partialTick);
		OrochiPose.rendering(entity, renderer, stack, partialTick);
	}
}

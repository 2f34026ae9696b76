/*
 * Describes a whole-body disk morph: one fixed texture, a display name taken from
 * FlyingDiskGirlAbility, and fixed eye height, shadow and pose sizes. Every method returns
 * constants or delegates, and no state is kept between calls.
 */
package com.garrezo.inomissing.morphs.bukibuki;

import com.google.common.collect.ImmutableMap;
import com.garrezo.akumalib.api.morph.MorphEyes;
import com.garrezo.inomissing.abilities.bukibuki.FlyingDiskGirlAbility;
import com.garrezo.inomissing.client.HeldItemRules;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class BukiDiskMorphInfo extends MorphInfo {
	@OnlyIn(Dist.CLIENT)
	public boolean shouldRenderLayer(RenderLayer<?, ?> layer, LivingEntity dummy, PoseStack poseStack,
			float partialTicks) {
		// Each layer is judged by HeldItemRules.notHeldItems alone; the missile morph uses the
		// same rule, so changing that rule changes both forms.
		return HeldItemRules.notHeldItems(layer);
	}


	/**
	 * Standing and crouching get identical arguments, so sneaking in this form does not change its
	 * dimensions.
	 */
	private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(1.2F, 0.8F);
	private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(1.2F, 0.8F);
	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
			"textures/models/morphs/buki_disk.png");

	@Override
	public @Nullable ResourceLocation getTexture(LivingEntity dummy) {
		return TEXTURE;
	}

	@OnlyIn(Dist.CLIENT)
	public void preRenderCallback(LivingEntity dummy, LivingEntityRenderer<?, ?> renderer,
			PoseStack poseStack, float partialTicks) {
	}

	@Override
	public Component getDisplayName() {
		// The name follows FlyingDiskGirlAbility's localized name, so renaming the ability renames
		// the morph.
		return FlyingDiskGirlAbility.INSTANCE.get().getLocalizedName();
	}

	@Override
	public float getEyeHeight(LivingEntity player) {
		return MorphEyes.of(player, 0.5F, 0.5F);
	}

	@Override
	public float getShadowSize() {
		return 0.6F;
	}

	@Override
	public Map<Pose, EntityDimensions> getSizes() {
		// A new map is built on each call, and only STANDING and CROUCHING have entries; any other
		// pose finds nothing here.
		return ImmutableMap.<Pose, EntityDimensions>builder()
				.put(Pose.STANDING, STANDING_SIZE)
				.put(Pose.CROUCHING, CROUCHING_SIZE)
				.build();
	}

	@Override
	public boolean canMount() {
		return false;
	}

	/**
	 * Returns false, unlike GashaPowerArmsMorphInfo, which returns true and looks itself up in
	 * PARTIAL_MORPHS_RENDERERS.
	 */
	@Override
	public boolean isPartial() {
		return false;
	}
}

/*
 * Describes a partial morph for armoured arms tied to BlindadoAbility. Before each render,
 * preRenderCallback finds the partial model registered under this instance, copies the entity's
 * current swell into it, and, for client players, sets f_104207_ to false on every arm part
 * RendererHelper returns for both sides. Texture, sizes, shadow and eye height are fixed values.
 */
package com.garrezo.inomissing.morphs.gashagasha;

import com.google.common.collect.ImmutableMap;
import com.garrezo.inomissing.abilities.gashagasha.BlindadoAbility;
import com.garrezo.inomissing.models.morphs.partials.GashaPowerArmsModel;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

public class GashaPowerArmsMorphInfo extends MorphInfo {
	private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.6F, 1.8F);
	/**
	 * Differs from standing only in its second argument, 1.5 against 1.8.
	 */
	private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.6F, 1.5F);
	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
			"textures/models/morphs/gasha_power_arms.png");

	@Override
	public @Nullable ResourceLocation getTexture(LivingEntity dummy) {
		return TEXTURE;
	}

	@OnlyIn(Dist.CLIENT)
	public void preRenderCallback(LivingEntity dummy, LivingEntityRenderer<?, ?> renderer, PoseStack poseStack,
			float partialTicks) {
		// The lookup is keyed by this instance; if nothing is registered or the renderer is
		// another type, the instanceof test fails and swell is left unchanged.
		if (ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(this) instanceof GashaPowerArmsModel model) {
			// Set on each call because one model serves every entity using this morph, so
			// otherwise the value from the last entity drawn would carry over.
			model.swell = BlindadoAbility.swell(dummy);
		}
		// Arm parts are changed only when the entity is an AbstractClientPlayer; other entities
		// keep them as they are.
		if (dummy instanceof AbstractClientPlayer) {
			// Right and left are handled by two separate loops over the parts returned from
			// renderer.m_7200_().
			for (ModelPart part : RendererHelper.getArmPartsFrom(renderer.m_7200_(), HumanoidArm.RIGHT)) {
				part.f_104207_ = false;
			}
			for (ModelPart part : RendererHelper.getArmPartsFrom(renderer.m_7200_(), HumanoidArm.LEFT)) {
				part.f_104207_ = false;
			}
		}
	}

	@Override
	public Component getDisplayName() {
		return BlindadoAbility.INSTANCE.get().getLocalizedName();
	}

	@Override
	public float getEyeHeight(LivingEntity player) {
		return -1.0F;
	}

	@Override
	public float getShadowSize() {
		return 0.5F;
	}

	@Override
	public Map<Pose, EntityDimensions> getSizes() {
		return ImmutableMap.<Pose, EntityDimensions>builder()
				.put(Pose.STANDING, STANDING_SIZE)
				.put(Pose.CROUCHING, CROUCHING_SIZE)
				.build();
	}

	@Override
	public boolean isPartial() {
		// Returns true, which fits preRenderCallback expecting a model for this instance in
		// PARTIAL_MORPHS_RENDERERS.
		return true;
	}
}

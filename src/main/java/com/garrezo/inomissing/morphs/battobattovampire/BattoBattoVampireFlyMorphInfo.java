package com.garrezo.inomissing.morphs.battobattovampire;

import com.garrezo.inomissing.morphs.FullFormMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Vampire Fly morph: a full form whose model is drawn lowered by {@link #DROP}.
 */
public class BattoBattoVampireFlyMorphInfo extends FullFormMorphInfo {
	// How far the model is moved down before rendering.
	private static final float DROP = 0.63f;
	/**
	 * The box is as wide as it is tall (1.8). Crouching only lowers it by 0.25, to 1.55.
	 */
	private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(1.8f, 1.8f);
	private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(1.8f, 1.55f);
	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/batto_batto_vampire_fly.png");
	public static final ResourceLocation GLOW_TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/batto_batto_vampire_fly_glow.png");

	/**
	 * The eye heights of 1.72 and 1.47 stay below the 1.8 and 1.55 box tops, so they must move
	 * with the box sizes.
	 */
	public BattoBattoVampireFlyMorphInfo() {
		super("morph.inomissing.batto_batto_vampire_fly");
		this.texture(TEXTURE)
			.box(STANDING_SIZE, CROUCHING_SIZE)
			.eyes(1.72f, 1.47f)
			.shadow(1.0f).zoom(4.0).scale(1.6f)
			.noMount();
	}

	/** Lower the model by {@link #DROP}, then apply the usual render setup. */
	@OnlyIn(Dist.CLIENT)
	@Override
	public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack poseStack, float partialTicks) {
		// The drop must come before the super call, so the parent's render setup is applied in the
		// already lowered frame. Swapping the two lines changes where the model lands.
		poseStack.m_252880_(0.0f, -DROP, 0.0f);
		super.preRenderCallback(entity, renderer, poseStack, partialTicks);
	}
}

/*
 * Renders the player model twice: first into the caller's buffer with its tint, then again into a
 * buffer taken from the client's shared buffer source for an overlay texture. The slim flag is set
 * once in the constructor and picks both the arm shape passed to the parent and which overlay is
 * used.
 */
package com.garrezo.inomissing.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Ishi Ishi no Mi giant form: the player model, drawn a second time with an
 * overlay texture (regular or slim).
 */
public class IshiGiantModel<T extends LivingEntity> extends PlayerModel<T> {

	public static final ResourceLocation OVERLAY = new ResourceLocation("inomissing", "textures/models/morphs/ishi_giant_overlay.png");
	public static final ResourceLocation OVERLAY_SLIM = new ResourceLocation("inomissing", "textures/models/morphs/ishi_giant_overlay_slim.png");

	private final boolean slim;

	public IshiGiantModel(ModelPart root, boolean slim) {
		super(root, slim);
		this.slim = slim;
	}

	public ResourceLocation overlay() {
		return this.slim ? OVERLAY_SLIM : OVERLAY;
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer buffer,int packedLight, int packedOverlay, float r, float g, float b, float alpha) {
		super.m_7695_(poseStack, buffer, packedLight, packedOverlay, r, g, b, alpha);
		MultiBufferSource source = Minecraft.m_91087_().m_91269_().m_110104_();
		// The second pass uses a white tint, so the overlay keeps its own colours, while alpha
		// still follows the caller. It reuses the same parts and pose stack, so both layers line
		// up.
		super.m_7695_(poseStack, source.m_6299_(RenderType.m_110473_(this.overlay())), packedLight, packedOverlay, 1, 1, 1, alpha);
	}
}

/*
 * Draws the nutcracker mob. Before each draw it copies the entity's form at the current partial
 * tick into f_115290_ and then hands drawing to the parent. It picks one of three textures from
 * the entity's variant.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.NutcrackerEntity;
import com.garrezo.inomissing.models.entities.HobiNutcrackerModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/** Draws the nutcracker with one of three skins, picked by the entity's variant. */
public class NutcrackerRenderer extends MobRenderer<NutcrackerEntity, HobiNutcrackerModel<NutcrackerEntity>> {

	private static final ResourceLocation[] TEXTURES = {
			new ResourceLocation("inomissing", "textures/entity/hobi_nutcracker.png"),
			new ResourceLocation("inomissing", "textures/entity/hobi_nutcracker_v1.png"),
			new ResourceLocation("inomissing", "textures/entity/hobi_nutcracker_v2.png")
	};

	public NutcrackerRenderer(EntityRendererProvider.Context context) {
		// The last argument, 1.0F, is the shadow radius.
		super(context, new HobiNutcrackerModel<>(context.m_174023_(HobiNutcrackerModel.LAYER_LOCATION)), 1.0F);
	}

	@Override
	public void m_7392_(NutcrackerEntity nutcracker, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource source, int light) {
		// This must run before the super call, which draws with whatever form was last set on
		// f_115290_.
		this.f_115290_.form = nutcracker.form(partialTicks);
		super.m_7392_(nutcracker, yaw, partialTicks, poseStack, source, light);
	}

	@Override
	public ResourceLocation m_5478_(NutcrackerEntity nutcracker) {
		// floorMod keeps the index in 0..2 for any variant, negatives included: variant 4 gives
		// index 1, and variant -1 gives index 2.
		return TEXTURES[Math.floorMod(nutcracker.getVariant(), TEXTURES.length)];
	}
}

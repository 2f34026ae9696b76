/*
 * Builds and draws a static tapered spike. createBodyLayer puts six boxes into one part, the
 * constructor looks that part up by name, and rendering draws it. Setup does nothing, so the
 * spike's only rotation is the fixed roll baked into the part pose.
 */
package com.garrezo.inomissing.models.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Tapered spike projectile built from stepped boxes along the Z axis, rolled
 * 45° about that axis.
 */
public class GoruSpikeModel<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "goru_spike"), "main");
	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/projectiles/goru_spike.png");

	private final ModelPart spike;

	public GoruSpikeModel(ModelPart modelPart) {
		this.spike = modelPart.m_171324_("spike");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();

		// Along Z the front boxes span -1.5 to 1.5, -4.0 to -1.0 and -5.5 to -3.5, and the rear
		// boxes span 1.0 to 2.5, 2.0 to 3.5 and 3.0 to 4.5. The spike therefore runs from -5.5 to
		// 4.5, with each step overlapping the next by 0.5. The 0.7854 rad roll is π/4, which shows
		// the square cross-sections as diamonds.
		mesh.m_171576_().m_171599_("spike", CubeListBuilder.m_171558_()
			// Body, narrowing towards -Z.
			.m_171514_(0, 0).m_171488_(-1.25F, -1.25F, -1.5F, 2.5F, 2.5F, 3.0F, new CubeDeformation(0.0F))
			.m_171514_(11, 0).m_171488_(-0.75F, -0.75F, -4.0F, 1.5F, 1.5F, 3.0F, new CubeDeformation(0.0F))
			// Needle tip.
			.m_171514_(27, 0).m_171488_(-0.25F, -0.25F, -5.5F, 0.5F, 0.5F, 2.0F, new CubeDeformation(0.0F))
			// Rear end, narrowing towards +Z.
			.m_171514_(20, 0).m_171488_(-1.0F, -1.0F, 1.0F, 2.0F, 2.0F, 1.5F, new CubeDeformation(0.0F))
			.m_171514_(0, 6).m_171488_(-0.5F, -0.5F, 2.0F, 1.0F, 1.0F, 1.5F, new CubeDeformation(0.0F))
			.m_171514_(5, 6).m_171488_(-0.25F, -0.25F, 3.0F, 0.5F, 0.5F, 1.5F, new CubeDeformation(0.0F)),
			PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.7854F));

		return LayerDefinition.m_171565_(mesh, 32, 32);
	}

	/**
	 * Left empty because the 45° roll lives in the part's initial pose. Any value written to the
	 * part's Z rotation here would replace that roll rather than add to it.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	@Override
	public void m_7695_(PoseStack matrixStack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		this.spike.m_104306_(matrixStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}

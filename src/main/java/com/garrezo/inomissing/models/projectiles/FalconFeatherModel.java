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
 * Feather projectile: two crossed planes with a thin quill, rolled about its
 * long axis in flight.
 */
public class FalconFeatherModel<T extends Entity> extends EntityModel<T> {
	/**
	 * The texture is 32 x 32; the 14 px long planes run along Z and map into that sheet.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "falcon_feather"), "main");
	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/projectiles/falcon_feather.png");

	private final ModelPart feather;

	public FalconFeatherModel(ModelPart modelPart) {
		this.feather = modelPart.m_171324_("feather");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();

		// Two zero-thickness planes crossed along the Z axis, so the feather
		// reads from edge-on views too.
		mesh.m_171576_().m_171599_("feather", CubeListBuilder.m_171558_()
			.m_171514_(0, 0).m_171488_(0.0F, -1.5F, -7.0F, 0.0F, 3.0F, 14.0F, new CubeDeformation(0.0F))
			.m_171514_(0, 18).m_171488_(-1.5F, 0.0F, -7.0F, 3.0F, 0.0F, 14.0F, new CubeDeformation(0.0F))
			// Thin quill along the centre.
			.m_171514_(0, 0).m_171488_(-0.25F, -0.25F, -6.4F, 0.5F, 0.5F, 12.0F, new CubeDeformation(0.0F))
			// Small square plane across the shaft.
			.m_171514_(26, 0).m_171488_(-1.5F, -1.5F, 1.0F, 3.0F, 3.0F, 0.0F, new CubeDeformation(0.0F)),
			PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// The quill reuses UV (0, 0), so it samples the same texels as the first plane.
		return LayerDefinition.m_171565_(mesh, 32, 32);
	}

	/**
	 * Nothing else is posed, so roll is the only motion.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Roll about the flight axis over time.
		this.feather.f_104205_ = ageInTicks * 0.31416F;
	}

	@Override
	public void m_7695_(PoseStack matrixStack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		this.feather.m_104306_(matrixStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}

/*
 * Builds and draws a static brush-shaped ink arrow. createBodyLayer bakes one part holding four
 * boxes, the constructor fetches that part by name, and rendering draws it unchanged. Setup leaves
 * the pose untouched, so all orientation comes from the renderer's pose stack.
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
 * Ink arrow shaped like a brush: shaft, handle, ferrule and bristles stacked
 * along the Y axis.
 */
public class FudeInkArrowModel<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "fude_ink_arrow"), "main");
	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/projectiles/fude_ink_arrow.png");

	/**
	 * Single part holding every box; its name must match the one created in createBodyLayer.
	 */
	private final ModelPart arrow;

	public FudeInkArrowModel(ModelPart modelPart) {
		this.arrow = modelPart.m_171324_("arrow");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();

		// Along Y the boxes span bristles -4.4 to -1.2, ferrule -1.6 to 1.0, handle 0.6 to 4.4 and
		// shaft 4.0 to 7.6, so each pair of neighbours overlaps by 0.4. The 16 Y offset below then
		// places the whole brush from 11.6 to 23.6.
		mesh.m_171576_().m_171599_("arrow", CubeListBuilder.m_171558_()
			// Shaft.
			.m_171514_(20, 0).m_171488_(-0.6F, 4.0F, -0.6F, 1.2F, 3.6F, 1.2F, new CubeDeformation(0.0F))
			// Handle.
			.m_171514_(0, 0).m_171488_(-1.4F, 0.6F, -1.4F, 2.8F, 3.8F, 2.8F, new CubeDeformation(0.0F))
			// Ferrule.
			.m_171514_(12, 0).m_171488_(-1.0F, -1.6F, -1.0F, 2.0F, 2.6F, 2.0F, new CubeDeformation(0.0F))
			// Bristles at the far end.
			.m_171514_(25, 0).m_171488_(-0.4F, -4.4F, -0.4F, 0.8F, 3.2F, 0.8F, new CubeDeformation(0.0F)),
			PartPose.m_171419_(0.0F, 16.0F, 0.0F));

		// The texture sheet is 32 by 32 pixels, and the texOffs origins above index into it.
		return LayerDefinition.m_171565_(mesh, 32, 32);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	@Override
	public void m_7695_(PoseStack matrixStack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		this.arrow.m_104306_(matrixStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}

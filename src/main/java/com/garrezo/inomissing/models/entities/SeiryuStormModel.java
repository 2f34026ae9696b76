/*
 * Draws a storm cloud built as one part from seven overlapping boxes, turned about the vertical
 * axis. Callers set spin before m_6973_, which copies it into the part's yaw, and m_7695_ then
 * draws that single part.
 */
package com.garrezo.inomissing.models.entities;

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
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class SeiryuStormModel<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "seiryu_storm"), "main");
	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/seiryu_storm.png");
	/**
	 * Yaw angle in radians; it is copied as is and never advanced here, so callers must change it
	 * themselves to keep the cloud turning.
	 */
	public float spin;

	private final ModelPart cloud;

	public SeiryuStormModel(ModelPart root) {
		this.cloud = root.m_171324_("cloud");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// All seven boxes take UV origin 0,0 and so share the same corner of the 128 by 128
		// texture; the flat 28 by 28 base spans y -6 to 0, the 16 by 16 slab reaches 1 below it,
		// and the five puffs are heaped above.
		partdefinition.m_171599_("cloud", CubeListBuilder.m_171558_()
		.m_171514_(0, 0).m_171488_(-14.0F, -6.0F, -14.0F, 28.0F, 6.0F, 28.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-12.0F, -12.0F, -9.0F, 12.0F, 7.0F, 12.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(0.0F, -13.0F, -11.0F, 12.0F, 8.0F, 12.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-6.0F, -16.0F, -4.0F, 12.0F, 10.0F, 12.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(3.0F, -11.0F, 2.0F, 12.0F, 6.0F, 11.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-16.0F, -10.0F, 1.0F, 12.0F, 5.0F, 11.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-8.0F, -2.0F, -8.0F, 16.0F, 3.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.f_171404_);

		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) 
    {
        // Overwrites the yaw rather than adding to it, so spin alone sets the angle each frame.
        cloud.f_104204_ = spin;
    }

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		cloud.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}

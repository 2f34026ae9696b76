/*
 * Defines and animates a spike projectile whose four shard boxes hang under one empty parent part.
 * createBodyLayer builds that hierarchy, and the constructor keeps only the parent. Setup sets the
 * parent's Z rotation from entity age, so every shard turns together, and rendering the parent
 * draws its children with it. Each shard keeps its own fixed built-in roll on top of the parent's.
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
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Spike projectile: four stepped shards under one parent that rolls about the
 * flight axis.
 */
public class FuwaSpikeModel<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "fuwa_spike"), "main");
	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/projectiles/fuwa_spike.png");

	/** Roll speed per tick of age. */
	private static final float ROLL = 0.35F;

	/**
	 * Only the parent is kept, because the shards never move relative to it.
	 */
	private final ModelPart spike;

	public FuwaSpikeModel(ModelPart modelPart) {
		this.spike = modelPart.m_171324_("spike");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.m_171576_();

		// Empty parent so the whole spike can be rolled at once.
		PartDefinition base = root.m_171599_("spike", CubeListBuilder.m_171558_(),
			PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// Shards get smaller towards -Z, each slightly offset and rolled so
		// the edges don't line up.
		base.m_171599_("shard0", CubeListBuilder.m_171558_()
			.m_171514_(12, 0).m_171488_(-1.5F, -1.5F, 2.0F, 3.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)),
			PartPose.m_171423_(0.25F, 0.0F, 0.0F, 0.0F, 0.0F, 0.7156F));
		// Inflation grows by 0.02 per shard (0, 0.02, 0.04, 0.06). Where shards overlap, their
		// faces therefore sit at slightly different distances instead of coinciding.
		base.m_171599_("shard1", CubeListBuilder.m_171558_()
			.m_171514_(0, 0).m_171488_(-1.25F, -1.25F, -1.0F, 2.5F, 2.5F, 3.5F, new CubeDeformation(0.02F)),
			PartPose.m_171423_(0.0F, -0.25F, 0.0F, 0.0F, 0.0F, 0.8552F));
		base.m_171599_("shard2", CubeListBuilder.m_171558_()
			.m_171514_(22, 0).m_171488_(-1.0F, -1.0F, -2.5F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.04F)),
			PartPose.m_171423_(-0.25F, 0.0F, 0.0F, 0.0F, 0.0F, 0.7505F));
		base.m_171599_("shard3", CubeListBuilder.m_171558_()
			.m_171514_(0, 6).m_171488_(-0.5F, -0.5F, -4.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.06F)),
			PartPose.m_171423_(0.0F, 0.25F, 0.0F, 0.0F, 0.0F, 0.9076F));

		return LayerDefinition.m_171565_(mesh, 32, 32);
	}

	/**
	 * ageInTicks keeps growing, so the roll angle grows without bound. At 0.35 rad per tick a full
	 * turn of about 6.28 rad takes roughly 18 ticks. For example, age 20 gives 7.0 rad, which
	 * looks the same as about 0.72 rad.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Roll the whole spike about the flight axis.
		this.spike.f_104205_ = ageInTicks * ROLL;
	}

	@Override
	public void m_7695_(PoseStack matrixStack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		this.spike.m_104306_(matrixStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}

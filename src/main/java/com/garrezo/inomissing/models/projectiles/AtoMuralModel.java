/*
 * Defines one mural part that holds two stacks of boxes: narrowing panel rows in front and deeper
 * frame rows behind. Both stacks are symmetric about x 0 and are built from y 0 toward negative y.
 * The constructor keeps only the mural root, so every row is posed and drawn as one unit. m_6973_
 * reads the public rise field to set the root's f_233554_ and its visibility, and m_7695_ renders
 * that root together with all its children.
 */
package com.garrezo.inomissing.models.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

// A round-topped mural wall: a stepped front panel over a slightly larger frame.
public class AtoMuralModel<T extends Entity> extends EntityModel<T>
{
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "ato_mural"), "main");

	/**
	 * These values match the frame's extent at 16 units per block: the frame is 43 units wide, and
	 * 43 / 16 = 2.6875; it reaches from y 0 to -53.5, and 53.5 / 16 = 3.34375.
	 */
	public static final float WIDTH = 2.688F;
	public static final float HEIGHT = 3.344F;

	private final ModelPart mural;

	/**
	 * Callers set this before posing, and m_6973_ passes it through m_14036_ with 0 and 1 before
	 * using it.
	 */
	public float rise = 1.0F;

	public AtoMuralModel(ModelPart root)
	{
		this.mural = root.m_171324_("mural");
	}

	public static LayerDefinition createBodyLayer()
	{
		MeshDefinition mesh = new MeshDefinition();
		// The root sits at y 24, so y 0 in the boxes below is the mural's base, and the arch is
		// built toward negative y.
		PartDefinition mural = mesh.m_171576_().m_171599_("mural", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

		// --- front panel: a tall block topped by narrowing rows forming the arch ---
		mural.m_171599_("panel0", CubeListBuilder.m_171558_().m_171514_(1, 21).m_171481_(-20.0F, -32.0F, -1.5F, 40.0F, 31.75F, 1.0F), PartPose.f_171404_);
		// Each row sits directly on the one below: panel0 tops out at -32, where panel1 begins,
		// and every later row's bottom equals the previous row's top. The bottom of panel0 stops
		// at -0.25 rather than 0.
		mural.m_171599_("panel1", CubeListBuilder.m_171558_().m_171514_(1, 17).m_171481_(-20.0F, -36.0F, -1.5F, 40.0F, 4.0F, 1.0F), PartPose.f_171404_);
		// Panel boxes span z -1.5 to -0.5, so their front face stands 0.5 in front of the frame's
		// front face at -1.0, while their back lies inside the frame.
		mural.m_171599_("panel2", CubeListBuilder.m_171558_().m_171514_(2, 13).m_171481_(-19.0F, -40.0F, -1.5F, 38.0F, 4.0F, 1.0F), PartPose.f_171404_);
		mural.m_171599_("panel3", CubeListBuilder.m_171558_().m_171514_(3, 11).m_171481_(-18.0F, -42.0F, -1.5F, 36.0F, 2.0F, 1.0F), PartPose.f_171404_);
		mural.m_171599_("panel4", CubeListBuilder.m_171558_().m_171514_(4, 10).m_171481_(-17.0F, -43.0F, -1.5F, 34.0F, 1.0F, 1.0F), PartPose.f_171404_);
		mural.m_171599_("panel5", CubeListBuilder.m_171558_().m_171514_(5, 8).m_171481_(-16.0F, -45.0F, -1.5F, 32.0F, 2.0F, 1.0F), PartPose.f_171404_);
		mural.m_171599_("panel6", CubeListBuilder.m_171558_().m_171514_(6, 7).m_171481_(-15.0F, -46.0F, -1.5F, 30.0F, 1.0F, 1.0F), PartPose.f_171404_);
		mural.m_171599_("panel7", CubeListBuilder.m_171558_().m_171514_(7, 6).m_171481_(-14.0F, -47.0F, -1.5F, 28.0F, 1.0F, 1.0F), PartPose.f_171404_);
		mural.m_171599_("panel8", CubeListBuilder.m_171558_().m_171514_(8, 5).m_171481_(-13.0F, -48.0F, -1.5F, 26.0F, 1.0F, 1.0F), PartPose.f_171404_);
		mural.m_171599_("panel9", CubeListBuilder.m_171558_().m_171514_(10, 4).m_171481_(-11.0F, -49.0F, -1.5F, 22.0F, 1.0F, 1.0F), PartPose.f_171404_);
		mural.m_171599_("panel10", CubeListBuilder.m_171558_().m_171514_(11, 3).m_171481_(-10.0F, -50.0F, -1.5F, 20.0F, 1.0F, 1.0F), PartPose.f_171404_);
		mural.m_171599_("panel11", CubeListBuilder.m_171558_().m_171514_(13, 2).m_171481_(-8.0F, -51.0F, -1.5F, 16.0F, 1.0F, 1.0F), PartPose.f_171404_);
		// The topmost panel row, 8 wide, ends at y -52, while the frame rows reach 1.5 units
		// higher, to -53.5, which leaves frame above the arch.
		mural.m_171599_("panel12", CubeListBuilder.m_171558_().m_171514_(17, 1).m_171481_(-4.0F, -52.0F, -1.5F, 8.0F, 1.0F, 1.0F), PartPose.f_171404_);

		// --- frame behind the panel, one texture region, stepped in 1px rows toward the top ---
		mural.m_171599_("frame0", CubeListBuilder.m_171558_().m_171514_(0, 58).m_171481_(-21.5F, -32.5F, -1.0F, 43.0F, 32.5F, 2.0F), PartPose.f_171404_);
		// All frame rows reuse texture offset (0, 58) and so sample the same region. Only frame0
		// is tall, covering y -32.5 to 0, and each later row adds one unit above the last. Frame0
		// is 43 wide against the panel's 40, which leaves a 1.5 margin on each side.
		mural.m_171599_("frame1", CubeListBuilder.m_171558_().m_171514_(0, 58).m_171481_(-21.5F, -33.5F, -1.0F, 43.0F, 1.0F, 2.0F), PartPose.f_171404_);
		mural.m_171599_("frame2", CubeListBuilder.m_171558_().m_171514_(0, 58).m_171481_(-21.5F, -34.5F, -1.0F, 43.0F, 1.0F, 2.0F), PartPose.f_171404_);
		// Frame rows narrow by fractional amounts, here from 43 to 42.5, and each row's x start is
		// minus half its width so the row stays centred.
		mural.m_171599_("frame3", CubeListBuilder.m_171558_().m_171514_(0, 58).m_171481_(-21.25F, -35.5F, -1.0F, 42.5F, 1.0F, 2.0F), PartPose.f_171404_);
		mural.m_171599_("frame4", CubeListBuilder.m_171558_().m_171514_(0, 58).m_171481_(-21.0F, -36.5F, -1.0F, 42.0F, 1.0F, 2.0F), PartPose.f_171404_);
		mural.m_171599_("frame5", CubeListBuilder.m_171558_().m_171514_(0, 58).m_171481_(-21.0F, -37.5F, -1.0F, 42.0F, 1.0F, 2.0F), PartPose.f_171404_);
		mural.m_171599_("frame6", CubeListBuilder.m_171558_().m_171514_(0, 58).m_171481_(-20.75F, -38.5F, -1.0F, 41.5F, 1.0F, 2.0F), PartPose.f_171404_);
		mural.m_171599_("frame7", CubeListBuilder.m_171558_().m_171514_(0, 58).m_171481_(-20.25F, -39.5F, -1.0F, 40.5F, 1.0F, 2.0F), PartPose.f_171404_);
		mural.m_171599_("frame8", CubeListBuilder.m_171558_().m_171514_(0, 58).m_171481_(-20.0F, -40.5F, -1.0F, 40.0F, 1.0F, 2.0F), PartPose.f_171404_);
		mural.m_171599_("frame9", CubeListBuilder.m_171558_().m_171514_(0, 58).m_171481_(-19.5F, -41.5F, -1.0F, 39.0F, 1.0F, 2.0F), PartPose.f_171404_);
		mural.m_171599_("frame10", CubeListBuilder.m_171558_().m_171514_(0, 58).m_171481_(-19.0F, -42.5F, -1.0F, 38.0F, 1.0F, 2.0F), PartPose.f_171404_);
		mural.m_171599_("frame11", CubeListBuilder.m_171558_().m_171514_(0, 58).m_171481_(-18.5F, -43.5F, -1.0F, 37.0F, 1.0F, 2.0F), PartPose.f_171404_);
		mural.m_171599_("frame12", CubeListBuilder.m_171558_().m_171514_(0, 58).m_171481_(-17.75F, -44.5F, -1.0F, 35.5F, 1.0F, 2.0F), PartPose.f_171404_);
		mural.m_171599_("frame13", CubeListBuilder.m_171558_().m_171514_(0, 58).m_171481_(-17.0F, -45.5F, -1.0F, 34.0F, 1.0F, 2.0F), PartPose.f_171404_);
		mural.m_171599_("frame14", CubeListBuilder.m_171558_().m_171514_(0, 58).m_171481_(-16.25F, -46.5F, -1.0F, 32.5F, 1.0F, 2.0F), PartPose.f_171404_);
		mural.m_171599_("frame15", CubeListBuilder.m_171558_().m_171514_(0, 58).m_171481_(-15.5F, -47.5F, -1.0F, 31.0F, 1.0F, 2.0F), PartPose.f_171404_);
		mural.m_171599_("frame16", CubeListBuilder.m_171558_().m_171514_(0, 58).m_171481_(-14.25F, -48.5F, -1.0F, 28.5F, 1.0F, 2.0F), PartPose.f_171404_);
		mural.m_171599_("frame17", CubeListBuilder.m_171558_().m_171514_(0, 58).m_171481_(-13.25F, -49.5F, -1.0F, 26.5F, 1.0F, 2.0F), PartPose.f_171404_);
		mural.m_171599_("frame18", CubeListBuilder.m_171558_().m_171514_(0, 58).m_171481_(-11.75F, -50.5F, -1.0F, 23.5F, 1.0F, 2.0F), PartPose.f_171404_);
		mural.m_171599_("frame19", CubeListBuilder.m_171558_().m_171514_(0, 58).m_171481_(-10.0F, -51.5F, -1.0F, 20.0F, 1.0F, 2.0F), PartPose.f_171404_);
		mural.m_171599_("frame20", CubeListBuilder.m_171558_().m_171514_(0, 58).m_171481_(-8.0F, -52.5F, -1.0F, 16.0F, 1.0F, 2.0F), PartPose.f_171404_);
		mural.m_171599_("frame21", CubeListBuilder.m_171558_().m_171514_(0, 58).m_171481_(-4.5F, -53.5F, -1.0F, 9.0F, 1.0F, 2.0F), PartPose.f_171404_);

		return LayerDefinition.m_171565_(mesh, 128, 128);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
	{
		// the mural grows upward from its base with `rise` and is hidden while nearly flat
		float t = Mth.m_14036_(this.rise, 0.0F, 1.0F);
		// t goes straight into f_233554_. All box y values lie between -53.5 and 0, so the base at
		// y 0 is the part that stays in place as the mural grows.
		this.mural.f_233554_ = t;
		// At t of 0.01 or below, which includes any rise of 0 or less, f_104207_ is false.
		this.mural.f_104207_ = t > 0.01F;
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha)
	{
		// Rendering only the root draws everything, because every panel and frame row was added as
		// a child of mural.
		this.mural.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}

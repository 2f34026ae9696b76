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
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

// Straight arrow made of a flat board, an optional fin (the same board turned 90°
// about the shaft) and a thicker halo copy that is rendered separately.
public class AroStraightArrowModel<T extends Entity> extends EntityModel<T>
{
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "aro_straight_arrow"), "main");
	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/projectiles/aro_straight_arrow.png");

	// authored shaft length; the shafts are scaled along z relative to this
	private static final float UNIT = 16.0F;
	// shortest visible arrow length
	private static final float HEAD = 8.5F;
	// part of the visible length that is not covered by the scaled shaft
	private static final float NOTCH = 5.5F;

	/**
	 * Visible arrow length in model units at full draw; the drawn length never drops below HEAD.
	 */
	public float length = 24.0F;
	/**
	 * Draw progress, clamped to 0..1 before use, so values outside that range act like 0 or 1.
	 */
	public float draw = 1.0F;
	/**
	 * Copied into the fin's visibility on every setup; false leaves only the flat board and the
	 * halo.
	 */
	public boolean cross = true;

	private final ModelPart flat;
	private final ModelPart flatShaft;
	private final ModelPart flatTip;
	private final ModelPart fin;
	private final ModelPart finShaft;
	private final ModelPart finTip;
	private final ModelPart halo;
	private final ModelPart haloShaft;
	private final ModelPart haloTip;

	public AroStraightArrowModel(ModelPart root)
	{
		ModelPart arrow = root.m_171324_("arrow");

		this.flat = arrow.m_171324_("flat");
		this.flatShaft = this.flat.m_171324_("flatShaft");
		this.flatTip = this.flat.m_171324_("flatTip");
		this.fin = arrow.m_171324_("fin");
		this.finShaft = this.fin.m_171324_("finShaft");
		this.finTip = this.fin.m_171324_("finTip");
		this.halo = arrow.m_171324_("halo");
		this.haloShaft = this.halo.m_171324_("haloShaft");
		this.haloTip = this.halo.m_171324_("haloTip");
	}

	public static LayerDefinition createBodyLayer()
	{
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition arrow = mesh.m_171576_().m_171599_("arrow", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// Shafts run from the origin toward -z; tips start at the shaft's far end.
		PartDefinition flat = arrow.m_171599_("flat", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		flat.m_171599_("flatShaft", CubeListBuilder.m_171558_().m_171514_(49, 0).m_171488_(-3.0F, -0.25F, -UNIT, 6.0F, 0.5F, UNIT, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		flat.m_171599_("flatTip", CubeListBuilder.m_171558_().m_171514_(0, 35).m_171488_(-7.5F, -0.125F, 0.0F, 15.0F, 0.25F, 8.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, -UNIT));

		// the fin is the flat board turned 90° about the shaft; `cross` shows or hides it.
		PartDefinition fin = arrow.m_171599_("fin", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5708F));
		fin.m_171599_("finShaft", CubeListBuilder.m_171558_().m_171514_(0, 18).m_171488_(-3.0F, -0.25F, -UNIT, 6.0F, 0.5F, UNIT, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		fin.m_171599_("finTip", CubeListBuilder.m_171558_().m_171514_(47, 35).m_171488_(-7.5F, -0.125F, 0.0F, 15.0F, 0.25F, 8.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, -UNIT));

		// a thicker, wider copy of the arrow, drawn by renderHalo.
		PartDefinition halo = arrow.m_171599_("halo", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		halo.m_171599_("haloShaft", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.25F, -0.875F, -UNIT, 8.5F, 1.75F, UNIT, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		halo.m_171599_("haloTip", CubeListBuilder.m_171558_().m_171514_(44, 18).m_171488_(-9.5F, -0.5F, 0.0F, 19.0F, 1.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, -UNIT));

		return LayerDefinition.m_171565_(mesh, 128, 64);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
	{
		// smoothstep of the draw progress scales the visible length, never shorter than HEAD
		float t = Mth.m_14036_(this.draw, 0.0F, 1.0F);
		// Smoothstep eases in and out; with length 24 and draw 0.5 it gives 24 * 0.5 = 12, and at
		// draw 0 the HEAD floor of 8.5 applies.
		float visibleLength = Math.max(HEAD, this.length * (t * t * (3.0F - 2.0F * t)));
		// The shaft covers the visible length minus NOTCH; at the default 24 this is (24 - 5.5) /
		// 16 = 1.15625, and at the 8.5 floor it is 3 / 16.
		float shaftScale = (visibleLength - NOTCH) / UNIT;

		this.flatShaft.f_233555_ = shaftScale;
		this.finShaft.f_233555_ = shaftScale;
		this.haloShaft.f_233555_ = shaftScale;
		// Tips are moved to the full visible length instead of being scaled, so the tip board
		// keeps its authored size.
		this.flatTip.f_104202_ = -visibleLength;
		this.finTip.f_104202_ = -visibleLength;
		// The halo tip sits 1.75 further out so that its longer head still lines up ahead of the
		// thinner tips.
		this.haloTip.f_104202_ = -visibleLength - 1.75F;

		// Only the fin parent is toggled; hiding it also hides finShaft and finTip below it.
		this.fin.f_104207_ = this.cross;
	}

	// draws the flat board and the fin, without the halo
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha)
	{
		this.flat.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		this.fin.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}

	/**
	 * Drawn by a separate call so the caller can pick another vertex consumer or colour for the
	 * halo.
	 */
	public void renderHalo(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha)
	{
		this.halo.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}

/*
 * Builds and animates twenty small cubes hung from the two arm parts of a humanoid model, while
 * head, hat, body and legs are registered with empty cube lists. createBodyLayer defines each
 * cube's size, offset and inflation. The constructor fetches every cube by name from the baked
 * tree. m_6973_ then rescales and moves the cubes on each call from three public fields. grow
 * staggers the cubes so each one eases from 30% to full size after its own threshold, melt widens
 * and lowers them, and slim draws six of them inward; callers set these fields before m_6973_
 * runs, since it reads them on every call.
 */
package com.garrezo.inomissing.models.entities;

import net.minecraft.client.model.HumanoidModel;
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
import net.minecraft.world.entity.LivingEntity;

/**
 * Cubes cf0–cf14, cf18 and cf19 are children of right_arm and cf15–cf17 of left_arm, so each cube
 * follows whatever pose its parent arm part takes.
 */
public class BataCuffsModel<T extends LivingEntity> extends HumanoidModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "bata_cuffs"), "main");
	/**
	 * createBodyLayer declares a 64 by 64 texture size for this sheet.
	 */
	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing","textures/models/entities/bata_cuffs.png");

	/**
	 * Growth progress, bounded to 0..1 with m_14036_ in m_6973_. At the default of 1 every cube is
	 * at full size, because the latest threshold, 0.700, plus the 0.3 ramp ends exactly at 1.
	 */
	public float grow = 1f;
	/**
	 * Melt amount, bounded the same way; 0 leaves every cube at its grown size and rest height,
	 * and 1 gives the widest, lowest shape.
	 */
	public float melt = 0f;
	/**
	 * When true, m_6973_ moves f_104200_ of cf12–cf14 by +0.5 and of cf15–cf17 by −0.5, so cf12
	 * goes from −1 to −0.5 and its mirror cf15 from 1 to 0.5.
	 */
	public boolean slim = false;
	/**
	 * Resolved once in the constructor; m_6973_ rewrites their fields in place on every call.
	 */
	private final ModelPart cf0;
	private final ModelPart cf1;
	private final ModelPart cf2;
	private final ModelPart cf3;
	private final ModelPart cf4;
	private final ModelPart cf5;
	private final ModelPart cf6;
	private final ModelPart cf7;
	private final ModelPart cf8;
	private final ModelPart cf9;
	private final ModelPart cf10;
	private final ModelPart cf11;
	private final ModelPart cf12;
	private final ModelPart cf13;
	private final ModelPart cf14;
	private final ModelPart cf15;
	private final ModelPart cf16;
	private final ModelPart cf17;
	private final ModelPart cf18;
	private final ModelPart cf19;


	public BataCuffsModel(ModelPart root) {
		super(root);
		// Each name must match a child added in createBodyLayer. cf15–cf17 are read from f_102812_
		// and every other cube from f_102811_, the same split as createBodyLayer's left_arm and
		// right_arm children.
		this.cf0 = this.f_102811_.m_171324_("cf0");
		this.cf1 = this.f_102811_.m_171324_("cf1");
		this.cf2 = this.f_102811_.m_171324_("cf2");
		this.cf3 = this.f_102811_.m_171324_("cf3");
		this.cf4 = this.f_102811_.m_171324_("cf4");
		this.cf5 = this.f_102811_.m_171324_("cf5");
		this.cf6 = this.f_102811_.m_171324_("cf6");
		this.cf7 = this.f_102811_.m_171324_("cf7");
		this.cf8 = this.f_102811_.m_171324_("cf8");
		this.cf9 = this.f_102811_.m_171324_("cf9");
		this.cf10 = this.f_102811_.m_171324_("cf10");
		this.cf11 = this.f_102811_.m_171324_("cf11");
		this.cf12 = this.f_102811_.m_171324_("cf12");
		this.cf13 = this.f_102811_.m_171324_("cf13");
		this.cf14 = this.f_102811_.m_171324_("cf14");
		this.cf15 = this.f_102812_.m_171324_("cf15");
		this.cf16 = this.f_102812_.m_171324_("cf16");
		this.cf17 = this.f_102812_.m_171324_("cf17");
		// cf18 and cf19 go back to f_102811_, since createBodyLayer defines them under right_arm
		// with cf0–cf14.
		this.cf18 = this.f_102811_.m_171324_("cf18");
		this.cf19 = this.f_102811_.m_171324_("cf19");
	}
	public static LayerDefinition createBodyLayer() {
		// Starts from the humanoid mesh built with CubeDeformation.f_171458_ and a 0 offset, then
		// adds each standard part name again with an empty cube list.
		MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// Head, hat and body get no cubes and a zero pivot.
		partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		partdefinition.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// The offsets of cf0–cf14, cf18 and cf19 below are relative to this pivot at (−5, 2, 0).
		PartDefinition right_arm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

		// Each cube has its own CubeDeformation, rising by 0.0013 per number from 0.004 on cf0 to
		// 0.0287 on cf19, so no two overlapping cubes share an inflation. The y offset 9.25 is
		// also the rest height m_6973_ gives cf0.
		right_arm.m_171599_("cf0", CubeListBuilder.m_171558_().m_171514_(49, 11).m_171488_(-2.0F, -1.75F, -1.75F, 4.0F, 3.5F, 3.5F, new CubeDeformation(0.004F)), PartPose.m_171419_(-2.5F, 9.25F, 0.5F));

		right_arm.m_171599_("cf1", CubeListBuilder.m_171558_().m_171514_(45, 19).m_171488_(-1.75F, -1.5F, -1.5F, 3.5F, 3.0F, 3.0F, new CubeDeformation(0.0053F)), PartPose.m_171419_(2.0F, 10.75F, -0.5F));

		right_arm.m_171599_("cf2", CubeListBuilder.m_171558_().m_171514_(0, 19).m_171488_(-2.0F, -1.75F, -1.75F, 4.0F, 3.5F, 3.5F, new CubeDeformation(0.0066F)), PartPose.m_171419_(-1.5F, 11.25F, -0.75F));

		right_arm.m_171599_("cf3", CubeListBuilder.m_171558_().m_171514_(0, 26).m_171488_(-1.75F, -1.5F, -1.5F, 3.5F, 3.0F, 3.0F, new CubeDeformation(0.0079F)), PartPose.m_171419_(-1.0F, 8.75F, 0.5F));

		right_arm.m_171599_("cf4", CubeListBuilder.m_171558_().m_171514_(15, 19).m_171488_(-2.0F, -1.75F, -1.75F, 4.0F, 3.5F, 3.5F, new CubeDeformation(0.0092F)), PartPose.m_171419_(2.0F, 12.25F, -1.0F));

		right_arm.m_171599_("cf5", CubeListBuilder.m_171558_().m_171514_(17, 11).m_171488_(-2.25F, -1.75F, -1.75F, 4.5F, 3.5F, 3.5F, new CubeDeformation(0.0105F)), PartPose.m_171419_(-2.75F, 9.75F, 0.0F));

		right_arm.m_171599_("cf6", CubeListBuilder.m_171558_().m_171514_(13, 26).m_171488_(-1.75F, -1.5F, -1.5F, 3.5F, 3.0F, 3.0F, new CubeDeformation(0.0118F)), PartPose.m_171419_(1.0F, 9.75F, 0.25F));

		right_arm.m_171599_("cf7", CubeListBuilder.m_171558_().m_171514_(26, 26).m_171488_(-1.75F, -1.5F, -1.5F, 3.5F, 3.0F, 3.0F, new CubeDeformation(0.0131F)), PartPose.m_171419_(-0.25F, 11.75F, -1.25F));

		right_arm.m_171599_("cf8", CubeListBuilder.m_171558_().m_171514_(0, 11).m_171488_(-2.25F, -2.0F, -2.0F, 4.5F, 4.0F, 4.0F, new CubeDeformation(0.0144F)), PartPose.m_171419_(-2.5F, 8.75F, 1.0F));

		right_arm.m_171599_("cf9", CubeListBuilder.m_171558_().m_171514_(33, 11).m_171488_(-2.25F, -1.75F, -1.75F, 4.5F, 3.5F, 3.5F, new CubeDeformation(0.0157F)), PartPose.m_171419_(1.75F, 11.0F, -0.75F));

		right_arm.m_171599_("cf10", CubeListBuilder.m_171558_().m_171514_(30, 19).m_171488_(-2.0F, -1.75F, -1.75F, 4.0F, 3.5F, 3.5F, new CubeDeformation(0.017F)), PartPose.m_171419_(-2.0F, 10.75F, -0.25F));

		// cf11 is the widest cube, 6.5 by 4 by 5, and has growth threshold 0 in m_6973_, so it
		// reaches full size first.
		right_arm.m_171599_("cf11", CubeListBuilder.m_171558_().m_171514_(40, 0).m_171488_(-3.25F, -2.0F, -2.5F, 6.5F, 4.0F, 5.0F, new CubeDeformation(0.0183F)), PartPose.m_171419_(-0.25F, 10.5F, -0.25F));

		// m_6973_ overwrites this x offset of −1 on each call, with −0.5 when slim is set.
		right_arm.m_171599_("cf12", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.5F, -2.75F, -2.5F, 5.0F, 5.5F, 5.0F, new CubeDeformation(0.0196F)), PartPose.m_171419_(-1.0F, 7.25F, 0.0F));

		// cf13 and cf14 are 1 by 1.5 by 1 and sit at z 2.75; m_6973_ stretches them the most under
		// melt.
		right_arm.m_171599_("cf13", CubeListBuilder.m_171558_().m_171514_(39, 26).m_171488_(-0.5F, -0.75F, -0.5F, 1.0F, 1.5F, 1.0F, new CubeDeformation(0.0209F)), PartPose.m_171419_(-0.25F, 5.0F, 2.75F));

		right_arm.m_171599_("cf14", CubeListBuilder.m_171558_().m_171514_(43, 26).m_171488_(-0.5F, -0.75F, -0.5F, 1.0F, 1.5F, 1.0F, new CubeDeformation(0.0222F)), PartPose.m_171419_(-1.75F, 8.0F, 2.75F));

		// cf18 and cf19 are thin 0.5 by 2 by 0.5 cubes; their numbers follow the left-arm cubes,
		// but they belong to right_arm.
		right_arm.m_171599_("cf18", CubeListBuilder.m_171558_().m_171514_(55, 26).m_171488_(-0.25F, -1.0F, -0.25F, 0.5F, 2.0F, 0.5F, new CubeDeformation(0.0274F)), PartPose.m_171419_(0.25F, 12.25F, 1.5F));

		right_arm.m_171599_("cf19", CubeListBuilder.m_171558_().m_171514_(57, 26).m_171488_(-0.25F, -1.0F, -0.25F, 0.5F, 2.0F, 0.5F, new CubeDeformation(0.0287F)), PartPose.m_171419_(-1.5F, 11.25F, 2.25F));

		// Mirror of right_arm's pivot across x: (5, 2, 0).
		PartDefinition left_arm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));

		// cf15–cf17 mirror cf12–cf14, with the same sizes and y and z offsets and the x offset
		// negated: −1 to 1, −0.25 to 0.25, −1.75 to 1.75.
		left_arm.m_171599_("cf15", CubeListBuilder.m_171558_().m_171514_(20, 0).m_171488_(-2.5F, -2.75F, -2.5F, 5.0F, 5.5F, 5.0F, new CubeDeformation(0.0235F)), PartPose.m_171419_(1.0F, 7.25F, 0.0F));

		left_arm.m_171599_("cf16", CubeListBuilder.m_171558_().m_171514_(47, 26).m_171488_(-0.5F, -0.75F, -0.5F, 1.0F, 1.5F, 1.0F, new CubeDeformation(0.0248F)), PartPose.m_171419_(0.25F, 5.0F, 2.75F));

		left_arm.m_171599_("cf17", CubeListBuilder.m_171558_().m_171514_(51, 26).m_171488_(-0.5F, -0.75F, -0.5F, 1.0F, 1.5F, 1.0F, new CubeDeformation(0.0261F)), PartPose.m_171419_(1.75F, 8.0F, 2.75F));

		partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));

		partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

		// Every texture offset passed to m_171514_ above lies inside this 64 by 64 size, the
		// largest being u 57 and v 26.
		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}
	/**
	 * Overwrites the listed fields of every cf cube from grow, melt and slim, so nothing builds up
	 * between calls. The entity, limb, age and head arguments are not read.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Both inputs pass through m_14036_ with bounds 0 and 1 before any use.
		float meltFactor = Mth.m_14036_(this.melt, 0.0f, 1.0f);
		float growFactor = Mth.m_14036_(this.grow, 0.0f, 1.0f);

		// Only cf12–cf17 use this offset; the other cubes keep the x offsets from createBodyLayer.
		float slimOffset = 0.0f;
		if(this.slim) {
			slimOffset = 0.5f;
		}

		// Each piece starts growing at its own threshold, eased with smoothstep from 30% to full size
		float progressCf0 = Mth.m_14036_((growFactor - 0.286f) / 0.3f, 0.0f, 1.0f);
		// For progress p, p*p*(3−2p) is 0 at p = 0 and 1 at p = 1, so the scale runs from 0.3 to
		// 1.0. At grow 0.5: (0.5−0.286)/0.3 ≈ 0.713, smoothstep ≈ 0.801, scale ≈ 0.3 + 0.7 × 0.801
		// ≈ 0.860.
		float scaleFactorCf0 = 0.3f + 0.7f * progressCf0*progressCf0*(3.0f - 2.0f * progressCf0);
		// Melt raises f_233553_ and f_233555_ by up to 25% and lowers f_233554_ by up to 15%. With
		// scale 0.860 and melt 1 these are 1.075, 1.075 and 0.731.
		this.cf0.f_233553_ = scaleFactorCf0 * (1.0f + 0.25f * meltFactor);
		this.cf0.f_233555_ = scaleFactorCf0 * (1.0f + 0.25f * meltFactor);
		this.cf0.f_233554_ = scaleFactorCf0 * (1.0f - 0.15f * meltFactor);
		// The rest height equals cf0's y offset from createBodyLayer, 9.25, and grows by up to one
		// unit with melt, reaching 10.25 at melt 1.
		this.cf0.f_104201_ = 9.25f + 1.0f * meltFactor;

		// Thresholds run from 0 (cf11) to 0.700 (cf13, cf16). A cube with threshold t stays at 0.3
		// scale while grow ≤ t and is at full size once grow ≥ t + 0.3.
		float progressCf1 = Mth.m_14036_((growFactor - 0.265f) / 0.3f, 0.0f, 1.0f);
		float scaleFactorCf1 = 0.3f + 0.7f * progressCf1*progressCf1*(3.0f - 2.0f * progressCf1);
		this.cf1.f_233553_ = scaleFactorCf1 * (1.0f + 0.25f * meltFactor);
		this.cf1.f_233555_ = scaleFactorCf1 * (1.0f + 0.25f * meltFactor);
		this.cf1.f_233554_ = scaleFactorCf1 * (1.0f - 0.15f * meltFactor);
		this.cf1.f_104201_ = 10.75f + 1.0f * meltFactor;

		float progressCf2 = Mth.m_14036_((growFactor - 0.166f) / 0.3f, 0.0f, 1.0f);
		float scaleFactorCf2 = 0.3f + 0.7f * progressCf2*progressCf2*(3.0f - 2.0f * progressCf2);
		this.cf2.f_233553_ = scaleFactorCf2 * (1.0f + 0.25f * meltFactor);
		this.cf2.f_233555_ = scaleFactorCf2 * (1.0f + 0.25f * meltFactor);
		this.cf2.f_233554_ = scaleFactorCf2 * (1.0f - 0.15f * meltFactor);
		this.cf2.f_104201_ = 11.25f + 1.0f * meltFactor;

		float progressCf3 = Mth.m_14036_((growFactor - 0.222f) / 0.3f, 0.0f, 1.0f);
		float scaleFactorCf3 = 0.3f + 0.7f * progressCf3*progressCf3*(3.0f - 2.0f * progressCf3);
		this.cf3.f_233553_ = scaleFactorCf3 * (1.0f + 0.25f * meltFactor);
		this.cf3.f_233555_ = scaleFactorCf3 * (1.0f + 0.25f * meltFactor);
		this.cf3.f_233554_ = scaleFactorCf3 * (1.0f - 0.15f * meltFactor);
		this.cf3.f_104201_ = 8.75f + 1.0f * meltFactor;

		float progressCf4 = Mth.m_14036_((growFactor - 0.345f) / 0.3f, 0.0f, 1.0f);
		float scaleFactorCf4 = 0.3f + 0.7f * progressCf4*progressCf4*(3.0f - 2.0f * progressCf4);
		this.cf4.f_233553_ = scaleFactorCf4 * (1.0f + 0.25f * meltFactor);
		this.cf4.f_233555_ = scaleFactorCf4 * (1.0f + 0.25f * meltFactor);
		this.cf4.f_233554_ = scaleFactorCf4 * (1.0f - 0.15f * meltFactor);
		this.cf4.f_104201_ = 12.25f + 1.0f * meltFactor;

		float progressCf5 = Mth.m_14036_((growFactor - 0.291f) / 0.3f, 0.0f, 1.0f);
		float scaleFactorCf5 = 0.3f + 0.7f * progressCf5*progressCf5*(3.0f - 2.0f * progressCf5);
		this.cf5.f_233553_ = scaleFactorCf5 * (1.0f + 0.25f * meltFactor);
		this.cf5.f_233555_ = scaleFactorCf5 * (1.0f + 0.25f * meltFactor);
		this.cf5.f_233554_ = scaleFactorCf5 * (1.0f - 0.15f * meltFactor);
		this.cf5.f_104201_ = 9.75f + 1.0f * meltFactor;

		float progressCf6 = Mth.m_14036_((growFactor - 0.176f) / 0.3f, 0.0f, 1.0f);
		float scaleFactorCf6 = 0.3f + 0.7f * progressCf6*progressCf6*(3.0f - 2.0f * progressCf6);
		this.cf6.f_233553_ = scaleFactorCf6 * (1.0f + 0.25f * meltFactor);
		this.cf6.f_233555_ = scaleFactorCf6 * (1.0f + 0.25f * meltFactor);
		this.cf6.f_233554_ = scaleFactorCf6 * (1.0f - 0.15f * meltFactor);
		this.cf6.f_104201_ = 9.75f + 1.0f * meltFactor;

		float progressCf7 = Mth.m_14036_((growFactor - 0.194f) / 0.3f, 0.0f, 1.0f);
		float scaleFactorCf7 = 0.3f + 0.7f * progressCf7*progressCf7*(3.0f - 2.0f * progressCf7);
		this.cf7.f_233553_ = scaleFactorCf7 * (1.0f + 0.25f * meltFactor);
		this.cf7.f_233555_ = scaleFactorCf7 * (1.0f + 0.25f * meltFactor);
		this.cf7.f_233554_ = scaleFactorCf7 * (1.0f - 0.15f * meltFactor);
		this.cf7.f_104201_ = 11.75f + 1.0f * meltFactor;

		float progressCf8 = Mth.m_14036_((growFactor - 0.329f) / 0.3f, 0.0f, 1.0f);
		float scaleFactorCf8 = 0.3f + 0.7f * progressCf8*progressCf8*(3.0f - 2.0f * progressCf8);
		this.cf8.f_233553_ = scaleFactorCf8 * (1.0f + 0.25f * meltFactor);
		this.cf8.f_233555_ = scaleFactorCf8 * (1.0f + 0.25f * meltFactor);
		this.cf8.f_233554_ = scaleFactorCf8 * (1.0f - 0.15f * meltFactor);
		this.cf8.f_104201_ = 8.75f + 1.0f * meltFactor;

		float progressCf9 = Mth.m_14036_((growFactor - 0.249f) / 0.3f, 0.0f, 1.0f);
		float scaleFactorCf9 = 0.3f + 0.7f * progressCf9*progressCf9*(3.0f - 2.0f * progressCf9);
		this.cf9.f_233553_ = scaleFactorCf9 * (1.0f + 0.25f * meltFactor);
		this.cf9.f_233555_ = scaleFactorCf9 * (1.0f + 0.25f * meltFactor);
		this.cf9.f_233554_ = scaleFactorCf9 * (1.0f - 0.15f * meltFactor);
		this.cf9.f_104201_ = 11.0f + 1.0f * meltFactor;

		float progressCf10 = Mth.m_14036_((growFactor - 0.206f) / 0.3f, 0.0f, 1.0f);
		float scaleFactorCf10 = 0.3f + 0.7f * progressCf10*progressCf10*(3.0f - 2.0f * progressCf10);
		this.cf10.f_233553_ = scaleFactorCf10 * (1.0f + 0.25f * meltFactor);
		this.cf10.f_233555_ = scaleFactorCf10 * (1.0f + 0.25f * meltFactor);
		this.cf10.f_233554_ = scaleFactorCf10 * (1.0f - 0.15f * meltFactor);
		this.cf10.f_104201_ = 10.75f + 1.0f * meltFactor;

		// With threshold 0, grow 0.15 gives progress 0.5, smoothstep 0.5 and scale 0.65.
		float progressCf11 = Mth.m_14036_((growFactor - 0.0000f) / 0.3f, 0.0f, 1.0f);
		float scaleFactorCf11 = 0.3f + 0.7f * progressCf11*progressCf11*(3.0f - 2.0f * progressCf11);
		this.cf11.f_233553_ = scaleFactorCf11 * (1.0f + 0.25f * meltFactor);
		this.cf11.f_233555_ = scaleFactorCf11 * (1.0f + 0.25f * meltFactor);
		this.cf11.f_233554_ = scaleFactorCf11 * (1.0f - 0.15f * meltFactor);
		this.cf11.f_104201_ = 10.5f + 1.0f * meltFactor;

		// cf12 and cf15 share threshold 0.372 so the mirrored pair grows in step; cf13 and cf16
		// share 0.700, and cf14 and cf17 share 0.461.
		float progressCf12 = Mth.m_14036_((growFactor - 0.372f) / 0.3f, 0.0f, 1.0f);
		float scaleFactorCf12 = 0.3f + 0.7f * progressCf12*progressCf12*(3.0f - 2.0f * progressCf12);
		this.cf12.f_233553_ = scaleFactorCf12 * (1.0f + 0.25f * meltFactor);
		this.cf12.f_233555_ = scaleFactorCf12 * (1.0f + 0.25f * meltFactor);
		this.cf12.f_233554_ = scaleFactorCf12 * (1.0f - 0.15f * meltFactor);
		this.cf12.f_104201_ = 7.25f + 1.0f * meltFactor;
		// −1 matches createBodyLayer's x offset; slim moves it to −0.5.
		this.cf12.f_104200_ = -1f + slimOffset;

		// At threshold 0.700, cf13 stays at 0.3 scale until grow passes 0.7 and reaches full size
		// only at grow 1.
		float progressCf13 = Mth.m_14036_((growFactor - 0.700f) / 0.3f, 0.0f, 1.0f);
		float scaleFactorCf13 = 0.3f + 0.7f * progressCf13*progressCf13*(3.0f - 2.0f * progressCf13);
		this.cf13.f_233553_ = scaleFactorCf13 * (1.0f + 0.25f * meltFactor);
		this.cf13.f_233555_ = scaleFactorCf13 * (1.0f + 0.25f * meltFactor);
		// Here f_233554_ grows with melt instead of shrinking: at full scale and melt 1 it is 1 +
		// 2.143 = 3.143. The height also moves by 3.1 per unit of melt instead of 1.
		this.cf13.f_233554_ = scaleFactorCf13 * (1.0f + 2.143f * meltFactor);
		this.cf13.f_104201_ = 5.0f + 3.1f * meltFactor;
		this.cf13.f_104200_ = -0.25f + slimOffset;

		float progressCf14 = Mth.m_14036_((growFactor - 0.461f) / 0.3f, 0.0f, 1.0f);
		float scaleFactorCf14 = 0.3f + 0.7f * progressCf14*progressCf14*(3.0f - 2.0f * progressCf14);
		this.cf14.f_233553_ = scaleFactorCf14 * (1.0f + 0.25f * meltFactor);
		this.cf14.f_233555_ = scaleFactorCf14 * (1.0f + 0.25f * meltFactor);
		this.cf14.f_233554_ = scaleFactorCf14 * (1.0f + 2.143f * meltFactor);
		this.cf14.f_104201_ = 8.0f + 3.1f * meltFactor;
		this.cf14.f_104200_ = -1.75f + slimOffset;

		// CF15

		float progressCf15 = Mth.m_14036_((growFactor - 0.372f) / 0.3f, 0.0f, 1.0f);
		float scaleFactorCf15 = 0.3f + 0.7f * progressCf15*progressCf15*(3.0f - 2.0f * progressCf15);
		this.cf15.f_233553_ = scaleFactorCf15 * (1.0f + 0.25f * meltFactor);
		this.cf15.f_233555_ = scaleFactorCf15 * (1.0f + 0.25f * meltFactor);
		this.cf15.f_233554_ = scaleFactorCf15 * (1.0f - 0.15f * meltFactor);
		this.cf15.f_104201_ = 7.25f + 1.6f * meltFactor;
		// slimOffset is subtracted here and added on the right side: 1 − 0.5 = 0.5 against −1 +
		// 0.5 = −0.5.
		this.cf15.f_104200_ = 1f - slimOffset;

		float progressCf16 = Mth.m_14036_((growFactor - 0.700f) / 0.3f, 0.0f, 1.0f);
		float scaleFactorCf16 = 0.3f + 0.7f * progressCf16*progressCf16*(3.0f - 2.0f * progressCf16);
		this.cf16.f_233553_ = scaleFactorCf16 * (1.0f + 0.25f * meltFactor);
		this.cf16.f_233555_ = scaleFactorCf16 * (1.0f + 0.25f * meltFactor);
		this.cf16.f_233554_ = scaleFactorCf16 * (1.0f + 2.143f * meltFactor);
		this.cf16.f_104201_ = 5.0f + 3.1f * meltFactor;
		this.cf16.f_104200_ = 0.25f - slimOffset;

		float progressCf17 = Mth.m_14036_((growFactor - 0.461f) / 0.3f, 0.0f, 1.0f);
		float scaleFactorCf17 = 0.3f + 0.7f * progressCf17*progressCf17*(3.0f - 2.0f * progressCf17);
		this.cf17.f_233553_ = scaleFactorCf17 * (1.0f + 0.25f * meltFactor);
		this.cf17.f_233555_ = scaleFactorCf17 * (1.0f + 0.25f * meltFactor);
		this.cf17.f_233554_ = scaleFactorCf17 * (1.0f + 2.143f * meltFactor);
		this.cf17.f_104201_ = 8.0f + 3.1f * meltFactor;
		this.cf17.f_104200_ = 1.75f - slimOffset;

		//CF18

		float progressCf18 = Mth.m_14036_((growFactor - 0.314f) / 0.3f, 0.0f, 1.0f);
		float scaleFactorCf18 = 0.3f + 0.7f * progressCf18*progressCf18*(3.0f - 2.0f * progressCf18);
		this.cf18.f_233553_ = scaleFactorCf18 * (1.0f + 0.25f * meltFactor);
		this.cf18.f_233555_ = scaleFactorCf18 * (1.0f + 0.25f * meltFactor);
		this.cf18.f_233554_ = scaleFactorCf18 * (1.0f + 2.105f * meltFactor);
		this.cf18.f_104201_ = 12.25f + 3.60f * meltFactor;

		float progressCf19 = Mth.m_14036_((growFactor - 0.321f) / 0.3f, 0.0f, 1.0f);
		float scaleFactorCf19 = 0.3f + 0.7f * progressCf19*progressCf19*(3.0f - 2.0f * progressCf19);
		this.cf19.f_233553_ = scaleFactorCf19 * (1.0f + 0.25f * meltFactor);
		this.cf19.f_233555_ = scaleFactorCf19 * (1.0f + 0.25f * meltFactor);
		this.cf19.f_233554_ = scaleFactorCf19 * (1.0f + 2.105f * meltFactor);
		// At melt 1 cf19 sits at 14.85, and cf18 sits at 12.25 + 3.6 = 15.85.
		this.cf19.f_104201_ = 11.25f + 3.60f * meltFactor;
	}
}

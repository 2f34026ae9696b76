/*
 * Builds and animates a quadruped morph model with a body, loins, four three-segment legs with
 * paws, a four-segment tail and a neck-to-skull head chain. createBodyLayer defines the mesh, and
 * the constructor's field lookups must match its part names. Each call of m_6973_ stacks several
 * layers in a fixed order: idle motion, then a ground gait or an airborne pose, then one-shot
 * action poses driven by the public fields rocketDash, dash, tailSteer, flair, pounce, trip,
 * zebraRush and zebraSide. Later action blocks overwrite leg angles set by earlier ones, and the
 * final angles are written to the parts in one pass near the end. m_7695_ draws the root parts,
 * and m_6002_ replays the body-to-skull transform chain onto a pose stack.
 */
package com.garrezo.inomissing.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.QuadrupedModel;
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
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.QuadrupedMorphModel;

public class NekoNekoCheetahWalkModel<T extends LivingEntity> extends QuadrupedMorphModel<T>
{
	/**
	 * Layer key with namespace "inomissing", path "neko_neko_cheetah_walk" and layer "main"; the
	 * renderer that bakes createBodyLayer must register under this same key.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "neko_neko_cheetah_walk"), "main");

	/**
	 * Float copy of Math.PI, so the phase sums below stay in float arithmetic without casts.
	 */
	private static final float PI = (float) Math.PI;

	// Stride frequencies and leg swing amplitudes.
	private static final float STRIDE = 0.7F;   // walk stride frequency
	/**
	 * Smaller than STRIDE, so each unit of limbSwing advances the gallop phase less. For example,
	 * 10 units of limbSwing give a phase of 4.2 when running and 7 when walking, which means
	 * fewer, longer strides.
	 */
	private static final float RUN_STRIDE = 0.42F;
	private static final float TROT_AMP = 0.55F; // walk limb swing amplitude
	/**
	 * Nearly twice TROT_AMP, so the upper legs swing much further while sprinting on the ground.
	 */
	private static final float RUN_AMP = 1.05F;

	// How much the lower legs fold across the stride.
	private static final float FOLD_F = 1.1F;
	private static final float FOLD_H = 0.9F;

	// Spine dynamics while running.
	private static final float FLEX = 0.16F;   // body pitch amount
	/**
	 * Scales the Fourier body bob added to the f_104201_ of f_103493_ while running; 1.0 uses the
	 * coefficients unchanged.
	 */
	private static final float BOB = 1.0F;

	// Fourier coefficients of the running body bob.
	private static final float GAIT_BIAS = 2.217F;
	private static final float GAIT_COS1 = -1.458F;
	private static final float GAIT_SIN1 = -0.289F;
	private static final float GAIT_COS2 = 1.945F;
	private static final float GAIT_SIN2 = -0.732F;
	private static final float GAIT_COS3 = -0.399F;
	private static final float GAIT_SIN3 = -0.268F;
	private static final float GAIT_COS4 = 0.072F;
	private static final float GAIT_SIN4 = 0.006F;
	/**
	 * Scales the extra body drop while the spine wave is on its positive half: the drop is HOP ×
	 * max(0, s)² × amt, so s = 1 and amt = 1 lower the body by 2.
	 */
	private static final float HOP = 2.0F;

	// Body drop from the leg swing.
	private static final float LEG = 6.5F;
	/**
	 * LEG scales the body drop taken from the smallest upper-leg swing, and LIFT × limbSwingAmount
	 * is then subtracted. With amt = 1, the net drop is reduced by 0.3.
	 */
	private static final float LIFT = 0.3F;

	/**
	 * Action progress values, read on every m_6973_ call. The ramps in m_6973_ treat 0 to 1 as
	 * progress and hold their end values outside that range. rocketDash, flair, pounce and trip
	 * only act when above 0; dash scales its effects linearly; tailSteer is bounded to −1..1.
	 */
	public float rocketDash;
	public float dash;
	public float tailSteer;
	public float flair;
	public float pounce;
	public float trip;

	/**
	 * zebraRush is a 0..1 progress value like those above. Only the sign of zebraSide really
	 * matters, because it is multiplied by 100 before being bounded to −1..1.
	 */
	public float zebraRush;
	public float zebraSide;

	/**
	 * Field initializers run after super(root) returns, so f_103493_ is already set here. The
	 * chain walks down by the names given in createBodyLayer (body → loins → hindR → hindRMid →
	 * …); renaming a part there requires the same change here.
	 */
	private final ModelPart loins = this.f_103493_.m_171324_("loins");
	private final ModelPart hindR = this.loins.m_171324_("hindR");
	private final ModelPart hindRMid = this.hindR.m_171324_("hindRMid");
	private final ModelPart hindRCan = this.hindRMid.m_171324_("hindRCan");
	private final ModelPart hindRPaw = this.hindRCan.m_171324_("hindRPaw");
	private final ModelPart hindL = this.loins.m_171324_("hindL");
	private final ModelPart hindLMid = this.hindL.m_171324_("hindLMid");
	private final ModelPart hindLCan = this.hindLMid.m_171324_("hindLCan");
	private final ModelPart hindLPaw = this.hindLCan.m_171324_("hindLPaw");
	private final ModelPart tail = this.loins.m_171324_("tail");
	private final ModelPart tailB = this.tail.m_171324_("tailB");
	private final ModelPart tailC = this.tailB.m_171324_("tailC");
	private final ModelPart tailD = this.tailC.m_171324_("tailD");
	private final ModelPart neck = this.f_103493_.m_171324_("neck");
	private final ModelPart nTop = this.neck.m_171324_("nTop");
	private final ModelPart hYaw = this.nTop.m_171324_("hYaw");
	private final ModelPart skull = this.hYaw.m_171324_("skull");
	private final ModelPart jaw = this.skull.m_171324_("jaw");
	private final ModelPart earR = this.skull.m_171324_("earR");
	private final ModelPart earL = this.skull.m_171324_("earL");
	private final ModelPart eyeR = this.skull.m_171324_("eyeR");
	private final ModelPart eyeL = this.skull.m_171324_("eyeL");
	private final ModelPart frontR = this.f_103493_.m_171324_("frontR");
	private final ModelPart frontRMid = this.frontR.m_171324_("frontRMid");
	private final ModelPart frontRCan = this.frontRMid.m_171324_("frontRCan");
	private final ModelPart frontRPaw = this.frontRCan.m_171324_("frontRPaw");
	private final ModelPart frontL = this.f_103493_.m_171324_("frontL");
	private final ModelPart frontLMid = this.frontL.m_171324_("frontLMid");
	private final ModelPart frontLCan = this.frontLMid.m_171324_("frontLCan");
	private final ModelPart frontLPaw = this.frontLCan.m_171324_("frontLPaw");

	public NekoNekoCheetahWalkModel(ModelPart root)
	{
		super(root);
	}

	/**
	 * The base quadruped mesh is created first. The root names head, body and the four leg names
	 * are then added again. The root head and leg entries get empty cube lists, so all visible
	 * geometry hangs under body. Each joint's pivot Y sits near the end of its parent cube (hindR
	 * is 8 tall, and hindRMid pivots at 6.0583). Every left part repeats its right twin with X
	 * pivot and Y/Z rotations negated.
	 */
	public static LayerDefinition createBodyLayer()
	{
		MeshDefinition modelData = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
		PartDefinition parts = modelData.m_171576_();

		parts.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 8.0F, -13.25F));

		PartDefinition p1 = parts.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(34, 0).m_171488_(-2.5F, -2.5F, -7.0F, 5.0F, 7.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 10.0F, -3.0F));
		PartDefinition p2 = p1.m_171599_("loins", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.0F, -0.5F, -2.0F, 4.0F, 4.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -1.75F, 2.5F));
		PartDefinition p3 = p2.m_171599_("hindR", CubeListBuilder.m_171558_().m_171514_(34, 15).m_171488_(-1.5F, -1.5F, -2.0F, 3.0F, 8.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.875F, 1.25F, 7.0F, -0.5183F, 0.0307F, 0.0538F));
		PartDefinition p4 = p3.m_171599_("hindRMid", CubeListBuilder.m_171558_().m_171514_(48, 15).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 9.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 6.0583F, 0.0F, 1.3993F, 0.0495F, -0.0705F));
		PartDefinition p5 = p4.m_171599_("hindRCan", CubeListBuilder.m_171558_().m_171514_(56, 25).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(-0.03F, 0.0F, 0.0F)), PartPose.m_171423_(-0.0F, 7.4676F, -0.0F, -1.022F, -0.0302F, 0.0318F));
		p5.m_171599_("hindRPaw", CubeListBuilder.m_171558_().m_171514_(34, 27).m_171488_(-1.0F, -1.0F, -2.0F, 2.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 3.5377F, 0.0F, 0.1419F, -0.0F, 0.0353F));
		PartDefinition p7 = p2.m_171599_("hindL", CubeListBuilder.m_171558_().m_171514_(34, 15).m_171480_().m_171488_(-1.5F, -1.5F, -2.0F, 3.0F, 8.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.875F, 1.25F, 7.0F, -0.5183F, -0.0307F, -0.0538F));
		PartDefinition p8 = p7.m_171599_("hindLMid", CubeListBuilder.m_171558_().m_171514_(48, 15).m_171480_().m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 9.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-0.0F, 6.0583F, 0.0F, 1.3993F, -0.0495F, 0.0705F));
		PartDefinition p9 = p8.m_171599_("hindLCan", CubeListBuilder.m_171558_().m_171514_(56, 25).m_171480_().m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(-0.03F, 0.0F, 0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 7.4676F, -0.0F, -1.022F, 0.0302F, -0.0318F));
		p9.m_171599_("hindLPaw", CubeListBuilder.m_171558_().m_171514_(34, 27).m_171480_().m_171488_(-1.0F, -1.0F, -2.0F, 2.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 3.5377F, 0.0F, 0.1419F, -0.0F, -0.0353F));
		PartDefinition p11 = p2.m_171599_("tail", CubeListBuilder.m_171558_().m_171514_(26, 17).m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.25F, 10.25F, 0.7086F, -0.0F, 0.0F));
		PartDefinition p12 = p11.m_171599_("tailB", CubeListBuilder.m_171558_().m_171514_(26, 25).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 6.0F, 2.0F, new CubeDeformation(-0.03F, 0.0F, -0.03F)), PartPose.m_171423_(0.0F, 4.6098F, 0.0F, -0.3281F, -0.0F, 0.0F));
		PartDefinition p13 = p12.m_171599_("tailC", CubeListBuilder.m_171558_().m_171514_(48, 26).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 4.0389F, 0.0F, -0.0133F, -0.0F, 0.0F));
		p13.m_171599_("tailD", CubeListBuilder.m_171558_().m_171514_(18, 27).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(-0.03F, 0.0F, -0.03F)), PartPose.m_171423_(0.0F, 3.4821F, 0.0F, 1.2804F, -0.0F, 0.0F));
		// neck is pitched by −1.8737 and its child nTop by +1.8737. These sum to zero, so hYaw and
		// skull start level while the neck cube slopes forward.
		PartDefinition p15 = p1.m_171599_("neck", CubeListBuilder.m_171558_().m_171514_(0, 17).m_171488_(-1.5F, -1.5F, -2.0F, 3.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.75F, -6.25F, -1.8737F, -0.0F, 0.0F));
		PartDefinition p16 = p15.m_171599_("nTop", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 4.1908F, 0.0F, 1.8737F, -0.0F, 0.0F));
		PartDefinition p17 = p16.m_171599_("hYaw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		PartDefinition p18 = p17.m_171599_("skull", CubeListBuilder.m_171558_().m_171514_(0, 27).m_171488_(-2.0F, -3.25F, -4.25F, 4.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)).m_171514_(44, 33).m_171488_(-1.5F, -1.125F, -4.875F, 3.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)).m_171514_(18, 34).m_171488_(-2.125F, -0.5F, -3.5F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)).m_171514_(0, 36).m_171488_(1.125F, -0.5F, -3.5F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.1396F, -0.0F, 0.0F));
		p18.m_171599_("jaw", CubeListBuilder.m_171558_().m_171514_(26, 33).m_171488_(-1.0F, 0.0F, -2.0F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.625F, -2.75F));
		p18.m_171599_("earR", CubeListBuilder.m_171558_().m_171514_(6, 36).m_171488_(-1.0F, -1.5F, -0.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.5F, -2.75F, -0.25F, -0.2094F, 0.2443F, -0.5236F));
		p18.m_171599_("earL", CubeListBuilder.m_171558_().m_171514_(6, 36).m_171480_().m_171488_(-1.0F, -1.5F, -0.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.5F, -2.75F, -0.25F, -0.2094F, -0.2443F, 0.5236F));
		p18.m_171599_("eyeR", CubeListBuilder.m_171558_().m_171514_(12, 36).m_171488_(-1.25F, -0.5F, -0.52F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.125F, -2.0F, -3.83F));
		p18.m_171599_("eyeL", CubeListBuilder.m_171558_().m_171514_(12, 36).m_171480_().m_171488_(-0.75F, -0.5F, -0.52F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(1.125F, -2.0F, -3.83F));
		PartDefinition p24 = p1.m_171599_("frontR", CubeListBuilder.m_171558_().m_171514_(14, 17).m_171488_(-1.5F, -1.5F, -1.5F, 3.0F, 7.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.875F, -0.75F, -4.25F, 0.1355F, -0.003F, 0.0223F));
		PartDefinition p25 = p24.m_171599_("frontRMid", CubeListBuilder.m_171558_().m_171514_(56, 15).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 8.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 5.5523F, -0.0F, -0.2121F, -0.0081F, -0.06F));
		PartDefinition p26 = p25.m_171599_("frontRCan", CubeListBuilder.m_171558_().m_171514_(56, 32).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(-0.03F, 0.0F, -0.03F)), PartPose.m_171423_(0.0F, 6.524F, 0.0F, -0.0651F, -0.0F, 0.0383F));
		p26.m_171599_("frontRPaw", CubeListBuilder.m_171558_().m_171514_(34, 32).m_171488_(-1.0F, -1.0F, -2.0F, 2.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.7678F, 0.0F, 0.1419F, -0.0F, 0.0F));
		PartDefinition p28 = p1.m_171599_("frontL", CubeListBuilder.m_171558_().m_171514_(14, 17).m_171480_().m_171488_(-1.5F, -1.5F, -1.5F, 3.0F, 7.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.875F, -0.75F, -4.25F, 0.1355F, 0.003F, -0.0223F));
		PartDefinition p29 = p28.m_171599_("frontLMid", CubeListBuilder.m_171558_().m_171514_(56, 15).m_171480_().m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 8.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 5.5523F, -0.0F, -0.2121F, 0.0081F, 0.06F));
		PartDefinition p30 = p29.m_171599_("frontLCan", CubeListBuilder.m_171558_().m_171514_(56, 32).m_171480_().m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(-0.03F, 0.0F, -0.03F)).m_171555_(false), PartPose.m_171423_(-0.0F, 6.524F, 0.0F, -0.0651F, -0.0F, -0.0383F));
		p30.m_171599_("frontLPaw", CubeListBuilder.m_171558_().m_171514_(34, 32).m_171480_().m_171488_(-1.0F, -1.0F, -2.0F, 2.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 1.7678F, 0.0F, 0.1419F, -0.0F, 0.0F));
		parts.m_171599_("right_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.875F, 9.5F, 6.5F));
		parts.m_171599_("left_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.875F, 9.5F, 6.5F));
		parts.m_171599_("right_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.875F, 9.25F, -7.25F));
		parts.m_171599_("left_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.875F, 9.25F, -7.25F));

		// The layer's texture size is 64 × 64; every texture offset used above must fit inside it.
		return LayerDefinition.m_171565_(modelData, 64, 64);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
	{
		// Every += below adds onto whatever pose the parts hold at this point. Resetting first
		// keeps values from a previous call from stacking frame after frame.
		RendererHelper.resetModelToDefaultPivots(this);

		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

		// The head yaw is bounded to ±1.1 and split 40/60 between neck and hYaw. At the limit, the
		// neck turns 0.44 and hYaw 0.66, which adds back up to 1.1.
		float yaw = Mth.m_14036_(this.f_103492_.f_104204_, -1.1F, 1.1F);
		this.neck.f_104204_ = yaw * 0.4F;
		this.hYaw.f_104204_ = yaw * 0.6F;

		// Head pitch is shared out as 0.4 to the neck and 0.5 to the skull, so the skull chain
		// turns 0.9 times the head part's pitch in total.
		this.neck.f_104203_ += this.f_103492_.f_104203_ * 0.4F;
		this.skull.f_104203_ += this.f_103492_.f_104203_ * 0.5F;

		// Idle breathing + ear twitch + tail tip flick.
		this.f_103493_.f_104201_ -= (Mth.m_14031_(ageInTicks * 0.1F) + 1.0F) * 0.08F;
		float twitch = Mth.m_14031_(ageInTicks * 0.05F);
		// Only the positive half of the twitch wave moves the right ear, and only the negative
		// half moves the left ear, so the ears flick in turn instead of together.
		this.earR.f_104204_ += Math.max(0.0F, twitch) * 0.3F;
		this.earL.f_104204_ -= Math.max(0.0F, -twitch) * 0.3F;
		this.earR.f_104203_ -= Mth.m_14031_(ageInTicks * 0.13F) * 0.04F;
		this.earL.f_104203_ -= Mth.m_14031_(ageInTicks * 0.13F + 1.3F) * 0.04F;
		// Computed here but applied only at the tail yaw assignments further down, where walking
		// fades it out through (1 − amt) on the root segment.
		float idleTail = Mth.m_14031_(ageInTicks * 0.12F) * 0.1F;
		this.tailD.f_104203_ -= Math.max(0.0F, Mth.m_14031_(ageInTicks * 0.09F)) * 0.35F;

		// Gait: walk when grounded, a faster gallop when sprinting.
		float stride = STRIDE * limbSwing;
		float amt = limbSwingAmount;

		// Lower-leg lifts per leg.
		float frontRLift = 0.0F, frontLLift = 0.0F, hindRLift = 0.0F, hindLLift = 0.0F;
		float frontRFold = 0.0F, frontLFold = 0.0F, hindRFold = 0.0F, hindLFold = 0.0F;
		// superFwd drives the forward lean of head, ears and tail at the end. compress is set only
		// in the running branch and lowers the tail on the spine's positive half.
		float superFwd = 0.0F;
		float compress = 0.0F;

		// Upper-leg swing angles per leg.
		float frontRAngle;
		float frontLAngle;
		float hindRAngle;
		float hindLAngle;

		// Ground branch. Otherwise the legs take a fixed spread pose with no lifts.
		if(entity.m_20096_())
		{
			// Per-leg phase offsets of the stride.
			float phaseFL = PI;
			float phaseFR = 0.0F;
			float phaseHL = 0.0F;
			float phaseHR = PI;
			float amplitude = TROT_AMP;

			boolean running = entity.m_20142_();
			if(running)
			{
				superFwd = amt;
				stride = RUN_STRIDE * limbSwing;
				amplitude = RUN_AMP;
				// In the run, the fronts are 0.3 apart, the hinds are 0.3 apart, and the hind pair
				// lags the front pair by about half a cycle. Both front legs and both hind legs
				// therefore strike almost together.
				phaseFR = 0.0F;
				phaseFL = 0.3F;
				phaseHR = PI;
				phaseHL = 0.0F + PI + 0.3F;

				float s = Mth.m_14089_(stride);
				// The body and loins pitch against each other, with the loins at twice the amount.
				// With s = 1 and amt = 1, the body pitches 0.16 and the loins −0.32, so the spine
				// flexes instead of tilting rigidly.
				this.f_103493_.f_104203_ = FLEX * s * amt;
				this.loins.f_104203_ = -0.32F * s * amt;

				float cos1 = Mth.m_14089_(stride);
				float sin1 = Mth.m_14031_(stride);
				float cos2 = Mth.m_14089_(2.0F * stride);
				float sin2 = Mth.m_14031_(2.0F * stride);
				float cos3 = Mth.m_14089_(3.0F * stride);
				float sin3 = Mth.m_14031_(3.0F * stride);
				float cos4 = Mth.m_14089_(4.0F * stride);
				float sin4 = Mth.m_14031_(4.0F * stride);

				// Sum of a constant and four harmonics of the stride phase, giving a repeating bob
				// shape that is added in proportion to amt.
				float fourier1 = (GAIT_BIAS + GAIT_COS1 * cos1 + GAIT_SIN1 * sin1 + GAIT_COS2 * cos2 + GAIT_SIN2 * sin2 + GAIT_COS3 * cos3 + GAIT_SIN3 * sin3 + GAIT_COS4 * cos4 + GAIT_SIN4 * sin4);

				this.f_103493_.f_104201_ += BOB * fourier1 * amt;

				float airborne = Math.max(0.0F, s);
				this.f_103493_.f_104201_ -= HOP * airborne * airborne * amt;

				compress = s * amt;
			}

			// Upper-leg swing per leg, scaled by amplitude and limbSwingAmount, so a standing
			// entity (amt = 0) gets zero swing.
			frontRAngle = Mth.m_14089_(stride + phaseFR) * amplitude * amt;
			frontLAngle = Mth.m_14089_(stride + phaseFL) * amplitude * amt;
			hindRAngle = Mth.m_14089_(stride + phaseHR) * amplitude * amt;
			hindLAngle = Mth.m_14089_(stride + phaseHL) * amplitude * amt;

			// Only the positive half of each wave folds the lower leg. Front cannons fold forward
			// (up to 1.1 × amt), and hind cannons fold the opposite way (up to −0.9 × amt).
			frontRLift = Math.max(0.0F, Mth.m_14031_(stride + phaseFR)) * 1.1F * amt;
			frontLLift = Math.max(0.0F, Mth.m_14031_(stride + phaseFL)) * 1.1F * amt;
			hindRLift = -Math.max(0.0F, Mth.m_14031_(stride + phaseHR)) * 0.9F * amt;
			hindLLift = -Math.max(0.0F, Mth.m_14031_(stride + phaseHL)) * 0.9F * amt;

			// Uses the smallest absolute swing of the four legs, so the body only drops when every
			// leg is away from vertical at once.
			float airTrough = Math.min(Math.min(Mth.m_14154_(frontRAngle), Mth.m_14154_(frontLAngle)), Math.min(Mth.m_14154_(hindRAngle), Mth.m_14154_(hindLAngle)));
			this.f_103493_.f_104201_ += LEG * (1.0F - Mth.m_14089_(airTrough)) - LIFT * amt;
		}
		else
		{
			// Airborne pose: fronts reach forward, hinds trail back, the body tips slightly, and
			// superFwd = 1 gives full forward lean. Lifts stay at 0.
			frontRAngle = -0.9F;
			frontLAngle = -0.8F;
			hindRAngle = 0.9F;
			hindLAngle = 0.8F;

			this.f_103493_.f_104203_ = -0.1F;
			superFwd = 1.0F;
		}

		// Rocket dash: the legs stretch far out, then tuck into a landing cushion.
		float rdA = Mth.m_14036_((rocketDash - 0.00F) / 0.60F, 0.0F, 1.0F);
		rdA = rdA * rdA * (3.0F - 2.0F * rdA);   // 0→1 main rocket
		float rdB = Mth.m_14036_((rocketDash - 0.66F) / 0.12F, 0.0F, 1.0F);
		rdB = rdB * rdB * (3.0F - 2.0F * rdB);   // 0→1 cushion
		float rdC = Mth.m_14036_((rocketDash - 0.85F) / 0.15F, 0.0F, 1.0F);
		rdC = rdC * rdC * (3.0F - 2.0F * rdC);   // 0→1 unlock
		// extend peaks between the end of rdA and the start of rdB, and scrunch peaks until rdC
		// starts. At rocketDash 0.72, rdA is 1 and rdB is 0.5, so extend = 0.5 and scrunch = 0.5.
		// At 1 or above, both are 0, but the legs still lose the gait because this block
		// overwrites the angles.
		float extend = rdA * (1.0F - rdB);
		float scrunch = rdB * (1.0F - rdC);

		// Replaces the gait leg angles and lifts outright, and sets body and loins pitch with =
		// rather than +=, so the running spine flex is discarded.
		if(rocketDash > 0.0F)
		{
			frontRAngle = -0.55F * extend - 1.00F * scrunch;           // far-forward extended, then tucked cushion
			frontLAngle = -0.50F * extend - 0.85F * scrunch;
			hindRAngle  = -0.50F * extend + 0.95F * scrunch;           // back-legs push back, then forward cushion
			hindLAngle  = -0.45F * extend + 0.80F * scrunch;
			frontRLift  = 0.9F   * extend;                              // paws pull up
			frontLLift  = 0.9F   * extend;
			hindRLift   = -0.9F  * extend;                              // hind flex back
			hindLLift   = -0.9F  * extend;

			// Body, head and tail follow the stretch.
			this.f_103493_.f_104201_ += 0.30F * extend - 1.00F * scrunch;
			this.f_103493_.f_104203_  = +0.08F * extend - 0.06F * scrunch;
			this.loins.f_104203_      = -0.30F * extend + 0.12F * scrunch;
			this.neck.f_104203_      += +0.25F * extend + 0.20F * scrunch;
			this.skull.f_104203_     -= 0.20F * (extend + scrunch);
			this.earR.f_104203_      -= 0.60F * (extend + scrunch);    // ears flatten back
			this.earL.f_104203_      -= 0.60F * (extend + scrunch);
			this.tail.f_104203_      += 0.60F * scrunch + 0.70F * extend;

			// Clearing superFwd keeps the end-of-method forward lean from stacking on top of the
			// head and tail poses set here.
			superFwd = 0.0F;
		}

		// Dash widens the leg swing and flattens the ears.
		float pg = this.dash;
		frontRAngle = frontRAngle * (1.0F + 0.10F * pg);
		frontLAngle = frontLAngle * (1.0F + 0.10F * pg);
		hindRAngle = hindRAngle * (1.0F + 0.10F * pg);
		hindLAngle = hindLAngle * (1.0F + 0.10F * pg);
		this.neck.f_104203_ += 0.15F * pg;
		this.earR.f_104203_ -= 0.5F * pg;
		this.earL.f_104203_ -= 0.5F * pg;

		// Tail steering leans and lowers the body.
		float steer = Mth.m_14036_(tailSteer, -1.0F, 1.0F);
		this.f_103493_.f_104205_ += 0.08F * steer;
		this.f_103493_.f_104201_ -= 0.30F * Math.abs(steer);

		// Flair: the head rears up and wiggles, then turns aside while the tail drops.
		if(flair > 0.0F)
		{
			// rise eases in over flair 0..0.15 and gives way to lay from 0.6 to 0.7. lay fades out
			// over 0.85..1. The wiggle runs one full wave across flair 0.15..0.6, while rise is at
			// its peak.
			float flA = Mth.m_14036_((flair - 0.00F) / 0.15F, 0.0F, 1.0F);
			flA = flA * flA * (3.0F - 2.0F * flA);
			float flB = Mth.m_14036_((flair - 0.60F) / 0.10F, 0.0F, 1.0F);
			flB = flB * flB * (3.0F - 2.0F * flB);
			float flC = Mth.m_14036_((flair - 0.85F) / 0.15F, 0.0F, 1.0F);
			flC = flC * flC * (3.0F - 2.0F * flC);
			float rise = flA * (1.0F - flB);
			float lay = flB * (1.0F - flC);
			float wiggle = Mth.m_14031_(Mth.m_14036_((flair - 0.15F) / 0.45F, 0.0F, 1.0F) * 2.0F * PI);

			this.neck.f_104203_ += 0.95F * rise - 0.30F * lay;
			this.skull.f_104203_ += 0.25F * rise - 0.10F * lay;
			this.hYaw.f_104204_ += 0.50F * wiggle * rise + 0.45F * lay;
			this.neck.f_104204_ += 0.20F * wiggle * rise + 0.15F * lay;
			this.f_103493_.f_104203_ += 0.06F * rise;
			this.earR.f_104203_ += 0.25F * (rise + lay);
			this.earL.f_104203_ += 0.25F * (rise + lay);
			// Subtracting (0.15·rise − 0.30·lay) lowers the tail during rise and raises it by the
			// lay term.
			this.tail.f_104203_ -= 0.15F * rise - 0.30F * lay;
		}

		// Pounce: wind-up, tuck, then the landing arc.
		if(pounce > 0.0F)
		{
			// Stages: wind-up ramps over 0..0.25, tuck over 0.25..0.33, explode (poC) over
			// 0.33..0.75, and land (poD) over 0.75..1. At pounce 0.25, wind is 1 and tuck is 0, so
			// frontRAngle = −0.55 × loft.
			float poA = Mth.m_14036_((pounce - 0.00F) / 0.25F, 0.0F, 1.0F);
			poA = poA * poA * (3.0F - 2.0F * poA);
			float poB = Mth.m_14036_((pounce - 0.25F) / 0.08F, 0.0F, 1.0F);
			poB = poB * poB * (3.0F - 2.0F * poB);
			float poC = Mth.m_14036_((pounce - 0.33F) / 0.42F, 0.0F, 1.0F);
			poC = poC * poC * (3.0F - 2.0F * poC);    // explode
			float poD = Mth.m_14036_((pounce - 0.75F) / 0.25F, 0.0F, 1.0F);
			poD = poD * poD * (3.0F - 2.0F * poD);    // retract/land

			float wind = poA * (1.0F - poB);
			float arc = Mth.m_14031_(poD * PI) * 0.8F;
			float loft = wind + arc;
			float tuck = poB * (1.0F - poD);

			// At pounce 0.33, with poB at 1 and poC at 0, tuck = 1: the front right reaches −1.25
			// plus the loft term and the hind right 1.20. As poC grows, the tuck eases toward
			// −0.90 and 0.70. The left legs copy the right with a small 0.10·tuck offset.
			frontRAngle = -0.55F * loft  +  tuck * (-1.25F + 0.35F * poC);
			frontLAngle = frontRAngle + 0.10F * tuck;
			hindRAngle  = -0.40F * loft  +  tuck * (+1.20F - 0.50F * poC);
			hindLAngle  = hindRAngle - 0.10F * tuck;

			frontRLift = 0.85F * loft;
			frontLLift = frontRLift;
			hindRLift  = -0.85F * loft;
			hindLLift  = hindRLift;

			// Body height rises with the square of loft, so small loft values barely move it.
			this.f_103493_.f_104201_ += 0.80F * loft * loft;
			this.f_103493_.f_104203_ = +0.04F * tuck;
			this.loins.f_104203_ = -0.20F * loft + 0.08F * tuck;
			this.neck.f_104203_ += 0.30F * loft + 0.25F * tuck;
			this.skull.f_104203_ -= 0.25F * tuck;
			this.earR.f_104203_ -= 0.60F * (loft + tuck);
			this.earL.f_104203_ -= 0.60F * (loft + tuck);
			this.tail.f_104203_ += 0.70F * tuck + 0.60F * loft;

			superFwd = 0.0F;
		}

		// Trip: the front-right leg buckles and the head twists.
		if(trip > 0.0F)
		{
			// fall ramps in over trip 0..0.35 and out over 0.75..1. At trip 0.35, frontRAngle =
			// −0.75 and the front-right roll is +0.55. By trip 0.5, trB is 1, so the angle is
			// −0.90, the roll −0.40, and the head yaw term flips to +0.25.
			float trA = Mth.m_14036_((trip - 0.00F) / 0.35F, 0.0F, 1.0F);
			trA = trA * trA * (3.0F - 2.0F * trA);
			float trB = Mth.m_14036_((trip - 0.35F) / 0.15F, 0.0F, 1.0F);
			trB = trB * trB * (3.0F - 2.0F * trB);
			float trC = Mth.m_14036_((trip - 0.75F) / 0.25F, 0.0F, 1.0F);
			trC = trC * trC * (3.0F - 2.0F * trC);
			float fall = trA * (1.0F - trC);

			frontRAngle = -0.75F * fall - 0.15F * trB * (1.0F - trC);
			frontRLift  = 0.20F * fall;
			// Added straight onto the part's roll, not into the per-leg sums, so the paw
			// counter-rotation does not undo it.
			this.frontR.f_104205_ += (0.55F - 0.95F * trB) * fall;
			frontLAngle = 0.15F * fall;
			hindRAngle  = 0.10F * fall;
			hindLAngle  = -0.10F * fall;
			this.f_103493_.f_104201_ += 0.10F * fall;
			this.f_103493_.f_104205_ -= 0.10F * fall;
			this.neck.f_104203_ += 0.35F * fall;
			this.hYaw.f_104204_ -= (0.35F - 0.60F * trB) * fall;
			this.jaw.f_104203_ += 0.25F * fall;

			superFwd = 0.0F;
		}

		// Zebra rush: the body drops low and the front leg on the chosen side reaches out.
		if(zebraRush > 0.0F)
		{
			// Four ramps: susp rises over 0..0.4 and falls over 0.6..0.85, hops flips sign over
			// 0.4..0.55, and stamp holds from 0.4 until 0.85..1 fades it.
			float zbA = Mth.m_14036_((zebraRush - 0.00F) / 0.40F, 0.0F, 1.0F);
			zbA = zbA * zbA * (3.0F - 2.0F * zbA);
			float zbB = Mth.m_14036_((zebraRush - 0.40F) / 0.15F, 0.0F, 1.0F);
			zbB = zbB * zbB * (3.0F - 2.0F * zbB);
			float zbC = Mth.m_14036_((zebraRush - 0.60F) / 0.25F, 0.0F, 1.0F);
			zbC = zbC * zbC * (3.0F - 2.0F * zbC);
			float zbD = Mth.m_14036_((zebraRush - 0.85F) / 0.15F, 0.0F, 1.0F);
			zbD = zbD * zbD * (3.0F - 2.0F * zbD);

			// zebraSide 0.005 gives side 0.5. Exactly 0 gives side 0, which takes the else branch
			// (front left) with no body roll or head yaw.
			float side = Mth.m_14036_(zebraSide * 100.0F, -1.0F, 1.0F);
			float susp  = zbA * (1.0F - zbC);
			float spine = Mth.m_14031_(zebraRush * PI);
			float hops  = (0.60F - 1.10F * zbB) * susp;
			float stamp = 1.90F * zbA * (1.0F - zbD);

			this.f_103493_.f_104201_ -= 1.60F * spine + stamp;
			this.f_103493_.f_104205_ -= 0.22F * side * spine;

			this.hYaw.f_104204_ += 0.35F * side * susp;
			this.neck.f_104204_ += 0.15F * side * susp;
			this.jaw.f_104203_ += 0.35F * susp;
			this.earR.f_104203_ -= 0.50F * susp;
			this.earL.f_104203_ -= 0.50F * susp;

			if(side > 0.0F)
			{
				// Blends from the angle already set toward the reaching pose by susp. At susp = 1,
				// the chosen front leg is fully at about −1.10; at 0, it keeps the earlier value.
				frontRAngle = frontRAngle * (1.0F - susp) + (-1.10F - 0.15F * zbB * (1.0F - zbC)) * susp;
				frontRLift = frontRLift * (1.0F - susp) + 0.15F * susp;
				this.frontR.f_104205_ += hops;
			}
			else
			{
				frontLAngle = frontLAngle * (1.0F - susp) + (-1.10F - 0.15F * zbB * (1.0F - zbC)) * susp;
				frontLLift = frontLLift * (1.0F - susp) + 0.15F * susp;
				this.frontL.f_104205_ -= hops;
			}
		}

		// First point where the accumulated leg angles and lifts reach the parts. Every block
		// above only changes the local variables.
		this.frontR.f_104203_ += frontRAngle;
		this.frontL.f_104203_ += frontLAngle;
		this.hindR.f_104203_  += hindRAngle;
		this.hindL.f_104203_  += hindLAngle;

		this.frontRCan.f_104203_ += frontRLift;
		this.frontLCan.f_104203_ += frontLLift;
		this.hindRCan.f_104203_  += hindRLift;
		this.hindLCan.f_104203_  += hindLLift;

		// Paws counter-rotate to stay level with the ground.
		this.frontRPaw.f_104203_ -= frontRAngle + frontRLift + this.f_103493_.f_104203_;
		this.frontLPaw.f_104203_ -= frontLAngle + frontLLift + this.f_103493_.f_104203_;
		this.hindRPaw.f_104203_  -= hindRAngle  + hindRLift  + this.f_103493_.f_104203_  + this.loins.f_104203_;
		this.hindLPaw.f_104203_  -= hindLAngle  + hindLLift  + this.f_103493_.f_104203_  + this.loins.f_104203_;

		// Head and tail follow the forward lean.
		this.neck.f_104203_ += 0.3F * superFwd - this.f_103493_.f_104203_;
		this.skull.f_104203_ -= 0.2F * superFwd;
		this.earR.f_104203_ -= 0.5F * superFwd;
		this.earL.f_104203_ -= 0.5F * superFwd;
		this.tail.f_104203_ += 0.1F * amt + 0.85F * superFwd - 0.35F * compress;
		this.tailB.f_104203_ -= 0.15F * superFwd;
		this.tailC.f_104203_ -= 0.10F * superFwd;
		this.tailD.f_104203_ -= 0.25F * superFwd;

		// Assigned with =, replacing the rest yaw. As amt goes from 0 to 1, the root segment fades
		// from idle sway to a half-speed stride sway. Each later segment lags by 0.8 in phase and
		// swings less, giving a travelling wave.
		this.tail.f_104204_ = idleTail * (1.0F - amt) + Mth.m_14089_(stride * 0.5F) * 0.22F * amt;
		this.tailB.f_104204_ = idleTail * 0.6F + Mth.m_14089_(stride * 0.5F - 0.8F) * 0.18F * amt;
		this.tailC.f_104204_ = idleTail * 0.4F + Mth.m_14089_(stride * 0.5F - 1.6F) * 0.14F * amt;

		this.tail.f_104204_ += 0.75F * steer;
		this.tailB.f_104204_ += 0.50F * steer;
		this.tailC.f_104204_ += 0.35F * steer;

		// Adds to the dash effects above, so dash raises the tail on top of its other pose
		// changes.
		this.tail.f_104203_ += 0.25F * this.dash;

		// When entity.m_6047_() holds, the head chain and ears tilt by fixed amounts after every
		// other layer.
		if(entity.m_6047_())
		{
			this.neck.f_104203_ += 0.55F;
			this.skull.f_104203_ += 0.20F;
			this.earR.f_104203_ += 0.20F;
			this.earL.f_104203_ += 0.20F;
		}

		if(this.f_102608_ > 0.0F)
		{
			// a rises and falls once as f_102608_ goes from 0 to 1, briefly dipping the neck and
			// opening the jaw.
			float a = Mth.m_14031_(this.f_102608_ * PI);
			this.neck.f_104203_ += a * 0.30F;
			this.skull.f_104203_ -= a * 0.20F;
			this.jaw.f_104203_ += a * 0.70F;
		}
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha)
	{
		// Draws six root fields with the same light, overlay and colour. Geometry under f_103493_
		// follows through its child parts.
		this.f_103492_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.f_103493_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.f_170852_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.f_170853_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.f_170854_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.f_170855_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}

	@Override
	public void m_6002_(HumanoidArm arg, PoseStack poseStack)
	{
		// Applies the transforms in the same parent order as the part tree (body → neck → nTop →
		// hYaw → skull), so the pose stack ends up in the skull's frame. Skipping or reordering a
		// step would misplace everything drawn afterwards.
		this.f_103493_.m_104299_(poseStack);
		this.neck.m_104299_(poseStack);
		this.nTop.m_104299_(poseStack);
		this.hYaw.m_104299_(poseStack);
		this.skull.m_104299_(poseStack);

		// A fixed offset and two fixed rotations (90 and 260 degrees) are then applied in the
		// skull frame, so whatever is drawn next sits at the same spot relative to the skull.
		poseStack.m_85837_(0.0, 0.08, -0.5);
		poseStack.m_252781_(Axis.f_252403_.m_252977_(90.0F));
		poseStack.m_252781_(Axis.f_252529_.m_252977_(260.0F));
	}

	@Override
	public ModelPart m_5585_()
	{
		return this.f_103492_;
	}
}

/*
 * Defines and animates a humanoid morph model with extra head, body, tail, finger, claw and foot
 * parts. createBodyLayer builds the cube tree, the constructor looks up its named children, and
 * m_6973_ rebuilds the pose on each call before m_7695_ draws the six main parts. Posing starts
 * from reset pivots and lifts the upper body for the longer legs and torso. It then layers four
 * sub-animations driven by public 0..1 progress fields, and later blends can override earlier arm
 * angles. posePlayer replays the same four sub-animations on any HumanoidModel, and the
 * first-person hooks copy a hand's pose onto this model's arm, rescale it, and draw it with the
 * morph texture.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.morphs.inuinujackal.InuInuJackalHeavyMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Holds the child parts it looks up plus renderedEntity, which m_6973_ writes and m_7695_ reads,
 * so each draw coats the arm of whichever entity was posed last.
 */
public class InuInuJackalHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {
	
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "inu_inu_jackal_heavy"), "main");
	
	/**
	 * Float value of π used in sin(x * PI) terms, which rise from 0 to 1 and fall back to 0 as x
	 * goes from 0 to 1; for example x = 0.5 gives the peak of 1.
	 */
	private static final float PI = 3.14159265F;
	
	private static final float ARM_OUT = 1.75F;
	// Segment scales for the arm grafted onto the first-person hand
	private static final float FP_UPPER = 1.15F;
	/**
	 * armWidth divides FP_HAND by this value, so the hand's own scale is 1.533 / 1.314 ≈ 1.167 and
	 * the forearm's 1.314 brings the combined hand scale back to 1.533.
	 */
	private static final float FP_FORE = 1.314F;
	private static final float FP_HAND = 1.533F;
	
	/**
	 * Read only by posePlayer, where it becomes the player torso's f_233553_; the morph model's
	 * own torso is not widened by it.
	 */
	public static final float TORSO_WIDTH = 1.2F;
	public static final float TORSO_HEIGHT = 1.2F;
	/**
	 * With both heights at 1.2, offY = (1 − 1.2) × 12 = −2.4 and totalY = −2.4 + −2.4 = −4.8;
	 * m_6973_ and posePlayer both derive their offsets from these constants, so changing one moves
	 * both poses.
	 */
	public static final float LEG_HEIGHT = 1.20F;

	// Offset along the posed arm applied by holdInHand
	private static final float GRIP_DOWN = 1.75F;

	// Sub-animation progress, clamped to 0..1 when posing
	public float leap;
	/**
	 * leap, claw, jarret and anubis are only read in m_6973_. Every sub-animation works out to its
	 * rest pose both at 0 and at 1, so a finished value of 1 can be left in place without leaving
	 * the model bent.
	 */
	public float claw;
	public float jarret;
	public float anubis;
	
	/**
	 * Children of the head part; nothing here poses hMuzzle, while hJaw and the two ears get added
	 * angles in m_6973_.
	 */
	private final ModelPart hMuzzle;
	private final ModelPart hJaw;
	private final ModelPart hEarR;
	private final ModelPart hEarL;
	
	/**
	 * hTailB hangs from hTail and hTailC from hTailB, so only hTail is rotated and the lower
	 * segments follow it.
	 */
	private final ModelPart bMane;
	private final ModelPart bRuff;
	private final ModelPart hTail;
	private final ModelPart hTailB;
	private final ModelPart hTailC;
	
	/* Arm parts */
	private final ModelPart rAUpper;
	/**
	 * rAUpper and rAFore are siblings under the arm part, while rAHand is a child of rAFore; this
	 * nesting is why armWidth divides the hand's scale by the forearm's.
	 */
	private final ModelPart rAFore;
	private final ModelPart rAHand;
	
	/**
	 * Each finger carries its claw as a child part; nothing in this class poses the fingers after
	 * construction, so they keep the curl set in createBodyLayer.
	 */
	private final ModelPart rAF0;
	private final ModelPart rAF0Claw;
	private final ModelPart rAF1;
	private final ModelPart rAF1Claw;
	private final ModelPart rAF2;
	private final ModelPart rAF2Claw;
	private final ModelPart rAF3;
	private final ModelPart rAF3Claw;
	private final ModelPart rAThumb;
	private final ModelPart rAThumbClaw;
	
	/**
	 * Same set as the right arm, looked up under the left arm part.
	 */
	private final ModelPart lAUpper;
	private final ModelPart lAFore;
	private final ModelPart lAHand;
	
	private final ModelPart lAF0;
	private final ModelPart lAF0Claw;
	private final ModelPart lAF1;
	private final ModelPart lAF1Claw;
	private final ModelPart lAF2;
	private final ModelPart lAF2Claw;
	private final ModelPart lAF3;
	private final ModelPart lAF3Claw;
	private final ModelPart lAThumb;
	private final ModelPart lAThumbClaw;
	
	/* Leg parts */
	private final ModelPart rLegG;
	/**
	 * Foot pieces under each leg part; m_6973_ keeps them at a fixed absolute height as the leg
	 * pivots move.
	 */
	private final ModelPart lLegG;
			
	/**
	 * Stays null until the first m_6973_ call, and while it is null m_7695_ skips the arm coating.
	 */
	@Nullable
	private LivingEntity renderedEntity;
	
	/**
	 * Each name looked up here must exist in createBodyLayer's tree under the same parent, such as
	 * rAHand under rAFore and hTailC under hTailB, because the lookup fails if the name is not
	 * found.
	 */
	public InuInuJackalHeavyModel(ModelPart rootPart) {
		super(rootPart);
		
		this.hMuzzle = this.f_102808_.m_171324_("hMuzzle");
		this.hJaw = this.f_102808_.m_171324_("hJaw");
		this.hEarR = this.f_102808_.m_171324_("hEarR");
		this.hEarL = this.f_102808_.m_171324_("hEarL");
		
		this.bMane = this.f_102810_.m_171324_("bMane");
		this.bRuff = this.f_102810_.m_171324_("bRuff");	
		this.hTail = this.f_102810_.m_171324_("hTail");
		this.hTailB = this.hTail.m_171324_("hTailB");
		this.hTailC = this.hTailB.m_171324_("hTailC");
		
		this.rAUpper = this.f_102811_.m_171324_("rAUpper");
		this.rAFore = this.f_102811_.m_171324_("rAFore");
		this.rAHand = this.rAFore.m_171324_("rAHand");
		
		this.rAF0 = this.rAHand.m_171324_("rAF0");
		this.rAF0Claw = this.rAF0.m_171324_("rAF0Claw");
		
		this.rAF1 = this.rAHand.m_171324_("rAF1");
		this.rAF1Claw = this.rAF1.m_171324_("rAF1Claw");
		
		this.rAF2 = this.rAHand.m_171324_("rAF2");
		this.rAF2Claw = this.rAF2.m_171324_("rAF2Claw");
		
		this.rAF3 = this.rAHand.m_171324_("rAF3");
		this.rAF3Claw = this.rAF3.m_171324_("rAF3Claw");
		
		this.rAThumb = this.rAHand.m_171324_("rAThumb");
		this.rAThumbClaw = this.rAThumb.m_171324_("rAThumbClaw");
		
		this.lAUpper = this.f_102812_.m_171324_("lAUpper");
		this.lAFore = this.f_102812_.m_171324_("lAFore");
		this.lAHand = this.lAFore.m_171324_("lAHand");
		
		this.lAF0 = this.lAHand.m_171324_("lAF0");
		this.lAF0Claw = this.lAF0.m_171324_("lAF0Claw");
		
		this.lAF1 = this.lAHand.m_171324_("lAF1");
		this.lAF1Claw = this.lAF1.m_171324_("lAF1Claw");
		
		this.lAF2 = this.lAHand.m_171324_("lAF2");
		this.lAF2Claw = this.lAF2.m_171324_("lAF2Claw");
				
		this.lAF3 = this.lAHand.m_171324_("lAF3");
		this.lAF3Claw = this.lAF3.m_171324_("lAF3Claw");
		
		this.lAThumb = this.lAHand.m_171324_("lAThumb");
		this.lAThumbClaw = this.lAThumb.m_171324_("lAThumbClaw");	
		
		this.rLegG = this.f_102813_.m_171324_("rLegG");
		
		this.lLegG = this.f_102814_.m_171324_("lLegG");
	}
	
	/**
	 * Starts from the base humanoid mesh with no deformation, then gives each top-level part an
	 * empty cube list, so all visible geometry comes from the named children added beneath it; the
	 * texture is 64 × 64.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
		
		PartDefinition partdefinition = meshdefinition.m_171576_();

		PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		
		head.m_171599_("hMuzzle", CubeListBuilder.m_171558_()
			.m_171514_(0, 35).m_171488_(-2.0F, -3.0F, -6.0F, 4.0F, 2.0F, 3.0F, new CubeDeformation(0.0F))
			.m_171514_(20, 29).m_171488_(-1.5F, -2.75F, -9.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.0F))
			.m_171514_(50, 40).m_171488_(-1.0F, -3.0F, -9.5F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
			, PartPose.m_171419_(0.0F, 0.0F, 0.0F));
	
		// hJaw rests pitched 0.1047 rad about its pivot at y −0.5, z −4; m_6973_ adds the attack,
		// swipe, jarret and anubis terms on top of this angle.
		head.m_171599_("hJaw", CubeListBuilder.m_171558_()
			.m_171514_(34, 29).m_171488_(-1.0F, -0.75F, -4.5F, 2.0F, 1.0F, 5.0F, new CubeDeformation(0.0F))
			, PartPose.m_171423_(0.0F, -0.5F, -4.0F, 0.1047F, 0.0F, 0.0F));
	
		head.m_171599_("hEarR", CubeListBuilder.m_171558_()
			.m_171514_(14, 35).m_171488_(-1.5F, -3.0F, -0.5F, 3.0F, 4.0F, 1.0F, new CubeDeformation(0.0F))
			.m_171514_(22, 35).m_171488_(-1.0F, -7.0F, -0.5F, 2.0F, 4.0F, 1.0F, new CubeDeformation(0.0F))
			, PartPose.m_171423_(-2.5F, -8.0F, 0.75F, -0.1047F, 0.2094F, -0.1745F));
	
		// Mirrors hEarR: same texture offsets with mirroring switched on for each cube and off
		// after it, x pivot +2.5 instead of −2.5, and the y and z angles negated.
		head.m_171599_("hEarL", CubeListBuilder.m_171558_()
			.m_171514_(14, 35).m_171480_().m_171488_(-1.5F, -3.0F, -0.5F, 3.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
			.m_171514_(22, 35).m_171480_().m_171488_(-1.0F, -7.0F, -0.5F, 2.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
			, PartPose.m_171423_(2.5F, -8.0F, 0.75F, -0.1047F, -0.2094F, 0.1745F));
	
		PartDefinition torso = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		
		torso.m_171599_("bMane", CubeListBuilder.m_171558_()
			.m_171514_(28, 35).m_171488_(-3.0F, -0.75F, 1.25F, 6.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
			.m_171514_(47, 13).m_171488_(-1.0F, 1.0F, 1.75F, 2.0F, 6.25F, 1.0F, new CubeDeformation(0.0F))
			, PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		
		// The first cube uses an x-only deformation of 0.0625, which inflates it sideways without
		// changing its height or depth.
		torso.m_171599_("bRuff", CubeListBuilder.m_171558_()
			.m_171514_(0, 29).m_171488_(-4.0F, 0.125F, -3.5F, 8.0F, 3.875F, 2.0F, new CubeDeformation(0.0625F, 0.0F, 0.0F))
			.m_171514_(48, 29).m_171488_(-2.0F, 3.75F, -3.25F, 4.0F, 3.5F, 2.0F, new CubeDeformation(0.0F))
			.m_171514_(20, 0).m_171488_(-5.375F, -0.375F, -2.375F, 1.0F, 6.875F, 5.0F, new CubeDeformation(0.0F))
			.m_171514_(32, 0).m_171488_(4.375F, -0.375F, -2.375F, 1.0F, 6.875F, 5.0F, new CubeDeformation(0.0F))
			, PartPose.m_171419_(0.0F, 0.0F, 0.0F));
	
		// The tail root pivots at y 12.4, z 2.25 in body space and starts pitched 0.7854 rad
		// (45°). Each later segment hangs 3.8891 and 3.3541 below its parent and bends back by
		// about −0.32 rad.
		PartDefinition dTail = torso.m_171599_("hTail", CubeListBuilder.m_171558_()
			.m_171514_(35, 13).m_171488_(-1.5F, -0.75F, -1.75F, 3.0F, 5.0F, 3.0F, new CubeDeformation(0.0F))
			, PartPose.m_171423_(0.0F, 12.4F, 2.25F, 0.7854F, -0.0F, 0.0F));
	
		PartDefinition dTailT = dTail.m_171599_("hTailB", CubeListBuilder.m_171558_()
			.m_171514_(0, 13).m_171488_(-2.0F, -0.75F, -2.0F, 4.0F, 4.625F, 4.0F, new CubeDeformation(0.0F))
			, PartPose.m_171423_(0.0F, 3.8891F, 0.0F, -0.3218F, -0.0F, 0.0F));
	
		dTailT.m_171599_("hTailC", CubeListBuilder.m_171558_()
			.m_171514_(38, 22).m_171488_(-1.5F, -0.75F, -1.5F, 3.0F, 3.5F, 3.0F, new CubeDeformation(0.0F))
			.m_171514_(44, 35).m_171488_(-1.0F, 2.75F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
			, PartPose.m_171423_(0.0F, 3.3541F, 0.0F, -0.311F, -0.0F, 0.0F));
	
		// Arm pivots sit at x ±5, y 2; both posing paths multiply x and z by 1.35, so x becomes
		// ±6.75.
		PartDefinition rArm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
		
		// Upper arm and forearm are both offset −1 in x from the arm pivot. The upper-arm cube
		// spans y −2.5 to 4.75, so the forearm's first cube starts at 4.75 to sit directly below
		// it.
		rArm.m_171599_("rAUpper", CubeListBuilder.m_171558_()
			.m_171514_(0, 0).m_171488_(-2.5F, -2.5F, -2.5F, 5.0F, 7.25F, 5.0F, new CubeDeformation(0.0F))
			, PartPose.m_171419_(-1.0F, 0.0F, 0.0F));
		
		PartDefinition rArmO = rArm.m_171599_("rAFore", CubeListBuilder.m_171558_()
			.m_171514_(0, 22).m_171488_(-2.75F, 4.75F, -2.75F, 5.5F, 1.25F, 5.5F, new CubeDeformation(0.0F))
			.m_171514_(44, 0).m_171488_(-2.5F, 6.0F, -2.5F, 5.0F, 4.75F, 5.0F, new CubeDeformation(0.0F))
			, PartPose.m_171419_(-1.0F, 0.0F, 0.0F));
		
		// The hand pivot sits 1.75 below the forearm's and is turned −1.5708 rad (−90°) about y.
		// The palm cube spans y 8.75 to 11, and the fingers root at y 10.75 in this turned frame.
		PartDefinition rArmOO = rArmO.m_171599_("rAHand", CubeListBuilder.m_171558_()
			.m_171514_(22, 22).m_171488_(-2.0F, 8.75F, -2.0F, 4.0F, 2.25F, 4.0F, new CubeDeformation(0.0F))
			, PartPose.m_171423_(0.0F, 1.75F, 0.0F, 0.0F, -1.5708F, 0.0F));
		
		// Each claw pivot sits at its finger's far end. Finger cubes start at y −0.25, so the
		// lengths 2, 2.25, 2.25, 1.75 and 1.5 give claw offsets 1.75, 2.0, 2.0, 1.5 and 1.25. All
		// four fingers start curled −0.8378 rad.
		rArmOO.m_171599_("rAF0", CubeListBuilder.m_171558_()
			.m_171514_(18, 40).m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
			, PartPose.m_171423_(-1.3125F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F))
			.m_171599_("rAF0Claw", CubeListBuilder.m_171558_()
			.m_171514_(22, 40).m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.02F, 0.02F, 0.02F))
			, PartPose.m_171419_(0.0F, 1.75F, 0.0F));
		
		rArmOO.m_171599_("rAF1", CubeListBuilder.m_171558_()
			.m_171514_(52, 35).m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 2.25F, 1.0F, new CubeDeformation(0.04F, 0.04F, 0.04F))
			, PartPose.m_171423_(-0.4375F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F))
			.m_171599_("rAF1Claw", CubeListBuilder.m_171558_()
			.m_171514_(26, 40).m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.06F, 0.06F, 0.06F))
			, PartPose.m_171419_(0.0F, 2.0F, 0.0F));
		
		rArmOO.m_171599_("rAF2", CubeListBuilder.m_171558_()
			.m_171514_(56, 35).m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 2.25F, 1.0F, new CubeDeformation(0.0F))
			, PartPose.m_171423_(0.4375F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F))
			.m_171599_("rAF2Claw", CubeListBuilder.m_171558_()
			.m_171514_(30, 40).m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.02F, 0.02F, 0.02F))
			, PartPose.m_171419_(0.0F, 2.0F, 0.0F));
		
		rArmOO.m_171599_("rAF3", CubeListBuilder.m_171558_()
			.m_171514_(34, 40).m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.04F, 0.04F, 0.04F))
			, PartPose.m_171423_(1.3125F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F))
			.m_171599_("rAF3Claw", CubeListBuilder.m_171558_()
			.m_171514_(38, 40).m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.06F, 0.06F, 0.06F))
			, PartPose.m_171419_(0.0F, 1.5F, 0.0F));
		
		// The thumb roots at y 9.75, z −1.5 rather than the fingers' 10.75, 0.75. It is tilted
		// 0.5236 rad about z, and its claw bends a further 0.5236 rad about x.
		rArmOO.m_171599_("rAThumb", CubeListBuilder.m_171558_()
			.m_171514_(42, 40).m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 1.5F, 1.0F, new CubeDeformation(0.0F))
			, PartPose.m_171423_(-1.5F, 9.75F, -1.5F, -0.4887F, 0.0F, 0.5236F))
			.m_171599_("rAThumbClaw", CubeListBuilder.m_171558_()
			.m_171514_(46, 40).m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.02F, 0.02F, 0.02F))
			, PartPose.m_171423_(0.0F, 1.25F, 0.0F, 0.5236F, 0.0F, 0.0F));
		
		// The left arm repeats the right arm with each cube mirrored and with the x offsets,
		// finger order, hand y-angle and thumb z-angles negated.
		PartDefinition lArm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
		
		lArm.m_171599_("lAUpper", CubeListBuilder.m_171558_()
			.m_171514_(0, 0).m_171480_().m_171488_(-2.5F, -2.5F, -2.5F, 5.0F, 7.25F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false)
			, PartPose.m_171419_(1.0F, 0.0F, 0.0F));
				
		PartDefinition lArmO = lArm.m_171599_("lAFore", CubeListBuilder.m_171558_()
				.m_171514_(0, 22).m_171480_().m_171488_(-2.75F, 4.75F, -2.75F, 5.5F, 1.25F, 5.5F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(44, 0).m_171480_().m_171488_(-2.5F, 6.0F, -2.5F, 5.0F, 4.75F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false)
				, PartPose.m_171419_(1.0F, 0.0F, 0.0F));
			
		PartDefinition lArmOO = lArmO.m_171599_("lAHand", CubeListBuilder.m_171558_()
			.m_171514_(22, 22).m_171480_().m_171488_(-2.0F, 8.75F, -2.0F, 4.0F, 2.25F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false)
			, PartPose.m_171423_(0.0F, 1.75F, 0.0F, 0.0F, 1.5708F, 0.0F));
		
		lArmOO.m_171599_("lAF0", CubeListBuilder.m_171558_()
			.m_171514_(18, 40).m_171480_().m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
			, PartPose.m_171423_(1.3125F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F))
			.m_171599_("lAF0Claw", CubeListBuilder.m_171558_()
			.m_171514_(22, 40).m_171480_().m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.02F, 0.02F, 0.02F)).m_171555_(false)
			, PartPose.m_171419_(0.0F, 1.75F, 0.0F));
		
		lArmOO.m_171599_("lAF1", CubeListBuilder.m_171558_()
			.m_171514_(52, 35).m_171480_().m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 2.25F, 1.0F, new CubeDeformation(0.04F, 0.04F, 0.04F)).m_171555_(false)
			, PartPose.m_171423_(0.4375F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F))
			.m_171599_("lAF1Claw", CubeListBuilder.m_171558_()
			.m_171514_(26, 40).m_171480_().m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.06F, 0.06F, 0.06F)).m_171555_(false)
			, PartPose.m_171419_(0.0F, 2.0F, 0.0F));
		
		lArmOO.m_171599_("lAF2", CubeListBuilder.m_171558_()
			.m_171514_(56, 35).m_171480_().m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 2.25F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
			, PartPose.m_171423_(-0.4375F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F))
			.m_171599_("lAF2Claw", CubeListBuilder.m_171558_()
			.m_171514_(30, 40).m_171480_().m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.02F, 0.02F, 0.02F)).m_171555_(false)
			, PartPose.m_171419_(0.0F, 2.0F, 0.0F));
		
		lArmOO.m_171599_("lAF3", CubeListBuilder.m_171558_()
			.m_171514_(34, 40).m_171480_().m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.04F, 0.04F, 0.04F)).m_171555_(false)
			, PartPose.m_171423_(-1.3125F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F))
			.m_171599_("lAF3Claw", CubeListBuilder.m_171558_()
			.m_171514_(38, 40).m_171480_().m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.06F, 0.06F, 0.06F)).m_171555_(false)
			, PartPose.m_171419_(0.0F, 1.5F, 0.0F));
		
		lArmOO.m_171599_("lAThumb", CubeListBuilder.m_171558_()
			.m_171514_(42, 40).m_171480_().m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
			, PartPose.m_171423_(1.5F, 9.75F, -1.5F, -0.4887F, 0.0F, -0.5236F))
			.m_171599_("lAThumbClaw", CubeListBuilder.m_171558_()
			.m_171514_(46, 40).m_171480_().m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.02F, 0.02F, 0.02F)).m_171555_(false)
			, PartPose.m_171423_(0.0F, 1.25F, 0.0F, 0.5236F, 0.0F, 0.0F));
		
		// Leg pivots sit at x ±1.9, y 12. The foot piece starts 12 further down, at the bottom of
		// the leg, until m_6973_ resets its y.
		PartDefinition rLeg = partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
		
		rLeg.m_171599_("rLegG", CubeListBuilder.m_171558_()
			.m_171514_(16, 13).m_171488_(-2.375F, -3.25F, -2.375F, 4.75F, 3.125F, 4.75F, new CubeDeformation(0.0F))
			.m_171514_(0, 40).m_171488_(-1.875F, -1.25F, -3.875F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
			.m_171514_(6, 40).m_171488_(-0.5F, -1.25F, -3.875F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
			.m_171514_(12, 40).m_171488_(0.875F, -1.25F, -3.875F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
			, PartPose.m_171419_(0.0F, 12.0F, 0.0F));
		
		PartDefinition lLeg = partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
		
		// The three toes keep the right foot's x positions but are listed in reverse, so the
		// texture offsets of the outer toes swap sides.
		lLeg.m_171599_("lLegG", CubeListBuilder.m_171558_()
			.m_171514_(16, 13).m_171480_().m_171488_(-2.375F, -3.25F, -2.375F, 4.75F, 3.125F, 4.75F, new CubeDeformation(0.0F)).m_171555_(false)
			.m_171514_(0, 40).m_171480_().m_171488_(0.875F, -1.25F, -3.875F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
			.m_171514_(6, 40).m_171480_().m_171488_(-0.5F, -1.25F, -3.875F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
			.m_171514_(12, 40).m_171480_().m_171488_(-1.875F, -1.25F, -3.875F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
			, PartPose.m_171419_(0.0F, 12.0F, 0.0F));
				
		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}
		
	/**
	 * Later blocks overwrite arm angles through weighted blends. When several progress fields are
	 * non-zero, jarret overrides leap and claw wherever its weight is 1, and anubis, applied last,
	 * overrides all three.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Stored before anything else so m_7695_ can find this entity's main arm for the coating.
		this.renderedEntity = entity;
		
		// Every adjustment below uses += or *= on pivots and angles, so it needs the parts back at
		// their defaults on each call. Without that, the offsets would compound from frame to
		// frame.
		RendererHelper.resetModelToDefaultPivots(this);
		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
			
		// Spread the arm pivots outward
		float ao = 1.35F;
		
		// With the layer's x pivot of −5 this gives −6.75, the same radius used as sh for the
		// shoulder sway below.
		this.f_102811_.f_104200_ *= ao;
		this.f_102811_.f_104202_ *= ao;
		this.f_102812_.f_104200_ *= ao;
		this.f_102812_.f_104202_ *= ao;
		
		// renderGraftOn leaves first-person scales on these same arm parts, so they are set back
		// to 1 here before each third-person pose.
		armWidth(1.0F, 1.0F, 1.0F);
		
		// Raise the upper body to sit on the taller legs and torso
		float offY = (1.0F - LEG_HEIGHT) * 12.0F;
		
		// offY = (1 − 1.2) × 12 = −2.4 and totalY = −4.8, so the head, body and arms shift by −4.8
		// in y and the legs by −2.4.
		float totalY = offY + (1.0F - TORSO_HEIGHT) * 12.0F;
		
		this.f_102808_.f_104201_ += totalY;
		this.f_102810_.f_104201_ += totalY; 
		this.f_102811_.f_104201_ += totalY; 
		this.f_102812_.f_104201_ += totalY; 
		
		this.f_102813_.f_104201_ += offY;
		this.f_102814_.f_104201_ += offY;
	
		// The leg pivot moved from 12 to 9.6, so setting the foot to 12 − (−2.4) = 14.4 keeps its
		// absolute y at 24, where it was with the default pivot.
		this.rLegG.f_104201_ = 12.0F - offY;
		this.lLegG.f_104201_ = 12.0F - offY;
			
		// Head
		float b = Mth.m_14031_(ageInTicks * 0.05F);
		
		// b = sin(ageInTicks × 0.05) cycles about every 126 ticks. The right ear turns only while
		// b is positive and the left only while it is negative, so they flick alternately by up to
		// 0.3 rad.
		this.hEarR.f_104204_ += Math.max(0.0F, b) * 0.3F;
        this.hEarL.f_104204_ -= Math.max(0.0F, -b) * 0.3F;
        
        // Tail
        this.hTail.f_104204_ = Mth.m_14089_(limbSwing * 0.6662F) * 0.25F * limbSwingAmount + Mth.m_14031_(ageInTicks * 0.12F) * 0.12F;
        // The yaw line above assigns rather than adds, so the tail's yaw becomes a walk sway of
        // 0.25 × limbSwingAmount plus an idle sway of ±0.12. This line lifts the pitch by 0.25 ×
        // limbSwingAmount.
        this.hTail.f_104203_ += 0.25F * limbSwingAmount;
        
        // While entity.m_20142_() is true, the tail pitches a further 0.6 and both ears −0.5, each
        // scaled by limbSwingAmount.
        if (entity.m_20142_()) {
        	this.hTail.f_104203_ += 0.6F * limbSwingAmount;
        	this.hEarR.f_104203_ -= 0.5F * limbSwingAmount;
        	this.hEarL.f_104203_ -= 0.5F * limbSwingAmount;
        }
        
        // Only while f_102608_ is above zero: sin(f_102608_ × PI) × 0.4 opens the jaw to its peak
        // of 0.4 at 0.5 and returns it to 0 at 1.
        if (this.f_102608_ > 0.0F) {
        	this.hJaw.f_104203_ += Mth.m_14031_(this.f_102608_ * PI) * 0.4F;
        }
        
        // Leap: crouch, push, airborne arc, landing
        float l = Mth.m_14036_(this.leap, 0.0F, 1.0F); // shared timebase
        float lReadyRaw = Mth.m_14036_(l / 0.20F, 0.0F, 1.0F);        // crouch
        float lPushRaw = Mth.m_14036_((l - 0.20F) / 0.12F, 0.0F, 1.0F); // push-off
        float lAirRaw = Mth.m_14036_((l - 0.32F) / 0.43F, 0.0F, 1.0F); // airborne
        float lLandRaw = Mth.m_14036_((l - 0.75F) / 0.25F, 0.0F, 1.0F); // landing
        // Each raw ramp is smoothed by r²(3 − 2r), which keeps 0 and 1 but eases both ends; for
        // example r = 0.5 stays 0.5 while r = 0.25 becomes 0.15625.
        float lReady = lReadyRaw * lReadyRaw * (3.0F - 2.0F * lReadyRaw);
        float lPush = lPushRaw * lPushRaw * (3.0F - 2.0F * lPushRaw);
        // leapRise peaks at 1 when the crouch ends (l = 0.20) and is back to 0 once the push
        // completes (0.32). It returns as a 0.8 bump centred on l = 0.875 during the landing.
        float leapRise = lReady * (1.0F - lPush) + Mth.m_14031_(lLandRaw * PI) * 0.8F;
        // leapTuck is 1 from the end of the push (0.32) until the landing starts (0.75), then
        // falls linearly to 0 at l = 1.
        float leapTuck = lPush * (1.0F - lLandRaw);
        // A half-sine over the airborne window gated by the tuck, reaching 1 at l = 0.535, the
        // middle of 0.32..0.75.
        float leapArcGate = leapTuck * Mth.m_14031_(lAirRaw * PI);
        
        // Claw swipe (right arm): draw back, extend, settle
        float c = Mth.m_14036_(this.claw, 0.0F, 1.0F); // shared timebase
        float clReadyRaw = Mth.m_14036_(c / 0.35F, 0.0F, 1.0F);        // draw back
        float clExtendRaw = Mth.m_14036_((c - 0.35F) / 0.20F, 0.0F, 1.0F); // extension
        float clSettleRaw = Mth.m_14036_((c - 0.60F) / 0.40F, 0.0F, 1.0F); // settle
        float clReady = clReadyRaw * clReadyRaw * (3.0F - 2.0F * clReadyRaw);
        float clExtend = clExtendRaw * clExtendRaw * (3.0F - 2.0F * clExtendRaw);
        float clSettle = clSettleRaw * clSettleRaw * (3.0F - 2.0F * clSettleRaw);
        // cReady is the right arm's blend weight. It is 1 from c = 0.35 to 0.60, with the swipe
        // held fully extended from 0.55, then fades through the settle; at c = 0.80 clSettle is
        // 0.5, so the weight is 0.5.
        float cReady = clReady * (1.0F - clSettle);
        
        // Jarret: wind-up, lean, open
        float jq = Mth.m_14036_(this.jarret, 0.0F, 1.0F); // shared timebase
        float jWindRaw = Mth.m_14036_(jq / 0.40F, 0.0F, 1.0F);          // wind-up
        float jLeanRaw = Mth.m_14036_((jq - 0.45F) / 0.30F, 0.0F, 1.0F); // lean
        float jOpenRaw = Mth.m_14036_((jq - 0.80F) / 0.20F, 0.0F, 1.0F); // open
        // From jq = 0.40 to 0.45 the wind-up is done and the lean has not started, so the pose
        // holds. jPush below ramps up over 0..0.30, holds to 0.36 and falls to 0 by 0.42; for
        // example it is 0.5 at jq = 0.15 and again at 0.39.
        float jWind = jWindRaw * jWindRaw * (3.0F - 2.0F * jWindRaw);
        float jLean = jLeanRaw * jLeanRaw * (3.0F - 2.0F * jLeanRaw);
        float jOpen = jOpenRaw * jOpenRaw * (3.0F - 2.0F * jOpenRaw);
        float jReady = jWind * (1.0F - jOpen);                 // wind-up, released by the open
        float jSwing = jLean * (1.0F - jOpen);                 // lean, released by the open
        // brief jaw snap early in the wind-up
        float jPush = Mth.m_14036_(jq / 0.30F, 0.0F, 1.0F)
                * (1.0F - Mth.m_14036_((jq - 0.36F) / 0.06F, 0.0F, 1.0F));
        
        // Anubis: three stance phases, released at the end
        float ap = Mth.m_14036_(this.anubis, 0.0F, 1.0F); // shared timebase
        // The windows are 0..0.15 for the first stance, 0.40..0.52 for the second, 0.52..0.60 for
        // the third, and 0.80..1 for the release. Each phase is scaled by one minus the next one's
        // progress, so at most one phase is fully on; at ap = 0.46, aPhase1 and aPhase2 are both
        // 0.5.
        float aFormeRaw   = Mth.m_14036_(ap / 0.15F,  0.0F, 1.0F);
        float aPraevisioRaw = Mth.m_14036_((ap - 0.40F) / 0.12F, 0.0F, 1.0F);
        float aPostFormaRaw = Mth.m_14036_((ap - 0.52F) / 0.08F, 0.0F, 1.0F);
        float aSurgensRaw = Mth.m_14036_((ap - 0.80F) / 0.20F, 0.0F, 1.0F);
        float aForme     = aFormeRaw     * aFormeRaw     * (3.0F - 2.0F * aFormeRaw);
        float aPraevisio = aPraevisioRaw  * aPraevisioRaw  * (3.0F - 2.0F * aPraevisioRaw);
        float aPostForma = aPostFormaRaw * aPostFormaRaw * (3.0F - 2.0F * aPostFormaRaw);
        float aSurgens   = aSurgensRaw   * aSurgensRaw   * (3.0F - 2.0F * aSurgensRaw);
        float aPhase1 = aForme * (1.0F - aPraevisio) * (1.0F - aSurgens);
        float aPhase2 = aPraevisio * (1.0F - aPostForma) * (1.0F - aSurgens);
        float aPhase3 = aPostForma * (1.0F - aSurgens);
        // aTail is the second phase plus a pulse that rises over 0.56..0.60 and falls over
        // 0.58..0.60. The pulse peaks at 0.5 at ap = 0.58 and is back to 0 at 0.60.
        float aTail   = aPraevisio * (1.0F - aPostForma) + Mth.m_14036_((ap - 0.56F) / 0.04F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((ap - 0.58F) / 0.02F, 0.0F, 1.0F));
        
        // body pitch from all sub-animations
        float cBody = 0.45F * leapRise - 0.15F * leapTuck * (1.0F - lAirRaw)
                + 0.35F * leapArcGate + 0.2F * clExtend * (1.0F - clSettle)
                + 1.55F * jReady - 0.55F * jSwing
                - 0.08F * aPhase1 - 0.15F * aPhase2 + 0.85F * aPhase3;
        // claw: side sway of the body (pivots about y=14.4
        // in the body-local frame)
        float cSway = (0.35F * clReady - 0.75F * clExtend) * (1.0F - clSettle);
        // bY = 12 × 1.2 = 14.4, the distance from the raised body pivot (−4.8) down to the raised
        // leg pivot (9.6). Moving the pivot by bY(1 − cos cBody) in y and −bY sin cBody in z keeps
        // that hip point fixed while the body pitches. At cBody = 1.55, the full jarret wind-up,
        // the shift is about +14.1 in y and −14.4 in z.
        float bY = 12.0F * TORSO_HEIGHT;
        float dY = 1.0F - Mth.m_14089_(cBody);
        float dZ = Mth.m_14031_(cBody);
        
        this.f_102810_.f_104203_ += cBody;
        this.f_102810_.f_104204_ += cSway;
        this.f_102810_.f_104201_ += bY * dY;
        this.f_102810_.f_104202_ -= bY * dZ;
        
        // The head pivot starts at the same point as the body's, so it gets the identical shift to
        // stay on it, but it takes only 0.4 of the pitch and 0.5 of the sway.
        this.f_102808_.f_104203_ += cBody * 0.4F;
        this.f_102808_.f_104204_ += cSway * 0.5F;
        this.f_102808_.f_104201_ += bY * dY;
        this.f_102808_.f_104202_ -= bY * dZ;
        
        // Arms follow the torso rotation
        float sh = 6.75F;
        // Arm pivots sit 2 above the hip distance, so they use a lever of bY − 2 = 12.4. The sway
        // terms swing each shoulder round a circle of radius 6.75; at full extension (cSway −0.4)
        // the right arm moves about +0.53 in x and −2.63 in z.
        this.f_102811_.f_104201_ += (bY - 2.0F) * dY;
        this.f_102811_.f_104202_ = this.f_102811_.f_104202_ - (bY - 2.0F) * dZ + sh * Mth.m_14031_(cSway);
        this.f_102811_.f_104200_ += sh * (1.0F - Mth.m_14089_(cSway));
        
        this.f_102812_.f_104201_ += (bY - 2.0F) * dY;
        this.f_102812_.f_104202_ = this.f_102812_.f_104202_ - (bY - 2.0F) * dZ - sh * Mth.m_14031_(cSway);
        this.f_102812_.f_104200_ -= sh * (1.0F - Mth.m_14089_(cSway));
        
        // Arms -- leap crouch -> flight -> landing
        float rLp = Math.max(leapRise, leapTuck);
        // Both arms blend from their current pitch toward rVy by weight rLp. At the end of the
        // crouch (l = 0.20) the target is 0.9 at weight 1, at the end of the push (0.32) it is
        // −2.8, at the end of flight (0.75) −1.2, and at mid-landing (0.875) −1.1 at weight 0.8.
        float rVy = 0.9F * lReady * (1.0F - lPush) - 2.8F * leapTuck * (1.0F - lAirRaw) - 1.2F * leapTuck * lAirRaw - 0.5F * Mth.m_14031_(lLandRaw * PI);
        this.f_102811_.f_104203_ = Mth.m_14179_(rLp, this.f_102811_.f_104203_, rVy);
        this.f_102812_.f_104203_ = Mth.m_14179_(rLp, this.f_102812_.f_104203_, rVy);
        // spread the arms during the flight
        this.f_102811_.f_104205_ += 0.15F * leapTuck;
        this.f_102812_.f_104205_ -= 0.15F * leapTuck;
        
        // Claw swipe: right arm swings, left arm braces
        this.f_102811_.f_104203_ = Mth.m_14179_(cReady, this.f_102811_.f_104203_, -2.7F * clReady + 2.3F * clExtend);
        // The right arm's pitch target goes from −2.7 at full draw-back to −0.4 at full extension.
        // cSway is added to both arms' yaw outside the blend, so the arms turn with the body
        // whatever cReady is.
        this.f_102811_.f_104204_ = Mth.m_14179_(cReady, this.f_102811_.f_104204_, -0.7F * clExtend) + cSway;             // reach toward midline
        this.f_102811_.f_104205_ = Mth.m_14179_(cReady, this.f_102811_.f_104205_, 0.35F * clReady * (1.0F - clExtend));
        // The left arm braces toward a fixed −0.6 pitch and 0.2 z-angle, weighted by the same
        // cReady.
        this.f_102812_.f_104203_ = Mth.m_14179_(cReady, this.f_102812_.f_104203_, -0.6F);
        this.f_102812_.f_104204_ += cSway;
        this.f_102812_.f_104205_ = Mth.m_14179_(cReady, this.f_102812_.f_104205_, 0.2F);
        
        // Legs tuck during the leap's flight
        this.f_102813_.f_104203_ -= 1.1F * leapArcGate;
        // At the flight peak (leapArcGate 1) the leg holding rLegG pitches −1.1 and the one
        // holding lLegG −0.9.
        this.f_102814_.f_104203_ -= 0.9F * leapArcGate;

        // Jarret arms: right arm raised back then swung by the lean, left arm forward
        this.f_102811_.f_104203_ = Mth.m_14179_(jReady, this.f_102811_.f_104203_, -0.5F + 0.8F * jSwing);
        // Applied after the leap and claw, so at jReady = 1 these targets replace their arm
        // pitches. The right arm's target moves from −0.5 to 0.3 as jSwing goes from 0 to 1.
        this.f_102812_.f_104203_ = Mth.m_14179_(jReady, this.f_102812_.f_104203_, 0.6F);
        this.f_102812_.f_104205_ = Mth.m_14179_(jReady, this.f_102812_.f_104205_, -0.2F);

        // Anubis arms: spread out to the sides, then raised. tailFlick adds a
        // small wobble during the first phase.
        float tailFlick = Mth.m_14031_(ap * 31.4F) * 0.12F * aPhase1;
        // The weight is the largest of the three phases, so the blend is full in any stance. The
        // pitch target is 0 in phase 1, −2.8 in phase 2 and −0.5 in phase 3. tailFlick, about five
        // sine cycles across ap 0..1, enters the right target as +tf and the left as −1.25 + tf,
        // so both z-angles shift the same way.
        this.f_102811_.f_104203_ = Mth.m_14179_(Math.max(aPhase1, Math.max(aPhase2, aPhase3)), this.f_102811_.f_104203_, -2.8F * aPhase2 - 0.5F * aPhase3);
        this.f_102812_.f_104203_ = Mth.m_14179_(Math.max(aPhase1, Math.max(aPhase2, aPhase3)), this.f_102812_.f_104203_, -2.8F * aPhase2 - 0.5F * aPhase3);
        this.f_102811_.f_104205_ = Mth.m_14179_(Math.max(aPhase1, Math.max(aPhase2, aPhase3)), this.f_102811_.f_104205_, (1.25F + tailFlick) * aPhase1 + 0.25F * aPhase2 + 0.15F * aPhase3);
        this.f_102812_.f_104205_ = Mth.m_14179_(Math.max(aPhase1, Math.max(aPhase2, aPhase3)), this.f_102812_.f_104205_, -(1.25F - tailFlick) * aPhase1 - 0.25F * aPhase2 - 0.15F * aPhase3);

        // head follows the jarret wind-up and the anubis phases
        this.f_102808_.f_104203_ = this.f_102808_.f_104203_ + 0.45F * jReady - 0.15F * aPhase1 - 0.2F * aPhase2 + 0.3F * aPhase3;
        this.f_102808_.f_104205_ += 0.35F * jReady;                   // head tilted during the wind-up
        // The swipe term peaks at 0.5 when clExtend is 0.5 and is 0 again at full extension. The
        // anubis term reaches 0.7 at the end of the second phase and 0.35 at the aTail pulse peak.
        this.hJaw.f_104203_ += Mth.m_14031_(clExtend * PI) * 0.5F + 0.6F * jPush + 0.7F * aTail; // jaw opens on the swipe, the jarret snap and the anubis phases

        // main tail: raised by the leap, jarret wind-up and last anubis phase
        this.hTail.f_104203_ += 0.8F * leapTuck + 0.5F * jReady + 0.6F * aPhase3;
        
        // Runs last so f_102809_ takes the head's final pose, including the pivot shift and every
        // added angle.
        this.f_102809_.m_104315_(this.f_102808_);
	}
	
	/**
	 * Scales the arm segments. The hand hangs from the forearm, so its own
	 * scale is divided by the forearm's to end up at the given size.
	 */
	private void armWidth(float upper, float fore, float hand) {
		// Only f_233553_ and f_233555_ are set on each segment; f_233554_ is left as it was.
		this.rAUpper.f_233553_ = upper;
		this.rAUpper.f_233555_ = upper;
		this.lAUpper.f_233553_ = upper;
		this.lAUpper.f_233555_ = upper;
		
		this.rAFore.f_233553_ = fore;
		this.rAFore.f_233555_ = fore;
		this.lAFore.f_233553_ = fore;
		this.lAFore.f_233555_ = fore;
		
		// For example, 1.533 / 1.314 ≈ 1.167. A fore of 0 gives an infinite hand scale through
		// float division, or NaN if hand is also 0.
		this.rAHand.f_233553_ = hand / fore;
		this.rAHand.f_233555_ = hand / fore;
		this.lAHand.f_233553_ = hand / fore;
		this.lAHand.f_233555_ = hand / fore;
	}
	
	// Applies the same sub-animations to a player model's torso, head, arms
	// and legs, then keeps the outer layers in sync.
	public static void posePlayer(HumanoidModel<?> model, float leap, float claw, float jarret, float anubis) {
		float offY = (1.0F - LEG_HEIGHT) * 12.0F;
		float totalY = offY + (1.0F - TORSO_HEIGHT) * 12.0F;
		
		// Torso + legs: widen, lengthen and raise
		model.f_102810_.f_233553_ = TORSO_WIDTH;
		model.f_102810_.f_233554_ = TORSO_HEIGHT;
		model.f_102810_.f_104201_ += totalY;
		model.f_102808_.f_104201_ += totalY;
		
		model.f_102813_.f_233554_ = LEG_HEIGHT;
		model.f_102813_.f_104201_ += offY;
		model.f_102814_.f_233554_ = LEG_HEIGHT;
		model.f_102814_.f_104201_ += offY;
		
		// Arms: spread the pivots outward and raise them with the torso
		float ao = 1.35F;
		model.f_102811_.f_104200_ *= ao;
		model.f_102811_.f_104202_ *= ao;
		model.f_102811_.f_104201_ += totalY;
		model.f_102812_.f_104200_ *= ao;
		model.f_102812_.f_104202_ *= ao;
		model.f_102812_.f_104201_ += totalY;
		
		// Leap
		float l = Mth.m_14036_(leap, 0.0F, 1.0F);               // shared timebase
		float lReadyRaw = Mth.m_14036_(l / 0.20F, 0.0F, 1.0F);
		float lPushRaw = Mth.m_14036_((l - 0.20F) / 0.12F, 0.0F, 1.0F);
		float lAirRaw = Mth.m_14036_((l - 0.32F) / 0.43F, 0.0F, 1.0F);
		float lLandRaw = Mth.m_14036_((l - 0.75F) / 0.25F, 0.0F, 1.0F);
		float lReady = lReadyRaw * lReadyRaw * (3.0F - 2.0F * lReadyRaw);
		float lPush = lPushRaw * lPushRaw * (3.0F - 2.0F * lPushRaw);
		float lRise = lReady * (1.0F - lPush) + Mth.m_14031_(lLandRaw * PI) * 0.8F;
		float lTuck = lPush * (1.0F - lLandRaw);
		float lArcGate = lTuck * Mth.m_14031_(lAirRaw * PI);
		
		// Claw swipe
		float c = Mth.m_14036_(claw, 0.0F, 1.0F);               // shared timebase
		float clReadyRaw = Mth.m_14036_(c / 0.35F, 0.0F, 1.0F);
		float clExtendRaw = Mth.m_14036_((c - 0.35F) / 0.20F, 0.0F, 1.0F);
		float clSettleRaw = Mth.m_14036_((c - 0.60F) / 0.40F, 0.0F, 1.0F);
		float clReady = clReadyRaw * clReadyRaw * (3.0F - 2.0F * clReadyRaw);
		float clExtend = clExtendRaw * clExtendRaw * (3.0F - 2.0F * clExtendRaw);
		float clSettle = clSettleRaw * clSettleRaw * (3.0F - 2.0F * clSettleRaw);
		float cReady = clReady * (1.0F - clSettle);
		
		// Jarret
		float jq = Mth.m_14036_(jarret, 0.0F, 1.0F);
		float jWindRaw = Mth.m_14036_(jq / 0.40F, 0.0F, 1.0F);
		float jLeanRaw = Mth.m_14036_((jq - 0.45F) / 0.30F, 0.0F, 1.0F);
		float jOpenRaw = Mth.m_14036_((jq - 0.80F) / 0.20F, 0.0F, 1.0F);
		float jWind = jWindRaw * jWindRaw * (3.0F - 2.0F * jWindRaw);
		float jLean = jLeanRaw * jLeanRaw * (3.0F - 2.0F * jLeanRaw);
		float jOpen = jOpenRaw * jOpenRaw * (3.0F - 2.0F * jOpenRaw);
		float jReady = jWind * (1.0F - jOpen);
		float jSwing = jLean * (1.0F - jOpen);
		float jPush = Mth.m_14036_(jq / 0.30F, 0.0F, 1.0F)
				* (1.0F - Mth.m_14036_((jq - 0.36F) / 0.06F, 0.0F, 1.0F));
		
		// Anubis
		float ap = Mth.m_14036_(anubis, 0.0F, 1.0F);
		float aFormeRaw = Mth.m_14036_(ap / 0.15F, 0.0F, 1.0F);
		float aPraevisioRaw = Mth.m_14036_((ap - 0.40F) / 0.12F, 0.0F, 1.0F);
		float aPostFormaRaw = Mth.m_14036_((ap - 0.52F) / 0.08F, 0.0F, 1.0F);
		float aSurgensRaw = Mth.m_14036_((ap - 0.80F) / 0.20F, 0.0F, 1.0F);
		float aForme = aFormeRaw * aFormeRaw * (3.0F - 2.0F * aFormeRaw);
		float aPraevisio = aPraevisioRaw * aPraevisioRaw * (3.0F - 2.0F * aPraevisioRaw);
		float aPostForma = aPostFormaRaw * aPostFormaRaw * (3.0F - 2.0F * aPostFormaRaw);
		float aSurgens = aSurgensRaw * aSurgensRaw * (3.0F - 2.0F * aSurgensRaw);
		float aPhase1 = aForme * (1.0F - aPraevisio) * (1.0F - aSurgens);
		float aPhase2 = aPraevisio * (1.0F - aPostForma) * (1.0F - aSurgens);
		float aPhase3 = aPostForma * (1.0F - aSurgens);
		float aTail = aPraevisio * (1.0F - aPostForma) + Mth.m_14036_((ap - 0.56F) / 0.04F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((ap - 0.58F) / 0.02F, 0.0F, 1.0F));

		float cBody = 0.45F * lRise - 0.15F * lTuck * (1.0F - lAirRaw)
				+ 0.35F * lArcGate + 0.2F * clExtend * (1.0F - clSettle)
				+ 1.55F * jReady - 0.55F * jSwing
				- 0.08F * aPhase1 - 0.15F * aPhase2 + 0.85F * aPhase3;
		float cSway = (0.35F * clReady - 0.75F * clExtend) * (1.0F - clSettle);
		float bY = 12.0F * TORSO_HEIGHT;
		float dY = 1.0F - Mth.m_14089_(cBody);
		float dZ = Mth.m_14031_(cBody);

		model.f_102810_.f_104203_ += cBody;
		model.f_102810_.f_104204_ += cSway;
		model.f_102810_.f_104201_ += bY * dY;
		model.f_102810_.f_104202_ -= bY * dZ;
		model.f_102808_.f_104203_ += cBody * 0.4F;
		model.f_102808_.f_104204_ += cSway * 0.5F;
		model.f_102808_.f_104201_ += bY * dY;
		model.f_102808_.f_104202_ -= bY * dZ;
		
		// Arms follow the torso rotation
		float sh = 6.75F;
		model.f_102811_.f_104201_ += (bY - 2.0F) * dY;
		model.f_102811_.f_104202_ = model.f_102811_.f_104202_ - (bY - 2.0F) * dZ + sh * Mth.m_14031_(cSway);
		model.f_102811_.f_104200_ += sh * (1.0F - Mth.m_14089_(cSway));
		model.f_102812_.f_104201_ += (bY - 2.0F) * dY;
		model.f_102812_.f_104202_ = model.f_102812_.f_104202_ - (bY - 2.0F) * dZ - sh * Mth.m_14031_(cSway);
		model.f_102812_.f_104200_ -= sh * (1.0F - Mth.m_14089_(cSway));

		// Arms - leap
		float rLp = Math.max(lRise, lTuck);
		float rVy = 0.9F * lReady * (1.0F - lPush) - 2.8F * lTuck * (1.0F - lAirRaw) - 1.2F * lTuck * lAirRaw - 0.5F * Mth.m_14031_(lLandRaw * PI);
		model.f_102811_.f_104203_ = Mth.m_14179_(rLp, model.f_102811_.f_104203_, rVy);
		model.f_102812_.f_104203_ = Mth.m_14179_(rLp, model.f_102812_.f_104203_, rVy);
		model.f_102811_.f_104205_ += 0.15F * lTuck;
		model.f_102812_.f_104205_ -= 0.15F * lTuck;
		
		// Arms - claw swipe
		model.f_102811_.f_104203_ = Mth.m_14179_(cReady, model.f_102811_.f_104203_, -2.7F * clReady + 2.3F * clExtend);
		model.f_102811_.f_104204_ = Mth.m_14179_(cReady, model.f_102811_.f_104204_, -0.7F * clExtend) + cSway;
		model.f_102811_.f_104205_ = Mth.m_14179_(cReady, model.f_102811_.f_104205_, 0.35F * clReady * (1.0F - clExtend));
		model.f_102812_.f_104203_ = Mth.m_14179_(cReady, model.f_102812_.f_104203_, -0.6F);
		model.f_102812_.f_104204_ = model.f_102812_.f_104204_ + cSway;
		model.f_102812_.f_104205_ = Mth.m_14179_(cReady, model.f_102812_.f_104205_, 0.2F);

		// Legs tuck during the leap's flight
		model.f_102813_.f_104203_ -= 1.1F * lArcGate;
		model.f_102814_.f_104203_ -= 0.9F * lArcGate;

		// Arms - jarret
		model.f_102811_.f_104203_ = Mth.m_14179_(jReady, model.f_102811_.f_104203_, -0.5F + 0.8F * jSwing);
		model.f_102812_.f_104203_ = Mth.m_14179_(jReady, model.f_102812_.f_104203_, 0.6F);
		model.f_102812_.f_104205_ = Mth.m_14179_(jReady, model.f_102812_.f_104205_, -0.2F);
		
		// Arms - anubis
		float tailFlick = Mth.m_14031_(ap * 31.4F) * 0.12F * aPhase1;
		// The same weight and pitch target that m_6973_ computes inline for the anubis arm blends.
		float aWeight = Math.max(aPhase1, Math.max(aPhase2, aPhase3));
		float aPitch = -2.8F * aPhase2 - 0.5F * aPhase3;
		model.f_102811_.f_104203_ = Mth.m_14179_(aWeight, model.f_102811_.f_104203_, aPitch);
		model.f_102812_.f_104203_ = Mth.m_14179_(aWeight, model.f_102812_.f_104203_, aPitch);
		model.f_102811_.f_104205_ = Mth.m_14179_(aWeight, model.f_102811_.f_104205_,
				(1.25F + tailFlick) * aPhase1 + 0.25F * aPhase2 + 0.15F * aPhase3);
		model.f_102812_.f_104205_ = Mth.m_14179_(aWeight, model.f_102812_.f_104205_,
				-(1.25F - tailFlick) * aPhase1 - 0.25F * aPhase2 - 0.15F * aPhase3);
		
		model.f_102808_.f_104203_ = model.f_102808_.f_104203_ + 0.45F * jReady - 0.15F * aPhase1 - 0.2F * aPhase2 + 0.3F * aPhase3;
		model.f_102808_.f_104205_ += 0.35F * jReady;
		// Copied after the last head change so f_102809_ follows the final head pose.
		model.f_102809_.m_104315_(model.f_102808_);
		
		// Runs only after every arm angle is final, because the pivot shift follows the arm's
		// rotation. The outer-layer copies below then see the shifted pivots.
		holdInHand(model.f_102811_);
		holdInHand(model.f_102812_);
		
		// Keep the outer layers on the posed parts
		if (model instanceof PlayerModel<?> playerModel) {
			playerModel.f_103378_.m_104315_(model.f_102810_);
			playerModel.f_103377_.m_104315_(model.f_102813_);
			playerModel.f_103376_.m_104315_(model.f_102814_);
			playerModel.f_103375_.m_104315_(model.f_102811_);
			playerModel.f_103374_.m_104315_(model.f_102812_);
		}
	}
	
	// Moves the arm pivot along the arm's current rotation
	private static void holdInHand(ModelPart segmentArm) {
		// Builds a quaternion from the part's z, y and x angles and rotates (0, 1.75, 0) with it.
		// With all angles at 0 the pivot moves +1.75 in y, while an x-angle of −π/2 alone moves it
		// −1.75 in z.
		Vector3f offset = new Quaternionf().rotationZYX(segmentArm.f_104205_, segmentArm.f_104204_, segmentArm.f_104203_)
				.transform(new Vector3f(0.0F, GRIP_DOWN, 0.0F));
		
		segmentArm.f_104200_ += offset.x;
		segmentArm.f_104201_ += offset.y;
		segmentArm.f_104202_ += offset.z;
	}
	
	/**
	 * Draws head, body, both arms and both legs in that order. Then, if an entity has been posed,
	 * it asks ArmCoating for a main-arm overlay and coats the right arm part when m_5737_ is
	 * RIGHT, otherwise the left.
	 */
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float r, float g, float b, float alpha) {
		this.f_102808_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, alpha);
		this.f_102810_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, alpha);

		this.f_102811_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, alpha);
		this.f_102812_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, alpha);
		this.f_102813_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, alpha);
		this.f_102814_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, alpha);
		
		// Read once into a local so the null check and the lambda use the same value.
		LivingEntity subject = this.renderedEntity;
		
		if (subject != null) {
			ArmCoating.onMainArm(subject).ifPresent(overlay -> {
				ModelPart main = subject.m_5737_() == HumanoidArm.RIGHT ? this.f_102811_ : this.f_102812_;
				
				// The coating uses a buffer source fetched from the client instance, not the
				// vertexConsumer passed to this method.
				ArmCoating.coat(main, overlay, poseStack, Minecraft.m_91087_().m_91269_().m_110104_(), packedLight);
			});
		}
	}	
	
	/**
	 * Returns false at once when anyItem is false. Otherwise it returns whatever
	 * FirstPersonLimbs.graftedLeg reports, passing null as its last argument.
	 */
	public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float r, float g, float b, float alpha, HumanoidArm side, boolean anyItem) {
		if (!anyItem)
			return false;
		
		return FirstPersonLimbs.graftedLeg(poseStack, buffer, packedLight, packedOverlay, r, g, b, alpha, side, null);
	}
	
	/**
	 * Returns true whatever entity is passed.
	 */
	public boolean graftOnHands(LivingEntity entity) {
		return true;
	}
	
	/**
	 * Picks this model's arm part for handSide and returns early if there is none. It rescales the
	 * arm, copies the source hand's pose onto it, and draws it with the morph texture at full
	 * white colour and alpha. It then coats the arm only when an ability overlay is given.
	 */
	public void renderGraftOn(LivingEntity entity, ModelPart sourceHand, HumanoidArm handSide, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, @Nullable AbilityOverlay ability) {
		ModelPart model = m_102851_(handSide);
		
		if (model == null) {
			return;
		}
		
		// These first-person scales stay on the arm parts after this call until m_6973_ sets them
		// back to 1 through armWidth.
		armWidth(FP_UPPER, FP_FORE, FP_HAND);
		
		// Copying the source hand's pose places this arm where the first-person hand is drawn.
		model.m_104315_(sourceHand);
		
		model.m_104306_(poseStack, bufferSource.m_6299_(RenderType.m_110473_(InuInuJackalHeavyMorphInfo.TEXTURE)), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
		
		if (ability != null) {
			ArmCoating.coat(model, ability, poseStack, bufferSource, packedLight);
		}
	}

}

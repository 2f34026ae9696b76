/*
 * Builds and animates a humanoid-based morph model with a head made of a dome, a snout and many
 * small angled cubes, a seven-segment tail, three-segment clawed arms and jointed legs, and draws
 * its arm in first person. createBodyLayer defines the part tree, and the constructor fetches the
 * named parts from it. m_6973_ poses the parts each frame by adding walk, leap, headbutt and grab
 * offsets on top of the parent humanoid pose, driven by public progress fields that outside code
 * sets. The entity seen in m_6973_ is kept so that m_7695_ can coat its main arm with an ability
 * overlay after drawing the six root parts. renderGraftOn reuses the same arm parts with widened
 * scales and open hands, and only m_6973_ puts those scales back to 1, so a world render has
 * normal arm proportions only if m_6973_ ran after the last graft.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.morphs.ryuryupachycephalosaurus.RyuRyuPachycephalosaurusHeavyMorphInfo;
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

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Extends the mod's humanoid morph model so the parent pose runs first in m_6973_, and implements
 * HandGraft through graftOnHands and renderGraftOn.
 */
public class RyuRyuPachycephalosaurusHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			new ResourceLocation("inomissing", "ryu_ryu_pachycephalosaurus_heavy"), "main");

	private static final float LEG_AMP = 0.75F;
	// Knee fold amount while walking.
	private static final float FOLD = 0.7F;
	/**
	 * Resting back lean for the headbutt; the forward end 0.7 (BEND_FORWARD) is reached at
	 * progress 1, since -0.45 + 1.15 = 0.7.
	 */
	private static final float BEND_BACK = -0.45F;
	private static final float BEND_FORWARD = 0.7F;

	// Arm pitch while grabbing (negative pitch raises the arm in front).
	private static final float GRAB_PITCH = -1.35F;
	// Arm yaw while grabbing, mirrored for the left arm.
	private static final float GRAB_YAW = 0.09F;
	// Extra finger curl at full grab.
	private static final float GRAB_CURL = 0.55F;

	// Resting finger curl on each joint.
	private static final float FINGER_REST = 0.3142F;
	/**
	 * Rest rolls for the claw and thumb joints; poseFinger and poseThumb rewrite every finger roll
	 * from these values, and at curl 0 they equal the rolls baked in createBodyLayer, so the open
	 * hand matches the baked one.
	 */
	private static final float CLAW_REST = 0.3491F;
	private static final float THUMB_REST = 0.3491F;
	private static final float THUMB_CLAW_REST = 0.4363F;

	// Tuck pose during the leap.
	private static final float TUCK_THIGH = -1.15F;
	/**
	 * Multiplied by tuckEnv, which is 1 at leap 0.5, so at mid-leap the thigh pitches by -1.15,
	 * the shin by +1.55 and rLMeta/lLMeta by -0.9 on top of the other offsets.
	 */
	private static final float TUCK_SHIN = 1.55F;
	private static final float TUCK_META = -0.9F;
	// Extended pose at the end of the leap.
	private static final float EXT_THIGH = 0.45F;
	/**
	 * Multiplied by extendEnv, which reaches 1 only at leap 1, so these are the landing offsets;
	 * at leap 0.75 half of each applies.
	 */
	private static final float EXT_SHIN = -0.3F;
	private static final float EXT_META = 0.35F;
	private static final float EXT_TOES = 0.7F; // extra toe pitch at full extension
	// Arm pitch during the headbutt, from wind-up to strike.
	private static final float BUTT_ARM_BACK = 0.75F;
	/**
	 * At full weight the arm swing goes from 0.75 at progress 0 to 0.75 - 1.3 = -0.55 at progress
	 * 1, which is this value.
	 */
	private static final float BUTT_ARM_FORWARD = -0.55F;
	/**
	 * Arm pitch added at full tuck (leap 0.5), which raises both arms forward.
	 */
	private static final float TUCK_ARM = -1.0F;
	// Arm pitch and outward roll at full leap extension.
	private static final float EXT_ARM = 0.5F;
	/**
	 * Added to the right arm's roll and subtracted from the left's so the two mirror; a full grab
	 * scales roll by 0 and cancels it.
	 */
	private static final float EXT_ARM_OUT = 0.15F;

	// Arm segment scales used when grafted onto the first-person hand.
	private static final float FP_UPPER = 1.6727F;  // upper arm width
	private static final float FP_FORE = 1.6727F;   // forearm width
	private static final float FP_HAND = 1.84F;     // hand width
	/**
	 * At these scales the upper arm box, 3.75 wide and 9.5 long, draws about 6.27 wide and 7.04
	 * long.
	 */
	private static final float FP_LENGTH = 0.7407F; // length of all segments

	// Tail sway amplitude while walking.
	private static final float TAIL_SWING = 0.18F;

	// Body Y scale applied in the player-morph pose.
	public static final float TORSO_HEIGHT = 1.35F;

	// Headbutt progress, 0 = wind-up → 1 = strike.
	public float headbutt = 0.0F;
	// Weight of the headbutt pose, 0 = none → 1 = full.
	public float headbuttWeight = 0.0F;
	// Grab progress, 0 = resting arms → 1 = arms raised and hands closed.
	public float grab = 0.0F;
	// Leap progress, 0 = takeoff → 1 = landing.
	public float leap = 0.0F;

	// Entity from the last setupAnim, used to coat the main arm at render time.
	private LivingEntity renderedEntity;

	/**
	 * Head cubes, each a direct child of the head part so they follow its rotation; none of them
	 * is posed in this class.
	 */
	private final ModelPart hDome;
	private final ModelPart hSnout;
	private final ModelPart hNub0;
	private final ModelPart hNub1;
	private final ModelPart hNub2;
	private final ModelPart hSpk0;
	private final ModelPart hSpk1;
	private final ModelPart hSpk2;
	private final ModelPart hSpk3;
	private final ModelPart hSpk4;
	private final ModelPart hSpk5;
	private final ModelPart hSpk6;
	private final ModelPart hSpk7;
	private final ModelPart hSpk8;
	private final ModelPart hSpk9;
	private final ModelPart hSpk10;
	private final ModelPart hSpk11;
	private final ModelPart hSpk12;
	private final ModelPart hSpk13;
	private final ModelPart hSpk14;
	private final ModelPart hSpk15;
	private final ModelPart hSpk16;
	private final ModelPart hSpk17;
	private final ModelPart hSpk18;
	private final ModelPart hSpk19;
	/**
	 * Tail chain: each bTailN is a child of the previous one and each bTailNG holds that segment's
	 * cube, so a yaw on bTail carries the whole tail and bTail2's yaw adds on top.
	 */
	private final ModelPart bTail;
	private final ModelPart bTail1G;
	private final ModelPart bTail2;
	private final ModelPart bTail2G;
	private final ModelPart bTail3;
	private final ModelPart bTail3G;
	private final ModelPart bTail4;
	private final ModelPart bTail4G;
	private final ModelPart bTail5;
	private final ModelPart bTail5G;
	private final ModelPart bTail6;
	private final ModelPart bTail6G;
	private final ModelPart bTail7;
	private final ModelPart bTail7G;
	/**
	 * Upper, fore and hand are siblings under the arm root, so the arm turns only as one piece;
	 * fingers and thumb hang from the hand, each with a claw child.
	 */
	private final ModelPart rAUpper;
	private final ModelPart rAFore;
	private final ModelPart rAHand;
	private final ModelPart rAF0;
	private final ModelPart rAF0c;
	private final ModelPart rAF1;
	private final ModelPart rAF1c;
	private final ModelPart rAF2;
	private final ModelPart rAF2c;
	private final ModelPart rAF3;
	private final ModelPart rAF3c;
	private final ModelPart rATh;
	private final ModelPart rAThc;
	private final ModelPart lAUpper;
	private final ModelPart lAFore;
	private final ModelPart lAHand;
	private final ModelPart lAF0;
	private final ModelPart lAF0c;
	private final ModelPart lAF1;
	private final ModelPart lAF1c;
	private final ModelPart lAF2;
	private final ModelPart lAF2c;
	private final ModelPart lAF3;
	private final ModelPart lAF3c;
	private final ModelPart lATh;
	private final ModelPart lAThc;
	/**
	 * Thigh, shin, rLMeta and foot are nested, so a pitch on a higher joint turns every part below
	 * it; the toes and spur are children of the foot.
	 */
	private final ModelPart rLThigh;
	private final ModelPart rLShin;
	private final ModelPart rLMeta;
	private final ModelPart rLFoot;
	private final ModelPart rLT0;
	private final ModelPart rLT1;
	private final ModelPart rLT2;
	private final ModelPart rLSpur;
	private final ModelPart lLThigh;
	private final ModelPart lLShin;
	private final ModelPart lLMeta;
	private final ModelPart lLFoot;
	private final ModelPart lLT0;
	private final ModelPart lLT1;
	private final ModelPart lLT2;
	private final ModelPart lLSpur;

	/**
	 * Looks up each part by the name createBodyLayer gives it, walking the same parent chain, so
	 * renaming or reparenting a part there must be mirrored here. The head cubes come from
	 * f_102808_, which createBodyLayer defines as "head"; likewise f_102810_ is "body", f_102811_
	 * and f_102812_ are the right and left arm, and f_102813_ and f_102814_ the right and left
	 * leg.
	 */
	public RyuRyuPachycephalosaurusHeavyModel(ModelPart root) {
		super(root);
		this.hDome = this.f_102808_.m_171324_("hDome");
		this.hSnout = this.f_102808_.m_171324_("hSnout");
		this.hNub0 = this.f_102808_.m_171324_("hNub0");
		this.hNub1 = this.f_102808_.m_171324_("hNub1");
		this.hNub2 = this.f_102808_.m_171324_("hNub2");
		this.hSpk0 = this.f_102808_.m_171324_("hSpk0");
		this.hSpk1 = this.f_102808_.m_171324_("hSpk1");
		this.hSpk2 = this.f_102808_.m_171324_("hSpk2");
		this.hSpk3 = this.f_102808_.m_171324_("hSpk3");
		this.hSpk4 = this.f_102808_.m_171324_("hSpk4");
		this.hSpk5 = this.f_102808_.m_171324_("hSpk5");
		this.hSpk6 = this.f_102808_.m_171324_("hSpk6");
		this.hSpk7 = this.f_102808_.m_171324_("hSpk7");
		this.hSpk8 = this.f_102808_.m_171324_("hSpk8");
		this.hSpk9 = this.f_102808_.m_171324_("hSpk9");
		this.hSpk10 = this.f_102808_.m_171324_("hSpk10");
		this.hSpk11 = this.f_102808_.m_171324_("hSpk11");
		this.hSpk12 = this.f_102808_.m_171324_("hSpk12");
		this.hSpk13 = this.f_102808_.m_171324_("hSpk13");
		this.hSpk14 = this.f_102808_.m_171324_("hSpk14");
		this.hSpk15 = this.f_102808_.m_171324_("hSpk15");
		this.hSpk16 = this.f_102808_.m_171324_("hSpk16");
		this.hSpk17 = this.f_102808_.m_171324_("hSpk17");
		this.hSpk18 = this.f_102808_.m_171324_("hSpk18");
		this.hSpk19 = this.f_102808_.m_171324_("hSpk19");
		this.bTail = this.f_102810_.m_171324_("bTail");
		this.bTail1G = this.bTail.m_171324_("bTail1G");
		this.bTail2 = this.bTail.m_171324_("bTail2");
		this.bTail2G = this.bTail2.m_171324_("bTail2G");
		this.bTail3 = this.bTail2.m_171324_("bTail3");
		this.bTail3G = this.bTail3.m_171324_("bTail3G");
		this.bTail4 = this.bTail3.m_171324_("bTail4");
		this.bTail4G = this.bTail4.m_171324_("bTail4G");
		this.bTail5 = this.bTail4.m_171324_("bTail5");
		this.bTail5G = this.bTail5.m_171324_("bTail5G");
		this.bTail6 = this.bTail5.m_171324_("bTail6");
		this.bTail6G = this.bTail6.m_171324_("bTail6G");
		this.bTail7 = this.bTail6.m_171324_("bTail7");
		this.bTail7G = this.bTail7.m_171324_("bTail7G");
		this.rAUpper = this.f_102811_.m_171324_("rAUpper");
		this.rAFore = this.f_102811_.m_171324_("rAFore");
		this.rAHand = this.f_102811_.m_171324_("rAHand");
		this.rAF0 = this.rAHand.m_171324_("rAF0");
		this.rAF0c = this.rAF0.m_171324_("rAF0c");
		this.rAF1 = this.rAHand.m_171324_("rAF1");
		this.rAF1c = this.rAF1.m_171324_("rAF1c");
		this.rAF2 = this.rAHand.m_171324_("rAF2");
		this.rAF2c = this.rAF2.m_171324_("rAF2c");
		this.rAF3 = this.rAHand.m_171324_("rAF3");
		this.rAF3c = this.rAF3.m_171324_("rAF3c");
		this.rATh = this.rAHand.m_171324_("rATh");
		this.rAThc = this.rATh.m_171324_("rAThc");
		this.lAUpper = this.f_102812_.m_171324_("lAUpper");
		this.lAFore = this.f_102812_.m_171324_("lAFore");
		this.lAHand = this.f_102812_.m_171324_("lAHand");
		this.lAF0 = this.lAHand.m_171324_("lAF0");
		this.lAF0c = this.lAF0.m_171324_("lAF0c");
		this.lAF1 = this.lAHand.m_171324_("lAF1");
		this.lAF1c = this.lAF1.m_171324_("lAF1c");
		this.lAF2 = this.lAHand.m_171324_("lAF2");
		this.lAF2c = this.lAF2.m_171324_("lAF2c");
		this.lAF3 = this.lAHand.m_171324_("lAF3");
		this.lAF3c = this.lAF3.m_171324_("lAF3c");
		this.lATh = this.lAHand.m_171324_("lATh");
		this.lAThc = this.lATh.m_171324_("lAThc");
		this.rLThigh = this.f_102813_.m_171324_("rLThigh");
		this.rLShin = this.rLThigh.m_171324_("rLShin");
		this.rLMeta = this.rLShin.m_171324_("rLMeta");
		this.rLFoot = this.rLMeta.m_171324_("rLFoot");
		this.rLT0 = this.rLFoot.m_171324_("rLT0");
		this.rLT1 = this.rLFoot.m_171324_("rLT1");
		this.rLT2 = this.rLFoot.m_171324_("rLT2");
		this.rLSpur = this.rLFoot.m_171324_("rLSpur");
		this.lLThigh = this.f_102814_.m_171324_("lLThigh");
		this.lLShin = this.lLThigh.m_171324_("lLShin");
		this.lLMeta = this.lLShin.m_171324_("lLMeta");
		this.lLFoot = this.lLMeta.m_171324_("lLFoot");
		this.lLT0 = this.lLFoot.m_171324_("lLT0");
		this.lLT1 = this.lLFoot.m_171324_("lLT1");
		this.lLT2 = this.lLFoot.m_171324_("lLT2");
		this.lLSpur = this.lLFoot.m_171324_("lLSpur");
	}

	public static LayerDefinition createBodyLayer() {
		// Starts from the parent humanoid mesh with no cube inflation, then redefines the six main
		// parts below with no cubes of their own, so only the custom child cubes draw for them.
		MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
		PartDefinition root = mesh.m_171576_();

		// Head pivot at the origin; every head cube extends upward into negative Y from it.
		PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		head.m_171599_("hDome", CubeListBuilder.m_171558_()
				.m_171514_(54, 0)
				.m_171488_(-4.25F, -12.4F, -4.8F, 8.5F, 4.1F, 8.9F, new CubeDeformation(0.0F))
				.m_171514_(9, 26)
				.m_171488_(-3.1F, -14.0F, -3.9F, 6.2F, 1.65F, 6.8F, new CubeDeformation(0.0F))
				.m_171514_(103, 36)
				.m_171488_(-4.2F, -8.9F, -4.875F, 8.4F, 2.4F, 0.725F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		head.m_171599_("hSnout", CubeListBuilder.m_171558_()
				.m_171514_(83, 36)
				.m_171488_(-2.75F, -3.75F, -5.5F, 5.5F, 2.75F, 1.6F, new CubeDeformation(0.0F))
				.m_171514_(55, 42)
				.m_171488_(-2.25F, -1.3F, -5.75F, 4.5F, 0.8F, 1.83F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// hNub0 to hNub2 sit in a row at x -1.4, 0 and 1.4 with the same pitch; the middle one is
		// longer, at 1.4 against 0.9.
		head.m_171599_("hNub0", CubeListBuilder.m_171558_()
				.m_171514_(38, 46)
				.m_171488_(-0.3F, -0.3F, -0.25F, 0.6F, 0.6F, 0.9F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.4F, -3.6F, -5.0F, 1.9199F, 0.0F, 0.0F));
		head.m_171599_("hNub1", CubeListBuilder.m_171558_()
				.m_171514_(6, 46)
				.m_171488_(-0.3F, -0.3F, -0.25F, 0.6F, 0.6F, 1.4F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -3.6F, -5.0F, 1.9199F, 0.0F, 0.0F));
		head.m_171599_("hNub2", CubeListBuilder.m_171558_()
				.m_171514_(41, 46)
				.m_171488_(-0.3F, -0.3F, -0.25F, 0.6F, 0.6F, 0.9F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(1.4F, -3.6F, -5.0F, 1.9199F, 0.0F, 0.0F));
		// hSpk0 to hSpk3 form a row at y -6.4 and z -4.6, mirrored in X.
		head.m_171599_("hSpk0", CubeListBuilder.m_171558_()
				.m_171514_(44, 46)
				.m_171488_(-0.275F, -0.275F, -0.25F, 0.55F, 0.55F, 0.65F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-3.0F, -6.4F, -4.6F, -2.7925F, 0.0F, 0.0F));
		head.m_171599_("hSpk1", CubeListBuilder.m_171558_()
				.m_171514_(47, 46)
				.m_171488_(-0.275F, -0.275F, -0.25F, 0.55F, 0.55F, 0.65F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.5F, -6.4F, -4.6F, -2.7925F, 0.0F, 0.0F));
		head.m_171599_("hSpk2", CubeListBuilder.m_171558_()
				.m_171514_(50, 46)
				.m_171488_(-0.275F, -0.275F, -0.25F, 0.55F, 0.55F, 0.65F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(1.5F, -6.4F, -4.6F, -2.7925F, 0.0F, 0.0F));
		head.m_171599_("hSpk3", CubeListBuilder.m_171558_()
				.m_171514_(53, 46)
				.m_171488_(-0.275F, -0.275F, -0.25F, 0.55F, 0.55F, 0.65F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(3.0F, -6.4F, -4.6F, -2.7925F, 0.0F, 0.0F));
		// hSpk4 to hSpk7 run along the negative-X side with lengths rising from 0.9 to 1.65; hSpk8
		// to hSpk11 mirror them at positive X with opposite yaw.
		head.m_171599_("hSpk4", CubeListBuilder.m_171558_()
				.m_171514_(10, 46)
				.m_171488_(-0.4F, -0.4F, -0.25F, 0.8F, 0.8F, 0.9F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-3.9F, -7.2F, -4.4F, -0.4363F, 3.7525F, 0.0F));
		head.m_171599_("hSpk5", CubeListBuilder.m_171558_()
				.m_171514_(14, 46)
				.m_171488_(-0.4F, -0.4F, -0.25F, 0.8F, 0.8F, 1.15F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-3.75F, -8.25F, -1.75F, -0.5236F, -1.5708F, 0.0F));
		head.m_171599_("hSpk6", CubeListBuilder.m_171558_()
				.m_171514_(80, 42)
				.m_171488_(-0.4F, -0.4F, -0.25F, 0.8F, 0.8F, 1.4F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-3.75F, -8.25F, 0.75F, -0.5236F, -1.5708F, 0.0F));
		head.m_171599_("hSpk7", CubeListBuilder.m_171558_()
				.m_171514_(85, 42)
				.m_171488_(-0.4F, -0.4F, -0.25F, 0.8F, 0.8F, 1.65F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-3.75F, -8.25F, 3.0F, -0.5236F, -1.5708F, 0.0F));
		head.m_171599_("hSpk8", CubeListBuilder.m_171558_()
				.m_171514_(18, 46)
				.m_171488_(-0.4F, -0.4F, -0.25F, 0.8F, 0.8F, 0.9F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(3.9F, -7.2F, -4.4F, -0.4363F, 2.5307F, 0.0F));
		head.m_171599_("hSpk9", CubeListBuilder.m_171558_()
				.m_171514_(22, 46)
				.m_171488_(-0.4F, -0.4F, -0.25F, 0.8F, 0.8F, 1.15F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(3.75F, -8.25F, -1.75F, -0.5236F, 1.5708F, 0.0F));
		head.m_171599_("hSpk10", CubeListBuilder.m_171558_()
				.m_171514_(90, 42)
				.m_171488_(-0.4F, -0.4F, -0.25F, 0.8F, 0.8F, 1.4F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(3.75F, -8.25F, 0.75F, -0.5236F, 1.5708F, 0.0F));
		head.m_171599_("hSpk11", CubeListBuilder.m_171558_()
				.m_171514_(95, 42)
				.m_171488_(-0.4F, -0.4F, -0.25F, 0.8F, 0.8F, 1.65F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(3.75F, -8.25F, 3.0F, -0.5236F, 1.5708F, 0.0F));
		// hSpk12 to hSpk16 form a row at z 4.0 whose lengths peak in the middle: 1.4, 1.9, 2.15,
		// 1.9, 1.4.
		head.m_171599_("hSpk12", CubeListBuilder.m_171558_()
				.m_171514_(100, 42)
				.m_171488_(-0.525F, -0.525F, -0.25F, 1.05F, 1.05F, 1.4F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-3.25F, -8.0F, 4.0F, -0.4363F, 0.0F, 0.0F));
		head.m_171599_("hSpk13", CubeListBuilder.m_171558_()
				.m_171514_(68, 42)
				.m_171488_(-0.525F, -0.525F, -0.25F, 1.05F, 1.05F, 1.9F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.6F, -8.0F, 4.0F, -0.4363F, 0.0F, 0.0F));
		head.m_171599_("hSpk14", CubeListBuilder.m_171558_()
				.m_171514_(0, 42)
				.m_171488_(-0.525F, -0.525F, -0.25F, 1.05F, 1.05F, 2.15F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -8.0F, 4.0F, -0.4363F, 0.0F, 0.0F));
		head.m_171599_("hSpk15", CubeListBuilder.m_171558_()
				.m_171514_(74, 42)
				.m_171488_(-0.525F, -0.525F, -0.25F, 1.05F, 1.05F, 1.9F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(1.6F, -8.0F, 4.0F, -0.4363F, 0.0F, 0.0F));
		head.m_171599_("hSpk16", CubeListBuilder.m_171558_()
				.m_171514_(105, 42)
				.m_171488_(-0.525F, -0.525F, -0.25F, 1.05F, 1.05F, 1.4F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(3.25F, -8.0F, 4.0F, -0.4363F, 0.0F, 0.0F));
		// hSpk17 to hSpk19 form a lower row at y -6.4 and z 4.3.
		head.m_171599_("hSpk17", CubeListBuilder.m_171558_()
				.m_171514_(26, 46)
				.m_171488_(-0.4F, -0.4F, -0.25F, 0.8F, 0.8F, 0.9F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-2.0F, -6.4F, 4.3F, -0.0873F, 0.0F, 0.0F));
		head.m_171599_("hSpk18", CubeListBuilder.m_171558_()
				.m_171514_(30, 46)
				.m_171488_(-0.4F, -0.4F, -0.25F, 0.8F, 0.8F, 0.9F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -6.4F, 4.3F, -0.0873F, 0.0F, 0.0F));
		head.m_171599_("hSpk19", CubeListBuilder.m_171558_()
				.m_171514_(34, 46)
				.m_171488_(-0.4F, -0.4F, -0.25F, 0.8F, 0.8F, 0.9F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(2.0F, -6.4F, 4.3F, -0.0873F, 0.0F, 0.0F));

		// Body pivot at the origin with no cubes; the tail is its only content.
		PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// Tail root 9.6 below and 1.6 behind the body pivot, pitched -0.4887. Each segment adds a
		// further pitch (0.1047 three times, then 0.0873, 0.0698 and 0.0524, which sum to 0.5236),
		// so the last segment has a net pitch of 0.0349 relative to the body.
		PartDefinition bTail = body.m_171599_("bTail", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 9.6F, 1.6F, -0.4887F, 0.0F, 0.0F));
		// Each G part is pitched -1.5708 and yawed -3.1416, so its box, built along Y, lies along
		// the segment's Z axis.
		bTail.m_171599_("bTail1G", CubeListBuilder.m_171558_()
				.m_171514_(0, 0)
				.m_171488_(-3.0F, -1.0F, -3.0F, 6.0F, 7.5954F, 6.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, -0.3F, -1.5708F, -3.1416F, 0.0F));
		// Each segment pivots 6 units along its parent's Z; the spacing shrinks to 5.5, 5.0 and
		// 4.5 for the last three as the cubes narrow.
		PartDefinition bTail2 = bTail.m_171599_("bTail2", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 6.0F, 0.1047F, 0.0F, 0.0F));
		bTail2.m_171599_("bTail2G", CubeListBuilder.m_171558_()
				.m_171514_(89, 0)
				.m_171488_(-2.6F, 0.0046F, -2.6F, 5.2F, 6.5254F, 5.2F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, -0.3F, -1.5708F, -3.1416F, 0.0F));
		PartDefinition bTail3 = bTail2.m_171599_("bTail3", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 6.0F, 0.1047F, 0.0F, 0.0F));
		bTail3.m_171599_("bTail3G", CubeListBuilder.m_171558_()
				.m_171514_(40, 14)
				.m_171488_(-2.1F, 0.07F, -2.1F, 4.2F, 6.4417F, 4.2F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, -0.3F, -1.5708F, -3.1416F, 0.0F));
		PartDefinition bTail4 = bTail3.m_171599_("bTail4", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 6.0F, 0.1047F, 0.0F, 0.0F));
		bTail4.m_171599_("bTail4G", CubeListBuilder.m_171558_()
				.m_171514_(81, 14)
				.m_171488_(-1.75F, 0.0883F, -1.75F, 3.5F, 5.8907F, 3.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, -0.3F, -1.5708F, -3.1416F, 0.0F));
		PartDefinition bTail5 = bTail4.m_171599_("bTail5", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 5.5F, 0.0873F, 0.0F, 0.0F));
		bTail5.m_171599_("bTail5G", CubeListBuilder.m_171558_()
				.m_171514_(35, 26)
				.m_171488_(-1.35F, 0.121F, -1.35F, 2.7F, 5.3339F, 2.7F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, -0.3F, -1.5708F, -3.1416F, 0.0F));
		PartDefinition bTail6 = bTail5.m_171599_("bTail6", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 5.0F, 0.0698F, 0.0F, 0.0F));
		bTail6.m_171599_("bTail6G", CubeListBuilder.m_171558_()
				.m_171514_(100, 26)
				.m_171488_(-1.0F, 0.1451F, -1.0F, 2.0F, 4.7906F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, -0.3F, -1.5708F, -3.1416F, 0.0F));
		PartDefinition bTail7 = bTail6.m_171599_("bTail7", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 4.5F, 0.0524F, 0.0F, 0.0F));
		// The tip carries a second, thinner cube starting at 3.315, just before the first one ends
		// at 0.1643 + 3.2507 = 3.415.
		bTail7.m_171599_("bTail7G", CubeListBuilder.m_171558_()
				.m_171514_(98, 36)
				.m_171488_(-0.6F, 0.1643F, -0.6F, 1.2F, 3.2507F, 1.2F, new CubeDeformation(0.0F))
				.m_171514_(56, 46)
				.m_171488_(-0.3F, 3.315F, -0.3F, 0.6F, 1.4F, 0.6F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, -0.3F, -1.5708F, -3.1416F, 0.0F));

		// Arm root at (-5, 2, 0); m_6973_ later lifts it by 4.2.
		PartDefinition right_arm = root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
		// rAUpper, rAFore and rAHand share the X offset -1.0 and stack along Y: upper from -3 to
		// 6.5, forearm from 6.3 to 10.75, hand from 10.55 to 14.75, each overlapping the one above
		// a little.
		right_arm.m_171599_("rAUpper", CubeListBuilder.m_171558_()
				.m_171514_(24, 0)
				.m_171488_(-1.875F, -3.0F, -1.875F, 3.75F, 9.5F, 3.75F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-1.0F, 0.0F, 0.0F));
		right_arm.m_171599_("rAFore", CubeListBuilder.m_171558_()
				.m_171514_(46, 26)
				.m_171488_(-1.7F, 6.3F, -1.7F, 3.4F, 4.45F, 3.4F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-1.0F, 0.0F, 0.0F));
		PartDefinition rAHand = right_arm.m_171599_("rAHand", CubeListBuilder.m_171558_()
				.m_171514_(74, 26)
				.m_171488_(-1.5F, 10.55F, -1.55F, 3.0F, 4.2F, 3.1F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-1.0F, 0.0F, 0.0F));
		// Four fingers pivot at the hand's lower end (y 14.5), 0.75 apart in Z, each with a claw
		// child 2.25 further down. The baked rolls -0.3142 and -0.3491 equal what poseFinger
		// writes for the right side at curl 0.
		rAHand.m_171599_("rAF0", CubeListBuilder.m_171558_()
				.m_171514_(7, 42)
				.m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.5F, 0.75F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.5F, 14.5F, -1.125F, 0.0F, 0.0F, -0.3142F))
				.m_171599_("rAF0c", CubeListBuilder.m_171558_()
						.m_171514_(10, 42)
						.m_171488_(-0.3F, -0.125F, -0.3F, 0.6F, 2.5F, 0.6F, new CubeDeformation(0.0F)),
						PartPose.m_171423_(0.0F, 2.25F, 0.0F, 0.0F, 0.0F, -0.3491F));
		rAHand.m_171599_("rAF1", CubeListBuilder.m_171558_()
				.m_171514_(13, 42)
				.m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.5F, 0.75F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.5F, 14.5F, -0.375F, 0.0F, 0.0F, -0.3142F))
				.m_171599_("rAF1c", CubeListBuilder.m_171558_()
						.m_171514_(16, 42)
						.m_171488_(-0.3F, -0.125F, -0.3F, 0.6F, 2.5F, 0.6F, new CubeDeformation(0.0F)),
						PartPose.m_171423_(0.0F, 2.25F, 0.0F, 0.0F, 0.0F, -0.3491F));
		rAHand.m_171599_("rAF2", CubeListBuilder.m_171558_()
				.m_171514_(19, 42)
				.m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.5F, 0.75F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.5F, 14.5F, 0.375F, 0.0F, 0.0F, -0.3142F))
				.m_171599_("rAF2c", CubeListBuilder.m_171558_()
						.m_171514_(22, 42)
						.m_171488_(-0.3F, -0.125F, -0.3F, 0.6F, 2.5F, 0.6F, new CubeDeformation(0.0F)),
						PartPose.m_171423_(0.0F, 2.25F, 0.0F, 0.0F, 0.0F, -0.3491F));
		rAHand.m_171599_("rAF3", CubeListBuilder.m_171558_()
				.m_171514_(25, 42)
				.m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.5F, 0.75F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.5F, 14.5F, 1.125F, 0.0F, 0.0F, -0.3142F))
				.m_171599_("rAF3c", CubeListBuilder.m_171558_()
						.m_171514_(28, 42)
						.m_171488_(-0.3F, -0.125F, -0.3F, 0.6F, 2.5F, 0.6F, new CubeDeformation(0.0F)),
						PartPose.m_171423_(0.0F, 2.25F, 0.0F, 0.0F, 0.0F, -0.3491F));
		// The thumb pivots higher (y 13.0) and in front (z -1.5) with pitch -0.5236; its baked
		// rolls match THUMB_REST and THUMB_CLAW_REST negated.
		rAHand.m_171599_("rATh", CubeListBuilder.m_171558_()
				.m_171514_(120, 42)
				.m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.0F, 0.75F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(1.25F, 13.0F, -1.5F, -0.5236F, 0.0F, -0.3491F))
				.m_171599_("rAThc", CubeListBuilder.m_171558_()
						.m_171514_(123, 42)
						.m_171488_(-0.3F, -0.125F, -0.3F, 0.6F, 1.75F, 0.6F, new CubeDeformation(0.0F)),
						PartPose.m_171423_(0.0F, 1.75F, 0.0F, 0.0F, 0.0F, -0.4363F));

		// Mirrors the right arm with positive X offsets and positive finger rolls, which
		// poseFinger and poseThumb reproduce with side -1.
		PartDefinition left_arm = root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
		left_arm.m_171599_("lAUpper", CubeListBuilder.m_171558_()
				.m_171514_(39, 0)
				.m_171488_(-1.875F, -3.0F, -1.875F, 3.75F, 9.5F, 3.75F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(1.0F, 0.0F, 0.0F));
		left_arm.m_171599_("lAFore", CubeListBuilder.m_171558_()
				.m_171514_(60, 26)
				.m_171488_(-1.7F, 6.3F, -1.7F, 3.4F, 4.45F, 3.4F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(1.0F, 0.0F, 0.0F));
		PartDefinition lAHand = left_arm.m_171599_("lAHand", CubeListBuilder.m_171558_()
				.m_171514_(87, 26)
				.m_171488_(-1.5F, 10.55F, -1.55F, 3.0F, 4.2F, 3.1F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(1.0F, 0.0F, 0.0F));
		lAHand.m_171599_("lAF0", CubeListBuilder.m_171558_()
				.m_171514_(31, 42)
				.m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.5F, 0.75F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.5F, 14.5F, -1.125F, 0.0F, 0.0F, 0.3142F))
				.m_171599_("lAF0c", CubeListBuilder.m_171558_()
						.m_171514_(34, 42)
						.m_171488_(-0.3F, -0.125F, -0.3F, 0.6F, 2.5F, 0.6F, new CubeDeformation(0.0F)),
						PartPose.m_171423_(0.0F, 2.25F, 0.0F, 0.0F, 0.0F, 0.3491F));
		lAHand.m_171599_("lAF1", CubeListBuilder.m_171558_()
				.m_171514_(37, 42)
				.m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.5F, 0.75F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.5F, 14.5F, -0.375F, 0.0F, 0.0F, 0.3142F))
				.m_171599_("lAF1c", CubeListBuilder.m_171558_()
						.m_171514_(40, 42)
						.m_171488_(-0.3F, -0.125F, -0.3F, 0.6F, 2.5F, 0.6F, new CubeDeformation(0.0F)),
						PartPose.m_171423_(0.0F, 2.25F, 0.0F, 0.0F, 0.0F, 0.3491F));
		lAHand.m_171599_("lAF2", CubeListBuilder.m_171558_()
				.m_171514_(43, 42)
				.m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.5F, 0.75F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.5F, 14.5F, 0.375F, 0.0F, 0.0F, 0.3142F))
				.m_171599_("lAF2c", CubeListBuilder.m_171558_()
						.m_171514_(46, 42)
						.m_171488_(-0.3F, -0.125F, -0.3F, 0.6F, 2.5F, 0.6F, new CubeDeformation(0.0F)),
						PartPose.m_171423_(0.0F, 2.25F, 0.0F, 0.0F, 0.0F, 0.3491F));
		lAHand.m_171599_("lAF3", CubeListBuilder.m_171558_()
				.m_171514_(49, 42)
				.m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.5F, 0.75F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.5F, 14.5F, 1.125F, 0.0F, 0.0F, 0.3142F))
				.m_171599_("lAF3c", CubeListBuilder.m_171558_()
						.m_171514_(52, 42)
						.m_171488_(-0.3F, -0.125F, -0.3F, 0.6F, 2.5F, 0.6F, new CubeDeformation(0.0F)),
						PartPose.m_171423_(0.0F, 2.25F, 0.0F, 0.0F, 0.0F, 0.3491F));
		lAHand.m_171599_("lATh", CubeListBuilder.m_171558_()
				.m_171514_(0, 46)
				.m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.0F, 0.75F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.25F, 13.0F, -1.5F, -0.5236F, 0.0F, 0.3491F))
				.m_171599_("lAThc", CubeListBuilder.m_171558_()
						.m_171514_(3, 46)
						.m_171488_(-0.3F, -0.125F, -0.3F, 0.6F, 1.75F, 0.6F, new CubeDeformation(0.0F)),
						PartPose.m_171423_(0.0F, 1.75F, 0.0F, 0.0F, 0.0F, 0.4363F));

		// Leg root at (-1.9, 12, 0).
		PartDefinition right_leg = root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
		// Rest pitches along the chain are -0.4636 (thigh), +1.3704 (shin), -1.1626 (rLMeta) and
		// +0.2558 (foot). They sum to 0, so with no animation the foot lies level relative to the
		// leg root.
		PartDefinition rLThigh = right_leg.m_171599_("rLThigh", CubeListBuilder.m_171558_()
				.m_171514_(0, 14)
				.m_171488_(-2.485F, 0.015F, -2.61F, 4.365F, 6.125F, 5.25F, new CubeDeformation(0.0F))
				.m_171514_(95, 14)
				.m_171488_(1.5F, 0.415F, -2.21F, 0.515F, 5.225F, 4.35F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.4636F, 0.0F, 0.0F));
		// The shin pivots 5.3666 down the thigh, rLMeta 5.8412 down the shin, and the foot 6.7186
		// down rLMeta.
		PartDefinition rLShin = rLThigh.m_171599_("rLShin", CubeListBuilder.m_171558_()
				.m_171514_(57, 14)
				.m_171488_(-1.645F, -0.87F, -1.495F, 2.85F, 7.275F, 3.05F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 5.3666F, 0.0F, 1.3704F, 0.0F, 0.0F));
		PartDefinition rLMeta = rLShin.m_171599_("rLMeta", CubeListBuilder.m_171558_()
				.m_171514_(115, 14)
				.m_171488_(-1.305F, -0.855F, -1.105F, 2.2F, 7.275F, 2.3F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 5.8412F, 0.0F, -1.1626F, 0.0F, 0.0F));
		PartDefinition rLFoot = rLMeta.m_171599_("rLFoot", CubeListBuilder.m_171558_()
				.m_171514_(108, 26)
				.m_171488_(-2.15F, 0.0F, -2.2F, 3.8F, 1.1F, 4.4F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 6.7186F, 0.0F, 0.2558F, 0.0F, 0.0F));
		// Three toes fan out from z -1.9 on the foot, the outer two yawed by -0.2042 and +0.2042;
		// the spur points back from z 1.9.
		rLFoot.m_171599_("rLT0", CubeListBuilder.m_171558_()
				.m_171514_(17, 36)
				.m_171488_(-0.547F, 0.02F, -3.894F, 1.094F, 0.96F, 4.291F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.55F, 0.0F, -1.9F, 0.0F, -0.2042F, 0.0F));
		rLFoot.m_171599_("rLT1", CubeListBuilder.m_171558_()
				.m_171514_(28, 36)
				.m_171488_(-0.541F, 0.03F, -3.888F, 1.082F, 0.93F, 4.279F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-0.25F, 0.0F, -1.9F));
		rLFoot.m_171599_("rLT2", CubeListBuilder.m_171558_()
				.m_171514_(39, 36)
				.m_171488_(-0.535F, 0.04F, -3.882F, 1.07F, 0.9F, 4.267F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(1.05F, 0.0F, -1.9F, 0.0F, 0.2042F, 0.0F));
		rLFoot.m_171599_("rLSpur", CubeListBuilder.m_171558_()
				.m_171514_(110, 42)
				.m_171488_(-0.4F, -0.35F, -0.25F, 0.8F, 0.7F, 1.65F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.25F, 0.3F, 1.9F, 0.3491F, 0.0F, 0.0F));

		// Mirrors the right leg with X offsets flipped; the rest pitches are the same, so this
		// foot is also level at rest.
		PartDefinition left_leg = root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
		PartDefinition lLThigh = left_leg.m_171599_("lLThigh", CubeListBuilder.m_171558_()
				.m_171514_(20, 14)
				.m_171488_(-1.88F, 0.015F, -2.61F, 4.395F, 6.125F, 5.25F, new CubeDeformation(0.0F))
				.m_171514_(105, 14)
				.m_171488_(-1.985F, 0.465F, -2.16F, 0.485F, 5.225F, 4.35F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.4636F, 0.0F, 0.0F));
		PartDefinition lLShin = lLThigh.m_171599_("lLShin", CubeListBuilder.m_171558_()
				.m_171514_(69, 14)
				.m_171488_(-1.145F, -0.87F, -1.495F, 2.85F, 7.275F, 3.05F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 5.3666F, 0.0F, 1.3704F, 0.0F, 0.0F));
		PartDefinition lLMeta = lLShin.m_171599_("lLMeta", CubeListBuilder.m_171558_()
				.m_171514_(0, 26)
				.m_171488_(-0.805F, -0.855F, -1.105F, 2.2F, 7.275F, 2.3F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 5.8412F, 0.0F, -1.1626F, 0.0F, 0.0F));
		PartDefinition lLFoot = lLMeta.m_171599_("lLFoot", CubeListBuilder.m_171558_()
				.m_171514_(0, 36)
				.m_171488_(-1.65F, 0.0F, -2.2F, 3.8F, 1.1F, 4.4F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 6.7186F, 0.0F, 0.2558F, 0.0F, 0.0F));
		lLFoot.m_171599_("lLT0", CubeListBuilder.m_171558_()
				.m_171514_(50, 36)
				.m_171488_(-0.547F, 0.02F, -3.894F, 1.094F, 0.96F, 4.291F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.05F, 0.0F, -1.9F, 0.0F, -0.2042F, 0.0F));
		lLFoot.m_171599_("lLT1", CubeListBuilder.m_171558_()
				.m_171514_(61, 36)
				.m_171488_(-0.541F, 0.03F, -3.888F, 1.082F, 0.93F, 4.279F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.25F, 0.0F, -1.9F));
		lLFoot.m_171599_("lLT2", CubeListBuilder.m_171558_()
				.m_171514_(72, 36)
				.m_171488_(-0.535F, 0.04F, -3.882F, 1.07F, 0.9F, 4.267F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(1.55F, 0.0F, -1.9F, 0.0F, 0.2042F, 0.0F));
		lLFoot.m_171599_("lLSpur", CubeListBuilder.m_171558_()
				.m_171514_(115, 42)
				.m_171488_(-0.4F, -0.35F, -0.25F, 0.8F, 0.7F, 1.65F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.25F, 0.3F, 1.9F, 0.3491F, 0.0F, 0.0F));

		// Texture size is 128 by 128, which the texture offsets above index into.
		return LayerDefinition.m_171565_(mesh, 128, 128);
	}

	// Headbutt leg bend: the resting back bend plus a forward drive by the clamped progress,
	// scaled by the clamped weight.
	public static float bendAngle(float bend, float weight) {
		// Same formula that m_6973_ uses inline for headbuttBend. At weight 1 it gives -0.45 at
		// bend 0 and 0.7 at bend 1; weight 0.5 with bend 0.5 gives 0.5 * (-0.45 + 0.575) = 0.0625.
		// Both inputs are clamped to 0–1 first, so weight 0 returns 0.
		float b = Mth.m_14036_(bend, 0.0F, 1.0F);
		float w = Mth.m_14036_(weight, 0.0F, 1.0F);
		return w * (-0.45F + 1.15F * b);
	}

	/**
	 * Per-frame pose. Offsets are added to or scaled from the parent's pose, so order matters: the
	 * leg pitches are set before the foot counter-rotation reads them, and the grab blend comes
	 * last among the arm changes so that it pulls the summed arm pitch toward its target.
	 */
	@Override
	public void m_6973_(T renderedEntity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Kept for m_7695_, which gets no entity parameter.
		this.renderedEntity = renderedEntity;
		// Runs before the parent setup, so the additive offsets below start from base values
		// rather than from last frame's result.
		RendererHelper.resetModelToDefaultPivots(this);
		super.m_6973_(renderedEntity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

		// Walk phase and stride amount.
		final float cycle = 0.6662F;
		// t is the walk phase and amt the stride strength, so every walk term below drops to 0
		// when amt is 0.
		float t = limbSwing * cycle;
		float amt = limbSwingAmount;

		// Shift the head and arm pivots up onto the shorter body.
		final float PLANT_LIFT = -4.2000003F;
		// Only the head and arm roots move here; posePlayer lifts body and head by the same -4.2
		// for a player model.
		this.f_102808_.f_104201_ += PLANT_LIFT;   // head
		this.f_102811_.f_104201_ += PLANT_LIFT;   // right arm root
		this.f_102812_.f_104201_ += PLANT_LIFT;   // left arm root

		// Damp the thigh swing.
		this.f_102813_.f_104203_ *= 0.75F;
		// Cuts the parent's thigh swing to three quarters; this comes before thighBend is added,
		// so the leap offset is not damped.
		this.f_102814_.f_104203_ *= 0.75F;

		// Knee fold on one half of each leg's swing.
		float rightFold = Math.max(0.0F, Mth.m_14031_(t)) * FOLD * amt;
		// Each fold takes only one sign of the same wave, so at most one knee folds at a time, and
		// at amt 0 both are 0.
		float leftFold = Math.max(0.0F, -Mth.m_14031_(t)) * FOLD * amt;

		// Leap: the tuck envelope peaks at mid-leap, the extend envelope ramps up over the second half.
		float L = Mth.m_14036_(this.leap, 0.0F, 1.0F);
		// At L 0.25 tuck is 0.5 and extend 0; at 0.5 tuck is 1 and extend 0; at 0.75 both are 0.5;
		// at 1 tuck is 0 and extend 1. So thighBend is -1.15 at mid-leap and 0.45 at landing.
		float tuckEnv = Math.min(L * 2.0F, 2.0F - L * 2.0F);    // 0 → 1 → 0
		float extendEnv = Math.max(0.0F, L * 2.0F - 1.0F);      // 0 → 1 over the second half
		float thighBend = tuckEnv * TUCK_THIGH + extendEnv * EXT_THIGH;
		float meta = tuckEnv * TUCK_META + extendEnv * EXT_META;
		this.f_102813_.f_104203_ += thighBend;
		this.f_102814_.f_104203_ += thighBend;
		// The shin gets its own knee fold plus the leap shin offset; the leap part is recomputed
		// below as shin for the foot.
		this.rLShin.f_104203_ += rightFold + tuckEnv * TUCK_SHIN + extendEnv * EXT_SHIN;
		this.lLShin.f_104203_ += leftFold + tuckEnv * TUCK_SHIN + extendEnv * EXT_SHIN;
		this.rLMeta.f_104203_ += meta;
		this.lLMeta.f_104203_ += meta;
		// Counter-rotate the feet against the leg chain, then pitch the toes on the extension.
		float shin = tuckEnv * TUCK_SHIN + extendEnv * EXT_SHIN;
		// Subtracts the leg root's whole current pitch plus the fold, shin and rLMeta offsets so
		// the foot keeps its baked angle, then adds toe pitch up to 0.7 at landing. It reads the
		// leg root pitch as it stands here, so the headbutt lean applied next is not cancelled on
		// the foot.
		this.rLFoot.f_104203_ += -(this.f_102813_.f_104203_ + rightFold + shin + meta) + EXT_TOES * extendEnv;
		this.lLFoot.f_104203_ += -(this.f_102814_.f_104203_ + leftFold + shin + meta) + EXT_TOES * extendEnv;

		// Headbutt lean on the thighs.
		float headbuttBend = Mth.m_14036_(this.headbuttWeight, 0.0F, 1.0F)
				* (BEND_BACK + 1.15F * Mth.m_14036_(this.headbutt, 0.0F, 1.0F));
		// Subtracted, so at full weight the thighs pitch by +0.45 at wind-up and -0.7 at the
		// strike.
		this.f_102813_.f_104203_ -= headbuttBend;
		this.f_102814_.f_104203_ -= headbuttBend;

		// Default arm proportions.
		this.armWidth(1.0F, 1.0F, 1.0F, 1.0F);

		// Headbutt arm swing from back to forward, plus the leap tuck and extension.
		float leanArmX = Mth.m_14036_(this.headbuttWeight, 0.0F, 1.0F)
				* (BUTT_ARM_BACK + -1.3F * Mth.m_14036_(this.headbutt, 0.0F, 1.0F));
		// At full weight the wind-up adds 0.75 and the strike 0.75 - 1.3 = -0.55; at mid-leap the
		// tuck adds a further -1.0.
		this.f_102811_.f_104203_ += leanArmX + TUCK_ARM * tuckEnv + EXT_ARM * extendEnv;
		this.f_102812_.f_104203_ += leanArmX + TUCK_ARM * tuckEnv + EXT_ARM * extendEnv;
		this.f_102811_.f_104205_ += EXT_ARM_OUT * extendEnv;
		this.f_102812_.f_104205_ -= EXT_ARM_OUT * extendEnv;

		// Grab blends both arms toward a raised forward pose.
		float g = Mth.m_14036_(this.grab, 0.0F, 1.0F);
		// Linear blend toward the target: g 0 leaves the pitch, g 1 replaces it outright and
		// discards the headbutt and leap arm pitch. A pitch of 0.2 at g 0.5 becomes 0.2 + (-1.35 -
		// 0.2) * 0.5 = -0.575.
		this.f_102811_.f_104203_ += (GRAB_PITCH - this.f_102811_.f_104203_) * g;    // raise forward
		this.f_102812_.f_104203_ += (GRAB_PITCH - this.f_102812_.f_104203_) * g;
		this.f_102811_.f_104204_ += (GRAB_YAW - this.f_102811_.f_104204_) * g;
		this.f_102812_.f_104204_ += (-GRAB_YAW - this.f_102812_.f_104204_) * g;
		// At g 1 this zeroes the roll, including the leap's outward roll.
		this.f_102811_.f_104205_ *= (1.0F - g);                                      // undo any roll
		this.f_102812_.f_104205_ *= (1.0F - g);

		// Close the hands while grabbing.
		poseHand(true, g * GRAB_CURL);
		// Runs every frame, so at g 0 the fingers return to their rest rolls; at g 1 each finger
		// root rolls by 0.3142 + 0.55 = 0.8642 and each claw by 0.3491 + 0.44 = 0.7891, signed per
		// side.
		poseHand(false, g * GRAB_CURL);

		// Tail sway from the walk plus a slow idle sway off the age ticks.
		this.bTail.f_104204_ = -Mth.m_14089_(t) * TAIL_SWING * amt + Mth.m_14031_(ageInTicks * 0.07F) * 0.05F;
		// Yaw is assigned rather than added, so it overwrites any earlier tail yaw; bTail2 is a
		// child of bTail, so its yaw adds on top with a 0.6 phase lag.
		this.bTail2.f_104204_ = Mth.m_14031_(ageInTicks * 0.07F - 0.6F) * 0.03F;
		// Only a negative headbuttBend lifts the tail: at full weight and progress 0 the bend is
		// -0.45, so the tail pitch grows by 0.45; past progress 0.45 / 1.15 ≈ 0.39 the bend turns
		// positive and the tail is left alone.
		this.bTail.f_104203_ -= Math.min(headbuttBend, 0.0F);
	}

	/** Sets the X/Z width of each arm segment and the shared Y length. */
	private void armWidth(float upper, float fore, float hand, float length) {
		// Sets the Y scale on all six segments and the X and Z scales per segment. m_6973_ calls
		// it with all 1s each frame, which undoes the first-person scales that renderGraftOn
		// leaves on these shared parts.
		this.rAUpper.f_233554_ = length;
		this.lAUpper.f_233554_ = length;
		this.rAFore.f_233554_ = length;
		this.lAFore.f_233554_ = length;
		this.rAHand.f_233554_ = length;
		this.lAHand.f_233554_ = length;
		this.rAUpper.f_233553_ = upper;
		this.rAUpper.f_233555_ = upper;
		this.lAUpper.f_233553_ = upper;
		this.lAUpper.f_233555_ = upper;
		this.rAFore.f_233553_ = fore;
		this.rAFore.f_233555_ = fore;
		this.lAFore.f_233553_ = fore;
		this.lAFore.f_233555_ = fore;
		this.rAHand.f_233553_ = hand;
		this.rAHand.f_233555_ = hand;
		this.lAHand.f_233553_ = hand;
		this.lAHand.f_233555_ = hand;
	}

	/**
	 * Player-morph pose: stretches the body, shifts body and head up, and syncs the hat and jacket
	 * layers with them.
	 */
	public static void posePlayer(HumanoidModel<?> m) {
		// Adds to the current Y values, so it must run once per pose; a second call in the same
		// frame would lift body and head by 8.4.
		final float PLANT_LIFT = -4.2000003F;
		m.f_102810_.f_233554_ = TORSO_HEIGHT;     // torso Y scale
		m.f_102810_.f_104201_ += PLANT_LIFT;
		m.f_102808_.f_104201_ += PLANT_LIFT;
		// The copies are taken after the lift, so these layers follow the moved head and body;
		// copying first would leave them at the old height.
		m.f_102809_.m_104315_(m.f_102808_);
		if (m instanceof PlayerModel<?> pm)
			pm.f_103378_.m_104315_(m.f_102810_);
	}

	/** Poses all fingers and the thumb of one hand with the given extra curl. */
	private void poseHand(boolean right, float curl) {
		// Always writes all five digits of one hand; side -1 for the left hand turns the same rest
		// values into mirrored rolls.
		if (right) {
			poseFinger(this.rAF0, this.rAF0c, 1.0F, curl);
			poseFinger(this.rAF1, this.rAF1c, 1.0F, curl);
			poseFinger(this.rAF2, this.rAF2c, 1.0F, curl);
			poseFinger(this.rAF3, this.rAF3c, 1.0F, curl);
			poseThumb(this.rATh, this.rAThc, 1.0F, curl);
		} else {
			poseFinger(this.lAF0, this.lAF0c, -1.0F, curl);
			poseFinger(this.lAF1, this.lAF1c, -1.0F, curl);
			poseFinger(this.lAF2, this.lAF2c, -1.0F, curl);
			poseFinger(this.lAF3, this.lAF3c, -1.0F, curl);
			poseThumb(this.lATh, this.lAThc, -1.0F, curl);
		}
	}

	/** Two-joint finger: resting curl plus the extra curl, the claw taking 0.8 of it. {@code side} is ±1. */
	private void poseFinger(ModelPart root, ModelPart claw, float side, float curl) {
		// Assigns rather than adds, so any earlier roll on these parts is replaced. For the right
		// side at curl 0 this gives -0.3142 and -0.3491, the baked values.
		root.f_104205_ = -side * (FINGER_REST + curl);
		claw.f_104205_ = -side * (CLAW_REST + curl * 0.8F);
	}

	/** Two-joint thumb: the extra curl opens it against its resting curl. */
	private void poseThumb(ModelPart root, ModelPart claw, float side, float curl) {
		// Curl turns the thumb the opposite way from the fingers: at full grab curl 0.55 the root
		// roll falls to 0.3491 - 0.33 = 0.0191 and the claw to 0.4363 - 0.275 = 0.1613, before the
		// side sign.
		root.f_104205_ = -side * (THUMB_REST - curl * 0.6F);
		claw.f_104205_ = -side * (THUMB_CLAW_REST - curl * 0.5F);
	}

	/**
	 * Draws only these six root parts, each with its children.
	 */
	@Override
	public void m_7695_(PoseStack pose, VertexConsumer vc, int packedLight, int packedOverlay, float r, float g, float b, float alpha) {
		this.f_102808_.m_104306_(pose, vc, packedLight, packedOverlay, r, g, b, alpha);
		this.f_102810_.m_104306_(pose, vc, packedLight, packedOverlay, r, g, b, alpha);
		this.f_102811_.m_104306_(pose, vc, packedLight, packedOverlay, r, g, b, alpha);
		this.f_102812_.m_104306_(pose, vc, packedLight, packedOverlay, r, g, b, alpha);
		this.f_102813_.m_104306_(pose, vc, packedLight, packedOverlay, r, g, b, alpha);
		this.f_102814_.m_104306_(pose, vc, packedLight, packedOverlay, r, g, b, alpha);

		// Coat the main arm in any active ability overlay.
		LivingEntity entity = this.renderedEntity;
		// renderedEntity is null until the first m_6973_, so nothing is coated before then. The
		// coat goes on the arm part chosen by m_5737_() and is drawn into the client's buffer
		// source, not into vc.
		if (entity != null) {
			ArmCoating.onMainArm(entity).ifPresent(overlay -> ArmCoating.coat(
					entity.m_5737_() == HumanoidArm.RIGHT ? this.f_102811_ : this.f_102812_,
					overlay, pose, Minecraft.m_91087_().m_91269_().m_110104_(), packedLight));
		}
	}

	public boolean renderFirstPersonArm(PoseStack pose, VertexConsumer vc, int packedLight, int packedOverlay, float r, float g, float b, float alpha, HumanoidArm arm, boolean slim) {
		// Returns false without drawing when slim is false; otherwise the result comes from
		// FirstPersonLimbs.leg for the part getLeg returns for this arm.
		if (!slim) return false;
		return FirstPersonLimbs.leg(getLeg(arm), false, arm,
				pose, vc, packedLight, packedOverlay, r, g, b, alpha);
	}

	public boolean graftOnHands(LivingEntity owner) {
		// Returns true for any owner, so grafting does not depend on the entity.
		return true;
	}

	/**
	 * Draws one arm of the model onto the given limb with the open hand and first-person
	 * proportions, then coats it with the overlay if there is one.
	 */
	public void renderGraftOn(LivingEntity owner, ModelPart limb, HumanoidArm arm, PoseStack pose, MultiBufferSource buffers, int packedLight, @Nullable AbilityOverlay coat) {
		// Picks the right or left arm root; its children are the segments and fingers that get
		// widened.
		ModelPart mainArm = arm == HumanoidArm.RIGHT ? this.f_102811_ : this.f_102812_;
		// Curl 0 opens the hand to its rest rolls even if a grab left it closed.
		poseHand(arm == HumanoidArm.RIGHT, 0.0F);
		// These scales stay on the parts after this call until the next m_6973_ resets them.
		armWidth(FP_UPPER, FP_FORE, FP_HAND, FP_LENGTH);
		// Takes the limb's pose so the arm is drawn where that limb sits.
		mainArm.m_104315_(limb);
		// Drawn with the morph's texture, the default overlay constant and untinted, full-alpha
		// colour.
		mainArm.m_104306_(pose, buffers.m_6299_(RenderType.m_110473_(RyuRyuPachycephalosaurusHeavyMorphInfo.TEXTURE)),
				packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
		// Coating is skipped when no overlay is given.
		if (coat != null) {
			ArmCoating.coat(mainArm, coat, pose, buffers, packedLight);
		}
	}
}

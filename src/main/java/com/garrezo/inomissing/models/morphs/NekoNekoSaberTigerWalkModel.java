/*
 * Builds and animates a four-legged morph model with a six-segment tail, a hinged mandible and two
 * long parts hanging from the upper jaw. createBodyLayer defines the part tree. The constructor
 * binds fields to those parts by name, and m_6973_ poses them each frame before m_7695_ draws the
 * six top-level parts. Posing runs in a fixed order: reset, the base quadruped pass, turning the
 * public progress fields into jaw, stalk and leap weights, then gait, crouch, leap, idle motion,
 * per-action layers, paw and foot levelling, tail, and finally the mandible. Callers drive the
 * animation only by writing those public float fields before each pose call.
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

/**
 * T is only used for the entity passed to the pose method, whose m_20142_ flag switches between
 * the walk and gallop blends.
 */
public class NekoNekoSaberTigerWalkModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {

	/**
	 * Identifies this model's layer. Whatever root is baked for it must come from createBodyLayer,
	 * because the constructor looks up parts by the names defined there.
	 */
	public static final ModelLayerLocation LAYER_LOCATION =
			new ModelLayerLocation(new ResourceLocation("inomissing", "neko_neko_saber_tiger_walk"), "main");

	// gait tuning
	private static final float WALK_K = 0.45F;
	/**
	 * RUN_AMP multiplies the gallop wave together with limbSwingAmount, so at amount 0.5 the
	 * shoulder and hip swing is scaled by 0.36.
	 */
	private static final float RUN_AMP = 0.72F;
	/**
	 * The gallop clock is lutch * 0.8, so one gallop stride needs 1.25 times as much limbSwing as
	 * one walk stride.
	 */
	private static final float RUN_RATE = 0.8F;
	/**
	 * Forearm fold per unit of fore1/fore2. The hind shins use FOLD_H, and the foot levelling near
	 * the end subtracts hind1 * FOLD_H again, so changing FOLD_H keeps the feet flat.
	 */
	private static final float FOLD_F = 0.9F;
	private static final float FOLD_H = 0.7F;
	/**
	 * ARCH and BOB only act while sprinting, scaled by limbSwingAmount: ARCH pitches the body part
	 * and BOB lowers it.
	 */
	private static final float ARCH = 0.12F;
	private static final float BOB = 0.6F;
	/**
	 * Mandible angle at full gape: gape 1 gives 1.15 and gape 0.5 gives 0.575.
	 */
	private static final float JAW_OPEN = 1.15F;
	private static final float LUNGE = 3.0F;
	private static final float LUNGE_DIP = 0.25F;
	/**
	 * Amplitude of the walk-cycle tail yaw, multiplied by limbSwingAmount.
	 */
	private static final float TAIL_SWAY = 0.18F;

	// leap
	private static final float LEAP_PITCH = 0.18F;
	/**
	 * Targets blended in by leap weight. At leap 1 the shoulders sit exactly at LEAP_FRONT and the
	 * hips at LEAP_HIND, whatever the gait. At leap 0.5 each is half gait and half target.
	 */
	private static final float LEAP_FRONT = -1.25F;
	private static final float LEAP_HIND = 1.0F;
	/**
	 * LEAP_SHIN is added to both hind shins. LEAP_TOES is added to the feet in proportion to leap
	 * while the levelling term fades out.
	 */
	private static final float LEAP_SHIN = -0.35F;
	private static final float LEAP_TOES = 0.5F;

	// stalk crouch
	private static final float STALK_DROP = 4.0F;
	/**
	 * At full stalk the body and all four leg parts move by 4 units on f_104201_, and STALK_UPPER
	 * is added to both shoulders.
	 */
	private static final float STALK_UPPER = 0.9023F;
	/**
	 * Unlike the other stalk values this one is blended in rather than added: at stalk 1 the
	 * forearm angle becomes exactly STALK_FORE.
	 */
	private static final float STALK_FORE = -1.7783F;
	private static final float STALK_THIGH = 0.2377F;
	private static final float STALK_SHIN = 0.3537F;
	/**
	 * The foot levelling near the end uses the sum of STALK_THIGH, STALK_SHIN and STALK_META as a
	 * literal, so it must follow any change to these three.
	 */
	private static final float STALK_META = -1.2552F;
	/**
	 * The neck gains STALK_NECK and the skull loses 0.8 of it, so at full stalk the neck moves
	 * +0.35 and the skull -0.28, leaving a net 0.07 head tilt.
	 */
	private static final float STALK_NECK = 0.35F;

	/**
	 * Progress values written from outside and read each frame, each clamped to 0..1 on use. roar,
	 * saberBite, clawRake, evasiveLeap, pounce and throatHold act only while above 0. jaw, leap
	 * and stalk are baseline weights that the action curves can raise through Math.max but never
	 * lower.
	 */
	public float jaw, leap, stalk, roar, saberBite, clawRake, evasiveLeap, pounce, throatHold;

	/**
	 * Each field is fetched from its parent field, so chains such as neck, skull, mandible share
	 * transforms. Parts built with no cubes (mane, ruff, cheeks, eye lids, breeches, toes, elbows)
	 * carry only a pose.
	 */
	private final ModelPart trunk, tail, tail2, tail3, tail4, tail5, tail6,
			mane0, mane1, mane2, mane3, ruff0, ruff1, ruff2,
			neck, skull, mandible,
			saberR, saberR2, earR, cheekR, cheekLowR, cheekBackR,
			saberL, saberL2, earL, cheekL, cheekLowL, cheekBackL,
			eyeR, eyeLidR, eyeL, eyeLidL,
			rHThigh, rHBreech, rHShin, rHMeta, rHFoot, rHT0, rHT1, rHT2, rHT3,
			lHThigh, lHBreech, lHShin, lHMeta, lHFoot, lHT0, lHT1, lHT2, lHT3,
			rFFore, rFPaw, rFT0, rFT1, rFT2, rFT3, rFElbow,
			lFFore, lFPaw, lFT0, lFT1, lFT2, lFT3, lFElbow;

	/**
	 * Each lookup uses the exact name string from createBodyLayer and walks the same parent chain,
	 * so renaming a part there requires the same change here.
	 */
	public NekoNekoSaberTigerWalkModel(ModelPart root) {
		super(root);

		// f_103493_ holds the part created as "body", since trunk, tail, mane, ruff and neck are
		// all defined under it.
		this.trunk = this.f_103493_.m_171324_("trunk");
		this.tail = this.f_103493_.m_171324_("tail");
		// Each tail segment is looked up from the previous one, matching the nested definitions,
		// so a bend at tail carries all later segments.
		this.tail2 = this.tail.m_171324_("tail2");
		this.tail3 = this.tail2.m_171324_("tail3");
		this.tail4 = this.tail3.m_171324_("tail4");
		this.tail5 = this.tail4.m_171324_("tail5");
		this.tail6 = this.tail5.m_171324_("tail6");
		this.mane0 = this.f_103493_.m_171324_("mane0");
		this.mane1 = this.f_103493_.m_171324_("mane1");
		this.mane2 = this.f_103493_.m_171324_("mane2");
		this.mane3 = this.f_103493_.m_171324_("mane3");
		this.ruff0 = this.f_103493_.m_171324_("ruff0");
		this.ruff1 = this.f_103493_.m_171324_("ruff1");
		this.ruff2 = this.f_103493_.m_171324_("ruff2");
		this.neck = this.f_103493_.m_171324_("neck");
		// The skull hangs from the neck and the mandible from the skull, so any neck turn carries
		// the head and jaw along.
		this.skull = this.neck.m_171324_("skull");
		this.mandible = this.skull.m_171324_("mandible");
		this.saberR = this.skull.m_171324_("saberR");
		this.saberR2 = this.saberR.m_171324_("saberR2");
		this.earR = this.skull.m_171324_("earR");
		this.cheekR = this.skull.m_171324_("cheekR");
		this.cheekLowR = this.skull.m_171324_("cheekLowR");
		this.cheekBackR = this.skull.m_171324_("cheekBackR");
		this.saberL = this.skull.m_171324_("saberL");
		this.saberL2 = this.saberL.m_171324_("saberL2");
		this.earL = this.skull.m_171324_("earL");
		this.cheekL = this.skull.m_171324_("cheekL");
		this.cheekLowL = this.skull.m_171324_("cheekLowL");
		this.cheekBackL = this.skull.m_171324_("cheekBackL");
		this.eyeR = this.skull.m_171324_("eyeR");
		this.eyeLidR = this.skull.m_171324_("eyeLidR");
		this.eyeL = this.skull.m_171324_("eyeL");
		this.eyeLidL = this.skull.m_171324_("eyeLidL");

		// The four leg fields f_170852_, f_170853_, f_170854_ and f_170855_ hold the parts created
		// as right_hind_leg, left_hind_leg, right_front_leg and left_front_leg. All leg children
		// are looked up from these.
		this.rHThigh = this.f_170852_.m_171324_("rHThigh");
		this.rHBreech = this.rHThigh.m_171324_("rHBreech");
		// The shin is a child of the thigh, not of rHBreech; the breech is only a sibling pivot.
		this.rHShin = this.rHThigh.m_171324_("rHShin");
		this.rHMeta = this.rHShin.m_171324_("rHMeta");
		this.rHFoot = this.rHMeta.m_171324_("rHFoot");
		this.rHT0 = this.rHFoot.m_171324_("rHT0");
		this.rHT1 = this.rHFoot.m_171324_("rHT1");
		this.rHT2 = this.rHFoot.m_171324_("rHT2");
		this.rHT3 = this.rHFoot.m_171324_("rHT3");

		this.lHThigh = this.f_170853_.m_171324_("lHThigh");
		this.lHBreech = this.lHThigh.m_171324_("lHBreech");
		this.lHShin = this.lHThigh.m_171324_("lHShin");
		this.lHMeta = this.lHShin.m_171324_("lHMeta");
		this.lHFoot = this.lHMeta.m_171324_("lHFoot");
		this.lHT0 = this.lHFoot.m_171324_("lHT0");
		this.lHT1 = this.lHFoot.m_171324_("lHT1");
		this.lHT2 = this.lHFoot.m_171324_("lHT2");
		this.lHT3 = this.lHFoot.m_171324_("lHT3");

		this.rFFore = this.f_170854_.m_171324_("rFFore");
		this.rFPaw = this.rFFore.m_171324_("rFPaw");
		this.rFT0 = this.rFPaw.m_171324_("rFT0");
		this.rFT1 = this.rFPaw.m_171324_("rFT1");
		this.rFT2 = this.rFPaw.m_171324_("rFT2");
		this.rFT3 = this.rFPaw.m_171324_("rFT3");
		this.rFElbow = this.rFFore.m_171324_("rFElbow");

		this.lFFore = this.f_170855_.m_171324_("lFFore");
		this.lFPaw = this.lFFore.m_171324_("lFPaw");
		this.lFT0 = this.lFPaw.m_171324_("lFT0");
		this.lFT1 = this.lFPaw.m_171324_("lFT1");
		this.lFT2 = this.lFPaw.m_171324_("lFT2");
		this.lFT3 = this.lFPaw.m_171324_("lFT3");
		this.lFElbow = this.lFFore.m_171324_("lFElbow");
	}

	/**
	 * The local named body is the mesh root and the local named root is the part called "body".
	 * Legs and head attach to the mesh root, while torso, tail and neck attach to "body".
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition md = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
		PartDefinition body = md.m_171576_();

		// This part has no cubes. All visible head geometry is built under body, neck and skull
		// instead.
		body.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 5.209F, -18.731F));

		// Offset 9 down from the mesh root. Moving f_103493_ moves torso, neck and tail together,
		// but not the legs.
		PartDefinition root = body.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 9.0F, 0.0F));

		// Four overlapping boxes form the torso. The first reaches forward to z -15.25, and the
		// second runs from z -3.5 back to 12.25 (-3.5 + 15.75).
		root.m_171599_("trunk", CubeListBuilder.m_171558_()
				.m_171514_(53, 0).m_171488_(-6.25F, -6.0F, -15.25F, 12.5F, 13.25F, 12.25F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-5.25F, -4.75F, -3.5F, 10.5F, 10.25F, 15.75F, new CubeDeformation(0.0F))
				.m_171514_(0, 46).m_171488_(-7.3125F, -3.0F, -13.625F, 14.625F, 7.5F, 8.375F, new CubeDeformation(0.0F))
				.m_171514_(78, 26).m_171488_(-6.8125F, -2.5F, 2.375F, 13.625F, 7.0F, 9.75F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// Each segment is placed 3.5 to 4.25 along its parent and tilted relative to it, so the
		// tilts add up down the chain: -0.5236 - 0.2793 - 0.0698 + 0.1745 + 0.2793 + 0.3491 leaves
		// the tip at -0.0698 from the body.
		PartDefinition tail = root.m_171599_("tail", CubeListBuilder.m_171558_()
				.m_171514_(0, 89).m_171488_(-2.0F, -1.75F, -1.0F, 4.0F, 3.5F, 6.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -1.4F, 11.2F, -0.5236F, 0.0F, 0.0F));
		PartDefinition tail2 = tail.m_171599_("tail2", CubeListBuilder.m_171558_()
				.m_171514_(21, 89).m_171488_(-1.75F, -1.625F, -1.0F, 3.5F, 3.25F, 6.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 4.25F, -0.2793F, 0.0F, 0.0F));
		PartDefinition tail3 = tail2.m_171599_("tail3", CubeListBuilder.m_171558_()
				.m_171514_(41, 89).m_171488_(-1.5F, -1.5F, -1.0F, 3.0F, 3.0F, 6.25F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 4.25F, -0.0698F, 0.0F, 0.0F));
		PartDefinition tail4 = tail3.m_171599_("tail4", CubeListBuilder.m_171558_()
				.m_171514_(83, 89).m_171488_(-1.375F, -1.25F, -1.0F, 2.75F, 2.5F, 6.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 4.0F, 0.1745F, 0.0F, 0.0F));
		PartDefinition tail5 = tail4.m_171599_("tail5", CubeListBuilder.m_171558_()
				.m_171514_(42, 99).m_171488_(-1.25F, -1.125F, -1.0F, 2.5F, 2.25F, 5.75F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 3.75F, 0.2793F, 0.0F, 0.0F));
		// tail6 has a second, slightly wider box starting at z 3.4375, near the end of its first
		// box.
		tail5.m_171599_("tail6", CubeListBuilder.m_171558_()
				.m_171514_(71, 99).m_171488_(-1.0F, -0.875F, -1.0F, 2.0F, 1.75F, 5.0F, new CubeDeformation(0.0F))
				.m_171514_(13, 107).m_171488_(-1.125F, -1.0F, 3.4375F, 2.25F, 2.25F, 3.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 3.5F, 0.3491F, 0.0F, 0.0F));

		// Mane and ruff pivots carry poses but no cubes in this layer.
		root.m_171599_("mane0", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, -4.25F, -11.5F, 1.85F, 0.0F, 0.0F));
		root.m_171599_("mane1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, -4.75F, -9.0F, 1.8151F, 0.0F, 0.0F));
		root.m_171599_("mane2", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, -4.25F, -6.5F, 1.7802F, 0.0F, 0.0F));
		root.m_171599_("mane3", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, -3.25F, -4.0F, 1.7453F, 0.0F, 0.0F));

		root.m_171599_("ruff0", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 4.0F, -14.25F, 0.3491F, 0.0F, 0.0F));
		root.m_171599_("ruff1", CubeListBuilder.m_171558_(), PartPose.m_171423_(2.25F, 3.0F, -14.0F, 0.4363F, 0.0F, -0.3491F));
		root.m_171599_("ruff2", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.25F, 3.0F, -14.0F, 0.4363F, 0.0F, 0.3491F));

		// The neck pitch of -0.2443 and the skull pitch of +0.2443 cancel, so at rest the skull is
		// level with the body part.
		PartDefinition neck = root.m_171599_("neck", CubeListBuilder.m_171558_()
				.m_171514_(0, 26).m_171488_(-4.5F, -5.125F, -7.25F, 9.0F, 10.375F, 9.25F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -2.0F, -13.2F, -0.2443F, 0.0F, 0.0F));

		PartDefinition skull = neck.m_171599_("skull", CubeListBuilder.m_171558_()
				.m_171514_(37, 26).m_171488_(-4.75F, -4.875F, -7.2F, 9.5F, 7.5F, 11.0F, new CubeDeformation(0.0F))
				.m_171514_(60, 89).m_171488_(-3.875F, -1.5F, -10.9F, 7.75F, 5.0F, 3.5F, new CubeDeformation(0.0F))
				.m_171514_(17, 77).m_171488_(-6.0F, -1.5F, -4.5F, 1.75F, 4.375F, 6.0F, new CubeDeformation(0.0F))
				.m_171514_(33, 77).m_171488_(4.25F, -1.5F, -4.5F, 1.75F, 4.375F, 6.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -0.4F, -5.8F, 0.2443F, 0.0F, 0.0F));

		// No rest rotation: m_6973_ overwrites this part's f_104203_ from gape every frame,
		// hinging 2 units down and 2.5 back inside the skull.
		skull.m_171599_("mandible", CubeListBuilder.m_171558_()
				.m_171514_(101, 89).m_171488_(-2.875F, 0.0F, -5.25F, 5.75F, 1.875F, 5.625F, new CubeDeformation(0.0F))
				.m_171514_(0, 107).m_171488_(-1.875F, -0.05F, -7.8F, 3.75F, 2.75F, 2.75F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 2.0F, -2.5F));

		// saberR starts near the muzzle at z -9, and saberR2 continues from 5.25 down it, angled a
		// further 0.2793, so the pair bends backward. The left pair mirrors this at x +2.5.
		PartDefinition saberR = skull.m_171599_("saberR", CubeListBuilder.m_171558_()
				.m_171514_(59, 99).m_171488_(-0.375F, -0.5F, -1.125F, 0.75F, 6.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-2.5F, 1.75F, -9.0F, -0.0698F, 0.0F, 0.0F));
		saberR.m_171599_("saberR2", CubeListBuilder.m_171558_()
				.m_171514_(111, 99).m_171488_(-0.3125F, -0.25F, -0.625F, 0.625F, 5.25F, 1.25F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 5.25F, 0.0F, 0.2793F, 0.0F, 0.0F));

		// The ears mirror each other at x ±4.25 with opposite third-axis angles of ±0.3142.
		skull.m_171599_("earR", CubeListBuilder.m_171558_().m_171514_(25, 107).m_171488_(-1.5F, -2.55F, -0.5F, 3.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-4.25F, -4.2F, 0.25F, -0.1396F, 0.0F, 0.3142F));
		skull.m_171599_("cheekR", CubeListBuilder.m_171558_(), PartPose.m_171423_(-4.5F, -0.5F, -3.75F, 1.2217F, 0.0F, 0.4887F));
		skull.m_171599_("cheekLowR", CubeListBuilder.m_171558_(), PartPose.m_171423_(-4.25F, 1.0F, -3.75F, 1.4835F, 0.0F, 0.384F));
		skull.m_171599_("cheekBackR", CubeListBuilder.m_171558_(), PartPose.m_171423_(-4.25F, -2.5F, -1.5F, 1.6581F, 0.0F, 0.6109F));

		PartDefinition saberL = skull.m_171599_("saberL", CubeListBuilder.m_171558_()
				.m_171514_(65, 99).m_171488_(-0.375F, -0.5F, -1.125F, 0.75F, 6.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(2.5F, 1.75F, -9.0F, -0.0698F, 0.0F, 0.0F));
		saberL.m_171599_("saberL2", CubeListBuilder.m_171558_()
				.m_171514_(115, 99).m_171488_(-0.3125F, -0.25F, -0.625F, 0.625F, 5.25F, 1.25F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 5.25F, 0.0F, 0.2793F, 0.0F, 0.0F));

		skull.m_171599_("earL", CubeListBuilder.m_171558_().m_171514_(33, 107).m_171488_(-1.5F, -2.55F, -0.5F, 3.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(4.25F, -4.2F, 0.25F, -0.1396F, 0.0F, -0.3142F));
		skull.m_171599_("cheekL", CubeListBuilder.m_171558_(), PartPose.m_171423_(4.5F, -0.5F, -3.75F, 1.2217F, 0.0F, -0.4887F));
		skull.m_171599_("cheekLowL", CubeListBuilder.m_171558_(), PartPose.m_171423_(4.25F, 1.0F, -3.75F, 1.4835F, 0.0F, -0.384F));
		skull.m_171599_("cheekBackL", CubeListBuilder.m_171558_(), PartPose.m_171423_(4.25F, -2.5F, -1.5F, 1.6581F, 0.0F, -0.6109F));

		// The eye box spans z -7.33 to -7.08, straddling the skull's front face at -7.2.
		skull.m_171599_("eyeR", CubeListBuilder.m_171558_().m_171514_(41, 107).m_171488_(-0.875F, -0.75F, -0.05F, 1.75F, 1.25F, 0.25F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-2.3F, -2.2F, -7.28F));
		skull.m_171599_("eyeLidR", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.3F, -3.05F, -7.096F, 0.0F, 0.0F, 0.3491F));
		skull.m_171599_("eyeL", CubeListBuilder.m_171558_().m_171514_(45, 107).m_171488_(-0.875F, -0.75F, -0.05F, 1.75F, 1.25F, 0.25F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(2.3F, -2.2F, -7.28F));
		skull.m_171599_("eyeLidL", CubeListBuilder.m_171558_(), PartPose.m_171423_(2.3F, -3.05F, -7.096F, 0.0F, 0.0F, -0.3491F));

		// The hind legs hang from the mesh root, not from "body", so body bob and pitch do not
		// carry them. The stalk block lowers them by the same lift separately.
		PartDefinition rHL = body.m_171599_("right_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.8F, 10.5F, 7.6F));
		// Rest angles down the hind leg are thigh -0.4939, shin +1.2793, meta -1.2036 and foot
		// +0.4182. They sum to 0, so at rest the foot is level.
		PartDefinition rHT = rHL.m_171599_("rHThigh", CubeListBuilder.m_171558_()
				.m_171514_(46, 46).m_171488_(-2.875F, -1.5F, -3.375F, 5.875F, 7.5F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.4939F, 0.0F, 0.0F));
		rHT.m_171599_("rHBreech", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 1.5F, 3.0F, 0.3491F, 0.0F, 0.0F));
		PartDefinition rHS = rHT.m_171599_("rHShin", CubeListBuilder.m_171558_()
				.m_171514_(104, 62).m_171488_(-2.125F, -0.75F, -2.125F, 4.25F, 7.5F, 4.25F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 5.9059F, 0.0F, 1.2793F, 0.0F, 0.0F));
		PartDefinition rHM = rHS.m_171599_("rHMeta", CubeListBuilder.m_171558_()
				.m_171514_(85, 99).m_171488_(-1.625F, -0.75F, -1.5F, 3.25F, 4.0F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 6.2225F, 0.0F, -1.2036F, 0.0F, 0.0F));
		PartDefinition rHF = rHM.m_171599_("rHFoot", CubeListBuilder.m_171558_()
				.m_171514_(0, 99).m_171488_(-2.375F, -0.565F, -3.375F, 4.75F, 1.75F, 5.75F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.9547F, 0.0F, 0.4182F, 0.0F, 0.0F));
		// Four toe pivots spread across the foot from x -1.625 to 1.625, with no cubes.
		rHF.m_171599_("rHT0", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.625F, 0.0F, -2.5F));
		rHF.m_171599_("rHT1", CubeListBuilder.m_171558_(), PartPose.m_171419_(-0.5F, 0.0F, -2.5F));
		rHF.m_171599_("rHT2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.5F, 0.0F, -2.5F));
		rHF.m_171599_("rHT3", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.625F, 0.0F, -2.5F));

		PartDefinition lHL = body.m_171599_("left_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.8F, 10.5F, 7.6F));
		PartDefinition lHT = lHL.m_171599_("lHThigh", CubeListBuilder.m_171558_()
				.m_171514_(74, 46).m_171488_(-3.0F, -1.5F, -3.375F, 5.875F, 7.5F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.4939F, 0.0F, 0.0F));
		lHT.m_171599_("lHBreech", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 1.5F, 3.0F, 0.3491F, 0.0F, 0.0F));
		PartDefinition lHS = lHT.m_171599_("lHShin", CubeListBuilder.m_171558_()
				.m_171514_(0, 77).m_171488_(-2.125F, -0.75F, -2.125F, 4.25F, 7.5F, 4.25F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 5.9059F, 0.0F, 1.2793F, 0.0F, 0.0F));
		PartDefinition lHM = lHS.m_171599_("lHMeta", CubeListBuilder.m_171558_()
				.m_171514_(98, 99).m_171488_(-1.625F, -0.75F, -1.5F, 3.25F, 4.0F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 6.2225F, 0.0F, -1.2036F, 0.0F, 0.0F));
		PartDefinition lHF = lHM.m_171599_("lHFoot", CubeListBuilder.m_171558_()
				.m_171514_(21, 99).m_171488_(-2.375F, -0.565F, -3.375F, 4.75F, 1.75F, 5.75F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.9547F, 0.0F, 0.4182F, 0.0F, 0.0F));
		lHF.m_171599_("lHT0", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.625F, 0.0F, -2.5F));
		lHF.m_171599_("lHT1", CubeListBuilder.m_171558_(), PartPose.m_171419_(-0.5F, 0.0F, -2.5F));
		lHF.m_171599_("lHT2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.5F, 0.0F, -2.5F));
		lHF.m_171599_("lHT3", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.625F, 0.0F, -2.5F));

		// The upper-leg box sits on the leg part itself, the forearm 5.6 below it and the paw 5.2
		// below that. With no rest angles the foreleg hangs straight.
		PartDefinition rFL = body.m_171599_("right_front_leg", CubeListBuilder.m_171558_()
				.m_171514_(0, 62).m_171488_(-2.875F, -1.5F, -3.75F, 6.375F, 7.25F, 7.5F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-4.3F, 12.0F, -9.4F));
		PartDefinition rFF = rFL.m_171599_("rFFore", CubeListBuilder.m_171558_()
				.m_171514_(56, 62).m_171488_(-3.0F, -0.5F, -3.0F, 6.0F, 5.5F, 6.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 5.6F, 0.3F));
		PartDefinition rFP = rFF.m_171599_("rFPaw", CubeListBuilder.m_171558_()
				.m_171514_(49, 77).m_171488_(-3.5F, -1.05F, -4.625F, 7.0F, 2.25F, 7.75F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 5.2F, 0.0F));
		rFP.m_171599_("rFT0", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.2F, 0.0F, -3.7F));
		rFP.m_171599_("rFT1", CubeListBuilder.m_171558_(), PartPose.m_171419_(-0.75F, 0.0F, -3.7F));
		rFP.m_171599_("rFT2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.75F, 0.0F, -3.7F));
		rFP.m_171599_("rFT3", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.2F, 0.0F, -3.7F));
		// The elbow pivot is a sibling of the paw under the forearm and has no cubes.
		rFF.m_171599_("rFElbow", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.5F, 2.0F, 0.6109F, 0.0F, 0.0F));

		PartDefinition lFL = body.m_171599_("left_front_leg", CubeListBuilder.m_171558_()
				.m_171514_(28, 62).m_171488_(-3.5F, -1.5F, -3.75F, 6.375F, 7.25F, 7.5F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(4.3F, 12.0F, -9.4F));
		PartDefinition lFF = lFL.m_171599_("lFFore", CubeListBuilder.m_171558_()
				.m_171514_(80, 62).m_171488_(-3.0F, -0.5F, -3.0F, 6.0F, 5.5F, 6.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 5.6F, 0.3F));
		PartDefinition lFP = lFF.m_171599_("lFPaw", CubeListBuilder.m_171558_()
				.m_171514_(79, 77).m_171488_(-3.5F, -1.05F, -4.625F, 7.0F, 2.25F, 7.75F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 5.2F, 0.0F));
		lFP.m_171599_("lFT0", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.2F, 0.0F, -3.7F));
		lFP.m_171599_("lFT1", CubeListBuilder.m_171558_(), PartPose.m_171419_(-0.75F, 0.0F, -3.7F));
		lFP.m_171599_("lFT2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.75F, 0.0F, -3.7F));
		lFP.m_171599_("lFT3", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.2F, 0.0F, -3.7F));
		lFF.m_171599_("lFElbow", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.5F, 2.0F, 0.6109F, 0.0F, 0.0F));

		return LayerDefinition.m_171565_(md, 128, 128);
	}

	/**
	 * Action phases are computed twice. The first pass only feeds the local jaw, stalk and leap,
	 * which the gait, crouch and leap blocks need. The second pass adds each action's own angles
	 * on top of that result.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// This runs before everything else. The many += edits below build on the pose left by it
		// and by the super call.
		RendererHelper.resetModelToDefaultPivots(this);
		// The base pass sets leg and head angles from the gait. The lines below scale the leg
		// angles and read the head angles.
		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

		float lutch = limbSwing * 0.6662F; // vanilla gait clock
		float amt = limbSwingAmount;
		// Local copies, so Math.max raises in the action blocks never change the public fields and
		// every frame starts again from them.
		float stalk = Mth.m_14036_(this.stalk, 0F, 1F);
		float leap = Mth.m_14036_(this.leap, 0F, 1F);
		float jaw = Mth.m_14036_(this.jaw, 0F, 1F);

		if (this.roar > 0F) {
			float t = Mth.m_14036_(this.roar, 0F, 1F);
			// Worked example: at t 0.1, o = smoothStep(0, 0.2, 0.1) = 0.5, so jaw is at least
			// 0.45. At t 0.9, o and hold are 1 and close is 0.5, giving 0.5. At t 1 it gives 0.
			float o = smoothStep(0F, 0.20F, t);     // jaw rips open
			float hold = smoothStep(0.20F, 0.30F, t);
			float scream = smoothStep(0.30F, 0.80F, t);
			float close = smoothStep(0.80F, 1.0F, t);
			jaw = Math.max(jaw, 0.9F * o + 0.1F * hold - 1.0F * close);
		}

		if (this.saberBite > 0F) {
			float t = Mth.m_14036_(this.saberBite, 0F, 1F);
			float o = smoothStep(0F, 0.30F, t);
			float seat = smoothStep(0.30F, 0.40F, t);
			float bear = smoothStep(0.40F, 0.48F, t);
			float clamp = smoothStep(0.48F, 0.70F, t);
			float release = smoothStep(0.70F, 1.0F, t);
			// The jaw opens over t 0..0.3, stays at 1 until 0.4, and shuts between 0.4 and 0.48.
			jaw = Math.max(jaw, 1.0F * o - 1.0F * bear);
		}

		if (this.clawRake > 0F) {
			float t = Mth.m_14036_(this.clawRake, 0F, 1F);
			float reach = smoothStep(0F, 0.30F, t);
			float rake = smoothStep(0.30F, 0.45F, t);
			float drag = smoothStep(0.45F, 0.60F, t);
			float recover = smoothStep(0.60F, 1.0F, t);
			// The weights sum to 0 at t 1 (0.5 + 0.1 - 0.2 - 0.4), so the jaw contribution ends
			// closed.
			jaw = Math.max(jaw, 0.5F * reach + 0.1F * rake - 0.2F * drag - 0.4F * recover);
		}

		// Pounce: crouch, spring into the leap, then come down and land
		if (this.pounce > 0F) {
			float t = Mth.m_14036_(this.pounce, 0F, 1F);
			float cock = smoothStep(0F, 0.12F, t);
			float stalkPh = smoothStep(0.12F, 0.22F, t);
			float bite = smoothStep(0.22F, 0.65F, t);
			float launch = smoothStep(0.65F, 0.78F, t);
			float air = smoothStep(0.78F, 0.90F, t);
			float thud = smoothStep(0.90F, 1.0F, t);
			// The crouch rises over t 0..0.12 and falls over 0.12..0.22 as leap rises over the
			// same span. Leap then holds until 0.65 and falls by 0.78.
			stalk = Math.max(stalk, 1.0F * cock - 1.0F * stalkPh);
			leap = Math.max(leap, 1.0F * stalkPh - 1.0F * launch);
			// The jaw reaches 1.0 by t 0.65, falls to 0.6 after the air phase, and returns to 0 at
			// t 1.
			jaw = Math.max(jaw, 0.6F * stalkPh + 0.4F * bite - 0.4F * air - 0.6F * thud);
		}

		// Throat hold: crouched with the jaw clamped, released from 0.92
		if (this.throatHold > 0F) {
			float t = Mth.m_14036_(this.throatHold, 0F, 1F);
			float app = smoothStep(0F, 0.08F, t);
			float crouch = smoothStep(0.08F, 0.92F, t);
			float launch = smoothStep(0.92F, 1.0F, t);
			// Full crouch holds from t 0.08 to 0.92 with the jaw at 0.4. Both fall back to 0 over
			// the last 0.08.
			stalk = Math.max(stalk, 1.0F * app - 1.0F * launch);
			jaw = Math.max(jaw, 0.4F * app - 0.4F * launch);
		}

		boolean sprinting = entity.m_20142_();
		// fCh is strictly 0 or 1, so every walk/gallop blend below switches in a single frame with
		// no transition.
		float fCh = sprinting ? 1.0F : 0.0F;

		// The yaw is split so neck and skull together turn by the full head yaw. With head yaw
		// 1.0, headYaw clamps to 0.6, the neck gets 0.3 and the skull 1.0 - 0.3 = 0.7.
		float headYaw = Mth.m_14036_(this.f_103492_.f_104204_, -0.60F, 0.60F);
		this.neck.f_104204_ = headYaw * 0.5F;
		this.skull.f_104204_ = this.f_103492_.f_104204_ - headYaw * 0.5F;
		// The neck takes 0.4 of head pitch plus a slow idle wave on ageInTicks scaled by 0.02.
		this.neck.f_104203_ += this.f_103492_.f_104203_ * 0.4F + Mth.m_14031_(ageInTicks * 0.05F) * 0.02F;
		this.skull.f_104203_ += this.f_103492_.f_104203_ * 0.4F;

		float gallop = lutch * RUN_RATE;
		float swingF = Mth.m_14089_(gallop) * RUN_AMP * amt;
		// Both front legs share swingF and both hinds share swingH, with the hinds half a cycle
		// (π) behind the fronts.
		float swingH = Mth.m_14089_(gallop + 3.1415927F) * RUN_AMP * amt;
		// Walking with no stalk gives calm 0.45, and full stalk gives 0.45 * 0.2 = 0.09. Sprinting
		// gives 0, so swingF and swingH replace the base angles entirely.
		float calm = WALK_K * (1.0F - fCh) * (1.0F - stalk * 0.8F);
		this.f_170854_.f_104203_ = this.f_170854_.f_104203_ * calm + fCh * swingF;
		this.f_170855_.f_104203_ = this.f_170855_.f_104203_ * calm + fCh * swingF;
		this.f_170852_.f_104203_ = this.f_170852_.f_104203_ * calm + fCh * swingH;
		this.f_170853_.f_104203_ = this.f_170853_.f_104203_ * calm + fCh * swingH;

		// At full stalk the lower-limb folds vanish whatever the speed.
		float moving = amt * (1.0F - stalk);
		// Math.max(0, ...) keeps one half of each wave, so a limb folds during half the stride and
		// stays straight otherwise. Walking uses opposite halves for the two forelegs. Galloping
		// uses the same half for both fronts and the opposite half for both hinds.
		float fore1 = (Math.max(0.0F, -Mth.m_14031_(lutch)) * (1.0F - fCh) + Math.max(0.0F, Mth.m_14031_(gallop)) * fCh) * moving;
		float fore2 = (Math.max(0.0F, Mth.m_14031_(lutch)) * (1.0F - fCh) + Math.max(0.0F, Mth.m_14031_(gallop)) * fCh) * moving;
		float hind1 = (Math.max(0.0F, Mth.m_14031_(lutch)) * (1.0F - fCh) + Math.max(0.0F, -Mth.m_14031_(gallop)) * fCh) * moving;
		float hind2 = (Math.max(0.0F, -Mth.m_14031_(lutch)) * (1.0F - fCh) + Math.max(0.0F, -Mth.m_14031_(gallop)) * fCh) * moving;

		// The forearms are assigned rather than added, since their rest angle is 0. The shins add
		// to their rest angle of 1.2793.
		this.rFFore.f_104203_ = fore1 * FOLD_F;
		this.lFFore.f_104203_ = fore2 * FOLD_F;
		this.rHShin.f_104203_ += hind1 * FOLD_H;
		this.lHShin.f_104203_ += hind2 * FOLD_H;

		// Body pitch and bob act only while sprinting. Walking instead adds a slight f_104205_
		// sway of 0.03 scaled by limbSwingAmount.
		this.f_103493_.f_104203_ = Mth.m_14031_(gallop) * ARCH * amt * fCh;
		this.f_103493_.f_104201_ -= Mth.m_14154_(Mth.m_14031_(gallop)) * BOB * amt * fCh;
		// Removing 0.7 of the body pitch from the neck keeps the head steadier than the torso
		// during the gallop.
		this.neck.f_104203_ -= this.f_103493_.f_104203_ * 0.7F;
		this.f_103493_.f_104205_ = Mth.m_14031_(lutch) * 0.03F * amt * (1.0F - fCh);

		// Full stalk moves the body part and all four leg parts by 4 each. The legs need the same
		// amount themselves because they do not hang from the body.
		float lift = stalk * STALK_DROP;
		this.f_103493_.f_104201_ += lift;
		this.f_170854_.f_104201_ += lift;
		this.f_170855_.f_104201_ += lift;
		this.f_170852_.f_104201_ += lift;
		this.f_170853_.f_104201_ += lift;
		this.f_170854_.f_104203_ += stalk * STALK_UPPER;
		this.f_170855_.f_104203_ += stalk * STALK_UPPER;
		// At stalk 0.5 the forearm is half its gait fold plus 0.5 * STALK_FORE, about -0.889.
		this.rFFore.f_104203_ = this.rFFore.f_104203_ * (1.0F - stalk) + stalk * STALK_FORE;
		this.lFFore.f_104203_ = this.lFFore.f_104203_ * (1.0F - stalk) + stalk * STALK_FORE;
		this.rHThigh.f_104203_ += stalk * STALK_THIGH;
		this.lHThigh.f_104203_ += stalk * STALK_THIGH;
		this.rHShin.f_104203_ += stalk * STALK_SHIN;
		this.lHShin.f_104203_ += stalk * STALK_SHIN;
		this.rHMeta.f_104203_ += stalk * STALK_META;
		this.lHMeta.f_104203_ += stalk * STALK_META;
		this.neck.f_104203_ += stalk * STALK_NECK;
		this.skull.f_104203_ -= stalk * STALK_NECK * 0.8F;

		// The leap block runs after the crouch, so its blends start from the crouched angles. At
		// leap 1 the shoulders end exactly at LEAP_FRONT and the forearms at 0.
		this.f_103493_.f_104203_ -= leap * LEAP_PITCH;
		this.f_170854_.f_104203_ = this.f_170854_.f_104203_ * (1.0F - leap) + leap * LEAP_FRONT;
		this.f_170855_.f_104203_ = this.f_170855_.f_104203_ * (1.0F - leap) + leap * LEAP_FRONT;
		this.rFFore.f_104203_ *= (1.0F - leap);
		this.lFFore.f_104203_ *= (1.0F - leap);
		this.f_170852_.f_104203_ = this.f_170852_.f_104203_ * (1.0F - leap) + leap * LEAP_HIND;
		this.f_170853_.f_104203_ = this.f_170853_.f_104203_ * (1.0F - leap) + leap * LEAP_HIND;
		this.rHShin.f_104203_ += leap * LEAP_SHIN;
		this.lHShin.f_104203_ += leap * LEAP_SHIN;

		// Two trunk factors start from 1.0 and follow the same slow breathe wave, the second at
		// 1.5 times the depth.
		float breathe = Mth.m_14031_(ageInTicks * 0.08F);
		this.trunk.f_233553_ = 1.0F + breathe * 0.012F;
		this.trunk.f_233554_ = 1.0F + breathe * 0.018F;

		// Only the part of each wave above 0.85 (0.90 for the third) passes, so the ears twitch
		// briefly and rest at other times. The different rates keep the twitches out of step.
		this.earR.f_104205_ += Math.max(0.0F, Mth.m_14031_(ageInTicks * 0.11F) - 0.85F) * 3.0F;
		this.earL.f_104205_ -= Math.max(0.0F, Mth.m_14031_(ageInTicks * 0.13F + 2.0F) - 0.85F) * 3.0F;
		this.earR.f_104203_ -= Math.max(0.0F, Mth.m_14031_(ageInTicks * 0.07F + 1.0F) - 0.90F) * 2.5F;

		this.tail2.f_104204_ += Mth.m_14031_(ageInTicks * 0.06F - 0.4F) * 0.08F;
		this.tail4.f_104204_ += Mth.m_14031_(ageInTicks * 0.06F - 1.2F) * 0.08F;
		// The tail tip flicks only while its wave is above 0.6.
		this.tail6.f_104203_ += Math.max(0.0F, Mth.m_14031_(ageInTicks * 0.23F) - 0.6F) * 0.50F;

		// The idle yawn counts only above 0.94 and is tripled, so it is rare and brief. Otherwise
		// the action-driven jaw decides.
		float gape = Math.max(jaw, Math.max(0.0F, Mth.m_14031_(ageInTicks * 0.031F) - 0.94F) * 3.0F);

		// The roar weights on each angle sum to 0 at t 1, so the pose returns to rest when the
		// roar ends. For example, neck -0.6632 - 0.1047 + 0.0698 + 0.6981 = 0.
		if (this.roar > 0F) {
			float t = Mth.m_14036_(this.roar, 0F, 1F);
			float o = smoothStep(0F, 0.20F, t);
			float hold = smoothStep(0.20F, 0.30F, t);
			float scream = smoothStep(0.30F, 0.80F, t);
			float close = smoothStep(0.80F, 1.0F, t);
			// gate is 0 before the jaw opens and after it closes, so the skull shake and tail lash
			// run only while the mouth is open.
			float gate = o * (1.0F - close);
			this.neck.f_104203_ += -0.6632F * o + -0.1047F * hold + 0.0698F * scream + 0.6981F * close;
			this.skull.f_104203_ += -0.2094F * o + -0.0698F * hold + 0.0349F * scream + 0.2443F * close;
			this.f_103493_.f_104203_ += -0.0873F * o + -0.0349F * hold + 0.0175F * scream + 0.1047F * close;
			this.f_170854_.f_104205_ += 0.1396F * o + 0.0349F * hold - 0.1745F * close;
			this.f_170855_.f_104205_ += -0.1396F * o + -0.0349F * hold + 0.1745F * close;
			this.tail.f_104203_ += 0.3491F * o + 0.1047F * hold - 0.0698F * scream + -0.384F * close;
			this.skull.f_104205_ += Mth.m_14031_(ageInTicks * 1.9F) * 0.05F * gate;
			this.tail.f_104204_ += Mth.m_14031_(ageInTicks * 0.9F) * 0.35F * gate;
		}

		if (this.saberBite > 0F) {
			float t = Mth.m_14036_(this.saberBite, 0F, 1F);
			float o = smoothStep(0F, 0.30F, t);
			float seat = smoothStep(0.30F, 0.40F, t);
			float bear = smoothStep(0.40F, 0.48F, t);
			float clamp = smoothStep(0.48F, 0.70F, t);
			float release = smoothStep(0.70F, 1.0F, t);
			// The weights on each channel sum to 0 at t 1. The neck also shifts on f_104202_ by
			// 1.5 - 4.5 + 1.5 + 1.5 = 0, moving toward and back from the bite.
			this.neck.f_104203_ += -0.5236F * o + 0.9425F * seat + -0.2094F * clamp + -0.2094F * release;
			this.skull.f_104203_ += -0.4189F * o + 0.7679F * seat + -0.1745F * clamp + -0.1745F * release;
			this.neck.f_104202_ += 1.5F * o - 4.5F * seat + 1.5F * clamp + 1.5F * release;
			this.f_103493_.f_104203_ += -0.0698F * o + 0.1571F * seat + -0.0524F * clamp + -0.0349F * release;
			this.f_170854_.f_104203_ += -0.1396F * seat + 0.0698F * clamp + 0.0698F * release;
			this.f_170855_.f_104203_ += -0.1396F * seat + 0.0698F * clamp + 0.0698F * release;
		}

		if (this.clawRake > 0F) {
			float t = Mth.m_14036_(this.clawRake, 0F, 1F);
			float reach = smoothStep(0F, 0.30F, t);
			float rake = smoothStep(0.30F, 0.45F, t);
			float drag = smoothStep(0.45F, 0.60F, t);
			float recover = smoothStep(0.60F, 1.0F, t);
			// Every channel's weights sum to 0 at t 1: for example, shoulder -1.2217 + 0.1745 +
			// 0.3491 + 0.6981 = 0. The right shoulder moves 3 on f_104201_ during the reach and
			// the left 2.5.
			this.f_103493_.f_104203_ += -0.1745F * reach + 0.0175F * drag + 0.1571F * recover;
			this.f_103493_.f_104201_ += -1.0F * reach + 1.0F * recover;
			this.f_170854_.f_104201_ += -3.0F * reach + 3.0F * recover;
			this.f_170855_.f_104201_ += -2.5F * reach + 2.5F * recover;
			this.f_170854_.f_104203_ += -1.2217F * reach + 0.1745F * rake + 0.3491F * drag + 0.6981F * recover;
			this.f_170854_.f_104205_ += 0.6981F * reach + -1.309F * rake + -0.1745F * drag + 0.7854F * recover;
			this.rFFore.f_104203_ += 0.6981F * reach + -0.6981F * rake + 0.1745F * drag + -0.1745F * recover;
			this.f_170855_.f_104203_ += -0.3491F * reach + 0.0873F * drag + 0.2618F * recover;
			this.lFFore.f_104203_ += 1.0472F * reach + -0.1745F * drag + -0.8727F * recover;
			this.neck.f_104204_ += -0.1745F * reach + 0.4363F * rake + -0.2618F * recover;
			this.neck.f_104203_ += -0.1745F * reach + 0.0873F * rake + 0.0873F * recover;
			this.tail.f_104203_ += 0.2094F * reach + -0.0349F * drag + -0.1745F * recover;
		}

		if (this.evasiveLeap > 0F) {
			// Anticipation 0..0.20, apex 0.20..0.50, reach 0.50..0.80, land 0.80..1.0
			float t = Mth.m_14036_(this.evasiveLeap, 0F, 1F);
			// Each channel's four weights again sum to 0 at t 1: for example, body height 1.5 -
			// 2.5 + 1.5 - 0.5 = 0.
			float antic = smoothStep(0F, 0.20F, t);
			float apex = smoothStep(0.20F, 0.50F, t);
			float reach = smoothStep(0.50F, 0.80F, t);
			float land = smoothStep(0.80F, 1.0F, t);
			this.f_103493_.f_104203_ += 0.1396F * antic + -0.384F * apex + 0.1396F * reach + 0.1047F * land;
			this.f_103493_.f_104201_ += 1.5F * antic + -2.5F * apex + 1.5F * reach + -0.5F * land;
			this.f_170854_.f_104203_ += 0.1745F * antic + -0.6981F * apex + 0.2618F * reach + 0.2618F * land;
			this.f_170855_.f_104203_ += 0.1745F * antic + -0.6981F * apex + 0.2618F * reach + 0.2618F * land;
			this.rFFore.f_104203_ += 0.3491F * antic + 0.8727F * apex + -0.6981F * reach + -0.5236F * land;
			this.lFFore.f_104203_ += 0.3491F * antic + 0.8727F * apex + -0.6981F * reach + -0.5236F * land;
			this.f_170852_.f_104203_ += -0.2618F * antic + 0.6981F * apex + -0.2618F * reach + -0.1745F * land;
			this.f_170853_.f_104203_ += -0.2618F * antic + 0.6981F * apex + -0.2618F * reach + -0.1745F * land;
			this.neck.f_104203_ += 0.1745F * antic + 0.1047F * apex + -0.1396F * reach + -0.1396F * land;
			this.tail.f_104203_ += 0.3491F * apex + -0.1745F * reach + -0.1745F * land;
		}

		if (this.pounce > 0F) {
			// cock 0..0.12, stalk 0.12..0.22, bite 0.22..0.65, launch 0.65..0.78,
			// air 0.78..0.90, thud 0.90..1.0
			float t = Mth.m_14036_(this.pounce, 0F, 1F);
			// Only the leg, body and neck angles are layered here. The crouch, leap and jaw came
			// from the first pounce pass.
			float cock = smoothStep(0F, 0.12F, t);
			float stalkPh = smoothStep(0.12F, 0.22F, t);
			float bite = smoothStep(0.22F, 0.65F, t);
			float launch = smoothStep(0.65F, 0.78F, t);
			float air = smoothStep(0.78F, 0.90F, t);
			float thud = smoothStep(0.90F, 1.0F, t);

			// The shoulder weights sum to 0 (-0.1745 - 0.6109 + 0.2618 + 0.5236), as do their
			// third-axis weights. The body height weights do too: 2.5 - 0.5 - 2.0 = 0.
			this.f_170854_.f_104203_ += -0.1745F * bite + -0.6109F * launch + 0.2618F * air + 0.5236F * thud;
			this.f_170855_.f_104203_ += -0.1745F * bite + -0.6109F * launch + 0.2618F * air + 0.5236F * thud;
			this.f_170854_.f_104205_ += 0.1745F * bite + 0.2618F * launch + -0.1745F * air + -0.2618F * thud;
			this.f_170855_.f_104205_ += -0.1745F * bite + -0.2618F * launch + 0.1745F * air + 0.2618F * thud;

			// Body weight
			this.f_103493_.f_104201_ += 2.5F * launch + -0.5F * air + -2.0F * thud;
			this.f_103493_.f_104203_ += 0.1396F * launch + -0.0524F * air + -0.0873F * thud;
			this.neck.f_104203_ += 0.1396F * launch + -0.0349F * air + -0.1047F * thud;
		}

		if (this.throatHold > 0F) {
			float t = Mth.m_14036_(this.throatHold, 0F, 1F);
			float app = smoothStep(0F, 0.08F, t);
			float crouch = smoothStep(0.08F, 0.92F, t);
			float launch = smoothStep(0.92F, 1.0F, t);
			// gate is 1 between the approach and the release and 0 outside them, so the gnash
			// pulses and tail swish fade with the hold.
			float gate = app * (1.0F - launch);

			// The approach and release weights are equal and opposite, so these offsets return to
			// 0 at t 1.
			this.neck.f_104203_ += -0.0698F * app + 0.0698F * launch;
			this.skull.f_104203_ += 0.0698F * app + -0.0698F * launch;
			this.f_170854_.f_104203_ += -0.2094F * app + 0.2094F * launch;
			this.f_170855_.f_104203_ += -0.2094F * app + 0.2094F * launch;

			// six clamp pulses over the hold, tail swish continuous
			float latch = this.throatHold * 6.0F;
			// latch reads the raw throatHold rather than the clamped t and grows by 6 over the
			// hold. gnash subtracts m_14143_ of latch from it.
			float gnash = latch - Mth.m_14143_(latch);
			// The neck nod uses gnash * π and the skull yaw gnash * 2π, so within each pulse the
			// skull wobble runs at twice the rate of the nod.
			this.neck.f_104203_ -= Mth.m_14031_(gnash * 3.1415927F) * 0.14F * gate;
			this.skull.f_104204_ += Mth.m_14031_(gnash * 6.2831855F) * 0.18F * gate;
			this.tail.f_104204_ += Mth.m_14031_(ageInTicks * 0.5F) * 0.30F * gate;
		}

		// counter the leg chain so paws and feet stay level; -0.6638 = STALK_THIGH + STALK_SHIN + STALK_META
		float standing = 1.0F - leap;
		// The paw takes the negative sum of the shoulder and forearm angles. With shoulder 0.3 and
		// forearm 0.2 the paw gets -0.5, so the chain nets 0 and the paw stays flat.
		this.rFPaw.f_104203_ = -(this.f_170854_.f_104203_ + this.rFFore.f_104203_) * standing;
		this.lFPaw.f_104203_ = -(this.f_170855_.f_104203_ + this.lFFore.f_104203_) * standing;
		// The foot starts from its own current angle (0.4182 at rest) and subtracts the hip angle,
		// the fold it just gained and the stalk sum. Leap adds LEAP_TOES as standing fades.
		this.rHFoot.f_104203_ = this.rHFoot.f_104203_ - (this.f_170852_.f_104203_ + hind1 * FOLD_H + stalk * -0.6638F) * standing + leap * LEAP_TOES;
		this.lHFoot.f_104203_ = this.lHFoot.f_104203_ - (this.f_170853_.f_104203_ + hind2 * FOLD_H + stalk * -0.6638F) * standing + leap * LEAP_TOES;

		// The walk-cycle sway uses the same gait clock as the legs, so the tail swings in step
		// with the stride.
		float sway = -Mth.m_14089_(lutch) * TAIL_SWAY * amt;
		this.tail.f_104204_ = sway + Mth.m_14031_(ageInTicks * 0.06F) * 0.06F;
		// The lifts are additive: sprinting adds 0.35, full leap 0.55 and full stalk 0.45, so
		// sprinting at full stalk gives 0.8.
		this.tail.f_104203_ += fCh * 0.35F + leap * 0.55F + stalk * 0.45F;
		this.tail2.f_104203_ += fCh * 0.15F + leap * 0.30F;

		// Phase offsets step by -0.4 per segment: tail2 -0.4, tail3 -0.8, tail4 -1.2, tail5 -1.6,
		// tail6 -2.4. The slow wave therefore travels down the tail.
		this.tail3.f_104204_ = Mth.m_14031_(ageInTicks * 0.06F - 0.8F) * 0.06F;
		this.tail5.f_104204_ = Mth.m_14031_(ageInTicks * 0.06F - 1.6F) * 0.08F;
		// The faster tip flick on tail6 is scaled by stalk, so it appears only while crouched.
		this.tail6.f_104204_ = Mth.m_14031_(ageInTicks * 0.35F) * 0.2F * stalk + Mth.m_14031_(ageInTicks * 0.06F - 2.4F) * 0.10F;

		// While f_102608_ is above 0, the neck moves by swipe * 3 on f_104202_ and pitches by up
		// to 0.25 times swipe.
		if (this.f_102608_ > 0.0F) {
			float swipe = Mth.m_14031_(this.f_102608_ * 3.1415927F);
			this.neck.f_104202_ -= swipe * 3.0F;
			this.neck.f_104203_ += swipe * 0.25F;
			// The gape wave runs at 1.4 times the swipe rate and can only raise gape, never lower
			// it.
			gape = Math.max(gape, Mth.m_14031_(this.f_102608_ * 3.1415927F * 1.4F));
		}
		// Negative gape is cut to 0 so the mandible never swings past its rest angle.
		this.mandible.f_104203_ = Math.max(0.0F, gape) * JAW_OPEN;

		// This runs last so it sees the final skull, body and neck angles from every block above.
		UprightTurn.level(this.skull, this.f_103493_, this.neck);
	}

	/**
	 * Callers must pass edge1 > edge0, and every call here does. Worked example: smoothStep(0.2,
	 * 0.3, 0.25) gives f 0.5 and returns 0.25 * 2 = 0.5. Values outside the edges give 0 or 1.
	 */
	private static float smoothStep(float edge0, float edge1, float x) {
		float f = Mth.m_14036_((x - edge0) / (edge1 - edge0), 0.0F, 1.0F);
		return f * f * (3.0F - 2.0F * f);
	}

	/**
	 * Only the six top-level parts are rendered. Every other part is drawn through its parent.
	 */
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		this.f_103492_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.f_103493_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.f_170852_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.f_170853_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.f_170854_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.f_170855_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}

	// Held items are placed at the muzzle.
	public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
		// Applies the body, neck and skull transforms in parent-to-child order, as in the part
		// tree, so the stack ends in skull space and an item follows torso and head but not the
		// legs. It then offsets 0.12 and -0.5 and rotates by 90 and 260 degrees. arm is not read,
		// so both sides get the same placement.
		this.f_103493_.m_104299_(poseStack);
		this.neck.m_104299_(poseStack);
		this.skull.m_104299_(poseStack);
		poseStack.m_85837_(0.0D, 0.12D, -0.50D);
		poseStack.m_252781_(Axis.f_252403_.m_252977_(90.0F));
		poseStack.m_252781_(Axis.f_252529_.m_252977_(260.0F));
	}

	/**
	 * Returns f_103492_, the part whose yaw and pitch m_6973_ splits between neck and skull.
	 */
	public ModelPart m_5585_() {
		return this.f_103492_;
	}

}

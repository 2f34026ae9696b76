/*
 * Builds and animates a humanoid morph whose lower body is a tail block followed by seven body
 * rings laid back to back along z, six of them carrying small leg or tuft cubes. createBodyLayer
 * defines the mesh whose named parts the constructor looks up. Each frame the animation method
 * passes the model and entity to CaterpillarPose, then reads the public silkSpit, silkWrap,
 * nettleHairs and run fields to drive a travelling lift wave, a slow breathing scale and a
 * hair-driven sway across the rings. Rendering draws the humanoid parts, the tail and, unless
 * chained is set, the rings, then any arm coating for the entity kept from the last animation
 * call; renderRing lets other code draw one ring at a time.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.inomissing.client.CaterpillarPose;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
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
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

public class CaterpillarHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing","mushi_mushi_caterpillar_heavy"), "main");
	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing","textures/models/morphs/mushi_mushi_caterpillar_heavy.png");

	public static final float SCALE = 1.0F;
	public static final float ARM_OUT = 1.3F;

	/**
	 * Offsets 0 to 36 in steps of 6, the same spacing as the ring pivots in createBodyLayer, which
	 * sit at ANCHOR_Z plus AXIS times the ring index.
	 */
	public static final float[] RING_AT = { 0, 6, 12, 18, 24, 30, 36 };
	/**
	 * Pivot height shared by every ring in createBodyLayer; renderRing subtracts it so a ring is
	 * drawn relative to this row.
	 */
	public static final float ANCHOR_Y = 18.0F;
	public static final float ANCHOR_Z = 4.0F;
	/**
	 * Depth of each ring cube along z, so also the spacing between ring pivots; the animation
	 * divides height differences by it to get a tilt.
	 */
	public static final float AXIS = 6.0F;

	/**
	 * Animation inputs read after CaterpillarPose.read and CaterpillarPose.pose have been given
	 * this model; silkSpit, nettleHairs and run are used as 0 to 1 progress values by the
	 * smoothStep and bump windows below.
	 */
	public float silkSpit = 0.0F;
	public float silkWrap = 0.0F;
	public float nettleHairs = 0.0F;
	public float run = 0.0F;
	/**
	 * When true the render method leaves out all seven rings, so they are drawn only by whoever
	 * calls renderRing.
	 */
	public boolean chained = false;
	/**
	 * Written at the end of every animation call; with the shown code it is always set to 1.
	 */
	public float squeeze = 1.0F;

	private final ModelPart cTail;
	private final ModelPart cRing0;
	private final ModelPart cRing1;
	private final ModelPart cRing2;
	private final ModelPart cRing3;
	private final ModelPart cRing4;
	private final ModelPart cRing5;
	private final ModelPart cRing6;
	private final ModelPart cChest;
	private final ModelPart cArmRootL;
	private final ModelPart cForearmL;
	private final ModelPart cTuftL;
	private final ModelPart cArmRootR;
	private final ModelPart cForearmR;
	private final ModelPart cTuftR;
	private final ModelPart cBaseLegL;
	private final ModelPart cBaseLegR;
	private final ModelPart cRing1TuftL;
	private final ModelPart cRing1TuftR;
	private final ModelPart cRing2LegL;
	private final ModelPart cRing2LegR;
	private final ModelPart cRing3LegL;
	private final ModelPart cRing3LegR;
	private final ModelPart cRing3TuftL;
	private final ModelPart cRing3TuftR;
	private final ModelPart cRing4LegL;
	private final ModelPart cRing4LegR;
	private final ModelPart cRing5LegL;
	private final ModelPart cRing5LegR;
	private final ModelPart cRing5TuftL;
	private final ModelPart cRing5TuftR;
	private final ModelPart cRing6LegL;
	private final ModelPart cRing6LegR;
	/**
	 * Holds the rings in order 0 to 6, so an index passed to renderRing matches the ring number
	 * and the z offset used in the animation.
	 */
	private final ModelPart[] rings;

	/**
	 * Set on each animation call and read at render time to find the main arm for coating; null
	 * until the first animation call.
	 */
	private LivingEntity renderedEntity;

	/**
	 * Children are looked up with the same nesting createBodyLayer builds: the chest under the
	 * body part, each arm root under its humanoid arm, forearm and tuft under that, base legs
	 * under the tail and ring legs and tufts under their ring. A mesh without one of these names
	 * fails here.
	 */
	public CaterpillarHeavyModel(ModelPart root) {
		super(root);
		this.cTail = root.m_171324_("cTail");
		this.cRing0 = root.m_171324_("cRing0");
		this.cRing1 = root.m_171324_("cRing1");
		this.cRing2 = root.m_171324_("cRing2");
		this.cRing3 = root.m_171324_("cRing3");
		this.cRing4 = root.m_171324_("cRing4");
		this.cRing5 = root.m_171324_("cRing5");
		this.cRing6 = root.m_171324_("cRing6");
		this.cChest = this.f_102810_.m_171324_("cChest");
		this.cArmRootL = this.f_102812_.m_171324_("cArmRootL");
		this.cForearmL = this.cArmRootL.m_171324_("cForearmL");
		this.cTuftL = this.cForearmL.m_171324_("cTuftL");
		this.cArmRootR = this.f_102811_.m_171324_("cArmRootR");
		this.cForearmR = this.cArmRootR.m_171324_("cForearmR");
		this.cTuftR = this.cForearmR.m_171324_("cTuftR");
		this.cBaseLegL = this.cTail.m_171324_("cBaseLegL");
		this.cBaseLegR = this.cTail.m_171324_("cBaseLegR");
		this.cRing1TuftL = this.cRing1.m_171324_("cRing1TuftL");
		this.cRing1TuftR = this.cRing1.m_171324_("cRing1TuftR");
		this.cRing2LegL = this.cRing2.m_171324_("cRing2LegL");
		this.cRing2LegR = this.cRing2.m_171324_("cRing2LegR");
		this.cRing3LegL = this.cRing3.m_171324_("cRing3LegL");
		this.cRing3LegR = this.cRing3.m_171324_("cRing3LegR");
		this.cRing3TuftL = this.cRing3.m_171324_("cRing3TuftL");
		this.cRing3TuftR = this.cRing3.m_171324_("cRing3TuftR");
		this.cRing4LegL = this.cRing4.m_171324_("cRing4LegL");
		this.cRing4LegR = this.cRing4.m_171324_("cRing4LegR");
		this.cRing5LegL = this.cRing5.m_171324_("cRing5LegL");
		this.cRing5LegR = this.cRing5.m_171324_("cRing5LegR");
		this.cRing5TuftL = this.cRing5.m_171324_("cRing5TuftL");
		this.cRing5TuftR = this.cRing5.m_171324_("cRing5TuftR");
		this.cRing6LegL = this.cRing6.m_171324_("cRing6LegL");
		this.cRing6LegR = this.cRing6.m_171324_("cRing6LegR");
		this.rings = new ModelPart[]{ this.cRing0, this.cRing1, this.cRing2, this.cRing3, this.cRing4, this.cRing5, this.cRing6 };
	}

	public static LayerDefinition createBodyLayer() {
		// Starts from the stock humanoid mesh and then replaces its head, body, arms and legs with
		// empty parts at the usual pivots, so only the cubes added below are drawn.
		MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
		PartDefinition partdefinition = meshdefinition.m_171576_();
		PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// Three stacked cubes fill the torso from y -1 to 12 (-1 to 4, 4 to 8, 8 to 12); the
		// lowest is inflated 0.2 in y.
		PartDefinition cChest = body.m_171599_("cChest", CubeListBuilder.m_171558_().m_171514_(24, 34).m_171488_(-5.0F, -1.0F, -3.0F, 10.0F, 5.0F, 6.0F, new CubeDeformation(0.0F)).m_171514_(88, 34).m_171488_(-4.5F, 4.0F, -2.5F, 9.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)).m_171514_(56, 34).m_171488_(-5.0F, 8.0F, -3.0F, 10.0F, 4.0F, 6.0F, new CubeDeformation(0.0F, 0.2F, 0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		PartDefinition right_arm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
		PartDefinition cArmRootR = right_arm.m_171599_("cArmRootR", CubeListBuilder.m_171558_(), PartPose.m_171419_(-0.0F, 0.0F, 0.0F));
		// Cubes cover x -4.5 to 1.5 from the arm pivot at x -5; the left forearm mirrors this to x
		// -1.5 to 4.5.
		PartDefinition cForearmR = cArmRootR.m_171599_("cForearmR", CubeListBuilder.m_171558_().m_171514_(68, 46).m_171488_(-3.5F, 3.0F, -2.5F, 5.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)).m_171514_(24, 46).m_171488_(-4.5F, 5.0F, -3.0F, 6.0F, 3.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.0F, 0.0F, 0.0F));
		// Tuft pivot at x -4.5, on the outer face of the lower forearm cube, tilted -1.1208 rad
		// about z; the animation adds to this same base angle.
		cForearmR.m_171599_("cTuftR", CubeListBuilder.m_171558_().m_171514_(94, 46).m_171488_(-0.5F, -2.0F, -1.0F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.5F, 6.5F, 0, 0.0F, -0.0F, -1.1208F));

		PartDefinition left_arm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
		PartDefinition cArmRootL = left_arm.m_171599_("cArmRootL", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		PartDefinition cForearmL = cArmRootL.m_171599_("cForearmL", CubeListBuilder.m_171558_().m_171514_(48, 46).m_171488_(-1.5F, 3.0F, -2.5F, 5.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)).m_171514_(0, 46).m_171488_(-1.5F, 5.0F, -3.0F, 6.0F, 3.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		cForearmL.m_171599_("cTuftL", CubeListBuilder.m_171558_().m_171514_(88, 46).m_171488_(-0.5F, -2.0F, -1.0F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.5F, 6.5F, 0.0F, 0.0F, 0.0F, 1.1208F));

		PartDefinition right_leg = partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
		PartDefinition left_leg = partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

		// One cube from y 12 to 23 sits where the legs would be, and its two small feet fill 23 to
		// 24.
		PartDefinition cTail = partdefinition.m_171599_("cTail", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-5.5F, 12.0F, -4.0F, 11.0F, 11.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		cTail.m_171599_("cBaseLegL", CubeListBuilder.m_171558_().m_171514_(12, 55).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(3.0F, 23, 0));
		cTail.m_171599_("cBaseLegR", CubeListBuilder.m_171558_().m_171514_(20, 55).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-3.0F, 23, 0));

		// Ring cubes start at z 0 and run 6 deep, so ring i spans z 4+6i to 10+6i and the next
		// ring begins where it ends; ring 0 has no legs or tufts.
		partdefinition.m_171599_("cRing0", CubeListBuilder.m_171558_().m_171514_(38, 0).m_171488_(-5.0F, -5.0F, 0.0F, 10.0F, 10.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 18, 4));

		// Each ring cube runs down to 5 below its pivot at y 18, so all ring undersides sit at 23
		// like the tail cube, while the tops shrink from 10 tall on ring 0 to 6 tall on ring 6.
		PartDefinition cRing1 = partdefinition.m_171599_("cRing1", CubeListBuilder.m_171558_().m_171514_(0, 19).m_171488_(-4.5F, -4.0F, 0.0F, 9.0F, 9.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 18, 10));
		// Tufts sit on top of the ring at mid depth (z 3), leaning outward 0.45 rad; the animation
		// rewrites this angle from the same 0.45 base.
		cRing1.m_171599_("cRing1TuftL", CubeListBuilder.m_171558_().m_171514_(100, 46).m_171488_(-0.5F, -2.0F, -1.0F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.0F, -4, 3, 0.0F, 0.0F, 0.45F));
		cRing1.m_171599_("cRing1TuftR", CubeListBuilder.m_171558_().m_171514_(106, 46).m_171488_(-0.5F, -2.0F, -1.0F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.0F, -4, 3, 0.0F, -0.0F, -0.45F));

		PartDefinition cRing2 = partdefinition.m_171599_("cRing2", CubeListBuilder.m_171558_().m_171514_(70, 0).m_171488_(-5.0F, -5.0F, 0.0F, 10.0F, 10.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 18, 16));
		// Legs hang from the ring underside at y 5, filling 23 to 24, halfway along the ring's 6
		// unit depth.
		cRing2.m_171599_("cRing2LegL", CubeListBuilder.m_171558_().m_171514_(28, 55).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(3.5F, 5, 3));
		cRing2.m_171599_("cRing2LegR", CubeListBuilder.m_171558_().m_171514_(36, 55).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-3.5F, 5, 3));

		PartDefinition cRing3 = partdefinition.m_171599_("cRing3", CubeListBuilder.m_171558_().m_171514_(30, 19).m_171488_(-4.5F, -4.0F, 0.0F, 9.0F, 9.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 18, 22));
		cRing3.m_171599_("cRing3LegL", CubeListBuilder.m_171558_().m_171514_(44, 55).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(3.0F, 5, 3));
		cRing3.m_171599_("cRing3LegR", CubeListBuilder.m_171558_().m_171514_(52, 55).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-3.0F, 5, 3));
		cRing3.m_171599_("cRing3TuftL", CubeListBuilder.m_171558_().m_171514_(112, 46).m_171488_(-0.5F, -2.0F, -1.0F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.0F, -4, 3, 0.0F, 0.0F, 0.45F));
		cRing3.m_171599_("cRing3TuftR", CubeListBuilder.m_171558_().m_171514_(118, 46).m_171488_(-0.5F, -2.0F, -1.0F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.0F, -4, 3, 0.0F, -0.0F, -0.45F));

		PartDefinition cRing4 = partdefinition.m_171599_("cRing4", CubeListBuilder.m_171558_().m_171514_(60, 19).m_171488_(-4.0F, -3.0F, 0.0F, 8.0F, 8.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 18, 28));
		cRing4.m_171599_("cRing4LegL", CubeListBuilder.m_171558_().m_171514_(60, 55).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(2.5F, 5, 3));
		cRing4.m_171599_("cRing4LegR", CubeListBuilder.m_171558_().m_171514_(68, 55).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.5F, 5, 3));

		PartDefinition cRing5 = partdefinition.m_171599_("cRing5", CubeListBuilder.m_171558_().m_171514_(88, 19).m_171488_(-3.5F, -2.0F, 0.0F, 7.0F, 7.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 18, 34));
		cRing5.m_171599_("cRing5LegL", CubeListBuilder.m_171558_().m_171514_(76, 55).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(2.0F, 5, 3));
		cRing5.m_171599_("cRing5LegR", CubeListBuilder.m_171558_().m_171514_(84, 55).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.0F, 5, 3));
		cRing5.m_171599_("cRing5TuftL", CubeListBuilder.m_171558_().m_171514_(0, 55).m_171488_(-0.5F, -2.0F, -1.0F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.0F, -2, 3, 0.0F, 0.0F, 0.45F));
		cRing5.m_171599_("cRing5TuftR", CubeListBuilder.m_171558_().m_171514_(6, 55).m_171488_(-0.5F, -2.0F, -1.0F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0F, -2, 3, 0.0F, -0.0F, -0.45F));

		PartDefinition cRing6 = partdefinition.m_171599_("cRing6", CubeListBuilder.m_171558_().m_171514_(0, 34).m_171488_(-3.0F, -1.0F, 0.0F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 18, 40));
		// Ring 6 legs sit at z 4.5, nearer its back end than the z 3 used on the other rings.
		cRing6.m_171599_("cRing6LegL", CubeListBuilder.m_171558_().m_171514_(92, 55).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.5F, 5, 4.5F));
		cRing6.m_171599_("cRing6LegR", CubeListBuilder.m_171558_().m_171514_(100, 55).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.5F, 5, 4.5F));

		// The texture offsets above assume a 128 by 64 sheet, matching TEXTURE.
		return LayerDefinition.m_171565_(meshdefinition, 128, 64);
	}

	/**
	 * Order matters here: the parent pose runs first, then CaterpillarPose fills and poses from
	 * the public fields, and only then are ring pivots, scales and rotations written, overriding
	 * anything set earlier for those parts.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		RendererHelper.resetModelToDefaultPivots(this);
		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		// Kept so the render method, which receives no entity, can look up the main arm for
		// coating.
		this.renderedEntity = entity;

		CaterpillarPose.read(this, entity);
		CaterpillarPose.pose(this, ageInTicks, this.silkSpit, this.silkWrap, this.nettleHairs);
		float spit = this.silkSpit;
		float wrap = this.silkWrap;
		float hairs = this.nettleHairs;
		float run = this.run;
		// Walk amount clamped to 0..1; it scales the lift wave and fades the idle breathing.
		float runT = Mth.m_14036_(limbSwingAmount, 0.0F, 1.0F);

		float spitCharge = bump(spit, 0.00F, 0.30F, 0.38F, 0.50F);
		float spitStrand = bump(spit, 0.40F, 0.50F, 0.62F, 1.00F);
		float spitTrans = bump(spit, 0.32F, 0.44F, 0.60F, 0.80F);

		float wrapSquash = smoothStep(wrap, 0.0F, 0.20F);

		float bristleTrans = ageInTicks * 1.5F;

		// bump rises across the first two bounds and falls across the last two, so hairIn reaches
		// 1 from 0.15 to 0.55 of nettleHairs and is back to 0 at 0.80.
		float hairIn = bump(hairs, 0.0F, 0.15F, 0.55F, 0.80F);

		// A short pulse peaking for nettleHairs 0.50 to 0.52; it lifts every ring by up to 1.5
		// units through the px values.
		float hairOut = bump(hairs, 0.45F, 0.50F, 0.52F, 0.65F);
		float hairLife = bump(hairs, 0.1F, 0.4F, 0.6F, 0.9F);

		float hairSway = hairIn * Mth.m_14031_(ageInTicks * 6.5F);
		// squash is 0 and wrapGather is 1, so the squash terms in the scales and the wrapGather
		// factor in ring z leave the rest values unchanged.
		float squash = 0.0F;
		float stretch = run;
		float wrapGather = 1.0F;
		// slide plus diveSlide equals runT times (1 + 0.5 * run): for runT 1 that is 1 at run 0
		// and 1.5 at run 1.
		float slide = 1.0F * runT * (1.0F - stretch);
		float diveSlide = 1.5F * runT * stretch;

		// Each ring gets a lift px from a positive half sine of limbSwing, squared to sharpen the
		// crest, with phase stepping 0.95 per ring so the crest travels along the body. Example:
		// sine 1, runT 1, run 0, hairOut 0 gives px 1.
		float package0 = Math.max(0.0F, Mth.m_14031_(limbSwing * 0.9F + 0.00F));
		float px0 = (slide + diveSlide) * package0 * package0 + hairOut * 1.5F;
		float package0n = Math.max(0.0F, Mth.m_14031_(limbSwing * 0.9F + 0.95F));
		float px1 = (slide + diveSlide) * package0n * package0n + hairOut * 1.5F;
		float package1 = Math.max(0.0F, Mth.m_14031_(limbSwing * 0.9F + 1.90F));
		float px2 = (slide + diveSlide) * package1 * package1 + hairOut * 1.5F;
		float package1n = Math.max(0.0F, Mth.m_14031_(limbSwing * 0.9F + 2.85F));
		float px3 = (slide + diveSlide) * package1n * package1n + hairOut * 1.5F;
		float package2 = Math.max(0.0F, Mth.m_14031_(limbSwing * 0.9F + 3.80F));
		float px4 = (slide + diveSlide) * package2 * package2 + hairOut * 1.5F;
		float package2n = Math.max(0.0F, Mth.m_14031_(limbSwing * 0.9F + 4.75F));
		float px5 = (slide + diveSlide) * package2n * package2n + hairOut * 1.5F;
		float package3 = Math.max(0.0F, Mth.m_14031_(limbSwing * 0.9F + 5.70F));
		float px6 = (slide + diveSlide) * package3 * package3 + hairOut * 1.5F;
		// Zero lift is used past the last ring so ring 6 tilts toward rest.
		float px7 = 0.0F;

		// Breathing scale of up to 2.5 percent per ring, phase shifted 0.7 per ring, fading to
		// none at full walk speed.
		float puff0 = 1.0F + 0.025F * Mth.m_14031_(ageInTicks * 0.10F + 0.0F) * (1.0F - runT) + 0.12F * squash;
		cRing0.f_233553_ = puff0;
		cRing0.f_233554_ = puff0;
		cRing0.f_233555_ = 1.0F - 0.25F * squash;
		// Lowers y by the lift and also by six times the puff growth: puff 1.025 raises the pivot
		// 0.15, roughly cancelling the extra 0.125 that scaling adds below a cube bottom 5 units
		// under the pivot.
		cRing0.f_104201_ = 18.0F - px0 - (puff0 - 1.0F) * AXIS;
		// With wrapGather 1 this is 4 + 6i, the pivot z from createBodyLayer.
		cRing0.f_104202_ = ANCHOR_Z + AXIS * 0.0F * wrapGather;
		// Tilt in radians from the lift difference to the next ring over one ring depth: px0 1 and
		// px1 0.4 give 0.1.
		cRing0.f_104203_ = (px1 - px0) / AXIS;
		// Side sway of up to 0.6 units plus a yaw of up to 0.15 rad, only while hairIn is above 0,
		// with phase stepping 1.9 per ring.
		cRing0.f_104200_ = 0.60F * hairIn * Mth.m_14031_(ageInTicks * 6.5F + 0.0F);
		cRing0.f_104204_ = 0.15F * hairIn * Mth.m_14031_(ageInTicks * 6.5F + 1.0F);
		float puff1 = 1.0F + 0.025F * Mth.m_14031_(ageInTicks * 0.10F + 0.7F) * (1.0F - runT) + 0.12F * squash;
		cRing1.f_233553_ = puff1;
		cRing1.f_233554_ = puff1;
		cRing1.f_233555_ = 1.0F - 0.25F * squash;
		cRing1.f_104201_ = 18.0F - px1 - (puff1 - 1.0F) * AXIS;
		cRing1.f_104202_ = ANCHOR_Z + AXIS * 1.0F * wrapGather;
		cRing1.f_104203_ = (px2 - px1) / AXIS;
		cRing1.f_104200_ = 0.60F * hairIn * Mth.m_14031_(ageInTicks * 6.5F + 1.9F);
		cRing1.f_104204_ = 0.15F * hairIn * Mth.m_14031_(ageInTicks * 6.5F + 2.9F);
		// Ring tufts lean out from their 0.45 rad base by up to 0.70 more as hairLife reaches 1,
		// mirrored on the right.
		cRing1TuftL.f_104205_ = 0.45F + 0.70F * hairLife;
		cRing1TuftR.f_104205_ = -0.45F - 0.70F * hairLife;
		float puff2 = 1.0F + 0.025F * Mth.m_14031_(ageInTicks * 0.10F + 1.4F) * (1.0F - runT) + 0.12F * squash;
		cRing2.f_233553_ = puff2;
		cRing2.f_233554_ = puff2;
		cRing2.f_233555_ = 1.0F - 0.25F * squash;
		cRing2.f_104201_ = 18.0F - px2 - (puff2 - 1.0F) * AXIS;
		cRing2.f_104202_ = ANCHOR_Z + AXIS * 2.0F * wrapGather;
		cRing2.f_104203_ = (px3 - px2) / AXIS;
		cRing2.f_104200_ = 0.60F * hairIn * Mth.m_14031_(ageInTicks * 6.5F + 3.8F);
		cRing2.f_104204_ = 0.15F * hairIn * Mth.m_14031_(ageInTicks * 6.5F + 4.8F);
		// Legs swing by 0.12 rad per unit of their ring's lift, so a ring lifted 1 unit tilts its
		// legs 0.12 rad.
		cRing2LegL.f_104203_ = 0.12F * px2;
		cRing2LegR.f_104203_ = 0.12F * px2;
		float puff3 = 1.0F + 0.025F * Mth.m_14031_(ageInTicks * 0.10F + 2.1F) * (1.0F - runT) + 0.12F * squash;
		cRing3.f_233553_ = puff3;
		cRing3.f_233554_ = puff3;
		cRing3.f_233555_ = 1.0F - 0.25F * squash;
		cRing3.f_104201_ = 18.0F - px3 - (puff3 - 1.0F) * AXIS;
		cRing3.f_104202_ = ANCHOR_Z + AXIS * 3.0F * wrapGather;
		cRing3.f_104203_ = (px4 - px3) / AXIS;
		cRing3.f_104200_ = 0.60F * hairIn * Mth.m_14031_(ageInTicks * 6.5F + 5.7F);
		cRing3.f_104204_ = 0.15F * hairIn * Mth.m_14031_(ageInTicks * 6.5F + 6.7F);
		cRing3LegL.f_104203_ = 0.12F * px3;
		cRing3LegR.f_104203_ = 0.12F * px3;
		cRing3TuftL.f_104205_ = 0.45F + 0.70F * hairLife;
		cRing3TuftR.f_104205_ = -0.45F - 0.70F * hairLife;
		float puff4 = 1.0F + 0.025F * Mth.m_14031_(ageInTicks * 0.10F + 2.8F) * (1.0F - runT) + 0.12F * squash;
		cRing4.f_233553_ = puff4;
		cRing4.f_233554_ = puff4;
		cRing4.f_233555_ = 1.0F - 0.25F * squash;
		cRing4.f_104201_ = 18.0F - px4 - (puff4 - 1.0F) * AXIS;
		cRing4.f_104202_ = ANCHOR_Z + AXIS * 4.0F * wrapGather;
		cRing4.f_104203_ = (px5 - px4) / AXIS;
		cRing4.f_104200_ = 0.60F * hairIn * Mth.m_14031_(ageInTicks * 6.5F + 7.6F);
		cRing4.f_104204_ = 0.15F * hairIn * Mth.m_14031_(ageInTicks * 6.5F + 8.6F);
		cRing4LegL.f_104203_ = 0.12F * px4;
		cRing4LegR.f_104203_ = 0.12F * px4;
		float puff5 = 1.0F + 0.025F * Mth.m_14031_(ageInTicks * 0.10F + 3.5F) * (1.0F - runT) + 0.12F * squash;
		cRing5.f_233553_ = puff5;
		cRing5.f_233554_ = puff5;
		cRing5.f_233555_ = 1.0F - 0.25F * squash;
		cRing5.f_104201_ = 18.0F - px5 - (puff5 - 1.0F) * AXIS;
		cRing5.f_104202_ = ANCHOR_Z + AXIS * 5.0F * wrapGather;
		cRing5.f_104203_ = (px6 - px5) / AXIS;
		cRing5.f_104200_ = 0.60F * hairIn * Mth.m_14031_(ageInTicks * 6.5F + 9.5F);
		cRing5.f_104204_ = 0.15F * hairIn * Mth.m_14031_(ageInTicks * 6.5F + 10.5F);
		cRing5LegL.f_104203_ = 0.12F * px5;
		cRing5LegR.f_104203_ = 0.12F * px5;
		cRing5TuftL.f_104205_ = 0.45F + 0.70F * hairLife;
		cRing5TuftR.f_104205_ = -0.45F - 0.70F * hairLife;
		float puff6 = 1.0F + 0.025F * Mth.m_14031_(ageInTicks * 0.10F + 4.2F) * (1.0F - runT) + 0.12F * squash;
		cRing6.f_233553_ = puff6;
		cRing6.f_233554_ = puff6;
		cRing6.f_233555_ = 1.0F - 0.25F * squash;
		cRing6.f_104201_ = 18.0F - px6 - (puff6 - 1.0F) * AXIS;
		cRing6.f_104202_ = ANCHOR_Z + AXIS * 6.0F * wrapGather;
		cRing6.f_104203_ = (px7 - px6) / AXIS;
		cRing6.f_104200_ = 0.60F * hairIn * Mth.m_14031_(ageInTicks * 6.5F + 11.4F);
		cRing6.f_104204_ = 0.15F * hairIn * Mth.m_14031_(ageInTicks * 6.5F + 12.4F);
		cRing6LegL.f_104203_ = 0.12F * px6;
		cRing6LegR.f_104203_ = 0.12F * px6;
		// Arm tufts spread from the 1.1208 rad base set in createBodyLayer by up to 0.60 more.
		cTuftL.f_104205_ = 1.1208F + 0.60F * hairLife;
		cTuftR.f_104205_ = -1.1208F - 0.60F * hairLife;

		this.squeeze = wrapGather;
	}

	/**
	 * Hermite ease of x between a and c: t is clamped to 0..1, then t*t*(3-2t). Example: x 0.1
	 * over 0 to 0.2 gives t 0.5 and result 0.5. The shown calls all pass c greater than a; with a
	 * equal to c the division is by zero.
	 */
	private static float smoothStep(float x, float a, float c) {
		float t = Mth.m_14036_((x - a) / (c - a), 0.0F, 1.0F);
		return t * t * (3.0F - 2.0F * t);
	}

	/**
	 * Rises from 0 to 1 between i0 and i1, then falls back to 0 between o0 and o1. Example: spit
	 * 0.15 in the 0, 0.30, 0.38, 0.50 window gives 0.5 times 1, so 0.5.
	 */
	private static float bump(float x, float i0, float i1, float o0, float o1) {
		return smoothStep(x, i0, i1) * (1.0F - smoothStep(x, o0, o1));
	}

	public int ringCount() {
		return rings.length;
	}

	/**
	 * Index must be from 0 to ringCount() - 1. Draws one ring at full colour with its pivot moved
	 * to y minus ANCHOR_Y and z 0, so its lift and puff offset remain while placement along the
	 * body is left to the pose stack passed in.
	 */
	public void renderRing(int i, PoseStack m, VertexConsumer b, int p, int o) {
		ModelPart ring = rings[i];
		float y = ring.f_104201_, z = ring.f_104202_;
		ring.f_104201_ = y - ANCHOR_Y;
		ring.f_104202_ = 0F;
		ring.m_104306_(m, b, p, o, 1F, 1F, 1F, 1F);
		// Restores the animated pivot so later draws in the same frame, such as the render method,
		// still see it.
		ring.f_104201_ = y;
		ring.f_104202_ = z;
	}

	/**
	 * The humanoid head, body and arm parts are drawn first, then the tail and, unless chained,
	 * every ring in index order.
	 */
	@Override
	public void m_7695_(PoseStack matrixStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		this.f_102808_.m_104306_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.f_102810_.m_104306_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.f_102811_.m_104306_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.f_102812_.m_104306_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.cTail.m_104306_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		if (!chained) for (ModelPart ring : rings)
			ring.m_104306_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		// Coating is drawn through the game's own buffer source rather than the buffer passed in,
		// and only on the part for the entity's main arm; it is skipped before the first animation
		// call, while no entity is stored.
		LivingEntity entity = renderedEntity;
		if (entity != null)
			ArmCoating.onMainArm(entity).ifPresent(c -> ArmCoating.coat(entity.m_5737_() == HumanoidArm.RIGHT ? this.f_102811_ : this.f_102812_, c, matrixStack, Minecraft.m_91087_().m_91269_().m_110104_(), packedLight));
	}

	/**
	 * Returns false without drawing when empty is set; otherwise passes the humanoid arm part for
	 * the given side to FirstPersonLimbs.keptArm with no second part, returning its result
	 * unchanged.
	 */
	public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm arm, boolean empty) {
		if (empty) return false;
		ModelPart humanArm = this.m_102851_(arm);
		return FirstPersonLimbs.keptArm(humanArm, null, arm, poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}

}

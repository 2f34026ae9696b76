/*
 * Builds and draws a clay-armour humanoid morph: createBodyLayer defines a mesh whose head, torso,
 * arms and legs carry extra plate cubes, with named plate groups attached as children of the
 * torso, arms and legs. The constructor receives the baked parts and looks those plate groups up
 * by the same names, so any name changed in createBodyLayer must be changed in the constructor
 * too. Each frame m_6973_ restores default pivots before the parent applies its animation, and
 * m_7695_ draws the six main parts with their attached plates. renderFirstPersonArm draws one arm
 * or one leg alone through FirstPersonLimbs.
 */
package com.garrezo.inomissing.models.morphs;

import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * The type parameter limits the model to living entities, which is what the inherited animation
 * and first-person helpers receive.
 */
public class GunyoClayArmourModel<T extends LivingEntity> extends HumanoidMorphModel<T>
{
	/**
	 * Key under which the layer from createBodyLayer is registered and later baked into the
	 * ModelPart this constructor takes.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "gunyo_clay_armour"), "main");
	/**
	 * The cube texture coordinates in createBodyLayer index into this image at the 256 by 128 size
	 * declared on return.
	 */
	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/gunyo_clay_armour.png");

	/**
	 * Torso plate groups, each fetched from f_102810_ by the name it is given under body in
	 * createBodyLayer.
	 */
	private final ModelPart bPecR;
	private final ModelPart bPecL;
	private final ModelPart bBelly;
	private final ModelPart bBackHi;
	private final ModelPart bBackLo;
	
	/**
	 * Plate groups of the right arm (fetched from f_102811_) and left arm (from f_102812_), in
	 * order from shoulder to hand.
	 */
	private final ModelPart rAPauld;
	private final ModelPart rAUpper;
	private final ModelPart rAElbow;
	private final ModelPart rAFore;
	private final ModelPart rAGlove;
	private final ModelPart lAPauld;
	private final ModelPart lAUpper;
	private final ModelPart lAElbow;
	private final ModelPart lAFore;
	private final ModelPart lAGlove;
	/**
	 * Plate groups of the right leg (fetched from f_102813_) and left leg (from f_102814_): thigh,
	 * knee, shin, and a front and back pad.
	 */
	private final ModelPart rLThigh;
	private final ModelPart rLKnee;
	private final ModelPart rLShin;
	private final ModelPart rLTasset;
	private final ModelPart rLTassetB;
	private final ModelPart lLThigh;
	private final ModelPart lLKnee;
	private final ModelPart lLShin;
	private final ModelPart lLTasset;
	private final ModelPart lLTassetB;

	/**
	 * Expects the root part baked from createBodyLayer's layer; a part built from another layer
	 * lacks these child names.
	 */
	public GunyoClayArmourModel(ModelPart part)
	{
		// Runs first because the lookups below read f_102810_ through f_102814_, which the parent
		// sets from the given part.
		super(part);
		
		// Each string must match the child name passed to m_171599_ on the body definition, letter
		// for letter.
		bPecR = this.f_102810_.m_171324_("bPecR");
		bPecL = this.f_102810_.m_171324_("bPecL");
		bBelly = this.f_102810_.m_171324_("bBelly");
		bBackHi = this.f_102810_.m_171324_("bBackHi");
		bBackLo = this.f_102810_.m_171324_("bBackLo");
		
		// Arm plates are children of the arm parts, so they follow the arm's swing without any
		// code of their own.
		rAPauld = this.f_102811_.m_171324_("rAPauld");
		rAUpper = this.f_102811_.m_171324_("rAUpper");
		rAElbow = this.f_102811_.m_171324_("rAElbow");
		rAFore = this.f_102811_.m_171324_("rAFore");
		rAGlove = this.f_102811_.m_171324_("rAGlove");
		lAPauld = this.f_102812_.m_171324_("lAPauld");
		lAUpper = this.f_102812_.m_171324_("lAUpper");
		lAElbow = this.f_102812_.m_171324_("lAElbow");
		lAFore = this.f_102812_.m_171324_("lAFore");
		lAGlove = this.f_102812_.m_171324_("lAGlove");
		
		// Same lookup scheme for the legs, against the children added to right_leg and left_leg.
		rLThigh = this.f_102813_.m_171324_("rLThigh");
		rLKnee = this.f_102813_.m_171324_("rLKnee");
		rLShin = this.f_102813_.m_171324_("rLShin");
		rLTasset = this.f_102813_.m_171324_("rLTasset");
		rLTassetB = this.f_102813_.m_171324_("rLTassetB");
		lLThigh = this.f_102814_.m_171324_("lLThigh");
		lLKnee = this.f_102814_.m_171324_("lLKnee");
		lLShin = this.f_102814_.m_171324_("lLShin");
		lLTasset = this.f_102814_.m_171324_("lLTasset");
		lLTassetB = this.f_102814_.m_171324_("lLTassetB");
	}
	
	/**
	 * Builds the whole mesh in code and returns it with a fixed 256 by 128 texture size; called to
	 * register LAYER_LOCATION, before any instance is constructed.
	 */
	public static LayerDefinition createBodyLayer()
	{
		// Starts from the stock humanoid mesh; the head, body, arm, leg and hat entries below are
		// then defined again under the same names with this model's own cubes and poses.
		MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
		// Root definition to which all top-level parts below are added; the armour groups are then
		// hung on the part definitions returned from those calls.
		PartDefinition partdefinition = meshdefinition.m_171576_();
			
		/* HEAD */
		partdefinition.m_171599_("head", CubeListBuilder.m_171558_()
				.m_171514_(0, 0).m_171488_(-4.5F, -8.0F, -4.5F, 9.0F, 8.25F, 9.0F, new CubeDeformation(0.0F))
		        .m_171514_(130, 0).m_171488_(-3.75F, -8.75F, -3.75F, 7.5F, 7.75F, 7.5F, new CubeDeformation(0.0F))
		        .m_171514_(202, 30).m_171488_(-0.625F, -9.25F, -3.25F, 1.25F, 0.75F, 7.25F, new CubeDeformation(0.0F))
		        .m_171514_(214, 53).m_171488_(-4.25F, -7.75F, -4.875F, 8.5F, 2.75F, 0.875F, new CubeDeformation(0.0F))
		        .m_171514_(0, 53).m_171488_(-4.0F, -4.25F, -4.75F, 8.0F, 4.375F, 0.625F, new CubeDeformation(0.0F))
		        .m_171514_(66, 58).m_171488_(-0.625F, -4.125F, -5.0F, 1.25F, 2.375F, 0.625F, new CubeDeformation(0.0F)),
		        PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		
		/* BODY AND RELATIVES */
		PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_()
				.m_171514_(36, 0).m_171488_(-4.125F, 0.0F, -2.25F, 8.25F, 12.0F, 4.5F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		
		// Torso plates share the body's pivot; bPecR and bPecL sit at y 3.75 and 3.5 with z -2.0,
		// on the front face of the torso box that spans z -2.25 to 2.25, while bBackHi and bBackLo
		// use z 2.0 for the rear face.
		body.m_171599_("bPecR", CubeListBuilder.m_171558_()
				.m_171514_(124, 47).m_171488_(-2.375F, -2.0F, -1.25F, 4.75F, 4.0F, 1.5F, new CubeDeformation(0.0F))
		        .m_171514_(126, 40).m_171488_(-1.875F, -2.5F, -1.0F, 3.75F, 5.0F, 1.5F, new CubeDeformation(0.0F))
		        .m_171514_(117, 53).m_171488_(-1.625F, -0.75F, -2.25F, 3.25F, 2.0F, 3.0F, new CubeDeformation(0.0F))
		        .m_171514_(187, 47).m_171488_(-1.125F, -1.25F, -2.0F, 2.25F, 3.0F, 3.0F, new CubeDeformation(0.0F))
		        .m_171514_(130, 53).m_171488_(-0.625F, 0.25F, -2.75F, 1.25F, 0.5F, 4.0F, new CubeDeformation(0.0F))
		        .m_171514_(198, 47).m_171488_(-0.125F, -0.25F, -2.5F, 0.25F, 1.5F, 4.0F, new CubeDeformation(0.0F)),
		        PartPose.m_171423_(-1.875F, 3.75F, -2.0F, 0.0F, 0.0F, -0.0524F));
		
		// Left chest plate; its pose mirrors bPecR in x (2.125 against -1.875) and tilts the other
		// way about z (0.0611 against -0.0524).
		body.m_171599_("bPecL", CubeListBuilder.m_171558_()
				.m_171514_(137, 47).m_171488_(-2.125F, -2.0F, -1.625F, 4.25F, 4.0F, 1.925F, new CubeDeformation(0.0F))
				.m_171514_(137, 40).m_171488_(-1.625F, -2.5F, -1.375F, 3.25F, 5.0F, 1.925F, new CubeDeformation(0.0F))
				.m_171514_(150, 47).m_171488_(-1.375F, -0.75F, -2.625F, 2.75F, 2.0F, 3.425F, new CubeDeformation(0.0F))
				.m_171514_(148, 40).m_171488_(-0.875F, -1.25F, -2.375F, 1.75F, 3.0F, 3.425F, new CubeDeformation(0.0F))
				.m_171514_(141, 53).m_171488_(-0.375F, 0.25F, -3.125F, 0.75F, 0.5F, 4.425F, new CubeDeformation(0.0F))
				.m_171514_(207, 47).m_171488_(0.125F, -0.25F, -2.875F, -0.25F, 1.5F, 4.425F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(2.125F, 3.5F, -2.0F, 0.0F, 0.0F, 0.0611F));

		// Belly plate centred at y 8.125 below the body pivot, lower than both chest plates; its
		// six stacked cubes step inward in width from 7.75 to 3.25 and forward in depth.
		body.m_171599_("bBelly", CubeListBuilder.m_171558_()
				.m_171514_(18, 53).m_171488_(-3.875F, -1.875F, -0.875F, 7.75F, 3.75F, 1.225F, new CubeDeformation(0.0F))
				.m_171514_(0, 47).m_171488_(-3.375F, -2.375F, -0.625F, 6.75F, 4.75F, 1.225F, new CubeDeformation(0.0F))
				.m_171514_(36, 53).m_171488_(-3.125F, -1.125F, -1.875F, 6.25F, 2.25F, 2.725F, new CubeDeformation(0.0F))
				.m_171514_(16, 47).m_171488_(-2.625F, -1.625F, -1.625F, 5.25F, 3.25F, 2.725F, new CubeDeformation(0.0F))
				.m_171514_(0, 58).m_171488_(-2.125F, -0.125F, -2.375F, 4.25F, 0.25F, 3.725F, new CubeDeformation(0.0F))
				.m_171514_(103, 53).m_171488_(-1.625F, -0.625F, -2.125F, 3.25F, 1.25F, 3.725F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.125F, 8.125F, -2.0F, 0.0F, 0.0F, 0.0262F));
		
		// Upper back plate at y 4.5, z 2.0; its cubes' z values start at -0.25 and reach -1.5, so
		// the plate sits against the rear of the torso box.
		body.m_171599_("bBackHi", CubeListBuilder.m_171558_()
				.m_171514_(179, 40).m_171488_(-3.9375F, -2.0F, -0.25F, 7.875F, 4.0F, 1.5F, new CubeDeformation(0.0F))
				.m_171514_(60, 40).m_171488_(-3.4375F, -2.5F, -0.5F, 6.875F, 5.0F, 1.5F, new CubeDeformation(0.0F))
				.m_171514_(198, 40).m_171488_(-3.1875F, -1.25F, -0.75F, 6.375F, 2.5F, 2.75F, new CubeDeformation(0.0F))
				.m_171514_(77, 40).m_171488_(-2.6875F, -1.75F, -1.0F, 5.375F, 3.5F, 2.75F, new CubeDeformation(0.0F))
				.m_171514_(54, 53).m_171488_(-2.1875F, -0.25F, -1.25F, 4.375F, 0.5F, 3.75F, new CubeDeformation(0.0F))
				.m_171514_(64, 47).m_171488_(-1.6875F, -0.75F, -1.5F, 3.375F, 1.5F, 3.75F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0625F, 4.5F, 2.0F, 0.0F, 0.0F, -0.0349F));
		
		// Lower back plate at y 8.5, matching the belly's height on the opposite face.
		body.m_171599_("bBackLo", CubeListBuilder.m_171558_()
				.m_171514_(71, 53).m_171488_(-3.625F, -1.5F, -0.3F, 7.25F, 3.0F, 1.175F, new CubeDeformation(0.0F))
				.m_171514_(79, 47).m_171488_(-3.125F, -2.0F, -0.55F, 6.25F, 4.0F, 1.175F, new CubeDeformation(0.0F))
				.m_171514_(233, 53).m_171488_(-2.875F, -0.75F, -0.8F, 5.75F, 1.5F, 2.425F, new CubeDeformation(0.0F))
				.m_171514_(88, 53).m_171488_(-2.375F, -1.25F, -1.05F, 4.75F, 2.5F, 2.425F, new CubeDeformation(0.0F))
				.m_171514_(51, 58).m_171488_(-1.875F, 0.25F, -1.3F, 3.75F, -0.5F, 3.425F, new CubeDeformation(0.0F))
				.m_171514_(16, 58).m_171488_(-1.375F, -0.25F, -1.55F, 2.75F, 0.5F, 3.425F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.125F, 8.5F, 2.0F, 0.0F, 0.0F, 0.0436F));
				
				/* RIGHT ARM AND RELATIVES */
		PartDefinition rightArm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_()
				.m_171514_(62, 0).m_171488_(-3.125F, -2.125F, -2.125F, 4.25F, 12.0F, 4.25F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
				
		// All right-arm plates use a zero pose, so their cube coordinates are measured from the
		// arm pivot at (-5, 2, 0); their y bands run from -5 (pauldron top) down to 9.75 (glove
		// bottom) on a 12-tall arm, with x reaching out to -7 on the outer side.
		rightArm.m_171599_("rAPauld", CubeListBuilder.m_171558_()
				.m_171514_(28, 18).m_171488_(-5.0F, -4.25F, -3.75F, 5.375F, 4.5F, 7.5F, new CubeDeformation(0.0F))
				.m_171514_(80, 18).m_171488_(-4.5F, -5.0F, -3.25F, 4.25F, 4.75F, 6.5F, new CubeDeformation(0.0F))
				.m_171514_(189, 0).m_171488_(-7.0F, 0.0F, -4.5F, 5.75F, 2.75F, 9.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 18).m_171488_(-6.75F, -0.25F, -4.375F, 5.25F, 3.25F, 8.75F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
				
		// Upper-arm band covers y 2.5 to 5, overlapping the elbow band that starts at 4.75 so no
		// gap shows between them.
		rightArm.m_171599_("rAUpper", CubeListBuilder.m_171558_()
				.m_171514_(226, 18).m_171488_(-4.5F, 2.5F, -3.5F, 4.75F, 2.5F, 7.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 30).m_171488_(-4.75F, 2.75F, -3.75F, 4.25F, 2.0F, 7.5F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		rightArm.m_171599_("rAElbow", CubeListBuilder.m_171558_()
				.m_171514_(116, 30).m_171488_(-5.5F, 4.75F, -3.0F, 4.0F, 2.25F, 6.25F, new CubeDeformation(0.0F))
				.m_171514_(32, 47).m_171488_(-6.0F, 5.25F, -1.75F, 3.75F, 1.25F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
				
		rightArm.m_171599_("rAFore", CubeListBuilder.m_171558_()
				.m_171514_(176, 18).m_171488_(-4.75F, 6.5F, -3.75F, 5.0F, 2.5F, 7.5F, new CubeDeformation(0.0F))
				.m_171514_(124, 18).m_171488_(-5.25F, 6.75F, -4.0F, 5.0F, 2.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
				
		// Glove band reaches y 9.75, the lowest of the right-arm plates.
		rightArm.m_171599_("rAGlove", CubeListBuilder.m_171558_()
				.m_171514_(94, 40).m_171488_(-4.5F, 8.5F, -2.75F, 2.25F, 1.125F, 5.5F, new CubeDeformation(0.0F))
				.m_171514_(70, 58).m_171488_(-4.25F, 9.0F, -3.5F, 4.25F, 0.75F, 1.25F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
				
				/* LEFT ARM AND RELATIVES */
		PartDefinition leftArm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_()
				.m_171514_(79, 0).m_171488_(-1.125F, -2.125F, -2.125F, 4.25F, 12.0F, 4.25F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(5.0F, 2.0F, 0.0F));
				
		// Left-arm plates mirror the right arm about the arm pivot at (5, 2, 0): cube x values
		// here are positive where the right side's are negative, e.g. the pauldron reaches out to
		// x 7.25.
		leftArm.m_171599_("lAPauld", CubeListBuilder.m_171558_()
				.m_171514_(54, 18).m_171488_(-0.375F, -4.25F, -3.75F, 5.375F, 4.5F, 7.5F, new CubeDeformation(0.0F))
				.m_171514_(102, 18).m_171488_(0.25F, -5.0F, -3.25F, 4.25F, 4.75F, 6.5F, new CubeDeformation(0.0F))
				.m_171514_(219, 0).m_171488_(1.25F, 0.0F, -4.5F, 6.0F, 3.0F, 9.0F, new CubeDeformation(0.0F))
				.m_171514_(160, 0).m_171488_(1.5F, -0.25F, -4.375F, 5.5F, 3.5F, 8.75F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
				
		leftArm.m_171599_("lAUpper", CubeListBuilder.m_171558_()
				.m_171514_(24, 30).m_171488_(-0.25F, 2.5F, -3.5F, 4.75F, 2.75F, 7.0F, new CubeDeformation(0.0F))
				.m_171514_(48, 30).m_171488_(0.5F, 2.75F, -3.75F, 4.25F, 2.25F, 7.5F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
				
		leftArm.m_171599_("lAElbow", CubeListBuilder.m_171558_()
				.m_171514_(137, 30).m_171488_(1.5F, 5.0F, -3.0F, 4.0F, 2.25F, 6.25F, new CubeDeformation(0.0F))
				.m_171514_(48, 47).m_171488_(2.25F, 5.5F, -1.75F, 3.75F, 1.25F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
				
		leftArm.m_171599_("lAFore", CubeListBuilder.m_171558_()
				.m_171514_(201, 18).m_171488_(-0.25F, 6.75F, -3.75F, 5.0F, 2.25F, 7.5F, new CubeDeformation(0.0F))
				.m_171514_(150, 18).m_171488_(0.25F, 7.0F, -4.0F, 5.0F, 1.75F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
				
		leftArm.m_171599_("lAGlove", CubeListBuilder.m_171558_()
				.m_171514_(110, 40).m_171488_(2.25F, 8.5F, -2.75F, 2.25F, 1.125F, 5.5F, new CubeDeformation(0.0F))
				.m_171514_(81, 58).m_171488_(-0.0F, 9.0F, -3.5F, 4.25F, 0.75F, 1.25F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
				
				/* RIGHT LEG AND RELATIVES */
		PartDefinition rightLeg = partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_()
				.m_171514_(96, 0).m_171488_(-2.125F, -0.125F, -2.0625F, 4.0F, 12.125F, 4.125F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
				
		// Thigh, knee and shin plates use a zero pose, so their cubes are placed from the leg
		// pivot at (-1.9, 12, 0): thigh y 4 to 6.5, knee 5.75 to 8.25, shin 8 to 11.25, each
		// overlapping the next.
		rightLeg.m_171599_("rLThigh", CubeListBuilder.m_171558_()
				.m_171514_(219, 30).m_171488_(-4.0F, 4.0F, -4.0F, 5.5F, 2.5F, 4.5F, new CubeDeformation(0.0F))
				.m_171514_(0, 40).m_171488_(-4.5F, 4.25F, -4.25F, 5.5F, 2.0F, 4.5F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
				
		// Knee cubes reach z -5.0, further forward than the thigh and shin, so the knee cap stands
		// proud of the leg.
		rightLeg.m_171599_("rLKnee", CubeListBuilder.m_171558_()
				.m_171514_(217, 40).m_171488_(-3.5F, 5.75F, -4.5F, 4.75F, 2.5F, 3.5F, new CubeDeformation(0.0F))
				.m_171514_(94, 47).m_171488_(-3.0F, 6.25F, -5.0F, 3.75F, 1.5F, 3.75F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
				
		rightLeg.m_171599_("rLShin", CubeListBuilder.m_171558_()
				.m_171514_(72, 30).m_171488_(-4.0F, 8.0F, -4.0F, 5.5F, 3.25F, 5.25F, new CubeDeformation(0.0F))
				.m_171514_(158, 30).m_171488_(-4.25F, 8.25F, -4.25F, 5.375F, 2.75F, 5.25F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
				
		// Front pad placed with a pose that, unlike the zero poses above, adds three rotation
		// values; only the last is non-zero, which tilts the pad slightly, and z -2.0 puts it on
		// the front face of the leg.
		rightLeg.m_171599_("rLTasset", CubeListBuilder.m_171558_()
				.m_171514_(152, 53).m_171488_(-2.0F, -1.75F, -1.25F, 4.0F, 3.5F, 1.5F, new CubeDeformation(0.0F))
				.m_171514_(216, 47).m_171488_(-1.5F, -2.25F, -1.0F, 3.0F, 4.5F, 1.5F, new CubeDeformation(0.0F))
				.m_171514_(163, 47).m_171488_(-1.25F, -0.75F, -2.625F, 2.5F, 2.5F, 3.375F, new CubeDeformation(0.0F))
				.m_171514_(159, 40).m_171488_(-0.75F, -1.25F, -2.375F, 1.5F, 3.5F, 3.375F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.25F, 2.0F, -2.0F, 0.0F, 0.0F, -0.0436F));
				
		// Back pad uses z 2.0 for the rear of the leg, one step higher than the front pad at y
		// 1.625 against 2.0.
		rightLeg.m_171599_("rLTassetB", CubeListBuilder.m_171558_()
				.m_171514_(29, 58).m_171488_(-2.0F, -1.125F, -0.3F, 4.0F, 2.25F, 1.425F, new CubeDeformation(0.0F))
				.m_171514_(196, 53).m_171488_(-1.5F, -1.625F, -0.55F, 3.0F, 3.25F, 1.425F, new CubeDeformation(0.0F))
				.m_171514_(163, 53).m_171488_(-1.25F, -0.375F, -0.8F, 2.5F, 1.5F, 2.925F, new CubeDeformation(0.0F))
				.m_171514_(225, 47).m_171488_(-0.75F, -0.875F, -1.05F, 1.5F, 2.5F, 2.925F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.25F, 1.625F, 2.0F, 0.0F, 0.0F, 0.0349F));
				
				/* LEFT LEG AND RELATIVES */
		PartDefinition leftLeg = partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_()
				.m_171514_(113, 0).m_171488_(-1.875F, -0.125F, -2.0625F, 4.0F, 12.125F, 4.125F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(1.9F, 12.0F, 0.0F));
				
		// Left-leg plates mirror the right leg's layout about the left leg pivot at (1.9, 12, 0).
		leftLeg.m_171599_("lLThigh", CubeListBuilder.m_171558_()
				.m_171514_(20, 40).m_171488_(-1.5F, 4.25F, -4.0F, 5.5F, 2.25F, 4.5F, new CubeDeformation(0.0F))
				.m_171514_(40, 40).m_171488_(-1.0F, 4.5F, -4.25F, 5.5F, 1.75F, 4.5F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
	
		leftLeg.m_171599_("lLKnee", CubeListBuilder.m_171558_()
				.m_171514_(234, 40).m_171488_(-1.25F, 5.75F, -4.5F, 4.75F, 2.5F, 3.5F, new CubeDeformation(0.0F))
				.m_171514_(109, 47).m_171488_(-0.75F, 6.25F, -5.0F, 3.75F, 1.5F, 3.75F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
				
		leftLeg.m_171599_("lLShin", CubeListBuilder.m_171558_()
				.m_171514_(94, 30).m_171488_(-1.5F, 8.0F, -4.0F, 5.5F, 3.25F, 5.25F, new CubeDeformation(0.0F))
				.m_171514_(180, 30).m_171488_(-1.125F, 8.5F, -4.25F, 5.375F, 2.5F, 5.25F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
				
		// Left front pad; its tilt is opposite in sign to the right one's (0.0262 against
		// -0.0436).
		leftLeg.m_171599_("lLTasset", CubeListBuilder.m_171558_()
				.m_171514_(174, 53).m_171488_(-2.0F, -1.75F, -1.25F, 4.0F, 3.5F, 1.5F, new CubeDeformation(0.0F))
				.m_171514_(234, 47).m_171488_(-1.5F, -2.25F, -1.0F, 3.0F, 4.5F, 1.5F, new CubeDeformation(0.0F))
				.m_171514_(175, 47).m_171488_(-1.25F, -0.75F, -2.625F, 2.5F, 2.5F, 3.375F, new CubeDeformation(0.0F))
				.m_171514_(169, 40).m_171488_(-0.75F, -1.25F, -2.375F, 1.5F, 3.5F, 3.375F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.25F, 2.0F, -2.0F, 0.0F, 0.0F, 0.0262F));
				
		leftLeg.m_171599_("lLTassetB", CubeListBuilder.m_171558_()
				.m_171514_(40, 58).m_171488_(-2.0F, -1.125F, -0.3F, 4.0F, 2.25F, 1.425F, new CubeDeformation(0.0F))
				.m_171514_(205, 53).m_171488_(-1.5F, -1.625F, -0.55F, 3.0F, 3.25F, 1.425F, new CubeDeformation(0.0F))
				.m_171514_(185, 53).m_171488_(-1.25F, -0.375F, -0.8F, 2.5F, 1.5F, 2.925F, new CubeDeformation(0.0F))
				.m_171514_(243, 47).m_171488_(-0.75F, -0.875F, -1.05F, 1.5F, 2.5F, 2.925F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.25F, 1.625F, 2.0F, 0.0F, 0.0F, -0.0524F));
			
		/* EMPTY HAT */
		partdefinition.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// The 256 and 128 here are the texture width and height, which must agree with the image
		// at TEXTURE.
		return LayerDefinition.m_171565_(meshdefinition, 256, 128);
	}
	
	/**
	 * Recomputes the pose each frame from the entity's motion and head angles.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
	{
		// Runs before the parent so the parent's angles are applied from default pivots rather
		// than on top of values left by a previous frame.
		RendererHelper.resetModelToDefaultPivots(this);
		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
	}
	
	/**
	 * Draws only the six parts below; the armour plates are drawn with their parents, and hat,
	 * which has no cubes, is not drawn here.
	 */
	@Override
	public void m_7695_(PoseStack stack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha)
	{
		// Each call receives the same pose stack, vertex consumer, light, overlay and colour, so
		// every part is lit and tinted alike.
		this.f_102808_.m_104306_(stack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
		this.f_102810_.m_104306_(stack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
		this.f_102811_.m_104306_(stack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
		this.f_102812_.m_104306_(stack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
		this.f_102813_.m_104306_(stack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
		this.f_102814_.m_104306_(stack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
	
	/**
	 * Draws a single limb for the first-person view; side picks left or right and isLeg picks a
	 * leg instead of an arm.
	 */
	public boolean renderFirstPersonArm(PoseStack stack, VertexConsumer builder, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm side, boolean isLeg)
	{
		// The leg branch returns whatever FirstPersonLimbs.leg returns, while the arm branch falls
		// through to return true.
		if(isLeg)
		{
			// Passes false and the chosen side along with the leg from getLeg, plus the caller's
			// stack, consumer, light, overlay and colour.
			return FirstPersonLimbs.leg(this.getLeg(side), false, side, stack, builder, packedLight, packedOverlay, red, green, blue, alpha);
		}
		else 
		{
			// The arm part carries its plate children, so drawing it also draws pauldron, bands
			// and glove.
			ModelPart arm = this.m_102851_(side);
			// The second argument is passed as null in this call.
			FirstPersonLimbs.render(arm, null, stack, builder, packedLight, packedOverlay, red, green, blue, alpha);
		}
		// Reached only by the arm branch, so arm rendering always reports true.
		return true;
	}
}

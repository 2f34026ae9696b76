/*
 * Builds and animates a head model for an entity: a jaw, antlers, tusks, two ten-segment whisker
 * chains, seven mane locks with tips and nine fire tongues, all built under one head part.
 * createBodyLayer defines the geometry and resting poses. The constructor pulls the parts that get
 * animated out of the baked root by the same names. Callers write the public float progress
 * fields, such as jaw, roar, bite, breath and the whisker and lash pairs. m_6973_ then turns them
 * into part poses each frame, and m_7695_ hands the whole tree to the head part for drawing.
 */
package com.garrezo.inomissing.models.entities;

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

/**
 * GROW and MIDDLE are plain constants; m_6973_ writes its 1.3 head scale as a literal rather than
 * reading GROW. The ModelPart fields below are filled once in the constructor and are the only
 * parts m_6973_ touches. Antlers, tusks and their tips are not kept as fields, so they stay at the
 * pose given in createBodyLayer and move only with the head.
 */
public class SeiryuFireHeadModel<T extends Entity> extends EntityModel<T> {	private static final float GROW = 1.3F;	private static final float MIDDLE = 28.0F;	private final ModelPart fireTongue0;
	private final ModelPart fireTongue1;
	private final ModelPart fireTongue2;
	private final ModelPart fireTongue3;
	private final ModelPart fireTongue4;
	private final ModelPart fireTongue5;
	private final ModelPart fireTongue6;
	private final ModelPart fireTongue7;
	private final ModelPart fireTongue8;
	private final ModelPart head;
	private final ModelPart jawPart;
	private final ModelPart whiskerRight0;
	private final ModelPart whiskerRight1;
	private final ModelPart whiskerRight2;
	private final ModelPart whiskerRight3;
	private final ModelPart whiskerRight4;
	private final ModelPart whiskerRight5;
	private final ModelPart whiskerRight6;
	private final ModelPart whiskerRight7;
	private final ModelPart whiskerRight8;
	private final ModelPart whiskerRight9;
	private final ModelPart whiskerLeft0;
	private final ModelPart whiskerLeft1;
	private final ModelPart whiskerLeft2;
	private final ModelPart whiskerLeft3;
	private final ModelPart whiskerLeft4;
	private final ModelPart whiskerLeft5;
	private final ModelPart whiskerLeft6;
	private final ModelPart whiskerLeft7;
	private final ModelPart whiskerLeft8;
	private final ModelPart whiskerLeft9;
	private final ModelPart maneLock0;
	private final ModelPart maneLock1;
	private final ModelPart maneLock2;
	private final ModelPart maneLock3;
	private final ModelPart maneLock4;
	private final ModelPart maneLock5;
	private final ModelPart maneLock6;
	private final ModelPart maneLockTip0;
	private final ModelPart maneLockTip1;
	private final ModelPart maneLockTip2;
	private final ModelPart maneLockTip3;
	private final ModelPart maneLockTip4;
	private final ModelPart maneLockTip5;
	private final ModelPart maneLockTip6;
	/**
	 * LAYER_LOCATION and TEXTURE both use the "inomissing" namespace; the layer path must match
	 * the name under which createBodyLayer is registered elsewhere. The public floats are
	 * per-model inputs that m_6973_ reads on each call. Every progress value is limited to 0..1
	 * there before use, so values outside that range behave like the nearest bound. whisker and
	 * lash hold two entries: index 0 drives the right whisker chain and index 1 the left one.
	 * flicker starts at 1, so fire tongues sway fully until a caller lowers it.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "seiryu_fire_head"), "main");	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/seiryu_fire.png");	public float jaw;	public float roar;	public float[] whisker = new float[2];	public float bite;	public float dragonBite;	public float breath;	public float kaifu;	public float storm;	public float hakke;	public float[] lash = new float[2];	public float flicker = 1.0F;	public SeiryuFireHeadModel(ModelPart root) {
		// Every string passed here must match a name registered in createBodyLayer under the same
		// parent, or the lookup cannot find the part.
		this.head = root.m_171324_("head");
		this.jawPart = this.head.m_171324_("jaw");
		// Whisker segments are nested: each one after the first is looked up on the segment before
		// it, not on head. Rotating an early segment therefore carries all later segments with it.
		this.whiskerRight0 = this.head.m_171324_("whiskerRight0");
		this.whiskerRight1 = this.whiskerRight0.m_171324_("whiskerRight1");
		this.whiskerRight2 = this.whiskerRight1.m_171324_("whiskerRight2");
		this.whiskerRight3 = this.whiskerRight2.m_171324_("whiskerRight3");
		this.whiskerRight4 = this.whiskerRight3.m_171324_("whiskerRight4");
		this.whiskerRight5 = this.whiskerRight4.m_171324_("whiskerRight5");
		this.whiskerRight6 = this.whiskerRight5.m_171324_("whiskerRight6");
		this.whiskerRight7 = this.whiskerRight6.m_171324_("whiskerRight7");
		this.whiskerRight8 = this.whiskerRight7.m_171324_("whiskerRight8");
		this.whiskerRight9 = this.whiskerRight8.m_171324_("whiskerRight9");
		this.whiskerLeft0 = this.head.m_171324_("whiskerLeft0");
		this.whiskerLeft1 = this.whiskerLeft0.m_171324_("whiskerLeft1");
		this.whiskerLeft2 = this.whiskerLeft1.m_171324_("whiskerLeft2");
		this.whiskerLeft3 = this.whiskerLeft2.m_171324_("whiskerLeft3");
		this.whiskerLeft4 = this.whiskerLeft3.m_171324_("whiskerLeft4");
		this.whiskerLeft5 = this.whiskerLeft4.m_171324_("whiskerLeft5");
		this.whiskerLeft6 = this.whiskerLeft5.m_171324_("whiskerLeft6");
		this.whiskerLeft7 = this.whiskerLeft6.m_171324_("whiskerLeft7");
		this.whiskerLeft8 = this.whiskerLeft7.m_171324_("whiskerLeft8");
		this.whiskerLeft9 = this.whiskerLeft8.m_171324_("whiskerLeft9");
		// Mane locks hang directly off head, while each tip below is looked up on its own lock,
		// matching the nesting in createBodyLayer.
		this.maneLock0 = this.head.m_171324_("maneLock0");
		this.maneLock1 = this.head.m_171324_("maneLock1");
		this.maneLock2 = this.head.m_171324_("maneLock2");
		this.maneLock3 = this.head.m_171324_("maneLock3");
		this.maneLock4 = this.head.m_171324_("maneLock4");
		this.maneLock5 = this.head.m_171324_("maneLock5");
		this.maneLock6 = this.head.m_171324_("maneLock6");
		this.maneLockTip0 = this.maneLock0.m_171324_("maneLockTip0");
		this.maneLockTip1 = this.maneLock1.m_171324_("maneLockTip1");
		this.maneLockTip2 = this.maneLock2.m_171324_("maneLockTip2");
		this.maneLockTip3 = this.maneLock3.m_171324_("maneLockTip3");
		this.maneLockTip4 = this.maneLock4.m_171324_("maneLockTip4");
		this.maneLockTip5 = this.maneLock5.m_171324_("maneLockTip5");
		this.maneLockTip6 = this.maneLock6.m_171324_("maneLockTip6");
		// All nine fire tongues are direct children of head, so they share the head's offset,
		// pitch and 1.3 scale set in m_6973_.
		this.fireTongue0 = this.head.m_171324_("fireTongue0");
		this.fireTongue1 = this.head.m_171324_("fireTongue1");
		this.fireTongue2 = this.head.m_171324_("fireTongue2");
		this.fireTongue3 = this.head.m_171324_("fireTongue3");
		this.fireTongue4 = this.head.m_171324_("fireTongue4");
		this.fireTongue5 = this.head.m_171324_("fireTongue5");
		this.fireTongue6 = this.head.m_171324_("fireTongue6");
		this.fireTongue7 = this.head.m_171324_("fireTongue7");
		this.fireTongue8 = this.head.m_171324_("fireTongue8");
	}	public static LayerDefinition createBodyLayer() {
		// Builds the full part tree once, and the constructor later reads it back by name. Every
		// cube's inflation value grows by a small step over the one before (0, 0.003, 0.006 …), so
		// cubes that share a face do not sit at exactly the same depth. Renaming a part here needs
		// the same change in the constructor lookups.
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();
		// The head root sits at 0, 24, 0 with no rotation, but m_6973_ overwrites its offset,
		// rotation and scale on every call, so only the cube list here is lasting.
		PartDefinition head = partdefinition.m_171599_("head",
			CubeListBuilder.m_171558_()
			.m_171514_(393, 236).m_171488_(-14.0F, -18.0F, -26.5F, 28.0F, 19.0F, 24.0F, new CubeDeformation(0.0F))
			.m_171514_(0, 287).m_171488_(-12.0F, -20.5F, -25.0F, 24.0F, 19.5F, 21.0F, new CubeDeformation(0.003F))
			.m_171514_(314, 328).m_171488_(-16.0F, -12.5F, -22.5F, 32.0F, 14.5F, 15.5F, new CubeDeformation(0.006F))
			.m_171514_(90, 287).m_171488_(-12.5F, -15.5F, -8.5F, 25.0F, 28.0F, 12.5F, new CubeDeformation(0.009F))
			.m_171514_(232, 328).m_171488_(-10.0F, -7.5F, -47.5F, 19.5F, 9.0F, 21.5F, new CubeDeformation(0.012F))
			.m_171514_(372, 360).m_171488_(-3.5F, -10.0F, -45.0F, 7.0F, 3.0F, 18.0F, new CubeDeformation(0.015F))
			.m_171514_(310, 360).m_171488_(-10.5F, -10.5F, -56.0F, 21.0F, 10.5F, 10.0F, new CubeDeformation(0.018F))
			.m_171514_(466, 360).m_171488_(-7.5F, -12.0F, -54.5F, 15.5F, 10.5F, 7.5F, new CubeDeformation(0.021F))
			.m_171514_(132, 389).m_171488_(2.0F, -23.0F, -28.5F, 12.5F, 6.5F, 7.0F, new CubeDeformation(0.024F))
			.m_171514_(426, 407).m_171488_(4.0F, -27.5F, -26.5F, 8.5F, 4.0F, 7.0F, new CubeDeformation(0.027F))
			.m_171514_(164, 420).m_171488_(8.0F, 1.5F, -45.0F, 1.5F, 3.0F, 2.0F, new CubeDeformation(0.03F))
			.m_171514_(171, 420).m_171488_(8.0F, 1.5F, -40.0F, 1.5F, 3.0F, 2.0F, new CubeDeformation(0.033F))
			.m_171514_(178, 420).m_171488_(8.0F, 1.5F, -35.5F, 1.5F, 3.0F, 2.0F, new CubeDeformation(0.036F))
			.m_171514_(185, 420).m_171488_(8.0F, 1.5F, -30.5F, 1.5F, 3.0F, 2.0F, new CubeDeformation(0.039F))
			.m_171514_(0, 420).m_171488_(6.5F, 0.0F, -49.5F, 3.0F, 7.0F, 3.0F, new CubeDeformation(0.042F))
			.m_171514_(171, 389).m_171488_(-14.5F, -23.0F, -28.5F, 12.5F, 6.5F, 7.0F, new CubeDeformation(0.045F))
			.m_171514_(457, 407).m_171488_(-12.5F, -27.5F, -26.5F, 8.5F, 4.0F, 7.0F, new CubeDeformation(0.048F))
			.m_171514_(192, 420).m_171488_(-9.5F, 1.5F, -45.0F, 1.5F, 3.0F, 2.0F, new CubeDeformation(0.051F))
			.m_171514_(199, 420).m_171488_(-9.5F, 1.5F, -40.0F, 1.5F, 3.0F, 2.0F, new CubeDeformation(0.054F))
			.m_171514_(206, 420).m_171488_(-9.5F, 1.5F, -35.5F, 1.5F, 3.0F, 2.0F, new CubeDeformation(0.057F))
			.m_171514_(213, 420).m_171488_(-9.5F, 1.5F, -30.5F, 1.5F, 3.0F, 2.0F, new CubeDeformation(0.06F))
			.m_171514_(12, 420).m_171488_(-9.0F, 0.0F, -49.5F, 3.0F, 7.0F, 3.0F, new CubeDeformation(0.063F))
			.m_171514_(262, 420).m_171488_(-7.0F, 0.0F, -54.0F, 1.5F, 3.0F, 1.5F, new CubeDeformation(0.066F))
			.m_171514_(268, 420).m_171488_(-3.0F, 0.0F, -54.0F, 1.5F, 3.0F, 1.5F, new CubeDeformation(0.069F))
			.m_171514_(274, 420).m_171488_(1.5F, 0.0F, -54.0F, 1.5F, 3.0F, 1.5F, new CubeDeformation(0.072F))
			.m_171514_(280, 420).m_171488_(5.5F, 0.0F, -54.0F, 1.5F, 3.0F, 1.5F, new CubeDeformation(0.075F)), 
			PartPose.m_171419_(0.0F, 24.0F, 0.0F));
		// The jaw is placed at 0, 1.5, -8.5 relative to head. m_6973_ changes only its first
		// rotation field, which is what opens it; its other pose values stay as built here.
		head.m_171599_("jaw", 
			CubeListBuilder.m_171558_()
			.m_171514_(118, 236).m_171488_(-9.0F, -1.5F, -29.5F, 18.0F, 6.5F, 39.0F, new CubeDeformation(0.0F))
			.m_171514_(384, 407).m_171488_(-7.5F, -0.5F, -34.5F, 15.5F, 5.0F, 5.5F, new CubeDeformation(0.003F))
			.m_171514_(0, 328).m_171488_(-4.0F, -2.5F, -25.0F, 8.5F, 1.5F, 30.0F, new CubeDeformation(0.006F))
			.m_171514_(220, 420).m_171488_(6.5F, -4.0F, -27.5F, 2.0F, 3.0F, 1.5F, new CubeDeformation(0.009F))
			.m_171514_(227, 420).m_171488_(6.5F, -4.0F, -22.0F, 2.0F, 3.0F, 1.5F, new CubeDeformation(0.012F))
			.m_171514_(234, 420).m_171488_(6.5F, -4.0F, -16.0F, 2.0F, 3.0F, 1.5F, new CubeDeformation(0.015F))
			.m_171514_(241, 420).m_171488_(-8.0F, -4.0F, -27.5F, 2.0F, 3.0F, 1.5F, new CubeDeformation(0.018F))
			.m_171514_(248, 420).m_171488_(-8.0F, -4.0F, -22.0F, 2.0F, 3.0F, 1.5F, new CubeDeformation(0.021F))
			.m_171514_(255, 420).m_171488_(-8.0F, -4.0F, -16.0F, 2.0F, 3.0F, 1.5F, new CubeDeformation(0.024F))
			.m_171514_(286, 420).m_171488_(-5.0F, -3.5F, -33.5F, 1.5F, 3.0F, 1.5F, new CubeDeformation(0.027F))
			.m_171514_(292, 420).m_171488_(-1.0F, -3.5F, -33.5F, 1.5F, 3.0F, 1.5F, new CubeDeformation(0.03F))
			.m_171514_(298, 420).m_171488_(3.5F, -3.5F, -33.5F, 1.5F, 3.0F, 1.5F, new CubeDeformation(0.033F)), 
			PartPose.m_171419_(0.0F, 1.5F, -8.5F));
		// The left antler is a base cube with two children: a top piece placed 17 units up the
		// base, and a tine placed 8.5 units up the base that carries its own tip another 11 units
		// along.
		PartDefinition antler_left = head.m_171599_("antlerLeft", 
			CubeListBuilder.m_171558_()
			.m_171514_(278, 360).m_171488_(-2.0F, -17.0F, -2.0F, 4.0F, 17.5F, 4.0F, new CubeDeformation(0.0F)), 
			PartPose.m_171423_(5.0F, -19.5F, -14.0F, -0.1745F, 0.0F, 0.1047F));
		antler_left.m_171599_("antlerTopLeft", 
			CubeListBuilder.m_171558_()
			.m_171514_(0, 389).m_171488_(-2.0F, -14.0F, -2.0F, 3.5F, 14.5F, 3.5F, new CubeDeformation(0.0F)), 
			PartPose.m_171423_(0.0F, -17.0F, 0.0F, -0.1396F, 0.0F, -0.0873F));
		// The tine's tip is chained onto the tine in the same expression, so it rotates with the
		// tine and not directly with the antler base.
		antler_left.m_171599_("antlerTineLeft", 
			CubeListBuilder.m_171558_()
			.m_171514_(108, 389).m_171488_(-1.5F, -11.0F, -1.5F, 3.0F, 12.0F, 3.0F, new CubeDeformation(0.0F)), 
			PartPose.m_171423_(0.0F, -8.5F, 0.0F, 0.0F, 0.0F, 0.6632F)).m_171599_("antlerTipTineLeft", 
			CubeListBuilder.m_171558_()
			.m_171514_(40, 420).m_171488_(-0.5F, -7.0F, -0.5F, 1.5F, 7.5F, 1.5F, new CubeDeformation(0.0F)), 
			PartPose.m_171423_(0.0F, -11.0F, 0.0F, 0.0F, 0.0F, -0.4189F));
		// Each tusk carries a tip placed 7 units up. The right tusk mirrors this one with x -10
		// and the z rotation sign flipped.
		head.m_171599_("tuskLeft", 
			CubeListBuilder.m_171558_()
			.m_171514_(488, 407).m_171488_(-1.5F, -7.0F, -1.5F, 3.0F, 7.5F, 3.0F, new CubeDeformation(0.0F)), 
			PartPose.m_171423_(10.0F, 0.5F, -31.0F, 0.1047F, 0.0F, 0.5236F)).m_171599_("tuskTipLeft", 
			CubeListBuilder.m_171558_()
			.m_171514_(24, 420).m_171488_(-1.0F, -6.5F, -1.0F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)), 
			PartPose.m_171423_(0.0F, -7.0F, 0.0F, 0.2443F, 0.0F, -0.2793F));
		// Left whisker root: at rest it is turned 1.15 about the second axis. m_6973_ reproduces
		// exactly these rest angles when its sway and lash terms are zero, so changing a built
		// angle here also needs the matching base constant in m_6973_.
		PartDefinition whisker_left_0 = head.m_171599_("whiskerLeft0", 
			CubeListBuilder.m_171558_()
			.m_171514_(210, 389).m_171488_(-0.5F, -0.5F, -0.5F, 1.5F, 1.5F, 11.0F, new CubeDeformation(0.0F)), 
			PartPose.m_171423_(10.5F, -4.0F, -52.0F, 0.1F, 1.15F, 0.0F));
		// The left whisker segments form one chain, each 10 units behind its parent on z. Their
		// rest second-axis angles run -0.3, -0.22, -0.16, -0.12, -0.08, -0.05, -0.03, 0, 0, so the
		// curl fades toward the tip. Inflation alternates between 0 and 0.02 from segment to
		// segment.
		whisker_left_0.m_171599_("whiskerLeft1", 
			CubeListBuilder.m_171558_()
			.m_171514_(235, 389).m_171488_(-0.5F, -0.5F, -0.5F, 1.5F, 1.5F, 11.0F, new CubeDeformation(0.02F)), 
			PartPose.m_171423_(0.0F, 0.0F, 10.0F, 0.04F, -0.3F, 0.0F))
			.m_171599_("whiskerLeft2", 
			CubeListBuilder.m_171558_()
			.m_171514_(260, 389).m_171488_(-0.5F, -0.5F, -0.5F, 1.5F, 1.5F, 11.0F, new CubeDeformation(0.0F)), 
			PartPose.m_171423_(0.0F, 0.0F, 10.0F, 0.0F, -0.22F, 0.0F))
			.m_171599_("whiskerLeft3", 
			CubeListBuilder.m_171558_()
			.m_171514_(285, 389).m_171488_(-0.5F, -0.5F, -0.5F, 1.5F, 1.5F, 11.0F, new CubeDeformation(0.02F)), 
			PartPose.m_171423_(0.0F, 0.0F, 10.0F, -0.04F, -0.16F, 0.0F))
			.m_171599_("whiskerLeft4", 
			CubeListBuilder.m_171558_()
			.m_171514_(310, 389).m_171488_(-0.5F, -0.5F, -0.5F, 1.5F, 1.5F, 11.0F, new CubeDeformation(0.0F)), 
			PartPose.m_171423_(0.0F, 0.0F, 10.0F, -0.06F, -0.12F, 0.0F))
			.m_171599_("whiskerLeft5", 
			CubeListBuilder.m_171558_()
			.m_171514_(335, 389).m_171488_(-0.5F, -0.5F, -0.5F, 1.5F, 1.5F, 11.0F, new CubeDeformation(0.02F)), 
			PartPose.m_171423_(0.0F, 0.0F, 10.0F, -0.06F, -0.08F, 0.0F))
			.m_171599_("whiskerLeft6", 
			CubeListBuilder.m_171558_()
			.m_171514_(360, 389).m_171488_(-0.5F, -0.5F, -0.5F, 1.5F, 1.5F, 11.0F, new CubeDeformation(0.0F)), 
			PartPose.m_171423_(0.0F, 0.0F, 10.0F, -0.04F, -0.05F, 0.0F))
			.m_171599_("whiskerLeft7", 
			CubeListBuilder.m_171558_()
			.m_171514_(385, 389).m_171488_(-0.5F, -0.5F, -0.5F, 1.5F, 1.5F, 11.0F, new CubeDeformation(0.02F)), 
			PartPose.m_171423_(0.0F, 0.0F, 10.0F, 0.0F, -0.03F, 0.0F))
			.m_171599_("whiskerLeft8", 
			CubeListBuilder.m_171558_()
			.m_171514_(410, 389).m_171488_(-0.5F, -0.5F, -0.5F, 1.5F, 1.5F, 11.0F, new CubeDeformation(0.0F)), 
			PartPose.m_171423_(0.0F, 0.0F, 10.0F, 0.04F, 0.0F, 0.0F))
			.m_171599_("whiskerLeft9", 
			CubeListBuilder.m_171558_()
			.m_171514_(435, 389).m_171488_(-0.5F, -0.5F, -0.5F, 1.5F, 1.5F, 11.0F, new CubeDeformation(0.02F)), 
			PartPose.m_171423_(0.0F, 0.0F, 10.0F, 0.06F, 0.0F, 0.0F));
		PartDefinition antler_right = head.m_171599_("antlerRight", 
			CubeListBuilder.m_171558_()
			.m_171514_(294, 360).m_171488_(-2.0F, -17.0F, -2.0F, 4.0F, 17.5F, 4.0F, new CubeDeformation(0.0F)), 
			PartPose.m_171423_(-5.0F, -19.5F, -14.0F, -0.1745F, 0.0F, -0.1047F));
		antler_right.m_171599_("antlerTopRight", 
			CubeListBuilder.m_171558_()
			.m_171514_(14, 389).m_171488_(-1.5F, -14.0F, -2.0F, 3.5F, 14.5F, 3.5F, new CubeDeformation(0.0F)), 
			PartPose.m_171423_(0.0F, -17.0F, 0.0F, -0.1396F, 0.0F, 0.0873F));
		antler_right.m_171599_("antlerTineRight", 
			CubeListBuilder.m_171558_()
			.m_171514_(120, 389).m_171488_(-1.5F, -11.0F, -1.5F, 3.0F, 12.0F, 3.0F, new CubeDeformation(0.0F)), 
			PartPose.m_171423_(0.0F, -8.5F, 0.0F, 0.0F, 0.0F, -0.6632F)).m_171599_("antlerTipTineRight", 
			CubeListBuilder.m_171558_()
			.m_171514_(46, 420).m_171488_(-1.0F, -7.0F, -0.5F, 1.5F, 7.5F, 1.5F, new CubeDeformation(0.0F)), 
			PartPose.m_171423_(0.0F, -11.0F, 0.0F, 0.0F, 0.0F, 0.4189F));
		head.m_171599_("tuskRight", 
			CubeListBuilder.m_171558_()
			.m_171514_(500, 407).m_171488_(-1.5F, -7.0F, -1.5F, 3.0F, 7.5F, 3.0F, new CubeDeformation(0.0F)), 
			PartPose.m_171423_(-10.0F, 0.5F, -31.0F, 0.1047F, 0.0F, -0.5236F))
			.m_171599_("tuskTipRight", 
			CubeListBuilder.m_171558_()
			.m_171514_(32, 420).m_171488_(-1.0F, -6.5F, -1.0F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)), 
			PartPose.m_171423_(0.0F, -7.0F, 0.0F, 0.2443F, 0.0F, 0.2793F));
		// The right whisker chain mirrors the left one: x is -10.5 and every second-axis angle has
		// its sign flipped. m_6973_ keeps this mirror by negating the same expression it uses for
		// the left chain.
		PartDefinition whisker_right_0 = head.m_171599_("whiskerRight0", 
			CubeListBuilder.m_171558_()
			.m_171514_(460, 389).m_171488_(-0.5F, -0.5F, -0.5F, 1.5F, 1.5F, 11.0F, new CubeDeformation(0.0F)), 
			PartPose.m_171423_(-10.5F, -4.0F, -52.0F, 0.1F, -1.15F, 0.0F));
		whisker_right_0.m_171599_("whiskerRight1", 
			CubeListBuilder.m_171558_()
			.m_171514_(485, 389).m_171488_(-0.5F, -0.5F, -0.5F, 1.5F, 1.5F, 11.0F, new CubeDeformation(0.02F)), 
			PartPose.m_171423_(0.0F, 0.0F, 10.0F, 0.04F, 0.3F, 0.0F))
			.m_171599_("whiskerRight2", 
			CubeListBuilder.m_171558_()
			.m_171514_(0, 407).m_171488_(-0.5F, -0.5F, -0.5F, 1.5F, 1.5F, 11.0F, new CubeDeformation(0.0F)), 
			PartPose.m_171423_(0.0F, 0.0F, 10.0F, 0.0F, 0.22F, 0.0F))
			.m_171599_("whiskerRight3", 
			CubeListBuilder.m_171558_()
			.m_171514_(25, 407).m_171488_(-0.5F, -0.5F, -0.5F, 1.5F, 1.5F, 11.0F, new CubeDeformation(0.02F)), 
			PartPose.m_171423_(0.0F, 0.0F, 10.0F, -0.04F, 0.16F, 0.0F))
			.m_171599_("whiskerRight4", 
			CubeListBuilder.m_171558_()
			.m_171514_(50, 407).m_171488_(-0.5F, -0.5F, -0.5F, 1.5F, 1.5F, 11.0F, new CubeDeformation(0.0F)), 
			PartPose.m_171423_(0.0F, 0.0F, 10.0F, -0.06F, 0.12F, 0.0F))
			.m_171599_("whiskerRight5", 
			CubeListBuilder.m_171558_()
			.m_171514_(75, 407).m_171488_(-0.5F, -0.5F, -0.5F, 1.5F, 1.5F, 11.0F, new CubeDeformation(0.02F)), 
			PartPose.m_171423_(0.0F, 0.0F, 10.0F, -0.06F, 0.08F, 0.0F))
			.m_171599_("whiskerRight6", 
			CubeListBuilder.m_171558_()
			.m_171514_(100, 407).m_171488_(-0.5F, -0.5F, -0.5F, 1.5F, 1.5F, 11.0F, new CubeDeformation(0.0F)), 
			PartPose.m_171423_(0.0F, 0.0F, 10.0F, -0.04F, 0.05F, 0.0F))
			.m_171599_("whiskerRight7", 
			CubeListBuilder.m_171558_()
			.m_171514_(125, 407).m_171488_(-0.5F, -0.5F, -0.5F, 1.5F, 1.5F, 11.0F, new CubeDeformation(0.02F)), 
			PartPose.m_171423_(0.0F, 0.0F, 10.0F, 0.0F, 0.03F, 0.0F))
			.m_171599_("whiskerRight8", 
			CubeListBuilder.m_171558_()
			.m_171514_(150, 407).m_171488_(-0.5F, -0.5F, -0.5F, 1.5F, 1.5F, 11.0F, new CubeDeformation(0.0F)), 
			PartPose.m_171423_(0.0F, 0.0F, 10.0F, 0.04F, -0.0F, 0.0F))
			.m_171599_("whiskerRight9", 
			CubeListBuilder.m_171558_()
			.m_171514_(175, 407).m_171488_(-0.5F, -0.5F, -0.5F, 1.5F, 1.5F, 11.0F, new CubeDeformation(0.02F)), 
			PartPose.m_171423_(0.0F, 0.0F, 10.0F, 0.06F, -0.0F, 0.0F));
		// Mane locks and tips are built with empty cube lists and only a pose. The locks are
		// spread around the back of the head with z rotations of 0, ±0.6632, ±1.3614 and ±2.0595,
		// and the tip offsets shorten from 17 down to 12.5.
		head.m_171599_("maneLock0", 
			CubeListBuilder.m_171558_(), 
			PartPose.m_171423_(0.0F, -21.5F, 1.5F, 0.2443F, 0.0F, 0.0F))
			.m_171599_("maneLockTip0", 
			CubeListBuilder.m_171558_(), 
			PartPose.m_171423_(0.0F, 0.0F, 17.0F, 0.1396F, 0.0F, 0.0F));
		head.m_171599_("maneLock1", 
			CubeListBuilder.m_171558_(), 
			PartPose.m_171423_(7.5F, -19.0F, 1.5F, 0.2443F, 0.0F, 0.6632F))
			.m_171599_("maneLockTip1", 
			CubeListBuilder.m_171558_(), 
			PartPose.m_171423_(0.0F, 0.0F, 15.5F, 0.1396F, 0.0F, 0.0F));
		head.m_171599_("maneLock2", 
			CubeListBuilder.m_171558_(), 
			PartPose.m_171423_(-7.5F, -19.0F, 1.5F, 0.2443F, 0.0F, -0.6632F))
			.m_171599_("maneLockTip2", 
			CubeListBuilder.m_171558_(), 
			PartPose.m_171423_(0.0F, 0.0F, 15.5F, 0.1396F, 0.0F, 0.0F));
		head.m_171599_("maneLock3", 
			CubeListBuilder.m_171558_(), 
			PartPose.m_171423_(11.5F, -12.0F, 1.5F, 0.2443F, 0.0F, 1.3614F))
			.m_171599_("maneLockTip3", 
			CubeListBuilder.m_171558_(), 
			PartPose.m_171423_(0.0F, 0.0F, 14.0F, 0.1396F, 0.0F, 0.0F));
		head.m_171599_("maneLock4", 
			CubeListBuilder.m_171558_(), 
			PartPose.m_171423_(-11.5F, -12.0F, 1.5F, 0.2443F, 0.0F, -1.3614F))
			.m_171599_("maneLockTip4", 
			CubeListBuilder.m_171558_(), 
			PartPose.m_171423_(0.0F, 0.0F, 14.0F, 0.1396F, 0.0F, 0.0F));
		head.m_171599_("maneLock5", 
			CubeListBuilder.m_171558_(), 
			PartPose.m_171423_(10.5F, -4.0F, 1.5F, 0.2443F, 0.0F, 2.0595F))
			.m_171599_("maneLockTip5", 
			CubeListBuilder.m_171558_(), 
			PartPose.m_171423_(0.0F, 0.0F, 12.5F, 0.1396F, 0.0F, 0.0F));
		head.m_171599_("maneLock6", 
			CubeListBuilder.m_171558_(), 
			PartPose.m_171423_(-10.5F, -4.0F, 1.5F, 0.2443F, 0.0F, -2.0595F))
			.m_171599_("maneLockTip6", 
			CubeListBuilder.m_171558_(), 
			PartPose.m_171423_(0.0F, 0.0F, 12.5F, 0.1396F, 0.0F, 0.0F));
		// The nine fire tongues share one thin cube and a 0.3142 tilt. They are fanned by z
		// rotation from 2.2689 down to -2.2689 in steps of about 0.52 to 0.61, with positions
		// mirrored in x. Their texture offsets step by 72 along the first row, then continue on a
		// second row at 63.
		head.m_171599_("fireTongue0", 
			CubeListBuilder.m_171558_()
			.m_171514_(0, 0).m_171488_(-0.5F, -27.0F, -1.0F, 1.0F, 27.5F, 35.0F, new CubeDeformation(0.0F)), 
			PartPose.m_171423_(-9.0F, 7.5F, 2.0F, 0.3142F, 0.0F, 2.2689F));
		head.m_171599_("fireTongue1", 
			CubeListBuilder.m_171558_()
			.m_171514_(72, 0).m_171488_(-0.5F, -27.0F, -1.0F, 1.0F, 27.5F, 35.0F, new CubeDeformation(0.0F)), 
			PartPose.m_171423_(-12.0F, 1.0F, 2.0F, 0.3142F, 0.0F, 1.6581F));
		head.m_171599_("fireTongue2", 
			CubeListBuilder.m_171558_()
			.m_171514_(144, 0).m_171488_(-0.5F, -27.0F, -1.0F, 1.0F, 27.5F, 35.0F, new CubeDeformation(0.0F)), 
			PartPose.m_171423_(-10.5F, -6.0F, 2.0F, 0.3142F, 0.0F, 1.0472F));
		head.m_171599_("fireTongue3", 
			CubeListBuilder.m_171558_()
			.m_171514_(216, 0).m_171488_(-0.5F, -27.0F, -1.0F, 1.0F, 27.5F, 35.0F, new CubeDeformation(0.0F)), 
			PartPose.m_171423_(-6.0F, -10.5F, 2.0F, 0.3142F, 0.0F, 0.5236F));
		head.m_171599_("fireTongue4", 
			CubeListBuilder.m_171558_()
			.m_171514_(288, 0).m_171488_(-0.5F, -27.0F, -1.0F, 1.0F, 27.5F, 35.0F, new CubeDeformation(0.0F)), 
			PartPose.m_171423_(0.0F, -12.0F, 2.0F, 0.3142F, 0.0F, 0.0F));
		head.m_171599_("fireTongue5", 
			CubeListBuilder.m_171558_()
			.m_171514_(360, 0).m_171488_(-0.5F, -27.0F, -1.0F, 1.0F, 27.5F, 35.0F, new CubeDeformation(0.0F)), 
			PartPose.m_171423_(6.0F, -10.5F, 2.0F, 0.3142F, 0.0F, -0.5236F));
		head.m_171599_("fireTongue6", 
			CubeListBuilder.m_171558_()
			.m_171514_(432, 0).m_171488_(-0.5F, -27.0F, -1.0F, 1.0F, 27.5F, 35.0F, new CubeDeformation(0.0F)), 
			PartPose.m_171423_(10.5F, -6.0F, 2.0F, 0.3142F, 0.0F, -1.0472F));
		head.m_171599_("fireTongue7", 
			CubeListBuilder.m_171558_()
			.m_171514_(0, 63).m_171488_(-0.5F, -27.0F, -1.0F, 1.0F, 27.5F, 35.0F, new CubeDeformation(0.0F)), 
			PartPose.m_171423_(12.0F, 1.0F, 2.0F, 0.3142F, 0.0F, -1.6581F));
		head.m_171599_("fireTongue8", 
			CubeListBuilder.m_171558_()
			.m_171514_(72, 63).m_171488_(-0.5F, -27.0F, -1.0F, 1.0F, 27.5F, 35.0F, new CubeDeformation(0.0F)), 
			PartPose.m_171423_(9.0F, 7.5F, 2.0F, 0.3142F, 0.0F, -2.2689F));
		// The last two arguments, 512 by 512, must cover every texture offset plus cube size used
		// above; the largest offsets are near 500 and 420.
		return LayerDefinition.m_171565_(meshdefinition, 512, 512);
	}	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// roar is limited to 0..1 first because it feeds two places: it lowers head pitch by 0.6
		// per unit, and it acts as a floor for the jaw value just below.
		float roarP = Mth.m_14036_(this.roar, 0.0F, 1.0F);
		// jawP takes the larger of jaw and roar, so a roar opens the mouth even when jaw is 0; for
		// example jaw 0.2 and roar 0.8 give jawP 0.8.
		float jawP = Math.max(Mth.m_14036_(this.jaw, 0.0F, 1.0F), roarP);
		// t is the slow clock shared by whisker and mane sway. At 0.12 per tick, 20 ticks advance
		// it by 2.4, while fire tongues use ageInTicks directly at faster rates.
		float t = ageInTicks * 0.12F;
		// w0 and w1 are held whisker amounts for the right and left chains. They act as floors
		// under the lash hold and lash whip values computed later.
		float w0 = Mth.m_14036_(this.whisker[0], 0.0F, 1.0F);
		float w1 = Mth.m_14036_(this.whisker[1], 0.0F, 1.0F);
		// Each attack progress is split into smoothstepped phases that are summed into
		// head offset (px), head pitch (py), jaw opening (pw) and whisker tilt (pt).
		float px = 0.0F;
		float py = 0.0F;
		float pw = 0.0F;
		float pt = 0.0F;
		// Bite phases: note1 rises linearly over 0..0.35, note2 rises with smoothing over
		// 0.35..0.5, and note3 over 0.6..1. n1a is the wind-up, which fades as note2 rises; n2a is
		// the strike, held until note3 brings it back down.
		float biting = Mth.m_14036_(this.bite, 0.0F, 1.0F);
		float bite_note1 = Mth.m_14036_(biting / 0.35F, 0.0F, 1.0F);
		float bite_note2 = Mth.m_14036_((biting - 0.35F) / 0.15F, 0.0F, 1.0F);
		float bite_note2_s = bite_note2 * bite_note2 * (3.0F - 2.0F * bite_note2);
		float bite_note3 = Mth.m_14036_((biting - 0.6F) / 0.4F, 0.0F, 1.0F);
		float bite_n1a = bite_note1 * (1.0F - bite_note2_s);
		float bite_n2a = bite_note2_s * (1.0F - bite_note3);
		// Example bite 0.42: note1 is 1, and note2 is 0.07/0.15 = 0.4667, which smooths to 0.450.
		// That gives n1a 0.550 and n2a 0.450, so px gains 1.650 - 2.701 = -1.051 while the head is
		// partway from wind-up to strike.
		px = px + bite_n1a * 3.0F - bite_n2a * 6.0F;
		py = py - bite_n1a * 0.28F + bite_n2a * 0.22F;
		// pw is merged with max rather than summed, so when several attacks run at once the jaw
		// takes the widest request instead of adding them. Bite opens the jaw only during wind-up,
		// up to 0.9, and it closes as the strike phase rises.
		pw = Math.max(pw, bite_n1a * 0.9F);
		pt = pt + bite_n2a * 0.35F - bite_n1a * 0.15F;
		// Dragon bite has four smoothed phases: 0..0.3, 0.3..0.5, 0.5..0.6 and 0.65..1. The head
		// wind-up and strike use note1, note2 and note4, while the jaw uses note1 and note3, so
		// the jaw shuts before the head returns.
		float dragon = Mth.m_14036_(this.dragonBite, 0.0F, 1.0F);
		float dragon_note1 = Mth.m_14036_((dragon - 0.0F) / 0.3F, 0.0F, 1.0F);
		float dragon_note1_s = dragon_note1 * dragon_note1 * (3.0F - 2.0F * dragon_note1);
		float dragon_note2 = Mth.m_14036_((dragon - 0.3F) / 0.2F, 0.0F, 1.0F);
		float dragon_note2_s = dragon_note2 * dragon_note2 * (3.0F - 2.0F * dragon_note2);
		float dragon_note3 = Mth.m_14036_((dragon - 0.5F) / 0.1F, 0.0F, 1.0F);
		float dragon_note3_s = dragon_note3 * dragon_note3 * (3.0F - 2.0F * dragon_note3);
		float dragon_note4 = Mth.m_14036_((dragon - 0.65F) / 0.35F, 0.0F, 1.0F);
		float dragon_note4_s = dragon_note4 * dragon_note4 * (3.0F - 2.0F * dragon_note4);
		float dragon_n1a = dragon_note1_s * (1.0F - dragon_note2_s);
		float dragon_n2a = dragon_note2_s * (1.0F - dragon_note4_s);
		px = px + dragon_n1a * 5.0F - dragon_n2a * 6.0F;
		py = py - dragon_n1a * 0.4F + dragon_n2a * 0.14F;
		// Example dragonBite 0.55: note1 and note2 are 1, note3 is 0.5 and note4 is 0. So n1a is
		// 0, n2a is 1, px is -6, py is 0.14, pt is 0.4, and the jaw request is 1 × 0.5 × 1.05 =
		// 0.525.
		pw = Math.max(pw, dragon_note1_s * (1.0F - dragon_note3_s) * 1.05F);
		pt = pt - dragon_n1a * 0.2F + dragon_n2a * 0.4F;
		// Breath phases: wind-up over 0..0.25, a fast switch over 0.25..0.35, and release over
		// 0.88..1. Between 0.35 and 0.88, n2a stays at 1, so the jaw request is 1.0 for that whole
		// stretch.
		float breathP = Mth.m_14036_(this.breath, 0.0F, 1.0F);
		float breath_note1 = Mth.m_14036_((breathP - 0.0F) / 0.25F, 0.0F, 1.0F);
		float breath_note1_s = breath_note1 * breath_note1 * (3.0F - 2.0F * breath_note1);
		float breath_note2 = Mth.m_14036_((breathP - 0.25F) / 0.1F, 0.0F, 1.0F);
		float breath_note2_s = breath_note2 * breath_note2 * (3.0F - 2.0F * breath_note2);
		float breath_note3 = Mth.m_14036_((breathP - 0.88F) / 0.12F, 0.0F, 1.0F);
		float breath_note3_s = breath_note3 * breath_note3 * (3.0F - 2.0F * breath_note3);
		float breath_n1a = breath_note1_s * (1.0F - breath_note2_s);
		float breath_n2a = breath_note2_s * (1.0F - breath_note3_s);
		px = px + breath_n1a * 3.0F - breath_n2a * 5.0F;
		// During the breath hold, the extra term scaled by 0.03 uses ageInTicks × 2.1 rather than
		// t, so the head pitch shudders quickly and only while n2a is above 0.
		py = py - breath_n1a * 0.6F + breath_n2a * 0.06F + breath_n2a * Mth.m_14031_(ageInTicks * 2.1F) * 0.03F;
		// Example breath 0.5: n1a is 0 and n2a is 1. So px gets -5, py gets 0.06 plus the shudder
		// term, pt gets 0.25, and the jaw request is max(0, 1.0) = 1.0.
		pw = Math.max(pw, Math.max(breath_n1a * 0.25F, breath_n2a * 1.0F));
		pt = pt - breath_n1a * 0.3F + breath_n2a * 0.25F;
		// hakke is read and limited here, but it is only used in its own block after storm.
		float kaifu = Mth.m_14036_(this.kaifu, 0.0F, 1.0F);
		float hakke = Mth.m_14036_(this.hakke, 0.0F, 1.0F);
		float kaifu_note1 = Mth.m_14036_((kaifu - 0.0F) / 0.3F, 0.0F, 1.0F);
		float kaifu_note1_s = kaifu_note1 * kaifu_note1 * (3.0F - 2.0F * kaifu_note1);
		float kaifu_note2 = Mth.m_14036_((kaifu - 0.3F) / 0.15F, 0.0F, 1.0F);
		float kaifu_note2_s = kaifu_note2 * kaifu_note2 * (3.0F - 2.0F * kaifu_note2);
		float kaifu_note3 = Mth.m_14036_((kaifu - 0.55F) / 0.45F, 0.0F, 1.0F);
		float kaifu_note3_s = kaifu_note3 * kaifu_note3 * (3.0F - 2.0F * kaifu_note3);
		float kaifu_n1a = kaifu_note1_s * (1.0F - kaifu_note2_s);
		float kaifu_n2a = kaifu_note2_s * (1.0F - kaifu_note3_s);
		px = px + kaifu_n1a * 3.0F - kaifu_n2a * 6.0F;
		py = py - kaifu_n1a * 0.3F + kaifu_n2a * 0.35F;
		// The kaifu jaw request follows note1 up and holds through note2, then falls only as note3
		// rises over 0.55..1. The mouth therefore stays open at up to 0.45 well past the strike.
		pw = Math.max(pw, kaifu_note1_s * (1.0F - kaifu_note3_s) * 0.45F);
		// Unlike the other attacks, kaifu adds nothing to pt during wind-up; it adds to pt only in
		// the strike phase.
		pt += kaifu_n2a * 0.3F;
		// Storm has no separate strike: one combined value, Na, rises over 0..0.2 and falls over
		// 0.8..1, and it drives the head offset, pitch and whisker tilt together.
		float storm = Mth.m_14036_(this.storm, 0.0F, 1.0F);
		float storm_note1 = Mth.m_14036_((storm - 0.0F) / 0.2F, 0.0F, 1.0F);
		float storm_note1_s = storm_note1 * storm_note1 * (3.0F - 2.0F * storm_note1);
		// note2 starts at 0.15, before note1 finishes at 0.2, so the jaw begins opening while the
		// head is still rising.
		float storm_note2 = Mth.m_14036_((storm - 0.15F) / 0.15F, 0.0F, 1.0F);
		float storm_note2_s = storm_note2 * storm_note2 * (3.0F - 2.0F * storm_note2);
		float storm_note3 = Mth.m_14036_((storm - 0.8F) / 0.2F, 0.0F, 1.0F);
		float storm_note3_s = storm_note3 * storm_note3 * (3.0F - 2.0F * storm_note3);
		float storm_Na = storm_note1_s * (1.0F - storm_note3_s);
		// Example storm 0.5: Na is 1, so py gets -0.95 plus a shudder of up to ±0.05 at ageInTicks
		// × 1.7. px gets 2, the jaw request is 1, and pt gets -0.45. Because pt is subtracted in
		// the whisker roots, that last term tips them by +0.45.
		py = py - storm_Na * 0.95F + storm_note2_s * (1.0F - storm_note3_s) * Mth.m_14031_(ageInTicks * 1.7F) * 0.05F;
		px += storm_Na * 2.0F;
		pw = Math.max(pw, storm_note2_s * (1.0F - storm_note3_s) * 1.0F);
		pt += -storm_Na * 0.45F;
		// Hakke wind-up moves py the opposite way from the other attacks: +0.3 instead of a
		// negative value. note3 over 0.55..0.65 adds a small +0.2 pitch bump and also closes the
		// jaw, while note4 over 0.7..1 returns the head.
		float hakke_note1 = Mth.m_14036_((hakke - 0.0F) / 0.25F, 0.0F, 1.0F);
		float hakke_note1_s = hakke_note1 * hakke_note1 * (3.0F - 2.0F * hakke_note1);
		float hakke_note2 = Mth.m_14036_((hakke - 0.25F) / 0.25F, 0.0F, 1.0F);
		float hakke_note2_s = hakke_note2 * hakke_note2 * (3.0F - 2.0F * hakke_note2);
		float hakke_note3 = Mth.m_14036_((hakke - 0.55F) / 0.1F, 0.0F, 1.0F);
		float hakke_note3_s = hakke_note3 * hakke_note3 * (3.0F - 2.0F * hakke_note3);
		float hakke_note4 = Mth.m_14036_((hakke - 0.7F) / 0.3F, 0.0F, 1.0F);
		float hakke_note4_s = hakke_note4 * hakke_note4 * (3.0F - 2.0F * hakke_note4);
		float hakke_n1a = hakke_note1_s * (1.0F - hakke_note2_s);
		float hakke_n2a = hakke_note2_s * (1.0F - hakke_note4_s);
		px = px + hakke_n1a * 2.0F - hakke_n2a * 6.0F;
		py = py + hakke_n1a * 0.3F - hakke_n2a * 0.25F + hakke_note3_s * (1.0F - hakke_note4_s) * 0.2F;
		// Example hakke 0.6: n1a is 0, n2a is 1, and note3 smooths to 0.5. So px is -6, py is
		// -0.25 + 0.5 × 0.2 = -0.15, the jaw request is 0.5, and pt is -0.3.
		pw = Math.max(pw, hakke_note2_s * (1.0F - hakke_note3_s) * 1.0F);
		pt += -hakke_n2a * 0.3F;
		// Each lash has four phases: 0..0.3, 0.3..0.55, 0.6..0.85 and 0.85..1. The right and left
		// blocks are the same apart from the index and the held floor, w0 or w1.
		float lash0 = Mth.m_14036_(this.lash[0], 0.0F, 1.0F);
		float lsh0_note1 = Mth.m_14036_((lash0 - 0.0F) / 0.3F, 0.0F, 1.0F);
		float lsh0_note1_s = lsh0_note1 * lsh0_note1 * (3.0F - 2.0F * lsh0_note1);
		float lsh0_note2 = Mth.m_14036_((lash0 - 0.3F) / 0.25F, 0.0F, 1.0F);
		float lsh0_note2_s = lsh0_note2 * lsh0_note2 * (3.0F - 2.0F * lsh0_note2);
		float lsh0_note3 = Mth.m_14036_((lash0 - 0.6F) / 0.25F, 0.0F, 1.0F);
		float lsh0_note3_s = lsh0_note3 * lsh0_note3 * (3.0F - 2.0F * lsh0_note3);
		float lsh0_note4 = Mth.m_14036_((lash0 - 0.85F) / 0.15F, 0.0F, 1.0F);
		float lsh0_note4_s = lsh0_note4 * lsh0_note4 * (3.0F - 2.0F * lsh0_note4);
		// hold bends every whisker segment after the first, at 0.42 per unit in the lines below.
		// It rises with note2 and falls with note4, so it stays at 1 between about 0.55 and 0.85.
		float lash0_hold = Math.max(w0, lsh0_note2_s * (1.0F - lsh0_note4_s));
		// whip swings only the root segment. It peaks at 1.7 during note1 and then fades as note3
		// rises, while the subtracted term pulls the root back by up to 0.5 past rest. Example
		// lash0 0.85 with w0 0: whip is max(0, 0) - 0.5 = -0.5.
		float lash0_whip = Math.max(w0 * 1.5F, lsh0_note1_s * (1.0F - lsh0_note3_s) * 1.7F) - lsh0_note3_s * (1.0F - lsh0_note4_s) * 0.5F;
		float lash1 = Mth.m_14036_(this.lash[1], 0.0F, 1.0F);
		float lsh1_note1 = Mth.m_14036_((lash1 - 0.0F) / 0.3F, 0.0F, 1.0F);
		float lsh1_note1_s = lsh1_note1 * lsh1_note1 * (3.0F - 2.0F * lsh1_note1);
		float lsh1_note2 = Mth.m_14036_((lash1 - 0.3F) / 0.25F, 0.0F, 1.0F);
		float lsh1_note2_s = lsh1_note2 * lsh1_note2 * (3.0F - 2.0F * lsh1_note2);
		float lsh1_note3 = Mth.m_14036_((lash1 - 0.6F) / 0.25F, 0.0F, 1.0F);
		float lsh1_note3_s = lsh1_note3 * lsh1_note3 * (3.0F - 2.0F * lsh1_note3);
		float lsh1_note4 = Mth.m_14036_((lash1 - 0.85F) / 0.15F, 0.0F, 1.0F);
		float lsh1_note4_s = lsh1_note4 * lsh1_note4 * (3.0F - 2.0F * lsh1_note4);
		float lash1_hold = Math.max(w1, lsh1_note2_s * (1.0F - lsh1_note4_s));
		float lash1_whip = Math.max(w1 * 1.5F, lsh1_note1_s * (1.0F - lsh1_note3_s) * 1.7F) - lsh1_note3_s * (1.0F - lsh1_note4_s) * 0.5F;
		// w0amt and w1amt scale idle sway down to 0 while a lash runs or a whisker is held.
		// Example lash0 0.45: note1 gives 1, so w0amt is 0 and the root turns by -(1.15 + 1.7) =
		// -2.85 with no sway. When lash0 reaches 1, w0amt returns to 1 - w0.
		float w0amt = 1.0F - Math.max(lash0_hold, lsh0_note1_s * (1.0F - lsh0_note4_s));
		float w1amt = 1.0F - Math.max(lash1_hold, lsh1_note1_s * (1.0F - lsh1_note4_s));
		// Every head pose value is rewritten on each call, so nothing from a previous frame
		// carries over. The 24 matches the built height.
		this.head.f_104200_ = 0.0F;
		this.head.f_104201_ = 24.0F;
		// The resting third offset is 8.399999 instead of the built 0, and all attack px sums
		// shift it from there.
		this.head.f_104202_ = px + 8.399999F;
		// The head is scaled by 1.3 on all three scale fields. Because the jaw, whiskers, mane and
		// tongues are descendants, they grow with it.
		this.head.f_233553_ = 1.3F;
		this.head.f_233554_ = 1.3F;
		this.head.f_233555_ = 1.3F;
		// Roar lowers this angle by up to 0.6, on top of the summed attack value py.
		this.head.f_104203_ = py + (-roarP * 0.6F);
		this.head.f_104204_ = 0.0F;
		this.head.f_104205_ = 0.0F;
		// The jaw takes the larger of 0.75 × jawP and the widest attack request. Example jaw 0.4
		// with a breath hold gives max(0.3, 1.0) = 1.0.
		this.jawPart.f_104203_ = Math.max(jawP * 0.75F, pw);
		// Right root: the whole expression is negated to mirror the left root. At rest it gives
		// -1.15, matching the built pose, and a positive whip swings it further the same way.
		this.whiskerRight0.f_104204_ = -(1.15F + Mth.m_14031_(t - 0.0F) * 0.14F * w0amt + lash0_whip);
		// pt is subtracted only from the two root segments. Later segments follow the tilt through
		// nesting instead of adding it again.
		this.whiskerRight0.f_104203_ = 0.1F + Mth.m_14089_(t * 0.8F - 0.0F) * 0.1F * w0amt - pt;
		// Segments 1 to 9 each lag the previous one by 0.7 in both wave arguments, so the sway
		// runs down the chain from root to tip. The base constants repeat the built rest angles.
		this.whiskerRight1.f_104204_ = -(-0.3F + Mth.m_14031_(t - 0.7F) * 0.14F * w0amt - lash0_hold * 0.42F);
		this.whiskerRight1.f_104203_ = 0.04F + Mth.m_14089_(t * 0.8F - 0.7F) * 0.1F * w0amt;
		this.whiskerRight2.f_104204_ = -(-0.22F + Mth.m_14031_(t - 1.4F) * 0.14F * w0amt - lash0_hold * 0.42F);
		this.whiskerRight2.f_104203_ = 0.0F + Mth.m_14089_(t * 0.8F - 1.4F) * 0.1F * w0amt;
		this.whiskerRight3.f_104204_ = -(-0.16F + Mth.m_14031_(t - 2.1F) * 0.14F * w0amt - lash0_hold * 0.42F);
		this.whiskerRight3.f_104203_ = -0.04F + Mth.m_14089_(t * 0.8F - 2.1F) * 0.1F * w0amt;
		this.whiskerRight4.f_104204_ = -(-0.12F + Mth.m_14031_(t - 2.8F) * 0.14F * w0amt - lash0_hold * 0.42F);
		this.whiskerRight4.f_104203_ = -0.06F + Mth.m_14089_(t * 0.8F - 2.8F) * 0.1F * w0amt;
		this.whiskerRight5.f_104204_ = -(-0.08F + Mth.m_14031_(t - 3.5F) * 0.14F * w0amt - lash0_hold * 0.42F);
		this.whiskerRight5.f_104203_ = -0.06F + Mth.m_14089_(t * 0.8F - 3.5F) * 0.1F * w0amt;
		this.whiskerRight6.f_104204_ = -(-0.05F + Mth.m_14031_(t - 4.2F) * 0.14F * w0amt - lash0_hold * 0.42F);
		this.whiskerRight6.f_104203_ = -0.04F + Mth.m_14089_(t * 0.8F - 4.2F) * 0.1F * w0amt;
		this.whiskerRight7.f_104204_ = -(-0.03F + Mth.m_14031_(t - 4.9F) * 0.14F * w0amt - lash0_hold * 0.42F);
		this.whiskerRight7.f_104203_ = 0.0F + Mth.m_14089_(t * 0.8F - 4.9F) * 0.1F * w0amt;
		this.whiskerRight8.f_104204_ = -(0.0F + Mth.m_14031_(t - 5.6F) * 0.14F * w0amt - lash0_hold * 0.42F);
		this.whiskerRight8.f_104203_ = 0.04F + Mth.m_14089_(t * 0.8F - 5.6F) * 0.1F * w0amt;
		this.whiskerRight9.f_104204_ = -(0.0F + Mth.m_14031_(t - 6.3F) * 0.14F * w0amt - lash0_hold * 0.42F);
		this.whiskerRight9.f_104203_ = 0.06F + Mth.m_14089_(t * 0.8F - 6.3F) * 0.1F * w0amt;
		// Left root: the same formula without negation, driven by w1amt and lash1_whip, so the
		// left and right whiskers can lash on their own.
		this.whiskerLeft0.f_104204_ = 1.15F + Mth.m_14031_(t - 0.0F) * 0.14F * w1amt + lash1_whip;
		this.whiskerLeft0.f_104203_ = 0.1F + Mth.m_14089_(t * 0.8F - 0.0F) * 0.1F * w1amt - pt;
		this.whiskerLeft1.f_104204_ = -0.3F + Mth.m_14031_(t - 0.7F) * 0.14F * w1amt - lash1_hold * 0.42F;
		this.whiskerLeft1.f_104203_ = 0.04F + Mth.m_14089_(t * 0.8F - 0.7F) * 0.1F * w1amt;
		this.whiskerLeft2.f_104204_ = -0.22F + Mth.m_14031_(t - 1.4F) * 0.14F * w1amt - lash1_hold * 0.42F;
		this.whiskerLeft2.f_104203_ = 0.0F + Mth.m_14089_(t * 0.8F - 1.4F) * 0.1F * w1amt;
		this.whiskerLeft3.f_104204_ = -0.16F + Mth.m_14031_(t - 2.1F) * 0.14F * w1amt - lash1_hold * 0.42F;
		this.whiskerLeft3.f_104203_ = -0.04F + Mth.m_14089_(t * 0.8F - 2.1F) * 0.1F * w1amt;
		this.whiskerLeft4.f_104204_ = -0.12F + Mth.m_14031_(t - 2.8F) * 0.14F * w1amt - lash1_hold * 0.42F;
		this.whiskerLeft4.f_104203_ = -0.06F + Mth.m_14089_(t * 0.8F - 2.8F) * 0.1F * w1amt;
		this.whiskerLeft5.f_104204_ = -0.08F + Mth.m_14031_(t - 3.5F) * 0.14F * w1amt - lash1_hold * 0.42F;
		this.whiskerLeft5.f_104203_ = -0.06F + Mth.m_14089_(t * 0.8F - 3.5F) * 0.1F * w1amt;
		this.whiskerLeft6.f_104204_ = -0.05F + Mth.m_14031_(t - 4.2F) * 0.14F * w1amt - lash1_hold * 0.42F;
		this.whiskerLeft6.f_104203_ = -0.04F + Mth.m_14089_(t * 0.8F - 4.2F) * 0.1F * w1amt;
		this.whiskerLeft7.f_104204_ = -0.03F + Mth.m_14031_(t - 4.9F) * 0.14F * w1amt - lash1_hold * 0.42F;
		this.whiskerLeft7.f_104203_ = 0.0F + Mth.m_14089_(t * 0.8F - 4.9F) * 0.1F * w1amt;
		this.whiskerLeft8.f_104204_ = 0.0F + Mth.m_14031_(t - 5.6F) * 0.14F * w1amt - lash1_hold * 0.42F;
		this.whiskerLeft8.f_104203_ = 0.04F + Mth.m_14089_(t * 0.8F - 5.6F) * 0.1F * w1amt;
		this.whiskerLeft9.f_104204_ = 0.0F + Mth.m_14031_(t - 6.3F) * 0.14F * w1amt - lash1_hold * 0.42F;
		this.whiskerLeft9.f_104203_ = 0.06F + Mth.m_14089_(t * 0.8F - 6.3F) * 0.1F * w1amt;
		// Each mane lock's argument is offset by 1.9 from the previous lock, so the seven locks
		// never move in step. The base 0.24435 matches the built 0.2443 tilt.
		this.maneLock0.f_104203_ = 0.24435F + Mth.m_14031_(t * 0.8F + 0.0F) * 0.1F;
		this.maneLock0.f_104204_ = Mth.m_14031_(t * 0.6F + 0.0F + 1.3F) * 0.08F;
		// Tips use the lock's offset minus 0.9 and twice the amplitude, so each tip trails and
		// swings wider than its lock. The 0.14 base matches the built 0.1396.
		this.maneLockTip0.f_104203_ = 0.14F + Mth.m_14031_(t * 0.8F + 0.0F - 0.9F) * 0.2F;
		this.maneLock1.f_104203_ = 0.24435F + Mth.m_14031_(t * 0.8F + 1.9F) * 0.1F;
		this.maneLock1.f_104204_ = Mth.m_14031_(t * 0.6F + 1.9F + 1.3F) * 0.08F;
		this.maneLockTip1.f_104203_ = 0.14F + Mth.m_14031_(t * 0.8F + 1.9F - 0.9F) * 0.2F;
		this.maneLock2.f_104203_ = 0.24435F + Mth.m_14031_(t * 0.8F + 3.8F) * 0.1F;
		this.maneLock2.f_104204_ = Mth.m_14031_(t * 0.6F + 3.8F + 1.3F) * 0.08F;
		this.maneLockTip2.f_104203_ = 0.14F + Mth.m_14031_(t * 0.8F + 3.8F - 0.9F) * 0.2F;
		this.maneLock3.f_104203_ = 0.24435F + Mth.m_14031_(t * 0.8F + 5.7F) * 0.1F;
		this.maneLock3.f_104204_ = Mth.m_14031_(t * 0.6F + 5.7F + 1.3F) * 0.08F;
		this.maneLockTip3.f_104203_ = 0.14F + Mth.m_14031_(t * 0.8F + 5.7F - 0.9F) * 0.2F;
		this.maneLock4.f_104203_ = 0.24435F + Mth.m_14031_(t * 0.8F + 7.6F) * 0.1F;
		this.maneLock4.f_104204_ = Mth.m_14031_(t * 0.6F + 7.6F + 1.3F) * 0.08F;
		this.maneLockTip4.f_104203_ = 0.14F + Mth.m_14031_(t * 0.8F + 7.6F - 0.9F) * 0.2F;
		this.maneLock5.f_104203_ = 0.24435F + Mth.m_14031_(t * 0.8F + 9.5F) * 0.1F;
		this.maneLock5.f_104204_ = Mth.m_14031_(t * 0.6F + 9.5F + 1.3F) * 0.08F;
		this.maneLockTip5.f_104203_ = 0.14F + Mth.m_14031_(t * 0.8F + 9.5F - 0.9F) * 0.2F;
		this.maneLock6.f_104203_ = 0.24435F + Mth.m_14031_(t * 0.8F + 11.4F) * 0.1F;
		this.maneLock6.f_104204_ = Mth.m_14031_(t * 0.6F + 11.4F + 1.3F) * 0.08F;
		this.maneLockTip6.f_104203_ = 0.14F + Mth.m_14031_(t * 0.8F + 11.4F - 0.9F) * 0.2F;
		// flm scales every fire-tongue wobble. At 0, each tongue keeps its built 0.31416 tilt and
		// unit scale; at 1 (the default), the full wobble applies.
		float flm = Mth.m_14036_(this.flicker, 0.0F, 1.0F);
		// Each tongue sets one rotation and two scale fields from terms at rates 0.35, 0.6 and 0.5
		// of ageInTicks. Successive tongues shift these terms by 1.3, 2.1 and 0.7, so neighbouring
		// flames rise and stretch out of step.
		this.fireTongue0.f_104203_ = 0.31416F + Mth.m_14031_(ageInTicks * 0.35F + 0.0F) * 0.18F * flm;
		// Scale stays within 1 ± 0.2 on this field and 1 ± 0.15 on the next when flm is 1. The
		// first scale field of each tongue is never written here.
		this.fireTongue0.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.6F + 0.0F) * 0.2F * flm;
		this.fireTongue0.f_233555_ = 1.0F + Mth.m_14031_(ageInTicks * 0.5F + 0.0F) * 0.15F * flm;
		this.fireTongue1.f_104203_ = 0.31416F + Mth.m_14031_(ageInTicks * 0.35F + 1.3F) * 0.18F * flm;
		this.fireTongue1.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.6F + 2.1F) * 0.2F * flm;
		this.fireTongue1.f_233555_ = 1.0F + Mth.m_14031_(ageInTicks * 0.5F + 0.7F) * 0.15F * flm;
		this.fireTongue2.f_104203_ = 0.31416F + Mth.m_14031_(ageInTicks * 0.35F + 2.6F) * 0.18F * flm;
		this.fireTongue2.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.6F + 4.2F) * 0.2F * flm;
		this.fireTongue2.f_233555_ = 1.0F + Mth.m_14031_(ageInTicks * 0.5F + 1.4F) * 0.15F * flm;
		this.fireTongue3.f_104203_ = 0.31416F + Mth.m_14031_(ageInTicks * 0.35F + 3.9F) * 0.18F * flm;
		this.fireTongue3.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.6F + 6.3F) * 0.2F * flm;
		this.fireTongue3.f_233555_ = 1.0F + Mth.m_14031_(ageInTicks * 0.5F + 2.1F) * 0.15F * flm;
		this.fireTongue4.f_104203_ = 0.31416F + Mth.m_14031_(ageInTicks * 0.35F + 5.2F) * 0.18F * flm;
		this.fireTongue4.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.6F + 8.4F) * 0.2F * flm;
		this.fireTongue4.f_233555_ = 1.0F + Mth.m_14031_(ageInTicks * 0.5F + 2.8F) * 0.15F * flm;
		this.fireTongue5.f_104203_ = 0.31416F + Mth.m_14031_(ageInTicks * 0.35F + 6.5F) * 0.18F * flm;
		this.fireTongue5.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.6F + 10.5F) * 0.2F * flm;
		this.fireTongue5.f_233555_ = 1.0F + Mth.m_14031_(ageInTicks * 0.5F + 3.5F) * 0.15F * flm;
		this.fireTongue6.f_104203_ = 0.31416F + Mth.m_14031_(ageInTicks * 0.35F + 7.8F) * 0.18F * flm;
		this.fireTongue6.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.6F + 12.6F) * 0.2F * flm;
		this.fireTongue6.f_233555_ = 1.0F + Mth.m_14031_(ageInTicks * 0.5F + 4.2F) * 0.15F * flm;
		this.fireTongue7.f_104203_ = 0.31416F + Mth.m_14031_(ageInTicks * 0.35F + 9.1F) * 0.18F * flm;
		this.fireTongue7.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.6F + 14.7F) * 0.2F * flm;
		this.fireTongue7.f_233555_ = 1.0F + Mth.m_14031_(ageInTicks * 0.5F + 4.9F) * 0.15F * flm;
		this.fireTongue8.f_104203_ = 0.31416F + Mth.m_14031_(ageInTicks * 0.35F + 10.4F) * 0.18F * flm;
		this.fireTongue8.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.6F + 16.8F) * 0.2F * flm;
		this.fireTongue8.f_233555_ = 1.0F + Mth.m_14031_(ageInTicks * 0.5F + 5.6F) * 0.15F * flm;
	}	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Only the head is passed on. Every other part was built under head in createBodyLayer, so
		// none needs a separate call here.
		head.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}	public void translateToHead(PoseStack poseStack) {
		// Forwards the pose stack to the private head part's m_104299_, so a caller can work
		// relative to the head without reaching into the field. The head's values come from the
		// most recent m_6973_ call.
		head.m_104299_(poseStack);
	}
}

/*
 * Builds and animates a winged horse morph. createBodyLayer lays the mesh over the quadruped
 * layout, the constructor looks the named parts back up, and m_6973_ poses them each frame: first
 * a ground gait or an air pose, then the kick, gust, dive and rear phases and the attack swing,
 * each layered over what came before. The public phase fields are read every frame and each is
 * limited to 0..1. follow and lift keep the leg and neck pivots attached to the pitched body, and
 * m_7695_ draws the wings in a second pass with their own texture.
 */
package com.garrezo.inomissing.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.QuadrupedMorphModel;

/**
 * Pegasus model built on {@link QuadrupedMorphModel}: adds wings on the body plus a
 * pose per ground, flight and attack phase.
 */
public class UmaUmaPegasusFlyModel<T extends LivingEntity> extends QuadrupedMorphModel<T>
{
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "uma_uma_pegasus_fly"), "main");
	public static final ResourceLocation WINGS_TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/uma_uma_pegasus_fly_wings.png");

	public static final float K = 0.7601F;

	/**
	 * Amplitudes and target angles that m_6973_ and spread() blend toward or scale by.
	 */
	private static final float WALK_AMP = 0.55F;
	private static final float GALLOP_AMP = 0.95F;
	private static final float GALLOP_ROCK = 0.06F;
	private static final float CHARGE_NECK = 0.55F;
	private static final float GLIDE_DIHEDRAL = 0.10F;
	private static final float GLIDE_SWAY = 0.04F;
	private static final float GLIDE_RATE = 0.06F;
	private static final float FLAP_SPEED = 0.30F;
	private static final float FLAP_AMP = 0.75F;
	private static final float SWEEP = 0.06F;
	private static final float TAKEOFF_PITCH = -0.32F;
	private static final float TAKEOFF_FLAP = 1.0F;
	private static final float FLY_FORE = -0.9F;
	private static final float FLY_HIND = 0.85F;
	private static final float KICK_PITCH = 0.22F;
	private static final float REAR_PITCH = -0.38F;
	private static final float REAR_FORE = -1.3F;
	private static final float KICK_HIND = 1.25F;
	private static final float KICK_NECK = 0.45F;
	private static final float GUST_OPEN = 0.35F;
	private static final float GUST_FWD = 1.05F;
	private static final float GUST_REAR = -0.25F;
	private static final float DIVE_PITCH = 0.32F;
	private static final float DIVE_SWEEP = 1.20F;
	private static final float DIVE_LIFT = 0.0F;
	private static final float DIVE_FORE = -1.25F;
	private static final float DIVE_HIND = 0.90F;

	// Body, leg and neck pivot offsets, in Y-is-down model space.
	private static final float BODY_Y = 14.1188F;
	private static final float BODY_Z = 3.8005F;
	/**
	 * These offsets are measured from the body pivot: 14.1188 + 2.2802 = 16.399 and 3.8005 -
	 * 11.4015 = -7.601 give the front leg pose in createBodyLayer, and 3.8005 + 1.5202 = 5.3207
	 * gives the hind one.
	 */
	private static final float LEG_DY = 2.2802F;
	private static final float FRONT_DZ = -11.4015F;
	private static final float HIND_DZ = 1.5202F;
	/**
	 * 14.1188 - 5.3207 = 8.7981 and 3.8005 - 12.9216 = -9.1211 reproduce the head_parts pivot, and
	 * NECK_REST equals its rest pitch.
	 */
	private static final float NECK_DY = -5.3207F;
	private static final float NECK_DZ = -12.9216F;
	private static final float NECK_REST = 0.5236F;

	/**
	 * Same value as the tail's rest pitch in createBodyLayer.
	 */
	private static final float TAIL_REST = 0.5236F;
	// Math.PI as a float.
	private static final float PI = 3.1415927F;

	/**
	 * Set from outside between frames; m_6973_ limits each to 0..1. kick, rear, gust and dive are
	 * skipped while at 0, and charge only feeds the ground gait and neck.
	 */
	public float charge;
	public float kick;
	public float rear;
	public float gust;
	public float dive;

	/** Wing texture, drawn as a separate layer. */
	public ResourceLocation wings = WINGS_TEXTURE;

	private final ModelPart headParts;
	private final ModelPart tail;

	/**
	 * Each wing is a chain: a root on the body, a second segment, a hand, and six feathers on the
	 * hand; spread() writes all of them.
	 */
	private final ModelPart wingR, wingR2, wingRHand, wingRP0, wingRP1, wingRP2, wingRP3, wingRP4, wingRP5;
	private final ModelPart wingL, wingL2, wingLHand, wingLP0, wingLP1, wingLP2, wingLP3, wingLP4, wingLP5;

	/**
	 * Body pitch already passed on to headParts by follow(); only the change since the last
	 * follow() is added to the neck.
	 */
	private float neckPitch;

	/**
	 * Every name looked up must exist in createBodyLayer. head_parts hangs from the root, the tail
	 * and wing roots are read from f_103493_, matching their parent "body" in the layer
	 * definition, and each wing segment is read from the one before it.
	 */
	public UmaUmaPegasusFlyModel(ModelPart root)
	{
		super(root);

		this.headParts = root.m_171324_("head_parts");
		this.tail = this.f_103493_.m_171324_("tail");

		this.wingR = this.f_103493_.m_171324_("wingR");
		this.wingR2 = this.wingR.m_171324_("wingR2");
		this.wingRHand = this.wingR2.m_171324_("wingRHand");
		this.wingL = this.f_103493_.m_171324_("wingL");
		this.wingL2 = this.wingL.m_171324_("wingL2");
		this.wingLHand = this.wingL2.m_171324_("wingLHand");

		this.wingRP0 = this.wingRHand.m_171324_("wingRP0");
		this.wingRP1 = this.wingRHand.m_171324_("wingRP1");
		this.wingRP2 = this.wingRHand.m_171324_("wingRP2");
		this.wingRP3 = this.wingRHand.m_171324_("wingRP3");
		this.wingRP4 = this.wingRHand.m_171324_("wingRP4");
		this.wingRP5 = this.wingRHand.m_171324_("wingRP5");
		this.wingLP0 = this.wingLHand.m_171324_("wingLP0");
		this.wingLP1 = this.wingLHand.m_171324_("wingLP1");
		this.wingLP2 = this.wingLHand.m_171324_("wingLP2");
		this.wingLP3 = this.wingLHand.m_171324_("wingLP3");
		this.wingLP4 = this.wingLHand.m_171324_("wingLP4");
		this.wingLP5 = this.wingLHand.m_171324_("wingLP5");
	}

	/**
	 * The constructor depends on the part names and nesting given here.
	 */
	public static LayerDefinition createBodyLayer()
	{
		// Start from the quadruped mesh so the base class finds the parts it expects.
		MeshDefinition meshdefinition = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// The root head is replaced by an empty part; all head geometry sits under head_parts,
		// which m_5585_ returns.
		partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 8.7981F, -9.1211F));

		// Its pose matches BODY_Y and BODY_Z, the rest pivot that follow() and lift() work from.
		PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 32)
				.m_171488_(-5.0F, -7.2803F, -15.5606F, 10.0F, 10.0F, 22.0F, new CubeDeformation(-1.1615F, -1.1615F, -2.6010F)),
				PartPose.m_171419_(0.0F, 14.1188F, 3.8005F));
		body.m_171599_("tail", CubeListBuilder.m_171558_().m_171514_(42, 36)
				.m_171488_(-1.5F, -1.6793F, -0.4798F, 3.0F, 14.0F, 4.0F, new CubeDeformation(-0.3599F, -1.6793F, -0.4798F)),
				PartPose.m_171423_(0.0F, -3.8005F, 1.5202F, 0.5236F, 0.0F, 0.0F));

		// head_parts rests pitched by 0.5236, the value NECK_REST restores each frame.
		PartDefinition headParts = partdefinition.m_171599_("head_parts", CubeListBuilder.m_171558_().m_171514_(0, 35)
				.m_171488_(-2.038F, -6.0F, -2.3599F, 4.0F, 12.0F, 7.0F, new CubeDeformation(-0.4798F, -1.4394F, -0.8397F)),
				PartPose.m_171423_(0.0F, 8.7981F, -9.1211F, 0.5236F, 0.0F, 0.0F));
		PartDefinition head = headParts.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 13)
				.m_171488_(-3.0F, -8.9608F, -2.3599F, 6.0F, 5.0F, 7.0F, new CubeDeformation(-0.7197F, -0.5998F, -0.8397F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		head.m_171599_("left_ear", CubeListBuilder.m_171558_().m_171514_(19, 16)
				.m_171488_(0.1781F, -10.2411F, 2.9204F, 2.0F, 3.0F, 1.0F, new CubeDeformation(-0.2407F, -0.3606F, -0.1207F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		head.m_171599_("right_ear", CubeListBuilder.m_171558_().m_171514_(19, 16)
				.m_171488_(-2.1781F, -10.2411F, 2.9204F, 2.0F, 3.0F, 1.0F, new CubeDeformation(-0.2407F, -0.3606F, -0.1207F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		headParts.m_171599_("mane", CubeListBuilder.m_171558_().m_171514_(56, 36)
				.m_171488_(-1.0F, -10.2803F, 3.5682F, 2.0F, 16.0F, 2.0F, new CubeDeformation(-0.2399F, -1.9192F, -0.2399F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		headParts.m_171599_("upper_mouth", CubeListBuilder.m_171558_().m_171514_(0, 25)
				.m_171488_(-2.0F, -8.9608F, -5.9204F, 4.0F, 5.0F, 5.0F, new CubeDeformation(-0.4798F, -0.5998F, -0.5998F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// The legs sit at the pivots follow() computes from the body at pitch 0.
		partdefinition.m_171599_("left_hind_leg", CubeListBuilder.m_171558_().m_171514_(48, 21).m_171480_()
				.m_171488_(-2.7601F, -2.0872F, -1.2399F, 4.0F, 11.0F, 4.0F, new CubeDeformation(-0.4798F, -1.3195F, -0.4798F)).m_171555_(false),
				PartPose.m_171419_(3.0404F, 16.399F, 5.3207F));
		partdefinition.m_171599_("right_hind_leg", CubeListBuilder.m_171558_().m_171514_(48, 21)
				.m_171488_(-1.2399F, -2.0872F, -1.2399F, 4.0F, 11.0F, 4.0F, new CubeDeformation(-0.4798F, -1.3195F, -0.4798F)),
				PartPose.m_171419_(-3.0404F, 16.399F, 5.3207F));
		partdefinition.m_171599_("left_front_leg", CubeListBuilder.m_171558_().m_171514_(48, 21).m_171480_()
				.m_171488_(-2.7601F, -2.0872F, -1.9240F, 4.0F, 11.0F, 4.0F, new CubeDeformation(-0.4798F, -1.3195F, -0.4798F)).m_171555_(false),
				PartPose.m_171419_(3.0404F, 16.399F, -7.6010F));
		partdefinition.m_171599_("right_front_leg", CubeListBuilder.m_171558_().m_171514_(48, 21)
				.m_171488_(-1.2399F, -2.0872F, -1.9240F, 4.0F, 11.0F, 4.0F, new CubeDeformation(-0.4798F, -1.3195F, -0.4798F)),
				PartPose.m_171419_(-3.0404F, 16.399F, -7.6010F));

		// The right wing root sits on the body's upper right side; the left wing below mirrors it.
		PartDefinition wingR = body.m_171599_("wingR", CubeListBuilder.m_171558_().m_171514_(0, 0)
				.m_171488_(-10.0F, -0.75F, -0.5F, 10.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(0, 2)
				.m_171488_(-10.0F, -0.35F, 0.45F, 10.0F, 0.5F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-4.4F, -6.0193F, 2.0995F, 3.1234F, 1.1479F, -1.5708F));
		PartDefinition wingR2 = wingR.m_171599_("wingR2", CubeListBuilder.m_171558_().m_171514_(0, 7)
				.m_171488_(-10.0F, -0.75F, -0.5F, 10.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(0, 9)
				.m_171488_(-10.0F, -0.35F, 0.45F, 10.0F, 0.5F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-9.75F, 0.05F, 0.0F, 0.0F, 0.0F, 3.1416F));
		PartDefinition wingRHand = wingR2.m_171599_("wingRHand", CubeListBuilder.m_171558_().m_171514_(32, 0)
				.m_171488_(-4.0F, -0.65F, -0.75F, 4.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-9.75F, 0.0F, 0.0F, 0.0F, 0.0F, 3.1416F));

		// Six feathers step back 1.2 along z (0.2 to 6.2) and shorten from 12 to 9; spread() sets
		// its own fan angles on them each frame.
		wingRHand.m_171599_("wingRP0", CubeListBuilder.m_171558_().m_171514_(0, 14)
				.m_171488_(-12.0F, -0.15F, -0.5F, 12.0F, 0.3F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.2F, 0.0F, 0.0F, 0.0F));
		wingRHand.m_171599_("wingRP1", CubeListBuilder.m_171558_().m_171514_(32, 14)
				.m_171488_(-12.0F, 0.2F, -0.5F, 12.0F, 0.3F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 1.4F, 0.0F, 0.0262F, 0.0F));
		wingRHand.m_171599_("wingRP2", CubeListBuilder.m_171558_().m_171514_(0, 17)
				.m_171488_(-11.0F, -0.15F, -0.5F, 11.0F, 0.3F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 2.6F, 0.0F, 0.0524F, 0.0F));
		wingRHand.m_171599_("wingRP3", CubeListBuilder.m_171558_().m_171514_(32, 17)
				.m_171488_(-11.0F, 0.2F, -0.5F, 11.0F, 0.3F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 3.8F, 0.0F, 0.0785F, 0.0F));
		wingRHand.m_171599_("wingRP4", CubeListBuilder.m_171558_().m_171514_(0, 20)
				.m_171488_(-10.0F, -0.15F, -0.5F, 10.0F, 0.3F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 5.0F, 0.0F, 0.1047F, 0.0F));
		wingRHand.m_171599_("wingRP5", CubeListBuilder.m_171558_().m_171514_(32, 20)
				.m_171488_(-9.0F, 0.2F, -0.5F, 9.0F, 0.3F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 6.2F, 0.0F, 0.1309F, 0.0F));

		// Mirror of the right wing: x positions negated and the second and third rest angles
		// sign-flipped.
		PartDefinition wingL = body.m_171599_("wingL", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_()
				.m_171488_(0.0F, -0.75F, -0.5F, 10.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(0, 2).m_171480_()
				.m_171488_(0.0F, -0.35F, 0.45F, 10.0F, 0.5F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(4.4F, -6.0193F, 2.0995F, 3.1234F, -1.1479F, 1.5708F));
		PartDefinition wingL2 = wingL.m_171599_("wingL2", CubeListBuilder.m_171558_().m_171514_(0, 7).m_171480_()
				.m_171488_(0.0F, -0.75F, -0.5F, 10.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(0, 9).m_171480_()
				.m_171488_(0.0F, -0.35F, 0.45F, 10.0F, 0.5F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(9.75F, 0.05F, 0.0F, 0.0F, 0.0F, 3.1416F));
		PartDefinition wingLHand = wingL2.m_171599_("wingLHand", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171480_()
				.m_171488_(0.0F, -0.65F, -0.75F, 4.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(9.75F, 0.0F, 0.0F, 0.0F, 0.0F, 3.1416F));

		wingLHand.m_171599_("wingLP0", CubeListBuilder.m_171558_().m_171514_(0, 14).m_171480_()
				.m_171488_(0.0F, -0.15F, -0.5F, 12.0F, 0.3F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(-0.0F, 0.0F, 0.2F, 0.0F, 0.0F, 0.0F));
		wingLHand.m_171599_("wingLP1", CubeListBuilder.m_171558_().m_171514_(32, 14).m_171480_()
				.m_171488_(0.0F, 0.2F, -0.5F, 12.0F, 0.3F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(-0.0F, 0.0F, 1.4F, 0.0F, -0.0262F, 0.0F));
		wingLHand.m_171599_("wingLP2", CubeListBuilder.m_171558_().m_171514_(0, 17).m_171480_()
				.m_171488_(0.0F, -0.15F, -0.5F, 11.0F, 0.3F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(-0.0F, 0.0F, 2.6F, 0.0F, -0.0524F, 0.0F));
		wingLHand.m_171599_("wingLP3", CubeListBuilder.m_171558_().m_171514_(32, 17).m_171480_()
				.m_171488_(0.0F, 0.2F, -0.5F, 11.0F, 0.3F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(-0.0F, 0.0F, 3.8F, 0.0F, -0.0785F, 0.0F));
		wingLHand.m_171599_("wingLP4", CubeListBuilder.m_171558_().m_171514_(0, 20).m_171480_()
				.m_171488_(0.0F, -0.15F, -0.5F, 10.0F, 0.3F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(-0.0F, 0.0F, 5.0F, 0.0F, -0.1047F, 0.0F));
		wingLHand.m_171599_("wingLP5", CubeListBuilder.m_171558_().m_171514_(32, 20).m_171480_()
				.m_171488_(0.0F, 0.2F, -0.5F, 9.0F, 0.3F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(-0.0F, 0.0F, 6.2F, 0.0F, -0.1309F, 0.0F));

		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
	{
		RendererHelper.resetModelToDefaultPivots(this);

		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		// Cleared after the base pose, so the first follow() passes the full body pitch to the
		// neck rather than a change measured from the previous frame.
		this.neckPitch = 0;

		// Degrees to radians, then bounded: a 45 degree yaw gives 0.785, held at 0.6.
		float headYaw = Mth.m_14036_(Mth.m_14177_(netHeadYaw) * ((float) Math.PI / 180F), -0.6F, 0.6F);
		float headUp = Mth.m_14036_(headPitch * ((float) Math.PI / 180F), -0.5F, 0.5F);
		this.headParts.f_104204_ = headYaw;
		// Neck pitch restarts at NECK_REST and tilts by 0.6 of the bounded look pitch; later
		// phases add to or blend from this.
		this.headParts.f_104203_ = NECK_REST + headUp * 0.6F;

		float swing = limbSwing * 0.6662F;
		float moving = Mth.m_14036_(limbSwingAmount, 0.0F, 1.0F);
		float charged = Mth.m_14036_(this.charge, 0.0F, 1.0F);
		boolean grounded = entity.m_20096_();
		// speed is 1 when m_20142_ is true, otherwise 0, then raised to the charge value, so
		// charging alone moves the gait toward gallop timing.
		float speed = entity.m_20142_() ? 1.0F : 0.0F;
		speed = Math.max(speed, charged);

		if (grounded)
		{
			// Amplitude runs from WALK_AMP at speed 0 to GALLOP_AMP at speed 1, scaled by limb
			// movement, so standing still zeroes the leg swing.
			float gallop = Mth.m_14179_(speed, WALK_AMP, GALLOP_AMP) * moving;
			// Phase offsets at speed 0 are 0, PI, 1.5PI and 0.5PI, each front pair and hind pair
			// opposite; at speed 1 they are 0, 0.35, PI and PI+0.35, front legs nearly together
			// and the hinds half a cycle behind.
			this.f_170854_.f_104203_ = Mth.m_14089_(swing) * gallop;
			this.f_170855_.f_104203_ = Mth.m_14089_(swing + Mth.m_14179_(speed, PI, 0.35F)) * gallop;
			this.f_170852_.f_104203_ = Mth.m_14089_(swing + Mth.m_14179_(speed, PI * 1.5F, PI)) * gallop;
			this.f_170853_.f_104203_ = Mth.m_14089_(swing + Mth.m_14179_(speed, PI * 0.5F, PI + 0.35F)) * gallop;
			this.f_103493_.f_104203_ = Mth.m_14031_(swing) * GALLOP_ROCK * speed * moving;
			this.headParts.f_104203_ += CHARGE_NECK * charged;
			// At rest the tail sits at 0.5236 plus a 0.06 sway; full movement at speed 1 adds 0.8,
			// giving about 1.32.
			this.tail.f_104203_ = NECK_REST + 0.6F * speed * moving + 0.2F * moving + 0.06F * Mth.m_14031_(ageInTicks * 0.08F);
			// lift(0) puts the body height back to BODY_Y and lets follow() place the legs and
			// neck from the small rocking pitch.
			lift(0.0F);
		}
		else
		{
			// upness is 0.6 at vy 0, reaches 1 at about vy 0.067 and 0 at vy -0.1; descent is 0 up
			// to vy 0.1 and 1 from vy 0.3, so it rises with upward speed.
			float vy = (float) entity.m_20184_().f_82480_;
			float upness = Mth.m_14036_(vy * 6.0F + 0.6F, 0.0F, 1.0F);
			float descent = Mth.m_14036_(vy * 5.0F - 0.5F, 0.0F, 1.0F);
			float dihedral = GLIDE_DIHEDRAL + Mth.m_14031_(ageInTicks * GLIDE_RATE) * GLIDE_SWAY;
			// Flap strength runs from FLAP_AMP to 1 by descent, times upness, so at vy -0.1 or
			// below the wings hold the swaying dihedral without flapping.
			float flapEnv = Mth.m_14089_(ageInTicks * FLAP_SPEED) * Mth.m_14179_(descent, FLAP_AMP, 1.0F) * upness;

			// The inner segments follow the flap with a 0.9 phase lag at 0.3 of its size.
			spread(dihedral + flapEnv, Mth.m_14089_(ageInTicks * FLAP_SPEED - 0.9F) * 0.3F * upness);
			this.f_103493_.f_104203_ = TAKEOFF_PITCH * descent + headUp * 0.2F;
			// The neck is counter-pitched by 1.9 times the body pitch; follow() below then adds
			// the body pitch back once.
			this.headParts.f_104203_ -= this.f_103493_.f_104203_ * 1.9F;

			// Legs move from FLY_FORE and FLY_HIND toward near-straight as descent rises, each
			// offset by the body pitch so they keep their angle to the pitched body.
			this.f_170854_.f_104203_ = Mth.m_14179_(descent, FLY_FORE, -0.2F) + this.f_103493_.f_104203_;
			this.f_170855_.f_104203_ = Mth.m_14179_(descent, FLY_FORE, -0.3F) + this.f_103493_.f_104203_;
			this.f_170852_.f_104203_ = Mth.m_14179_(descent, FLY_HIND, 0.1F) + this.f_103493_.f_104203_;
			this.f_170853_.f_104203_ = Mth.m_14179_(descent, FLY_HIND, 0.15F) + this.f_103493_.f_104203_;
			this.tail.f_104203_ = 1.2F;
			follow();
		}

		// Phases run in the order kick, gust, dive, rear, then attack; each blends from the pose
		// the earlier ones left, so the later phase wins where they overlap.
		float kickAmount = Mth.m_14036_(this.kick, 0.0F, 1.0F);
		if (kickAmount > 0.0F)
		{
			// Eases in: kick 0.5 gives about 0.707 of the way to the kick pose.
			float amount = Mth.m_14031_(kickAmount * PI * 0.5F);
			this.f_103493_.f_104203_ = Mth.m_14179_(amount, this.f_103493_.f_104203_, KICK_PITCH);
			this.headParts.f_104203_ = Mth.m_14179_(amount, this.headParts.f_104203_, NECK_REST + KICK_NECK);
			this.f_170854_.f_104203_ = Mth.m_14179_(amount, this.f_170854_.f_104203_, 0.1F);
			this.f_170855_.f_104203_ = Mth.m_14179_(amount, this.f_170855_.f_104203_, 0.1F);
			this.f_170852_.f_104203_ = Mth.m_14179_(amount, this.f_170852_.f_104203_, KICK_HIND);
			this.f_170853_.f_104203_ = Mth.m_14179_(amount, this.f_170853_.f_104203_, 1.15F);
			this.tail.f_104203_ = Mth.m_14179_(amount, this.tail.f_104203_, 1.4F);
			// Passing the blended pitch keeps the front leg pivots at the rest height BODY_Y +
			// LEG_DY = 16.399 while the body tips.
			lift(this.f_103493_.f_104203_);
		}

		float gustAmount = Mth.m_14036_(this.gust, 0.0F, 1.0F);
		if (gustAmount > 0.0F)
		{
			// Gust 0.25 gives flare 0.5 and heave 0; gust 0.75 gives flare 1 and heave 0.5. The
			// first half opens the wings, the second swings them from GUST_REAR toward GUST_FWD.
			float flare = Mth.m_14036_(gustAmount * 2.0F, 0.0F, 1.0F);
			float heave = Mth.m_14036_(gustAmount * 2.0F - 1.0F, 0.0F, 1.0F);
			// spread() resets the whole wing chain first, so any flap from the air pose is dropped
			// and the root angles set next replace its values.
			spread(GUST_OPEN * flare, -0.2F * heave);
			this.wingR.f_104204_ = -Mth.m_14179_(heave, GUST_REAR, GUST_FWD) * flare;
			this.wingL.f_104204_ = Mth.m_14179_(heave, GUST_REAR, GUST_FWD) * flare;
			this.wingR.f_104205_ = Mth.m_14179_(heave, GUST_OPEN, -0.15F) * flare;
			this.wingL.f_104205_ = -Mth.m_14179_(heave, GUST_OPEN, -0.15F) * flare;
		}

		float diveAmount = Mth.m_14036_(this.dive, 0.0F, 1.0F);
		if (diveAmount > 0.0F)
		{
			this.f_103493_.f_104203_ = Mth.m_14179_(diveAmount, this.f_103493_.f_104203_, DIVE_PITCH);
			// The argument reads wingR's value before spread() overwrites it; spread() also resets
			// the sweep to SWEEP, which the next two lines blend from.
			spread(Mth.m_14179_(diveAmount, this.wingR.f_104205_, DIVE_LIFT), 0.0F);
			this.wingR.f_104204_ = Mth.m_14179_(diveAmount, this.wingR.f_104204_, DIVE_SWEEP);
			this.wingL.f_104204_ = Mth.m_14179_(diveAmount, this.wingL.f_104204_, -DIVE_SWEEP);

			// Leg targets include the dive body pitch so the limbs stay stretched relative to the
			// tipped body.
			this.f_170854_.f_104203_ = Mth.m_14179_(diveAmount, this.f_170854_.f_104203_, DIVE_FORE + this.f_103493_.f_104203_);
			this.f_170855_.f_104203_ = Mth.m_14179_(diveAmount, this.f_170855_.f_104203_, DIVE_FORE + this.f_103493_.f_104203_);
			this.f_170852_.f_104203_ = Mth.m_14179_(diveAmount, this.f_170852_.f_104203_, DIVE_HIND + this.f_103493_.f_104203_);
			this.f_170853_.f_104203_ = Mth.m_14179_(diveAmount, this.f_170853_.f_104203_, DIVE_HIND + this.f_103493_.f_104203_);
			this.headParts.f_104203_ = Mth.m_14179_(diveAmount, this.headParts.f_104203_, NECK_REST + 0.40F);
			follow();
		}

		float rearAmount = Mth.m_14036_(this.rear, 0.0F, 1.0F);
		if (rearAmount > 0.0F)
		{
			// Same ease as the kick: rear 0.5 is about 0.707 of the way.
			float raise = Mth.m_14031_(rearAmount * PI * 0.5F);
			this.f_103493_.f_104203_ = Mth.m_14179_(raise, this.f_103493_.f_104203_, REAR_PITCH);
			this.headParts.f_104203_ = Mth.m_14179_(raise, this.headParts.f_104203_, 0.8656F);
			this.f_170854_.f_104203_ = Mth.m_14179_(raise, this.f_170854_.f_104203_, REAR_FORE + this.f_103493_.f_104203_);
			this.f_170855_.f_104203_ = Mth.m_14179_(raise, this.f_170855_.f_104203_, -1.5F + this.f_103493_.f_104203_);
			this.f_170852_.f_104203_ = Mth.m_14179_(raise, this.f_170852_.f_104203_, 0.25F + this.f_103493_.f_104203_);
			this.f_170853_.f_104203_ = Mth.m_14179_(raise, this.f_170853_.f_104203_, 0.25F + this.f_103493_.f_104203_);
			this.tail.f_104203_ = Mth.m_14179_(raise, this.tail.f_104203_, 0.3F);
			// As in the dive, wingR's current value is read before spread() resets the chain.
			spread(Mth.m_14179_(raise, this.wingR.f_104205_, 0.5F), 0.0F);
			// Unlike the kick, no lift() runs here, so the body height stays and the legs follow
			// the body pivot.
			follow();
		}

		// f_102608_ 0.5 gives sin(PI/2) = 1: body pitch drops by 0.35 and the two front legs by
		// 1.0 and 0.8, while at 0 and 1 the effect is zero. It is subtracted on top of every
		// phase.
		if (this.f_102608_ > 0.0F)
		{
			float attack = Mth.m_14031_(this.f_102608_ * PI);
			this.f_103493_.f_104203_ -= attack * 0.35F;
			this.f_170854_.f_104203_ -= attack * 1.0F;
			this.f_170855_.f_104203_ -= attack * 0.8F;
			follow();
		}
	}

	// Moves the leg and neck pivots with the pitched body and carries its pitch change over to the neck.
	private void follow()
	{
		float cos = Mth.m_14089_(this.f_103493_.f_104203_), sin = Mth.m_14031_(this.f_103493_.f_104203_);
		// Rotates each fixed offset by the body pitch and adds the body pivot; at pitch 0 with the
		// body at 14.1188 and 3.8005 the front pair lands at 16.399 and -7.601, the rest pose from
		// createBodyLayer.
		float frontX = this.f_103493_.f_104201_ + LEG_DY * cos - FRONT_DZ * sin;
		float frontY = this.f_103493_.f_104202_ + LEG_DY * sin + FRONT_DZ * cos;

		float hindX = this.f_103493_.f_104201_ + LEG_DY * cos - HIND_DZ * sin;
		float hindY = this.f_103493_.f_104202_ + LEG_DY * sin + HIND_DZ * cos;

		// f_170854_ and f_170855_ share the front pivot, and f_170852_ and f_170853_ share the
		// hind one.
		this.f_170854_.f_104201_ = this.f_170855_.f_104201_ = frontX;
		this.f_170854_.f_104202_ = this.f_170855_.f_104202_ = frontY;
		this.f_170852_.f_104201_ = this.f_170853_.f_104201_ = hindX;
		this.f_170852_.f_104202_ = this.f_170853_.f_104202_ = hindY;

		this.headParts.f_104201_ = this.f_103493_.f_104201_ + NECK_DY * cos - NECK_DZ * sin;
		this.headParts.f_104202_ = this.f_103493_.f_104202_ + NECK_DY * sin + NECK_DZ * cos;

		// Because only the change since the previous call is added, several follow() calls in one
		// frame tilt the neck by the body pitch once rather than once per call.
		this.headParts.f_104203_ += this.f_103493_.f_104203_ - this.neckPitch;
		this.neckPitch = this.f_103493_.f_104203_;
	}

	// Offsets the body height so the front leg pivots keep their rest height at pitch p.
	private void lift(float p)
	{
		// Worked case p = 0.22 (KICK_PITCH): 2.2802 × 0.024 - 11.4015 × 0.218 gives dy ≈ 0.055 -
		// 2.488 ≈ -2.43, which cancels in follow() so the front pivot height comes out unchanged.
		float dy = LEG_DY * (1.0F - Mth.m_14089_(p)) + FRONT_DZ * Mth.m_14031_(p);
		this.f_103493_.f_104201_ = BODY_Y + dy;
		follow();
	}

	/**
	 * Sets both wing chains symmetrically: roots get opening s (negated on the left) with a fixed
	 * SWEEP, inner segments get i and hands half of i, and feathers a fixed fan stepping by
	 * 0.0436. Any earlier root angles are replaced, so callers set their own root overrides after
	 * calling it.
	 */
	private void spread(float s, float i)
	{
		this.wingR.f_104203_ = 0;
		this.wingR.f_104204_ = SWEEP;
		this.wingR.f_104205_ = s;

		this.wingL.f_104203_ = 0;
		this.wingL.f_104204_ = -SWEEP;
		this.wingL.f_104205_ = -s;

		this.wingR2.f_104205_ = i;
		this.wingL2.f_104205_ = -i;
		this.wingRHand.f_104205_ = i * 0.5F;
		this.wingLHand.f_104205_ = -i * 0.5F;

		this.wingRP0.f_104204_ = 0.0F;
		this.wingRP1.f_104204_ = 0.0436F;
		this.wingRP2.f_104204_ = 0.0873F;
		this.wingRP3.f_104204_ = 0.1309F;
		this.wingRP4.f_104204_ = 0.1745F;
		this.wingRP5.f_104204_ = 0.2182F;
		this.wingLP0.f_104204_ = -0.0F;
		this.wingLP1.f_104204_ = -0.0436F;
		this.wingLP2.f_104204_ = -0.0873F;
		this.wingLP3.f_104204_ = -0.1309F;
		this.wingLP4.f_104204_ = -0.1745F;
		this.wingLP5.f_104204_ = -0.2182F;
	}

	@Override
	public void m_7695_(PoseStack ms, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a)
	{
		// Draw the body without its wings first, then the wings with their own texture.
		this.wingR.f_104207_ = false;
		this.wingL.f_104207_ = false;

		// Root-level parts are drawn one by one; the wings hang under f_103493_, so drawing it
		// would include them if they were not hidden above.
		this.headParts.m_104306_(ms, buffer, light, overlay, r, g, b, a);
		this.f_103493_.m_104306_(ms, buffer, light, overlay, r, g, b, a);
		this.f_170852_.m_104306_(ms, buffer, light, overlay, r, g, b, a);
		this.f_170853_.m_104306_(ms, buffer, light, overlay, r, g, b, a);
		this.f_170854_.m_104306_(ms, buffer, light, overlay, r, g, b, a);
		this.f_170855_.m_104306_(ms, buffer, light, overlay, r, g, b, a);

		// Restored so the wing pass below draws them.
		this.wingR.f_104207_ = true;
		this.wingL.f_104207_ = true;

		// The wings use their own buffer for the wings texture, with the same light, overlay and
		// colour as the body.
		VertexConsumer wingBuffer = Minecraft.m_91087_().m_91269_().m_110104_().m_6299_(RenderType.m_110458_(this.wings));

		// Applying the body transform places the wings where the body is posed, and the pop leaves
		// the caller's pose stack as it was.
		ms.m_85836_();
		this.f_103493_.m_104299_(ms);
		this.wingR.m_104306_(ms, wingBuffer, light, overlay, r, g, b, a);
		this.wingL.m_104306_(ms, wingBuffer, light, overlay, r, g, b, a);
		ms.m_85849_();
	}

	/**
	 * Places a held item from headParts' transform, then a fixed offset and fixed rotations of 90,
	 * 260 and 35 degrees.
	 */
	public void m_6002_(HumanoidArm side, PoseStack ms)
	{
		this.headParts.m_104299_(ms);
		ms.m_85837_(0.0D, -0.2875D, -0.3D);
		ms.m_252781_(Axis.f_252403_.m_252977_(90));
		ms.m_252781_(Axis.f_252529_.m_252977_(260));
		ms.m_252781_(Axis.f_252403_.m_252977_(35));
	}

	/**
	 * headParts, not the empty root head, is given to the base as the head part.
	 */
	@Override
	public ModelPart m_5585_()
	{
		return this.headParts;
	}
}

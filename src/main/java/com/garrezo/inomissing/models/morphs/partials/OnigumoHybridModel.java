/*
 * Builds and animates a client-side morph model whose only boxes are a mane carrying six jointed
 * arms, each ending in a hand and fingers, and an abdomen behind the torso. createBodyLayer lays
 * out the part tree by name, and the constructor looks the same names back up, so the two must
 * stay in step. Each frame m_6973_ resets the parts and runs the humanoid setup. It then passes
 * the model to OnigumoPose and blends the five ability fields with walking, sprinting, sneaking
 * and the hand swing into per-joint angles. m_7695_ then draws the head subtree tinted by the
 * hairColour that m_6973_ stored, and the body subtree untinted.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.RecolouredSkins;
import com.garrezo.inomissing.client.OnigumoPose;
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
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * The public fields hold whatever the most recent m_6973_ call left in them, so m_7695_ has to
 * follow the m_6973_ call for the same entity to draw with that entity's colour and pose.
 */
public class OnigumoHybridModel<T extends LivingEntity> extends HumanoidMorphModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "kumo_kumo_onigumo_heavy"), "main");
	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/kumo_kumo_onigumo_heavy.png");
	/**
	 * Fallback colour handed to RecolouredSkins.hairColour and the starting value of hairColour;
	 * m_7695_ splits it into red, green and blue bytes like any other packed colour.
	 */
	public static final int NO_HAIR = 0x1B191D;

	/**
	 * Packed 0xRRGGBB value, written in m_6973_ and read in m_7695_ as a multiplier on the head
	 * subtree's colour.
	 */
	public int hairColour = NO_HAIR;

	/**
	 * Ability progress values read in m_6973_ right after this model is passed to OnigumoPose.read
	 * and OnigumoPose.pose; the bump windows below are laid out over the range 0 to 1.
	 */
	public float eightArmFlurry = 0F;
	public float spiderWhirl = 0F;
	public float demonThrust = 0F;
	public float pinGrab = 0F;
	public float pinRelease = 0F;

	/**
	 * Handles into the tree from createBodyLayer: for each arm a three-segment chain a, b, c, then
	 * hand, then fingers, each the child of the one before; indices 0, 1 and 2 sit at heights
	 * -2.5, 0 and 2.5 on the mane.
	 */
	private final ModelPart mMane;
	private final ModelPart mArms;
	private final ModelPart mArmsYaw;
	private final ModelPart mArm0L;
	private final ModelPart mArm0bL;
	private final ModelPart mArm0cL;
	private final ModelPart mHand0L;
	private final ModelPart mFingers0L;
	private final ModelPart mArm0R;
	private final ModelPart mArm0bR;
	private final ModelPart mArm0cR;
	private final ModelPart mHand0R;
	private final ModelPart mFingers0R;
	private final ModelPart mArm1L;
	private final ModelPart mArm1bL;
	private final ModelPart mArm1cL;
	private final ModelPart mHand1L;
	private final ModelPart mFingers1L;
	private final ModelPart mArm1R;
	private final ModelPart mArm1bR;
	private final ModelPart mArm1cR;
	private final ModelPart mHand1R;
	private final ModelPart mFingers1R;
	private final ModelPart mArm2L;
	private final ModelPart mArm2bL;
	private final ModelPart mArm2cL;
	private final ModelPart mHand2L;
	private final ModelPart mFingers2L;
	private final ModelPart mArm2R;
	private final ModelPart mArm2bR;
	private final ModelPart mArm2cR;
	private final ModelPart mHand2R;
	private final ModelPart mFingers2R;
	private final ModelPart mAbdomen;

	/**
	 * Every lookup uses the exact name and parent chain given in createBodyLayer, so renaming or
	 * re-parenting a part there needs the matching change here.
	 */
	public OnigumoHybridModel(ModelPart root) {
		super(root);
		// createBodyLayer places mMane under the part named head and mAbdomen under the part named
		// body, and the arm chains under mMane through mArms and mArmsYaw.
		this.mMane = this.f_102808_.m_171324_("mMane");
		this.mArms = this.mMane.m_171324_("mArms");
		this.mArmsYaw = this.mArms.m_171324_("mArmsYaw");
		this.mArm0L = this.mArmsYaw.m_171324_("mArm0L");
		this.mArm0bL = this.mArm0L.m_171324_("mArm0bL");
		this.mArm0cL = this.mArm0bL.m_171324_("mArm0cL");
		this.mHand0L = this.mArm0cL.m_171324_("mHand0L");
		this.mFingers0L = this.mHand0L.m_171324_("mFingers0L");
		this.mArm0R = this.mArmsYaw.m_171324_("mArm0R");
		this.mArm0bR = this.mArm0R.m_171324_("mArm0bR");
		this.mArm0cR = this.mArm0bR.m_171324_("mArm0cR");
		this.mHand0R = this.mArm0cR.m_171324_("mHand0R");
		this.mFingers0R = this.mHand0R.m_171324_("mFingers0R");
		this.mArm1L = this.mArmsYaw.m_171324_("mArm1L");
		this.mArm1bL = this.mArm1L.m_171324_("mArm1bL");
		this.mArm1cL = this.mArm1bL.m_171324_("mArm1cL");
		this.mHand1L = this.mArm1cL.m_171324_("mHand1L");
		this.mFingers1L = this.mHand1L.m_171324_("mFingers1L");
		this.mArm1R = this.mArmsYaw.m_171324_("mArm1R");
		this.mArm1bR = this.mArm1R.m_171324_("mArm1bR");
		this.mArm1cR = this.mArm1bR.m_171324_("mArm1cR");
		this.mHand1R = this.mArm1cR.m_171324_("mHand1R");
		this.mFingers1R = this.mHand1R.m_171324_("mFingers1R");
		this.mArm2L = this.mArmsYaw.m_171324_("mArm2L");
		this.mArm2bL = this.mArm2L.m_171324_("mArm2bL");
		this.mArm2cL = this.mArm2bL.m_171324_("mArm2cL");
		this.mHand2L = this.mArm2cL.m_171324_("mHand2L");
		this.mFingers2L = this.mHand2L.m_171324_("mFingers2L");
		this.mArm2R = this.mArmsYaw.m_171324_("mArm2R");
		this.mArm2bR = this.mArm2R.m_171324_("mArm2bR");
		this.mArm2cR = this.mArm2bR.m_171324_("mArm2cR");
		this.mHand2R = this.mArm2cR.m_171324_("mHand2R");
		this.mFingers2R = this.mHand2R.m_171324_("mFingers2R");
		this.mAbdomen = this.f_102810_.m_171324_("mAbdomen");
	}

	/**
	 * mArms and mArmsYaw carry no boxes; they exist so m_6973_ can tilt and shift the whole arm
	 * cluster in one part and turn it in another.
	 */
	public static LayerDefinition createBodyLayer() {
		// Starts from the humanoid mesh, then adds head, body, both arms and both legs again below
		// with no boxes, so the boxes in this layer come only from the mane, the arm chains and
		// the abdomen.
		MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
		PartDefinition partdefinition = meshdefinition.m_171576_();
		PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		PartDefinition mane = head.m_171599_("mMane", CubeListBuilder.m_171558_().m_171514_(40, 0).m_171488_(-6.0F, -5.0F, -2.0F, 12.0F, 9.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -5.0F, 5.0F));
		PartDefinition arms = mane.m_171599_("mArms", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0F, 0F));
		PartDefinition armsYaw = arms.m_171599_("mArmsYaw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 0F, 0F));

		// Down each chain, segment b sits 8 along its parent, c 9 along b, the hand 6 along c and
		// the fingers 2.5 along the hand. The last pose number here, -2.0246, is the rest angle
		// that m_6973_ rebuilds as 1.117 − 3.1416, so changing one needs the other changed too.
		PartDefinition mArm0L = armsYaw.m_171599_("mArm0L", CubeListBuilder.m_171558_().m_171514_(24, 22).m_171488_(-1.5F, -1.0F, -1.5F, 3.0F, 10.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(5F, -2.5F, 0F, -0.2443F, 0F, -2.0246F));
		PartDefinition mArm0bL = mArm0L.m_171599_("mArm0bL", CubeListBuilder.m_171558_().m_171514_(74, 0).m_171488_(-1.5F, -1.0F, -1.5F, 3.0F, 11.0F, 3.0F, new CubeDeformation(-0.04F)), PartPose.m_171423_(0F, 8F, 0F, 0F, 0F, 0.3142F));
		PartDefinition mArm0cL = mArm0bL.m_171599_("mArm0cL", CubeListBuilder.m_171558_().m_171514_(96, 22).m_171488_(-1.5F, -1.0F, -1.5F, 3.0F, 7.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 9F, 0F, 0.0F, 0.0F, 0.2094F));
		PartDefinition mHand0L = mArm0cL.m_171599_("mHand0L", CubeListBuilder.m_171558_().m_171514_(66, 36).m_171488_(-1.25F, -0.5F, -2.0F, 2.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)).m_171514_(72, 46).m_171488_(-1.25F, 0.5F, -4.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0F, 6F, 0F));
		PartDefinition mFingers0L = mHand0L.m_171599_("mFingers0L", CubeListBuilder.m_171558_().m_171514_(12, 46).m_171488_(-1.0F, 0.0F, -2.0F, 1.0F, 2.0F, 4.0F, new CubeDeformation(-0.05F)), PartPose.m_171423_(0.75F, 2.5F, 0F, 0.0F, 0.0F, 0.4363F));

		// Each right chain mirrors its left twin: the first and last of the six pose numbers and
		// the x offsets of hand and finger boxes flip sign, while every other number stays the
		// same.
		PartDefinition mArm0R = armsYaw.m_171599_("mArm0R", CubeListBuilder.m_171558_().m_171514_(36, 22).m_171488_(-1.5F, -1.0F, -1.5F, 3.0F, 10.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5F, -2.5F, 0F, -0.2443F, -0.0F, 2.0246F));
		PartDefinition mArm0bR = mArm0R.m_171599_("mArm0bR", CubeListBuilder.m_171558_().m_171514_(86, 0).m_171488_(-1.5F, -1.0F, -1.5F, 3.0F, 11.0F, 3.0F, new CubeDeformation(-0.04F)), PartPose.m_171423_(-0F, 8F, 0F, 0F, -0.0F, -0.3142F));
		PartDefinition mArm0cR = mArm0bR.m_171599_("mArm0cR", CubeListBuilder.m_171558_().m_171514_(108, 22).m_171488_(-1.5F, -1.0F, -1.5F, 3.0F, 7.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0F, 9F, 0F, 0.0F, -0.0F, -0.2094F));
		PartDefinition mHand0R = mArm0cR.m_171599_("mHand0R", CubeListBuilder.m_171558_().m_171514_(78, 36).m_171488_(-0.75F, -0.5F, -2.0F, 2.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)).m_171514_(78, 46).m_171488_(0.25F, 0.5F, -4.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0F, 6F, 0F));
		PartDefinition mFingers0R = mHand0R.m_171599_("mFingers0R", CubeListBuilder.m_171558_().m_171514_(22, 46).m_171488_(0.0F, 0.0F, -2.0F, 1.0F, 2.0F, 4.0F, new CubeDeformation(-0.05F)), PartPose.m_171423_(-0.75F, 2.5F, 0F, 0.0F, -0.0F, -0.4363F));

		// Pair 1 sits at height 0 and pair 2 at 2.5, against -2.5 for pair 0, all at x ±5 on the
		// mane.
		PartDefinition mArm1L = armsYaw.m_171599_("mArm1L", CubeListBuilder.m_171558_().m_171514_(48, 22).m_171488_(-1.5F, -1.0F, -1.5F, 3.0F, 10.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(5F, 0F, 0F, -0.3840F, 0F, -1.5359F));
		PartDefinition mArm1bL = mArm1L.m_171599_("mArm1bL", CubeListBuilder.m_171558_().m_171514_(98, 0).m_171488_(-1.5F, -1.0F, -1.5F, 3.0F, 11.0F, 3.0F, new CubeDeformation(-0.04F)), PartPose.m_171423_(0F, 8F, 0F, 0F, 0F, 0.4538F));
		PartDefinition mArm1cL = mArm1bL.m_171599_("mArm1cL", CubeListBuilder.m_171558_().m_171514_(0, 36).m_171488_(-1.5F, -1.0F, -1.5F, 3.0F, 7.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 9F, 0F, 0.0F, 0.0F, 0.2443F));
		PartDefinition mHand1L = mArm1cL.m_171599_("mHand1L", CubeListBuilder.m_171558_().m_171514_(90, 36).m_171488_(-1.25F, -0.5F, -2.0F, 2.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)).m_171514_(84, 46).m_171488_(-1.25F, 0.5F, -4.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0F, 6F, 0F));
		PartDefinition mFingers1L = mHand1L.m_171599_("mFingers1L", CubeListBuilder.m_171558_().m_171514_(32, 46).m_171488_(-1.0F, 0.0F, -2.0F, 1.0F, 2.0F, 4.0F, new CubeDeformation(-0.05F)), PartPose.m_171423_(0.75F, 2.5F, 0F, 0.0F, 0.0F, 0.4363F));

		PartDefinition mArm1R = armsYaw.m_171599_("mArm1R", CubeListBuilder.m_171558_().m_171514_(60, 22).m_171488_(-1.5F, -1.0F, -1.5F, 3.0F, 10.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5F, 0F, 0F, -0.3840F, -0.0F, 1.5359F));
		PartDefinition mArm1bR = mArm1R.m_171599_("mArm1bR", CubeListBuilder.m_171558_().m_171514_(110, 0).m_171488_(-1.5F, -1.0F, -1.5F, 3.0F, 11.0F, 3.0F, new CubeDeformation(-0.04F)), PartPose.m_171423_(-0F, 8F, 0F, 0F, -0.0F, -0.4538F));
		PartDefinition mArm1cR = mArm1bR.m_171599_("mArm1cR", CubeListBuilder.m_171558_().m_171514_(12, 36).m_171488_(-1.5F, -1.0F, -1.5F, 3.0F, 7.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0F, 9F, 0F, 0.0F, -0.0F, -0.2443F));
		PartDefinition mHand1R = mArm1cR.m_171599_("mHand1R", CubeListBuilder.m_171558_().m_171514_(102, 36).m_171488_(-0.75F, -0.5F, -2.0F, 2.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)).m_171514_(90, 46).m_171488_(0.25F, 0.5F, -4.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0F, 6F, 0F));
		PartDefinition mFingers1R = mHand1R.m_171599_("mFingers1R", CubeListBuilder.m_171558_().m_171514_(42, 46).m_171488_(0.0F, 0.0F, -2.0F, 1.0F, 2.0F, 4.0F, new CubeDeformation(-0.05F)), PartPose.m_171423_(-0.75F, 2.5F, 0F, 0.0F, -0.0F, -0.4363F));

		PartDefinition mArm2L = armsYaw.m_171599_("mArm2L", CubeListBuilder.m_171558_().m_171514_(72, 22).m_171488_(-1.5F, -1.0F, -1.5F, 3.0F, 10.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(5F, 2.5F, 0F, -0.6981F, 0F, -1.6755F));
		PartDefinition mArm2bL = mArm2L.m_171599_("mArm2bL", CubeListBuilder.m_171558_().m_171514_(0, 22).m_171488_(-1.5F, -1.0F, -1.5F, 3.0F, 11.0F, 3.0F, new CubeDeformation(-0.04F)), PartPose.m_171423_(0F, 8F, 0F, 0F, 0F, 0.8727F));
		PartDefinition mArm2cL = mArm2bL.m_171599_("mArm2cL", CubeListBuilder.m_171558_().m_171514_(24, 36).m_171488_(-1.5F, -1.0F, -1.5F, 3.0F, 7.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0F, 9F, 0F, 0.0F, 0F, 0.3142F));
		PartDefinition mHand2L = mArm2cL.m_171599_("mHand2L", CubeListBuilder.m_171558_().m_171514_(114, 36).m_171488_(-1.25F, -0.5F, -2.0F, 2.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)).m_171514_(96, 46).m_171488_(-1.25F, 0.5F, -4.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0F, 6F, 0F));
		PartDefinition mFingers2L = mHand2L.m_171599_("mFingers2L", CubeListBuilder.m_171558_().m_171514_(52, 46).m_171488_(-1.0F, 0.0F, -2.0F, 1.0F, 2.0F, 4.0F, new CubeDeformation(-0.05F)), PartPose.m_171423_(0.75F, 2.5F, 0F, 0.0F, 0.0F, 0.4363F));

		PartDefinition mArm2R = armsYaw.m_171599_("mArm2R", CubeListBuilder.m_171558_().m_171514_(84, 22).m_171488_(-1.5F, -1.0F, -1.5F, 3.0F, 10.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5F, 2.5F, 0F, -0.6981F, -0F, 1.6755F));
		PartDefinition mArm2bR = mArm2R.m_171599_("mArm2bR", CubeListBuilder.m_171558_().m_171514_(12, 22).m_171488_(-1.5F, -1.0F, -1.5F, 3.0F, 11.0F, 3.0F, new CubeDeformation(-0.04F)), PartPose.m_171423_(-0F, 8F, 0F, 0F, -0F, -0.8727F));
		PartDefinition mArm2cR = mArm2bR.m_171599_("mArm2cR", CubeListBuilder.m_171558_().m_171514_(36, 36).m_171488_(-1.5F, -1.0F, -1.5F, 3.0F, 7.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0F, 9F, 0F, 0.0F, -0F, -0.3142F));
		PartDefinition mHand2R = mArm2cR.m_171599_("mHand2R", CubeListBuilder.m_171558_().m_171514_(0, 46).m_171488_(-0.75F, -0.5F, -2.0F, 2.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)).m_171514_(102, 46).m_171488_(0.25F, 0.5F, -4.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0F, 6F, 0F));
		PartDefinition mFingers2R = mHand2R.m_171599_("mFingers2R", CubeListBuilder.m_171558_().m_171514_(62, 46).m_171488_(0.0F, 0.0F, -2.0F, 1.0F, 2.0F, 4.0F, new CubeDeformation(-0.05F)), PartPose.m_171423_(-0.75F, 2.5F, 0F, 0.0F, -0F, -0.4363F));

		PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// The abdomen's first rotation number, -0.3491, is not touched in m_6973_, so this tilt is
		// the only one it gets.
		PartDefinition mAbdomen = body.m_171599_("mAbdomen", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.0F, -5.0F, 0.0F, 8.0F, 10.0F, 12.0F, new CubeDeformation(-0.06F)).m_171514_(48, 36).m_171488_(-3.0F, -3.0F, 12.0F, 6.0F, 6.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 4.5F, 1.5F, -0.3491F, 0F, 0F));
		partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
		partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
		partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
		partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
		return LayerDefinition.m_171565_(meshdefinition, 128, 64);
	}

	/**
	 * Order matters here: reset, superclass setup, OnigumoPose, then the shared weights, then the
	 * cluster and each arm in turn.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Every later assignment and += in this method starts from what these three lines leave in
		// the parts, so they must stay first; the x offsets below are added to, not set.
		RendererHelper.resetModelToDefaultPivots(this);
		this.mMane.m_171331_().forEach(part -> part.m_233569_());
		this.mAbdomen.m_171331_().forEach(part -> part.m_233569_());
		// The superclass runs after the reset and before the head's f_104203_ and f_104204_ are
		// read below, so those reads see this frame's head angles.
		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

		// Stored for m_7695_, which runs after this method for the same entity.
		this.hairColour = RecolouredSkins.hairColour(entity, NO_HAIR);
		// These calls get the model before the five fields are copied into locals, so whatever
		// they write takes effect in this same frame.
		OnigumoPose.read(this, entity);
		OnigumoPose.pose(this, ageInTicks, this.eightArmFlurry, this.spiderWhirl, this.demonThrust, this.pinGrab, this.pinRelease);
		float flurry = this.eightArmFlurry;
		float whirl = this.spiderWhirl;
		float demon = this.demonThrust;
		float pinGrab = this.pinGrab;
		float pinRelease = this.pinRelease;
		// sprintExtra equals walk only while m_20142_ is true, and sneakCurl is exactly 1 or 0
		// from m_6047_; both add fixed bends below.
		float walk = Mth.m_14036_(limbSwingAmount, 0.0F, 1.0F);
		float sprintExtra = entity.m_20142_() ? walk : 0.0F;
		float sneakCurl = entity.m_6047_() ? 1.0F : 0.0F;
		// Scales flurry so each arm's strike comes 4 units of sweep, or 0.1 of flurry, after the
		// one before.
		float sweep = flurry * 40.0F;
		// flurrySweep rises over flurry 0 to 0.06 and falls over 0.96 to 1, so the arm strikes
		// play fully in between.
		float flurrySweep = bump(flurry, 0.00F, 0.06F, 0.96F, 1.00F);
		// The wind-up weight rises over 0 to 0.27 and falls over 0.32 to 0.364 while demonLower
		// rises over the same 0.32 to 0.364, so the two hand off there; demonLower then fades over
		// 0.73 to 1. The wind-up feeds every curl, demonLower every strike.
		float demonThrustThr = bump(demon, 0.00F, 0.27F, 0.32F, 0.364F);
		float demonLower = bump(demon, 0.32F, 0.364F, 0.73F, 1.00F);
		// Rises over whirl 0 to 0.3 and falls over 0.7 to 1.
		float spiderWind = bump(whirl, 0.00F, 0.30F, 0.70F, 1.00F);
		// pinRelease × 1000 already equals 1 at pinRelease 0.001, so the release term reaches full
		// weight almost as soon as pinRelease leaves zero; 0.0005 gives 0.5.
		float release = Mth.m_14036_(pinRelease * 1000.0F, 0.0F, 1.0F);
		// Takes the larger of the eased grab and a release term that fades as pinRelease climbs.
		// With pinGrab 0 and pinRelease 0.5, release is 1 and smoothStep gives 0.5, so pinHold is
		// 1 × (1 − 0.5) = 0.5 and the arms let go gradually.
		float pinHold = Math.max(smoothStep(pinGrab, 0.0F, 1.0F), release * (1.0F - smoothStep(pinRelease, 0.0F, 1.0F)));
		// (pinGrab − 0.99) × 100 is 0 at 0.99 and 1 at 1.0, so the wiggle only comes in over the
		// last hundredth of pinGrab, then follows m_14031_ of ageInTicks × 1.9.
		float grabWiggle = Mth.m_14036_((pinGrab - 0.99F) * 100.0F, 0.0F, 1.0F) * Mth.m_14031_(ageInTicks * 1.9F);
		// The five weights can overlap, for example flurrySweep and demonLower both at 0.8 sum to
		// 1.6, hence the bounds 0 and 1; idleBlend = 1 − anim below relies on anim staying inside
		// them.
		float anim = Mth.m_14036_(flurrySweep + demonThrustThr + demonLower + spiderWind + pinHold, 0.0F, 1.0F);
		// Gives a plain hand-swing strike that fades out as the ability poses take over.
		float calm = calmBlow(entity, anim);
		// True when the main hand swings and the main arm is right, or when the off hand swings
		// and the main arm is left; calmR then drives arms 0R, 1R and 2R, calmL the left three.
		boolean activeIsRight = (entity.f_20912_ == InteractionHand.MAIN_HAND) == (entity.m_5737_() == HumanoidArm.RIGHT);
		float calmR = activeIsRight ? calm : 0.0F;
		float calmL = activeIsRight ? 0.0F : calm;

		// Only negative head f_104203_ values count, scaled by 0.8; zero or positive values leave
		// bow at 0.
		float bow = 0.8F * Math.min(this.f_102808_.f_104203_, 0.0F);
		// mArms hangs under the head through the mane, so negating the head's f_104203_ here
		// cancels that tilt for the arm cluster.
		this.mArms.f_104203_ = -this.f_102808_.f_104203_;
		// Both offsets are built from the same two calls on bow, each with weight 5 and a constant
		// of ±5, so the mArms pivot moves as bow changes.
		this.mArms.f_104201_ = -5.0F * Mth.m_14089_(bow) + 5.0F * Mth.m_14031_(bow) + 5.0F;
		this.mArms.f_104202_ = 5.0F * Mth.m_14031_(bow) + 5.0F * Mth.m_14089_(bow) - 5.0F;
		float idleBlend = 1.0F - anim;
		// At anim 0 mArmsYaw turns fully against the head's f_104204_; at anim 1 idleBlend is 0
		// and the cluster follows the head's turn.
		this.mArmsYaw.f_104204_ = -this.f_102808_.f_104204_ * idleBlend;
		// Combines the mArms offsets just set with the head's f_104203_; the next two lines scale
		// it by 0.7, split it by the head's f_104204_ into x and z shifts, and fade it with
		// idleBlend.
		float yaw = (this.mArms.f_104201_ - 5.0F) * Mth.m_14031_(this.f_102808_.f_104203_)
				+ (this.mArms.f_104202_ + 5.0F) * Mth.m_14089_(this.f_102808_.f_104203_);
		this.mArmsYaw.f_104200_ = -0.7F * yaw * Mth.m_14031_(this.f_102808_.f_104204_) * idleBlend;
		this.mArmsYaw.f_104202_ = 0.7F * (yaw * Mth.m_14089_(this.f_102808_.f_104204_) - yaw) * idleBlend;

		// Shared by all six arms; each adds its own offset 0.4, 1.7, 3.0, 4.3, 5.6 or 6.9, spaced
		// 1.3 apart, so the walk sway runs around the cluster.
		float legPhase = limbSwing * 0.6662F;

		// each arm's flurry strike is staggered along the sweep
		float wave0L = Math.max(0.0F, Mth.m_14089_((sweep - 4.0F) * 0.2618F));
		// The fourth power narrows the flurry pulse; demonLower is the same for every arm, and
		// calmL adds only on the left side; the sum is held between 0 and 1.
		float strike0L = Mth.m_14036_(flurrySweep * wave0L * wave0L * wave0L * wave0L + demonLower + calmL, 0.0F, 1.0F);
		// The arm curls while its own wave is low and straightens as wave reaches 1, since 1 −
		// wave² then goes to 0; the demon wind-up adds on top.
		float curl0L = Mth.m_14036_(0.45F * flurrySweep * (1.0F - wave0L * wave0L) + demonThrustThr, 0.0F, 1.0F);
		// Starts from the layer's -0.2443 and adds one weighted term per pose; the idle sine is
		// faded by idleBlend, and each arm uses its own phase 0.68, 2.89, 5.1, 7.31, 9.52 or
		// 11.73, spaced 2.21 apart.
		this.mArm0L.f_104203_ = -0.2443F + 0.1396F * anim + -1.2915F * strike0L + 0.4887F * curl0L + 0.1047F * spiderWind
				+ -0.7679F * pinHold + idleBlend * 0.035F * Mth.m_14031_(ageInTicks * 0.05F + 0.68F) + 0.18F * sprintExtra + 0.03F * grabWiggle;
		// With every weight and sine term at zero this is 1.117 − 3.1416 = −2.0246, the layer's
		// rest angle; left arms use factor 1.0 and right arms −1.0, so shared weights mirror
		// across the body.
		this.mArm0L.f_104205_ = 1.0F * (1.117F + -0.5585F * anim + 0.4887F * strike0L + 0.3491F * spiderWind + 2.4435F * pinHold
				+ idleBlend * 0.04F * Mth.m_14031_(ageInTicks * 0.07F + 0.4F) + 0.07F * walk * Mth.m_14031_(legPhase + 0.4F) - 3.1416F);
		// Moves the arm 1.5 units further from the centre line while striking, + on the left at x
		// 5 and − on the right at x −5; this is why the reset at the top is needed.
		this.mArm0L.f_104200_ += 1.5F * strike0L;
		// The constants 0.3142 and 0.2094 match the layer's rest angles for segments b and c;
		// sneakCurl bends only segment b, sprintExtra bends both.
		this.mArm0bL.f_104205_ = 1.0F * (0.3142F + -0.5585F * anim + 0.2443F * strike0L + 1.117F * curl0L
				+ 0.2443F * spiderWind + 0.4189F * pinHold + 0.25F * sprintExtra + 0.15F * sneakCurl + 0.06F * grabWiggle
				+ idleBlend * 0.03F * Mth.m_14031_(ageInTicks * 0.09F + 0.4F));
		this.mArm0cL.f_104205_ = 1.0F * (0.2094F + -0.384F * anim + 0.1745F * strike0L + 1.1345F * curl0L
				+ 0.1745F * spiderWind + 0.384F * pinHold + 0.15F * sprintExtra);
		// The 0.4363 base matches the layer; the idle finger twitch uses phases 0.92, 3.91, 6.9,
		// 9.89, 12.88 and 15.87, spaced 2.99 apart.
		this.mFingers0L.f_104205_ = 1.0F * (0.4363F + 0.8727F * strike0L + 0.8727F * curl0L + -0.4363F * spiderWind
				+ 0.6981F * pinHold + idleBlend * 0.3F * (0.5F + 0.5F * Mth.m_14031_(ageInTicks * 0.11F + 0.92F)));

		// Arm 1R, second in the sweep at sweep 8; its rest angle 1.6057 − 3.1416 = −1.5359 is
		// negated by the −1.0 factor to the layer's 1.5359.
		float wave1R = Math.max(0.0F, Mth.m_14089_((sweep - 8.0F) * 0.2618F));
		float strike1R = Mth.m_14036_(flurrySweep * wave1R * wave1R * wave1R * wave1R + demonLower + calmR, 0.0F, 1.0F);
		float curl1R = Mth.m_14036_(0.45F * flurrySweep * (1.0F - wave1R * wave1R) + demonThrustThr, 0.0F, 1.0F);
		this.mArm1R.f_104203_ = -0.384F + 0.1745F * anim + -1.2217F * strike1R + 0.6283F * curl1R + 0.2094F * spiderWind
				+ -0.5934F * pinHold + idleBlend * 0.035F * Mth.m_14031_(ageInTicks * 0.05F + 2.89F) + 0.18F * sprintExtra + 0.03F * grabWiggle;
		this.mArm1R.f_104205_ = -1.0F * (1.6057F + -0.4189F * anim + 0.384F * strike1R + 0.384F * spiderWind + 1.6581F * pinHold
				+ idleBlend * 0.04F * Mth.m_14031_(ageInTicks * 0.07F + 1.7F) + 0.07F * walk * Mth.m_14031_(legPhase + 1.7F) - 3.1416F);
		this.mArm1R.f_104200_ += -1.5F * strike1R;
		this.mArm1bR.f_104205_ = -1.0F * (0.4538F + -0.2094F * anim + -0.2443F * strike1R + 0.7156F * curl1R
				+ -0.2443F * spiderWind + -0.0349F * pinHold + 0.25F * sprintExtra + 0.15F * sneakCurl + 0.06F * grabWiggle
				+ idleBlend * 0.03F * Mth.m_14031_(ageInTicks * 0.09F + 1.7F));
		this.mArm1cR.f_104205_ = -1.0F * (0.2443F + 0.0349F * anim + -0.2793F * strike1R + 0.6807F * curl1R
				+ -0.2793F * spiderWind + -0.0698F * pinHold + 0.15F * sprintExtra);
		this.mFingers1R.f_104205_ = -1.0F * (0.4363F + 0.8727F * strike1R + 0.8727F * curl1R + -0.4363F * spiderWind
				+ 0.6981F * pinHold + idleBlend * 0.3F * (0.5F + 0.5F * Mth.m_14031_(ageInTicks * 0.11F + 3.91F)));

		// Arm 2L at sweep 12, flurry 0.3; 1.4661 − 3.1416 gives the layer's −1.6755.
		float wave2L = Math.max(0.0F, Mth.m_14089_((sweep - 12.0F) * 0.2618F));
		float strike2L = Mth.m_14036_(flurrySweep * wave2L * wave2L * wave2L * wave2L + demonLower + calmL, 0.0F, 1.0F);
		float curl2L = Mth.m_14036_(0.45F * flurrySweep * (1.0F - wave2L * wave2L) + demonThrustThr, 0.0F, 1.0F);
		this.mArm2L.f_104203_ = -0.6981F + -0.0349F * anim + -0.6632F * strike2L + 0.9076F * curl2L + 0.733F * spiderWind
				+ 0.0349F * pinHold + idleBlend * 0.035F * Mth.m_14031_(ageInTicks * 0.05F + 5.1F) + 0.18F * sprintExtra + 0.03F * grabWiggle;
		this.mArm2L.f_104205_ = 1.0F * (1.4661F + -0.0698F * anim + 0.6981F * strike2L + 0.2618F * curl2L
				+ 0.8029F * spiderWind + 1.2915F * pinHold + idleBlend * 0.04F * Mth.m_14031_(ageInTicks * 0.07F + 3.0F)
				+ 0.07F * walk * Mth.m_14031_(legPhase + 3.0F) - 3.1416F);
		this.mArm2L.f_104200_ += 1.5F * strike2L;
		this.mArm2bL.f_104205_ = 1.0F * (0.8727F + -0.2094F * anim + -0.6632F * strike2L + 0.2967F * curl2L
				+ -0.6632F * spiderWind + -0.4189F * pinHold + 0.25F * sprintExtra + 0.15F * sneakCurl + 0.06F * grabWiggle
				+ idleBlend * 0.03F * Mth.m_14031_(ageInTicks * 0.09F + 3.0F));
		this.mArm2cL.f_104205_ = 1.0F * (0.3142F + 0.1047F * anim + -0.4189F * strike2L + 0.5411F * curl2L
				+ -0.4189F * spiderWind + -0.2094F * pinHold + 0.15F * sprintExtra);
		this.mFingers2L.f_104205_ = 1.0F * (0.4363F + 0.8727F * strike2L + 0.8727F * curl2L + -0.4363F * spiderWind
				+ 0.6981F * pinHold + idleBlend * 0.3F * (0.5F + 0.5F * Mth.m_14031_(ageInTicks * 0.11F + 6.9F)));

		// Arm 0R uses the same weights as 0L; only the sign, sweep offset 16, calmR and the phases
		// differ.
		float wave0R = Math.max(0.0F, Mth.m_14089_((sweep - 16.0F) * 0.2618F));
		float strike0R = Mth.m_14036_(flurrySweep * wave0R * wave0R * wave0R * wave0R + demonLower + calmR, 0.0F, 1.0F);
		float curl0R = Mth.m_14036_(0.45F * flurrySweep * (1.0F - wave0R * wave0R) + demonThrustThr, 0.0F, 1.0F);
		this.mArm0R.f_104203_ = -0.2443F + 0.1396F * anim + -1.2915F * strike0R + 0.4887F * curl0R
				+ 0.1047F * spiderWind + -0.7679F * pinHold + idleBlend * 0.035F * Mth.m_14031_(ageInTicks * 0.05F + 7.31F) + 0.18F * sprintExtra
				+ 0.03F * grabWiggle;
		this.mArm0R.f_104205_ = -1.0F * (1.117F + -0.5585F * anim + 0.4887F * strike0R + 0.3491F * spiderWind
				+ 2.4435F * pinHold + idleBlend * 0.04F * Mth.m_14031_(ageInTicks * 0.07F + 4.3F)
				+ 0.07F * walk * Mth.m_14031_(legPhase + 4.3F) - 3.1416F);
		this.mArm0R.f_104200_ += -1.5F * strike0R;
		this.mArm0bR.f_104205_ = -1.0F * (0.3142F + -0.5585F * anim + 0.2443F * strike0R + 1.117F * curl0R
				+ 0.2443F * spiderWind + 0.4189F * pinHold + 0.25F * sprintExtra + 0.15F * sneakCurl + 0.06F * grabWiggle
				+ idleBlend * 0.03F * Mth.m_14031_(ageInTicks * 0.09F + 4.3F));
		this.mArm0cR.f_104205_ = -1.0F * (0.2094F + -0.384F * anim + 0.1745F * strike0R + 1.1345F * curl0R
				+ 0.1745F * spiderWind + 0.384F * pinHold + 0.15F * sprintExtra);
		this.mFingers0R.f_104205_ = -1.0F * (0.4363F + 0.8727F * strike0R + 0.8727F * curl0R + -0.4363F * spiderWind
				+ 0.6981F * pinHold + idleBlend * 0.3F * (0.5F + 0.5F * Mth.m_14031_(ageInTicks * 0.11F + 9.89F)));

		// Arm 1L mirrors 1R's weights, at sweep 20, flurry 0.5.
		float wave1L = Math.max(0.0F, Mth.m_14089_((sweep - 20.0F) * 0.2618F));
		float strike1L = Mth.m_14036_(flurrySweep * wave1L * wave1L * wave1L * wave1L + demonLower + calmL, 0.0F, 1.0F);
		float curl1L = Mth.m_14036_(0.45F * flurrySweep * (1.0F - wave1L * wave1L) + demonThrustThr, 0.0F, 1.0F);
		this.mArm1L.f_104203_ = -0.384F + 0.1745F * anim + -1.2217F * strike1L + 0.6283F * curl1L
				+ 0.2094F * spiderWind + -0.5934F * pinHold + idleBlend * 0.035F * Mth.m_14031_(ageInTicks * 0.05F + 9.52F) + 0.18F * sprintExtra
				+ 0.03F * grabWiggle;
		this.mArm1L.f_104205_ = 1.0F * (1.6057F + -0.4189F * anim + 0.384F * strike1L + 0.384F * spiderWind + 1.6581F * pinHold
				+ idleBlend * 0.04F * Mth.m_14031_(ageInTicks * 0.07F + 5.6F) + 0.07F * walk * Mth.m_14031_(legPhase + 5.6F) - 3.1416F);
		this.mArm1L.f_104200_ += 1.5F * strike1L;
		this.mArm1bL.f_104205_ = 1.0F * (0.4538F + -0.2094F * anim + -0.2443F * strike1L + 0.7156F * curl1L
				+ -0.2443F * spiderWind + -0.0349F * pinHold + 0.25F * sprintExtra + 0.15F * sneakCurl + 0.06F * grabWiggle
				+ idleBlend * 0.03F * Mth.m_14031_(ageInTicks * 0.09F + 5.6F));
		this.mArm1cL.f_104205_ = 1.0F * (0.2443F + 0.0349F * anim + -0.2793F * strike1L + 0.6807F * curl1L
				+ -0.2793F * spiderWind + -0.0698F * pinHold + 0.15F * sprintExtra);
		this.mFingers1L.f_104205_ = 1.0F * (0.4363F + 0.8727F * strike1L + 0.8727F * curl1L + -0.4363F * spiderWind
				+ 0.6981F * pinHold + idleBlend * 0.3F * (0.5F + 0.5F * Mth.m_14031_(ageInTicks * 0.11F + 12.88F)));

		// Last in the sweep at 24, flurry 0.6, well inside the 0.06 to 0.96 plateau of
		// flurrySweep.
		float wave2R = Math.max(0.0F, Mth.m_14089_((sweep - 24.0F) * 0.2618F));
		float strike2R = Mth.m_14036_(flurrySweep * wave2R * wave2R * wave2R * wave2R + demonLower + calmR, 0.0F, 1.0F);
		float curl2R = Mth.m_14036_(0.45F * flurrySweep * (1.0F - wave2R * wave2R) + demonThrustThr, 0.0F, 1.0F);
		this.mArm2R.f_104203_ = -0.6981F + -0.0349F * anim + -0.6632F * strike2R + 0.9076F * curl2R
				+ 0.733F * spiderWind + 0.0349F * pinHold + idleBlend * 0.035F * Mth.m_14031_(ageInTicks * 0.05F + 11.73F) + 0.18F * sprintExtra
				+ 0.03F * grabWiggle;
		this.mArm2R.f_104205_ = -1.0F * (1.4661F + -0.0698F * anim + 0.6981F * strike2R + 0.2618F * curl2R
				+ 0.8029F * spiderWind + 1.2915F * pinHold + idleBlend * 0.04F * Mth.m_14031_(ageInTicks * 0.07F + 6.9F)
				+ 0.07F * walk * Mth.m_14031_(legPhase + 6.9F) - 3.1416F);
		this.mArm2R.f_104200_ += -1.5F * strike2R;
		this.mArm2bR.f_104205_ = -1.0F * (0.8727F + -0.2094F * anim + -0.6632F * strike2R + 0.2967F * curl2R
				+ -0.6632F * spiderWind + -0.4189F * pinHold + 0.25F * sprintExtra + 0.15F * sneakCurl + 0.06F * grabWiggle
				+ idleBlend * 0.03F * Mth.m_14031_(ageInTicks * 0.09F + 6.9F));
		this.mArm2cR.f_104205_ = -1.0F * (0.3142F + 0.1047F * anim + -0.4189F * strike2R + 0.5411F * curl2R
				+ -0.4189F * spiderWind + -0.2094F * pinHold + 0.15F * sprintExtra);
		this.mFingers2R.f_104205_ = -1.0F * (0.4363F + 0.8727F * strike2R + 0.8727F * curl2R + -0.4363F * spiderWind
				+ 0.6981F * pinHold + idleBlend * 0.3F * (0.5F + 0.5F * Mth.m_14031_(ageInTicks * 0.11F + 15.87F)));
	}

	/**
	 * Draws only the two subtrees below; the parts named right_arm, left_arm and the legs carry no
	 * boxes in this layer.
	 */
	@Override
	public void m_7695_(PoseStack poses, VertexConsumer vertices, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Splits the packed colour into bytes scaled to 0 to 1; 0xFF8000 gives 1.0, 128/255 ≈
		// 0.502 and 0.
		float hairR = ((this.hairColour >> 16) & 0xFF) / 255.0F;
		float hairG = ((this.hairColour >> 8) & 0xFF) / 255.0F;
		float hairB = (this.hairColour & 0xFF) / 255.0F;
		// The tint covers the whole head subtree, so the mane, every arm segment, hand and finger
		// take the hair colour.
		this.f_102808_.m_104306_(poses, vertices, packedLight, packedOverlay, red * hairR, green * hairG, blue * hairB, alpha);
		// The body subtree, abdomen included, keeps the caller's colour unchanged.
		this.f_102810_.m_104306_(poses, vertices, packedLight, packedOverlay, red, green, blue, alpha);
	}

	/**
	 * The edges must differ, or the ratio divides by zero; t·t·(3 − 2t) gives 0 at t 0, 0.5 at t
	 * 0.5 and 1 at t 1, with zero slope at both ends, so poses ease in and out.
	 */
	private static float smoothStep(float x, float edge0, float edge1) {
		float t = Mth.m_14036_((x - edge0) / (edge1 - edge0), 0.0F, 1.0F);
		return t * t * (3.0F - 2.0F * t);
	}

	/**
	 * Rising window times one minus falling window; whirl 0.5 lies past spiderWind's rising window
	 * and before its falling one, giving 1 × (1 − 0) = 1. Every call here keeps inEnd at or below
	 * outStart.
	 */
	private static float bump(float value, float inStart, float inEnd, float outStart, float outEnd) {
		return smoothStep(value, inStart, inEnd) * (1.0F - smoothStep(value, outStart, outEnd));
	}

	/**
	 * Reads the swing at the partial tick from Minecraft.m_91087_(), so it only runs on the
	 * client; zero or negative swing gives 0, and otherwise the value is scaled by 1 − fightAnim,
	 * so fightAnim 0.75 leaves a quarter.
	 */
	private static float calmBlow(LivingEntity entity, float fightAnim) {
		float swing = entity.m_21324_(Minecraft.m_91087_().m_91296_());
		return swing <= 0.0F ? 0.0F : Mth.m_14031_(swing * 3.1415927F) * (1.0F - fightAnim);
	}

	/**
	 * Returns false for both arms and either slim flag, drawing nothing here.
	 */
	@Override
	public boolean renderFirstPersonArm(PoseStack poses, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm arm, boolean slim) {
		return false;
	}
}

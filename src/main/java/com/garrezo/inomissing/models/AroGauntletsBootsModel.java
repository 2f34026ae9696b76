/*
 * Builds a humanoid armour model whose arm and leg parts carry layered cuffs, fists, spurs, boots
 * and heels, and reveals them in stages as the public grow value rises. createBodyLayer defines
 * the part tree by name, and the instance fields fetch those same named children back from the
 * inherited limb fields, so each name string must be identical in both places. Each call to
 * m_6973_ bounds grow to 0..1 and splits it into three overlapping eased phases. It writes each
 * phase through size into one group of parts, then rebuilds the spur and heel tilts from their
 * rest constants plus a small offset driven by ageInTicks.
 */
package com.garrezo.inomissing.models;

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

public class AroGauntletsBootsModel<T extends LivingEntity> extends HumanoidModel<T> {

	public static final ModelLayerLocation LAYER_LOCATION =
			new ModelLayerLocation(new ResourceLocation("inomissing", "aro_gauntlets_boots"), "main");
	public static final ResourceLocation TEXTURE =
			new ResourceLocation("inomissing", "textures/models/aro_gauntlets_boots.png");

	/**
	 * Rest tilts for the spur and heel pivots. The same constants set the pose in createBodyLayer
	 * and the base value that m_6973_ adds bob to, so with bob at zero the animated tilt equals
	 * the rest tilt.
	 */
	private static final float SPUR_X = 1.0123F;
	private static final float HEEL_X = 0.9076F;

	/**
	 * Reveal progress read by m_6973_. The default of 1.0 shows every part fully; values outside
	 * 0..1 are bounded before use, and callers change it between frames to grow the armour in.
	 */
	public float grow = 1.0F;

	/**
	 * Field initializers run after the super constructor returns, so they read the inherited limb
	 * fields as that constructor left them. Each lookup string must match a child name created in
	 * createBodyLayer, or the field will not get its part.
	 */
	private final ModelPart rightCuff = f_102811_.m_171324_("rightCuff");
	private final ModelPart rightFist = f_102811_.m_171324_("rightFist");
	private final ModelPart rightSpur = f_102811_.m_171324_("rightSpur");

	private final ModelPart leftCuff = f_102812_.m_171324_("leftCuff");
	private final ModelPart leftFist = f_102812_.m_171324_("leftFist");
	private final ModelPart leftSpur = f_102812_.m_171324_("leftSpur");

	private final ModelPart rightBoot = f_102813_.m_171324_("rightBoot");
	private final ModelPart rightHeel = f_102813_.m_171324_("rightHeel");

	private final ModelPart leftBoot = f_102814_.m_171324_("leftBoot");
	private final ModelPart leftHeel = f_102814_.m_171324_("leftHeel");

	/**
	 * root must be built from createBodyLayer's layer, because the field initializers look up
	 * child names that only that method defines.
	 */
	public AroGauntletsBootsModel(ModelPart root) {
		super(root);
	}

	public static LayerDefinition createBodyLayer() {
		// The mesh starts from HumanoidModel's own definition, with the standard part names that
		// the super constructor expects.
		MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
		PartDefinition root = meshdefinition.m_171576_();

		// head, hat and body are added with empty cube lists at the origin, so every cube in this
		// layer hangs under the arms and legs.
		root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		root.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		PartDefinition rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
		// The cuff is an empty pivot, so the single scale that size applies to it in m_6973_
		// carries all three rings with it.
		PartDefinition rightCuff = rightArm.m_171599_("rightCuff", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.5F, 6.5F, 0.0F));
		// Each ring is slightly larger than the one before (5.5, 6, 6.5 wide) and inflated 0.02
		// more (0.02, 0.04, 0.06), so stacked rings never share a surface. Small alternating tilts
		// give the stack a twisted look.
		rightCuff.m_171599_("rightRing1", CubeListBuilder.m_171558_()
						.m_171514_(26, 32).m_171488_(-2.75F, -1.25F, -2.75F, 5.5F, 2.5F, 5.5F, new CubeDeformation(0.02F)),
				PartPose.m_171423_(0.25F, -2.0F, 0.0F, 0.0698F, 0.0F, -0.1222F));
		rightCuff.m_171599_("rightRing2", CubeListBuilder.m_171558_()
						.m_171514_(0, 23).m_171488_(-3.0F, -1.25F, -3.0F, 6.0F, 2.5F, 6.0F, new CubeDeformation(0.04F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.0873F, 0.0F, 0.1047F));
		rightCuff.m_171599_("rightRing3", CubeListBuilder.m_171558_()
						.m_171514_(27, 13).m_171488_(-3.25F, -1.25F, -3.25F, 6.5F, 2.5F, 6.5F, new CubeDeformation(0.06F)),
				PartPose.m_171423_(-0.25F, 1.75F, 0.0F, 0.0524F, 0.0F, -0.0873F));

		// Six cubes under one part: two overlapping blocks form the fist, and four thin strips
		// along z at 1.25 below form the knuckle row, all scaled together as the second phase.
		PartDefinition rightFist = rightArm.m_171599_("rightFist", CubeListBuilder.m_171558_()
						.m_171514_(26, 0).m_171488_(-3.75F, -2.5F, -2.75F, 7.5F, 4.75F, 5.5F, new CubeDeformation(0.08F))
						.m_171514_(0, 0).m_171488_(-2.75F, -3.0F, -3.75F, 5.5F, 5.25F, 7.5F, new CubeDeformation(0.1F))
						.m_171514_(12, 48).m_171488_(-4.0F, 1.25F, -3.625F, 7.5F, 2.0F, 1.75F, new CubeDeformation(0.0F))
						.m_171514_(31, 48).m_171488_(-4.0F, 1.25F, -1.625F, 7.5F, 2.25F, 1.5F, new CubeDeformation(0.0F))
						.m_171514_(0, 53).m_171488_(-4.0F, 1.25F, 0.125F, 7.5F, 2.0F, 1.5F, new CubeDeformation(0.0F))
						.m_171514_(0, 57).m_171488_(-4.0F, 1.25F, 1.875F, 7.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-2.25F, 12.0F, 0.0F));
		rightFist.m_171599_("rightThumb", CubeListBuilder.m_171558_()
						.m_171514_(33, 53).m_171488_(-2.5F, -1.125F, -0.625F, 5.0F, 2.25F, 1.25F, new CubeDeformation(0.06F)),
				PartPose.m_171423_(0.5F, 0.125F, -4.125F, 0.0F, 0.0F, 0.2094F));

		// An empty pivot tilted by SPUR_X; blade and tip are children, so the per-frame tilt and
		// scale set on this pivot move the whole spur.
		PartDefinition rightSpur = rightArm.m_171599_("rightSpur", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(-1.75F, 4.5F, 2.5F, SPUR_X, 0.0F, -0.2443F));
		PartDefinition rightSpurBlade = rightSpur.m_171599_("rightSpurBlade", CubeListBuilder.m_171558_()
						.m_171514_(0, 48).m_171488_(-1.0F, -0.25F, 0.0F, 2.0F, 0.5F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.8727F));
		// The tip sits 6.75 along the blade's z axis, just past the blade's 4 unit length, so it
		// extends the blade rather than overlapping it.
		rightSpurBlade.m_171599_("rightSpurTip", CubeListBuilder.m_171558_()
						.m_171514_(22, 40).m_171488_(-2.75F, -0.125F, -4.25F, 5.5F, 0.25F, 4.25F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 6.75F));

		// The left arm repeats the right arm's texture offsets, sizes and deformations, with x
		// offsets and z rotations negated. Each cube is wrapped in m_171480_() and
		// m_171555_(false), so the flag applies only to that cube.
		PartDefinition leftArm = root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
		PartDefinition leftCuff = leftArm.m_171599_("leftCuff", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.5F, 6.5F, 0.0F));
		leftCuff.m_171599_("leftRing1", CubeListBuilder.m_171558_()
						.m_171514_(26, 32).m_171480_().m_171488_(-2.75F, -1.25F, -2.75F, 5.5F, 2.5F, 5.5F, new CubeDeformation(0.02F)).m_171555_(false),
				PartPose.m_171423_(-0.25F, -2.0F, 0.0F, 0.0698F, 0.0F, 0.1222F));
		leftCuff.m_171599_("leftRing2", CubeListBuilder.m_171558_()
						.m_171514_(0, 23).m_171480_().m_171488_(-3.0F, -1.25F, -3.0F, 6.0F, 2.5F, 6.0F, new CubeDeformation(0.04F)).m_171555_(false),
				PartPose.m_171423_(-0.0F, 0.0F, 0.0F, -0.0873F, 0.0F, -0.1047F));
		leftCuff.m_171599_("leftRing3", CubeListBuilder.m_171558_()
						.m_171514_(27, 13).m_171480_().m_171488_(-3.25F, -1.25F, -3.25F, 6.5F, 2.5F, 6.5F, new CubeDeformation(0.06F)).m_171555_(false),
				PartPose.m_171423_(0.25F, 1.75F, 0.0F, 0.0524F, 0.0F, 0.0873F));

		PartDefinition leftFist = leftArm.m_171599_("leftFist", CubeListBuilder.m_171558_()
						.m_171514_(26, 0).m_171480_().m_171488_(-3.75F, -2.5F, -2.75F, 7.5F, 4.75F, 5.5F, new CubeDeformation(0.08F)).m_171555_(false)
						.m_171514_(0, 0).m_171480_().m_171488_(-2.75F, -3.0F, -3.75F, 5.5F, 5.25F, 7.5F, new CubeDeformation(0.1F)).m_171555_(false)
						.m_171514_(12, 48).m_171480_().m_171488_(-3.5F, 1.25F, -3.625F, 7.5F, 2.0F, 1.75F, new CubeDeformation(0.0F)).m_171555_(false)
						.m_171514_(31, 48).m_171480_().m_171488_(-3.5F, 1.25F, -1.625F, 7.5F, 2.25F, 1.5F, new CubeDeformation(0.0F)).m_171555_(false)
						.m_171514_(0, 53).m_171480_().m_171488_(-3.5F, 1.25F, 0.125F, 7.5F, 2.0F, 1.5F, new CubeDeformation(0.0F)).m_171555_(false)
						.m_171514_(0, 57).m_171480_().m_171488_(-3.5F, 1.25F, 1.875F, 7.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171419_(2.25F, 12.0F, 0.0F));
		leftFist.m_171599_("leftThumb", CubeListBuilder.m_171558_()
						.m_171514_(33, 53).m_171480_().m_171488_(-2.5F, -1.125F, -0.625F, 5.0F, 2.25F, 1.25F, new CubeDeformation(0.06F)).m_171555_(false),
				PartPose.m_171423_(-0.5F, 0.125F, -4.125F, 0.0F, 0.0F, -0.2094F));

		PartDefinition leftSpur = leftArm.m_171599_("leftSpur", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(1.75F, 4.5F, 2.5F, SPUR_X, 0.0F, 0.2443F));
		PartDefinition leftSpurBlade = leftSpur.m_171599_("leftSpurBlade", CubeListBuilder.m_171558_()
						.m_171514_(0, 48).m_171480_().m_171488_(-1.0F, -0.25F, 0.0F, 2.0F, 0.5F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.8727F));
		leftSpurBlade.m_171599_("leftSpurTip", CubeListBuilder.m_171558_()
						.m_171514_(22, 40).m_171480_().m_171488_(-2.75F, -0.125F, -4.25F, 5.5F, 0.25F, 4.25F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171419_(0.0F, 0.0F, 6.75F));

		PartDefinition rightLeg = root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
		// The boot's sole, upper and toe are one part placed 9 below the leg pivot, and they scale
		// with the cuffs in the first phase.
		PartDefinition rightBoot = rightLeg.m_171599_("rightBoot", CubeListBuilder.m_171558_()
						.m_171514_(0, 32).m_171488_(-4.0F, -0.5F, -3.25F, 6.5F, 1.5F, 6.5F, new CubeDeformation(0.12F))
						.m_171514_(0, 13).m_171488_(-4.25F, 0.5F, -3.5F, 6.75F, 2.5F, 6.75F, new CubeDeformation(0.0F))
						.m_171514_(18, 53).m_171488_(-3.5F, 1.0F, -5.25F, 5.25F, 1.25F, 2.25F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 9.0F, 0.0F));
		rightBoot.m_171599_("rightShin1", CubeListBuilder.m_171558_()
						.m_171514_(0, 40).m_171488_(-2.75F, -1.25F, -2.75F, 5.5F, 2.5F, 5.5F, new CubeDeformation(0.04F)),
				PartPose.m_171423_(-0.25F, -3.25F, 0.0F, 0.0524F, 0.0F, -0.0873F));
		rightBoot.m_171599_("rightShin2", CubeListBuilder.m_171558_()
						.m_171514_(24, 23).m_171488_(-3.0F, -1.25F, -3.0F, 6.0F, 2.5F, 6.0F, new CubeDeformation(0.06F)),
				PartPose.m_171423_(-0.5F, -1.25F, 0.0F, -0.0524F, 0.0F, 0.0873F));

		// The heel follows the spur layout with a shorter blade (3.5 against 4) and a tip at 6.25
		// instead of 6.75, and it is tilted by HEEL_X.
		PartDefinition rightHeel = rightLeg.m_171599_("rightHeel", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(-1.0F, 9.0F, 3.1F, HEEL_X, 0.0F, -0.1745F));
		PartDefinition rightHeelBlade = rightHeel.m_171599_("rightHeelBlade", CubeListBuilder.m_171558_()
						.m_171514_(46, 53).m_171488_(-1.0F, -0.25F, 0.0F, 2.0F, 0.5F, 3.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.8727F));
		rightHeelBlade.m_171599_("rightHeelTip", CubeListBuilder.m_171558_()
						.m_171514_(42, 40).m_171488_(-2.75F, -0.125F, -4.25F, 5.5F, 0.25F, 4.25F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 6.25F));

		PartDefinition leftLeg = root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
		PartDefinition leftBoot = leftLeg.m_171599_("leftBoot", CubeListBuilder.m_171558_()
						.m_171514_(0, 32).m_171480_().m_171488_(-2.5F, -0.5F, -3.25F, 6.5F, 1.5F, 6.5F, new CubeDeformation(0.12F)).m_171555_(false)
						.m_171514_(0, 13).m_171480_().m_171488_(-2.5F, 0.5F, -3.5F, 6.75F, 2.5F, 6.75F, new CubeDeformation(0.0F)).m_171555_(false)
						.m_171514_(18, 53).m_171480_().m_171488_(-1.75F, 1.0F, -5.25F, 5.25F, 1.25F, 2.25F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171419_(-0.0F, 9.0F, 0.0F));
		leftBoot.m_171599_("leftShin1", CubeListBuilder.m_171558_()
						.m_171514_(0, 40).m_171480_().m_171488_(-2.75F, -1.25F, -2.75F, 5.5F, 2.5F, 5.5F, new CubeDeformation(0.04F)).m_171555_(false),
				PartPose.m_171423_(0.25F, -3.25F, 0.0F, 0.0524F, 0.0F, 0.0873F));
		leftBoot.m_171599_("leftShin2", CubeListBuilder.m_171558_()
						.m_171514_(24, 23).m_171480_().m_171488_(-3.0F, -1.25F, -3.0F, 6.0F, 2.5F, 6.0F, new CubeDeformation(0.06F)).m_171555_(false),
				PartPose.m_171423_(0.5F, -1.25F, 0.0F, -0.0524F, 0.0F, -0.0873F));

		PartDefinition leftHeel = leftLeg.m_171599_("leftHeel", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(1.0F, 9.0F, 3.1F, HEEL_X, 0.0F, 0.1745F));
		PartDefinition leftHeelBlade = leftHeel.m_171599_("leftHeelBlade", CubeListBuilder.m_171558_()
						.m_171514_(46, 53).m_171480_().m_171488_(-1.0F, -0.25F, 0.0F, 2.0F, 0.5F, 3.5F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.8727F));
		leftHeelBlade.m_171599_("leftHeelTip", CubeListBuilder.m_171558_()
						.m_171514_(42, 40).m_171480_().m_171488_(-2.75F, -0.125F, -4.25F, 5.5F, 0.25F, 4.25F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171419_(0.0F, 0.0F, 6.25F));

		// Every texture offset used above stays below 64 on both axes, within the 64 by 64 size
		// given here.
		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
						float netHeadYaw, float headPitch) {
		// Later steps assume progress lies in 0..1, so grow values outside that range are bounded
		// by Mth.m_14036_ before use.
		float progress = Mth.m_14036_(this.grow, 0.0F, 1.0F);
		// The three phases overlap. first's input reaches 1 at progress 0.5. second's input runs
		// from 0 at 0.25 to 1 at 0.75. appendage's input runs from 0 at 0.6 to 1 at 1.0. At grow
		// 0.5, for example, first is 1, second is ease(0.5) = 0.5, and appendage's input is -0.25.
		float first = ease(progress / 0.5F);
		float second = ease((progress - 0.25F) / 0.5F);
		float appendage = ease((progress - 0.6F) / 0.4F);
		// Scaled by 0.07 so the swing stays small next to the rest tilts of about 1 radian. It
		// depends only on ageInTicks, not on movement.
		float bob = Mth.m_14031_(ageInTicks * 0.16F) * 0.07F;

		// Cuffs and boots use the earliest phase, so they appear before the fists and long before
		// the blades.
		size(this.rightCuff, first);
		size(this.leftCuff, first);
		size(this.rightBoot, first);
		size(this.leftBoot, first);

		size(this.rightFist, second);
		size(this.leftFist, second);

		// Spurs and heels appear last. Because they are pivots, hiding or scaling them also
		// affects their blade and tip children.
		size(this.rightSpur, appendage);
		size(this.leftSpur, appendage);
		size(this.rightHeel, appendage);
		size(this.leftHeel, appendage);

		// Paired parts get bob with opposite signs, so right and left spurs, and the two heels,
		// tilt out of step with each other. Each tilt is rebuilt from its constant every frame, so
		// the offset never accumulates.
		this.rightSpur.f_104203_ = SPUR_X + bob;
		this.leftSpur.f_104203_ = SPUR_X - bob;
		this.rightHeel.f_104203_ = HEEL_X - bob;
		this.leftHeel.f_104203_ = HEEL_X + bob;
	}

	/**
	 * The polynomial c*c*(3-2c) maps 0 to 0 and 1 to 1 with a flat slope at both ends; for c = 0.5
	 * it gives 0.25*2 = 0.5, and for c = 0.25 it gives 0.0625*2.5 = 0.15625.
	 */
	private static float ease(float value) {
		float clamped = Mth.m_14036_(value, 0.0F, 1.0F);
		return clamped * clamped * (3.0F - 2.0F * clamped);
	}

	/**
	 * The same value goes into all three scale fields, and the boolean flag turns on only above
	 * 0.02, so a part in its first or last sliver of growth is switched off rather than drawn
	 * tiny.
	 */
	private static void size(ModelPart part, float scale) {
		part.f_104207_ = scale > 0.02F;
		part.f_233553_ = scale;
		part.f_233554_ = scale;
		part.f_233555_ = scale;
	}
}

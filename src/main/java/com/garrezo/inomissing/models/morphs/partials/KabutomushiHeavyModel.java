/*
 * Defines and animates a client-side beetle morph model. A static mesh builder lays out its parts:
 * a head with two alternative horn sets, a body carrying elytra, membrane wings and a pair of
 * jointed lower limbs, clawed arms and shin plates. The per-frame pose method layers scuttle, jab,
 * flight, shell and rush motion onto the superclass humanoid pose. Outside code sets the public
 * flags and 0..1 blends before that pose call, which also records the entity that the render
 * method later reads to coat the main arm and possibly a leg. Wings are drawn in a second pass
 * with their own texture only while flying, and the first-person hooks reuse the arm parts at a
 * larger width that each world pose call sets back to 1. Static helpers give an ordinary humanoid
 * or player model the same torso width, shoulder spread and flight posture.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.AwakenedParts;
import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.morphs.mushikabutomushi.KabutomushiHeavyMorphInfo;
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
 * Generic over the rendered living entity, and it implements the hand-graft interface so
 * first-person arm code can borrow its arm parts and the morph texture.
 */
public class KabutomushiHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft
{
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "kabutomushi_heavy"), "main");
	/**
	 * Used only by the wing pass in drawWings. The main parts draw into whatever buffer the caller
	 * passes, and the first-person graft uses the morph info texture instead.
	 */
	public static final ResourceLocation WINGS_TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/kabutomushi_heavy_wings.png");

	/**
	 * Used as the body's x-scale in posePlayer and as a multiplier on the shoulder pivot x and z
	 * in both pose paths. For example, a pivot at x = -5 moves to -6.75.
	 */
	public static final float TORSO_WIDTH = 1.35F;

	/**
	 * Float copy of pi, so the angle math below stays in float without casts.
	 */
	private static final float PI = (float) Math.PI;

	private static final float ARM_OUT = 1.75F;
	/**
	 * First-person widths passed to armWidth by renderGraftOn. armWidth stores the hand as 1.88 /
	 * 1.88 = 1 relative to the forearm, so the hand ends up exactly as wide as the forearm.
	 */
	private static final float FP_UPPER = 1.567F;
	private static final float FP_FORE = 1.88F;
	private static final float FP_HAND = 1.88F;

	/**
	 * Peak extra pitch of the alternating lower-limb scuttle, reached at full limbSwingAmount.
	 */
	private static final float LOW_SWING = 0.32F;
	/**
	 * Peak pitch of the lower-limb jab driven by the attack swing. Each tibia bends back by 90% of
	 * it in the other direction.
	 */
	private static final float LOW_JAB = 0.85F;
	/**
	 * Fraction of the attack swing that passes before the jab starts. The remaining 0.82 is
	 * stretched over one full half sine.
	 */
	private static final float LOW_JAB_DELAY = 0.18F;
	/**
	 * Extra femur and tibia pitch added in flight to tuck the lower limbs up.
	 */
	private static final float LOW_FOLD_FEM = 0.6F;
	private static final float LOW_FOLD_TIB = -0.8F;

	/**
	 * Elytron rotations in flight. Pitch eases from ELY_OPEN_X at tilt 0 toward ELY_LIE_X at tilt
	 * 1, yaw and roll mirror between the sides, and ELY_BUZZ is the amplitude of a fast pitch
	 * tremble.
	 */
	private static final float ELY_OPEN_X = 1.4F;
	private static final float ELY_OPEN_Y = 1.4F;
	private static final float ELY_OPEN_Z = 0.45F;
	private static final float ELY_BUZZ = 0.04F;

	/**
	 * Wing fold roll tuning. WING_UNFOLD is the roll at tilt 0, WING_FLAP is the angular rate per
	 * tick, WING_FLAP_AMP is the flap that fades out as tilt rises, and WING_SWEEP is a yaw swing
	 * present at every tilt.
	 */
	private static final float WING_UNFOLD = 2.5F;
	private static final float WING_FLAP_AMP = 0.3F;
	private static final float WING_SWEEP = 0.05F;
	private static final float WING_FLAP = 2.6F;
	/**
	 * Membrane x and y scales on the ground; flight sets both back to 1.
	 */
	private static final float WING_FOLD_X = 0.6F;
	private static final float WING_FOLD_Y = 0.45F;

	/**
	 * Wing pivot position in flight. The left wing uses the negated x and a z that is 0.1 larger.
	 */
	private static final float WING_FLY_X = -3.75F;
	private static final float WING_FLY_Y = 7.5F;
	private static final float WING_FLY_Z = 2.6F;

	/**
	 * Set by outside code before the pose call. It selects the flight branch in setupAnim and
	 * decides whether render draws the wing pass.
	 */
	public boolean flying;
	public float flyTilt; // 0..1 vertical tilt blend (0 scuttle -> 1 face-down flight)

	/**
	 * Only read together with flying. When both are true, the head and arms keep their superclass
	 * pose and only the legs trail.
	 */
	public boolean charging;
	/**
	 * At a blend of 1, each femur pitches by -1.1 and rolls by 0.6, with the roll sign mirrored
	 * between sides.
	 */
	public float shell; // 0..1 shell pose blend
	/**
	 * At 0 and at 1 the fade clamps in setupAnim drive the jab to nothing, so the cycle starts and
	 * ends without a snap.
	 */
	public float rush;  // 0..1: 6-beat rush cycle

	/**
	 * Body pitch in degrees at tilt 0 and tilt 1. flightPitch and the head counter-rotation
	 * interpolate between these two values.
	 */
	public static final float FLY_HOVER = 30.0F;
	public static final float FLY_FORWARD = 75.0F;
	public static final float FLY_PIVOT = 1.0625F;

	/**
	 * Fraction of the flight pitch the head turns back against, so the head stays partly level
	 * while the body leans.
	 */
	private static final float HEAD_LOOK = 0.85F;
	/**
	 * Leg pitch used by trailLegs; the left leg takes 60% of it.
	 */
	private static final float LEG_TRAIL = 0.21F;
	/**
	 * Arm pitch at full tilt in flight, scaled linearly by the tilt.
	 */
	private static final float ARM_TRAIL = 0.35F;
	/**
	 * Femur pitch and roll added per unit of shell blend.
	 */
	private static final float LOW_CROSS_X = -1.1F;
	private static final float LOW_CROSS_Z = 0.6F;
	/**
	 * Peak femur pitch of each rush jab. The tibia takes 90% of it the other way.
	 */
	private static final float LOW_PUNCH = 1.35F;
	/**
	 * WING_SPREAD is the fold roll reached at full tilt. WING_BEAT is the pivot yaw amplitude,
	 * which grows with tilt while the low-tilt flap shrinks.
	 */
	private static final float WING_SPREAD = 1.7F;
	private static final float WING_BEAT = 0.5F;
	/**
	 * Elytron pitch at full tilt, the end point of the blend that starts at ELY_OPEN_X.
	 */
	private static final float ELY_LIE_X = 1.1F;

	/**
	 * Child parts are looked up by name once, from the head, body, arm and leg parts the
	 * superclass already holds. Each name must exist in the mesh from createBodyLayer, or the
	 * lookup fails when the model is built. Nested lookups follow the mesh hierarchy, for example
	 * a claw under its finger under the hand under the forearm.
	 */
	private final ModelPart helmet = f_102808_.m_171324_("helmet"),
			helmetA = helmet.m_171324_("helmetA"), helmetB = helmet.m_171324_("helmetB"),
			helmetC = helmet.m_171324_("helmetC"), helmetD = helmet.m_171324_("helmetD"),

	horn0 = f_102808_.m_171324_("horn0"),
			greatHorn = f_102808_.m_171324_("greatHorn0"),
			horn1 = horn0.m_171324_("horn1"),
			horn2 = horn1.m_171324_("horn2"),
			hornForkR = horn2.m_171324_("hornForkR"),
			hornTipR = hornForkR.m_171324_("hornTipR"),
			hornForkL = horn2.m_171324_("hornForkL"),
			hornTipL = hornForkL.m_171324_("hornTipL"),
			rightElytron = f_102810_.m_171324_("rightElytron"),
			rightWing = f_102810_.m_171324_("rightWing"),
			rightWingFold = rightWing.m_171324_("rightWingFold"),
			rightLow = f_102810_.m_171324_("rightLow"),
			rightLowTib = rightLow.m_171324_("rightLowTib"),
			rightLowTar = rightLowTib.m_171324_("rightLowTar"),
			rBF0 = rightLowTar.m_171324_("rBF0"),
			rBF0Claw = rBF0.m_171324_("rBF0Claw"),
			rBF1 = rightLowTar.m_171324_("rBF1"),
			rBF1Claw = rBF1.m_171324_("rBF1Claw"),
			rBF2 = rightLowTar.m_171324_("rBF2"),
			rBF2Claw = rBF2.m_171324_("rBF2Claw"),
			rBF3 = rightLowTar.m_171324_("rBF3"),
			rBF3Claw = rBF3.m_171324_("rBF3Claw"),
			rBThumb = rightLowTar.m_171324_("rBThumb"),
			rBThumbClaw = rBThumb.m_171324_("rBThumbClaw"),

	leftElytron = f_102810_.m_171324_("leftElytron"),
			leftWing = f_102810_.m_171324_("leftWing"),
			leftWingFold = leftWing.m_171324_("leftWingFold"),
			leftLow = f_102810_.m_171324_("leftLow"),
			leftLowTib = leftLow.m_171324_("leftLowTib"),
			leftLowTar = leftLowTib.m_171324_("leftLowTar"),
			lBF0 = leftLowTar.m_171324_("lBF0"),
			lBF0Claw = lBF0.m_171324_("lBF0Claw"),
			lBF1 = leftLowTar.m_171324_("lBF1"),
			lBF1Claw = lBF1.m_171324_("lBF1Claw"),
			lBF2 = leftLowTar.m_171324_("lBF2"),
			lBF2Claw = lBF2.m_171324_("lBF2Claw"),
			lBF3 = leftLowTar.m_171324_("lBF3"),
			lBF3Claw = lBF3.m_171324_("lBF3Claw"),
			lBThumb = leftLowTar.m_171324_("lBThumb"),
			lBThumbClaw = lBThumb.m_171324_("lBThumbClaw"),

	rightPlate = f_102811_.m_171324_("rightPlate"),
			rAUpper = rightPlate.m_171324_("rAUpper"),
			rAFore = rightPlate.m_171324_("rAFore"),
			rAHand = rAFore.m_171324_("rAHand"),
			rAF0 = rAHand.m_171324_("rAF0"),
			rAF0Claw = rAF0.m_171324_("rAF0Claw"),
			rAF1 = rAHand.m_171324_("rAF1"),
			rAF1Claw = rAF1.m_171324_("rAF1Claw"),
			rAF2 = rAHand.m_171324_("rAF2"),
			rAF2Claw = rAF2.m_171324_("rAF2Claw"),
			rAF3 = rAHand.m_171324_("rAF3"),
			rAF3Claw = rAF3.m_171324_("rAF3Claw"),
			rAThumb = rAHand.m_171324_("rAThumb"),
			rAThumbClaw = rAThumb.m_171324_("rAThumbClaw"),
	leftPlate = f_102812_.m_171324_("leftPlate"),
			lAUpper = leftPlate.m_171324_("lAUpper"),
			lAFore = leftPlate.m_171324_("lAFore"),
			lAHand = lAFore.m_171324_("lAHand"),
			lAF0 = lAHand.m_171324_("lAF0"),
			lAF0Claw = lAF0.m_171324_("lAF0Claw"),
			lAF1 = lAHand.m_171324_("lAF1"),
			lAF1Claw = lAF1.m_171324_("lAF1Claw"),
			lAF2 = lAHand.m_171324_("lAF2"),
			lAF2Claw = lAF2.m_171324_("lAF2Claw"),
			lAF3 = lAHand.m_171324_("lAF3"),
			lAF3Claw = lAF3.m_171324_("lAF3Claw"),
			lAThumb = lAHand.m_171324_("lAThumb"),
			lAThumbClaw = lAThumb.m_171324_("lAThumbClaw"),

	rightShin = f_102813_.m_171324_("rightShin"),
			leftShin = f_102814_.m_171324_("leftShin");

	/**
	 * Entity from the latest pose call, read by render to pick the main side and its coats. It is
	 * null until the first pose call, and coating is skipped while it is.
	 */
	@Nullable
	private LivingEntity renderedEntity;

	/**
	 * Expects a root baked from createBodyLayer, because the field initialisers resolve that
	 * mesh's named children.
	 */
	public KabutomushiHeavyModel(ModelPart root)
	{
		// The superclass binds the standard humanoid parts here. Java runs the field initialisers
		// above after this call, so they can read those parts.
		super(root);
	}

	/**
	 * Starts from the standard humanoid mesh, then replaces head, body, arms and legs with parents
	 * that have no boxes of their own, so only the beetle children supply geometry. The hat part
	 * from the base mesh is not replaced.
	 */
	public static LayerDefinition createBodyLayer()
	{
		MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
		PartDefinition partdefinition = meshdefinition.m_171576_();
		// Re-adding head with an empty box list replaces the humanoid head cube. All visible head
		// geometry hangs off it as children.
		PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		PartDefinition helmet = head.m_171599_("helmet", CubeListBuilder.m_171558_().m_171514_(82, 20).m_171488_(-5.4F, -12.0F, -5.0F, 10.8F, 3.4F, 10.3F, new CubeDeformation(0.0F))
						.m_171514_(98, 38).m_171488_(-5.95F, -8.65F, 4.6F, 11.9F, 8.65F, 0.9F, new CubeDeformation(0.0F))
						.m_171514_(0, 20).m_171488_(4.6F, -8.62F, -5.3F, 1.38F, 7.84F, 9.95F, new CubeDeformation(0.0F))
						.m_171514_(23, 20).m_171488_(-5.98F, -8.62F, -5.3F, 1.38F, 7.84F, 9.95F, new CubeDeformation(0.0F))
						.m_171514_(88, 59).m_171488_(-4.65F, -8.63F, -5.7F, 9.3F, 3.13F, 1.15F, new CubeDeformation(0.0F))
						.m_171514_(12, 71).m_171488_(-1.5F, -5.55F, -5.65F, 3.0F, 1.05F, 1.1F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// Four empty child parts under the helmet; none of them carries a box.
		helmet.m_171599_("helmetA", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		helmet.m_171599_("helmetB", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		helmet.m_171599_("helmetC", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		helmet.m_171599_("helmetD", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// First horn set: three stacked segments, each offset along its parent's length and
		// pitched a little further, ending in left and right forks with counter-rolled tips.
		PartDefinition horn0 = head.m_171599_("horn0", CubeListBuilder.m_171558_().m_171514_(109, 59).m_171488_(-2.0F, -0.25F, -0.95F, 4.0F, 2.75F, 1.9F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -10.75F, -3.25F, -2.9229F, -0.0F, 0.0F));
		PartDefinition horn1 = horn0.m_171599_("horn1", CubeListBuilder.m_171558_().m_171514_(0, 66).m_171488_(-1.75F, -0.25F, -0.8F, 3.5F, 2.45F, 1.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.3049F, 0.0F, -0.343F, -0.0F, 0.0F));
		PartDefinition horn2 = horn1.m_171599_("horn2", CubeListBuilder.m_171558_().m_171514_(60, 66).m_171488_(-1.45F, -0.25F, -0.7F, 2.9F, 2.25F, 1.4F, new CubeDeformation(0.0F))
				.m_171514_(11, 66).m_171488_(-2.0F, 1.6F, -0.74F, 4.0F, 3.4F, 1.48F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.0156F, 0.0F, -0.3393F, -0.0F, 0.0F));
  // The right fork rolls +0.6981 and its tip rolls back by -1.0821. The left fork mirrors both
  // signs.
  PartDefinition hornForkR = horn2.m_171599_("hornForkR", CubeListBuilder.m_171558_().m_171514_(44, 66).m_171488_(-1.15F, -0.25F, -0.66F, 2.3F, 3.3F, 1.32F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.5F, 4.9271F, 0.0F, 0.0F, 0.0F, 0.6981F));
  hornForkR.m_171599_("hornTipR", CubeListBuilder.m_171558_().m_171514_(103, 66).m_171488_(-0.8F, -0.3F, -0.5F, 1.6F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.0F, 0.0F, 0.0F, 0.0F, -1.0821F));
  PartDefinition hornForkL = horn2.m_171599_("hornForkL", CubeListBuilder.m_171558_().m_171514_(52, 66).m_171488_(-1.15F, -0.25F, -0.66F, 2.3F, 3.3F, 1.32F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.5F, 4.9271F, 0.0F, 0.0F, 0.0F, -0.6981F));
  hornForkL.m_171599_("hornTipL", CubeListBuilder.m_171558_().m_171514_(109, 66).m_171488_(-0.8F, -0.3F, -0.5F, 1.6F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.0F, 0.0F, 0.0F, 0.0F, 1.0821F));
  // Body is rebuilt from two bands of front plates plus a lower strip. The elytra, wings and lower
  // limbs added below are its children, so they follow every body rotation.
  PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(66, 49).m_171488_(-6.25F, 0.75F, -4.25F, 12.5F, 5.25F, 1.5F, new CubeDeformation(0.0F))
				.m_171514_(40, 38).m_171488_(-4.75F, 0.75F, -6.25F, 9.5F, 5.25F, 4.75F, new CubeDeformation(0.0F, 0.02F, 0.0F))
				.m_171514_(94, 49).m_171488_(-6.25F, 6.0F, -4.25F, 12.5F, 5.0F, 1.5F, new CubeDeformation(0.0F))
				.m_171514_(69, 38).m_171488_(-4.75F, 6.0F, -6.25F, 9.5F, 5.0F, 4.75F, new CubeDeformation(0.0F, 0.02F, 0.0F))
				.m_171514_(64, 59).m_171488_(-4.5F, 11.0F, -4.9F, 9.0F, 1.75F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
  // The right elytron box grows in +x from a pivot at the body's right edge; the left one grows in
  // -x from the mirrored pivot.
  body.m_171599_("rightElytron", CubeListBuilder.m_171558_().m_171514_(46, 20).m_171488_(0.0F, 0.0F, 0.0F, 5.73F, 12.0F, 3.0F, new CubeDeformation(0.06F, 0.06F, 0.06F)), PartPose.m_171419_(-5.75F, 0.25F, 2.25F));
  // The wing is an empty pivot pitched -0.9 with a zero-thickness 7 by 20 membrane child. In
  // flight, setupAnim moves and yaws the pivot and rolls and scales the child.
  body.m_171599_("rightWing", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.6F, 3.4F, 2.5F, -0.9F, 0.0F, 0.0F))
				.m_171599_("rightWingFold", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-7.0F, 0.0F, 0.0F, 7.0F, 20.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
  // Lower limb chain: femur on the side of the body, then tibia, then a tarsus turned a quarter
  // turn in yaw, then four fingers and a thumb, each with a claw. The left chain mirrors the x
  // offsets and the yaw and roll signs.
  PartDefinition rightLow = body.m_171599_("rightLow", CubeListBuilder.m_171558_().m_171514_(0, 59).m_171488_(-1.72F, -1.5F, -1.1F, 2.2F, 4.15F, 2.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.5F, 4.5F, -0.75F, -0.2618F, 0.0F, 0.6981F));
  PartDefinition rightLowTib = rightLow.m_171599_("rightLowTib", CubeListBuilder.m_171558_().m_171514_(48, 59).m_171488_(-1.05F, -0.25F, -1.05F, 2.0F, 3.45F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.62F, 2.5F, 0.0F, -1.2217F, 0.1745F, 0.0F));
  PartDefinition rightLowTar = rightLowTib.m_171599_("rightLowTar", CubeListBuilder.m_171558_().m_171514_(69, 66).m_171488_(-0.9F, 0.0F, -0.9F, 2.1F, 1.3F, 2.1F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.0F, 0.0F, 0.0F, -1.5708F, 0.0F));
  // Finger pivots spread symmetrically at ±0.2712 and ±0.8137 along x, all pitched -0.8378. The
  // two outer fingers are on opposite ends of that spread.
  PartDefinition rBF0 = rightLowTar.m_171599_("rBF0", CubeListBuilder.m_171558_().m_171514_(73, 71).m_171488_(-0.25F, -0.25F, -0.25F, 0.5F, 1.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.8137F, 1.165F, 0.465F, -0.8378F, 0.0F, 0.0F));
  rBF0.m_171599_("rBF0Claw", CubeListBuilder.m_171558_().m_171514_(75, 71).m_171488_(-0.2F, -0.2F, -0.2F, 0.4F, 1.45F, 0.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 1.085F, 0.0F));
  PartDefinition rBF1 = rightLowTar.m_171599_("rBF1", CubeListBuilder.m_171558_().m_171514_(77, 71).m_171488_(-0.25F, -0.25F, -0.25F, 0.5F, 1.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.2712F, 1.165F, 0.465F, -0.8378F, 0.0F, 0.0F));
  rBF1.m_171599_("rBF1Claw", CubeListBuilder.m_171558_().m_171514_(57, 71).m_171488_(-0.2F, -0.2F, -0.2F, 0.4F, 1.7F, 0.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 1.24F, 0.0F));
  PartDefinition rBF2 = rightLowTar.m_171599_("rBF2", CubeListBuilder.m_171558_().m_171514_(79, 71).m_171488_(-0.25F, -0.25F, -0.25F, 0.5F, 1.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.2712F, 1.165F, 0.465F, -0.8378F, 0.0F, 0.0F));
  rBF2.m_171599_("rBF2Claw", CubeListBuilder.m_171558_().m_171514_(59, 71).m_171488_(-0.2F, -0.2F, -0.2F, 0.4F, 1.7F, 0.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 1.24F, 0.0F));
  PartDefinition rBF3 = rightLowTar.m_171599_("rBF3", CubeListBuilder.m_171558_().m_171514_(81, 71).m_171488_(-0.25F, -0.25F, -0.25F, 0.5F, 1.25F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.8137F, 1.165F, 0.465F, -0.8378F, 0.0F, 0.0F));
  rBF3.m_171599_("rBF3Claw", CubeListBuilder.m_171558_().m_171514_(83, 71).m_171488_(-0.2F, -0.2F, -0.2F, 0.4F, 1.45F, 0.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.93F, 0.0F));
  // The thumb sits at the back corner of the tarsus and is rolled outward. Its claw pitches
  // forward by the same angle the thumb rolls.
  PartDefinition rBThumb = rightLowTar.m_171599_("rBThumb", CubeListBuilder.m_171558_().m_171514_(85, 71).m_171488_(-0.25F, -0.25F, -0.25F, 0.5F, 1.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.9300F, 0.5450F, -0.9300F, -0.4887F, 0.0F, 0.5236F));
  rBThumb.m_171599_("rBThumbClaw", CubeListBuilder.m_171558_().m_171514_(87, 71).m_171488_(-0.2F, -0.2F, -0.2F, 0.4F, 1.2F, 0.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.775F, 0.0F, 0.5236F, 0.0F, 0.0F));
  // Left elytron mirrors the right one's pivot and box direction.
  body.m_171599_("leftElytron", CubeListBuilder.m_171558_().m_171514_(64, 20).m_171488_(-5.73F, 0.0F, 0.0F, 5.73F, 12.0F, 3.0F, new CubeDeformation(0.048F, 0.048F, 0.048F)), PartPose.m_171419_(5.75F, 0.25F, 2.25F));
  // The left membrane reuses the right one's texture origin with mirroring on. Mirroring is then
  // switched off for any later boxes in the same builder.
  body.m_171599_("leftWing", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.6F, 3.4F, 2.5F, -0.9F, 0.0F, 0.0F))
				.m_171599_("leftWingFold", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_().m_171488_(0.0F, 0.0F, 0.0F, 7.0F, 20.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(-0.0F, 0.0F, 0.0F));
  PartDefinition leftLow = body.m_171599_("leftLow", CubeListBuilder.m_171558_().m_171514_(9, 59).m_171488_(-0.48F, -1.5F, -1.1F, 2.2F, 4.15F, 2.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.5F, 4.5F, -0.75F, -0.2618F, 0.0F, -0.6981F));
  PartDefinition leftLowTib = leftLow.m_171599_("leftLowTib", CubeListBuilder.m_171558_().m_171514_(56, 59).m_171488_(-0.95F, -0.25F, -1.05F, 2.0F, 3.45F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.62F, 2.5F, 0.0F, -1.2217F, -0.1745F, 0.0F));
  PartDefinition leftLowTar = leftLowTib.m_171599_("leftLowTar", CubeListBuilder.m_171558_().m_171514_(78, 66).m_171488_(-1.2F, 0.0F, -0.9F, 2.1F, 1.3F, 2.1F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 3.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
  PartDefinition lBF0 = leftLowTar.m_171599_("lBF0", CubeListBuilder.m_171558_().m_171514_(89, 71).m_171488_(-0.25F, -0.25F, -0.25F, 0.5F, 1.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.8137F, 1.165F, 0.465F, -0.8378F, 0.0F, 0.0F));
  lBF0.m_171599_("lBF0Claw", CubeListBuilder.m_171558_().m_171514_(91, 71).m_171488_(-0.2F, -0.2F, -0.2F, 0.4F, 1.45F, 0.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.0F, 1.085F, 0.0F));
  PartDefinition lBF1 = leftLowTar.m_171599_("lBF1", CubeListBuilder.m_171558_().m_171514_(93, 71).m_171488_(-0.25F, -0.25F, -0.25F, 0.5F, 1.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.2712F, 1.165F, 0.465F, -0.8378F, 0.0F, 0.0F));
  lBF1.m_171599_("lBF1Claw", CubeListBuilder.m_171558_().m_171514_(61, 71).m_171488_(-0.2F, -0.2F, -0.2F, 0.4F, 1.7F, 0.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.0F, 1.24F, 0.0F));
  PartDefinition lBF2 = leftLowTar.m_171599_("lBF2", CubeListBuilder.m_171558_().m_171514_(95, 71).m_171488_(-0.25F, -0.25F, -0.25F, 0.5F, 1.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.2712F, 1.165F, 0.465F, -0.8378F, 0.0F, 0.0F));
  lBF2.m_171599_("lBF2Claw", CubeListBuilder.m_171558_().m_171514_(63, 71).m_171488_(-0.2F, -0.2F, -0.2F, 0.4F, 1.7F, 0.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.0F, 1.24F, 0.0F));
  PartDefinition lBF3 = leftLowTar.m_171599_("lBF3", CubeListBuilder.m_171558_().m_171514_(97, 71).m_171488_(-0.25F, -0.25F, -0.25F, 0.5F, 1.25F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.8137F, 1.165F, 0.465F, -0.8378F, 0.0F, 0.0F));
  lBF3.m_171599_("lBF3Claw", CubeListBuilder.m_171558_().m_171514_(99, 71).m_171488_(-0.2F, -0.2F, -0.2F, 0.4F, 1.45F, 0.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.0F, 0.93F, 0.0F));
  PartDefinition lBThumb = leftLowTar.m_171599_("lBThumb", CubeListBuilder.m_171558_().m_171514_(101, 71).m_171488_(-0.25F, -0.25F, -0.25F, 0.5F, 1.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.9300F, 0.5450F, -0.9300F, -0.4887F, 0.0F, -0.5236F));
  lBThumb.m_171599_("lBThumbClaw", CubeListBuilder.m_171558_().m_171514_(103, 71).m_171488_(-0.2F, -0.2F, -0.2F, 0.4F, 1.2F, 0.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 0.775F, 0.0F, 0.5236F, 0.0F, 0.0F));
  // Right arm parent is empty with its pivot at x -6.75. Its plate, upper arm and forearm children
  // carry the geometry.
  PartDefinition rightArm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-6.75F, 2.0F, 0.0F));
  // The plate is an empty group at zero offset between the arm and its segments.
  PartDefinition rightPlate = rightArm.m_171599_("rightPlate", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
  rightPlate.m_171599_("rAUpper", CubeListBuilder.m_171558_().m_171514_(18, 59).m_171488_(-1.9F, -2.5F, -1.7F, 3.8F, 2.2F, 3.4F, new CubeDeformation(0.0F))
				.m_171514_(22, 49).m_171488_(-1.45F, -0.4F, -1.45F, 2.9F, 4.5F, 2.9F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, 0.0F, 0.0F));
  // The forearm is a sibling of the upper arm, not its child, so armWidth scales the two
  // independently. The hand is the forearm's child and inherits its scale.
  PartDefinition rAFore = rightPlate.m_171599_("rAFore", CubeListBuilder.m_171558_().m_171514_(46, 49).m_171488_(-1.25F, 3.9F, -1.25F, 2.5F, 5.2F, 2.5F, new CubeDeformation(0.0F))
				.m_171514_(65, 71).m_171488_(-2.6F, 5.2F, -0.3F, 1.4F, 0.6F, 0.6F, new CubeDeformation(0.0F))
				.m_171514_(105, 71).m_171488_(-2.4F, 6.7F, -0.25F, 1.2F, 0.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, 0.0F, 0.0F));
  // Hand is yawed a quarter turn. Its box sits 9 to 11 below the forearm pivot, and the fingers at
  // 10.75 hang from its lower edge.
  PartDefinition rAHand = rAFore.m_171599_("rAHand", CubeListBuilder.m_171558_().m_171514_(22, 66).m_171488_(-1.45F, 9.0F, -1.3F, 2.9F, 2.0F, 2.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -1.5708F, 0.0F));
  PartDefinition rAF0 = rAHand.m_171599_("rAF0", CubeListBuilder.m_171558_().m_171514_(21, 71).m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.25F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.3125F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F));
  rAF0.m_171599_("rAF0Claw", CubeListBuilder.m_171558_().m_171514_(24, 71).m_171488_(-0.28F, -0.1F, -0.3F, 0.56F, 2.35F, 0.6F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 1.75F, 0.0F));
  PartDefinition rAF1 = rAHand.m_171599_("rAF1", CubeListBuilder.m_171558_().m_171514_(115, 66).m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.5F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.4375F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F));
  rAF1.m_171599_("rAF1Claw", CubeListBuilder.m_171558_().m_171514_(118, 66).m_171488_(-0.28F, -0.1F, -0.3F, 0.56F, 2.6F, 0.6F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 2.0F, 0.0F));
  PartDefinition rAF2 = rAHand.m_171599_("rAF2", CubeListBuilder.m_171558_().m_171514_(121, 66).m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.5F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.4375F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F));
  rAF2.m_171599_("rAF2Claw", CubeListBuilder.m_171558_().m_171514_(124, 66).m_171488_(-0.28F, -0.1F, -0.3F, 0.56F, 2.6F, 0.6F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 2.0F, 0.0F));
  PartDefinition rAF3 = rAHand.m_171599_("rAF3", CubeListBuilder.m_171558_().m_171514_(27, 71).m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.0F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.3125F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F));
  rAF3.m_171599_("rAF3Claw", CubeListBuilder.m_171558_().m_171514_(30, 71).m_171488_(-0.28F, -0.1F, -0.3F, 0.56F, 2.1F, 0.6F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 1.5F, 0.0F));
  PartDefinition rAThumb = rAHand.m_171599_("rAThumb", CubeListBuilder.m_171558_().m_171514_(33, 71).m_171488_(-0.375F, -0.6F, -0.375F, 0.75F, 2.1F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.5F, 9.75F, -1.5F, -0.4887F, 0.0F, 0.5236F));
  rAThumb.m_171599_("rAThumbClaw", CubeListBuilder.m_171558_().m_171514_(36, 71).m_171488_(-0.25F, -0.1F, -0.28F, 0.5F, 1.85F, 0.56F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.25F, 0.0F, 0.5236F, 0.0F, 0.0F));
  PartDefinition leftArm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(6.75F, 2.0F, 0.0F));
  PartDefinition leftPlate = leftArm.m_171599_("leftPlate", CubeListBuilder.m_171558_(), PartPose.m_171419_(-0.0F, 0.0F, 0.0F));
  leftPlate.m_171599_("lAUpper", CubeListBuilder.m_171558_().m_171514_(33, 59).m_171488_(-1.9F, -2.5F, -1.7F, 3.8F, 2.2F, 3.4F, new CubeDeformation(0.0F))
				.m_171514_(34, 49).m_171488_(-1.45F, -0.4F, -1.45F, 2.9F, 4.5F, 2.9F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.0F, 0.0F, 0.0F));
  PartDefinition lAFore = leftPlate.m_171599_("lAFore", CubeListBuilder.m_171558_().m_171514_(56, 49).m_171488_(-1.25F, 3.9F, -1.25F, 2.5F, 5.2F, 2.5F, new CubeDeformation(0.0F))
				.m_171514_(69, 71).m_171488_(1.2F, 5.2F, -0.3F, 1.4F, 0.6F, 0.6F, new CubeDeformation(0.0F))
				.m_171514_(109, 71).m_171488_(1.2F, 6.7F, -0.25F, 1.2F, 0.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.0F, 0.0F, 0.0F));
  PartDefinition lAHand = lAFore.m_171599_("lAHand", CubeListBuilder.m_171558_().m_171514_(33, 66).m_171488_(-1.45F, 9.0F, -1.3F, 2.9F, 2.0F, 2.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
  PartDefinition lAF0 = lAHand.m_171599_("lAF0", CubeListBuilder.m_171558_().m_171514_(39, 71).m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.25F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.3125F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F));
  lAF0.m_171599_("lAF0Claw", CubeListBuilder.m_171558_().m_171514_(42, 71).m_171488_(-0.28F, -0.1F, -0.3F, 0.56F, 2.35F, 0.6F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.0F, 1.75F, 0.0F));
  PartDefinition lAF1 = lAHand.m_171599_("lAF1", CubeListBuilder.m_171558_().m_171514_(0, 71).m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.5F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.4375F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F));
  lAF1.m_171599_("lAF1Claw", CubeListBuilder.m_171558_().m_171514_(3, 71).m_171488_(-0.28F, -0.1F, -0.3F, 0.56F, 2.6F, 0.6F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.0F, 2.0F, 0.0F));
  PartDefinition lAF2 = lAHand.m_171599_("lAF2", CubeListBuilder.m_171558_().m_171514_(6, 71).m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.5F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.4375F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F));
  lAF2.m_171599_("lAF2Claw", CubeListBuilder.m_171558_().m_171514_(9, 71).m_171488_(-0.28F, -0.1F, -0.3F, 0.56F, 2.6F, 0.6F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.0F, 2.0F, 0.0F));
  PartDefinition lAF3 = lAHand.m_171599_("lAF3", CubeListBuilder.m_171558_().m_171514_(45, 71).m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.0F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.3125F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F));
  lAF3.m_171599_("lAF3Claw", CubeListBuilder.m_171558_().m_171514_(48, 71).m_171488_(-0.28F, -0.1F, -0.3F, 0.56F, 2.1F, 0.6F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.0F, 1.5F, 0.0F));
  PartDefinition lAThumb = lAHand.m_171599_("lAThumb", CubeListBuilder.m_171558_().m_171514_(51, 71).m_171488_(-0.375F, -0.6F, -0.375F, 0.75F, 2.1F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.5F, 9.75F, -1.5F, -0.4887F, 0.0F, -0.5236F));
  lAThumb.m_171599_("lAThumbClaw", CubeListBuilder.m_171558_().m_171514_(54, 71).m_171488_(-0.25F, -0.1F, -0.28F, 0.5F, 1.85F, 0.56F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 1.25F, 0.0F, 0.5236F, 0.0F, 0.0F));
  // Each leg is emptied and given a shin child. The shin has a lower block from y 5, a knee plate
  // in front, and a thin side plate above the block on the outer side.
  PartDefinition rightLeg = partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
  rightLeg.m_171599_("rightShin", CubeListBuilder.m_171558_().m_171514_(0, 38).m_171488_(-2.5F, 5.0F, -2.5F, 5.0F, 6.0F, 5.0F, new CubeDeformation(0.0F, 0.0F, 0.006F))
				.m_171514_(87, 66).m_171488_(-1.4F, 3.5F, -3.125F, 2.8F, 2.6F, 0.925F, new CubeDeformation(0.0F))
				.m_171514_(0, 49).m_171488_(-2.5F, 0.25F, -2.3F, 0.6F, 4.75F, 4.6F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
  PartDefinition leftLeg = partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
  leftLeg.m_171599_("leftShin", CubeListBuilder.m_171558_().m_171514_(20, 38).m_171488_(-2.5F, 5.0F, -2.5F, 5.0F, 6.0F, 5.0F, new CubeDeformation(0.0F, 0.012F, 0.012F))
				.m_171514_(95, 66).m_171488_(-1.4F, 3.5F, -3.125F, 2.8F, 2.6F, 0.925F, new CubeDeformation(0.0F))
				.m_171514_(11, 49).m_171488_(1.9F, 0.25F, -2.3F, 0.6F, 4.75F, 4.6F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

  // Second horn set, attached to the head like horn0; setupAnim hands both roots to
  // AwakenedParts.swap. Four segments each shift 3.808 and pitch a further -0.2007, so the curl
  // adds about -0.80 rad on top of the base -2.4784.
  PartDefinition greatHorn0 = head.m_171599_("greatHorn0", CubeListBuilder.m_171558_()
						  .m_171514_(11, 76).m_171488_(-2.75F, -1.5F, -2.0F, 5.5F, 5.25F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -9.5F, -3.75F, -2.4784F, 0.0F, 0.0F));
  PartDefinition greatHorn1 = greatHorn0.m_171599_("greatHorn1", CubeListBuilder.m_171558_()
						  .m_171514_(40, 76).m_171488_(-2.5F, -0.75F, -1.75F, 5.0F, 4.5F, 3.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 3.808F, 0.0F, -0.2007F, 0.0F, 0.0F));
  PartDefinition greatHorn2 = greatHorn1.m_171599_("greatHorn2", CubeListBuilder.m_171558_()
						  .m_171514_(58, 76).m_171488_(-2.25F, -0.75F, -1.625F, 4.5F, 4.5F, 3.25F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 3.808F, 0.0F, -0.2007F, 0.0F, 0.0F));
  PartDefinition greatHorn3 = greatHorn2.m_171599_("greatHorn3", CubeListBuilder.m_171558_()
						  .m_171514_(75, 76).m_171488_(-2.125F, -0.75F, -1.5F, 4.25F, 4.5F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 3.808F, 0.0F, -0.2007F, 0.0F, 0.0F));
  PartDefinition greatHorn4 = greatHorn3.m_171599_("greatHorn4", CubeListBuilder.m_171558_()
						  .m_171514_(110, 76).m_171488_(-1.875F, -0.75F, -1.25F, 3.75F, 4.5F, 2.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 3.808F, 0.0F, -0.2007F, 0.0F, 0.0F));
  // The plate is unrotated relative to the last segment. The forks on it roll ±0.8029, each
  // carrying an outer and an inner prong rolled back toward the middle.
  PartDefinition greatHornPlate = greatHorn4.m_171599_("greatHornPlate", CubeListBuilder.m_171558_()
						  .m_171514_(91, 76).m_171488_(-3.125F, -0.75F, -1.175F, 6.25F, 4.75F, 2.375F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 3.808F, 0.0F, 0.0F, 0.0F, 0.0F));
  PartDefinition greatHornForkR = greatHornPlate.m_171599_("greatHornForkR", CubeListBuilder.m_171558_()
						  .m_171514_(0, 76).m_171488_(-1.375F, -1.375F, -1.0F, 2.75F, 8.875F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.8875F, 3.7000F, 0.0F, 0.0F, 0.0F, 0.8029F));
  greatHornForkR.m_171599_("greatHornOutR", CubeListBuilder.m_171558_()
						  .m_171514_(31, 76).m_171488_(-1.125F, -0.5F, -0.875F, 2.25F, 6.5F, 1.75F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 7.28F, 0.0F, 0.0F, 0.0F, -0.2443F));
  greatHornForkR.m_171599_("greatHornInR", CubeListBuilder.m_171558_()
						  .m_171514_(0, 88).m_171488_(-1.0F, -0.5F, -0.75F, 2.0F, 5.25F, 1.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.275F, 6.98F, 0.0F, 0.0F, 0.0F, -1.1519F));
  // Left fork and prongs reuse the right ones' texture origins with mirroring on, and swap the
  // roll signs.
  PartDefinition greatHornForkL = greatHornPlate.m_171599_("greatHornForkL", CubeListBuilder.m_171558_()
						  .m_171514_(0, 76).m_171480_().m_171488_(-1.375F, -1.375F, -1.0F, 2.75F, 8.875F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(1.8875F, 3.7000F, 0.0F, 0.0F, 0.0F, -0.8029F));
  greatHornForkL.m_171599_("greatHornOutL", CubeListBuilder.m_171558_()
						  .m_171514_(31, 76).m_171480_().m_171488_(-1.125F, -0.5F, -0.875F, 2.25F, 6.5F, 1.75F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(0.0F, 7.28F, 0.0F, 0.0F, 0.0F, 0.2443F));
  greatHornForkL.m_171599_("greatHornInL", CubeListBuilder.m_171558_()
						  .m_171514_(0, 88).m_171480_().m_171488_(-1.0F, -0.5F, -0.75F, 2.0F, 5.25F, 1.5F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(-0.275F, 6.98F, 0.0F, 0.0F, 0.0F, 1.1519F));
		// UV offsets above assume this 128 by 256 texture size.
		return LayerDefinition.m_171565_(meshdefinition, 128, 256);
	}

	/**
	 * Steps run in a fixed order: reset, superclass pose, horn swap, shoulder spread, arm width,
	 * lower-limb motion, flight or ground wing state, flight posture, shell, then rush. Later
	 * steps add to rotations set by earlier ones, so reordering them changes the result.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
	{
		this.renderedEntity = entity;
		// The shoulder spread below multiplies pivots in place. It relies on this reset and the
		// superclass pose handing it fresh pivot values every frame; otherwise the spread would
		// compound (1.35, then 1.82).
		RendererHelper.resetModelToDefaultPivots(this);
		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

		// Runs after the superclass pose and receives both horn roots. Nothing later in this
		// method touches those roots again.
		AwakenedParts.swap(entity, horn0, greatHorn);

		// Push the shoulder pivots out to match the wider torso.
		float shoulderDrop = TORSO_WIDTH;
		// Scaling both x and z keeps the shoulder's direction from the body centre but pushes it
		// further out.
		f_102811_.f_104200_ *= shoulderDrop;
		f_102811_.f_104202_ *= shoulderDrop;
		f_102812_.f_104200_ *= shoulderDrop;
		f_102812_.f_104202_ *= shoulderDrop;
		// Arms keep their normal width in the world render.
		armWidth(1.0F, 1.0F, 1.0F);

		// Scuttle follows the walk cycle: sine of limbSwing times 0.6662, scaled by 0.32 and
		// limbSwingAmount. It is applied with opposite signs so the limbs alternate, and standing
		// still gives 0.
		float scuttle = Mth.m_14031_(limbSwing * 0.6662F) * LOW_SWING * limbSwingAmount;
		// The jab remaps the attack progress past the delay. At 0.59, (0.59 - 0.18) / 0.82 = 0.5
		// and sin(0.5π) = 1, so the jab peaks at 0.85. At or below 0.18 the clamp gives 0 and the
		// limbs stay put.
		float punch = Mth.m_14031_(Math.max(0, Math.min(1, (f_102608_ - LOW_JAB_DELAY) / (1F - LOW_JAB_DELAY))) * PI) * LOW_JAB;
		// Both femurs subtract the full jab, so the punch uses both limbs at once while the
		// scuttle still alternates them.
		rightLow.f_104203_ += scuttle - punch;
		leftLow.f_104203_ += -scuttle - punch;
		// Tibias bend back by 90% of the jab, which is 0.765 at the peak.
		rightLowTib.f_104203_ += punch * 0.9F;
		leftLowTib.f_104203_ += punch * 0.9F;

		if (flying)
		{
			// Elytron pitch blends with tilt: 1.4 at 0, 1.25 at 0.5, 1.1 at 1. A ±0.04 tremble is
			// added on top at 1.7 rad per tick.
			float buzz = Mth.m_14031_(ageInTicks * 1.7F) * ELY_BUZZ;
			float elyOpen = ELY_OPEN_X + (ELY_LIE_X - ELY_OPEN_X) * flyTilt;
			// All elytron rotations are assigned, not added, so the flight pose does not depend on
			// the previous frame.
			rightElytron.f_104203_ = elyOpen + buzz;
			rightElytron.f_104204_ = -ELY_OPEN_Y;
			rightElytron.f_104205_ = ELY_OPEN_Z;
			leftElytron.f_104203_ = elyOpen + buzz;
			leftElytron.f_104204_ = ELY_OPEN_Y;
			leftElytron.f_104205_ = -ELY_OPEN_Z;

			// At tilt 0 the fold roll is 2.5 with a ±0.3 flap; at tilt 1 it is a steady 1.7. The
			// flap is scaled by 1 - tilt while beat is scaled by tilt, so the motion shifts from
			// fold roll to pivot yaw as the body levels out.
			float unfold = WING_UNFOLD + (WING_SPREAD - WING_UNFOLD) * flyTilt + Mth.m_14031_(ageInTicks * WING_FLAP) * WING_FLAP_AMP * (1F - flyTilt);
			float beat = Mth.m_14031_(ageInTicks * WING_FLAP) * WING_BEAT * flyTilt;
			// Sweep uses cosine against the sine of flap and beat, so it runs a quarter cycle
			// apart from them at every tilt.
			float sweep = Mth.m_14089_(ageInTicks * WING_FLAP) * WING_SWEEP;
			// Wing pivots move to a fixed flight position. The left wing mirrors x and gets 0.1
			// more in z.
			rightWing.f_104200_ = WING_FLY_X;
			rightWing.f_104201_ = WING_FLY_Y;
			rightWing.f_104202_ = WING_FLY_Z;
			leftWing.f_104200_ = -WING_FLY_X;
			leftWing.f_104201_ = WING_FLY_Y;
			leftWing.f_104202_ = WING_FLY_Z + 0.1F;
			// Yaw is mirrored, so both wings beat outward together.
			rightWing.f_104204_ = sweep + beat;
			leftWing.f_104204_ = -sweep - beat;

			// Roll is mirrored for the same reason.
			rightWingFold.f_104205_ = unfold;
			leftWingFold.f_104205_ = -unfold;
			// Flight shows the membrane at full x and y scale; the ground branch shrinks it to 0.6
			// by 0.45.
			rightWingFold.f_233553_ = 1F;
			leftWingFold.f_233553_ = 1F;
			rightWingFold.f_233554_ = 1F;
			leftWingFold.f_233554_ = 1F;

			// The lower limbs fold up in flight.
			rightLow.f_104203_ += LOW_FOLD_FEM;
			leftLow.f_104203_ += LOW_FOLD_FEM;
			// Added after scuttle and jab, so those motions still play on the tucked limbs.
			rightLowTib.f_104203_ += LOW_FOLD_TIB;
			leftLowTib.f_104203_ += LOW_FOLD_TIB;
		}
		else
		{
			// On the ground every elytron rotation is zeroed, and the wings lose their pivot yaw
			// and membrane roll.
			rightElytron.f_104203_ = 0F;
			rightElytron.f_104204_ = 0F;
			rightElytron.f_104205_ = 0F;
			leftElytron.f_104203_ = 0F;
			leftElytron.f_104204_ = 0F;
			leftElytron.f_104205_ = 0F;
			rightWing.f_104204_ = 0F;
			leftWing.f_104204_ = 0F;
			rightWingFold.f_104205_ = 0F;
			leftWingFold.f_104205_ = 0F;
			// Ground scales, replacing the full scale set while flying.
			rightWingFold.f_233553_ = WING_FOLD_X;
			leftWingFold.f_233553_ = WING_FOLD_X;
			rightWingFold.f_233554_ = WING_FOLD_Y;
			leftWingFold.f_233554_ = WING_FOLD_Y;
		}

		// Checked before plain flying, so a charge overrides the head and arm posture. When not
		// flying, neither branch runs.
		if (flying && charging)
		{
			// Charging flight: only the legs trail.
			trailLegs(this);
		}
		else if (flying)
		{
			// Flight: the head counters the body pitch, the legs trail and the arms swing back with the tilt.
			float flyPitch = (FLY_HOVER + (FLY_FORWARD - FLY_HOVER) * flyTilt) * PI / 180F;
			// Head pitch drops by 85% of the flight pitch in radians. At tilt 0.5 the pitch is
			// 52.5°, which is 0.916 rad, so the head moves by about 0.779.
			f_102808_.f_104203_ -= flyPitch * HEAD_LOOK;
			trailLegs(this);
			// Assigned, replacing the superclass arm swing. Arms pitch 0 at tilt 0 and 0.35 at
			// tilt 1.
			f_102811_.f_104203_ = ARM_TRAIL * flyTilt;
			f_102812_.f_104203_ = ARM_TRAIL * flyTilt;
		}

		// Shell pose: the lower limbs fold in across the front.
		rightLow.f_104203_ += LOW_CROSS_X * shell;
		rightLow.f_104205_ += -LOW_CROSS_Z * shell;
		leftLow.f_104203_ += LOW_CROSS_X * shell;
		leftLow.f_104205_ += LOW_CROSS_Z * shell;

		// Rush: six jabs over the cycle, alternating between the lower limbs, faded in and out at the ends.
		float punchBeat = rush * 6.0F + 0.5F;
		float punchT = punchBeat - Mth.m_14143_(punchBeat);
		// leftKick is floor(punchBeat) mod 2. It is 1 on odd beats, which drive rightLow, and 0 on
		// even beats, which drive leftLow. At rush 0.3, punchBeat is 2.3 and leftKick is 0, so
		// leftLow jabs.
		float leftKick = Mth.m_14143_(punchBeat) - 2.0F * Mth.m_14143_(Mth.m_14143_(punchBeat) / 2.0F);
		// Both clamps equal 1 except within 1/30 of either end of the cycle. At rush 0.3:
		// sin(0.3π) ≈ 0.809 and both clamps are 1, so punch6 ≈ 0.809 × 1.35 ≈ 1.09.
		float punch6 = Mth.m_14031_(punchT * PI) * Mth.m_14036_(rush * 30.0F, 0, 1) * Mth.m_14036_((1.0F - rush) * 30.0F, 0, 1) * LOW_PUNCH;
		rightLow.f_104203_ += -punch6 * leftKick;
		// Tibias bend back by 90% of their femur's jab, as with the attack jab.
		rightLowTib.f_104203_ += punch6 * leftKick * 0.9F;
		leftLow.f_104203_ += -punch6 * (1.0F - leftKick);
		leftLowTib.f_104203_ += punch6 * (1.0F - leftKick) * 0.9F;
	}

	/** Sets the width scales of the upper arms, forearms and hands; the hand scale is relative to the forearm. */
	private void armWidth(float upper, float fore, float hand)
	{
		// Only x and z scales are set, so the parts get wider and deeper but keep their length.
		rAUpper.f_233553_ = upper;
		rAUpper.f_233555_ = upper;
		lAUpper.f_233553_ = upper;
		lAUpper.f_233555_ = upper;
		rAFore.f_233553_ = fore;
		rAFore.f_233555_ = fore;
		lAFore.f_233553_ = fore;
		lAFore.f_233555_ = fore;
		// Divided by fore because the hand is the forearm's child and the scales multiply. World
		// widths store 1 / 1 = 1. A hand of 2.0 on a forearm of 1.6 would store 1.25 and still end
		// up 2.0 wide.
		rAHand.f_233553_ = hand / fore;
		rAHand.f_233555_ = hand / fore;
		lAHand.f_233553_ = hand / fore;
		lAHand.f_233555_ = hand / fore;
	}

	/**
	 * Poses a humanoid model with this morph's torso width and shoulder spacing, plus the
	 * flight posture when flying.
	 */
	public static void posePlayer(HumanoidModel<?> model, boolean flying, float tilt)
	{
		// Widen the torso.
		model.f_102810_.f_233553_ = TORSO_WIDTH;
		// The flight posture matches setupAnim's plain-flight branch: head counter-pitch, trailing
		// legs and tilted arms.
		if (flying)
		{
			// At tilt 1 the body pitch is 75°, 1.309 rad, so the head pitch drops by about 1.113.
			model.f_102808_.f_104203_ -= ((FLY_HOVER + (FLY_FORWARD - FLY_HOVER) * tilt) * PI / 180F) * HEAD_LOOK;
			trailLegs(model);
			model.f_102811_.f_104203_ = ARM_TRAIL * tilt;
			model.f_102812_.f_104203_ = ARM_TRAIL * tilt;
			// The hat copies the head after the head pitch changes, so the hat layer leans with
			// it.
			model.f_102809_.m_104315_(model.f_102808_);
		}
		// Push the shoulder pivots out to match the wider torso.
		float shoulderDrop = TORSO_WIDTH;
		// The spread comes after the flight arm pitch and before the overlay copy, so the sleeves
		// pick up both.
		model.f_102811_.f_104200_ *= shoulderDrop;
		model.f_102811_.f_104202_ *= shoulderDrop;
		model.f_102812_.f_104200_ *= shoulderDrop;
		model.f_102812_.f_104202_ *= shoulderDrop;
		// Copy the base pose onto PlayerModel's overlay layers so they follow the body.
		if (model instanceof PlayerModel<?> p)
		{
			// Each overlay layer copies its base part's pose, so the jacket, sleeves and trousers
			// stay on the moved body, arms and legs.
			p.f_103378_.m_104315_(model.f_102810_);
			p.f_103375_.m_104315_(model.f_102811_);
			p.f_103374_.m_104315_(model.f_102812_);
			p.f_103377_.m_104315_(model.f_102813_);
			p.f_103376_.m_104315_(model.f_102814_);
		}
	}

	/** Swings both legs back, the left one less, and clears their yaw and roll. */
	public static void trailLegs(HumanoidModel<?> m)
	{
		// Rotations are assigned, not added, so any walk swing from the humanoid pose is replaced:
		// the right leg pitches -0.21 and the left -0.126.
		m.f_102813_.f_104203_ = -LEG_TRAIL;
		m.f_102814_.f_104203_ = -LEG_TRAIL * 0.6F;
		m.f_102813_.f_104204_ = 0F;
		m.f_102814_.f_104204_ = 0F;
		m.f_102813_.f_104205_ = 0F;
		m.f_102814_.f_104205_ = 0F;
	}

	/**
	 * Flight pitch in degrees for a 0..1 tilt: FLY_HOVER at 0, FLY_FORWARD at 1.
	 */
	public static float flightPitch(float tilt)
	{
		// At tilt 0.5: 30 + 45 × 0.5 = 52.5 degrees. setupAnim and posePlayer use the same
		// expression inline, converted to radians.
		return FLY_HOVER + (FLY_FORWARD - FLY_HOVER) * tilt;
	}

	/**
	 * Draws the six main parts one by one; each part renders its children too. The wing pass and
	 * the coats then use the game-wide buffer source instead of the caller's buffer.
	 */
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float r, float g, float b, float a)
	{
		this.f_102808_.m_104306_(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
		this.f_102810_.m_104306_(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
		this.f_102811_.m_104306_(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
		this.f_102812_.m_104306_(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
		this.f_102813_.m_104306_(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
		this.f_102814_.m_104306_(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);

		// The wing and coat passes need render types of their own, so they draw through the shared
		// buffer source rather than the single consumer passed in.
		MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
		// Uses the same flag that set the wings' flight pose in setupAnim.
		if (this.flying)
			this.drawWings(poseStack, bufferSource, packedLight, packedOverlay, a);

		// Coat the main arm, and for black-leg users the matching leg, with the active overlay.
		LivingEntity entity = this.renderedEntity;
		// Null only before any pose call.
		if (entity != null)
		{
			// The side comes from the entity's main arm. A right-handed entity gets the right arm
			// coated and, for black-leg users, the right leg.
			boolean right = entity.m_5737_() == HumanoidArm.RIGHT;
			ModelPart arm = right ? this.f_102811_ : this.f_102812_;
			// Draws nothing when no coat is present for the main arm.
			ArmCoating.onMainArm(entity).ifPresent(coat -> ArmCoating.coat(arm, coat, poseStack, bufferSource, packedLight));
			if (ArmCoating.isBlackLeg(entity))
			{
				ModelPart leg = right ? this.f_102813_ : this.f_102814_;
				// The leg coat comes from a separate lookup and is also skipped when absent.
				ArmCoating.onNailedLimb(entity).ifPresent(coat -> ArmCoating.coat(leg, coat, poseStack, bufferSource, packedLight));
			}
		}
	}

	private void drawWings(PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight, int packedOverlay, float a)
	{
		// Wings use their own texture, in a buffer separate from the main parts.
		VertexConsumer vertexconsumer = multiBufferSource.m_6299_(RenderType.m_110473_(WINGS_TEXTURE));
		// Push and pop bracket the body transform, so the caller's stack is unchanged afterwards.
		poseStack.m_85836_();
		// Applies the body's pivot and rotation first, because the wings are body children but are
		// rendered here on their own.
		this.f_102810_.m_104299_(poseStack);
		// Colour is fixed to white; only the caller's alpha passes through.
		this.rightWing.m_104306_(poseStack, vertexconsumer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, a);
		this.leftWing.m_104306_(poseStack, vertexconsumer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, a);
		poseStack.m_85849_();
	}

	/**
	 * Returns false without drawing unless sneaking. When sneaking, it passes the leg on the
	 * requested side to FirstPersonLimbs.graftedLeg and returns that call's result.
	 */
	@Override
	public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float r, float g, float b, float a, HumanoidArm side, boolean isSneaking)
	{
		if (!isSneaking)
			return false;
		return FirstPersonLimbs.graftedLeg(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a, side, side == HumanoidArm.RIGHT ? this.f_102813_ : this.f_102814_);
	}

	@Override
	public boolean graftOnHands(LivingEntity entity)
	{
		// Always true, whatever the entity.
		return true;
	}

	/**
	 * Widens the shared arm parts to first-person scale and leaves them that way until the next
	 * world pose call puts them back to 1.
	 */
	@Override
	public void renderGraftOn(LivingEntity entity, ModelPart part, HumanoidArm side, PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight, @Nullable AbilityOverlay overlay)
	{
		// First-person graft: widen the arm parts, copy the given pose and render with the morph texture.
		ModelPart arm = side == HumanoidArm.RIGHT ? this.f_102811_ : this.f_102812_;
		armWidth(FP_UPPER, FP_FORE, FP_HAND);
		// Copies the given part's pose, so the arm lines up with the first-person arm it stands in
		// for.
		arm.m_104315_(part);
		// Uses the morph info texture, not the wing texture or the caller's buffer.
		VertexConsumer consumer = multiBufferSource.m_6299_(RenderType.m_110473_(KabutomushiHeavyMorphInfo.TEXTURE));
		// Drawn in full white with no overlay tint, under the caller's light.
		arm.m_104306_(poseStack, consumer, packedLight, OverlayTexture.f_118083_, 1F, 1F, 1F, 1F);
		// Coating is skipped when no overlay is given.
		if (overlay != null)
			ArmCoating.coat(arm, overlay, poseStack, multiBufferSource, packedLight);
	}
}

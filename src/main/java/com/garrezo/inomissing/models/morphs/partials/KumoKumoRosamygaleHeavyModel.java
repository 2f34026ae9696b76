/*
 * Builds and animates a humanoid morph model that has four jointed limbs on the torso, a jointed
 * limb on each arm and separate first-person arm geometry. createBodyLayer defines the part tree,
 * and the final fields look up those parts by name from the inherited root parts. m_6973_ resets
 * the pose and lets the superclass pose the model. It then adds the crouch crawl, a staggered
 * attack fan, idle motion and the ability weights held in the public float fields, which outside
 * code sets before posing. m_7695_ draws the root parts and coats the main arm for the entity
 * remembered by the last m_6973_ call, so posing must come before drawing. m_6002_ places held
 * items, renderGraftOn and renderFirstPersonArm draw first-person arms, and posePlayer gives a
 * plain humanoid model the same torso width and crawl.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.morphs.kumokumorosamygale.KumoKumoRosamygaleHeavyMorphInfo;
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

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

public class KumoKumoRosamygaleHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {
	/**
	 * Layer key in the inomissing namespace. Because the constructor looks up children by name,
	 * the part tree registered under this key has to be the one createBodyLayer builds.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			new ResourceLocation("inomissing", "kumo_kumo_rosamygale_heavy"), "main");

	/**
	 * Float copy of pi, used to turn a clamped 0..1 progress p into a half sine wave: sin(p * PI)
	 * is 0 at p = 0, peaks at 1 when p = 0.5 and returns to 0 at p = 1.
	 */
	private static final float PI = (float) Math.PI;

	// Horizontal scale applied to the torso and to the arm pivots' x/z offsets.
	public static final float TORSO_WIDTH = 1.35F;

	private static final float ARM_OUT = 1.75F;
	// Damping factor applied to the vanilla arm rotations.
	private static final float ARM_K = 0.4F;

	/**
	 * gait = sin(limbSwing * 0.6662) * STRIDE * limbSwingAmount. At a swing amount of 1 the spread
	 * of each torso limb therefore swings by up to ±0.10. The right limbs get +gait and the left
	 * ones -gait, so the two sides move in opposite phase.
	 */
	private static final float STRIDE = 0.10F;
	/**
	 * IDLE_FWD and IDLE_LIFT scale the per-limb idle sines, each in -1..1 times loc, that are
	 * added to spread and lift in poseLeg. IDLE_ARM scales the shoulder sway, which is added on
	 * the right arm and subtracted on the left.
	 */
	private static final float IDLE_FWD = 0.07F;
	private static final float IDLE_LIFT = 0.06F;
	private static final float IDLE_ARM = 0.05F;

	/**
	 * The fan terms are multiplied by each limb's own fan value f0..f3, which peaks at 1. FAN_FWD
	 * goes into spread, FAN_UP into lift and FAN_EXT into the b segment's f_104203_. Each later
	 * limb starts FAN_DELAY further along the swing, and FAN_ARM lowers both main arms by fan *
	 * 0.20.
	 */
	private static final float FAN_FWD = -0.30F;
	private static final float FAN_UP = 0.30F;
	private static final float FAN_EXT = 0.55F;
	private static final float FAN_DELAY = 0.09F;
	private static final float FAN_ARM = 0.20F;
	/**
	 * WEAVE_ARM_PITCH and WEAVE_ARM_YAW are blend targets for the main arms, with the yaw negated
	 * on the right. WEAVE_FWD is added to every torso limb's spread, while WEAVE_LIFT goes only
	 * into the xR0/xL0 pair's lift.
	 */
	private static final float WEAVE_ARM_PITCH = -0.55F;
	private static final float WEAVE_ARM_YAW = 0.45F;
	private static final float WEAVE_FWD = 0.45F;
	private static final float WEAVE_LIFT = 0.20F;
	/**
	 * WALL_SPREAD is added to the right arm's f_104204_, subtracted on the left and subtracted
	 * from each torso limb's spread. WALL_LIFT is applied the same way to f_104205_ and to lift.
	 */
	private static final float WALL_SPREAD = 0.55F;
	private static final float WALL_LIFT = 0.35F;

	/**
	 * Added to the right arm's f_104205_ and subtracted from the left's, but only while crouch is
	 * 1.
	 */
	private static final float CROUCH_LIFT = 0.70F;

	// Held item offset (in model pixels) and rotation relative to the arm pivot.
	private static final float GRIP_X = -11.1742F;
	private static final float GRIP_Y = 15.05F;
	private static final float GRIP_Z = -11.1744F;
	/**
	 * These angles go to rotationZYX in Z, Y, X order. The Z and Y angles are multiplied by side
	 * so the left hand mirrors the right; the X angle is shared by both hands.
	 */
	private static final float HAND_RX = -0.6435F;
	private static final float HAND_RY = 0.7854F;
	private static final float HAND_RZ = -0.0F;
	private static final float ABD_SWAY = 0.07F;

	private static final float V_BACK_X = 0.70F;
	private static final float V_HIT_X = 1.60F;
	private static final float V_FAN_Y = 0.25F;
	private static final float V_BACK_Z = 0.35F;
	private static final float V_REACH = 0.90F;
	private static final float V_BACK_F = 0.70F;
	private static final float V_HIT_F = 1.20F;
	private static final float V_BACK_U = 0.45F;
	private static final float V_HIT_U = 0.20F;
	private static final float M_REACH_X = 1.25F;
	private static final float M_IN_Y = 0.30F;
	
	private static final float M_OPEN = 0.5F;
	
	private static final float M_F = 0.35F;
	
	private static final float M_U = 0.65F;
	
	private static final float O_X = 0.55F;
	
	private static final float O_Y = 1.00F;
	
	private static final float O_Z = 0.35F;
	
	private static final float O_F = 0.45F;
	
	private static final float O_U = 0.70F;
	
	private static final float O_OPEN = 0.5F;
	
	private static final float L_X = 0.75F;
	private static final float L_F = 0.45F;
	private static final float L_U = 0.15F;
	private static final float L_OPEN = 0.45F;
	private static final float T_BACK_X = 0.90F;
	private static final float T_THROW_X = 2.30F;
	private static final float W_X = 0.85F;
	
	private static final float W_ROLL = 0.35F;
	
	private static final float W_F = 0.35F;
	private static final float P_X = -1.75F;
	private static final float CRAWL_LEAN = 1.25F;
	private static final float CRAWL_DROP = 4.00F;
	private static final float CRAWL_ABD = -0.40F;
	private static final float CRAWL_FLANK = 0.90F;
	private static final float CRAWL_OPEN = -0.50F;
	/**
	 * Pitch given to both f_102813_ and f_102814_ when crouching, both here in m_6973_ and in
	 * posePlayer.
	 */
	private static final float CRAWL_KNEEL = 1.0183F;
	private static final float FANG_OPEN = 0.55F;
	
	// Pose weights; the animation code clamps each to 0..1.
	public float weave = 0.0F;
	public float wall = 0.0F;
	// Extra yaw added to each of the four extra arms (xR0, xL0, xR1, xL1).
	public final float[] extraArmSwing = new float[4];
	/**
	 * Each pose value below is clamped to 0..1 in m_6973_ and shaped there. venom runs through
	 * smoothstep phases, while marionette is used linearly. oshizumaria eases in over its first
	 * 0.3 and out over its last 0.3. lay is a half sine, toss has a wind-up and a throw, wrap is a
	 * half sine with a wobble, and pull blends the right arm toward an overhead target.
	 */
	public float venom = 0.0F;
	public float marionette = 0.0F;
	public float oshizumaria = 0.0F;
	public float lay = 0.0F;
	public float toss = 0.0F;
	public float wrap = 0.0F;
	public float pull = 0.0F;
	
	// Entity posed last, used to pick the main arm for the coating overlay.
	private LivingEntity renderedEntity;

	/**
	 * These lookups run after super(root) returns, because Java runs field initializers after the
	 * superclass constructor, so the inherited root parts are already set. Each name must match a
	 * child created in createBodyLayer under the same parent.
	 */
	private final ModelPart hMask = f_102808_.m_171324_("hMask");
	private final ModelPart hEyes = f_102808_.m_171324_("hEyes");
	private final ModelPart hEyeR = hEyes.m_171324_("hEyeR");
	private final ModelPart hEyeL = hEyes.m_171324_("hEyeL");
	private final ModelPart bPlates = f_102810_.m_171324_("bPlates");
	private final ModelPart abdomen = f_102810_.m_171324_("abdomen");
	private final ModelPart bSpinR = abdomen.m_171324_("bSpinR");
	private final ModelPart bSpinL = abdomen.m_171324_("bSpinL");
	/**
	 * Each torso limb chains a root, the a, b and c segments, a hand, four finger joints with
	 * tips, and a thumb. The animation moves only the root (as the coxa in poseLeg) and the b
	 * segment (as the femur). The others keep their default pose.
	 */
	private final ModelPart xR0 = f_102810_.m_171324_("xR0");
	private final ModelPart xR0a = xR0.m_171324_("xR0a");
	private final ModelPart xR0b = xR0a.m_171324_("xR0b");
	private final ModelPart xR0c = xR0b.m_171324_("xR0c");
	private final ModelPart xR0Hand = xR0c.m_171324_("xR0Hand");
	private final ModelPart xR0HF0 = xR0Hand.m_171324_("xR0HF0");
	private final ModelPart xR0HF0t = xR0HF0.m_171324_("xR0HF0t");
	private final ModelPart xR0HF1 = xR0Hand.m_171324_("xR0HF1");
	private final ModelPart xR0HF1t = xR0HF1.m_171324_("xR0HF1t");
	private final ModelPart xR0HF2 = xR0Hand.m_171324_("xR0HF2");
	private final ModelPart xR0HF2t = xR0HF2.m_171324_("xR0HF2t");
	private final ModelPart xR0HF3 = xR0Hand.m_171324_("xR0HF3");
	private final ModelPart xR0HF3t = xR0HF3.m_171324_("xR0HF3t");
	private final ModelPart xR0HTh = xR0Hand.m_171324_("xR0HTh");
	private final ModelPart xR1 = f_102810_.m_171324_("xR1");
	private final ModelPart xR1a = xR1.m_171324_("xR1a");
	private final ModelPart xR1b = xR1a.m_171324_("xR1b");
	private final ModelPart xR1c = xR1b.m_171324_("xR1c");
	private final ModelPart xR1Hand = xR1c.m_171324_("xR1Hand");
	private final ModelPart xR1HF0 = xR1Hand.m_171324_("xR1HF0");
	private final ModelPart xR1HF0t = xR1HF0.m_171324_("xR1HF0t");
	private final ModelPart xR1HF1 = xR1Hand.m_171324_("xR1HF1");
	private final ModelPart xR1HF1t = xR1HF1.m_171324_("xR1HF1t");
	private final ModelPart xR1HF2 = xR1Hand.m_171324_("xR1HF2");
	private final ModelPart xR1HF2t = xR1HF2.m_171324_("xR1HF2t");
	private final ModelPart xR1HF3 = xR1Hand.m_171324_("xR1HF3");
	private final ModelPart xR1HF3t = xR1HF3.m_171324_("xR1HF3t");
	private final ModelPart xR1HTh = xR1Hand.m_171324_("xR1HTh");
	private final ModelPart xL0 = f_102810_.m_171324_("xL0");
	private final ModelPart xL0a = xL0.m_171324_("xL0a");
	private final ModelPart xL0b = xL0a.m_171324_("xL0b");
	private final ModelPart xL0c = xL0b.m_171324_("xL0c");
	private final ModelPart xL0Hand = xL0c.m_171324_("xL0Hand");
	private final ModelPart xL0HF0 = xL0Hand.m_171324_("xL0HF0");
	private final ModelPart xL0HF0t = xL0HF0.m_171324_("xL0HF0t");
	private final ModelPart xL0HF1 = xL0Hand.m_171324_("xL0HF1");
	private final ModelPart xL0HF1t = xL0HF1.m_171324_("xL0HF1t");
	private final ModelPart xL0HF2 = xL0Hand.m_171324_("xL0HF2");
	private final ModelPart xL0HF2t = xL0HF2.m_171324_("xL0HF2t");
	private final ModelPart xL0HF3 = xL0Hand.m_171324_("xL0HF3");
	private final ModelPart xL0HF3t = xL0HF3.m_171324_("xL0HF3t");
	private final ModelPart xL0HTh = xL0Hand.m_171324_("xL0HTh");
	private final ModelPart xL1 = f_102810_.m_171324_("xL1");
	private final ModelPart xL1a = xL1.m_171324_("xL1a");
	private final ModelPart xL1b = xL1a.m_171324_("xL1b");
	private final ModelPart xL1c = xL1b.m_171324_("xL1c");
	private final ModelPart xL1Hand = xL1c.m_171324_("xL1Hand");
	private final ModelPart xL1HF0 = xL1Hand.m_171324_("xL1HF0");
	private final ModelPart xL1HF0t = xL1HF0.m_171324_("xL1HF0t");
	private final ModelPart xL1HF1 = xL1Hand.m_171324_("xL1HF1");
	private final ModelPart xL1HF1t = xL1HF1.m_171324_("xL1HF1t");
	private final ModelPart xL1HF2 = xL1Hand.m_171324_("xL1HF2");
	private final ModelPart xL1HF2t = xL1HF2.m_171324_("xL1HF2t");
	private final ModelPart xL1HF3 = xL1Hand.m_171324_("xL1HF3");
	private final ModelPart xL1HF3t = xL1HF3.m_171324_("xL1HF3t");
	private final ModelPart xL1HTh = xL1Hand.m_171324_("xL1HTh");

	// Arm-mounted legs (rALeg/lALeg) and the first-person arms (rAFp/lAFp), which are hidden in the world.
	private final ModelPart rALeg = f_102811_.m_171324_("rALeg");
	private final ModelPart rALeg1a = rALeg.m_171324_("rALeg1a");
	private final ModelPart rALeg1b = rALeg1a.m_171324_("rALeg1b");
	private final ModelPart rALeg1c = rALeg1b.m_171324_("rALeg1c");
	private final ModelPart rALeg1Hand = rALeg1c.m_171324_("rALeg1Hand");
	private final ModelPart rALeg1HF0 = rALeg1Hand.m_171324_("rALeg1HF0");
	private final ModelPart rALeg1HF0t = rALeg1HF0.m_171324_("rALeg1HF0t");
	private final ModelPart rALeg1HF1 = rALeg1Hand.m_171324_("rALeg1HF1");
	private final ModelPart rALeg1HF1t = rALeg1HF1.m_171324_("rALeg1HF1t");
	private final ModelPart rALeg1HF2 = rALeg1Hand.m_171324_("rALeg1HF2");
	private final ModelPart rALeg1HF2t = rALeg1HF2.m_171324_("rALeg1HF2t");
	private final ModelPart rALeg1HF3 = rALeg1Hand.m_171324_("rALeg1HF3");
	private final ModelPart rALeg1HF3t = rALeg1HF3.m_171324_("rALeg1HF3t");
	private final ModelPart rALeg1HTh = rALeg1Hand.m_171324_("rALeg1HTh");
	private final ModelPart rAFp = f_102811_.m_171324_("rAFp");
	private final ModelPart rAFore = rAFp.m_171324_("rAFore");
	private final ModelPart rAHand = rAFore.m_171324_("rAHand");
	private final ModelPart lALeg = f_102812_.m_171324_("lALeg");
	private final ModelPart lALeg1a = lALeg.m_171324_("lALeg1a");
	private final ModelPart lALeg1b = lALeg1a.m_171324_("lALeg1b");
	private final ModelPart lALeg1c = lALeg1b.m_171324_("lALeg1c");
	private final ModelPart lALeg1Hand = lALeg1c.m_171324_("lALeg1Hand");
	private final ModelPart lALeg1HF0 = lALeg1Hand.m_171324_("lALeg1HF0");
	private final ModelPart lALeg1HF0t = lALeg1HF0.m_171324_("lALeg1HF0t");
	private final ModelPart lALeg1HF1 = lALeg1Hand.m_171324_("lALeg1HF1");
	private final ModelPart lALeg1HF1t = lALeg1HF1.m_171324_("lALeg1HF1t");
	private final ModelPart lALeg1HF2 = lALeg1Hand.m_171324_("lALeg1HF2");
	private final ModelPart lALeg1HF2t = lALeg1HF2.m_171324_("lALeg1HF2t");
	private final ModelPart lALeg1HF3 = lALeg1Hand.m_171324_("lALeg1HF3");
	private final ModelPart lALeg1HF3t = lALeg1HF3.m_171324_("lALeg1HF3t");
	private final ModelPart lALeg1HTh = lALeg1Hand.m_171324_("lALeg1HTh");
	private final ModelPart lAFp = f_102812_.m_171324_("lAFp");
	private final ModelPart lAFore = lAFp.m_171324_("lAFore");
	private final ModelPart lAHand = lAFore.m_171324_("lAHand");

	/**
	 * All parts are resolved from root by the superclass and the field initializers; the
	 * constructor adds nothing else.
	 */
	public KumoKumoRosamygaleHeavyModel(ModelPart root) {
		super(root);
	}

	/**
	 * Starts from the humanoid mesh m_170681_, then defines head, body, right_arm, left_arm,
	 * right_leg and left_leg as cube-less pivots and hangs all visible geometry beneath them.
	 * Left-side parts repeat the right-side ones with the x offsets and the second and third
	 * rotation angles negated. UV offsets reach up to 115 across, which fits the 128 by 64 size
	 * passed to m_171565_.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0f);
		PartDefinition partdefinition = meshdefinition.m_171576_();
		PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		head.m_171599_("hMask",
				CubeListBuilder.m_171558_().m_171514_(37, 49).m_171488_(-4.75F, -8.25F, -5.0F, 9.5F, 3.0F, 4.0F,
						new CubeDeformation(0.0F)).m_171514_(0, 57).m_171488_(-3.5F, -8.75F, -5.5F, 7.0F, 4.0F, 1.0F,
								new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		PartDefinition hEyes = head.m_171599_("hEyes", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		hEyes.m_171599_("hEyeR",
				CubeListBuilder.m_171558_().m_171514_(35, 57).m_171488_(-1.25F, -1.25F, -1.0F, 2.5F, 2.5F, 0.5F,
						new CubeDeformation(0.0F)),
				PartPose.m_171419_(-2.03F, -6.78F, -4.92F));
		hEyes
				.m_171599_("hEyeL",
						CubeListBuilder.m_171558_().m_171514_(35, 57).m_171480_().m_171488_(-1.25F, -1.25F, -1.0F, 2.5F,
								2.5F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false),
						PartPose.m_171419_(2.03F, -6.78F, -4.92F));
		// The body root sits at the origin. m_6973_ tilts it and moves it only while crouching,
		// and the abdomen, plates and all four torso limbs follow it.
		PartDefinition torso = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		torso
				.m_171599_("bPlates",
						CubeListBuilder.m_171558_().m_171514_(82, 0).m_171488_(-6.25F, 0.5F, -2.75F, 2.5F, 9.0F, 5.5F,
								new CubeDeformation(0.0F)).m_171514_(82, 0).m_171480_().m_171488_(3.75F, 0.5F, -2.75F,
										2.5F, 9.0F, 5.5F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(84, 38)
								.m_171488_(-1.75F, 0.5F, 1.75F, 3.5F, 8.5F, 1.0F, new CubeDeformation(0.0F)),
						PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// The abdomen's built-in tilt of -0.3142 is the base for every frame. m_6973_ only adds to
		// its f_104203_ after the reset, while it assigns f_104204_ outright.
		PartDefinition abdomen = torso.m_171599_("abdomen",
				CubeListBuilder.m_171558_().m_171514_(0, 38).m_171488_(-5.0F, -2.0F, -1.0F, 10.0F, 4.5F, 6.0F,
						new CubeDeformation(0.0F)).m_171514_(0, 0).m_171488_(-8.496F, -8.5F, 4.5F, 16.992F, 12.25F,
								11.5F, new CubeDeformation(0.0F)).m_171514_(32, 38).m_171488_(-6.0F, -4.75F, 15.746F,
										12.0F, 7.0F, 4.0F, new CubeDeformation(0.0F)).m_171514_(0, 24).m_171488_(-5.0F,
												0.5F, 5.5F, 10.0F, 6.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 5.75F, 3.0F, -0.3142F, 0.0F, 0.0F));
		abdomen.m_171599_("bSpinR",
				CubeListBuilder.m_171558_().m_171514_(16, 57).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 2.5F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.0F, 0.25F, 18.5F, -0.5236F, 0.0F, -0.2094F));
		abdomen.m_171599_("bSpinL",
				CubeListBuilder.m_171558_().m_171514_(16, 57).m_171480_().m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F,
						2.5F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(1.0F, 0.25F, 18.5F, -0.5236F, 0.0F, 0.2094F));
		// m_171599_ returns the child's definition, so after this chain the local named xR0 holds
		// the xR0Hand node. The finger joints and thumb added through it therefore hang off the
		// hand, which is where the field lookups expect them.
		PartDefinition xR0 = torso
				.m_171599_("xR0",
						CubeListBuilder.m_171558_().m_171514_(64, 49).m_171488_(-2.5F, -1.75F, -1.5F, 3.5F, 3.5F, 3.0F,
								new CubeDeformation(0.0F, 0.0F, 0.0F)),
						PartPose.m_171419_(-5.25F, 4.25F, -0.75F))
				.m_171599_("xR0a",
						CubeListBuilder.m_171558_().m_171514_(82, 24).m_171488_(-1.75F, -0.5F, -1.5F, 3.5F, 9.97F, 3.0F,
								new CubeDeformation(0.0F)),
						PartPose.m_171423_(0.0F, 0.0F, 0.0F, -1.7874F, 1.3826F, 0.0622F)).m_171599_("xR0b",
								CubeListBuilder.m_171558_().m_171514_(71, 0).m_171488_(-1.5F, -1.47F, -1.25F, 3.0F,
										12.8214F, 2.5F, new CubeDeformation(0.0F)),
								PartPose.m_171423_(-0.0F, 8.2082F, -0.0F, 1.4063F, -0.04F, 0.049F)).m_171599_("xR0c",
										CubeListBuilder.m_171558_().m_171514_(105, 38).m_171488_(-1.25F, -0.2778F,
												-1.25F, 2.5F, 5.9229F, 2.5F, new CubeDeformation(0.0F)),
										PartPose.m_171423_(0.0F, 11.0736F, -0.0F, 0.2493F, 0.0046F, -0.0588F))
				.m_171599_("xR0Hand",
						CubeListBuilder.m_171558_().m_171514_(90, 49).m_171488_(-1.75F, -0.2149F, -1.0F, 3.5F, 3.7149F,
								2.0F, new CubeDeformation(0.0F)),
						PartPose.m_171423_(-0.0F, 5.3502F, 0.0F, -0.4505F, 0.0F, 0.0188F));
		// Finger joints and tips are built from empty cube lists. They are pivots only and draw
		// nothing.
		xR0.m_171599_("xR0HF0", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(-1.125F, 2.25F, 0.0F, 0.3142F, 0.0F, -0.2356F)).m_171599_("xR0HF0t",
						CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 1.5F, 0.0F, 0.384F, 0.0F, 0.0F));
		xR0.m_171599_("xR0HF1", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(-0.375F, 2.25F, 0.0F, 0.3142F, 0.0F, -0.0785F)).m_171599_("xR0HF1t",
						CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 2.0F, 0.0F, 0.384F, 0.0F, 0.0F));
		xR0.m_171599_("xR0HF2", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(0.375F, 2.25F, 0.0F, 0.3142F, 0.0F, 0.0785F)).m_171599_("xR0HF2t",
						CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 1.75F, 0.0F, 0.384F, 0.0F, 0.0F));
		xR0.m_171599_("xR0HF3", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(1.125F, 2.25F, 0.0F, 0.3142F, 0.0F, 0.2356F)).m_171599_("xR0HF3t",
						CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 1.25F, 0.0F, 0.384F, 0.0F, 0.0F));
		xR0.m_171599_("xR0HTh",
				CubeListBuilder.m_171558_().m_171514_(23, 57).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 3.0F, 1.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.5F, 1.0F, -0.25F, 0.1745F, 0.0F, -0.6981F));
		// The second right limb is mounted 3 units lower and 1.75 units further back than xR0. Its
		// root box uses a 0.03 CubeDeformation and its own UV offset.
		PartDefinition xR1 = torso
				.m_171599_("xR1",
						CubeListBuilder.m_171558_().m_171514_(77, 49).m_171488_(-2.5F, -1.75F, -1.5F, 3.5F, 3.5F, 3.0F,
								new CubeDeformation(0.03F, 0.03F, 0.03F)),
						PartPose.m_171419_(-5.25F, 7.25F, 1.0F))
				.m_171599_("xR1a",
						CubeListBuilder.m_171558_().m_171514_(95, 24).m_171488_(-1.75F, -0.5F, -1.5F, 3.5F, 9.97F, 3.0F,
								new CubeDeformation(0.0F)),
						PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.2585F, 1.0402F, 3.0617F)).m_171599_("xR1b",
								CubeListBuilder.m_171558_().m_171514_(52, 24).m_171488_(-1.5F, -1.31F, -1.25F, 3.0F,
										10.8922F, 2.5F, new CubeDeformation(0.0F)),
								PartPose.m_171423_(0.0F, 8.3066F, 0.0F, 1.1582F, -0.0886F, 0.2049F)).m_171599_("xR1c",
										CubeListBuilder.m_171558_().m_171514_(115, 38).m_171488_(-1.25F, -0.3796F,
												-1.25F, 2.5F, 6.0992F, 2.5F, new CubeDeformation(0.0F)),
										PartPose.m_171423_(0.0F, 9.2026F, 0.0F, 0.4F, -0.0349F, -0.0144F))
				.m_171599_("xR1Hand",
						CubeListBuilder.m_171558_().m_171514_(101, 49).m_171488_(-1.75F, -0.191F, -1.0F, 3.5F, 3.691F,
								2.0F, new CubeDeformation(0.0F)),
						PartPose.m_171423_(-0.0F, 5.4486F, -0.0F, -0.3875F, -0.0F, -0.0893F));
		xR1.m_171599_("xR1HF0", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(-1.125F, 2.25F, 0.0F, 0.3142F, 0.0F, -0.2356F)).m_171599_("xR1HF0t",
						CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 1.5F, 0.0F, 0.384F, 0.0F, 0.0F));
		xR1.m_171599_("xR1HF1", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(-0.375F, 2.25F, 0.0F, 0.3142F, 0.0F, -0.0785F)).m_171599_("xR1HF1t",
						CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 2.0F, 0.0F, 0.384F, 0.0F, 0.0F));
		xR1.m_171599_("xR1HF2", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(0.375F, 2.25F, 0.0F, 0.3142F, 0.0F, 0.0785F)).m_171599_("xR1HF2t",
						CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 1.75F, 0.0F, 0.384F, 0.0F, 0.0F));
		xR1.m_171599_("xR1HF3", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(1.125F, 2.25F, 0.0F, 0.3142F, 0.0F, 0.2356F)).m_171599_("xR1HF3t",
						CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 1.25F, 0.0F, 0.384F, 0.0F, 0.0F));
		xR1.m_171599_("xR1HTh",
				CubeListBuilder.m_171558_().m_171514_(27, 57).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 3.0F, 1.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.5F, 1.0F, -0.25F, 0.1745F, 0.0F, -0.6981F));
		PartDefinition xL0 = torso.m_171599_("xL0", CubeListBuilder.m_171558_().m_171514_(64, 49).m_171480_().m_171488_(
				-1.0F, -1.75F, -1.5F, 3.5F, 3.5F, 3.0F, new CubeDeformation(0.0F, 0.0F, 0.0F)).m_171555_(false),
				PartPose.m_171419_(5.25F, 4.25F, -0.75F)).m_171599_("xL0a",
						CubeListBuilder.m_171558_().m_171514_(82, 24).m_171480_().m_171488_(-1.75F, -0.5F, -1.5F, 3.5F,
								9.97F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false),
						PartPose.m_171423_(-0.0F, 0.0F, 0.0F, -1.7874F, -1.3826F, -0.0622F)).m_171599_("xL0b",
								CubeListBuilder.m_171558_().m_171514_(71, 0).m_171480_().m_171488_(-1.5F, -1.47F, -1.25F,
										3.0F, 12.8214F, 2.5F, new CubeDeformation(0.0F)).m_171555_(false),
								PartPose.m_171423_(0.0F, 8.2082F, -0.0F, 1.4063F, 0.04F, -0.049F)).m_171599_("xL0c",
										CubeListBuilder.m_171558_().m_171514_(105, 38).m_171480_().m_171488_(-1.25F,
												-0.2778F, -1.25F, 2.5F, 5.9229F, 2.5F, new CubeDeformation(0.0F))
												.m_171555_(false),
										PartPose.m_171423_(-0.0F, 11.0736F, -0.0F, 0.2493F, -0.0046F, 0.0588F))
				.m_171599_("xL0Hand",
						CubeListBuilder.m_171558_().m_171514_(90, 49).m_171480_().m_171488_(-1.75F, -0.2149F, -1.0F,
								3.5F, 3.7149F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false),
						PartPose.m_171423_(0.0F, 5.3502F, 0.0F, -0.4505F, -0.0F, -0.0188F));
		xL0.m_171599_("xL0HF0", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(1.125F, 2.25F, 0.0F, 0.3142F, 0.0F, 0.2356F)).m_171599_("xL0HF0t",
						CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.0F, 1.5F, 0.0F, 0.384F, 0.0F, 0.0F));
		xL0.m_171599_("xL0HF1", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(0.375F, 2.25F, 0.0F, 0.3142F, 0.0F, 0.0785F)).m_171599_("xL0HF1t",
						CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.0F, 2.0F, 0.0F, 0.384F, 0.0F, 0.0F));
		xL0.m_171599_("xL0HF2", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(-0.375F, 2.25F, 0.0F, 0.3142F, 0.0F, -0.0785F)).m_171599_("xL0HF2t",
						CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.0F, 1.75F, 0.0F, 0.384F, 0.0F, 0.0F));
		xL0.m_171599_("xL0HF3", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(-1.125F, 2.25F, 0.0F, 0.3142F, 0.0F, -0.2356F)).m_171599_("xL0HF3t",
						CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.0F, 1.25F, 0.0F, 0.384F, 0.0F, 0.0F));
		xL0.m_171599_("xL0HTh",
				CubeListBuilder.m_171558_().m_171514_(23, 57).m_171480_().m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 3.0F,
						1.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(1.5F, 1.0F, -0.25F, 0.1745F, 0.0F, 0.6981F));
		PartDefinition xL1 = torso.m_171599_("xL1", CubeListBuilder.m_171558_().m_171514_(77, 49).m_171480_().m_171488_(
				-1.0F, -1.75F, -1.5F, 3.5F, 3.5F, 3.0F, new CubeDeformation(0.03F, 0.03F, 0.03F)).m_171555_(false),
				PartPose.m_171419_(5.25F, 7.25F, 1.0F)).m_171599_("xL1a",
						CubeListBuilder.m_171558_().m_171514_(95, 24).m_171480_().m_171488_(-1.75F, -0.5F, -1.5F, 3.5F,
								9.97F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false),
						PartPose.m_171423_(-0.0F, 0.0F, 0.0F, 1.2585F, -1.0402F, -3.0617F)).m_171599_("xL1b",
								CubeListBuilder.m_171558_().m_171514_(52, 24).m_171480_().m_171488_(-1.5F, -1.31F, -1.25F,
										3.0F, 10.8922F, 2.5F, new CubeDeformation(0.0F)).m_171555_(false),
								PartPose.m_171423_(-0.0F, 8.3066F, 0.0F, 1.1582F, 0.0886F, -0.2049F)).m_171599_("xL1c",
										CubeListBuilder.m_171558_().m_171514_(115, 38).m_171480_().m_171488_(-1.25F,
												-0.3796F, -1.25F, 2.5F, 6.0992F, 2.5F, new CubeDeformation(0.0F))
												.m_171555_(false),
										PartPose.m_171423_(-0.0F, 9.2026F, 0.0F, 0.4F, 0.0349F, 0.0144F))
				.m_171599_("xL1Hand",
						CubeListBuilder.m_171558_().m_171514_(101, 49).m_171480_().m_171488_(-1.75F, -0.191F, -1.0F,
								3.5F, 3.691F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false),
						PartPose.m_171423_(0.0F, 5.4486F, -0.0F, -0.3875F, 0.0F, 0.0893F));
		xL1.m_171599_("xL1HF0", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(1.125F, 2.25F, 0.0F, 0.3142F, 0.0F, 0.2356F)).m_171599_("xL1HF0t",
						CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.0F, 1.5F, 0.0F, 0.384F, 0.0F, 0.0F));
		xL1.m_171599_("xL1HF1", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(0.375F, 2.25F, 0.0F, 0.3142F, 0.0F, 0.0785F)).m_171599_("xL1HF1t",
						CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.0F, 2.0F, 0.0F, 0.384F, 0.0F, 0.0F));
		xL1.m_171599_("xL1HF2", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(-0.375F, 2.25F, 0.0F, 0.3142F, 0.0F, -0.0785F)).m_171599_("xL1HF2t",
						CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.0F, 1.75F, 0.0F, 0.384F, 0.0F, 0.0F));
		xL1.m_171599_("xL1HF3", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(-1.125F, 2.25F, 0.0F, 0.3142F, 0.0F, -0.2356F)).m_171599_("xL1HF3t",
						CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.0F, 1.25F, 0.0F, 0.384F, 0.0F, 0.0F));
		xL1.m_171599_("xL1HTh",
				CubeListBuilder.m_171558_().m_171514_(27, 57).m_171480_().m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 3.0F,
						1.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(1.5F, 1.0F, -0.25F, 0.1745F, 0.0F, 0.6981F));
		// Arm pivots start at x = ±6.75. m_6973_ multiplies the x of whatever pivot the superclass
		// leaves by TORSO_WIDTH, so an x of -6.75 would become about -9.11.
		PartDefinition rightArm = partdefinition.m_171599_("right_arm",
				CubeListBuilder.m_171558_(), PartPose.m_171419_(-6.75F, 2.0F, 0.0F));
		PartDefinition rALeg = rightArm.m_171599_("rALeg",
				CubeListBuilder.m_171558_().m_171514_(20, 49).m_171488_(-2.25F, -1.75F, -2.0F, 4.5F, 4.0F, 4.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		PartDefinition rALeg1a = rALeg.m_171599_("rALeg1a",
				CubeListBuilder.m_171558_().m_171514_(36, 24).m_171488_(-2.0F, -0.5F, -2.0F, 4.0F, 9.9191F, 4.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, -1.3704F, 0.8878F, 0.0293F));
		PartDefinition rALeg1b = rALeg1a.m_171599_("rALeg1b",
				CubeListBuilder.m_171558_().m_171514_(57, 0).m_171488_(-1.75F, -0.9301F, -1.75F, 3.5F, 11.5183F, 3.5F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.0F, 8.489F, -0.0F, 0.8038F, 0.0498F, -0.1523F));
		PartDefinition rALeg1c = rALeg1b.m_171599_("rALeg1c",
				CubeListBuilder.m_171558_().m_171514_(93, 38).m_171488_(-1.5F, -0.3535F, -1.5F, 3.0F, 5.0392F, 3.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 10.2347F, 0.0F, 0.3037F, 0.0119F, 0.031F));
		PartDefinition rALeg1Hand = rALeg1c.m_171599_("rALeg1Hand",
				CubeListBuilder.m_171558_().m_171514_(112, 49).m_171488_(-1.75F, -0.1757F, -1.0F, 3.5F, 3.6757F, 2.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.0F, 4.43F, 0.0F, -0.3602F, -0.0F, 0.0399F));
		rALeg1Hand.m_171599_("rALeg1HF0", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(-1.125F, 2.25F, 0.0F, 0.3142F, 0.0F, -0.2356F)).m_171599_("rALeg1HF0t",
						CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 1.5F, 0.0F, 0.384F, 0.0F, 0.0F));
		rALeg1Hand.m_171599_("rALeg1HF1", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(-0.375F, 2.25F, 0.0F, 0.3142F, 0.0F, -0.0785F)).m_171599_("rALeg1HF1t",
						CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 2.0F, 0.0F, 0.384F, 0.0F, 0.0F));
		rALeg1Hand.m_171599_("rALeg1HF2", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(0.375F, 2.25F, 0.0F, 0.3142F, 0.0F, 0.0785F)).m_171599_("rALeg1HF2t",
						CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 1.75F, 0.0F, 0.384F, 0.0F, 0.0F));
		rALeg1Hand.m_171599_("rALeg1HF3", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(1.125F, 2.25F, 0.0F, 0.3142F, 0.0F, 0.2356F)).m_171599_("rALeg1HF3t",
						CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 1.25F, 0.0F, 0.384F, 0.0F, 0.0F));
		rALeg1Hand.m_171599_("rALeg1HTh",
				CubeListBuilder.m_171558_().m_171514_(31, 57).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 3.0F, 1.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.5F, 1.0F, -0.25F, 0.1745F, 0.0F, -0.6981F));
		// First-person arm with forearm and hand. m_6973_ hides it every frame, and only
		// renderGraftOn shows it, for the length of one draw.
		rightArm.m_171599_("rAFp",
				CubeListBuilder.m_171558_().m_171514_(63, 24).m_171488_(-3.4F, -2.25F, -2.5F, 4.5F, 7.25F, 5.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F)).m_171599_("rAFore",
						CubeListBuilder.m_171558_().m_171514_(64, 38).m_171488_(-3.125F, 0.5F, -2.75F, 4.5F, 4.25F, 5.5F,
								new CubeDeformation(0.0F)),
						PartPose.m_171419_(0.0F, 4.2F, 0.0F)).m_171599_("rAHand",
								CubeListBuilder.m_171558_().m_171514_(0, 49).m_171488_(-3.5F, 0.0F, -2.5F, 5.0F, 3.0F,
										5.0F, new CubeDeformation(0.0F)).m_171514_(41, 57).m_171488_(-1.75F, 0.25F,
												-3.5F, 1.0F, 1.5F, 1.0F, new CubeDeformation(0.0F)),
								PartPose.m_171419_(0.0F, 4.6F, 0.0F));
		PartDefinition leftArm = partdefinition.m_171599_("left_arm",
				CubeListBuilder.m_171558_(), PartPose.m_171419_(6.75F, 2.0F, 0.0F));
		PartDefinition lALeg = leftArm.m_171599_("lALeg", CubeListBuilder.m_171558_().m_171514_(20, 49).m_171480_()
				.m_171488_(-2.25F, -1.75F, -2.0F, 4.5F, 4.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171419_(-0.0F, 0.0F, 0.0F));
		PartDefinition lALeg1a = lALeg.m_171599_("lALeg1a",
				CubeListBuilder.m_171558_().m_171514_(36, 24).m_171480_().m_171488_(-2.0F, -0.5F, -2.0F, 4.0F,
						9.9191F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(-0.0F, 0.0F, 0.0F, -1.3704F, -0.8878F, -0.0293F));
		PartDefinition lALeg1b = lALeg1a.m_171599_("lALeg1b",
				CubeListBuilder.m_171558_().m_171514_(57, 0).m_171480_().m_171488_(-1.75F, -0.9301F, -1.75F, 3.5F,
						11.5183F, 3.5F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(0.0F, 8.489F, -0.0F, 0.8038F, -0.0498F, 0.1523F));
		PartDefinition lALeg1c = lALeg1b.m_171599_("lALeg1c",
				CubeListBuilder.m_171558_().m_171514_(93, 38).m_171480_().m_171488_(-1.5F, -0.3535F, -1.5F, 3.0F,
						5.0392F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(-0.0F, 10.2347F, 0.0F, 0.3037F, -0.0119F, -0.031F));
		PartDefinition lALeg1Hand = lALeg1c.m_171599_("lALeg1Hand",
				CubeListBuilder.m_171558_().m_171514_(112, 49).m_171480_().m_171488_(-1.75F, -0.1757F, -1.0F, 3.5F,
						3.6757F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(0.0F, 4.43F, 0.0F, -0.3602F, 0.0F, -0.0399F));
		lALeg1Hand.m_171599_("lALeg1HF0", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(1.125F, 2.25F, 0.0F, 0.3142F, 0.0F, 0.2356F)).m_171599_("lALeg1HF0t",
						CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.0F, 1.5F, 0.0F, 0.384F, 0.0F, 0.0F));
		lALeg1Hand.m_171599_("lALeg1HF1", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(0.375F, 2.25F, 0.0F, 0.3142F, 0.0F, 0.0785F)).m_171599_("lALeg1HF1t",
						CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.0F, 2.0F, 0.0F, 0.384F, 0.0F, 0.0F));
		lALeg1Hand.m_171599_("lALeg1HF2", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(-0.375F, 2.25F, 0.0F, 0.3142F, 0.0F, -0.0785F)).m_171599_("lALeg1HF2t",
						CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.0F, 1.75F, 0.0F, 0.384F, 0.0F, 0.0F));
		lALeg1Hand.m_171599_("lALeg1HF3", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(-1.125F, 2.25F, 0.0F, 0.3142F, 0.0F, -0.2356F)).m_171599_("lALeg1HF3t",
						CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.0F, 1.25F, 0.0F, 0.384F, 0.0F, 0.0F));
		lALeg1Hand.m_171599_("lALeg1HTh",
				CubeListBuilder.m_171558_().m_171514_(31, 57).m_171480_().m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 3.0F,
						1.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(1.5F, 1.0F, -0.25F, 0.1745F, 0.0F, 0.6981F));
		leftArm.m_171599_("lAFp",
				CubeListBuilder.m_171558_().m_171514_(63, 24).m_171480_().m_171488_(-1.1F, -2.25F, -2.5F, 4.5F, 7.25F,
						5.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F)).m_171599_("lAFore",
						CubeListBuilder.m_171558_().m_171514_(64, 38).m_171480_()
								.m_171488_(-1.375F, 0.5F, -2.75F, 4.5F, 4.25F, 5.5F, new CubeDeformation(0.0F))
								.m_171555_(false),
						PartPose.m_171419_(0.0F, 4.2F, 0.0F)).m_171599_("lAHand", CubeListBuilder.m_171558_()
								.m_171514_(0, 49).m_171480_().m_171488_(-1.5F, 0.0F, -2.5F, 5.0F, 3.0F, 5.0F,
										new CubeDeformation(0.0F))
								.m_171555_(false).m_171514_(41, 57).m_171480_().m_171488_(0.75F, 0.25F, -3.5F, 1.0F,
										1.5F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false),
						PartPose.m_171419_(0.0F, 4.6F, 0.0F));
		// The leg roots have no geometry. They still get the crawl pose while crouching and serve
		// as the parts handed to FirstPersonLimbs.graftedLeg.
		partdefinition.m_171599_("right_leg",
				CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
		partdefinition.m_171599_("left_leg",
				CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
		return LayerDefinition.m_171565_(meshdefinition, 128, 64);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
			float headPitch) {
		// m_7695_ reads this to decide which arm to coat. Until the first call it is null and no
		// coating is drawn.
		this.renderedEntity = entity;
		// Reset to the default pose first so the additive terms below don't accumulate across frames.
		RendererHelper.resetModelToDefaultPivots(this);
		// Runs after the reset so the superclass pose becomes the base. The lines below then
		// scale, damp or overwrite that pose.
		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

		float v = limbSwingAmount;
		// Walk phase; it feeds the torso-limb gait and the abdomen sway.
		float move = limbSwing * 0.6662F;
		float wv = Mth.m_14036_(weave, 0.0F, 1.0F);
		float wl = Mth.m_14036_(wall, 0.0F, 1.0F);
		// Idle motion fades out while weaving or wall-bracing.
		float loc = (1.0F - wv) * (1.0F - wl);
		float at = ageInTicks;
		// A multiplier of 0 or 1 that switches on every crouch term below.
		float crouch = 0.0F;
		// Crouching: the torso tips forward into a crawl, with the arms and legs following its pivot.
		if (entity.m_6047_()) {
			crouch = 1.0F;
			// cos(1.25) ≈ 0.315 and sin(1.25) ≈ 0.949, so the body pivot lands at y ≈ 16 - 3.78 =
			// 12.22 and z ≈ -11.39. That is 12 units from (y 16, z 0) along the tilted torso, so
			// the torso's lower end stays at the height where the legs pivot. The arms sit 2 units
			// further along that axis, at about y 12.85 and z -9.49.
			float vc = Mth.m_14089_(1.25F), vs = Mth.m_14031_(1.25F), vh = 16.0F;
			f_102810_.f_104203_ = 1.25F;
			f_102810_.f_104201_ = vh - 12.0F * vc;
			f_102810_.f_104202_ = -12.0F * vs;
			f_102808_.f_104201_ = f_102810_.f_104201_;
			f_102808_.f_104202_ = f_102810_.f_104202_;
			f_102811_.f_104201_ = f_102810_.f_104201_ + 2.0F * vc;
			f_102811_.f_104202_ = f_102810_.f_104202_ + 2.0F * vs;
			f_102812_.f_104201_ = f_102811_.f_104201_;
			f_102812_.f_104202_ = f_102811_.f_104202_;
			f_102813_.f_104201_ = vh;
			f_102813_.f_104202_ = 0.0F;
			f_102813_.f_104203_ = CRAWL_KNEEL;
			f_102814_.f_104201_ = vh;
			f_102814_.f_104202_ = 0.0F;
			// Both legs share the same kneel pitch.
			f_102814_.f_104203_ = f_102813_.f_104203_;
		}
		// The first-person arms are hidden in the world view. renderGraftOn turns one on only
		// while it draws.
		rAFp.f_104207_ = false;
		lAFp.f_104207_ = false;
		// Attack fan: each extra arm follows the swing with a small delay.
		float f0 = 0.0F, f1 = 0.0F, f2 = 0.0F, f3 = 0.0F;
		// lc = f_102608_ * 1.3, and each limb uses sin(clamp(lc - k * 0.09) * PI) for k = 0..3. At
		// f_102608_ = 0.5, lc = 0.65 gives f0 ≈ 0.89, f1 ≈ 0.98, f2 ≈ 0.996 and f3 ≈ 0.93. f0
		// returns to 0 once lc reaches 1, and by f_102608_ = 1 (lc 1.3) all four are back to 0.
		if (f_102608_ > 0.0F) {
			float lc = f_102608_ * 1.3F;
			f0 = Mth.m_14031_(Mth.m_14036_(lc, 0.0F, 1.0F) * PI);
			f1 = Mth.m_14031_(Mth.m_14036_(lc - FAN_DELAY, 0.0F, 1.0F) * PI);
			f2 = Mth.m_14031_(Mth.m_14036_(lc - 2.0F * FAN_DELAY, 0.0F, 1.0F) * PI);
			f3 = Mth.m_14031_(Mth.m_14036_(lc - 3.0F * FAN_DELAY, 0.0F, 1.0F) * PI);
		}
		// The main arms follow whichever of the first two fan values is higher.
		float fan = Math.max(f0, f1);
		f_102811_.f_104200_ = f_102811_.f_104200_ * TORSO_WIDTH;
		// Depth is left unscaled while crouching because the crawl already placed the arm pivots'
		// z exactly.
		f_102811_.f_104202_ = f_102811_.f_104202_ * (crouch > 0.0F ? 1.0F : TORSO_WIDTH);
		f_102812_.f_104200_ = f_102812_.f_104200_ * TORSO_WIDTH;
		f_102812_.f_104202_ = f_102812_.f_104202_ * (crouch > 0.0F ? 1.0F : TORSO_WIDTH);
		float sway = Mth.m_14031_(at * 0.067F) * IDLE_ARM * loc;
		// The superclass pitch is damped to 40%, then lowered by the fan and shifted by the idle
		// sway, which has opposite signs on the two arms. It also subtracts 70% of the body's
		// f_104203_, which is 0.875 while crouching at 1.25.
		f_102811_.f_104203_ = f_102811_.f_104203_ * ARM_K - fan * FAN_ARM + sway - f_102810_.f_104203_ * 0.7F;
		f_102812_.f_104203_ = f_102812_.f_104203_ * ARM_K - fan * FAN_ARM - sway - f_102810_.f_104203_ * 0.7F;
		f_102811_.f_104204_ = f_102811_.f_104204_ * ARM_K;
		f_102812_.f_104204_ = f_102812_.f_104204_ * ARM_K;
		f_102811_.f_104205_ = f_102811_.f_104205_ * ARM_K + crouch * CROUCH_LIFT;
		f_102812_.f_104205_ = f_102812_.f_104205_ * ARM_K - crouch * CROUCH_LIFT;
		// Weave blends the arms toward a fixed pose; wall spreads and lifts them.
		f_102811_.f_104203_ = f_102811_.f_104203_ + (WEAVE_ARM_PITCH - f_102811_.f_104203_) * wv;
		f_102812_.f_104203_ = f_102812_.f_104203_ + (WEAVE_ARM_PITCH - f_102812_.f_104203_) * wv;
		f_102811_.f_104204_ = f_102811_.f_104204_ + (-WEAVE_ARM_YAW - f_102811_.f_104204_) * wv;
		f_102812_.f_104204_ = f_102812_.f_104204_ + (WEAVE_ARM_YAW - f_102812_.f_104204_) * wv;
		// The wall terms are added after the weave blend, so they still apply at full weave.
		f_102811_.f_104204_ = f_102811_.f_104204_ + WALL_SPREAD * wl;
		f_102812_.f_104204_ = f_102812_.f_104204_ - WALL_SPREAD * wl;
		f_102811_.f_104205_ = f_102811_.f_104205_ + WALL_LIFT * wl;
		f_102812_.f_104205_ = f_102812_.f_104205_ - WALL_LIFT * wl;
		// bodyYaw is the body's f_104203_ after the crouch step. It is passed to poseLeg as poise,
		// which sets each torso limb root's f_104203_ to its negative, for example -1.25 while
		// crouching.
		float bodyYaw = f_102810_.f_104203_;
		float gait = Mth.m_14031_(move) * STRIDE * v;
		// Independent idle phases per extra arm so they never move in unison.
		float au = Mth.m_14031_(at * 0.05F)
				* loc;
		float aux = Mth.m_14031_(at * 0.043F + 2.1F)
				* loc;
		float aun = Mth.m_14031_(at * 0.057F + 4.0F)
				* loc;
		float adn = Mth.m_14031_(at * 0.039F + 1.1F)
				* loc;
		float alu = Mth.m_14031_(at * 0.031F + 0.7F)
				* loc;
		float alx = Mth.m_14031_(at * 0.036F + 3.3F)
				* loc;
		float aln = Mth.m_14031_(at * 0.027F + 5.2F)
				* loc;
		float adm = Mth.m_14031_(at * 0.034F + 2.6F) * loc;
		// While crouching every torso limb gets a base lift of 0.7 before the idle, fan and pose
		// terms are added.
		float cr7 = crouch * 0.7F;
		// Fan values run xR0 (f0), xL0 (f1), xR1 (f2), xL1 (f3), so the sweep goes front-right,
		// front-left, rear-right, rear-left. poseLeg assigns the root rotations outright, so it
		// has to run before the later lines that add spread, roll and crouch terms to those roots.
		poseLeg(xR0, xR0b, 1.0F, gait + au * IDLE_FWD + f0 * FAN_FWD + wv * WEAVE_FWD - wl * WALL_SPREAD + extraArmSwing[0], cr7 + alu * IDLE_LIFT + f0 * FAN_UP + wv * WEAVE_LIFT + wl * WALL_LIFT, f0 * FAN_EXT, bodyYaw);
		poseLeg(xL0, xL0b, -1.0F, -gait + aux * IDLE_FWD + f1 * FAN_FWD + wv * WEAVE_FWD - wl * WALL_SPREAD + extraArmSwing[1], cr7 + alx * IDLE_LIFT + f1 * FAN_UP + wv * WEAVE_LIFT + wl * WALL_LIFT, f1 * FAN_EXT, bodyYaw);
		poseLeg(xR1, xR1b, 1.0F, gait + aun * IDLE_FWD + f2 * FAN_FWD + wv * WEAVE_FWD - wl * WALL_SPREAD + extraArmSwing[2], cr7 + aln * IDLE_LIFT + f2 * FAN_UP + wl * WALL_LIFT, f2 * FAN_EXT, bodyYaw);
		poseLeg(xL1, xL1b, -1.0F, -gait + adn * IDLE_FWD + f3 * FAN_FWD + wv * WEAVE_FWD - wl * WALL_SPREAD + extraArmSwing[3], cr7 + adm * IDLE_LIFT + f3 * FAN_UP + wl * WALL_LIFT, f3 * FAN_EXT, bodyYaw);
		// Assigned, not added, so the abdomen's default f_104204_ is discarded. The sway is
		// opposite in sign to the right-side gait and scales with limbSwingAmount.
		abdomen.f_104204_ = -Mth.m_14031_(move) * 0.07F * v;
		// A slow ±0.03 breathing term, minus 70% of the body's tilt, so the abdomen partly
		// counter-rotates when the body pitches.
		abdomen.f_104203_ = abdomen.f_104203_ + Mth.m_14031_(at * 0.06F) * 0.03F - f_102810_.f_104203_ * 0.7F;
		// Venom: wind-up (0..0.375), strike (0.375..0.525), then ease back out from 0.6.
		float vv = Mth.m_14036_(venom, 0.0F, 1.0F);
		float hit = Mth.m_14036_(vv / 0.375F, 0.0F, 1.0F);
		float uphold = Mth.m_14036_((vv - 0.375F) / 0.150F, 0.0F, 1.0F);
		float brace = Mth.m_14036_((vv - 0.600F) / 0.400F, 0.0F, 1.0F);
		float on = venom > 0.0F ? 1.0F : 0.0F;
		// Both phases use the smoothstep h * h * (3 - 2h), and on zeroes them when venom is not
		// above 0. vv = 0.2 gives hit ≈ 0.53 and vhit ≈ 0.55. vv = 0.45 gives vhit = 0.5 and vuph
		// = 0.5. vv = 0.8 gives brace = 0.5, so vuph = 0.5 and vhit = 0.
		float vhit = hit * hit * (3.0F - 2.0F * hit) * (1.0F - uphold) * on;
		float vuph = uphold * uphold * (3.0F - 2.0F * uphold) * (1.0F - brace * brace * (3.0F - 2.0F * brace)) * on;
		float mar = Mth.m_14036_(marionette, 0.0F, 1.0F);
		float ozm = Mth.m_14036_(oshizumaria, 0.0F, 1.0F);
		float ozc = Mth.m_14036_(ozm / 0.3F, 0.0F, 1.0F);
		float ozd = Mth.m_14036_((ozm - 0.7F) / 0.3F, 0.0F, 1.0F);
		// ozc ramps up over oshizumaria 0..0.3 and ozd over 0.7..1. ozm = 0.15 gives ozc = 0.5 and
		// tut = 0.5 * 1.5 = 0.75. Values from 0.3 to 0.7 give tut = 1, and ozm = 0.85 gives ozd =
		// 0.5 and tut = 0.75.
		float tut = ozc * (2.0F - ozc) * (1.0F - ozd * ozd);
		float lay2 = Mth.m_14031_(Mth.m_14036_(lay, 0.0F, 1.0F) * PI);
		// Toss: wind up over the first 40%, then throw.
		float tn = Mth.m_14036_(toss, 0.0F, 1.0F);
		// tossWheel rises as a quarter sine over 0..0.4, then fades linearly to 0 over 0.4..0.55.
		// tossThrow is a half sine over 0.4..1 that peaks at 0.7. At tn = 0.5, tossWheel ≈ 0.33
		// and tossThrow = 0.5.
		float tossWheel = Mth.m_14031_(Mth.m_14036_(tn / 0.40F, 0.0F, 1.0F) * PI * 0.5F) * (1.0F - Mth.m_14036_((tn - 0.40F) / 0.15F, 0.0F, 1.0F));
		float tossThrow = Mth.m_14031_(Mth.m_14036_((tn - 0.40F) / 0.60F, 0.0F, 1.0F) * PI);
		float wm = Mth.m_14036_(wrap, 0.0F, 1.0F);
		float bind = Mth.m_14031_(wm * PI);
		// wr spans 0..4π as wrap goes 0..1, so sin(wr) runs two full cycles inside the bind half
		// sine. The left arm uses wr + π, which keeps it in opposite phase.
		float wr = wm * PI * 4.0F;
		float pu = Mth.m_14036_(pull, 0.0F, 1.0F);
		// headPitch is converted from degrees to radians and clamped to ±1.2 (about ±69°).
		float headDownT = Mth.m_14036_((headPitch * PI / 180.0F), -1.2F, 1.2F);
		// The ability terms are summed onto the right arm's pitch. Only the right arm takes the
		// toss terms.
		f_102811_.f_104203_ = f_102811_.f_104203_ + vhit * 0.7F - vuph * 1.6F - mar * 1.25F - tut * 0.55F - lay2 * 0.75F + tossWheel * 0.9F - tossThrow * 2.3F - bind * (0.85F + Mth.m_14031_(wr) * 0.35F);
		f_102812_.f_104203_ = f_102812_.f_104203_ + vhit * 0.7F - vuph * 1.6F - mar * 1.25F - tut * 0.55F - lay2 * 0.75F - bind * (0.85F + Mth.m_14031_(wr + PI) * 0.35F);
		f_102811_.f_104204_ = f_102811_.f_104204_ - vuph * 0.25F - mar * 0.3F + tut * 1.0F;
		f_102812_.f_104204_ = f_102812_.f_104204_ + vuph * 0.25F + mar * 0.3F - tut * 1.0F;
		f_102811_.f_104205_ = f_102811_.f_104205_ + vhit * 0.35F + tut * 0.35F;
		f_102812_.f_104205_ = f_102812_.f_104205_ - vhit * 0.35F - tut * 0.35F;
		// The arm-mounted limbs bend at their b segment for venom and marionette, and the right
		// one also for the throw.
		rALeg1b.f_104203_ = rALeg1b.f_104203_ - vuph * 0.9F - mar * 0.5F - tossThrow * 0.9F;
		lALeg1b.f_104203_ = lALeg1b.f_104203_ - vuph * 0.9F - mar * 0.5F;
		// Pull raises the right arm overhead, following the head pitch.
		f_102811_.f_104203_ = f_102811_.f_104203_ + (-1.75F + headDownT - f_102811_.f_104203_) * pu;
		// At pu = 1 the right arm's pitch becomes -1.75 + headDownT, and its other two rotations
		// become 0. A 30° head pitch gives 0.52 and a final pitch of about -1.23. Because pull is
		// applied after the other arm terms, it overrides them in proportion.
		f_102811_.f_104204_ = f_102811_.f_104204_ * (1.0F - pu);
		f_102811_.f_104205_ = f_102811_.f_104205_ * (1.0F - pu);
		// spr (spread), roll and crl (curl) combine every ability weight into shared offsets for
		// the torso limbs. The rear pair get 80% of spr and roll and none of the bind wobble.
		float spr = -(vhit * 0.7F) + vuph * 1.2F + mar * 0.35F - tut * 0.45F + lay2 * 0.45F + bind * 0.35F;
		float roll = vhit * 0.45F + vuph * 0.2F + mar * 0.65F + tut * 0.7F - lay2 * 0.15F;
		float crl = vuph * 0.9F + tut * 0.5F + lay2 * 0.45F;
		xR0.f_104204_ = xR0.f_104204_ - (spr + bind * Mth.m_14031_(wr + 0.8F) * 0.35F);
		xL0.f_104204_ = xL0.f_104204_ + (spr + bind * Mth.m_14031_(wr + 2.4F) * 0.35F);
		xR1.f_104204_ = xR1.f_104204_ - spr * 0.8F;
		xL1.f_104204_ = xL1.f_104204_ + spr * 0.8F;
		xR0.f_104205_ = xR0.f_104205_ + roll;
		xL0.f_104205_ = xL0.f_104205_ - roll;
		xR1.f_104205_ = xR1.f_104205_ + roll * 0.8F;
		xL1.f_104205_ = xL1.f_104205_ - roll * 0.8F;
		xR0b.f_104203_ = xR0b.f_104203_ + crl;
		xL0b.f_104203_ = xL0b.f_104203_ + crl;
		xR1b.f_104203_ = xR1b.f_104203_ + crl;
		xL1b.f_104203_ = xL1b.f_104203_ + crl;
		// Crouch extras are added after poseLeg: the abdomen tips back by 0.4, and the front pair
		// roll out by 0.9 and bend their b segment by -0.5. The rear pair roll out by half as
		// much.
		abdomen.f_104203_ = abdomen.f_104203_ + crouch * -0.4F;
		xR0.f_104205_ = xR0.f_104205_ + crouch * 0.9F;
		xL0.f_104205_ = xL0.f_104205_ - crouch * 0.9F;
		xR1.f_104205_ = xR1.f_104205_ + crouch * 0.9F * 0.5F;
		xL1.f_104205_ = xL1.f_104205_ - crouch * 0.9F * 0.5F;
		xR0b.f_104203_ = xR0b.f_104203_ + crouch * -0.5F;
		xL0b.f_104203_ = xL0b.f_104203_ + crouch * -0.5F;
		// Final abdomen nudge: it lifts on the venom strike, drops slightly while venom is held
		// and lifts for oshizumaria.
		abdomen.f_104203_ = abdomen.f_104203_ + vhit * 0.12F - vuph * 0.10F + tut * 0.10F;
	}

	// side is +1 for the right arms and -1 for the left ones.
	private void poseLeg(ModelPart coxa, ModelPart femur, float side, float spread, float lift, float swingRise, float poise) {
		coxa.f_104203_ = -poise;
		coxa.f_104204_ = -side * spread;
		coxa.f_104205_ = side * lift;
		femur.f_104203_ += swingRise;
	}

	/** Applies the torso width and the crouching crawl pose to a plain humanoid/player model. */
	public static void posePlayer(HumanoidModel<?> model) {
		// Gives the body's f_233553_ the same 1.35 factor that m_6973_ applies to the arm pivots
		// of this model.
		model.f_102810_.f_233553_ = TORSO_WIDTH;
		if (model.f_102817_) { // crouching
			// These are the same crawl numbers as in m_6973_, so a plain humanoid crouches the
			// same way. For example, the body pivot lands at about y 12.22 and z -11.39.
			float vc = Mth.m_14089_(1.25F), vs = Mth.m_14031_(1.25F), vh = 16.0F;
			model.f_102810_.f_104203_ = 1.25F;
			model.f_102810_.f_104201_ = vh - 12.0F * vc;
			model.f_102810_.f_104202_ = -12.0F * vs;
			model.f_102808_.f_104201_ = model.f_102810_.f_104201_;
			model.f_102808_.f_104202_ = model.f_102810_.f_104202_;
			model.f_102811_.f_104201_ = model.f_102810_.f_104201_ + 2.0F * vc;
			model.f_102811_.f_104202_ = model.f_102810_.f_104202_ + 2.0F * vs;
			model.f_102812_.f_104201_ = model.f_102811_.f_104201_;
			model.f_102812_.f_104202_ = model.f_102811_.f_104202_;
			model.f_102813_.f_104201_ = vh;
			model.f_102813_.f_104202_ = 0.0F;
			model.f_102813_.f_104203_ = CRAWL_KNEEL;
			model.f_102814_.f_104201_ = vh;
			model.f_102814_.f_104202_ = 0.0F;
			model.f_102814_.f_104203_ = model.f_102813_.f_104203_;
			// This runs after the head has been moved, so the head is passed to m_104315_ of
			// f_102809_ in its crawl position rather than its default one.
			model.f_102809_.m_104315_(model.f_102808_);
			// For a PlayerModel, f_103376_ is handed f_102814_ and f_103377_ is handed f_102813_
			// through m_104315_, after the legs have taken the kneel pose.
			if (model instanceof PlayerModel<?> pm) {
				pm.f_103376_.m_104315_(model.f_102814_);
				pm.f_103377_.m_104315_(model.f_102813_);
			}
		}
		// Runs whether or not the model is crouching, and after any crawl, so f_103378_ is handed
		// the body in its final position.
		if (model instanceof PlayerModel<?> pl) {
			pl.f_103378_.m_104315_(model.f_102810_);
		}
	}

	@Override
	public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
		// +1 for the right arm and -1 for the left; it mirrors the x offsets and the Y and Z
		// rotations.
		float side = arm == HumanoidArm.RIGHT ? 1.0F : -1.0F;
		m_102851_(arm).m_104299_(poseStack);
		// Move from the arm pivot to the grip point (pixels -> blocks), mirrored for the left arm.
		poseStack.m_252880_(side * GRIP_X / 16.0F, GRIP_Y / 16.0F, GRIP_Z / 16.0F);
		poseStack.m_252781_(new Quaternionf().rotationZYX(side * HAND_RZ, side * HAND_RY, HAND_RX));
		// This translation comes after the rotation, so it is measured along the rotated axes:
		// 1/16 block outward by side, 0.625 down and 0.125 along z.
		poseStack.m_252880_(side / 16.0F, -0.625F, 0.125F);
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red,
			float green, float blue, float alpha) {
		// Drawing the six roots also draws every child: the torso limbs through the body, and the
		// arm-mounted limbs through the arms. The first-person arms are skipped while m_6973_ has
		// them hidden.
		f_102808_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		f_102810_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		f_102811_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		f_102812_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		f_102813_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		f_102814_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		LivingEntity owner = this.renderedEntity;
		// The coating is applied only once an entity has been posed and ArmCoating.onMainArm
		// returns an overlay. It goes on the right arm part when the entity's m_5737_ is RIGHT,
		// otherwise on the left, and uses the buffer source from Minecraft.
		if (owner != null) {
			ArmCoating.onMainArm(owner).ifPresent(overlay -> ArmCoating.coat(
					owner.m_5737_() == HumanoidArm.RIGHT ? f_102811_ : f_102812_, overlay, poseStack,
					Minecraft.m_91087_().m_91269_().m_110104_(), packedLight));
		}
	}

	/**
	 * Returns false without drawing unless useRaisedArm is set. Otherwise it passes f_102813_ for
	 * the right side or f_102814_ for the left to FirstPersonLimbs.graftedLeg and returns that
	 * call's result.
	 */
	public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm side, boolean useRaisedArm) {
		if (!useRaisedArm) return false;
		return FirstPersonLimbs.graftedLeg(poseStack, vertexConsumer, packedLight, packedOverlay,
				red, green, blue, alpha, side, side == HumanoidArm.RIGHT ? f_102813_ : f_102814_);
	}

	/**
	 * Grafting is enabled for every holder.
	 */
	public boolean graftOnHands(LivingEntity holder) {
		return true;
	}

	/**
	 * Hands the supplied leg to the arm's m_104315_ before drawing, then draws the arm with the
	 * morph's TEXTURE through RenderType.m_110473_, OverlayTexture.f_118083_ and a white, opaque
	 * color. A coating is added only when shader is not null.
	 */
	public void renderGraftOn(LivingEntity holder, ModelPart leg, HumanoidArm side, PoseStack poseStack, MultiBufferSource buffer, int packedLight, @Nullable AbilityOverlay shader) {
		boolean right = side == HumanoidArm.RIGHT;
		ModelPart arm = right ? f_102811_ : f_102812_;
		ModelPart body = right ? rALeg : lALeg;
		ModelPart bodyHand = right ? rAFp : lAFp;
		arm.m_104315_(leg);
		// Show only the first-person arm while drawing, then restore the world visibility.
		body.f_104207_ = false;
		bodyHand.f_104207_ = true;
		arm.m_104306_(poseStack, buffer.m_6299_(RenderType.m_110473_(KumoKumoRosamygaleHeavyMorphInfo.TEXTURE)), packedLight, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
		if (shader != null) ArmCoating.coat(arm, shader, poseStack, buffer, packedLight);
		// Visibility is restored to the world state: the arm-mounted limb shown and the
		// first-person arm hidden, matching what m_6973_ sets each frame.
		body.f_104207_ = true;
		bodyHand.f_104207_ = false;
	}

}

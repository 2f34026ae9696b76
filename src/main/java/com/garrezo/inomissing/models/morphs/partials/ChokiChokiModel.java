/*
 * Builds and poses a morph model that draws a ferrule, a screw and two blades on each arm, with
 * empty head, body and legs. Each frame, m_6973_ clears the public technique progress fields and
 * runs the superclass pass. It then places the hand pieces for slim or wide arms, works out a tilt
 * and an opening per arm from gait, crouch and f_102608_, blends in each technique whose progress
 * is above zero, and writes length and blade angles to the parts. The tilt, opening and length
 * fields are shared working state that setOpenings reads, so tilts must be final before openings
 * are written. renderGraftOn poses the same parts for the first-person hand with a fixed tilt.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.api.animations.PoseTracks;
import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.client.ChokiFirstPerson;
import com.garrezo.inomissing.client.HeldItemRules;
import com.garrezo.inomissing.morphs.chokichoki.ChokiChokiMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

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
import net.minecraft.client.player.AbstractClientPlayer;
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
 * Scissor blades on both hands. The blades rest tilted at about {@code PI * 0.4}; each
 * technique blends its own keyframed tilt, opening and length over its swing progress.
 */
public class ChokiChokiModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "choki_choki"), "main");
	/** Angle each blade swings out at full opening. */
	public static final float OPEN_ANGLE = 0.43633232F;
	/**
	 * Zero, so a blade's angle offset from its arm's tilt is simply OPEN_ANGLE times the clamped
	 * opening.
	 */
	public static final float CLOSED_ANGLE = 0.0F;
	/** The rest tilt, about {@code PI * 0.4}. */
	private static final float REST_TILT = 1.2566371F;
	/** The rest pose keeps the blades slightly open. */
	private static final float REST_OPENING = 0.06F;
	/** Extra arm-pitch on top of the rest angle while crouched, applied to both arms. */
	private static final float CROUCH_EXTRA = 0.20943952F;
	/** Blade tilt in the first-person view. */
	private static final float FP_TILT = 0.17453294F;
	/** Sideways offset of the hand pieces from the arm pivot. */
	private static final float HAND_X = 1.0F;
	/** Slim arms are narrower, so the hand pieces move in by this much. */
	private static final float SLIM_SHIFT = 0.5F;
	/** Sideways scale of the ferrules on slim arms. */
	private static final float SLIM_SCALE = 0.8333F;
	/** The stretched blades never retract past this length. */
	private static final float MIN_LENGTH = 0.02F;
	// The technique rigs: key times over the swing progress 0..1, with a blend weight, tilts in degrees
	// and an opening fraction per key.
	private static final float[] KIRISAKI_T = {0.0F, 0.3F, 0.42F, 0.5F, 0.62F, 0.8F, 1.0F};
	/**
	 * In every rig the weight starts and ends at 0, the tilts start and end at 72 degrees (0.4 PI,
	 * the REST_TILT), and the opening starts and ends at 0.06 (REST_OPENING), so a rig begins and
	 * finishes on the rest pose. Every curve in a rig has as many entries as its key-time array,
	 * which PoseTracks.track is given together.
	 */
	private static final float[] KIRISAKI_W = {0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F};
	private static final float[] KIRISAKI_TILT_R = {72.0F, 6.0F, 6.0F, 0.0F, 0.0F, 0.0F, 72.0F};
	private static final float[] KIRISAKI_TILT_L = {72.0F, 6.0F, 6.0F, 0.0F, 0.0F, 0.0F, 72.0F};
	private static final float[] KIRISAKI_OPEN = {0.06F, 1.0F, 1.0F, 0.0F, 0.0F, 0.2F, 0.06F};

	private static final float[] DAI_SETSUDAN_T = {0.0F, 0.3F, 0.42F, 0.5F, 0.62F, 0.8F, 1.0F};
	private static final float[] DAI_SETSUDAN_W = {0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F};
	private static final float[] DAI_SETSUDAN_TILT_R = {72.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 72.0F};
	private static final float[] DAI_SETSUDAN_TILT_L = {72.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 72.0F};
	private static final float[] DAI_SETSUDAN_OPEN = {0.06F, 1.0F, 1.0F, 0.0F, 0.0F, 0.2F, 0.06F};

	private static final float[] O_KANABASHI_T = {0.0F, 0.12F, 0.3F, 0.45F, 0.6F, 0.75F, 0.88F, 1.0F};
	private static final float[] O_KANABASHI_W = {0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F};
	private static final float[] O_KANABASHI_TILT_R = {72.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 72.0F};
	private static final float[] O_KANABASHI_TILT_L = {72.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 72.0F};
	/**
	 * The opening goes 0.6, 0, 1, 0, 1, 0 between the first and last keys, so the blades snap shut
	 * three times during one swing.
	 */
	private static final float[] O_KANABASHI_OPEN = {0.06F, 0.6F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 0.06F};

	private static final float[] KIRIKABE_T = {0.0F, 0.2F, 0.35F, 0.5F, 0.62F, 0.75F, 1.0F};
	private static final float[] KIRIKABE_W = {0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F};
	private static final float[] KIRIKABE_TILT_R = {72.0F, 40.0F, 36.0F, 36.0F, 0.0F, 0.0F, 72.0F};
	private static final float[] KIRIKABE_TILT_L = {72.0F, 40.0F, 36.0F, 36.0F, 0.0F, 0.0F, 72.0F};
	private static final float[] KIRIKABE_OPEN = {0.06F, 0.2F, 0.4F, 0.0F, 0.6F, 0.6F, 0.06F};

	private static final float[] KAMI_HASHI_T = {0.0F, 0.15F, 0.3F, 0.45F, 0.55F, 0.68F, 0.85F, 1.0F};
	private static final float[] KAMI_HASHI_W = {0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F};
	private static final float[] KAMI_HASHI_TILT_R = {72.0F, 40.0F, 36.0F, 36.0F, 0.0F, 0.0F, 0.0F, 72.0F};
	/**
	 * The left tilt holds at 72 degrees until key 0.45 and only reaches 0 at 0.68, while the right
	 * tilt has dropped to 36 by 0.3, so the left blade follows the right one.
	 */
	private static final float[] KAMI_HASHI_TILT_L = {72.0F, 72.0F, 72.0F, 72.0F, 40.0F, 0.0F, 0.0F, 72.0F};
	private static final float[] KAMI_HASHI_OPEN = {0.06F, 0.4F, 0.0F, 0.4F, 0.2F, 1.0F, 1.0F, 0.06F};

	// Keep out: only the RIGHT arm (tiltR) rides the swing.
	private static final float[] KEEP_OUT_T = {0.0F, 0.25F, 0.4F, 0.55F, 0.7F, 1.0F};
	private static final float[] KEEP_OUT_W = {0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F};
	private static final float[] KEEP_OUT_TILT_R = {72.0F, 36.0F, 36.0F, 0.0F, 0.0F, 72.0F};
	/**
	 * There is no left tilt curve, so technique() leaves both tiltL and openL at their base values
	 * for this rig.
	 */
	private static final float[] KEEP_OUT_OPEN = {0.06F, 0.4F, 0.0F, 0.8F, 0.3F, 0.06F};

	// Keep out left: the mirror of the above with the LEFT arm (tiltL).
	private static final float[] KEEP_OUT_LEFT_T = {0.0F, 0.25F, 0.4F, 0.55F, 0.7F, 1.0F};
	private static final float[] KEEP_OUT_LEFT_W = {0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F};
	private static final float[] KEEP_OUT_LEFT_TILT_L = {72.0F, 36.0F, 36.0F, 0.0F, 0.0F, 72.0F};
	private static final float[] KEEP_OUT_LEFT_OPEN = {0.06F, 0.4F, 0.0F, 0.8F, 0.3F, 0.06F};

	// Hasami: the blades grow from near-retracted to full length early in the swing.
	private static final float[] HASAMI_T = {0.0F, 0.15F, 0.45F, 0.58F, 0.68F, 0.78F, 0.88F, 1.0F};
	private static final float[] HASAMI_W = {0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F};
	private static final float[] HASAMI_TILT_R = {72.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 72.0F};
	private static final float[] HASAMI_TILT_L = {72.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 72.0F};
	private static final float[] HASAMI_OPEN = {0.06F, 0.0F, 0.2F, 1.0F, 0.0F, 0.8F, 0.0F, 0.06F};
	/**
	 * Length is taken with Math.min against the frame's starting length of 1.0, so these values
	 * can only shorten the blades. The 0 and 0.05 keys are still raised to MIN_LENGTH by
	 * setBladeLength.
	 */
	private static final float[] HASAMI_GROW = {0.0F, 0.05F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F};

	private static final float[] KAMIKIRI_T = {0.0F, 0.3F, 0.45F, 0.6F, 1.0F};
	private static final float[] KAMIKIRI_W = {0.0F, 1.0F, 1.0F, 1.0F, 0.0F};
	private static final float[] KAMIKIRI_TILT_R = {72.0F, 0.0F, 0.0F, 0.0F, 72.0F};
	/**
	 * Right arm only. The opening stays at the rest 0.06 until key 0.3, is fully open at 0.45 and
	 * shut at 0.6.
	 */
	private static final float[] KAMIKIRI_OPEN = {0.06F, 0.06F, 1.0F, 0.0F, 0.06F};

	/**
	 * The child names used to fetch these parts in the constructor must match the names
	 * createBodyLayer registers under the two arm parts.
	 */
	private final ModelPart rightFerrule;
	private final ModelPart rightScrew;
	private final ModelPart rightBladeUpper;
	private final ModelPart rightBladeLower;

	private final ModelPart leftFerrule;
	private final ModelPart leftScrew;
	private final ModelPart leftBladeUpper;
	private final ModelPart leftBladeLower;

	/**
	 * Per-frame working pose in radians (tilts) and 0..1 fractions (openings). m_6973_ and
	 * renderGraftOn overwrite these before setOpenings reads them.
	 */
	private float tiltR = REST_TILT;
	private float tiltL = REST_TILT;
	private float openR = REST_OPENING;
	private float openL = REST_OPENING;
	/**
	 * Blade length multiplier. It is reset to 1.0 each frame and only lowered, by growing rigs.
	 */
	private float length = 1.0F;
	/** Per-technique swing progress, 0..1. */
	public float kirisaki;
	/**
	 * Each field is set back to 0 at the start of m_6973_. It only affects the pose if it is
	 * raised above 0 during the superclass pass that follows.
	 */
	public float daiSetsudan;
	public float oKanabashi;
	public float kirikabe;
	public float kamiHashi;
	public float keepOut;
	public float keepOutLeft;
	public float hasami;
	public float kamikiri;
	/**
	 * Entity of the last m_6973_ call. m_7695_ uses it to pick the arm to coat, and skips coating
	 * while it is still null.
	 */
	private LivingEntity renderedEntity;

	public ChokiChokiModel(ModelPart part) {
		super(part);

		// Right-hand pieces are children of f_102811_ and left-hand pieces of f_102812_, so they
		// follow those arm parts' transforms.
		this.rightFerrule = this.f_102811_.m_171324_("right_ferrule");
		this.rightScrew = this.f_102811_.m_171324_("right_screw");
		this.rightBladeUpper = this.f_102811_.m_171324_("right_blade_upper");
		this.rightBladeLower = this.f_102811_.m_171324_("right_blade_lower");

		this.leftFerrule = this.f_102812_.m_171324_("left_ferrule");
		this.leftScrew = this.f_102812_.m_171324_("left_screw");
		this.leftBladeUpper = this.f_102812_.m_171324_("left_blade_upper");
		this.leftBladeLower = this.f_102812_.m_171324_("left_blade_lower");
	}

	/**
	 * Only the two arm parts carry cubes; head, body and legs are registered empty, so nothing
	 * else draws. Texture size is 64 by 64.
	 */
	public static LayerDefinition createBodyLayer() {
		CubeDeformation cube = CubeDeformation.f_171458_;
		MeshDefinition mesh = HumanoidModel.m_170681_(cube, 0.0F);
		PartDefinition root = mesh.m_171576_();

		root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		PartDefinition right_arm = root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
		// The ferrule's pivot sits at the arm pivot, with its cube 10 units down. The screw and
		// blades pivot lower, at y 11, so the blades swing around the screw. Their x of -1 (1 on
		// the left) equals HAND_X, which placeHands rewrites each frame.
		right_arm.m_171599_("right_ferrule", CubeListBuilder.m_171558_().m_171514_(0, 20).m_171488_(-1.5F, 10.0F, -1.5F, 3.0F, 0.75F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, 0.0F, 0.0F));
		right_arm.m_171599_("right_screw", CubeListBuilder.m_171558_().m_171514_(20, 24).m_171488_(-1.125F, -0.625F, -0.5F, 2.25F, 1.25F, 1.0F, new CubeDeformation(0.0F))
				.m_171514_(27, 24).m_171488_(-1.0F, -0.5F, -0.75F, 2.0F, 1.0F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, 11.0F, 0.0F));
		// Thirteen cubes stacked every 2 units from y -0.75 to 23.25 make up a long blade that
		// reaches forward in z. The pitch of -1.2828 equals -(REST_TILT + OPEN_ANGLE *
		// REST_OPENING) = -(1.2566 + 0.0262), which is the upper blade's rest angle from
		// setOpenings.
		right_arm.m_171599_("right_blade_upper", CubeListBuilder.m_171558_().m_171514_(24, 20).m_171488_(-0.325F, -0.75F, -2.0F, 0.75F, 2.0F, 1.75F, new CubeDeformation(0.0F))
				.m_171514_(7, 15).m_171488_(-0.325F, 1.25F, -2.5F, 0.75F, 2.0F, 2.25F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-0.325F, 3.25F, -2.75F, 0.75F, 2.0F, 2.5F, new CubeDeformation(0.0F))
				.m_171514_(7, 0).m_171488_(-0.325F, 5.25F, -3.0F, 0.75F, 2.0F, 2.75F, new CubeDeformation(0.0F))
				.m_171514_(14, 0).m_171488_(-0.325F, 7.25F, -3.0F, 0.75F, 2.0F, 2.75F, new CubeDeformation(0.0F))
				.m_171514_(21, 0).m_171488_(-0.325F, 9.25F, -3.0F, 0.75F, 2.0F, 2.75F, new CubeDeformation(0.0F))
				.m_171514_(28, 0).m_171488_(-0.325F, 11.25F, -3.0F, 0.75F, 2.0F, 2.5F, new CubeDeformation(0.0F))
				.m_171514_(35, 0).m_171488_(-0.325F, 13.25F, -3.0F, 0.75F, 2.0F, 2.5F, new CubeDeformation(0.0F))
				.m_171514_(42, 0).m_171488_(-0.325F, 15.25F, -3.0F, 0.75F, 2.0F, 2.5F, new CubeDeformation(0.0F))
				.m_171514_(13, 15).m_171488_(-0.325F, 17.25F, -2.75F, 0.75F, 2.0F, 2.25F, new CubeDeformation(0.0F))
				.m_171514_(29, 20).m_171488_(-0.325F, 19.25F, -2.25F, 0.75F, 2.0F, 1.75F, new CubeDeformation(0.0F))
				.m_171514_(34, 20).m_171488_(-0.325F, 21.25F, -2.0F, 0.75F, 2.0F, 1.5F, new CubeDeformation(0.0F))
				.m_171514_(48, 24).m_171488_(-0.325F, 23.25F, -1.5F, 0.75F, 0.75F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, 11.0F, 0.0F, -1.2828F, 0.0F, 0.0F));
		// The lower blade mirrors the upper one on the positive-z side. Its pitch of -1.2305
		// equals -(1.2566 - 0.0262), the lower blade's rest angle from setOpenings.
		right_arm.m_171599_("right_blade_lower", CubeListBuilder.m_171558_().m_171514_(39, 20).m_171488_(-0.375F, -0.75F, 0.25F, 0.75F, 2.0F, 1.75F, new CubeDeformation(0.0F))
				.m_171514_(19, 15).m_171488_(-0.375F, 1.25F, 0.25F, 0.75F, 2.0F, 2.25F, new CubeDeformation(0.0F))
				.m_171514_(49, 0).m_171488_(-0.375F, 3.25F, 0.25F, 0.75F, 2.0F, 2.5F, new CubeDeformation(0.0F))
				.m_171514_(56, 0).m_171488_(-0.375F, 5.25F, 0.25F, 0.75F, 2.0F, 2.75F, new CubeDeformation(0.0F))
				.m_171514_(0, 5).m_171488_(-0.375F, 7.25F, 0.25F, 0.75F, 2.0F, 2.75F, new CubeDeformation(0.0F))
				.m_171514_(7, 5).m_171488_(-0.375F, 9.25F, 0.25F, 0.75F, 2.0F, 2.75F, new CubeDeformation(0.0F))
				.m_171514_(14, 5).m_171488_(-0.375F, 11.25F, 0.5F, 0.75F, 2.0F, 2.5F, new CubeDeformation(0.0F))
				.m_171514_(21, 5).m_171488_(-0.375F, 13.25F, 0.5F, 0.75F, 2.0F, 2.5F, new CubeDeformation(0.0F))
				.m_171514_(28, 5).m_171488_(-0.375F, 15.25F, 0.5F, 0.75F, 2.0F, 2.5F, new CubeDeformation(0.0F))
				.m_171514_(25, 15).m_171488_(-0.375F, 17.25F, 0.5F, 0.75F, 2.0F, 2.25F, new CubeDeformation(0.0F))
				.m_171514_(44, 20).m_171488_(-0.375F, 19.25F, 0.5F, 0.75F, 2.0F, 1.75F, new CubeDeformation(0.0F))
				.m_171514_(49, 20).m_171488_(-0.375F, 21.25F, 0.5F, 0.75F, 2.0F, 1.5F, new CubeDeformation(0.0F))
				.m_171514_(51, 24).m_171488_(-0.375F, 23.25F, 0.75F, 0.75F, 0.75F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, 11.0F, 0.0F, -1.2305F, 0.0F, 0.0F));

		PartDefinition left_arm = root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
		left_arm.m_171599_("left_ferrule", CubeListBuilder.m_171558_().m_171514_(12, 20).m_171488_(-1.5F, 10.0F, -1.5F, 3.0F, 0.75F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.0F, 0.0F, 0.0F));
		left_arm.m_171599_("left_screw", CubeListBuilder.m_171558_().m_171514_(34, 24).m_171488_(-1.125F, -0.625F, -0.5F, 2.25F, 1.25F, 1.0F, new CubeDeformation(0.0F))
				.m_171514_(41, 24).m_171488_(-1.0F, -0.5F, -0.75F, 2.0F, 1.0F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.0F, 11.0F, 0.0F));
		left_arm.m_171599_("left_blade_upper", CubeListBuilder.m_171558_().m_171514_(54, 20).m_171488_(-0.425F, -0.75F, -2.0F, 0.75F, 2.0F, 1.75F, new CubeDeformation(0.0F))
				.m_171514_(31, 15).m_171488_(-0.425F, 1.25F, -2.5F, 0.75F, 2.0F, 2.25F, new CubeDeformation(0.0F))
				.m_171514_(35, 5).m_171488_(-0.425F, 3.25F, -2.75F, 0.75F, 2.0F, 2.5F, new CubeDeformation(0.0F))
				.m_171514_(42, 5).m_171488_(-0.425F, 5.25F, -3.0F, 0.75F, 2.0F, 2.75F, new CubeDeformation(0.0F))
				.m_171514_(49, 5).m_171488_(-0.425F, 7.25F, -3.0F, 0.75F, 2.0F, 2.75F, new CubeDeformation(0.0F))
				.m_171514_(56, 5).m_171488_(-0.425F, 9.25F, -3.0F, 0.75F, 2.0F, 2.75F, new CubeDeformation(0.0F))
				.m_171514_(0, 10).m_171488_(-0.425F, 11.25F, -3.0F, 0.75F, 2.0F, 2.5F, new CubeDeformation(0.0F))
				.m_171514_(7, 10).m_171488_(-0.425F, 13.25F, -3.0F, 0.75F, 2.0F, 2.5F, new CubeDeformation(0.0F))
				.m_171514_(14, 10).m_171488_(-0.425F, 15.25F, -3.0F, 0.75F, 2.0F, 2.5F, new CubeDeformation(0.0F))
				.m_171514_(37, 15).m_171488_(-0.425F, 17.25F, -2.75F, 0.75F, 2.0F, 2.25F, new CubeDeformation(0.0F))
				.m_171514_(59, 20).m_171488_(-0.425F, 19.25F, -2.25F, 0.75F, 2.0F, 1.75F, new CubeDeformation(0.0F))
				.m_171514_(0, 24).m_171488_(-0.425F, 21.25F, -2.0F, 0.75F, 2.0F, 1.5F, new CubeDeformation(0.0F))
				.m_171514_(54, 24).m_171488_(-0.425F, 23.25F, -1.5F, 0.75F, 0.75F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.0F, 11.0F, 0.0F, -1.2828F, 0.0F, 0.0F));
		left_arm.m_171599_("left_blade_lower", CubeListBuilder.m_171558_().m_171514_(5, 24).m_171488_(-0.375F, -0.75F, 0.25F, 0.75F, 2.0F, 1.75F, new CubeDeformation(0.0F))
				.m_171514_(43, 15).m_171488_(-0.375F, 1.25F, 0.25F, 0.75F, 2.0F, 2.25F, new CubeDeformation(0.0F))
				.m_171514_(21, 10).m_171488_(-0.375F, 3.25F, 0.25F, 0.75F, 2.0F, 2.5F, new CubeDeformation(0.0F))
				.m_171514_(28, 10).m_171488_(-0.375F, 5.25F, 0.25F, 0.75F, 2.0F, 2.75F, new CubeDeformation(0.0F))
				.m_171514_(35, 10).m_171488_(-0.375F, 7.25F, 0.25F, 0.75F, 2.0F, 2.75F, new CubeDeformation(0.0F))
				.m_171514_(42, 10).m_171488_(-0.375F, 9.25F, 0.25F, 0.75F, 2.0F, 2.75F, new CubeDeformation(0.0F))
				.m_171514_(49, 10).m_171488_(-0.375F, 11.25F, 0.5F, 0.75F, 2.0F, 2.5F, new CubeDeformation(0.0F))
				.m_171514_(56, 10).m_171488_(-0.375F, 13.25F, 0.5F, 0.75F, 2.0F, 2.5F, new CubeDeformation(0.0F))
				.m_171514_(0, 15).m_171488_(-0.375F, 15.25F, 0.5F, 0.75F, 2.0F, 2.5F, new CubeDeformation(0.0F))
				.m_171514_(49, 15).m_171488_(-0.375F, 17.25F, 0.5F, 0.75F, 2.0F, 2.25F, new CubeDeformation(0.0F))
				.m_171514_(10, 24).m_171488_(-0.375F, 19.25F, 0.5F, 0.75F, 2.0F, 1.75F, new CubeDeformation(0.0F))
				.m_171514_(15, 24).m_171488_(-0.375F, 21.25F, 0.5F, 0.75F, 2.0F, 1.5F, new CubeDeformation(0.0F))
				.m_171514_(57, 24).m_171488_(-0.375F, 23.25F, 0.75F, 0.75F, 0.75F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.0F, 11.0F, 0.0F, -1.2305F, 0.0F, 0.0F));

		root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
		root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
		return LayerDefinition.m_171565_(mesh, 64, 64);
	}

	/**
	 * Applies the blade base pose (tilt, arm swing, crouch, technique marks) and writes
	 * it to the part transforms.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		this.renderedEntity = entity;
		// This call comes before anything else so the pose written below is the only change on top
		// of the default pivots.
		RendererHelper.resetModelToDefaultPivots(this);
		// Clear the technique progresses before the base animation runs.
		this.kamiHashi = 0.0F;
		this.kirikabe = 0.0F;
		this.oKanabashi = 0.0F;
		this.daiSetsudan = 0.0F;
		this.kirisaki = 0.0F;
		this.kamikiri = 0.0F;
		this.hasami = 0.0F;
		this.keepOutLeft = 0.0F;
		this.keepOut = 0.0F;
		// The superclass call comes after the progress reset, so it is the only place in this
		// frame where a technique progress can be set before applyTechniques reads it.
		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

		float slimShift = 0.0F;
		float slimScale = 1.0F;
		if (isSlimArms(entity)) {
			slimShift = ChokiChokiModel.SLIM_SHIFT;
			slimScale = ChokiChokiModel.SLIM_SCALE;
		}
		// Runs every frame because the hand x offsets and ferrule scale depend on the current
		// entity's arm type.
		placeHands(slimShift, slimScale);

		// The gait swing: opposite arms swing opposite ways, like the default arms do.
		float swingR = Mth.m_14089_(limbSwing * 0.6662F + (float) Math.PI) * limbSwingAmount;
		// The half-turn phase added to the right arm makes swingR and swingL move in opposite
		// directions. Both scale with limbSwingAmount, so a standing entity adds nothing.
		float swingL = Mth.m_14089_(limbSwing * 0.6662F) * limbSwingAmount;

		// Crouching tips both arms' blades further down.
		float crouch = 0.0F;
		if (entity.m_6047_()) crouch = 0.4F + CROUCH_EXTRA;
		this.tiltR = REST_TILT + swingR + crouch;
		// Only the left tilt adds f_104204_ of f_102810_; the right tilt does not.
		this.tiltL = REST_TILT + swingL + crouch + this.f_102810_.f_104204_;

		// The slight rest opening closes while the attack swing is under way.
		float windUp = Math.min(1.0F, this.f_102608_ * 4.0F);
		// windUp rises to 1 in the first quarter of f_102608_, and settle falls from 1 over its
		// last 1/2.2. For example, at 0.1 the opening is 0.06 * (1 - 0.4 * 1) = 0.036; from 0.25
		// up to about 0.545 it is 0; at 0.8 it is 0.06 * (1 - 0.44) = 0.0336; at 0 and at 1 it is
		// the full 0.06.
		float settle = Math.min(1.0F, (1.0F - this.f_102608_) * 2.2F);
		this.openR = REST_OPENING * (1.0F - windUp * settle);
		this.openL = this.openR;
		this.length = 1.0F;

		// Techniques must run after the base tilts and openings are set, because they blend from
		// those values. Length and openings are written last so the parts see the blended result.
		this.applyTechniques();
		this.setBladeLength(this.length);
		this.setOpenings(this.openR, this.openL);
	}

	/** Blends the rig of every active technique into the base pose. */
	private void applyTechniques() {
		// The checks run in a fixed order. When several progresses are above zero, each later rig
		// blends on top of the result left by the earlier ones.
		if (this.kirisaki > 0.0F)
			this.technique(this.kirisaki, KIRISAKI_T, KIRISAKI_W, KIRISAKI_TILT_R, KIRISAKI_TILT_L, KIRISAKI_OPEN, null);
		if (this.daiSetsudan > 0.0F)
			this.technique(this.daiSetsudan, DAI_SETSUDAN_T, DAI_SETSUDAN_W, DAI_SETSUDAN_TILT_R, DAI_SETSUDAN_TILT_L, DAI_SETSUDAN_OPEN, null);
		if (this.oKanabashi > 0.0F)
			this.technique(this.oKanabashi, O_KANABASHI_T, O_KANABASHI_W, O_KANABASHI_TILT_R, O_KANABASHI_TILT_L, O_KANABASHI_OPEN, null);
		if (this.kirikabe > 0.0F)
			this.technique(this.kirikabe, KIRIKABE_T, KIRIKABE_W, KIRIKABE_TILT_R, KIRIKABE_TILT_L, KIRIKABE_OPEN, null);
		if (this.kamiHashi > 0.0F)
			this.technique(this.kamiHashi, KAMI_HASHI_T, KAMI_HASHI_W, KAMI_HASHI_TILT_R, KAMI_HASHI_TILT_L, KAMI_HASHI_OPEN, null);
		if (this.keepOut > 0.0F)
			this.technique(this.keepOut, KEEP_OUT_T, KEEP_OUT_W, KEEP_OUT_TILT_R, null, KEEP_OUT_OPEN, null);
		if (this.keepOutLeft > 0.0F)
			this.technique(this.keepOutLeft, KEEP_OUT_LEFT_T, KEEP_OUT_LEFT_W, null, KEEP_OUT_LEFT_TILT_L, KEEP_OUT_LEFT_OPEN, null);
		if (this.hasami > 0.0F)
			this.technique(this.hasami, HASAMI_T, HASAMI_W, HASAMI_TILT_R, HASAMI_TILT_L, HASAMI_OPEN, HASAMI_GROW);
		if (this.kamikiri > 0.0F)
			this.technique(this.kamikiri, KAMIKIRI_T, KAMIKIRI_W, KAMIKIRI_TILT_R, null, KAMIKIRI_OPEN, null);
	}

	/**
	 * Samples the rig's weight and opening at progress. Any non-null tilt curve, converted from
	 * degrees by 0.017453292, is passed with weight and the current tilt to Mth.m_14179_, and that
	 * side's opening is handled the same way. A null curve leaves that arm's tilt and opening as
	 * they were.
	 */
	private void technique(float progress, float[] keyTimes, float[] weights, @Nullable float[] tiltRCurve, @Nullable float[] tiltLCurve, float[] openCurve, @Nullable float[] growCurve) {
		float weight = PoseTracks.track(progress, keyTimes, weights);
		float open = PoseTracks.track(progress, keyTimes, openCurve);
		if (tiltRCurve != null) {
			this.tiltR = Mth.m_14179_(weight, this.tiltR, PoseTracks.track(progress, keyTimes, tiltRCurve) * 0.017453292F);
			this.openR = Mth.m_14179_(weight, this.openR, open);
		}
		if (tiltLCurve != null) {
			this.tiltL = Mth.m_14179_(weight, this.tiltL, PoseTracks.track(progress, keyTimes, tiltLCurve) * 0.017453292F);
			this.openL = Mth.m_14179_(weight, this.openL, open);
		}
		if (growCurve != null)
			this.length = Math.min(this.length, PoseTracks.track(progress, keyTimes, growCurve));
	}

	/** Scales the four blades lengthwise, never below {@link #MIN_LENGTH}. */
	private void setBladeLength(float bladeLength) {
		// Raises lengths below MIN_LENGTH, so 0 becomes 0.02. The same value goes to all four
		// blades, so both hands always share one length.
		float max = Math.max(ChokiChokiModel.MIN_LENGTH, bladeLength);
		this.rightBladeUpper.f_233554_ = max;
		this.rightBladeLower.f_233554_ = max;
		this.leftBladeUpper.f_233554_ = max;
		this.leftBladeLower.f_233554_ = max;
	}

	/** Opens both blade banks to a 0..1 fraction of {@link #OPEN_ANGLE}. */
	public void setBladeOpening(float opening) {
		// Gives both arms the same opening. It uses the tilts already in tiltR and tiltL, so
		// callers set those first.
		this.setOpenings(opening, opening);
	}

	/** Clamps both openings to 0..1 and sets the blade angles around each arm's tilt. */
	private void setOpenings(float openingR, float openingL) {
		// Clamps to 0..1 and stores the result back, so openR and openL never hold values outside
		// that range afterwards.
		float clampedR = Math.max(0.0F, Math.min(1.0F, openingR));
		float clampedL = Math.max(0.0F, Math.min(1.0F, openingL));
		this.openR = clampedR;
		this.openL = clampedL;
		float offsetR = CLOSED_ANGLE + ChokiChokiModel.OPEN_ANGLE * clampedR;
		float offsetL = CLOSED_ANGLE + ChokiChokiModel.OPEN_ANGLE * clampedL;
		// The upper and lower blades spread symmetrically around the tilt.
		this.rightBladeUpper.f_104203_ = -(tiltR + offsetR);
		this.rightBladeLower.f_104203_ = -(tiltR - offsetR);
		this.leftBladeUpper.f_104203_ = -(tiltL + offsetL);
		this.leftBladeLower.f_104203_ = -(tiltL - offsetL);
	}

	/**
	 * Slides the hand pieces inward by {@code shift} ({@code SLIM_SHIFT} for slim arms, zero
	 * otherwise) and scales the ferrules sideways by {@code scale}, keeping both hands mirrored.
	 */
	private void placeHands(float shift, float scale) {
		// With shift 0 the pieces sit HAND_X out from the arm pivot, at -1 on the right and 1 on
		// the left. With SLIM_SHIFT they move to -0.5 and 0.5.
		this.rightFerrule.f_104200_ = -HAND_X + shift;
		this.leftFerrule.f_104200_ = HAND_X - shift;
		// Only the ferrules are scaled sideways; the screws and blades keep their width on slim
		// arms.
		this.rightFerrule.f_233553_ = scale;
		this.leftFerrule.f_233553_ = scale;
		this.rightScrew.f_104200_ = -HAND_X + shift;
		this.leftScrew.f_104200_ = HAND_X - shift;
		this.rightBladeUpper.f_104200_ = -HAND_X + shift;
		this.rightBladeLower.f_104200_ = -HAND_X + shift;
		this.leftBladeUpper.f_104200_ = HAND_X - shift;
		this.leftBladeLower.f_104200_ = HAND_X - shift;
	}

	private static boolean isSlimArms(LivingEntity entity) {
		// Compares m_108564_ of a client player with "slim". Any other entity, or another value,
		// gives the wide layout.
		return entity instanceof AbstractClientPlayer player && "slim".equals(player.m_108564_());
	}

	@Override
	public void m_7695_(PoseStack stack, VertexConsumer consumer, int packedLight, int packedOverlay, float r, float g, float b, float a) {
		// Only the two arm parts are rendered, which also draws their ferrule, screw and blade
		// children.
		this.f_102811_.m_104306_(stack, consumer, packedLight, packedOverlay, r, g, b, a);
		this.f_102812_.m_104306_(stack, consumer, packedLight, packedOverlay, r, g, b, a);

		// Coat the main arm with the active overlay, following the arm's own pose.
		if (this.renderedEntity != null)
			ArmCoating.onMainArm(this.renderedEntity).ifPresent(overlay ->
					ArmCoating.coat(this.renderedEntity.m_5737_() == HumanoidArm.RIGHT ? this.f_102811_ : this.f_102812_, overlay, stack, Minecraft.m_91087_().m_91269_().m_110104_(), packedLight));
	}

	public boolean renderFirstPersonArm(PoseStack stack, VertexConsumer consumer, int packedLight, int packedOverlay, float r, float g, float b, float a, HumanoidArm arm, boolean showItemInHand) {
		// When showItemInHand is false, returns false without drawing anything.
		if (!showItemInHand) return false;

		return FirstPersonLimbs.graftedLeg(stack, consumer, packedLight, packedOverlay, r, g, b, a, arm, null);
	}

	/** The blades are grafted onto the hands. */
	public boolean graftOnHands(LivingEntity entity) {
		// Returns true for every entity.
		return true;
	}

	public void renderGraftOn(LivingEntity entity, ModelPart part, HumanoidArm arm, PoseStack stack, MultiBufferSource source, int light, @Nullable AbilityOverlay overlay) {
		ModelPart armPart = this.m_102851_(arm);
		// Returns without drawing or changing any pose when m_102851_ has no part for this arm.
		if (armPart == null) return;
		boolean slimArms = isSlimArms(entity);
		placeHands(slimArms ? SLIM_SHIFT : 0.0F, slimArms ? SLIM_SCALE : 1.0F);

		// The first-person view uses the fixed FP_TILT for both arms in place of the gait, crouch
		// and technique tilt, and it is set before the blade calls below read it.
		this.tiltR = FP_TILT;
		this.tiltL = FP_TILT;

		// Use the first-person blade state when present, else derive the opening from the attack animation.
		float[] blades = ChokiFirstPerson.blades();
		// blades[0] is used as the opening and blades[1] as the length.
		if (blades != null) {
			this.setBladeLength(blades[1]);
			this.setBladeOpening(blades[0]);
		} else {
			this.setBladeLength(1.0F);
			// No technique state is used here; the opening comes only from the progress that
			// m_21324_ returns for the current partial tick.
			this.setBladeOpening(firstPersonOpening(entity.m_21324_(Minecraft.m_91087_().m_91296_())));
		}

		// Copy the target arm's pose and draw with the morph texture.
		armPart.m_104315_(part);
		armPart.m_104306_(stack, source.m_6299_(RenderType.m_110473_(ChokiChokiMorphInfo.TEXTURE)), light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
		if (overlay != null) {
			ArmCoating.coat(armPart, overlay, stack, source, light);
		}
	}

	/** Maps attack progress to a blade opening: fully open by 0.15, closed by 0.32, then back to the rest opening. */
	static float firstPersonOpening(float progress) {
		// The three ramps meet end to end, so the curve has no jumps. For example, 0.075 gives
		// 0.06 + 0.94 * 0.5 = 0.53; 0.15 gives 1; 0.235 gives 0.5; 0.32 gives 0; 0.47 gives 0.03;
		// from 0.62 on it gives 0.06. Zero or negative progress returns the rest opening.
		if (progress <= 0.0F) return REST_OPENING;
		if (progress < 0.15F) return REST_OPENING + (1.0F - REST_OPENING) * progress / 0.15F;
		if (progress < 0.32F) return 1.0F - (progress - 0.15F) / 0.17F;
		return REST_OPENING * Math.min(1.0F, (progress - 0.32F) / 0.3F);
	}

	/** Held items are not drawn in the weapon arm. */
	@Override
	public boolean renderItemInHand(T entity, HumanoidArm arm, PoseStack stack) {
		// The superclass check only runs when HeldItemRules.notInWeaponArm returns true, so both
		// must agree before an item is drawn.
		return HeldItemRules.notInWeaponArm(entity, arm) && super.renderItemInHand(entity, arm, stack);
	}
}

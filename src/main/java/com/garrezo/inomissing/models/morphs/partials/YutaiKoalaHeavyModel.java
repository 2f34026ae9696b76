/*
 * Builds the heavy Koala morph's mesh, poses it each frame and draws it, with the third-person
 * body and the first-person arm drawn separately. createBodyLayer starts from the vanilla humanoid
 * mesh and replaces the head, body, arms and legs with Koala cubes. m_6973_ resets the pivots and
 * runs the base humanoid setup. It then has KoalaPose read from the entity and pose the model from
 * the six progress fields, and finally sets the ear roll. m_7695_ needs that setup to have run
 * first, because the arm coating uses the entity stored there.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.inomissing.client.KoalaPose;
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

/**
 * Humanoid morph model for the heavy Koala form. The key cubes are kept as fields so {@link KoalaPose}
 * can pose them.
 */
public class YutaiKoalaHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T>
{
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "yutai_yutai_koala_heavy"), "main");
	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/yutai_yutai_koala_heavy.png");

	public static final float SCALE = 1.875f;

	public static final float ARM_OUT = 1.25f;

	/* ---- 0..1 animation progress, read by KoalaPose ---- */
	public float claw = 0f;
	/**
	 * Each progress value is meant to be 0..1. The curves below clamp their normalised input, so a
	 * value outside that range acts like the nearest end.
	 */
	public float beating = 0f;
	public float hug = 0f;
	public float eucalyptus = 0f;
	public float bellow = 0f;
	public float scent = 0f;

	// Cubes the {@link KoalaPose} pose/anim acts on.
	private final ModelPart hNose = f_102808_.m_171324_("hNose");
	/**
	 * Each child is looked up by the name given in createBodyLayer, so renaming a part there
	 * breaks construction of this model.
	 */
	private final ModelPart hEarL = f_102808_.m_171324_("hEarL");
	private final ModelPart hEarR = f_102808_.m_171324_("hEarR");
	private final ModelPart bBelly = f_102810_.m_171324_("bBelly");
	private final ModelPart hForearmL = f_102812_.m_171324_("hForearmL");
	private final ModelPart hForearmR = f_102811_.m_171324_("hForearmR");
	/**
	 * Written by m_6973_ and read by m_7695_. It stays null until the first setup call, and while
	 * it is null no arm coating is drawn.
	 */
	private LivingEntity renderedEntity;
	public YutaiKoalaHeavyModel(ModelPart rootPart)
	{
		super(rootPart);
	}

	public static LayerDefinition createBodyLayer()
	{
		// Parts added below with the same name replace the vanilla ones. The vanilla hat keeps its
		// cubes, but m_7695_ never draws it.
		MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0f);
		PartDefinition root = mesh.m_171576_();

		PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0, 0, 0));
		head.m_171599_("hNose", CubeListBuilder.m_171558_().m_171514_(38, 30).m_171488_(-1.0f, 0.0f, -1.0f, 2.0f, 3.0f, 1.0f, new CubeDeformation(0.0f)),
				PartPose.m_171419_(0.0f, -4.0f, -4.0f));
		// The ears pivot at the head's upper corners with a roll of ±0.3491 rad, about 20°
		// outward. m_6973_ rebuilds the roll from this same base every frame.
		head.m_171599_("hEarL", CubeListBuilder.m_171558_().m_171514_(14, 30).m_171488_(0.0f, -3.0f, -1.0f, 5.0f, 5.0f, 1.0f, new CubeDeformation(0.0f)).m_171514_(40, 19).m_171488_(1.0f, -2.0f, 0.0f, 6.0f, 6.0f, 1.0f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(4.0f, -6.0f, 0.0f, 0.0f, 0.0f, -0.3491f));
		head.m_171599_("hEarR", CubeListBuilder.m_171558_().m_171514_(26, 30).m_171488_(-5.0f, -3.0f, -1.0f, 5.0f, 5.0f, 1.0f, new CubeDeformation(0.0f)).m_171514_(0, 30).m_171488_(-7.0f, -2.0f, 0.0f, 6.0f, 6.0f, 1.0f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(-4.0f, -6.0f, 0.0f, 0.0f, -0.0f, 0.3491f));

		PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-5.0f, -0.5f, -3.0f, 10.0f, 13.0f, 6.0f, new CubeDeformation(0.0f)),
				PartPose.m_171419_(0, 0, 0));
		// With the pivot at z -3 and cube z from -2 to 0, the belly plate spans z -5 to -3,
		// directly in front of the body's front face.
		body.m_171599_("bBelly", CubeListBuilder.m_171558_().m_171514_(20, 19).m_171488_(-4.0f, 0.0f, -2.0f, 8.0f, 8.0f, 2.0f, new CubeDeformation(0.0f)),
				PartPose.m_171419_(0.0f, 4.0f, -3.0f));

		// The arm parts have no cubes of their own. All geometry sits on the forearm child at zero
		// offset, so rotating the arm moves the forearm block and its four claw cubes together.
		PartDefinition rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0f, 2.0f, 0.0f));
		rightArm.m_171599_("hForearmR", CubeListBuilder.m_171558_()
						.m_171514_(0, 19).m_171488_(-3.5f, 4.5f, -2.5f, 5.0f, 6.0f, 5.0f, new CubeDeformation(0.0f))
						.m_171514_(56, 30).m_171488_(-3.5f, 10.5f, -2.5f, 1.0f, 3.0f, 1.0f, new CubeDeformation(0.0f))
						.m_171514_(60, 30).m_171488_(-3.5f, 10.5f, -0.5f, 1.0f, 3.0f, 1.0f, new CubeDeformation(0.0f))
						.m_171514_(0, 37).m_171488_(-3.5f, 10.5f, 1.5f, 1.0f, 3.0f, 1.0f, new CubeDeformation(0.0f))
						.m_171514_(8, 37).m_171488_(0.5f, 10.5f, -2.5f, 1.0f, 2.0f, 1.0f, new CubeDeformation(0.0f)),
				PartPose.m_171419_(-0.0f, 0.0f, 0.0f));

		PartDefinition leftArm = root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0f, 2.0f, 0.0f));
		leftArm.m_171599_("hForearmL", CubeListBuilder.m_171558_()
						.m_171514_(32, 0).m_171488_(-1.5f, 4.5f, -2.5f, 5.0f, 6.0f, 5.0f, new CubeDeformation(0.0f))
						.m_171514_(44, 30).m_171488_(2.5f, 10.5f, -2.5f, 1.0f, 3.0f, 1.0f, new CubeDeformation(0.0f))
						.m_171514_(48, 30).m_171488_(2.5f, 10.5f, -0.5f, 1.0f, 3.0f, 1.0f, new CubeDeformation(0.0f))
						.m_171514_(52, 30).m_171488_(2.5f, 10.5f, 1.5f, 1.0f, 3.0f, 1.0f, new CubeDeformation(0.0f))
						.m_171514_(4, 37).m_171488_(-1.5f, 10.5f, -2.5f, 1.0f, 2.0f, 1.0f, new CubeDeformation(0.0f)),
				PartPose.m_171419_(0.0f, 0.0f, 0.0f));

		// Empty leg stubs at the player-native pivots.
		root.m_171599_("right_leg", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(-1.9f, 12.0f, 0.0f));
		root.m_171599_("left_leg", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(1.9f, 12.0f, 0.0f));

		return LayerDefinition.m_171565_(mesh, 64, 64);
	}

	/**
	 * Resets all parts to their default pivots, runs the base humanoid pipeline, then applies the Koala
	 * pose and the ear animation.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
	{
		// Runs before the super call so that the base setup and KoalaPose start from default
		// pivots rather than the previous frame's pose.
		RendererHelper.resetModelToDefaultPivots(this);
		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		// Stored for m_7695_, which has no entity parameter.
		this.renderedEntity = entity;

		// KoalaPose pose + timeline animations.
		KoalaPose.read(this, entity);
		KoalaPose.pose(this, ageInTicks, this.claw,
				this.beating, this.hug, this.eucalyptus, this.bellow, this.scent);
		float c = this.claw, b = this.beating, h = this.hug, e = this.eucalyptus, w = this.bellow, s = this.scent;
		// The two bumps on claw overlap between 0.38 and 0.50. The first covers 0..0.50 and the
		// second covers 0.38..1.0.
		float idle = bump(c, 0f, 0.30f, 0.38f, 0.50f) + bump(c, 0.38f, 0.50f, 0.70f, 1.0f);
		float bell = bump(b, 0f, 0.05f, 0.95f, 1.0f);
		// Stretches beating into five beats. Clamping to 0.999 keeps tt below 5, so fr does not
		// wrap to 0 at beating = 1. For example, b = 0.5 gives tt = 2.5, fr = 0.5 and eased =
		// cos(π·0.5) ≈ 0.
		float tt = Mth.m_14036_(b, 0f, 0.999f) * 5f;
		float fr = Mth.m_14187_(tt);
		float eased = Mth.m_14089_(3.1416f * (tt - fr));
		float soft = bump(fr, 0f, 0.70f, 0.75f, 1.0f);
		// Left and right beats are complementary and always sum to bell·soft. At fr = 0, eased = 1
		// gives the left the full amount; as fr nears 1, eased nears -1 and the right takes over.
		float armLBeat = bell * soft * (0.5f + 0.5f * eased);
		float armRBeat = bell * soft * (0.5f - 0.5f * eased);
		float chinAmt = smoothstep(h, 0f, 1f) * (0.5f + 0.5f * Mth.m_14031_(ageInTicks * 0.6f));
		float noseAmt = bump(e, 0f, 0.30f, 0.90f, 1.0f) * Mth.m_14031_(ageInTicks * 1.2f);
		// Rises over the first quarter of bellow, holds up to 0.80 and falls back to 0 at 1.0.
		float bellowAmt = bump(w, 0f, 0.25f, 0.80f, 1.0f);
		float bellowBob = bellowAmt * Mth.m_14031_(ageInTicks * 2.4f);
		// The sine makes this swing between positive and negative, so the scent wiggle tilts the
		// ears both ways around their bellow position.
		float noseUpAmt = bump(s, 0f, 0.30f, 0.85f, 1.0f) * Mth.m_14031_(ageInTicks * 1.6f);
		// Slow sway with an amplitude of 0.05 rad and a period of 2π/0.07, about 90 ticks.
		float ambient = Mth.m_14031_(ageInTicks * 0.07f) * 0.05f;
		// Ears keep their base angle plus a slow sway; bellow spreads them further, scent adds a wiggle.
		this.hEarL.f_104205_ = -0.3491f - ambient - 0.35f * bellowAmt - 0.10f * noseUpAmt;
		// Mirrors the left ear with opposite signs, so both ears tilt outward by the same amount.
		// For example, with bellowAmt = 1 and the other terms 0, the right roll is 0.3491 + 0.35 =
		// 0.6991 rad.
		this.hEarR.f_104205_ = 0.3491f + ambient + 0.35f * bellowAmt + 0.10f * noseUpAmt;
	}

	/** Smoothstep 0..1 on {@code t} over [{@code a},{@code b}] (clamped). */
	private static float smoothstep(float t, float a, float b)
	{
		// Expects b > a. For example, t = 0.5 over [0, 1] gives x = 0.5 and a result of 0.25·2 =
		// 0.5.
		float x = Mth.m_14036_((t - a) / (b - a), 0f, 1f);
		return x * x * (3f - 2f * x);
	}

	/** Smooth trapezoid: eases in over [{@code a},{@code b}], holds, eases out over [{@code c},{@code d}]. */
	private static float bump(float t, float a, float b, float c, float d)
	{
		// For example, bump(0.5, 0, 0.3, 0.9, 1.0) = 1·(1 - 0) = 1, and at t = 0.95 the result is
		// 1 - 0.5 = 0.5.
		return smoothstep(t, a, b) * (1f - smoothstep(t, c, d));
	}

	/**
	 * Renders head, body and both arms, then coats the main arm with the rendered entity's arm overlay,
	 * if it has one.
	 */
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float r, float g, float b, float a)
	{
		// Only head, body and arms are drawn; the legs are empty stubs.
		this.f_102808_.m_104306_(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
		this.f_102810_.m_104306_(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
		this.f_102811_.m_104306_(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
		this.f_102812_.m_104306_(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
		LivingEntity sleeve = this.renderedEntity;
		if (sleeve != null)
		{
			// Coats the arm part on the entity's main-arm side, the right part when getMainArm is
			// RIGHT and otherwise the left. It draws through the client's shared buffer source,
			// not the buffer passed in, and only when ArmCoating supplies an overlay.
			ArmCoating.onMainArm(sleeve).ifPresent(overlay ->
					ArmCoating.coat(sleeve.m_5737_() == net.minecraft.world.entity.HumanoidArm.RIGHT
							? f_102811_ : f_102812_, overlay, poseStack, Minecraft.m_91087_().m_91269_()
							.m_110104_(), packedLight));
		}
	}

	/**
	 * Renders the kept first-person arm for {@code busyArm}; renders nothing and returns false when
	 * {@code wearingHead} is set.
	 */
	public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
										float r, float g, float b, float a, HumanoidArm busyArm, boolean wearingHead)
	{
		// Returns before any drawing, so the caller gets false and no arm is drawn.
		if (wearingHead) return false;
		// m_102851_ maps busyArm to the right_arm or left_arm part. Its forearm child carries the
		// visible cubes.
		ModelPart keptArm = m_102851_(busyArm);
		// The return value is passed on from FirstPersonLimbs.keptArm unchanged.
		return FirstPersonLimbs.keptArm(keptArm, null, busyArm, poseStack, buffer, packedLight,
				packedOverlay, r, g, b, a);
	}
}

package com.garrezo.inomissing.models.morphs.partials;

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
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

/**
 * A humanoid model whose only visible geometry is a cannon mounted on the head. The cannon hangs off the
 * head part, so after {@link #pose} copies the player's head it follows every head movement. The
 * composite animation channels come from {@link #state}; the recoil head pitch is added in
 * {@link #posePlayer}.
 */
public class TsutsuCannonHeadModel<T extends LivingEntity> extends HumanoidModel<T>
{
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "tsutsu_cannon_head"), "main");
	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/tsutsu_cannon_head.png");

	/* ---- Animation / pose tuning ---- */

	/** Barrel length in px. */
	public static final float BARREL = 14f;

	public static final float PIVOT_Y = -8.5f; // cannon pivot height on the head
	public static final float PIVOT_Z = -2f;   // cannon pivot depth on the head
	public static final float TILT_REST = 1.0472f; // ~60° — cannon pitch at rest
	public static final float TILT_UP = 0.2094f; // ~12° — cannon pitch when fully aimed up
	public static final float RECOIL_SQUASH = 0.30f; // barrel squash at full recoil
	public static final float RECOIL_WIDE = 0.12f;   // barrel widening on X/Z at full recoil
	public static final float RECOIL_KICK = 0.1396f; // ~8° — extra cannon pitch at full recoil
	public static final float RECOIL_HEAD = 0.1222f; // ~7° — player head pitch at full recoil
	/** Extra barrel scale at full swell. */
	public static final float SWELL = 0.50f;

	public static final float RECOIL_TICKS = 6f; // ticks the recoil pulse lasts

	public static final float VOLLEY_SHOTS = 4f; // shots in a volley
	public static final float VOLLEY_GAP = 8f;   // ticks between volley shots

	public static final float MORTAR_RISE = 4f;  // ticks of the mortar rise / drop
	public static final float MORTAR_SHOT = 5f;  // tick offset of the mortar shot

	/** Duration of the grand-cast buildup in ticks. */
	public static final float GRAND_CAST = 30f;

	/* ---- 0..1 state, set before posing ---- */
	public float recoil;
	public float aimUp;
	public float swell;

	/**
	 * Looked up from the head part. createBodyLayer must define cannonMount, cannonYaw and cannon
	 * with exactly these names, or construction fails.
	 */
	private final ModelPart cannonMount = f_102808_.m_171324_("cannonMount");
	private final ModelPart cannonYaw = cannonMount.m_171324_("cannonYaw");
	private final ModelPart cannon = cannonYaw.m_171324_("cannon");
	// the two parts parented to the barrel, drawn in separate passes:
	private final ModelPart hair = cannon.m_171324_("hair");
	private final ModelPart bore = cannon.m_171324_("bore");

	public TsutsuCannonHeadModel(ModelPart root)
	{
		super(root);
	}

	public static LayerDefinition createBodyLayer()
	{
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.m_171576_();

		PartDefinition cannon = root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.f_171404_)
				.m_171599_("cannonMount", CubeListBuilder.m_171558_(), PartPose.f_171404_)
				.m_171599_("cannonYaw", CubeListBuilder.m_171558_(), PartPose.f_171404_)
				.m_171599_("cannon", CubeListBuilder.m_171558_(), PartPose.m_171423_(0f, PIVOT_Y, PIVOT_Z, TILT_REST, 0f, 0f));

		CubeListBuilder bucketBuilder = CubeListBuilder.m_171558_()
				.m_171514_(0, 0).m_171488_(-4f, -1f, -4f, 8f, 2f, 8f, new CubeDeformation(0f, 3f, 0f))
				.m_171514_(32, 0).m_171488_(-4f, -1f, -4f, 8f, 2f, 8f, new CubeDeformation(0.5f, 3.02f, 0.5f))
				.m_171514_(3, 2).m_171488_(-3f, -9f, -3f, 6f, 2f, 6f, new CubeDeformation(0f, 3f, 0f))
				.m_171514_(35, 2).m_171488_(-3f, -9f, -3f, 6f, 2f, 6f, new CubeDeformation(0.5f, 3.02f, 0.5f))
				.m_171514_(3, 2).m_171488_(-3f, -14f, -3f, 6f, 2f, 6f, new CubeDeformation(0.5f, 0f, 0.5f))
				.m_171514_(35, 2).m_171488_(-3f, -14f, -3f, 6f, 2f, 6f, new CubeDeformation(1f, 0.02f, 1f));
		cannon.m_171599_("hair", bucketBuilder, PartPose.f_171404_);

		// a flat plane at the top of the barrel
		cannon.m_171599_("bore", CubeListBuilder.m_171558_()
				.m_171514_(20, 0).m_171481_(-2f, 0f, -2f, 4f, 0f, 4f), PartPose.m_171419_(0f, -14.1f, 0f));


		// empty stubs for the remaining humanoid parts
		root.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
		root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.f_171404_);
		root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5f, 2f, 0f));
		root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5f, 2f, 0f));
		root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9f, 12f, 0f));
		root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9f, 12f, 0f));

		return LayerDefinition.m_171565_(mesh, 64, 64);
	}

	/**
	 * Pure state math with no Minecraft state. Returns three 0..1 animation channels as
	 * {@code {recoil, volley, mortar}} for the given phase, age in ticks and windup duration.
	 */
	public static float[] state(int phase, float ageInTicks, float windupDuration)
	{
		// Clamps the shot index to 0..VOLLEY_SHOTS-1 so each shot restarts the pulse clock. For
		// example, age 19 gives index 2 and shotT 3. After the last shot (age 24 and later) shotT
		// keeps growing, so the pulse decays and stays at zero.
		float shotT = ageInTicks - VOLLEY_GAP * Mth.m_14036_((float) Math.floor(ageInTicks / VOLLEY_GAP), 0f, VOLLEY_SHOTS - 1);
		// Only one term can be non-zero, because same() yields 1 for exactly one phase id. Phases
		// other than 0..3 produce no recoil.
		float recoil = same(phase, 0) * pulse(ageInTicks)
				+ same(phase, 1) * pulse(shotT)
				+ same(phase, 2) * pulse(ageInTicks - MORTAR_SHOT)
				+ same(phase, 3) * pulse(ageInTicks - GRAND_CAST);
		// Fades in over the first MORTAR_RISE ticks and out over the last MORTAR_RISE ticks of the
		// windup. If windupDuration is under twice MORTAR_RISE, the two ramps overlap and the peak
		// stays below 1.
		float volley = same(phase, 2) * smoothstep(ageInTicks, 0f, MORTAR_RISE)
				* (1f - smoothstep(ageInTicks, windupDuration - MORTAR_RISE, windupDuration));
		// Builds up over GRAND_CAST ticks and is then released between ticks 32 and 38. This is
		// just after the recoil pulse that phase 3 fires at tick 30.
		float mortar = same(phase, 3) * smoothstep(ageInTicks, 0f, GRAND_CAST)
				* (1f - smoothstep(ageInTicks, 32f, 38f));
		return new float[]{recoil, volley, mortar};
	}

	/**
	 * Copies the head pose from the given humanoid model, then poses the cannon: the mount counters the
	 * head pitch as {@code aimUp} rises, the barrel tilts from rest towards {@code TILT_UP} and is scaled
	 * by recoil and swell.
	 */
	public void pose(HumanoidModel<?> model)
	{
		this.f_102808_.m_104315_(model.f_102808_);
		float aim = smoothstep(this.aimUp, 0f, 1f);
		float rec = this.recoil;
		float barrelY  = 1f - RECOIL_SQUASH * rec;
		float barrelMoveY = 1f + SWELL * this.swell;
		float barrelXZ = (1f + RECOIL_WIDE * rec) * barrelMoveY;
		// Eases from TILT_REST at aim 0 to TILT_UP at aim 1, and recoil kicks it a further
		// RECOIL_KICK toward TILT_UP. For example, aim 1 with recoil 1 gives 0.2094 - 0.1396 =
		// 0.0698 rad.
		float pitch  = TILT_REST + (TILT_UP - TILT_REST) * aim - RECOIL_KICK * rec;
		// Cancels the copied head pitch in proportion to aim, so at full aim the cannon ignores
		// head pitch. At aim 0 it follows the head fully.
		this.cannonMount.f_104203_ = 0f - this.f_102808_.f_104203_ * aim;
		// Pivot and pitch are rewritten on every pose, so nothing carries over from a previous
		// frame.
		this.cannon.f_104201_ = PIVOT_Y;
		this.cannon.f_104202_ = PIVOT_Z;
		this.cannon.f_104203_ = pitch;
		this.cannon.f_233553_ = barrelXZ;
		// Recoil squashes the length while swell stretches every axis. At full recoil with no
		// swell the scale is 0.70 on Y and 1.12 on X and Z.
		this.cannon.f_233554_ = barrelY * barrelMoveY;
		this.cannon.f_233555_ = barrelXZ;

	}

	/** Renders the head with only the hair part visible. */
	public void renderHair(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay)
	{
		// Visibility flags persist on the parts, so each render pass has to set both of them.
		this.hair.f_104207_ = true;
		this.bore.f_104207_ = false;
		this.f_102808_.m_104301_(poseStack, buffer, packedLight, packedOverlay);
	}

	/** Renders the head with only the bore part visible. */
	public void renderGear(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay)
	{
		this.hair.f_104207_ = false;
		this.bore.f_104207_ = true;
		this.f_102808_.m_104301_(poseStack, buffer, packedLight, packedOverlay);
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float r, float g, float b, float a)
	{
		// Deliberately empty: drawing goes through renderHair / renderGear.
	}

	/**
	 * Adds the recoil head pitch to the given model's head ({@code -pitch} = nose up) and copies the head
	 * pose onto the hat.
	 */
	public static void posePlayer(HumanoidModel<?> baseModel, float recoil)
	{
		// Subtracting lifts the nose. It accumulates, so call it only once per pose after the base
		// head angle is set.
		baseModel.f_102808_.f_104203_ -= RECOIL_HEAD * recoil;
		// The hat is copied after the pitch change so that it matches the recoiled head.
		baseModel.f_102809_.m_104315_(baseModel.f_102808_);
	}

	/* ---- easing helpers ---- */

	private static float smoothstep(float t, float a, float b)
	{
		// The caller must keep a different from b, or the division yields NaN or infinity.
		float x = Mth.m_14036_((t - a) / (b - a), 0f, 1f);
		return x * x * (3f - 2f * x);
	}

	/** A 0..1 spike: fast rise then eased decay until RECOIL_TICKS. */
	private static float pulse(float ageInTicks)
	{
		// Rises linearly over the first tick and then eases to zero by RECOIL_TICKS. Negative
		// ages, such as ticks before a delayed shot, give 0.
		return Mth.m_14036_(ageInTicks, 0f, 1f) * (1f - smoothstep(ageInTicks, 1f, RECOIL_TICKS));
	}

	private static float same(int phase, int id)
	{
		return phase == id ? 1f : 0f;
	}
}

package com.garrezo.inomissing.models.projectiles;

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
 * Molten shot projectile: a lumpy head with a three-segment tapering tail
 * along +Z. The whole shot is rolled by {@link #spin}, the head wobbles in
 * scale, and the tail sways and is stretched by {@link #stretch}.
 */
public class GutsuMoltenShotModel<T extends Entity> extends EntityModel<T> {
	/**
	 * The base texture is 32 x 32; the glow texture is presumed to share that layout.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "gutsu_molten_shot"), "main");
	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/projectiles/gutsu_molten_shot.png");

	/** Glow overlay texture. */
	public static final ResourceLocation GLOW_TEXTURE = new ResourceLocation("inomissing", "textures/models/projectiles/gutsu_molten_shot_glow.png");

	/** Amplitude of the head's per-axis scale wobble. */
	private static final float WOBBLE = 0.06F;

	/** Tail sway amplitude in radians (~10°). */
	private static final float SWAY = 0.18F;

	/** Roll angle applied to the whole shot. */
	public float spin;

	/**
	 * Trail length factor, clamped to 0..1; scales the tail along Z from 30%
	 * to its full length.
	 */
	public float stretch = 1.0F;

	/**
	 * All parts are children of shot, so its roll carries the head and the whole tail.
	 */
	private final ModelPart shot;
	private final ModelPart head;
	private final ModelPart tail1;
	private final ModelPart tail2;

	public GutsuMoltenShotModel(ModelPart root) {
		this.shot = root.m_171324_("shot");
		this.head = this.shot.m_171324_("head");
		this.tail1 = this.shot.m_171324_("tail1");
		// tail2 is a child of tail1, so tail1's Z scale and yaw also move tail2 and tail3.
		this.tail2 = this.tail1.m_171324_("tail2");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.m_171576_();

		// Empty parent carrying the roll, so head and tail turn together.
		PartDefinition shot = root.m_171599_("shot", CubeListBuilder.m_171558_(),
			PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// Head: a cube core with three overlapping boxes, each longer along
		// one axis, for a lumpy outline.
		shot.m_171599_("head", CubeListBuilder.m_171558_()
			.m_171514_(0, 0).m_171488_(-2.25F, -2.25F, -2.25F, 4.5F, 4.5F, 4.5F, new CubeDeformation(0.0F))
			.m_171514_(0, 18).m_171488_(-2.75F, -1.75F, -1.5F, 5.5F, 3.5F, 3.0F, new CubeDeformation(0.0F))
			.m_171514_(18, 9).m_171488_(-1.5F, -2.75F, -1.75F, 3.0F, 5.5F, 3.5F, new CubeDeformation(0.0F))
			.m_171514_(0, 9).m_171488_(-1.75F, -1.5F, -2.75F, 3.5F, 3.0F, 5.5F, new CubeDeformation(0.0F)),
			PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// Tail: three tapering segments chained along +Z, each hinged at the
		// end of its parent.
		PartDefinition tail1 = shot.m_171599_("tail1", CubeListBuilder.m_171558_()
			.m_171514_(17, 18).m_171488_(-1.25F, -1.25F, 0.0F, 2.5F, 2.5F, 3.0F, new CubeDeformation(0.0F)),
			PartPose.m_171419_(0.0F, 0.0F, 2.0F));
		// Pivot at Z 3 is tail1's far end, where its 3 px box stops; tail3 hinges the same way at
		// Z 2.5.
		PartDefinition tail2 = tail1.m_171599_("tail2", CubeListBuilder.m_171558_()
			.m_171514_(0, 25).m_171488_(-0.75F, -0.75F, -0.25F, 1.5F, 1.5F, 2.75F, new CubeDeformation(0.0F)),
			PartPose.m_171419_(0.0F, 0.0F, 3.0F));
		tail2.m_171599_("tail3", CubeListBuilder.m_171558_()
			.m_171514_(9, 25).m_171488_(-0.5F, -0.5F, -0.25F, 1.0F, 1.0F, 2.25F, new CubeDeformation(0.0F)),
			PartPose.m_171419_(0.0F, 0.0F, 2.5F));

		return LayerDefinition.m_171565_(mesh, 32, 32);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// spin is read each frame; set it before setupAnim.
		this.shot.f_104205_ = this.spin;

		// Wobble the head's scale per axis, with the Y axis out of phase.
		this.head.f_233553_ = 1.0F + WOBBLE * Mth.m_14031_(ageInTicks * 1.1F);
		// The 2.1 rad phase shift keeps Y from peaking with X and Z, so the head is not uniformly
		// scaled.
		this.head.f_233554_ = 1.0F + WOBBLE * Mth.m_14031_(ageInTicks * 1.1F + 2.1F);
		// Z uses the opposite sign to X, so one grows while the other shrinks: at sin = 1, X is
		// 1.06 and Z is 0.94.
		this.head.f_233555_ = 1.0F - WOBBLE * Mth.m_14031_(ageInTicks * 1.1F);

		// Stretch the tail along Z from 30% to full length.
		this.tail1.f_233555_ = 0.3F + 0.7F * Mth.m_14036_(this.stretch, 0.0F, 1.0F);

		// Sway the tail side to side, the second segment lagging behind and
		// also nodding up and down.
		this.tail1.f_104204_ = SWAY * Mth.m_14031_(ageInTicks * 0.7F);
		// tail2's yaw is 1.4x larger and lags 0.9 rad. Since it is nested, its total swing adds to
		// tail1's.
		this.tail2.f_104204_ = SWAY * 1.4F * Mth.m_14031_(ageInTicks * 0.7F - 0.9F);
		// Cosine at a different rate (0.6 vs 0.7), so the nod drifts in and out of step with the
		// sway.
		this.tail2.f_104203_ = SWAY * Mth.m_14089_(ageInTicks * 0.6F);
	}

	@Override
	public void m_7695_(PoseStack matrixStack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		this.shot.m_104306_(matrixStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}

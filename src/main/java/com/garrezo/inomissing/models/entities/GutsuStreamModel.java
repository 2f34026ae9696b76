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
 * Stretchable water beam.
 *
 * <p>The beam is a chain of {@link #SEGMENTS} identical segments running toward {@code -Z}. The
 * visible reach is {@link #length} segments scaled by {@link #extend}; segments past the reach are
 * hidden and the last partial one is scaled down. A front face sits at the tip, and two bands
 * scroll along the visible part of the beam.
 */
public class GutsuStreamModel<T extends Entity> extends EntityModel<T> {

	/**
	 * Layer name used when registering and baking this model's layer definition.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			new ResourceLocation("inomissing", "gutsu_stream"), "main");

	public static final ResourceLocation TEXTURE = new ResourceLocation(
			"inomissing", "textures/models/entities/gutsu_stream.png");

	public static final ResourceLocation GLOW_TEXTURE = new ResourceLocation(
			"inomissing", "textures/models/entities/gutsu_stream_glow.png");

	/** How many segments make up the chain. */
	public static final int SEGMENTS = 10;

	/** Length of one segment, in model units. */
	private static final float SEG = 16.0F;
	/** Distance the bands scroll along the beam per tick. */
	private static final float WAVE_SPEED = 3.2f;

	/** Reach of the beam in segments, clamped to 1..{@link #SEGMENTS}. */
	public float length = 5f;
	/** Fraction of {@link #length} currently shown, clamped to 0..1. */
	public float extend = 1f;

	private final ModelPart stream;
	private final ModelPart front;
	private final ModelPart bandA;
	private final ModelPart bandB;
	private final ModelPart seg0;
	private final ModelPart seg1;
	private final ModelPart seg2;
	private final ModelPart seg3;
	private final ModelPart seg4;
	private final ModelPart seg5;
	private final ModelPart seg6;
	private final ModelPart seg7;
	private final ModelPart seg8;
	private final ModelPart seg9;

	/**
	 * Expects a part baked from createBodyLayer. Every child looked up here must exist under
	 * "stream" with the same name.
	 */
	public GutsuStreamModel(ModelPart root) {
		// root -> "stream" (the whole chain) -> parts.
		this.stream = root.m_171324_("stream");
		this.front = this.stream.m_171324_("front");
		this.bandA = this.stream.m_171324_("bandA");
		this.bandB = this.stream.m_171324_("bandB");
		this.seg0 = this.stream.m_171324_("seg0");
		this.seg1 = this.stream.m_171324_("seg1");
		this.seg2 = this.stream.m_171324_("seg2");
		this.seg3 = this.stream.m_171324_("seg3");
		this.seg4 = this.stream.m_171324_("seg4");
		this.seg5 = this.stream.m_171324_("seg5");
		this.seg6 = this.stream.m_171324_("seg6");
		this.seg7 = this.stream.m_171324_("seg7");
		this.seg8 = this.stream.m_171324_("seg8");
		this.seg9 = this.stream.m_171324_("seg9");
	}

	/**
	 * Segments, front and bands are all children of "stream", so rendering that one part draws the
	 * whole beam. The texture sheet is 128 by 128.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.m_171576_();

		// Empty group holding every part of the beam.
		PartDefinition stream = root.m_171599_("stream",
				CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0f, 0f, 0f));

		// The mouth at the beam's origin.
		PartDefinition mouth = stream.m_171599_("mouth",
				CubeListBuilder.m_171558_()
						// Jaw: a wide, flat plate.
						.m_171514_(0, 36)
						.m_171488_(-7.5f, -3.75f, -1f, 15f, 7.5f, 3.5f, new CubeDeformation(0f))
						// Backing: a taller box set behind the jaw.
						.m_171514_(33, 23)
						.m_171488_(-5.75f, -4.75f, -0.5f, 11.5f, 9.5f, 2.5f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, 0f, 0f));

		// Droplets flicked off the rim of the mouth.
		PartPose dropPose = PartPose.m_171423_(-7.5f, -2.0f, -1.0f, 0.6109f, 0f, 0.4363f);
		// Each droplet box is 3 units long along -Z and rotated by its pose, so it angles away
		// from the mouth rim.
		mouth.m_171599_("drop0",
				CubeListBuilder.m_171558_().m_171514_(81, 47).m_171488_(-0.75f, -0.75f, -3f, 1.5f, 1.5f, 3f, new CubeDeformation(0f)),
				dropPose);

		PartPose dropPose1 = PartPose.m_171423_(7.5f, -1.5f, -1.0f, 0.6109f, 0f, -0.4363f);
		mouth.m_171599_("drop1",
				CubeListBuilder.m_171558_().m_171514_(90, 47).m_171488_(-0.75f, -0.75f, -3f, 1.5f, 1.5f, 3f, new CubeDeformation(0f)),
				dropPose1);

		PartPose dropPose2 = PartPose.m_171423_(-3.0f, -4.5f, -1.0f, 0.6109f, 0f, 0.1745f);
		mouth.m_171599_("drop2",
				CubeListBuilder.m_171558_().m_171514_(99, 47).m_171488_(-0.75f, -0.75f, -3f, 1.5f, 1.5f, 3f, new CubeDeformation(0f)),
				dropPose2);

		PartPose dropPose3 = PartPose.m_171423_(4.0f, 4.0f, -1.0f, 0.6109f, 0f, -0.2618f);
		mouth.m_171599_("drop3",
				CubeListBuilder.m_171558_().m_171514_(108, 47).m_171488_(-0.75f, -0.75f, -3f, 1.5f, 1.5f, 3f, new CubeDeformation(0f)),
				dropPose3);

		/*
		 * The ten chain segments, each one SEG long and placed end to end toward -Z. Two boxes each:
		 * a wide, flat box and a narrower, taller one sharing its centre.
		 */
		stream.m_171599_("seg0",
				CubeListBuilder.m_171558_()
						.m_171514_(50, 0).m_171488_(-6f, -2.5f, -SEG, 12f, 5f, SEG, new CubeDeformation(0f))
						.m_171514_(0, 0).m_171488_(-4.5f, -3.5f, -SEG, 9f, 7f, SEG, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, 0f, -0f));

		// Each pose offset is a whole multiple of SEG, so segment i starts i segments down -Z.
		// This spacing must match the i-based scale in the animation method.
		PartPose segmentPose1 = PartPose.m_171419_(0f, 0f, -SEG);
		stream.m_171599_("seg1",
				CubeListBuilder.m_171558_()
						.m_171514_(50, 0).m_171488_(-6f, -2.5f, -SEG, 12f, 5f, SEG, new CubeDeformation(0f))
						.m_171514_(0, 0).m_171488_(-4.5f, -3.5f, -SEG, 9f, 7f, SEG, new CubeDeformation(0f)),
				segmentPose1);

		PartPose segmentPose2 = PartPose.m_171419_(0f, 0f, -2f * SEG);
		stream.m_171599_("seg2",
				CubeListBuilder.m_171558_()
						.m_171514_(50, 0).m_171488_(-6f, -2.5f, -SEG, 12f, 5f, SEG, new CubeDeformation(0f))
						.m_171514_(0, 0).m_171488_(-4.5f, -3.5f, -SEG, 9f, 7f, SEG, new CubeDeformation(0f)),
				segmentPose2);

		PartPose segmentPose3 = PartPose.m_171419_(0f, 0f, -3f * SEG);
		stream.m_171599_("seg3",
				CubeListBuilder.m_171558_()
						.m_171514_(50, 0).m_171488_(-6f, -2.5f, -SEG, 12f, 5f, SEG, new CubeDeformation(0f))
						.m_171514_(0, 0).m_171488_(-4.5f, -3.5f, -SEG, 9f, 7f, SEG, new CubeDeformation(0f)),
				segmentPose3);

		PartPose segmentPose4 = PartPose.m_171419_(0f, 0f, -4f * SEG);
		stream.m_171599_("seg4",
				CubeListBuilder.m_171558_()
						.m_171514_(50, 0).m_171488_(-6f, -2.5f, -SEG, 12f, 5f, SEG, new CubeDeformation(0f))
						.m_171514_(0, 0).m_171488_(-4.5f, -3.5f, -SEG, 9f, 7f, SEG, new CubeDeformation(0f)),
				segmentPose4);

		PartPose segmentPose5 = PartPose.m_171419_(0f, 0f, -5f * SEG);
		stream.m_171599_("seg5",
				CubeListBuilder.m_171558_()
						.m_171514_(50, 0).m_171488_(-6f, -2.5f, -SEG, 12f, 5f, SEG, new CubeDeformation(0f))
						.m_171514_(0, 0).m_171488_(-4.5f, -3.5f, -SEG, 9f, 7f, SEG, new CubeDeformation(0f)),
				segmentPose5);

		PartPose segmentPose6 = PartPose.m_171419_(0f, 0f, -6f * SEG);
		stream.m_171599_("seg6",
				CubeListBuilder.m_171558_()
						.m_171514_(50, 0).m_171488_(-6f, -2.5f, -SEG, 12f, 5f, SEG, new CubeDeformation(0f))
						.m_171514_(0, 0).m_171488_(-4.5f, -3.5f, -SEG, 9f, 7f, SEG, new CubeDeformation(0f)),
				segmentPose6);

		PartPose segmentPose7 = PartPose.m_171419_(0f, 0f, -7f * SEG);
		stream.m_171599_("seg7",
				CubeListBuilder.m_171558_()
						.m_171514_(50, 0).m_171488_(-6f, -2.5f, -SEG, 12f, 5f, SEG, new CubeDeformation(0f))
						.m_171514_(0, 0).m_171488_(-4.5f, -3.5f, -SEG, 9f, 7f, SEG, new CubeDeformation(0f)),
				segmentPose7);

		PartPose segmentPose8 = PartPose.m_171419_(0f, 0f, -8f * SEG);
		stream.m_171599_("seg8",
				CubeListBuilder.m_171558_()
						.m_171514_(50, 0).m_171488_(-6f, -2.5f, -SEG, 12f, 5f, SEG, new CubeDeformation(0f))
						.m_171514_(0, 0).m_171488_(-4.5f, -3.5f, -SEG, 9f, 7f, SEG, new CubeDeformation(0f)),
				segmentPose8);

		PartPose segmentPose9 = PartPose.m_171419_(0f, 0f, -9f * SEG);
		stream.m_171599_("seg9",
				CubeListBuilder.m_171558_()
						.m_171514_(50, 0).m_171488_(-6f, -2.5f, -SEG, 12f, 5f, SEG, new CubeDeformation(0f))
						.m_171514_(0, 0).m_171488_(-4.5f, -3.5f, -SEG, 9f, 7f, SEG, new CubeDeformation(0f)),
				segmentPose9);

		/*
		 * The front face: a flat, wide disc at the leading tip. Its Z position is overwritten every
		 * frame to follow the beam's reach.
		 */
		PartDefinition front = stream.m_171599_("front",
				CubeListBuilder.m_171558_()
						.m_171514_(61, 23).m_171488_(-8f, -2f, -6f, 16f, 4f, 7f, new CubeDeformation(0f))
						.m_171514_(0, 23).m_171488_(-5.5f, -3.75f, -4f, 11f, 7.5f, 5.5f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, 0f, -64f));

		// Three rounded lobes pushing out from that rim.
		PartPose lobeLPose = PartPose.m_171423_(7f, 0f, -4f, 0f, -0.5236f, 0f);
		front.m_171599_("lobeL",
				CubeListBuilder.m_171558_().m_171514_(34, 47).m_171488_(-1.5f, -1.5f, -5f, 3f, 3f, 5f, new CubeDeformation(0f)),
				lobeLPose);

		PartPose lobeRPose = PartPose.m_171423_(-7f, 0f, -4f, 0f, 0.5236f, 0f);
		front.m_171599_("lobeR",
				CubeListBuilder.m_171558_().m_171514_(50, 47).m_171488_(-1.5f, -1.5f, -5f, 3f, 3f, 5f, new CubeDeformation(0f)),
				lobeRPose);

		PartPose lobeCPose = PartPose.m_171419_(0f, 0.5f, -6f);
		front.m_171599_("lobeC",
				CubeListBuilder.m_171558_().m_171514_(66, 47).m_171488_(-2.5f, -1.25f, -2.5f, 5f, 2.5f, 2.5f, new CubeDeformation(0f)),
				lobeCPose);

		// Two bands riding the beam, each a wide box ringed by a taller one.
		stream.m_171599_("bandA",
				CubeListBuilder.m_171558_()
						.m_171514_(89, 36).m_171488_(-6.5f, -3f, -2f, 13f, 6f, 4f, new CubeDeformation(0f))
						.m_171514_(37, 36).m_171488_(-5f, -4f, -1.5f, 10f, 8f, 3f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, 0f, -20f));

		stream.m_171599_("bandB",
				CubeListBuilder.m_171558_()
						.m_171514_(0, 47).m_171488_(-6.5f, -3f, -2f, 13f, 6f, 4f, new CubeDeformation(0f))
						.m_171514_(63, 36).m_171488_(-5f, -4f, -1.5f, 10f, 8f, 3f, new CubeDeformation(0f)),
				PartPose.m_171419_(0f, 0f, -52f));

		return LayerDefinition.m_171565_(mesh, 128, 128);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
			float ageInTicks, float netHeadYaw, float headPitch) {
		// Current reach in segments: the clamped length scaled by the clamped extend fraction.
		float scale = Mth.m_14036_(this.length, 1f, SEGMENTS) * Mth.m_14036_(this.extend, 0f, 1f);

		/*
		 * Segment i covers the reach between i and i + 1 segments. A segment beyond the reach is
		 * hidden, and the last partial segment is scaled along Z by the part of it still covered.
		 */
		float lenA = SEG * scale;
		// Segment 0 spans reach 0..1, so it is always at least partly shown once scale > 0. With
		// length 5 and extend 0.5, scale is 2.5 and lenA is 40: seg0 and seg1 get 1, seg2 gets 0.5
		// and seg3..seg9 get 0 and are hidden.
		float segScaleA = Mth.m_14036_(lenA / SEG - 0f, 0f, 1f);
		this.seg0.f_104207_ = segScaleA > 0f;
		// Hidden segments still get a small Z scale rather than 0, so the part's transform never
		// collapses to a zero scale.
		this.seg0.f_233555_ = Math.max(segScaleA, 0.001f);

		// Each later segment subtracts its own index, so scales fill in order: segment i only
		// starts growing once every segment before it is at 1.
		float segScaleA1 = Mth.m_14036_(lenA / SEG - 1f, 0f, 1f);
		this.seg1.f_104207_ = segScaleA1 > 0f;
		this.seg1.f_233555_ = Math.max(segScaleA1, 0.001f);

		float segScaleA2 = Mth.m_14036_(lenA / SEG - 2f, 0f, 1f);
		this.seg2.f_104207_ = segScaleA2 > 0f;
		this.seg2.f_233555_ = Math.max(segScaleA2, 0.001f);

		float segScaleA3 = Mth.m_14036_(lenA / SEG - 3f, 0f, 1f);
		this.seg3.f_104207_ = segScaleA3 > 0f;
		this.seg3.f_233555_ = Math.max(segScaleA3, 0.001f);

		float segScaleA4 = Mth.m_14036_(lenA / SEG - 4f, 0f, 1f);
		this.seg4.f_104207_ = segScaleA4 > 0f;
		this.seg4.f_233555_ = Math.max(segScaleA4, 0.001f);

		float segScaleA5 = Mth.m_14036_(lenA / SEG - 5f, 0f, 1f);
		this.seg5.f_104207_ = segScaleA5 > 0f;
		this.seg5.f_233555_ = Math.max(segScaleA5, 0.001f);

		float segScaleA6 = Mth.m_14036_(lenA / SEG - 6f, 0f, 1f);
		this.seg6.f_104207_ = segScaleA6 > 0f;
		this.seg6.f_233555_ = Math.max(segScaleA6, 0.001f);

		float segScaleA7 = Mth.m_14036_(lenA / SEG - 7f, 0f, 1f);
		this.seg7.f_104207_ = segScaleA7 > 0f;
		this.seg7.f_233555_ = Math.max(segScaleA7, 0.001f);

		float segScaleA8 = Mth.m_14036_(lenA / SEG - 8f, 0f, 1f);
		this.seg8.f_104207_ = segScaleA8 > 0f;
		this.seg8.f_233555_ = Math.max(segScaleA8, 0.001f);

		float segScaleA9 = Mth.m_14036_(lenA / SEG - 9f, 0f, 1f);
		this.seg9.f_104207_ = segScaleA9 > 0f;
		this.seg9.f_233555_ = Math.max(segScaleA9, 0.001f);

		// The tip sits at the end of the reach, lenA units down -Z. With scale 2.5 that is -40,
		// just past half of seg2. This overrides the -64 set in the layer definition.
		this.front.f_104202_ = -SEG * scale;

		// The front face follows the tip and shows whenever the beam has any reach.
		this.front.f_104207_ = scale > 0f;

		// Scroll distance of the bands, driven by the entity's age.
		float time = ageInTicks * WAVE_SPEED;

		// Each band only shows once the beam is long enough to hold it.
		this.bandA.f_104207_ = lenA > 8f;
		// Band A needs a reach over 8 units and band B over a full segment, so B appears only
		// after the beam passes one segment.
		this.bandB.f_104207_ = lenA > SEG;

		// The bands loop along the visible length; band B runs half a length ahead of band A.
		float tipA = -(time % Math.max(lenA - 4f, 1f)) - 2f;
		this.bandA.f_104202_ = tipA;

		// Adding half of lenA to time offsets band B along the loop. With lenA 80 and time 100,
		// tipB is -(140 % 76) - 2 = -66. The value is only half a loop exactly when that half is
		// below the loop length.
		float tipB = -((time + lenA * 0.5f) % Math.max(lenA - 4f, 1f)) - 2f;
		this.bandB.f_104202_ = tipB;
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight,
			int packedOverlay, float red, float green, float blue, float alpha) {
		// Renders only the root group. Any part added outside "stream" would not be drawn.
		this.stream.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}

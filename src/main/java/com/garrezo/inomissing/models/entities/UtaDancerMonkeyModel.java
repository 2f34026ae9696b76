/*
 * Defines a multi-part monkey model and animates it from two public fields, beat and form, rather
 * than from the usual animation arguments. createBodyLayer builds a part tree under a single
 * "monkey" part: a body holding the shell, cap, arms and hips, plus six shards. The constructor
 * fetches those same parts by name. Each frame, m_6973_ resets every part to its rest pose and
 * then layers on three things: a per-beat bounce, a dance that fades out while an 8-beat cartwheel
 * plays, and a form-driven assembly in which shards shrink away as parts grow into place. m_7695_
 * draws only root.
 */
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
 * Generic over any Entity, but m_6973_ reads only the beat and form fields and ignores every
 * argument passed to it, so callers must set both fields before each frame's pose is built.
 */
public class UtaDancerMonkeyModel<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION =
			new ModelLayerLocation(new ResourceLocation("inomissing", "uta_dancer_monkey"), "main");
	/**
	 * Written to root's three scale fields on every frame; root is never passed to rest, so this
	 * is the only place its scale is set.
	 */
	public static final float SCALE = 1.5F;

	/**
	 * Peak body offset per beat: the body gets -HOP * swing * free, so with swing 1 and no
	 * cartwheel its y moves by -1.6.
	 */
	private static final float HOP = 1.6F;
	/**
	 * Shell squash depth: at squared pulse 1 with no cartwheel, the shell's second scale drops to
	 * 0.91 while the other two widen by 0.6 times as much, to 1.054.
	 */
	private static final float SQUASH = 0.09F;
	/**
	 * Peak extra body offset during the cartwheel, scaled by liftSin.
	 */
	private static final float WHEEL_LIFT = 4.8F;

	/**
	 * Position in the dance measured in beats, written by outside code; m_6973_ treats negative
	 * values as 0.
	 */
	public float beat;
	/**
	 * Assembly progress. At the default of 1, every part is whole and every shard is hidden; lower
	 * values hide parts and bring shards back.
	 */
	public float form = 1.0F;

	private final ModelPart root;
	private final ModelPart body;
	private final ModelPart shell;
	private final ModelPart cap;
	private final ModelPart bill;
	private final ModelPart armR;
	private final ModelPart foreR;
	private final ModelPart armL;
	private final ModelPart foreL;
	private final ModelPart hips;
	private final ModelPart bottom;
	private final ModelPart legR;
	private final ModelPart shinR;
	private final ModelPart footR;
	private final ModelPart legL;
	private final ModelPart shinL;
	private final ModelPart footL;
	private final ModelPart tail;
	private final ModelPart t0;
	private final ModelPart t1;
	private final ModelPart t2;
	private final ModelPart shard0;
	private final ModelPart shard1;
	private final ModelPart shard2;
	private final ModelPart shard3;
	private final ModelPart shard4;
	private final ModelPart shard5;

	/**
	 * Reads each part by the same names and parent chain used in createBodyLayer, so renaming or
	 * re-parenting a part there needs the matching change here.
	 */
	public UtaDancerMonkeyModel(ModelPart part) {
		root = part.m_171324_("monkey");
		body = root.m_171324_("body");
		shell = body.m_171324_("shell");
		cap = body.m_171324_("cap");
		bill = cap.m_171324_("bill");
		armR = body.m_171324_("armR");
		foreR = armR.m_171324_("foreR");
		armL = body.m_171324_("armL");
		foreL = armL.m_171324_("foreL");
		hips = body.m_171324_("hips");
		bottom = hips.m_171324_("bottom");
		legR = hips.m_171324_("legR");
		shinR = legR.m_171324_("shinR");
		footR = shinR.m_171324_("footR");
		legL = hips.m_171324_("legL");
		shinL = legL.m_171324_("shinL");
		footL = shinL.m_171324_("footL");
		tail = hips.m_171324_("tail");
		t0 = tail.m_171324_("t0");
		t1 = tail.m_171324_("t1");
		t2 = tail.m_171324_("t2");
		shard0 = root.m_171324_("shard0");
		shard1 = root.m_171324_("shard1");
		shard2 = root.m_171324_("shard2");
		shard3 = root.m_171324_("shard3");
		shard4 = root.m_171324_("shard4");
		shard5 = root.m_171324_("shard5");
	}

	/**
	 * Defines geometry and rest poses. The pose values are repeated in the rest calls of m_6973_,
	 * which overwrite them every frame, so a pose change must be made in both places or the rest
	 * values win.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		// Empty container part; everything else is nested under it, and the constructor takes it
		// as root.
		PartDefinition definition = mesh.m_171576_().m_171599_("monkey", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		PartDefinition body = definition.m_171599_("body", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0.0F, 6.0F, 0.0F));

		body.m_171599_("shell", CubeListBuilder.m_171558_()
				.m_171514_(41, 0).m_171488_(-4.967F, -20.692F, -4.217F, 9.934F, 10.434F, 8.434F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-5.476F, -10.201F, -4.476F, 10.952F, 10.202F, 9.202F, new CubeDeformation(0.0F))
				.m_171514_(78, 0).m_171488_(-4.386F, -12.486F, -3.636F, 8.982F, 4.857F, 7.732F, new CubeDeformation(0.0F))
				.m_171514_(13, 20).m_171488_(-6.422F, -16.522F, 0.328F, 1.184F, 1.934F, 0.684F, new CubeDeformation(0.0F))
				.m_171514_(17, 20).m_171488_(5.348F, -16.502F, 0.348F, 1.184F, 1.934F, 0.684F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 5.6F, 0.0F));

		PartDefinition cap = body.m_171599_("cap", CubeListBuilder.m_171558_()
				.m_171514_(112, 0).m_171488_(-3.473F, -2.598F, -3.473F, 6.946F, 2.946F, 6.946F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -15.2F, -0.2F, -0.0698F, 0.0F, 0.1396F));

		cap.m_171599_("bill", CubeListBuilder.m_171558_()
				.m_171514_(29, 20).m_171488_(-4.205F, 0.045F, -0.2548F, 8.5F, 1.0F, 0.5996F, new CubeDeformation(0.0F))
				.m_171514_(48, 20).m_171488_(-3.705F, 1.045F, -0.2546F, 7.5F, 1.0F, 0.5992F, new CubeDeformation(0.0F))
				.m_171514_(65, 20).m_171488_(-3.205F, 2.045F, -0.2544F, 6.5F, 1.0F, 0.5988F, new CubeDeformation(0.0F))
				.m_171514_(80, 20).m_171488_(-2.205F, 3.045F, -0.2542F, 4.5F, 0.5F, 0.5984F, new CubeDeformation(0.0F))
				.m_171514_(91, 20).m_171488_(-1.205F, 3.545F, -0.254F, 2.5F, 0.5F, 0.598F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.1F, -3.9F, -1.5708F, 0.0F, 0.0F));

		PartDefinition armR = body.m_171599_("armR", CubeListBuilder.m_171558_()
				.m_171514_(167, 0).m_171488_(-0.702F, 0.048F, -0.702F, 1.434F, 6.184F, 1.434F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-5.6F, -7.6F, 0.0F, 0.0F, 0.0F, 0.3142F));
		armR.m_171599_("foreR", CubeListBuilder.m_171558_()
				.m_171514_(227, 0).m_171488_(-0.448F, 0.052F, -0.448F, 0.946F, 5.571F, 0.946F, new CubeDeformation(0.0F))
				.m_171514_(21, 20).m_171488_(-0.418F, 5.457F, -0.418F, 0.976F, 1.601F, 0.976F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 6.0F, 0.0F, 0.0F, 0.0F, -0.1745F));

		PartDefinition armL = body.m_171599_("armL", CubeListBuilder.m_171558_()
				.m_171514_(173, 0).m_171488_(-0.702F, 0.048F, -0.702F, 1.434F, 6.184F, 1.434F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(5.6F, -7.6F, 0.0F, 0.0F, 0.0F, -0.3142F));
		armL.m_171599_("foreL", CubeListBuilder.m_171558_()
				.m_171514_(231, 0).m_171488_(-0.448F, 0.052F, -0.448F, 0.946F, 5.571F, 0.946F, new CubeDeformation(0.0F))
				.m_171514_(25, 20).m_171488_(-0.418F, 5.457F, -0.418F, 0.976F, 1.601F, 0.976F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 6.0F, 0.0F, 0.0F, 0.0F, 0.1745F));

		PartDefinition hips = body.m_171599_("hips", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0.0F, 7.6F, 0.4F));
		hips.m_171599_("bottom", CubeListBuilder.m_171558_()
				.m_171514_(140, 0).m_171488_(-3.714F, -2.339F, -2.964F, 7.428F, 3.303F, 5.928F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		PartDefinition legR = hips.m_171599_("legR", CubeListBuilder.m_171558_()
				.m_171514_(179, 0).m_171488_(-0.667F, 0.083F, -0.667F, 1.464F, 4.714F, 1.464F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-1.6F, -0.07F, 0.0F));
		PartDefinition shinR = legR.m_171599_("shinR", CubeListBuilder.m_171558_()
				.m_171514_(235, 0).m_171488_(-0.469F, 0.031F, -0.469F, 0.958F, 4.708F, 0.958F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 4.6F, 0.0F));
		shinR.m_171599_("footR", CubeListBuilder.m_171558_()
				.m_171514_(247, 0).m_171488_(-0.702F, -0.702F, -2.202F, 1.434F, 1.434F, 2.684F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 5.1F, 0.0F));

		PartDefinition legL = hips.m_171599_("legL", CubeListBuilder.m_171558_()
				.m_171514_(185, 0).m_171488_(-0.667F, 0.083F, -0.667F, 1.464F, 4.714F, 1.464F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(1.6F, -0.07F, 0.0F));
		PartDefinition shinL = legL.m_171599_("shinL", CubeListBuilder.m_171558_()
				.m_171514_(239, 0).m_171488_(-0.469F, 0.031F, -0.469F, 0.958F, 4.708F, 0.958F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 4.6F, 0.0F));
		shinL.m_171599_("footL", CubeListBuilder.m_171558_()
				.m_171514_(0, 20).m_171488_(-0.702F, -0.702F, -2.202F, 1.434F, 1.434F, 2.684F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 5.1F, 0.0F));

		PartDefinition tail = hips.m_171599_("tail", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0.0F, -1.2F, 3.0F));
		tail.m_171599_("t0", CubeListBuilder.m_171558_()
				.m_171514_(243, 0).m_171488_(-0.458F, 0.042F, -0.458F, 0.946F, 4.446F, 0.946F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.695F, -2.9148F, 0.0F));
		tail.m_171599_("t1", CubeListBuilder.m_171558_()
				.m_171514_(9, 20).m_171488_(-0.19F, 0.06F, -0.19F, 0.44F, 4.44F, 0.44F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.54F, 2.91F, 2.57F, -0.2312F, -2.0344F, 0.0F));
		tail.m_171599_("t2", CubeListBuilder.m_171558_()
				.m_171514_(11, 20).m_171488_(-0.19F, 0.06F, -0.19F, 0.47F, 3.22F, 0.47F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(1.27F, 6.82F, 3.2F, -0.934F, -0.588F, 0.0F));

		// The shards hang from the monkey part, not body, so the body's hop, cartwheel and sway
		// never move them. They sit roughly 18 units out around the model at heights -6 and 10,
		// each yawed a further 0.349 radians from the last.
		definition.m_171599_("shard0", CubeListBuilder.m_171558_()
				.m_171514_(191, 0).m_171488_(-0.75F, -2.5F, -0.75F, 1.5F, 5.0F, 1.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(9.0F, -6.0F, 15.5F, 0.6109F, 0.7854F, 0.0F));
		definition.m_171599_("shard1", CubeListBuilder.m_171558_()
				.m_171514_(197, 0).m_171488_(-0.75F, -2.5F, -0.75F, 1.5F, 5.0F, 1.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(18.0F, 10.0F, 0.0F, 0.6109F, 1.1345F, 0.0F));
		definition.m_171599_("shard2", CubeListBuilder.m_171558_()
				.m_171514_(203, 0).m_171488_(-0.75F, -2.5F, -0.75F, 1.5F, 5.0F, 1.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(9.0F, -6.0F, -15.5F, 0.6109F, 1.4835F, 0.0F));
		definition.m_171599_("shard3", CubeListBuilder.m_171558_()
				.m_171514_(209, 0).m_171488_(-0.75F, -2.5F, -0.75F, 1.5F, 5.0F, 1.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-9.0F, 10.0F, -15.5F, 0.6109F, 1.8326F, 0.0F));
		definition.m_171599_("shard4", CubeListBuilder.m_171558_()
				.m_171514_(215, 0).m_171488_(-0.75F, -2.5F, -0.75F, 1.5F, 5.0F, 1.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-18.0F, -6.0F, 0.0F, 0.6109F, 2.1817F, 0.0F));
		definition.m_171599_("shard5", CubeListBuilder.m_171558_()
				.m_171514_(221, 0).m_171488_(-0.75F, -2.5F, -0.75F, 1.5F, 5.0F, 1.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-9.0F, 10.0F, 15.5F, 0.6109F, 2.5307F, 0.0F));

		return LayerDefinition.m_171565_(mesh, 256, 32);
	}

	/**
	 * Rebuilds the pose from scratch each frame in a fixed order: rest, dance weighted by free,
	 * cartwheel, then shard and mould for form. The reset must come first because every later step
	 * adds to or multiplies the rest values, and without it offsets would pile up across frames.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
			float headPitch) {
		float pi = (float) Math.PI;
		// Negative beats are raised to 0, so the phase arithmetic below only sees b >= 0.
		float b = Math.max(beat, 0.0F);
		float phase4 = b - 4.0F * Mth.m_14143_(b / 4.0F);
		float beatFrac = b - Mth.m_14143_(b);
		float pulse = 0.5F + 0.5F * Mth.m_14089_(beatFrac * 2.0F * pi);
		float pulseSq = pulse * pulse;
		float hopT = Mth.m_14036_(Math.min((phase4 - 2.5F) * 2.0F, (4.0F - phase4) * 2.0F), 0.0F, 1.0F);
		float hop = hopT * hopT * (3.0F - 2.0F * hopT);
		float phase8 = b - 8.0F * Mth.m_14143_(b / 8.0F);
		// The cartwheel window uses the ramps 2 * (phase8 - 4) and 2 * (8 - phase8), passed
		// through m_14036_ with 0 and 1 and then smoothed. At phase8 7.75, wheelT is min(7.5, 0.5)
		// = 0.5, and wheel is 0.5 * 0.5 * (3 - 1) = 0.5.
		float wheelT = Mth.m_14036_(Math.min((phase8 - 4.0F) * 2.0F, (8.0F - phase8) * 2.0F), 0.0F, 1.0F);
		float wheel = wheelT * wheelT * (3.0F - 2.0F * wheelT);

		// Root gets these values here because rest skips it; the -12 goes in the field that rest
		// fills from y for other parts.
		root.f_233553_ = SCALE;
		root.f_233554_ = SCALE;
		root.f_233555_ = SCALE;
		root.f_104201_ = -12.0F;

		// These values mirror the PartPose values in createBodyLayer, some rotations with an extra
		// digit. Each part is also made visible and given scale 1 again here, since mould and
		// shard change both.
		rest(body, 0.0F, 6.0F, 0.0F, 0.0F, 0.0F, 0.0F);
		rest(shell, 0.0F, 5.6F, 0.0F, 0.0F, 0.0F, 0.0F);
		rest(cap, 0.0F, -15.2F, -0.2F, -0.06981F, 0.0F, 0.13963F);
		rest(bill, 0.0F, 0.1F, -3.9F, -1.5708F, 0.0F, 0.0F);
		rest(armR, -5.6F, -7.6F, 0.0F, 0.0F, 0.0F, 0.31416F);
		rest(foreR, 0.0F, 6.0F, 0.0F, 0.0F, 0.0F, -0.17453F);
		rest(armL, 5.6F, -7.6F, 0.0F, 0.0F, 0.0F, -0.31416F);
		rest(foreL, 0.0F, 6.0F, 0.0F, 0.0F, 0.0F, 0.17453F);
		rest(hips, 0.0F, 7.6F, 0.4F, 0.0F, 0.0F, 0.0F);
		rest(bottom, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
		rest(legR, -1.6F, -0.07F, 0.0F, 0.0F, 0.0F, -0.0F);
		rest(shinR, 0.0F, 4.6F, 0.0F, 0.0F, 0.0F, 0.0F);
		rest(footR, 0.0F, 5.1F, 0.0F, 0.0F, 0.0F, 0.0F);
		rest(legL, 1.6F, -0.07F, 0.0F, 0.0F, 0.0F, 0.0F);
		rest(shinL, 0.0F, 4.6F, 0.0F, 0.0F, 0.0F, 0.0F);
		rest(footL, 0.0F, 5.1F, 0.0F, 0.0F, 0.0F, 0.0F);
		rest(tail, 0.0F, -1.2F, 3.0F, 0.0F, 0.0F, 0.0F);
		rest(t0, 0.0F, 0.0F, 0.0F, -0.69504F, -2.91479F, 0.0F);
		rest(t1, 0.54F, 2.91F, 2.57F, -0.23117F, -2.03444F, 0.0F);
		rest(t2, 1.27F, 6.82F, 3.2F, -0.93398F, -0.588F, 0.0F);
		rest(shard0, 9.0F, -6.0F, 15.5F, 0.61087F, 0.7854F, 0.0F);
		rest(shard1, 18.0F, 10.0F, 0.0F, 0.61087F, 1.13446F, 0.0F);
		rest(shard2, 9.0F, -6.0F, -15.5F, 0.61087F, 1.48353F, 0.0F);
		rest(shard3, -9.0F, 10.0F, -15.5F, 0.61087F, 1.8326F, 0.0F);
		rest(shard4, -18.0F, -6.0F, 0.0F, 0.61087F, 2.18166F, 0.0F);
		rest(shard5, -9.0F, 10.0F, 15.5F, 0.61087F, 2.53073F, 0.0F);

		// Weight for the dance moves: 1 outside the cartwheel and 0 while wheel is 1, so hop,
		// squash, leg bend and arm swing fade out as the cartwheel takes over.
		float free = 1.0F - wheel;
		float swing = Mth.m_14031_(beatFrac * pi);

		// With swing 0.5 and free 1, this adds -0.8 to the body's rest y of 6.
		body.f_104201_ += -HOP * swing * free;
		// Squaring sharpens the squash: pulse 0.5 gives 0.25, so the shell's second scale is 1 -
		// 0.09 * 0.25 = 0.9775. These are plain assignments, relying on rest having set scale to
		// 1.
		float pulseFree = pulseSq * free;
		shell.f_233554_ = 1.0F - SQUASH * pulseFree;
		shell.f_233553_ = 1.0F + SQUASH * 0.6F * pulseFree;
		shell.f_233555_ = 1.0F + SQUASH * 0.6F * pulseFree;

		// Hip, knee and ankle bend together with swing. The shin turns the opposite way to the
		// upper leg and further (0.6 against -0.35), and the foot partly counters it. Both legs
		// get identical values, so they move in step.
		legR.f_104203_ += -0.35F * swing * free;
		shinR.f_104203_ += 0.6F * swing * free;
		footR.f_104203_ += -0.25F * swing * free;
		legL.f_104203_ += -0.35F * swing * free;
		shinL.f_104203_ += 0.6F * swing * free;
		footL.f_104203_ += -0.25F * swing * free;

		// Arms open by 0.3 plus up to 0.4 more with swing. armR uses += and armL uses -= to mirror
		// them, just as their rest roll angles are mirrored.
		armR.f_104205_ += (0.3F + 0.4F * swing) * free;
		armL.f_104205_ -= (0.3F + 0.4F * swing) * free;
		// Forearm wiggle follows b * 2 * pi rather than beatFrac, and is mirrored between sides.
		foreR.f_104205_ += 0.3F * Mth.m_14031_(b * 2.0F * pi) * free;
		foreL.f_104205_ -= 0.3F * Mth.m_14031_(b * 2.0F * pi) * free;
		// Tail and cap motion is not weighted by free, so they keep moving through the cartwheel;
		// the -0.15 tilts the tail on top of its rest angle in every frame.
		tail.f_104203_ += 0.25F * swing - 0.15F;
		tail.f_104205_ += 0.2F * Mth.m_14031_(b * pi);
		cap.f_104205_ += 0.05F * Mth.m_14031_(b * pi);

		// Lift runs over phase8 4.5 to 6.5 through liftT = (phase8 - 4.5) / 2; at phase8 5.5,
		// liftT is 0.5, and the smoothstep also gives lift 0.5.
		float liftT = Mth.m_14036_((phase8 - 4.5F) / 2.0F, 0.0F, 1.0F);
		float lift = liftT * liftT * (3.0F - 2.0F * liftT);
		float liftSin = Mth.m_14031_(lift * pi);
		// Adds lift times a full turn to the body's roll. A completed lift adds exactly 2 * pi,
		// which leaves the body at its rest orientation.
		body.f_104205_ += 2.0F * pi * lift * Mth.m_14036_((phase8 - 4.0F) * 4.0F, 0.0F, 1.0F);
		// Body rise and arm spread during the turn scale with liftSin and, like the turn, ignore
		// free.
		body.f_104201_ += -WHEEL_LIFT * liftSin;
		armR.f_104205_ += 2.7F * liftSin;
		armL.f_104205_ -= 2.7F * liftSin;

		// Closing pose of the cartwheel. Its gate (phase8 - 6.5) * 3 reaches 1 by about 6.83, and
		// multiplying by wheel fades it out with the wheel; at phase8 7.75, spin is 1 * 0.5 = 0.5.
		float spin = Mth.m_14036_((phase8 - 6.5F) * 3.0F, 0.0F, 1.0F) * wheel;
		armL.f_104205_ -= 0.6F * spin;
		armL.f_104203_ += 0.35F * spin;
		foreL.f_104205_ += 1.9F * spin;
		armR.f_104205_ += 1.2F * spin;
		foreR.f_104205_ -= 1.3F * spin;
		// Sideways body sway during the closing pose, following b * pi.
		body.f_104200_ += 0.6F * Mth.m_14031_(b * pi) * spin;

		// formT drives every assembly timing below, while shard visibility checks the raw form
		// field instead.
		float formT = Mth.m_14036_(form, 0.0F, 1.0F);
		// All shards share one timing, with progress formT / 0.6. As formT rises to 0.6, they move
		// toward (0, 2, 0), spin up and shrink to scale 0.
		shard(shard0, formT / 0.6F, 0.0F, 2.0F, 0.0F);
		shard(shard1, formT / 0.6F, 0.0F, 2.0F, 0.0F);
		shard(shard2, formT / 0.6F, 0.0F, 2.0F, 0.0F);
		shard(shard3, formT / 0.6F, 0.0F, 2.0F, 0.0F);
		shard(shard4, formT / 0.6F, 0.0F, 2.0F, 0.0F);
		shard(shard5, formT / 0.6F, 0.0F, 2.0F, 0.0F);

		// Staggered windows run from the subtracted offset to offset plus divisor: hips 0.12 to
		// 0.5, shell 0.24 to 0.66, armR 0.42 to 0.82, armL 0.48 to 0.88, cap 0.56 to 0.98. Legs,
		// tail, forearms and bill move with their parent's mould.
		mould(hips, (formT - 0.12F) / 0.38F, 0.0F, 10.0F, 10.0F, 1.0F);
		mould(shell, (formT - 0.24F) / 0.42F, 0.0F, -8.0F, 14.0F, -1.0F);
		mould(armR, (formT - 0.42F) / 0.4F, -14.0F, -4.0F, 0.0F, 1.0F);
		mould(armL, (formT - 0.48F) / 0.4F, 14.0F, -4.0F, 0.0F, -1.0F);
		mould(cap, (formT - 0.56F) / 0.42F, 0.0F, -16.0F, 6.0F, 1.0F);
	}

	/**
	 * Writes an absolute pose, unit scale and visibility; every later step in m_6973_ adds to or
	 * multiplies these, so each animated part must be reset here first.
	 */
	private void rest(ModelPart part, float x, float y, float z, float xRot, float yRot, float zRot) {
		part.f_104200_ = x;
		part.f_104201_ = y;
		part.f_104202_ = z;
		part.f_104203_ = xRot;
		part.f_104204_ = yRot;
		part.f_104205_ = zRot;
		part.f_233553_ = 1.0F;
		part.f_233554_ = 1.0F;
		part.f_233555_ = 1.0F;
		part.f_104207_ = true;
	}

	/**
	 * This grows a part into place. At progress 0 or below, the part is hidden, offset by the full
	 * (dx, dy, dz), twisted, and at 0.2 of its scale. At progress 1 or above, it sits at its rest
	 * pose with its scale unchanged. The position offset shrinks by inv multiplied by
	 * m_14116_(inv), while the twist fades linearly with inv.
	 */
	private void mould(ModelPart part, float progress, float dx, float dy, float dz, float twist) {
		float t = Mth.m_14036_(progress, 0.0F, 1.0F);
		float eased = t * t * (3.0F - 2.0F * t);
		float inv = 1.0F - eased;
		float squash = inv * Mth.m_14116_(inv);
		// Visibility follows eased, which is above 0 for any t above 0, so the part appears on the
		// first frame its window opens.
		part.f_104207_ = eased > 0.0F;
		part.f_104200_ += dx * squash;
		part.f_104201_ += dy * squash;
		part.f_104202_ += dz * squash;
		// twist only picks the direction and strength: 1.2, 2.4 and 0.8 times twist are added at
		// the start, and shell and armL pass -1 to turn the other way.
		part.f_104203_ += 1.2F * twist * inv;
		part.f_104204_ += 2.4F * twist * inv;
		part.f_104205_ += 0.8F * twist * inv;
		// The scale multiplies what the frame already set, so the squash written to the shell
		// earlier in the frame is kept.
		float scale = 0.2F + 0.8F * eased;
		part.f_233553_ *= scale;
		part.f_233554_ *= scale;
		part.f_233555_ *= scale;
	}

	/**
	 * Moves a shard from its current rest position toward the target with quadratic easing. At
	 * progress 0.5, eased is 0.25, so shard1 at x 18 moves to 18 + (0 - 18) * 0.25 = 13.5 and its
	 * scale becomes 0.75; this needs rest to have run first in the frame.
	 */
	private void shard(ModelPart part, float progress, float targetX, float targetY, float targetZ) {
		float t = Mth.m_14036_(progress, 0.0F, 1.0F);
		float eased = t * t;
		// Visibility tests the raw form field, not progress, so every shard shows whenever form is
		// below 1.
		part.f_104207_ = form < 1.0F;
		part.f_104200_ += (targetX - part.f_104200_) * eased;
		part.f_104201_ += (targetY - part.f_104201_) * eased;
		part.f_104202_ += (targetZ - part.f_104202_) * eased;
		part.f_104203_ += 3.0F * eased;
		part.f_104204_ += 5.0F * eased;
		float inv = 1.0F - eased;
		// Scale is assigned rather than multiplied, and reaches 0 at full progress.
		part.f_233553_ = inv;
		part.f_233554_ = inv;
		part.f_233555_ = inv;
	}

	@Override
	public void m_7695_(PoseStack stack, VertexConsumer consumer, int packedLight, int packedOverlay, float red,
			float green, float blue, float alpha) {
		// Only root is drawn directly; every other part was defined beneath the monkey part, so
		// the whole tree goes through this one call.
		root.m_104306_(stack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}

/*
 * Builds and poses a humanoid model that draws only its two leg parts, each carrying a thin band
 * near the bottom of the leg and a wing hanging from that band, and drives a leap pose and a kick
 * pose from two progress fractions. createBodyLayer defines the part tree and the constructor
 * looks up the two wing parts in it by name. m_6973_ turns leap and kick into smoothstep weights,
 * tilts the upper parts about the hip height, sets arm and leg angles, then sets the wing angles
 * outright. posePlayer repeats the same weight and tilt math on any other HumanoidModel so it can
 * match the pose, but it leaves wings alone. Body, head and arm offsets are added with +=, so each
 * pose must start from values restored earlier in the same frame.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * T only constrains which entity the setup method accepts; every pose input comes from the public
 * leap and kick fields plus the animation arguments.
 */
public class PegasusSmileAnklesModel<T extends LivingEntity> extends HumanoidMorphModel<T> {
	/**
	 * Whatever part tree is built for this layer key must contain the "pwR" and "pwL" children the
	 * constructor looks up, as createBodyLayer's does.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "pegasus_smile_ankles"), "main");

	public static final float LEAP_TICKS = 16.0F;
	public static final float LEAP_KEY = 6.0F;
	public static final float KICK_TICKS = 12.0F;
	public static final float KICK_KEY = 6.0F;

	/**
	 * Leap progress, set from outside this class and bounded to 0..1 by the m_14036_(…, 0f, 1f)
	 * calls before use. Within that range, 0–0.33 is the rise, 0.35–0.42 blends into the hold and
	 * 0.8–1.0 releases it.
	 */
	public float leap = 0.0F;
	/**
	 * Kick progress, bounded to 0..1 the same way. Within that range, 0–0.38 raises, 0.42–0.50
	 * snaps into the hold and 0.68–1.0 releases.
	 */
	public float kick = 0.0F;
	
	/**
	 * Found under the leg parts in the constructor; m_6973_ assigns two of their angle fields
	 * every frame, and they are drawn along with their parent legs.
	 */
	private final ModelPart pwR;
	private final ModelPart pwL;

	public PegasusSmileAnklesModel(ModelPart root) {
		super(root);
		// These names must match createBodyLayer, where "pwR" is added under "right_leg" and "pwL"
		// under "left_leg"; the lookups are made on f_102813_ and f_102814_, so those must be the
		// parts built from those two entries.
		this.pwR = this.f_102813_.m_171324_("pwR");
		this.pwL = this.f_102814_.m_171324_("pwL");
	}

	public static LayerDefinition createBodyLayer() {
		// Starts from the stock mesh from m_170681_; the entries below reuse its part names and
		// redefine head, body, arms and legs.
		MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
		PartDefinition root = mesh.m_171576_();

		// Head, body and both arms get empty cube lists, so they carry no geometry but keep pivots
		// for the pose math. The arm pivots at x = ±5, y = 2 are what the 2cos − 2 and 2sin terms
		// in the arm offset math assume.
		root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
		root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));

		// The band cubes span x and z from −2.475 to 2.525 and y from 9.025 to 11.025, so they
		// ring a 4-wide core just outside its outline. The leg pivot at (−1.9, 12, 0) puts the
		// band 9 units below the leg pivot.
		PartDefinition rightLeg = root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(78, 17)
				.m_171488_(-2.475F, 9.025F, -2.475F, 0.45F, 1.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(80, 17)
				.m_171488_(2.075F, 9.025F, -2.475F, 0.45F, 1.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(34, 14)
				.m_171488_(-2.025F, 9.025F, -2.475F, 4.100000E+00F, 1.5F, 0.45F, new CubeDeformation(0.0F))
				.m_171514_(66, 0)
				.m_171488_(-2.475F, 9.025F, -1.975F, 0.45F, 1.5F, 4.5F, new CubeDeformation(0.0F)).m_171514_(86, 17)
				.m_171488_(-2.025F, 9.025F, 2.075F, 5.000000E-02F, 1.5F, 0.45F, new CubeDeformation(0.0F))
				.m_171514_(76, 0)
				.m_171488_(2.075F, 9.025F, -1.975F, 0.45F, 1.5F, 4.5F, new CubeDeformation(0.0F)).m_171514_(87, 17)
				.m_171488_(2.025F, 9.025F, 2.075F, 5.000000E-02F, 1.5F, 0.45F, new CubeDeformation(0.0F))
				.m_171514_(70, 8)
				.m_171488_(-1.975F, 9.025F, 2.075F, 4.0F, 2.0F, 0.45F, new CubeDeformation(0.0F)).m_171514_(110, 14)
				.m_171488_(-2.475F, 10.525F, 1.025F, 0.45F, 0.5F, 1.5F, new CubeDeformation(0.0F))
				.m_171514_(48, 19)
				.m_171488_(-2.025F, 10.525F, 2.075F, 5.000000E-02F, 0.5F, 0.45F, new CubeDeformation(0.0F))
				.m_171514_(114, 14)
				.m_171488_(2.075F, 10.525F, 1.025F, 0.45F, 0.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(49, 19)
				.m_171488_(2.025F, 10.525F, 2.075F, 5.000000E-02F, 0.5F, 0.45F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
		// The right wing hangs from the right leg with its pivot at (−2.3, 9, 0.8), near the
		// band's outer x edge at the band's top height. Rotating pwR therefore swings the whole
		// stack of 0.25–0.75 thick slices about that point. The pair of numbers before each cube
		// is its texture offset.
		rightLeg.m_171599_("pwR",
				CubeListBuilder.m_171558_()
						.m_171514_(122, 17).m_171488_(-0.485F, -7.235F, 5.015F, 1.0F, 0.75F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(48, 17).m_171488_(-0.485F, -6.985F, 4.515F, 1.0F, 1.25F, 0.5F,
								new CubeDeformation(0.0F))
						.m_171514_(51, 17).m_171488_(-0.485F, -6.735F, 2.515F, 1.0F, 1.75F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(12, 0).m_171488_(-0.485F, -6.735F, 4.015F, 1.0F, 6.5F, 0.5F,
								new CubeDeformation(0.0F))
						.m_171514_(0, 0).m_171488_(-0.485F, -6.485F, 2.265F, 1.0F, 7.0F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(3, 0).m_171488_(-0.485F, -6.485F, 3.765F, 1.0F, 7.0F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(15, 0).m_171488_(-0.485F, -6.235F, 2.015F, 1.0F, 6.5F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(18, 0).m_171488_(-0.485F, -6.235F, 3.515F, 1.0F, 6.75F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(54, 17).m_171488_(-0.485F, -6.235F, 6.765F, 1.0F, 0.75F, 0.5F,
								new CubeDeformation(0.0F))
						.m_171514_(21, 0)
						.m_171488_(-0.485F, -5.985F, 1.765F, 1.0F, 6.25F, 0.25F, new CubeDeformation(0.0F))
						.m_171514_(24, 0)
						.m_171488_(-0.485F, -5.985F, 3.265F, 1.0F, 6.5F, 0.25F, new CubeDeformation(0.0F))
						.m_171514_(118, 14).m_171488_(-0.485F, -5.985F, 6.015F, 1.0F, 1.25F, 0.75F,
								new CubeDeformation(0.0F))
						.m_171514_(27, 0)
						.m_171488_(-0.485F, -5.735F, 1.515F, 1.0F, 6.0F, 0.25F, new CubeDeformation(0.0F))
						.m_171514_(30, 0)
						.m_171488_(-0.485F, -5.735F, 3.015F, 1.0F, 6.25F, 0.25F, new CubeDeformation(0.0F))
						.m_171514_(125, 17).m_171488_(-0.485F, -5.735F, 4.515F, 1.0F, 0.5F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(16, 14).m_171488_(-0.485F, -5.735F, 5.515F, 1.0F, 2.0F, 0.5F,
								new CubeDeformation(0.0F))
						.m_171514_(58, 8).m_171488_(-0.485F, -5.485F, 5.265F, 1.0F, 3.75F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(0, 19).m_171488_(-0.485F, -5.485F, 6.765F, 1.0F, 0.5F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(33, 0)
						.m_171488_(-0.485F, -5.235F, 0.515F, 1.0F, 6.25F, 0.25F, new CubeDeformation(0.0F))
						.m_171514_(114, 0)
						.m_171488_(-0.485F, -5.235F, 1.265F, 1.0F, 5.5F, 0.25F, new CubeDeformation(0.0F))
						.m_171514_(117, 0)
						.m_171488_(-0.485F, -5.235F, 2.765F, 1.0F, 5.75F, 0.25F, new CubeDeformation(0.0F))
						.m_171514_(61, 8)
						.m_171488_(-0.485F, -5.235F, 4.765F, 1.0F, 3.5F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(28, 8)
						.m_171488_(-0.485F, -4.985F, 4.515F, 1.0F, 4.75F, 0.25F, new CubeDeformation(0.0F))
						.m_171514_(36, 0)
						.m_171488_(-0.485F, -4.735F, 0.265F, 1.0F, 6.0F, 0.25F, new CubeDeformation(0.0F))
						.m_171514_(120, 0)
						.m_171488_(-0.485F, -4.735F, 2.515F, 1.0F, 5.25F, 0.25F, new CubeDeformation(0.0F))
						.m_171514_(3, 19).m_171488_(-0.485F, -4.735F, 6.015F, 1.0F, 0.5F, 0.5F,
								new CubeDeformation(0.0F))
						.m_171514_(123, 0)
						.m_171488_(-0.485F, -4.485F, 0.765F, 1.0F, 5.0F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(0, 8)
						.m_171488_(-0.485F, -4.235F, 0.015F, 1.0F, 5.5F, 0.25F, new CubeDeformation(0.0F))
						.m_171514_(6, 19).m_171488_(-0.485F, -4.235F, 6.015F, 1.0F, 0.25F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(54, 14).m_171488_(-0.485F, -3.735F, 6.015F, 1.0F, 0.25F, 1.75F,
								new CubeDeformation(0.0F))
						.m_171514_(88, 8).m_171488_(-0.485F, -3.485F, 5.515F, 1.0F, 0.5F, 2.0F,
								new CubeDeformation(0.0F))
						.m_171514_(60, 14).m_171488_(-0.485F, -2.985F, 5.515F, 1.0F, 0.25F, 1.75F,
								new CubeDeformation(0.0F))
						.m_171514_(90, 14).m_171488_(-0.485F, -2.735F, 5.515F, 1.0F, 0.25F, 1.25F,
								new CubeDeformation(0.0F))
						.m_171514_(122, 14).m_171488_(-0.485F, -2.485F, 5.515F, 1.0F, 0.25F, 1.0F,
								new CubeDeformation(0.0F))
						.m_171514_(9, 19).m_171488_(-0.485F, -2.235F, 5.515F, 1.0F, 0.25F, 0.5F,
								new CubeDeformation(0.0F))
						.m_171514_(94, 8).m_171488_(-0.485F, -1.485F, 4.765F, 1.0F, 0.25F, 2.0F,
								new CubeDeformation(0.0F))
						.m_171514_(19, 14).m_171488_(-0.485F, -1.235F, -0.485F, 1.0F, 2.5F, 0.5F,
								new CubeDeformation(0.0F))
						.m_171514_(66, 14).m_171488_(-0.485F, -1.235F, 4.765F, 1.0F, 0.25F, 1.75F,
								new CubeDeformation(0.0F))
						.m_171514_(22, 14).m_171488_(-0.485F, -0.985F, -0.735F, 1.0F, 2.0F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(95, 14).m_171488_(-0.485F, -0.985F, 4.765F, 1.0F, 0.25F, 1.5F,
								new CubeDeformation(0.0F))
						.m_171514_(57, 17).m_171488_(-0.485F, -0.735F, -0.985F, 1.0F, 1.5F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(90, 17).m_171488_(-0.485F, -0.735F, 4.765F, 1.0F, 0.25F, 0.75F,
								new CubeDeformation(0.0F))
						.m_171514_(60, 17).m_171488_(-0.485F, -0.485F, -1.235F, 1.0F, 1.0F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(12, 19).m_171488_(-0.485F, -0.485F, 4.765F, 1.0F, 0.25F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(94, 17).m_171488_(-0.485F, 1.5E-02F, 4.015F, 1.0F, 0.25F, 0.75F,
								new CubeDeformation(0.0F))
						.m_171514_(15, 19).m_171488_(-0.485F, 0.265F, 4.015F, 1.0F, 0.25F, 0.5F,
								new CubeDeformation(0.0F))
						.m_171514_(18, 19).m_171488_(-0.485F, 0.515F, 0.765F, 1.0F, 0.25F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(106, 0).m_171488_(-0.715F, -3.465F, 3.500000E-02F, 1.5F, 4.75F, 0.5F,
								new CubeDeformation(0.0F))
						.m_171514_(18, 8).m_171488_(-0.715F, -3.215F, 0.535F, 1.5F, 3.75F, 0.75F,
								new CubeDeformation(0.0F))
						.m_171514_(34, 8).m_171488_(-0.715F, -2.965F, 1.285F, 1.5F, 3.25F, 0.5F,
								new CubeDeformation(0.0F))
						.m_171514_(38, 8).m_171488_(-0.715F, -2.715F, 1.785F, 1.5F, 3.0F, 0.5F,
								new CubeDeformation(0.0F))
						.m_171514_(42, 8).m_171488_(-0.715F, -2.465F, 2.285F, 1.5F, 3.0F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(112, 8).m_171488_(-0.715F, -2.215F, 2.535F, 1.5F, 2.75F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(116, 8).m_171488_(-0.715F, -1.715F, 2.785F, 1.5F, 2.25F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(120, 8).m_171488_(-0.715F, -1.215F, -0.465F, 1.5F, 2.5F, 0.5F,
								new CubeDeformation(0.0F))
						.m_171514_(0, 17).m_171488_(-0.715F, -1.215F, 3.035F, 1.5F, 1.75F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(124, 8).m_171488_(-0.715F, -0.965F, -0.715F, 1.5F, 2.0F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(4, 17).m_171488_(-0.715F, -0.715F, -0.965F, 1.5F, 1.5F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(8, 17).m_171488_(-0.715F, -0.465F, -1.215F, 1.5F, 1.0F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(12, 17).m_171488_(-0.715F, -0.465F, 3.285F, 1.5F, 1.0F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(98, 17).m_171488_(-0.715F, 0.535F, 0.535F, 1.5F, 0.25F, 0.5F,
								new CubeDeformation(0.0F))
						.m_171514_(102, 17).m_171488_(-0.715F, 0.785F, 0.535F, 1.5F, 0.25F, 0.25F,
								new CubeDeformation(0.0F)),
				PartPose.m_171419_(-2.3F, 9.0F, 0.8F));
		// Same band as the right leg, cube for cube; only the texture offsets and the pivot x (1.9
		// instead of −1.9) differ.
		PartDefinition leftLeg = root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(82, 17)
				.m_171488_(-2.475F, 9.025F, -2.475F, 0.45F, 1.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(84, 17)
				.m_171488_(2.075F, 9.025F, -2.475F, 0.45F, 1.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(44, 14)
				.m_171488_(-2.025F, 9.025F, -2.475F, 4.100000E+00F, 1.5F, 0.45F, new CubeDeformation(0.0F))
				.m_171514_(86, 0)
				.m_171488_(-2.475F, 9.025F, -1.975F, 0.45F, 1.5F, 4.5F, new CubeDeformation(0.0F)).m_171514_(88, 17)
				.m_171488_(-2.025F, 9.025F, 2.075F, 5.000000E-02F, 1.5F, 0.45F, new CubeDeformation(0.0F))
				.m_171514_(96, 0)
				.m_171488_(2.075F, 9.025F, -1.975F, 0.45F, 1.5F, 4.5F, new CubeDeformation(0.0F)).m_171514_(89, 17)
				.m_171488_(2.025F, 9.025F, 2.075F, 5.000000E-02F, 1.5F, 0.45F, new CubeDeformation(0.0F))
				.m_171514_(79, 8)
				.m_171488_(-1.975F, 9.025F, 2.075F, 4.0F, 2.0F, 0.45F, new CubeDeformation(0.0F)).m_171514_(16, 17)
				.m_171488_(-2.475F, 10.525F, 1.025F, 0.45F, 0.5F, 1.5F, new CubeDeformation(0.0F))
				.m_171514_(50, 19)
				.m_171488_(-2.025F, 10.525F, 2.075F, 5.000000E-02F, 0.5F, 0.45F, new CubeDeformation(0.0F))
				.m_171514_(20, 17)
				.m_171488_(2.075F, 10.525F, 1.025F, 0.45F, 0.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(51, 19)
				.m_171488_(2.025F, 10.525F, 2.075F, 5.000000E-02F, 0.5F, 0.45F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(1.9F, 12.0F, 0.0F));
		// Nearly the same cube list as pwR, not mirrored in x, with only the pivot mirrored to
		// (2.3, 9, 0.8). The mirrored motion of the two wings comes from the opposite signs in
		// m_6973_, not from the geometry. The texture offsets differ, so each wing reads its own
		// texture region.
		leftLeg.m_171599_("pwL",
				CubeListBuilder.m_171558_()
						.m_171514_(21, 19).m_171488_(-0.485F, -7.235F, 5.015F, 1.0F, 0.75F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(63, 17).m_171488_(-0.485F, -6.985F, 4.515F, 1.0F, 1.25F, 0.5F,
								new CubeDeformation(0.0F))
						.m_171514_(66, 17).m_171488_(-0.485F, -6.735F, 2.515F, 1.0F, 1.75F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(39, 0).m_171488_(-0.485F, -6.735F, 4.015F, 1.0F, 6.5F, 0.5F,
								new CubeDeformation(0.0F))
						.m_171514_(6, 0).m_171488_(-0.485F, -6.485F, 2.265F, 1.0F, 7.0F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(9, 0).m_171488_(-0.485F, -6.485F, 3.765F, 1.0F, 7.0F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(42, 0)
						.m_171488_(-0.485F, -6.235F, 2.015F, 1.0F, 6.5F, 0.25F, new CubeDeformation(0.0F))
						.m_171514_(45, 0)
						.m_171488_(-0.485F, -6.235F, 3.515F, 1.0F, 6.75F, 0.25F, new CubeDeformation(0.0F))
						.m_171514_(69, 17).m_171488_(-0.485F, -6.235F, 6.765F, 1.0F, 0.75F, 0.5F,
								new CubeDeformation(0.0F))
						.m_171514_(48, 0)
						.m_171488_(-0.485F, -5.985F, 1.765F, 1.0F, 6.25F, 0.25F, new CubeDeformation(0.0F))
						.m_171514_(51, 0)
						.m_171488_(-0.485F, -5.985F, 3.265F, 1.0F, 6.5F, 0.25F, new CubeDeformation(0.0F))
						.m_171514_(24, 17).m_171488_(-0.485F, -5.985F, 6.015F, 1.0F, 1.25F, 0.75F,
								new CubeDeformation(0.0F))
						.m_171514_(54, 0)
						.m_171488_(-0.485F, -5.735F, 1.515F, 1.0F, 6.0F, 0.25F, new CubeDeformation(0.0F))
						.m_171514_(57, 0)
						.m_171488_(-0.485F, -5.735F, 3.015F, 1.0F, 6.25F, 0.25F, new CubeDeformation(0.0F))
						.m_171514_(24, 19).m_171488_(-0.485F, -5.735F, 4.515F, 1.0F, 0.5F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(25, 14).m_171488_(-0.485F, -5.735F, 5.515F, 1.0F, 2.0F, 0.5F,
								new CubeDeformation(0.0F))
						.m_171514_(64, 8).m_171488_(-0.485F, -5.485F, 5.265F, 1.0F, 3.75F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(27, 19).m_171488_(-0.485F, -5.485F, 6.765F, 1.0F, 0.5F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(60, 0)
						.m_171488_(-0.485F, -5.235F, 0.515F, 1.0F, 6.25F, 0.25F, new CubeDeformation(0.0F))
						.m_171514_(3, 8)
						.m_171488_(-0.485F, -5.235F, 1.265F, 1.0F, 5.5F, 0.25F, new CubeDeformation(0.0F))
						.m_171514_(6, 8)
						.m_171488_(-0.485F, -5.235F, 2.765F, 1.0F, 5.75F, 0.25F, new CubeDeformation(0.0F))
						.m_171514_(67, 8)
						.m_171488_(-0.485F, -5.235F, 4.765F, 1.0F, 3.5F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(31, 8)
						.m_171488_(-0.485F, -4.985F, 4.515F, 1.0F, 4.75F, 0.25F, new CubeDeformation(0.0F))
						.m_171514_(63, 0)
						.m_171488_(-0.485F, -4.735F, 0.265F, 1.0F, 6.0F, 0.25F, new CubeDeformation(0.0F))
						.m_171514_(9, 8)
						.m_171488_(-0.485F, -4.735F, 2.515F, 1.0F, 5.25F, 0.25F, new CubeDeformation(0.0F))
						.m_171514_(30, 19).m_171488_(-0.485F, -4.735F, 6.015F, 1.0F, 0.5F, 0.5F,
								new CubeDeformation(0.0F))
						.m_171514_(12, 8)
						.m_171488_(-0.485F, -4.485F, 0.765F, 1.0F, 5.0F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(15, 8)
						.m_171488_(-0.485F, -4.235F, 0.015F, 1.0F, 5.5F, 0.25F, new CubeDeformation(0.0F))
						.m_171514_(33, 19).m_171488_(-0.485F, -4.235F, 6.015F, 1.0F, 0.25F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(72, 14).m_171488_(-0.485F, -3.735F, 6.015F, 1.0F, 0.25F, 1.75F,
								new CubeDeformation(0.0F))
						.m_171514_(100, 8).m_171488_(-0.485F, -3.485F, 5.515F, 1.0F, 0.5F, 2.0F,
								new CubeDeformation(0.0F))
						.m_171514_(78, 14).m_171488_(-0.485F, -2.985F, 5.515F, 1.0F, 0.25F, 1.75F,
								new CubeDeformation(0.0F))
						.m_171514_(100, 14).m_171488_(-0.485F, -2.735F, 5.515F, 1.0F, 0.25F, 1.25F,
								new CubeDeformation(0.0F))
						.m_171514_(28, 17).m_171488_(-0.485F, -2.485F, 5.515F, 1.0F, 0.25F, 1.0F,
								new CubeDeformation(0.0F))
						.m_171514_(36, 19).m_171488_(-0.485F, -2.235F, 5.515F, 1.0F, 0.25F, 0.5F,
								new CubeDeformation(0.0F))
						.m_171514_(106, 8).m_171488_(-0.485F, -1.485F, 4.765F, 1.0F, 0.25F, 2.0F,
								new CubeDeformation(0.0F))
						.m_171514_(28, 14).m_171488_(-0.485F, -1.235F, -0.485F, 1.0F, 2.5F, 0.5F,
								new CubeDeformation(0.0F))
						.m_171514_(84, 14).m_171488_(-0.485F, -1.235F, 4.765F, 1.0F, 0.25F, 1.75F,
								new CubeDeformation(0.0F))
						.m_171514_(31, 14).m_171488_(-0.485F, -0.985F, -0.735F, 1.0F, 2.0F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(105, 14).m_171488_(-0.485F, -0.985F, 4.765F, 1.0F, 0.25F, 1.5F,
								new CubeDeformation(0.0F))
						.m_171514_(72, 17).m_171488_(-0.485F, -0.735F, -0.985F, 1.0F, 1.5F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(106, 17).m_171488_(-0.485F, -0.735F, 4.765F, 1.0F, 0.25F, 0.75F,
								new CubeDeformation(0.0F))
						.m_171514_(75, 17).m_171488_(-0.485F, -0.485F, -1.235F, 1.0F, 1.0F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(39, 19).m_171488_(-0.485F, -0.485F, 4.765F, 1.0F, 0.25F, 0.25F,
								new CubeDeformation(0.0F))
						.m_171514_(110, 17).m_171488_(-0.485F, 1.5E-02F, 4.015F, 1.0F, 0.25F, 0.75F,
								new CubeDeformation(0.0F))
						.m_171514_(42, 19).m_171488_(-0.485F, 0.265F, 4.015F, 1.0F, 0.25F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(45, 19).m_171488_(-0.485F, 0.515F, 0.765F, 1.0F, 0.25F, 0.25F, new CubeDeformation(0.0F))
						.m_171514_(110, 0).m_171488_(-0.705F, -3.455F, 4.500000E-02F, 1.5F, 4.75F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(23, 8).m_171488_(-0.705F, -3.205F, 0.545F, 1.5F, 3.75F, 0.75F, new CubeDeformation(0.0F))
						.m_171514_(46, 8).m_171488_(-0.705F, -2.955F, 1.295F, 1.5F, 3.25F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(50, 8).m_171488_(-0.705F, -2.705F, 1.795F, 1.5F, 3.0F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(54, 8).m_171488_(-0.705F, -2.455F, 2.295F, 1.5F, 3.0F, 0.25F, new CubeDeformation(0.0F))
						.m_171514_(0, 14).m_171488_(-0.705F, -2.205F, 2.545F, 1.5F, 2.75F, 0.25F, new CubeDeformation(0.0F))
						.m_171514_(4, 14).m_171488_(-0.705F, -1.705F, 2.795F, 1.5F, 2.25F, 0.25F, new CubeDeformation(0.0F))
						.m_171514_(8, 14).m_171488_(-0.705F, -1.205F, -0.455F, 1.5F, 2.5F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(32, 17).m_171488_(-0.705F, -1.205F, 3.045F, 1.5F, 1.75F, 0.25F, new CubeDeformation(0.0F))
						.m_171514_(12, 14).m_171488_(-0.705F, -0.955F, -0.705F, 1.5F, 2.0F, 0.25F, new CubeDeformation(0.0F))
						.m_171514_(36, 17).m_171488_(-0.705F, -0.705F, -0.955F, 1.5F, 1.5F, 0.25F, new CubeDeformation(0.0F))
						.m_171514_(40, 17).m_171488_(-0.705F, -0.455F, -1.205F, 1.5F, 1.0F, 0.25F, new CubeDeformation(0.0F))
						.m_171514_(44, 17).m_171488_(-0.705F, -0.455F, 3.295F, 1.5F, 1.0F, 0.25F, new CubeDeformation(0.0F))
						.m_171514_(114, 17).m_171488_(-0.705F, 0.545F, 0.545F, 1.5F, 0.25F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(118, 17).m_171488_(-0.705F, 0.795F, 0.545F, 1.5F, 0.25F, 0.25F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(2.3F, 9.0F, 0.8F));
		// Texture size 128 × 128; every texture offset above, plus the unfolded size of its cube,
		// has to fit inside it.
		return LayerDefinition.m_171565_(mesh, 128, 128);
	}

	/**
	 * Runs once per frame in this order: pivots are restored, the base humanoid animation runs,
	 * the leap and kick weights are layered on with += or blends, and then the wing angles are
	 * assigned. Leap and kick may both be nonzero at once, and their weights then add together in
	 * pitch and in the leg formulas.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// The += offsets below build on whatever this call and super.m_6973_ leave, so both must
		// run first. If the pivots were not restored each frame, the y and z additions to body,
		// head and arms would pile up from one frame to the next.
		RendererHelper.resetModelToDefaultPivots(this);
		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

		// Smoothstep-blended phases of the leap and kick animations
		float lt = Mth.m_14036_(leap, 0f, 1f);
		// t reaches 1 at leap 0.33, so up climbs over the first third. For example, leap 0.2 gives
		// t ≈ 0.606 and up ≈ 0.606² × (3 − 1.212) ≈ 0.657.
		float t = Mth.m_14036_((lt - 0f) / 0.33f, 0f, 1f);
		float up = t * t * (3f - 2f * t);
		// hh rises over the short 0.07-wide window from 0.35 to 0.42, giving a quick switch from
		// the rising pose into the hold pose.
		float tn = Mth.m_14036_((lt - 0.35f) / 0.07f, 0f, 1f);
		float hh = tn * tn * (3f - 2f * tn);
		// down rises over the last fifth, 0.8–1.0, and fades the hold back out.
		float t2 = Mth.m_14036_((lt - 0.8f) / 0.2f, 0f, 1f);
		float down = t2 * t2 * (3f - 2f * t2);
		// Multiplying by (1 − hh) hands the weight from up to hold. At leap 0.6, t = 1, hh = 1 and
		// down = 0, so up = 0 and hold = 1; at leap 1 both weights are 0 and the leap terms
		// vanish.
		up = up * (1f - hh);
		float hold = hh * (1f - down);
		float kt = Mth.m_14036_(kick, 0f, 1f);
		// Same scheme for the kick: kup rises over 0–0.38, bhh over 0.42–0.50 and kdown over
		// 0.68–1.0.
		float kt1 = Mth.m_14036_((kt - 0f) / 0.38f, 0f, 1f);
		float kup = kt1 * kt1 * (3f - 2f * kt1);
		float bt = Mth.m_14036_((kt - 0.42f) / 0.08f, 0f, 1f);
		float bhh = bt * bt * (3f - 2f * bt);
		float kt2 = Mth.m_14036_((kt - 0.68f) / 0.32f, 0f, 1f);
		float kdown = kt2 * kt2 * (3f - 2f * kt2);
		// kup is cut by both bhh and kdown, while khold is cut only by kdown. At kick 0.5, kup = 1
		// × 0 × 1 = 0 and khold = 1; between 0.38 and 0.42, kup sits at 1 before the handoff.
		kup = kup * (1f - bhh) * (1f - kdown);
		float khold = bhh * (1f - kdown);

		// Tilt the upper body around the hips, offsetting pivots to keep it attached
		float pitch = up * 0.35f - hold * 0.1f - khold * 0.25f;
		// pitch is positive while rising (0.35 at up = 1) and negative in the holds (−0.1 at hold
		// = 1, −0.25 at khold = 1); leap 0.2 alone gives pitch ≈ 0.230. A point 12 below the body
		// pivot, at leg pivot height, would swing to (12cos, 12sin), and yOff and zOff shift the
		// pivot so that point stays at (12, 0). For pitch 0.230, yOff ≈ 12 − 11.68 = 0.32 and zOff
		// ≈ −2.74.
		float yOff = 12f - 12f * Mth.m_14089_(pitch);
		float zOff = -12f * Mth.m_14031_(pitch);
		f_102810_.f_104203_ += pitch;
		f_102810_.f_104201_ += yOff;
		f_102810_.f_104202_ += zOff;
		// The head takes the same pivot shift as the body but gains no rotation of its own here.
		f_102808_.f_104201_ += yOff;
		f_102808_.f_104202_ += zOff;
		// Arm pivots sit 2 below the body's, so they follow the point (2cos, 2sin) on the turned
		// body, moved from their default y = 2. At pitch 0.230 this adds about −0.05 to y and 0.46
		// to z on top of yOff and zOff.
		f_102811_.f_104201_ += yOff + 2f * Mth.m_14089_(pitch) - 2f;
		f_102811_.f_104202_ += zOff + 2f * Mth.m_14031_(pitch);
		f_102812_.f_104201_ += yOff + 2f * Mth.m_14089_(pitch) - 2f;
		f_102812_.f_104202_ += zOff + 2f * Mth.m_14031_(pitch);

		// Arms take half the body pitch, then hold blends them toward a fixed −1.2. At hold 1 the
		// earlier angle is dropped entirely; at hold 0.5 half of it remains and −0.6 is added.
		f_102811_.f_104203_ += pitch * 0.5f;
		f_102812_.f_104203_ += pitch * 0.5f;
		f_102811_.f_104203_ = f_102811_.f_104203_ * (1f - hold) - hold * 1.2f;
		f_102812_.f_104203_ = f_102812_.f_104203_ * (1f - hold) - hold * 1.2f;
		// The two arms get the same amount with opposite signs, up to 0.5 each at khold 1, so they
		// move in mirror image during the kick.
		f_102811_.f_104205_ += khold * 0.5f + kup * 0.3f;
		f_102812_.f_104205_ -= khold * 0.5f + kup * 0.3f;

		// Each weight removes its share of the leg's existing angle and adds its own target. With
		// only hold = 1 the leg ends at −0.9, with only khold = 1 at −1.5, and with only kup = 1
		// at −1.3.
		f_102813_.f_104203_ = f_102813_.f_104203_ * (1f - up - hold - kup - khold) + up * 0.5f - hold * 0.9f - kup * 1.3f - khold * 1.5f;
		// This leg's existing angle is scaled only by up and hold, so during a kick it keeps its
		// swing and just gains khold × 0.2.
		f_102814_.f_104203_ = f_102814_.f_104203_ * (1f - up - hold) + up * 0.5f - hold * 0.5f + khold * 0.2f;

		// Placed after every change to f_102808_, so m_104315_ takes f_102808_'s final values onto
		// f_102809_.
		f_102809_.m_104315_(f_102808_);

		// Ankle wings flap, spreading wider while leaping or kicking
		float flapPhase = ageInTicks * (0.9f + 0.5f * limbSwingAmount) + limbSwing * 0.6f;
		// flapPhase advances 0.9 per tick at rest and 1.4 per tick when limbSwingAmount is 1, plus
		// a limbSwing term. wr is the same wave shifted by 1.3 radians, so the two wings do not
		// move in step.
		float flap = Mth.m_14031_(flapPhase);
		float wr = Mth.m_14031_(flapPhase + 1.3f);
		// extension is the largest of hold, kup and khold plus half of up; with leap and kick both
		// active it can reach 1.5.
		float extension = Math.max(hold, Math.max(kup, khold)) + up * 0.5f;
		// At extension 0, pwR's value swings between −0.45 and 0.05 around −0.2. At extension 1
		// the amplitude is 0.65 and the centre −0.4, spanning −1.05 to 0.25; pwL uses the positive
		// form of the same expression on wr.
		this.pwR.f_104204_ = -(0.2f + flap * (0.25f + 0.4f * extension) + extension * 0.2f);
		this.pwL.f_104204_ = 0.2f + wr * (0.25f + 0.4f * extension) + extension * 0.2f;
		// Both wings share this angle, from −0.1 at rest down to −0.3 at extension 1. It is
		// assigned rather than added, so any earlier value is discarded.
		this.pwR.f_104203_ = -0.1f - extension * 0.2f;
		this.pwL.f_104203_ = -0.1f - extension * 0.2f;
	}

	/**
	 * Applies the same leap and kick pose to src, reading the progress from ft; no wing math is
	 * done. Because offsets are added, it must run after src's own animation setup for the frame
	 * and only once, since a second call adds the tilt again. The weight math duplicates
	 * m_6973_'s, so a change to one must be repeated in the other for the two models to stay
	 * matched.
	 */
	public static void posePlayer(HumanoidModel<?> src, PegasusSmileAnklesModel<?> ft, float limbSwing, float limbSwingAmount, float ageInTicks) {
		float lt = Mth.m_14036_(ft.leap, 0f, 1f);
		float t = Mth.m_14036_((lt - 0f) / 0.33f, 0f, 1f);
		float up = t * t * (3f - 2f * t);
		float tn = Mth.m_14036_((lt - 0.35f) / 0.07f, 0f, 1f);
		float hh = tn * tn * (3f - 2f * tn);
		float t2 = Mth.m_14036_((lt - 0.8f) / 0.2f, 0f, 1f);
		float down = t2 * t2 * (3f - 2f * t2);
		up = up * (1f - hh);
		float hold = hh * (1f - down);
		float kt = Mth.m_14036_(ft.kick, 0f, 1f);
		float kt1 = Mth.m_14036_((kt - 0f) / 0.38f, 0f, 1f);
		float kup = kt1 * kt1 * (3f - 2f * kt1);
		float bt = Mth.m_14036_((kt - 0.42f) / 0.08f, 0f, 1f);
		float bhh = bt * bt * (3f - 2f * bt);
		float kt2 = Mth.m_14036_((kt - 0.68f) / 0.32f, 0f, 1f);
		float kdown = kt2 * kt2 * (3f - 2f * kt2);
		kup = kup * (1f - bhh) * (1f - kdown);
		float khold = bhh * (1f - kdown);

		float pitch = up * 0.35f - hold * 0.1f - khold * 0.25f;
		float yOff = 12f - 12f * Mth.m_14089_(pitch);
		float zOff = -12f * Mth.m_14031_(pitch);

		src.f_102810_.f_104203_ += pitch;
		src.f_102810_.f_104201_ += yOff;
		src.f_102810_.f_104202_ += zOff;
		src.f_102808_.f_104201_ += yOff;
		src.f_102808_.f_104202_ += zOff;
		src.f_102811_.f_104201_ += yOff + 2f * Mth.m_14089_(pitch) - 2f;
		src.f_102811_.f_104202_ += zOff + 2f * Mth.m_14031_(pitch);
		src.f_102812_.f_104201_ += yOff + 2f * Mth.m_14089_(pitch) - 2f;
		src.f_102812_.f_104202_ += zOff + 2f * Mth.m_14031_(pitch);

		src.f_102811_.f_104203_ += pitch * 0.5f;
		src.f_102812_.f_104203_ += pitch * 0.5f;
		src.f_102811_.f_104203_ = src.f_102811_.f_104203_ * (1f - hold) - hold * 1.2f;
		src.f_102812_.f_104203_ = src.f_102812_.f_104203_ * (1f - hold) - hold * 1.2f;
		src.f_102811_.f_104205_ += khold * 0.5f + kup * 0.3f;
		src.f_102812_.f_104205_ -= khold * 0.5f + kup * 0.3f;

		src.f_102813_.f_104203_ = src.f_102813_.f_104203_ * (1f - up - hold - kup - khold) + up * 0.5f - hold * 0.9f - kup * 1.3f - khold * 1.5f;
		src.f_102814_.f_104203_ = src.f_102814_.f_104203_ * (1f - up - hold) + up * 0.5f - hold * 0.5f + khold * 0.2f;

		src.f_102809_.m_104315_(src.f_102808_);

		// For a PlayerModel, five further parts of pm each take their values from one of the
		// adjusted parts through m_104315_, after all changes are in place.
		if (src instanceof PlayerModel<?> pm) {
			pm.f_103378_.m_104315_(pm.f_102810_);
			pm.f_103375_.m_104315_(pm.f_102811_);
			pm.f_103374_.m_104315_(pm.f_102812_);
			pm.f_103377_.m_104315_(pm.f_102813_);
			pm.f_103376_.m_104315_(pm.f_102814_);
		}
	}

	/**
	 * Draws only f_102813_ and f_102814_; pwR and pwL are drawn as their children, and the colour,
	 * light and overlay arguments are passed through unchanged.
	 */
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		this.f_102813_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.f_102814_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}

	/**
	 * Always returns false and draws nothing; the arm parts carry no cubes in this model.
	 */
	public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm side, boolean sleeve) {
		return false;
	}
}

/*
 * Builds, poses and draws a propeller that sits on a humanoid morph's head: a rotor of four opaque
 * blades plus two translucent "ghost" blade sets that trail it. The animation pass stores the
 * entity and poses the mount and rotor; the render pass reads that stored entity, so the animation
 * pass must run first in each frame. Rendering draws the head tree opaque with the ghosts hidden,
 * then draws each ghost again through a translucent buffer textured with the entity's skin. In
 * first person it draws a grafted leg only when asked for the hand overlay.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.client.MorphSkins;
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
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Ghost transparency comes from a second buffer rather than the caller's consumer, which is why
 * rendering is split into two passes.
 */
public class GuruPropellerModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "guru_propeller"), "main");

	/**
	 * Radians of rotor yaw per tick of entity age: after 20 ticks the rotor yaw is 20 × 1.4 = 28
	 * rad.
	 */
	private static final float SPIN = 1.4f;
	private static final float CROUCH_LIFT = -1.2f;
	/**
	 * Multiplied by the caller's alpha, so with a = 1 the first ghost draws at 0.45 and the
	 * second, further-lagging one at 0.22.
	 */
	private static final float GHOST_ALPHA_1 = 0.45f;
	private static final float GHOST_ALPHA_2 = 0.22f;

	/**
	 * The chain head → mount → rotor → ghosts mirrors the layer tree; a renamed child in
	 * createBodyLayer makes these lookups fail at construction.
	 */
	private final ModelPart propMount = this.f_102808_.m_171324_("propMount");
	private final ModelPart propRotor = this.propMount.m_171324_("propRotor");
	private final ModelPart propGhost1 = this.propRotor.m_171324_("propGhost1");
	private final ModelPart propGhost2 = this.propRotor.m_171324_("propGhost2");

	/**
	 * Written in the animation pass and read in the render pass; while it is null, only the opaque
	 * pass is drawn.
	 */
	@Nullable
	private LivingEntity renderedEntity;

	public GuruPropellerModel(ModelPart root) {
		super(root);
	}

	public static LayerDefinition createBodyLayer() {
		// The head, body, arms and legs are re-added below with empty cube lists, which replaces
		// the stock cubes so only the propeller has geometry while the parent model still finds
		// every part it expects.
		MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0f);
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// The rotor's pivot sits 0.95 units above the mount's.
		PartDefinition propRotor = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f)).m_171599_("propMount", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f)).m_171599_("propRotor", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, -0.95f, 0.0f));
		// Each blade is an 8-long bar from the hub plus a slightly inflated 2×1×3 tip starting at
		// 7.6, overlapping the bar by 0.4. All four share a 0.0698 rad tilt and differ only in yaw
		// (0, π/2, π, 3π/2).
		propRotor.m_171599_("propB0", CubeListBuilder.m_171558_().m_171514_(6, 6).m_171488_(0.0f, -0.5f, -1.0f, 8.0f, 1.0f, 2.0f, new CubeDeformation(0.0f)).m_171514_(5, 5).m_171488_(7.6f, -0.5f, -1.5f, 2.0f, 1.0f, 3.0f, new CubeDeformation(0.06f)), PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0698f, 0.0f, 0.0f));
		propRotor.m_171599_("propB1", CubeListBuilder.m_171558_().m_171514_(6, 6).m_171488_(0.0f, -0.5f, -1.0f, 8.0f, 1.0f, 2.0f, new CubeDeformation(0.0f)).m_171514_(5, 5).m_171488_(7.6f, -0.5f, -1.5f, 2.0f, 1.0f, 3.0f, new CubeDeformation(0.06f)), PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0698f, 1.5708f, 0.0f));
		propRotor.m_171599_("propB2", CubeListBuilder.m_171558_().m_171514_(6, 6).m_171488_(0.0f, -0.5f, -1.0f, 8.0f, 1.0f, 2.0f, new CubeDeformation(0.0f)).m_171514_(5, 5).m_171488_(7.6f, -0.5f, -1.5f, 2.0f, 1.0f, 3.0f, new CubeDeformation(0.06f)), PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0698f, 3.1416f, 0.0f));
		propRotor.m_171599_("propB3", CubeListBuilder.m_171558_().m_171514_(6, 6).m_171488_(0.0f, -0.5f, -1.0f, 8.0f, 1.0f, 2.0f, new CubeDeformation(0.0f)).m_171514_(5, 5).m_171488_(7.6f, -0.5f, -1.5f, 2.0f, 1.0f, 3.0f, new CubeDeformation(0.06f)), PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0698f, 4.7124f, 0.0f));

		// Ghost 1 is turned 0.5236 rad (30°) behind the rotor and ghost 2 is turned 1.0472 rad
		// (60°). Because both are the rotor's children, they trail it at a fixed angle while it
		// spins.
		PartDefinition propGhost1 = propRotor.m_171599_("propGhost1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, -0.5236f, 0.0f));
		// Ghost blades are a touch smaller (−0.03 here, −0.06 for ghost 2) and flatter (0.0419 rad
		// tilt), so they sit inside the opaque blades where they overlap.
		propGhost1.m_171599_("propG10", CubeListBuilder.m_171558_().m_171514_(6, 6).m_171488_(0.0f, -0.5f, -1.0f, 8.0f, 1.0f, 2.0f, new CubeDeformation(-0.03f)).m_171514_(5, 5).m_171488_(7.6f, -0.5f, -1.5f, 2.0f, 1.0f, 3.0f, new CubeDeformation(0.03f)), PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0419f, 0.0f, 0.0f));
		propGhost1.m_171599_("propG11", CubeListBuilder.m_171558_().m_171514_(6, 6).m_171488_(0.0f, -0.5f, -1.0f, 8.0f, 1.0f, 2.0f, new CubeDeformation(-0.03f)).m_171514_(5, 5).m_171488_(7.6f, -0.5f, -1.5f, 2.0f, 1.0f, 3.0f, new CubeDeformation(0.03f)), PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0419f, 1.5708f, 0.0f));
		propGhost1.m_171599_("propG12", CubeListBuilder.m_171558_().m_171514_(6, 6).m_171488_(0.0f, -0.5f, -1.0f, 8.0f, 1.0f, 2.0f, new CubeDeformation(-0.03f)).m_171514_(5, 5).m_171488_(7.6f, -0.5f, -1.5f, 2.0f, 1.0f, 3.0f, new CubeDeformation(0.03f)), PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0419f, 3.1416f, 0.0f));
		propGhost1.m_171599_("propG13", CubeListBuilder.m_171558_().m_171514_(6, 6).m_171488_(0.0f, -0.5f, -1.0f, 8.0f, 1.0f, 2.0f, new CubeDeformation(-0.03f)).m_171514_(5, 5).m_171488_(7.6f, -0.5f, -1.5f, 2.0f, 1.0f, 3.0f, new CubeDeformation(0.03f)), PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0419f, 4.7124f, 0.0f));

		PartDefinition propGhost2 = propRotor.m_171599_("propGhost2", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, -1.0472f, 0.0f));
		propGhost2.m_171599_("propG20", CubeListBuilder.m_171558_().m_171514_(6, 6).m_171488_(0.0f, -0.5f, -1.0f, 8.0f, 1.0f, 2.0f, new CubeDeformation(-0.06f)).m_171514_(5, 5).m_171488_(7.6f, -0.5f, -1.5f, 2.0f, 1.0f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0419f, 0.0f, 0.0f));
		propGhost2.m_171599_("propG21", CubeListBuilder.m_171558_().m_171514_(6, 6).m_171488_(0.0f, -0.5f, -1.0f, 8.0f, 1.0f, 2.0f, new CubeDeformation(-0.06f)).m_171514_(5, 5).m_171488_(7.6f, -0.5f, -1.5f, 2.0f, 1.0f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0419f, 1.5708f, 0.0f));
		propGhost2.m_171599_("propG22", CubeListBuilder.m_171558_().m_171514_(6, 6).m_171488_(0.0f, -0.5f, -1.0f, 8.0f, 1.0f, 2.0f, new CubeDeformation(-0.06f)).m_171514_(5, 5).m_171488_(7.6f, -0.5f, -1.5f, 2.0f, 1.0f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0419f, 3.1416f, 0.0f));
		propGhost2.m_171599_("propG23", CubeListBuilder.m_171558_().m_171514_(6, 6).m_171488_(0.0f, -0.5f, -1.0f, 8.0f, 1.0f, 2.0f, new CubeDeformation(-0.06f)).m_171514_(5, 5).m_171488_(7.6f, -0.5f, -1.5f, 2.0f, 1.0f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0419f, 4.7124f, 0.0f));

		// These empty parts keep the standard humanoid pivots.
		partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));
		partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0f, 2.0f, 0.0f));
		partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0f, 2.0f, 0.0f));
		partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9f, 12.0f, 0.0f));
		partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9f, 12.0f, 0.0f));

		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}

	@Override
	public void m_6973_(T entity, float p_102620_, float p_102621_, float p_102622_, float p_102623_, float p_102624_) {
		this.renderedEntity = entity;
		RendererHelper.resetModelToDefaultPivots(this);
		super.m_6973_(entity, p_102620_, p_102621_, p_102622_, p_102623_, p_102624_);

		// The mount is a child of the head, so negating the head's pitch and roll counteracts them
		// and keeps the rotor roughly level. Yaw is left alone, so the propeller still turns with
		// the head.
		this.propMount.f_104203_ = -this.f_102808_.f_104203_;
		this.propMount.f_104205_ = -this.f_102808_.f_104205_;
		// The third float is age in ticks, so the spin advances continuously, independent of
		// movement.
		this.propRotor.f_104204_ = p_102622_ * SPIN;

		// The mount's Y is assigned, not added to, so repeated frames do not stack the lift. A
		// negative Y is upward in model space.
		if (this.f_102817_) {
			this.propMount.f_104201_ = CROUCH_LIFT;
		}
	}

	@Override
	public void m_7695_(PoseStack stack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
		// Ghost blades are hidden for the opaque pass and drawn afterwards with a translucent render type
		this.propGhost1.f_104207_ = false;
		this.propGhost2.f_104207_ = false;
		// Rendering the head also draws the mount and rotor. Visibility is restored right
		// afterwards because a hidden part skips its own render, which would leave drawGhost with
		// nothing to draw.
		this.f_102808_.m_104306_(stack, consumer, light, overlay, r, g, b, a);
		this.propGhost1.f_104207_ = true;
		this.propGhost2.f_104207_ = true;

		LivingEntity entity = this.renderedEntity;
		if (entity == null) {
			return;
		}

		// The ghosts use Minecraft's shared buffer source and a translucent entity render type,
		// not the consumer passed in, so they blend instead of drawing opaque.
		MultiBufferSource buffer = Minecraft.m_91087_().m_91269_().m_110104_();
		VertexConsumer ghostConsumer = buffer.m_6299_(RenderType.m_110473_(MorphSkins.skinOf(entity)));

		// The caller's r, g and b are not forwarded; only its alpha reaches the ghosts, scaled per
		// ghost.
		drawGhost(stack, ghostConsumer, light, overlay, a * GHOST_ALPHA_1, this.propGhost1, this.f_102808_, this.propMount, this.propRotor);
		drawGhost(stack, ghostConsumer, light, overlay, a * GHOST_ALPHA_2, this.propGhost2, this.f_102808_, this.propMount, this.propRotor);
	}

	@Override
	public boolean renderFirstPersonArm(PoseStack stack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a, HumanoidArm side, boolean handOverlay) {
		// Returns false when no hand overlay is requested; otherwise returns whatever the
		// grafted-leg drawing reports.
		if (!handOverlay) {
			return false;
		}
		return FirstPersonLimbs.graftedLeg(stack, consumer, light, overlay, r, g, b, a, side, null);
	}

	/**
	 * Always false for this model, whatever the entity.
	 */
	@Override
	public boolean graftOnHands(LivingEntity entity) {
		return false;
	}

	@Override
	public void renderGraftOn(LivingEntity entity, ModelPart arm, HumanoidArm side, PoseStack stack, MultiBufferSource bufferSource, int light, @Nullable AbilityOverlay overlay) {
	}

	/**
	 * Rendering a part applies only its own pose, so the stack must first hold each ancestor's
	 * transform in parent-to-child order: head, then mount, then rotor.
	 */
	private static void drawGhost(PoseStack stack, VertexConsumer consumer, int light, int overlay, float alpha, ModelPart ghost, ModelPart... torsoParts) {
		// The push is matched by the pop below, so the caller's stack is left unchanged.
		stack.m_85836_();
		for (ModelPart part : torsoParts) {
			part.m_104299_(stack);
		}
		// The ghost is drawn in white so the skin texture shows unchanged, with only its
		// transparency varied.
		ghost.m_104306_(stack, consumer, light, overlay, 1.0f, 1.0f, 1.0f, alpha);
		stack.m_85849_();
	}
}

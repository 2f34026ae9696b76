/*
 * Builds, poses and draws a living entity as a missile with an exhaust flame, the player's face on
 * the nose and a fading white overlay. createBodyLayer defines the mesh: a missile part and a
 * separate flame part, both children of body at the same pivot, each ring made of four rotated
 * boxes. setupAnim must run before renderToBuffer, because it stores the entity that
 * renderToBuffer later reads and sets the aim and flame scale that rendering uses. renderToBuffer
 * draws the missile, then the full-bright flame, then the player's skin head on the nose for
 * client players, then the white overlay. The public morph value, set outside this code, alone
 * decides the overlay's strength through whiteness.
 */
package com.garrezo.inomissing.models.morphs;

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
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.PlayerModelPart;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Missile morph: nose, hull, spikes, tail fins and an emissive exhaust flame.
 * The whole mesh aims with the head rotation; limb swing does not move it.
 *
 * <p>The player's face is drawn from their skin onto the nose.
 * While {@link #morph} is below 1.0 the missile is tinted white; the tint fades out with a smoothstep between 0.7 and 1.0.
 */
public class BukiMissileModel<T extends LivingEntity> extends HumanoidMorphModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new net.minecraft.resources.ResourceLocation("inomissing", "buki_missile"), "main");

	/**
	 * Child of body pivoted at y 14.7 that holds every nose, hull, band, tail, spike and fin box;
	 * per frame only its rotation is set.
	 */
	private final ModelPart missile;
	/**
	 * Sibling of missile rather than its child, so it can be drawn with its own light value while
	 * sharing the same pivot and aim.
	 */
	private final ModelPart flame;
	/**
	 * Pivot sits at z 11.6, inside the nozzle bell that ends at 12.0, and every flame box starts
	 * at z 0 from here, so scaling this part stretches the fire backwards from the nozzle.
	 */
	private final ModelPart flameJet;

	public BukiMissileModel(ModelPart root) {
		super(root);
		// These child names must match the ones added in createBodyLayer: missile and flame under
		// body, flameJet under flame.
		this.missile = this.f_102810_.m_171324_("missile");
		this.flame = this.f_102810_.m_171324_("flame");
		this.flameJet = this.flame.m_171324_("flameJet");
	}

	/** 1.0 = no white tint; at 0.7 or below the tint is at full strength. */
	public float morph = 1f;

	public static final int CAST_TICKS = 5;

	/**
	 * Degrees to radians (pi / 180); a head pitch of 30 degrees becomes about 0.5236.
	 */
	private static final float DEG = 0.017453292f;
	/**
	 * Uniform scale for the skin head on the nose: the 8-pixel head becomes 6.8 pixels wide.
	 */
	private static final float FACE_K = 0.85f;
	/**
	 * Equals the z, in model pixels, where drawFace puts the front of the scaled head: -10.1 from
	 * its translation minus 3.4 of half-depth.
	 */
	private static final float FACE_Z = -13.5f;

	public static final ResourceLocation WHITE = new ResourceLocation("inomissing", "textures/models/morphs/buki_white.png");
	/**
	 * Baked once at class load from the standard player mesh on a 64x64 skin, and shared by every
	 * instance; drawSkinPart therefore resets a part's pose before each draw.
	 */
	private static final ModelPart WIDE = LayerDefinition.m_171565_(PlayerModel.m_170825_(CubeDeformation.f_171458_, false), 64, 64).m_171564_();
	private static final ModelPart SLIM = LayerDefinition.m_171565_(PlayerModel.m_170825_(CubeDeformation.f_171458_, true), 64, 64).m_171564_();
	/**
	 * Written in setupAnim and read in renderToBuffer; while it is null or not a client player, no
	 * face is drawn.
	 */
	@Nullable
	private net.minecraft.world.entity.LivingEntity renderedEntity;

	/**
	 * White tint strength: 1 up to {@code morph} 0.7, smoothly falling to 0 at 1.0, and 0 from 1.0 on.
	 */
	private float whiteness() {
		// Maps morph 0.7..1.0 onto t 0..1 with clamping, e.g. morph 0.85 gives t = 0.15 / 0.3 =
		// 0.5, and morph 0.5 clamps to t = 0.
		float t = Mth.m_14036_((morph - 0.7f) / 0.3f, 0f, 1f);
		// Handles morph at or above 1; there t would clamp to 1, and the smoothstep below would
		// also give 0.
		if (morph >= 1f) {
			return 0f;
		}
		// Inverted smoothstep: t = 0.5 gives 1 - 0.25 * 2 = 0.5; morph 0.9 gives t of about 0.667
		// and a strength of about 0.26.
		return (1f - t * t * (3f - 2f * t));
	}

	/**
	 * Draws the part again with the white texture, its alpha following {@link #whiteness()}.
	 */
	private void renderWhite(ModelPart part, PoseStack pose, MultiBufferSource bufs, int light) {
		float w = whiteness();
		// Skips the extra pass when the tint would barely show; morph 0.99 gives a strength of
		// about 0.003.
		if (w <= 0.01f) {
			return;
		}
		// Alpha is the strength times 0.92, so even full strength leaves the white at 0.92 alpha;
		// the white pass gets its buffer from bufs rather than from the caller's consumer.
		part.m_104306_(pose, bufs.m_6299_(RenderType.m_110473_(WHITE)), light, OverlayTexture.f_118083_, 1f, 1f, 1f, w * 0.92f);
	}

	private static void drawSkinPart(ModelPart part, PoseStack pose, VertexConsumer buf, int light, float x, float y, float z) {
		// The skin parts are shared static state, so position and rotation are overwritten on
		// every call; the zero rotation keeps the face pointing along the missile axis.
		part.m_104227_(x, y, z);
		part.m_171327_(0f, 0f, 0f);
		part.m_104301_(pose, buf, light, OverlayTexture.f_118083_);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Kept for renderToBuffer, which receives no entity of its own.
		this.renderedEntity = entity;
		// Runs before super's animation, so that animation starts from the reset pivots.
		RendererHelper.resetModelToDefaultPivots(this);
		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

		// Undo the humanoid body animation so the missile stays still.
		this.clearBody();

		// Head angles arrive in degrees; ModelPart rotations take radians.
		float pitch = headPitch * DEG;
		float yaw = netHeadYaw * DEG;

		// Aim the whole missile with the head rotation only.
		this.missile.f_104203_ = pitch;
		this.missile.f_104204_ = yaw;
		// No roll: the missile only turns by pitch and yaw.
		this.missile.f_104205_ = 0f;
		// The flame follows the same aim as the missile.
		this.flame.f_104203_ = pitch;
		this.flame.f_104204_ = yaw;
		this.flame.f_104205_ = 0f;

		// Exhaust flicker: the jet's length (z scale) wobbles and its width (x/y scale) pulses by up to 8%.
		float tw = ageInTicks;
		// Sum of two sines at 2.3 and 5.1 radians per tick, so it lies within plus or minus 0.34;
		// at ageInTicks 0 it is about sin(1.3) * 0.12 = 0.116.
		float wobbleX = Mth.m_14031_(tw * 2.3f) * 0.22f + Mth.m_14031_(tw * 5.1f + 1.3f) * 0.12f;
		// Width factor between 0.92 and 1.08; at ageInTicks 0 it is about 1 + sin(0.4) * 0.08 =
		// 1.031.
		float s = 1f + Mth.m_14031_(tw * 3.7f + 0.4f) * 0.08f;
		// Length factor 0.66 to 1.34, so the 6.5-pixel outer flame ranges from about 4.3 to 8.7
		// pixels.
		this.flameJet.f_233555_ = 1f + wobbleX;
		this.flameJet.f_233553_ = s;
		this.flameJet.f_233554_ = s;
	}

	@Override
	public void m_7695_(PoseStack m, VertexConsumer buf, int light, int ol, float r, float g, float bcol, float a) {
		// The missile takes the caller's buffer, light, overlay and colour unchanged.
		this.missile.m_104306_(m, buf, light, ol, r, g, bcol, a);
		// Exhaust is drawn at full brightness.
		this.flame.m_104306_(m, buf, 15_728_880, ol, r, g, bcol, a);
		// The face and the white pass each need their own texture, so they take buffers from the
		// client's shared buffer source instead of the given consumer.
		MultiBufferSource.BufferSource bufs = Minecraft.m_91087_().m_91269_().m_110104_();
		if (renderedEntity instanceof AbstractClientPlayer player) {
			// Non-player and null entities skip the face; the white pass below still runs.
			this.drawFace(player, m, bufs, light);
		}
		// White tint over the missile while morphing
		this.renderWhite(this.missile, m, bufs, light);
	}

	/**
	 * Draws the player's head (and hat layer) from their skin on the missile's nose.
	 */
	private void drawFace(AbstractClientPlayer player, PoseStack pose, MultiBufferSource bufs, int light) {
		// Chooses the slim or wide player mesh so the skin's UV layout matches the player's model
		// type.
		ModelPart skin = isSlim(player) ? SLIM : WIDE;
		// This buffer is bound to the player's own skin texture.
		VertexConsumer buf = bufs.m_6299_(RenderType.m_110473_(player.m_108560_()));
		// Push and the matching pop below keep these transforms from leaking into later draws on
		// the same pose stack.
		pose.m_85836_();
		// Part transforms exist only inside each part's own render call, so the body and then
		// missile transforms are applied by hand here to put the face on the aimed missile.
		this.f_102810_.m_104299_(pose);
		this.missile.m_104299_(pose);
		// -0.63125 blocks is -10.1 pixels, forward along the nose.
		pose.m_252880_(0f, 0f, -0.63125f);
		pose.m_85841_(FACE_K, FACE_K, FACE_K);
		// The player head box spans y -8..0 from its pivot, so a pivot at y 4 centres it on the
		// missile axis; after scaling it spans -3.4..3.4, with its front at z -13.5, just ahead of
		// the nose tip at -13.4.
		drawSkinPart(skin.m_171324_("head"), pose, buf, light, 0f, 4f, 0f);
		// The hat layer is drawn only when the player shows it, with the same offsets so it wraps
		// the head.
		if (player.m_36170_(PlayerModelPart.HAT)) {
			drawSkinPart(skin.m_171324_("hat"), pose, buf, light, 0f, 4f, 0f);
		}
		pose.m_85849_();
	}

	private static boolean isSlim(AbstractClientPlayer player) {
		// Any other model name gives the wide mesh; with the constant first, a null name gives
		// false as well.
		return "slim".equals(player.m_108564_());
	}

	public static LayerDefinition createBodyLayer() {
		// Starts from the humanoid mesh; the parts added below with the same names replace its
		// head, body, arms and legs with empty parts.
		MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
		PartDefinition root = mesh.m_171576_();
		root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, 0f));
		PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, 0f));
		// The missile pivot at y 14.7 is the point it turns around when aimed; the flame uses the
		// same pivot.
		PartDefinition missile = body.m_171599_("missile", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 14.7f, 0f));

		// Each ring is four copies of one box turned 0, 45, 90 and 135 degrees about z; the height
		// 2.154 is 5.2 times tan(22.5 degrees), so together they form an octagon 5.2 across its
		// flats, here at z -13.4..-12.6.
		PartDefinition nose0 = missile.m_171599_("nose0", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, 0f));
		nose0.m_171599_("nose00", CubeListBuilder.m_171558_().m_171514_(33, 35).m_171488_(-2.6f, -1.077f, -13.4f, 5.2f, 2.154f, 0.8f, new CubeDeformation(0f)), PartPose.m_171419_(0f, 0f, 0f));
		nose0.m_171599_("nose01", CubeListBuilder.m_171558_().m_171514_(33, 35).m_171488_(-2.6f, -1.077f, -13.4f, 5.2f, 2.154f, 0.8f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.7854f));
		nose0.m_171599_("nose02", CubeListBuilder.m_171558_().m_171514_(33, 35).m_171488_(-2.6f, -1.077f, -13.4f, 5.2f, 2.154f, 0.8f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 1.5708f));
		nose0.m_171599_("nose03", CubeListBuilder.m_171558_().m_171514_(33, 35).m_171488_(-2.6f, -1.077f, -13.4f, 5.2f, 2.154f, 0.8f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 2.3562f));

		// Next nose step, 8.8 across at z -12.8..-11.4, overlapping the step before by 0.2.
		PartDefinition nose1 = missile.m_171599_("nose1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, 0f));
		nose1.m_171599_("nose10", CubeListBuilder.m_171558_().m_171514_(69, 28).m_171488_(-4.4f, -1.823f, -12.8f, 8.8f, 3.645f, 1.4f, new CubeDeformation(0f)), PartPose.m_171419_(0f, 0f, 0f));
		nose1.m_171599_("nose11", CubeListBuilder.m_171558_().m_171514_(69, 28).m_171488_(-4.4f, -1.823f, -12.8f, 8.8f, 3.645f, 1.4f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.7854f));
		nose1.m_171599_("nose12", CubeListBuilder.m_171558_().m_171514_(69, 28).m_171488_(-4.4f, -1.823f, -12.8f, 8.8f, 3.645f, 1.4f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 1.5708f));
		nose1.m_171599_("nose13", CubeListBuilder.m_171558_().m_171514_(69, 28).m_171488_(-4.4f, -1.823f, -12.8f, 8.8f, 3.645f, 1.4f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 2.3562f));

		// 11.2 across at z -11.6..-9.6.
		PartDefinition nose2 = missile.m_171599_("nose2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, 0f));
		nose2.m_171599_("nose20", CubeListBuilder.m_171558_().m_171514_(0, 28).m_171488_(-5.6f, -2.32f, -11.6f, 11.2f, 4.639f, 2f, new CubeDeformation(0f)), PartPose.m_171419_(0f, 0f, 0f));
		nose2.m_171599_("nose21", CubeListBuilder.m_171558_().m_171514_(0, 28).m_171488_(-5.6f, -2.32f, -11.6f, 11.2f, 4.639f, 2f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.7854f));
		nose2.m_171599_("nose22", CubeListBuilder.m_171558_().m_171514_(0, 28).m_171488_(-5.6f, -2.32f, -11.6f, 11.2f, 4.639f, 2f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 1.5708f));
		nose2.m_171599_("nose23", CubeListBuilder.m_171558_().m_171514_(0, 28).m_171488_(-5.6f, -2.32f, -11.6f, 11.2f, 4.639f, 2f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 2.3562f));

		// 12.6 across at z -9.8..-7.4, the last taper before the hull.
		PartDefinition nose3 = missile.m_171599_("nose3", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, 0f));
		nose3.m_171599_("nose30", CubeListBuilder.m_171558_().m_171514_(0, 20).m_171488_(-6.3f, -2.61f, -9.8f, 12.6f, 5.219f, 2.4f, new CubeDeformation(0f)), PartPose.m_171419_(0f, 0f, 0f));
		nose3.m_171599_("nose31", CubeListBuilder.m_171558_().m_171514_(0, 20).m_171488_(-6.3f, -2.61f, -9.8f, 12.6f, 5.219f, 2.4f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.7854f));
		nose3.m_171599_("nose32", CubeListBuilder.m_171558_().m_171514_(0, 20).m_171488_(-6.3f, -2.61f, -9.8f, 12.6f, 5.219f, 2.4f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 1.5708f));
		nose3.m_171599_("nose33", CubeListBuilder.m_171558_().m_171514_(0, 20).m_171488_(-6.3f, -2.61f, -9.8f, 12.6f, 5.219f, 2.4f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 2.3562f));

		// Main hull, 13.2 across its flats, from z -7.6 to 6.2.
		PartDefinition hull = missile.m_171599_("hull", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, 0f));
		hull.m_171599_("hull0", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-6.6f, -2.734f, -7.6f, 13.2f, 5.468f, 13.8f, new CubeDeformation(0f)), PartPose.m_171419_(0f, 0f, 0f));
		hull.m_171599_("hull1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-6.6f, -2.734f, -7.6f, 13.2f, 5.468f, 13.8f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.7854f));
		hull.m_171599_("hull2", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-6.6f, -2.734f, -7.6f, 13.2f, 5.468f, 13.8f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 1.5708f));
		hull.m_171599_("hull3", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-6.6f, -2.734f, -7.6f, 13.2f, 5.468f, 13.8f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 2.3562f));

		// A wider 14.2 ring at z -1.6..1.6 around the hull's middle; the spikes grow out of it.
		PartDefinition band = missile.m_171599_("band", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, 0f));
		band.m_171599_("band0", CubeListBuilder.m_171558_().m_171514_(54, 0).m_171488_(-7.1f, -2.941f, -1.6f, 14.2f, 5.882f, 3.2f, new CubeDeformation(0f)), PartPose.m_171419_(0f, 0f, 0f));
		band.m_171599_("band1", CubeListBuilder.m_171558_().m_171514_(54, 0).m_171488_(-7.1f, -2.941f, -1.6f, 14.2f, 5.882f, 3.2f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.7854f));
		band.m_171599_("band2", CubeListBuilder.m_171558_().m_171514_(54, 0).m_171488_(-7.1f, -2.941f, -1.6f, 14.2f, 5.882f, 3.2f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 1.5708f));
		band.m_171599_("band3", CubeListBuilder.m_171558_().m_171514_(54, 0).m_171488_(-7.1f, -2.941f, -1.6f, 14.2f, 5.882f, 3.2f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 2.3562f));

		// Tail narrows to 12 across at z 6..8, then 10 across at z 7.8..9.6.
		PartDefinition tail0 = missile.m_171599_("tail0", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, 0f));
		tail0.m_171599_("tail00", CubeListBuilder.m_171558_().m_171514_(78, 20).m_171488_(-6f, -2.486f, 6f, 12f, 4.971f, 2f, new CubeDeformation(0f)), PartPose.m_171419_(0f, 0f, 0f));
		tail0.m_171599_("tail01", CubeListBuilder.m_171558_().m_171514_(78, 20).m_171488_(-6f, -2.486f, 6f, 12f, 4.971f, 2f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.7854f));
		tail0.m_171599_("tail02", CubeListBuilder.m_171558_().m_171514_(78, 20).m_171488_(-6f, -2.486f, 6f, 12f, 4.971f, 2f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 1.5708f));
		tail0.m_171599_("tail03", CubeListBuilder.m_171558_().m_171514_(78, 20).m_171488_(-6f, -2.486f, 6f, 12f, 4.971f, 2f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 2.3562f));

		PartDefinition tail1 = missile.m_171599_("tail1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, 0f));
		tail1.m_171599_("tail10", CubeListBuilder.m_171558_().m_171514_(45, 28).m_171488_(-5f, -2.071f, 7.8f, 10f, 4.142f, 1.8f, new CubeDeformation(0f)), PartPose.m_171419_(0f, 0f, 0f));
		tail1.m_171599_("tail11", CubeListBuilder.m_171558_().m_171514_(45, 28).m_171488_(-5f, -2.071f, 7.8f, 10f, 4.142f, 1.8f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.7854f));
		tail1.m_171599_("tail12", CubeListBuilder.m_171558_().m_171514_(45, 28).m_171488_(-5f, -2.071f, 7.8f, 10f, 4.142f, 1.8f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 1.5708f));
		tail1.m_171599_("tail13", CubeListBuilder.m_171558_().m_171514_(45, 28).m_171488_(-5f, -2.071f, 7.8f, 10f, 4.142f, 1.8f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 2.3562f));

		// Narrowest ring, 6.8 across at z 9.4..10.6; the bell after it widens to 8 and ends at z
		// 12.0.
		PartDefinition throat = missile.m_171599_("throat", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, 0f));
		throat.m_171599_("throat0", CubeListBuilder.m_171558_().m_171514_(110, 28).m_171488_(-3.4f, -1.409f, 9.4f, 6.8f, 2.817f, 1.2f, new CubeDeformation(0f)), PartPose.m_171419_(0f, 0f, 0f));
		throat.m_171599_("throat1", CubeListBuilder.m_171558_().m_171514_(110, 28).m_171488_(-3.4f, -1.409f, 9.4f, 6.8f, 2.817f, 1.2f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.7854f));
		throat.m_171599_("throat2", CubeListBuilder.m_171558_().m_171514_(110, 28).m_171488_(-3.4f, -1.409f, 9.4f, 6.8f, 2.817f, 1.2f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 1.5708f));
		throat.m_171599_("throat3", CubeListBuilder.m_171558_().m_171514_(110, 28).m_171488_(-3.4f, -1.409f, 9.4f, 6.8f, 2.817f, 1.2f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 2.3562f));

		PartDefinition nozzleBell = missile.m_171599_("bell", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, 0f));
		nozzleBell.m_171599_("bell0", CubeListBuilder.m_171558_().m_171514_(90, 28).m_171488_(-4f, -1.657f, 10.4f, 8f, 3.314f, 1.6f, new CubeDeformation(0f)), PartPose.m_171419_(0f, 0f, 0f));
		nozzleBell.m_171599_("bell1", CubeListBuilder.m_171558_().m_171514_(90, 28).m_171488_(-4f, -1.657f, 10.4f, 8f, 3.314f, 1.6f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.7854f));
		nozzleBell.m_171599_("bell2", CubeListBuilder.m_171558_().m_171514_(90, 28).m_171488_(-4f, -1.657f, 10.4f, 8f, 3.314f, 1.6f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 1.5708f));
		nozzleBell.m_171599_("bell3", CubeListBuilder.m_171558_().m_171514_(90, 28).m_171488_(-4f, -1.657f, 10.4f, 8f, 3.314f, 1.6f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 2.3562f));

		// 8 spikes at 45 degrees, each with base + plate + tip segment
		missile.m_171599_("spike0", CubeListBuilder.m_171558_().m_171514_(19, 35).m_171488_(-1f, -8.09f, -1f, 2f, 1.29f, 2f, new CubeDeformation(0f)).m_171514_(45, 35).m_171488_(-0.65f, -8.71f, -0.65f, 1.3f, 0.77f, 1.3f, new CubeDeformation(0.01f)).m_171514_(51, 35).m_171488_(-0.3f, -9f, -0.3f, 0.6f, 0.44f, 0.6f, new CubeDeformation(0.02f)), PartPose.m_171419_(0f, 0f, 0f));
		// Even spikes end at radius 9 and odd ones at 11.8, alternating round the missile; every
		// base starts at radius 6.8, inside the band's 7.1 flat, within z -1..1. Plate and tip are
		// grown by 0.01 and 0.02.
		missile.m_171599_("spike1", CubeListBuilder.m_171558_().m_171514_(11, 35).m_171488_(-1f, -9.35f, -1f, 2f, 2.55f, 2f, new CubeDeformation(0f)).m_171514_(27, 35).m_171488_(-0.65f, -10.95f, -0.65f, 1.3f, 1.75f, 1.3f, new CubeDeformation(0.01f)).m_171514_(54, 35).m_171488_(-0.3f, -11.8f, -0.3f, 0.6f, 1f, 0.6f, new CubeDeformation(0.02f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.7854f));
		missile.m_171599_("spike2", CubeListBuilder.m_171558_().m_171514_(19, 35).m_171488_(-1f, -8.09f, -1f, 2f, 1.29f, 2f, new CubeDeformation(0f)).m_171514_(45, 35).m_171488_(-0.65f, -8.71f, -0.65f, 1.3f, 0.77f, 1.3f, new CubeDeformation(0.01f)).m_171514_(51, 35).m_171488_(-0.3f, -9f, -0.3f, 0.6f, 0.44f, 0.6f, new CubeDeformation(0.02f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 1.5708f));
		missile.m_171599_("spike3", CubeListBuilder.m_171558_().m_171514_(11, 35).m_171488_(-1f, -9.35f, -1f, 2f, 2.55f, 2f, new CubeDeformation(0f)).m_171514_(27, 35).m_171488_(-0.65f, -10.95f, -0.65f, 1.3f, 1.75f, 1.3f, new CubeDeformation(0.01f)).m_171514_(54, 35).m_171488_(-0.3f, -11.8f, -0.3f, 0.6f, 1f, 0.6f, new CubeDeformation(0.02f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 2.3562f));
		missile.m_171599_("spike4", CubeListBuilder.m_171558_().m_171514_(19, 35).m_171488_(-1f, -8.09f, -1f, 2f, 1.29f, 2f, new CubeDeformation(0f)).m_171514_(45, 35).m_171488_(-0.65f, -8.71f, -0.65f, 1.3f, 0.77f, 1.3f, new CubeDeformation(0.01f)).m_171514_(51, 35).m_171488_(-0.3f, -9f, -0.3f, 0.6f, 0.44f, 0.6f, new CubeDeformation(0.02f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 3.1416f));
		missile.m_171599_("spike5", CubeListBuilder.m_171558_().m_171514_(11, 35).m_171488_(-1f, -9.35f, -1f, 2f, 2.55f, 2f, new CubeDeformation(0f)).m_171514_(27, 35).m_171488_(-0.65f, -10.95f, -0.65f, 1.3f, 1.75f, 1.3f, new CubeDeformation(0.01f)).m_171514_(54, 35).m_171488_(-0.3f, -11.8f, -0.3f, 0.6f, 1f, 0.6f, new CubeDeformation(0.02f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 3.927f));
		missile.m_171599_("spike6", CubeListBuilder.m_171558_().m_171514_(19, 35).m_171488_(-1f, -8.09f, -1f, 2f, 1.29f, 2f, new CubeDeformation(0f)).m_171514_(45, 35).m_171488_(-0.65f, -8.71f, -0.65f, 1.3f, 0.77f, 1.3f, new CubeDeformation(0.01f)).m_171514_(51, 35).m_171488_(-0.3f, -9f, -0.3f, 0.6f, 0.44f, 0.6f, new CubeDeformation(0.02f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 4.7124f));
		missile.m_171599_("spike7", CubeListBuilder.m_171558_().m_171514_(11, 35).m_171488_(-1f, -9.35f, -1f, 2f, 2.55f, 2f, new CubeDeformation(0f)).m_171514_(27, 35).m_171488_(-0.65f, -10.95f, -0.65f, 1.3f, 1.75f, 1.3f, new CubeDeformation(0.01f)).m_171514_(54, 35).m_171488_(-0.3f, -11.8f, -0.3f, 0.6f, 1f, 0.6f, new CubeDeformation(0.02f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 5.4978f));

		// 4 back fins (X)
		missile.m_171599_("fin0", CubeListBuilder.m_171558_().m_171514_(30, 20).m_171488_(-0.4f, -8.6f, 4.8f, 0.8f, 2.3f, 4.8f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.7854f));
		// Fins span radius 6.3..8.6 and z 4.8..9.6, at 45, 135, 225 and 315 degrees; each fin has
		// its own UV offset.
		missile.m_171599_("fin1", CubeListBuilder.m_171558_().m_171514_(42, 20).m_171488_(-0.4f, -8.6f, 4.8f, 0.8f, 2.3f, 4.8f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 2.3562f));
		missile.m_171599_("fin2", CubeListBuilder.m_171558_().m_171514_(54, 20).m_171488_(-0.4f, -8.6f, 4.8f, 0.8f, 2.3f, 4.8f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 3.927f));
		missile.m_171599_("fin3", CubeListBuilder.m_171558_().m_171514_(66, 20).m_171488_(-0.4f, -8.6f, 4.8f, 0.8f, 2.3f, 4.8f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 5.4978f));

		// --- exhaust flame: own part under body; flameJet is scaled in setupAnim. ---
		PartDefinition flame = body.m_171599_("flame", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 14.7f, 0f));
		// Every flame box hangs under this part, so one scale change in setupAnim stretches all
		// three layers together.
		PartDefinition flameJet = flame.m_171599_("flameJet", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, 11.6f));

		// outer: 4 boxes rotated in 45 degree steps
		PartDefinition flameOuter = flameJet.m_171599_("flameOuter", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, 0f));
		// Outer layer 5.6 across and 6.5 long, starting at the jet pivot and running backwards.
		flameOuter.m_171599_("flameOuter0", CubeListBuilder.m_171558_().m_171514_(89, 0).m_171488_(-2.8f, -1.16f, 0f, 5.6f, 2.32f, 6.5f, new CubeDeformation(0f)), PartPose.m_171419_(0f, 0f, 0f));
		flameOuter.m_171599_("flameOuter1", CubeListBuilder.m_171558_().m_171514_(89, 0).m_171488_(-2.8f, -1.16f, 0f, 5.6f, 2.32f, 6.5f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.7854f));
		flameOuter.m_171599_("flameOuter2", CubeListBuilder.m_171558_().m_171514_(89, 0).m_171488_(-2.8f, -1.16f, 0f, 5.6f, 2.32f, 6.5f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 1.5708f));
		flameOuter.m_171599_("flameOuter3", CubeListBuilder.m_171558_().m_171514_(89, 0).m_171488_(-2.8f, -1.16f, 0f, 5.6f, 2.32f, 6.5f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 2.3562f));
		// mid tongue of fire, narrower
		PartDefinition flameMid = flameJet.m_171599_("flameMid", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, 0f));
		// Mid layer 3.8 across and 4.8 long, nested inside the outer one.
		flameMid.m_171599_("flameMid0", CubeListBuilder.m_171558_().m_171514_(27, 28).m_171488_(-1.9f, -0.787f, 0f, 3.8f, 1.574f, 4.8f, new CubeDeformation(0f)), PartPose.m_171419_(0f, 0f, 0f));
		flameMid.m_171599_("flameMid1", CubeListBuilder.m_171558_().m_171514_(27, 28).m_171488_(-1.9f, -0.787f, 0f, 3.8f, 1.574f, 4.8f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.7854f));
		flameMid.m_171599_("flameMid2", CubeListBuilder.m_171558_().m_171514_(27, 28).m_171488_(-1.9f, -0.787f, 0f, 3.8f, 1.574f, 4.8f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 1.5708f));
		flameMid.m_171599_("flameMid3", CubeListBuilder.m_171558_().m_171514_(27, 28).m_171488_(-1.9f, -0.787f, 0f, 3.8f, 1.574f, 4.8f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 2.3562f));
		// core
		PartDefinition flameCore = flameJet.m_171599_("flameCore", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, 0f));
		// Core 2 across and 3.2 long, the innermost of the three nested octagons.
		flameCore.m_171599_("flameCore0", CubeListBuilder.m_171558_().m_171514_(0, 35).m_171488_(-1f, -0.414f, 0f, 2f, 0.828f, 3.2f, new CubeDeformation(0f)), PartPose.m_171419_(0f, 0f, 0f));
		flameCore.m_171599_("flameCore1", CubeListBuilder.m_171558_().m_171514_(0, 35).m_171488_(-1f, -0.414f, 0f, 2f, 0.828f, 3.2f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.7854f));
		flameCore.m_171599_("flameCore2", CubeListBuilder.m_171558_().m_171514_(0, 35).m_171488_(-1f, -0.414f, 0f, 2f, 0.828f, 3.2f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 1.5708f));
		flameCore.m_171599_("flameCore3", CubeListBuilder.m_171558_().m_171514_(0, 35).m_171488_(-1f, -0.414f, 0f, 2f, 0.828f, 3.2f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 2.3562f));

		// Limb parts stay empty at the standard humanoid pivots.
		root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5f, 2f, 0f));
		root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5f, 2f, 0f));
		root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9f, 12f, 0f));
		root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9f, 12f, 0f));

		// The 128x128 size must cover every UV offset above; the throat at u 110 needs 2 * (1.2 +
		// 6.8) = 16 columns, ending at 126.
		return LayerDefinition.m_171565_(mesh, 128, 128);
	}

	private void clearBody() {
		// Zeroes whatever position and rotation the earlier animation wrote into body; drawFace
		// replays the body transform, so leftover movement would shift both the missile and the
		// face.
		this.f_102810_.f_104200_ = 0f;
		this.f_102810_.f_104201_ = 0f;
		this.f_102810_.f_104202_ = 0f;
		this.f_102810_.f_104203_ = 0f;
		this.f_102810_.f_104204_ = 0f;
		this.f_102810_.f_104205_ = 0f;
	}

	public boolean renderFirstPersonArm(PoseStack pose, VertexConsumer buffer, int packedLight, int packedOverlay,
			float red, float green, float blue, float alpha,
			HumanoidArm arm, boolean spectator) {
		// Draws nothing for either arm and returns true whatever the arm or spectator flag.
		return true;
	}
}

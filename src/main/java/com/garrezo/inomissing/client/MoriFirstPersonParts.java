package com.garrezo.inomissing.client;

import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.MoriRootArmsModel;
import com.garrezo.inomissing.models.morphs.partials.MoriFlowerModel;
import com.garrezo.inomissing.morphs.morimori.MoriFlowerMorphInfo;
import com.garrezo.inomissing.morphs.morimori.MoriRootArmsMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Quaternionf;

import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/** Draws the Mori root arms and flower partial morphs in first person. */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class MoriFirstPersonParts {
	private MoriFirstPersonParts() {}

	/** The wielder's eye height. */
	private static final float EYE = 1.62f;
	/** Height of the model's foot plane. */
	private static final float MODEL_FEET = 1.501f;

	/** Pivot the root arms rotate about, mirrored per side on X. */
	private static final float ROOT_X = .15f, ROOT_Y = -.17f, ROOT_Z = .15f;
	/** Axis and full angle of the root arm reach rotation. */
	private static final float ROOT_AXIS_X = -.6562f, ROOT_AXIS_Y = .7473f, ROOT_AXIS_Z = .1047f, ROOT_ANGLE = .5391f;
	/** Flower anchor in model space. */
	private static final float FLOWER_X = 0f, FLOWER_Y = 2.3931f, FLOWER_Z = .6875f;
	/** Flower offset up and forward from that anchor. */
	private static final float FLOWER_UP = .58f, FLOWER_AHEAD = .25f;

	@SubscribeEvent
	public static void onRenderHand(RenderHandEvent event) {
		// The client player is null while no world is loaded.
		LocalPlayer player = Minecraft.m_91087_().f_91074_;
		// The event fires once per hand; drawing only on the main hand keeps the parts from being
		// drawn twice per frame.
		if (player == null || event.getHand() != InteractionHand.MAIN_HAND) return;
		float partialTick = event.getPartialTick();
		// Both checks must pass: the morph is active and its registered partial renderer has the
		// expected model type.
		if (MissingMorphs.MORI_ROOT_ARMS.get().isActive(player)
				&& ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.MORI_ROOT_ARMS.get()) instanceof MoriRootArmsModel<?> root)
			drawRootArms(player, cast(root), event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight(), partialTick);
		if (MissingMorphs.MORI_FLOWER.get().isActive(player)
				&& ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.MORI_FLOWER.get()) instanceof MoriFlowerModel<?> flower)
			drawFlower(player, cast(flower), event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight(), partialTick);
	}

	/** Unchecked cast from the wildcard model to the typed one the draw methods take. */
	@SuppressWarnings("unchecked")
	private static <M> M cast(Object model) {
		return (M) model;
	}

	/** Draws both root arms, each rotated about its pivot by its current reach. */
	private static void drawRootArms(LocalPlayer player, MoriRootArmsModel<LivingEntity> model, PoseStack pose, MultiBufferSource buffers, int light, float partialTick) {
		// Sets reach and sway the same way the third-person pass does, so first and third person
		// match.
		MoriRootArmsPose.set(player, model, partialTick);
		model.m_6973_(player, 0, 0, player.f_19797_ + partialTick, 0, 0);
		VertexConsumer vc = buffers.m_6299_(RenderType.m_110458_(MoriRootArmsMorphInfo.TEXTURE));
		for (int side = 0; side < 2; side++) {
			// Side 0 uses +1 and side 1 uses -1, mirroring the pivot and the Y and Z axis parts so
			// the two arms swing symmetrically.
			float side2 = side == 0 ? 1f : -1f;
			pose.m_85836_();
			// Moving to the pivot, rotating, then moving back rotates the arm about the pivot, not
			// the view origin.
			pose.m_252880_(ROOT_X * side2, ROOT_Y, ROOT_Z);
			// A reach of 0 gives no rotation; a reach of 1 gives the full 0.5391 radians.
			pose.m_252781_(new Quaternionf().rotationAxis(ROOT_ANGLE * model.reach[side], ROOT_AXIS_X, ROOT_AXIS_Y * side2, ROOT_AXIS_Z * side2));
			pose.m_252880_(-ROOT_X * side2, -ROOT_Y, -ROOT_Z);
			// Drops the model by about 0.119, the gap between eye height (1.62) and the model's
			// foot plane (1.501).
			pose.m_252880_(.0f, -(EYE - MODEL_FEET), .0f);
			// Flips X and Y to turn the model's upside-down layout into view space.
			pose.m_85841_(-1, -1, 1);
			model.renderSide(pose, vc, light, OverlayTexture.f_118083_, side == 0);
			pose.m_85849_();
		}
	}

	/** Draws the flower's corolla in front of the view. */
	private static void drawFlower(LocalPlayer player, MoriFlowerModel<LivingEntity> model, PoseStack pose, MultiBufferSource buffers, int light, float partialTick) {
		MoriFlowerPose.set(model);
		model.m_6973_(player, 0, 0, player.f_19797_ + partialTick, 0, 0);
		pose.m_85836_();
		// Moves the flower anchor to the view, raised 0.58 and pushed 0.25 ahead, e.g. Y ends at
		// -(2.3931 - 0.58) = -1.8131.
		pose.m_252880_(-FLOWER_X, -(FLOWER_Y - FLOWER_UP), -(FLOWER_Z + FLOWER_AHEAD));
		pose.m_252880_(0f, MODEL_FEET, 0f);
		pose.m_85841_(-1, -1, 1);
		model.renderCorolla(pose, buffers.m_6299_(RenderType.m_110458_(MoriFlowerMorphInfo.TEXTURE)), light, OverlayTexture.f_118083_);
		pose.m_85849_();
	}
}

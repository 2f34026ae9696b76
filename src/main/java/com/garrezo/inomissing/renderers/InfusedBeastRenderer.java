/*
 * Draws the beast either as a pig through the inherited mob renderer or as a humanoid through one
 * of two nested player-model renderers, one of which also has a yellow glowing layer. The render
 * method chooses which renderer to use from the entity's human and giant flags. Humanoid skins
 * come from a table of thirteen textures, indexed by a key taken from the entity, so the same
 * entity keeps the same skin from frame to frame. A client-side Forge event handler denies name
 * tags to beasts for which m_8077_ is false.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.entities.InfusedBeastEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.UUID;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.client.model.PigModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.renderers.layers.GlowingLayer;

public class InfusedBeastRenderer extends MobRenderer<InfusedBeastEntity, PigModel<InfusedBeastEntity>>{
	private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/pig/pig.png");
	/**
	 * Eight pirate and five marine textures from the mineminenomi namespace, thirteen in all. The
	 * order matters, because a skin is picked by its index modulo the length.
	 */
	private static final ResourceLocation[] MEN = Stream.concat(
					IntStream.rangeClosed(1, 8).mapToObj(i -> "pirate" + i),
					IntStream.rangeClosed(1, 5).mapToObj(i -> "marine" + i))
			.map(name -> new ResourceLocation("mineminenomi", "textures/models/" + name + ".png"))
			.toArray(ResourceLocation[]::new);

	/**
	 * Both humanoid renderers are built once and reused for every beast. Each one holds its own
	 * player model.
	 */
	private final Man man;
	private final Man giant;

	public InfusedBeastRenderer(EntityRendererProvider.Context context) {
		super(context, new PigModel<InfusedBeastEntity>(context.m_174023_(ModelLayers.f_171205_)), 0.6f);

		this.man = new Man(context);

		this.giant = new Man(context);
		// Only the giant renderer gets the glowing layer, with 1.25f and the colour 0xFFFF00, so
		// humans and giants look different.
		this.giant.m_115326_((RenderLayer) new GlowingLayer(this.giant, 1.25f, 0xFFFF00));
	}

	@Override
	public ResourceLocation m_5478_(InfusedBeastEntity entity) {
		return TEXTURE;
	}

	@Override
	public void m_7392_(InfusedBeastEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		// The ternary checks giant first, so an entity that is both human and giant is drawn by
		// the giant renderer.
		if (entity.human() || entity.giant()) {
			(entity.giant() ? this.giant : this.man).m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
		} else {
			super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
		}
	}

	private static final class Man extends HumanoidMobRenderer<InfusedBeastEntity, PlayerModel<InfusedBeastEntity>> {
		Man(EntityRendererProvider.Context context) {
			super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false), 0.5f);
		}

		@Override
		protected void m_7546_(InfusedBeastEntity beast, PoseStack poseStack, float partialTicks) {
			// Scales the player model so it matches the beast's actual height, measured against
			// the player type's height times the SizeScale factor. For example, a height of 3.6
			// against 1.8 × 1 gives a scale of 2.
			float scale = beast.m_20206_() / (EntityType.f_20532_.m_20679_() * SizeScale.get(beast));
			poseStack.m_85841_(scale, scale, scale);
		}

		@Override
		public ResourceLocation m_5478_(InfusedBeastEntity entity) {
			UUID uuid = entity.m_21805_();
			// Keys on the UUID's hash, or on the entity id when the UUID is null, so the choice is
			// stable for each entity.
			int key = uuid == null ? entity.m_19879_() : uuid.hashCode();
			// floorMod keeps the index in 0..12 even for negative hashes. For example, a key of -1
			// maps to 12.
			return MEN[Math.floorMod(key, MEN.length)];
		}
	}

	@Mod.EventBusSubscriber(modid = "inomissing", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
	public static final class NameTag {
		private NameTag() {
		}

		@SubscribeEvent
		public static void infusedBeastNameTag(RenderNameTagEvent event) {
			if (event.getEntity() instanceof InfusedBeastEntity beast && !beast.m_8077_()) {
				event.setResult(Event.Result.DENY);
			}
		}
	}
}

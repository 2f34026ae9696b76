/*
 * Tracks, during client ticks, which living entity the local player's Shaka-role satellite has
 * marked, and draws a textured square above that entity after it renders. The tick handler writes
 * the static marked field and the render handler only reads it. As a result, the mark changes at
 * most once every five ticks while drawing happens on every render of that entity.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.nominomi.SatelliteRole;
import com.garrezo.inomissing.entities.SatelliteEntity;
import com.garrezo.inomissing.renderers.NomiBubbleRenderer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Draws a mark above the entity marked by the local player's Shaka satellite.
 * The satellite is looked up every five client ticks.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class SatelliteMarkClient {

	private static final ResourceLocation TEXTURE =
			new ResourceLocation("inomissing", "textures/models/satellite_mark_01.png");
	private static final float WIDE = 0.5F;
	private static final float OVER = 0.5F;

	/** The entity to draw the mark over; null when there is none. */
	@Nullable
	private static LivingEntity marked;

	private SatelliteMarkClient() {}

	@SubscribeEvent
	public static void onTick(TickEvent.ClientTickEvent event) {
		Minecraft mc = Minecraft.m_91087_();
		// Only the END phase is handled, so the scan runs at most once per tick.
		if (event.phase != TickEvent.Phase.END) {
			return;
		}
		if (mc.f_91074_ == null || mc.f_91073_ == null) {
			marked = null;
			return;
		}
		// The scan runs only when the player's f_19797_ counter is a multiple of 5; otherwise the
		// previous mark stays for up to four more ticks.
		if (mc.f_91074_.f_19797_ % 5 != 0) {
			return;
		}
		// The field is cleared before scanning, so when no satellite matches there is no mark. The
		// first matching satellite wins.
		marked = null;
		for (Entity entity : mc.f_91073_.m_104735_()) {
			if (entity instanceof SatelliteEntity satellite
					&& satellite.role() == SatelliteRole.SHAKA
					&& mc.f_91074_.m_20148_().equals(satellite.m_21805_())) {
				marked = satellite.marked();
				return;
			}
		}
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onRender(RenderLivingEvent.Post<?, ?> event) {
		// This is an identity comparison, so a null marked never matches a rendered entity.
		// Nothing is drawn while the f_92062_ flag on f_91066_ is set.
		if (event.getEntity() != marked || Minecraft.m_91087_().f_91066_.f_92062_) {
			return;
		}
		LivingEntity host = event.getEntity();
		PoseStack pose = event.getPoseStack();
		pose.m_85836_();
		// For a 1.8-tall entity the offset is 1.8 + 0.5 × 1 + 0.25 = 2.55. A 3.6-tall entity gets
		// 3.6 + 0.5 × 2 + 0.25 = 5.85, so the gap above the head widens only past height 1.8.
		pose.m_85837_(0.0, host.m_20206_() + OVER * Math.max(1.0F, host.m_20206_() / 1.8F) + 0.25F, 0.0);
		pose.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());
		pose.m_85841_(WIDE, WIDE, WIDE);

		VertexConsumer buffer = event.getMultiBufferSource().m_6299_(RenderType.m_110458_(TEXTURE));
		// Full brightness.
		NomiBubbleRenderer.square(pose, buffer, 15728880);

		pose.m_85849_();
	}
}

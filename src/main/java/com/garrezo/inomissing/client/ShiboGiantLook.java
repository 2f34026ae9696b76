package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.shiboshibo.ShiboJuice;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

///
/// Draws entities at their Shibo scale and keeps their cached size in step with it.
///
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class ShiboGiantLook
{
	//the last size the client has heard of, so a change is told when it happens and not every frame
	private static final Map<Integer, Float> SEEN = new HashMap<>();
	/**
	 * The pose that was last scaled, so undo only reverses the scale it applied.
	 */
	private static PoseStack.Pose scaled;
	private static float by = 1;
	
	private ShiboGiantLook() {}
	
	/** Scales the pose for a resized entity, never scaling the same pose twice. */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onGiantDrawn(RenderLivingEvent.Pre<?, ?> event)
	{
		float s = seen(event.getEntity());
		// Scale 1 needs no change; the same pose is never scaled twice.
		if (s == 1 || event.getPoseStack().m_85850_() == scaled) return;
		event.getPoseStack().m_85841_(s, s, s);
		scaled = event.getPoseStack().m_85850_();
		by = s;
	}
	
	/** Undoes the scale before the nametag is drawn. */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onGiantNamed(RenderNameTagEvent event)
	{
		undo(event.getPoseStack());
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onGiantDrawnEnd(RenderLivingEvent.Post<?, ?> event)
	{
		undo(event.getPoseStack());
	}
	
	private static float seen(LivingEntity entity)
	{
		float s = ShiboJuice.scale(entity);
		// Keyed by entity id; a missing entry means scale 1.
		Float prev = SEEN.get(entity.m_19879_());
		if (s != (prev == null ? 1f : prev))
		{
			// Only scales other than 1 are stored, so the map holds only resized entities.
			if (s == 1) SEEN.remove(entity.m_19879_());
			else SEEN.put(entity.m_19879_(), s);
			//refresh the entity's cached dimensions
			entity.m_6210_();
		}
		return s;
	}
	
	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event)
	{
		if (event.phase != TickEvent.Phase.END) return;
		Minecraft minecraft = Minecraft.m_91087_();
		// With no level or player, every entry is dropped.
		if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) { SEEN.clear(); return; }
		seen(minecraft.f_91074_); //the local player's size is kept current every tick
		// Every 200 ticks, ids no longer found in the level are removed.
		if (minecraft.f_91074_.f_19797_ % 200 == 0)
			SEEN.keySet().removeIf(id -> minecraft.f_91073_.m_6815_(id) == null);
	}
	
	private static void undo(PoseStack stack)
	{
		// Divides out the applied factor, e.g. 3 then 1/3; it is cleared afterwards so the nametag
		// undo and the end undo never both fire.
		if (scaled != null && stack.m_85850_() == scaled)
			stack.m_85841_(1 / by, 1 / by, 1 / by);
		scaled = null;
	}
}

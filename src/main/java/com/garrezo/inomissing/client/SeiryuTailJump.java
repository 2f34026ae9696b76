/*
 * Runs at each client tick's end once a player exists, using three static flags kept between ticks
 * to decide when a press sets the player's motion from SeiryuEvents.tailJumpMotion and sends a
 * TailJumpPacket.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.uouoseiryu.SeiryuEvents;
import com.garrezo.inomissing.network.MissingNetwork;
import com.garrezo.inomissing.network.TailJumpPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/// A fresh jump press while already airborne spends the tail once, until the player lands again.
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class SeiryuTailJump
{
	private static boolean wasDown, used, wasAirborne;

	private SeiryuTailJump() {}

	@SubscribeEvent
	public static void onTick(TickEvent.ClientTickEvent event)
	{
		Minecraft minecraft = Minecraft.m_91087_();
		LocalPlayer player = minecraft.f_91074_;
		if (event.phase != TickEvent.Phase.END || player == null) return;

		boolean down = minecraft.f_91066_.f_92089_.m_90857_() && minecraft.f_91080_ == null;
		// A held key counts only on the tick it goes down.
		boolean pressed = down && !wasDown;
		// Updated before the landed return, so a key held since standing never counts as a press
		// in the air.
		wasDown = down;
		// Read before the update below, so a press on the first airborne tick is refused.
		boolean airborneBefore = wasAirborne;
		boolean landed = player.m_20096_() || player.m_20069_() || player.m_6147_();
		if (landed) { used = false; wasAirborne = false; return; }
		wasAirborne = true;
		if (!pressed || !airborneBefore || used || !SeiryuEvents.mayTailJump(player)) return;

		used = true;
		//applied locally, then reported to the server
		player.m_20256_(SeiryuEvents.tailJumpMotion(player));
		MissingNetwork.CHANNEL.sendToServer(new TailJumpPacket());
	}
}

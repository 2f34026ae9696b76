package com.garrezo.inomissing.abilities.gorugoru;

import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Cancels pickups of dropped gold that is still reserved for another entity.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class GoruGoldEvents
{
	private GoruGoldEvents()
	{
	}

	@SubscribeEvent
	public static void onThrownGoldPickup(EntityItemPickupEvent event)
	{
		// Cancelling leaves the item in the world for the entity it was kept for.
		if (GoruGold.keptFrom(event.getItem(), event.getEntity()))
		{
			event.setCanceled(true);
		}
	}
}

package com.garrezo.inomissing.client;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Client landing point for a freshly repaired inventory slot
 *
 * <p>The new damage value is only written if the slot still holds the given item; otherwise it is dropped rather
 * than written into whatever is actually there
 */
public final class RepairedItemClient
{
	private RepairedItemClient()
	{
	}

	public static void repaired(int slot, Item item, int damage)
	{
		// No local player outside a world, so the update is skipped there
		if (Minecraft.m_91087_().f_91074_ != null)
		{
			ItemStack stack = Minecraft.m_91087_().f_91074_.m_150109_().m_8020_(slot);

			// Guards against the slot having changed between the server's repair and this message
			if (stack.m_150930_(item))
				stack.m_41721_(damage);
		}
	}
}

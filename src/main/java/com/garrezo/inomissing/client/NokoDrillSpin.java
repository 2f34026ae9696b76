package com.garrezo.inomissing.client;

import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.partials.NokoDrillModel;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Spins the Noko Drill partial model by the wearer's age, both when the body and when the
 * first-person hand is drawn.
 *
 * @see NokoDrillModel#spin
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class NokoDrillSpin
{
	/** Spin added per tick of the wearer's age. */
	private static final float SPEED = 1.25f;

	private NokoDrillSpin()
	{
	}

	/**
	 * Lowest priority runs this after the other body handlers, just before drawing, so the spin it
	 * sets is the one drawn.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onDrillBodyDrawn(RenderLivingEvent.Pre<?, ?> event)
	{
		set(event.getEntity(), event.getPartialTick());
	}

	/**
	 * Highest priority sets the spin before other hand handlers draw the drill in first person.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onDrillHandDrawn(RenderHandEvent event)
	{
		// No local player means there is no hand to spin.
		if (Minecraft.m_91087_().f_91074_ != null)
			set(Minecraft.m_91087_().f_91074_, event.getPartialTick());
	}

	private static void set(LivingEntity player, float partialTick)
	{
		// The partial renderer model is shared, so the spin is written again before each wearer is
		// drawn.
		if (!MissingMorphs.NOKO_DRILL.get().isActive(player)
				|| !(ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.NOKO_DRILL.get()) instanceof NokoDrillModel model))
			return;

		// Adding the partial tick keeps the spin smooth between ticks; at age 100 it gives 125.
		model.spin = (player.f_19797_ + partialTick) * SPEED;
	}
}

/*
 * Cancels the pre-render event for each living entity that has the merged effect, so its renderer
 * draws nothing for that frame.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.init.MissingEffects;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Skips drawing any living entity that carries the Gocha merged effect.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class GochaView
{
    private GochaView()
    {
    }

    @SubscribeEvent
    public static void onGochaDrawn(RenderLivingEvent.Pre<?, ?> event)
    {
        // The check runs every frame for every rendered living entity.
        if (event.getEntity().m_21023_(MissingEffects.GOCHA_MERGED.get()))
            event.setCanceled(true);
    }
}

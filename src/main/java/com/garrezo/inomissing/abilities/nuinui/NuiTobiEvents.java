/*
 * Cancels a living entity's fall event whenever SoftFalls.use reports a soft fall that
 * NuiTobiAbility's onEnd granted under the SOFT_UNTIL key.
 */
package com.garrezo.inomissing.abilities.nuinui;

import com.garrezo.inomissing.util.SoftFalls;

import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "inomissing")
public final class NuiTobiEvents
{
    private NuiTobiEvents() {}

    @SubscribeEvent
    public static void onNuiTobiFall(LivingFallEvent event)
    {
        if (SoftFalls.use(event, NuiTobiAbility.SOFT_UNTIL))
            event.setCanceled(true);
    }
}

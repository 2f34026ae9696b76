package com.garrezo.inomissing.client;

import com.garrezo.inomissing.util.BodyChain;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Ticks the client-side body chains at the end of each client tick while a
 * level is loaded and the game is not paused.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class BodyChainTicks {
    private BodyChainTicks() {}

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent event) {
        var mc = Minecraft.m_91087_();
        // Runs only once per tick, in the END phase. It is skipped with no level loaded or while
        // paused, so the chains freeze instead of advancing.
        if (event.phase != TickEvent.Phase.END || mc.f_91073_ == null || mc.m_91104_()) {
            return;
        }
        BodyChain.tickClients();
    }
}

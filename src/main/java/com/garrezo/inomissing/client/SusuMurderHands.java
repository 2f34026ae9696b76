/*
 * Registered on the Forge client event bus, onRenderHand runs for each RenderHandEvent and cancels
 * it when the client's f_91074_ player exists and m_21023_ reports the SUSU_MURDER effect.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.init.MissingEffects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Hides the first-person hands while the local player has the Susu Murder effect.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class SusuMurderHands {
    private SusuMurderHands() {}

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // A null player leaves the event untouched.
        if (player != null && player.m_21023_(MissingEffects.SUSU_MURDER.get())) {
            event.setCanceled(true);
        }
    }
}

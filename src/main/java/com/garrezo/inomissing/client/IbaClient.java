/*
 * Client-side hooks for the Iba effects. A tick handler cancels the local player's sprint under
 * Thorn Bed. The nested Setup class, registered on the mod bus, adds the Iba-Gram thorn layer to
 * each player skin renderer and clears the cached thorn sites on every resource reload.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.init.MissingEffects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class IbaClient {

    private IbaClient() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The Thorn Bed effect stops the local player from sprinting.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // Checked at the end of every client tick, so a sprint started during the tick is cut off
        // before the next one. The player is null while no world is loaded.
        if (event.phase == TickEvent.Phase.END && player != null && player.m_20142_()
                && player.m_21023_(MissingEffects.THORN_BED.get()))
            player.m_6858_(false);
    }

    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {

        private Setup() {}

        @SubscribeEvent
        public static void addIbaGramLayers(EntityRenderersEvent.AddLayers event) {
            // A skin name with no renderer gives null and is skipped.
            for (String skin : event.getSkins()) {
                PlayerRenderer renderer = event.getSkin(skin);
                if (renderer != null) renderer.m_115326_(new IbaGramThorns.Layer<>(renderer));
            }
        }

        @SubscribeEvent
        public static void registerIbaGramReload(RegisterClientReloadListenersEvent event) {
            // Clearing the cache makes the thorn sites be read again from the reloaded item
            // textures on their next draw.
            event.registerReloadListener((ResourceManagerReloadListener) manager -> IbaGramThorns.forget());
        }
    }
}

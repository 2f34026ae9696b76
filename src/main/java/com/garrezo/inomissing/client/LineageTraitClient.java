package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.common.HeldInputs;
import com.garrezo.akumalib.api.races.AkumaTraits;
import com.garrezo.akumalib.client.race.WingsLayer;
import com.garrezo.inomissing.abilities.nominomi.LineageTraitAbility;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.IEventBus;

/** Client-side wiring of the Nominomi lineage traits. */
public final class LineageTraitClient {
    private LineageTraitClient() {
    }

    /**
     * Call once with the mod event bus. The jump watch starts at once, and the wings layer is
     * added when AddLayers fires.
     */
    public static void register(IEventBus modEventBus) {
        // Watches the jump key while a Lunarian is off the ground.
        HeldInputs.watch(HeldInputs.Input.JUMP,
                player -> !player.m_20096_()
                        && AkumaTraits.has(player, LineageTraitAbility.LUNARIAN.id()));

        modEventBus.addListener(LineageTraitClient::addLayers);
    }

    /** Adds the Lunarian wings layer to every player skin renderer. */
    private static void addLayers(EntityRenderersEvent.AddLayers event) {
        for (String skin : event.getSkins()) {
            PlayerRenderer renderer = event.getSkin(skin);
            // Skins with no renderer are skipped.
            if (renderer == null) {
                continue;
            }
            // Every skin's renderer gets the layer, and the Lunarian trait check is passed along
            // for each player.
            renderer.m_115326_(new WingsLayer(renderer, event.getEntityModels(), WingsLayer.Kind.LUNARIAN,
                    player -> AkumaTraits.has(player, LineageTraitAbility.LUNARIAN.id())));
        }
    }
}

/*
 * Suppresses name tag rendering for any living entity that Flat Hiding reports as flat, leaving
 * every other name tag untouched.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.fudefude.FlatHidingAbility;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Hides the name tag of an entity flattened by Flat Hiding.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class FudeFlatView {

    private FudeFlatView() {
    }

    @SubscribeEvent
    public static void onFlatArtistNameTag(RenderNameTagEvent event) {
        if (event.getEntity() instanceof LivingEntity living && FlatHidingAbility.isFlat(living)) {
            // A DENY result stops the name tag from being drawn for this entity.
            event.setResult(Event.Result.DENY);
        }
    }
}

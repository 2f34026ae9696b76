/*
 * Suppresses the name tags of other players whose worn Fuku outfit is anything but Samurai or
 * Warm; the local player's own tag is left alone.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.fukufuku.FukuGarb;
import com.garrezo.inomissing.abilities.fukufuku.FukuOutfit;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Hides the name tag of other players wearing a Fuku outfit, except the Samurai and Warm
 * outfits.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class FukuNames {

    private FukuNames() {}

    /**
     * A null outfit means nothing is worn, so that player's tag stays visible.
     */
    public static boolean hidden(Player player) {
        var outfit = FukuGarb.worn(player);
        return outfit != null && outfit != FukuOutfit.SAMURAI && outfit != FukuOutfit.WARM;
    }

    @SubscribeEvent
    public static void onFukuNameTag(RenderNameTagEvent event) {
        // The local player is compared by reference and skipped, so only other players are
        // checked; a DENY result stops their tag from being drawn.
        if (event.getEntity() instanceof Player player && player != Minecraft.m_91087_().f_91074_
                && hidden(player)) {
            event.setResult(Event.Result.DENY);
        }
    }
}

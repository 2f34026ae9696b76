/*
 * Appends one gray, translated description line to the tooltip of Fuku garb or Fuku blade item
 * stacks, on the client side only, by listening to the item tooltip event.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.fukufuku.FukuBlade;
import com.garrezo.inomissing.abilities.fukufuku.FukuGarb;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class FukuGarbTooltips {

    private FukuGarbTooltips() {}

    @SubscribeEvent
    public static void onFukuGarbTooltip(ItemTooltipEvent event) {
        // Garb is tested first, so a stack that passes both checks gets only the garb line; a
        // stack that passes neither gets nothing added.
        if (FukuGarb.isGarb(event.getItemStack()))
            event.getToolTip().add(Component.m_237115_("item.inomissing.fuku_garb.tooltip").m_130940_(ChatFormatting.GRAY));
        else if (FukuBlade.isBlade(event.getItemStack()))
            event.getToolTip().add(Component.m_237115_("item.inomissing.fuku_blade.tooltip").m_130940_(ChatFormatting.GRAY));
    }
}

/*
 * Pairs a swarm mode's translated display name with its icon path, and turns the name into a green
 * tooltip header line.
 */
package com.garrezo.inomissing.abilities.susususu;

import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;

/** A named soot swarm mode with its display name and icon. */
public record SwarmMode(Component displayName, ResourceLocation icon)
{
    public static SwarmMode of(String id, String name)
    {
        // For id "cloud" the key is "susu.mode.cloud" and the icon is
        // textures/abilities/cloud.png, so every mode id needs a matching texture file.
        var display = Component.m_237115_(MissingRegistry.registerAbilityName("susu.mode." + id, name));
        return new SwarmMode(display, new ResourceLocation("inomissing", "textures/abilities/" + id + ".png"));
    }

    public AbilityDescriptionLine.IDescriptionLine header()
    {
        // Each time the line is rendered it restyles displayName with green on the empty base
        // style.
        return (player, ability) -> displayName.m_6881_().m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN));
    }
}

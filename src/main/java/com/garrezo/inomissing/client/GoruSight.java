/*
 * Adds, once when the class initializes, a highlight provider for the local player. The provider
 * lists living entities within 48 blocks on each side of the player's bounding box that are alive
 * and have Gold Dust, leaving out the player. It returns them only while the player has the Golden
 * Senses passive.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.ClientEntityHighlights;
import com.garrezo.inomissing.abilities.gorugoru.GoldenSensesAbility;
import com.garrezo.inomissing.init.MissingEffects;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Highlights nearby living entities carrying Gold Dust for a player with Golden Senses.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class GoruSight
{
    static
    {
        ClientEntityHighlights.addProvider(GoruSight::seen);
    }

    private GoruSight()
    {
    }

    private static List<Entity> seen(LocalPlayer player)
    {
        List<Entity> seen = new ArrayList<>();
        Minecraft minecraft = Minecraft.m_91087_();

        // With no client world loaded, the provider returns an empty list without querying.
        if (minecraft.f_91073_ == null)
            return seen;

        // A player without the ability capability counts as lacking the passive.
        if (!AbilityCapability.get(player).map(data -> data.getPassiveAbility(GoldenSensesAbility.INSTANCE.get()) != null).orElse(false))
            return seen;

        /* Living entities in range that carry gold dust. */
        seen.addAll(minecraft.f_91073_.m_6443_(LivingEntity.class,
                player.m_20191_().m_82400_(48.0),
                entity -> entity != player && entity.m_6084_() && entity.m_21023_(MissingEffects.GOLD_DUST.get())));

        // Each call builds a new list.
        return seen;
    }
}

/*
 * Forge event hooks for the Hoya abilities. One handler cancels non-ability attacks by Hoya users,
 * and another maps a retired ability ID onto its replacement. The class annotation registers only
 * the @SubscribeEvent method. aliasMergedKaru carries none, so it runs only if a caller adds it to
 * an event bus.
 */
package com.garrezo.inomissing.abilities.hoyahoya;

import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;

@Mod.EventBusSubscriber(modid = "inomissing")
public final class HoyaEvents {

    private HoyaEvents() {}

    // Cancels direct non-ability attacks by a Hoya master, or by a
    // non-player whose genie is out.
    @SubscribeEvent
    public static void onHoyaMasterStrikes(LivingAttackEvent event) {
        // Both entity getters on the source must return the same living entity. When they differ,
        // or the first is not living, the attack goes ahead.
        if (!(event.getSource().m_7640_()
                instanceof LivingEntity entity)) return;
        if (entity != event.getSource().m_7639_()) return;

        // A player is caught only by the HOYA_MASTER effect. A non-player is caught by that effect
        // or by having its genie out.
        if (!(entity.m_21023_(MissingEffects.HOYA_MASTER.get())
            || (!(entity instanceof Player)
                && GenieAbility.isOut(entity)))) return;

        // Ability damage sources are let through even for a Hoya master.
        if (event.getSource() instanceof AbilityDamageSource) return;

        event.setCanceled(true);
    }

    // Keeps the old "hoya_maji_karu" ID pointing at "hoya_maji_giren" so
    // saved data that still uses it resolves.
    public static void aliasMergedKaru(RegisterEvent event) {
        // RegisterEvent fires once per registry, so every registry except the abilities one is
        // skipped.
        if (!event.getRegistryKey().equals(
                MissingRegistry.ABILITIES.getRegistryKey())) return;
        // addAlias exists on ForgeRegistry and not on the general type the event returns, hence
        // the pattern match. Any other type leaves the alias unadded.
        if (!(event.getForgeRegistry()
                instanceof ForgeRegistry<?> registry)) return;

        registry.addAlias(
            new ResourceLocation("inomissing", "hoya_maji_karu"),
            new ResourceLocation("inomissing", "hoya_maji_giren"));
    }
}

package com.garrezo.inomissing.util;

import com.garrezo.akumalib.util.AkumaSize;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;

/**
 * Development readout for ability damage: every {@link AbilityDamageSource} hit dealt by a player is reported to that player, with
 * the ability it came from, the target, the amount at the lowest event priority, and the SIZE and damage factor in effect.
 *
 * <p>Development only: production builds skip it.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class DevDamageReadout {
    private DevDamageReadout() {}

    /**
     * Lowest priority lets every other handler adjust the amount first, so the printed figure is
     * the one after all modifiers.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDamage(LivingDamageEvent event) {
        // Production builds return before touching the source, so the readout costs only this flag
        // check there.
        if (FMLEnvironment.production) return;
        if (!(event.getSource() instanceof AbilityDamageSource source)) return;
        // Only hits whose source entity is a server player are reported, since the message goes
        // back to that player; mob and environment hits fall through here.
        if (!(source.m_7639_() instanceof ServerPlayer player)) return;
        // The message names the ability, so a source without an ability core is skipped rather
        // than formatted.
        if (source.getAbilityCore() == null) return;
        player.m_213846_(Component.m_237113_(String.format(Locale.ROOT,
                "[dev] %s -> %s: %.2f (SIZE %.2f, damage x%.2f)",
                source.getAbilityCore().getLocalizedName().getString(),
                event.getEntity().m_7755_().getString(),
                event.getAmount(),
                AkumaSize.size(player),
                AkumaSize.factor(player, AkumaSize.Family.DAMAGE))));
    }
}

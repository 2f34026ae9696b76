/*
 * Checks every living entity tick and draws the Nue particle trail for airborne entities in a Nue
 * form. It acts only on server levels and on ticks where f_19797_ is even. Players need custom
 * flight to get the trail, while other entities only need to be falling slower than the threshold.
 */
package com.garrezo.inomissing.abilities.toritorinue;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.IPlayerAbilities;

/**
 * Spawns the flame trail behind airborne entities in a Nue form.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class NueEvents {

    private NueEvents() {
    }

    @SubscribeEvent
    public static void flames(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.f_19797_ % 2 != 0 || !(entity.m_9236_() instanceof ServerLevel level))
            return;
        if (entity.m_20096_() || !NueHelper.inForm(entity))
            return;
        // Players trail flames only while flying; other entities while not falling fast.
        boolean soaring = entity instanceof Player player
                ? ((IPlayerAbilities) player.m_150110_()).hasCustomFlight()
                : entity.m_20184_().f_82480_ > -0.2;
        if (soaring)
            NueParticles.trail(level, entity);
    }
}

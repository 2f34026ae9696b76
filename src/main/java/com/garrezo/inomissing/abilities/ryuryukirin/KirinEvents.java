/*
 * Runs on every living tick but acts only on server levels and every second tick. For an entity in
 * either kirin form that passes the checks below, it spawns two cloud particles just above the
 * entity's position.
 */
package com.garrezo.inomissing.abilities.ryuryukirin;

import com.garrezo.inomissing.init.MissingParticles;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.IPlayerAbilities;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * An airborne kirin leaves cloud particles under it: a player while custom
 * flight is on, any other entity while it is not falling fast.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class KirinEvents {

    private KirinEvents() {
    }

    @SubscribeEvent
    public static void clouds(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.f_19797_ % 2 != 0 || !(entity.m_9236_() instanceof ServerLevel level))
            return;
        if (entity.m_20096_() || !(KirinHelper.isHeavy(entity) || KirinHelper.isBeast(entity)))
            return;

        // A player counts only with custom flight on. For any other entity, the motion component
        // must stay above -0.2: a value of -0.1 passes and -0.5 does not.
        boolean powered = entity instanceof Player player
                ? ((IPlayerAbilities) player.m_150110_()).hasCustomFlight()
                : entity.m_20184_().f_82480_ > -0.2D;

        if (powered) {
            // Spread grows with width: an entity 1.0 wide gives 0.35 for the first and third
            // spread values, while the middle one stays 0.05.
            double spread = entity.m_20205_() * 0.35D;
            level.m_8767_(new SimpleParticleData(MissingParticles.KIRIN_CLOUD.get()),
                    entity.m_20185_(), entity.m_20186_() + 0.1D, entity.m_20189_(),
                    2, spread, 0.05D, spread, 0.0D);
        }
    }
}

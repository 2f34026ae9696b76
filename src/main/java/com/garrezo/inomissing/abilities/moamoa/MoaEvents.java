/*
 * Runs on every EntityJoinLevelEvent and narrows it to new projectiles with a living owner before
 * it looks at the owner's equipped ability. The class keeps no state of its own.
 */
package com.garrezo.inomissing.abilities.moamoa;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Hands freshly fired projectiles to a primed {@link HyakubaiGanAbility}: the spawn is
 * cancelled and the ability enlarges the shot one tick later.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class MoaEvents {

    private MoaEvents() {
    }

    @SubscribeEvent
    public static void onMoaShotFired(EntityJoinLevelEvent event) {
        // Shots reloaded from disk, shots without a living owner and types matching
        // HyakubaiGanAbility.NOT_ENLARGED all pass through untouched.
        if (!(event.getLevel() instanceof ServerLevel level) || event.loadedFromDisk()
                || !(event.getEntity() instanceof Projectile shot)
                || !(shot.m_19749_() instanceof LivingEntity owner)
                || shot.m_6095_().m_204039_(HyakubaiGanAbility.NOT_ENLARGED)) {
            return;
        }
        HyakubaiGanAbility packBooster = AbilityCapability.get(owner)
                .map(data -> (HyakubaiGanAbility) data.getEquippedAbility(HyakubaiGanAbility.INSTANCE.get()))
                .orElse(null);
        // An owner without the ability equipped, or whose copy is not waiting, gets a normal
        // spawn.
        if (packBooster == null) {
            return;
        }
        if (!packBooster.isWaiting()) {
            return;
        }
        // take() runs before the spawn is cancelled. The same shot object goes to enlarge, which
        // is scheduled for the server tick after the current one.
        packBooster.take();
        event.setCanceled(true);
        MinecraftServer server = level.m_7654_();
        server.m_6937_(new TickTask(server.m_129921_() + 1, () -> packBooster.enlarge(level, owner, shot)));
    }
}

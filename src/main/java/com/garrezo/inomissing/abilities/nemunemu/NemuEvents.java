package com.garrezo.inomissing.abilities.nemunemu;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The hooks that put the devil fruit into the rest of the combat system:
 * anything that lands a blow on a sleeper wakes it and knocks a memory loose,
 * blows are scaled by the memories carried, and a player carrier that loses
 * the fruit has every memory falling out of them at once.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class NemuEvents {

    private NemuEvents() {}

    /** A blow from anyone else breaks the sleep. */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        // Memories and sleep live on the server, so client events are ignored.
        if (target.m_9236_().m_5776_()) {
            return;
        }
        // Only a living source other than the target itself counts. Falls, fire and self-inflicted
        // harm neither wake nor spill.
        if (event.getSource().m_7639_() instanceof LivingEntity attacker && attacker != target) {
            // Waking is queued, so the sleep ends after this hurt event finishes.
            NemuHelper.wake(target);
            // Being struck knocks the last held memory loose.
            NemuHelper.spill(target);
        }
    }

    /**
     * Scales a blow by the attacker's memories and robbed levels and by the
     * target's memories.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onDamage(LivingDamageEvent event) {
        LivingEntity target = event.getEntity();
        // Both factors read server-side state, which always reads as zero memories on the client.
        if (target.m_9236_().m_5776_()) {
            return;
        }
        if (event.getSource().m_7639_() instanceof LivingEntity attacker && attacker != target) {
            // The factors multiply. With an attacker holding 2 memories and robbed 1 level: 1.2 ×
            // 0.9 = 1.08. Against a target with 3 memories: × 0.85. A 10-point blow becomes 9.18.
            event.setAmount((float) (event.getAmount() * NemuHelper.damageFactor(attacker) * NemuHelper.takenFactor(target)));
        }
    }

    /**
     * Once a second, a player that carries memories but no longer has the
     * fruit spills them all.
     */
    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        LivingEntity target = event.getEntity();
        // The tick-count modulo makes this run once every 20 ticks. The fruit is checked last
        // because it is the costlier lookup.
        if (target instanceof Player && !target.m_9236_().m_5776_() && target.f_19797_ % 20 == 0
                && NemuHelper.holdsAny(target) && !NemuHelper.hasFruit(target)) {
            NemuHelper.spillAll(target);
        }
    }

    /** No fall damage while swollen by Yume no Sekai. */
    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        // Cancelling the event drops the fall damage entirely rather than reducing it.
        if (YumeNoSekaiAbility.swollen(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    /** Death empties the head; robbed dreams are handed back out there too. */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // There is no client check here because spillAll returns early on the client itself.
        NemuHelper.spillAll(event.getEntity());
    }

    @SubscribeEvent
    public static void onLeave(PlayerEvent.PlayerLoggedOutEvent event) {
        // A player logging out spills everything, so no memory or dream stays held while they are
        // gone.
        NemuHelper.spillAll(event.getEntity());
    }
}

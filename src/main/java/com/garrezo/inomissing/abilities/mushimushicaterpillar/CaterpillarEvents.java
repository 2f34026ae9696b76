package com.garrezo.inomissing.abilities.mushimushicaterpillar;

import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.inomissing.util.BodyChain;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The caterpillar's per-tick bookkeeping: keeping the active form's body chain current, clearing
 * the chain of a form no longer held, and cancelling attacks made by a downed entity.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class CaterpillarEvents {

    /** The game time until which each entity stays down. */
    private static final ServerScopedMap<UUID, Long> DOWN = ServerScopedMap.create();

    private CaterpillarEvents() {
    }

    /** Lay an entity down for the given number of ticks. */
    public static void down(LivingEntity entity, int until) {
        // The stored value is an absolute game time, so the duration argument is turned into an
        // expiry here.
        long now = entity.m_9236_().m_46467_();

        // Cheap housekeeping: drop entries that have already expired.
        DOWN.values().removeIf(expiry -> expiry < now);
        DOWN.put(entity.m_20148_(), now + until);
    }

    /** Whether an entity is still down. */
    public static boolean isDown(Entity entity) {
        Long expiry = DOWN.get(entity.m_20148_());
        // Inclusive: an entity downed for 10 ticks at time 100 is still down at 110.
        return expiry != null && expiry >= entity.m_9236_().m_46467_();
    }

    /** On the server, a downed attacker's attacks are cancelled. */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onDownedAttacks(LivingAttackEvent event) {
        Entity attacker = event.getSource().m_7639_();

        // Only on the logical server; attacks with no causing entity are never cancelled.
        if (!event.getEntity().m_9236_().m_5776_() && attacker != null && isDown(attacker)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        BodyChain.Kind mine = CaterpillarHelper.kind(entity);

        // Clears the chain of any form the entity no longer holds, so switching between forms, or
        // leaving both, drops the stale chain.
        for (BodyChain.Kind other : new BodyChain.Kind[] { CaterpillarHelper.HYBRID_BODY, CaterpillarHelper.WHOLE_BODY }) {
            if (other != mine && other.of(entity) != null) {
                other.forget(entity);
            }
        }

        if (mine == null) {
            return;
        }

        // Kept current every tick for the active form; no extra per-segment work is done here.
        mine.tick(entity, body -> { });
    }

}

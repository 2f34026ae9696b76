package com.garrezo.akumalib.events;

import com.garrezo.akumalib.api.morph.ExternalMorphs;
import com.garrezo.akumalib.api.smile.SmileForms;
import com.garrezo.akumalib.init.AkumaAttributes;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.GatedUnlocks;
import com.garrezo.akumalib.util.HakiCost;
import com.garrezo.akumalib.util.Quarry;
import com.garrezo.akumalib.util.SparedFalls;
import com.garrezo.akumalib.util.ThrownBodies;
import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.akumalib.util.ZoanMounts;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

/** The library's game listeners on the Forge bus. */
public final class AkumaEvents {
    private AkumaEvents() {
    }

    public static void register(IEventBus bus) {
        bus.addListener(AkumaEvents::onLivingTick);
        bus.addListener(AkumaEvents::onServerTick);
        // The spawn size runs at HIGH and the body size at LOW, so both scale the same box one
        // after the other. For example, a spawn size of 2 and a size attribute of 1.5 give a box 3
        // times normal.
        bus.addListener(EventPriority.HIGH, AkumaEvents::onSpawnSize);
        bus.addListener(EventPriority.LOW, AkumaEvents::onBodySize);
        bus.addListener(AkumaEvents::onFall);
        bus.addListener(AkumaEvents::onKnockBack);
        bus.addListener(ZoanMounts::board);
        bus.addListener(AkumaEvents::onServerStopped);
        bus.addListener(AkumaEvents::onLoggedOut);
        bus.addListener(AkumaEvents::onLoggedIn);
        bus.addListener(AkumaEvents::onRespawn);
    }

    private static void onLivingTick(LivingEvent.LivingTickEvent event) {
        refit(event.getEntity());
        ExternalMorphs.tick(event.getEntity());
        Quarry.tick(event.getEntity());
        HakiCost.tick(event.getEntity());
        // Gated unlocks are rechecked once a second (every 20 ticks) rather than every tick. Login
        // and respawn recheck them at once.
        if (event.getEntity() instanceof Player player && player.f_19797_ % 20 == 0) {
            GatedUnlocks.recheck(player);
        }
    }

    private static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is handled, so this work runs once per server tick, at its end.
        if (event.phase == TickEvent.Phase.END) {
            ExternalMorphs.learnKept();
            AkumaTickQueue.tick();
            ThrownBodies.tick();
        }
    }

    /** A sized spawned entity's box (and eye height) follows its spawn size; first, so looks and caps come after. */
    private static void onSpawnSize(EntityEvent.Size event) {
        float size = AkumaSpawnSize.get(event.getEntity());
        // The tolerance skips scaling for a size of 1 or within float noise of it, so a normal
        // entity keeps the box the earlier listeners gave.
        if (Math.abs(size - 1.0F) > 1.0E-6F) {
            event.setNewSize(event.getNewSize().m_20388_(size));
            event.setNewEyeHeight(event.getNewEyeHeight() * size);
        }
    }

    /**
     * A living body's box (and eye height) follows its own size attribute: after its form's and
     * look's box are set, before the caps that come last.
     */
    private static void onBodySize(EntityEvent.Size event) {
        // The attributes are not there yet while the entity is being built.
        if (!(event.getEntity() instanceof LivingEntity living) || living.m_21204_() == null
                || !AkumaSize.enabled || !AkumaAttributes.SIZE.isPresent()) {
            return;
        }
        float size = SizeScale.raw(living);
        // The size is recorded even when it is 1, so refit compares against what the box was
        // really fitted to. The map holds its keys weakly, so unloaded entities drop out, and it
        // is synchronized because more than one thread may touch it.
        BODY_SIZES.put(living, size);
        if (Math.abs(size - 1.0F) > 1.0E-6F) {
            event.setNewSize(event.getNewSize().m_20388_(size));
            event.setNewEyeHeight(event.getNewEyeHeight() * size);
        }
    }

    /** The own size each living body's box was last fitted to. */
    private static final Map<LivingEntity, Float> BODY_SIZES = Collections.synchronizedMap(new WeakHashMap<>());

    /** Refits the body's box when its own size changed since the box was fitted. */
    private static void refit(LivingEntity entity) {
        if (!AkumaSize.enabled || !AkumaAttributes.SIZE.isPresent()) {
            return;
        }
        float now = SizeScale.raw(entity);
        Float fitted = BODY_SIZES.get(entity);
        // With no record yet, a box counts as fitted at 1, so only a size away from 1 forces a
        // refit. After that, any change over 1e-6 refits once: a size going from 1.0 to 1.2 refits
        // on that tick and then not again until the size moves.
        if (fitted == null ? Math.abs(now - 1.0F) > 1.0E-6F : Math.abs(fitted - now) > 1.0E-6F) {
            entity.m_6210_();
            // Stored after refitting, so the same change is not refitted again on the next tick.
            BODY_SIZES.put(entity, now);
        }
    }

    private static void onServerStopped(ServerStoppedEvent event) {
        // Server-scoped state is dropped when the server stops, so a later world in the same game
        // starts empty.
        ServerScopedMap.clearAll();
    }

    private static void onLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Per-player server state is forgotten by the player's id on logout.
        ServerScopedMap.forget(event.getEntity().m_20148_());
    }

    private static void onLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        GatedUnlocks.recheck(event.getEntity());
        SmileForms.refresh(event.getEntity());
    }

    private static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        GatedUnlocks.recheck(event.getEntity());
    }

    /** A body bigger than normal is that much harder to knock back (unless the push is already sized). */
    private static void onKnockBack(LivingKnockBackEvent event) {
        // A push already sized inside SizeMoves.sized is not divided a second time.
        if (SizeMoves.isSized()) {
            return;
        }
        double sturdiness = SizeKnockback.sturdiness(event.getEntity());
        if (sturdiness > 1.0D) {
            // Size 2 gives sturdiness 2, so a push of strength 0.4 lands as 0.2.
            event.setStrength((float) (event.getStrength() / sturdiness));
        }
    }

    private static void onFall(LivingFallEvent event) {
        // Server side only. The event is not cancelled; only its damage is zeroed.
        if (!event.getEntity().m_9236_().m_5776_() && SparedFalls.isSpared(event.getEntity())) {
            event.setDamageMultiplier(0.0F);
        }
    }
}

package com.garrezo.inomissing.abilities.fudefude;

import com.garrezo.akumalib.util.ServerScopedMap;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/** The ink drawings in the world right now, by who drew them. */
public final class InkDrawings {

    /**
     * Keyed by artist UUID; each value set compares by identity, so two entity objects never merge
     * even if they are equal.
     */
    private static final Map<UUID, Set<Entity>> LIVING = ServerScopedMap.create();

    private InkDrawings() {
    }

    /** Remembers a drawing under its artist. Anything that is not a drawing with an artist is ignored. */
    public static void track(Entity entity) {
        // Client copies are never added, so every count and total here reflects server entities
        // only.
        if (entity.m_9236_().m_5776_()) {
            return; // only tracked on the server
        }
        if (entity instanceof InkDrawing drawing && drawing.getArtist() != null) {
            // A drawing with a null artist is skipped, since there is no key to file it under.
            LIVING.computeIfAbsent(drawing.getArtist(), key -> Collections.newSetFromMap(new IdentityHashMap<>())).add(entity);
        }
    }

    /** The ink held by the artist's drawings that are still there. */
    public static float held(UUID artist, boolean melted) {
        // An artist who has never been tracked, or whose entry was dropped, holds 0 ink.
        Set<Entity> held = LIVING.get(artist);

        if (held == null) {
            return 0.0F;
        }

        // Removed or replaced entities are pruned here, before summing, so stale drawings never
        // count.
        held.removeIf(entity -> !isThere(entity));

        float total = 0.0F;

        for (Entity entity : held) {
            // With melted set, quick drawings add nothing.
            if (melted && ((InkDrawing) entity).phase().isQuick()) {
                continue;
            }

            // A living drawing that is melting no longer counts, even though it is still in the
            // world.
            if (entity instanceof InkLiving alive && alive.phase().isMelting()) {
                continue;
            }

            total += ((InkDrawing) entity).inkHeld();
        }

        // Empty sets are dropped here only; count() never prunes and leaves them as they are.
        if (held.isEmpty()) {
            LIVING.remove(artist);
        }

        return total;
    }

    /**
     * Counts the artist's drawings of the given class that are still in the world; unlike held, it
     * prunes nothing.
     */
    public static int count(UUID artist, Class<? extends Entity> kind) {
        Set<Entity> held = LIVING.get(artist);

        if (held == null) {
            return 0;
        }

        int standing = 0;

        for (Entity entity : held) {
            if (kind.isInstance(entity) && isThere(entity)) {
                standing++;
            }
        }

        return standing;
    }

    /**
     * The UUID lookup must give back this same object, so a copy that replaced it under the same
     * UUID does not count.
     */
    private static boolean isThere(Entity entity) {
        // Still in its server level under its own UUID.
        return !entity.m_213877_()
            && entity.m_9236_() instanceof ServerLevel level
            && level.m_8791_(entity.m_20148_()) == entity;
    }
}

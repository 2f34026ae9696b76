package com.garrezo.akumalib.util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

/**
 * Who a creature or player answers to. Techniques that bind others (servants, toys, collars) each
 * claim masters under their own id with a resolver; the first resolver that names one wins.
 */
public final class Masters {
    /**
     * A LinkedHashMap asks resolvers in the order their ids were first claimed. Claiming an id
     * again replaces its resolver but keeps its place in that order.
     */
    private static final Map<ResourceLocation, Function<Mob, UUID>> MOBS = new LinkedHashMap<>();
    private static final Map<ResourceLocation, Function<Player, UUID>> PLAYERS = new LinkedHashMap<>();

    private Masters() {
    }

    /** Adds a resolver naming the master of a mob (null for none). */
    public static void claim(ResourceLocation id, Function<Mob, UUID> master) {
        MOBS.put(id, master);
    }

    /** Adds a resolver naming the master of a player (null for none). */
    public static void claimPlayer(ResourceLocation id, Function<Player, UUID> master) {
        PLAYERS.put(id, master);
    }

    /** The mob's master, or null. */
    @Nullable
    public static UUID of(Mob mob) {
        // The first resolver that names a master wins, and later resolvers are not asked. With no
        // resolvers, a mob has no master.
        for (Function<Mob, UUID> resolver : MOBS.values()) {
            UUID master = resolver.apply(mob);
            if (master != null) {
                return master;
            }
        }
        return null;
    }

    /** The player's master, or null. */
    @Nullable
    public static UUID ofPlayer(Player player) {
        for (Function<Player, UUID> resolver : PLAYERS.values()) {
            UUID master = resolver.apply(player);
            if (master != null) {
                return master;
            }
        }
        return null;
    }

    /** Whether the mob answers to the entity. */
    public static boolean serves(Mob mob, @Nullable LivingEntity master) {
        UUID of = of(mob);
        // A mob with no master serves nobody, and nobody is served when the entity is null.
        return of != null && master != null && of.equals(master.m_20148_());
    }

    /** Whether the mob already answers to someone other than the entity. */
    public static boolean isTaken(Mob mob, @Nullable LivingEntity by) {
        UUID of = of(mob);
        // With no entity given, any master makes the mob taken. A mob that serves the entity
        // itself is not taken.
        return of != null && (by == null || !of.equals(by.m_20148_()));
    }

    /** Whether the player already answers to someone other than the entity. */
    public static boolean isHeld(Player player, @Nullable LivingEntity by) {
        UUID of = ofPlayer(player);
        // This is the same rule as isTaken, applied to players through the player resolvers.
        return of != null && (by == null || !of.equals(by.m_20148_()));
    }
}

package com.garrezo.akumalib.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Skins that replace an entity's own while something holds: each registered swap answers with a
 * texture or null, and the answer of the highest priority wins (at equal priority, the one registered
 * first).
 */
public final class SkinSwaps {

    private record Swap(int priority, int order, Function<LivingEntity, ResourceLocation> texture) {
    }

    private static final List<Swap> SWAPS = new ArrayList<>();

    private SkinSwaps() {
    }

    /** Registers a swap for players. */
    public static void register(int priority, Function<AbstractClientPlayer, ResourceLocation> texture) {
        // Anything that is not a player gets null, so player swaps never apply to other entities.
        add(priority, entity -> entity instanceof AbstractClientPlayer player ? texture.apply(player) : null);
    }

    /** Registers a swap for any living entity. */
    public static void registerLiving(int priority, Function<LivingEntity, ResourceLocation> texture) {
        add(priority, texture);
    }

    private static synchronized void add(int priority, Function<LivingEntity, ResourceLocation> texture) {
        SWAPS.add(new Swap(priority, SWAPS.size(), texture));
        // Negated so higher priorities come first: priorities 5, 10, 5 registered in that order
        // are asked 10, then the first 5, then the last.
        SWAPS.sort(Comparator.comparingInt((Swap swap) -> -swap.priority()).thenComparingInt(Swap::order));
    }

    /** The skin swapped in for the entity now, or null when it shows its own. */
    @Nullable
    public static ResourceLocation of(LivingEntity entity) {
        // Walks a copy, so a swap registered while the answers are being asked does not disturb
        // the loop.
        for (Swap swap : List.copyOf(SWAPS)) {
            ResourceLocation texture = swap.texture().apply(entity);
            if (texture != null) {
                return texture;
            }
        }
        return null;
    }

    /** The skin swapped in for the player now, or null when they show their own. */
    @Nullable
    public static ResourceLocation of(AbstractClientPlayer player) {
        // The cast picks the LivingEntity overload; without it this method would call itself.
        return of((LivingEntity) player);
    }
}

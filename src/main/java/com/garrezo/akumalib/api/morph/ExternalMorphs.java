package com.garrezo.akumalib.api.morph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import com.garrezo.akumalib.network.AkumaNetwork;
import com.garrezo.akumalib.network.SyncExternalMorphPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

/**
 * Morphs put on an entity from outside its own morph abilities (a worn look, wheels, legs). They
 * sit in the entity's morph queue like any other; kept morphs come off by themselves as soon as
 * their condition stops holding.
 */
public final class ExternalMorphs {
    private record Kept(RegistryObject<? extends MorphInfo> morph, Predicate<LivingEntity> holds) {
    }

    private static final List<Kept> KEPT = new ArrayList<>();
    /**
     * Filled only by apply and learnKept. A key that was never remembered cannot be resolved, and
     * apply by key then does nothing.
     */
    private static final Map<ResourceLocation, MorphInfo> KNOWN = new HashMap<>();

    private ExternalMorphs() {
    }

    /** Keeps the morph on an entity only while the condition holds; checked every tick. */
    public static void keep(RegistryObject<? extends MorphInfo> morph, Predicate<LivingEntity> holds) {
        KEPT.add(new Kept(morph, holds));
    }

    /** Whether the entity wears the morph. */
    public static boolean has(LivingEntity entity, @Nullable MorphInfo morph) {
        if (morph == null) {
            return false;
        }
        return DevilFruitCapability.get(entity).map(df -> df.hasMorphInQueue(morph)).orElse(false);
    }

    /** Puts the morph on (active) or takes it off, on this side only. */
    public static void apply(LivingEntity entity, @Nullable MorphInfo morph, boolean active) {
        if (morph == null) {
            return;
        }
        // The morph is remembered even if the entity has no capability.
        remember(morph);
        DevilFruitCapability.get(entity).ifPresent(df -> {
            boolean has = df.hasMorphInQueue(morph);
            // The queue changes only when the state differs, so repeated calls never add the morph
            // twice.
            if (active && !has) {
                df.addMorph(morph);
            } else if (!active && has) {
                df.removeMorph(morph);
            }
        });
    }

    /** Applies by the morph's key (as a client receives it); unknown keys do nothing. */
    public static void apply(LivingEntity entity, ResourceLocation key, boolean active) {
        apply(entity, KNOWN.get(key), active);
    }

    /** Puts the morph on or takes it off, and on a server tells the entity and those watching it. */
    public static void set(LivingEntity entity, @Nullable MorphInfo morph, boolean active) {
        if (morph == null) {
            return;
        }
        // Must be computed before apply, which changes what has reports. A packet goes out only on
        // a real change, with m_5776_ false and a key present.
        boolean changed = has(entity, morph) != active;
        apply(entity, morph, active);
        if (changed && !entity.m_9236_().m_5776_() && morph.getKey() != null) {
            SyncExternalMorphPacket packet = new SyncExternalMorphPacket(entity.m_19879_(), morph.getKey(), active);
            // A player is sent the packet too. Any other entity only reaches those tracking it.
            if (entity instanceof ServerPlayer player) {
                AkumaNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), packet);
            } else {
                AkumaNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity), packet);
            }
        }
    }

    /** Takes off every kept morph whose condition no longer holds; runs each living tick. */
    public static void tick(LivingEntity entity) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // set removes the morph from the entity's queue, never from KEPT, so this loop is
        // undisturbed.
        for (Kept kept : KEPT) {
            if (!kept.morph().isPresent()) {
                continue;
            }
            MorphInfo morph = kept.morph().get();
            // The condition is tested only while the morph is worn.
            if (has(entity, morph) && !kept.holds().test(entity)) {
                set(entity, morph, false);
            }
        }
    }

    private static void remember(MorphInfo morph) {
        if (morph.getKey() != null) {
            // The first morph remembered under a key stays.
            KNOWN.putIfAbsent(morph.getKey(), morph);
        }
    }

    /** Makes kept morphs known by key, so a client can resolve what a server sends. */
    public static void learnKept() {
        for (Kept kept : KEPT) {
            if (kept.morph().isPresent()) {
                remember(kept.morph().get());
            }
        }
    }
}

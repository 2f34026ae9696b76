package com.garrezo.inomissing.api;

import com.garrezo.inomissing.util.ZoanBeastKits;

import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * Public API for the Zoan beast kits: which fruits are known, which abilities they equip, and
 * giving or taking a fruit's kit on a mob.
 */
public final class ZoanBeasts {

    /** The API version, for compatibility checks. */
    public static final String API_VERSION = "1.2.0";

    /** Default goal priority for the applied Zoan kit. */
    public static final int DEFAULT_PRIORITY = 2;

    /**
     * Static API only; never instantiated.
     */
    private ZoanBeasts() {}

    /** Every fruit id this module knows. */
    public static Set<ResourceLocation> fruits() {
        // Delegates to ZoanBeastKits, so the returned set is whatever that class hands out.
        return ZoanBeastKits.fruits();
    }

    /** True when {@code fruit} is one of the known Zoan fruits. */
    public static boolean isZoan(ResourceLocation fruit) {
        // An unknown fruit id gives false here rather than failing.
        return ZoanBeastKits.fruits().contains(fruit);
    }

    /** The Zoan abilities a fruit equips. */
    public static List<AbilityCore<?>> abilities(ResourceLocation fruit) {
        return ZoanBeastKits.abilities(fruit);
    }

    /**
     * Gives {@code mob} the kit of {@code fruit} at {@link #DEFAULT_PRIORITY}.
     */
    public static boolean addGoals(Mob mob, ResourceLocation fruit) {
        // Same result as the three-argument form with priority DEFAULT_PRIORITY, which is 2.
        return addGoals(mob, fruit, DEFAULT_PRIORITY);
    }

    /** {@link #addGoals(Mob, ResourceLocation)} at an explicit goal {@code priority}. */
    public static boolean addGoals(Mob mob, ResourceLocation fruit, int priority) {
        // The returned boolean is ZoanBeastKits.give's result, passed through unchanged.
        return ZoanBeastKits.give(mob, fruit, priority);
    }

    /**
     * Removes {@code mob}'s Zoan kit.
     */
    public static boolean remove(Mob mob) {
        // The returned boolean is ZoanBeastKits.take's result, passed through unchanged.
        return ZoanBeastKits.take(mob);
    }

    /**
     * The fruit whose kit currently drives {@code entity}, or null when it has none.
     */
    @Nullable
    public static ResourceLocation fruitOf(LivingEntity entity) {
        // Any living entity may be asked, not only mobs; null means no kit drives it.
        return ZoanBeastKits.fruitOf(entity);
    }
}

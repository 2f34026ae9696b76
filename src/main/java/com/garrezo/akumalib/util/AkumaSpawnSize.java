package com.garrezo.akumalib.util;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * The size of what abilities spawn (projectiles, walls, clouds, summoned bodies): a spawned
 * entity carries a size scale (1 by default) that its box and reach follow, usually taken from its
 * user's body when it is made.
 */
public final class AkumaSpawnSize {
    /** Where a spawned entity keeps its size, in its persistent data. */
    public static final String KEY = "akumalib.spawn_size";

    private AkumaSpawnSize() {
    }

    /** The spawned entity's size scale (1 when it was never sized). */
    public static float get(@Nullable Entity entity) {
        // A missing key, or a stored size of zero or below, reads as 1.
        if (entity == null || !entity.getPersistentData().m_128441_(KEY)) {
            return 1.0F;
        }
        float size = entity.getPersistentData().m_128457_(KEY);
        return size > 0.0F ? size : 1.0F;
    }

    /** Sets the spawned entity's size scale, and refits its box. */
    public static void set(Entity entity, float size) {
        // Sizes are clamped below by SizeScale.MIN, so a growth factor of zero or below can never
        // store zero.
        float clamped = Math.max(SizeScale.MIN, size);
        // The write is skipped only when the key already exists. Setting 1 on an unsized entity
        // still stores the key, which is what inherit checks to tell a spawned body from a living
        // one. Skipping an unchanged size also spares a needless refit of the box.
        if (Math.abs(clamped - get(entity)) < 1.0E-6F && entity.getPersistentData().m_128441_(KEY)) {
            return;
        }
        entity.getPersistentData().m_128350_(KEY, clamped);
        entity.m_6210_();
    }

    /** A distance the spawned entity reaches, grown with its size. */
    public static double reach(Entity entity, double base) {
        return base * get(entity);
    }

    /** The factor the spawned entity's size gives a family of numbers. */
    public static float factor(Entity entity, AkumaSize.Family family) {
        return AkumaSize.factorOf(get(entity), family);
    }

    /** The user's body size for this ability (1 when the ability is exempt from size). */
    public static float body(@Nullable LivingEntity user, @Nullable IAbility ability) {
        // Exempt abilities and a null user give 1. A null ability is never exempt.
        if (user == null || ability != null && AkumaSize.isExempt(ability.getCore())) {
            return 1.0F;
        }
        return AkumaSize.size(user);
    }

    /** The size things spawned by the user for this ability get: the ability's reach factor. */
    public static float of(@Nullable LivingEntity user, @Nullable IAbility ability) {
        if (user == null) {
            return 1.0F;
        }
        // Goes through the REACH factor, which for a positive size equals the size itself and also
        // honours exemption.
        return AkumaSize.factor(user, ability, AkumaSize.Family.REACH);
    }

    /** A distance around the user's body (a hand's offset, a follow distance), grown with it. */
    public static double around(LivingEntity user, @Nullable IAbility ability, double base) {
        return base * body(user, ability);
    }

    /** A distance in front of the user where something is placed, grown with its body. */
    public static double before(LivingEntity user, @Nullable IAbility ability, double base) {
        return base * body(user, ability);
    }

    /** A distance out to the user's side, grown with its body. */
    public static double fromSide(LivingEntity user, @Nullable IAbility ability, double base) {
        return base * body(user, ability);
    }

    /** Sizes what the ability spawns to the ability's reach factor for this user; hands it back. */
    public static <E extends Entity> E sized(E spawned, LivingEntity user, @Nullable IAbility ability) {
        set(spawned, of(user, ability));
        return spawned;
    }

    /** Sizes the spawned body to the user's body; hands it back. */
    public static <E extends Entity> E bodySized(E spawned, LivingEntity user, @Nullable IAbility ability) {
        set(spawned, body(user, ability));
        return spawned;
    }

    /** Sizes the spawned body to an explicit size (already worked out from the user's body). */
    public static <E extends Entity> E bodySized(E spawned, LivingEntity user, @Nullable IAbility ability, float size) {
        set(spawned, size);
        return spawned;
    }

    /** Sizes the spawned body to the keeper's body times the scale. */
    public static <E extends Entity> E bodyTimes(E spawned, LivingEntity keeper, float scale) {
        set(spawned, body(keeper, null) * scale);
        return spawned;
    }

    /** The spawned entity takes its parent's size (a spawned parent's, or a living parent's body). */
    public static void inherit(Entity spawned, Entity parent) {
        set(spawned, parent instanceof LivingEntity living && !parent.getPersistentData().m_128441_(KEY)
                ? AkumaSize.size(living) : get(parent));
    }

    /** A shot grows by the factor while flying. */
    public static void growInFlight(Entity shot, float growth) {
        set(shot, get(shot) * growth);
    }
}

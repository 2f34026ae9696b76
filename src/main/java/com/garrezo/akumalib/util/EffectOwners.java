package com.garrezo.akumalib.util;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

/** Who gave an entity an effect, kept in the entity's persistent data per effect. */
public final class EffectOwners {
    /**
     * One key per effect: this prefix plus the effect's registry name.
     */
    private static final String PREFIX = "akumalib.effect_owner.";

    private EffectOwners() {
    }

    private static String key(MobEffect effect) {
        return PREFIX + ForgeRegistries.MOB_EFFECTS.getKey(effect);
    }

    public static void set(LivingEntity entity, MobEffect effect, @Nullable LivingEntity owner) {
        // A null owner clears the entry instead of storing anything.
        if (owner == null) {
            entity.getPersistentData().m_128473_(key(effect));
        } else {
            entity.getPersistentData().m_128362_(key(effect), owner.m_20148_());
        }
    }

    /** The id of whoever gave the effect, or null. */
    @Nullable
    public static UUID getId(LivingEntity entity, MobEffect effect) {
        String key = key(effect);
        // Checked first, so a missing entry gives null.
        return entity.getPersistentData().m_128403_(key) ? entity.getPersistentData().m_128342_(key) : null;
    }

    /** Whoever gave the effect, when they are in the same level; null otherwise. */
    @Nullable
    public static LivingEntity get(LivingEntity entity, MobEffect effect) {
        UUID id = getId(entity, effect);
        if (id == null || !(entity.m_9236_() instanceof ServerLevel level)) {
            return null;
        }
        // Looked up only in this server level. An owner that is elsewhere or cannot be found gives
        // null, even while getId still returns the id.
        return level.m_8791_(id) instanceof LivingEntity owner ? owner : null;
    }

    public static boolean isAppliedBy(LivingEntity entity, MobEffect effect, @Nullable LivingEntity owner) {
        UUID id = getId(entity, effect);
        // True only while the entity still has the effect. The stored id is not cleared here when
        // the effect ends, so the effect check is needed.
        return owner != null && id != null && id.equals(owner.m_20148_()) && entity.m_21023_(effect);
    }
}

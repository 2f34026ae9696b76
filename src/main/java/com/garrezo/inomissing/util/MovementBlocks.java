package com.garrezo.inomissing.util;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Reads the movement-blocked marker ({@link ModEffects#MOVEMENT_BLOCKED}) and lifts
 * it when it is about to run out.
 */
public final class MovementBlocks {

    private MovementBlocks() {
    }

    /**
     * Lifts the marker once its remaining ticks are at most {@code beforeEnd}.
     *
     * <p>An indefinite duration counts as {@link Integer#MAX_VALUE} ticks left.
     */
    public static void release(LivingEntity target, int beforeEnd) {
        // Null when the entity does not carry the marker, and then nothing is removed.
        MobEffectInstance frozen = target.m_21124_(ModEffects.MOVEMENT_BLOCKED.get());
        if (frozen == null) {
            return;
        }
        // An indefinite marker counts as MAX_VALUE ticks left, so it is lifted only when beforeEnd
        // is Integer.MAX_VALUE.
        if (left(frozen) <= beforeEnd) {
            target.m_21195_(ModEffects.MOVEMENT_BLOCKED.get());
        }
    }

    /**
     * How long {@code own} can still hold on {@code target}: ticks left plus one,
     * {@link Integer#MAX_VALUE} for indefinite, {@code 0} when it is absent.
     */
    public static int ownBy(LivingEntity target, MobEffect own) {
        MobEffectInstance frozen = target.m_21124_(own);
        if (frozen == null) {
            return 0;
        }
        // The plus one makes a marker on its last tick still report 1 rather than 0, so 0 means
        // only "absent".
        return frozen.m_267577_() ? Integer.MAX_VALUE : frozen.m_19557_() + 1;
    }

    /** Ticks left on {@code instance}, mapping the indefinite duration to MAX_VALUE. */
    private static int left(MobEffectInstance instance) {
        return instance.m_267577_() ? Integer.MAX_VALUE : instance.m_19557_();
    }
}

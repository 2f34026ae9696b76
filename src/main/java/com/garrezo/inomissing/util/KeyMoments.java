package com.garrezo.inomissing.util;

import com.garrezo.akumalib.util.AkumaTickQueue;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;

/**
 * Runs an ability's key moment after a delay, provided the entity is still alive, still present and passes the given check; with
 * {@link #immediately} set, it runs right away instead.
 */
public final class KeyMoments {
    private KeyMoments() {
    }

    public static boolean immediately = false;

    public static void at(LivingEntity entity, int ticks, Predicate<LivingEntity> alive, Runnable keyTick) {
        // With the flag set, the key moment runs at once and skips the alive and presence checks.
        if (immediately) {
            keyTick.run();
            return;
        }

        AkumaTickQueue.runIn(ticks, () -> {
            // Checked when the delay ends, not at scheduling, so a caster that died or left in
            // between does nothing.
            if (entity.m_6084_() && !entity.m_213877_() && alive.test(entity)) {
                keyTick.run();
            }
        });
    }
}

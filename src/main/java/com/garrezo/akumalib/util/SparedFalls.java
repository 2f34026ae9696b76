package com.garrezo.akumalib.util;

import net.minecraft.world.entity.LivingEntity;

/** Falls spared for a while: an entity takes no fall damage until the given number of ticks have passed. */
public final class SparedFalls {
    /** The game time the sparing lasts until, in the persistent data. */
    public static final String UNTIL = "akumalib.spared_until";

    private SparedFalls() {
    }

    /** No fall damage for the next ticks (a longer sparing already given is kept). */
    public static void spare(LivingEntity entity, int ticks) {
        // Negative ticks count as 0.
        long until = entity.m_9236_().m_46467_() + Math.max(0, ticks);
        // Only ever extended: a shorter sparing leaves the later stored time.
        if (entity.getPersistentData().m_128454_(UNTIL) < until) {
            entity.getPersistentData().m_128356_(UNTIL, until);
        }
        entity.f_19789_ = 0.0F;
    }

    public static boolean isSpared(LivingEntity entity) {
        if (!entity.getPersistentData().m_128441_(UNTIL)) {
            return false;
        }
        // Strictly after: sparing at time 100 for 20 ticks covers up to 120 and ends at 121, when
        // the key is removed.
        if (entity.m_9236_().m_46467_() > entity.getPersistentData().m_128454_(UNTIL)) {
            entity.getPersistentData().m_128473_(UNTIL);
            return false;
        }
        return true;
    }
}

package com.garrezo.akumalib.events;

import com.garrezo.akumalib.util.AkumaSize;

import net.minecraft.world.entity.LivingEntity;

/** How hard a body is to move: a body bigger than normal is that much sturdier. */
public final class SizeKnockback {
    private SizeKnockback() {
    }

    /** The share a push on the body is divided by (1 for a normal body or smaller). */
    public static double sturdiness(LivingEntity entity) {
        // Clamped at 1, so a small body is never pushed harder: size 0.5 still gives 1.
        return Math.max(1.0D, AkumaSize.size(entity));
    }
}

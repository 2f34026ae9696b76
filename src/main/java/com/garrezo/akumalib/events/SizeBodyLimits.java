package com.garrezo.akumalib.events;

import net.minecraft.world.entity.LivingEntity;

import com.garrezo.akumalib.util.AkumaSize;

/** What a body is too big for. */
public final class SizeBodyLimits {
    /** How much bigger a rider may be than its mount. */
    public static final float MOST_OVER = 1.5F;

    private SizeBodyLimits() {
    }

    /** Whether the body is too big to ride the mount: more than half again its size and taller than it. */
    public static boolean tooBigFor(LivingEntity body, LivingEntity mount) {
        // Both tests must hold, so a size ratio of 2 still lets the body ride when it is no taller
        // than the mount.
        return AkumaSize.sizeRatio(body, mount) > MOST_OVER && body.m_20206_() > mount.m_20206_();
    }
}

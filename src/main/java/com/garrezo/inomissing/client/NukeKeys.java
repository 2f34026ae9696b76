package com.garrezo.inomissing.client;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;

/** Key reads that only the owning client can answer for itself, so a remote replica never gets them. */
public final class NukeKeys {
    /**
     * Static helpers only.
     */
    private NukeKeys() {}

    /**
     * Whether {@code entity} is the local player and is holding jump, as the local client reads it.
     * Any other entity always yields {@code false}.
     */
    public static boolean jumps(LivingEntity entity) {
        var mc = Minecraft.m_91087_();

        // The reference check comes first, so remote players never reach the local input state.
        return mc.f_91074_ == entity && mc.f_91074_.f_108618_.f_108572_;
    }
}

package com.garrezo.inomissing.client;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;

/** True when {@code uuid} names the local player. */
public final class Self {
    private Self() {}

    public static boolean is(@Nullable UUID uuid) {
        Minecraft mc = Minecraft.m_91087_();
        // Null when there is no local player yet, so this is false outside a world.
        return uuid != null && mc.f_91074_ != null && uuid.equals(mc.f_91074_.m_20148_());
    }
}

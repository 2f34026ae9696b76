package com.garrezo.akumalib.util;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.phys.Vec3;

/** Lightning that is only seen and heard: it burns and hurts nothing. */
public final class VisualBolts {
    private VisualBolts() {
    }

    public static void strike(ServerLevel level, Vec3 at) {
        LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
        // When the bolt entity cannot be made, nothing is shown and the call does nothing.
        if (bolt == null) {
            return;
        }
        bolt.m_20874_(true);
        bolt.m_146884_(at);
        level.m_7967_(bolt);
    }
}

package com.garrezo.inomissing.client;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;

/** Whether a gripping user asks to let go by holding jump: only the local player can ask. */
public final class TogeGripJump {

    private TogeGripJump() {
    }

    /** True while {@code entity} is the local player and the jump key is held. */
    public static boolean jumping(LivingEntity entity) {
        Minecraft minecraft = Minecraft.m_91087_();
        // The null check runs before the identity test. Any entity other than the local player
        // returns false, whatever key is held.
        return entity != null && entity == minecraft.f_91074_ && minecraft.f_91066_.f_92089_.m_90857_();
    }
}

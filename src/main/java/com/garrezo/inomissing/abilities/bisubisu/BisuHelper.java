package com.garrezo.inomissing.abilities.bisubisu;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;

public final class BisuHelper {

    private BisuHelper() {
    }

    /** Biscuit is soft while in water or rain. */
    public static boolean isSoft(Entity entity) {
        return entity.m_20070_();
    }

    /**
     * Starts the clap cast on the server unless one is already running or the
     * ability is already on; true while the cast is charging.
     */
    public static boolean clap(ChargeComponent clap, boolean continuous, LivingEntity entity, int ticks) {
        // Returns true while the cast is charging, so a repeated use during the cast does nothing.
        if (clap.isCharging()) return true;
        // On the client, or once the ability is on, false lets the caller run the normal use, for
        // example to end the ability.
        if (continuous || entity.m_9236_().m_5776_()) return false;
        clap.startCharging(entity, ticks);
        // False when charging failed to start, so the caller falls back to the normal use.
        return clap.isCharging();
    }

    /** Crumb particles at default size. */
    public static void crumbs(ServerLevel world, Vec3 at, int count, double spread) {
        BisuParticles.crumbs(world, at, count, spread, 0.08, 0.07f, 0.14f, 1f);
    }

    /** The charge time as whole ticks. */
    public static int castTick(ChargeComponent clap) {
        // Truncates the charge time, e.g. 3.9 becomes tick 3.
        return (int) clap.getChargeTime();
    }

}

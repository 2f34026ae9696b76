package com.garrezo.inomissing.util;

import java.lang.reflect.Field;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

/**
 * Access to the server connection's above-ground tick counter, so a player kept in the air by an
 * ability can have it cleared.
 *
 * The field is looked up reflectively; if it cannot be found, {@link #hold} does nothing and
 * {@link #ticks} reports -1.
 */
public final class Aloft {

    /**
     * Null when the reflective lookup failed; every accessor checks this before use.
     */
    private static final Field ABOVE_GROUND;

    static {
        Field above = null;
        try {
            // The field is found by its mapped name so the lookup works in both development and
            // production environments.
            above = ObfuscationReflectionHelper.findField(ServerGamePacketListenerImpl.class, "f_9737_");
        } catch (RuntimeException e) {
            // Field not found: leave it unset.
        }
        ABOVE_GROUND = above;
    }

    private Aloft() {
    }

    /** Resets the connection's above-ground tick count to zero. */
    public static void hold(ServerPlayer player) {
        // Also skips players without a connection, such as those not yet fully joined.
        if (ABOVE_GROUND == null || player.f_8906_ == null) return;
        try {
            ABOVE_GROUND.setInt(player.f_8906_, 0);
        } catch (IllegalAccessException ignored) {
        }
    }

    /** The connection's current above-ground tick count, or -1 if it cannot be read. */
    public static int ticks(ServerPlayer player) {
        try {
            // Unlike hold, this does not check for a missing connection before reading.
            return ABOVE_GROUND == null ? -1 : ABOVE_GROUND.getInt(player.f_8906_);
        } catch (IllegalAccessException e) {
            return -1;
        }
    }
}

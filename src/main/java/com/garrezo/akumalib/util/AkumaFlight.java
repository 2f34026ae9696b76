package com.garrezo.akumalib.util;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;

/**
 * Flight given by a form: a form taking off hands its user over to a flight ability (the user may
 * fly), landing takes it back. The flight in use is kept in the entity's persistent data.
 */
public final class AkumaFlight {
    /** The id of the flight ability in use, in the persistent data. */
    public static final String FLIGHT = "akumalib.flight";

    private AkumaFlight() {
    }

    /** The flight ability the entity uses now, or null. */
    @Nullable
    public static String flightOf(LivingEntity entity) {
        // Without the key the entity has no flight in use.
        return entity.getPersistentData().m_128441_(FLIGHT) ? entity.getPersistentData().m_128461_(FLIGHT) : null;
    }

    public static boolean canFly(LivingEntity entity) {
        return flightOf(entity) != null;
    }

    /** The entity may fly with this flight ability from now on. */
    public static void takeOff(LivingEntity entity, RegistryObject<? extends AbilityCore<?>> flight) {
        // The id is stored as text, and land compares that same text, so landing one flight cannot
        // end another.
        entity.getPersistentData().m_128359_(FLIGHT, flight.getId().toString());
        // Creative and spectator players are left untouched, so this never changes their own
        // flight rules.
        if (entity instanceof Player player && !player.m_7500_() && !player.m_5833_()) {
            player.m_150110_().f_35936_ = true;
            // The changed abilities are sent on to the player.
            player.m_6885_();
        }
    }

    /** The entity stops flying with this flight ability (another flight in use is left alone). */
    public static void land(LivingEntity entity, RegistryObject<? extends AbilityCore<?>> flight) {
        String current = flightOf(entity);
        if (current == null || !current.equals(flight.getId().toString())) {
            return;
        }
        // The key is removed before grounding, so canFly is already false once the flight stops.
        entity.getPersistentData().m_128473_(FLIGHT);
        grounded(entity);
    }

    /** Ends the flight for now (out of strength), keeping the flight in use. */
    public static void grounded(LivingEntity entity) {
        // Both the flying state and the permission to fly are cleared, but the key stays, so
        // canFly stays true.
        if (entity instanceof Player player && !player.m_7500_() && !player.m_5833_()) {
            player.m_150110_().f_35935_ = false;
            player.m_150110_().f_35936_ = false;
            player.m_6885_();
        }
    }

    /** Whether the entity is up in the air with a form's flight. */
    public static boolean isFlying(@Nullable LivingEntity entity) {
        if (entity == null || !canFly(entity)) {
            return false;
        }
        if (entity instanceof Player player) {
            // For players the flying flag decides; other entities count as flying when off the
            // ground and not in water.
            return player.m_150110_().f_35935_;
        }
        return !entity.m_20096_() && !entity.m_20069_();
    }

    /** Keeps the flight pose going while the entity flies, and stops it once it does not. */
    public static void pose(LivingEntity entity, AnimationComponent animation) {
        if (!isFlying(entity)) {
            if (animation.isPlaying()) {
                animation.stop(entity);
            }
            return;
        }
        // A component without an animation id is never started, and one already playing is not
        // restarted.
        if (animation.getAnimationId() != null && !animation.isPlaying()) {
            animation.start(entity, animation.getAnimationId());
        }
    }
}

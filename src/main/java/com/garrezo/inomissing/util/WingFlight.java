package com.garrezo.inomissing.util;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Shared flight check and fly pose for winged abilities.
 */
public final class WingFlight {

    private WingFlight() {}

    /** No gravity, off the ground, out of water and not riding anything. */
    public static boolean isFlying(LivingEntity entity) {
        return entity.m_20068_() && !entity.m_20096_()
                && !entity.m_20069_() && !entity.m_20159_();
    }

    /**
     * Starts the fly animation while {@link #isFlying} holds or a player is flying, and stops it otherwise.
     */
    public static void pose(LivingEntity entity, AnimationComponent animation) {
        boolean flying = isFlying(entity)
                || (entity instanceof Player player && player.m_150110_().f_35935_);
        if (flying) {
            // The animation is started only when it is stopped, so repeated calls do not restart
            // it.
            if (animation.isStopped()) {
                animation.start(entity, ModAnimations.ASSAULT_FLY);
            }
        } else {
            animation.stop(entity);
        }
    }
}

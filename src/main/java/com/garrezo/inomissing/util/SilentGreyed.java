package com.garrezo.inomissing.util;

import com.garrezo.akumalib.util.GreyedSlots;

import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/**
 * Greys an ability's slot out through {@link GreyedSlots}, and starts a short cooldown on a player's
 * ability when the check refuses it.
 */
public final class SilentGreyed {

    // Priority of the check added here.
    private static final int FIRST = 90;

    private SilentGreyed() {}

    /**
     * Adds {@code predicate} as a can-use check. When it fails for a player on the server and the
     * ability is not already cooling down, a 10-tick cooldown is started. Then the slot is greyed out
     * through {@link GreyedSlots#unless}.
     */
    public static void unless(Ability move, Ability.ICanUseEvent predicate) {
        // The check is added at priority 90.
        move.addCanUseCheck(FIRST, (entity, ability) -> {
            var failure = predicate.canUse(entity, ability);
            // Only server-side players get a cooldown, and an ability that is already cooling
            // keeps its current one. The result is returned unchanged either way.
            if (failure.isFail() && entity instanceof Player && !entity.m_9236_().m_5776_()) {
                ability.getComponent(ModAbilityComponents.COOLDOWN.get())
                    .filter(cooldown -> !cooldown.isOnCooldown())
                    .ifPresent(cooldown -> cooldown.startCooldown(entity, 10));
            }
            return failure;
        });
        // The same predicate is also handed to GreyedSlots, so it is evaluated there as well.
        GreyedSlots.unless(move, predicate);
    }
}

package com.garrezo.akumalib.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Ability slots drawn greyed out while a check fails, so the user sees before pressing that the
 * ability cannot start.
 */
public final class GreyedSlots {
    /**
     * Weak keys, so an ability's checks go with it. Synchronized for access from several threads.
     * Keys are matched by the ability's equals.
     */
    private static final Map<IAbility, List<Ability.ICanUseEvent>> CHECKS = Collections.synchronizedMap(new WeakHashMap<>());

    private GreyedSlots() {
    }

    /** Greys the ability's slot while the check fails (the check itself is added by the caller). */
    public static void unless(Ability ability, Ability.ICanUseEvent check) {
        // Checks add up: registering the same check twice runs it twice.
        CHECKS.computeIfAbsent(ability, a -> new ArrayList<>()).add(check);
    }

    /**
     * Greys the slot while the check fails, and refuses use then without a message (the slot
     * already shows why).
     */
    public static void silentlyUnless(Ability ability, Ability.ICanUseEvent check) {
        unless(ability, check);
        ability.addCanUseCheck((entity, used) -> {
            Result result = check.canUse(entity, used);
            // A null result counts as passing. A failure carries no message.
            return result == null || result.isSuccess() ? Result.success() : Result.fail(null);
        });
    }

    /** Whether the ability's slot is greyed for this user right now. */
    public static boolean isGreyed(LivingEntity entity, IAbility ability) {
        List<Ability.ICanUseEvent> checks = CHECKS.get(ability);
        if (checks == null) {
            return false;
        }
        // Runs over a copy, so a check added meanwhile does not disturb the loop.
        for (Ability.ICanUseEvent check : new ArrayList<>(checks)) {
            Result result = check.canUse(entity, ability);
            // A null result counts as passing, as it does in silentlyUnless.
            if (result != null && result.isFail()) {
                return true;
            }
        }
        return false;
    }
}

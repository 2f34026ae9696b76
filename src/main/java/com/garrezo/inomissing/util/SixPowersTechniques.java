package com.garrezo.inomissing.util;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Shared gates for techniques that sit on the Six-Powers ladder.
 *
 * {@link #afterSixPowers} combines a caller-supplied goal check with
 * {@link AbilityCapability#hasUnlockedAbility} for the required cores;
 * {@link #knowsSixPowers} gates use for non-players on the required core.
 */
public final class SixPowersTechniques {

    private SixPowersTechniques() {}

    /** {@code canUnlock: HasGoal('<goal>') && HasPower('<core>')}. */
    public static AbilityCore.ICanUnlock afterSixPowers(Predicate<LivingEntity> hasGoal,
                                                        Supplier<? extends AbilityCore<?>> core) {
        // The goal check runs first and && short-circuits, so the core supplier is only resolved
        // once the goal holds; resolving lazily also lets the gate be built before the core is
        // registered.
        return entity -> hasGoal.test(entity) && AbilityCapability.hasUnlockedAbility(entity, core.get());
    }

    /** {@code canUnlock: HasGoal('<goal>') && HasPower('<a>') && HasPower('<b>')}. */
    public static AbilityCore.ICanUnlock afterSixPowers(Predicate<LivingEntity> hasGoal,
                                                        Supplier<? extends AbilityCore<?>> a,
                                                        Supplier<? extends AbilityCore<?>> b) {
        // Both cores must be unlocked; order only matters for short-circuiting, so a missing goal
        // skips both lookups.
        return entity -> hasGoal.test(entity)
                && AbilityCapability.hasUnlockedAbility(entity, a.get())
                && AbilityCapability.hasUnlockedAbility(entity, b.get());
    }

    /** Use-time gate: players always pass, other entities need the core unlocked. */
    public static Ability.ICanUseEvent knowsSixPowers(Supplier<? extends AbilityCore<?>> core) {
        return (entity, ability) -> {
            // Players skip the core check entirely, so for them this gate never fails; only
            // non-player users need the core unlocked.
            if (entity instanceof Player || AbilityCapability.hasUnlockedAbility(entity, core.get())) {
                return Result.success();
            }
            // Failing with a null message gives the caller no text to show.
            return Result.fail(null);
        };
    }
}

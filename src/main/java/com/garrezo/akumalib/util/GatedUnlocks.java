package com.garrezo.akumalib.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Abilities whose unlock is checked again and again: for the players the gate takes in (say, those
 * with the fruit), an ability is unlocked once its own unlock check passes and taken back when it
 * stops passing. Rechecked on login, respawn and once a second.
 */
public final class GatedUnlocks {
    private record Gate(Predicate<LivingEntity> who, List<Supplier<? extends AbilityCore<?>>> abilities) {
    }

    /**
     * Gates are checked in the order they were added. An ability listed in two gates is checked
     * once for each gate the player passes.
     */
    private static final List<Gate> GATES = new ArrayList<>();

    private GatedUnlocks() {
    }

    /**
     * Only registers the gate; nothing is unlocked until recheck(Player) runs.
     */
    @SafeVarargs
    public static void recheck(Predicate<LivingEntity> who, Supplier<? extends AbilityCore<?>>... abilities) {
        GATES.add(new Gate(who, Arrays.asList(abilities)));
    }

    /** Rechecks every gated ability for the player. */
    public static void recheck(Player player) {
        if (player.m_9236_().m_5776_()) {
            return;
        }
        AbilityCapability.get(player).ifPresent(data -> {
            for (Gate gate : GATES) {
                // Players outside a gate keep what they have: its abilities are neither given nor
                // taken back for them.
                if (!gate.who().test(player)) {
                    continue;
                }
                for (Supplier<? extends AbilityCore<?>> ability : gate.abilities()) {
                    AbilityCore<?> core = ability.get();
                    // A supplier that gives null is skipped.
                    if (core == null) {
                        continue;
                    }
                    boolean may = core.canUnlock(player);
                    boolean has = data.hasUnlockedAbility(core);
                    if (may && !has) {
                        data.addUnlockedAbility(core);
                    } else if (!may && has) {
                        // Unequipped before the unlock is removed, so no slot keeps an ability
                        // that is no longer unlocked.
                        data.removeEquippedAbility(core);
                        data.removeUnlockedAbility(core);
                    }
                }
            }
        });
    }
}

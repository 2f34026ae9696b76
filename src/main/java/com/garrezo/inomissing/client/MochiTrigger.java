package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.common.HeldInputs;
import com.garrezo.inomissing.abilities.mochimochi.KashiwaMochiAbility;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingMorphs;

import net.minecraft.world.entity.player.Player;

/**
 * Watches the held use key through {@link HeldInputs} while it matters to a
 * Mochi ability: while Mochi-stuck, while Gatling Mochi is active with an
 * empty main hand, or while Kashiwa Mochi is out.
 */
public final class MochiTrigger {

    private MochiTrigger() {
    }

    public static void register() {
        // Registered with a predicate, so the use key is watched only for a player who passes
        // wanted.
        HeldInputs.watch(HeldInputs.Input.USE, MochiTrigger::wanted);
    }

    private static boolean wanted(Player player) {
        // && binds tighter than ||, so the empty hand check applies only to the Gatling case.
        return player.m_21023_(MissingEffects.MOCHI_STUCK.get())
                || MissingMorphs.MOCHI_GATLING.get().isActive(player) && player.m_21205_().m_41619_()
                || KashiwaMochiAbility.isOut(player);
    }
}

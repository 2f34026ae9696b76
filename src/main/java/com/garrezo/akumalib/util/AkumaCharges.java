package com.garrezo.akumalib.util;

import javax.annotation.Nullable;

import com.garrezo.akumalib.api.abilities.IChargeInterruptible;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/** Cutting charges short. */
public final class AkumaCharges {
    private AkumaCharges() {
    }

    /**
     * Stops the ability's charge without its end events (nothing is released) and lets an
     * interruptible ability undo its wind-up. An ability that is not charging is left alone.
     */
    public static void interrupt(LivingEntity entity, @Nullable IAbility ability) {
        if (ability == null) {
            return;
        }
        // An ability with no charge component counts as not charging, so nothing below runs for
        // it.
        boolean charging = ability.getComponent(ModAbilityComponents.CHARGE.get())
                .map(charge -> charge.isCharging()).orElse(false);
        if (!charging) {
            return;
        }
        // The charge is stopped before the undo hook runs, so the hook already sees a stopped
        // charge.
        ability.getComponent(ModAbilityComponents.CHARGE.get()).ifPresent(charge -> charge.forceStopCharging(entity));
        // Only abilities that implement the interface get the hook; any other charging ability is
        // just stopped.
        if (ability instanceof IChargeInterruptible interruptible) {
            interruptible.onChargeInterrupted(entity);
        }
    }
}

package com.garrezo.akumalib.api.abilities;

import java.util.function.Supplier;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/** Switches the amplification of several of a user's abilities on or off together. */
public final class AmplificationBus {
    private AmplificationBus() {
    }

    /** Tells each of the user's abilities of these kinds that can be amplified whether it now is. */
    @SafeVarargs
    public static void push(LivingEntity entity, boolean on, Supplier<? extends AbilityCore<?>>... abilities) {
        // An entity without ability data is left untouched.
        AbilityCapability.get(entity).ifPresent(data -> {
            for (Supplier<? extends AbilityCore<?>> core : abilities) {
                // A null result (ability not equipped or passive) or one that cannot be amplified
                // is skipped without error.
                IAbility ability = data.getEquippedOrPassiveAbility(core.get());
                if (ability instanceof IAmplifiableAbility amplifiable) {
                    amplifiable.setAmplified(entity, on);
                }
            }
        });
    }
}

package com.garrezo.akumalib.api.abilities;

import net.minecraft.world.entity.LivingEntity;

/** An ability another technique can amplify (a bigger form's version of it); see AmplificationBus. */
public interface IAmplifiableAbility {
    /**
     * active tells whether the amplification is being switched on or off.
     */
    void setAmplified(LivingEntity entity, boolean active);
}

package com.garrezo.akumalib.api.abilities;

import net.minecraft.world.entity.LivingEntity;

/** An ability whose charge can be cut short from outside; it undoes what its wind-up set up. */
public interface IChargeInterruptible {
    /**
     * Called when the charge is cut short from outside its own flow.
     */
    void onChargeInterrupted(LivingEntity entity);
}

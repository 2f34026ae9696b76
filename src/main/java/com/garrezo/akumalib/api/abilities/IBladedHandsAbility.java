package com.garrezo.akumalib.api.abilities;

import net.minecraft.world.entity.LivingEntity;

/** An ability that turns the user's hands into blades while it holds (its blows cut). */
public interface IBladedHandsAbility {
    /**
     * Asked per entity; true while its blows should cut.
     */
    boolean hasBladedHands(LivingEntity entity);
}

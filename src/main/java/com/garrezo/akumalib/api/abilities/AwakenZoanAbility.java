package com.garrezo.akumalib.api.abilities;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;

/**
 * An awakened Zoan form: a form ability whose cooldown starts when the form ends. The form's smoke
 * is drawn by the awakened smoke layer.
 */
public abstract class AwakenZoanAbility extends MorphAbility {
    protected AwakenZoanAbility(AbilityCore<? extends IAbility> core) {
        super(core);
    }

    /** Cooldown after the form ends. */
    @Override
    public float getCooldownTicks() {
        // 600 ticks, 30 seconds at 20 ticks a second, counted from the end of the form; override
        // to change it.
        return 600.0F;
    }
}

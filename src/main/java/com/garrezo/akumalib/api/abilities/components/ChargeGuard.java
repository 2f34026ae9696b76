package com.garrezo.akumalib.api.abilities.components;

import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;

/**
 * Tells, when a charge ends, whether it was carried through to the full time, and how much of the
 * cooldown an unfinished charge costs.
 */
public class ChargeGuard {
    /** The least share of the cooldown an unfinished charge costs. */
    public static final float MIN_SHARE = 0.1F;

    private final ChargeComponent charge;

    public ChargeGuard(ChargeComponent charge) {
        this.charge = charge;
    }

    /** Whether the charge reached its full time. */
    public boolean completed() {
        // A max time of zero or less counts as completed, so a charge with no set time always
        // costs the full cooldown.
        return this.charge.getMaxChargeTime() <= 0.0F || this.charge.getChargeTime() >= this.charge.getMaxChargeTime();
    }

    /** Ticks charged so far. */
    public float elapsed() {
        return this.charge.getChargeTime();
    }

    /** The part of the full cooldown an unfinished charge costs: its charged share, at least a tenth. */
    public float partialCooldown(float full) {
        if (this.completed()) {
            return full;
        }
        // With a 100-tick cooldown, a charged share of 0.3 costs 30 ticks; a share of 0.05 still
        // costs 10, the MIN_SHARE floor.
        return full * Math.max(MIN_SHARE, this.charge.getChargePercentage());
    }
}

package com.garrezo.akumalib.api.entities;

/** A creature summoned to fight for someone (see SummonedAllies for how such allies behave). */
public interface SummonedAlly {
}

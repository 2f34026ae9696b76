package com.garrezo.inomissing.abilities.fudefude;

/** Something that can tell how much ink it holds right now. */
public interface InkHolding {

    /**
     * The ink held at this moment.
     */
    float inkHeldNow();
}

package com.garrezo.inomissing.abilities.fudefude;

import java.util.UUID;

import javax.annotation.Nullable;

/** Something drawn with ink, tied to the user who drew it. */
public interface InkDrawing {

    /** The user who drew it, or null when there is none. */
    @Nullable
    UUID getArtist();

    /** Where it stands in the process of being made and unmade. */
    InkPhase phase();

    /** The ink this drawing holds. */
    float inkHeld();
}

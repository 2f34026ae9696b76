package com.garrezo.akumalib.api.entities.morph;

/** A form whose awakened smoke has a colour of its own (RGB). */
public interface IAwakenZoanSmokeLayerColor {
    /**
     * One int holding red, green and blue, as in 0x336699.
     */
    int getSmokeLayerColor();
}

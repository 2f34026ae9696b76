package com.garrezo.inomissing.effects;

/**
 * Marker interface for peace effects.
 */
public interface PeaceEffect {
}

package com.garrezo.inomissing.abilities.shimashima;

import net.minecraft.util.Mth;

/**
 * Island size from 1 to MAX, judged by how much of the ground around is
 * solid.
 */
public final class ShimaSize {
    public static final float MAX = 6.0F;

    // How much of the sphere has to be ground for it to be an island at all:
    // below FROM → the minimum, above TO → fully grown.
    private static final double FROM = 0.05;
    private static final double TO = 0.9;

    /** The baseline island: nothing grown. */
    public static final ShimaSize NORMAL = new ShimaSize(1.0F);

    /** The largest island. */
    public static final ShimaSize BIGGEST = new ShimaSize(MAX);

    /** 1..6. */
    public final float scale;

    /** Equal to scale. */
    public final float power;

    /** Equal to scale. */
    public final float life;

    /** Equal to scale. */
    public final float wait;

    public ShimaSize(float scale) {
        // Every size is clamped to 1..MAX. Because of this, power, life and wait never leave that
        // range either.
        this.scale = Mth.m_14036_(scale, 1.0F, MAX);
        this.power = this.scale;
        this.life = this.scale;
        this.wait = this.scale;
    }

    /** Scales a NORMAL-size value up to the biggest island, rounded. */
    public static float top(float normalMax) {
        return Math.round(normalMax * BIGGEST.power);
    }

    /** Scales a NORMAL-size wait up to the biggest island. */
    public static float topWait(float normalWait) {
        return normalWait * BIGGEST.wait;
    }

    /** The size for a given solid fraction of the ground, from 0 to 1. */
    public static ShimaSize ofMass(double solid) {
        // Maps FROM..TO, a span of 0.85, onto scale 1..6. For example, a mass of 0.475 gives
        // (0.475 − 0.05) / 0.85 = 0.5, and so a scale of 3.5.
        return new ShimaSize(1.0F + 5.0F * (float) Mth.m_14008_((solid - FROM) / 0.85, 0.0, 1.0));
    }
}

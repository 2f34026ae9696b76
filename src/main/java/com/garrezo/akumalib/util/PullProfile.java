package com.garrezo.akumalib.util;

/**
 * How hard a pull draws its target: a base speed plus a term per block of distance, capped, with
 * some lift; closer than the minimum distance nothing is pulled.
 */
public final class PullProfile {
    private final double base;
    private final double perBlock;
    private final double max;
    private final double lift;
    private final double minDistance;

    private PullProfile(Builder builder) {
        this.base = builder.base;
        this.perBlock = builder.perBlock;
        this.max = builder.max;
        this.lift = builder.lift;
        this.minDistance = builder.minDistance;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The speed for a target this far away. */
    public double speed(double distance) {
        // Rises linearly with distance until max caps it; e.g. base 0.5, perBlock 0.1, max 1.0
        // gives 0.9 at 4 blocks and 1.0 at 10. minDistance is not checked here, so the caller must
        // check it.
        return Math.min(this.max, this.base + this.perBlock * distance);
    }

    public double lift() {
        return this.lift;
    }

    public double minDistance() {
        return this.minDistance;
    }

    public static final class Builder {
        /**
         * Only base has a non-zero default; perBlock, lift and minDistance start at 0.
         */
        private double base = 0.5D;
        private double perBlock;
        /**
         * An unset cap never limits the speed.
         */
        private double max = Double.MAX_VALUE;
        private double lift;
        private double minDistance;

        private Builder() {
        }

        public Builder base(double base) {
            this.base = base;
            return this;
        }

        public Builder perBlock(double perBlock) {
            this.perBlock = perBlock;
            return this;
        }

        public Builder max(double max) {
            this.max = max;
            return this;
        }

        public Builder lift(double lift) {
            this.lift = lift;
            return this;
        }

        public Builder minDistance(double minDistance) {
            this.minDistance = minDistance;
            return this;
        }

        public PullProfile build() {
            return new PullProfile(this);
        }
    }
}

package com.garrezo.akumalib.api.common;

/**
 * How a line is drawn: its colour (ARGB), width, whether it hangs taut or sags (and how much), is
 * striped, and how long it lasts (0 for as long as it is open) with its fade at the end.
 */
public final class LineStyle {
    /**
     * ARGB; defaults to opaque white.
     */
    private final int color;
    private final float width;
    private final boolean taut;
    private final float sag;
    private final boolean striped;
    /**
     * 0 keeps the line for as long as it is open.
     */
    private final int lifetime;
    private final int fadeOut;

    private LineStyle(Builder builder) {
        this.color = builder.color;
        this.width = builder.width;
        this.taut = builder.taut;
        this.sag = builder.sag;
        this.striped = builder.striped;
        this.lifetime = builder.lifetime;
        this.fadeOut = builder.fadeOut;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** A builder starting from this style. */
    public Builder toBuilder() {
        // Copies every field. A field added to the builder must be copied here and in the
        // constructor too, or it is lost.
        Builder builder = new Builder();
        builder.color = this.color;
        builder.width = this.width;
        builder.taut = this.taut;
        builder.sag = this.sag;
        builder.striped = this.striped;
        builder.lifetime = this.lifetime;
        builder.fadeOut = this.fadeOut;
        return builder;
    }

    public int color() {
        return this.color;
    }

    public float width() {
        return this.width;
    }

    public boolean taut() {
        return this.taut;
    }

    public float sag() {
        return this.sag;
    }

    public boolean striped() {
        return this.striped;
    }

    /** Ticks the line lasts; 0 while it is open. */
    public int lifetime() {
        return this.lifetime;
    }

    public int fadeOut() {
        return this.fadeOut;
    }

    public static final class Builder {
        private int color = 0xFFFFFFFF;
        private float width = 0.05F;
        /**
         * Not taut by default, so a default line sags by 0.3.
         */
        private boolean taut;
        private float sag = 0.3F;
        private boolean striped;
        private int lifetime;
        private int fadeOut;

        private Builder() {
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder width(float width) {
            this.width = width;
            return this;
        }

        /** Drawn straight, with no sag. */
        public Builder taut() {
            // taut() and sag() set both fields, so the two never disagree. Whichever is called
            // last wins.
            this.taut = true;
            this.sag = 0.0F;
            return this;
        }

        /** Hangs by this share of its length. */
        public Builder sag(float sag) {
            // sag(0) draws no sag but still leaves taut false.
            this.taut = false;
            this.sag = sag;
            return this;
        }

        public Builder striped(boolean striped) {
            this.striped = striped;
            return this;
        }

        public Builder lifetime(int ticks) {
            this.lifetime = ticks;
            return this;
        }

        public Builder fadeOut(int ticks) {
            this.fadeOut = ticks;
            return this;
        }

        public LineStyle build() {
            return new LineStyle(this);
        }
    }
}

package com.garrezo.akumalib.api.morph;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * The size each morph form declares: while an entity is in the form its size follows the declared
 * value (see SizeScale).
 */
public final class FormSizes {
    private static final Map<ResourceLocation, Declared> DECLARED = new HashMap<>();

    /** How a declared value meets the entity's own size. */
    public enum Mode {
        /** The form adds (value - 1) onto the entity's own size. */
        ADD,
        /** The form multiplies the entity's own size by the value. */
        MULTIPLY_BASE
    }

    /** A form's declared size and how it combines with the entity's own size. */
    public record Declared(float size, Mode mode) {
        /** The size a body of the given own size has in this form. */
        public float apply(float own) {
            // With an own size of 1.5 and a value of 2, ADD gives 2.5 and MULTIPLY_BASE gives 3. A
            // value of 1 leaves either mode unchanged.
            return this.mode == Mode.ADD ? own + (this.size - 1.0F) : own * this.size;
        }
    }

    private FormSizes() {
    }

    /** Declares a fixed scale for the form: its size is the entity's own size times the scale. */
    public static void declare(ResourceLocation morph, float scale) {
        declare(morph, scale, Mode.MULTIPLY_BASE);
    }

    public static void declare(ResourceLocation morph, float value, Mode mode) {
        // A later declaration for the same morph replaces the earlier one.
        DECLARED.put(morph, new Declared(value, mode));
    }

    /** The form's declaration, or null when it declares none (or no form is given). */
    @Nullable
    public static Declared declared(@Nullable MorphInfo morph) {
        if (morph == null || morph.getKey() == null) {
            return null;
        }
        return DECLARED.get(morph.getKey());
    }

    /** The declared size of the form, 1 when it declares none. */
    public static float of(@Nullable MorphInfo morph) {
        Declared declared = declared(morph);
        // Returns the raw declared value whatever the mode. For ADD this is not the resulting
        // size; use Declared.apply for that.
        return declared == null ? 1.0F : declared.size();
    }
}

package com.garrezo.akumalib.api.morph;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Where the smoke of an awakened Zoan rises from on each form (its head, or the body's origin), and
 * its colour; the smoke layer reads these.
 */
public final class AwakenSmoke {
    /** The default smoke colour. */
    public static final int DEFAULT_COLOUR = 0xFFFFFF;

    /** Where the smoke sits: on the head or at the origin, offset sideways and up, at a scale. */
    public record Placement(boolean head, float x, float y, float scale) {
        public static Placement head(float x, float y, float scale) {
            return new Placement(true, x, y, scale);
        }

        public static Placement origin(float x, float y, float scale) {
            return new Placement(false, x, y, scale);
        }
    }

    /**
     * Both maps are keyed by the registry id. A later place or color for the same form replaces
     * the earlier value.
     */
    private static final Map<ResourceLocation, Placement> PLACEMENTS = new HashMap<>();
    private static final Map<ResourceLocation, Integer> COLOURS = new HashMap<>();

    private AwakenSmoke() {
    }

    public static void place(RegistryObject<? extends MorphInfo> form, Placement placement) {
        PLACEMENTS.put(form.getId(), placement);
    }

    public static void color(RegistryObject<? extends MorphInfo> form, int colour) {
        COLOURS.put(form.getId(), colour);
    }

    /** The form's smoke placement, or null when it has none. */
    @Nullable
    public static Placement placementOf(@Nullable MorphInfo form) {
        // A form without a key never has a placement, whatever was registered.
        return form == null || form.getKey() == null ? null : PLACEMENTS.get(form.getKey());
    }

    public static int colourOf(@Nullable MorphInfo form) {
        // A form without a key, or without a registered colour, gets DEFAULT_COLOUR.
        return form == null || form.getKey() == null ? DEFAULT_COLOUR : COLOURS.getOrDefault(form.getKey(), DEFAULT_COLOUR);
    }
}

/*
 * Picks vanilla horse coat and marking textures for a horse form, and derives a fixed colour and
 * marking from a UUID. The same identity therefore always looks the same. Two EnumMaps built once
 * map each variant and marking to its texture path. The heavy variants build this mod's texture
 * paths by reusing the suffix of the vanilla file name.
 */
package com.garrezo.inomissing.abilities.umauma;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.Util;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.horse.Markings;
import net.minecraft.world.entity.animal.horse.Variant;

public final class UmaCoat {

    private UmaCoat() {
    }

    private static final Map<Variant, ResourceLocation> COATS = Util.m_137469_(new EnumMap<>(Variant.class), (map) -> {
        // Each variant here has a texture, so texture(Variant) returns non-null for the variants
        // that are listed.
        map.put(Variant.WHITE, vanilla("horse_white"));
        map.put(Variant.CREAMY, vanilla("horse_creamy"));
        map.put(Variant.CHESTNUT, vanilla("horse_chestnut"));
        map.put(Variant.BROWN, vanilla("horse_brown"));
        map.put(Variant.BLACK, vanilla("horse_black"));
        map.put(Variant.GRAY, vanilla("horse_gray"));
        map.put(Variant.DARK_BROWN, vanilla("horse_darkbrown"));
    });

    private static final Map<Markings, ResourceLocation> MARKINGS = Util.m_137469_(new EnumMap<>(Markings.class), (map) -> {
        map.put(Markings.WHITE, vanilla("horse_markings_white"));
        map.put(Markings.WHITE_FIELD, vanilla("horse_markings_whitefield"));
        map.put(Markings.WHITE_DOTS, vanilla("horse_markings_whitedots"));
        map.put(Markings.BLACK_DOTS, vanilla("horse_markings_blackdots"));
    });


    /**
     * Reuses the white coat texture.
     */
    public static final ResourceLocation PEGASUS = vanilla("horse_white");

    private static ResourceLocation vanilla(String name) {
        return new ResourceLocation("minecraft", "textures/entity/horse/" + name + ".png");
    }


    public static Variant colour(UUID identity) {
        // Uses the UUID's high 64 bits. floorMod keeps the index non-negative even when the bits
        // are negative: for -1 and 7 variants it gives 6, which goes to the variant lookup.
        return Variant.m_30986_(Math.floorMod(identity.getMostSignificantBits(), Variant.values().length));
    }

    public static Markings markings(UUID identity) {
        // Uses the low 64 bits, so the choice does not depend on the colour choice. Markings with
        // no map entry make texture(Markings) and heavyMarkings return null.
        return Markings.m_30870_(Math.floorMod(identity.getLeastSignificantBits(), Markings.values().length));
    }

    public static ResourceLocation texture(Variant colour) {
        return COATS.get(colour);
    }

    @Nullable
    public static ResourceLocation texture(Markings markings) {
        return MARKINGS.get(markings);
    }


    // Brown is the base heavy texture; other colours reuse the vanilla coat suffix
    public static ResourceLocation heavyTexture(Variant colour) {
        // Removes the vanilla prefix and extension to keep the suffix. For example, horse_black
        // becomes "_black", which gives uma_uma_horse_heavy_black.png, and brown maps to the plain
        // uma_uma_horse_heavy.png.
        String suffix = colour == Variant.BROWN ? "" : COATS.get(colour).m_135815_().replace("textures/entity/horse/horse", "").replace(".png", "");
        return new ResourceLocation("inomissing", "textures/models/morphs/uma_uma_horse_heavy" + suffix + ".png");
    }


    @Nullable
    public static ResourceLocation heavyMarkings(Markings markings) {
        // horse_markings_whitedots becomes "_whitedots", which gives
        // uma_uma_horse_heavy_markings_whitedots.png. Markings with no vanilla texture have no
        // heavy texture either.
        ResourceLocation plain = MARKINGS.get(markings);
        return plain == null ? null : new ResourceLocation("inomissing",
                "textures/models/morphs/uma_uma_horse_heavy_markings" + plain.m_135815_().replace("textures/entity/horse/horse_markings", "").replace(".png", "") + ".png");
    }
}

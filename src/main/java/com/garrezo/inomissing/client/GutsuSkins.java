package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.RecolouredSkins;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

/**
 * Resolves the skin an entity is drawn with, either its own or recoloured
 * onto one of the Gutsu metals.
 */
public final class GutsuSkins {

    private GutsuSkins() {}

    /** Base colour of each metal, by index. */
    private static final float[][] METALS = {
            {104, 104, 112},   // 0 iron
            {216, 157, 53},    // 1 gold
            {161, 96, 53},     // 2 copper
    };

    private static final String[] NAMES = {"iron", "gold", "copper"};

    /** The entity's own skin. */
    public static ResourceLocation own(LivingEntity entity) {
        return MorphSkins.skinOf(entity);
    }

    /**
     * The entity's skin with every colour mapped onto the given metal's
     * shades; out-of-range indices are clamped.
     */
    public static ResourceLocation of(LivingEntity entity, int metal) {

        // Both lookups are clamped separately, so METALS and NAMES must stay the same length and
        // order or the colour and texture name go out of step.
        float[] m = METALS[Mth.m_14045_(metal, 0, METALS.length - 1)];

        return MorphSkins.recoloured(entity,
                "inomissing/gutsu_" + NAMES[Mth.m_14045_(metal, 0, NAMES.length - 1)],
                (r, g, b) -> {
                    float lum = RecolouredSkins.luminance(r, g, b) / 255F;

                    // darker tones scale the metal colour down, lighter ones blend it toward white
                    if (lum < 0.6F) {
                        // Shade runs from 0.4 at black to 1.0 at lum 0.6, so iron at lum 0.3 gives
                        // 104 * 0.7 = 72.8 red.
                        float shade = 0.4F + 0.6F * lum / 0.6F;
                        return RecolouredSkins.rgb(m[0] * shade, m[1] * shade, m[2] * shade);
                    }

                    // At lum 1, t is 1 and each channel moves 55% toward white, e.g. iron red 104
                    // + 151 * 0.55 ≈ 187.
                    float t = (lum - 0.6F) / 0.4F;

                    return RecolouredSkins.rgb(
                            m[0] + (255F - m[0]) * 0.55F * t,
                            m[1] + (255F - m[1]) * 0.55F * t,
                            m[2] + (255F - m[2]) * 0.55F * t);
                });
    }
}

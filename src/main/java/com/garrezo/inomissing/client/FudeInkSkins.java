package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.RecolouredSkins;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Recoloured skins for the Fude morphs, painted as ink.
 */
public final class FudeInkSkins {

    private FudeInkSkins() {
    }

    /**
     * The entity's skin recoloured as ink, or {@code null} when there is none.
     */
    @Nullable
    public static ResourceLocation inkOf(LivingEntity player) {
        return MorphSkins.recoloured(player, "inomissing/fude_double", (r, g, b) -> {
            float v = RecolouredSkins.luminance(r, g, b);
            // Squeezes the luminance into a narrow grey band with a slight warm tint.
            float a = 34.0f + v * 0.78f;
            return RecolouredSkins.rgb(a + v * 0.02f, a, a - v * 0.03f);
        });
    }
}

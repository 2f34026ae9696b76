package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.RecolouredSkins;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Grey stone recolouring of an entity's skin for the Ishi giant morph, driven by
 * the luminance of each pixel.
 */
public final class IshiGreySkins {

    private IshiGreySkins() {}

    @Nullable
    public static ResourceLocation greyOf(LivingEntity entity) {
        return MorphSkins.recoloured(entity, "inomissing/ishi_giant", (r, g, b) -> {
            float shade = RecolouredSkins.luminance(r, g, b);
            // Maps luminance onto a narrower band, so darker pixels lighten and lighter ones
            // darken; a shade of 100 gives 124.
            float grey = 62f + 0.62f * shade;
            /* Slightly blue-tinted grey. */
            return RecolouredSkins.rgb(grey - 4f, grey, grey + 10f - 0.03f * shade);
        });
    }
}

package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.RecolouredSkins;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/** Looks of the Toshi forms. */
public final class ToshiLooks {

    private ToshiLooks() {
    }

    /**
     * The Nika form's skin: the body's own skin washed out to white, keeping its shading, so hair and
     * clothes turn white as in the form.
     */
    public static ResourceLocation nikaSkin(LivingEntity entity) {
        return MorphSkins.recoloured(entity, "inomissing/toshi_nika", (red, green, blue) -> {
            float shade = RecolouredSkins.luminance(red, green, blue);
            // The output follows shading, not hue: a luminance of 100 gives 207 on red and green.
            float white = 175.0F + 0.32F * shade;
            // Blue sits 4 above red and green, so the white has a faint cool cast.
            return RecolouredSkins.rgb(white, white, white + 4.0F);
        });
    }
}

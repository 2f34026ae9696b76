package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.client.MorphSkins;
import com.garrezo.inomissing.models.entities.ShimaFaceModel;

import javax.annotation.Nullable;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * The face drawn on a rising face. The face model's skin layer is a player's head laid out seven
 * times larger on its 448x448 sheet, so a player's own skin maps onto it as it is.
 */
public final class ShimaFaceSkins {

    /**
     * Static helpers only; never instantiated.
     */
    private ShimaFaceSkins() {
    }

    /** The owner's skin when the owner is a player, else the default face. */
    public static ResourceLocation of(@Nullable LivingEntity owner) {
        // A null owner fails instanceof, so it, and any non-player, gets the default face.
        return owner instanceof AbstractClientPlayer ? MorphSkins.skinOf(owner) : ShimaFaceModel.TEXTURE_DEFAULT;
    }
}

/*
 * Draws the pink hornet through the standard mob renderer, with a model baked from its layer
 * definition and one fixed texture for every hornet.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.PinkHornetEntity;
import com.garrezo.inomissing.models.entities.PinkHornetModel;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders the pink hornet with {@link PinkHornetModel}.
 */
public class PinkHornetRenderer
        extends MobRenderer<PinkHornetEntity, PinkHornetModel<PinkHornetEntity>> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/entity/pink_hornet.png");

    public PinkHornetRenderer(EntityRendererProvider.Context manager) {
        // The last argument is the shadow radius passed to the mob renderer.
        super(manager, new PinkHornetModel<>(manager.m_174023_(PinkHornetModel.LAYER_LOCATION)),
                0.3F);
    }

    @Override
    public ResourceLocation m_5478_(PinkHornetEntity hornet) {
        // Returned for every hornet regardless of its state.
        return TEXTURE;
    }
}

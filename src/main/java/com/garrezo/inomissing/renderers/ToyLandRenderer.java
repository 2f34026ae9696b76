package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.ToyLandEntity;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * The toy land prison.
 *
 * <p>Its look is art that has no model here: the renderer draws only what every entity gets (its name
 * tag), and names its texture.</p>
 */
public class ToyLandRenderer extends EntityRenderer<ToyLandEntity> {

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/toy_land.png");

    public ToyLandRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.0F;
    }

    @Override
    public ResourceLocation m_5478_(ToyLandEntity entity) {
        return TEXTURE;
    }
}

package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.NemuWaveEntity;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * A wave of sleep spreading out to its radius.
 *
 * <p>Its look is art that has no model here: the renderer draws only what every entity gets (its name
 * tag), and names its texture.</p>
 */
public class NemuWaveRenderer extends EntityRenderer<NemuWaveEntity> {

    /**
     * The path is resolved inside the inomissing namespace's assets, so the file must sit there.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/nemu_wave.png");

    public NemuWaveRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Zeroed, as in every model-less renderer here, instead of keeping the base class's value.
        this.f_114477_ = 0.0F;
    }

    @Override
    public ResourceLocation m_5478_(NemuWaveEntity entity) {
        return TEXTURE;
    }
}

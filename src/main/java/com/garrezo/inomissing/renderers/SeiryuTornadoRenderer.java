package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.SeiryuTornadoEntity;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * The dragon's tornado, kept alive by its owner.
 *
 * <p>Its look is art that has no model here: the renderer draws only what every entity gets (its name
 * tag), and names its texture.</p>
 */
public class SeiryuTornadoRenderer extends EntityRenderer<SeiryuTornadoEntity> {

    /**
     * The path is resolved inside the inomissing namespace's assets, so the file must sit there.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/seiryu_tornado.png");

    public SeiryuTornadoRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Zeroed, as in every model-less renderer here, rather than left at the base class's value
        // of the same field.
        this.f_114477_ = 0.0F;
    }

    @Override
    public ResourceLocation m_5478_(SeiryuTornadoEntity entity) {
        return TEXTURE;
    }
}

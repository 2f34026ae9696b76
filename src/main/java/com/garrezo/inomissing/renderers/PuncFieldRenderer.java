package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.PuncFieldEntity;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * The punk field and its swollen blocks.
 *
 * <p>Its look is art that has no model here: the renderer draws only what every entity gets (its name
 * tag), and names its texture.</p>
 */
public class PuncFieldRenderer extends EntityRenderer<PuncFieldEntity> {

    /**
     * The path is resolved inside the inomissing namespace's assets, so the file must sit there.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/punc_field.png");

    public PuncFieldRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Zeroed, as in every model-less renderer here, instead of keeping the base class's value.
        this.f_114477_ = 0.0F;
    }

    @Override
    public ResourceLocation m_5478_(PuncFieldEntity entity) {
        return TEXTURE;
    }
}

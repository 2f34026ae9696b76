package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.CerberusLeashEntity;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * The chain between the cerberus user and its prey.
 *
 * <p>Its look is art that has no model here: the renderer draws only what every entity gets (its name
 * tag), and names its texture.</p>
 */
public class CerberusLeashRenderer extends EntityRenderer<CerberusLeashEntity> {

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/cerberus_leash.png");

    public CerberusLeashRenderer(EntityRendererProvider.Context context) {
        super(context);
        // A zero shadow radius: no ground shadow is cast under it.
        this.f_114477_ = 0.0F;
    }

    @Override
    public ResourceLocation m_5478_(CerberusLeashEntity entity) {
        return TEXTURE;
    }
}

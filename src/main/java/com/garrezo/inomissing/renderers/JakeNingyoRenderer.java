/*
 * Renders JakeNingyoEntity as a mob with JakeNingyoModel and a shadow size of 0.8, takes its
 * texture from the block atlas, and turns off the death rotation by returning zero.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.JakeNingyoEntity;
import com.garrezo.inomissing.models.entities.JakeNingyoModel;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

public class JakeNingyoRenderer extends MobRenderer<JakeNingyoEntity, JakeNingyoModel<JakeNingyoEntity>> {

    public JakeNingyoRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new JakeNingyoModel<>(ctx.m_174023_(JakeNingyoModel.LAYER_LOCATION)), 0.8f);
    }

    // No death flip.
    @Override
    protected float m_6441_(JakeNingyoEntity entity) {
        return 0.0f;
    }

    @Override
    public ResourceLocation m_5478_(JakeNingyoEntity entity) {
        // Returns the shared block atlas location instead of a texture of its own.
        return TextureAtlas.f_118259_;
    }
}

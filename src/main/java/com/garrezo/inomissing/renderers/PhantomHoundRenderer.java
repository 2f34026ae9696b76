/*
 * Renders the phantom hound as an ordinary mob: the hound's walking model, built from the part
 * registered under that model's layer location, drawn with that model's own texture and a shadow
 * of radius 0.5 blocks.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.PhantomHoundEntity;
import com.garrezo.inomissing.models.morphs.HoundWalkModel;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws a phantom hound with the hound's walking form.
 */
public class PhantomHoundRenderer extends MobRenderer<PhantomHoundEntity, HoundWalkModel<PhantomHoundEntity>> {

    public PhantomHoundRenderer(EntityRendererProvider.Context context) {
        super(context, new HoundWalkModel<>(context.m_174023_(HoundWalkModel.LAYER_LOCATION)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(PhantomHoundEntity entity) {
        return HoundWalkModel.TEXTURE;
    }
}

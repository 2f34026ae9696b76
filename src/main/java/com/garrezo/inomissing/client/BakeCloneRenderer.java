/*
 * Renders the clone with a standard player model and a 0.5 shadow radius, using a fixed texture
 * rather than one taken from the entity.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.entities.BakeCloneEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the clone as a player model with the default wide skin.
 */
public class BakeCloneRenderer extends HumanoidMobRenderer<BakeCloneEntity, PlayerModel<BakeCloneEntity>> {

    private static final ResourceLocation PLAIN =
            new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");

    public BakeCloneRenderer(EntityRendererProvider.Context context) {
        // Passing false selects the wide-arm player model, which matches the wide skin in PLAIN.
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(BakeCloneEntity clone) {
        // Every clone gets the same texture, whatever its state.
        return PLAIN;
    }
}

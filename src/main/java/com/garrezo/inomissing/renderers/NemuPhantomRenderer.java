package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.api.renderers.PlayerCopyRenderer;
import com.garrezo.inomissing.entities.NemuPhantomEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * Draws a dreamt phantom as the player it stands in for.
 */
public class NemuPhantomRenderer extends PlayerCopyRenderer<NemuPhantomEntity> {

    /**
     * PlayerCopyRenderer does all the drawing; this only binds it to NemuPhantomEntity.
     */
    public NemuPhantomRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
}

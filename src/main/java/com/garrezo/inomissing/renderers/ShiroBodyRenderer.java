package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.api.renderers.PlayerCopyRenderer;
import com.garrezo.inomissing.entities.ShiroBodyEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * Draws the body left behind as the player it belongs to.
 */
public class ShiroBodyRenderer extends PlayerCopyRenderer<ShiroBodyEntity> {

    public ShiroBodyRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
}

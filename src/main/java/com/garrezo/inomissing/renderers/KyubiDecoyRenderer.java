package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.api.renderers.PlayerCopyRenderer;
import com.garrezo.inomissing.entities.KyubiDecoyEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * Draws a Kyubi decoy as the player it copies.
 */
public class KyubiDecoyRenderer extends PlayerCopyRenderer<KyubiDecoyEntity> {

    /**
     * PlayerCopyRenderer does all the drawing; this only binds it to KyubiDecoyEntity.
     */
    public KyubiDecoyRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
}

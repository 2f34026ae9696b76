/*
 * Draws the beam exactly as the Seiryu beam renderer does and changes only the texture, choosing
 * between two lightning textures depending on whether the beam is a king beam.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.SeiryuBeamEntity;
import com.garrezo.inomissing.entities.ThorheimBeamEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the Thorheim beam like the Seiryu beam, with lightning textures.
 */
public class ThorheimBeamRenderer extends SeiryuBeamRenderer {

    /**
     * These are the same texture paths that the Thorheim ball renderer uses for its lightning and
     * king styles.
     */
    private static final ResourceLocation LIGHTNING = new ResourceLocation("inomissing", "textures/models/entities/thorheim_beam.png");
    private static final ResourceLocation KING = new ResourceLocation("inomissing", "textures/models/entities/thorheim_beam_king.png");

    public ThorheimBeamRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected ResourceLocation texture(SeiryuBeamEntity beam) {
        // Any beam that is not a Thorheim beam gets the plain lightning texture.
        return beam instanceof ThorheimBeamEntity tb && tb.isKing() ? KING : LIGHTNING;
    }
}

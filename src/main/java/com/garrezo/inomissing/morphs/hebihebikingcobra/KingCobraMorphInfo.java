/*
 * Builds the king cobra's full walking form on FullFormMorphInfo. It has a head texture, a 1.35 by
 * 2.25 box, both eye heights at 1.98, a shadow of about 0.81, zoom 6 and mounting turned off.
 */
package com.garrezo.inomissing.morphs.hebihebikingcobra;

import com.garrezo.inomissing.morphs.FullFormMorphInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;

/**
 * The king cobra's full walking form.
 */
public class KingCobraMorphInfo extends FullFormMorphInfo {

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/entities/hebi_hebi_king_cobra_head.png");
    private static final EntityDimensions SIZE = EntityDimensions.m_20395_(1.3499999f, 2.25f);

    public KingCobraMorphInfo() {
        super("morph.inomissing.hebi_hebi_king_cobra_walk");
        this.texture(TEXTURE).box(SIZE).eyes(1.98f, 1.98f).shadow(0.80999994f).zoom(6.0).noMount();
    }

}

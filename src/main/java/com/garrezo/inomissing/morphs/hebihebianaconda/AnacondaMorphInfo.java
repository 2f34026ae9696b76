/*
 * Sets up the anaconda's full walking form on FullFormMorphInfo. It has a fixed head texture, a
 * box 1.125 wide and 1.035 tall, both eye heights at 0.765, a 0.9 shadow, zoom 7 and no mounting.
 */
package com.garrezo.inomissing.morphs.hebihebianaconda;

import com.garrezo.inomissing.morphs.FullFormMorphInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;

/**
 * The anaconda's full walking form.
 */
public class AnacondaMorphInfo extends FullFormMorphInfo {

    private static final EntityDimensions SIZE = EntityDimensions.m_20395_(1.125f, 1.035f);
    private static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/entities/hebi_hebi_anaconda_head.png");

    public AnacondaMorphInfo() {
        super("morph.inomissing.hebi_hebi_anaconda_walk");
        this.texture(TEXTURE).box(SIZE).eyes(0.765f, 0.765f).shadow(0.9f).zoom(7.0).noMount();
    }

}

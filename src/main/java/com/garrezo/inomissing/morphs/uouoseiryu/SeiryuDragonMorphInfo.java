/*
 * Seiryu dragon form: it is set up entirely in the constructor, with one SIZE box, equal eye
 * values, a 1.8 shadow and zoom 18, and it overrides no render callbacks.
 */
package com.garrezo.inomissing.morphs.uouoseiryu;

import com.garrezo.akumalib.api.morph.DataMorphInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;

public class SeiryuDragonMorphInfo extends DataMorphInfo {

    /**
     * Only this single size is passed to box, unlike the standing and crouching pair the other
     * forms pass.
     */
    private static final EntityDimensions SIZE = EntityDimensions.m_20395_(3.75F, 3F);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/seiryu_dragon.png");

    public SeiryuDragonMorphInfo() {
        super("morph.inomissing.seiryu_dragon");

        this.texture(TEXTURE)
                .box(SIZE)
                .eyes(2.25F, 2.25F)
                .shadow(1.8000001F)
                .zoom(18)
                .noMount();
    }

}
